/*
 * setData hands the gallery entries to the pager, and each bound page loads its entry's image
 * through Glide with a placeholder. Each page holder is its own click listener and forwards taps
 * to mClickListener, which is read only at tap time. Because of that, setting or replacing the
 * listener later also affects pages that already exist.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.model.Galleries;

import java.util.List;

/**
 * Gallery pages of a product, one image per page. Page taps go to the optional ItemClickListener
 * with the page's adapter position.
 */
public class ProductsImageAdapter extends RecyclerView.Adapter<ProductsImageAdapter.ImageViewHolder> {

    private Context context;
    private List<Galleries> galleriesList;
    /**
     * Optional; while it is null, taps on pages are ignored.
     */
    private ItemClickListener mClickListener;

    public ProductsImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every page. getItemCount reads the list directly, so it
     * must be set before the pager asks for pages.
     */
    public void setData(List<Galleries> galleriesList, ViewPager2 viewPager2) {
        this.galleriesList = galleriesList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_product_image, parent, false);

        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        final Galleries galleries = galleriesList.get(position);

        // The placeholder drawable shows while the image loads, and the page's ImageView is the
        // target, so a rebound page takes over the new request.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.ic_productplaceholder))
                .load(galleries.getImages()).into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        return galleriesList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView productImage;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product_image);

            // The holder itself serves as the listener, so each page reports its own adapter
            // position when tapped.
            itemView.setOnClickListener(ImageViewHolder.this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) if the page left the adapter
                // before the tap was handled, and the listener receives that value as it is.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * May be called before or after setData; passing null stops tap reporting.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
