/*
 * Shows the signed-in user's account dashboard. When the view is created it reads the stored
 * token, requests the dashboard through Retrofit, and fills the profile fields and the
 * recent-order list once the asynchronous response arrives. A toolbar menu item opens a navigation
 * drawer, and each drawer item starts an activity, shows a dialog fragment, or asks to confirm
 * logout, which clears the stored preferences. The view references set in init must exist before
 * the request callback or the adapter listener use them. Back presses and logout both start
 * HomeActivity and finish the host activity.
 */
package com.dralarix.android.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.RecentOrderAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.DashboardResponse;
import com.dralarix.android.model.RecentOrder;
import com.dralarix.android.model.User;
import com.dralarix.android.view.activitis.EditeProfileActivity;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.fragmentDialog.OrderDetailsDialogFragment;
import com.dralarix.android.view.fragmentDialog.OrderTrackingDailogFragment;
import com.dralarix.android.view.fragmentDialog.PurchasedOrderDialogFragment;
import com.dralarix.android.view.fragmentDialog.ResetPasswordFragment;
import com.dralarix.android.view.fragmentDialog.TearmandCondition;
import com.dralarix.android.view.fragmentDialog.ToReviewOrderFragmentDialog;
import com.dralarix.android.view.fragmentDialog.WishListFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance acts as the listener for both drawer item selection and recent-order row clicks.
 */
public class AccountFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener, RecentOrderAdapter.ItemClickListener{
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private TextView userName,userMobile,userEmail,userAddress,userAffiliateBonus,userAmount,userTotalOrder,userPendingOrder ;
    private CircleImageView userImage;
    /**
     * Host context captured in onAttach and used for preferences, toasts, image loading and
     * dialogs; onViewCreated also casts it to AppCompatActivity.
     */
    private Context mContext;
    private  Method method = new Method();
    /**
     * The token is read from the "userData" preferences under "user_token", is null when no such
     * key is stored, and is passed unchanged to getDashboard.
     */
    private String currentUserID,token;
    private ImageView loading;
    private RelativeLayout account_full_layout;
    /**
     * Stays null until a successful dashboard response sets it from the returned user.
     */
    private Integer user_id;
    private RecyclerView recyclerView;
    private RecentOrderAdapter recentOrderAdapter;
    /**
     * Replaced by the list from each successful response; onItemClick indexes into it, so it must
     * be the same list that was handed to the adapter.
     */
    List<RecentOrder> recentOrderList;
    private SwipeRefreshLayout lay_swipe_refresh;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        init(view);

        recentOrderList = new ArrayList<>();
        SharedPreferences preferences =mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = preferences.getString("user_token",null);
        // The request is asynchronous, so the views are filled later in the callback, not when
        // this call returns.
        getAndSetProfileData();
        recentOrderAdapter.setClickListener(AccountFragment.this);
        // The callback is enabled and tied to the view lifecycle owner, so it is removed when the
        // view is destroyed. Each back press sets Common.FRCONTROL to "home", starts HomeActivity
        // and finishes the current activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true ) {

            @Override
            public void handleOnBackPressed() {
                Common.FRCONTROL = "home";
                startActivity(new Intent(mContext, HomeActivity.class));
                getActivity().finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        lay_swipe_refresh = view.findViewById(R.id.lay_swipe_refresh);
        lay_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The content is hidden and the loading image shown until the callback runs.
                // setRefreshing(false) stops the swipe spinner at once, so during the request only
                // the loading image shows progress.
                account_full_layout.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                getAndSetProfileData();
                lay_swipe_refresh.setRefreshing(false);
            }
        });

    }
    private void init( View view){
        drawer =  view.findViewById(R.id.drawer_layoutf);
        navigationView =view.findViewById(R.id.nav_viewf);
        userName = view.findViewById(R.id.username);
        userMobile = view.findViewById(R.id.tv_phone_number);
        userEmail = view.findViewById(R.id.tv_email);
        userAddress = view.findViewById(R.id.tv_full_address);
        userAffiliateBonus =view.findViewById(R.id.tv_affiliate_balance);
        userAmount = view.findViewById(R.id.tv_amount);
        userTotalOrder = view.findViewById(R.id.tv_total_order);
        userPendingOrder = view.findViewById(R.id.tv_total_pending_order);
        userImage =view.findViewById(R.id.user_image);
        loading = view.findViewById(R.id.img_laoding);
        // The animated loading drawable is loaded with itself as the placeholder, so the view
        // never shows blank while Glide decodes it.
        Glide.with(mContext).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);
        account_full_layout = view.findViewById(R.id.account_full_layout);
        recyclerView = view.findViewById(R.id.recent_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created empty here and is attached to the RecyclerView only after data
        // arrives, in the response callback.
        recentOrderAdapter = new RecentOrderAdapter(mContext);
        navigationView.setNavigationItemSelectedListener(AccountFragment.this);
    }

    private void getAndSetProfileData(){
        Call<DashboardResponse> call= ApiClient.getPostServices().getDashboard(token);
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // Only 2xx HTTP codes take this branch; any other status hides the loading image
                // and shows a toast instead.
                if (response.isSuccessful()){
                    DashboardResponse dashboard = response.body();
                    User user = dashboard.getUser();
                    user_id =user.getId();
                    // Logs the balance at error level under the tag "ffff".
                    Log.e("ffff",dashboard.getBalance());
                    account_full_layout.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    // The profile picture is resized to 150 by 150 pixels, and the default profile
                    // image is shown while it loads.
                    Picasso.get().load(dashboard.getUser_image()).placeholder(R.drawable.default_profile_image).resize(150,150).into(userImage);
                    userName.setText(user.getName());
                    userMobile.setText(user.getPhone());
                    userEmail.setText(user.getEmail());
                    userAddress.setText(user.getAddress());
                    userAffiliateBonus.setText(user.getAffilateIncome());
                    userAmount.setText(user.getCurrentBalance());
                    // The counts are turned into strings first, because an int passed to setText
                    // would be read as a string resource id.
                    userTotalOrder.setText(String.valueOf(dashboard.getCompletedOrder()));
                    userPendingOrder.setText(String.valueOf(dashboard.getPendingOrder()));


                    // The whole list is replaced rather than appended to, so a swipe refresh swaps
                    // in the latest orders without duplicates.
                    recentOrderList = dashboard.getLatestOrder();
                    recentOrderAdapter.setData(recentOrderList);
                    recyclerView.setAdapter(recentOrderAdapter);
                }else {
                    loading.setVisibility(View.GONE);
                    // Shows the same message as onFailure, so the user cannot tell a server error
                    // from a network error.
                    method.showToastMessage("Please Check your Inter Connection", 3,mContext);
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage("Please Check your Inter Connection", 3,mContext);
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the activity or by other fragments, so only the
        // items from nav_open_menu remain.
        menu.clear();
        inflater.inflate(R.menu.nav_open_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The result of super is ignored, and this method returns true for every item, including
        // ones it does not handle.
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        if (id == R.id.menu_nav_open) {
            // Opens the drawer from the end edge, which must match the layout_gravity the layout
            // gives the NavigationView.
            drawer.openDrawer(GravityCompat.END);
            return true;
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each dialog is shown in a new transaction on getFragmentManager under its own TAG.
        // Unmatched ids do nothing, but true is still returned, which marks the item as selected.
        switch (item.getItemId()) {
            case R.id.edite_profile:
                Intent intent = new Intent(mContext,EditeProfileActivity.class);
                // Passes the id from the last successful dashboard response; before the first
                // response this value is null.
                intent.putExtra("user_id", user_id);

                startActivity(intent); break;
            case R.id.navigation_toreview: new ToReviewOrderFragmentDialog().show(getFragmentManager().beginTransaction(), ToReviewOrderFragmentDialog.TAG); break;

            case R.id.navigation_purchased_item: new PurchasedOrderDialogFragment().show(getFragmentManager().beginTransaction(), PurchasedOrderDialogFragment.TAG); break;
            case R.id.navigation_order_tracking: new OrderTrackingDailogFragment().show(getFragmentManager().beginTransaction(), OrderTrackingDailogFragment.TAG); break;
            case R.id.wishlist: new WishListFragment().show(getFragmentManager().beginTransaction(), WishListFragment.TAG); break;
            case R.id.term_condition : new TearmandCondition().show(getFragmentManager().beginTransaction(), TearmandCondition.TAG); break;
            case R.id.reset_password: new ResetPasswordFragment().show(getFragmentManager().beginTransaction(), ResetPasswordFragment.TAG); break;
            case R.id.log_out:  dialogLogout(); break;
        }
        return true;
    }
    /**
     * Builds a confirmation dialog with a custom layout whose title and icon are set here; it can
     * be dismissed by tapping outside it or by CANCEL.
     */
    private void dialogLogout() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.logout_dailog, null);
        ImageButton logoutImg = (ImageButton) dialogView.findViewById(R.id.logoutImg);
        TextView titleText = (TextView) dialogView.findViewById(R.id.titleText);
        titleText.setText("Are your sure to Log out?");
        logoutImg.setImageResource(R.drawable.ic_baseline_exit_to_app_24);
        dialog.setCancelable(true);
        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton("YES, LOG OUT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // clear removes every key in "userData", including user_token. apply writes the
                // change asynchronously, but later reads in this process already see the cleared
                // values.
                SharedPreferences preferences = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                // Starts HomeActivity with the cleared preferences and finishes the host activity,
                // so the account screen is not left on the back stack.
                mContext.startActivity(new Intent(mContext, HomeActivity.class));
                getActivity().finish();

            }
        });
        dialog.setView(dialogView);
        dialog.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports positions in the list last passed to setData, which is the same
        // object as recentOrderList.
        RecentOrder recentOrder = recentOrderList.get(position);

        OrderDetailsDialogFragment dialogFragment = new OrderDetailsDialogFragment();
        dialogFragment.show(getFragmentManager().beginTransaction(), OrderDetailsDialogFragment.TAG);
        Bundle args = new Bundle();
        // The order id is passed as a string under the "orderID" key.
        args.putString("orderID", String.valueOf(recentOrder.getId()));
        dialogFragment.setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences =mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = preferences.getString("user_token",null);

    }
}
