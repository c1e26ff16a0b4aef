/*
 * Lists cart lines with image, name, price and quantity, and forwards every interaction to one
 * ItemClickListener. Binding only displays data. The delete icon, the increment and decrement
 * labels and the whole row all call the same holder onClick, which passes the tapped view and the
 * row's adapter position to the listener given through setClickListener. The listener has to tell
 * the actions apart, for example by the view's id, since no quantity change or removal is applied
 * here. With no listener set, taps do nothing.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.R;
import com.dralarix.android.model.CartResponse;

import java.util.List;

public class CartViewAdapter extends RecyclerView.Adapter<CartViewAdapter.CartViewHolder>{
    private List<CartResponse> cartResponseList;
    /**
     * Scratch reference overwritten on every bind; it holds whichever item was bound last, not a
     * selected one.
     */
    private CartResponse cartResponse;
    private Context context;

    private ItemClickListener mClickListener;

    public CartViewAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list and redraws every row; it must run before getItemCount, since the list
     * starts null.
     */
    public void setData (List<CartResponse> cartResponseList){
        this.cartResponseList = cartResponseList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_cart, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        cartResponse = cartResponseList.get(position);

        holder.name.setText(cartResponse.getName());
        // Glide is tied to the row's own context rather than the stored one, so loading follows
        // the lifecycle of the view's host.
        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                .override(500, 500)
                .placeholder(R.drawable.ic_productplaceholder))
                .load(cartResponse.getImage())
                .into(holder.productImage);

        holder.price.setText(cartResponse.getPrice());
        // String.valueOf is needed because setText(int) would treat the quantity as a string
        // resource id.
        holder.displaynumber.setText(String.valueOf(cartResponse.getQty()));
    }

    @Override
    public int getItemCount() {
        return cartResponseList.size();
    }

    public class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView productImage;
        private ImageView remove_item;
        private TextView name;
        private TextView price;
        private TextView increment;
        private TextView decrement;
        private TextView displaynumber;
        private RelativeLayout cart_item;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product_image);
            remove_item =itemView.findViewById(R.id.img_delete);
            name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.tk);
            increment = itemView.findViewById(R.id.increment);
            decrement = itemView.findViewById(R.id.decrement);
            displaynumber = itemView.findViewById(R.id.display);
            cart_item = itemView.findViewById(R.id.cart_item);

            remove_item.setOnClickListener(this);
            increment.setOnClickListener(this);
            decrement.setOnClickListener(this);
            // Registered last, after every view is found, so each of the four targets reports to
            // the same onClick below.
            cart_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is being
                // removed or the data changed before layout, so the listener should check for it.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
