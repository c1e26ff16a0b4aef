package com.dralarix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.Slider;
import com.dralarix.android.view.activitis.CategoryListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Home slider pages, one photo per slide. Tapping a slide opens the category list for the slide's
 * category, as the large banner does.
 */
public class MySliderAdapter extends RecyclerView.Adapter<MySliderAdapter.SliderViewHolder> {

    private List<Slider> sliderList;
    private Context context;

    public MySliderAdapter(List<Slider> sliderList, ViewPager2 viewPager2, Context context) {
        this.sliderList = sliderList;
        this.context = context;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_slider, parent, false);

        return new SliderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {

        final Slider slider = sliderList.get(position);

        // fit() scales the image to the page's measured size. The drawable is shown only when
        // loading fails.
        Picasso.get().load(slider.getPhoto()).fit().error(R.drawable.ic_slider_placeholder).into(holder.img_slider);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCat must hold an integer string such as "12", else the tap opens nothing.
                // Brand, sub- and child-category ids are cleared so the category screen filters by
                // this category alone.
                try {
                    Common.CATEGORY_ID = Integer.parseInt(slider.getCat());
                } catch (NumberFormatException e) {
                    return;
                }
                Common.CATEGORY_NAME = slider.getCat_name();
                Common.BRANDS_ID = null;
                Common.SUB_CATEGORY_ID = null;
                Common.CHILD_CATEGORY_ID = null;

                context.startActivity(new Intent(context, CategoryListActivity.class));

            }
        });
    }

    @Override
    public int getItemCount() {
        return sliderList.size();
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_slider;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            img_slider = itemView.findViewById(R.id.img_slider);
        }
    }
}
