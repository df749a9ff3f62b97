/*
 * Drives the running app through its sell tab under Robolectric and checks which child page the
 * sell page's top bar shows. It also checks that the chosen history survives leaving the sell tab
 * and coming back. Every tap goes through tap, which calls AppDriver.idle after the click so the
 * effects of the tap are in place before shown reads the sell page's child container.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.alvifen.possystem.SellFragment.SellFragment;
import com.alvifen.possystem.SellFragment.SellHistoryFragment;
import com.alvifen.possystem.SellFragment.StockHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sell page's bar switches between sales and stock history and opens on the saved mode. */
@RunWith(RobolectricTestRunner.class)
public class SellPageTest {

    @Test
    public void barSwitchesHistoriesAndOpensOnSavedMode() {
        MainActivity main = AppDriver.start();
        tap(main, R.id.mainTabSell);
        assertEquals(SellHistoryFragment.class, shown(main).getClass());
        assertTrue(main.findViewById(R.id.topBarTabSellHistory).isSelected());
        tap(main, R.id.topBarTabStockHistory);
        assertEquals(StockHistoryFragment.class, shown(main).getClass());
        assertTrue(main.findViewById(R.id.topBarTabStockHistory).isSelected());
        tap(main, R.id.topBarTabSellHistory);
        assertEquals(SellHistoryFragment.class, shown(main).getClass());

        // Leaving on stock history and returning checks that the mode is restored rather than
        // reset to sales history.
        tap(main, R.id.topBarTabStockHistory);
        tap(main, R.id.mainTabStock);
        tap(main, R.id.mainTabSell);
        assertEquals(StockHistoryFragment.class, shown(main).getClass());
        assertTrue(main.findViewById(R.id.topBarTabStockHistory).isSelected());
    }

    /**
     * Finds the sell page in the main container, then the page in its own child container; the
     * cast fails if another page fills the main container.
     */
    private static Fragment shown(MainActivity main) {
        SellFragment sell = (SellFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        return sell.getChildFragmentManager().findFragmentById(R.id.fragment_container_sell);
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        AppDriver.idle();
    }
}
