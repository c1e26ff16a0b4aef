/*
 * A full-screen dialog that shows one conversation and lets the user reply to it. After the view
 * is created it reads the saved token and requests the conversation for Common.CONVERSATION_ID.
 * The first conversation in the reply fills the adapter, and the received user's id drives a
 * second request that fills the header's name and picture. Sending a message posts the trimmed
 * text with the user id taken from the last loaded reply, then loads the whole conversation again.
 * The token and user_id fields are shared by these requests.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.MessageViewAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Conv;
import com.dralarix.android.model.Message;
import com.dralarix.android.model.MessageList;
import com.dralarix.android.model.MessageSendRequest;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.model.UserMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageViewFragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for preferences, Glide, the adapter and toasts, so every use
     * depends on onAttach having run first.
     */
    private Context mContext;
    private View view;
    public static String TAG ="MessageViewFragmentDialog";



    private RecyclerView messageviewRecycler;
    private MessageViewAdapter adapter;

    private Method method = new Method();
    private EditText et_message;
    private ImageView send_message;
    private CircleImageView profileimage;
    private TextView vendorname;
    private ImageView loading;



    private ImageView backbutton;

    /**
     * Read from the "userData" preferences in onViewCreated; it is null when nothing is stored. It
     * is passed to the conversation and send requests but not to the profile request.
     */
    private String token;
    private Integer user_id;




    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The anonymous Dialog replaces the default back handling with a plain dismiss of this
        // fragment's dialog.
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
        // The style is set in onCreate, which runs before onCreateDialog, so the full-screen theme
        // is in place when getTheme() is read there.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated with attachToRoot false because the DialogFragment puts the
        // returned view into its dialog itself.
        view = inflater.inflate(R.layout.fragment_dialog_message_view, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, since every line after it uses the views it looks up.
        init(view);
       SharedPreferences sharedPreferences = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("user_token",null);  // get user token
        // Only the layout manager is set here; the adapter is attached once the first reply has
        // filled it.
        messageviewRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageViewAdapter(mContext);

        getMessageData();
        send_message.setOnClickListener(this);
        backbutton.setOnClickListener(this);
    }


    /**
     * Every outcome (success, error status or network failure) hides the loading image, so the
     * spinner never stays on screen after a reply.
     */
    private void getMessageData() {
        ApiClient.getPostService().getsingleConversation(token, Common.CONVERSATION_ID).enqueue(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                if (response.isSuccessful()){
                    loading.setVisibility(View.GONE);
                    MessageList messageList = response.body();

                    UserMessage userMessage = messageList.getUser();
                    List<Conv> convList = messageList.getConvs();

                    // Only the first conversation in the list is shown; its messages, the current
                    // user's id and its sent and received users all go to the adapter together.
                    List<Message> lastConversation = convList.get(0).getMessages();
                    adapter.setData(lastConversation,userMessage.getId(),convList.get(0).getSentUser(),convList.get(0).getRecievedUser());
                    // user_id stays null until this response arrives, and no message is sent
                    // before then.
                    user_id = userMessage.getId();
                    // The header shows the received user of that first conversation, loaded by a
                    // separate request.
                    setNameAndData(convList.get(0).getRecievedUser(),profileimage,vendorname);


                    // This also runs on each reload after a send, so the same adapter is attached
                    // again with the new data.
                    messageviewRecycler.setAdapter(adapter);


                }else {
                    loading.setVisibility(View.GONE);
                    method.showToastMessage(Common.FAILED_MSG, 2,mContext);
                }
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage(t.getLocalizedMessage(), 3,mContext);
            }
        });
    }

    private void init(View view) {
        messageviewRecycler = view.findViewById(R.id.message_view_recycler);
        et_message= view.findViewById(R.id.ed_message);
        send_message = view.findViewById(R.id.img_message_send);
        loading = view.findViewById(R.id.loading);
        vendorname = view.findViewById(R.id.txt_profile_name);
        backbutton = view.findViewById(R.id.img_backbutton);
        profileimage = view.findViewById(R.id.img_profile_image);

        // The loading GIF is both the image and the placeholder, so something shows while Glide
        // decodes it.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment is not shown as a dialog, so the window is
        // only resized when one exists.
        Dialog dialog = getDialog();
        if ( dialog != null )
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    }


    /**
     * On success it shows the server's message and reloads the conversation. notifyDataSetChanged
     * runs before that reload returns, so the new message appears once getMessageData's callback
     * sets the data again.
     */
    public void sendMessage(Integer conversationId,String message,Integer userId){
        MessageSendRequest request = new MessageSendRequest();
        request.setConversation_id(conversationId);
        request.setMessage(message);
        request.setSent_user(userId);

        ApiClient.getPostService().postMessage(token,request).enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                if (response.isSuccessful()){
                    MsgResponse msgResponse = response.body();
                    method.showToastMessage(msgResponse.getMsg(), 1,mContext);
                    getMessageData();
                    adapter.notifyDataSetChanged();
                }else {
                    method.showToastMessage(Common.FAILED_MSG, 2,mContext);
                }
            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3,mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_message_send){
            // The text is trimmed. An empty result, or a text sent before the conversation (and
            // with it the user's id) has loaded, is not sent.
            String msg = et_message.getText().toString().trim();
            if (msg.isEmpty() || user_id == null) return;
            sendMessage(Common.CONVERSATION_ID, msg,user_id);
            // The field is cleared as soon as the request is queued, without waiting for its
            // result.
            et_message.setText(null);
        }

        if (v.getId() == R.id.img_backbutton){
            getDialog().dismiss();
        }

    }
    /**
     * The profile request uses getPostServices with no token. A failed request, or an error
     * status, leaves the header as it was.
     */
    private void setNameAndData(String UserId, CircleImageView profileImage, TextView vendorName) {

        ApiClient.getPostServices().getUserData(UserId).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (response.isSuccessful()){
                    UserInfoResponse userInfoResponse = response.body();

                    Glide.with(mContext).load(userInfoResponse.getUser_image()).placeholder(R.drawable.default_profile_image).into(profileImage);
                    vendorName.setText(userInfoResponse.getUser().getName());
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
            }
        });
    }
}
