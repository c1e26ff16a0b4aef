/*
 * Shows wishlist items with name, price, optional previous price and photo, and lets each one be
 * opened or removed. A row tap stores the product id in Common.PRODUCT_id and opens
 * ProductsViewActivity. The delete icon sends a removeWishlist request with the constructor's
 * token and the item's wishlist id. On success the item is dropped from the list and the rows are
 * redrawn, and every outcome dismisses the progress dialog and shows a toast. The list comes from
 * setData and is null until then.
 */
package com.dralarix.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.Wishlist;
import com.dralarix.android.view.activitis.ProductsViewActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.WishListViewHolder> {

    private List<Wishlist> wishlistList;
    private String token;
    private Context mContext;
    private Method method = new Method();
    /**
     * One dialog for the whole adapter. Each new holder replaces it with a fresh one, and every
     * request shows and dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog pd;

    public WishListAdapter(Context mContext, String token) {
        this.mContext = mContext;
        this.token = token;
    }

    /**
     * Stores the list only; no change notification is sent here.
     */
    public void setData(List<Wishlist> wishlistList) {
        this.wishlistList = wishlistList;
    }

    @NonNull
    @Override
    public WishListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_wishlist, parent, false);

        // The dialog is made non-cancelable, so the back button cannot close it while a request
        // runs.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        return new WishListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WishListViewHolder holder, int position) {

        final Wishlist wishlist = wishlistList.get(position);

        holder.productName.setText(wishlist.getName());
        holder.price.setText(wishlist.getPrice());

        // The discount row is shown only when the previous price is not "", and hidden otherwise,
        // so a recycled row drops an earlier item's price. A null previous price also counts as
        // not empty.
        if (!"".equals(wishlist.getPreviousPrice())) {
            holder.discountlayout.setVisibility(View.VISIBLE);
            holder.previousprice.setText(wishlist.getPreviousPrice());
        } else {
            holder.discountlayout.setVisibility(View.GONE);
        }

        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .override(500, 500)
                        .placeholder(R.drawable.ic_productplaceholder))
                .load(wishlist.getPhoto()).into(holder.productimage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's product id, not its wishlist id, selects the product to open.
                Common.PRODUCT_id = wishlist.getProductId();
                mContext.startActivity(new Intent(mContext, ProductsViewActivity.class));

            }
        });

        holder.removeproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.show();

                // The wishlist id, not the product id, names the entry to delete, and the token
                // comes from the constructor.
                ApiClient.getPostServices()
                        .removeWishlist(token, wishlist.getId())
                        .enqueue(new Callback<MsgResponse>() {
                            @Override
                            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {

                                if (response.isSuccessful()) {
                                    pd.dismiss();
                                    final MsgResponse msgResponse = response.body();

                                    // position is the index this row had when it was bound. The
                                    // item at that index is removed from the list, and
                                    // notifyDataSetChanged then redraws every row from the shorter
                                    // list. Example: removing index 1 of three items leaves two,
                                    // so getItemCount returns 2.
                                    notifyItemRemoved(position);
                                    wishlistList.remove(position);
                                    notifyDataSetChanged();
                                    // Shows the server's message from the response body.
                                    method.showToastMessage(msgResponse.getMsg(), 1, mContext);

                                } else {
                                    pd.dismiss();
                                    // A non-success HTTP status leaves the list untouched and
                                    // shows a fixed retry message.
                                    method.showToastMessage("Failed to load. Please wait and try again.", 2, mContext);
                                }

                            }

                            @Override
                            public void onFailure(Call<MsgResponse> call, Throwable t) {
                                pd.dismiss();
                                // A network or conversion failure shows the exception's localized
                                // message, and the list is unchanged.
                                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
                            }
                        });
            }
        });


    }


    /**
     * Sends the same remove request for a given wishlist id and adapter index. On success it sends
     * change notifications starting at positions and shows the server message, but it removes
     * nothing from wishlistList itself.
     */
    private void removefromwishlist(String token, final Integer wishlistId, final Integer positions) {

        ApiClient.getPostServices()
                .removeWishlist(token, wishlistId)
                .enqueue(new Callback<MsgResponse>() {
                    @Override
                    public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {

                        if (response.isSuccessful()) {
                            pd.dismiss();
                            final MsgResponse msgResponse = response.body();

                            // The second argument is an item count. For example, positions 2 with
                            // a list of five reports four items removed, starting at row 2.
                            notifyItemRangeRemoved(positions, wishlistList.size() - 1);
                            method.showToastMessage(msgResponse.getMsg(), 1, mContext);
                            notifyItemRemoved(positions);
                            notifyDataSetChanged();

                        } else {
                            pd.dismiss();
                            method.showToastMessage("Failed to load. Please wait and try again.", 2, mContext);
                        }

                    }

                    @Override
                    public void onFailure(Call<MsgResponse> call, Throwable t) {
                        pd.dismiss();
                        method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
                    }
                });

    }

    @Override
    public int getItemCount() {
        // Needs setData to have run first, because the list field starts out null.
        return wishlistList.size();
    }

    public class WishListViewHolder extends RecyclerView.ViewHolder {

        private ImageView productimage, removeproduct;
        private TextView productName, price, previousprice;
        private ConstraintLayout discountlayout;

        public WishListViewHolder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.tk);
            previousprice = itemView.findViewById(R.id.tv_discount_price);
            productimage = itemView.findViewById(R.id.img_product_image);
            removeproduct = itemView.findViewById(R.id.img_delete);
            discountlayout = itemView.findViewById(R.id.disc);
        }
    }
}
