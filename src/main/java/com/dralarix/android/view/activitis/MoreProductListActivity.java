/*
 * Shows a two-column grid of one product list, picked by Common.product_list, fetched from the
 * BigSaveProduct endpoint 20 items at a time. loadFirstPage puts page 1 in the adapter. After
 * that, scrolling near the bottom makes the PaginationScrollListener call loadMoreItems, which
 * raises currentPage and calls loadNextPage for page pageCount. The isLoading and isLastPage flags
 * are shared between these callbacks and the listener and decide whether more is loaded, and
 * TOTAL_PAGES caps the paging. A swipe refresh builds a new adapter and layout manager, resets
 * every counter and starts again from page 1.
 */
package com.dralarix.android.view.activitis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.BigSaveListAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.data.PaginationScrollListener;
import com.dralarix.android.model.BigSaveDataResponse;
import com.dralarix.android.model.BigSaveResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreProductListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private BigSaveListAdapter paginationAdapter;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Fixed page cap, not read from the server; at 5, page 1 plus at most four loadNextPage
     * results are shown.
     */
    private int TOTAL_PAGES = 5;
    private static final int PAGE_START = 1;
    /**
     * Counts pages for the TOTAL_PAGES check; it is raised before each next-page request and
     * lowered again if that request fails.
     */
    private int currentPage = PAGE_START;
    private TextView tv_txtTitle;
    private ImageView progressBar,img_backbutton;
    private SwipeRefreshLayout lay_swipe_refresh;
    /**
     * Page number actually sent by loadNextPage. It starts at 2 because loadFirstPage always
     * fetches page 1, and it only rises when a page comes back, so a failed page is asked for
     * again.
     */
    private int pageCount=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_product);


        img_backbutton = (ImageView)findViewById(R.id.img_backbutton);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        progressBar =(ImageView)findViewById(R.id.progressbar);
        tv_txtTitle =(TextView) findViewById(R.id.tv_txtTitle);

        // The ImageView serves as the progress indicator by showing the loading drawable;
        // loadFirstPage hides it once its request ends, whether it worked or not.
        Glide.with(MoreProductListActivity.this).load(R.drawable.loading).override(500, 500).into(progressBar);

        img_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Common.product_list is also the list type sent in every request; a value matching none
        // of these keeps the layout's own title.
        if(Common.product_list.equals("product_list_featured")){
            tv_txtTitle.setText("Featured Products");
        }else if(Common.product_list.equals("product_list_top")){
            tv_txtTitle.setText("Top Rated Products");
        }else if(Common.product_list.equals("product_list_best")){
            tv_txtTitle.setText("Best Seller Products");
        }

       // Must run before the scroll listener is built, because the listener takes
       // gridLayoutManager.
       setUpRecycler();

        // Add scroll listener while user reach in bottom load more will call
        recyclerView.addOnScrollListener(new PaginationScrollListener( gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request, so the listener, which reads isLoading(), does not start
                // a second load while this one is pending.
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

        // Call first time
        loadFirstPage();

        lay_swipe_refresh =(SwipeRefreshLayout)findViewById(R.id.lay_swipe_refresh);

        lay_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The new adapter empties the grid and makes callbacks from loadNextPage calls
                // made before the refresh see a different adapter.
                setUpRecycler();

                // Same starting values as on first launch. A page still loading for the old grid
                // is dropped when it comes.
                pageCount =2;
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;

                progressBar.setVisibility(View.VISIBLE);

                // Add scroll listener while user reach in bottom load more will call; it replaces
                // the earlier one.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new PaginationScrollListener( gridLayoutManager) {
                    @Override
                    protected void loadMoreItems() {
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

                // The swipe spinner is stopped at once, without waiting for the reload;
                // progressBar shows progress instead.
                lay_swipe_refresh.setRefreshing(false);

            }
        });

    }


    private void setUpRecycler() {
        gridLayoutManager = new GridLayoutManager(MoreProductListActivity.this,2);
        paginationAdapter = new BigSaveListAdapter(MoreProductListActivity.this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(paginationAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    private void loadNextPage() {

        // Kept so the callback can tell whether setUpRecycler has since swapped in a new adapter.
        final BigSaveListAdapter requested = paginationAdapter;
        ApiClient.getPostServices().BigSaveProduct(Common.product_list,20,pageCount).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (requested != paginationAdapter) return; // a refresh has replaced the grid
                if (response.isSuccessful()){

                    List<BigSaveDataResponse> results = response.body().getData();

                    if (results.size() > 0) {
                        // The two branches differ only in the value given to setPro: 0 when the
                        // page had rows, 1 when it came back empty. An empty page still advances
                        // pageCount.
                        paginationAdapter.setPro(0);
                        paginationAdapter.removeLoadingFooter();
                        isLoading = false;

                        paginationAdapter.addAll(results);
                        pageCount++;
                        // Example: the fourth loadMoreItems call brings currentPage to 5, equal to
                        // TOTAL_PAGES, so page 5 gets no footer and isLastPage stops further
                        // loads; the pages sent were 2, 3, 4 and 5.
                        if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else {
                        paginationAdapter.setPro(1);
                        paginationAdapter.removeLoadingFooter();
                        isLoading = false;

                        paginationAdapter.addAll(results);
                        pageCount++;
                        if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }

                }else {
                    // Clearing isLoading lets scrolling ask again for the same pageCount, and
                    // currentPage goes back with it.
                    isLoading = false;
                    // Undoes the increment made in loadMoreItems.
                    currentPage -= 1;
                }
            }

            // As for an error status: the next scroll asks for the same page again.
            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
                if (requested != paginationAdapter) return;
                isLoading = false;
                currentPage -= 1;
            }
        });

    }

    private void loadFirstPage() {

        ApiClient.getPostServices().BigSaveProduct(Common.product_list,20,PAGE_START).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()){

                    List<BigSaveDataResponse> results = response.body().getData();
                    progressBar.setVisibility(View.GONE);
                    // setData puts the first page in the adapter as a whole rather than appending
                    // it.
                    paginationAdapter.setData(results);
                    // With currentPage at its starting value 1, 1 <= 5 holds, so a loading footer
                    // follows the first page and paging can begin.
                    if (currentPage <= TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

}
