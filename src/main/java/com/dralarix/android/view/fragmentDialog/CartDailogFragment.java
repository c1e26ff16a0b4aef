/*
 * Loads the cart for the stored user token into a full-screen dialog, shows its items with a base
 * total, a discount and a payable total, and lets the user apply a coupon, change quantities,
 * remove items and go on to place the order. The token read from shared preferences in
 * onViewCreated is sent with each request. Quantity changes reload everything by detaching and
 * re-attaching the fragment, which runs onViewCreated again, while removals lower cartPrice in
 * place. checkCouponUse, couponCode, couponID and couponprice carry the last coupon result to
 * later reloads, removals and the place-order click, which copies them into static fields of
 * Common before showing PlaceAddDialogFragment.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.CartViewAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Cart;
import com.dralarix.android.model.CartResponse;
import com.dralarix.android.model.Coupon;
import com.dralarix.android.model.MsgResponseInt;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener so taps on a row's delete, increment and decrement
 * controls reach onItemClick with the row position.
 */
public class CartDailogFragment extends DialogFragment implements CartViewAdapter.ItemClickListener {
    private View view;
    private CartViewAdapter adapter;
    public Context mContext;
    private RecyclerView cartRecycler;
    private TextView txt_price, total_price, discount, txt_coupon_apply, tv_cart_placed;
    private EditText ed_couponcode;
    private Method method = new Method();
    private Toolbar toolbar;
    /**
     * Items from the last successful cart load; positions from onItemClick index into it, and
     * removeItem drops entries from it.
     */
    private List<CartResponse> cartResponseList;
    private ProgressDialog pd;
    /**
     * Null when no token is stored under "user_token"; passed unchanged to every request.
     */
    private String token;
    public static String TAG = "ReferFragment";
    /**
     * Set true by an accepted coupon response and false by a rejected one; when true, reloads and
     * removals request the coupon again, and the place-order click takes the coupon branch.
     */
    private boolean checkCouponUse;
    private String couponCode;
    private int couponID;
    private RelativeLayout full_layout;
    private ImageView loading;
    /**
     * Discount from the last accepted coupon; 0 until one is accepted.
     */
    private int couponprice;
    /**
     * Whole-number cart total from the last load less later removals, used for coupon requests
     * and the displayed totals.
     */
    private int cartPrice;
    /**
     * Carries the tapped item's whole-number price from onItemClick to the removeItem response,
     * where it is taken off cartPrice.
     */
    private int removedItemPrice;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pressing back dismisses the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here so that getTheme() already returns the full-screen style when
        // onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cart_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("user_token", null);
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setCancelable(false);
        init(view);
        // A new adapter and a new cart load come with each run of this method, including the
        // reruns caused by detach and attach after a quantity change.
        adapter = new CartViewAdapter(mContext);
        showCartProducts(token);
        // Shows 0 on the first run; after a reload it shows the discount kept from the last
        // accepted coupon.
        discount.setText(String.valueOf(couponprice));

        txt_coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredCode = ed_couponcode.getText().toString();
                // An empty code only marks the field with an error, so no request is sent and the
                // progress dialog is not shown.
                if (enteredCode.length() == 0) {
                    ed_couponcode.setError("Please fill out this field");
                } else {
                    pd.show();
                    // Sends the current whole-number total, which is still 0 if the cart has not
                    // loaded yet.
                    applyCoupon(token, enteredCode, cartPrice);

                }
            }
        });

        tv_cart_placed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the displayed total text, so with an accepted coupon the next dialog gets
                // the discounted figure.
                Common.TOTAl_PRICES = total_price.getText().toString();
                if (checkCouponUse) {
                    Common.CHECK_COUPON_USE = true;
                    Common.COUPON_ID = couponID;
                    Common.COUPON_DISCOUNT = couponprice;
                    Toast.makeText(mContext, "" + String.valueOf(couponprice), Toast.LENGTH_SHORT).show();
                    Common.COUPON_CODE = couponCode;
                    DialogFragment dialogFragment = new PlaceAddDialogFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    dialogFragment.show(fragmentTransaction, PlaceAddDialogFragment.TAG);
                } else {
                    // Without a coupon, the shared coupon fields are cleared so the next dialog
                    // does not pick up values left from an earlier order.
                    Common.CHECK_COUPON_USE = false;
                    Common.COUPON_CODE = "";
                    Common.COUPON_DISCOUNT = null;
                    Common.COUPON_ID = null;
                    DialogFragment dialogFragment = new PlaceAddDialogFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    dialogFragment.show(fragmentTransaction, PlaceAddDialogFragment.TAG);
                }

            }
        });
        adapter.setClickListener(this);
    }


    private void init(View view) {
        cartRecycler = view.findViewById(R.id.cart_recycler);
        txt_price = view.findViewById(R.id.tv_total_mrp_tk);
        total_price = view.findViewById(R.id.tv_total_tk);
        discount = view.findViewById(R.id.tv_discount_tk);
        txt_coupon_apply = view.findViewById(R.id.tv_coupon_apply);
        ed_couponcode = view.findViewById(R.id.et_coupon_code);
        tv_cart_placed = view.findViewById(R.id.tv_cart_placed);
        full_layout = view.findViewById(R.id.full_layout);
        loading = view.findViewById(R.id.img_laoding);
        // Glide plays the loading drawable, which stays visible until the cart response arrives.
        Glide.with(mContext).load(R.drawable.loading).into(loading);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.place_order));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the dialog, just as the back key does.
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can return null, so the window is only stretched to fill the screen when a
        // dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * amount is the total the discount is taken from; on success the payable total becomes amount
     * minus the discount, and on a rejection it goes back to amount.
     */
    private void applyCoupon(String token, String couponcode, final int amount) {
        ApiClient.getPostService().couponDiscount(token, couponcode, amount).enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                if (response.isSuccessful()) {
                    checkCouponUse = true;
                    Coupon coupon = response.body();
                    total_price.setText(coupon.getAmount());
                    couponprice = coupon.getDiscountAmt();
                    discount.setText(String.valueOf(couponprice));
                    // Replaces the text set from the response amount. For example, an amount of
                    // 1000 with a discount of 150 shows 850.
                    total_price.setText(String.valueOf(amount - couponprice));
                    // Clearing the field after success keeps the code in couponCode, so reloads
                    // and removals can send it again.
                    ed_couponcode.setText(null);
                    couponID = coupon.getCouponid();
                    couponCode = coupon.getCode();
                    pd.dismiss();
                } else {
                    pd.dismiss();
                    // A rejected code turns off coupon use at checkout, and the total and the
                    // discount text go back to no discount. couponprice keeps its earlier value.
                    checkCouponUse = false;
                    total_price.setText(String.valueOf(amount));
                    discount.setText("0");
                    method.showToastMessage("Please Try again!", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                // A network failure leaves checkCouponUse, the totals and the stored coupon fields
                // unchanged.
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    /**
     * Fetches the cart; on success it hides the loading image, shows the content and the
     * place-order button, binds the items to the list and sets both totals from the cart total.
     */
    private void showCartProducts(String token) {
        ApiClient.getPostService().showcarts(token).enqueue(new Callback<Cart>() {
            @Override
            public void onResponse(Call<Cart> call, Response<Cart> response) {
                if (response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    full_layout.setVisibility(View.VISIBLE);
                    tv_cart_placed.setVisibility(View.VISIBLE);
                    Cart cart = response.body();
                    cartResponseList = response.body().getItem();
                    adapter.setData(cartResponseList);
                    // A new layout manager and the adapter are attached on every successful load.
                    cartRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    cartRecycler.setAdapter(adapter);
                    txt_price.setText(String.valueOf(cart.getTotalPrice()));
                    double val = cart.getTotalPrice();
                    // The cast drops any fraction, so a total of 999.75 becomes 999.
                    cartPrice = (int) val;
                    // With a coupon in use, the coupon call works out the discount for the new
                    // total.
                    total_price.setText(String.valueOf(cartPrice));
                    if (checkCouponUse) {
                        applyCoupon(token, couponCode, cartPrice);
                    }
                } else {
                    // On a rejected response only the loading image is hidden; the content and the
                    // place-order button are not made visible.
                    loading.setVisibility(View.GONE);
                    method.showToastMessage("not success", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<Cart> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage(t.getMessage(), 3, mContext);
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        CartResponse cartResponse = cartResponseList.get(position);
        if (view.getId() == R.id.img_delete) {
            pd.show();
            // The price string is trimmed, parsed and truncated, so " 250.50 " gives 250; a
            // non-numeric string makes parseDouble throw NumberFormatException.
            removedItemPrice = (int) Double.parseDouble(cartResponse.getPrice().trim());
            // Removal is keyed by the item id, while the quantity requests use the cart entry id.
            removeItem(cartResponse.getItemid(), position);
        }
        if (view.getId() == R.id.increment) {
            pd.show();
            inCrementCarQty(cartResponse.getId());
        }
        if (view.getId() == R.id.decrement) {
            pd.show();
            // The decrease request also needs the item id and the item price string of the entry.
            reduceCartQty(cartResponse.getId(), cartResponse.getItemid(), cartResponse.getItemPrice());
        }
    }

    private void reduceCartQty(Integer id, String itemid, String itemPrice) {
        // The 1 is the size of the quantity step sent with the decrease.
        ApiClient.getPostService().reduceproduct(token, id, itemid, 1, itemPrice).enqueue(new Callback<List<CartResponse>>() {
            @Override
            public void onResponse(Call<List<CartResponse>> call, Response<List<CartResponse>> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();
                    // Detach and re-attach this fragment to reload the cart
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // With reordering turned off, the detach and the attach run as separate
                        // steps instead of cancelling each other out, so the view really is torn
                        // down and rebuilt.
                        ft.setReorderingAllowed(false);
                    }
                    // Rebuilding the view runs onViewCreated again, which reloads the cart and, if
                    // checkCouponUse is set, requests the coupon for the new total.
                    ft.detach(CartDailogFragment.this).attach(CartDailogFragment.this).commit();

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

    private void inCrementCarQty(Integer id) {
        // Sends the entry id with a quantity of 1 and empty strings for all of the remaining
        // parameters.
        ApiClient.getPostService().docart(token, id, 1, "", "", "", "","", "", "", "").enqueue(new Callback<List<CartResponse>>() {
            @Override
            public void onResponse(Call<List<CartResponse>> call, Response<List<CartResponse>> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();
                    // Detach and re-attach this fragment to reload the cart
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ft.setReorderingAllowed(false);
                    }
                    ft.detach(CartDailogFragment.this).attach(CartDailogFragment.this).commit();
                    // The success toast is shown after the reload transaction is committed.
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
     * Removes one item on the server; on success it updates the local list and the totals without
     * reloading the whole cart.
     */
    private void removeItem(String itemid, final int position) {
        ApiClient.getPostServices().removeItem(token, itemid).enqueue(new Callback<MsgResponseInt>() {
            @Override
            public void onResponse(Call<MsgResponseInt> call, Response<MsgResponseInt> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();
                    adapter.notifyItemRemoved(position);
                    cartResponseList.remove(position);
                    adapter.notifyDataSetChanged();
                    // cartPrice is lowered by this item, so a second removal starts from it: 1000
                    // minus 200 shows 800, then minus 300 shows 500. A coupon in use is worked out
                    // again for it.
                    cartPrice -= removedItemPrice;
                    total_price.setText(String.valueOf(cartPrice));
                    txt_price.setText(String.valueOf(cartPrice));
                    // With a coupon in use, the discount is requested again for the lowered total,
                    // and that response sets the payable total.
                    if (checkCouponUse) {
                        applyCoupon(token, couponCode, cartPrice);
                    }

                } else {
                    pd.dismiss();
                    method.showToastMessage("Please try again", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<MsgResponseInt> call, Throwable t) {
                // On failure the list and the totals stay as they were.
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });

    }


}
