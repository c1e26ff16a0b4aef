/*
 * Lists the products matching the searched name in a two-column grid, and lets the user narrow
 * them in a side drawer by price range, subcategory header and child entry. The first name search
 * records its first result's category id. Once the filter is applied, every request uses the
 * category endpoint with that id and the sub, child, price, BRANDS_ID and sort values held in
 * Common's static fields. sortCheck decides which of the two requests the sort spinner reruns.
 * Paging on scroll exists only for the filter: the scroll listener raises currentPage,
 * loadNextFilterPage asks for pageCount, and loadFirstFilterPage resets both.
 */
package com.dralarix.android.view.activitis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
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
import com.dralarix.android.data.PaginationScrollListener;
import com.dralarix.android.model.CategoryProducts;
import com.dralarix.android.model.ProductByCategory;
import com.dralarix.android.model.SubChildCategoryResponse;
import com.dralarix.android.model.SubSubResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends AppCompatActivity {
    private EditText minPrice, maxPrice;
    private RangeSeekBar rangeSeekBar;
    /**
     * True while a next filter page is on its way. The scroll listener asks for nothing more until
     * a callback clears it.
     */
    private boolean isLoading = false;
    /**
     * Set when the filter paging reaches TOTAL_PAGES; it stops the scroll listener, and each new
     * first filter page clears it.
     */
    private boolean isLastPage = false;
    /**
     * The last page the filter paging reaches. Nothing in this class changes it, so the filter
     * shows five pages at most.
     */
    private int TOTAL_PAGES = 5;
    /**
     * Counts the filter pages asked for, 1 after a first page. The scroll listener raises it
     * before each request, and an unsuccessful request lowers it back.
     */
    private int currentPage = PAGE_START;
    private TextView tv_notfound;
    /**
     * The page number that the next scroll request sends. It starts at 2 and rises only when an
     * answer arrives.
     */
    private int pageCount = 2;
    /**
     * False until the filter is applied. From then on the sort spinner reloads filter pages
     * instead of the name search, and nothing in this class sets it back.
     */
    private boolean sortCheck = false;
    public int childCategoryID;
    public int subCategoryID;
    /**
     * The category id of the first name search result, 0 until one arrives; loadSubCategory checks
     * it.
     */
    private int categoryID2;
    private Button btnFilter;
    private ProductByCategoryAdapter paginationAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private ImageView loading;
    private static final int PAGE_START = 1;
    private TextView tv_categoryName, tv_categ_txt, tv_searchtop, tv_searchGO, tv_sortcheck, btn_filter;
    private Spinner spinner_sort_by;
    private DrawerLayout drawer;
    private ExpandablePlaceHolderView expandablePlaceHolderView;
    private List<SubSubResponse> subSubCategoryList;
    private Map<String, List<SubSubResponse>> categoryMap;
    private ImageView progressBar, img_backbutton;
    private NavigationView navigationView;
    private RelativeLayout full_layout, sub_category_layout;
    NestedScrollView nestedScrollView;
    private Method method = new Method();
    /**
     * The same id as categoryID2, but null until a name search returns something. The filter
     * requests send it as the category.
     */
    private Integer categoryID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // init binds the views that the listeners below use, so it has to run before they are set.
        init();


        // This button only opens the end drawer. btnFilter, bound to a different view, applies the
        // filter.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.END);
            }
        });

        img_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the search text closes the screen as well, just like the back image.
        tv_searchtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subSubCategoryList = new ArrayList<>();
        categoryMap = new HashMap<>();

        expandablePlaceHolderView = (ExpandablePlaceHolderView) findViewById(R.id.expandablePlaceHolder);

        // Both drawer requests run only when Common holds a category id. categoryID2 is still 0
        // here, so loadSubCategory does send its request.
        if (Common.CATEGORY_ID != null) {
            loadData(String.valueOf(Common.CATEGORY_ID));
            loadSubCategory(Common.CATEGORY_ID);
        }

        // The grid views are bound after the requests above are queued; Retrofit delivers their
        // answers later on the main thread, by which time the views are set.
        recyclerView = findViewById(R.id.recyclerview);
        nestedScrollView = findViewById(R.id.nested);
        progressBar = findViewById(R.id.loading);
        Glide.with(this).load(R.drawable.loading).placeholder(R.drawable.loading).into(progressBar);
        // The grid needs its adapter before the answer to loadFirstPage calls setData on it.
        setUpRecycler();
        loadFirstPage();

        expandablePlaceHolderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Clixcked", Toast.LENGTH_SHORT).show();

            }
        });

        // The boxes start with the same 0 to 10 selection that the bar shows.
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(10);
        rangeSeekBar.setRangeValues(0, 500000);
        minPrice.setText("0");
        maxPrice.setText("10");

        // Only moving the bar updates the boxes; typed text does not move the bar, and the filter
        // reads the boxes.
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

                String min = minPrice.getText().toString();
                String max = maxPrice.getText().toString();
                if (min.length() == 0) {
                    method.showToastMessage("Please set minimum price", 0, SearchResultActivity.this);
                } else if (max.length() == 0) {
                    method.showToastMessage("Please set maximum price", 0, SearchResultActivity.this);
                } else if (!min.trim().matches("\\d{1,9}") || !max.trim().matches("\\d{1,9}")) {
                    // parseInt below takes a whole number within the int range only.
                    method.showToastMessage("Please set a valid price", 0, SearchResultActivity.this);
                } else {
                    // A fresh adapter drops the previous results; the first page's answer starts
                    // the paging again. The grid's new layout manager gets the scroll listener
                    // that asks for the filter's next pages.
                    setUpRecycler();
                    setFilterScrollListener();

                    progressBar.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);

                    // The checks above let only 1 to 9 digits through, so parseInt cannot
                    // overflow: 999999999 is below the int limit. The values go to Common, where
                    // both filter requests read them.
                    Common.MIN = Integer.parseInt(minPrice.getText().toString().trim());
                    Common.MAX = Integer.parseInt(maxPrice.getText().toString().trim());

                    // From here on, every sort selection reruns the filter instead of the name
                    // search.
                    sortCheck = true;
                    tv_notfound.setVisibility(View.GONE);

                    loadFirstFilterPage();
                    drawer.closeDrawers();

                }
            }
        });


        // Positions 0 to 3 map in order to the keys date_desc, date_asc, price_asc and price_desc
        // that the listener sets.
        String[] sort = {"Latest Product", "Oldest Product", "Lowest Price", "Highest Price"};
        ArrayAdapter sortAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sort);

        spinner_sort_by.setAdapter(sortAdapter);

        spinner_sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                int pos = spinner_sort_by.getSelectedItemPosition();
                // Each branch stores the chosen key in Common.SHORT, where the next request of
                // either kind reads it, and hides the grid until the answer shows it again.
                if (sortCheck) {

                    if (pos == 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "date_desc";
                        loadFirstFilterPage();
                        // Every selection in filter mode replaces the scroll listener.
                        setFilterScrollListener();
                    }

                    if (pos == 1) {
                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "date_asc";
                        loadFirstFilterPage();
                        setFilterScrollListener();
                    }


                    if (pos == 2) {
                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "price_asc";
                        loadFirstFilterPage();
                        setFilterScrollListener();
                    }


                    if (pos == 3) {
                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "price_desc";
                        loadFirstFilterPage();
                        setFilterScrollListener();
                    }
                } else {
                    // Before the filter is applied, a new sort reruns the name search. It does not
                    // reset currentPage or the other paging fields.
                    if (pos == 0) {

                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "date_desc";
                        loadFirstPage();
                    }

                    if (pos == 1) {

                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "date_asc";
                        loadFirstPage();
                    }

                    if (pos == 2) {

                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "price_asc";
                        loadFirstPage();
                    }

                    if (pos == 3) {

                        progressBar.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                        Common.SHORT = "price_desc";
                        loadFirstPage();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Binds the views by id. btn_filter and btnFilter are different views: the first opens the
     * drawer, and the second, bound to tv_search, applies the filter.
     */
    private void init() {

        spinner_sort_by = findViewById(R.id.spinner_sort_by);
        drawer = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.nav_viewf);
        tv_notfound = findViewById(R.id.tv_notfound);
        tv_searchtop = findViewById(R.id.tv_searchtop);
        btn_filter = findViewById(R.id.btn_filter);
        img_backbutton = findViewById(R.id.img_backbutton);

        minPrice = findViewById(R.id.et_min_price);
        maxPrice = findViewById(R.id.et_max_price);
        rangeSeekBar = findViewById(R.id.filter_seek_bar);
        btnFilter = findViewById(R.id.tv_search);

        tv_categoryName = findViewById(R.id.tv_categoryName);

        tv_categ_txt = findViewById(R.id.tv_categ_txt);
        tv_searchGO = findViewById(R.id.tv_searchGO);
        tv_sortcheck = findViewById(R.id.tv_sortcheck);
        sub_category_layout = findViewById(R.id.sub_category_layout);

        // The search bar shows the name being searched.
        tv_searchtop.setText(Common.PRODUCT_NAME);

    }

    /**
     * Replaces the grid's scroll listener with one that sets isLoading, bumps currentPage and
     * requests the filter's page at pageCount.
     */
    private void setFilterScrollListener() {
        // Clearing first keeps a single pagination listener. Without it, each sort change would
        // stack one more listener, and one scroll would ask for several pages.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so that further scroll events wait, and
                // currentPage rises before loadNextFilterPage reads it.
                isLoading = true;
                currentPage += 1;
                loadNextFilterPage();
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
    }

    /**
     * Each call makes a new layout manager and adapter, so the old items go. A filter scroll
     * listener watches the manager it was built with, so setFilterScrollListener has to follow
     * this call, as it does in the filter button.
     */
    private void setUpRecycler() {
        gridLayoutManager = new GridLayoutManager(SearchResultActivity.this, 2);
        paginationAdapter = new ProductByCategoryAdapter(SearchResultActivity.this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(paginationAdapter);
    }


    private void loadFirstPage() {

        // Searches by Common.PRODUCT_NAME, sorted by whatever key Common.SHORT holds at that
        // moment.
        ApiClient.getPostServices().getProductSearchByName2(Common.PRODUCT_NAME, Common.SHORT).enqueue(new Callback<ProductByCategory>() {
            @Override
            public void onResponse(Call<ProductByCategory> call, Response<ProductByCategory> response) {

                if (response.isSuccessful()) {

                    List<CategoryProducts> results = response.body().getData();

                    if (results.size() > 0) {
                        // The id comes back as a string. Parsing it fails unless it is an integer.
                        categoryID = Integer.parseInt(results.get(0).getCategory_id());
                        categoryID2 = Integer.parseInt(results.get(0).getCategory_id());

                        // append adds to the view's text each time: two searches that both find
                        // category 12 add 1212 after whatever the view first held.
                        tv_sortcheck.append(results.get(0).getCategory_id());
                        progressBar.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        paginationAdapter.setData(results);
                        // A page of fewer than 20 is taken as the whole result, with no footer.
                        // With 20 or more, currentPage is still 1 before the filter is applied,
                        // which is at most TOTAL_PAGES, so the loading footer is added.
                        if (results.size() < 20) {
                            isLoading = false;
                        } else {
                            if (currentPage <= TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                            else isLastPage = true;
                        }

                    } else {

                        // No match leaves the grid hidden and shows the not-found text in its
                        // place.
                        progressBar.setVisibility(View.GONE);
                        tv_notfound.setVisibility(View.VISIBLE);
                    }


                } else {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    method.showToastMessage("Data Not Found", 3, SearchResultActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ProductByCategory> call, Throwable t) {
                // A network failure only hides the spinner; the grid stays hidden and no message
                // appears.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Always requests page 1, using the category found by the last name search and the sub, child,
     * price, brand and sort values held in Common. The paging starts again after the page it
     * shows.
     */
    private void loadFirstFilterPage() {

        ApiClient.getPostServices().getProductByCategory(
                PAGE_START,
                categoryID,
                Common.SUB_CATEGORY_ID,
                Common.CHILD_CATEGORY_ID,
                Common.MIN,
                Common.MAX,
                Common.BRANDS_ID,
                Common.SHORT).enqueue(new Callback<ProductByCategory>() {
            @Override
            public void onResponse(Call<ProductByCategory> call, Response<ProductByCategory> response) {

                if (response.isSuccessful()) {

                    List<CategoryProducts> results = response.body().getData();
                    // The paging fields are reset only when the answer arrives: currentPage goes
                    // back to 1, the next request to page 2, and the last-page flag is cleared. A
                    // next-page answer still on its way then sees a different currentPage and is
                    // dropped.
                    currentPage = PAGE_START;
                    pageCount = 2;
                    isLastPage = false;

                    // An empty result empties the list too, so no item of an earlier sort stays.
                    if (results.size() == 0) {
                        tv_notfound.setVisibility(View.VISIBLE);
                    }
                    paginationAdapter.setData(results);
                    progressBar.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);


                    // currentPage was just set to 1, which is below TOTAL_PAGES, so the footer is
                    // added on every successful first page, empty or not.
                    if (currentPage <= TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                    else isLastPage = true;


                } else {
                    // An error answer keeps the old paging state and leaves the grid hidden.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    method.showToastMessage("Data Not Found", 3, SearchResultActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ProductByCategory> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Requests pageCount, not currentPage. A failed call leaves pageCount as it was and takes
     * currentPage back, so the next scroll asks for the same page.
     */
    private void loadNextFilterPage() {
        // Holds currentPage as the scroll listener raised it, so the callback can tell whether a
        // reset happened in between.
        final int requested = currentPage;
        ApiClient.getPostServices().getProductByCategory(
                pageCount,
                categoryID,
                Common.SUB_CATEGORY_ID,
                Common.CHILD_CATEGORY_ID,
                Common.MIN,
                Common.MAX,
                Common.BRANDS_ID,
                Common.SHORT).enqueue(new Callback<ProductByCategory>() {
            @Override
            public void onResponse(Call<ProductByCategory> call, Response<ProductByCategory> response) {
                // An answer asked for before a sort or filter started the paging again is dropped.
                if (requested != currentPage) { isLoading = false; return; }

                if (response.isSuccessful()) {
                    List<CategoryProducts> results = response.body().getData();

                    // The two branches differ only in the setPro flag: 1 for an empty page, 0
                    // otherwise. pageCount rises even for an empty page, so the next scroll asks
                    // for the page after it.
                    if (results.size() <= 0) {
                        paginationAdapter.setPro(1);
                        paginationAdapter.removeLoadingFooter();
                        isLoading = false;
                        paginationAdapter.addAll(results);
                        pageCount++;
                        // Worked run: successive scrolls take currentPage to 2, 3, 4 and 5 and ask
                        // for pages 2 to 5. At 5 no footer is added, and isLastPage stops the
                        // listener.
                        if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                        else isLastPage = true;

                    } else {
                        paginationAdapter.setPro(0);
                        paginationAdapter.removeLoadingFooter();
                        isLoading = false;
                        paginationAdapter.addAll(results);
                        pageCount++;
                        if (currentPage != TOTAL_PAGES) paginationAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }

                } else {
                    // An error answer gets the same rollback as a failed call.
                    progressBar.setVisibility(View.GONE);
                    method.showToastMessage("Data Not Found", 3, SearchResultActivity.this);
                    isLoading = false;
                    currentPage -= 1;
                }

            }

            @Override
            public void onFailure(Call<ProductByCategory> call, Throwable t) {
                if (requested != currentPage) { isLoading = false; return; }
                // The error is shown, and the next scroll asks for the same page again.
                progressBar.setVisibility(View.GONE);
                method.showToastMessage(t.getLocalizedMessage(), 3, SearchResultActivity.this);
                isLoading = false;
                currentPage -= 1;
            }
        });
    }

    /**
     * Asks for the sub and child entries of the given category id and uses them only for the
     * heading name.
     */
    private void loadData(String id) {
        ApiClient.getPostServices().getsubandchild(id).enqueue(new Callback<List<SubChildCategoryResponse>>() {
            @Override
            public void onResponse(Call<List<SubChildCategoryResponse>> call, Response<List<SubChildCategoryResponse>> response) {
                if (response.isSuccessful()) {
                    List<SubChildCategoryResponse> childCategoryResponses = response.body();
                    // Only the first entry's name is shown; an empty list leaves the name as it is.
                    if (childCategoryResponses.size() > 0)
                        tv_categoryName.setText(childCategoryResponses.get(0).getName());

                }

            }

            // A failure leaves the heading as it was.
            @Override
            public void onFailure(Call<List<SubChildCategoryResponse>> call, Throwable t) {

            }
        });
    }

    public void loadSubCategory(final int id) {


        // categoryID2 is set by a name search that found results; once it is positive, this method
        // makes no request. onCreate calls it before that search is even sent, so there it is
        // still 0.
        if (categoryID2 <= 0) {
            ApiClient.getPostServices().getSubSubCategoryList(id).enqueue(new Callback<List<SubSubResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<SubSubResponse>> call, @NonNull Response<List<SubSubResponse>> response) {
                    if (response.isSuccessful()) {
                        // The field is replaced by the answer, whose entries are then grouped into
                        // the drawer's headers and children.
                        subSubCategoryList = response.body();
                        getHeaderAndChild(subSubCategoryList);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<SubSubResponse>> call, @NonNull Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                }
            });
        }

    }


    /**
     * Groups the entries by their subcategory id string, then adds a header for each group to the
     * placeholder view, followed by that group's children. Example: entries a and b under 4 and c
     * under 7 give header 4, a, b, then header 7, c, although a HashMap sets no group order.
     * Removing each entry once it is added leaves the map empty, so a later call adds only its own
     * groups.
     */
    private void getHeaderAndChild(List<SubSubResponse> subSubCategories) {

        for (SubSubResponse subSubCategory : subSubCategories) {
            List<SubSubResponse> tempList = categoryMap.get((subSubCategory.getSubcategoryId())); //subcategory id as key
            if (tempList == null) {
                tempList = new ArrayList<>();
            }

            tempList.add(subSubCategory);
            categoryMap.put(subSubCategory.getSubcategoryId(), tempList);
        }

        Log.d("Map", categoryMap.toString());
        Iterator<Map.Entry<String, List<SubSubResponse>>> it = categoryMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<SubSubResponse>> pair = it.next();
            Log.d("Key", pair.getKey().toString());
            expandablePlaceHolderView.addView(new HeaderView(SearchResultActivity.this, pair.getKey().toString()));

            List<SubSubResponse> tempList = pair.getValue();
            for (SubSubResponse child : tempList) {
                expandablePlaceHolderView.addView(new ChildView(SearchResultActivity.this, child));
            }

            it.remove(); // avoids a ConcurrentModificationException
        }

    }


    /**
     * A drawer header for one subcategory id. The annotations bind it to header_layout and make it
     * an expandable parent of the child views added after it.
     */
    @Layout(R.layout.header_layout)
    @SingleTop
    @Parent
    public class HeaderView {

        @com.mindorks.placeholderview.annotations.View(R.id.header_text)
        TextView headerText;

        private Context mContext;
        /**
         * The subcategory id string used as the group key; the header shows a name only once the
         * id is resolved to one.
         */
        private String mHeaderText;

        public HeaderView(Context context, String headerText) {
            mContext = context;
            this.mHeaderText = headerText;
        }

        /**
         * Runs when the library binds the header. It fetches the whole subcategory list each time
         * and shows the name of the entry whose id, as text, equals the key. With no match, the
         * header keeps the layout's text.
         */
        @Resolve
        private void onResolve() {
            ApiClient.getPostServices().getSubCategoryList().enqueue(new Callback<List<SubSubResponse>>() {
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

        /**
         * Expanding selects this subcategory for the next filter request, and the parse fails
         * unless the key is an integer. Nothing reloads here, and collapsing keeps the choice.
         */
        @Expand
        private void onExpand() {

            headerText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            Common.SUB_CATEGORY_ID = Integer.parseInt(mHeaderText);
            subCategoryID = Integer.parseInt(mHeaderText);

        }

        @Collapse
        private void onCollapse() {

            headerText.setTextColor(ContextCompat.getColor(mContext, R.color.black));

        }
    }

    /**
     * A drawer entry for one child category, bound to child_layout.
     */
    @Layout(R.layout.child_layout)
    public class ChildView {

        /**
         * Two clicks closer together than this many milliseconds count as a double click.
         */
        private static final long DOUBLE_CLICK_TIME_DELTA = 500;//milliseconds
        private int clickCheck = 0;
        long lastClickTime = 0;
        @com.mindorks.placeholderview.annotations.View(R.id.child_name)
        TextView textViewChild;

        private Context mContext;
        private SubSubResponse subSubCategory;

        public ChildView(Context context, SubSubResponse subSubCategory) {
            mContext = context;
            this.subSubCategory = subSubCategory;
        }

        @Resolve
        private void onResolve() {
            // Shows the child's name and sets up its click handling each time the library binds
            // it.
            textViewChild.setText(subSubCategory.getName());

            textViewChild.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {

                    // Every click, single or double, selects this child for the next filter
                    // request.
                    Common.CHILD_CATEGORY_ID = subSubCategory.getId();
                    childCategoryID = subSubCategory.getId();

                    // Worked run: a first click finds lastClickTime at 0, so the gap is large; it
                    // counts as a single click and turns the primary colour. A second click 300 ms
                    // later is a double click and turns black. lastClickTime then takes the click
                    // time in either case, so a third click 300 ms after that also counts as a
                    // double.
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                        clickCheck = 0;///double click behaviour
                        lastClickTime = 0;
                    } else {
                        clickCheck = 1;//single click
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
