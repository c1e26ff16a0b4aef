/*
 * Tests the product list screens: the list for one kind of product, the flash deal dialog, and the
 * category or brand list with its sort spinner, price filter and subcategory tree. Each open
 * helper sets the Common statics the screen is built from, builds it and waits for a first page.
 * The tests then scroll for more pages, change server data or go offline, and compare titles and
 * counts. While more pages may follow, a grid holds a loading footer as one extra item, so counts
 * read as products plus one.
 */
package com.dralarix.android;

import static com.dralarix.android.HomeTest.addProducts;
import static com.dralarix.android.HomeTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.view.activitis.CategoryListActivity;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.MoreProductListActivity;
import com.dralarix.android.view.fragmentDialog.FlashDellMoreDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;

public class ListsTest extends AppTest {

    /** The product names the grid shows, in adapter order (rows not laid out and the footer left out). */
    private static List<String> titles(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        // Positions with no laid-out holder or no txt_title add nothing, which also leaves out the
        // footer.
        for (int i = 0; i < count(recycler); i++) {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.txt_title);
            if (title != null) names.add(title.getText().toString());
        }
        return names;
    }

    /** A user's scroll to the grid's end, where PaginationScrollListener asks for the next page. */
    private static void scrollToEnd(RecyclerView recycler) {
        // Moving up one pixel first means the large scroll that follows always moves the list,
        // even if it already sat at the end.
        recycler.scrollBy(0, -1);
        recycler.scrollBy(0, 100000);
    }

    private static MoreProductListActivity openMore(String kind) {
        // Set before the build, because the screen takes its kind from this static.
        Common.product_list = kind;
        MoreProductListActivity activity = Robolectric.buildActivity(MoreProductListActivity.class).setup().get();
        waitFor(() -> count(activity.findViewById(R.id.recyclerview)) > 0);
        settle();
        return activity;
    }

    @Test
    public void moreListShowsKindPagesAndRefreshes() throws Exception {
        MoreProductListActivity activity = openMore("product_list_top");
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals("Top Rated Products", ((TextView) activity.findViewById(R.id.tv_txtTitle)).getText().toString());
        assertEquals(6 + 1, count(grid)); // the top rated products and the loading footer
        // This screen's pages hold 20 products, not the home screen's 10, so the expected first
        // name comes from a page of 20.
        String firstTopRated = ApiClient.getPostServices().BigSaveProduct("product_list_top", 20, 1).execute().body().getData().get(0).getName();
        assertEquals(firstTopRated, titles(grid).get(0));

        addProducts(20);
        HomeTest.pullToRefresh(activity.findViewById(R.id.lay_swipe_refresh));
        // After the refresh there are 26 top-rated products, and the first page holds 20 of them.
        waitFor(() -> count(grid) == 20 + 1);
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        // a next page that can't be reached is asked for again at the next scroll
        offline(true);
        scrollToEnd(grid);
        settle();
        offline(false);
        scrollToEnd(grid);
        // 26 is the 6 seeded top-rated products plus the 20 added.
        waitFor(() -> count(grid) == 26 + 1);
    }

    @Test
    public void moreListStopsAtLastPage() {
        RecyclerView grid = openMore("product_list_featured").findViewById(R.id.recyclerview);
        assertEquals(6 + 1, count(grid));
        // Pages 2 to 5 come back empty; the fifth is the last: the footer goes and no page follows.
        for (int i = 0; i < 6; i++) {
            // Six scrolls are more than the four empty pages need, so the last two show that
            // nothing is asked for after the last page.
            scrollToEnd(grid);
            settle();
        }
        // The footer has gone, leaving exactly the six featured products.
        assertEquals(6, count(grid));
        assertEquals(6, titles(grid).size());
    }

    @Test
    public void flashDealsMoreShowsCountdownsAndPages() throws Exception {
        addProducts(20);
        HomeActivity home = HomeTest.openHome();
        home.findViewById(R.id.txt_flash_deal_more).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(FlashDellMoreDialogFragment.TAG) != null);
        View dialog = home.getSupportFragmentManager().findFragmentByTag(FlashDellMoreDialogFragment.TAG).getView();
        RecyclerView grid = dialog.findViewById(R.id.flash_more_recycler);
        // Also waits for a holder at position 0, so that its countdown can be read.
        waitFor(() -> count(grid) == 20 + 1 && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, dialog.findViewById(R.id.loading).getVisibility());
        assertEquals("Nova X1 Smartphone", titles(grid).get(0));
        CountdownView countdown = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.count_down_timer);
        assertTrue(countdown.getRemainTime() > 0);

        scrollToEnd(grid);
        waitFor(() -> count(grid) == 25 + 1); // the seed's 5 discounted products and the 20 added
    }

    private static CategoryListActivity openCategoryList(Integer category, String categoryName, Integer brand, String brandName) {
        // Every filter static is reset, including the subcategory, the child category and the
        // sort, so no value left by another test or screen narrows the list.
        Common.CATEGORY_ID = category;
        Common.CATEGORY_NAME = categoryName;
        Common.BRANDS_ID = brand;
        Common.BRAND_NAME = brandName;
        Common.SUB_CATEGORY_ID = null;
        Common.CHILD_CATEGORY_ID = null;
        Common.SHORT = "date_desc";
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // The nested view being visible marks the end of the first load.
        waitFor(() -> count(activity.findViewById(R.id.recyclerview)) > 0
                && activity.findViewById(R.id.nested).getVisibility() == View.VISIBLE);
        settle();
        return activity;
    }

    /** The subcategory tree's row showing this text. */
    private static View row(ViewGroup tree, String text) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            // Group rows carry header_text and child rows carry child_name; a row with neither
            // would fail on the null name.
            TextView name = row.findViewById(row.findViewById(R.id.header_text) != null ? R.id.header_text : R.id.child_name);
            // contentEquals compares against the CharSequence from getText without turning it into
            // a String first.
            if (text.contentEquals(name.getText())) return row;
        }
        return null;
    }

    private static void filter(CategoryListActivity activity, String min, String max) {
        ((EditText) activity.findViewById(R.id.et_min_price)).setText(min);
        ((EditText) activity.findViewById(R.id.et_max_price)).setText(max);
        // The tv_search tap applies the price range from both boxes.
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void categoryListPagesAndItsTreeSetsTheFilter() throws Exception {
        addProducts(20);
        CategoryListActivity activity = openCategoryList(1, "Electronics", null, null);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals("Category Products", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Category 1 has 4 seed products and the 20 copies, 24 in all, and the first page shows
        // 20.
        assertEquals(20 + 1, count(grid));
        NestedScrollView nested = activity.findViewById(R.id.nested);
        HomeTest.scrollToBottom(nested);
        nested.scrollBy(0, -1);
        HomeTest.scrollToBottom(nested); // a second bottom hit while page 2 loads asks for nothing
        waitFor(() -> count(grid) == 24 + 1); // the category's 4 products and the 20 added
        settle();
        assertEquals(24 + 1, count(grid));

        // a sort starts the paging again from page 1
        ((Spinner) activity.findViewById(R.id.spinner_sort_by)).setSelection(2);
        // The sort at position 2 puts "Sonic Mini Speaker" first.
        waitFor(() -> count(grid) == 20 + 1 && titles(grid).indexOf("Sonic Mini Speaker") == 0);
        settle();
        activity.findViewById(R.id.nested).scrollBy(0, -1); // the shorter grid left it at the bottom
        HomeTest.scrollToBottom(activity.findViewById(R.id.nested));
        waitFor(() -> count(grid) == 24 + 1);

        ViewGroup tree = activity.findViewById(R.id.expandablePlaceHolder);
        waitFor(() -> row(tree, "Mobile Phones") != null && row(tree, "Audio") != null);
        assertEquals("Electronics", ((TextView) activity.findViewById(R.id.tv_categoryName)).getText().toString());
        assertEquals(View.GONE, row(tree, "Feature Phones").getVisibility());
        // Tapping a group opens its children and sets SUB_CATEGORY_ID; tapping another group
        // closes the first, so only one group shows children at a time.
        row(tree, "Audio").performClick();
        assertEquals(View.VISIBLE, row(tree, "Speakers").getVisibility());
        assertEquals(Integer.valueOf(2), Common.SUB_CATEGORY_ID);
        row(tree, "Mobile Phones").performClick();
        assertEquals(View.GONE, row(tree, "Speakers").getVisibility());
        assertEquals(View.VISIBLE, row(tree, "Feature Phones").getVisibility());
        assertEquals(Integer.valueOf(1), Common.SUB_CATEGORY_ID);
        // A child tap sets CHILD_CATEGORY_ID, here 2 for Feature Phones.
        row(tree, "Feature Phones").findViewById(R.id.child_name).performClick();
        assertEquals(Integer.valueOf(2), Common.CHILD_CATEGORY_ID);

        filter(activity, "0", "50000");
        waitFor(() -> Arrays.asList("Nova Lite Feature Phone").equals(titles(grid)));
        // A single product with no footer shows that this result has no further page.
        assertEquals(1, count(grid));
    }

    @Test
    public void brandListSortsAndRefusesAnEmptyPrice() throws Exception {
        CategoryListActivity activity = openCategoryList(null, null, 3, "Threadline");
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals("Brand Products", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Threadline", ((TextView) activity.findViewById(R.id.tv_categoryName)).getText().toString());
        // A brand list hides the subcategory tree.
        assertEquals(View.GONE, activity.findViewById(R.id.sub_category_layout).getVisibility());
        String shirt = "Threadline Oxford Shirt", dress = "Threadline Summer Dress", loafers = "Threadline Leather Loafers",
                bag = "Threadline Tote Bag";
        assertEquals(Arrays.asList(shirt, dress, loafers, bag), titles(grid));
        HomeTest.scrollToBottom(activity.findViewById(R.id.nested)); // page 2 is empty: no product goes
        settle();
        assertEquals(Arrays.asList(shirt, dress, loafers, bag), titles(grid));

        Spinner sort = activity.findViewById(R.id.spinner_sort_by);
        // The expected title orders for spinner positions 1, 2 and 3, in that order.
        List<List<String>> orders = Arrays.asList(Arrays.asList(bag, loafers, dress, shirt),
                Arrays.asList(shirt, bag, dress, loafers), Arrays.asList(loafers, dress, bag, shirt));
        for (int i = 1; i <= 3; i++) {
            sort.setSelection(i);
            List<String> order = orders.get(i - 1);
            waitFor(() -> order.equals(titles(grid)));
            settle(); // a page asked for by the shorter list's scroll has answered before the next sort
        }

        filter(activity, "", "2000");
        assertEquals("Please set minimum price", ShadowToast.getTextOfLatestToast());
        filter(activity, "900", "");
        assertEquals("Please set maximum price", ShadowToast.getTextOfLatestToast());
        // The refused filters leave Common.MIN unset and start no loading.
        assertNull(Common.MIN);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // A maximum of 99999999999, larger than Java's int maximum of 2147483647, gets its own
        // toast.
        filter(activity, "0", "99999999999");
        assertEquals("Please set a valid price", ShadowToast.getTextOfLatestToast());

        // a sort that can't reach the server shows the list again, with the error
        int toasts = ShadowToast.shownToastCount();
        offline(true);
        sort.setSelection(0);
        waitFor(() -> ShadowToast.shownToastCount() > toasts && activity.findViewById(R.id.nested).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        offline(false);

        filter(activity, "900", "2000");
        // The 900 to 2000 range leaves only the dress and the bag.
        waitFor(() -> Arrays.asList(dress, bag).equals(titles(grid)));
        // a sort whose first page comes back empty shows no earlier product
        serverData().getAsJsonArray("products").forEach(p -> p.getAsJsonObject().addProperty("price", 100));
        sort.setSelection(1);
        waitFor(() -> count(grid) == 0);
        // a list opened anew is not held to that range
        assertEquals(4, count(openCategoryList(3, "Home & Living", null, null).findViewById(R.id.recyclerview)));
    }
}
