/*
 * Shows a list of CartODetails rows, each with a product image, name and item price, taken from a
 * list handed in through setData. RecyclerView builds one MyViewHolder per row from
 * row_reviews_product, and onBindViewHolder fills it from the item at that position. Taps on a row
 * go through the holder's own click handler to an optional ItemClickListener set by
 * setClickListener. That listener receives the tapped view and the row's adapter position.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.model.CartODetails;

import java.util.List;

public class ReviewsProductListAdapter extends RecyclerView.Adapter<ReviewsProductListAdapter.MyViewHolder> {

    private Context context;
    private List<CartODetails> cartODetailsList;
    private ItemClickListener mClickListener;


    public ReviewsProductListAdapter(Context mContext) {
        this.context = mContext;

    }

    /**
     * Replaces the list and redraws all rows. The list is null until this runs, so getItemCount
     * needs it called first.
     */
    public void setData(List<CartODetails> cartODetails) {
        this.cartODetailsList = cartODetails;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_reviews_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final CartODetails cartODetails = cartODetailsList.get(position);

        // The assignment inside Glide.with also replaces the context field with the row's own
        // context. The image is loaded at 200 by 200 pixels, with the small placeholder shown
        // until it arrives.
        Glide.with(context = holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .override(200, 200)
                        .placeholder(R.drawable.ic_small_place_holder))
                .load(cartODetails.getImage()).into(holder.productImage);

        holder.tvProductName.setText(cartODetails.getName());
        holder.tvTk.setText(cartODetails.getItemPrice());
    }

    @Override
    public int getItemCount() {
        return cartODetailsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView productImage;
        private TextView tvProductName, tvTk;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.img_product_image);
            tvProductName = itemView.findViewById(R.id.product_name);
            tvTk = itemView.findViewById(R.id.tk);


            // The holder is its own click listener, so every row forwards its taps through onClick
            // below.
            itemView.setOnClickListener(MyViewHolder.this);

        }

        @Override
        public void onClick(View view) {

            // With no listener set, taps are ignored. getAdapterPosition returns NO_POSITION (-1)
            // if the row is no longer bound to an item.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }
}
