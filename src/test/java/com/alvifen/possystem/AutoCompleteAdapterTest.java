/*
 * Checks AutoCompleteAdapter filtering from start to finish. The test adds three products through
 * the add screen, reads them back from the database into SuggestionItems, and then filters. A
 * product is offered when its barcode contains the typed text regardless of case; results keep the
 * list order, and empty text offers every product. Choosing a suggestion fills the field with its
 * barcode.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvifen.possystem.EntryManualAdapter.AutoCompleteAdapter;
import com.alvifen.possystem.EntryManualAdapter.SuggestionItem;
import com.alvifen.possystem.Model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Product suggestions: the products entered on the add screen, filtered by barcode. */
@RunWith(RobolectricTestRunner.class)
public class AutoCompleteAdapterTest {

    /** Filters as a text field does (on the filter's thread) and returns the barcodes offered. */
    private static List<String> suggest(AutoCompleteAdapter adapter, String text) throws Exception {
        // -1 means no result yet; the filter's listener writes the count on the main thread once
        // background filtering has been published.
        final int[] count = {-1};
        adapter.getFilter().filter(text, c -> count[0] = c);
        // This polls up to 500 times, 10 ms apart (about 5 s). Each pass idles the main looper so
        // the publish step and listener can run. If the listener never fires, the loop just ends
        // and the current items are read.
        for (int i = 0; i < 500 && count[0] < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> barcodes = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            barcodes.add(adapter.getItem(i).getProductNumber());
        }
        return barcodes;
    }

    @Test
    public void suggestsProductsByBarcodeIgnoringCase() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "ABC-100", "Tea", 1, 1, 2);
        AppDriver.addProduct(main, "xabc-200", "Coffee", 1, 1, 2);
        AppDriver.addProduct(main, "990", "Abc sugar", 1, 1, 2);
        List<SuggestionItem> items = new ArrayList<>();
        for (Product p : AppDriver.dao(main).getProductDao().loadAll()) {
            items.add(new SuggestionItem(p.getPRODUCT_NAME(), p.getPRODUCT_NUMBER()));
        }
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(main, items);

        // "990" is not offered, although its name contains "Abc", because only barcodes are
        // matched.
        assertEquals(List.of("ABC-100", "xabc-200"), suggest(adapter, "abc"));
        assertEquals(List.of("xabc-200"), suggest(adapter, "XABC"));
        // "tea" matches the first product's name but no barcode, so nothing is offered.
        assertEquals(List.of(), suggest(adapter, "tea"));
        assertEquals(List.of("ABC-100", "xabc-200", "990"), suggest(adapter, ""));
        // The converted text is the barcode, so a chosen suggestion fills the field with "990"
        // rather than the name.
        assertEquals("990", adapter.getFilter().convertResultToString(adapter.getItem(2)));
    }
}
