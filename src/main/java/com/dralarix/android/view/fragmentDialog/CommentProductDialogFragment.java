/*
 * Shows a full-screen dialog that lists the comments of the product whose id is held in
 * Common.PRODUCT_id, and lets a logged-in user post, reply to, edit and delete comments and
 * replies through Retrofit calls. onViewCreated builds the shared progress dialog, finds the
 * views, creates the layout manager and adapter, and then calls getProductComment, whose callback
 * fills the list and the title count. Every successful write, whether from the fragment or from
 * either nested adapter, calls getProductComment again, so the whole list is always reloaded
 * rather than patched. The login token and user id come from the "userData" shared preferences.
 * CommentAdapter builds a CommentReplyAdapter for a row's replies when its reply count is tapped.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Comment;
import com.dralarix.android.model.CommentAddRequest;
import com.dralarix.android.model.CommentReply;
import com.dralarix.android.model.CommentResponse;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.User;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.utils.RatingTime;
import com.dralarix.android.view.activitis.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentProductDialogFragment extends DialogFragment implements View.OnClickListener {
    public static String TAG = "ReferFragment";
    /**
     * Set in onAttach and used afterwards by the fragment and both adapters for toasts,
     * preferences, inflating and alert dialogs, so no view work here may run before attachment.
     */
    public Context mContext;
    private ImageView bntSend;
    private EditText etComment;
    private View view;
    private String token;
    /**
     * One progress dialog shared with both nested adapters: they show it before an edit, reply or
     * delete request, and every callback branch of those requests dismisses it again.
     */
    private ProgressDialog pd;
    private CommentAdapter commentAdapter;
    private RecyclerView commentRecycler;
    private Toolbar toolbar;
    /**
     * Replaced wholesale by each successful load in getProductComment; after setData the adapter
     * holds this same list object.
     */
    List<Comment> commentList;
    private ImageView loading;
    private RelativeLayout full_layout;
    /**
     * Helper used for every toast in this file, including those raised by the nested adapters
     * through their own instances.
     */
    private Method method = new Method();
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout lay_swipe_refresh;
    /**
     * Keeps the host context before any view is built, because onViewCreated and the adapters
     * depend on mContext.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Returns a plain Dialog themed with the style set in onCreate; back press dismisses the
     * dialog directly through the fragment's getDialog().
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
            }
        };
    }

    /**
     * The style must be set here because DialogFragment reads it when onCreateDialog builds the
     * dialog, which happens after onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }


    /**
     * The inflated root is kept in the view field because setUpCommentRecylerView looks the
     * recycler up from it later, including on each swipe refresh; attachToRoot is false because
     * the fragment attaches the view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_comment_post_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not cancelable, so the user cannot dismiss it by tapping outside while an adapter
        // request is running; only the request callbacks close it.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setCancelable(false);
        commentList = new ArrayList<>();
        // The order matters: init and setUpCommentRecylerView must finish before
        // getProductComment, because its callback touches loading, full_layout, toolbar,
        // commentAdapter and commentRecycler.
        init(view);
        setUpCommentRecylerView();
        getProductComment();

        lay_swipe_refresh = view.findViewById(R.id.lay_swipe_refresh);
        lay_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh builds a fresh layout manager and an empty adapter, hides the content
                // and shows the loading image until the callback swaps them back and attaches the
                // new adapter with the reloaded list.
                setUpCommentRecylerView();
                full_layout.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                getProductComment();
                // Called right after the request is only queued, so the swipe spinner stops at
                // once and the loading image is what marks the request in progress.
                lay_swipe_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Prepares the list but does not attach the adapter; getProductComment's callback calls
     * setAdapter only after setData, so getItemCount never sees a list that was never set.
     */
    private void setUpCommentRecylerView() {

        commentRecycler = (RecyclerView) view.findViewById(R.id.comment_recycler);
        mLayoutManager = new LinearLayoutManager(mContext);
        // With reverse layout and stack-from-end, position 0 sits at the bottom and later
        // positions stack upward. For comments at positions 0, 1 and 2, position 2 is drawn at the
        // top and position 0 just above the input bar.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        commentRecycler.setLayoutManager(mLayoutManager);
        commentAdapter = new CommentAdapter(mContext);

    }

    /**
     * Finds the views that the loading callbacks switch between, starts the animated loading image
     * at 500 by 500 pixels through Glide, and wires the send button and the toolbar's back arrow.
     */
    private void init(View view) {
        loading = view.findViewById(R.id.loading);
        full_layout = view.findViewById(R.id.full_layout);
        Glide.with(mContext).load(R.drawable.loading).override(500,500).into(loading);


        bntSend = (ImageView) view.findViewById(R.id.btn_comment_send);
        etComment = (EditText) view.findViewById(R.id.et_comment_text);

        // The fragment is the click listener for the send button only, which is why onClick
        // handles a single view id.
        bntSend.setOnClickListener(this);
        toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // This count is shown until the first successful load replaces it with the real number of
        // comments.
        toolbar.setTitle("Comment (100)");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

    }

    /**
     * Fetches every comment of the current product by Common.PRODUCT_id. A successful status hides
     * the loading image, shows the content, writes the count into the title and hands the list to
     * the adapter. Other statuses only show a toast, and network failures also swap in the content
     * view. Both adapters call this after their writes.
     */
    public void getProductComment() {
        ApiClient.getPostServices().getCommentProduct(Common.PRODUCT_id).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                if (response.isSuccessful()) {
                    CommentResponse commentResponse = response.body();

                    loading.setVisibility(View.GONE);
                    full_layout.setVisibility(View.VISIBLE);

                    // The list from the response body becomes the fragment's list and, through
                    // setData, the adapter's data.
                    commentList = commentResponse.getComdata();
                    // An empty list updates the title, and the list shows no comment of an earlier
                    // load.
                    if (commentList.size()==0){
                        toolbar.setTitle("Comment (0)");
                        commentAdapter.setData(commentList);
                        commentRecycler.setAdapter(commentAdapter);
                    }
                    else {
                        // The title tracks the number of top-level comments only; replies are not
                        // counted. With seven comments it reads "Comment (7)".
                        toolbar.setTitle("Comment ("+commentList.size()+")");
                        commentAdapter.setData(commentList);
                        // Attaching the adapter again on every load makes the recycler lay out all
                        // rows anew, including on the first load, where this is the first
                        // attachment.
                        commentRecycler.setAdapter(commentAdapter);
                    }
                } else {
                    method.showToastMessage("Please Check your Inter Connection", 3, mContext);

                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                // On a transport failure the content view is still revealed, so the user can keep
                // typing even though no list was loaded.
                loading.setVisibility(View.GONE);
                full_layout.setVisibility(View.VISIBLE);
                method.showToastMessage("Please Check your Inter Connection", 3, mContext);
            }
        });
    }


    /**
     * Stretches the dialog window to fill the screen in both directions once it is showing;
     * getDialog() is null when the fragment is not shown as a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Handles the send button. Trimmed empty text only raises a toast. Otherwise the token is read
     * from the "userData" preferences: with a token the comment is posted, and without one the
     * user is sent to LoginActivity and the typed text stays in the field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_send:
                String comment = etComment.getText().toString().trim();
                if (comment.length() == 0) {
                    method.showToastMessage("Please write something..",0, mContext);

                } else {
                    SharedPreferences sp = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
                    token = sp.getString("user_token", null);
                    if (token != null) {//if user login
                        // The input is cleared before the request is sent, and the text survives
                        // only inside the request, so a failed post does not put it back in the
                        // field.
                        etComment.setText("");
                        CommentAddRequest request = new CommentAddRequest();
                        request.setProduct_id(String.valueOf(Common.PRODUCT_id));
                        request.setText(comment);

                        // Hides the soft keyboard from a short delayed task posted on the send
                        // button, so it runs on the main thread after this click handler has
                        // returned.
                        bntSend.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                            }
                        }, 5);

                        addCommentInProduct(request, token);


                    } else {
                        method.showToastMessage("Please login first", 0, mContext);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * Posts a new top-level comment with the user's token. On a successful status it reloads the
     * whole list and shows the server's message; error statuses and transport failures only show a
     * toast. The shared progress dialog is not used for this call.
     */
    private void addCommentInProduct(CommentAddRequest request, String token) {
        ApiClient.getPostServices().addCommentProduct(request, token).enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                if (response.isSuccessful()) {
                    MsgResponse msgResponse = response.body();
                    getProductComment();
                    method.showToastMessage(msgResponse.getMsg(), 1, mContext);

                } else {
                    method.showToastMessage("Please try again", 2, mContext);

                }
            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                method.showToastMessage("Connection Error...", 3, mContext);

            }
        });
    }

    /**
     * Binds top-level comments. Each row shows reply, edit and delete controls according to login
     * and ownership, fills the author's name and picture through a separate user request, and
     * shows an inline editor whose submit action depends on whether reply or edit was tapped last.
     * It shares the outer pd, mContext and getProductComment with the fragment.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentVH> {
        private List<Comment> commentList;
        /**
         * Built from the int stored under "user_id" in preferences, turned into a String so it can
         * be compared with comment authors; a missing entry gives "0".
         */
        private String currentUserId;
        /**
         * Read from preferences when rows are created and used both to decide which controls show
         * and as the auth value for the reply, edit and delete requests.
         */
        private String token;
        /**
         * The adapter's own layout manager reference, replaced every time a row's reply list is
         * opened or closed; it is separate from the fragment's field of the same name.
         */
        private LinearLayoutManager mLayoutManager;

        Method method = new Method();
        private int replyViewClick = 0;
        private Context context;

        public CommentAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<Comment> commentList) {
            this.commentList = commentList;
            notifyDataSetChanged();
        }

        /**
         * Reads the token and user id again each time a row view is created. These are
         * adapter-wide fields, so the newest values apply to every row bound afterwards.
         */
        @Override
        public CommentVH onCreateViewHolder(ViewGroup parent, int viewType) {
            SharedPreferences sp = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
            token = sp.getString("user_token", null);
            currentUserId = String.valueOf(sp.getInt("user_id", 0));
            View view = LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false);
            return new CommentVH(view);
        }

        @Override
        public void onBindViewHolder(CommentVH holder, int position) {

            Comment commentResponse = commentList.get(position);

            // Without a token all three controls are hidden. With one, reply always shows, and
            // edit and delete show only on the user's own comments. For example, currentUserId
            // "12" and a comment by "12" show all three, while a comment by "40" shows reply
            // alone.
            if (token != null) {
                if (commentResponse.getUserId().equals(currentUserId)) {
                    holder.comment_reply.setVisibility(View.VISIBLE);
                    holder.comment_edit.setVisibility(View.VISIBLE);
                    holder.comment_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.comment_reply.setVisibility(View.VISIBLE);
                    holder.comment_edit.setVisibility(View.GONE);
                    holder.comment_delete.setVisibility(View.GONE);
                }

            } else {
                holder.comment_reply.setVisibility(View.GONE);
                holder.comment_edit.setVisibility(View.GONE);
                holder.comment_delete.setVisibility(View.GONE);
            }

            holder.comment_msg.setText(commentResponse.getText());

            //parse time
            String time = commentResponse.getCreatedAt();
            // Locale.ENGLISH keeps the digit and field parsing the same whatever the device locale
            // is.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {

                // Turns an ISO-style timestamp such as "yyyy-MM-ddTHH:mm:ss.SSSZ" into the
                // pattern's form: 'T' becomes a space and the trailing 'Z' is dropped. The pattern
                // needs exactly three millisecond digits; other stamps show no time. The text is
                // read as UTC because of the time zone set above.
                String stamp = time.replace("T", " ").replace("Z", "");

                date = simpleDateFormat.parse(stamp);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            RatingTime ratingTime = new RatingTime();
            // A failed parse leaves date null and shows an empty time; otherwise RatingTime turns
            // the epoch milliseconds into the relative text shown on the row.
            String timeAgo = date == null ? "" : ratingTime.getTimeAgo(date.getTime(), context).toString();
            Log.e("lastSeenTime", timeAgo);
            if (timeAgo != null) {
                holder.time.setText(timeAgo);
            }


            // Starts an asynchronous lookup of the author; the name and picture are filled in only
            // when the response arrives.
            setUserData(holder, commentResponse.getUserId());

            // Opening reply highlights the reply control, resets edit to black, shows the inline
            // editor empty and replaces the cancel and submit listeners. Because both reply and
            // edit replace those listeners, whichever was tapped last decides what submit does.
            holder.comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                    setTextViewDrawableColor(holder.comment_reply, R.color.colorPrimary);

                    holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.black));
                    setTextViewDrawableColor(holder.comment_edit, R.color.black);
                    holder.reply_layout.setVisibility(View.VISIBLE);

                    holder.et_comment.setText("");
                    holder.et_comment.setHint("Write your reply");

                    holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_reply, R.color.black);
                            holder.reply_layout.setVisibility(View.GONE);
                        }
                    });

                    // Empty trimmed text marks the field with an error and raises a toast.
                    // Otherwise pd is shown and a reply request is built whose comment_id is this
                    // comment's id; commentReplyProduct's callbacks dismiss pd.
                    holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_reply, R.color.black);
                            String comment = holder.et_comment.getText().toString().trim();
                            if (comment.length() == 0) {
                                holder.et_comment.setError("");
                                method.showToastMessage("Please write something..",0, context);

                            } else {
                                pd.show();
                                CommentAddRequest request = new CommentAddRequest();
                                request.setComment_id(String.valueOf(commentResponse.getId()));
                                request.setText(comment);
                                commentReplyProduct(request, holder);

                            }

                        }
                    });
                }
            });


            // Opening edit highlights the edit control, resets reply to black, pre-fills the
            // editor with the current comment text and rebinds cancel and submit to the edit
            // action.
            holder.comment_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                    setTextViewDrawableColor(holder.comment_edit, R.color.colorPrimary);

                    holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.black));
                    setTextViewDrawableColor(holder.comment_reply, R.color.black);
                    holder.reply_layout.setVisibility(View.VISIBLE);

                    holder.et_comment.setText(commentResponse.getText());
                    holder.et_comment.setHint("Write your comment");

                    holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_edit, R.color.black);
                            holder.reply_layout.setVisibility(View.GONE);
                        }
                    });

                    holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_edit, R.color.black);
                            String comment = holder.et_comment.getText().toString().trim();
                            if (comment.length() == 0) {
                                holder.et_comment.setError("");
                                method.showToastMessage("Please write something..", 0, context);

                            } else {
                                // Only the new text goes in the request body; the comment id
                                // travels separately to editCommentInProduct and is sent as a
                                // String.
                                pd.show();
                                CommentAddRequest request = new CommentAddRequest();
                                request.setText(comment);
                                editCommentInProduct(request, commentResponse.getId(), holder);
                            }
                        }
                    });
                }
            });

            // Delete highlights its control and asks for confirmation in an alert built on
            // mContext from the logout_dailog layout with a delete icon and its own title. Cancel
            // resets the colour; confirming shows pd and sends the delete request.
            holder.comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.comment_delete.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    setTextViewDrawableColor(holder.comment_delete, R.color.colorPrimary);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View customLayout = LayoutInflater.from(mContext).inflate(R.layout.logout_dailog, null);

                    final ImageButton logoutImg = (ImageButton) customLayout.findViewById(R.id.logoutImg);

                    TextView titleText = (TextView) customLayout.findViewById(R.id.titleText);
                    titleText.setText("Are your sure delete this comment!");

                    logoutImg.setImageResource(R.drawable.ic_delete_m);

                    builder.setCancelable(true);

                    builder.setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    holder.comment_delete.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    setTextViewDrawableColor(holder.comment_delete, R.color.black);
                                }
                            });

                    builder.setPositiveButton("YES, Delete",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pd.show();
                                    commentDeleteProduct(commentResponse.getId(), holder);
                                }
                            });
                    builder.setView(customLayout);
                    builder.show();

                }
            });

            // size() is called directly, so getReplies() is expected to return a list, possibly
            // empty. An empty list hides the "View Reply" section; three replies label it "View
            // Reply (3)".
            List<CommentReply> commentReplyList = commentResponse.getReplies();
            if (commentReplyList.size() == 0) {
                holder.reply_view_layout.setVisibility(View.GONE);
            } else {
                holder.tv_cmt_reply_count.setText("View Reply (" + commentReplyList.size() + ")");
                holder.reply_view_layout.setVisibility(View.VISIBLE);
            }


            // Each tap toggles the nested reply list. It also builds a new reverse-stacked layout
            // manager and a new CommentReplyAdapter over this row's replies, even when the tap
            // hides the list.
            holder.tv_cmt_reply_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.reply_comment_recycler.getVisibility() == View.GONE) {
                        holder.reply_comment_recycler.setVisibility(View.VISIBLE);
                    } else {
                        holder.reply_comment_recycler.setVisibility(View.GONE);
                    }


                    mLayoutManager = new LinearLayoutManager(mContext);
                    mLayoutManager.setReverseLayout(true);
                    mLayoutManager.setStackFromEnd(true);
                    holder.reply_comment_recycler.setLayoutManager(mLayoutManager);
                    CommentReplyAdapter replyAdapter = new CommentReplyAdapter(mContext);
                    replyAdapter.setData(commentReplyList);
                    holder.reply_comment_recycler.setAdapter(replyAdapter);


                }
            });


        }


        /**
         * Reads the list given to setData; the fragment attaches this adapter only after calling
         * setData.
         */
        @Override
        public int getItemCount() {
            return commentList.size();
        }

        /**
         * Caches the row_comment views once per row so that binding does not repeat the lookups.
         */
        public class CommentVH extends RecyclerView.ViewHolder {
            private CircleImageView userImage;
            private TextView time;
            private TextView userName;
            private TextView comment_msg;
            private TextView comment_reply;
            private TextView comment_edit;
            private TextView comment_delete;
            private EditText et_comment;
            private TextView tv_submit;
            private TextView tv_cancel;
            private LinearLayout reply_ed_d_layout;
            private LinearLayout reply_layout;
            private RecyclerView reply_comment_recycler;
            private TextView tv_cmt_reply_count;
            private LinearLayout reply_view_layout;

            public CommentVH(View view) {
                super(view);
                userImage = view.findViewById(R.id.user_image);
                time = view.findViewById(R.id.comment_time);
                userName = view.findViewById(R.id.username);
                comment_msg = view.findViewById(R.id.comment_msg);
                comment_reply = view.findViewById(R.id.comment_reply);
                comment_edit = view.findViewById(R.id.comment_edit);
                comment_delete = view.findViewById(R.id.comment_delete);
                et_comment = view.findViewById(R.id.et_comment);
                tv_submit = view.findViewById(R.id.tv_submit);
                tv_cancel = view.findViewById(R.id.tv_cancel);
                reply_ed_d_layout = view.findViewById(R.id.rp_ed_d_layout);
                reply_layout = view.findViewById(R.id.reply_layout);
                reply_comment_recycler = view.findViewById(R.id.reply_comment_recycler);
                reply_view_layout = view.findViewById(R.id.reply_view_layout);
                tv_cmt_reply_count = view.findViewById(R.id.tv_cmt_reply_count);
            }
        }

        //set text view drawable color
        private void setTextViewDrawableColor(TextView textView, int color) {
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
                }
            }
        }

        /**
         * Sends a reply to a top-level comment with the adapter's token. Every branch dismisses
         * pd. A successful status also closes this row's editor, reloads the whole comment list
         * and shows the server's message; error statuses and transport failures show a toast.
         */
        private void commentReplyProduct(CommentAddRequest request, CommentVH holder) {
            ApiClient.getPostServices().addReplyProduct(request, token).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        MsgResponse msgResponse = response.body();
                        holder.reply_layout.setVisibility(View.GONE);
                        getProductComment();
                        method.showToastMessage(msgResponse.getMsg(), 1, context);

                    } else {
                        pd.dismiss();
                        method.showToastMessage("Please try again", 2, context);

                    }
                }

                @Override
                public void onFailure(Call<MsgResponse> call, Throwable t) {
                    pd.dismiss();
                    method.showToastMessage("Connection Error...", 3, context);

                }
            });
        }

        /**
         * Sends the edited text for the given comment id with the adapter's token; every branch
         * dismisses pd, and a successful status closes the editor and reloads the list.
         */
        private void editCommentInProduct(CommentAddRequest request, Integer comment_id, CommentVH holder) {
            ApiClient.getPostServices().commentEditProduct(request, token, String.valueOf(comment_id)).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        MsgResponse msgResponse = response.body();
                        holder.reply_layout.setVisibility(View.GONE);
                        getProductComment();
                        method.showToastMessage(msgResponse.getMsg(), 1, context);

                    } else {
                        pd.dismiss();
                        method.showToastMessage("Please try again", 2, context);

                    }
                }

                @Override
                public void onFailure(Call<MsgResponse> call, Throwable t) {
                    pd.dismiss();
                    method.showToastMessage("Connection Error...", 3, context);
                }
            });
        }

        /**
         * Deletes the comment by id with the adapter's token. Every branch dismisses pd; a
         * successful status resets the delete control to black, reloads the list and shows the
         * server's message.
         */
        private void commentDeleteProduct(Integer comment_id, CommentVH holder) {
            ApiClient.getPostServices().commentDeleteProduct(token, String.valueOf(comment_id)).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        MsgResponse msgResponse = response.body();

                        holder.comment_delete.setTextColor(ContextCompat.getColor(context, R.color.black));
                        setTextViewDrawableColor(holder.comment_delete, R.color.black);

                        getProductComment();
                        method.showToastMessage(msgResponse.getMsg(), 1, context);

                    } else {
                        pd.dismiss();
                        method.showToastMessage("Please try again", 2, context);

                    }
                }

                @Override
                public void onFailure(Call<MsgResponse> call, Throwable t) {
                    pd.dismiss();
                    method.showToastMessage("Connection Error...", 3, context);

                }
            });
        }

        /**
         * Tags the row's name view with the author id before the request, so the callback can tell
         * whether the row has since been bound to someone else. A match sets the name and loads
         * the picture at 120 by 120 with a default placeholder. A failure leaves the row's name
         * and picture as they are.
         */
        private void setUserData(CommentVH holder, String user_id) {
            holder.userName.setTag(user_id);
            ApiClient.getPostServices().getUserData(user_id).enqueue(new Callback<UserInfoResponse>() {
                @Override
                public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {

                    // A row bound to another author meanwhile keeps that author.
                    if (response.isSuccessful() && user_id.equals(holder.userName.getTag())) {

                        UserInfoResponse userInfoResponse = response.body();
                        User user = userInfoResponse.getUser();

                        holder.userName.setText(user.getName());

                        // Reassigns the adapter-wide context to the row's own context, which later
                        // toasts and colour lookups in this adapter then use.
                        context = holder.itemView.getContext();
                        Glide.with(context).applyDefaultRequestOptions(
                                new RequestOptions().override(120, 120).placeholder(R.drawable.default_profile_image)).load(userInfoResponse.getUser_image()).into(holder.userImage);

                    }
                }

                @Override
                public void onFailure(Call<UserInfoResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Binds the replies of one comment with the same row layout and the same rules for controls,
     * time and author as CommentAdapter. Its requests go to the reply endpoints, and its rows
     * never show a nested reply list. It shares pd, mContext and getProductComment with the
     * fragment.
     */
    public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.CommentReplyVH> {
        private List<CommentReply> commentList;
        private String currentUserId;
        private String token;


        Method method = new Method();
        private Context context;


        public CommentReplyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Called once by CommentAdapter right after construction and before the recycler gets this
         * adapter, so getItemCount always finds a list.
         */
        public void setData(List<CommentReply> commentList) {
            this.commentList = commentList;
            notifyDataSetChanged();
        }

        /**
         * As in CommentAdapter, each row creation refreshes this adapter's token and user id from
         * the "userData" preferences.
         */
        @Override
        public CommentReplyVH onCreateViewHolder(ViewGroup parent, int viewType) {
            SharedPreferences sp = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
            token = sp.getString("user_token", null);
            currentUserId = String.valueOf(sp.getInt("user_id", 0));
            View view = LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false);
            return new CommentReplyVH(view);
        }

        @Override
        public void onBindViewHolder(CommentReplyVH holder, int position) {

            CommentReply commentResponse = commentList.get(position);

            // Same visibility rules as for comments: no token hides all three controls, and with a
            // token only the reply author sees edit and delete.
            if (token != null) {
                if (commentResponse.getUserId().equals(currentUserId)) {
                    holder.comment_reply.setVisibility(View.VISIBLE);
                    holder.comment_edit.setVisibility(View.VISIBLE);
                    holder.comment_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.comment_reply.setVisibility(View.VISIBLE);
                    holder.comment_edit.setVisibility(View.GONE);
                    holder.comment_delete.setVisibility(View.GONE);
                }

            } else {
                holder.comment_reply.setVisibility(View.GONE);
                holder.comment_edit.setVisibility(View.GONE);
                holder.comment_delete.setVisibility(View.GONE);
            }

            // Called before the text is set, which does not matter because the lookup is
            // asynchronous and only writes the name and picture later.
            setUserData(holder, commentResponse.getUserId());

            holder.comment_msg.setText(commentResponse.getText());

            //parse time
            String time = commentResponse.getCreatedAt();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {

                // Same timestamp handling as for comments: 'T' becomes a space and 'Z' is dropped,
                // then the result is parsed as UTC with exactly three millisecond digits; other
                // stamps show no time.
                String stamp = time.replace("T", " ").replace("Z", "");

                date = simpleDateFormat.parse(stamp);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            RatingTime ratingTime = new RatingTime();
            // As for comments, an unparsed stamp gives an empty time and a parsed one is shown
            // relative to now by RatingTime.
            String timeAgo = date == null ? "" : ratingTime.getTimeAgo(date.getTime(), context).toString();
            Log.e("lastSeenTime", timeAgo);
            if (timeAgo != null) {
                holder.time.setText(timeAgo);
            }

            // Replying to a reply opens the same inline editor, but submit sends the reply's
            // getCommentId() value as comment_id, so the new reply is attached to the same parent
            // comment rather than nested under the reply.
            holder.comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                    setTextViewDrawableColor(holder.comment_reply, R.color.colorPrimary);

                    holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.black));
                    setTextViewDrawableColor(holder.comment_edit, R.color.black);
                    holder.reply_layout.setVisibility(View.VISIBLE);

                    holder.et_comment.setText("");
                    holder.et_comment.setHint("Write your reply");

                    holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_reply, R.color.black);
                            holder.reply_layout.setVisibility(View.GONE);
                        }
                    });

                    holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_reply, R.color.black);
                            String comment = holder.et_comment.getText().toString().trim();
                            if (comment.length() == 0) {
                                holder.et_comment.setError("");
                                method.showToastMessage("Please write something..", 0,context);

                            } else {

                                pd.show();

                                CommentAddRequest request = new CommentAddRequest();
                                // getCommentId() is passed as it is, with no String.valueOf
                                // conversion as used in CommentAdapter, so its value goes straight
                                // into the request.
                                request.setComment_id(commentResponse.getCommentId());
                                request.setText(comment);
                                commentReplyProduct(request, holder);
                            }

                        }
                    });
                }
            });


            // Editing a reply pre-fills the editor with the reply's text and, on submit, sends the
            // new text with the reply's own id through replyEditProduct.
            holder.comment_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                    setTextViewDrawableColor(holder.comment_edit, R.color.colorPrimary);

                    holder.comment_reply.setTextColor(ContextCompat.getColor(context, R.color.black));
                    setTextViewDrawableColor(holder.comment_reply, R.color.black);
                    holder.reply_layout.setVisibility(View.VISIBLE);

                    holder.et_comment.setText(commentResponse.getText());
                    holder.et_comment.setHint("Write your comment");

                    holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_edit, R.color.black);
                            holder.reply_layout.setVisibility(View.GONE);
                        }
                    });

                    holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.comment_edit.setTextColor(ContextCompat.getColor(context, R.color.black));
                            setTextViewDrawableColor(holder.comment_edit, R.color.black);
                            String comment = holder.et_comment.getText().toString().trim();
                            if (comment.length() == 0) {
                                holder.et_comment.setError("");
                                method.showToastMessage("Please write something..", 0,context);

                            } else {
                                pd.show();
                                CommentAddRequest request = new CommentAddRequest();
                                request.setText(comment);
                                replyEditProduct(request, commentResponse.getId(), holder);
                            }
                        }
                    });
                }
            });

            // Deleting a reply uses the same confirmation alert as comments with a reply-specific
            // title; confirming shows pd and sends the reply id to commentReplyDeleteProduct.
            holder.comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.comment_delete.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    setTextViewDrawableColor(holder.comment_delete, R.color.colorPrimary);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View customLayout = LayoutInflater.from(mContext).inflate(R.layout.logout_dailog, null);

                    final ImageButton logoutImg = (ImageButton) customLayout.findViewById(R.id.logoutImg);

                    TextView titleText = (TextView) customLayout.findViewById(R.id.titleText);
                    titleText.setText("Are your sure delete this reply!");

                    logoutImg.setImageResource(R.drawable.ic_delete_m);

                    builder.setCancelable(true);

                    builder.setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    holder.comment_delete.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    setTextViewDrawableColor(holder.comment_delete, R.color.black);
                                }
                            });

                    builder.setPositiveButton("YES, Delete",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pd.show();
                                    commentReplyDeleteProduct(commentResponse.getId(), holder);
                                }
                            });
                    builder.setView(customLayout);
                    builder.show();

                }
            });


        }


        @Override
        public int getItemCount() {
            return commentList.size();
        }


        /**
         * The constructor hides the nested recycler and the "View Reply" section, and this adapter
         * never shows them again, so reply rows built from row_comment never display a further
         * level.
         */
        public class CommentReplyVH extends RecyclerView.ViewHolder {
            private CircleImageView userImage;
            private TextView time;
            private TextView userName;
            private TextView comment_msg;
            private TextView comment_reply;
            private TextView comment_edit;
            private TextView comment_delete;
            private EditText et_comment;
            private TextView tv_submit;
            private TextView tv_cancel;
            private LinearLayout reply_ed_d_layout;
            private LinearLayout reply_layout;
            private RecyclerView reply_comment_recycler;
            private LinearLayout reply_view_layout;

            public CommentReplyVH(View view) {
                super(view);
                userImage = view.findViewById(R.id.user_image);
                time = view.findViewById(R.id.comment_time);
                userName = view.findViewById(R.id.username);
                comment_msg = view.findViewById(R.id.comment_msg);
                comment_reply = view.findViewById(R.id.comment_reply);
                comment_edit = view.findViewById(R.id.comment_edit);
                comment_delete = view.findViewById(R.id.comment_delete);
                et_comment = view.findViewById(R.id.et_comment);
                tv_submit = view.findViewById(R.id.tv_submit);
                tv_cancel = view.findViewById(R.id.tv_cancel);
                reply_ed_d_layout = view.findViewById(R.id.rp_ed_d_layout);
                reply_layout = view.findViewById(R.id.reply_layout);
                reply_comment_recycler = view.findViewById(R.id.reply_comment_recycler);
                reply_view_layout = view.findViewById(R.id.reply_view_layout);
                reply_comment_recycler.setVisibility(View.GONE);
                reply_view_layout.setVisibility(View.GONE);

            }
        }

        //set text view drawable color
        private void setTextViewDrawableColor(TextView textView, int color) {
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
                }
            }
        }

        /**
         * Uses the same reply endpoint as CommentAdapter with this adapter's token. Every branch
         * dismisses pd; a successful status also closes the editor and reloads the full comment
         * list.
         */
        private void commentReplyProduct(CommentAddRequest request, CommentReplyVH holder) {
            ApiClient.getPostServices().addReplyProduct(request, token).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        MsgResponse msgResponse = response.body();

                        holder.reply_layout.setVisibility(View.GONE);

                        getProductComment();
                        method.showToastMessage(msgResponse.getMsg(), 1,context);

                    } else {
                        pd.dismiss();
                        method.showToastMessage("Please try again", 2,context);

                    }
                }

                @Override
                public void onFailure(Call<MsgResponse> call, Throwable t) {
                    pd.dismiss();
                    method.showToastMessage("Connection Error...", 3,context);

                }
            });
        }

        /**
         * Sends edited reply text for the reply id to the reply-edit endpoint. Every branch
         * dismisses pd; a successful status closes the editor and reloads the list.
         */
        private void replyEditProduct(CommentAddRequest request, Integer comment_id, CommentReplyVH holder) {
            ApiClient.getPostServices().commentReplyEditProduct(request, token, String.valueOf(comment_id)).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        MsgResponse msgResponse = response.body();

                        holder.reply_layout.setVisibility(View.GONE);

                        getProductComment();
                        method.showToastMessage(msgResponse.getMsg(), 1,context);

                    } else {
                        pd.dismiss();
                        method.showToastMessage("Please try again", 2,context);

                    }
                }

                @Override
                public void onFailure(Call<MsgResponse> call, Throwable t) {
                    pd.dismiss();
                    method.showToastMessage("Connection Error...", 3,context);
                }
            });
        }

        /**
         * Deletes the reply by id. Every branch dismisses pd; a successful status resets the
         * delete control colour and reloads the whole list, which also refreshes the parent row's
         * reply count.
         */
        private void commentReplyDeleteProduct(Integer reply_id, CommentReplyVH holder) {
            ApiClient.getPostServices().commentReplyDeleteProduct(token, String.valueOf(reply_id)).enqueue(new Callback<MsgResponse>() {
                @Override
                public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        MsgResponse msgResponse = response.body();

                        holder.comment_delete.setTextColor(ContextCompat.getColor(context, R.color.black));
                        setTextViewDrawableColor(holder.comment_delete, R.color.black);

                        getProductComment();
                        method.showToastMessage(msgResponse.getMsg(), 1,context);

                    } else {
                        pd.dismiss();
                        method.showToastMessage("Please try again", 2,context);

                    }
                }

                @Override
                public void onFailure(Call<MsgResponse> call, Throwable t) {
                    pd.dismiss();
                    method.showToastMessage("Connection Error...", 3,context);

                }
            });
        }

        /**
         * Same tag check as CommentAdapter.setUserData: the author id is stored on the name view
         * first, and a response only fills the row if that tag still matches; failures change
         * nothing.
         */
        private void setUserData(CommentReplyVH holder, String user_id) {
            holder.userName.setTag(user_id);
            ApiClient.getPostServices().getUserData(user_id).enqueue(new Callback<UserInfoResponse>() {
                @Override
                public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {

                    if (response.isSuccessful() && user_id.equals(holder.userName.getTag())) {

                        UserInfoResponse userInfoResponse = response.body();
                        User user = userInfoResponse.getUser();

                        holder.userName.setText(user.getName());

                        // As in CommentAdapter, the adapter-wide context becomes the row's
                        // context, which later lookups and toasts in this adapter use.
                        context = holder.itemView.getContext();
                        Glide.with(context).applyDefaultRequestOptions(
                                new RequestOptions().override(120, 120).placeholder(R.drawable.default_profile_image)).load(userInfoResponse.getUser_image()).into(holder.userImage);

                    }
                }

                @Override
                public void onFailure(Call<UserInfoResponse> call, Throwable t) {

                }
            });
        }
    }
}
