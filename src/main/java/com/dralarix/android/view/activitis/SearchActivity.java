/*
 * Lets the user search products in two ways. At start getProductList loads every product name into
 * productNameList, which the ProductSearchAdapter filters as text is typed, showing matches or a
 * not-found text. Tapping a match stores its id in Common.PRODUCT_id and opens
 * ProductsViewActivity. Tapping the GO text instead sends the typed query to a search endpoint. If
 * anything matches, it writes the category of the first hit and the query into Common's static
 * fields and opens SearchResultActivity.
 */
package com.dralarix.android.view.activitis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.ProductSearchAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CategoryProducts;
import com.dralarix.android.model.ProductByCategory;
import com.dralarix.android.model.ProductNameList;
import com.dralarix.android.model.ProductNameResponse;
import com.dralarix.android.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements ProductSearchAdapter.ContactsAdapterListener {

    /**
     * Backing list handed to the adapter; getProductList refills this same object rather than
     * assigning a new one.
     */
    private List<ProductNameList> productNameList;
    private RecyclerView recyclerView;
    private ProductSearchAdapter mAdapter;
    private ImageView img_backbutton;
    EditText editText;
    TextView tv_searchGO,tvnotfound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        img_backbutton = (ImageView)findViewById(R.id.img_backbutton) ;
        tv_searchGO = (TextView)findViewById(R.id.tv_searchGO) ;

        tvnotfound = (TextView)findViewById(R.id.tv_notfound) ;
        editText=(EditText) toolbar.findViewById(R.id.serachInput);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        productNameList = new ArrayList<>();
        // This cast holds because productNameList is created as an ArrayList on the line above.
        mAdapter = new ProductSearchAdapter(this,(ArrayList<ProductNameList>) productNameList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        getProductList();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit along with afterTextChanged below, which filters the same text
                // again and then settles what is visible.
                mAdapter.getFilter().filter(s);
                recyclerView.setVisibility(View.VISIBLE);
                tvnotfound.setVisibility(View.INVISIBLE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

                // The filter runs off the main thread; the list and the not-found text follow
                // its result once it is in.
                mAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvnotfound.setVisibility(View.INVISIBLE);

                        // No matches: the list is hidden and the not-found text shown.
                        if(mAdapter.getItemCount() == 0){
                            recyclerView.setVisibility(View.INVISIBLE);
                            tvnotfound.setVisibility(View.VISIBLE);
                        }

                        // With an empty or blank field the list is hidden even if the filter kept
                        // rows, so a cleared search shows no suggestions.
                        if(TextUtils.isEmpty(editText.getText().toString().trim())){
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });


        tv_searchGO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String query;
                query = editText.getText().toString().trim();

                // Blank or whitespace-only input marks the field with an error and sends no
                // request.
                if((query.length() == 0)){
                    editText.setError("Please write something..");
                }else {

                    loadFirstPage(query);
                    // The toast appears right after the request is queued; the result arrives
                    // later in loadFirstPage's callback.
                    new Method().showToastMessage("Please wait......",1,SearchActivity.this);

                }
            }
        });

        img_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getProductList(){
        ApiClient.getPostServices().getProductListName().enqueue(new Callback<ProductNameResponse>() {
            @Override
            public void onResponse(Call<ProductNameResponse> call, Response<ProductNameResponse> response) {
                if (response.isSuccessful()){

                    List<ProductNameList> results = response.body().getProducts();

                    // Cleared before adding so a repeated call does not duplicate names.
                    productNameList.clear();
                    productNameList.addAll(results);
                    mAdapter.notifyDataSetChanged();
                    // The full name list stays hidden until the user types.
                    recyclerView.setVisibility(View.INVISIBLE);

                }
            }

            // A failed load is ignored, leaving the list as it was, which is empty on first
            // launch.
            @Override
            public void onFailure(Call<ProductNameResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Called by the adapter when a suggestion is picked; the chosen id travels through
     * Common.PRODUCT_id, not the Intent.
     */
    @Override
    public void onContactSelected(ProductNameList product) {
        Common.PRODUCT_id = product.getId();
        startActivity(new Intent(SearchActivity.this, ProductsViewActivity.class));
    }

    private void loadFirstPage(String title) {

        // Searches by the typed title together with the value held in Common.SHORT.
        ApiClient.getPostServices().getProductSearchByName2(title,Common.SHORT).enqueue(new Callback<ProductByCategory>() {
            @Override
            public void onResponse(Call<ProductByCategory> call, Response<ProductByCategory> response) {
                if (response.isSuccessful()){

                    List<CategoryProducts> results = response.body().getData();

                    // When nothing matches, no screen opens and no message is shown.
                    if (results.size() > 0){

                        // Only the first result's category is kept. getCategory_id gives text that
                        // is parsed to an int, so a non-numeric id throws NumberFormatException
                        // here.
                        Common.CATEGORY_ID = Integer.parseInt(results.get(0).getCategory_id()) ;
                        // The query that was sent, whatever the field holds by now.
                        Common.PRODUCT_NAME = title ;
                        // Clears filters left from earlier browsing so they are not carried into
                        // SearchResultActivity.
                        Common.CATEGORY_NAME ="";
                        Common.BRANDS_ID =null;
                        Common.SUB_CATEGORY_ID =null ;
                        Common.CHILD_CATEGORY_ID =null ;

                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class));

                    }
                }
            }

            @Override
            public void onFailure(Call<ProductByCategory> call, Throwable t) {
                // A request failure shows the exception's message as a toast.
                new Method().showToastMessage(t.getLocalizedMessage(),3,SearchActivity.this);
            }
        });

    }


}
