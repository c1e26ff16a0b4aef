/*
 * Shows bottom banner ads as images and turns a tap into a category browse. Each banner photo
 * loads through Picasso, scaled to fit its ImageView, with a placeholder drawable on error. On
 * click the banner's category id and name go into Common, the brand, sub-category and
 * child-category ids are cleared, and CategoryListActivity opens. setData must be given a list
 * before the first count is requested, since the field starts null.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.BannerAdsRespnse;
import com.dralarix.android.view.activitis.CategoryListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BottomBannerAdsAdapter extends RecyclerView.Adapter<BottomBannerAdsAdapter.MyViewHolder>{
    private Context context;

    private List<BannerAdsRespnse> bannerAdsRespnseList;

    public BottomBannerAdsAdapter(Context context){
        this.context = context;
    }

    public void setData( List<BannerAdsRespnse> bannerAdsRespnseList){
        this.bannerAdsRespnseList = bannerAdsRespnseList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_bottom_banner_ads, parent, false);
        return new BottomBannerAdsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final BannerAdsRespnse bannerAdsRespnse = bannerAdsRespnseList.get(position);

        // fit() waits for the ImageView to be measured and then resizes the image to its bounds.
        Picasso.get().load(bannerAdsRespnse.getPhoto()).fit().error(R.drawable.ic_slider_placeholder).into(holder.img_banner);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or non-numeric category opens nothing, and no Common value is set.
                try {
                    // For example, "12" sets CATEGORY_ID to 12 before the name and the cleared ids
                    // follow.
                    Common.CATEGORY_ID = Integer.parseInt(bannerAdsRespnse.getCat());
                } catch (NumberFormatException e) {
                    return;
                }
                Common.CATEGORY_NAME = bannerAdsRespnse.getCat_name();
                // Clearing the other filters leaves the category as the only selection held in
                // Common for the list about to open.
                Common.BRANDS_ID = null;
                Common.SUB_CATEGORY_ID = null;
                Common.CHILD_CATEGORY_ID = null;
                context.startActivity(new Intent(context, CategoryListActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return bannerAdsRespnseList.size();
    }

    /**
     * Holds the single banner ImageView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_banner;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_banner = itemView.findViewById(R.id.img_banner);
        }
    }
}
