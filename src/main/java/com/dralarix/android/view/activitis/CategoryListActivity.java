/*
 * Shows a paged two-column grid of products for either a category or a brand, with a side drawer
 * that holds a price filter and, for categories, an expandable tree of subcategories and their
 * children. The query lives in static fields of Common (category, subcategory and child ids, brand
 * ids, price range, sort key); the drawer, the tree rows and the sort spinner write them, and
 * every product request reads them. loadFirstPage resets the paging state and replaces the
 * adapter's items, and the scroll listener then calls loadNextPage to append more pages until
 * TOTAL_PAGES is reached. The filter button and each spinner selection run loadFirstPage again.
 * For categories, loadData fetches the children and getHeaderAndChild turns them into header and
 * child rows.
 */
package com.dralarix.android.view.activitis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.expand.Collapse;
import com.mindorks.placeholderview.annotations.expand.Expand;
import com.mindorks.placeholderview.annotations.expand.Parent;
import com.mindorks.placeholderview.annotations.expand.SingleTop;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.ProductByCategoryAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CategoryProducts;
import com.dralarix.android.model.ProductByCategory;
import com.dralarix.android.model.SubSubResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListActivity extends AppCompatActivity {
    private ImageView img_backbutton,loading;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private TextView btn_filter,tv_categ_txt,tv_categoryName;
    NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private Spinner spinner_sort_by;
    private TextView tvTitle;
    private GridLayoutManager gridLayoutManager;
    private RangeSeekBar rangeSeekBar;
    private EditText minPrice, maxPrice;
    private Button btnFilter;
    private ProductByCategoryAdapter paginationAdapter;
    private RelativeLayout sub_category_layout,full_layout;
    private FrameLayout frameLayout;

    /**
     * isLoading is set by the scroll listener before a next-page request and cleared when that
     * request's response or failure arrives, so at most one next-page request is in flight.
     * isLastPage is set once the TOTAL_PAGES cap is hit and cleared by loadFirstPage.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Caps paging. With 5, currentPage goes 2, 3, 4, 5 over four next-page requests, and the
     * response to the request made at 5 sets isLastPage.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = 1,pageCount=2;
    private Method method=new Method();
    /**
     * Holds only the most recent page returned, because each response assigns it anew. Adding
     * pages together is left to the adapter's addAll.
     */
    List<CategoryProducts> categoryProducts;

    /**
     * Groups sub-subcategory entries by their subcategory id. getHeaderAndChild fills it and then
     * empties it as it turns the entries into rows.
     */
    private Map<String, List<SubSubResponse>> categoryMap;
    private ExpandablePlaceHolderView expandablePlaceHolderView;
    private List<SubSubResponse> subSubCategoryList;
    /**
     * Page number sent by loadFirstPage, and the value that currentPage is reset to there.
     */
    private static final int PAGE_START = 1;
    /**
     * Copies of the last ids picked in the tree. They are set alongside Common.SUB_CATEGORY_ID and
     * Common.CHILD_CATEGORY_ID.
     */
    public int childCategoryID,subCategoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_category_list);
        init();

        // Starts empty, so the list is not null before the first response arrives.
        categoryProducts=new ArrayList<>();
        // A list opened anew starts unfiltered, as its drawer shows, not in an earlier list's range.
        Common.MIN = null;
        Common.MAX = null;

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.END opens the drawer from the trailing edge, which is the right side in
                // left-to-right layouts.
                drawer.openDrawer(Gravity.END);
            }
        });

        img_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subSubCategoryList = new ArrayList<>();
        categoryMap = new HashMap<>();
        expandablePlaceHolderView = findViewById(R.id.expandablePlaceHolder);

        // A non-null Common.CATEGORY_ID selects category mode, which shows and loads the
        // subcategory tree. Otherwise the screen is in brand mode: it shows Common.BRAND_NAME and
        // hides the tree. Product requests are built the same way in both modes, because they
        // always pass every Common id.
        if (Common.CATEGORY_ID!=null){
            sub_category_layout.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.category_product));
            tv_categ_txt.setText(getString(R.string.category));
            loadData();
        }else {
            tvTitle.setText(getString(R.string.brand_product));
            tv_categ_txt.setText(getString(R.string.brand_name));
            tv_categoryName.setText(Common.BRAND_NAME);
            sub_category_layout.setVisibility(View.GONE);
        }


        expandablePlaceHolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Clixcked", Toast.LENGTH_SHORT).show();
            }
        });

        // The bar starts at 0–10 inside 0–50000, and the text fields show the same numbers so the
        // drawer agrees with the bar. These values are not written to Common.MIN and Common.MAX,
        // so requests stay unfiltered until Filter is pressed.
        int minimumPrice=0;
        int maximumPrice=10;
        rangeSeekBar.setSelectedMinValue(minimumPrice);
        rangeSeekBar.setSelectedMaxValue(maximumPrice);
        rangeSeekBar.setRangeValues(0,50000);
        minPrice.setText("0");
        maxPrice.setText("10");

        // Dragging copies the bar's selected ends into the text fields. Typing does not move the
        // bar, and Filter reads the text fields, so a typed value outside 0–50000 is still sent.
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
                minPrice.setText(bar.getSelectedMinValue().toString());
                maxPrice.setText(bar.getSelectedMaxValue().toString());
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min=minPrice.getText().toString();
                String max=maxPrice.getText().toString();

                // The checks run in order: empty minimum, empty maximum, then format. The length
                // test runs on the untrimmed text, so "   " gets past it and is caught by the
                // digit pattern; " 250 " passes after trimming, while "12.5" or "-3" is rejected.
                if (min.length()==0){
                    method.showToastMessage("Please set minimum price",0,CategoryListActivity.this);
                }else if (max.length()==0){
                    method.showToastMessage("Please set maximum price",0,CategoryListActivity.this);
                }else if (!min.trim().matches("\\d{1,9}") || !max.trim().matches("\\d{1,9}")){
                    method.showToastMessage("Please set a valid price",0,CategoryListActivity.this);
                }else {
                    // The loading image replaces the list until loadFirstPage's response puts the
                    // list back.
                    loading.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    // Empty fields and text that is not a whole number of up to nine digits are
                    // rejected above, so parseInt gets a number within the int range. The values
                    // are stored in Common, so every later page request uses them.
                    Common.MIN=Integer.parseInt(minPrice.getText().toString().trim());
                    Common.MAX=Integer.parseInt(maxPrice.getText().toString().trim());
                    // A fresh adapter is built first, so the filtered results do not appear next
                    // to rows from the earlier query.
                    setUpRecycler();
                    loadFirstPage();
                    drawer.closeDrawers();
                }
            }
        });

        // The adapter must exist before loadFirstPage and the scroll listener run, because their
        // callbacks call paginationAdapter.
        setUpRecycler();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll listener reaches the bottom when scrollY equals the content height
                // minus the viewport height. For example, 3000 px of content in a 1200 px viewport
                // triggers at scrollY 1800. An exact hit requests another page unless one is
                // still loading or the last page has come.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isLoading && !isLastPage) {
                    isLoading = true;
                    // currentPage advances before the request is sent, and the response compares
                    // it against TOTAL_PAGES.
                    currentPage += 1;
                    loadNextPage();

                }
            }
        });

        // This request uses whatever sort key Common.SHORT already holds. The spinner's initial
        // selection then sends a date_desc request of its own.
        loadFirstPage();

        String[] sort = {"Latest Product", "Oldest Product", "Lowest Price","Highest Price"};
        spinner_sort_by.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sort));

        // Positions map to sort keys in the order of the sort array: 0 date_desc, 1 date_asc, 2
        // price_asc, 3 price_desc. Spinner also reports its initial selection, so position 0 runs
        // a date_desc load once the screen is shown.
        spinner_sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int spinnerPossion, long l) {

                // Each branch below shows the loading image, stores its sort key and reloads from
                // page 1. The list has only four entries, so no other position occurs.
                int pos = spinner_sort_by.getSelectedItemPosition();

                if (pos == 0) {
                    loading.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    Common.SHORT="date_desc";
                    loadFirstPage();
                }
                if (pos == 1) {
                    loading.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    Common.SHORT="date_asc";
                    loadFirstPage();
                }
                if (pos == 2) {
                    loading.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    Common.SHORT="price_asc";
                    loadFirstPage();
                }
                if (pos == 3) {
                    loading.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    Common.SHORT="price_desc";
                    loadFirstPage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Binds the views by id. Glide loads the loading drawable into the loading ImageView, with the
     * same drawable as placeholder, so the image shows while a first-page request is pending.
     */
    private void init() {
        spinner_sort_by = findViewById(R.id.spinner_sort_by);
        recyclerView = findViewById(R.id.recyclerview);
        nestedScrollView=findViewById(R.id.nested);
        drawer = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.nav_viewf);
        tvTitle = findViewById(R.id.tvTitle);
        btn_filter = findViewById(R.id.btn_filter);
        img_backbutton=findViewById(R.id.img_backbutton);
        minPrice=findViewById(R.id.et_min_price);
        maxPrice=findViewById(R.id.et_max_price);
        rangeSeekBar=findViewById(R.id.filter_seek_bar);
        btnFilter=findViewById(R.id.tv_search);
        tv_categoryName=findViewById(R.id.tv_categoryName);
        tv_categ_txt=findViewById(R.id.tv_categ_txt);
        sub_category_layout=findViewById(R.id.sub_category_layout);
        full_layout=findViewById(R.id.full_layout);
        loading=findViewById(R.id.loading);

        Glide.with(this).load(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .into(loading);
    }

    /**
     * Builds a two-column grid with a new adapter on each call. Rows held by the previous adapter
     * leave the screen when it is swapped out.
     */
    private void setUpRecycler(){
        gridLayoutManager = new GridLayoutManager(CategoryListActivity.this,2);
        paginationAdapter = new ProductByCategoryAdapter(CategoryListActivity.this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(paginationAdapter);
    }

    private void setUpReverseRecycler(){

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        paginationAdapter = new ProductByCategoryAdapter(CategoryListActivity.this);
        paginationAdapter.setData(categoryProducts);
        recyclerView.setAdapter(paginationAdapter);
        Collections.reverse(categoryProducts);
    }

    private void loadNextPage() {

        // Requests use pageCount, not currentPage. pageCount starts at 2 and rises only after a
        // successful response, while currentPage rises with every request and is only compared
        // against TOTAL_PAGES.
        ApiClient.getPostServices().getProductByCategory(pageCount,Common.CATEGORY_ID,Common.SUB_CATEGORY_ID,
                Common.CHILD_CATEGORY_ID, Common.MIN, Common.MAX, Common.BRANDS_ID, Common.SHORT)
                .enqueue(new Callback<ProductByCategory>() {
                    @Override
                    public void onResponse(Call<ProductByCategory> call, Response<ProductByCategory> response) {
                        if (response.isSuccessful()) {
                            ProductByCategory data = response.body();
                            categoryProducts = data.getData();

                            // The two branches differ only in the value passed to setPro: 0 when
                            // the page has items, 1 when it is empty. Both remove the footer left
                            // after the previous page and append the new items. Both advance
                            // pageCount, so an empty page does not end paging by itself.
                            if (categoryProducts.size()>0){
                                paginationAdapter.setPro(0);
                                paginationAdapter.removeLoadingFooter();
                                isLoading = false;
                                paginationAdapter.addAll(categoryProducts);
                                pageCount++;
                                // The footer comes back unless this request was made at
                                // currentPage TOTAL_PAGES. For example, with TOTAL_PAGES 5, the
                                // fourth next-page request sets isLastPage and stops further
                                // scroll loads.
                                if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                                else isLastPage = true;
                            }else {
                                paginationAdapter.setPro(1);
                                paginationAdapter.removeLoadingFooter();
                                isLoading = false;
                                paginationAdapter.addAll(categoryProducts);
                                pageCount++;
                                if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                                else isLastPage = true;
                            }

                        } else {
                            // An error status leaves pageCount unchanged while currentPage has
                            // already advanced. The next bottom hit therefore asks for the same
                            // pageCount again, and the cap is reached after fewer distinct pages.
                            method.showToastMessage("Data Not Found",3,CategoryListActivity.this);
                            isLoading = false;

                        }
                    }

                    @Override
                    public void onFailure(Call<ProductByCategory> call, Throwable t) {
                        // Resets the loading image that is shared with loadFirstPage.
                        loading.setVisibility(View.GONE);
                        // The next bottom hit asks for the same page again.
                        isLoading = false;
                    }
                });
    }

    private void loadFirstPage() {
        // A new sort or filter starts the paging again after page 1.
        currentPage = PAGE_START;
        // pageCount goes back to 2 because page 1 is sent here as PAGE_START, and loadNextPage
        // continues from the next page.
        pageCount = 2;
        isLastPage = false;
        ApiClient.getPostServices().getProductByCategory(PAGE_START,Common.CATEGORY_ID,Common.SUB_CATEGORY_ID,
                Common.CHILD_CATEGORY_ID, Common.MIN, Common.MAX,Common.BRANDS_ID, Common.SHORT)
                .enqueue(new Callback<ProductByCategory>() {
                    @Override
                    public void onResponse(Call<ProductByCategory> call, Response<ProductByCategory> response) {
                        if (response.isSuccessful()) {
                            // The spinner is hidden and the list shown after a successful
                            // response. An error status only hides the spinner; a failed call
                            // also shows the list again with the error.
                            loading.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.VISIBLE);
                            ProductByCategory data = response.body();
                            categoryProducts = data.getData();

                            if (categoryProducts.size()>0){
                                // setData replaces the adapter's items rather than appending, so a
                                // sort change does not keep the old order's rows.
                                paginationAdapter.setData(categoryProducts);
                                // A first page of fewer than 20 items gets no footer and leaves
                                // isLastPage false, so reaching the bottom can still request page
                                // 2. For example, 12 items add no footer, while 20 items add one
                                // as long as currentPage is at most TOTAL_PAGES.
                                if (categoryProducts.size()<20){
                                    isLoading=false;
                                } else if (currentPage <= TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                                else isLastPage = true;
                            }
                            else {
                                loading.setVisibility(View.GONE);
                                // An empty first page shows no product of an earlier query.
                                paginationAdapter.setData(categoryProducts);
                            }

                        } else {
                            loading.setVisibility(View.GONE);
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductByCategory> call, Throwable t) {
                        // The list comes back with what it held, and the error is shown.
                        loading.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        method.showToastMessage(t.getLocalizedMessage(),3,CategoryListActivity.this);
                    }
                });
    }


    private void loadData() {
        // Fetches the children of Common.CATEGORY_ID. On success they are grouped into the tree
        // and the category name is shown. A failure is only logged, and the tree stays empty.
        ApiClient.getPostServices().getSubSubCategoryList(Common.CATEGORY_ID)
                .enqueue(new Callback<List<SubSubResponse>>() {
                    @Override
                    public void onResponse(Call<List<SubSubResponse>> call, Response<List<SubSubResponse>> response) {

                        if (response.isSuccessful()) {

                            {
                                // The response body replaces subSubCategoryList and is grouped straight
                                // away. A null body would fail in the grouping loop.
                                subSubCategoryList = response.body();
                                getHeaderAndChild(subSubCategoryList);
                                tv_categoryName.setText(Common.CATEGORY_NAME);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SubSubResponse>> call, Throwable t) {
                        Log.e("onFailure", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * The first pass groups the entries by subcategory id. For example, entries a and b under "4"
     * and c under "7" give {4: [a, b], 7: [c]}. The second pass adds a header for each key,
     * followed by that key's children.
     */
    private void getHeaderAndChild(List<SubSubResponse> subSubCategories) {
        for (SubSubResponse subSubCategory : subSubCategories) {
            List<SubSubResponse> childList = categoryMap.get(subSubCategory.getSubcategoryId());
            if (childList == null)
                childList = new ArrayList<>();

            childList.add(subSubCategory);
            categoryMap.put(subSubCategory.getSubcategoryId(), childList);
        }

        Log.d("Map", categoryMap.toString());
        // HashMap iteration order is unspecified, so the headers need not follow the order of the
        // response.
        Iterator<Map.Entry<String, List<SubSubResponse>>> it = categoryMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<SubSubResponse>> pair = it.next();
            Log.d("Key", pair.getKey().toString());
            expandablePlaceHolderView.addView(new HeaderView(CategoryListActivity.this, pair.getKey().toString()));
            for (SubSubResponse child : pair.getValue()) {
                expandablePlaceHolderView.addView(new ChildView(CategoryListActivity.this, child));
            }
            // Removing each entry through the iterator empties the map, so a later call adds only
            // the entries it is given.
            it.remove();
        }
    }

    /**
     * Parent row of the tree, keyed by a subcategory id held as text. Its child rows are the
     * ChildView rows added after it.
     */
    @Parent
    @SingleTop
    @Layout(R.layout.header_layout)
    public class HeaderView {
        @com.mindorks.placeholderview.annotations.View(R.id.header_text)
        TextView headerText;

        private Context mContext;
        private String mHeaderText;

        public HeaderView(Context context, String headerText) {
            mContext = context;
            mHeaderText = headerText;
        }

        /**
         * Runs when the row is bound. It fetches the full subcategory list and sets the header to
         * the name whose id, turned into text, equals this row's key; for example, key "7" matches
         * id 7. Each bound header makes its own request. If no id matches, the header keeps the
         * text from its layout.
         */
        @Resolve
        private void onResolve() {
            ApiClient.getPostServices().getSubCategoryList()
                    .enqueue(new Callback<List<SubSubResponse>>() {
                        @Override
                        public void onResponse(Call<List<SubSubResponse>> call, Response<List<SubSubResponse>> response) {

                            if (response.isSuccessful()) {
                                List<SubSubResponse> categories = response.body();
                                for (int i = 0; i < categories.size(); i++) {
                                    SubSubResponse subCategory = categories.get(i);
                                    if (String.valueOf(subCategory.getId()).equals(mHeaderText)) {
                                        headerText.setText(subCategory.getName());

                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<List<SubSubResponse>> call, Throwable t) {
                            Log.e("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
        }

        @Expand
        private void onExpand() {
            headerText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            // The key must be numeric text, or parseInt throws here.
            int Id = Integer.parseInt(mHeaderText);
            // Expanding only records the subcategory and does not reload the products. The new id
            // is sent with the next product request, whether that comes from sort, filter or
            // scrolling.
            Common.SUB_CATEGORY_ID = Id;
            subCategoryID=Id;

        }

        @Collapse
        private void onCollapse() {
            // Collapsing only restores the colour. Common.SUB_CATEGORY_ID keeps the id set on
            // expand.
            headerText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @Layout(R.layout.child_layout)
    public class ChildView {
        @com.mindorks.placeholderview.annotations.View(R.id.child_name)
        TextView textViewChild;
        private int clickCheck = 0;
        long lastClickTime = 0;
        /**
         * Two taps less than this many milliseconds apart count as a double click.
         */
        private static final long DOUBLE_CLICK_TIME_DELTA = 500;
        private SubSubResponse subSubCategory;
        private Context mContext;

        public ChildView(Context context, SubSubResponse childPojo) {
            mContext = context;
            subSubCategory = childPojo;
        }

        @Resolve
        private void onResolve() {
            textViewChild.setText(subSubCategory.getName());
            textViewChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored before the timing check, so both single and double taps
                    // select this child. Like expanding a header, this does not reload the
                    // products.
                    Common.CHILD_CATEGORY_ID = subSubCategory.getId();
                    childCategoryID=subSubCategory.getId();

                    long clickTime = System.currentTimeMillis();
                    // Taps at 1000, 1300 and 1700 ms, with none just before: 1000 is a single tap
                    // and turns the text colorPrimary. 1300 is 300 ms later, so it counts as
                    // double and turns the text black. lastClickTime is then set to 1300 despite
                    // the reset, so 1700, 400 ms later, counts as double again.
                    if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                        //This is double click
                        clickCheck = 0;
                        lastClickTime = 0;
                    } else {
                        //This is single click
                        clickCheck = 1;
                    }
                    lastClickTime = clickTime;
                    if (clickCheck == 1) {
                        textViewChild.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    } else {
                        textViewChild.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    }

                }
            });
        }
    }

}
