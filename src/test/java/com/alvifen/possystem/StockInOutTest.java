/*
 * Checks the stock in/out screen opened from the first stock row. A valid stock in and stock out
 * update the product's count and price sums and write activity rows. Invalid input is refused with
 * field errors or a toast, and no activity row is written for it.
 */
package com.alvifen.possystem;

import static com.alvifen.possystem.AppDriver.next;
import static com.alvifen.possystem.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Stock in and stock out from a stock row. */
@RunWith(RobolectricTestRunner.class)
public class StockInOutTest {

    @Test
    public void stockInThenOutWritesActivitiesAndCount() {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "444", "Rice", 10, 2.5, 5);
        // The screen opens with the product's name and its purchase price, 2.5, already filled in.
        StockInOutActivity in = open(main);
        assertEquals("Rice", ((TextView) in.findViewById(R.id.tvStockInOutProductName)).getText().toString());
        assertEquals("2.5", field(in, R.id.etStockInOutPurchasePrice).getEditText().getText().toString());
        type(in, R.id.etStockInOutNumber, "4");
        type(in, R.id.etStockInOutPurchasePrice, "3");
        type(in, R.id.etStockInOutNote, "delivery");
        in.findViewById(R.id.btStockIn).performClick();
        // A successful stock in closes the screen.
        assertTrue(in.isFinishing());

        StockInOutActivity out = open(main);
        type(out, R.id.etStockInOutNumber, "3");
        type(out, R.id.etStockInOutRetailPrice, "7");
        out.findViewById(R.id.btStockOut).performClick();
        // A stock out reports success with the stock_out_info toast.
        assertEquals(out.getString(R.string.stock_out_info), ShadowToast.getTextOfLatestToast());

        DaoSession dao = AppDriver.dao(main);
        Stock stock = dao.getStockDao().loadAll().get(0);
        // 10 at creation + 4 in − 3 out = 11.
        assertEquals(11, stock.getSTOCK_NUMBER());
        // 10 at 2.5 when created, 4 at the 3 paid now.
        assertEquals(37.0, stock.getPURCHASE_PRICE_SUM(), 1e-9);
        // Equals the 3 pieces sent out at the typed retail price of 7.
        assertEquals(21.0, stock.getRETAIL_PRICE_SUM(), 1e-9);
        List<StockActivities> moves = dao.getStockActivitiesDao().loadAll();
        // Index 0 is the creation row; STOCK_PRODUCT holds the stock before each move: 10 before
        // the stock in and 14 before the stock out.
        assertEquals("STOCK_ADD", moves.get(1).getSTOCK_INFO());
        assertEquals("delivery", moves.get(1).getSTOCK_DETIAL());
        assertEquals(10, moves.get(1).getSTOCK_PRODUCT());
        assertEquals("STOCK_OUT", moves.get(2).getSTOCK_INFO());
        assertEquals(14, moves.get(2).getSTOCK_PRODUCT());
        // STOCK_NUMBER is the count of pieces moved.
        assertEquals(3, moves.get(2).getSTOCK_NUMBER());
    }

    @Test
    public void refusesEmptyWrongAndMoreOutThanInStock() {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "555", "Flour", 5, 2, 3);
        StockInOutActivity screen = open(main);
        // The purchase price is emptied and the number is left empty, so both fields get the
        // required error.
        type(screen, R.id.etStockInOutPurchasePrice, "");
        screen.findViewById(R.id.btStockIn).performClick();
        String required = screen.getString(R.string.product_error_text);
        assertEquals(required, field(screen, R.id.etStockInOutNumber).getError());
        assertEquals(required, field(screen, R.id.etStockInOutPurchasePrice).getError());
        // On stock out, only the number's required error is asserted.
        screen.findViewById(R.id.btStockOut).performClick();
        assertEquals(required, field(screen, R.id.etStockInOutNumber).getError());

        type(screen, R.id.etStockInOutPurchasePrice, "4");
        type(screen, R.id.etStockInOutNumber, "1");
        screen.findViewById(R.id.btStockIn).performClick();
        // A purchase price of 4, above the product's retail price of 3, is refused on the retail
        // field.
        assertEquals(screen.getString(R.string.product_retail_price_bigger), field(screen, R.id.etStockInOutRetailPrice).getError());
        type(screen, R.id.etStockInOutPurchasePrice, "2");
        type(screen, R.id.etStockInOutNumber, "2.5");
        screen.findViewById(R.id.btStockIn).performClick();
        // A fractional piece count fails with the product_error toast rather than a field error.
        assertEquals(screen.getString(R.string.product_error), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etStockInOutNumber, "6");
        screen.findViewById(R.id.btStockOut).performClick();
        // Taking 6 out of a stock of 5 is refused; the screen stays open and only the creation
        // activity exists.
        assertEquals(screen.getString(R.string.stock_out_error), field(screen, R.id.etStockInOutNumber).getError());
        assertFalse(screen.isFinishing());
        assertEquals(1, AppDriver.dao(main).getStockActivitiesDao().count());

        type(screen, R.id.etStockInOutNumber, "5");
        screen.findViewById(R.id.btStockOut).performClick();
        // Taking out the whole stock is allowed and leaves 0.
        assertEquals(0, AppDriver.dao(main).getStockDao().loadAll().get(0).getSTOCK_NUMBER());
    }

    private static TextInputLayout field(StockInOutActivity screen, int id) {
        // The generic findViewById infers TextInputLayout from the return type.
        return screen.findViewById(id);
    }

    /** Back on the stock page (through the sell page), taps the first row's stock in/out action. */
    private static StockInOutActivity open(MainActivity main) {
        AppDriver.stockPage(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemStockInOut).performClick();
        return next(main, StockInOutActivity.class);
    }
}
