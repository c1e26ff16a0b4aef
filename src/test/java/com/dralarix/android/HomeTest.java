/*
 * Tests the home screen and gives helpers that the comment and list tests reuse. addProducts grows
 * the server's product data; count reads a list's item count; pullToRefresh fires a
 * SwipeRefreshLayout's listener through reflection; scrollToBottom scrolls a NestedScrollView to
 * its end. openHome builds HomeActivity and waits until the slider and all nine lists have items.
 * The tests then check section sizes, the paging of the big save grid, refresh and offline
 * behaviour, and which screen and which Common statics each tap sets. Server data has to be
 * changed before openHome, so that the first load sees it.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.view.activitis.CategoryListActivity;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.activitis.MoreProductListActivity;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.activitis.SearchActivity;
import com.dralarix.android.view.fragmentDialog.FlashDellMoreDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

import cn.iwgang.countdownview.CountdownView;
public class HomeTest extends AppTest {

    /**
     * Adds n copies of seed product 1 (in every product list, category 1, brand 1, discounted) to
     * the server's data, so that lists have a second page of 20. The seed has 12 products.
     */
    static void addProducts(int n) throws Exception {
        JsonArray products = serverData().getAsJsonArray("products");
        for (int i = 0; i < n; i++) {
            // Each copy is a deep copy, so setting its id and adding to its lists array leaves
            // product 1 unchanged.
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            // Ids start at 100 so they never clash with the 12 seed products; addProducts(20) adds
            // ids 100 to 119.
            copy.addProperty("id", 100 + i);
            copy.getAsJsonArray("lists").add("best");
            products.add(copy);
        }
    }

    static int count(RecyclerView recycler) {
        // Gives -1 while no adapter is set, so a wait testing count <= 0 treats a list without an
        // adapter like an empty one.
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    /** A swipe-to-refresh's end: the listener a finished pull calls (its animation does not run here). */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private mListener field by reflection; the listener must already be set by the
        // screen, or the call below fails on null.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Scrolls to the exact bottom, where the screens' NestedScrollView listeners ask for a page. */
    static void scrollToBottom(NestedScrollView nested) {
        // The target is the largest scroll offset, the content height less the view height:
        // content 5000 pixels high in an 1800-pixel view gives 3200.
        nested.scrollTo(0, nested.getChildAt(0).getMeasuredHeight() - nested.getMeasuredHeight());
    }

    /** Opens the launcher on the home tab and waits until every section has its answer. */
    static HomeActivity openHome() {
        // Common fields are statics that keep their values across tests in the same process, so
        // this one is reset before every build.
        Common.FRCONTROL = "";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager2 slider = activity.findViewById(R.id.viewPager);
        int[] lists = {R.id.category_recycler, R.id.brand_recyclerView, R.id.top_banner_recycler, R.id.bottom_banner_recycler,
                R.id.flash_deal_recycler, R.id.featured_recycler, R.id.recycler_best_seller, R.id.toprated_recycler, R.id.bigsave_recycler};
        // True only once all nine lists have at least one item and the slider has an adapter.
        waitFor(() -> {
            for (int id : lists) if (count(activity.findViewById(id)) <= 0) return false;
            return slider.getAdapter() != null;
        });
        settle();
        return activity;
    }

    private static boolean active(LinearLayout dots, int i) {
        // A dot counts as active when its drawable was created from indicator_active.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.indicator_active;
    }

    @Test
    public void feedShowsEverySectionAndRefreshReloads() throws Exception {
        JsonArray banners = serverData().getAsJsonArray("banners");
        // Done before openHome, so that a tap on the large banner finds no category.
        banners.get(banners.size() - 1).getAsJsonObject().addProperty("cat", ""); // the large banner, with no category
        HomeActivity activity = openHome();
        ViewPager2 slider = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.lay_indicator);
        assertEquals(3, slider.getAdapter().getItemCount());
        assertEquals(3, dots.getChildCount());
        // Jumping to page 2 without smooth scrolling must leave dot 2 as the only active dot.
        slider.setCurrentItem(2, false);
        assertTrue(active(dots, 2));
        assertTrue(!active(dots, 0) && !active(dots, 1));

        assertEquals(3, count(activity.findViewById(R.id.category_recycler)));
        assertEquals(4, count(activity.findViewById(R.id.brand_recyclerView)));
        assertEquals(2, count(activity.findViewById(R.id.top_banner_recycler)));
        assertEquals(3, count(activity.findViewById(R.id.bottom_banner_recycler)));
        largeBanner(activity).performClick();
        // A banner with an empty category starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView flash = activity.findViewById(R.id.flash_deal_recycler);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_flash_lay).getVisibility());
        assertEquals(5, count(flash));
        // The remaining time is positive only while the first deal's end lies ahead.
        CountdownView countdown = flash.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.count_down_timer);
        assertTrue(countdown.getRemainTime() > 0);

        RecyclerView featured = activity.findViewById(R.id.featured_recycler);
        RecyclerView topRated = activity.findViewById(R.id.toprated_recycler);
        RecyclerView best = activity.findViewById(R.id.recycler_best_seller);
        assertEquals(6, count(featured));
        assertEquals(4.5f, ((RatingBar) featured.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ratingbar)).getRating(), 0.01f);
        assertEquals(6, count(best));
        assertEquals(6, count(topRated));
        assertEquals(12 + 1, count(activity.findViewById(R.id.bigsave_recycler))); // products and the loading footer

        // With 32 products on the server, the refreshed sections reach 10, 10 and 20 items, the
        // most each section shows here.
        addProducts(20);
        pullToRefresh(activity.findViewById(R.id.lay_swipe_refresh));
        // The page is hidden as soon as the refresh starts, and shown again once the answers
        // arrive.
        assertEquals(View.GONE, activity.findViewById(R.id.full_layout).getVisibility());
        waitFor(() -> count(featured) == 10 && count(topRated) == 10 && count(best) == 20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // a refresh that can't reach the server shows the page again
        offline(true);
        pullToRefresh(activity.findViewById(R.id.lay_swipe_refresh));
        // An offline refresh must still bring the page back, with loading hidden.
        waitFor(() -> activity.findViewById(R.id.full_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void bigSaveLoadsNextPageAtBottom() throws Exception {
        addProducts(20);
        HomeActivity activity = openHome();
        RecyclerView bigSave = activity.findViewById(R.id.bigsave_recycler);
        NestedScrollView nested = activity.findViewById(R.id.nested);
        // 12 seed products and 20 added make 32, and the first page shows 20 of them.
        assertEquals(20 + 1, count(bigSave));

        scrollToBottom(nested);
        // Moving up one pixel lets the next call land on the bottom again, as a second scroll
        // would.
        nested.scrollBy(0, -1);
        scrollToBottom(nested); // a second bottom hit while page 2 loads asks for nothing
        // Page 2 adds the last 12, giving 32 products and the footer.
        waitFor(() -> count(bigSave) == 32 + 1);
        settle();
        // After settle the count is still 33, so the second bottom hit loaded nothing twice.
        assertEquals(32 + 1, count(bigSave));

        // The page after the last comes back empty: the grid stays as it is.
        scrollToBottom(nested);
        settle();
        assertEquals(32 + 1, count(bigSave));

        // A refresh keeps the grid's pages: the next bottom adds none of them again.
        pullToRefresh(activity.findViewById(R.id.lay_swipe_refresh));
        // The refresh has to finish before the scroll, or the scroll would land on a page still
        // loading.
        waitFor(() -> activity.findViewById(R.id.full_layout).getVisibility() == View.VISIBLE);
        scrollToBottom(nested);
        settle();
        assertEquals(32 + 1, count(bigSave));
    }

    /** The large banner: the column's own img_banner (banner rows use that id too). */
    private static ImageView largeBanner(HomeActivity activity) {
        // Only the column's direct children are searched, so banner rows inside lists, which share
        // the id, are never matched; the result is null if the column has none.
        ViewGroup column = (ViewGroup) activity.findViewById(R.id.featured_recycler).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i).getId() == R.id.img_banner) return (ImageView) column.getChildAt(i);
        }
        return null;
    }

    private static String opened(HomeActivity activity, View tapped) {
        tapped.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own tap started; a tap that starts nothing fails on the null intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    private static String opened(HomeActivity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // The row at that position must be laid out, or the holder is null.
        return opened(activity, recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void homeOpensListsProductsAndSearch() throws Exception {
        HomeActivity activity = openHome();
        String list = CategoryListActivity.class.getName();
        String product = ProductsViewActivity.class.getName();
        String more = MoreProductListActivity.class.getName();

        // The second brand is id 2, "Sonic"; a brand tap also clears CATEGORY_ID, and a category
        // tap clears BRANDS_ID, as the next asserts show.
        assertEquals(list, opened(activity, R.id.brand_recyclerView, 1));
        assertEquals(Integer.valueOf(2), Common.BRANDS_ID);
        assertEquals("Sonic", Common.BRAND_NAME);
        assertNull(Common.CATEGORY_ID);
        assertEquals(list, opened(activity, R.id.category_recycler, 0));
        assertEquals(Integer.valueOf(1), Common.CATEGORY_ID);
        assertEquals("Electronics", Common.CATEGORY_NAME);
        assertNull(Common.BRANDS_ID);
        assertEquals(list, opened(activity, R.id.top_banner_recycler, 1));
        assertEquals(Integer.valueOf(2), Common.CATEGORY_ID);
        assertEquals(list, opened(activity, largeBanner(activity)));
        assertEquals("Home & Living", Common.CATEGORY_NAME);
        assertEquals(list, opened(activity, R.id.bottom_banner_recycler, 0));
        assertEquals(Integer.valueOf(1), Common.CATEGORY_ID);
        RecyclerView slides = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.viewPager)).getChildAt(0);
        View slide = slides.getChildAt(0); // the page shown, wherever the timer has moved the slider
        // Cleared so that the check below sees only the name set by this tap, not the one left by
        // the bottom banner.
        Common.CATEGORY_NAME = null;
        assertEquals(list, opened(activity, slide));
        // The shown slide's adapter position chooses the expected name from the three categories.
        assertEquals(Arrays.asList("Electronics", "Fashion", "Home & Living").get(slides.getChildAdapterPosition(slide)), Common.CATEGORY_NAME);

        assertEquals(product, opened(activity, R.id.featured_recycler, 1));
        assertEquals(Integer.valueOf(3), Common.PRODUCT_id);
        assertEquals(product, opened(activity, R.id.flash_deal_recycler, 2));
        assertEquals(Integer.valueOf(5), Common.PRODUCT_id);
        assertEquals(product, opened(activity, R.id.bigsave_recycler, 3));
        assertEquals(Integer.valueOf(4), Common.PRODUCT_id);
        // Read from the server's page of 10, so the expected id follows the server's own top-rated
        // order.
        int firstTopRated = ApiClient.getPostServices().BigSaveProduct("product_list_top", 10, 1).execute().body().getData().get(0).getId();
        assertEquals(product, opened(activity, R.id.toprated_recycler, 0));
        assertEquals(Integer.valueOf(firstTopRated), Common.PRODUCT_id);
        assertEquals(product, opened(activity, R.id.recycler_best_seller, 0));
        assertEquals(Integer.valueOf(5), Common.PRODUCT_id); // the most sold

        assertEquals(more, opened(activity, activity.findViewById(R.id.txt_featured_more)));
        assertEquals("product_list_featured", Common.product_list);
        assertEquals(more, opened(activity, activity.findViewById(R.id.txt_toprated_more)));
        assertEquals("product_list_top", Common.product_list);
        assertEquals(more, opened(activity, activity.findViewById(R.id.txt_best_seller_more)));
        assertEquals("product_list_best", Common.product_list);
        assertEquals(SearchActivity.class.getName(), opened(activity, activity.findViewById(R.id.tv_search)));

        // This tap opens a dialog fragment rather than an activity, so it is checked through the
        // fragment manager.
        activity.findViewById(R.id.txt_flash_deal_more).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(FlashDellMoreDialogFragment.TAG) != null);
        assertEquals("product_list_discount", Common.product_list);
        assertNotNull(((FlashDellMoreDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FlashDellMoreDialogFragment.TAG)).getDialog());
    }
}
