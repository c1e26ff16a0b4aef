/*
 * Both levels live in one dialog: orderRecycler and productRecycler share the screen, and whether
 * productRecycler is visible tells which level is showing. The first load fills orderList, and
 * each order tap replaces productList. The click listeners look up their item by position in
 * whichever list was loaded last. The token read in onViewCreated goes to all three requests. The
 * loading image covers the first load, and one shared ProgressDialog covers the detail and review
 * requests.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.RecentOrderAdapter;
import com.dralarix.android.adapter.ReviewsProductListAdapter;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CartODetails;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.OrderDetailsResponse;
import com.dralarix.android.model.PurchasedResponse;
import com.dralarix.android.model.RecentOrder;
import com.dralarix.android.model.ReviewAddRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen dialog with the stored user's completed orders. A tap on an order shows its lines;
 * a tap on a line asks for stars and a text and sends them as a review of that line's product.
 * Back (toolbar or key) leaves the lines for the orders, and the orders for the caller.
 */
public class ToReviewOrderFragmentDialog extends DialogFragment {
    public static String TAG = "ToReviewOrderFragmentDialog";
    public Context mContext;
    private View view;
    private Toolbar toolbar;
    private ImageView loading;
    private TextView tv_empty;
    private RecyclerView orderRecycler, productRecycler;
    private RecentOrderAdapter recentOrderAdapter;
    private ReviewsProductListAdapter reviewsProductListAdapter;
    /**
     * Set only when the completed-order request succeeds; the order click listener indexes it by
     * adapter position, which matches because the same list is handed to the adapter.
     */
    private List<RecentOrder> orderList;
    /**
     * Replaced by each order's detail response and read by the line click listener by position.
     */
    private List<CartODetails> productList;
    /**
     * Built once in onViewCreated and reused; every callback that follows a show dismisses it on
     * both success and failure.
     */
    private ProgressDialog pd;
    private Method method = new Method();
    private String token;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The back key goes through goBack, the same path as the toolbar arrow, so from an order's
        // lines it returns to the orders instead of closing.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                goBack();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_to_review, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        loading = view.findViewById(R.id.loading);
        tv_empty = view.findViewById(R.id.tv_empty);
        orderRecycler = view.findViewById(R.id.review_order_recycler);
        productRecycler = view.findViewById(R.id.review_product_recycler);
        // Glide draws the loading drawable into the loading view, which stays visible until the
        // order request answers with any outcome.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.to_review_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        // Not cancelable, so back or an outside tap cannot hide it while a request is running.
        pd.setCancelable(false);

        // The token is null when no user_token is stored, and it is passed unchanged to every
        // request below.
        token = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);

        orderRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapters are created before any data arrives; orderRecycler only gets its adapter
        // after a non-empty order response.
        recentOrderAdapter = new RecentOrderAdapter(mContext);
        recentOrderAdapter.setClickListener(new RecentOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showOrderProducts(orderList.get(position));
            }
        });

        productRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        reviewsProductListAdapter = new ReviewsProductListAdapter(mContext);
        reviewsProductListAdapter.setClickListener(new ReviewsProductListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showReviewDialog(productList.get(position));
            }
        });

        // The first load starts only after every view and listener is bound, because its callbacks
        // touch loading, tv_empty and the adapters.
        getCompletedOrder();
    }

    /**
     * From an order's lines back to the orders; from the orders, closes the dialog.
     */
    private void goBack() {
        // Example: after an order tap productRecycler is visible, so back hides it and shows the
        // orders again; a second back finds it gone and closes the dialog.
        if (productRecycler.getVisibility() == View.VISIBLE) {
            productRecycler.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
            orderRecycler.setVisibility(View.VISIBLE);
            // Restores the title that showOrderProducts replaced with the order number.
            toolbar.setTitle(getString(R.string.to_review_title));
        } else {
            getDialog().dismiss();
        }
    }

    private void getCompletedOrder() {
        ApiClient.getPostServices().getCompletedOrder(token).enqueue(new Callback<PurchasedResponse>() {
            @Override
            public void onResponse(Call<PurchasedResponse> call, Response<PurchasedResponse> response) {
                // The loading image is hidden in both callbacks, so it never stays on screen after
                // the first answer.
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    orderList = response.body().getOrders();
                    // With no orders the message is shown and orderRecycler gets no adapter, so
                    // nothing can be tapped.
                    if (orderList.size() == 0) {
                        tv_empty.setText(getString(R.string.no_order_found));
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        recentOrderAdapter.setData(orderList);
                        orderRecycler.setAdapter(recentOrderAdapter);
                    }
                } else {
                    // A non-2xx answer gives the same toast as a network failure, and orderList
                    // stays unset.
                    method.showToastMessage("Please Check your Inter Connection", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<PurchasedResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage("Please Check your Inter Connection", 3, mContext);
            }
        });
    }

    /**
     * An order was tapped: its lines replace the order list.
     */
    private void showOrderProducts(final RecentOrder recentOrder) {
        // Shown before the request and dismissed in both callbacks.
        pd.show();
        // The request uses the numeric order id as text, while the toolbar below shows the
        // separate order number.
        ApiClient.getPostServices().getOrderDetails(token, String.valueOf(recentOrder.getId())).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    productList = response.body().getCart();
                    // The order list is only hidden, not cleared, so goBack can show it again
                    // without a new request.
                    orderRecycler.setVisibility(View.GONE);
                    productRecycler.setVisibility(View.VISIBLE);
                    // Example: order number ORD100003 gives the title "Order# ORD100003".
                    toolbar.setTitle("Order# " + recentOrder.getOrderNumber());
                    // setData notifies, and getItemCount needs the list before the adapter is set.
                    reviewsProductListAdapter.setData(productList);
                    productRecycler.setAdapter(reviewsProductListAdapter);
                } else {
                    method.showToastMessage("Please Check your Inter Connection", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                pd.dismiss();
                method.showToastMessage("Please Check your Inter Connection", 3, mContext);
            }
        });
    }

    private void showReviewDialog(final CartODetails product) {
        // The layout is inflated without a parent because the AlertDialog hosts the view.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_review, null);
        TextView productName = dialogView.findViewById(R.id.tv_review_product_name);
        final RatingBar ratingBar = dialogView.findViewById(R.id.review_ratingbar);
        final EditText etReview = dialogView.findViewById(R.id.et_review_text);
        productName.setText(product.getName());

        // Cancel keeps AlertDialog's default of closing on click; the positive button's null
        // listener is replaced after show.
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.review_product_title))
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.review_cancel), null)
                .setPositiveButton(getString(R.string.review_submit), null)
                .create();
        dialog.show();
        // Set after show, so an empty text keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the emptiness check trims: "   " sets the field error, while " good " is
                // sent with its spaces.
                String review = etReview.getText().toString();
                if (review.trim().length() == 0) {
                    etReview.setError("Please write your review");
                } else {
                    dialog.dismiss();
                    // The rating is cast from float, which truncates: 3.5 stars are sent as 3.
                    sendReview(product.getId(), (int) ratingBar.getRating(), review);
                }
            }
        });
    }

    private void sendReview(Integer productId, int rating, String review) {
        pd.show();
        ApiClient.getPostServices().addReviewProduct(token, new ReviewAddRequest(productId, rating, review)).enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    // On success the toast shows the server's own message.
                    method.showToastMessage(response.body().getMsg(), 1, mContext);
                } else {
                    method.showToastMessage("Failed to send! Please wait and try again", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                pd.dismiss();
                // On a network failure the toast shows the throwable's localized message.
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the dialog fill the screen, for the same reason as in the other dialogs.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
