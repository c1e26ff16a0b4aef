package com.dralarix.android;

import static org.junit.Assert.assertEquals;

import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.view.activitis.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home slider's page counter is static and its timers are never cancelled, so every home
 * screen of a sandbox moves it: this test has a sandbox of its own (another graphics mode).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SliderTest extends AppTest {

    @Test
    public void sliderAdvancesByItself() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager2 slider = activity.findViewById(R.id.viewPager);
        waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getItemCount() == 3);
        assertEquals(0, slider.getCurrentItem());
        waitFor(() -> slider.getCurrentItem() == 1); // the second tick, about 6 s on
        waitFor(() -> slider.getCurrentItem() == 2); // the third slide comes up too
    }
}
