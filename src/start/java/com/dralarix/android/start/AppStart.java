package com.dralarix.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.view.activitis.HomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ShopServer;

/**
 * The app in its host, not a test (surefire does not run it): `mvn test-compile exec:exec@start`.
 * Robolectric stands for the device. It starts the stand-in shop server (unless dralarix.api.url
 * names a running one), installs the library ContentProviders a device would, launches the
 * manifest's launcher activity, waits for the home feed and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("dralarix.api.url", "").isEmpty()) {
            ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 0));
            System.setProperty("dralarix.api.url", "http://127.0.0.1:" + server.port() + "/");
        }
        System.out.println("Shop server: " + System.getProperty("dralarix.api.url"));
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 300 && !loaded(root); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 30; i++) { // images
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home feed " + (loaded(root) ? "loaded" : "NOT loaded") + "; picture: " + file.getAbsolutePath());
    }

    private static boolean loaded(View root) {
        RecyclerView featured = root.findViewById(R.id.featured_recycler);
        return featured != null && featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0;
    }
}
