/*
 * Drives the account flows end to end: each test builds real activities, clicks their views, waits
 * for the asynchronous answers with waitFor, then checks screens, toasts, the userData preferences
 * or server state read back through ApiClient. The helpers build on each other. openAccount logs
 * in, sets Common.FRCONTROL and opens HomeActivity. drawerItem opens a drawer dialog by its tag.
 * loginScreen reaches LoginActivity through the account tab. pickPhoto feeds an image file through
 * the cropper. Tests that change the server, such as a password change, confirm it with direct API
 * calls.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.LoginRequest;
import com.dralarix.android.model.User;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.view.activitis.EditeProfileActivity;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.LoginActivity;
import com.dralarix.android.view.fragmentDialog.OrderDetailsDialogFragment;
import com.dralarix.android.view.fragmentDialog.ResetPasswordFragment;
import com.dralarix.android.view.fragmentDialog.TearmandCondition;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Login, the account screen and its drawer's profile, terms, password and logout. */
public class AccountTest extends AppTest {

    /**
     * This is the same preferences file and mode the app reads the token from, so the tests see
     * exactly what the app stored.
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    /** The account tab of HomeActivity for the logged-in seeded user, its dashboard loaded. */
    private static HomeActivity openAccount() throws Exception {
        login();
        // Set before HomeActivity is built so it opens on the account tab; the wait below confirms
        // the dashboard appeared.
        Common.FRCONTROL = "account";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dashboard fills in asynchronously, and its layout turns visible only once the data
        // is there.
        waitFor(() -> activity.findViewById(R.id.account_full_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Taps a drawer item and returns the dialog fragment it shows. */
    private static Fragment drawerItem(HomeActivity activity, int item, String tag) {
        NavigationView nav = activity.findViewById(R.id.nav_viewf);
        // performIdentifierAction acts like a tap on the drawer item with that id.
        nav.getMenu().performIdentifierAction(item, 0);
        // The wait needs both the fragment and its view, because showing a dialog fragment commits
        // later and callers read getView at once.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }


    private static LoginActivity loginScreen() {
        Common.FRCONTROL = "";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping the account tab is expected to start LoginActivity; the captured intent is
        // replayed into a real LoginActivity.
        home.findViewById(R.id.navigation_account).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void login(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void loginStoresTokenAndUserId() {
        LoginActivity activity = loginScreen();
        login(activity, EMAIL, PASSWORD);
        // Login answers asynchronously, so the test waits for the token before checking the seeded
        // values.
        waitFor(() -> prefs().getString("user_token", null) != null);
        assertEquals("seed-token-user-1", prefs().getString("user_token", null));
        assertEquals(1, prefs().getInt("user_id", 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity activity = loginScreen();
        EditText email = activity.findViewById(R.id.et_login_email);
        EditText password = activity.findViewById(R.id.et_login_password);
        // A baseline count lets only new toasts count; settle runs any pending work so the
        // following check proves the empty fields sent no request.
        int toasts = ShadowToast.shownToastCount();
        login(activity, "", "");
        assertNotNull(email.getError());
        login(activity, EMAIL, "");
        assertNotNull(password.getError());
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A wrong password gives the exact failure toast, stores no token, and leaves the user on
        // the login screen.
        login(activity, EMAIL, "wrong-password");
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Login failed! Please check your email and password", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("user_token", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountShowsDashboardAndOpensOrderDetails() throws Exception {
        HomeActivity activity = openAccount();
        assertEquals("Rahim Uddin", text(activity.getWindow().getDecorView(), R.id.username));
        assertEquals("user@example.com", text(activity.getWindow().getDecorView(), R.id.tv_email));
        assertEquals("৳250", text(activity.getWindow().getDecorView(), R.id.tv_amount));
        assertEquals("৳40", text(activity.getWindow().getDecorView(), R.id.tv_affiliate_balance));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_total_order));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_total_pending_order));
        RecyclerView recent = activity.findViewById(R.id.recent_recycler);
        // The seeded account has three recent orders; row 0's view holder exists only after
        // layout, hence the wait.
        assertEquals(3, recent.getAdapter().getItemCount());

        waitFor(() -> recent.findViewHolderForAdapterPosition(0) != null);
        View row = recent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Order# ORD100003", text(row, R.id.tv_order_number));
        row.performClick();
        // The row tap shows OrderDetailsDialogFragment, whose lines load through a request of its
        // own.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OrderDetailsDialogFragment.TAG) != null);
        View details = activity.getSupportFragmentManager().findFragmentByTag(OrderDetailsDialogFragment.TAG).getView();
        RecyclerView lines = details.findViewById(R.id.ordered_product_recycler);
        waitFor(() -> lines.getAdapter() != null && lines.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Order# ORD100003", text(details, R.id.order_id));
        assertEquals("pending", text(details, R.id.tv_order_status));
        assertEquals("Unpaid", text(details, R.id.tv_payment_status));
        // The details screen writes a space after the currency sign, unlike the dashboard amounts.
        assertEquals("৳ 1515", text(details, R.id.tv_paid_amount));
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("Threadline Summer Dress", text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.product_name));
    }

    /** Picks an image through the cropper stand-in for the edit screen, as the user's gallery would. */
    private static void pickPhoto(EditeProfileActivity edit, File image) {
        edit.findViewById(R.id.img_change_profile).performClick();
        // The order matters: the edit screen starts the cropper for a result, the cropper starts a
        // GET_CONTENT pick, the file URI is fed back, and the cropper's result is passed to the
        // edit screen.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(cropper.isFinishing());
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static File png(int size) throws Exception {
        File file = new File(context().getCacheDir(), "photo-" + size + ".png");
        // Writes a black square PNG of the given size with ImageIO, so the image is built on the
        // JVM without any device.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void editProfileSavesFieldsCountryAndPhoto() throws Exception {
        HomeActivity home = openAccount();
        NavigationView nav = home.findViewById(R.id.nav_viewf);
        nav.getMenu().performIdentifierAction(R.id.edite_profile, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        EditeProfileActivity edit = Robolectric.buildActivity(EditeProfileActivity.class, intent).setup().get();
        waitFor(() -> edit.findViewById(R.id.profile_full_layout).getVisibility() == View.VISIBLE);
        EditText name = edit.findViewById(R.id.et_full_name);
        assertEquals("Rahim Uddin", name.getText().toString());
        assertEquals("Dhaka", text(edit.getWindow().getDecorView(), R.id.et_city));
        assertEquals("Bangladesh", text(edit.getWindow().getDecorView(), R.id.edt_country_name));

        name.setText("Rahim Khan");
        edit.findViewById(R.id.img_select_country).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView countries = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int japan = 0;
        while (!"Japan".equals(countries.getAdapter().getItem(japan))) japan++;
        countries.performItemClick(null, japan, japan);
        assertEquals("Japan", text(edit.getWindow().getDecorView(), R.id.edt_country_name));

        // A 100-pixel image is refused with a toast naming the 512x512 minimum; the 600-pixel one
        // is accepted.
        pickPhoto(edit, png(100));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("smaller than 512x512"));
        File photo = png(600);
        pickPhoto(edit, photo);
        // A blank name gives the failure toast and leaves the stored name unchanged, which a
        // direct call confirms.
        name.setText(" ");
        edit.findViewById(R.id.tv_save_profile).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to update"));
        assertEquals("Rahim Uddin", ApiClient.getPostServices().getUserData("1").execute().body().getUser().getName());
        name.setText("Rahim Khan");
        edit.findViewById(R.id.tv_save_profile).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Read back directly: name and country changed, city kept, and the image URL serves
        // exactly the bytes of the uploaded 600-pixel file.
        UserInfoResponse info = ApiClient.getPostServices().getUserData("1").execute().body();
        User user = info.getUser();
        assertEquals("Rahim Khan", user.getName());
        assertEquals("Japan", user.getCountry());
        assertEquals("Dhaka", user.getCity());
        try (InputStream in = new URL(info.getUser_image()).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void termsShowTheTermsText() throws Exception {
        HomeActivity activity = openAccount();
        Fragment terms = drawerItem(activity, R.id.term_condition, TearmandCondition.TAG);
        // The text shown matches the terms_text string resource.
        assertEquals(context().getString(R.string.terms_text), text(terms.getView(), R.id.tv_terms));
    }

    private static void resetInput(View view, String current, String newPassword, String confirm) {
        ((EditText) view.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) view.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) view.findViewById(R.id.et_confirm_password)).setText(confirm);
        // Submits after setting all three fields.
        view.findViewById(R.id.tv_reset_submit).performClick();
    }

    private static boolean logsIn(String password) throws Exception {
        // A direct login call, independent of the screens, returns whether the server accepts the
        // password.
        return ApiClient.getPostServices().login(new LoginRequest(EMAIL, password)).execute().isSuccessful();
    }

    @Test
    public void resetPasswordTakesEffectAtNextLogin() throws Exception {
        HomeActivity activity = openAccount();
        View view = drawerItem(activity, R.id.reset_password, ResetPasswordFragment.TAG).getView();
        resetInput(view, PASSWORD, "newpass456", "newpass456");
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change clears the new-password field.
        assertEquals("", text(view, R.id.et_new_password));
        // The new password logs in and the old one is refused.
        assertTrue(logsIn("newpass456"));
        assertFalse(logsIn(PASSWORD));
    }

    @Test
    public void resetPasswordRefusesEmptyMismatchedAndWrongCurrent() throws Exception {
        HomeActivity activity = openAccount();
        View view = drawerItem(activity, R.id.reset_password, ResetPasswordFragment.TAG).getView();
        EditText current = view.findViewById(R.id.et_current_password);
        EditText newPassword = view.findViewById(R.id.et_new_password);
        EditText confirm = view.findViewById(R.id.et_confirm_password);
        resetInput(view, "", "newpass456", "newpass456");
        assertNotNull(current.getError());
        resetInput(view, PASSWORD, "", "newpass456");
        assertNotNull(newPassword.getError());
        resetInput(view, PASSWORD, "newpass456", "");
        assertEquals("Please confirm the new password", confirm.getError().toString());
        resetInput(view, PASSWORD, "newpass456", "otherpass789");
        assertEquals("Passwords do not match", confirm.getError().toString());
        // After settling, no toast at all means none of the four invalid inputs sent a request.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A wrong current password is refused by the server, so the old password still logs in
        // afterwards.
        resetInput(view, "not-my-password", "newpass456", "newpass456");
        waitFor(() -> "Failed to change the password! Please check your current password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logsIn(PASSWORD));
    }

    @Test
    public void logoutClearsUserAndRestartsHome() throws Exception {
        HomeActivity activity = openAccount();
        NavigationView nav = activity.findViewById(R.id.nav_viewf);
        nav.getMenu().performIdentifierAction(R.id.log_out, 0);
        // Logout first asks for confirmation, and the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // Logout removes the token value and the user_id key itself, then starts a fresh
        // HomeActivity.
        assertNull(prefs().getString("user_token", null));
        assertFalse(prefs().contains("user_id"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
