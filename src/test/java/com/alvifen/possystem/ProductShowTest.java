/*
 * Checks ProductShowActivity, the product view, against one product that openProductView builds
 * through the real screens. The product is created with 10, gets 5 in, is edited to 12 and has 3
 * taken out, each move in its own second. The first test reads the header, the stock activity list
 * on tab 0 under its date chips and custom range, and the delete dialog. The second reads the
 * income and profit chart on tab 1 and the stock count chart on tab 2 under their period chips,
 * filter dialogs and line switches. Pages come from the activity's viewAdapter. Lists are measured
 * and laid out by hand so their view holders exist before rows are read.
 */
package com.alvifen.possystem;

import static com.alvifen.possystem.AppDriver.idle;
import static com.alvifen.possystem.AppDriver.next;
import static com.alvifen.possystem.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** The product view opened from a stock row. */
@RunWith(RobolectricTestRunner.class)
public class ProductShowTest {

    /**
     * Set by openProductView; tapRow needs it to get back to the stock page.
     */
    private MainActivity main;

    @Test
    public void headerActivityListDateRangesAndDelete() throws InterruptedException {
        ProductShowActivity show = openProductView();
        View header = show.getWindow().getDecorView();
        String currency = new PrefManager(show).getCurrencyType();
        assertEquals("777", text(header, R.id.tvProductShowNumber));
        // Stock after the whole sequence: edited to 12, then 3 out.
        assertEquals("9", text(header, R.id.tvProductShowStockNumber));
        assertEquals("70.00" + currency, text(header, R.id.tvProductShowPurchase));
        assertEquals("118.00" + currency, text(header, R.id.tvProductShowRetail));
        // Net is derived from retail and tax rate: 118 / 1.18 = 100.
        assertEquals("100.00" + currency, text(header, R.id.tvProductShowNetRetail));

        // Newest first, each movement with the stock before and after it, the edit's too.
        View page = page(show, 0);
        // Old and new stock per row: out 12 to 9, edit 15 to 12, in 10 to 15; the creation row
        // follows without a pair.
        assertRows(page, "12", "9", "15", "12", "10", "15");
        // The creation row, the fourth, has no before and after, so its change layout is hidden.
        assertEquals(View.GONE, row(page, 3).findViewById(R.id.stockActivitiesChangeLay).getVisibility());
        // Yesterday to yesterday excludes every move, since all were made today.
        pickRange(page, -1, -1);
        assertEquals(0, list(page).getAdapter().getItemCount());
        page.findViewById(R.id.productShowChipToday).performClick();
        assertRows(page, "12", "9", "15", "12", "10", "15");
        // Yesterday to today includes today's moves, so the end day counts in full.
        pickRange(page, -1, 0);
        assertRows(page, "12", "9", "15", "12", "10", "15");

        show.findViewById(R.id.ivProductDelete).performClick();
        // Answering no leaves the product in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteProductNo).performClick();
        assertEquals(1, AppDriver.dao(show).getProductDao().count());
        show.findViewById(R.id.ivProductDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteProductYes).performClick();
        assertTrue(show.isFinishing());
        DaoSession dao = AppDriver.dao(show);
        // Deleting removes the product along with its stock row and all its activities.
        assertEquals(0, dao.getProductDao().count() + dao.getStockDao().count() + dao.getStockActivitiesDao().count());
    }

    @Test
    public void incomeProfitAndStockCharts() throws InterruptedException {
        ProductShowActivity show = openProductView();
        ((TabLayout) show.findViewById(R.id.productTabLayout)).getTabAt(1).select();
        idle();
        View income = page(show, 1);
        // Profit counts sales and returns by default: none here, yet a point for each day of the
        // month so far, today's too.
        assertChart(income, 0);
        // One entry per day from the first of the month through today, so on the 1st there is a
        // single point.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                ((LineChart) income.findViewById(R.id.reportingChart)).getData().getDataSetByIndex(0).getEntryCount());
        // Worked: 354 - 700 - 350 = -696, so the edit from 15 to 12 counts toward neither side.
        income.findViewById(R.id.productGraphChipIncome).performClick();
        // Income: stock out 3 x 118 less created 10 x 70 and added 5 x 70.
        assertChart(income, -696);
        // Every move happened today, so yesterday is empty.
        income.findViewById(R.id.reportingChipGraphYesterday).performClick();
        assertChart(income, 0);
        income.findViewById(R.id.reportingChipGraphToday).performClick();
        assertChart(income, -696);
        // All time, on the first day of use, is today.
        income.findViewById(R.id.reportingChipGraphAllTime).performClick();
        assertChart(income, -696);
        income.findViewById(R.id.btProductGraphFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // After refresh and stock out, only the out move counts: 3 x 118 = 354.
        filter.findViewById(R.id.btReportingFilterRefresh).performClick();
        filter.findViewById(R.id.reportingFilterStockOut).performClick();
        filter.findViewById(R.id.btReportingFilterOk).performClick();
        assertChart(income, 354);
        income.findViewById(R.id.productGraphChipProfit).performClick();
        income.findViewById(R.id.btProductGraphFilter).performClick();
        filter = ShadowDialog.getLatestDialog();
        // The same sequence in the profit filter, choosing its stock-out option.
        filter.findViewById(R.id.btReportingProfitFilterRefresh).performClick();
        filter.findViewById(R.id.reportingProfitFilterStockAddOut).performClick();
        filter.findViewById(R.id.btReportingProfitFilterOk).performClick();
        // Profit of the stock out, on the retail price net of its 18 % tax: (100 - 70) x 3.
        assertChart(income, 90);

        ((TabLayout) show.findViewById(R.id.productTabLayout)).getTabAt(2).select();
        idle();
        View number = page(show, 2);
        // The default line shows the current count, 12.
        assertChart(number, 12);
        number.findViewById(R.id.reportingChipGraphAllTime).performClick();
        assertChart(number, 12);
        // The Add line counts only the 5 put in; the created 10 is not among them.
        number.findViewById(R.id.stockAddGraph).performClick();
        assertChart(number, 5);
        // The Out line plots the 3 taken out as negative.
        number.findViewById(R.id.stockOutGraph).performClick();
        assertChart(number, -3);
        // The week still contains today's moves.
        number.findViewById(R.id.reportingChipGraphWeek).performClick();
        assertChart(number, -3);
        number.findViewById(R.id.reportingChipGraphYesterday).performClick();
        assertChart(number, 0);
        number.findViewById(R.id.reportingChipGraphToday).performClick();
        // Today is chosen again because yesterday shows nothing, then draw-on-top is switched on;
        // 17 is 12 + 5 across two data sets.
        number.findViewById(R.id.stockDrawOnTop).performClick();
        // Drawn on top: the All and Add lines together.
        assertChart(number, 17);
        assertEquals(2, ((LineChart) number.findViewById(R.id.reportingChart)).getData().getDataSetCount());
    }

    /** A taxed product with 10 created, 5 in, edited to 12 and 3 out, opened from its stock row's view action. */
    private ProductShowActivity openProductView() throws InterruptedException {
        main = AppDriver.start();
        main.findViewById(R.id.fbStockProductAdd).performClick();
        ProductAddEditActivity add = next(main, ProductAddEditActivity.class);
        type(add, R.id.etProductNumber, "777");
        type(add, R.id.etProductName, "Oil");
        type(add, R.id.etProductStock, "10");
        type(add, R.id.etProductPurchasePrice, "70");
        type(add, R.id.etProductRetailPrice, "118");
        type(add, R.id.etProductTaxRate, "18");
        ((CheckBox) add.findViewById(R.id.cbProductTaxInclude)).setChecked(true);
        // Saved with tax included, so retail 118 nets 100.
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        // The new product is the only row, so tapRow's position 0 is always it.
        tapRow(R.id.cardItemStockInOut);
        StockInOutActivity in = next(main, StockInOutActivity.class);
        type(in, R.id.etStockInOutNumber, "5");
        // Each move waits for a new second, so its DATE text differs from the last one and the
        // date-ordered list has a fixed order.
        nextSecond();
        in.findViewById(R.id.btStockIn).performClick();
        tapRow(R.id.cardItemProductEdit);
        ProductAddEditActivity edit = next(main, ProductAddEditActivity.class);
        type(edit, R.id.etProductStock, "12");
        nextSecond();
        edit.findViewById(R.id.btProductSaveUpdate).performClick();
        tapRow(R.id.cardItemStockInOut);
        StockInOutActivity out = next(main, StockInOutActivity.class);
        type(out, R.id.etStockInOutNumber, "3");
        nextSecond();
        out.findViewById(R.id.btStockOut).performClick();
        tapRow(R.id.cardItemProductShow);
        ProductShowActivity show = next(main, ProductShowActivity.class);
        // 50 ms of looper time lets the view's delayed loads post their rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return show;
    }

    /** The date range list orders by the DATE text, to the second: each move gets its own second. */
    private static void nextSecond() throws InterruptedException {
        // Sleeps out the rest of the current wall-clock second: at a time ending in 400 ms it
        // sleeps 600 ms, so the next move lands in a new second.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
    }

    /** Back on the stock page (through the sell page), taps an action of the first row. */
    private void tapRow(int action) {
        // Always position 0, since callers only ever have one product.
        AppDriver.stockPage(main).findViewHolderForAdapterPosition(0).itemView.findViewById(action).performClick();
    }

    /** Picks the custom range from today + fromDays to today + toDays in the two date dialogs. */
    private static void pickRange(View page, int fromDays, int toDays) {
        // The custom chip opens the "from" dialog, and confirming it opens the "to" dialog, so
        // each loop turn takes the newest dialog.
        page.findViewById(R.id.productShowChipCustom).performClick();
        for (int days : new int[]{fromDays, toDays}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, days);
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar.MONTH is zero-based, which is what updateDate expects too.
            dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void assertRows(View page, String... oldNew) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // One row per pair plus the creation row, which has no pair and is not checked.
        assertEquals(oldNew.length / 2 + 1, list(page).getAdapter().getItemCount());
        for (int i = 0; i < oldNew.length / 2; i++) {
            assertEquals(oldNew[2 * i], text(row(page, i), R.id.tvSAOldStock));
            assertEquals(oldNew[2 * i + 1], text(row(page, i), R.id.tvSANewStock));
        }
    }

    /** The amount the chart shows, and the same sum read back from its lines. */
    private static void assertChart(View page, int total) {
        // Drops everything except digits, dot and minus before parsing, so currency and grouping
        // commas do not matter: "1,234.5" plus a symbol parses as 1234.5 and rounds to 1235.
        assertEquals(total, Math.round(Float.parseFloat(text(page, R.id.reportingGraphAmount).replaceAll("[^0-9.-]", ""))));
        float sum = 0;
        LineChart chart = page.findViewById(R.id.reportingChart);
        // Adds every entry of every line, so with two lines drawn it checks their combined total.
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
            ILineDataSet set = chart.getData().getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                sum += set.getEntryForIndex(j).getY();
            }
        }
        assertEquals(total, Math.round(sum));
    }

    private static View page(ProductShowActivity show, int index) {
        // Takes the fragment's root view straight from the pager adapter; getView is null until
        // that page's view exists.
        return show.viewAdapter.getItem(index).getView();
    }

    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.stockActivitiesRecView);
        // Measures with zero specs, then lays out a fixed 1000 x 3000 area, so the list binds
        // holders for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static View row(View page, int index) {
        // The position must fall inside the laid-out height for a holder to exist.
        return list(page).findViewHolderForAdapterPosition(index).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
