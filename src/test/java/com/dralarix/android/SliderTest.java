package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.viewModel.BradsListViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home slider's page counter is static and its timers run until their home view is
 * destroyed, so every home screen of a sandbox moves it: this test has a sandbox of its own
 * (another graphics mode).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SliderTest extends AppTest {

    @Test
    public void sliderAdvancesByItself() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager2 slider = activity.findViewById(R.id.viewPager);
        waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getItemCount() == 3);
        assertEquals(0, slider.getCurrentItem());
        waitFor(() -> slider.getCurrentItem() == 1); // the second tick, about 6 s on
        waitFor(() -> slider.getCurrentItem() == 2); // the third slide comes up too

        // Another tab destroys the home view: its timer stops and its brand observer goes.
        login();
        activity.findViewById(R.id.navigation_account).performClick();
        waitFor(() -> activity.findViewById(R.id.viewPager) == null);
        assertFalse(ViewModelProviders.of(activity).get(BradsListViewModel.class).getBradsListObserver().hasObservers());
        int shown = slider.getCurrentItem();
        long end = System.currentTimeMillis() + 4000;
        waitFor(() -> System.currentTimeMillis() > end); // more than one tick's time
        assertEquals(shown, slider.getCurrentItem());
    }
}
