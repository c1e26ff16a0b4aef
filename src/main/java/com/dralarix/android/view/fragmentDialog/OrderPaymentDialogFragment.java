/*
 * Shows a full-screen checkout payment dialog that reads the order already staged in
 * Common.selectCheckOutData, shows its shipping contact and total, and lets the user choose cash
 * on delivery or the SSLCommerz gateway. Each radio tap records the chosen method title and
 * rebuilds the CheckOutSubmitRequest, so a tap has to come before the confirm button. Confirming
 * posts that request with the saved user token through Retrofit. On the cash path a good reply
 * goes straight to HomeActivity with the server message. On the gateway path a good reply opens an
 * SSLCommerz payment, and this class, as the gateway listener, reports the transaction result to
 * the server before going home.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CheckOutSubmitRequest;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.Notify_paymentRequest;
import com.dralarix.android.view.activitis.HomeActivity;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCProductInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCShipmentInfoInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPaymentDialogFragment extends DialogFragment implements View.OnClickListener, SSLCTransactionResponseListener {

    public static String TAG = "ReferFragment";
    /**
     * Set in onAttach and used for the progress dialog, preferences, toasts and intents, so
     * onCreateView relies on attach having run first.
     */
    public Context mContext;
    private Method method = new Method();
    private View view;
    private Toolbar toolbar;
    /**
     * Holds the visible text of the chosen payment row; onClick compares it with string resources,
     * so the layout titles must read exactly like those resources or no request is sent.
     */
    private String paymentMethodTitle;

    //UI Components
    private TextView tv_name, tv_full_address, tv_phone_number, tv_email;
    private Button btnConfirm;
    private RadioButton radio_cashon_btn, radio_ssl_btn;
    private TextView txt_price, total_price, tv_ssLgatwayTitle, tv_cashongatwayTitle;

    /**
     * Null until the user taps a payment option, then replaced on each tap.
     */
    private CheckOutSubmitRequest request;
    /**
     * Read from the "userData" preferences under "user_token"; if the key is absent it is null and
     * still passed to the checkout call.
     */
    private String token;

    /**
     * Non-cancelable, so it only goes away when one of the network or gateway callbacks calls
     * dismiss; on the gateway path it stays up until the payment result arrives.
     */
    private ProgressDialog pd;

    //SSL Commers
    private String SSLTransID;
    //SslCommerzInitialization
    SSLCommerzInitialization sslCommerzInitialization;
    /**
     * These gateway builders are created fresh in payWithSSLCommerz for each payment attempt.
     */
    SSLCCustomerInfoInitializer customerInfoInitializer;
    SSLCShipmentInfoInitializer shipmentInfoInitializer;
    SSLCProductInitializer productInitializer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    //Create back press for full screen dialog fragment
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with the fragment's theme, overridden so the hardware back key dismisses
        // the dialog.
        return new Dialog(getActivity(),getTheme()) {
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate so the full-screen style is in place before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NORMAL,R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        view = inflater.inflate(R.layout.fragment_payment_order_dialog, container, false);

        pd = new ProgressDialog(mContext);
        pd.setMessage("Please Wait....");
        pd.setCancelable(false);

        // Missing key gives null rather than an empty string.
        token = mContext.getSharedPreferences("userData",Context.MODE_PRIVATE).getString("user_token",null);

        //Initialize all UI
        init(view);

        //Set Data from class
        setCommonClassData();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The two options are toggled by hand: checking one and clearing the other keeps a single
        // choice, which the confirm check depends on.
        radio_cashon_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_cashon_btn.setChecked(true);
                radio_ssl_btn.setChecked(false);
                paymentMethodTitle = tv_cashongatwayTitle.getText().toString().trim();

                // Cash on delivery has no gateway transaction, so the fixed text "nothing" is sent
                // as the transaction id.
                SetCheckOutSubmitData("nothing");
            }
        });

        radio_ssl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_ssl_btn.setChecked(true);
                radio_cashon_btn.setChecked(false);
                paymentMethodTitle = tv_ssLgatwayTitle.getText().toString().trim();

                // A new id is made from the current time in milliseconds on every tap, and the
                // same field is later passed to the gateway, so the id sent to the server matches
                // the one paid against as long as no tap happens after confirming.
                SSLTransID = "SSLCZ_TXN_" + System.currentTimeMillis();

                SetCheckOutSubmitData(SSLTransID);
            }
        });
    }

    //Set CheckOutSubmitData
    private void SetCheckOutSubmitData(String getTxtid) {

        // Copies the staged checkout fields into a new request each time, so any later change to
        // Common.selectCheckOutData is picked up on the next radio tap.
        request = new CheckOutSubmitRequest();
        request.setTotalQty(Common.selectCheckOutData.getTotalQty());
        request.setTotal(Common.selectCheckOutData.getTotal());
        request.setMethod(paymentMethodTitle);
        request.setShipping(Common.selectCheckOutData.getShipping());
        // A pickup location is only sent for the "pickup" shipping type, otherwise an empty
        // string; getShipping must not be null here.
        if(Common.selectCheckOutData.getShipping().equals("pickup")){
            request.setPickup_location(Common.selectCheckOutData.getPickup_location());
        }else{
            request.setPickup_location("");
        }
        request.setEmail(Common.selectCheckOutData.getEmail());
        request.setName(Common.selectCheckOutData.getName());
        request.setShipping_cost(Common.selectCheckOutData.getShipping_cost());
        request.setShipping_title(Common.selectCheckOutData.getShipping_title());
        request.setPacking_cost(Common.selectCheckOutData.getPacking_cost());
        request.setPacking_title(Common.selectCheckOutData.getPacking_title());
        // Tax is always sent as "0".
        request.setTax("0");
        request.setPhone(Common.selectCheckOutData.getPhone());
        request.setAddress(Common.selectCheckOutData.getAddress());
        request.setState(Common.selectCheckOutData.getState());
        request.setShipping_state(Common.selectCheckOutData.getShipping_state());
        request.setCustomer_country(Common.selectCheckOutData.getCustomer_country());
        request.setCity(Common.selectCheckOutData.getCity());
        request.setZip(Common.selectCheckOutData.getZip());
        request.setShipping_email(Common.selectCheckOutData.getShipping_email());
        request.setShipping_name(Common.selectCheckOutData.getShipping_name());
        request.setShipping_phone(Common.selectCheckOutData.getShipping_phone());
        request.setShipping_address(Common.selectCheckOutData.getShipping_address());
        request.setShipping_country(Common.selectCheckOutData.getShipping_country());
        request.setShipping_city(Common.selectCheckOutData.getShipping_city());
        request.setShipping_zip(Common.selectCheckOutData.getShipping_zip());
        request.setOrder_notes(Common.selectCheckOutData.getOrder_notes());
        // Coupon values come from the global coupon flags; with no coupon, code and discount go as
        // empty strings.
        if(Common.CHECK_COUPON_USE){
            request.setCoupon_code(Common.COUPON_CODE);
            request.setCoupon_discount(String.valueOf(Common.COUPON_DISCOUNT));
        }else{
            request.setCoupon_code("");
            request.setCoupon_discount("");
        }
        request.setDp(Common.selectCheckOutData.getDp());
        request.setVendor_shipping_id(Common.selectCheckOutData.getVendor_shipping_id());
        request.setVendor_packing_id(Common.selectCheckOutData.getVendor_packing_id());
        // Affiliate is always sent empty.
        request.setAffilate("");

        // The coupon id follows the same flag, e.g. COUPON_ID 7 becomes "7", otherwise "".
        if(Common.CHECK_COUPON_USE){
            request.setCoupon_id(String.valueOf(Common.COUPON_ID));
        }else{
            request.setCoupon_id("");
        }

        request.setTxnid(getTxtid);
    }

    private void init(View view) {
        //TextView
        tv_name = view.findViewById(R.id.tv_full_name);
        tv_full_address = view.findViewById(R.id.tv_full_address);
        tv_phone_number = view.findViewById(R.id.tv_phone_number);
        tv_email = view.findViewById(R.id.tv_email);
        txt_price = view.findViewById(R.id.tv_total_mrp_tk);
        total_price = view.findViewById(R.id.tv_total_tk);
        tv_ssLgatwayTitle = view.findViewById(R.id.tv_ssLgatwayTitle);
        tv_cashongatwayTitle = view.findViewById(R.id.tv_cashongatwayTitle);

        //RadioButton
        radio_cashon_btn = view.findViewById(R.id.radio_cashon_btn);
        radio_ssl_btn = view.findViewById(R.id.radio_ssl_btn);

        //Button
        btnConfirm = view.findViewById(R.id.tv_continue);
        // The confirm button is routed to this fragment's onClick, which switches on the view id.
        btnConfirm.setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar's back arrow dismisses the dialog just like the back key.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.payment));

        //Set ToolBar Icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    //Set Class Data in UI
    private void setCommonClassData(){
        // The summary shows the shipping contact, not the billing name and email that are also
        // sent.
        tv_name.setText(Common.selectCheckOutData.getShipping_name());
        tv_full_address.setText(Common.selectCheckOutData.getShipping_address());
        tv_phone_number.setText(Common.selectCheckOutData.getShipping_phone());
        tv_email.setText(Common.selectCheckOutData.getShipping_email());
        // Both price fields show the same total string unchanged.
        total_price.setText(Common.selectCheckOutData.getTotal());
        txt_price.setText(Common.selectCheckOutData.getTotal());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the full screen; a dialog otherwise wraps its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue:
                // With neither option checked there is no request or title yet, so only a toast is
                // shown.
                if (!radio_cashon_btn.isChecked() && !radio_ssl_btn.isChecked()) {
                    method.showToastMessage("Please Select your payment method",3, mContext);
                }else{
                    // On the gateway path the order is saved on the server first; the payment
                    // screen opens only after a successful reply.
                    if(paymentMethodTitle.equals(getString(R.string.ssl_commmerz))){
                        //Show Progress
                        pd.show();

                        //Send CheckOutSubmit Data in server
                        ApiClient.getPostService().orderCheckOutSubmit(request,token).enqueue(new Callback<MsgResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<MsgResponse> call, @NonNull Response<MsgResponse> response) {
                                if (response.isSuccessful()){
                                    MsgResponse responseMsg = response.body();

                                    // The total is parsed from its text, e.g. "1250.50" gives
                                    // 1250.5; a non-numeric total throws NumberFormatException
                                    // here.
                                    payWithSSLCommerz(Double.parseDouble(Common.selectCheckOutData.getTotal()));
                                }else{
                                    // Any HTTP error or failed call dismisses the progress dialog
                                    // and returns home with an error toast, so no payment is
                                    // attempted.
                                    pd.dismiss();
                                    goToHomePage();
                                    method.showToastMessage("Please try again...Connection Error",3, mContext);
                                }

                            }
                            @Override
                            public void onFailure(@NonNull Call<MsgResponse> call, @NonNull Throwable t) {
                                pd.dismiss();
                                goToHomePage();
                                method.showToastMessage("Please try again...Connection Error.",3, mContext);
                            }
                        });
                    }

                    // A separate check rather than an else, so if the title matches neither
                    // resource no request is sent at all.
                    if(paymentMethodTitle.equals(getString(R.string.cash_on_delivery))){
                        //Show Progress
                        pd.show();

                        //Send CheckOutSubmit Data in server
                        ApiClient.getPostService().orderCheckOutSubmit(request,token).enqueue(new Callback<MsgResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<MsgResponse> call, @NonNull Response<MsgResponse> response) {
                                if (response.isSuccessful()){
                                    MsgResponse responseMsg = response.body();
                                    // On success the server message is shown in the toast after
                                    // returning home.
                                    pd.dismiss();
                                    goToHomePage();
                                    method.showToastMessage("Success: "+responseMsg.getMsg(),1, mContext);
                                }else{
                                    pd.dismiss();
                                    goToHomePage();
                                    method.showToastMessage("Please try again...Connection Error",3, mContext);
                                }

                            }
                            @Override
                            public void onFailure(@NonNull Call<MsgResponse> call, @NonNull Throwable t) {
                                pd.dismiss();
                                goToHomePage();
                                method.showToastMessage("Please try again...Connection Error.",3, mContext);
                            }
                        });
                    }
                }
                break;
        }
    }

    private void payWithSSLCommerz(double totalAmount) {

        // Amount is charged in BDT and tied to the transaction id made by the last gateway radio
        // tap.
        sslCommerzInitialization =  new SSLCommerzInitialization ("YOUR_STORE_ID", "YOUR_STORE_PASSWORD", totalAmount, "BDT", SSLTransID ,"yourProductType", "LIVE");
        customerInfoInitializer = new SSLCCustomerInfoInitializer(Common.selectCheckOutData.getName(),
                Common.selectCheckOutData.getEmail(), Common.selectCheckOutData.getAddress(), Common.selectCheckOutData.getCity(), Common.selectCheckOutData.getZip(),
                Common.selectCheckOutData.getCustomer_country(), Common.selectCheckOutData.getPhone ());
        // Product data here is fixed and does not come from the order.
        productInitializer = new
                SSLCProductInitializer("food", "food",
                new SSLCProductInitializer.ProductProfile.TravelVertical("Travel", "10", "A", "12", "Dhk-S"));

        // Shipment details reuse the order's shipping name, address, city, zip and country.
        shipmentInfoInitializer = new SSLCShipmentInfoInitializer("Courier", 2,
                new SSLCShipmentInfoInitializer.ShipmentDetails(Common.selectCheckOutData.getShipping_name(), Common.selectCheckOutData.getShipping_address(), Common.selectCheckOutData.getShipping_city(), Common.selectCheckOutData.getShipping_zip(), Common.selectCheckOutData.getShipping_country()));

        // buildApiCall registers this fragment as the listener, so the gateway reports back
        // through transactionSuccess, transactionFail or merchantValidationError.
        IntegrateSSLCommerz
                .getInstance(mContext)
                .addSSLCommerzInitialization(sslCommerzInitialization)
                .addCustomerInfoInitializer(customerInfoInitializer)
                .addProductInitializer(productInitializer)
                .buildApiCall(this);
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel) {
        // Only an "DONE" API connection is reported to the server; any other value just returns
        // home without a message.
        if(sslcTransactionInfoModel.getAPIConnect().equals("DONE")){
            Notify_paymentRequest nRequest = new Notify_paymentRequest();

            // The server is told the gateway's own transaction id and status; this call sends no
            // user token.
            nRequest.setTran_id(sslcTransactionInfoModel.getTranId());
            nRequest.setStatus(sslcTransactionInfoModel.getStatus());

            ApiClient.getPostService().orderNotify_payment(nRequest).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(@NonNull Call<MsgResponse> call, @NonNull Response<MsgResponse> response) {
                    if (response.isSuccessful()){
                        MsgResponse responseMsg = response.body();
                        // Every outcome of the notify call dismisses the progress dialog and
                        // returns home, with the server message on success.
                        pd.dismiss();
                        goToHomePage();
                        method.showToastMessage("Success: "+responseMsg.getMsg(),1,mContext);
                    }else{
                        pd.dismiss();
                        goToHomePage();
                        method.showToastMessage("Please try again...Connection Error",3, mContext);
                    }
                }
                @Override
                public void onFailure(@NonNull Call<MsgResponse> call, @NonNull Throwable t) {
                    pd.dismiss();
                    goToHomePage();
                    method.showToastMessage("Connection Error.",3, mContext);
                }
            });
        }else{
            goToHomePage();
            pd.dismiss();
        }
    }

    @Override
    public void transactionFail(String s) {
        // The gateway's failure text is shown after returning home.
        goToHomePage();
        method.showToastMessage("Fail: "+s,1,mContext);
        pd.dismiss();
    }

    @Override
    public void merchantValidationError(String s) {
        // The gateway's validation message is shown as is before returning home.
        method.showToastMessage(s, 3, mContext);
        goToHomePage();
        pd.dismiss();
    }

    private void goToHomePage() {
        // Starts a new HomeActivity from the stored context; the dialog itself is not dismissed
        // here.
        Intent it = new Intent(mContext, HomeActivity.class);
        startActivity(it);
    }
}
