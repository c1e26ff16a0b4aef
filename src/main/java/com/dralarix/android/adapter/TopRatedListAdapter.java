/*
 * Shows top-rated products from a BigSaveDataResponse list set by setData, with a thumbnail, name,
 * price, star rating and discount label in each row. Rows come from row_top_rated_product_list.
 * Binding parses the rating string for the RatingBar and asks Method.productOffPersent to fill the
 * discount label from the price and previous price. Tapping a row stores the product id in
 * Common.PRODUCT_id and starts ProductsViewActivity.
 */
package com.dralarix.android.adapter;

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

public class TopRatedListAdapter extends RecyclerView.Adapter<TopRatedListAdapter.TopRatedAdapterVH> {

    private List<BigSaveDataResponse> bigSaveDataResponseList;
    private Context context;
    /**
     * One helper shared by every row; this adapter uses it only to fill the discount label.
     */
    private Method method = new Method();

    public TopRatedListAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Replaces the list and redraws every row. The list is null until this runs, so it must come
     * before the first layout.
     */
    public void setData(List<BigSaveDataResponse> bigSaveDataResponseList) {
        this.bigSaveDataResponseList = bigSaveDataResponseList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TopRatedAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_top_rated_product_list, parent, false);

        return new TopRatedAdapterVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopRatedAdapterVH holder, int position) {

        final BigSaveDataResponse bigSaveResponse = bigSaveDataResponseList.get(position);

        // The assignment swaps the context field for the row's context, which the click below
        // later uses to start the activity. Thumbnails load at 500 by 500 pixels, with a product
        // placeholder shown until they arrive.
        Glide.with(context = holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .override(500, 500)
                        .placeholder(R.drawable.ic_productplaceholder))
                .load(bigSaveResponse.getThumbnail()).into(holder.productImage);

        holder.productTitle.setText(bigSaveResponse.getName());
        holder.productPrice.setText(bigSaveResponse.getPrice());

        // getRating must be a number string such as "4.5", which gives four and a half stars. A
        // null or non-numeric value makes parseFloat throw, and the bind stops there.
        float productRating = Float.parseFloat(bigSaveResponse.getRating());
        holder.productRating.setRating(productRating);

        // An empty previous price means there is no discount, so the label is hidden. Any other
        // value, null included, goes to productOffPersent along with the current price.
        if ("".equals(bigSaveResponse.getPreviousPrice())) {
            holder.productOff.setVisibility(View.GONE);
        } else {
            method.productOffPersent(bigSaveResponse.getPrice(),
                    bigSaveResponse.getPreviousPrice(), holder.productOff);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written before the activity starts. Each bind attaches a new listener,
                // replacing the one left from the row's earlier item.
                Common.PRODUCT_id = bigSaveResponse.getId();
                context.startActivity(new Intent(context, ProductsViewActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return bigSaveDataResponseList.size();
    }

    public class TopRatedAdapterVH extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private TextView productTitle, productPrice, productOff;
        private RatingBar productRating;

        public TopRatedAdapterVH(@NonNull View itemView) {
            super(itemView);

            productImage = (ImageView) itemView.findViewById(R.id.img_product_image);
            productRating = (RatingBar) itemView.findViewById(R.id.ratingbar);
            productPrice = (TextView) itemView.findViewById(R.id.txt_price);
            productTitle = (TextView) itemView.findViewById(R.id.txt_title);
            productOff = (TextView) itemView.findViewById(R.id.txt_off);
        }
    }
}
