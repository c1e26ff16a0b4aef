/*
 * Shows the signed-in user's cart from the server and lets the user apply a coupon, change
 * quantities, delete lines and go on to checkout in PlaceAddDialogFragment. onViewCreated reads
 * the token from shared preferences, binds the views, then starts the cart request; the Retrofit
 * callbacks fill the list and totals. The fields price, couponprice, checkCouponUse, couponID and
 * couponCode are shared by these callbacks. Quantity changes reload the cart by detaching and
 * re-attaching the fragment. The coupon state lives in fields, so it survives that reload and the
 * coupon is applied again to the new total. Checkout values reach the dialog through static fields
 * on Common.
 */
package com.dralarix.android.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.CartViewAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Cart;
import com.dralarix.android.model.CartResponse;
import com.dralarix.android.model.Coupon;
import com.dralarix.android.model.MsgResponseInt;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.fragmentDialog.PlaceAddDialogFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the adapter's click listener, so row taps, deletes and quantity buttons all come
 * back to onItemClick.
 */
public class CartFragment extends Fragment implements CartViewAdapter.ItemClickListener {
    private RecyclerView cartRecycler;
    private TextView txt_price , total_price , discount ,txt_coupon_apply;
    private EditText ed_couponcode;
    private CartViewAdapter adapter;
    private List<CartResponse> cartResponseList;
    private TextView tv_cart_placed;
    private String token;
    private RelativeLayout rlayout,full_layout;
    /**
     * Cart total before any discount, as a whole number cut down from the server's double; the
     * coupon request is sent this value and it is lowered locally when a line is removed.
     */
    private int price;
    /**
     * Discount from the last accepted coupon; it stays 0 until a coupon request succeeds.
     */
    private int couponprice;
    private Context mContext;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private Method method = new Method();
    /**
     * Set true only by an accepted coupon and false by a refused one; it decides whether reloads
     * and removals apply the coupon again and what checkout receives.
     */
    private boolean checkCouponUse;
    /**
     * Holds the price of the line being deleted from the moment it is clicked until removeItem's
     * response subtracts it.
     */
    private int removedItemPrice;
    private ImageView loading;
    private int couponID;
    private String couponCode;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from attach because the preferences, dialog, Glide, toasts and intents all need a
        // Context after this point.
        mContext=context;
    }




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_dialog,container, false);
        // Replaces the default back action: it marks Common.FRCONTROL as home, opens HomeActivity
        // and finishes the host activity.
        OnBackPressedCallback callback = new OnBackPressedCallback( true ) {
            @Override
            public void handleOnBackPressed()
            {
                Common.FRCONTROL = "home";
                startActivity(new Intent(mContext,HomeActivity.class));
                getActivity().finish();
            }
        };
        // The callback is tied to the view lifecycle, so it is dropped when the view is destroyed,
        // and a detach/attach reload does not stack extra callbacks.
        requireActivity().getOnBackPressedDispatcher().addCallback( getViewLifecycleOwner(),callback );
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sh = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        // The token is null when no user_token is stored; it is passed as is to every request
        // below.
        token = sh.getString("user_token", null);
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setCancelable(false);
        // Must run before showCartProducts and the listeners, because their callbacks write to the
        // views bound here.
        init(view);
        adapter = new CartViewAdapter(mContext);
        showCartProducts(token);

        // Because the field survives a detach/attach reload, a discount applied earlier is shown
        // again at once; on first creation it shows 0.
        discount.setText(String.valueOf(couponprice));

        txt_coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String coupon_code = ed_couponcode.getText().toString();
                // An empty code is flagged on the field and no request is sent.
                if (coupon_code.length() == 0)
                {
                    ed_couponcode.setError("Please fill out this field");
                } else {
                    pd.show();
                    // The coupon is checked against the current undiscounted price, not against
                    // the total being shown.
                    applyCoupon(token, coupon_code, price);
                }
            }
        });

        tv_cart_placed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is copied as the text shown, so it already includes the discount when
                // a coupon is in use.
                Common.TOTAl_PRICES = total_price.getText().toString();
                if (checkCouponUse)
                {
                   Common.CHECK_COUPON_USE=true;
                   Common.COUPON_ID = couponID;
                   Common.COUPON_DISCOUNT = couponprice;
                    Toast.makeText( mContext,""+String.valueOf( couponprice ),Toast.LENGTH_SHORT ).show();
                   Common.COUPON_CODE = couponCode;

                    DialogFragment dialogFragment = new PlaceAddDialogFragment();
                    dialogFragment.show(getFragmentManager().beginTransaction(), PlaceAddDialogFragment.TAG);

                }else {
                    // Without a coupon, the shared coupon values are cleared so that a coupon from
                    // an earlier checkout is not carried over.
                    Common.CHECK_COUPON_USE=false;
                    Common.COUPON_CODE="";
                    Common.COUPON_DISCOUNT=null;
                    Common.COUPON_ID=null;

                    DialogFragment dialogFragment = new PlaceAddDialogFragment();
                    dialogFragment.show(getFragmentManager().beginTransaction(), PlaceAddDialogFragment.TAG);

                }
            }
        });

        adapter.setClickListener(this);

    }

    /**
     * Sends the code and the price to the server, which returns the discount and the coupon's id
     * and code; these are kept for later re-application and for checkout. A network failure only
     * hides the dialog and leaves the coupon state as it was.
     */
    private void applyCoupon(String token, String coupon, int price) {
        ApiClient.getPostService().couponDiscount(token, coupon, price).enqueue(new Callback<Coupon>() {


            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                if (response.isSuccessful()) {
                    checkCouponUse = true;
                    Coupon coupon = response.body();

                    total_price.setText(coupon.getAmount());

                    couponprice =coupon.getDiscountAmt();
                    discount.setText(String.valueOf(couponprice));

                    // The shown total is worked out locally from the returned discount: price 500
                    // with discount 50 gives 450.
                    int sum_coupon_amount = price - couponprice;
                    total_price.setText(String.valueOf(sum_coupon_amount));
                    // Only the input box is cleared; couponCode keeps the code so the coupon can
                    // be applied again later.
                    ed_couponcode.setText(null);
                    couponID = coupon.getCouponid();
                    couponCode = coupon.getCode();

                    pd.dismiss();
                } else {
                    pd.dismiss();
                    // A refused code leaves no discount in the total.
                    checkCouponUse = false;
                    total_price.setText(String.valueOf(price));
                    discount.setText("0");
                    method.showToastMessage("Please Try again!", 2, mContext);
                }

            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });

    }

    /**
     * Loads the cart, hides the loading image whatever the outcome, and fills the list, the MRP
     * and the total. Any non-success reply is treated as an empty cart and offers a Retry that
     * calls this method again.
     */
    private void showCartProducts(String token) {
        Call<Cart> call = ApiClient.getPostServices().showcarts(token);
        call.enqueue(new Callback<Cart>() {
            @Override
            public void onResponse(Call<Cart> call, Response<Cart> response) {
                if (response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    full_layout.setVisibility( View.VISIBLE );
                    tv_cart_placed.setVisibility(View.VISIBLE);

                    Cart cart = response.body();
                    // Kept in a field because onItemClick looks up rows by adapter position in
                    // this same list.
                    cartResponseList = response.body().getItem();
                    adapter.setData(cartResponseList);
                    cartRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    cartRecycler.setAdapter(adapter);
                    txt_price.setText(String.valueOf(cart.getTotalPrice()));
                    double sum_price = cart.getTotalPrice();
                    // The cast cuts off the fraction: a total of 499.99 becomes 499.
                    price = (int) sum_price;
                    // With a coupon in use, the coupon call works out the discount for the new
                    // total.
                    total_price.setText(String.valueOf(price));
                    if (checkCouponUse) {
                        applyCoupon(token, couponCode, price);
                    }

                } else {
                    loading.setVisibility(View.GONE);

                    Snackbar.make(rlayout, "Your Cart is empty", Snackbar.LENGTH_LONG)
                            .setAction("Retry", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Snackbar.make(rlayout, "Checking", Snackbar.LENGTH_SHORT).show();

                                    showCartProducts(token);


                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<Cart> call, Throwable t) {
                loading.setVisibility(View.GONE);

                method.showToastMessage(t.getMessage(), 3, mContext);
            }
        });
    }

    private void init(View view) {
        cartRecycler = view.findViewById(R.id.cart_recycler);
        txt_price = view.findViewById(R.id.tv_total_mrp_tk);
        total_price = view.findViewById(R.id.tv_total_tk);
        discount= view.findViewById(R.id.tv_discount_tk);
        txt_coupon_apply= view.findViewById( R.id.tv_coupon_apply );
        ed_couponcode=view.findViewById( R.id.et_coupon_code );
        tv_cart_placed = view.findViewById(R.id.tv_cart_placed);
        full_layout = view.findViewById( R.id.full_layout );

        loading = view.findViewById( R.id.img_laoding );
        // Glide shows the animated loading drawable in this view until the cart request finishes.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);

        toolbar=view.findViewById(R.id.toolbar);
        rlayout = view.findViewById(R.id.rlayout);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes cartResponseList, which is the same list the adapter displays.
        CartResponse cartResponse = cartResponseList.get(position);


        if (view.getId() == R.id.cart_item) {
            // The product id is handed to ProductsViewActivity through Common, not through the
            // intent.
            Common.PRODUCT_id = cartResponse.getId();

            mContext.startActivity(new Intent(mContext, ProductsViewActivity.class));
        }

        if (view.getId() == R.id.img_delete)
        {
            pd.show();
            // The price string is trimmed and cut to a whole number, so " 120.50 " gives 120; a
            // non-numeric price throws NumberFormatException before any request is sent.
            removedItemPrice = (int) Double.parseDouble(cartResponse.getPrice().trim());
            removeItem(cartResponse.getItemid(), position);

        }

        if (view.getId() == R.id.increment)
        {
            pd.show();
            inCrementCarQty(cartResponse.getId());
        }

        if (view.getId()== R.id.decrement)
        {
            pd.show();
            // Asks the server to lower the line by one unit and sends the line's unit price as
            // well.
            reduceCartQty(cartResponse.getId(), cartResponse.getItemid(),cartResponse.getItemPrice());
        }
    }

    /**
     * On success the reply body is not read; the whole cart is fetched again through a fragment
     * reload instead.
     */
    private void reduceCartQty(Integer pid, String itemid, String itemPrice) {
        ApiClient.getPostServices().reduceproduct(token, pid, itemid, 1, itemPrice).enqueue(new Callback<List<CartResponse>>() {
            @Override
            public void onResponse(Call<List<CartResponse>> call, Response<List<CartResponse>> response) {

                if (response.isSuccessful())
                {
                    pd.dismiss();

                    // Re-attach the fragment to reload the cart
                    FragmentTransaction transaction = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? getFragmentManager().beginTransaction().setReorderingAllowed(false) : getFragmentManager().beginTransaction();
                    // Detaching and re-attaching destroys and rebuilds the view, so onCreateView
                    // and onViewCreated run again and fetch a fresh cart with the coupon
                    // re-applied.
                    transaction.detach(CartFragment.this).attach(CartFragment.this).commit();
                } else
                {
                    pd.dismiss();
                    method.showToastMessage("Please try again", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<List<CartResponse>> call, Throwable t) {
                pd.dismiss();

                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    private void inCrementCarQty(Integer pid) {
        // Adds one more unit of the product; every other field is sent as an empty string.
        ApiClient.getPostServices().docart(token, pid, 1,"","","","","","","","").enqueue(new Callback<List<CartResponse>>() {
            @Override
            public void onResponse(Call<List<CartResponse>> call, Response<List<CartResponse>> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();

                    // Re-attach the fragment to reload the cart
                    FragmentTransaction transaction = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? getFragmentManager().beginTransaction().setReorderingAllowed(false) : getFragmentManager().beginTransaction();
                    transaction.detach(CartFragment.this).attach(CartFragment.this).commit();
                    method.showToastMessage("Successfully added !", 1, mContext);

                } else {
                    pd.dismiss();

                    method.showToastMessage("Please try again", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<List<CartResponse>> call, Throwable t) {
                pd.dismiss();

                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);

            }
        });
    }

    /**
     * Deletes the line on the server by item id, then updates the list and the totals locally
     * without fetching the cart again.
     */
    private void removeItem(String itemid, int position) {
        Call<MsgResponseInt> call = ApiClient.getPostService().removeItem(token, itemid);
        call.enqueue(new Callback<MsgResponseInt>() {
            @Override
            public void onResponse(Call<MsgResponseInt> call, Response<MsgResponseInt> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();

                    // Uses the position captured at click time, so it assumes the list has not
                    // changed since the tap.
                    adapter.notifyItemRemoved(position);
                    cartResponseList.remove(position);
                    adapter.notifyDataSetChanged();

                    // The removed line's price is taken off the total, which the next removal
                    // starts from: 500 − 120 = 380. A coupon in use is worked out again for it.
                    price -= removedItemPrice;
                    total_price.setText(String.valueOf(price));
                    // The MRP label is also set to the reduced undiscounted total, so it matches
                    // price after a removal.
                    txt_price.setText(String.valueOf(price));
                    if (checkCouponUse) {
                        applyCoupon(token, couponCode, price);
                    }


                } else {
                    pd.dismiss();

                    method.showToastMessage("Please try again", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<MsgResponseInt> call, Throwable t) {
                pd.dismiss();

                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }


}
