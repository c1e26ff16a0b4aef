/*
 * Fetches the flash-deal products from ApiClient one page at a time and hands them to a
 * DiscountMoreAdapter, inside a dialog that fills the window. The Android lifecycle sets the order
 * of calls: onAttach keeps the context, onCreate picks the full-screen style, onCreateView
 * inflates the layout, onViewCreated wires the toolbar, grid and scroll listener and asks for page
 * 1, and onStart stretches the window. Later pages are requested from the scroll listener. The
 * fields isLoading, isLastPage, currentPage and pageCount are shared between that listener and the
 * Retrofit callbacks, which run on the main thread.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.DiscountMoreAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.data.PaginationScrollListener;
import com.dralarix.android.model.BigSaveDataResponse;
import com.dralarix.android.model.BigSaveResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen dialog with the products of the list Common.product_list names (the flash deals),
 * 20 a page in a two-column grid; the next page loads when the grid is scrolled to its end.
 */
public class FlashDellMoreDialogFragment extends DialogFragment {
    public static String TAG = "FlashDellMoreDialogFragment";
    /**
     * Set in onAttach and used for Glide, the adapter, the layout manager and toasts, so it is
     * valid only while the fragment is attached.
     */
    public Context mContext;
    private View view;
    private Toolbar toolbar;
    private ImageView loading;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private DiscountMoreAdapter paginationAdapter;
    private Method method = new Method();
    /**
     * True from the moment a next page is asked for until its callback returns, with or without
     * success, so the scroll listener is told not to start a second load meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage has reached TOTAL_PAGES and that page has arrived; after that no footer
     * is added.
     */
    private boolean isLastPage = false;
    /**
     * Paging cap as in MoreProductListActivity: at most 5 pages of 20.
     */
    private int TOTAL_PAGES = 5;
    private static final int PAGE_START = 1;
    /**
     * Counts the pages the listener has asked for and rises before the request is sent. pageCount
     * picks the page actually requested and rises only on a successful answer, so after a failure
     * the next scroll asks for the same page again.
     */
    private int currentPage = PAGE_START;
    /**
     * Page number the next request asks for; page 1 is loaded first.
     */
    private int pageCount = 2;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back dismisses this dialog directly.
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
        view = inflater.inflate(R.layout.fragment_flash_more, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        loading = view.findViewById(R.id.loading);
        recyclerView = view.findViewById(R.id.flash_more_recycler);
        // The animated loading image covers the grid until the first page answers or fails, when
        // loadFirstPage hides it.
        Glide.with(mContext).load(R.drawable.loading).override(500, 500).into(loading);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.flash_deals_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        gridLayoutManager = new GridLayoutManager(mContext, 2);
        paginationAdapter = new DiscountMoreAdapter(mContext);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(paginationAdapter);

        // Add scroll listener while user reach in bottom load more will call
        recyclerView.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Raising the flag before the request keeps further scroll events from starting
                // another load, and both callbacks of loadNextPage clear it.
                isLoading = true;
                currentPage += 1;

                loadNextPage();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Runs once, from onViewCreated, and gives the adapter its data through setData; later
        // pages are appended with addAll.
        ApiClient.getPostServices().BigSaveProduct(Common.product_list, 20, PAGE_START).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<BigSaveDataResponse> results = response.body().getData();
                    paginationAdapter.setData(results);
                    paginationAdapter.notifyDataSetChanged();
                    // currentPage is normally still 1 here, so with TOTAL_PAGES at 5 the loading
                    // footer is added below the first 20 items.
                    if (currentPage <= TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    method.showToastMessage(Common.FAILED_MSG, 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
                // A failed first page only hides the spinner and shows a toast, and the grid stays
                // empty.
                loading.setVisibility(View.GONE);
                method.showToastMessage(Common.FAILED_MSG, 3, mContext);
            }
        });
    }

    private void loadNextPage() {
        ApiClient.getPostServices().BigSaveProduct(Common.product_list, 20, pageCount).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()) {
                    List<BigSaveDataResponse> results = response.body().getData();
                    // An empty page hides the footer's spinner (setPro(1)); a full one keeps it.
                    paginationAdapter.setPro(results.size() > 0 ? 0 : 1);
                    // The footer is taken off before the new items go in, so they land above it
                    // and a fresh footer can follow them.
                    paginationAdapter.removeLoadingFooter();
                    isLoading = false;

                    paginationAdapter.addAll(results);
                    // Moves the requested page on only once a page has arrived.
                    pageCount++;
                    // Example, if every request succeeds: starting at 1, four load-mores take
                    // currentPage to 5, and the answer to that fourth request sets isLastPage
                    // instead of adding a footer.
                    if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    // A refused or failed next page only clears isLoading and leaves the footer in
                    // place, so a later scroll can try again.
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
                isLoading = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog is null when the fragment is not shown as a dialog; otherwise the window
            // is stretched over the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
