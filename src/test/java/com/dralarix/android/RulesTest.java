/*
 * Checks two small rules of the app. RatingTime.getTimeAgo turns a timestamp into a phrase, and
 * each assertion places the stamp inside one bucket. PaginationScrollListener calls loadMoreItems
 * only near the end of the list, and only while the listener reports that it is neither loading
 * nor on the last page. The listener's answers come from this test's fields, so the test can flip
 * them between scroll events.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.data.PaginationScrollListener;
import com.dralarix.android.utils.RatingTime;

import org.junit.Test;

public class RulesTest extends AppTest {

    /**
     * Millisecond spans used to build timestamps: MINUTE is 60,000, HOUR is 3,600,000 and DAY is
     * 86,400,000.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void timeAgoBranches() {
        RatingTime time = new RatingTime();
        long now = System.currentTimeMillis();
        assertEquals("just now", time.getTimeAgo(now - 20_000, context()));
        // A stamp an hour in the future is expected to read "just now" too, the same as one from
        // 20 seconds ago.
        assertEquals("just now", time.getTimeAgo(now + HOUR, context()));
        assertEquals("a minute ago", time.getTimeAgo(now - 90_000, context()));
        // 45 minutes 20 seconds back is expected to show only the whole minutes, 45.
        assertEquals("45 minutes ago", time.getTimeAgo(now - 45 * MINUTE - 20_000, context()));
        assertEquals("an hour ago", time.getTimeAgo(now - 90 * MINUTE, context()));
        assertEquals("5 hours ago", time.getTimeAgo(now - 5 * HOUR - 20 * MINUTE, context()));
        // 30 hours back falls in the one-day phrase, not in "30 hours ago".
        assertEquals("a day ago", time.getTimeAgo(now - 30 * HOUR, context()));
        assertEquals("3 days ago", time.getTimeAgo(now - 3 * DAY - HOUR, context()));
    }

    /**
     * Read by the anonymous listener on every onScrolled call, so changing them between calls
     * changes its decision. loads counts the loadMoreItems calls.
     */
    private boolean loading, lastPage;
    private int loads;

    @Test
    public void paginationLoadsNearEndOnlyWhenIdleAndNotLast() {
        RecyclerView recycler = new RecyclerView(context());
        GridLayoutManager manager = new GridLayoutManager(context(), 2);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 px high. In the 400 px box of layOut that gives 4 rows of 2
                // columns, so positions 0-7 are visible at first.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        PaginationScrollListener listener = new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                loads++;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        };
        // The layout manager reports visible positions only after a measure and layout pass, so
        // onScrolled is called after this.
        layOut(recycler);

        // At the top (rows 0-7 of 20 shown) nothing loads.
        listener.onScrolled(recycler, 0, 10);
        assertEquals(0, loads);

        // At the end: one load, none while loading or on the last page.
        recycler.scrollToPosition(19);
        layOut(recycler);
        listener.onScrolled(recycler, 0, 10);
        assertEquals(1, loads);
        loading = true;
        listener.onScrolled(recycler, 0, 10);
        assertEquals(1, loads);
        loading = false;
        lastPage = true;
        listener.onScrolled(recycler, 0, 10);
        assertEquals(1, loads);
    }

    /**
     * Measures exactly 400 by 400 px and lays the view out at the origin, the same fixed box each
     * time it is called.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }
}
