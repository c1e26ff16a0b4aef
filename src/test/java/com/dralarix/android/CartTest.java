/*
 * Drives the cart screens through Robolectric against the local shop server: each test logs in,
 * puts lines into the cart with addToCart, opens either HomeActivity's cart tab or the cart dialog
 * from the product page, then taps row buttons and the coupon field. It waits on the main looper
 * until the shown quantities and totals change. The row helpers read views through the
 * RecyclerView's view holders, so they give null, -1 or an empty string until the adapter has
 * bound a position, and the waitFor conditions poll exactly that. Common's static fields are set
 * before an activity is built, and afterwards they are read back as the values handed to the next
 * checkout step.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.Cart;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.fragmentDialog.CartDailogFragment;
import com.dralarix.android.view.fragmentDialog.PlaceAddDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The cart tab, CartDailogFragment and the coupon. */
public class CartTest extends AppTest {

    /** Puts qty of a product into the user's cart through the API, as the product page does. */
    static void addToCart(String token, int productId, int qty) throws Exception {
        // execute runs the call synchronously, so the line is on the server before any screen is
        // built; the eight trailing options are passed as null.
        ApiClient.getPostServices().docart(token, productId, qty, null, null, null, null, null, null, null, null).execute();
    }

    /** HomeActivity with its cart tab tapped. */
    static HomeActivity openCartTab() {
        // Common is static and outlives a single test in this JVM, so FRCONTROL is cleared before
        // building the activity to keep an earlier test's value out of it.
        Common.FRCONTROL = "";
        // setup() takes the activity through create, start and resume, so the tab bar exists when
        // the click below is made.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.navigation_cart).performClick();
        return activity;
    }

    /** The cart tab's current view (it is rebuilt after + and -). */
    static View cartView(HomeActivity activity) {
        // If no fragment is in home_fragment_container yet, getView is called on null and throws,
        // so this is only used after openCartTab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getView();
    }


    /**
     * Returns -1 while no adapter is set, which keeps "not loaded yet" apart from an emptied
     * cart's 0.
     */
    static int rows(View root) {
        RecyclerView recycler = root.findViewById(R.id.cart_recycler);
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null until that position is bound and laid out, so a
     * non-null row 1 means both lines have arrived.
     */
    static View row(View root, int position) {
        RecyclerView recycler = root.findViewById(R.id.cart_recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * An unbound row reads as "" so waitFor can compare with equals without a null check.
     */
    static String rowQty(View root, int position) {
        View row = row(root, position);
        return row == null ? "" : text(row, R.id.display);
    }

    @Test
    public void cartTabChangesLinesAndTotals() throws Exception {
        String token = login();
        addToCart(token, 2, 1);   // 1800
        addToCart(token, 8, 2);   // 2 x 950
        HomeActivity activity = openCartTab();
        waitFor(() -> row(cartView(activity), 1) != null);
        View view = cartView(activity);
        assertEquals(2, rows(view));
        assertEquals("Nova Lite Feature Phone", text(row(view, 0), R.id.product_name));
        assertEquals("1900", text(row(view, 1), R.id.tk));
        // The MRP field shows the sum as a decimal while the total is a whole number: 1800 + 1900
        // = 3700.0 and 3700.
        assertEquals("3700.0", text(view, R.id.tv_total_mrp_tk));
        assertEquals("3700", text(view, R.id.tv_total_tk));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_cart_placed).getVisibility());

        // Plus on the first line raises it to 2, so the total becomes 2 x 1800 + 1900 = 5500;
        // cartView is fetched again inside the lambda because the view is rebuilt.
        row(view, 0).findViewById(R.id.increment).performClick();
        waitFor(() -> rowQty(cartView(activity), 0).equals("2"));
        assertEquals("Successfully added !", ShadowToast.getTextOfLatestToast());
        assertEquals("5500", text(cartView(activity), R.id.tv_total_tk));

        // Minus on the second line drops it from 2 to 1: 3600 + 950 = 4550.
        row(cartView(activity), 1).findViewById(R.id.decrement).performClick();
        waitFor(() -> rowQty(cartView(activity), 1).equals("1"));
        assertEquals("4550", text(cartView(activity), R.id.tv_total_tk));

        // The view is held rather than fetched again: the test expects delete to update this same
        // view in place, unlike plus and minus.
        View before = cartView(activity);
        row(before, 0).findViewById(R.id.img_delete).performClick();
        waitFor(() -> rows(before) == 1);
        // Removing the 3600 line leaves only the single 950 line in both totals.
        assertEquals("950", text(before, R.id.tv_total_tk));
        assertEquals("950", text(before, R.id.tv_total_mrp_tk));
        // The server's own cart confirms the delete: one line, product 8, quantity 1.
        Cart cart = ApiClient.getPostServices().showcarts(token).execute().body();
        assertEquals(1, cart.getItem().size());
        assertEquals(Integer.valueOf(8), cart.getItem().get(0).getId());
        assertEquals(Integer.valueOf(1), cart.getItem().get(0).getQty());
        // Deleting the last line leaves zero rows and a total of "0".
        row(before, 0).findViewById(R.id.img_delete).performClick();
        waitFor(() -> rows(before) == 0);
        assertEquals("0", text(before, R.id.tv_total_tk));
    }

    @Test
    public void cartDialogFromProductPage() throws Exception {
        String token = login();
        addToCart(token, 2, 1);
        addToCart(token, 8, 1);
        // The product page is built for product 8, set through Common before the activity exists.
        Common.PRODUCT_id = 8;
        ProductsViewActivity activity = Robolectric.buildActivity(ProductsViewActivity.class).setup().get();
        activity.findViewById(R.id.img_cart).performClick();
        waitFor(() -> dialogView(activity) != null && row(dialogView(activity), 1) != null);
        // The dialog holds 1800 + 950 = 2750.
        assertEquals("2750", text(dialogView(activity), R.id.tv_total_tk));

        // a code refused after an accepted one leaves no discount in the total
        EditText code = dialogView(activity).findViewById(R.id.et_coupon_code);
        code.setText("SAVE10");
        dialogView(activity).findViewById(R.id.tv_coupon_apply).performClick();
        // SAVE10 takes 10 %: 2750 - 275 = 2475.
        waitFor(() -> text(dialogView(activity), R.id.tv_total_tk).equals("2475"));
        code.setText("NOPE");
        dialogView(activity).findViewById(R.id.tv_coupon_apply).performClick();
        waitFor(() -> "Please Try again!".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code the total is back to 2750 with a discount of 0.
        assertEquals("2750", text(dialogView(activity), R.id.tv_total_tk));
        assertEquals("0", text(dialogView(activity), R.id.tv_discount_tk));

        // Row 1 is product 8; raising it to 2 gives 1800 + 2 x 950 = 3700.
        row(dialogView(activity), 1).findViewById(R.id.increment).performClick();
        waitFor(() -> rowQty(dialogView(activity), 1).equals("2"));
        assertEquals("3700", text(dialogView(activity), R.id.tv_total_tk));

        View view = dialogView(activity);
        row(view, 0).findViewById(R.id.img_delete).performClick();
        waitFor(() -> rows(view) == 1);
        // Deleting the 1800 line leaves 1900.
        assertEquals("1900", text(view, R.id.tv_total_tk));
        assertEquals(1, ApiClient.getPostServices().showcarts(token).execute().body().getItem().size());
        row(view, 0).findViewById(R.id.img_delete).performClick();
        waitFor(() -> rows(view) == 0);
        assertEquals("0", text(view, R.id.tv_total_tk));
    }

    /**
     * Keeps the last CartDailogFragment in the manager's list; null until the dialog is added, and
     * its view is also null until created, so waitFor can poll this.
     */
    static View dialogView(FragmentActivity activity) {
        CartDailogFragment dialog = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartDailogFragment) dialog = (CartDailogFragment) f;
        }
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void emptyCartShowsNotice() throws Exception {
        login();
        HomeActivity activity = openCartTab();
        // The notice is a Material snackbar, found through its text view in the activity's window.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Your Cart is empty", text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // With nothing in the cart both the lines' layout and Place Order stay hidden.
        assertEquals(View.GONE, cartView(activity).findViewById(R.id.full_layout).getVisibility());
        assertEquals(View.GONE, cartView(activity).findViewById(R.id.tv_cart_placed).getVisibility());

        Common.PRODUCT_id = 8;
        ProductsViewActivity product = Robolectric.buildActivity(ProductsViewActivity.class).setup().get();
        product.findViewById(R.id.img_cart).performClick();
        // The product page's dialog answers an empty cart with a toast and also hides full_layout.
        waitFor(() -> "not success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dialogView(product).findViewById(R.id.full_layout).getVisibility());
    }

    @Test
    public void couponRefusedOrApplied() throws Exception {
        String token = login();
        addToCart(token, 2, 1);
        addToCart(token, 8, 2);
        HomeActivity activity = openCartTab();
        waitFor(() -> rows(cartView(activity)) == 2);
        View view = cartView(activity);
        EditText code = view.findViewById(R.id.et_coupon_code);

        // The empty-field check happens on the click itself, with no request, so the error is read
        // without waiting.
        view.findViewById(R.id.tv_coupon_apply).performClick();
        assertEquals("Please fill out this field", code.getError().toString());

        code.setText("NOPE");
        view.findViewById(R.id.tv_coupon_apply).performClick();
        waitFor(() -> "Please Try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(view, R.id.tv_discount_tk));
        // A refused code leaves the discount at 0 and the total at 1800 + 1900 = 3700.
        assertEquals("3700", text(view, R.id.tv_total_tk));

        code.setText("save10");
        view.findViewById(R.id.tv_coupon_apply).performClick();
        // Lower case is accepted: 10 % of 3700 is 370, so the total is 3700 - 370 = 3330, and the
        // field is cleared.
        waitFor(() -> text(view, R.id.tv_discount_tk).equals("370"));
        assertEquals("3330", text(view, R.id.tv_total_tk));
        assertEquals("", code.getText().toString());

        // Place Order hands the coupon on to the address step.
        view.findViewById(R.id.tv_cart_placed).performClick();
        // Waits until the address dialog is found by its tag; Common then holds the code in upper
        // case along with the discount and the discounted total.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PlaceAddDialogFragment.TAG) instanceof PlaceAddDialogFragment);
        assertTrue(Common.CHECK_COUPON_USE);
        assertEquals("SAVE10", Common.COUPON_CODE);
        assertEquals(Integer.valueOf(370), Common.COUPON_DISCOUNT);
        assertEquals("3330", Common.TOTAl_PRICES);

        // + reloads the cart, and the coupon is worked out again for the new total (10 % of 5500).
        row(view, 0).findViewById(R.id.increment).performClick();
        // cartView is fetched again because plus rebuilt the tab; 5500 - 550 = 4950.
        waitFor(() -> text(cartView(activity), R.id.tv_discount_tk).equals("550"));
        assertEquals("4950", text(cartView(activity), R.id.tv_total_tk));
    }
}
