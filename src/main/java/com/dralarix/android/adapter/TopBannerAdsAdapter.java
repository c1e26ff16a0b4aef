/*
 * Shows top banner ads from a BannerAdsRespnse list set by setData, with each row holding only an
 * image loaded by Picasso. Tapping a banner turns it into a category choice: it writes the
 * category id and name into static Common fields, clears the brand, sub-category and
 * child-category ids, and opens CategoryListActivity. setData must run before the list is laid
 * out, because the list is null until then.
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

public class TopBannerAdsAdapter extends RecyclerView.Adapter<TopBannerAdsAdapter.MyViewHolder> {

    private Context context;
    private List<BannerAdsRespnse> bannerAdsRespnseList;

    public TopBannerAdsAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setData(List<BannerAdsRespnse> bannerAdsRespnseList) {
        this.bannerAdsRespnseList = bannerAdsRespnseList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_top_banner_ads, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final BannerAdsRespnse bannerAdsRespnse = bannerAdsRespnseList.get(position);

        // fit() sizes the image to the ImageView's measured bounds, so Picasso waits until the
        // view has been laid out. If the load fails, the slider placeholder is shown.
        Picasso.get().load(bannerAdsRespnse.getPhoto()).fit().error(R.drawable.ic_slider_placeholder).into(holder.img_banner);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCat must hold an integer string such as "12". Anything else, or null, opens
                // nothing.
                try {
                    Common.CATEGORY_ID = Integer.parseInt(bannerAdsRespnse.getCat());
                } catch (NumberFormatException e) {
                    return;
                }
                // This runs only after the id has parsed, so a failed parse leaves every Common
                // field unchanged and starts nothing.
                Common.CATEGORY_NAME = bannerAdsRespnse.getCat_name();
                // Clearing these leaves only the category set here in Common, with no brand or
                // sub-category ids kept from an earlier choice.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_banner;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_banner = itemView.findViewById(R.id.img_banner);
        }
    }
}
