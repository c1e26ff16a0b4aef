/*
 * Shows product categories as rows of thumbnail and name, and opens the category's listing on tap.
 * The list is fixed in the constructor, with no setter and no notify calls. A click stores the
 * category id and name in Common, nulls the brand, sub-category and child-category ids, and starts
 * CategoryListActivity.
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
import com.dralarix.android.model.CategoryListRespons;
import com.dralarix.android.view.activitis.CategoryListActivity;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    private Context context;
    private List<CategoryListRespons> categoryListResponsList;

    public CategoryListAdapter(Context context, List<CategoryListRespons> categoryListResponsList){
        this.context = context;
        this.categoryListResponsList = categoryListResponsList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Declared final so the click listener created below captures this row's category rather
        // than looking up the position later.
        final CategoryListRespons categoryListRespons = categoryListResponsList.get(position);

        // Capped at 500 by 500 with a small placeholder shown until the photo arrives.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .override(500, 500)
                .placeholder(R.drawable.ic_small_place_holder))
                .load(categoryListRespons.getPhoto())
                .into(holder.thumb);

        holder.categoryName.setText(categoryListRespons.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.CATEGORY_ID = categoryListRespons.getId();
                Common.CATEGORY_NAME = categoryListRespons.getName();
                // Clearing the brand and the deeper category ids keeps values left by an earlier
                // brand or sub-category tap out of this selection.
                Common.BRANDS_ID = null;
                Common.SUB_CATEGORY_ID = null;
                Common.CHILD_CATEGORY_ID = null;
                context.startActivity(new Intent(context, CategoryListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list comes only from the constructor, so a null list passed there fails here.
        return categoryListResponsList.size();
    }

    /**
     * Caches the thumbnail and name views once per row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumb;
        private TextView categoryName;
        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_category_image);
            categoryName = itemView.findViewById(R.id.txt_category_name);
        }
    }
}
