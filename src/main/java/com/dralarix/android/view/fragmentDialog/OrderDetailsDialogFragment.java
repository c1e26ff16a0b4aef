/*
 * A full-screen dialog that shows the details of one order, chosen by the "orderID" argument.
 * onCreateView looks up the views, reads the saved token and starts a single request. When the
 * reply is successful, its callback fills the order number, the placed-on date, the status, the
 * customer, the payment fields and the product list, then shows the result layout. Every outcome
 * hides the loading image. The caller has to set an arguments bundle before the view is created.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.OrderedProductAdapter;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CartODetails;
import com.dralarix.android.model.OrderDetailsResponse;
import com.dralarix.android.model.RecentOrder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and used for preferences, Glide, colors, the adapter and toasts, so it must
     * be assigned before onCreateView runs.
     */
    public Context mContext;
    private View view;
    public static String TAG ="ReferFragment";


    private OrderedProductAdapter orderedProductAdapter;
    private RecyclerView recyclerView;

    private TextView orderStatus;
    private TextView orderDate;
    private TextView orderId;

    private Method method = new Method();
    private TextView userName;
    private TextView userAddress;
    private TextView userPhone;
    private TextView userEmail;
    private TextView shippingAddress;
    private TextView paymentStatus;
    private TextView paidAmount;
    private TextView paymentMethod;

    /**
     * Read from the "userData" preferences in onCreateView and sent with the order request; it is
     * null when nothing is stored.
     */
    private String token;
    private Toolbar toolbar;
    private ImageView loading;
    private RelativeLayout account_full_layout;



    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back presses dismiss this fragment's dialog rather than falling through to the default
        // dialog behaviour.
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
        // Setting the style in onCreate makes the full-screen theme available to getTheme() in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_order_details_dialog, parent, false);
        // The views have to be looked up before the request starts, because its callback writes
        // straight into them.
        init(view);
        Bundle bundle = this.getArguments();
        // If the bundle has no "orderID", the literal fallback string is what gets sent as the
        // order id.
        String orderIdArg = bundle.getString("orderID", "DEFAULT_VALUE");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("user_token",null);  // get user token


        getOrderDetailsData(orderIdArg);

        return view;
    }

    private void init(View view) {
        loading  = view.findViewById(R.id.loading);
        // The loading GIF stays visible until the order callback hides it, whichever way the
        // request ends.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);

        account_full_layout = view.findViewById(R.id.account_full_layout);
        orderId = view.findViewById(R.id.order_id);
        orderDate = view.findViewById(R.id.order_date);
        orderStatus = view.findViewById(R.id.tv_order_status);


        userName = view.findViewById(R.id.tv_full_name);
        userAddress = view.findViewById(R.id.tv_full_address);
        userPhone = view.findViewById(R.id.tv_phone_number);
        userEmail = view.findViewById(R.id.tv_email);
        shippingAddress = view.findViewById(R.id.tv_shipping_address);

        paymentStatus = view.findViewById(R.id.tv_payment_status);
        paidAmount = view.findViewById(R.id.tv_paid_amount);
        paymentMethod = view.findViewById(R.id.tv_payment_method);



        recyclerView = view.findViewById(R.id.ordered_product_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created empty here and attached to the list only after the order's cart
        // has arrived.
        orderedProductAdapter = new OrderedProductAdapter(mContext);


        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The navigation icon dismisses the dialog, just as the back button does.
        toolbar.setTitle(this.getString(R.string.my_order_details));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }



    /**
     * The parameter named orderId shadows the TextView field of the same name, so the callback
     * must reach the field through OrderDetailsDialogFragment.this.
     */
    private void getOrderDetailsData(String orderId) {
        ApiClient.getPostServices().getOrderDetails(token,orderId).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {

                if (response.isSuccessful()){
                    // The result layout is revealed only on a successful reply; an error keeps it
                    // in whatever state the layout file gives it.
                    account_full_layout.setVisibility(View.VISIBLE); // result set visible
                    OrderDetailsResponse detailsResponse = response.body();
                    RecentOrder orders = detailsResponse.getOrders();
                    OrderDetailsDialogFragment.this.orderId.setText("Order# " + orders.getOrderNumber());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.ENGLISH);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = null;
                    try {
                        // The server timestamp has its "T" separator replaced by a space and its
                        // trailing "Z" removed, so that a value shaped like
                        // yyyy-MM-ddTHH:mm:ss.SSSZ matches the pattern above and is read as UTC.
                        date = sdf.parse(orders.getCreatedAt().replace("T", " ").replace("Z", ""));
                        sdf.setTimeZone(TimeZone.getDefault());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long timeInMilliseconds = date.getTime();
                    // Android's DateFormat formats in the device's default time zone, so close to
                    // midnight the shown day can differ from the UTC day sent by the server.
                    String newDate =  DateFormat.format("dd MMM yyyy", new Date(timeInMilliseconds)).toString();
                    orderDate.setText("Placed on " + newDate);
                    // The comparisons are case-sensitive: "completed" gets a fixed hex color,
                    // "cancelled" gets the red resource, and any other status keeps the layout's
                    // color while still showing its raw text.
                    if (orders.getStatus().equals("completed")){
                        orderStatus.setTextColor(Color.parseColor("#008000"));
                    }else if (orders.getStatus().equals("cancelled")){
                        orderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                    }
                    orderStatus.setText(orders.getStatus());


                    userName.setText(orders.getCustomerName());
                    userAddress.setText(orders.getCustomerAddress());
                    userEmail.setText(orders.getCustomerEmail());
                    userPhone.setText(orders.getCustomerPhone());

                    // A "Pending" payment is shown as "Unpaid" in red and "Paid" in the primary
                    // color. Any other value leaves the text and color as the layout set them.
                    if (orders.getPaymentStatus().equals("Pending")){
                        paymentStatus.setText("Unpaid");
                        paymentStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                    }else if (orders.getPaymentStatus().equals("Paid")){
                        paymentStatus.setText("Paid");
                        paymentStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                    }
                    // The shown amount is the pay amount times the currency value, both parsed
                    // from strings. For example, "100" and "1.5" give 150.0.
                    double pay_amount = Double.parseDouble(orders.getPayAmount() ) * Double.parseDouble(orders.getCurrencyValue());
                    // The pattern "#" prints no decimals and rounds half-even, so 12.5 shows as
                    // "12" and 13.5 shows as "14".
                    final DecimalFormat df = new DecimalFormat("#");
                    paidAmount.setText( "৳ " +  df.format(pay_amount) );
                    paymentMethod.setText(orders.getMethod());
                    List<CartODetails> cartODetails = detailsResponse.getCart();
                    // The cart list is given to the adapter before the adapter is attached, so the
                    // first layout pass already has the rows.
                    orderedProductAdapter.setData(cartODetails);
                    recyclerView.setAdapter(orderedProductAdapter);
                    loading.setVisibility(View.GONE);
                } else {
                    loading.setVisibility(View.GONE);

                    // A failed status and a network failure both show the same fixed toast and
                    // leave the result layout untouched.
                    method.showToastMessage("Please Check your Inter Connection",3,mContext);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);

                method.showToastMessage("Please Check your Inter Connection",3,mContext);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() may be null when the fragment is not hosted as a dialog, so the window is
        // only stretched to full size when one exists.
        if ( dialog != null )
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    }
}
