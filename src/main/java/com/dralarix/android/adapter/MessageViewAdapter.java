/*
 * Shows a chat as message rows. Messages from the sender given to setData use the user layout, and
 * all others use the admin layout, with one holder class for both. Each bind sets the message text
 * at once, then fills the sender's picture and name from an asynchronous user data request,
 * guarded by a tag on the name view. setData stores the list and ids without notifying, so a
 * redraw must follow it. Row taps go to an optional ItemClickListener.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.model.Message;
import com.dralarix.android.model.UserInfoResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageViewAdapter extends RecyclerView.Adapter<MessageViewAdapter.MessageViewHolder> {

    private List<Message> messageList;
    private Context mContext;
    private MessageViewAdapter.ItemClickListener mClickListener;
    private Integer current;
    /**
     * sender is compared with each message's sent user in getItemViewType to choose the side.
     */
    private String sender, receiver;

    /**
     * LEFT is returned for any message whose sent user differs from sender; onCreateViewHolder
     * picks the layout from these values.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    public MessageViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Nothing is notified here, so the list must be redrawn, for example with
     * notifyDataSetChanged, for the new data to show.
     */
    public void setData(List<Message> messageList, Integer current, String sender, String receiver) {
        this.messageList = messageList;
        this.current = current;
        this.sender = sender;
        this.receiver = receiver;
    }

    @NonNull
    @Override
    public MessageViewAdapter.MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts must contain img_profile_image, profile_name and message, since
        // MessageViewHolder looks them up by the same ids.
        if (viewType == MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_message_user, parent, false);
            return new MessageViewAdapter.MessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_message_admin, parent, false);
            return new MessageViewAdapter.MessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewAdapter.MessageViewHolder holder, int position) {
        Message message = messageList.get(position);
        holder.message.setText(message.getMessage());
        // Each row, on either side, asks for the data of its message's sender, which means one
        // network request per bind.
        setNameAndData(message.getSentUser(), holder.profile_image,holder.profile_name);
    }

    private void setNameAndData(String userId, CircleImageView profile_image, TextView profile_name) {

        // The tag records which user this row now shows, so the callback can drop a reply that
        // arrives after the row was recycled for another sender.
        profile_name.setTag(userId);
        ApiClient.getPostServices().getUserData(userId).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Only successful replies for the sender the row still shows touch it. Failures
                // are ignored, leaving the placeholder image and the previous name.
                if (response.isSuccessful() && userId.equals(profile_name.getTag())) {
                    UserInfoResponse userInfoResponse = response.body();
                    // The picture comes from getUser_image on the response itself, while the name
                    // comes from the nested user object.
                    Glide.with(mContext)
                            .load(userInfoResponse.getUser_image())
                            .placeholder(R.drawable.default_profile_image)
                            .into(profile_image);
                    profile_name.setText(userInfoResponse.getUser().getName());
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable throwable) {
            }
        });
    }

    private void setNameAndData(String userId, CircleImageView profile_image) {

        ApiClient.getPostServices().getUserData(userId).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (response.isSuccessful()) {
                    UserInfoResponse userInfoResponse = response.body();
                    Glide.with(mContext)
                            .load(userInfoResponse.getUser_image())
                            .into(profile_image);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable throwable) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public void setClickListener(MessageViewAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the message's sent user, so a null sender makes every row LEFT. With
        // sender "7", a message sent by "7" goes RIGHT and one sent by "3" goes LEFT.
        if (messageList.get(position).getSentUser().equals(sender)) {
            return MSG_TYPE_RIGHT;
        } else {
            return MSG_TYPE_LEFT;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView profile_image;
        private TextView profile_name;
        private TextView message;

        public MessageViewHolder(View view) {
            super(view);
            profile_image = view.findViewById(R.id.img_profile_image);
            profile_name = view.findViewById(R.id.profile_name);
            message = view.findViewById(R.id.message);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setClickListener is called; the position can be
            // RecyclerView.NO_POSITION while the list is changing.
            if (mClickListener != null) {
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
