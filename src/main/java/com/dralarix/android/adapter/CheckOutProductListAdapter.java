/*
 * Lists the products of an order at checkout as read-only rows. setData replaces the list and
 * redraws it, and each bound row shows the image, name, item price, total and quantity, with no
 * click handlers. The list starts null, so setData must run before the RecyclerView is laid out.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.R;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CheckOutProduct;

import java.util.List;

public class CheckOutProductListAdapter extends RecyclerView.Adapter<CheckOutProductListAdapter.TopRatedAdapterVH> {

    private Context context;
    private List<CheckOutProduct> checkOutProductList;
    /**
     * Not called anywhere in this adapter.
     */
    private Method method = new Method();

    public CheckOutProductListAdapter(Context context){
        this.context = context;
    }

    public void  setData(List<CheckOutProduct> checkOutProductList){
        this.checkOutProductList = checkOutProductList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopRatedAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_checkout_product, parent, false);
        return new TopRatedAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopRatedAdapterVH holder, int position) {
        final CheckOutProduct checkOutProduct = checkOutProductList.get(position);

        // Replaced by the row's context so Glide loads against the view's own host.
        context = holder.itemView.getContext();

        // No size override or placeholder here, so the row's image stays empty until the picture
        // arrives.
        Glide.with(context).load(checkOutProduct.getImage()).into(holder.productImage);
        holder.productTitle.setText(checkOutProduct.getName());
        // getItemPrice goes to the tk view and getPrice to the total view; both strings are shown
        // as given, with no arithmetic done here.
        holder.productPrice.setText(checkOutProduct.getItemPrice());
        holder.tv_total_tk.setText(checkOutProduct.getPrice());
        // String.valueOf keeps setText from taking the quantity as a resource id.
        holder.tv_quantity.setText(String.valueOf(checkOutProduct.getQty()));

    }

    @Override
    public int getItemCount() {
        return checkOutProductList.size();
    }

    /**
     * Holds the five row views, looked up once per inflated row.
     */
    public class TopRatedAdapterVH extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView productPrice;
        private TextView productTitle;
        private TextView tv_quantity;
        private TextView tv_total_tk;
        public TopRatedAdapterVH(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product);
            productPrice = itemView.findViewById(R.id.tk);
            productTitle = itemView.findViewById(R.id.product_name);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            tv_total_tk = itemView.findViewById(R.id.tv_total_tk);
        }
    }
}
