/*
 * Shows featured products as cards with image, name, price, rating and percent off, using the same
 * row fields as the discount lists but with no countdown. Data arrives through setData, which also
 * redraws. A tap stores the product id in the static Common.PRODUCT_id and then starts
 * ProductsViewActivity.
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

public class FeaturedListAdapter extends RecyclerView.Adapter<FeaturedListAdapter.TopRatedAdapterVH> {

    /**
     * Null until setData is called, yet getItemCount and onBindViewHolder both read it, so setData
     * must come before the list is laid out.
     */
    private List<BigSaveDataResponse> bigSaveDataResponseList;
    private Context context;
    private Method method = new Method();

    public FeaturedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the passed list by reference and redraws all rows; later edits to that list show only
     * after another notify.
     */
    public void setData(List<BigSaveDataResponse> bigSaveDataResponseList) {
        this.bigSaveDataResponseList = bigSaveDataResponseList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopRatedAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_top_rated_product_list, parent, false);

        return new TopRatedAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopRatedAdapterVH holder, int position) {
        final BigSaveDataResponse bigSaveResponse = bigSaveDataResponseList.get(position);
        // Each bind replaces the stored context with the row view's context, so later inflations
        // and the click's startActivity use it.
        context = holder.itemView.getContext();

        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().override(500,500).placeholder(R.drawable.ic_productplaceholder))
                .load(bigSaveResponse.getThumbnail())
                .into(holder.productImage);

        holder.productTitle.setText(bigSaveResponse.getName());
        holder.productPrice.setText(bigSaveResponse.getPrice());

        // A non-numeric rating throws NumberFormatException and a null one NullPointerException,
        // so each product needs a rating string such as "3.5".
        float rating = Float.parseFloat(bigSaveResponse.getRating());
        holder.productRating.setRating(rating);

        // Only an exactly empty previous price hides the label; any other value, including null,
        // is passed to productOffPersent together with the current price.
        if ("".equals(bigSaveResponse.getPreviousPrice())) {
            holder.productOff.setVisibility(View.GONE);
        } else{
            method.productOffPersent(bigSaveResponse.getPrice(),bigSaveResponse.getPreviousPrice(),holder.productOff);
        }

        // Replaced on each bind, so a recycled card opens the product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        private RatingBar productRating;
        private TextView productPrice, productTitle,productOff;

        public TopRatedAdapterVH(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product_image);
            productRating = itemView.findViewById(R.id.ratingbar);
            productPrice = itemView.findViewById(R.id.txt_price);
            productTitle = itemView.findViewById(R.id.txt_title);
            productOff = itemView.findViewById(R.id.txt_off);
        }
    }
}
