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

/**
 * The lines of one order: each product's image, name and item price.
 */
public class OrderedProductAdapter extends RecyclerView.Adapter<OrderedProductAdapter.MyViewHolder> {

    private Context context;
    private List<CartODetails> cartODetailsList;

    public OrderedProductAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Replaces the whole list and redraws every row. getItemCount reads the list directly, so it
     * must be set before the RecyclerView asks for rows.
     */
    public void setData(List<CartODetails> cartODetails) {
        this.cartODetailsList = cartODetails;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_ordered_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final CartODetails cartODetails = cartODetailsList.get(position);

        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .override(200, 200)
                        .placeholder(R.drawable.ic_small_place_holder))
                .load(cartODetails.getImage()).into(holder.productImage);

        holder.tvProductName.setText(cartODetails.getName());
        holder.tvItemPrice.setText(cartODetails.getItemPrice());
    }

    @Override
    public int getItemCount() {
        return cartODetailsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private TextView tvProductName, tvItemPrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_ordered_product);
            tvProductName = itemView.findViewById(R.id.tv_ordered_product_name);
            tvItemPrice = itemView.findViewById(R.id.tv_ordered_product_price);
        }
    }
}
