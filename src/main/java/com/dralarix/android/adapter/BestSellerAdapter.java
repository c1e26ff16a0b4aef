/*
 * Feeds a RecyclerView with best-seller product cards, each showing a Glide-loaded thumbnail,
 * name, price, star rating and an optional discount label. setData replaces the list and redraws
 * every card, and onBindViewHolder fills one card per position. Tapping a card stores its product
 * id in the static Common.PRODUCT_id and then opens ProductsViewActivity. The list starts null, so
 * setData has to run before RecyclerView asks for getItemCount.
 */
package com.dralarix.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.BigSaveDataResponse;
import com.dralarix.android.view.activitis.ProductsViewActivity;

import java.util.List;

public class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.BestSellerViewHolder> {

    /**
     * Starts as the constructor's context and is replaced by each bound card's context, which
     * later serves both Glide and the click handler's startActivity.
     */
    private Context mContext;
    private List<BigSaveDataResponse> bestSellerProductList;
    /**
     * Helper whose productOffPersent fills the discount label from the current and previous price
     * strings.
     */
    private Method method = new Method();

    public BestSellerAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setData(List<BigSaveDataResponse> bestSellerProductList){
        this.bestSellerProductList = bestSellerProductList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BestSellerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_top_rated_product_list, parent, false);
        return new BestSellerViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull BestSellerViewHolder holder, int position) {
        final BigSaveDataResponse bigSaveResponse = bestSellerProductList.get(position);

        mContext = holder.itemView.getContext();
        Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions()
                .override(500, 500)
                .placeholder(R.drawable.ic_productplaceholder))
                .load(bigSaveResponse.getThumbnail())
                .into(holder.productImage);
        holder.productTitle.setText(bigSaveResponse.getName());
        holder.productPrice.setText(bigSaveResponse.getPrice());
        // The rating string must parse as a float; "4.5" becomes 4.5, and the bar draws that
        // within its own star count and step size.
        float rating = Float.parseFloat(bigSaveResponse.getRating());
        holder.productRating.setRating (rating);
        // An empty previous price means there is no discount to show, so the label is collapsed;
        // otherwise the label text is left to productOffPersent.
        if ("".equals(bigSaveResponse.getPreviousPrice())){
            holder.productOff.setVisibility(View.GONE);
        }else {
            method.productOffPersent(bigSaveResponse.getPrice(), bigSaveResponse.getPreviousPrice(), holder.productOff);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product travels only through the static Common.PRODUCT_id, not as an Intent
                // extra, and it is set before startActivity is called.
                Common.PRODUCT_id = bigSaveResponse.getId();
                mContext.startActivity(new Intent(mContext, ProductsViewActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bestSellerProductList.size();
    }

    /**
     * Caches the five card views once per inflated row so binding skips findViewById.
     */
    public class BestSellerViewHolder extends RecyclerView.ViewHolder{
        private ImageView productImage;
        private RatingBar productRating;
        private TextView productPrice;
        private TextView productTitle;
        private TextView productOff;

        public BestSellerViewHolder(@NonNull View itemView) {
            super(itemView);
             productImage = itemView.findViewById(R.id.img_product_image);
             productRating = itemView.findViewById(R.id.ratingbar);
             productPrice = itemView.findViewById(R.id.txt_price);
             productTitle = itemView.findViewById(R.id.txt_title);
             productOff = itemView.findViewById(R.id.txt_off);

        }
    }
}
