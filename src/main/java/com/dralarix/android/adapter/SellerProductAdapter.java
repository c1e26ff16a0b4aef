/*
 * Lists a seller's products from a VendorProduct list given to the constructor, showing photo,
 * price, previous price and name for each row. Each row is inflated from row_vendor_products.
 * Tapping a row stores the product's id in the static Common.PRODUCT_id field and then starts
 * ProductsViewActivity, so the product id travels through that field rather than through the
 * Intent. The list is used as passed in; this adapter has no setData method.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.VendorProduct;
import com.dralarix.android.view.activitis.ProductsViewActivity;

import java.util.List;

public class SellerProductAdapter extends RecyclerView.Adapter<SellerProductAdapter.SellerViewHolder> {

    private Method method = new Method();
    private List<VendorProduct> vendorProductList;
    private Context context;

    public SellerProductAdapter(List<VendorProduct> vendorProducts, Context context) {
        this.vendorProductList = vendorProducts;
        this.context = context;
    }

    @NonNull
    @Override
    public SellerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_vendor_products, parent, false);

        return new SellerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SellerViewHolder holder, int position) {

        final VendorProduct vendorProduct = vendorProductList.get(position);

        // The context field is replaced here with the row's context, and the click below uses that
        // context to start the activity. Photos load at 500 by 500 pixels, with a product
        // placeholder shown until they arrive.
        Glide.with(context = holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .override(500, 500)
                        .placeholder(R.drawable.ic_productplaceholder))
                .load(vendorProduct.getPhoto()).into(holder.productimage);

        holder.price.setText(vendorProduct.getPrice());
        holder.previewsprice.setText(vendorProduct.getPreviousPrice());
        holder.name.setText(vendorProduct.getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written before the activity starts. Each bind attaches a new listener,
                // replacing the one left from the row's earlier item.
                Common.PRODUCT_id = vendorProduct.getId();
                context.startActivity(new Intent(context, ProductsViewActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which must not be null.
        return vendorProductList.size();
    }


    public class SellerViewHolder extends RecyclerView.ViewHolder {

        private TextView price, previewsprice, offpersent, name;
        private ImageView productimage;


        public SellerViewHolder(@NonNull View itemView) {
            super(itemView);

            productimage = itemView.findViewById(R.id.img_product_image);
            price = itemView.findViewById(R.id.txt_price);
            previewsprice = itemView.findViewById(R.id.tv_discount_price);
            offpersent = itemView.findViewById(R.id.tv_offpersent);
            name = itemView.findViewById(R.id.txt_title);


        }
    }
}
