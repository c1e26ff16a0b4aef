/*
 * Fetches the details of the product that Common.PRODUCT_id names and shows its ratings through
 * the inner RatingAdapter, in a dialog that fills the window. getProductRatings sets the count in
 * the toolbar and then either the empty message or the adapter. The adapter binds each row from
 * its Rating and, on every bind, asks ApiClient for the rater's name and picture, which it writes
 * into that holder when the answer comes. The product request runs once per view creation, while
 * user lookups run as often as rows are bound, including rows scrolled back into view.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.ProductDetailsResponse;
import com.dralarix.android.model.Rating;
import com.dralarix.android.model.User;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.utils.RatingTime;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen dialog with every rating of the product Common.PRODUCT_id names: stars, text, time
 * and rater, in the rows ProductsViewActivity previews (row_rating), without its two-row cap.
 */
public class RatingProductDialogFragment extends DialogFragment {
    public static String TAG = "RatingProductDialogFragment";
    public Context mContext;
    private View view;
    private Toolbar toolbar;
    private ImageView loading;
    private TextView tv_empty;
    private RecyclerView recyclerView;
    private RatingAdapter ratingAdapter;
    private Method method = new Method();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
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
        view = inflater.inflate(R.layout.fragment_rating_product, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        loading = view.findViewById(R.id.loading);
        tv_empty = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.rating_all_recycler);
        // The animated loading image stays until the details call answers or fails.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.ratings_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ratingAdapter = new RatingAdapter(mContext);
        // Common.PRODUCT_id is read when this runs, so it must be set before the dialog is shown.
        getProductRatings();
    }

    private void getProductRatings() {
        // The whole product details are fetched; only their rating list is used here.
        ApiClient.getPostServices().getSignalProductDetails(Common.PRODUCT_id).enqueue(new Callback<ProductDetailsResponse>() {
            @Override
            public void onResponse(Call<ProductDetailsResponse> call, Response<ProductDetailsResponse> response) {
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<Rating> ratings = response.body().getProduct().getRatings();
                    // For example, 5 ratings give "Rating & Reviews (5)".
                    toolbar.setTitle(getString(R.string.ratings_title) + " (" + ratings.size() + ")");
                    // With no ratings the message shows and no adapter is attached, so the list
                    // stays empty.
                    if (ratings.size() == 0) {
                        tv_empty.setText(getString(R.string.no_rating_found));
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ratingAdapter.setData(ratings);
                        recyclerView.setAdapter(ratingAdapter);
                    }
                } else {
                    // An answer outside 200–299 and a network failure both give this toast and
                    // leave the plain title.
                    method.showToastMessage("Please Check your Inter Connection", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<ProductDetailsResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage("Please Check your Inter Connection", 3, mContext);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Binds row_rating as ProductsViewActivity's preview adapter does, for every rating.
     */
    public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.MyViewHolder> {
        /**
         * Holds the list passed to setData itself, not a copy.
         */
        private List<Rating> ratingList;
        private Context context;

        public RatingAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<Rating> ratingList) {
            this.ratingList = ratingList;
            // Rebinds every row, because the whole list may have changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(this.context).inflate(R.layout.row_rating, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Rating rating = ratingList.get(position);

            holder.rating_msg.setText(rating.getReview());

            // Review dates come as "yyyy-MM-dd HH:mm:ss" in UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = sdf.parse(rating.getReviewDate());
                holder.time.setText(new RatingTime().getTimeAgo(date.getTime(), context));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The rating arrives as text: for example "4.5" becomes 4.5 stars, and text that is
            // not a number throws NumberFormatException here.
            holder.ratingBar.setRating(Float.parseFloat(rating.getRating()));

            // The rater's name and picture fill in when the lookup answers.
            ApiClient.getPostServices().getUserData(rating.getUserId()).enqueue(new Callback<UserInfoResponse>() {
                @Override
                public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                    if (response.isSuccessful()) {
                        UserInfoResponse userInfoResponse = response.body();
                        User user = userInfoResponse.getUser();
                        holder.userName.setText(user.getName());
                        // The picture is scaled to 120 by 120 pixels, with the default profile
                        // image showing while it loads.
                        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                                        .override(120, 120)
                                        .placeholder(R.drawable.default_profile_image))
                                .load(userInfoResponse.getUser_image())
                                .into(holder.userImage);
                    }
                }

                // A failed lookup leaves the name and picture as the layout or an earlier bind set
                // them.
                @Override
                public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Needs setData to have run first; getProductRatings calls setData before it attaches
            // the adapter, so the list is never null here.
            return ratingList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView userImage;
            private TextView time;
            private TextView userName;
            private TextView rating_msg;
            private RatingBar ratingBar;

            public MyViewHolder(View itemView) {
                // The views are looked up once per inflated row and reused on every rebind.
                super(itemView);
                userName = itemView.findViewById(R.id.username);
                userImage = itemView.findViewById(R.id.user_image);
                time = itemView.findViewById(R.id.rating_time);
                rating_msg = itemView.findViewById(R.id.rating_msg);
                ratingBar = itemView.findViewById(R.id.rattingbar);
            }
        }
    }
}
