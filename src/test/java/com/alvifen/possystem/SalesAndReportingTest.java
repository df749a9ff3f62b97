/*
 * Tests the sell page's sales history and the reporting page on data built by shop(). Two products
 * are added through the add screen, then sell() writes sales straight into the greenDAO tables,
 * the way a till would, with dates set back in time. The sales-history tests open a receipt's
 * bottom sheet through returnPieces and check the toast, totals, rows, stock and activity counts.
 * The reporting tests read the chart total per period chip and filter, the top lists, and the info
 * tab's counters. Fields main, dao and currency are set only in shop(), so each test calls it
 * first. settle() advances the looper after each tap so posted queries finish.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.SalesHistory;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.SellFragment.SellHistoryFragment;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * The sales history with its returns, and the reporting page's chart, top lists and counts, on
 * products added on the add screen and receipts rung up by a till.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesAndReportingTest {

    private MainActivity main;
    private DaoSession dao;
    /**
     * Currency text from preferences, added to expected amounts.
     */
    private String currency;

    /**
     * Apple (bought 2, sold 5) and Pear (1, 3), added 42 days ago; receipts R1000 (1 Apple, 35 days
     * ago), R1001 (2 Apples, yesterday), R1002 (3 Apples and a Pear) and R2003 (2 Pears), both today.
     */
    private void shop() {
        main = AppDriver.start();
        dao = AppDriver.dao(main);
        currency = new PrefManager(main).getCurrencyType();
        // addProduct's numbers are stock, purchase and retail: 10 Apples bought at 2 and sold at
        // 5.
        AppDriver.addProduct(main, "111", "Apple", 10, 2, 5);
        AppDriver.addProduct(main, "222", "Pear", 10, 1, 3);
        // Every activity so far is a creation; moving both its text and millisecond dates back 42
        // days keeps it out of the recent charts and makes all time span 43 days.
        for (StockActivities created : dao.getStockActivitiesDao().loadAll()) {
            created.setDATE_MS(daysAgo(42).getTimeInMillis());
            created.setDATE(SellHistoryFragment.toISO8601(daysAgo(42).getTime()));
            dao.getStockActivitiesDao().update(created);
        }
        // After these sales Apple stock is 10 - 1 - 2 - 3 = 4 and Pear stock is 10 - 1 - 2 = 7.
        sell("R1000", "111", 1, daysAgo(35));
        sell("R1001", "111", 2, daysAgo(1));
        sell("R1002", "111", 3, daysAgo(0));
        sell("R1002", "222", 1, daysAgo(0));
        sell("R2003", "222", 2, daysAgo(0));
    }

    private static Calendar daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding negative days lets Calendar roll back across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar;
    }

    /** A till's sale: a sales row on the receipt, its STOCK_SALES activity, the stock lowered. */
    private void sell(String receipt, String barcode, int pieces, Calendar when) {
        Stock stock = stock(barcode);
        // unique() expects exactly one product with this number.
        String name = dao.getProductDao().queryBuilder().where(ProductDao.Properties.PRODUCT_NUMBER.eq(barcode))
                .unique().getPRODUCT_NAME();
        String date = SellHistoryFragment.toISO8601(when.getTime());
        long ms = when.getTimeInMillis();
        // Sales row with nothing returned, its prices, tax rate and tax status copied from the
        // stock as it stands now.
        dao.getSalesHistoryDao().insert(new SalesHistory(null, receipt, barcode, name, stock.getRETAIL_PRICE(),
                stock.getPURCHASE_PRICE(), pieces, 0, date, ms, stock.getTAX_RATE(), stock.getTAX_STATUS()));
        // The activity stores the stock count from before the sale, read ahead of the decrement
        // below.
        dao.getStockActivitiesDao().insert(new StockActivities(null, stock.getID_STOCK(), pieces,
                stock.getSTOCK_NUMBER(), stock.getPURCHASE_PRICE(), stock.getRETAIL_PRICE(), "", "STOCK_SALES",
                date, ms, stock.getTAX_RATE(), stock.getTAX_STATUS()));
        stock.setSTOCK_NUMBER(stock.getSTOCK_NUMBER() - pieces);
        // The retail sum grows by pieces x retail price; with 0 pieces a receipt is added and
        // neither stock nor sum moves.
        stock.setRETAIL_PRICE_SUM(stock.getRETAIL_PRICE_SUM() + pieces * stock.getRETAIL_PRICE());
        dao.getStockDao().update(stock);
    }

    private Stock stock(String barcode) {
        // A stock row's PRODUCT_ID holds the product's number.
        return dao.getStockDao().queryBuilder().where(StockDao.Properties.PRODUCT_ID.eq(barcode)).unique();
    }

    private long activities(String info) {
        // Counts activities of one kind, such as SALES_RETURN.
        return dao.getStockActivitiesDao().queryBuilder().where(StockActivitiesDao.Properties.STOCK_INFO.eq(info)).count();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    /** Runs what the screens posted: list rows come 5 ms after their query. */
    private static void settle() {
        // 20 ms covers the 5 ms row delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // An exact 1000 x 4000 measure and layout make the list bind holders for visible rows; a
        // position past that height has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /** Opens a receipt's sheet, taps return on one of its items and answers the dialog with count. */
    private Dialog returnPieces(int receipt, int item, String count) {
        // receipt and item are adapter positions, not receipt codes.
        row(list(R.id.sellHistoryFragmentRecView), receipt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.findViewById(R.id.salesHistoryBottomRecView), item).findViewById(R.id.btSalesHistoryReturn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextInputLayout) ask.findViewById(R.id.etSalesReturnCount)).getEditText().setText(count);
        ask.findViewById(R.id.btSalesReturnYes).performClick();
        // Returns the sheet rather than the answer dialog, so callers can read its refreshed total
        // and items.
        return sheet;
    }

    @Test
    public void salesHistoryShowsReceiptsAndReturnPutsPiecesBack() {
        shop();
        tap(R.id.mainTabSell);
        RecyclerView receipts = list(R.id.sellHistoryFragmentRecView);
        // R1000, R1001, R1002 and R2003 make four receipts.
        assertEquals(4, receipts.getAdapter().getItemCount());
        // Position 2 holds R1002, whose total is 3 x 5 + 1 x 3 = 18.
        assertEquals("R1002", text(row(receipts, 2), R.id.salesHistoryMainReceiptCode));
        assertEquals("18.0" + currency, text(row(receipts, 2), R.id.salesHistoryMainTotalAmount));

        // Returns 2 of the 3 Apples on R1002's first item.
        View sheet = returnPieces(2, 0, "2").getWindow().getDecorView();
        assertEquals(main.getString(R.string.sales_history_returned), ShadowToast.getTextOfLatestToast());
        assertEquals("R1002", text(sheet, R.id.salesHistoryReceiptNo));
        // 18 - 2 x 5 = 8.
        assertEquals("8.0" + currency, text(sheet, R.id.salesHistoryTotalAmount));
        settle();
        assertEquals(4, receipts.getAdapter().getItemCount());
        assertEquals("8.0" + currency, text(row(receipts, 2), R.id.salesHistoryMainTotalAmount));
        // 3 Apples with 2 returned: a row of 1 kept, a row of 2 returned (no return button), the Pear.
        RecyclerView items = sheet.findViewById(R.id.salesHistoryBottomRecView);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("1", text(row(items, 0), R.id.tvSalesHistoryPiece));
        assertEquals("2", text(row(items, 1), R.id.tvSalesHistoryPiece));
        assertEquals(View.GONE, row(items, 1).findViewById(R.id.btSalesHistoryReturn).getVisibility());
        // Index 2 of the sales table is R1002's Apple row, the third insert.
        assertEquals(2, dao.getSalesHistoryDao().loadAll().get(2).getRETURN_NUMBER());
        // Apple stock 4 plus the 2 returned.
        assertEquals(6, stock("111").getSTOCK_NUMBER());
        assertEquals(1, activities("SALES_RETURN"));
    }

    @Test
    public void returnAboveSoldIsRefusedAndSearchFindsOnlyMatchingReceipts() {
        shop();
        tap(R.id.mainTabSell);
        // 4 is more than the 3 sold, so nothing changes: no return activity, no RETURN_NUMBER, and
        // Apple stock stays 4.
        returnPieces(2, 0, "4");
        assertEquals(main.getString(R.string.are_sure_dialog_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activities("SALES_RETURN"));
        assertEquals(0, dao.getSalesHistoryDao().loadAll().get(2).getRETURN_NUMBER());
        assertEquals(4, stock("111").getSTOCK_NUMBER());

        FloatingSearchView search = main.findViewById(R.id.sellHistoryFragmentSearchBar);
        // The search matches part of a receipt code.
        search.setSearchText("2003");
        settle();
        assertEquals(1, list(R.id.sellHistoryFragmentRecView).getAdapter().getItemCount());
        assertEquals("R2003", text(row(list(R.id.sellHistoryFragmentRecView), 0), R.id.salesHistoryMainReceiptCode));
        // A return on the found receipt keeps the search and shows the new total.
        returnPieces(0, 0, "1");
        settle();
        assertEquals(1, list(R.id.sellHistoryFragmentRecView).getAdapter().getItemCount());
        // R2003 held 2 Pears at 3; returning one leaves 6 - 3 = 3.
        assertEquals("3.0" + currency, text(row(list(R.id.sellHistoryFragmentRecView), 0), R.id.salesHistoryMainTotalAmount));
        // No receipt code here contains "R3", so the list is empty.
        search.setSearchText("R3");
        settle();
        assertEquals(0, list(R.id.sellHistoryFragmentRecView).getAdapter().getItemCount());
    }

    @Test
    public void receiptsComeTenAtATimeAsTheListScrolls() {
        shop();
        // Eleven zero-piece receipts, R300 to R3010, bring the total to 15 without moving stock.
        for (int i = 0; i < 11; i++) {
            sell("R30" + i, "222", 0, daysAgo(0));
        }
        tap(R.id.mainTabSell);
        RecyclerView receipts = list(R.id.sellHistoryFragmentRecView);
        // First page of 10.
        assertEquals(10, receipts.getAdapter().getItemCount());
        AppDriver.scrollDown(receipts);
        // Scrolling to the end loads the remaining 5.
        assertEquals(15, receipts.getAdapter().getItemCount());
        // Later pages keep the search.
        ((FloatingSearchView) main.findViewById(R.id.sellHistoryFragmentSearchBar)).setSearchText("R30");
        settle();
        AppDriver.scrollDown(receipts);
        // All 11 R30 receipts match, so the second page adds just one.
        assertEquals(11, receipts.getAdapter().getItemCount());
    }


    /**
     * Taps a chip and reads the total the chart shows; on this page the currency comes first.
     */
    private String graphTotal(int chip) {
        tap(chip);
        return text(main.getWindow().getDecorView(), R.id.reportingGraphAmount);
    }

    @Test
    public void profitAndIncomeChartFollowsThePeriodAndFilters() {
        shop();
        tap(R.id.mainTabReporting);
        // Profit is 3 an Apple and 2 a Pear: today 9 + 2 + 4, yesterday 6, 35 days ago 3.
        assertEquals(currency + "15", graphTotal(R.id.reportingChipGraphToday));
        LineChart chart = main.findViewById(R.id.reportingChart);
        // The first point holds all of today's 15.
        assertEquals(15f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001);
        assertEquals(currency + "6", graphTotal(R.id.reportingChipGraphYesterday));
        boolean yesterdayThisMonth = daysAgo(1).get(Calendar.MONTH) == daysAgo(0).get(Calendar.MONTH);
        // Yesterday counts toward the month only when it falls in this month: 15 + 6 = 21,
        // otherwise 15; the 35-day-old sale never counts.
        assertEquals(currency + (yesterdayThisMonth ? "21" : "15"), graphTotal(R.id.reportingChipGraphMonth));
        // All time, 43 days: one point a week, the last one holding today.
        assertEquals(currency + "24", graphTotal(R.id.reportingChipGraphAllTime));
        // 43 days at 7 per point gives 7 points.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());

        // Income today: 3 Apples at 5 and 3 Pears at 3.
        tap(R.id.reportingChipGraphToday);
        // 3 x 5 + 3 x 3 = 15 + 9 = 24.
        assertEquals(currency + "24", graphTotal(R.id.productGraphChipIncome));
        // The filter dialog keeps only stock added: nothing today. The reporting modes change, not
        // the product chart's.
        tap(R.id.btProductGraphFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Refresh, then stock add, keeps only additions, and the creations lie 42 days back.
        filter.findViewById(R.id.btReportingFilterRefresh).performClick();
        filter.findViewById(R.id.reportingFilterStockAdd).performClick();
        filter.findViewById(R.id.btReportingFilterOk).performClick();
        assertEquals(currency + "0", text(main.getWindow().getDecorView(), R.id.reportingGraphAmount));
        // Today is still one point, now 0.
        assertEquals(1, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(main.getString(R.string.stock_add) + " " + main.getString(R.string.reporting_hint),
                text(main.getWindow().getDecorView(), R.id.tvProductGraphHint));
        PrefManager prefs = new PrefManager(main);
        // The choice is kept in preferences: the reporting mode list holds only "1,", while the
        // product graph's income mode keeps 0 to 4.
        assertEquals("1,", prefs.getReportingSpecificMode());
        assertEquals("0,1,2,3,4", prefs.getProductGraphIncomeMode());
    }

    @Test
    public void topListsRankThePeriodAndOpenTheProduct() {
        shop();
        // P3 to P6 (profit 1 each) sell 5 to 8 today: by sales P6 leads, by profit Apple (3 x 3).
        for (int i = 3; i <= 6; i++) {
            // Numbers like "333" repeat the digit; 20 pieces bought at 1 and sold at 2, so profit
            // is 1 each.
            AppDriver.addProduct(main, "" + i + i + i, "P" + i, 20, 1, 2);
            // i + 2 pieces: P3 sells 5, up to P6 selling 8.
            sell("R300" + i, "" + i + i + i, i + 2, daysAgo(0));
        }
        tap(R.id.mainTabReporting);
        tap(R.id.reportingTopChipToday);
        RecyclerView sales = list(R.id.topSalesRecView);
        // The page's top sales list shows 5 of the 6 products sold today.
        assertEquals(5, sales.getAdapter().getItemCount());
        assertEquals("P6", text(row(sales, 0), R.id.tvTopItemName));
        assertEquals("8", text(row(sales, 0), R.id.tvTopItemNumber));
        // Apple's 3 x 3 = 9 beats P6's 8 x 1.
        assertEquals("Apple", text(row(list(R.id.topProfitRecView), 0), R.id.tvTopItemName));
        assertEquals("9" + currency, text(row(list(R.id.topProfitRecView), 0), R.id.tvTopItemNumber));
        // Nothing in the stock-out top list today, so its not-found text shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvTopStockOutNotFound).getVisibility());

        tap(R.id.tvReportingTopSalesMuch);
        RecyclerView all = ShadowDialog.getLatestDialog().findViewById(R.id.dialogReportingTopRecView);
        // The dialog's full list holds all 6.
        assertEquals(6, all.getAdapter().getItemCount());
        assertEquals("P6", text(row(all, 0), R.id.tvTopItemName));
        assertEquals("8", text(row(all, 0), R.id.tvTopItemNumber));
        row(all, 0).performClick();
        // Tapping a row in this dialog starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Yesterday only R1001's 2 Apples were sold.
        tap(R.id.reportingTopChipYesterday);
        // Yesterday only Apple, with 2.
        assertEquals(1, sales.getAdapter().getItemCount());
        assertEquals("2", text(row(sales, 0), R.id.tvTopItemNumber));
        row(sales, 0).performClick();
        // A row on the page itself opens that product's view.
        ProductShowActivity show = AppDriver.next(main, ProductShowActivity.class);
        assertEquals("Apple", text(show.getWindow().getDecorView(), R.id.tvProductShowName));
    }

    /** Moves one piece in or out through a stock page row's stock in/out screen. */
    private void stockMove(int position, int button) {
        // position is the stock page row; the count moved is always 1.
        row(list(R.id.stockFragmentRecView), position).findViewById(R.id.cardItemStockInOut).performClick();
        StockInOutActivity move = AppDriver.next(main, StockInOutActivity.class);
        AppDriver.type(move, R.id.etStockInOutNumber, "1");
        move.findViewById(button).performClick();
    }

    private View infoTab() {
        tap(R.id.mainTabReporting);
        ((TabLayout) main.findViewById(R.id.reportingTabLayout)).getTabAt(2).select();
        settle();
        return main.getWindow().getDecorView();
    }

    @Test
    public void infoCountsProductsSalesReturnsAndStockMoves() {
        shop();
        // Five sales rows come from shop(), since R1002 has two.
        assertEquals("5", text(infoTab(), R.id.tvTotalSalesCount));
        tap(R.id.mainTabSell);
        returnPieces(2, 0, "1");
        tap(R.id.mainTabStock);
        // Row 0 gets one in, row 1 one out.
        stockMove(0, R.id.btStockIn);
        stockMove(1, R.id.btStockOut);
        // Back on the reporting page, its tabs are made again and read the new counts.
        View page = infoTab();
        // Two products; the return and each move add one to their counters, and sales stay 5
        // because a return removes no sales row.
        assertEquals("2", text(page, R.id.tvTotalProductCount));
        assertEquals("5", text(page, R.id.tvTotalSalesCount));
        assertEquals("1", text(page, R.id.tvSalesReturnCount));
        assertEquals("1", text(page, R.id.tvTotalStockOutCount));
        assertEquals("1", text(page, R.id.tvTotalStockInCount));
    }
}
