/*
 * Runs the shopping screens against the test server with the seeded user logged in: Dashboard with
 * its products, brand and category tabs, and ShoppingCart listing one brand's or category's
 * products. Helpers open a screen and wait for its adapter, count and read rows, scroll a list to
 * its end while recording whether loading showed, pull to refresh through SwipeRefreshLayout's
 * private listener, and find and click views by their text. The paging assertions show pages of 10
 * rows: 10, then 20, then a last page to 25 for all products, or to 11 for one brand. Several
 * tests end by checking that network threads fit a single request queue.
 */
package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lannebex.technologies.onepercent.activities.Dashboard;
import com.lannebex.technologies.onepercent.activities.MyCart;
import com.lannebex.technologies.onepercent.activities.NotificationActivity;
import com.lannebex.technologies.onepercent.activities.ShoppingCart;
import com.lannebex.technologies.onepercent.activities.UserProfile;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.fragments.ProductsFrag;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 to 10: the home tabs, all products, brands, categories, one brand's or category's
 * products and adding a listed product to the cart, run through the screens against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest extends ServerTest {

    @Test
    public void homeShowsTabsAndMenuOpensCartNotificationsAndProfile() throws Exception {
        Dashboard home = openHome();
        // visibleTexts skips views that are not VISIBLE, so the tab names and the first product
        // must actually be shown. The price keeps the leading space as it is rendered.
        assertTrue(visibleTexts(home.getWindow().getDecorView()).containsAll(
                List.of("Products", "Brand", "Category", "Basmati Rice 5kg", " ₹ 520")));
        shadowOf(home).clickMenuItem(R.id.menu_item_order);
        // next consumes the started intent, so each menu click is checked against its own intent.
        assertEquals(MyCart.class.getName(), next(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_item_notifications);
        assertEquals(NotificationActivity.class.getName(), next(home).getComponent().getClassName());
        Intent[] profile = new Intent[1];
        // The profile item is clicked again until the started intent carries usercomp, because
        // earlier clicks may start it without that extra.
        waitFor(() -> {
            shadowOf(home).clickMenuItem(R.id.menu_item_profile);
            profile[0] = next(home);
            return profile[0].getStringExtra("usercomp") != null;
        });
        assertEquals(UserProfile.class.getName(), profile[0].getComponent().getClassName());
        assertEquals("Ravi Kumar", profile[0].getStringExtra("username"));
        assertEquals("Sri Balaji Traders", profile[0].getStringExtra("usercomp"));
    }

    @Test
    public void productsPageOnSearchThroughServerRestoreAndRefresh() throws Exception {
        Dashboard home = openHome();
        RecyclerView list = home.findViewById(R.id.products_recylerview);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipe_refresh_layout);
        // Reaching the end must show the refresh spinner before the next page of 10 arrives.
        assertEquals(10, count(list));
        assertTrue(scrollToEnd(list, spinner::isRefreshing));
        waitFor(() -> count(list) == 20);
        EditText search = home.findViewById(R.id.product_search);
        // A three-letter query goes to the server and answers with 5 rows; scrolling to row 4
        // makes the last one drawn.
        search.setText("ric");
        waitFor(() -> count(list) == 5);
        list.scrollToPosition(4);
        assertTrue(shown(list).contains("Rice Crackers 150g"));
        search.setText("");
        // No wait is needed here: clearing the search brings back the 20 rows loaded before it at
        // once.
        assertEquals(20, count(list));
        assertTrue(scrollToEnd(list, spinner::isRefreshing));
        // Paging goes on from the restored 20, and the last page stops at 25.
        waitFor(() -> count(list) == 25 && !spinner.isRefreshing());

        search.setText("ric");
        waitFor(() -> count(list) == 5);
        list.scrollToPosition(0);
        // A refresh made while the search shows drops back to the first page of 10, and paging
        // then starts over from there.
        refresh(spinner);
        waitFor(() -> count(list) == 10);
        assertTrue(scrollToEnd(list, spinner::isRefreshing));
        waitFor(() -> count(list) == 20 && !spinner.isRefreshing());
        // The many requests above must all run through one request queue.
        assertOneRequestQueue();
    }

    @Test
    public void productPagingStopsAtServerCountAndShortSearchDoesNothing() throws Exception {
        Dashboard home = openHome();
        RecyclerView list = home.findViewById(R.id.products_recylerview);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipe_refresh_layout);
        list.scrollToPosition(9);
        // Waits until the list cannot scroll further down, so the drags below start at its end.
        waitFor(() -> !list.canScrollVertically(1));
        // Two drags at the end before the page has come ask for it once.
        swipeUp(list);
        swipeUp(list);
        // Two drags yield one page, 20 rows and not 30.
        waitFor(() -> count(list) == 20 && !spinner.isRefreshing());
        scrollToEnd(list, spinner::isRefreshing);
        waitFor(() -> count(list) == 25);
        // At 25, the server's count, reaching the end no longer shows loading.
        assertFalse(scrollToEnd(list, spinner::isRefreshing));
        RecyclerView.Adapter<?> loaded = list.getAdapter();
        EditText search = home.findViewById(R.id.product_search);
        // "ri" is too short to search: there is no spinner, the adapter is the same object and all
        // 25 rows stay, while the three-letter "ric" above did search.
        search.setText("ri");
        assertFalse(spinner.isRefreshing());
        assertEquals(loaded, list.getAdapter());
        assertEquals(25, count(list));

        // A search cleared before its answer has come leaves the whole list shown.
        AtomicInteger pending = pendingRequests();
        search.setText("oil");
        search.setText("");
        // The wait lasts until the queued search is answered or dropped; its late answer must not
        // replace the full list.
        waitFor(() -> pending.get() == 0);
        assertEquals(25, count(list));
        // With the server stopped, the next search fails. String.valueOf turns a missing toast
        // into "null", and the spinner must not be left running.
        server.stop();
        search.setText("oil");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Volley Error"));
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void recreatedHomeHoldsOnlyTheFirstTabAndLeftTabsDropTheirAnswers() throws Exception {
        logIn(SEED_MOBILE);
        // The controller is kept so the activity can be recreated later.
        ActivityController<Dashboard> home = Robolectric.buildActivity(Dashboard.class).setup();
        waitFor(() -> home.get().<RecyclerView>findViewById(R.id.products_recylerview).getAdapter() != null);
        // The session has run out, so the tabs left before their answers come get errors.
        PreferenceUtil.saveData("session", "stale", context);
        AtomicInteger pending = pendingRequests();
        // The tabs live in the child fragment manager of the fragment in dashboard_container.
        FragmentManager shownTab = home.get().getSupportFragmentManager().findFragmentById(R.id.dashboard_container).getChildFragmentManager();
        for (String tab : new String[]{"Category", "Brand"}) {
            // tap does not idle the looper, so each tab's request is queued but not answered
            // before the next tab is chosen; executePendingTransactions switches the tab at once.
            tap(find(home.get().getWindow().getDecorView(), tab));
            shownTab.executePendingTransactions();
        }
        home.recreate();
        // After the recreate, the wait lasts until every queued request has been answered or
        // dropped, so late error answers reach the tabs that were left.
        waitFor(() -> pending.get() == 0);
        List<Fragment> tabs = home.get().getSupportFragmentManager().findFragmentById(R.id.dashboard_container).getChildFragmentManager().getFragments();
        // Only the products tab is rebuilt, and the bottom bar is back at position 0.
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof ProductsFrag);
        assertEquals(0, home.get().<BottomNavigationBar>findViewById(R.id.bottom_nv_view).getCurrentSelectedPosition());
    }

    @Test
    public void brandTabFiltersAndOpensTheBrandsProducts() throws Exception {
        Dashboard home = openHome();
        click(find(home.getWindow().getDecorView(), "Brand"));
        RecyclerView grid = home.findViewById(R.id.brandlist_recylerview);
        waitFor(() -> grid.getAdapter() != null);
        // The brands come in server order.
        assertEquals(List.of("Sunrise Foods", "Green Valley", "Royal Spices", "Crystal Home"), shown(grid));
        EditText filter = home.findViewById(R.id.brand_search);
        filter.setText("zzz");
        // Filtering happens locally, so no wait is needed. The match ignores case: "VALLEY" keeps
        // "Green Valley".
        assertEquals(0, count(grid));
        filter.setText("VALLEY");
        assertEquals(List.of("Green Valley"), shown(grid));
        // A brand tile sends the brand's id and page 1.
        ShoppingCart shop = openFromTile(home, grid, "Green Valley", "2", 1);
        assertEquals(7, count(shop.findViewById(R.id.PL_recyclerview)));
        assertEquals("Brown Rice 1kg", shown(shop.findViewById(R.id.PL_recyclerview)).get(0));
        assertOneRequestQueue();
    }

    @Test
    public void categoryTabFiltersAndOpensTheCategorysProducts() throws Exception {
        Dashboard home = openHome();
        click(find(home.getWindow().getDecorView(), "Category"));
        RecyclerView grid = home.findViewById(R.id.categorylist_recyclerview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(List.of("Rice and Grains", "Spices", "Oils", "Snacks"), shown(grid));
        ((EditText) home.findViewById(R.id.brand_search)).setText("oil");
        assertEquals(List.of("Oils"), shown(grid));
        // A category tile sends page 0, while a brand tile sends 1.
        ShoppingCart shop = openFromTile(home, grid, "Oils", "3", 0);
        assertEquals(5, count(shop.findViewById(R.id.PL_recyclerview)));
        assertEquals("Sunflower Oil 1L", shown(shop.findViewById(R.id.PL_recyclerview)).get(0));
        assertOneRequestQueue();
    }

    @Test
    public void brandProductsPageFilterRefreshAndMenu() throws Exception {
        logIn(SEED_MOBILE);
        ShoppingCart shop = openShop("1");
        RecyclerView list = shop.findViewById(R.id.PL_recyclerview);
        assertEquals("Sunrise Foods", shop.getSupportActionBar().getTitle());
        assertEquals(10, count(list));
        // On this screen loading shows as a dialog rather than a spinner; the eleventh row arrives
        // and the dialog closes.
        assertTrue(scrollToEnd(list, ShoppingJobsTest::dialogShown));
        waitFor(() -> count(list) == 11);
        assertFalse(dialogShown());
        SearchView search = (SearchView) shadowOf(shop).getOptionsMenu().findItem(R.id.menu_item_search).getActionView();
        // The menu's SearchView filters the loaded rows; the uppercase "OIL" still keeps the two
        // oils.
        search.setQuery("OIL", false);
        assertEquals(List.of("Sunflower Oil 1L", "Mustard Oil 1L"), titles(list));
        search.setQuery("", false);
        assertEquals(11, count(list));
        list.scrollToPosition(0);
        // The list is scrolled to its top first, because refresh asserts that the layout allows
        // pulling.
        refresh(shop.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> count(list) == 10);
        shadowOf(shop).clickMenuItem(R.id.menu_item_order);
        assertEquals(MyCart.class.getName(), next(shop).getComponent().getClassName());
        shadowOf(shop).clickMenuItem(R.id.menu_item_notifications);
        assertEquals(NotificationActivity.class.getName(), next(shop).getComponent().getClassName());
        assertOneRequestQueue();
    }

    @Test
    public void brandProductsStopAtServerCountFilterToNothingAndShowNoData() throws Exception {
        logIn(SEED_MOBILE);
        ShoppingCart shop = openShop("1");
        RecyclerView list = shop.findViewById(R.id.PL_recyclerview);
        scrollToEnd(list, ShoppingJobsTest::dialogShown);
        waitFor(() -> count(list) == 11);
        // At the brand's 11 products, reaching the end no longer shows the dialog.
        assertFalse(scrollToEnd(list, ShoppingJobsTest::dialogShown));
        ((SearchView) shadowOf(shop).getOptionsMenu().findItem(R.id.menu_item_search).getActionView()).setQuery("zzz", false);
        assertEquals(0, count(list));

        // Brand 4 has no products, so the screen shows its no-data layout instead of rows.
        ShoppingCart empty = Robolectric.buildActivity(ShoppingCart.class, new Intent(context, ShoppingCart.class)
                .putExtra("id", "4").putExtra("title", "Crystal Home").putExtra("page", 1)).setup().get();
        waitFor(() -> empty.findViewById(R.id.nodata_ll).isShown());
        assertTrue(visibleTexts(empty.getWindow().getDecorView()).contains("No Products Found"));
    }

    @Test
    public void addFromListStoresTheRowHidesTheButtonAndRefusesItAgain() throws Exception {
        logIn(SEED_MOBILE);
        ShoppingCart shop = openShop("1");
        RecyclerView list = shop.findViewById(R.id.PL_recyclerview);
        View add = list.getChildAt(0).findViewById(R.id.product_add);
        // Adding from the list stores the row, shows a toast and hides that row's button.
        add.performClick();
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.getVisibility());
        // Rows bound again, here by the filter, show the button as a newly opened list does.
        SearchView filter = (SearchView) shadowOf(shop).getOptionsMenu().findItem(R.id.menu_item_search).getActionView();
        filter.setQuery("oil", false);
        filter.setQuery("", false);
        // shown idles the looper so that the rows rebound by the filter are laid out before their
        // buttons are checked.
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.product_add).isShown());
        }
        // A fresh screen shows the button again, but adding the same product a second time fails
        // and the button stays.
        View again = openShop("1").<RecyclerView>findViewById(R.id.PL_recyclerview).getChildAt(0).findViewById(R.id.product_add);
        again.performClick();
        assertEquals("Adding To Cart Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShown());
        // Exactly one row with count 1 shows that the refused add neither added a row nor raised
        // the count. The try block closes the cursor.
        try (Cursor rows = new LocalDatabase(context).getPendingOrderData()) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("1", rows.getString(rows.getColumnIndex("P_ID")));
            assertEquals("Basmati Rice 5kg", rows.getString(rows.getColumnIndex("Title")));
            assertEquals("1", rows.getString(rows.getColumnIndex("Count")));
        }
    }

    /** Logs the seed user in and opens Dashboard with its first page of products. */
    Dashboard openHome() throws Exception {
        logIn(SEED_MOBILE);
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView list = home.findViewById(R.id.products_recylerview);
        // A non-null adapter means the first page has been answered.
        waitFor(() -> list.getAdapter() != null);
        return home;
    }

    /** Opens the brand sid's products as a tapped brand tile does, once they are listed. */
    static ShoppingCart openShop(String sid) {
        // The title is fixed to "Sunrise Foods" whatever sid is passed.
        ShoppingCart shop = Robolectric.buildActivity(ShoppingCart.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingCart.class)
                .putExtra("id", sid).putExtra("title", "Sunrise Foods").putExtra("page", 1)).setup().get();
        waitFor(() -> shop.<RecyclerView>findViewById(R.id.PL_recyclerview).getAdapter() != null);
        return shop;
    }

    /** Taps the grid's tile, checks the extras it sends and opens ShoppingCart with them. */
    ShoppingCart openFromTile(Activity from, RecyclerView grid, String title, String id, int page) {
        click(find(grid, title));
        Intent intent = next(from);
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(title, intent.getStringExtra("title"));
        // -1 is the default, so a missing page extra fails the assertion instead of reading as 0.
        assertEquals(page, intent.getIntExtra("page", -1));
        ShoppingCart shop = Robolectric.buildActivity(ShoppingCart.class, intent).setup().get();
        waitFor(() -> shop.<RecyclerView>findViewById(R.id.PL_recyclerview).getAdapter() != null);
        return shop;
    }

    static Intent next(Activity activity) {
        // Each call removes and returns the oldest intent not yet read, or null when there is
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean dialogShown() {
        // The null check comes first because no dialog may have been shown yet.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    static int count(RecyclerView list) {
        // The adapter's count includes rows scrolled off screen, unlike the list's children; the
        // adapter must already be set.
        return list.getAdapter().getItemCount();
    }

    /** The texts shown below view once a frame has laid it out. */
    static List<String> shown(View view) {
        // Advancing the clock by 100 ms lets posted layout passes and frames run before the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return visibleTexts(view);
    }

    /** The product names shown in list. */
    static List<String> titles(RecyclerView list) {
        List<String> texts = shown(list);
        // Dropping prices and button labels leaves only product names, in row order.
        texts.removeIf(t -> t.contains("₹") || t.equals("Add to Cart"));
        return texts;
    }

    /**
     * Smooth-scrolls list to its last row, as a user's fling does, and runs frames until the scroll
     * has settled. Answers whether loading showed right after the screen's own listener (called
     * after this one) saw that, before any answer could arrive.
     */
    static boolean scrollToEnd(RecyclerView list, BooleanSupplier loading) {
        // null means the check has not run yet; it ends the frame loop below once filled.
        Boolean[] loadingAtEnd = {null};
        boolean[] settled = {false};
        RecyclerView.OnScrollListener watch = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                // Only the first time the scroll goes idle counts, so later idles do not take
                // another reading.
                if (state == RecyclerView.SCROLL_STATE_IDLE && !settled[0]) {
                    settled[0] = true;
                    // Posting at the front of the queue reads loading before messages already
                    // queued, such as a delivered server answer, can run.
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> loadingAtEnd[0] = loading.getAsBoolean());
                }
            }
        };
        list.addOnScrollListener(watch);
        list.smoothScrollToPosition(count(list) - 1);
        // Up to 500 frames of 16 ms advance the clock by about 8 seconds. If the scroll never
        // settles, loadingAtEnd stays null and unboxing it on return throws.
        for (int frame = 0; frame < 500 && loadingAtEnd[0] == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        list.removeOnScrollListener(watch);
        return loadingAtEnd[0];
    }

    /**
     * Pulls to refresh: the layout must allow it (the list is at its top), then its own listener
     * runs, as it does when the pulled spinner's animation ends (which Robolectric does not draw).
     */
    static void refresh(SwipeRefreshLayout layout) throws Exception {
        // Idling first lets pending layout run, so isEnabled reflects the list's current position.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.isEnabled());
        // The listener is read through reflection from SwipeRefreshLayout's private mListener
        // field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Drags list up slowly and lets go, as a finger does at the end of the list. */
    static void swipeUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // All four events share the down time t. The finger moves 200 pixels up within 50 ms and
        // then holds still until 900 ms, so the speed at release is near zero and the list does
        // not fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    static View find(View view, String text) {
        // The match needs the whole text to be equal; the search is depth-first and returns the
        // first match in child order, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding view, as a tap on it does, and runs what it posted. */
    static void click(View view) {
        tap(view);
        // Idling runs what the click posted, such as starting an activity or switching a tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view holding view, leaving what it posted to run later. */
    static void tap(View view) {
        // The climb lets a tap on a label reach its clickable row or tile.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
