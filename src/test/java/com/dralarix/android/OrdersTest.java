/*
 * Robolectric tests for the dialogs that HomeActivity's account drawer opens: to-review,
 * purchased, order tracking and wishlist. drawerItem logs in, sets Common.FRCONTROL to "account",
 * builds the activity and triggers a drawer menu item. It keeps the activity in a field for later
 * fragment and intent lookups and returns the view of the fragment found by tag. row waits for a
 * RecyclerView row to be bound and returns it, and review uses row to drive one review dialog from
 * tap to Send. Outcomes are checked on screen and against ApiClient's services or AppTest's
 * serverData.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.Rating;
import com.dralarix.android.model.Wishlist;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.fragmentDialog.OrderDetailsDialogFragment;
import com.dralarix.android.view.fragmentDialog.OrderTrackingDailogFragment;
import com.dralarix.android.view.fragmentDialog.PurchasedOrderDialogFragment;
import com.dralarix.android.view.fragmentDialog.ToReviewOrderFragmentDialog;
import com.dralarix.android.view.fragmentDialog.WishListFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account drawer's to-review, purchased, tracking and wishlist dialogs. */
public class OrdersTest extends AppTest {

    /**
     * Set by drawerItem and read afterwards by tests that look up fragments or started intents on
     * the same activity, so drawerItem must run first in each test.
     */
    private HomeActivity activity;

    /** Logs in, opens the account tab and taps a drawer item; returns the view of the dialog it shows. */
    private View drawerItem(int item, String tag) throws Exception {
        login();
        // Set before buildActivity so the value is already in place when HomeActivity is created.
        // It is a static field, so it persists across tests.
        Common.FRCONTROL = "account";
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_viewf);
        // performIdentifierAction runs the menu item's action as a tap would, without opening the
        // drawer first.
        nav.getMenu().performIdentifierAction(item, 0);
        // The fragment is added by a transaction and its view is created later, so both the tag
        // lookup and getView must be non-null before the view is returned.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static View row(RecyclerView recycler, int position) {
        // A holder exists only for a row that is laid out and bound, so this also waits for the
        // adapter's data to arrive.
        waitFor(() -> recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }


    /** Taps the line and answers its review dialog; returns the dialog. */
    private static AlertDialog review(RecyclerView lines, int position, int stars, String text) {
        row(lines, position).performClick();
        // The review dialog is expected to be an androidx AlertDialog, taken as the latest dialog
        // Robolectric recorded. The cast fails if another dialog class was shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.review_ratingbar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.et_review_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is returned so a caller can check whether it stayed open after the positive
        // click.
        return dialog;
    }

    @Test
    public void toReviewShowsCompletedOrdersAndSendsReview() throws Exception {
        View view = drawerItem(R.id.navigation_toreview, ToReviewOrderFragmentDialog.TAG);
        RecyclerView orders = view.findViewById(R.id.review_order_recycler);
        View order = row(orders, 0);
        // Only ORD100001 is listed. The tracking test shows that order reaching the complete step.
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("Order# ORD100001", text(order, R.id.tv_order_number));
        order.performClick();
        RecyclerView lines = view.findViewById(R.id.review_product_recycler);
        assertEquals("Threadline Oxford Shirt", text(row(lines, 0), R.id.product_name));
        assertEquals(2, lines.getAdapter().getItemCount());
        // Choosing an order swaps the order list for that order's product lines by hiding the
        // orders recycler.
        assertEquals(View.GONE, orders.getVisibility());

        // A review whose text is a single space must keep the dialog open and put an error on the
        // text field.
        AlertDialog empty = review(lines, 0, 4, " ");
        assertTrue(empty.isShowing());
        assertNotNull(((EditText) empty.findViewById(R.id.et_review_text)).getError());
        // Closed by hand, because validation kept it showing.
        empty.dismiss();
        // Zero stars gets past the dialog, but the send ends in the failure toast.
        review(lines, 0, 0, "No stars given");
        waitFor(() -> "Failed to send! Please wait and try again".equals(ShadowToast.getTextOfLatestToast()));

        review(lines, 0, 4, "Soft cotton, good stitching.");
        waitFor(() -> "Thanks for your review".equals(ShadowToast.getTextOfLatestToast()));
        // Product 5 is the shirt reviewed here, as the wishlist test shows through
        // Common.PRODUCT_id. Its ratings go from one to two, and the new one is last, with the
        // stars sent back as the string "4".
        List<Rating> ratings = ApiClient.getPostServices().getSignalProductDetails(5).execute().body().getProduct().getRatings();
        Rating added = ratings.get(ratings.size() - 1);
        assertEquals(2, ratings.size());
        assertEquals("Soft cotton, good stitching.", added.getReview());
        assertEquals("4", added.getRating());
    }

    @Test
    public void purchasedListsOrdersAndOpensDetails() throws Exception {
        View view = drawerItem(R.id.navigation_purchased_item, PurchasedOrderDialogFragment.TAG);
        RecyclerView orders = view.findViewById(R.id.purchased_recycler);
        // Row 1 of the three purchased orders is ORD100002, the one whose tracking stops at
        // transit.
        View transit = row(orders, 1);
        assertEquals(3, orders.getAdapter().getItemCount());
        assertEquals("Order# ORD100002", text(transit, R.id.tv_order_number));
        transit.performClick();
        // The details dialog is added to the same activity, which is why drawerItem keeps it in
        // the field.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OrderDetailsDialogFragment.TAG) != null);
        View details = activity.getSupportFragmentManager().findFragmentByTag(OrderDetailsDialogFragment.TAG).getView();
        RecyclerView lines = details.findViewById(R.id.ordered_product_recycler);
        assertEquals("Sonic Wireless Headphones", text(row(lines, 0), R.id.product_name));
        assertEquals("Order# ORD100002", text(details, R.id.order_id));
        // The details dialog shows the order status text as the server holds it, and the one
        // product line of that order.
        assertEquals("on delivery", text(details, R.id.tv_order_status));
        assertEquals(1, lines.getAdapter().getItemCount());
    }

    @Test
    public void trackingRefusesEmptyIdAndShowsSteps() throws Exception {
        View view = drawerItem(R.id.navigation_order_tracking, OrderTrackingDailogFragment.TAG);
        EditText id = view.findViewById(R.id.et_order_tracking);
        View placed = view.findViewById(R.id.layout_order_placed);
        View transit = view.findViewById(R.id.layout_order_transit);
        View complete = view.findViewById(R.id.layout_order_complete);
        View notFound = view.findViewById(R.id.tv_not_found);
        // With an empty id, the click sets an error on the field instead of searching.
        view.findViewById(R.id.tv_view_order).performClick();
        assertNotNull(id.getError());
        settle();
        // tv_fllowthis stays GONE after the refused search, and settle first lets any posted work
        // run.
        assertEquals(View.GONE, view.findViewById(R.id.tv_fllowthis).getVisibility());

        id.setText("ORD999999");
        view.findViewById(R.id.tv_view_order).performClick();
        // An unknown id shows the not-found text while the placed step stays hidden.
        waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, placed.getVisibility());

        id.setText("ORD100003");
        view.findViewById(R.id.tv_view_order).performClick();
        // Each order shows its steps up to its state: ORD100003 only placed, ORD100002 up to
        // transit, and ORD100001 all three. Later steps stay GONE and not-found is cleared.
        waitFor(() -> placed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, transit.getVisibility());
        assertEquals(View.GONE, complete.getVisibility());
        assertEquals(View.GONE, notFound.getVisibility());

        id.setText("ORD100002");
        view.findViewById(R.id.tv_view_order).performClick();
        waitFor(() -> transit.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, complete.getVisibility());

        id.setText("ORD100001");
        view.findViewById(R.id.tv_view_order).performClick();
        waitFor(() -> complete.getVisibility() == View.VISIBLE);
        // Earlier steps remain visible once a later one shows.
        assertEquals(View.VISIBLE, placed.getVisibility());
        assertEquals(View.VISIBLE, transit.getVisibility());

        // an order with no tracking step yet is not found
        serverData().getAsJsonArray("orders").get(2).getAsJsonObject().add("tracks", new JsonArray());
        // The orders entry at index 2 is ORD100003. With its tracks emptied in the server's data,
        // the same search now ends in not-found, and placed is hidden again.
        id.setText("ORD100003");
        view.findViewById(R.id.tv_view_order).performClick();
        waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, placed.getVisibility());
    }

    @Test
    public void wishlistOpensProductAndDeletes() throws Exception {
        String token = login();
        // Two entries are added before the screen opens, making three together with the seeded
        // one. The rows then follow the server's order: product 3 (headphones), 5 (shirt), then 4.
        ApiClient.getPostServices().addWishList(token, 5).execute();
        ApiClient.getPostServices().addWishList(token, 4).execute(); // no discount
        View view = drawerItem(R.id.wishlist, WishListFragment.TAG);
        RecyclerView list = view.findViewById(R.id.wishlist_recycler);
        // The row is taken first because row waits for the adapter, and only after that can the
        // item count be read.
        View shirt = row(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sonic Wireless Headphones", text(row(list, 0), R.id.product_name));
        assertEquals("Threadline Oxford Shirt", text(shirt, R.id.product_name));

        shirt.performClick();
        // Tapping a row starts ProductsViewActivity and sets the static Common.PRODUCT_id to the
        // row's product, here 5.
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(Integer.valueOf(5), Common.PRODUCT_id);

        // The delete icon removes the shirt on screen and on the server, leaving the headphones on
        // top and product 3 first in the stored list.
        shirt.findViewById(R.id.img_delete).performClick();
        waitFor(() -> "Removed from wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sonic Wireless Headphones", text(row(list, 0), R.id.product_name));
        List<Wishlist> held = ApiClient.getPostServices().getWishList(token).execute().body().getWishlist();
        assertEquals(2, held.size());
        assertEquals(Integer.valueOf(3), held.get(0).getProductId());

        // the discounted row, bound again to the product without a discount, hides its old price
        RecyclerView.ViewHolder discounted = list.findViewHolderForAdapterPosition(0);
        // Row 0, the headphones, has a discount, so its old-price view disc is shown.
        assertEquals(View.VISIBLE, discounted.itemView.findViewById(R.id.disc).getVisibility());
        // Rebinding that holder to position 1, product 4 without a discount, must set disc to GONE
        // rather than keep the previous row's visibility. Recycled holders rely on this.
        list.getAdapter().bindViewHolder(discounted, 1);
        assertEquals(View.GONE, discounted.itemView.findViewById(R.id.disc).getVisibility());
    }
}
