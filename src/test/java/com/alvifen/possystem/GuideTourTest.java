/*
 * Walks the guide tours end to end under Robolectric. First use turns every tour off, and data is
 * added. The guide reset on general settings turns the tours back on. Each step is then checked
 * for its text and for a position just below or above its target view, and is tapped away. At the
 * end the test asserts that the preference flags for those tours are false. The helpers either
 * idle the main looper or advance its clock, which lets delayed tour starts run.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.Model.SalesHistory;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.Settings.GeneralSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/** The guide tours, each step on its view, the last one switching its tour off. */
@RunWith(RobolectricTestRunner.class)
public class GuideTourTest {

    @Test
    public void stockTourThenCardTourAfterAGuideReset() {
        // The activity is built by hand, not through AppDriver.start, so the controller stays
        // available for the pause and resume later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.showcaseNo).performClick();
        // One product gives the stock list a first row, which the card tour needs.
        AppDriver.addProduct(main, "111", "Tea", 4, 2.5, 5);
        // The tours are switched back on through the general settings' guide reset, with a product listed.
        tap(main, R.id.mainTabSettings);
        tap(main, R.id.mainSettingsGeneral);
        AppDriver.next(main, GeneralSettingsActivity.class).findViewById(R.id.generalSettingsShowcaseLay).performClick();
        // The tab tap creates a new StockFragment, which checks the tour flags the reset turned
        // back on.
        tap(main, R.id.mainTabStock);
        wait(600); // the page's own card-tour check passes first, as on a device
        step(main, R.string.showcase_search_product, main.findViewById(R.id.stockFragmentSearchBar));
        step(main, R.string.showcase_product_filter, main.findViewById(R.id.fbStockProductFilter));
        step(main, R.string.showcase_product_add, main.findViewById(R.id.fbStockProductAdd));
        // After the third step no GuideView remains on the window.
        assertNull(guide(main));
        // The last step's tap went through to the add button.
        assertEquals(ProductAddEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The card tour is checked only after this resume and another 600 ms of looper time.
        controller.pause().resume(); // back from the add screen
        wait(600);
        RecyclerView list = main.findViewById(R.id.stockFragmentRecView);
        // findViewHolderForAdapterPosition returns null if row 0 is not laid out, so the list must
        // be showing its first product here.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        step(main, R.string.showcase_product_rec_click, row.findViewById(R.id.stock_item));
        // The next card step appears only after some looper time has passed.
        wait(300);
        step(main, R.string.showcase_product_view, row.findViewById(R.id.cardItemProductShow));
        step(main, R.string.showcase_product_edit, row.findViewById(R.id.cardItemProductEdit));
        step(main, R.string.showcase_product_stock_in_out, row.findViewById(R.id.cardItemStockInOut));
        assertNull(guide(main));
        PrefManager prefs = new PrefManager(main);
        // Both stock tour flags must be off once the last steps are tapped.
        assertFalse(prefs.getShowcaseStockFrag() || prefs.getShowcaseStockFragCard());
    }

    @Test
    public void sellSalesHistoryStockHistoryAndProductTours() {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "111", "Tea", 4, 2.5, 5);
        long now = System.currentTimeMillis();
        // A sale of the product, stamped with the current time as text and as milliseconds, gives
        // the sales history list a first row for its tour.
        AppDriver.dao(main).getSalesHistoryDao().insert(new SalesHistory(null, "R1", "111", "Tea", 5.0, 2.5, 2, 0,
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(now)), now, 0.0, 0));

        // The tours are switched back on through the general settings' guide reset.
        tap(main, R.id.mainTabSettings);
        tap(main, R.id.mainSettingsGeneral);
        AppDriver.next(main, GeneralSettingsActivity.class).findViewById(R.id.generalSettingsShowcaseLay).performClick();
        // The sell page's tour has two steps on its top bar tabs before the sales history tour can
        // start.
        tap(main, R.id.mainTabSell);
        step(main, R.string.showcase_sales_trans, main.findViewById(R.id.topBarTabSellHistory));
        step(main, R.string.showcase_stock_trans, main.findViewById(R.id.topBarTabStockHistory));
        // Sales history's tour waits 500 ms and runs once the sell tour is off.
        wait(600);
        step(main, R.string.showcase_sales_search, main.findViewById(R.id.sellHistoryFragmentSearchBar));
        step(main, R.string.showcase_sales_main_click, firstRow(main, R.id.sellHistoryFragmentRecView));
        assertNull(guide(main));

        // The stock history tab's tour is checked at once, with no extra wait.
        tap(main, R.id.topBarTabStockHistory);
        step(main, R.string.showcase_stock_hist_time, main.findViewById(R.id.stockTypeChipsGroup));
        View row = firstRow(main, R.id.stockHistoryFragmentRecView);
        step(main, R.string.showcase_stock_hist, row);
        assertNull(guide(main));

        // Tapping the row's product area opens ProductShowActivity, whose own tour runs over its
        // three tabs.
        row.findViewById(R.id.SAHProductLay).performClick();
        ProductShowActivity show = AppDriver.next(main, ProductShowActivity.class);
        // A TabLayout's first child is its tab strip, and child i of that strip is tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) show.findViewById(R.id.productTabLayout)).getChildAt(0);
        step(show, R.string.showcase_view_movements, tabs.getChildAt(0));
        step(show, R.string.showcase_view_profit_graph, tabs.getChildAt(1));
        step(show, R.string.showcase_view_stock_graph, tabs.getChildAt(2));
        assertNull(guide(show));

        PrefManager prefs = new PrefManager(main);
        // All four tours walked in this test must now be off.
        assertFalse(prefs.getShowcaseSellFrag() || prefs.getShowcaseSalesHist() || prefs.getShowcaseStockHist()
                || prefs.getShowcaseStockView());
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * idleFor moves the looper's clock forward and runs every post that falls due, which is what
     * lets postDelayed tour starts fire.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View firstRow(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * The decor's children are scanned from last to first, so the most recently added GuideView
     * wins; null means no tour is showing.
     */
    private static GuideView guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** Checks the open step's text and that it sits just below or above its view, then taps that view. */
    private static void step(Activity activity, int text, View target) {
        AppDriver.idle();
        GuideView guide = guide(activity);
        // The test reads the GuideView's first child as the step's text.
        TextView content = (TextView) guide.getChildAt(0);
        assertEquals(activity.getString(text), content.getText().toString());
        int[] at = new int[2];
        int[] own = new int[2];
        int[] shown = new int[2];
        target.getLocationInWindow(at);
        guide.getLocationInWindow(own);
        content.getLocationInWindow(shown);
        assertTrue(target.getHeight() > 0);
        // The text must either start right at the target's bottom or end right at its top. For a
        // target at y 100 with height 50, that means a text top of 150 or a text bottom of 100.
        assertTrue(shown[1] == at[1] + target.getHeight() || shown[1] + content.getHeight() == at[1]);
        // The touch is placed at the target's centre, relative to the guide. For a target at (40,
        // 100) of size 200 by 50 and a guide at (0, 24), that is (140, 101).
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                at[0] - own[0] + target.getWidth() / 2f, at[1] - own[1] + target.getHeight() / 2f, 0));
        AppDriver.idle();
        // The tapped guide must be gone. This holds when the next step's guide has taken its place
        // and also when no guide is left.
        assertNotSame(guide, guide(activity));
    }
}
