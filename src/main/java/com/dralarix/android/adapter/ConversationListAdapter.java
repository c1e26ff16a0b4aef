/*
 * Lists conversations, showing for each one the shop name and image of the other user, fetched per
 * row from the user data endpoint. setData must be called before the list is laid out, because
 * convList starts null and getItemCount reads it. Binding reads only the received user id. The
 * rest arrives later in a Retrofit callback that writes into that row's views. Row taps are passed
 * to an optional ItemClickListener with the adapter position.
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
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Conv;
import com.dralarix.android.model.User;
import com.dralarix.android.model.UserInfoResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ConversationListViewHolder> {

    private List<Conv> convList;
    private Context mContext;
    private ItemClickListener mClickListener;
    private Method method = new Method();


    public ConversationListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the passed list by reference and redraws every row; later edits to that list show only
     * after another notify.
     */
    public void setData(List<Conv> conversationList) {
        this.convList = conversationList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConversationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_conversation_list, parent, false);
        return new ConversationListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationListViewHolder holder, int position) {

        // Each bind starts a new request, so a row scrolled back into view fetches the same user
        // again.
        String receivedUserId = convList.get(position).getRecievedUser();
        getReceiverName(receivedUserId,holder.name,holder.imageView);
    }

    private void getReceiverName(String receivedUserId, TextView name, CircleImageView imageView) {

        // Asynchronous: Retrofit delivers the result later on the main thread, and it is written
        // into the views passed in here, unless the row has been bound to another user meanwhile.
        name.setTag(receivedUserId);
        ApiClient.getPostServices().getUserData(receivedUserId).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (!receivedUserId.equals(name.getTag())) return;
                if (response.isSuccessful()){
                    // Only the shop name and shop image are used; String.valueOf turns a null shop
                    // name into the text "null" instead of throwing.
                    User user = response.body().getUser();
                    name.setText(String.valueOf(user.getShopName()));
                    Glide.with(mContext)
                            .load(user.getShopImage())
                            .placeholder(R.drawable.default_profile_image)
                            .error(R.drawable.default_profile_image)
                            .into(imageView);
                }else {
                    // A non-2xx reply shows a fixed toast, while onFailure shows the exception's
                    // localized message, with 3 as the second argument instead of 2.
                    method.showToastMessage("Something went wrong please try again",2,mContext);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                // Runs on network or conversion errors and does no tag check, so the toast appears
                // even if the row now shows another user.
                method.showToastMessage(t.getLocalizedMessage(),3,mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return convList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ConversationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView name;
        private CircleImageView imageView;

        public ConversationListViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_conversation_name);
            imageView = view.findViewById(R.id.img_profile_image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until setClickListener is called; getAdapterPosition can return
            // RecyclerView.NO_POSITION while the data is changing, so listeners should check for
            // it.
            if (mClickListener != null) {
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
