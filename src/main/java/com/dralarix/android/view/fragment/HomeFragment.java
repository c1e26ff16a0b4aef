/*
 * Builds a shop home screen from several independent server lists: an auto-advancing picture
 * slider with indicator dots, category and brand grids, small and large banner ads, flash deals,
 * featured, best seller, top rated and a paged "big save" grid. onViewCreated binds the views,
 * then gives each section a layout manager and adapter before starting its Retrofit call, because
 * each callback writes into those adapters on the main thread. The big save grid loads more pages
 * when the NestedScrollView hits bottom, and the scroll listener and the page callbacks share
 * isLoading, isLastPage, currentPage and pageCount. The slider, featured and best seller responses
 * each hide the loading image and show the page. The "more" links pass their choice through static
 * fields in Common rather than Intent extras.
 */
package com.dralarix.android.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.BestSellerAdapter;
import com.dralarix.android.adapter.BigSaveListAdapter;
import com.dralarix.android.adapter.BottomBannerAdsAdapter;
import com.dralarix.android.adapter.BradsAdapter;
import com.dralarix.android.adapter.CategoryListAdapter;
import com.dralarix.android.adapter.DiscountProductAdapter;
import com.dralarix.android.adapter.FeaturedListAdapter;
import com.dralarix.android.adapter.MySliderAdapter;
import com.dralarix.android.adapter.TopBannerAdsAdapter;
import com.dralarix.android.adapter.TopRatedListAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.BannerAdsRespnse;
import com.dralarix.android.model.BigSaveDataResponse;
import com.dralarix.android.model.BigSaveResponse;
import com.dralarix.android.model.BradsListRespons;
import com.dralarix.android.model.CategoryListRespons;
import com.dralarix.android.model.Datum;
import com.dralarix.android.model.DiscountResponse;
import com.dralarix.android.model.Slider;
import com.dralarix.android.view.activitis.CategoryListActivity;
import com.dralarix.android.view.activitis.MoreProductListActivity;
import com.dralarix.android.view.activitis.SearchActivity;
import com.dralarix.android.view.fragmentDialog.FlashDellMoreDialogFragment;
import com.dralarix.android.viewModel.BradsListViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment hosting the home sections; it is its own click listener for the search box and the four
 * "more" links.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private ViewPager2 viewPager;
    private LinearLayout indicatorlay;
    private MySliderAdapter adapter;
    List<Slider> mySliderLists;
    /**
     * First page number used by every list request here; pageCount starts one past it.
     */
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Cap on big save pages: when a non-empty next page arrives with currentPage equal to 5, no
     * footer is added and isLastPage stops further loads.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    /**
     * Slide count used by the slider timer to wrap; it starts at 2 and is replaced by the real
     * count once the slider loads.
     */
    private static int NUM_PAGES = 2;
    /**
     * Page number sent by the next big save request; page 1 comes from loadFirstPage_BIG_SAVE, so
     * this starts at 2.
     */
    private int pageCount = 2;
    private RecyclerView categoryListRecycler , brandListRecycler , featured_recycler,top_rated_recyclerView,bigSaveProductListRecycler,bestSeller_Recycler;
    private RecyclerView top_banner_recycler ,bottom_banner_recycler;
    private RecyclerView flashDealRecycler;
    private TextView tv_search;
    /**
     * Each setUp method assigns a new manager here, so this field ends up holding only the one
     * made last; each RecyclerView keeps its own.
     */
    private GridLayoutManager gridLayoutManager;
    private BigSaveListAdapter paginationAdapter;
    List<CategoryListRespons> category;
    private CategoryListAdapter categoryListAdapter;
    List<BradsListRespons> brads;
    private BradsAdapter bAdapter;
    private BradsListViewModel viewModel;
    private static  int currentSliderPage = 0;
    /**
     * Created in onViewCreated and cancelled in onDestroyView, so a new timer runs for each view.
     */
    private Timer swipeTimer;
    private RelativeLayout full_layout ,tv_flash_lay;
    private ProgressBar progressBar;
    /**
     * Set in onAttach, before any view callback, and used for adapters, toasts, Glide and Intents.
     */
    private Context mContext;
    NestedScrollView nestedScrollView;
    Method method = new Method();
    private DiscountProductAdapter discountProductAdapter;
    /**
     * The top and bottom banner lists are both replaced with new empty lists each time
     * getTopBannerAdds runs.
     */
    private List<BannerAdsRespnse> bannerAdsList;
    private TextView  txt_flash_dell_more,txt_featured_more,txt_top_more,txt_best_seller;
    private FeaturedListAdapter featuredListAdapter;
    private TopRatedListAdapter topRatedListAdapter;
    private BestSellerAdapter bestSellerAdapter;
    private ImageView loading ,img_banner1;
    private SwipeRefreshLayout lay_swipe_refresh;
    private GridLayoutManager categoryLayoutManager;
    private TopBannerAdsAdapter topBannerAdsAdapter;
    private BottomBannerAdsAdapter bottomBannerAdsAdapter;
    private List<BannerAdsRespnse> bottomBannerList;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeping the context here gives the asynchronous callbacks a Context without calling
        // getActivity() again.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Only inflates; all binding and loading happens in onViewCreated, once the view exists.
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Initialize variables
        init(view);

        //Init recycler view
        GridLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        // Two rows scrolling sideways; the adapter is set later, when getCategoryList gets a
        // response.
        categoryListRecycler.setLayoutManager(categoryLayoutManager);
        getCategoryList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        brandListRecycler.setLayoutManager(gridLayoutManager);
        // The adapter starts with whatever brads holds: null before the first observer update, or
        // the last list if this fragment's view is being rebuilt.
        bAdapter = new BradsAdapter(mContext,brads);
        brandListRecycler.setAdapter(bAdapter);
        // The ViewModel is tied to the activity, so the brand list outlives the fragment view; the
        // observer is tied to the view, and goes with it.
        viewModel = ViewModelProviders.of(getActivity()).get(BradsListViewModel.class);
        viewModel.getBradsListObserver().observe(getViewLifecycleOwner(), new Observer<List<BradsListRespons>>() {
            @Override
            public void onChanged(List<BradsListRespons> bradsListResponsData) {
                // A null list leaves the brand adapter as it was and only shows a no-result toast.
                if (bradsListResponsData != null) {
                    brads = bradsListResponsData;
                    bAdapter.setBradList(brads);
                } else {
                    method.showToastMessage("No Result Found", 2, mContext);
                }
            }
        });
        // The fetch is started only after the observer above is registered.
        viewModel.makeApiCall();

        //set up diplay pic slider
        getSliderdata();
        // Runs for both user swipes and timer moves, so the highlighted dot follows whichever page
        // is on screen.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position passed in is the page index; setupCurrentIndicator highlights the
                // dot with the same index.
                setupCurrentIndicator(position);
            }
        });

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The counter wraps at NUM_PAGES, the number of slides loaded. The counter is
                // static, so every instance of this fragment shares it.
                if (currentSliderPage >= NUM_PAGES) {
                    currentSliderPage = 0;
                }
                // The post-increment passes the current value and then advances it. With the
                // counter at 0, page 0 is shown and the counter becomes 1. The next tick shows 1
                // and so on; the tick after the last slide resets it to 0.
                viewPager.setCurrentItem(currentSliderPage++, true);
            }
        };

        // TimerTask runs on the Timer's own thread. The page change is posted to the Handler,
        // which was created here on the main thread, because the ViewPager may only be touched
        // from that thread. The first tick comes after 3000 ms, then one every 3000 ms, until the
        // view is destroyed.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // The banner adapters must exist before getTopBannerAdds is called, because its callback
        // calls setData on them.
        setUpRecycler_Top_Banner();
        setUpRecycler_Bottom_Banner();
        getTopBannerAdds();

        // One horizontal row; getDiscountProduct attaches the adapter only if there are deals.
        flashDealRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        getDiscountProduct();

        //Init featured recycler
        setUpRecycler_Featured();
        // In each setUp and load pair, setUp goes first because the load callback uses the adapter
        // that setUp creates.
        loadFirstPage_Featured();

        //Init TOP BEST SELLER PRODUCT RECYCLER
        setUpRecycler_BestSeller();
        loadBestSellerProduct();

        //Init Top Rated recycler
        setUpRecycler_TOP_RATED();
        loadFirstPage_Top_Rated();

        //Init big save product list
        setUpRecycler_BIG_SAVE();
        // The first big save page is requested here, and later pages are requested by the scroll
        // listener below.
        loadFirstPage_BIG_SAVE();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom counts as reached only when scrollY equals the child's height minus
                // the viewport height exactly, and asks for a page only when none is loading and
                // the last has not come.
                if( scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() ) && !isLoading && !isLastPage) {
                    // Set before the request so further scroll events at the bottom start no
                    // second call; every path of loadNextPage_BIG_SAVE clears it again.
                    isLoading = true;
                    // currentPage counts the pages asked for and only decides whether a footer is
                    // added.
                    // The page actually requested is pageCount, which advances only after a
                    // non-empty response.
                    currentPage += 1;
                    loadNextPage_BIG_SAVE();
                }
            }
        });

        // Found here rather than in init; the refresh listener below needs it.
        lay_swipe_refresh = (SwipeRefreshLayout)view.findViewById(R.id.lay_swipe_refresh);
        lay_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The sections are hidden behind the loading image while the three lists are
                // fetched again.
                full_layout.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                // Refresh rebuilds only the featured, best seller and top rated sections, and
                // fetches each of them again. The slider, brands, categories,
                // banners, flash deals and big save list keep what they have, and so do its
                // paging counters.
                setUpRecycler_Featured();
                // Each setUp call makes a new adapter; the RecyclerView keeps showing the old one
                // until the matching load attaches the new one.
                setUpRecycler_BestSeller();
                loadBestSellerProduct();
                loadFirstPage_Featured();
                setUpRecycler_TOP_RATED();
                loadFirstPage_Top_Rated();
                // The swipe spinner is stopped at once. The loading image stays up until the
                // featured or best seller response hides it.
                lay_swipe_refresh.setRefreshing(false);
            }
        });

    }

    /**
     * @param view initialize all View Variable ID
     */
    private void init(View view) {
        tv_search = view.findViewById(R.id.tv_search);
        viewPager = view.findViewById(R.id.viewPager);
        indicatorlay = view.findViewById(R.id.lay_indicator);
        categoryListRecycler = (RecyclerView)view.findViewById(R.id.category_recycler);
        brandListRecycler = (RecyclerView)view.findViewById(R.id.brand_recyclerView);
        featured_recycler = (RecyclerView)view.findViewById(R.id.featured_recycler);
        top_rated_recyclerView = (RecyclerView)view.findViewById(R.id.toprated_recycler);
        bigSaveProductListRecycler = (RecyclerView)view.findViewById(R.id.bigsave_recycler);
        bestSeller_Recycler = (RecyclerView)view.findViewById(R.id.recycler_best_seller);

        top_banner_recycler = (RecyclerView) view.findViewById(R.id.top_banner_recycler);
        bottom_banner_recycler = (RecyclerView) view.findViewById(R.id.bottom_banner_recycler);

        nestedScrollView = view.findViewById(R.id.nested);
        tv_flash_lay = view.findViewById(R.id.tv_flash_lay);
        txt_flash_dell_more = view.findViewById(R.id.txt_flash_deal_more);
        txt_featured_more = view.findViewById(R.id.txt_featured_more);
        txt_top_more = view.findViewById(R.id.txt_toprated_more);
        txt_best_seller = view.findViewById(R.id.txt_best_seller_more);
        flashDealRecycler = view.findViewById(R.id.flash_deal_recycler);
        loading = view.findViewById(R.id.loading);
        img_banner1 = view.findViewById(R.id.img_banner);

        // The loading drawable is also its own placeholder, so the view shows it while Glide
        // prepares the image.
        Glide.with(mContext)
                .load(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .into(loading);
        full_layout = view.findViewById(R.id.full_layout);

        // All five views are routed to this fragment's onClick, which tells them apart by id.
        tv_search.setOnClickListener(this);
        txt_flash_dell_more.setOnClickListener(this);
        txt_featured_more.setOnClickListener(this);
        txt_top_more.setOnClickListener(this);
        txt_best_seller.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this no more ticks are posted to the Handler, so the timer stops driving the
        // destroyed view's ViewPager.
        swipeTimer.cancel();
    }

    @Override
    public void onClick(View v) {

        // The ids are checked one after another, not in an else chain; at most one matches a given
        // view, so each click does one thing.
        if (v.getId() == R.id.txt_flash_deal_more) {
            // The key stored in Common.product_list is all the dialog or activity opened next gets
            // about which list to show.
            Common.product_list = "product_list_discount";
            FlashDellMoreDialogFragment flashDialogFragment= new FlashDellMoreDialogFragment();
            // Shown in a new transaction under the dialog's TAG.
            flashDialogFragment.show(getFragmentManager().beginTransaction(), FlashDellMoreDialogFragment.TAG);
        }
        if (v.getId() == R.id.txt_featured_more) {
            Common.product_list = "product_list_featured";
            // Featured, top rated and best seller all open the same activity and differ only in
            // the key stored just before.
            Intent intent = new Intent(mContext , MoreProductListActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.txt_toprated_more) {
            Common.product_list = "product_list_top";
            Intent intent = new Intent(mContext , MoreProductListActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.txt_best_seller_more) {
            Common.product_list = "product_list_best";
            Intent intent = new Intent(mContext , MoreProductListActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.tv_search) {
            // Search sets no list key.
            Intent intent = new Intent(mContext , SearchActivity.class);
            startActivity(intent);
        }
    }

    //Get Display Slider photo
    public void  getSliderdata() {
        ApiClient.getPostServices().getSlider().enqueue(new Callback<List<Slider>>() {
            @Override
            public void onResponse(Call<List<Slider>> call, Response<List<Slider>> response) {
                // All three outcomes hide the loading image and show the page, so the screen never
                // stays on the loading image once this call ends.
                if (response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    full_layout.setVisibility(View.VISIBLE);
                    mySliderLists = response.body();
                    // The timer now wraps at the real count: with 4 slides it shows 0, 1, 2, 3,
                    // then resets to 0.
                    NUM_PAGES = mySliderLists.size();
                    adapter = new MySliderAdapter(mySliderLists, viewPager, mContext);
                    viewPager.setAdapter(adapter);
                    // Dots are built from the new adapter's item count, then the first one is
                    // highlighted to match page 0.
                    setupIndicator();
                    setupCurrentIndicator(0);
                } else {
                    loading.setVisibility(View.GONE);
                    full_layout.setVisibility(View.VISIBLE);
                    method.showToastMessage(Common.FAILED_MSG, 2, mContext);
                }
            }
            @Override
            public void onFailure(Call<List<Slider>> call, Throwable t) {
                loading.setVisibility(View.GONE);
                full_layout.setVisibility(View.VISIBLE);
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    public void getTopBannerAdds(){
        // New lists are made before the call, so the top and bottom lists hold only banners from
        // this response.
        bannerAdsList = new ArrayList<>();
        bottomBannerList = new ArrayList<>();
        ApiClient.getPostServices().getTopBannerAdds().enqueue(new Callback<List<BannerAdsRespnse>>() {
            @Override
            public void onResponse(Call<List<BannerAdsRespnse>> call, Response<List<BannerAdsRespnse>> response) {
                if (response.isSuccessful()) {
                    List<BannerAdsRespnse> banners = response.body();
                    // Each banner is matched by exact, case-sensitive type string; a banner of any
                    // other type is skipped.
                    if(banners.size()>0){
                        for(int i = 0 ; i<banners.size(); i++){

                            if(banners.get(i).getType().equals("TopSmall")){
                                BannerAdsRespnse banner = banners.get(i);
                                bannerAdsList.add(banner);
                                // The adapter is set again for every match, each time with the
                                // list grown so far; with three TopSmall banners the last pass
                                // sets all three.
                                topBannerAdsAdapter.setData(bannerAdsList);
                                top_banner_recycler.setAdapter(topBannerAdsAdapter);
                            }

                            if(banners.get(i).getType().equals("BottomSmall")){
                                BannerAdsRespnse banner = banners.get(i);
                                bottomBannerList.add(banner);
                                bottomBannerAdsAdapter.setData(bottomBannerList);
                                bottom_banner_recycler.setAdapter(bottomBannerAdsAdapter);
                            }

                            // There is one large image view, so if several Large banners arrive,
                            // the last one sets both the picture and the click target.
                            if(banners.get(i).getType().equals("Large")){
                                final BannerAdsRespnse myBanner = banners.get(i);
                                // fit() scales the image to the view's size; if the load fails the
                                // slider placeholder is shown.
                                Picasso.get()
                                        .load(myBanner.getPhoto())
                                        .fit()
                                        .error(R.drawable.ic_slider_placeholder)
                                        .into(img_banner1);

                                img_banner1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A banner whose cat is not a number opens nothing. The
                                        // Intent carries no extras; the category choice is left in
                                        // Common's static fields instead. Brand, sub and child ids
                                        // are cleared so an earlier selection is not carried over.
                                        try {
                                            Common.CATEGORY_ID = Integer.parseInt(myBanner.getCat());
                                        } catch (NumberFormatException e) {
                                            return;
                                        }
                                        Common.CATEGORY_NAME = myBanner.getCat_name();
                                        Common.BRANDS_ID = null;
                                        Common.SUB_CATEGORY_ID = null;
                                        Common.CHILD_CATEGORY_ID  = null;
                                        Intent intent = new Intent(mContext , CategoryListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }
                } else {
                    // Only an unsuccessful HTTP response shows the failure message; a successful
                    // one with no banners shows nothing.
                    method.showToastMessage(Common.FAILED_MSG, 2, mContext);
                }
            }
            @Override
            public void onFailure(Call<List<BannerAdsRespnse>> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    /**
     * One dot per slide, each starting inactive; every dot shares the same layout params with
     * 4-pixel side margins.
     */
    private void setupIndicator(){
        int count = adapter.getItemCount();
        ImageView[] indicator = new ImageView[count];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 0, 4, 0);

        for(int i=0; i < count; i++){
            indicator[i] = new ImageView(mContext);
            indicator[i].setImageResource(R.drawable.indicator_inactive);
            indicator[i].setLayoutParams(layoutParams);
            // Dots are added after any children already in the layout; child index i is the dot
            // for page i.
            indicatorlay.addView(indicator[i]);
        }
    }

    /**
     * Exactly one dot is active when position is in range: with 3 dots and position 1, dot 1 is
     * active and dots 0 and 2 are inactive. Out of range, all are inactive.
     */
    private void setupCurrentIndicator(int position){
        int childCount = indicatorlay.getChildCount();
        for(int i=0; i< childCount; i++){
            ImageView imageView = (ImageView)indicatorlay.getChildAt(i);
            if(i == position){
                imageView.setImageResource(R.drawable.indicator_active);
            }else{
                imageView.setImageResource(R.drawable.indicator_inactive);
            }
        }
    }

    //Get category LIST
    public void getCategoryList() {
        ApiClient.getPostServices().getCategoryList().enqueue(new Callback<List<CategoryListRespons>>() {
            @Override
            public void onResponse(Call<List<CategoryListRespons>> call, Response<List<CategoryListRespons>> response) {
                // A non-success response is ignored without a message; only a network failure
                // shows a toast.
                if (response.isSuccessful()) {
                    category = response.body();
                    categoryListAdapter = new CategoryListAdapter(mContext ,category );
                    // A new adapter is made for each response rather than updating an old one.
                    categoryListRecycler.setAdapter(categoryListAdapter);
                }
            }
            @Override
            public void onFailure(Call<List<CategoryListRespons>> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    private void setUpRecycler_BIG_SAVE() {
         // Two-column vertical grid, with the adapter attached at once because paging adds to it
         // and the loading footer lives in it.
         gridLayoutManager = new GridLayoutManager(mContext, 2);
        paginationAdapter = new BigSaveListAdapter(mContext);
        // set the layout & adapter in RecyclerView
        bigSaveProductListRecycler.setLayoutManager(gridLayoutManager);
        bigSaveProductListRecycler.setAdapter(paginationAdapter);
    }

    private void setUpRecycler_TOP_RATED() {
         // One row scrolling sideways.
         gridLayoutManager = new GridLayoutManager(mContext, 1 , GridLayoutManager.HORIZONTAL, false);
        topRatedListAdapter = new TopRatedListAdapter(mContext);
        // set the layout in RecyclerView; the adapter is set once data arrives
        top_rated_recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setUpRecycler_Featured() {
         gridLayoutManager = new GridLayoutManager(mContext, 1 , GridLayoutManager.HORIZONTAL, false);
        featuredListAdapter = new FeaturedListAdapter(mContext);
        // set the layout in RecyclerView; the adapter is set once data arrives
        featured_recycler.setLayoutManager(gridLayoutManager);
    }

    private void setUpRecycler_BestSeller() {
         // Two rows scrolling sideways.
         gridLayoutManager = new GridLayoutManager(mContext, 2 , GridLayoutManager.HORIZONTAL, false);
        bestSellerAdapter = new BestSellerAdapter(mContext);
        // set the layout in RecyclerView; the adapter is set once data arrives
        bestSeller_Recycler.setLayoutManager(gridLayoutManager);
    }

    private void setUpRecycler_Top_Banner(){
        // Two columns for the small top banners; the adapter is attached when a TopSmall banner
        // arrives.
        gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL,false);
        topBannerAdsAdapter = new TopBannerAdsAdapter(mContext);
        top_banner_recycler.setLayoutManager(gridLayoutManager);
    }

    private void setUpRecycler_Bottom_Banner(){
        // Three columns for the small bottom banners; the adapter is attached when a BottomSmall
        // banner arrives.
        gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL,false);
        bottomBannerAdsAdapter = new BottomBannerAdsAdapter(mContext);
        bottom_banner_recycler.setLayoutManager(gridLayoutManager);
    }

    private void loadNextPage_BIG_SAVE() {
        // Asks for 20 "product_list_big" items on page pageCount. Trace: the first bottom hit
        // makes currentPage 2 and requests page 2; a non-empty reply makes pageCount 3 and adds a
        // footer. When a non-empty reply arrives with currentPage at 5, isLastPage is set, so at
        // most five pages of 20 (100 items) load this way.
        ApiClient.getPostServices().BigSaveProduct("product_list_big", 20, pageCount).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()) {
                    List<BigSaveDataResponse> bigSaveResponseList = response.body().getData();
                    if(bigSaveResponseList.size() > 0){
                        paginationAdapter.setPro(1);
                        // The footer is removed before the new items are added, so they follow the
                        // last real item and the footer can go back at the end.
                        paginationAdapter.removeLoadingFooter();
                        isLoading = false;
                        paginationAdapter.addAll(bigSaveResponseList);
                        // pageCount advances only here, so the next request asks for the page
                        // after the one just added.
                        pageCount = pageCount+1;
                        if (currentPage != TOTAL_PAGES)
                            paginationAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }else{
                        // An empty page only clears isLoading: pageCount and isLastPage are
                        // unchanged, so the next bottom hit asks for the same page again.
                        isLoading = false;
                    }
                } else {
                    isLoading = false;
                }
            }
            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
                // The next bottom hit asks for the same page again.
                isLoading = false;
            }
        });
    }

    private void loadFirstPage_BIG_SAVE() {
        // Page PAGE_START with 20 items, using the same key as the next-page requests.
        ApiClient.getPostServices().BigSaveProduct("product_list_big", 20, PAGE_START).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()) {
                    List<BigSaveDataResponse> bigSaveResponseList = response.body().getData();
                    // setData fills the adapter with this first page; later pages are appended
                    // with addAll.
                    paginationAdapter.setData(bigSaveResponseList);
                    // On first load currentPage is still 1, so the footer is added under the first
                    // page.
                    if (currentPage <= TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    isLastPage = false;
                }
            }
            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches page 1 of top rated products from server
     */
    private void loadFirstPage_Top_Rated() {
        // Top rated uses the same request with key "product_list_top" and 10 items. The adapter is
        // attached only on success, so until then the list keeps no adapter, or its previous one
        // after a refresh.
        ApiClient.getPostServices().BigSaveProduct("product_list_top", 10, PAGE_START).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()) {
                    List<BigSaveDataResponse> topRatedResponseList = response.body().getData();
                    topRatedListAdapter.setData(topRatedResponseList);
                    top_rated_recyclerView.setAdapter(topRatedListAdapter);
                }
            }
            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches page 1 of featured products from server
     */
    private void loadFirstPage_Featured() {
        // 10 featured items. Besides filling its list, a success hides the loading image and shows
        // the page, as the slider and best seller calls also do.
        ApiClient.getPostServices().BigSaveProduct("product_list_featured", 10, PAGE_START).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()) {
                    BigSaveResponse featuredProduct = response.body();
                    // Whichever of the slider, featured or best seller responses comes first
                    // removes the loading image.
                    full_layout.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    List<BigSaveDataResponse> featuredResponseList = featuredProduct.getData();
                    featuredListAdapter.setData(featuredResponseList);
                    featured_recycler.setAdapter(featuredListAdapter);
                }
            }
            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
                // A refresh that can't reach the server shows the page again, with the error.
                full_layout.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    /**
     * Fetches page 1 of best seller products from server
     */
    private void loadBestSellerProduct() {
        // 20 best seller items, page 1, with the same show-page effect as the featured call.
        ApiClient.getPostServices().BigSaveProduct("product_list_best", 20, PAGE_START).enqueue(new Callback<BigSaveResponse>() {
            @Override
            public void onResponse(Call<BigSaveResponse> call, Response<BigSaveResponse> response) {
                if (response.isSuccessful()) {
                    BigSaveResponse bestSellerProduct = response.body();
                    full_layout.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    List<BigSaveDataResponse> bestSellerResponseList = bestSellerProduct.getData();
                    bestSellerAdapter.setData(bestSellerResponseList);
                    bestSeller_Recycler.setAdapter(bestSellerAdapter);
                }
            }
            @Override
            public void onFailure(Call<BigSaveResponse> call, Throwable t) {
            }
        });
    }

    private void getDiscountProduct() {
        // Only page 1 of discounted products is fetched here; the flash "more" dialog is where
        // more would come from.
        ApiClient.getPostServices().getDiscountProduct(1).enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    List<Datum> discountProductList = response.body().getData();
                    // The flash-deal header is shown only if at least one deal arrived; an empty
                    // list or an error response hides it.
                    if(discountProductList.size()>0){
                        tv_flash_lay.setVisibility(View.VISIBLE);
                        discountProductAdapter = new DiscountProductAdapter(discountProductList, mContext);
                        flashDealRecycler.setAdapter(discountProductAdapter);
                        discountProductAdapter.notifyDataSetChanged();
                    }else{
                        tv_flash_lay.setVisibility(View.GONE);
                    }
                } else {
                    tv_flash_lay.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
            }
        });
    }
}
