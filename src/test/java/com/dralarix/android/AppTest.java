package com.dralarix.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.model.LoginRequest;
import com.dralarix.android.model.LoginResponse;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

/**
 * Shared set-up: one stand-in shop server in the test JVM on a free port (its data reseeded before
 * each test), the ContentProviders a device installs, and waits on the main looper, where the
 * app's network answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    public static final String EMAIL = "user@example.com";
    public static final String PASSWORD = "secret123";
    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        offline(false);
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Points the app's next requests at a loopback port where nothing listens, as with no network
     * (off), or back at the server.
     */
    protected static void offline(boolean off) throws Exception {
        int port = server.port();
        if (off) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("dralarix.api.url", "http://127.0.0.1:" + port + "/");
        Field services = ApiClient.class.getDeclaredField("services");
        services.setAccessible(true);
        services.set(null, null);
    }

    /** Runs the main looper, letting real time pass, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets pending answers arrive for a while, for checks that something did not happen. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The stand-in server's data as it stands, for what no answer of the app shows or can set. */
    protected static JsonObject serverData() throws Exception {
        Field shopField = ShopServer.class.getDeclaredField("shop");
        shopField.setAccessible(true);
        Object shop = shopField.get(server);
        Field dbField = shop.getClass().getDeclaredField("db");
        dbField.setAccessible(true);
        return (JsonObject) dbField.get(shop);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first ListView in a view tree (the list of a dialog the app builds in code). */
    protected static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the seeded user in through the API and stores what LoginActivity stores. */
    protected static String login() throws Exception {
        LoginResponse response = ApiClient.getPostServices().login(new LoginRequest(EMAIL, PASSWORD)).execute().body();
        context().getSharedPreferences("userData", Context.MODE_PRIVATE).edit()
                .putString("user_token", response.getToken())
                .putInt("user_id", response.getUserId())
                .commit();
        return response.getToken();
    }
}
