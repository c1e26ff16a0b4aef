/*
 * Robolectric tests for parts outside the main flows: the compare and edit-profile dialogs, direct
 * API calls with no screen, and the Method helpers for discount badges and toasts. The dialog test
 * shows both fragments on a HomeActivity, picks a country in the picker dialog, and feeds a crop
 * result to onActivityResult. The API test registers, logs in, resets the password with the key
 * the server prints to System.out, and reads a product list as raw JSON. The last test traces
 * discount percentages through both overloads of productOffPersent.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.Api.ApiInterfaceServices;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.Email;
import com.dralarix.android.model.LoginRequest;
import com.dralarix.android.model.RegisterRequest;
import com.dralarix.android.model.SetPassword;
import com.dralarix.android.model.UserResponse;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.fragmentDialog.CompareFragment;
import com.dralarix.android.view.fragmentDialog.EditeProfileFragmentDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OthersTest extends AppTest {

    @Test
    public void compareAndEditProfileDialogsWork() {
        // login is not called in this test before the activity is built.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CompareFragment compare = new CompareFragment();
        compare.show(activity.getSupportFragmentManager(), CompareFragment.TAG);
        // The compare dialog is only checked for showing and is then dismissed before the edit
        // dialog is opened.
        waitFor(() -> compare.getDialog() != null && compare.getDialog().isShowing());
        compare.dismiss();

        EditeProfileFragmentDialog edit = new EditeProfileFragmentDialog();
        edit.show(activity.getSupportFragmentManager(), EditeProfileFragmentDialog.TAG);
        waitFor(() -> edit.getView() != null && edit.getDialog().isShowing());

        edit.getView().findViewById(R.id.img_select_country).performClick();
        // The country picker is a plain Dialog, the latest one shown, and its ListView is searched
        // for inside the window's decor view.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView countries = findList(picker.getWindow().getDecorView());
        int position = 0;
        while (!"Bangladesh".equals(countries.getItemAtPosition(position))) position++;
        // performItemClick takes a row view, so one is built from the adapter for that position,
        // and the position is passed as the id as well.
        countries.performItemClick(countries.getAdapter().getView(position, null, countries), position, position);
        assertEquals("Bangladesh", ((TextView) edit.getView().findViewById(R.id.edt_country_name)).getText().toString());
        // Choosing a country writes it into edt_country_name and closes the picker.
        assertFalse(picker.isShowing());

        // The image URL points at the test server's own port on the local machine.
        String photo = "http://127.0.0.1:" + server.port() + "/img/cropped.png";
        // Calls onActivityResult directly with the cropper library's request code and RESULT_OK,
        // the way a finished crop activity would report back.
        edit.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
        ImageView profile = edit.getView().findViewById(R.id.img_profile_image);
        // The view holds a BitmapDrawable only once the image from the URL has been loaded, and
        // the toast shows that URI as text.
        waitFor(() -> profile.getDrawable() instanceof BitmapDrawable);
        assertEquals(photo, ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void apiCallsWithoutScreens() throws Exception {
        ApiInterfaceServices api = ApiClient.getPostServices();

        // Registration hands back a token, and a login with the same credentials must return the
        // same one.
        UserResponse registered = api.registeruser(new RegisterRequest("Tanvir Ahmed", "tanvir@example.com",
                "01700000000", "Dhaka", "tanvir123", "tanvir123")).execute().body();
        assertNotNull(registered.getToken());
        assertEquals(registered.getToken(), api.login(new LoginRequest("tanvir@example.com", "tanvir123")).execute().body().getToken());
        // Registering again with EMAIL, the address of the shared test account, is refused with
        // HTTP 422.
        assertEquals(422, api.registeruser(new RegisterRequest("Again", EMAIL, "", "", "x1", "x1")).execute().code());

        // The server mails the reset key to its console: read it from System.out.
        PrintStream out = System.out;
        // System.out is redirected only around the call and restored in finally, so a failing
        // assert cannot leave the console captured.
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            assertTrue(api.forgotpasswrod(new Email(EMAIL)).execute().isSuccessful());
        } finally {
            System.setOut(out);
        }
        // The key is the first run of non-space characters after "reset key is".
        Matcher key = Pattern.compile("reset key is (\\S+)").matcher(console.toString());
        assertTrue(key.find());
        // A wrong key gets 404. The right key changes the password, after which the new password
        // logs in and the old PASSWORD gets 401.
        assertEquals(404, api.forgotsetpassword("wrongkey", new SetPassword("newpass1", "newpass1")).execute().code());
        assertEquals("Password changed successfully",
                api.forgotsetpassword(key.group(1), new SetPassword("newpass1", "newpass1")).execute().body().getMsg());
        assertTrue(api.login(new LoginRequest(EMAIL, "newpass1")).execute().isSuccessful());
        assertEquals(401, api.login(new LoginRequest(EMAIL, PASSWORD)).execute().code());

        String json = api.getBigSaveproduct(5, 3).execute().body();
        // The body comes back as a plain String and is parsed with Gson. For arguments 5 and 3,
        // its data array holds two products, with the table lamp first.
        JsonArray data = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("data");
        assertEquals(2, data.size());
        assertEquals("HomeCraft Table Lamp", data.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void offPercentAndToast() {
        Method method = new Method();
        TextView badge = new TextView(context());
        ConstraintLayout layout = new ConstraintLayout(context());
        // The layout starts GONE so the checks show whether productOffPersent changes it.
        layout.setVisibility(View.GONE);
        // With an empty old price, the layout stays GONE and the badge stays empty.
        method.productOffPersent("৳80", "", badge, layout);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals("", badge.getText().toString());
        // (100 - 80) / 100 is 20%, shown as " -20%" with a leading space, and the layout is made
        // visible.
        method.productOffPersent("৳80", "৳100", badge, layout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(" -20%", badge.getText().toString());

        // The three-argument form shows or hides the badge itself: (1500 - 1000) / 1500 is 33.3%,
        // shown as " -33%".
        method.productOffPersent("৳1000", "৳1500", badge);
        assertEquals(" -33%", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // An old price of 0, or an empty one, hides the badge.
        method.productOffPersent("৳1200", "৳0", badge);
        assertEquals(View.GONE, badge.getVisibility());
        method.productOffPersent("৳1200", "", badge);
        assertEquals(View.GONE, badge.getVisibility());
        // A valid pair afterwards makes the badge visible again, so hiding it does not stick.
        method.productOffPersent("৳80", "৳100", badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The toast carries the message text unchanged.
        method.showToastMessage("Saved", 1, context());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
