/*
 * Shows a full-screen dialog where the user enters an order id, sends it with a stored user token
 * to an order-track endpoint, and reveals tracking steps based on the first returned order's
 * title. onViewCreated binds the views through init, reads the token from the "userData"
 * preferences and wires the button. The button shows a blocking progress dialog, then calls
 * orderTrackingToUser, whose Retrofit callbacks dismiss that dialog and toggle the step layouts.
 * onCreate sets the full-screen style and onStart stretches the window to fill the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.OrderTrack;
import com.dralarix.android.model.OrderTrackResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTrackingDailogFragment extends DialogFragment {
    public static String TAG = "ReferFragment";
    private View view;

    /**
     * Set in onAttach and used for the progress dialog, the preferences lookup and toasts, so it
     * is null until the fragment is attached.
     */
    public Context mContext;
    private Method method = new Method();
    private Toolbar toolbar;
    private EditText inputOderID;
    private TextView btnOrderTrack, tv_not_found,tv_fllowthis;
    private RelativeLayout stateOrderPlaced, stateOrderTransit, stateOrderComplete;
    private ProgressDialog pd;
    /**
     * Read once per view creation and may be null if no "user_token" was saved; it is passed to
     * orderTrack unchanged.
     */
    private String token;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme returns the style set in onCreate, so the Dialog built here gets the
        // full-screen theme; back press simply dismisses this dialog.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateDialog, which reads the theme when building the Dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_order_tracking, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to run first because the listeners below use the fields it fills.
        init(view);

        pd = new ProgressDialog(mContext);
        token = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.order_tracking));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        btnOrderTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oderId = inputOderID.getText().toString();
                // Only a completely empty entry is rejected; text made only of spaces still goes
                // to the request.
                if (oderId.length() == 0) {
                    inputOderID.setError("Please enter your order");
                } else {
                    // Not cancelable, so it stays up until one of the request callbacks dismisses
                    // it.
                    pd.setCancelable(false);
                    pd.setMessage("Login Request....");
                    pd.show();
                    orderTrackingToUser(oderId);
                    // Clearing the field is safe to do immediately, since the id was already
                    // copied into oderId and passed to the asynchronous call.
                    inputOderID.setText(null);

                }
            }
        });
    }

    private void init(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        inputOderID = view.findViewById(R.id.et_order_tracking);
        btnOrderTrack = view.findViewById(R.id.tv_view_order);
        tv_not_found = view.findViewById(R.id.tv_not_found);
        tv_fllowthis = view.findViewById(R.id.tv_fllowthis);

        stateOrderPlaced = view.findViewById(R.id.layout_order_placed);
        stateOrderTransit = view.findViewById(R.id.layout_order_transit);
        stateOrderComplete = view.findViewById(R.id.layout_order_complete);
    }

    private void orderTrackingToUser(String orderinfoId) {

        // enqueue returns at once, and exactly one of onResponse or onFailure runs later; each
        // path through them dismisses pd.
        Call<OrderTrackResponse> call = ApiClient.getPostServices().orderTrack(token, orderinfoId);
        call.enqueue(new Callback<OrderTrackResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrderTrackResponse> call, @NonNull Response<OrderTrackResponse> response) {

                // The null check on the body comes before getOrders because && stops at the first
                // false term. An empty orders list falls through to the not-found branch.
                if (response.isSuccessful() && response.body() != null && !response.body().getOrders().isEmpty()) {
                    // Only the first order's title is read. For example, "Transit" shows the
                    // placed and transit steps and hides complete. A title matching none of the
                    // three leaves the step views and not-found text as an earlier query set them.
                    List<OrderTrack> orderTrackList = response.body().getOrders();

                    tv_fllowthis.setVisibility(View.VISIBLE);

                    // Each tracking state reveals its step and all earlier ones
                    if (orderTrackList.get(0).getTitle().equals("Pending")) {

                        stateOrderPlaced.setVisibility(View.VISIBLE);
                        stateOrderTransit.setVisibility(View.GONE);
                        stateOrderComplete.setVisibility(View.GONE);
                        tv_not_found.setVisibility(View.GONE);

                    } else if (orderTrackList.get(0).getTitle().equals("Transit")) {

                        stateOrderPlaced.setVisibility(View.VISIBLE);
                        stateOrderTransit.setVisibility(View.VISIBLE);
                        stateOrderComplete.setVisibility(View.GONE);
                        tv_not_found.setVisibility(View.GONE);

                    } else if (orderTrackList.get(0).getTitle().equals("Complete")) {

                        stateOrderPlaced.setVisibility(View.VISIBLE);
                        stateOrderTransit.setVisibility(View.VISIBLE);
                        stateOrderComplete.setVisibility(View.VISIBLE);
                        tv_not_found.setVisibility(View.GONE);

                    }
                    // Dismissed after the layouts change so the spinner covers the whole update.
                    pd.dismiss();
                } else {
                    // A non-2xx reply, or one with no tracking step, hides every step and shows the
                    // not-found text.
                    pd.dismiss();
                    stateOrderPlaced.setVisibility(View.GONE);
                    stateOrderTransit.setVisibility(View.GONE);
                    stateOrderComplete.setVisibility(View.GONE);
                    tv_fllowthis.setVisibility(View.VISIBLE);
                    tv_not_found.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(@NonNull Call<OrderTrackResponse> call, @NonNull Throwable t) {
                // A network or parsing failure leaves the step views untouched and only reports
                // the throwable's message.
                pd.dismiss();
                method.showToastMessage("Error: " + t.getMessage(), 3, mContext);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so the
        // layout change is skipped then.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Setting the window to match the parent in both directions makes the dialog fill the
            // screen.
            dialog.getWindow().setLayout(width, height);
        }
    }

}
