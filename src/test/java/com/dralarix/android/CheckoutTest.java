/*
 * Walks the checkout that follows the cart tab's Place Order: the address dialog, the order page
 * with shipping and packing choices, and the payment dialog, each a DialogFragment found among
 * HomeActivity's fragments. openAddress, openOrderPage and openPayment build on one another, each
 * running the step before and pressing Continue. openAddress stores the login token and the
 * activity in fields that shown, view and newestOrder read later, so each test starts through one
 * of them. The checks cover what each screen shows, what the steps leave in Common's static
 * fields, and what the server records, read through the API or its raw data.
 */
package com.dralarix.android;

import static com.dralarix.android.CartTest.addToCart;
import static com.dralarix.android.CartTest.cartView;
import static com.dralarix.android.CartTest.openCartTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.Notify_paymentRequest;
import com.dralarix.android.model.RecentOrder;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.fragmentDialog.OrderPaymentDialogFragment;
import com.dralarix.android.view.fragmentDialog.OrderPlaceDailogFragment;
import com.dralarix.android.view.fragmentDialog.PlaceAddDialogFragment;
import com.google.gson.JsonArray;
import com.mikelau.countrypickerx.CountryPickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Address, order page and payment, from the cart tab's Place Order on. */
public class CheckoutTest extends AppTest {
    /**
     * Set by openAddress; newestOrder and the cart check use it afterwards.
     */
    private String token;
    /**
     * The HomeActivity whose fragment manager holds all checkout dialogs; null until openAddress
     * runs.
     */
    private HomeActivity activity;

    /** The newest shown dialog fragment of this class, or null. */
    private <T extends DialogFragment> T shown(Class<T> type) {
        // Keeps the last matching fragment whose view exists, so a dialog not yet created or
        // already torn down counts as not shown, and null comes back when none matches.
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) found = type.cast(f);
        }
        return found;
    }

    /**
     * Calls getView on the result of shown, so it throws when the dialog is absent; callers wait
     * on shown first.
     */
    private View view(Class<? extends DialogFragment> type) {
        return shown(type).getView();
    }

    private static void set(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    private static View row(View root, int recyclerId, int position) {
        // Null until the position is bound, which the waits on the second packing and shipping
        // rows rely on.
        RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(recyclerId)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of root's view with this id outside any list (the order page's rows reuse tv_total_tk). */
    private static String ownText(View root, int id) {
        // Checks root first, then goes depth first through child groups but never into a
        // RecyclerView, so a tv_total_tk in an order row is skipped and null is returned when no
        // such view is outside the lists.
        if (root.getId() == id) return ((TextView) root).getText().toString();
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                String found = ownText(((ViewGroup) root).getChildAt(k), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Cart of 1800 + 2 x 950, the cart tab, Place Order, and the address filled from the account. */
    private View openAddress(String cartCoupon) throws Exception {
        token = login();
        addToCart(token, 2, 1);
        addToCart(token, 8, 2);
        activity = openCartTab();
        // A visible Place Order is the sign that the cart lines have loaded.
        waitFor(() -> cartView(activity).findViewById(R.id.tv_cart_placed).getVisibility() == View.VISIBLE);
        if (cartCoupon != null) {
            set(cartView(activity), R.id.et_coupon_code, cartCoupon);
            cartView(activity).findViewById(R.id.tv_coupon_apply).performClick();
            // Waits for a non-zero discount so the coupon has been applied before Place Order
            // hands it on.
            waitFor(() -> !text(cartView(activity), R.id.tv_discount_tk).equals("0"));
        }
        cartView(activity).findViewById(R.id.tv_cart_placed).performClick();
        // The dialog is created before its fields are filled from the account, so the wait also
        // requires a non-empty name.
        waitFor(() -> shown(PlaceAddDialogFragment.class) != null && !text(view(PlaceAddDialogFragment.class), R.id.et_full_name).isEmpty());
        return view(PlaceAddDialogFragment.class);
    }

    /** On to the order page, shipping to the account's address. */
    private View openOrderPage(String cartCoupon) throws Exception {
        View address = openAddress(cartCoupon);
        set(address, R.id.et_state, "Dhaka Division");
        address.findViewById(R.id.tv_continue).performClick();
        // The second packing row is the sign that the order page's lists have been bound.
        waitFor(() -> shown(OrderPlaceDailogFragment.class) != null
                && row(view(OrderPlaceDailogFragment.class), R.id.packing_method_recycler, 1) != null);
        return view(OrderPlaceDailogFragment.class);
    }

    /** On to payment with free shipping and default packaging. */
    private View openPayment(String cartCoupon) throws Exception {
        View order = openOrderPage(cartCoupon);
        // Continue on the order page refuses to go on until both a shipping and a packing row are
        // chosen.
        row(order, R.id.shipping_method_recycler, 0).findViewById(R.id.radio_btn).performClick();
        row(order, R.id.packing_method_recycler, 0).findViewById(R.id.radio_btn).performClick();
        order.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> shown(OrderPaymentDialogFragment.class) != null);
        return view(OrderPaymentDialogFragment.class);
    }

    private RecentOrder newestOrder() throws Exception {
        List<RecentOrder> orders = ApiClient.getPostServices().getPurchasedOrder(token).execute().body().getOrders();
        // Four orders are expected once this test has placed one; the API lists the newest first,
        // at index 0.
        assertEquals(4, orders.size());
        return orders.get(0);
    }

    @Test
    public void addressFromAccountAndShipToAnotherAddress() throws Exception {
        View address = openAddress(null);
        assertEquals("Rahim Uddin", text(address, R.id.et_full_name));
        assertEquals("user@example.com", text(address, R.id.et_email));
        assertEquals("01711000000", text(address, R.id.et_phone_number));
        assertEquals("House 12, Road 5, Dhanmondi", text(address, R.id.et_address));
        assertEquals("1205", text(address, R.id.et_postal_code));
        assertEquals("Bangladesh", text(address, R.id.edt_country_name));
        // The address dialog shows the cart's 1800 + 2 x 950 = 3700.
        assertEquals("3700", text(address, R.id.tv_total_tk));

        // a code refused after an accepted one leaves no discount in the total handed on
        set(address, R.id.et_coupon_code, "SAVE10");
        address.findViewById(R.id.tv_coupon_apply).performClick();
        // SAVE10 gives 3700 - 370 = 3330 here too.
        waitFor(() -> text(address, R.id.tv_total_tk).equals("3330"));
        set(address, R.id.et_coupon_code, "NOPE");
        address.findViewById(R.id.tv_coupon_apply).performClick();
        waitFor(() -> "Please Try again!".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code puts the total back to 3700.
        assertEquals("3700", text(address, R.id.tv_total_tk));

        // The state is not in the account: Continue stops there.
        address.findViewById(R.id.tv_continue).performClick();
        // The error is set on the click, so it is read without waiting.
        assertEquals("Please fill out this field", ((EditText) address.findViewById(R.id.et_state)).getError().toString());
        set(address, R.id.et_state, "Dhaka Division");

        ((CheckBox) address.findViewById(R.id.check_different_address)).setChecked(true);
        // Ticking the box shows the second address block, whose fields Continue then checks.
        assertEquals(View.VISIBLE, address.findViewById(R.id.different_address_layout).getVisibility());
        address.findViewById(R.id.tv_continue).performClick();
        // The empty second name stops Continue; settle lets any pending answers run so the null
        // below shows the order page truly did not open.
        assertEquals("Please fill out this field", ((EditText) address.findViewById(R.id.et_full_name2)).getError().toString());
        settle();
        assertNull(shown(OrderPlaceDailogFragment.class));

        set(address, R.id.et_full_name2, "Karim Ahmed");
        set(address, R.id.et_email2, "karim@example.com");
        set(address, R.id.et_phone_number2, "01811000000");
        set(address, R.id.et_address2, "Road 2, Agrabad");
        set(address, R.id.et_city2, "Chattogram");
        set(address, R.id.et_state2, "Chattogram Division");
        set(address, R.id.et_postal_code2, "4100");
        address.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> shown(OrderPlaceDailogFragment.class) != null);
        // The order page shows the second address, while selectCheckOutData keeps the account's
        // name and puts the second city in its shipping fields.
        assertEquals("Karim Ahmed", text(view(OrderPlaceDailogFragment.class), R.id.tv_name));
        assertEquals("Road 2, Agrabad", text(view(OrderPlaceDailogFragment.class), R.id.tv_full_address));
        assertEquals("shipto", Common.selectCheckOutData.getShipping());
        assertEquals("Rahim Uddin", Common.selectCheckOutData.getName());
        assertEquals("Chattogram", Common.selectCheckOutData.getShipping_city());
        assertEquals("3700", Common.TOTAl_PRICES);
        // The refused code left no coupon in use, so the full 3700 is handed on.
        assertFalse(Common.CHECK_COUPON_USE);
    }

    @Test
    public void pickupPointAndCountryPicker() throws Exception {
        View address = openAddress(null);
        Spinner pickup = address.findViewById(R.id.sp_pick_up);
        // The pickup list is filled from a server answer, so its adapter is polled for; it holds
        // three entries.
        waitFor(() -> pickup.getAdapter() != null);
        assertEquals(3, pickup.getAdapter().getCount());

        ((Spinner) address.findViewById(R.id.sp_shipping)).setSelection(1);
        waitFor(() -> pickup.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, address.findViewById(R.id.check_different_address).getVisibility());
        pickup.setSelection(1);
        // settle lets the pickup selection and any answers it starts be handled before the picker
        // opens.
        settle();

        address.findViewById(R.id.edt_country_name).performClick();
        CountryPickerDialog picker = (CountryPickerDialog) ShadowDialog.getLatestDialog();
        // The picker's list is the first child of its content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int japan = 0;
        while (!"Japan".equals(list.getAdapter().getItem(japan))) japan++;
        // performItemClick with a null view still reaches the picker's item listener, which writes
        // the country into the first country field only.
        list.performItemClick(null, japan, japan);
        assertEquals("Japan", text(address, R.id.edt_country_name));
        assertEquals("Bangladesh", text(address, R.id.edt_country_name2));

        set(address, R.id.et_state, "Dhaka Division");
        address.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> shown(OrderPlaceDailogFragment.class) != null);
        // Shipping is recorded as pickup, with the chosen point and the country picked above.
        assertEquals("pickup", Common.selectCheckOutData.getShipping());
        assertEquals("Uttara Sector 7, Dhaka", Common.selectCheckOutData.getPickup_location());
        assertEquals("Japan", Common.selectCheckOutData.getCustomer_country());
    }

    @Test
    public void orderPageChoicesCouponAndTotals() throws Exception {
        View order = openOrderPage(null);
        // One checkout row for each cart line.
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.order_checkout_recycler)).getAdapter().getItemCount());
        assertEquals("Rahim Uddin", text(order, R.id.tv_name));
        assertEquals("Express Shipping + ৳60", text(row(order, R.id.shipping_method_recycler, 1), R.id.tvTitle));
        assertEquals("3700", ownText(order, R.id.tv_total_tk));

        order.findViewById(R.id.tv_continue).performClick();
        // Continue with neither choice made only toasts and stays on the page.
        assertEquals("Please shipping and packaging method select", ShadowToast.getTextOfLatestToast());

        // The coupon applies to the products' total; the shipping chosen before it is added once.
        row(order, R.id.shipping_method_recycler, 1).findViewById(R.id.radio_btn).performClick();
        set(order, R.id.et_coupon_code, "SAVE10");
        order.findViewById(R.id.tv_coupon_apply).performClick();
        // The discount is 10 % of the products' 3700, not of 3760, and the 60 for express is added
        // once: 3700 - 370 + 60 = 3390.
        waitFor(() -> text(order, R.id.tv_discount_tk).equals("370"));
        assertEquals("3390", ownText(order, R.id.tv_total_tk));
        // The coupon reloads the lists.
        waitFor(() -> row(order, R.id.packing_method_recycler, 1) != null && row(order, R.id.shipping_method_recycler, 1) != null);
        row(order, R.id.shipping_method_recycler, 0).findViewById(R.id.radio_btn).performClick();
        // Free shipping drops the 60: 3700 - 370 = 3330.
        assertEquals("3330", ownText(order, R.id.tv_total_tk));

        row(order, R.id.shipping_method_recycler, 1).findViewById(R.id.radio_btn).performClick();
        assertEquals("60", text(order, R.id.tv_shipping_tk));
        assertEquals("3390", ownText(order, R.id.tv_total_tk));
        row(order, R.id.packing_method_recycler, 1).findViewById(R.id.radio_btn).performClick();
        // Packing option 1 adds 15 to the 3390.
        assertEquals("3405", ownText(order, R.id.tv_total_tk));

        order.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> shown(OrderPaymentDialogFragment.class) != null);
        // The payment dialog shows the order page's final 3405, and Common still holds the coupon
        // and the chosen shipping title.
        assertEquals("3405", text(view(OrderPaymentDialogFragment.class), R.id.tv_total_tk));
        assertEquals("Express Shipping", Common.selectCheckOutData.getShipping_title());
        assertEquals("SAVE10", Common.COUPON_CODE);
        assertEquals(Integer.valueOf(370), Common.COUPON_DISCOUNT);
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        View payment = openPayment("SAVE10");
        // The coupon from the cart tab carries through with free shipping and default packing:
        // 3700 - 370 = 3330.
        assertEquals("3330", text(payment, R.id.tv_total_tk));
        assertEquals("Rahim Uddin", text(payment, R.id.tv_full_name));

        payment.findViewById(R.id.tv_continue).performClick();
        // Continue with no payment method chosen only toasts.
        assertEquals("Please Select your payment method", ShadowToast.getTextOfLatestToast());

        payment.findViewById(R.id.radio_cashon_btn).performClick();
        payment.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Success: Order placed"));
        // Placing the order starts HomeActivity, seen as the next activity started from the host
        // activity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RecentOrder placed = newestOrder();
        assertEquals("3330", placed.getPayAmount());
        assertEquals("Cash On Delivery", placed.getMethod());
        JsonArray orders = serverData().getAsJsonArray("orders");
        // The packing title is read from the server's raw orders array, where the newest order is
        // the last element rather than the first.
        assertEquals("Default Packaging", orders.get(orders.size() - 1).getAsJsonObject().get("packing_title").getAsString());
        // The success toast ends with the placed order's number.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(placed.getOrderNumber()));
        // Once the order is placed the cart request no longer succeeds.
        assertFalse(ApiClient.getPostServices().showcarts(token).execute().isSuccessful());
    }

    @Test
    public void sslCommerzAnswersUnpaid() throws Exception {
        View payment = openPayment(null);
        payment.findViewById(R.id.radio_ssl_btn).performClick();
        payment.findViewById(R.id.tv_continue).performClick();
        // The online payment option records the order and toasts a message starting "Fail: "
        // before returning to HomeActivity.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Fail: "));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RecentOrder placed = newestOrder();
        assertEquals("SSLCommerz", placed.getMethod());
        // The order's payment is still Pending.
        assertEquals("Pending", placed.getPaymentStatus());
        // Reads the dialog's private transaction id by reflection so a payment notice can be sent
        // for that order.
        Field txn = OrderPaymentDialogFragment.class.getDeclaredField("SSLTransID");
        txn.setAccessible(true);
        Notify_paymentRequest notice = new Notify_paymentRequest((String) txn.get(shown(OrderPaymentDialogFragment.class)), "VALID");
        assertEquals("Payment recorded as VALID", ApiClient.getPostServices().orderNotify_payment(notice).execute().body().getMsg());
        // The notice is acknowledged as recorded, yet the order's payment status still reads
        // Pending.
        assertEquals("Pending", newestOrder().getPaymentStatus());
    }
}
