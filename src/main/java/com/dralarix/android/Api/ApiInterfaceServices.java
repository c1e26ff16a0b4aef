/*
 * Declares the app's backend calls as a Retrofit service interface. Each method names one relative
 * route, fills its {placeholders} from @Path arguments, adds @Query arguments to the URL and, for
 * @Body methods, sends an object serialized by the converter the Retrofit instance was built with.
 * Every method returns a Call that does no network work until the caller executes or enqueues it.
 * Most per-user routes take an api_token path segment, so a caller needs a token before using
 * them. Several GET routes change server state, such as adding to the cart or deleting a comment
 * or reply, so the HTTP verb alone does not show whether a call is read-only.
 */
package com.dralarix.android.Api;

import com.dralarix.android.model.BannerAdsRespnse;
import com.dralarix.android.model.BigSaveResponse;
import com.dralarix.android.model.BradsListRespons;
import com.dralarix.android.model.Cart;
import com.dralarix.android.model.CartResponse;
import com.dralarix.android.model.CategoryListRespons;
import com.dralarix.android.model.CheckOutCouponResponse;
import com.dralarix.android.model.CheckOutSubmitRequest;
import com.dralarix.android.model.CommentAddRequest;
import com.dralarix.android.model.CommentResponse;
import com.dralarix.android.model.Coupon;
import com.dralarix.android.model.DashboardResponse;
import com.dralarix.android.model.DiscountResponse;
import com.dralarix.android.model.Email;
import com.dralarix.android.model.LoginRequest;
import com.dralarix.android.model.LoginResponse;
import com.dralarix.android.model.MessageList;
import com.dralarix.android.model.MessageSendRequest;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.MsgResponseInt;
import com.dralarix.android.model.Notify_paymentRequest;
import com.dralarix.android.model.OrderDetailsResponse;
import com.dralarix.android.model.OrderTrackResponse;
import com.dralarix.android.model.ProductByCategory;
import com.dralarix.android.model.ProductDetailsResponse;
import com.dralarix.android.model.ProductNameResponse;
import com.dralarix.android.model.PurchasedResponse;
import com.dralarix.android.model.RegisterRequest;
import com.dralarix.android.model.ResetPasswrodRequest;
import com.dralarix.android.model.ReviewAddRequest;
import com.dralarix.android.model.SendMessageRequest;
import com.dralarix.android.model.SetPassword;
import com.dralarix.android.model.Slider;
import com.dralarix.android.model.SubChildCategoryResponse;
import com.dralarix.android.model.SubSubResponse;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.model.UserInfoUpdateRequest;
import com.dralarix.android.model.UserResponse;
import com.dralarix.android.model.VendorList;
import com.dralarix.android.model.WishListResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation at runtime, and each relative path here is resolved
 * against the base URL of the Retrofit instance that creates it.
 */
public interface ApiInterfaceServices {
    /**
     * Takes no token, so slider data can be fetched before login. The response body is converted
     * straight into a list rather than into a wrapper object.
     */
    @GET("sliders")
    Call<List<Slider>> getSlider();

    /**
     * The key becomes a path segment, so a key of abc requests dashboard/abc. Retrofit URL-encodes
     * path values by default, so reserved characters in a token cannot add extra path segments.
     */
    @GET("dashboard/{api_token}")
    Call<DashboardResponse> getDashboard(@Path("api_token") String key);

    /**
     * Shares the order/{api_token} prefix with getCompletedOrder. This call asks for the bare
     * route, while getCompletedOrder appends a completed segment.
     */
    @GET("order/{api_token}")
    Call<PurchasedResponse> getPurchasedOrder(@Path("api_token") String key);


    /**
     * Keyed by a user id rather than an api token, so it needs no login token. A user_id of 7
     * requests userinfo/7.
     */
    @GET("userinfo/{user_id}")
    Call<UserInfoResponse> getUserData(@Path("user_id") String user_id);


    //this is category list
    @GET("categorys")
    Call<List<CategoryListRespons>> getCategoryList();

    //this is sub category list
    @GET("subcategorys")
    Call<List<SubSubResponse>> getSubCategoryList();

    //onclick a categories, show a list of sub categories
    @GET("categorylist/{category_id}")
    Call<List<SubChildCategoryResponse>> getsubandchild(@Path("category_id") String category_id);

    //get sub subcategories
    @GET("subsubcategorys/{id}")
    Call<List<SubSubResponse>> getSubSubCategoryList(@Path("id") int id);

    //get brand list
    @GET("brands")
    Call<List<BradsListRespons>> getBradsList();
    //get product comments
    @GET("comment/{product_id}")
    Call<CommentResponse> getCommentProduct(@Path("product_id") Integer product_id);

    //  get vandor list
    @GET("vandor_list")
    Call<VendorList> getAllVendor();

    //get big save products
    @GET("{list_product}/{limit}?")
    Call<BigSaveResponse> BigSaveProduct(@Path("list_product") String list_product,
                                         @Path("limit") int limit,
                                         @Query("page") int page);

    //get product list name
    @GET("product_list_all")
    Call<ProductNameResponse> getProductListName();


    //get product by category
    @GET("category_product/20?")
    Call<ProductByCategory> getProductByCategory(
            @Query("page") Integer page,
            @Query("cat") Integer cat,
            @Query("subcat") Integer subcat,
            @Query("childcat") Integer childcat,
            @Query("min") Integer min,
            @Query("max") Integer max,
            @Query("brand") Integer brand,
            @Query("sort") String sort
    );


    //get product by name
    @GET("all_products_search/{product_name}?")
    Call<ProductByCategory> getProductSearchByName2(@Path("product_name") String product_name,
                                                    @Query("sort") String sort);


    //get product details
    @GET("product_detail/{id}")
    Call<ProductDetailsResponse> getSignalProductDetails(@Path("id") int id);

    //store registration credentials
    @POST("register")
    Call<UserResponse> registeruser(@Body RegisterRequest registerRequest);

    //authenticate user from API
    @POST("login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    //update user profile
    @POST("profile/{api_token}")
    Call<MsgResponse> editeProfie(@Path("api_token") String api_token,@Body  UserInfoUpdateRequest userInfoUpdateRequest);

    //update user profile with image
    @Multipart
    @POST("profile/{api_token}")
    Call<MsgResponse> editeProfie(@Path("api_token") String api_token,
                                  @Part MultipartBody.Part file,
                                  @Part("name") RequestBody name,
                                  @Part("phone") RequestBody phone,
                                  @Part("fax") RequestBody fax,
                                  @Part("city") RequestBody city,
                                  @Part("zip") RequestBody zip,
                                  @Part("country") RequestBody country,
                                  @Part("address") RequestBody address);


    /**
     * Adds the literal segment completed after the token, as in order/abc/completed. It decodes
     * into the same PurchasedResponse type as getPurchasedOrder, so both order lists share one
     * model.
     */
    @GET("order/{api_token}/completed")
    Call<PurchasedResponse> getCompletedOrder(@Path("api_token") String key);

    //Get Order Details
    @GET("order_details/{api_token}?")
    Call<OrderDetailsResponse> getOrderDetails(
            @Path("api_token") String api_token,
            @Query("orderid") String orderid
    );

    //  get show cart details
    @GET("carts/{api_token}")
    Call<Cart> showcarts(@Path("api_token") String api_token);

    //  reset password
    @POST("resetpassword/{api_token}")
    Call<MsgResponse> resetPassword(@Path("api_token") String api_token,
                                    @Body ResetPasswrodRequest resetPassword);

    //  add to cart
    @GET("addcart/{api_token}?")
    Call<List<CartResponse>> docart(
            @Path("api_token") String api_token,
            @Query("id") Integer id,
            @Query("qty") Integer qty,
            @Query("size") String size,
            @Query("color") String color,
            @Query("size_qty") String size_qty,
            @Query("size_price") String size_price,
            @Query("size_key") String size_key,
            @Query("keys") String keys,
            @Query("values") String values,
            @Query("prices") String prices

    );

    //  remove from cart
    @GET("removecart/{api_token}/{id}")
    Call<MsgResponseInt> removeItem(
            @Path("api_token") String api_token,
            @Path("id") String id
    );

    //  reduce cart item quantity by one
    @GET("reducebyone/{api_token}?")
    Call<List<CartResponse>> reduceproduct(
            @Path("api_token") String api_token,
            @Query("id") Integer id,
            @Query("itemid") String itemid,
            @Query("size_qty") Integer size_qty,
            @Query("size_price") String size_price
    );

    //  apply coupon
    @GET("coupon/{api_token}?")
    Call<Coupon> couponDiscount(
            @Path("api_token") String api_token,
            @Query("code") String code,
            @Query("total") Integer total
    );

    //  check out
    @POST("checkoutsubmit/{token}")
    Call<MsgResponse> orderCheckOutSubmit(
            @Body CheckOutSubmitRequest request,
            @Path("token") String token
    );

    //  check out with coupon
    @GET("checkout/{token}?")
    Call<CheckOutCouponResponse> getCheckOutWithCouponResponse(
            @Path("token") String token,
            @Query("coupon") int coupon
    );

    //  order Track
    @GET("ordertrack/{api_token}?")
    Call<OrderTrackResponse> orderTrack(
            @Path("api_token") String api_token,
            @Query("ordernumber") String ordernumber
    );

    //  productDiscount
    @GET("product_list_discount/10?")
    Call<DiscountResponse> getDiscountProduct(
            @Query("page") int page
    );

    //  forgot send
    @POST("forgotpassword")
    Call<MsgResponse> forgotpasswrod(@Body Email email);


    //  forgot set password
    @POST("forgotresetpassword/{reset_key}")
    Call<MsgResponse> forgotsetpassword(@Path("reset_key") String reset_key, @Body SetPassword setPassword);


    //  get big save product json data
    @GET("product_list_big/{limit}?")
    Call<String> getBigSaveproduct(@Path("limit") int limit, @Query("page") int page);

    //add to wish list
    @GET("addwish/{api_token}/{product_id}")
    Call<MsgResponse> addWishList(@Path("api_token") String api_token, @Path("product_id") Integer product_id);


    /**
     * Reads the wish list belonging to the token's user. It works together with addWishList and
     * removeWishlist, which take the token as their first argument in the same way.
     */
    @GET("wishlists/{api_token}")
    Call<WishListResponse> getWishList(@Path("api_token") String key);

    /**
     * Removal is done through a GET with no body. Retrofit renders the Integer id with its string
     * form, so 12 becomes removewish/abc/12. A null id makes Retrofit throw when it builds the
     * request, because path values must not be null.
     */
    @GET("removewish/{api_token}/{id}")
    Call<MsgResponse> removeWishlist(@Path("api_token") String api_token,
                                     @Path("id") Integer id);

    /**
     * Same messages/{api_token} route as getsingleConversation but without the trailing id. Both
     * calls decode into MessageList.
     */
    @GET("messages/{api_token}")
    Call<MessageList> getVendorConversationList(@Path("api_token") String key);

    /**
     * The extra id segment narrows the request to one conversation, as in messages/abc/5. As with
     * the other Integer path parameters, passing null fails while the request is being built.
     */
    @GET("messages/{api_token}/{id}")
    Call<MessageList> getsingleConversation(@Path("api_token") String key,
                                            @Path("id") Integer id);

    /**
     * Posts a MessageSendRequest body to postmessage. sendMessage uses a different route and body
     * type, so the two calls are not interchangeable even though both return MsgResponse.
     */
    @POST("postmessage/{api_token}")
    Call<MsgResponse> postMessage(@Path("api_token") String key, @Body MessageSendRequest messageSendRequest);


    /**
     * Sends a SendMessageRequest body to the messageadd route. Its result type is the same
     * MsgResponse that postMessage returns.
     */
    @POST("messageadd/{api_token}")
    Call<MsgResponse> sendMessage(@Path("api_token") String key, @Body SendMessageRequest sendMessageRequest);

    //Get Top Banner Adds
    @GET("adds")
    Call<List<BannerAdsRespnse>> getTopBannerAdds(
    );

    //Payment Update post Request
    @POST("notify_payment")
    Call<MsgResponse> orderNotify_payment(
            @Body Notify_paymentRequest notify_paymentRequest
    );

    /**
     * The body comes before the token in the parameter list. Retrofit binds arguments by
     * annotation, not by position, so only the Java argument order matters to callers.
     */
    @POST("comment_add/{token}")
    Call<MsgResponse> addCommentProduct(
            @Body CommentAddRequest commentAddRequest,
            @Path("token") String token
    );

    /**
     * Uses the same CommentAddRequest body type as comment_add, so replies and top-level comments
     * are built from one model. Only the route differs.
     */
    @POST("reply_add/{token}")
    Call<MsgResponse> addReplyProduct(
            @Body CommentAddRequest commentAddRequest,
            @Path("token") String token
    );

    /**
     * Identifies the reply to edit by a String id in the path, as in reply_edit/abc/9. It sends
     * the same CommentAddRequest body type that adding a reply uses.
     */
    @POST("reply_edit/{token}/{reply_id}")
    Call<MsgResponse> commentReplyEditProduct(
            @Body CommentAddRequest commentAddRequest,
            @Path("token") String token,
            @Path("reply_id") String reply_id
    );

    /**
     * Deletion is done through a GET with no body. Both the token and the reply id travel in the
     * path.
     */
    @GET("reply_delete/{token}/{reply_id}")
    Call<MsgResponse> commentReplyDeleteProduct(
            @Path("token") String token,
            @Path("reply_id") String reply_id
    );

    /**
     * Mirrors commentReplyEditProduct for top-level comments, posting to
     * comment_edit/{token}/{comment_id} with the same body type.
     */
    @POST("comment_edit/{token}/{comment_id}")
    Call<MsgResponse> commentEditProduct(
            @Body CommentAddRequest commentAddRequest,
            @Path("token") String token,
            @Path("comment_id") String comment_id
    );

    /**
     * Like commentReplyDeleteProduct, this is a GET that deletes, keyed by the comment id in the
     * path instead of a reply id.
     */
    @GET("comment_delete/{token}/{comment_id}")
    Call<MsgResponse> commentDeleteProduct(
            @Path("token") String token,
            @Path("comment_id") String comment_id
    );

    /**
     * Unlike the comment routes, this method takes the token before the body. The route is
     * review_add/{token}, and the result decodes into MsgResponse.
     */
    @POST("review_add/{token}")
    Call<MsgResponse> addReviewProduct(
            @Path("token") String token,
            @Body ReviewAddRequest reviewAddRequest
    );
}
