/*
 * Builds a stock history for one product from three sources: its creation, a stock in and a stock
 * out made through the stock page's in/out screen, and eleven sales rows written straight to the
 * database an hour apart. It then opens the sell page's history tab and checks the order, the
 * ten-row paging, each type chip and the tap through to the product. settle() follows each tap so
 * the list has reloaded before it is read.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.SellFragment.SellFragment;
import com.alvifen.possystem.SellFragment.StockHistoryFragment;
import com.alvifen.possystem.StockActivitiesHistoryAdapter.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The stock history on the sell page: every stock activity, newest first, paged, by type chips. */
@RunWith(RobolectricTestRunner.class)
public class StockHistoryTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Moves stock in or out through the stock page's row action, as a user does. */
    private static void stockInOut(int button, int pieces) {
        // A new activity is built each time, so the stock page shows the product with its stock
        // after the previous move: 5, then 8 after a stock in of 3.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        StockFragment page = (StockFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        page.recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemStockInOut).performClick();
        StockInOutActivity inOut = AppDriver.next(main, StockInOutActivity.class);
        AppDriver.type(inOut, R.id.etStockInOutNumber, String.valueOf(pieces));
        inOut.findViewById(button).performClick();
    }

    private static List<String> types(StockHistoryFragment history) {
        List<String> types = new ArrayList<>();
        // listData holds untyped rows, and each is read as a ListItem for its type text.
        for (Object row : history.listData) {
            types.add(((ListItem) row).getStockInfo());
        }
        return types;
    }

    @Test
    public void stockHistoryListsActivitiesNewestFirstPagedAndByType() {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "4711", "Alpha", 5, 2, 3);
        stockInOut(R.id.btStockIn, 3);
        stockInOut(R.id.btStockOut, 2);
        // sales rows, one an hour for the last eleven hours, as a till writes them
        Stock stock = AppDriver.dao(main).getStockDao().loadAll().get(0);
        for (int h = 1; h <= 11; h++) {
            // h hours before now, so h = 1 is the newest sale and h = 11 the oldest.
            Date date = new Date(System.currentTimeMillis() - h * 3600000L);
            // The third argument, h, is what the row shows as its stock number in the assertions
            // below, so each sale can be told apart.
            AppDriver.dao(main).getStockActivitiesDao().insert(new StockActivities(null, stock.getID_STOCK(), h, 100 + h,
                    2.0, 3.0, null, "STOCK_SALES", StockInOutActivity.toISO8601(date), date.getTime(), 0.0, 0));
        }

        // A fresh activity reloads from the database, which now holds the sales rows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabSell).performClick();
        settle();
        SellFragment sell = (SellFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        main.findViewById(R.id.topBarTabStockHistory).performClick();
        settle();
        StockHistoryFragment history =
                (StockHistoryFragment) sell.getChildFragmentManager().findFragmentById(R.id.fragment_container_sell);

        List<String> rows = types(history);
        assertEquals(10, rows.size());
        // The three moves made a moment ago are newer than any sale; they are compared as a set,
        // so their order among themselves is not tested.
        assertEquals(new HashSet<>(Arrays.asList("STOCK_CREATED", "STOCK_ADD", "STOCK_OUT")), new HashSet<>(rows.subList(0, 3)));
        // Newest first: index 3 is the sale from 1 hour ago and index 9 the sale from 7 hours ago,
        // which fills the first page of ten.
        assertEquals(1, ((ListItem) history.listData.get(3)).getStockNumber());
        assertEquals(7, ((ListItem) history.listData.get(9)).getStockNumber());
        AppDriver.scrollDown(history.recView);
        // The second page adds the four oldest sales, for 3 + 11 = 14 rows, ending with the one
        // from 11 hours ago.
        assertEquals(14, history.listData.size());
        assertEquals(11, ((ListItem) history.listData.get(13)).getStockNumber());

        main.findViewById(R.id.stockTypeChipIn).performClick();
        settle();
        assertEquals(Arrays.asList("STOCK_ADD"), types(history));
        View row = history.recView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("5", ((TextView) row.findViewById(R.id.tvSAHOldStock)).getText().toString());
        // Old and new stock of the stock in: 5 before and 5 + 3 = 8 after.
        assertEquals("8", ((TextView) row.findViewById(R.id.tvSAHNewStock)).getText().toString());
        main.findViewById(R.id.stockTypeChipOut).performClick();
        settle();
        assertEquals(Arrays.asList("STOCK_OUT"), types(history));
        main.findViewById(R.id.stockTypeChipSales).performClick();
        settle();
        // A chip filter is paged too: ten sales come first and the eleventh comes after scrolling.
        assertEquals(10, types(history).size());
        AppDriver.scrollDown(history.recView);
        assertEquals(11, types(history).size());
        assertEquals(new HashSet<>(Arrays.asList("STOCK_SALES")), new HashSet<>(types(history)));
        // Tapping the checked chip again goes back to every type, each row once.
        main.findViewById(R.id.stockTypeChipSales).performClick();
        settle();
        // Equals the first unfiltered page captured earlier, so returning to all types reloads
        // from the start without repeating rows.
        assertEquals(rows, types(history));

        // The list was scrolled while filtered, and row 0 must be laid out before it can be
        // tapped.
        history.recView.scrollToPosition(0);
        settle();
        history.recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.SAHProductLay).performClick();
        ProductShowActivity show = AppDriver.next(main, ProductShowActivity.class);
        // The product screen receives the activity's stock id under the stockID extra.
        assertEquals((long) stock.getID_STOCK(), show.getIntent().getLongExtra("stockID", -1));
        assertEquals("Alpha", ((TextView) show.findViewById(R.id.tvProductShowName)).getText().toString());
    }
}
