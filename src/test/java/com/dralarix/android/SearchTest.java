/*
 * Robolectric tests of the search screens, driven through their views. SearchActivity loads all
 * product names and filters them locally as text is typed; its Go button checks the text and opens
 * SearchResultActivity. The results screen sorts, filters by price and subcategory, and pages. The
 * screens pass values to each other through static fields of Common, so each test sets those
 * fields before building an activity. Answers come back asynchronously, so the tests wait on
 * visible outcomes and settle between steps, so that a late answer from one step cannot overwrite
 * the next.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.adapter.ProductByCategoryAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.activitis.SearchActivity;
import com.dralarix.android.view.activitis.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTest {

    /** The product names the results grid shows, in order. */
    private static List<String> shownNames(RecyclerView recycler) {
        // The width is fixed at 720 px and the height is unspecified, so every row is laid out.
        // findViewHolderForAdapterPosition gives null for rows that were not laid out, and those
        // would be silently missing from the names.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recycler.layout(0, 0, 720, recycler.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = recycler.findViewHolderForAdapterPosition(i);
            // Holders of other types are skipped, such as the footer row that the last position
            // holds further down.
            if (h instanceof ProductByCategoryAdapter.ProductAdapterVH) {
                names.add(((TextView) h.itemView.findViewById(R.id.txt_title)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void namesLoadFilterAndOpenTheProduct() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText input = activity.findViewById(R.id.serachInput);
        TextView notFound = activity.findViewById(R.id.tv_notfound);
        // All 12 names arrive before any typing, but the list stays hidden until there is text to
        // match.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.INVISIBLE, list.getVisibility());

        input.setText("SONIC");
        // "SONIC" in capitals still matches 2 names, so the match ignores case.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, notFound.getVisibility());
        // An exact 720 by 1280 layout gives position 1 a view holder to read and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Sonic Mini Speaker", ((TextView) second.itemView.findViewById(R.id.txt_product_name)).getText().toString());
        second.itemView.performClick();
        // Clicking a result stores its product id, 4 here, in Common.PRODUCT_id and then starts
        // ProductsViewActivity.
        assertEquals(Integer.valueOf(4), Common.PRODUCT_id);
        assertEquals(ProductsViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no match the empty adapter swaps visibility: the not-found text shows and the list
        // hides.
        input.setText("sonicx");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void goRefusesBlankTextAndOpensTheServerResults() {
        // Statics are reset here because earlier tests in the same run can leave them set.
        Common.SHORT = "";
        Common.PRODUCT_NAME = null;
        Common.CATEGORY_ID = null;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.serachInput);
        TextView go = activity.findViewById(R.id.tv_searchGO);

        // Spaces alone count as blank. The error goes on the input, and after settle no activity
        // has been started.
        input.setText("   ");
        go.performClick();
        assertEquals("Please write something..", input.getError().toString());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        input.setText("threadline");
        go.performClick();
        assertEquals("Please wait......", ShadowToast.getTextOfLatestToast());
        // The results screen opens only after the server answers, and CATEGORY_ID is expected from
        // that answer, not from the typed text.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("threadline", Common.PRODUCT_NAME);
        assertEquals(Integer.valueOf(2), Common.CATEGORY_ID);
    }

    @Test
    public void resultsSortFilterByPriceAndSubcategoryAndPage() {
        // Preset as SearchActivity leaves them before it starts the results screen, with no
        // subcategory, child category or brand narrowing.
        Common.PRODUCT_NAME = "threadline";
        Common.CATEGORY_ID = 2;
        Common.SHORT = "";
        Common.SUB_CATEGORY_ID = null;
        Common.CHILD_CATEGORY_ID = null;
        Common.BRANDS_ID = null;
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        Spinner sort = activity.findViewById(R.id.spinner_sort_by);
        EditText min = activity.findViewById(R.id.et_min_price);
        EditText max = activity.findViewById(R.id.et_max_price);
        View filter = activity.findViewById(R.id.tv_search);
        assertEquals("threadline", ((TextView) activity.findViewById(R.id.tv_searchtop)).getText().toString());
        waitFor(() -> Arrays.asList("Threadline Oxford Shirt", "Threadline Summer Dress", "Threadline Leather Loafers",
                "Threadline Tote Bag").equals(shownNames(grid)));
        // Without this, an answer from the start could arrive after the sort and put the old order
        // back.
        settle(); // the start's two name searches have both answered before the sort's

        // sorting re-runs the name search
        sort.setSelection(2);
        waitFor(() -> Arrays.asList("Threadline Oxford Shirt", "Threadline Tote Bag", "Threadline Summer Dress",
                "Threadline Leather Loafers").equals(shownNames(grid)));

        settle(); // the sort's searches have all answered before the filter takes over

        // With the minimum empty the filter is refused with a toast and sends nothing, so the four
        // results stay.
        min.setText("");
        filter.performClick();
        assertEquals("Please set minimum price", ShadowToast.getTextOfLatestToast());
        assertEquals(4, shownNames(grid).size()); // the results stay

        // price filter within the category of the search
        min.setText("1000");
        max.setText("3000");
        filter.performClick();
        waitFor(() -> Arrays.asList("Threadline Summer Dress", "Threadline Leather Loafers").equals(shownNames(grid)));
        settle(); // the filter's paging has answered before the next sort

        // a subcategory header of the drawer narrows the filter; a sort now reloads through it and
        // pages on: page 2 is empty, so the footer's spinner stops
        ViewGroup tree = activity.findViewById(R.id.expandablePlaceHolder);
        // The drawer fills asynchronously, so its "Women" header row is awaited before the click.
        // The click stores 4 as SUB_CATEGORY_ID.
        waitFor(() -> row(tree, R.id.header_text, "Women") != null);
        row(tree, R.id.header_text, "Women").performClick();
        assertEquals(Integer.valueOf(4), Common.SUB_CATEGORY_ID);
        sort.setSelection(3);
        waitFor(() -> Arrays.asList("Threadline Summer Dress").equals(shownNames(grid)));
        // shownNames is called first for its layout pass, so that the footer at the last position
        // has a holder to inspect.
        waitFor(() -> {
            shownNames(grid);
            RecyclerView.ViewHolder footer = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
            return footer != null && footer.itemView.findViewById(R.id.loadmore_progress).getVisibility() == View.GONE;
        });
    }

    /** The results of a search whose first answer is of this category (as SearchActivity sets it), filtered by price. */
    private static SearchResultActivity filteredResults(String name, int category) {
        // Builds a results screen as SearchActivity would and waits until it is shown and settled.
        // It then sets only the maximum price and presses the filter.
        Common.PRODUCT_NAME = name;
        Common.CATEGORY_ID = category;
        Common.SUB_CATEGORY_ID = null;
        Common.CHILD_CATEGORY_ID = null;
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.nested).getVisibility() == View.VISIBLE);
        settle();
        ((EditText) activity.findViewById(R.id.et_max_price)).setText("50000");
        activity.findViewById(R.id.tv_search).performClick();
        return activity;
    }

    @Test
    public void filterKeepsTheFirstResultsCategoryAndPagesOnScroll() throws Exception {
        // With 20 added products, the first page of 20 fills the grid, and the footer makes the
        // count 21.
        HomeTest.addProducts(20); // Electronics has 24 products
        // "t": a Fashion shirt first, then Electronics phones
        RecyclerView fashion = filteredResults("t", 2).findViewById(R.id.recyclerview);
        waitFor(() -> Arrays.asList("Threadline Oxford Shirt", "Threadline Summer Dress", "Threadline Leather Loafers",
                "Threadline Tote Bag").equals(shownNames(fashion)));

        SearchResultActivity activity = filteredResults("nova", 1);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        waitFor(() -> HomeTest.count(grid) == 20 + 1);
        settle();
        // the filter pages by itself; a page that can't be reached is asked for again
        offline(true);
        grid.scrollBy(0, 100000);
        settle();
        offline(false);
        grid.scrollBy(0, -1);
        grid.scrollBy(0, 100000);
        waitFor(() -> HomeTest.count(grid) == 24 + 1);
        settle(); // the paging has answered before the sort

        // a sort starts the paging again after page 1
        ((Spinner) activity.findViewById(R.id.spinner_sort_by)).setSelection(1);
        waitFor(() -> HomeTest.count(grid) == 20 + 1);
        settle();
        grid.scrollBy(0, -1);
        grid.scrollBy(0, 100000);
        waitFor(() -> HomeTest.count(grid) == 24 + 1);
    }

    /** The row of the drawer's tree whose view viewId shows text. */
    private static View row(ViewGroup tree, int viewId, String text) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView t = tree.getChildAt(i).findViewById(viewId);
            if (t != null && text.contentEquals(t.getText())) return tree.getChildAt(i);
        }
        return null;
    }
}
