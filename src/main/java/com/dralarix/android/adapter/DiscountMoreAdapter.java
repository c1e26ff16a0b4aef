/*
 * Pages a list of discounted products, with an optional loading row at the end. The footer is an
 * empty BigSaveDataResponse that addLoadingFooter appends. While isLoadingAdded is true,
 * getItemViewType treats the last position as LOADING, and removeLoadingFooter drops that entry
 * again. The footer must therefore be removed before addAll, or the last new product would be
 * drawn as the footer. Product rows show image, name, price, rating, percent off and a countdown,
 * and a tap opens ProductsViewActivity with the id in Common.PRODUCT_id.
 */
package com.dralarix.android.adapter;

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

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.BigSaveDataResponse;
import com.dralarix.android.view.activitis.ProductsViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DiscountMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BigSaveDataResponse> categoryProductsList;
    /**
     * 0 shows the footer's bar and 1 hides it; any other value leaves the bar as the recycled view
     * last had it.
     */
    private int progressState;

    private static final int ITEM = 1;
    private static final int LOADING = 0;
    private boolean isLoadingAdded = false;
    private Method method = new Method();

    public DiscountMoreAdapter(Context context) {
        this.context = context;
        categoryProductsList = new LinkedList<>();
    }

    /**
     * Replaces the list, including the constructor's LinkedList, without notifying, so the change
     * shows only after a later notify such as those from add or removeLoadingFooter.
     */
    public void setData(List<BigSaveDataResponse> results) {
        this.categoryProductsList = results;
    }

    public void setPro(int progressState) {
        this.progressState = progressState;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than LOADING or ITEM; getItemViewType returns only
        // these two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
            case ITEM:
                View view = inflater.inflate(R.layout.row_more_flash_deal, parent, false);
                viewHolder = new BigSaveAdapterVH(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the switch, so the footer position also fetches its placeholder entry, which
        // has no fields to show.
        BigSaveDataResponse bigSaveResponse = categoryProductsList.get(position);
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
                final BigSaveAdapterVH bigSaveAdapterVH = (BigSaveAdapterVH) holder;

                Glide.with(context)
                        .applyDefaultRequestOptions(new RequestOptions().override(500,500).placeholder(R.drawable.ic_productplaceholder))
                        .load(bigSaveResponse.getThumbnail())
                        .into(bigSaveAdapterVH.productImage);

                bigSaveAdapterVH.productTitle.setText(bigSaveResponse.getName());
                bigSaveAdapterVH.productPrice.setText(bigSaveResponse.getPrice());

                // Float.parseFloat throws NumberFormatException for a non-numeric rating and
                // NullPointerException for a null one, so each product needs a rating string such
                // as "4.5".
                float rating = Float.parseFloat(bigSaveResponse.getRating());
                bigSaveAdapterVH.productRating.setRating(rating);

                // Only an empty previous price hides the label; a null one is not equal to "" and
                // goes to productOffPersent.
                if ("".equals(bigSaveResponse.getPreviousPrice())) {
                    bigSaveAdapterVH.productOff.setVisibility(View.GONE);
                }else {
                    method.productOffPersent(bigSaveResponse.getPrice(),bigSaveResponse.getPreviousPrice(),bigSaveAdapterVH.productOff);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                // Midnight is appended so the date matches the pattern, and parsing uses the
                // default time zone. If now is 1.5 hours before that midnight, remainingMillis is
                // 5,400,000. A null date becomes "null 00:00:00", fails to parse and lands in the
                // catch.
                String discountDateText = bigSaveResponse.getDiscountDate() + " 00:00:00";
                Date now = new Date();
                try {
                    Date discountDate = sdf.parse(discountDateText);
                    long remainingMillis = discountDate.getTime() - now.getTime();
                    bigSaveAdapterVH.countdowntimer.start(remainingMillis);

                } catch (ParseException e) {
                    e.printStackTrace();
                    // No date to count to: a recycled row drops the previous product's countdown.
                    bigSaveAdapterVH.countdowntimer.stop();
                    bigSaveAdapterVH.countdowntimer.allShowZero();
                }

                bigSaveAdapterVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id travels through a static field rather than the Intent, so the
                        // value from the most recent tap is the one set when the activity starts.
                        Common.PRODUCT_id = bigSaveResponse.getId();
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
        // With 10 entries and a footer added, position 9 is LOADING and positions 0 to 8 are ITEM.
        return (position == categoryProductsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     * Helpers
     */

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // Goes through add, so the placeholder is appended and announced with notifyItemInserted.
        add(new BigSaveDataResponse());
    }

    public void removeLoadingFooter() {
        // Cleared before removal, so that the new last entry is typed ITEM when the list redraws.
        isLoadingAdded = false;

        int position = categoryProductsList.size() - 1;
        // The last entry is removed whether or not it is the placeholder, so this should follow an
        // addLoadingFooter call.
        BigSaveDataResponse item = getItem(position);

        if (item != null) {
            categoryProductsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(BigSaveDataResponse r) {
        categoryProductsList.add(r);
        notifyItemInserted(categoryProductsList.size() - 1);
    }

    /**
     * Adds and announces items one at a time, so each insert notification matches the list size at
     * that moment.
     */
    public void addAll(List<BigSaveDataResponse> results) {
        for (BigSaveDataResponse result : results) {
            add(result);
        }
    }

    public BigSaveDataResponse getItem(int position) {
        return categoryProductsList.get(position);
    }

    public class BigSaveAdapterVH extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private RatingBar productRating;
        private TextView productPrice, productTitle,productOff;
        private CountdownView countdowntimer;

        public BigSaveAdapterVH(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product_image);
            productRating = itemView.findViewById(R.id.ratingbar);
            productPrice = itemView.findViewById(R.id.txt_price);
            productTitle = itemView.findViewById(R.id.txt_title);
            productOff = itemView.findViewById(R.id.txt_off);
            countdowntimer = itemView.findViewById(R.id.count_down_timer);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * The bar of this footer row.
         */
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }
}
