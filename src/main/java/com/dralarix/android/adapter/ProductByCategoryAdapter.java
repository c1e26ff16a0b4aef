/*
 * Keeps product rows and an optional loading row in one list. The loading row is an empty
 * CategoryProducts appended by addLoadingFooter, and isLoadingAdded makes getItemViewType treat
 * the last position as LOADING. The calls must come in order: addLoadingFooter, then
 * removeLoadingFooter before addAll adds the next page, so the placeholder is always last. setData
 * replaces the whole list and clears the flag. Tapping a product stores its id in Common and opens
 * ProductsViewActivity.
 */
package com.dralarix.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CategoryProducts;
import com.dralarix.android.view.activitis.ProductsViewActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * Paged list of a category's (or a search's) products whose last row can be a loading footer
 * instead of a product. Same paging calls and rows as BigSaveListAdapter.
 */
public class ProductByCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private static final int LOADING = 0;
    private static final int ITEM = 1;

    private Context context;

    /**
     * 0 shows the footer's progress bar and 1 hides it. Any other value leaves the bar as the
     * recycled holder last had it. The default is 0, so the bar shows until setPro(1) is called.
     */
    private int progressState;

    /**
     * True only while the list's last element is the loading placeholder, not a product.
     */
    private boolean isLoadingAdded = false;
    private List<CategoryProducts> categoryProductsList;
    private Method method = new Method();

    public ProductByCategoryAdapter(Context context) {
        this.context = context;
        categoryProductsList = new LinkedList<>();
    }

    /**
     * Keeps the caller's list itself, so later add and removeLoadingFooter change that same list.
     * The callers refresh nothing themselves, so the whole list is redrawn here. The new list
     * holds no loading footer.
     */
    public void setData(List<CategoryProducts> categoryProductsList) {
        this.categoryProductsList = categoryProductsList;
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the new state shows only when the footer row is bound next.
     */
    public void setPro(int progressState) {
        this.progressState = progressState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LOADING:
                View v1 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(v1);
                break;
            case ITEM:
                View viewItem = inflater.inflate(R.layout.row_product_list, parent, false);
                viewHolder = new ProductAdapterVH(viewItem);
                break;
        }
        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder is fetched for the LOADING row too, but only ITEM rows read its fields.
        final CategoryProducts categoryProduct = categoryProductsList.get(position);


        switch (getItemViewType(position)) {
            case LOADING:
                final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                if (progressState == 0) {
                    loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else if (progressState == 1) {
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                }
                break;

            case ITEM:
                final ProductAdapterVH productAdapterVH = (ProductAdapterVH) holder;
                // Glide loads the thumbnail at 500x500 pixels and shows the placeholder drawable
                // until it arrives.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                        .override(500, 500)
                        .placeholder(R.drawable.ic_productplaceholder))
                        .load(categoryProduct.getThumbnail())
                        .into(productAdapterVH.productImage);

                productAdapterVH.productTitle.setText(categoryProduct.getName());
                productAdapterVH.productPrice.setText(categoryProduct.getPrice());
                // getRating must hold a number string such as "4.5", otherwise parseFloat throws
                // while the row is bound.
                float rating = Float.parseFloat(categoryProduct.getRating());
                productAdapterVH.productRating.setRating(rating);
                method.productOffPersent(categoryProduct.getPrice(), categoryProduct.getPreviousPrice(), productAdapterVH.productOff);

                productAdapterVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id reaches the next screen through the shared Common field, because
                        // the intent carries no extras.
                        Common.PRODUCT_id = categoryProduct.getId();
                        context.startActivity(new Intent(context, ProductsViewActivity.class));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return categoryProductsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 21 elements and the flag set, position 20 is LOADING and positions 0
        // to 19 are ITEM. With the flag cleared, every position is ITEM.
        return (position == categoryProductsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Adds loading view in recyclerview as last item
     */
    public void addLoadingFooter() {
        // The flag is set before add, so the newly inserted last position already reports LOADING
        // when its type is asked for.
        isLoadingAdded = true;
        add(new CategoryProducts());
    }

    /**
     * Removes Loading item from recyclerview
     */
    public void removeLoadingFooter() {
        // Drops the last element only while it is the loading footer, so a product row stays.
        if (!isLoadingAdded) return;
        isLoadingAdded = false;

        // Because the flag was set, the placeholder is the last element here, as long as addAll
        // was not called while it was present.
        int position = categoryProductsList.size() - 1;
        CategoryProducts categoryProducts = getItem(position);

        if (categoryProducts != null) {
            categoryProductsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(CategoryProducts categoryProducts) {
        categoryProductsList.add(categoryProducts);
        // The notified position is the new last index. For example, a list that holds 10 elements
        // after add reports position 9.
        notifyItemInserted(categoryProductsList.size() - 1);
    }

    /**
     * Each element is appended and notified one at a time. If the footer is still present, these
     * products land after it and the last product is then drawn as the loading row.
     */
    public void addAll(List<CategoryProducts> categoryProducts) {
        for (CategoryProducts result : categoryProducts) {
            add(result);
        }
    }

    /**
     * Reads the list directly, so an index outside 0..size-1 throws.
     */
    public CategoryProducts getItem(int position) {
        return categoryProductsList.get(position);
    }

    /**
     * ViewHolder class
     */
    public class ProductAdapterVH extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private RatingBar productRating;
        private TextView productPrice;
        private TextView productTitle;
        private TextView productOff;


        public ProductAdapterVH(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product_image);
            productRating = itemView.findViewById(R.id.ratingbar);
            productPrice = itemView.findViewById(R.id.txt_price);
            productTitle = itemView.findViewById(R.id.txt_title);
            productOff = itemView.findViewById(R.id.txt_off);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }
}
