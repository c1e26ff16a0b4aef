/*
 * Robolectric tests for ProductsViewActivity: the product details, gallery, size and colour
 * choice, add-to-cart and buy-now, wishlist heart, contact-seller dialog, share, popup menu and
 * full rating list. The page takes its product id, size and colour from static fields in Common.
 * open resets those fields before building the activity and waits until the loading view is gone.
 * Choices made on the page are written back to the same Common fields, and the tests read them
 * from there. Effects on the server are checked by calling ApiClient's services with the token
 * that login returns.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.Cart;
import com.dralarix.android.model.Conv;
import com.dralarix.android.model.ReviewAddRequest;
import com.dralarix.android.model.Wishlist;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.LoginActivity;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.fragmentDialog.CartDailogFragment;
import com.dralarix.android.view.fragmentDialog.ImageViewFragmentDialog;
import com.dralarix.android.view.fragmentDialog.RatingProductDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ProductTest extends AppTest {

    /** Opens the product page as a tap on a product does (the id through Common), once its details show. */
    private static ProductsViewActivity open(int productId) {
        // The id is set before buildActivity, because the page picks its product up from this
        // static field when created.
        Common.PRODUCT_id = productId;
        // Size, colour and size price are static and outlive an activity, so they are cleared to
        // keep one page's picks out of the next.
        Common.SIZE = "";
        Common.COLOR = "";
        Common.SIZE_PRICE = "";
        Common.SIZE_QTY = "";
        ProductsViewActivity activity = Robolectric.buildActivity(ProductsViewActivity.class).setup().get();
        // Every text assertion after open depends on this wait.
        waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        return activity;
    }


    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays the recycler out in full and gives the row at position. */
    private static View row(RecyclerView recycler, int position) {
        // An exact 2000 by 2000 pixel measure and layout gives the list room to bind the asked-for
        // row, whether it scrolls across or down. This helper does not wait, so a row that is
        // still unbound makes the holder null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 2000, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int drawableId(ImageView view) {
        // getCreatedFromResId gives the resource the drawable came from, which is how the two
        // heart icons are told apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String nextStarted(ProductsViewActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started. getNextStartedActivity consumes the intent it
        // returns, so each start is seen only once.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the page's popup menu and picks the entry with this title. */
    private static void menu(ProductsViewActivity activity, String title) {
        activity.findViewById(R.id.img_menu).performClick();
        // The menu's entries sit in the latest PopupWindow the application recorded, whose content
        // holds the ListView.
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                // A null view is enough here to fire the list's item listener for index i.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Fails the test when no entry has exactly that title.
        throw new AssertionError("no menu entry " + title);
    }


    @Test
    public void pageShowsTheProduct() throws Exception {
        String token = login();
        // A cart entry added before the page opens is what makes the cart badge read 1 below.
        ApiClient.getPostServices().docart(token, 2, 1, null, null, null, null, null, null, null, null).execute();
        ProductsViewActivity activity = open(1);

        assertEquals("Nova X1 Smartphone", text(activity, R.id.tv_product_name));
        assertEquals("৳15500", text(activity, R.id.tv_product_price));
        // tv_discount_price holds the old price: (17000 - 15500) / 17000 is 8.8%, shown as " -9%".
        assertEquals("৳17000", text(activity, R.id.tv_discount_price));
        assertEquals(" -9%", text(activity, R.id.tv_discount));
        assertEquals("4.5", text(activity, R.id.tv_rating));
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rattingbar)).getRating(), 0.01);
        assertEquals("In Stock", text(activity, R.id.tv_stock));
        assertTrue(text(activity, R.id.tv_product_description).contains("Nova X1 Smartphone: quality you can trust"));
        assertTrue(text(activity, R.id.tv_return_policy).startsWith("Return within 7 days"));
        waitFor(() -> "1".equals(text(activity, R.id.txt_cart_count)));

        // gallery: "n / N", and a tap opens the photo full size
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The gallery counter is split over two views, "1 " for the current page and "/ 3" for the
        // total, and it follows the pager.
        assertEquals("1 ", text(activity, R.id.txt_currentsize));
        assertEquals("/ 3", text(activity, R.id.txt_totalsize));
        // Without smooth scrolling, the pager jumps straight to index 2, the third photo.
        pager.setCurrentItem(2, false);
        waitFor(() -> "3 ".equals(text(activity, R.id.txt_currentsize)));
        // The pager's first child is taken as its RecyclerView, so a row of it is one gallery
        // page.
        row((RecyclerView) pager.getChildAt(0), 2).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ImageViewFragmentDialog.TAG) != null);
        // Common.IMAGE_LINK carries the tapped photo's URL, here the third image, 1-3.png.
        assertTrue(Common.IMAGE_LINK.endsWith("img/products/1-3.png"));

        // sizes and colours: the first is chosen, a tap chooses another
        RecyclerView sizes = activity.findViewById(R.id.size_recycler);
        RecyclerView colours = activity.findViewById(R.id.color_recycler);
        assertEquals(2, sizes.getAdapter().getItemCount());
        // The second size writes 128GB to Common.SIZE and its own price, 17500, to SIZE_PRICE. The
        // second colour writes its hex code to COLOR.
        row(sizes, 1).performClick();
        row(colours, 1).performClick();
        assertEquals("128GB", Common.SIZE);
        assertEquals("17500", Common.SIZE_PRICE);
        assertEquals("#1E88E5", Common.COLOR);

        // the seller's other products, and the rating and comment previews
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.seller_recycler)).getAdapter().getItemCount());
        RecyclerView ratings = activity.findViewById(R.id.rating_recycler);
        assertEquals("Fast phone and a great camera.", text(row(ratings, 0), R.id.rating_msg));
        assertEquals(2, ratings.getAdapter().getItemCount());
        // The headings count two ratings and two comments, matching the adapters' item counts.
        assertEquals("Rating & Reviews (2)", text(activity, R.id.tv_total_rating));
        assertEquals("Comment (2)", text(activity, R.id.tv_comment_count));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.comment_recycler)).getAdapter().getItemCount());

        // the return policy sheet
        activity.findViewById(R.id.tv_return_policy).performClick();
        // The policy sheet is the latest dialog shown and repeats the return policy text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(((TextView) sheet.findViewById(R.id.policy)).getText().toString().startsWith("Return within 7 days"));
    }

    @Test
    public void addToCartAndBuyNowNeedALogin() throws Exception {
        // No login yet, so both buttons send the user to LoginActivity.
        ProductsViewActivity guest = open(1);
        guest.findViewById(R.id.btn_add_to_cart).performClick();
        // nextStarted consumes this intent, so the buy-now check below sees only its own start.
        assertEquals(LoginActivity.class.getName(), nextStarted(guest));
        assertEquals("Please Login first!", ShadowToast.getTextOfLatestToast());
        guest.findViewById(R.id.btn_buy_now).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest));

        String token = login();
        ProductsViewActivity activity = open(1);
        // The size and colour are picked again because open cleared them in Common.
        row(activity.findViewById(R.id.size_recycler), 1).performClick();
        row(activity.findViewById(R.id.color_recycler), 1).performClick();
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        waitFor(() -> "1".equals(text(activity, R.id.txt_cart_count)));
        assertEquals("Successfully added !", ShadowToast.getTextOfLatestToast());
        Cart cart = ApiClient.getPostServices().showcarts(token).execute().body();
        // The cart item id joins product id, size and colour without the "#": 1, 128GB, 1E88E5.
        // The price is the chosen size's 17500, not the base 15500.
        assertEquals("1-128GB-1E88E5", cart.getItem().get(0).getItemid());
        assertEquals("17500", cart.getItem().get(0).getItemPrice());

        activity.findViewById(R.id.btn_buy_now).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CartDailogFragment.TAG) instanceof CartDailogFragment);
        // Buy now adds one more unit and opens CartDailogFragment, bringing the total quantity to
        // 2.
        assertEquals(Integer.valueOf(2), ApiClient.getPostServices().showcarts(token).execute().body().getTotalQty());
    }

    @Test
    public void wishlistHeartShowsAddsAndRemoves() throws Exception {
        String token = login();
        ProductsViewActivity activity = open(1);
        ImageView heart = activity.findViewById(R.id.img_favorite);
        // Product 1 is not on the wishlist at first, shown by the empty heart. The wait covers the
        // icon being set after the page loads.
        waitFor(() -> drawableId(heart) == R.drawable.ic_favorite_border);

        // Reads the product ids on the server's wishlist. Checked exceptions from execute are
        // rethrown as AssertionError, because Supplier.get cannot throw them.
        Supplier<List<Integer>> wished = () -> {
            List<Integer> ids = new ArrayList<>();
            try {
                for (Wishlist w : ApiClient.getPostServices().getWishList(token).execute().body().getWishlist()) ids.add(w.getProductId());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return ids;
        };
        heart.performClick();
        waitFor(() -> drawableId(heart) == R.drawable.ic_baseline_favorite_24);
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());
        assertTrue(wished.get().contains(1));

        // settle runs before the second tap so that the first tap's work has finished.
        settle();
        heart.performClick();
        waitFor(() -> drawableId(heart) == R.drawable.ic_favorite_border);
        assertEquals("Removed from wishlist", ShadowToast.getTextOfLatestToast());
        assertFalse(wished.get().contains(1));

        // the seeded wishlist entry shows as a filled heart
        ImageView seeded = open(3).findViewById(R.id.img_favorite);
        // Product 3 is already on the seeded wishlist, so its page opens with the filled heart.
        waitFor(() -> drawableId(seeded) == R.drawable.ic_baseline_favorite_24);
    }

    @Test
    public void contactSellerSendsAMessageAndRefusesEmptyFields() throws Exception {
        String token = login();
        ProductsViewActivity activity = open(1);

        // The first dialog has a subject, but its message is only spaces, which counts as empty
        // and is refused.
        activity.findViewById(R.id.l_contact_seller).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.et_subject)).setText("Cover");
        ((TextView) dialog.findViewById(R.id.et_message)).setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Fill all Data first".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.l_contact_seller).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) second.findViewById(R.id.et_subject)).setText("Cover");
        ((TextView) second.findViewById(R.id.et_message)).setText("Do you sell a case for the X1?");
        // settle runs before this Send, unlike the refused attempt above.
        settle();
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Message sent to Karim Electronics".equals(ShadowToast.getTextOfLatestToast()));

        // Collects messages from every conversation whose receiver is user "2", the seller of
        // product 1. Two existed already, so the new one is the third and last.
        List<String> texts = new ArrayList<>();
        for (Conv c : ApiClient.getPostServices().getVendorConversationList(token).execute().body().getConvs()) {
            if ("2".equals(c.getRecievedUser())) c.getMessages().forEach(m -> texts.add(m.getMessage()));
        }
        assertEquals("Do you sell a case for the X1?", texts.get(texts.size() - 1));
        assertEquals(3, texts.size());
    }

    @Test
    public void shareAndPopupMenu() throws Exception {
        login();
        ProductsViewActivity activity = open(1);

        // Sharing starts a chooser that wraps an ACTION_SEND intent, whose text ends with the
        // product's slug.
        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/nova-x1-smartphone"));

        menu(activity, "Account");
        // Each menu entry stores its target tab in Common.FRCONTROL and starts HomeActivity.
        assertEquals("account", Common.FRCONTROL);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        // Account leaves the product page running, while Message and Home finish it.
        assertFalse(activity.isFinishing());

        menu(activity, "Message");
        assertEquals("message", Common.FRCONTROL);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        // A fresh page is opened because the first one finished after Message.
        ProductsViewActivity other = open(1);
        menu(other, "Home");
        assertEquals("home", Common.FRCONTROL);
        assertTrue(other.isFinishing());
    }

    @Test
    public void ratingDialogShowsEveryRating() throws Exception {
        // A 2-star review of product 1 is added before the page opens, so it is the third rating
        // and the last one.
        ApiClient.getPostServices().addReviewProduct(login(), new ReviewAddRequest(1, 2, "Screen scratches easily.")).execute();
        ProductsViewActivity activity = open(1);
        activity.findViewById(R.id.r_t_view).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(RatingProductDialogFragment.TAG) != null);
        View root = activity.getSupportFragmentManager().findFragmentByTag(RatingProductDialogFragment.TAG).getView();
        RecyclerView all = root.findViewById(R.id.rating_all_recycler);
        waitFor(() -> all.getAdapter() != null);
        // The dialog lists every rating, three, while the page's preview list held two.
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals("Rating & Reviews (3)", ((Toolbar) root.findViewById(R.id.toolbar)).getTitle().toString());
        View third = row(all, 2);
        assertEquals("Screen scratches easily.", text(third, R.id.rating_msg));
        assertEquals(2f, ((RatingBar) third.findViewById(R.id.rattingbar)).getRating(), 0.01);
        // The reviewer's name fills in after the row is bound, hence the wait. It is Rahim Uddin,
        // the same name as the first sender in the messages test.
        waitFor(() -> "Rahim Uddin".equals(text(third, R.id.username)));
    }
}
