/*
 * Loads and shows one product, chosen by Common.PRODUCT_id, together with its image pager and page
 * counter, prices and discount badge, stock state, size and color pickers, return policy, the
 * vendor's other products, and short previews of ratings and comments. onCreate reads the saved
 * token, binds the views in init, and starts getProductDetails, whose callback fills the screen
 * once the response arrives. Cart, buy-now, wishlist, write-comment, contact-seller and
 * cart-dialog actions need the token; without one they show a toast and open LoginActivity. Cart
 * requests send the size and color choice held in Common's static fields, and setUpdefault clears
 * them after a successful add and on back press. Wishlist state is kept in isWishList and
 * wishlistId, which chechkingWishList refreshes from the server's list.
 */
package com.dralarix.android.view.activitis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.ColorAdapter;
import com.dralarix.android.adapter.ProductsImageAdapter;
import com.dralarix.android.adapter.SellerProductAdapter;
import com.dralarix.android.adapter.SizeAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Cart;
import com.dralarix.android.model.CartResponse;
import com.dralarix.android.model.Comment;
import com.dralarix.android.model.DashboardResponse;
import com.dralarix.android.model.Galleries;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.ProductDetails;
import com.dralarix.android.model.ProductDetailsResponse;
import com.dralarix.android.model.Rating;
import com.dralarix.android.model.SendMessageRequest;
import com.dralarix.android.model.Size;
import com.dralarix.android.model.User;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.model.VendorProduct;
import com.dralarix.android.model.WishListResponse;
import com.dralarix.android.model.Wishlist;
import com.dralarix.android.utils.RatingTime;
import com.dralarix.android.view.fragmentDialog.CartDailogFragment;
import com.dralarix.android.view.fragmentDialog.CommentProductDialogFragment;
import com.dralarix.android.view.fragmentDialog.ImageViewFragmentDialog;
import com.dralarix.android.view.fragmentDialog.RatingProductDialogFragment;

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

/**
 * Acts as the click listener for its own buttons and as the gallery adapter's item listener, so
 * onClick handles the views registered in init and onItemClick handles taps on pager images.
 */
public class ProductsViewActivity extends AppCompatActivity implements View.OnClickListener , ProductsImageAdapter.ItemClickListener {


    private Button btnBuyNow , btnAddToCart;
    private TextView btnViewComment ,tv_write_comment,btnViewRating;
    private CoordinatorLayout rootLayout;
    private PopupMenu popup;
    private TextView tv_product_price,currentsize,totalsize,txt_size,txt_color,cartCount,tv_discount_price,tv_product_name,
            tv_product_description,tv_stock,tv_rating,tv_return_policy,tv_total_rating,tv_average_rating,tv_discount,tv_comment_count;
    private ImageView img_favorite,img_share, loading, image_menu,img_back,img_cart;

    /**
     * True while the shown product is in the user's wishlist. The add and remove callbacks and
     * chechkingWishList set it, and the favorite click reads it to choose between adding and
     * removing.
     */
    private boolean isWishList;
    private RatingBar rattingbar;
    private CommentAdapter commentAdapter;
    private RatingAdapter ratingAdapter;
    /**
     * Helper used for every toast here and for the discount badge calculation.
     */
    private Method method = new Method();
    /**
     * Stays null until getProductDetails succeeds; showinPopupDialog reads its policy text
     * directly.
     */
    private ProductDetails productDetails;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ProductsImageAdapter adapter;
    /**
     * Filled from the product response; onItemClick indexes it with the pager position of the
     * tapped image.
     */
    private List<Galleries> galleriesList;
    private RecyclerView recyclerView,commentRecycler;

    /**
     * Non-cancelable progress dialog. It is shown before each cart and wishlist request, and each
     * branch of those callbacks dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Null means logged out. It is assigned only in onCreate, so it keeps that value for the life
     * of this activity.
     */
    private String token;
    private ConstraintLayout discount_price;
    private RelativeLayout indicatorlay,swipeLayout,servicelayout,option_layout;
    /**
     * Holds the size names with their price and quantity lists. The size picker is built only when
     * the price list is non-null.
     */
    private Size size;
    private ArrayList<String> sizefinal,color;
    private RecyclerView sizeRecycler,colorRecycler;
    private SizeAdapter sizeAdapter;
    private ColorAdapter colorAdapter;
    private ViewPager2 viewPager;
    private List<VendorProduct> sellerProductList;
    private SellerProductAdapter sellerProductAdapter;
    private RecyclerView sellerRecycler;
    private LinearLayout contact_seller;
    private AlertDialog.Builder dialog;
    private EditText et_subject,et_message;
    /**
     * vendorEmail and slug come from the product response; name is filled later by getuserName's
     * callback and goes into the seller message.
     */
    private String name, vendorEmail,slug;
    /**
     * Id of the wishlist entry whose product id matches this product; removeWishList needs it
     * rather than the product id.
     */
    private int wishlistId;
    private AppBarLayout appbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_view);
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        // The token is read from the "userData" preferences; a missing key yields null, which puts
        // every gated action on the login path.
        final SharedPreferences pref = getSharedPreferences("userData", MODE_PRIVATE);
        token = pref.getString("user_token",null);
        // init must run before the calls below, because they and the network callbacks use the
        // views it binds.
        init();
        // The adapter is created now, while getProductDetails's callback gives it data and
        // attaches it to the pager later.
        adapter = new ProductsImageAdapter(this);
        adapter.setClickListener(this);
       // The request is asynchronous and its callback runs on the main thread after onCreate
       // returns, so the rating and comment adapters created further down already exist when the
       // response is handled.
       getProductDetails();
        // Keeps the "current" half of the page counter in step with swipes, for example moving to
        // index 1 shows "2 ".
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setupCurrentIndicator();
            }
        });



        // The cart badge is requested only for a logged-in user; otherwise it keeps its layout
        // text.
        if (token != null) {
            setCartcount(token);
        }



        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed only when the absolute offset equals the full scroll
                // range. For example, with a range of 400, an offset of -400 gives 400 - 400 = 0
                // and white circles, while -399 gives gray ones.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
                {
                    //  Collapsed
                    img_back.setBackground(getDrawable(R.drawable.circle_white));
                    img_cart.setBackground(getDrawable(R.drawable.circle_white));
                    image_menu.setBackground(getDrawable(R.drawable.circle_white));
                }
                else
                {
                    //Expanded

                    img_back.setBackground(getDrawable(R.drawable.circle_gray));
                    img_cart.setBackground(getDrawable(R.drawable.circle_gray));
                    image_menu.setBackground(getDrawable(R.drawable.circle_gray));

                }
            }
        });

        // The rating and comment lists get vertical layout managers now, but their adapters are
        // attached only by getProductDetails and only when the product has entries.
        recyclerView = findViewById(R.id.rating_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ratingAdapter = new RatingAdapter(this);

        commentRecycler = findViewById(R.id.comment_recycler);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);


    }

    /**
     * Counts the items in the returned cart and writes that number into the badge. A non-success
     * response or a failure leaves the badge as it was.
     */
    private void setCartcount(String token) {
        ApiClient.getPostServices().showcarts(token).enqueue(new Callback<Cart>() {
            @Override
            public void onResponse(Call<Cart> call, Response<Cart> response) {
                if (response.isSuccessful()) {
                    // The count is the size of the item list, not the sum of quantities; two lines
                    // of three units each show "2".
                    int count = response.body().getItem().size();
                    cartCount.setText(String.valueOf(count));

                }
            }

            @Override
            public void onFailure(Call<Cart> call, Throwable t) {

            }
        });

    }

    /**
     * Binds the layout's views to fields and registers this activity as click listener for twelve
     * of them; onClick then tells them apart by id.
     */
    private void init() {

        rootLayout = findViewById(R.id.rootLayout);
        collapsingToolbarLayout = findViewById(R.id.collapsinglayout);
        btnBuyNow = findViewById(R.id.btn_buy_now);
        btnAddToCart = findViewById(R.id.btn_add_to_cart);
        btnViewComment = findViewById(R.id.comment_view);
        tv_write_comment = findViewById(R.id.tv_write_comment);
        btnViewRating = findViewById(R.id.r_t_view);
        tv_product_price = findViewById(R.id.tv_product_price);
        tv_discount_price = findViewById(R.id.tv_discount_price);
        tv_discount = findViewById(R.id.tv_discount);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_stock = findViewById(R.id.tv_stock);
        tv_rating = findViewById(R.id.tv_rating);
        tv_average_rating = findViewById(R.id.tv_average_rating);
        tv_product_description = findViewById(R.id.tv_product_description);
        tv_return_policy = findViewById(R.id.tv_return_policy);
        tv_total_rating = findViewById(R.id.tv_total_rating);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        img_favorite = findViewById(R.id.img_favorite);
        img_share = findViewById(R.id.img_share);
        rattingbar=findViewById(R.id.rattingbar);
        viewPager=findViewById(R.id.viewPager);
        totalsize=findViewById(R.id.txt_totalsize);
        currentsize=findViewById(R.id.txt_currentsize);
        indicatorlay=findViewById(R.id.indecatorlayout);
        sellerRecycler = findViewById(R.id.seller_recycler);
        sizeRecycler= findViewById(R.id.size_recycler);
        colorRecycler= findViewById(R.id.color_recycler);
        txt_color= findViewById(R.id.txt_color);
        txt_size= findViewById(R.id.txt_size);
        discount_price=findViewById(R.id.disc);
        image_menu = findViewById(R.id.img_menu);
        img_back=findViewById(R.id.img_backbutton);
        img_cart=findViewById(R.id.img_cart);
        cartCount= findViewById(R.id.txt_cart_count);
        servicelayout=findViewById(R.id.sr_lay);
        loading=findViewById(R.id.loading);
        // The loading drawable is shown through Glide until getProductDetails hides the view in
        // each of its outcomes.
        Glide.with(ProductsViewActivity.this).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);
        appbar=findViewById(R.id.appbar);
        swipeLayout=findViewById(R.id.swipe);
        option_layout=findViewById(R.id.option_layout);
        contact_seller = findViewById(R.id.l_contact_seller);

        // The registrations below route all these clicks to the single onClick method.
        btnBuyNow.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
        btnViewComment.setOnClickListener(this);
        btnViewRating.setOnClickListener(this);
        tv_write_comment.setOnClickListener(this);
        image_menu.setOnClickListener(this);
        tv_return_policy.setOnClickListener(this);
        img_favorite.setOnClickListener(this);
        img_share.setOnClickListener(this);
        contact_seller.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_cart.setOnClickListener(this);


    }

    /**
     * Checks the view id against a series of separate if blocks; each registered view matches only
     * one of them.
     */
    @Override
    public void onClick(View view) {
        // Buy now shows the progress dialog and adds one unit to the cart with the current Common
        // selection; addCartWithBuyNow then opens the cart dialog on success.
        if (view.getId() == R.id.btn_buy_now) {
            if (token!= null){
                pd.show();
                addCartWithBuyNow();
            }else {
                startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
                method.showToastMessage("Please Login first!", 0, ProductsViewActivity.this);
            }

        }

        // Writing a comment needs the token, while viewing comments below does not.
        if (view.getId() == R.id.tv_write_comment){
            if (token!= null){
                DialogFragment cmpFragment = new CommentProductDialogFragment();
                cmpFragment.show(getSupportFragmentManager().beginTransaction(), CommentProductDialogFragment.TAG);
            }else {
                method.showToastMessage("Please Login first!", 0, ProductsViewActivity.this);
                startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
            }
        }

        // Opens the same comment dialog as the write action, but without the login check.
        if (view.getId() == R.id.comment_view) {

                DialogFragment cmFragment = new CommentProductDialogFragment();
                cmFragment.show(getSupportFragmentManager().beginTransaction(), CommentProductDialogFragment.TAG);
            }


        // Opens the full rating dialog; this button is made visible only when the product has
        // ratings.
        if (view.getId() == R.id.r_t_view) {
            DialogFragment ratingFragment = new RatingProductDialogFragment();
            ratingFragment.show(getSupportFragmentManager().beginTransaction(), RatingProductDialogFragment.TAG);

        }

        // Adds one unit to the cart and, on success, refreshes the badge instead of opening the
        // cart.
        if (view.getId() == R.id.btn_add_to_cart) {
            if (token!= null) {
                pd.show();
                addCart();
            }else {
                method.showToastMessage("Please Login first!", 0, ProductsViewActivity.this);
                startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
            }

        }

        if (view.getId() == R.id.img_menu) {
            viewPopup(view);
        }

        if (view.getId() == R.id.tv_return_policy)
        {
            showinPopupDialog(view);
        }

        // The favorite icon toggles: when isWishList is true it removes by wishlistId, otherwise
        // it adds by product id.
        if (view.getId() == R.id.img_favorite)
        {
            if (token != null) {
                pd.show();
                if (isWishList) {
                    // Removal needs the entry id found by chechkingWishList, which also runs
                    // after an add.
                    removeWishList(token, wishlistId);

                } else {
                    addWishlist(token, Common.PRODUCT_id);
                }
            }else {
                method.showToastMessage("Please Login first!", 0, ProductsViewActivity.this);
                startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
            }

        }

        // Shares a product address built from the slug through the system chooser as plain text.
        if (view.getId() == R.id.img_share){
            String url = "https://store.example/item/"+slug;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);

            Intent shareIntent = Intent.createChooser(sendIntent, "Sharing product");
            startActivity(shareIntent);

        }

        // The contact dialog needs the token, because sending goes through an authenticated
        // request.
        if (view.getId() == R.id.l_contact_seller) {

            if (token!= null) {
                newMessageDialog();
            }else {
                method.showToastMessage("Please Login first!",0, ProductsViewActivity.this);
                startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
            }
        }
        // This calls finish directly, so it does not pass through onBackPressed and leaves the
        // Common selection fields as they are.
        if (view.getId()==R.id.img_backbutton){
            finish();
        }

        // The cart dialog needs the token; logged-out users go to the login screen.
        if (view.getId()==R.id.img_cart){
            if (token != null){
                DialogFragment dl = new CartDailogFragment();
                dl.show(getSupportFragmentManager().beginTransaction(),CartDailogFragment.TAG);
            }else {
                method.showToastMessage("Please Login first!",0, ProductsViewActivity.this);
                startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));

            }
        }
    }


    /**
     * Builds a non-cancelable dialog with subject and message fields. It starts getuserName so the
     * sender name is filled while the user types, and Send passes the trimmed fields to
     * sendMessageToSeller.
     */
    private void newMessageDialog() {


        dialog = new AlertDialog.Builder(ProductsViewActivity.this);
        dialog.setCancelable(false);
        dialog.setTitle("Send New Message");

        // The row layout is inflated without a parent because the dialog attaches it through
        // setView.
        View row = getLayoutInflater().inflate(R.layout.row_contact_seller_dialog, null);

        dialog.setView(row);
        // The edit fields must be bound before Send can read them in the button's listener.
        initRowVendor(row);

        // The dashboard request runs alongside the open dialog, and its callback stores the user's
        // name in the name field.
        getuserName(token);

        dialog.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                String subject = et_subject.getText().toString().trim();
                String message = et_message.getText().toString().trim();

                // Both trimmed fields must be non-empty; a subject of only spaces trims to "" and
                // shows the fill-in toast, and no request is sent.
                if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(message)) {

                    sendMessageToSeller(token, name, vendorEmail, subject, message);
                }else {
                    method.showToastMessage("Fill all Data first",2, ProductsViewActivity.this);
                }


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });


        dialog.create();
        dialog.show();

    }

    /**
     * Binds the dialog's subject and message fields for the Send listener.
     */
    private void initRowVendor(View v) {
        et_subject = v.findViewById(R.id.et_subject);
        et_message = v.findViewById(R.id.et_message);
    }


    /**
     * Packs the sender name, the vendor's email, subject and message into one request sent with
     * the token. A success shows the server's message, a non-success shows the common failure
     * text, and a failure shows the exception's message.
     */
    private void sendMessageToSeller(String token, String name, String vendor_email, String subject, String seller_message) {

        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        sendMessageRequest.setName(name);
        sendMessageRequest.setEmail(vendor_email);
        sendMessageRequest.setSubject(subject);
        sendMessageRequest.setMessage(seller_message);

        ApiClient.getPostServices().sendMessage(token, sendMessageRequest).
                enqueue(new Callback<MsgResponse>() {
                    @Override
                    public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                        if (response.isSuccessful()) {
                            MsgResponse msgResponse = response.body();
                            method.showToastMessage(msgResponse.getMsg(),1, ProductsViewActivity.this);
                        } else {
                            method.showToastMessage(Common.FAILED_MSG,2, ProductsViewActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgResponse> call, Throwable t) {
                        method.showToastMessage(t.getLocalizedMessage(),3, ProductsViewActivity.this);
                    }
                });
    }

    /**
     * Fetches the user's dashboard only to read the user's name for the seller message.
     */
    private void getuserName(String token) {
        ApiClient.getPostServices().getDashboard(token).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if (response.isSuccessful()){
                    name = response.body().getUser().getName();
                }else {
                    method.showToastMessage(Common.FAILED_MSG,2, ProductsViewActivity.this);
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(),3, ProductsViewActivity.this);
            }
        });
    }

    /**
     * Deletes the wishlist entry by its entry id. On success it clears isWishList and shows the
     * outline icon; wishlistId keeps its old value.
     */
    private void removeWishList(String token, Integer id) {

        ApiClient.getPostServices().removeWishlist(token, id).enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {

                if (response.isSuccessful()) {
                    // The progress dialog is dismissed in each branch, so the screen is not left
                    // blocked.
                    pd.dismiss();
                    isWishList = false;
                    img_favorite.setImageDrawable(getDrawable(R.drawable.ic_favorite_border));
                    MsgResponse msgResponse = response.body();
                    method.showToastMessage(msgResponse.getMsg(), 1, ProductsViewActivity.this);

                } else {
                    pd.dismiss();
                    method.showToastMessage("Failed to load please try wait and try again",2, ProductsViewActivity.this);
                }

            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(),3, ProductsViewActivity.this);
            }
        });
    }


    /**
     * Adds the product to the wishlist. On success it sets the filled icon and flag, then reloads
     * the wishlist.
     */
    private void addWishlist(String token, Integer product_id) {

        ApiClient.getPostServices().addWishList(token, product_id).enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {

                if (response.isSuccessful()) {
                    pd.dismiss();
                    MsgResponse msgResponse = response.body();
                    isWishList = true;
                    method.showToastMessage(msgResponse.getMsg(), 1, ProductsViewActivity.this);
                    img_favorite.setImageDrawable(getDrawable(R.drawable.ic_baseline_favorite_24));
                    // This reload is what stores the new entry's id in wishlistId, which a later
                    // remove sends.
                    chechkingWishList(token, img_favorite);
                } else {
                    pd.dismiss();
                    method.showToastMessage("Failed to load! Please wait and try again",2, ProductsViewActivity.this);
                }
            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(),3, ProductsViewActivity.this);
            }
        });
    }

    /**
     * Shows the product's return policy as HTML in a cancelable bottom sheet with a close icon. It
     * reads productDetails, so it relies on the product response having arrived.
     */
    private void showinPopupDialog(View view) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsViewActivity.this);
        bottomSheetDialog.setContentView(R.layout.row_bottom_dialog);
        bottomSheetDialog.setCancelable(true);

        TextView tv_policy = bottomSheetDialog.findViewById(R.id.policy);
        ImageView img_close =bottomSheetDialog.findViewById(R.id.img_close);

        // API 24 and above use the flagged fromHtml form; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_policy.setText(Html.fromHtml(productDetails.getPolicy(),Html.FROM_HTML_MODE_COMPACT));

        } else {
            tv_policy.setText(Html.fromHtml(productDetails.getPolicy()));
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.show();


    }

    /**
     * Shows the overflow menu. Home sets Common.FRCONTROL to "home" and closes this screen;
     * account and message set their own value and open HomeActivity, and only message also closes
     * this screen.
     */
    private void viewPopup(View v) {
        popup = new PopupMenu(ProductsViewActivity.this,v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.product_view_popup_menu,popup.getMenu());

        popup.getMenu();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.product_view_home:
                        Common.FRCONTROL = "home";
                        finish();
                        break;
                    case R.id.product_view_account:
                        // Account and message both need the token; without it the user is sent to
                        // the login screen and FRCONTROL is left unchanged.
                        if(token != null){
                            Common.FRCONTROL = "account";
                            startActivity(new Intent(ProductsViewActivity.this,HomeActivity.class));
                        }
                        else {
                            method.showToastMessage("Please Login first!",0, ProductsViewActivity.this);
                            startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
                        }
                        break;
                    case R.id.product_view_message:
                        if (token != null){
                            Common.FRCONTROL = "message";
                            startActivity(new Intent(ProductsViewActivity.this, HomeActivity.class));
                            finish();
                        }else {
                            method.showToastMessage("Please Login first!",0, ProductsViewActivity.this);
                            startActivity(new Intent(ProductsViewActivity.this, LoginActivity.class));
                        }
                        break;
                }

                // Returns true for every item, so the menu reports each click as handled,
                // including ids the switch does not match.
                return true;
            }
        });
        popup.show();

    }


        /**
         * Posts a cart add of quantity 1 for Common.PRODUCT_id with the size, color and attribute
         * strings from Common. On success it clears the selection, dismisses the dialog, refreshes
         * the badge and shows a toast.
         */
        private void addCart() {
          ApiClient.getPostServices().docart(token,Common.PRODUCT_id,1,
                  Common.SIZE,Common.COLOR,Common.SIZE_QTY,Common.SIZE_PRICE,Common.SIZE_KEY,
                  Common.KEYS,Common.VALUES,Common.PRICES).enqueue(new Callback<List<CartResponse>>() {
          @Override
          public void onResponse(Call<List<CartResponse>> call, Response<List<CartResponse>> response) {
              if (response.isSuccessful()){
                  // Clearing the selection right after a successful add means the next add starts
                  // from empty strings unless the pickers set them again.
                  setUpdefault();
                  pd.dismiss();
                  setCartcount(token);
                  method.showToastMessage("Successfully added !", 1, ProductsViewActivity.this);


                  }else {
                      pd.dismiss();
                      method.showToastMessage("not success",3, ProductsViewActivity.this);
                  }
          }

          @Override
          public void onFailure(Call<List<CartResponse>> call, Throwable t) {
          pd.dismiss();
          method.showToastMessage(t.getLocalizedMessage(),3, ProductsViewActivity.this);
          }
          });
  }

    /**
     * Sends the same cart payload as addCart, but on success it opens the cart dialog instead of
     * refreshing the badge.
     */
    private void addCartWithBuyNow() {
        ApiClient.getPostService().docart(token,Common.PRODUCT_id,1,
                Common.SIZE,Common.COLOR,Common.SIZE_QTY,Common.SIZE_PRICE,Common.SIZE_KEY,
                Common.KEYS,Common.VALUES,Common.PRICES).enqueue(new Callback<List<CartResponse>>() {
            @Override
            public void onResponse(Call<List<CartResponse>> call, Response<List<CartResponse>> response) {
                if (response.isSuccessful()){
                    setUpdefault();
                    pd.dismiss();
                    // The cart dialog is shown with a fresh fragment transaction only after the
                    // add succeeds, so it shows the cart with the new item.
                    DialogFragment dl = new CartDailogFragment();
                    dl.show(getSupportFragmentManager().beginTransaction(),CartDailogFragment.TAG);
                    method.showToastMessage("Successfully added !", 1, ProductsViewActivity.this);
                }else {
                    pd.dismiss();
                    method.showToastMessage("not success",3, ProductsViewActivity.this);
                }
            }

            @Override
            public void onFailure(Call<List<CartResponse>> call, Throwable t) {
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(),3, ProductsViewActivity.this);
            }
        });
    }



    /**
     * Requests the product by Common.PRODUCT_id without a token and, on success, reveals the
     * hidden sections and fills every part of the screen from the response.
     */
    public void getProductDetails() {

        ApiClient.getPostServices().getSignalProductDetails(Common.PRODUCT_id).enqueue(new Callback<ProductDetailsResponse>() {
            @Override
            public void onResponse(Call<ProductDetailsResponse> call, Response<ProductDetailsResponse> response) {

                if (response.isSuccessful()) {
                    // The loader is hidden and the app bar, swipe area and option bar are shown
                    // only here; the failure branches hide the loader but keep the content hidden.
                    loading.setVisibility(View.GONE);
                    appbar.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    option_layout.setVisibility(View.VISIBLE);
                   ProductDetailsResponse productDetailsResponse =response.body();

                   productDetails=productDetailsResponse.getProduct();
                   slug = productDetails.getSlug();
                   vendorEmail = productDetailsResponse.getVendorEmail();

                    tv_rating.setText(String.valueOf(productDetailsResponse.getRating()));
                    tv_average_rating.setText(String.valueOf(productDetailsResponse.getRating()));

                    // The rating arrives as a string and is parsed to a float for the bar, for
                    // example "4.5" gives four and a half stars.
                    rattingbar.setRating(Float.parseFloat(productDetailsResponse.getRating()));

                    galleriesList = productDetails.getGalleries();


                    // The pager gets its data before setupIndicator reads the adapter's item
                    // count.
                    adapter.setData(galleriesList,viewPager);
                    viewPager.setAdapter(adapter);
                    // This second page callback only calls the super method; the counter is
                    // updated by the callback registered in onCreate.
                    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);

                        }
                    });
                    // setupIndicator sets the total, and setupCurrentIndicator shows the first
                    // page as "1 ".
                    setupIndicator();
                    setupCurrentIndicator();

                    // The vendor's other products go into a horizontal list whose adapter is
                    // created for each response.
                    sellerProductList = productDetailsResponse.getVendors();
                    sellerProductAdapter = new SellerProductAdapter(sellerProductList,ProductsViewActivity.this);
                    sellerRecycler.setHasFixedSize(true);
                    sellerRecycler.setLayoutManager(new LinearLayoutManager(ProductsViewActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    sellerRecycler.setAdapter(sellerProductAdapter);

                    tv_product_price.setText( productDetails.getPrice());
                    tv_discount_price.setText( productDetails.getPreviousPrice());
                    size=productDetails.getSize();
                    color=productDetails.getColor();

                  // The size picker is built only when the size price list is non-null, and the
                  // adapter receives the size, price and quantity lists together.
                  if (size.getPrice() !=null){
                      sizefinal = size.getSize();
                      txt_size.setVisibility(View.VISIBLE);
                      sizeRecycler.setVisibility(View.VISIBLE);
                      LinearLayoutManager hozontalManager = new LinearLayoutManager(ProductsViewActivity.this, LinearLayoutManager.HORIZONTAL, false);
                      sizeRecycler.setLayoutManager(hozontalManager);
                      sizeAdapter = new SizeAdapter(sizefinal,size.getPrice(),size.getQty(),ProductsViewActivity.this);
                      sizeRecycler.setAdapter(sizeAdapter);
                  }


                  // The color picker appears only when the color list has entries; an empty list
                  // keeps the label and list in their layout state.
                  if (color.size()>0){
                  txt_color.setVisibility(View.VISIBLE);
                  colorRecycler.setVisibility(View.VISIBLE);
                  LinearLayoutManager colorhozontalmanager = new LinearLayoutManager(ProductsViewActivity.this,LinearLayoutManager.HORIZONTAL,false);
                  colorRecycler.setLayoutManager(colorhozontalmanager);
                  colorAdapter = new ColorAdapter(color, ProductsViewActivity.this);
                  colorRecycler.setAdapter(colorAdapter);
                  }

                  // The wishlist is checked after each load, so the favorite icon and wishlistId
                  // match the server.
                  chechkingWishList(token,img_favorite);

                  // Passes the current and previous price to productOffPersent together with the
                  // badge views, so the discount display is worked out there.
                  method.productOffPersent(productDetails.getPrice(),productDetails.getPreviousPrice(),tv_discount,discount_price);
                  tv_product_name.setText(productDetails.getName());

                  // The policy section is shown only when the policy text is not exactly "<br>"; a
                  // policy of "<br>" keeps servicelayout hidden.
                  if (!productDetails.getPolicy().equals("<br>")) {
                      servicelayout.setVisibility(View.VISIBLE);
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                          tv_return_policy.setText(Html.fromHtml(productDetails.getPolicy(), Html.FROM_HTML_MODE_COMPACT));

                      } else {
                          tv_return_policy.setText(Html.fromHtml(productDetails.getPolicy()));
                      }
                  }

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     tv_product_description.setText(Html.fromHtml(productDetails.getDetails(), Html.FROM_HTML_MODE_COMPACT));
                  }else {
                      tv_product_description.setText(Html.fromHtml(productDetails.getDetails()));
                  }


                  // A null stock counts as in stock. Otherwise the string is parsed, so "5" is in
                  // stock, while "0" shows "Out Of Stock" with a close icon and red text.
                  if (productDetails.getStock() == null) {
                      tv_stock.setText("In Stock");
                      tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stock_blue, 0, 0, 0);
                  } else if (Integer.parseInt(productDetails.getStock()) > 0) {
                      tv_stock.setText("In Stock");
                      tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stock_blue, 0, 0, 0);
                  } else {
                      tv_stock.setText("Out Of Stock");
                      tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_circle, 0, 0, 0);
                      tv_stock.setTextColor(ContextCompat.getColor(ProductsViewActivity.this, R.color.red));
                  }

                   List<Rating> ratings =productDetails.getRatings();
                  // With no ratings, the view button is hidden and the bar and both rating labels
                  // are reset to zero, replacing the values set from the response above.
                  if(ratings.size() == 0){
                      btnViewRating.setVisibility(View.GONE);
                      rattingbar.setRating(0);
                      tv_rating.setText("0.0");
                      tv_average_rating.setText("0.0");
                      tv_total_rating.setText("Rating & Reviews (0)");
                  }else {
                      // The "Rating & Reviews (n)" header is written by
                      // RatingAdapter.onBindViewHolder when rows are bound.
                      btnViewRating.setVisibility(View.VISIBLE);
                      ratingAdapter.setData(ratings);
                      recyclerView.setAdapter(ratingAdapter);
                  }

                    List<Comment> comments = productDetails.getComments();
                  // The label shows the full count while the adapter shows a preview; for example
                  // five comments give "Comment (5)" above two rows.
                  if (comments.size() == 0)
                  {
                      tv_comment_count.setText("Comment (0)");
                      btnViewComment.setVisibility(View.GONE);
                  }else {
                      btnViewComment.setVisibility(View.VISIBLE);
                      tv_comment_count.setText("Comment ("+comments.size()+")");
                      commentAdapter.setData(comments);
                      commentRecycler.setAdapter(commentAdapter);

                  }

                } else {
                    // A non-success response hides the loader and shows a toast, while the content
                    // sections stay hidden.
                    loading.setVisibility(View.GONE);
                    method.showToastMessage(Common.FAILED_MSG,3, ProductsViewActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ProductDetailsResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage("Please Check your Inter Connection",3, ProductsViewActivity.this);
            }
        });
    }



    /**
     * Fetches the user's wishlist and looks for the entry whose product id equals
     * Common.PRODUCT_id. A match stores its entry id, sets the flag and filled icon, and stops the
     * loop.
     */
    private void chechkingWishList(String token, ImageView img_favorite) {
        ApiClient.getPostServices().getWishList(token).enqueue(new Callback<WishListResponse>() {
            @Override
            public void onResponse(Call<WishListResponse> call, Response<WishListResponse> response) {
                if(response.isSuccessful()){
                     WishListResponse wishListResponse = response.body();
                     List<Wishlist> wishlist =wishListResponse.getWishlist();
                     int l = wishlist.size();
                      // Each non-matching entry before a match sets the flag false and the outline
                      // icon. For entries for products 7 and 12 with PRODUCT_id 12, the first pass
                      // clears the flag and the second sets it and stores the id. An empty list
                      // runs no passes and leaves the current state.
                      for(int i =0; i<l;i++){
                        Integer  productId =wishlist.get(i).getProductId();
                          // equals compares the boxed Integer values, so matching ids above the
                          // Integer cache range still count as equal.
                          if (Common.PRODUCT_id.equals(productId)){
                              wishlistId = wishlist.get(i).getId();
                              isWishList = true;
                              img_favorite.setImageDrawable(getDrawable(R.drawable.ic_baseline_favorite_24));
                              break;
                          }else {
                              isWishList = false;
                              img_favorite.setImageDrawable(getDrawable(R.drawable.ic_favorite_border));

                          }
                      }

                }

            }

            @Override
            public void onFailure(Call<WishListResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Back clears the Common selection fields before closing, so the next product screen starts
     * without this product's size or color.
     */
    @Override
    public void onBackPressed() {
        setUpdefault();
        finish();
    }

    /**
     * Stores the tapped image's link in Common.IMAGE_LINK and then opens the full-screen image
     * dialog, which reads from there.
     */
    @Override
    public void onItemClick(View view, int position) {
        Common.IMAGE_LINK =galleriesList.get(position).getImages();
        DialogFragment imageFragment = new ImageViewFragmentDialog();
        imageFragment.show(getSupportFragmentManager().beginTransaction(),ImageViewFragmentDialog.TAG);
    }
    /**
     * Sets the total half of the page counter from the adapter's item count, for example "/ 5".
     */
    private void setupIndicator() {
            // The indicator is only shown when there is more than one image
            if(adapter.getItemCount()!=1){
                indicatorlay.setVisibility(View.VISIBLE);
                totalsize.setText("/ "+String.valueOf(adapter.getItemCount()));
            }

    }
    /**
     * The pager index starts at zero, so one is added; index 2 shows "3 ", which reads "3 / 5"
     * beside the total.
     */
    private void setupCurrentIndicator(){
        currentsize.setText(String.valueOf(viewPager.getCurrentItem()+1)+" ");
    }


    /**
     * Inner adapter for the comment preview. It is attached to its RecyclerView only after
     * setData, which getItemCount relies on when it reads the list size.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentVH> {
        private List<Comment> commentList;
        private Context context;

        public CommentAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list and redraws every row.
         */
        public void setData(List<Comment> commentList) {
            this.commentList = commentList;
            notifyDataSetChanged();
        }

        @Override
        public CommentVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the adapter's context and attached by the RecyclerView.
            View v = LayoutInflater.from(this.context).inflate(R.layout.row_comment, parent, false);
            return new CommentVH(v);
        }

        @Override
        public void onBindViewHolder(CommentVH holder, int position) {
            // Each bind fills the comment text, a relative time, and then the author's name and
            // image from a separate request.
            final Comment comment = this.commentList.get(position);
            holder.comment_msg.setText(comment.getText());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.ENGLISH );
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                // The stored stamp uses "T" between date and time and ends in "Z". Both are
                // rewritten to fit the pattern, so "yyyy-MM-ddTHH:mm:ss.SSSZ" becomes "yyyy-MM-dd
                // HH:mm:ss.SSS", which is read as UTC. Stamps without a millisecond part do not
                // match this pattern, and show no time.
                date = sdf.parse(comment.getCreatedAt().replace("T", " ").replace("Z", ""));
                // Resetting the time zone after parsing does not change the parsed Date, which is
                // an absolute instant.
                sdf.setTimeZone(TimeZone.getDefault());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            RatingTime ratingTime = new RatingTime();
            // A stamp that failed to parse leaves date null and gives an empty time text;
            // otherwise RatingTime turns the instant's millis into a relative phrase.
            String timeAgo = date == null ? "" : ratingTime.getTimeAgo(date.getTime(), context).toString();
            Log.e("lastSeenTime", timeAgo);
            if (timeAgo != null) {
                holder.time.setText(timeAgo);
            }
            // The author's name and avatar come from a user lookup by the comment's user id, made
            // on every bind; failures leave the row's author fields as inflated.
            ApiClient.getPostServices().getUserData(comment.getUserId()).enqueue(new Callback<UserInfoResponse>() {
                @Override
                public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                    if (response.isSuccessful()) {
                        UserInfoResponse userInfoResponse = response.body();
                        User user = userInfoResponse.getUser();
                        holder.userName.setText(user.getName());
                        // The adapter's context is replaced with the row's own context before
                        // Glide loads into that row.
                        CommentAdapter.this.context = holder.itemView.getContext();
                        // The avatar is loaded at 120 by 120 pixels with the default profile image
                        // as placeholder.
                        Glide.with(CommentAdapter.this.context).applyDefaultRequestOptions(new RequestOptions().override(120, 120).placeholder(R.drawable.default_profile_image)).load(userInfoResponse.getUser_image()).into(holder.userImage);
                    }
                }

                @Override
                public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                }
            });
        }

        // Only the first two comments are previewed
        @Override
        public int getItemCount() {
            if (this.commentList.size() < 2) {
                return this.commentList.size();
            }
            return 2;
        }

        /**
         * Holds the views of one comment row; reply controls are hidden because the preview shows
         * no replies.
         */
        public class CommentVH extends RecyclerView.ViewHolder {
            private CircleImageView userImage;
            private LinearLayout reply_ed_d_layout;
            private LinearLayout reply_layout;
            private TextView time;
            private TextView userName;
            private TextView comment_msg;

            public CommentVH(View itemView) {
                super(itemView);
                userImage = itemView.findViewById(R.id.user_image);
                time = itemView.findViewById(R.id.comment_time);
                userName = itemView.findViewById(R.id.username);
                comment_msg = itemView.findViewById(R.id.comment_msg);
                reply_ed_d_layout = itemView.findViewById(R.id.rp_ed_d_layout);
                reply_layout = itemView.findViewById(R.id.reply_layout);
                // Hiding the reply layouts in the constructor applies once per created holder, and
                // no bind path shows them again.
                reply_ed_d_layout.setVisibility(View.GONE);
                reply_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner adapter for the rating preview. It binds review text, relative time, star value and
     * author, and also updates the activity's rating header.
     */
    public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.MyViewHolder> {
        private List<Rating> ratingList;

        private Context context;

        public RatingAdapter(Context context) {
            this.context=context;
        }

        /**
         * Replaces the list and redraws every row; getProductDetails attaches the adapter right
         * after this call.
         */
        public void setData(List<Rating> ratingList) {
            this.ratingList = ratingList;
            notifyDataSetChanged();


        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(this.context).inflate(R.layout.row_rating, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Rating rating = ratingList.get(position);

            // The header is set from the full list size on each bind, for example three ratings
            // give "Rating & Reviews (3)" while two rows show.
            tv_total_rating.setText("Rating & Reviews ("+String.valueOf(ratingList.size())+")");

                holder.rating_msg.setText(rating.getReview());

                // Review dates are read as "yyyy-MM-dd HH:mm:ss" in UTC, so "2020-01-02 03:04:05"
                // is that instant in UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = null;
                try {
                    date = sdf.parse(rating.getReviewDate());
                    sdf.setTimeZone(TimeZone.getDefault());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                RatingTime ratingTime = new RatingTime();
                // The parsed instant's millis go to RatingTime, which returns the relative phrase
                // written into the row.
                String timeAgo = ratingTime.getTimeAgo(date.getTime(), context).toString();
                Log.e("lastSeenTime", timeAgo);
                if (timeAgo != null) {
                    holder.time.setText(timeAgo);
                }

                // The row's star value is the review's rating string parsed to a float, such as
                // "3" giving three stars.
                holder.ratingBar.setRating(Float.parseFloat(rating.getRating()));

                // Each bind looks up the reviewer by user id to fill the name and a 120 by 120
                // avatar with a placeholder.
                ApiClient.getPostServices().getUserData(rating.getUserId()).enqueue(new Callback<UserInfoResponse>() {
                    @Override
                    public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                        if (response.isSuccessful()) {
                            UserInfoResponse userInfoResponse = response.body();
                            User user = userInfoResponse.getUser();
                            holder.userName.setText(user.getName());
                            // The context field is replaced with the row's context before Glide
                            // loads the avatar into that row.
                            context = holder.itemView.getContext();
                            Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                                            .override(120, 120)
                                            .placeholder(R.drawable.default_profile_image))
                                    .load(userInfoResponse.getUser_image())
                                    .into(holder.userImage);

                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfoResponse> call, Throwable t) {

                    }
                });

        }

        // Only the first two ratings are previewed
        @Override
        public int getItemCount() {
            if (ratingList.size() < 2) {
                return ratingList.size();
            }
            return 2;
        }

        /**
         * Holds the views of one rating row, bound once when the holder is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView userImage;
            private TextView time;
            private TextView userName;
            private TextView rating_msg;
            private RatingBar ratingBar;

            public MyViewHolder(View itemView) {
                super(itemView);

                userName = itemView.findViewById(R.id.username);
                userImage = itemView.findViewById(R.id.user_image);
                time = itemView.findViewById(R.id.rating_time);
                rating_msg = itemView.findViewById(R.id.rating_msg);
                ratingBar = itemView.findViewById(R.id.rattingbar);


            }
        }
    }
    /**
     * Resets the eight Common selection fields that addCart and addCartWithBuyNow send to empty
     * strings; it runs after each successful add and on back press.
     */
    public void setUpdefault(){
        Common.SIZE="";
        Common.COLOR="";
        Common.SIZE_QTY="";
        Common.SIZE_PRICE="";
        Common.SIZE_KEY="";
        Common.KEYS="";
        Common.VALUES="";
        Common.PRICES="";

    }

}
