/*
 * Resolves the package's launch intent, expects HomeActivity, builds it with that intent, and
 * checks that its first fragment is HomeFragment. The test then waits until the featured list has
 * an adapter holding at least one item.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeFeed() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        RecyclerView featured = activity.findViewById(R.id.featured_recycler);
        // The featured items come in asynchronously, so the test waits for them rather than
        // checking right after setup.
        waitFor(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0);
    }
}
