/*
 * Drives the stock page of MainActivity under Robolectric as a user would: products are added
 * through AppDriver, the page is rebuilt with stockPage(), and taps, search text and filter-dialog
 * choices are checked against the rows the adapter has loaded. Every step that makes the page load
 * or post work is followed by settle(), so assertions see the finished list. The controller field
 * lets a test pause and resume the page built last. Each test starts its own app through
 * AppDriver.start().
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.StockAdapter.StockItem;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stock page: its paged list, search, scan into the search, the filter dialog and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class StockFragmentTest {

    private MainActivity main;
    /**
     * Kept from the last stockPage() call so a test can pause and resume that same activity, as on
     * leaving for a row's screen and coming back.
     */
    private ActivityController<MainActivity> controller;

    /** Opens the launcher again, as on coming back to it, and lets the stock page load its rows. */
    private StockFragment stockPage() {
        // setup() runs create, start and resume, so the fragment exists and begins loading; a
        // fresh activity is built each time, so products added since the last build appear in it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        return (StockFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private static void settle() {
        // Runs every main-looper task due within the next second of Robolectric's paused clock, so
        // work the page posts or delays by up to that long is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> names(StockFragment page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's loaded rows, not the views on screen, so rows from every page
        // fetched so far count, whether visible or not.
        for (StockItem row : page.adapter.listData) {
            names.add(row.getProductName());
        }
        return names;
    }

    private static List<Integer> stocks(StockFragment page) {
        List<Integer> stocks = new ArrayList<>();
        for (StockItem row : page.adapter.listData) {
            stocks.add(row.getStockNumber());
        }
        return stocks;
    }

    private static void search(StockFragment page, String text) {
        page.floatingSearchView.setSearchText(text);
        settle();
    }

    /** The first row's action button, its card tapped open first when closed. */
    private static View rowButton(StockFragment page, int id) {
        // findViewHolderForAdapterPosition gives null when position 0 is not laid out, so the list
        // must be at its top when this is called.
        View row = page.recView.findViewHolderForAdapterPosition(0).itemView;
        // The card is tapped only while its buttons are hidden, so a card left open by an earlier
        // call is not tapped a second time.
        if (row.findViewById(R.id.cardItemButtonLay).getVisibility() != View.VISIBLE) {
            row.findViewById(R.id.stock_item).performClick();
        }
        return row.findViewById(id);
    }

    private static String field(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getText().toString();
    }

    @Test
    public void stockListPagesSearchesAndOpensRowActions() {
        main = AppDriver.start();
        // Added in reverse, with numbers 8690012 down to 8690001 and stock equal to i, so the name
        // order seen below comes from the page and not from insertion; the purchase price 2 and
        // retail price 3 are what the edit and in/out screens show later.
        for (int i = 12; i >= 1; i--) {
            AppDriver.addProduct(main, String.format("86900%02d", i), String.format("Item %02d", i), i, 2, 3);
        }
        AppDriver.addProduct(main, "555", "Other", 40, 2, 3);
        StockFragment page = stockPage();
        // The first page holds ten rows in name order; Item 11, Item 12 and Other wait for the
        // next page.
        assertEquals(Arrays.asList("Item 01", "Item 02", "Item 03", "Item 04", "Item 05", "Item 06", "Item 07",
                "Item 08", "Item 09", "Item 10"), names(page));
        // Called only to open row 0's card, so its button row is visible before the list scrolls
        // away from it.
        rowButton(page, R.id.cardItemProductShow);
        AppDriver.scrollDown(page.recView);
        // Scrolling fetches the second page, appended at indexes 10 to 12.
        assertEquals(Arrays.asList("Item 11", "Item 12", "Other"), names(page).subList(10, 13));
        // The opened card's buttons stay with it as its row is recycled, and show again on return.
        for (int i = 0; i < page.recView.getChildCount(); i++) {
            // Every holder on screen after the scroll has its buttons hidden, including any reused
            // from row 0.
            assertEquals(View.GONE, page.recView.getChildAt(i).findViewById(R.id.cardItemButtonLay).getVisibility());
        }
        page.recView.scrollToPosition(0);
        settle();
        assertEquals(View.VISIBLE, page.recView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cardItemButtonLay).getVisibility());
        // Later pages keep the search.
        search(page, "Item");
        AppDriver.scrollDown(page.recView);
        // All twelve Items but not Other, so the second page was fetched with the query still
        // applied.
        assertEquals(12, names(page).size());

        search(page, "Item 07");
        assertEquals(Arrays.asList("Item 07"), names(page));
        // 8690005 is Item 05's number, so the search also matches product numbers.
        search(page, "8690005");
        assertEquals(Arrays.asList("Item 05"), names(page));
        search(page, "nothing like it");
        assertEquals(0, page.recView.getAdapter().getItemCount());
        // Back to a single row so that row 0 is Item 05 for the action buttons below.
        search(page, "8690005");

        rowButton(page, R.id.cardItemProductShow).performClick();
        ProductShowActivity show = AppDriver.next(main, ProductShowActivity.class);
        assertEquals("Item 05", ((TextView) show.findViewById(R.id.tvProductShowName)).getText().toString());
        // The stock of 5 given when Item 05 was added.
        assertEquals("5", ((TextView) show.findViewById(R.id.tvProductShowStockNumber)).getText().toString());

        rowButton(page, R.id.cardItemProductEdit).performClick();
        ProductAddEditActivity edit = AppDriver.next(main, ProductAddEditActivity.class);
        assertEquals("8690005", field(edit, R.id.etProductNumber));
        assertEquals("Item 05", field(edit, R.id.etProductName));
        assertEquals("5", field(edit, R.id.etProductStock));
        // Prices come back formatted as doubles, so 3 shows as 3.0.
        assertEquals("3.0", field(edit, R.id.etProductRetailPrice));

        rowButton(page, R.id.cardItemStockInOut).performClick();
        StockInOutActivity inOut = AppDriver.next(main, StockInOutActivity.class);
        assertEquals("Item 05", ((TextView) inOut.findViewById(R.id.tvStockInOutProductName)).getText().toString());
        assertEquals("2.0", field(inOut, R.id.etStockInOutPurchasePrice));
        // Back from the row's screen, the list still shows what the search bar says.
        controller.pause().resume();
        settle();
        assertEquals(Arrays.asList("Item 05"), names(page));
        // and the range picked in the filter dialog.
        search(page, "");
        // With the search cleared, the low range keeps stocks of 10 and less, so Items 01 to 10
        // remain in stock order, while Item 11, Item 12 and Other stay out even after scrolling.
        filter(page, R.id.stockFilterStockLow);
        AppDriver.scrollDown(page.recView);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), stocks(page));
    }

    @Test
    public void scanAsksForCameraAndPutsTheCodeIntoTheSearch() throws InterruptedException {
        main = AppDriver.start();
        AppDriver.cameraWithTorch(main);
        AppDriver.addProduct(main, "4006381333931", "Pencil", 7, 1, 2);
        AppDriver.addProduct(main, "5901234123457", "Eraser", 4, 1, 2);
        StockFragment page = stockPage();
        assertEquals(2, names(page).size());

        main.findViewById(R.id.stockFragmentMenuScan).performClick();
        // The scan button asks for CAMERA first, and the test answers that request by hand with a
        // denial.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        // A denial shows a Material snackbar with the camera_permission text; its action opens
        // this app's details page in system settings.
        View snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.camera_permission), ((TextView) snackbar).getText().toString());
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());

        // With the permission granted, the same button opens the scanner dialog and starts the
        // camera.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.stockFragmentMenuScan).performClick();
        Dialog scanner = ShadowDialog.getLatestDialog();
        assertTrue(scanner.isShowing());
        assertNotNull(scanner.findViewById(R.id.scannerDialogBarcode));
        assertFalse(page.barcodeView.getBarcodeView().isCameraClosed());
        assertEquals("off", AppDriver.flashMode(page.barcodeView));
        // Each tap on the torch switch toggles the camera's flash mode between off and torch.
        scanner.findViewById(R.id.scannerDialogSwitchTorch).performClick();
        assertEquals("torch", AppDriver.flashMode(page.barcodeView));
        scanner.findViewById(R.id.scannerDialogSwitchTorch).performClick();
        assertEquals("off", AppDriver.flashMode(page.barcodeView));
        // the scan beeps (on by default): Robolectric's media player plays any sound given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Calls the scan callback directly with an EAN-13 result, as the decoder would; the page
        // must close the dialog and camera, put the code into the search and filter to the one
        // product with that number.
        page.callback.barcodeResult(new BarcodeResult(
                new Result("5901234123457", null, null, BarcodeFormat.EAN_13), null));
        settle();
        assertFalse(scanner.isShowing());
        assertTrue(page.barcodeView.getBarcodeView().isCameraClosed());
        assertEquals("5901234123457", page.floatingSearchView.getQuery());
        assertEquals(Arrays.asList("Eraser"), names(page));
    }

    /** Opens the filter dialog, taps the chips (or reset) in order, then OK. */
    private static List<Integer> filter(StockFragment page, int... ids) {
        // Each call opens the dialog afresh, and the ids are tapped in the order given, so a sort
        // chip tapped before a range chip applies together with it.
        page.getView().findViewById(R.id.fbStockProductFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
        dialog.findViewById(R.id.btStockFilterOk).performClick();
        settle();
        // Returns the stocks of the rows loaded after OK; this is the first page only unless the
        // caller scrolls.
        return stocks(page);
    }

    @Test
    public void filterRangesAndSortModes() {
        main = AppDriver.start();
        // The stocks sit on each side of every range edge (10/11, 50/51, 100/101, 500/501), so
        // each assertion below tests both sides of a boundary.
        int[] stocks = {50, 101, 10, 500, 11, 100, 51, 501};
        for (int i = 0; i < stocks.length; i++) {
            AppDriver.addProduct(main, "70" + i, "Stock " + (char) ('A' + i), stocks[i], 1, 1);
        }
        StockFragment page = stockPage();

        // Low keeps only 10; picking a range saves sort mode 2, and the following ranges show
        // their rows by stock ascending even though 50 was added before 11.
        assertEquals(Arrays.asList(10), filter(page, R.id.stockFilterStockLow));
        assertEquals(2, page.prefManager.getStockSortMode());
        assertEquals(Arrays.asList(11, 50), filter(page, R.id.stockFilterStockMedium));
        assertEquals(Arrays.asList(51, 100), filter(page, R.id.stockFilterStockHigh));
        assertEquals(Arrays.asList(101, 500), filter(page, R.id.stockFilterStockVeryHigh));
        // The descending sort chip is tapped before the range chip, giving 500 then 101.
        assertEquals(Arrays.asList(500, 101),
                filter(page, R.id.stockFilterStockNumberDesc, R.id.stockFilterStockVeryHigh));
        // OK with no chip tapped lists all eight stocks, still descending, so the range lasts only
        // for that dialog while the sort mode stays; 501 shows although it falls in no range.
        assertEquals(Arrays.asList(501, 500, 101, 100, 51, 50, 11, 10), filter(page));
        // a saved stock sort reloads over every stock range
        page = stockPage();
        // A rebuilt page reads the saved sort mode from prefManager and lists every range in that
        // order.
        assertEquals(Arrays.asList(501, 500, 101, 100, 51, 50, 11, 10), stocks(page));

        filter(page, R.id.stockFilterProductNameDesc);
        assertEquals(Arrays.asList("Stock H", "Stock G", "Stock F", "Stock E", "Stock D", "Stock C", "Stock B",
                "Stock A"), names(page));
        // A reset tapped after Low wins: the sort mode goes back to 0, and all rows are listed by
        // name ascending.
        filter(page, R.id.stockFilterStockLow, R.id.btStockFilterRefresh);
        assertEquals(0, page.prefManager.getStockSortMode());
        assertEquals(Arrays.asList("Stock A", "Stock B", "Stock C", "Stock D", "Stock E", "Stock F", "Stock G",
                "Stock H"), names(page));
    }
}
