/*
 * Shows the user's conversation list and lets them start a new message to a vendor, using
 * asynchronous Retrofit calls that fill fields of the fragment. onViewCreated reads the stored
 * token, requests the conversation list and creates the adapter that the response later attaches
 * to the RecyclerView. Tapping a row stores its id in Common.CONVERSATION_ID and opens a dialog
 * fragment. The new-message button builds an AlertDialog and, while it is open, fetches the user's
 * name and the vendor list; Send reads the fields name and clickItemEmail that those callbacks
 * set. Back press goes to HomeActivity.
 */
package com.dralarix.android.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.ConversationListAdapter;
import com.dralarix.android.adapter.VendorNameAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Conv;
import com.dralarix.android.model.DashboardResponse;
import com.dralarix.android.model.MessageList;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.SendMessageRequest;
import com.dralarix.android.model.Vendor;
import com.dralarix.android.model.VendorList;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.fragmentDialog.MessageViewFragmentDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesFragment extends Fragment implements View.OnClickListener, ConversationListAdapter.ItemClickListener {

    /**
     * Set in onAttach and used for preferences, toasts and Glide; init also casts it to
     * AppCompatActivity, so the host activity must be one.
     */
    private Context mContext;
    private Toolbar toolbar;
    private Button newMessage;
    private AlertDialog.Builder dialog;
    private Spinner spinner;
    private EditText et_subject, et_message;
    /**
     * Both are replaced on every successful vendor fetch, one set per dialog opened.
     */
    private ArrayList<Vendor> vendors;
    private VendorNameAdapter adapter;

    private RecyclerView conversationRecycler;
    private ConversationListAdapter conAdapter;

    /**
     * Comes from the "userData" preferences under "user_token" and is null when that key is
     * absent; it is passed unchanged to every API call here.
     */
    private String token;
    /**
     * onItemClick indexes this list by adapter position, so it must be the same list handed to
     * conAdapter.setData.
     */
    private List<Conv> convList;
    private Method method = new Method();

    /**
     * Both are written from callbacks and read when Send is pressed: name keeps the last
     * successful dashboard value, which is null until one arrives, and clickItemEmail follows the
     * spinner selection.
     */
    private String name, clickItemEmail;
    private ImageView loading;
    private RelativeLayout wirtemsg_layout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);

        // The token must be read here, not only in onResume, because
        // showConversationList uses it before onResume runs.
        SharedPreferences pre = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = pre.getString("user_token", null);

        newMessage.setOnClickListener(this);

        //Conversations list
        showConversationList(token);
        // The adapter is created after the request is enqueued, but Retrofit on Android runs
        // callbacks on the main thread after onViewCreated returns, so onResponse finds it set.
        conAdapter = new ConversationListAdapter(mContext);
        conAdapter.setClickListener(this);

        // Registered with the fragment as lifecycle owner, so it only intercepts back while this
        // fragment's view is active.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Common.FRCONTROL is set before starting HomeActivity, and the current activity
                // is finished so it does not stay behind it on the back stack.
                Common.FRCONTROL = "home";
                startActivity(new Intent(mContext, HomeActivity.class));
                getActivity().finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    private void showConversationList(String token) {
        Call<MessageList> conversationList = ApiClient.getPostService().getVendorConversationList(token);
        conversationList.enqueue(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                // On success the loading image is hidden, and the layout manager and adapter are
                // attached only now, once data exists.
                if (response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    conversationRecycler.setVisibility(View.VISIBLE);
                    MessageList list = response.body();
                    convList = list.getConvs();
                    conAdapter.setData(convList);
                    conversationRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    conversationRecycler.setAdapter(conAdapter);
                } else {
                    loading.setVisibility(View.GONE);
                    method.showToastMessage(Common.FAILED_MSG, 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {
                // Network or conversion errors also hide the loading image and show the
                // throwable's message.
                loading.setVisibility(View.GONE);
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    private void init(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        newMessage = toolbar.findViewById(R.id.btn_new_message);

        conversationRecycler = view.findViewById(R.id.recycler_message);

        loading = view.findViewById(R.id.loading);
        // The same drawable is used as placeholder and as the loaded image, so the ImageView shows
        // it immediately.
        Glide.with(mContext)
                .load(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .into(loading);
        wirtemsg_layout = view.findViewById(R.id.message_layout);

        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);

    }

    @Override
    public void onClick(View v) {

        // Only the new-message button has this listener, so only that id is handled.
        switch (v.getId()) {
            case R.id.btn_new_message:
                newMessageDialog();
                break;
        }
    }

    private void newMessageDialog() {
        dialog = new AlertDialog.Builder(mContext);
        // Back and outside taps do not close the dialog; only the Send and Cancel buttons do.
        dialog.setCancelable(false);
        dialog.setTitle("Send New Message");

        // Inflated with a null parent because the AlertDialog supplies its own container.
        View mView = getLayoutInflater().inflate(R.layout.row_message_dialog, null);
        dialog.setView(mView);

        initRowVendor(mView);
        // Each dialog starts with no vendor chosen, whatever an earlier dialog chose.
        clickItemEmail = null;

        // Both requests are asynchronous and the dialog is shown before they return, so the
        // spinner stays empty until the vendor response arrives.
        getuserName(token);

        setSpinnerData(spinner);

        dialog.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String sub = et_subject.getText().toString().trim();
                String msg = et_message.getText().toString().trim();

                // Rejects an empty subject or message, and the placeholder vendor, whose email is
                // null. The dialog still closes afterwards, since AlertDialog buttons dismiss it
                // by default.
                if (clickItemEmail == null || TextUtils.isEmpty(sub) || TextUtils.isEmpty(msg)) {
                    method.showToastMessage("Fill all Data first", 2, mContext);
                } else {
                    sendNewMessage(token, name, clickItemEmail, sub, msg);
                    // Runs right after the send is enqueued, before any server reply, and convList
                    // is not fetched again, so it only redraws the current data.
                    conAdapter.notifyDataSetChanged();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialog.create();
        dialog.show();

    }

    private void getuserName(String token) {
        Call<DashboardResponse> call = ApiClient.getPostServices().getDashboard(token);
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if (response.isSuccessful()) {
                    DashboardResponse dashboard = response.body();
                    // Only the user's name is kept from the dashboard response; it fills the name
                    // field of later send requests.
                    name = dashboard.getUser().getName();

                } else {
                    method.showToastMessage(Common.FAILED_MSG, 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });

    }

    private void sendNewMessage(String token, String userName, String email, String subject,
                                String message) {

        // name may be null here when the dashboard call has not succeeded yet; it is passed
        // unchanged.
        SendMessageRequest request = new SendMessageRequest();
        request.setName(userName);
        request.setEmail(email);
        request.setSubject(subject);
        request.setMessage(message);

        Call<MsgResponse> call = ApiClient.getPostServices().sendMessage(token, request);
        call.enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                if (response.isSuccessful()) {
                    MsgResponse msgResponse = response.body();
                    // The success toast shows the server's own message text.
                    method.showToastMessage(msgResponse.getMsg(), 1, mContext);
                } else {
                    method.showToastMessage(Common.FAILED_MSG, 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });

    }

    private void initRowVendor(View mView) {
        spinner = mView.findViewById(R.id.sp_vendor);
        et_subject = mView.findViewById(R.id.et_subject);
        et_message = mView.findViewById(R.id.et_message);
    }

    private void setSpinnerData(Spinner spinner) {

        Call<VendorList> allVendor = ApiClient.getPostServices().getAllVendor();
        allVendor.enqueue(new Callback<VendorList>() {
            @Override
            public void onResponse(Call<VendorList> call, Response<VendorList> response) {
                if (response.isSuccessful()) {
                    VendorList list = response.body();

                    // If the server returns three vendors, this list is given to the adapter and,
                    // after the insert below, holds four entries with the placeholder at index 0.
                    vendors = list.getVendors();

                    adapter = new VendorNameAdapter(mContext, vendors);
                    spinner.setAdapter(adapter);

                    // The placeholder's null email is what makes the Send check reject a dialog
                    // where no real shop was picked.
                    Vendor defaultVendor = new Vendor();
                    defaultVendor.setEmail(null);
                    defaultVendor.setShopNumber(null);
                    defaultVendor.setShopName("Select Shop Name");

                    vendors.add(0, defaultVendor);

                    // The listener is attached only after a successful fetch, so until then
                    // clickItemEmail stays null from the reset in newMessageDialog.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Vendor click = (Vendor) adapterView.getItemAtPosition(i);
                            // Picking the placeholder sets this back to null, which blocks Send
                            // again.
                            clickItemEmail = click.getEmail();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            //do nothing
                        }
                    });

                } else {
                    method.showToastMessage(Common.FAILED_MSG, 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<VendorList> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // The chosen id is shared through the static Common field rather than dialog arguments, so
        // it must be set before the dialog is shown.
        Common.CONVERSATION_ID = convList.get(position).getId();
        // show(transaction, tag) adds the dialog and commits the transaction itself.
        new MessageViewFragmentDialog().show(getFragmentManager().beginTransaction(), MessageViewFragmentDialog.TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading the token again here means a token changed while paused is used by later dialog
        // calls; the conversation list is not fetched again.
        SharedPreferences pre = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = pre.getString("user_token", null);
    }
}
