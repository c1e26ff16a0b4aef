/*
 * On open, the token is read, handed to WishListAdapter, and the wishlist is fetched once. The
 * callback either shows the empty message or gives the adapter the list and attaches it. The
 * dialog has a single level, so the toolbar arrow and the back key both dismiss it. The style
 * chosen in onCreate and the sizing in onStart make it full-screen.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.WishListAdapter;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.WishListResponse;
import com.dralarix.android.model.Wishlist;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen dialog with the stored user's wishlist. The adapter opens a product on a tap and
 * removes an entry through its delete icon.
 */
public class WishListFragment extends DialogFragment {
    public static String TAG = "WishListFragment";
    public Context mContext;
    private View view;
    private Toolbar toolbar;
    private ImageView loading;
    private TextView tv_empty;
    private RecyclerView recyclerView;
    private WishListAdapter wishListAdapter;
    private Method method = new Method();
    private String token;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The back key dismisses the dialog directly instead of cancelling it, so no cancel
        // listener runs on back.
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
        // The style has to be set before onCreateDialog reads it through getTheme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_wishlist, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        loading = view.findViewById(R.id.loading);
        tv_empty = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.wishlist_recycler);
        // The loading drawable stays visible until the wishlist request answers with any outcome.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.wishlist_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // The token is null if no user is stored; the same value goes to the adapter and to the
        // request.
        token = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter exists before the data, but it is attached only when a non-empty list
        // arrives.
        wishListAdapter = new WishListAdapter(mContext, token);
        // The request starts after the views are bound, because its callbacks use loading,
        // tv_empty and the adapter.
        getWishList();
    }

    private void getWishList() {
        ApiClient.getPostServices().getWishList(token).enqueue(new Callback<WishListResponse>() {
            @Override
            public void onResponse(Call<WishListResponse> call, Response<WishListResponse> response) {
                // Hidden in both callbacks, so the loading image never outlives the request.
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<Wishlist> wishlists = response.body().getWishlist();
                    // With an empty list the message is shown and recyclerView gets no adapter.
                    if (wishlists.size() == 0) {
                        tv_empty.setText(getString(R.string.wishlist_empty));
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        // setData before setAdapter: getItemCount reads the list.
                        wishListAdapter.setData(wishlists);
                        recyclerView.setAdapter(wishListAdapter);
                    }
                } else {
                    // A non-2xx answer gives the same toast as a network failure, and the list
                    // stays empty.
                    method.showToastMessage("Please Check your Inter Connection", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<WishListResponse> call, Throwable t) {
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
            // Stretches the window to the screen once the dialog exists, whatever size the theme
            // gives it.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
