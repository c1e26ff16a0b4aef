/*
 * Binds a fixed list of flash-deal products into home-screen cards with image, name, price,
 * rating, percent off and a live countdown to the discount date. The list is given once to the
 * constructor and is not replaced here. A card tap stores the product id in the static
 * Common.PRODUCT_id and then starts ProductsViewActivity.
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

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Datum;
import com.dralarix.android.view.activitis.ProductsViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscountProductAdapter extends RecyclerView.Adapter<DiscountProductAdapter.DiscountVH> {

    private List<Datum> discountproductList;
    private final Context context;
    private Method method = new Method();
    private long milliseconds;

    public DiscountProductAdapter(List<Datum> discountproductList, Context context) {
        this.discountproductList = discountproductList;
        this.context = context;
    }

    @NonNull
    @Override
    public DiscountVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_flash_deal, parent, false);
        return new DiscountVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountVH holder, int position) {
        final Datum discountProducts = discountproductList.get(position);

        // Images are requested at 500x500 with a placeholder shown until loading finishes, and
        // Glide is tied to the row's own context.
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().override(500,500).placeholder(R.drawable.ic_productplaceholder))
                .load(discountProducts.getThumbnail())
                .into(holder.productImage);

        holder.name.setText(discountProducts.getName());
        holder.price.setText(discountProducts.getPrice());

        // Throws NumberFormatException for a non-numeric rating and NullPointerException for a
        // null one, so every Datum needs a parseable rating string.
        float rating = Float.parseFloat(discountProducts.getRating());
        holder.ratingBar.setRating(rating);

        // Called for every product, without the empty-previous-price check the other product lists
        // make, so productOffPersent gets whatever getPreviousPrice returns.
        method.productOffPersent(discountProducts.getPrice(),discountProducts.getPreviousPrice(),holder.discount
        );

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // The date must be in MM/dd/yyyy form; midnight is appended to match the pattern, and the
        // count runs to the start of that day in the default time zone. If now is two hours before
        // that midnight, the timer starts at 7,200,000 ms.
        String discountDateText = discountProducts.getDiscountDate() + " 00:00:00";
        Date now = new Date();
        try {
            Date discountDate = sdf.parse(discountDateText);
            long remainingMillis = discountDate.getTime() - now.getTime();
            holder.countdowntimer.start(remainingMillis);

        } catch (ParseException e) {
            e.printStackTrace();
            // No date to count to: a recycled row drops the previous product's countdown.
            holder.countdowntimer.stop();
            holder.countdowntimer.allShowZero();
        }

        // Replaced on each bind, so a recycled card opens the product it now shows. The id is
        // passed through the static field rather than the Intent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.PRODUCT_id = discountProducts.getId();
                context.startActivity(new Intent(context, ProductsViewActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return discountproductList.size();
    }

    public class DiscountVH extends RecyclerView.ViewHolder {

        private ImageView productImage;
        private TextView price;
        private TextView discount;
        private TextView name;
        private RatingBar ratingBar;
        private CountdownView countdowntimer;

        public DiscountVH(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product_image);
            price = itemView.findViewById(R.id.txt_price);
            discount = itemView.findViewById(R.id.txt_off);
            name = itemView.findViewById(R.id.txt_title);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            countdowntimer = itemView.findViewById(R.id.count_down_timer);
        }
    }
}
