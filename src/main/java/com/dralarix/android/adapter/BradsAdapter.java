/*
 * Displays brand logos and opens the brand's product listing on tap. Images load through Glide,
 * center-cropped, capped at 500 by 500 and shown with a small placeholder. A click copies the
 * brand id and name into Common, clears the category filters and starts CategoryListActivity. The
 * list can arrive through the constructor or through setBradList, and getItemCount returns 0 while
 * it is null.
 */
package com.dralarix.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.BradsListRespons;
import com.dralarix.android.view.activitis.CategoryListActivity;

import java.util.List;

public class BradsAdapter extends RecyclerView.Adapter<BradsAdapter.BradViewHolder> {

    private Context context;
    private List<BradsListRespons> bradList;

    public BradsAdapter() {

    }

    public BradsAdapter(Context context, List<BradsListRespons> bradList){
        this.context = context;
        this.bradList = bradList;
    }

    /**
     * Replaces the list and redraws every row, since no finer change is reported.
     */
    public void setBradList( List<BradsListRespons> bradList){
        this.bradList = bradList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BradViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_brand, parent, false);
        return new BradViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BradViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                    .override(500, 500)
                    .placeholder(R.drawable.ic_small_place_holder))
                    .load(bradList.get(position).getImage())
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.thumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.BRANDS_ID = bradList.get(position).getId();
                Common.BRAND_NAME = bradList.get(position).getName();
                // Setting the brand and nulling every category id leaves the brand as the only
                // filter in Common.
                Common.CATEGORY_ID = null;
                Common.SUB_CATEGORY_ID = null;
                Common.CHILD_CATEGORY_ID = null;
                context.startActivity(new Intent(context, CategoryListActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any brand list
        // arrives.
        if (bradList != null) {
            return bradList.size();
        } else {
            return 0;
        }
    }

    public class BradViewHolder extends RecyclerView.ViewHolder {

        /**
         * The single logo view, looked up once per inflated row.
         */
        private ImageView thumb;
        public BradViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_brads_photo);

        }
    }
}
