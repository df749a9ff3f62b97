/*
 * Runs ProductAddEditActivity end to end under Robolectric. Each test opens it from the stock
 * page's add button, fills its fields and presses tax calculate or save, then checks both the
 * screen and the greenDAO tables. The first test scans a number through ScannerDialogFragment,
 * including its torch switch, and saves. The second walks the validation messages one cause at a
 * time and both directions of the tax button. The third reopens a saved product in edit mode from
 * its stock row and checks what an update writes. A refused save leaves the fields as typed, so
 * later steps retype only what changes.
 */
package com.alvifen.possystem;

import static com.alvifen.possystem.AppDriver.idle;
import static com.alvifen.possystem.AppDriver.next;
import static com.alvifen.possystem.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Adding a product and editing it from its stock row. */
@RunWith(RobolectricTestRunner.class)
public class ProductAddEditTest {

    @Test
    public void addScannedProductWritesProductStockAndCreatedActivity() throws InterruptedException {
        MainActivity main = AppDriver.start();
        // Done before the scanner opens, so the flash checks below can move from off to torch.
        AppDriver.cameraWithTorch(main);
        main.findViewById(R.id.fbStockProductAdd).performClick();
        ProductAddEditActivity add = next(main, ProductAddEditActivity.class);
        // Granted on the application, so the scan button opens the scanner rather than asking for
        // permission.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the scan beeps (on by default): Robolectric's media player plays any sound given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        add.findViewById(R.id.ibProductScan).performClick();
        idle();
        // The scanner is found by the tag it is shown under; its barcodeView, switchFlashlight and
        // callback fields are then read directly.
        ScannerDialogFragment scanner = (ScannerDialogFragment) add.getSupportFragmentManager().findFragmentByTag("fragment_dialog_scanner");
        assertEquals("off", AppDriver.flashMode(scanner.barcodeView));
        scanner.switchFlashlight.performClick();
        assertEquals("torch", AppDriver.flashMode(scanner.barcodeView));
        // Calls the decode callback directly with an EAN-13 result, standing in for a camera read;
        // raw bytes and result points are null.
        scanner.callback.barcodeResult(new BarcodeResult(new Result("8690001", null, null, BarcodeFormat.EAN_13), null));
        idle();
        // A result closes the dialog and copies the code into the number field.
        assertFalse(scanner.isAdded());
        assertEquals("8690001", text(add, R.id.etProductNumber));
        type(add, R.id.etProductName, "Tea");
        type(add, R.id.etProductDetail, "green");
        // fill takes stock, purchase, retail, tax in that order: 10 pieces at 2.5, retail 118 with
        // 18 % tax.
        fill(add, "10", "2.5", "118", "18");
        ((CheckBox) add.findViewById(R.id.cbProductTaxInclude)).setChecked(true);
        add.findViewById(R.id.btTaxCalculate).performClick();
        // With tax included, 118 / 1.18 = 100, shown to two decimals.
        assertEquals("100.00", text(add, R.id.etNetRetailPrice));
        add.findViewById(R.id.btProductSaveUpdate).performClick();

        assertEquals(add.getString(R.string.product_inserted), ShadowToast.getTextOfLatestToast());
        // A successful insert clears the form for the next product.
        assertEquals("", text(add, R.id.etProductNumber));
        DaoSession dao = AppDriver.dao(add);
        assertEquals("green", dao.getProductDao().loadAll().get(0).getPRODUCT_DETAIL());
        Stock stock = dao.getStockDao().loadAll().get(0);
        assertEquals("8690001", stock.getPRODUCT_ID());
        // Purchase sum is stock times purchase price: 10 x 2.5 = 25.
        assertEquals(25.0, stock.getPURCHASE_PRICE_SUM(), 1e-9);
        // Status 1 goes with the tax-included box being checked.
        assertEquals(1, stock.getTAX_STATUS());
        StockActivities created = dao.getStockActivitiesDao().loadAll().get(0);
        assertEquals("STOCK_CREATED", created.getSTOCK_INFO());
        // The creation activity records the starting count of 10.
        assertEquals(10, created.getSTOCK_NUMBER());
        RecyclerView list = AppDriver.stockPage(main);
        // The stock page's list holds exactly the one new product.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void addRefusesEmptyWrongAndDuplicateFieldsAndComputesTax() {
        MainActivity main = AppDriver.start();
        // Salt under number 111 exists first, so a later save can hit the duplicate check.
        AppDriver.addProduct(main, "111", "Salt", 5, 1, 2);
        main.findViewById(R.id.fbStockProductAdd).performClick();
        ProductAddEditActivity add = next(main, ProductAddEditActivity.class);
        // The tax rate field is emptied too, so every field checked below is blank on this save.
        type(add, R.id.etProductTaxRate, "");
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        String required = add.getString(R.string.product_error_text);
        for (int id : new int[]{R.id.etProductNumber, R.id.etProductName, R.id.etProductStock,
                R.id.etProductPurchasePrice, R.id.etProductRetailPrice, R.id.etProductTaxRate}) {
            assertEquals(required, ((TextInputLayout) add.findViewById(id)).getError());
        }
        type(add, R.id.etProductNumber, "222");
        type(add, R.id.etProductName, "Sugar");
        // Retail 2 is below purchase 3, which the retail field's error refuses.
        fill(add, "5", "3", "2", "0");
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        assertEquals(add.getString(R.string.product_retail_price_bigger), ((TextInputLayout) add.findViewById(R.id.etProductRetailPrice)).getError());
        // Retail 4 now passes; with the fractional stock 5.5 left, the save is refused with the
        // general error toast.
        fill(add, "5.5", "3", "4", "0");
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        assertEquals(add.getString(R.string.product_error), ShadowToast.getTextOfLatestToast());
        type(add, R.id.etProductNumber, "111");
        fill(add, "5", "3", "4", "0");
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        // Number 111 already belongs to Salt, so the duplicate toast shows and the product count
        // stays 1.
        assertEquals(add.getString(R.string.product_same_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppDriver.dao(add).getProductDao().count());

        // Tax not included: the typed price is the net one and the retail field gets the tax added.
        fill(add, "5", "3", "100", "18");
        // Net 100 at 18 % gives retail 100 x 1.18 = 118, written back as a plain double, hence
        // "118.0".
        add.findViewById(R.id.btTaxCalculate).performClick();
        assertEquals("100.00", text(add, R.id.etNetRetailPrice));
        assertEquals("118.0", text(add, R.id.etProductRetailPrice));
        // The field now holds the tax, and says so: a second press keeps the price.
        assertTrue(((CheckBox) add.findViewById(R.id.cbProductTaxInclude)).isChecked());
        // With the box now checked, the second press derives net from 118 again and gets the same
        // 100.00, so tax is not added twice.
        add.findViewById(R.id.btTaxCalculate).performClick();
        assertEquals("100.00", text(add, R.id.etNetRetailPrice));
        assertEquals("118.0", text(add, R.id.etProductRetailPrice));
    }

    @Test
    public void editFromStockRowReadsItsValuesAndUpdatesStock() {
        MainActivity main = AppDriver.start();
        main.findViewById(R.id.fbStockProductAdd).performClick();
        ProductAddEditActivity add = next(main, ProductAddEditActivity.class);
        type(add, R.id.etProductNumber, "333");
        type(add, R.id.etProductName, "Oil");
        type(add, R.id.etProductDetail, "olive");
        // Purchase 70, retail 118 with 18 % tax included, so net retail is 100.
        fill(add, "10", "70", "118", "18");
        ((CheckBox) add.findViewById(R.id.cbProductTaxInclude)).setChecked(true);
        add.findViewById(R.id.btProductSaveUpdate).performClick();

        // The stock page's first row is the only product; its edit action opens the same activity
        // in edit mode.
        AppDriver.stockPage(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemProductEdit).performClick();
        ProductAddEditActivity edit = next(main, ProductAddEditActivity.class);
        // The number identifies the product and cannot be changed while editing.
        assertFalse(edit.findViewById(R.id.etProductNumber).isEnabled());
        assertEquals("333", text(edit, R.id.etProductNumber));
        assertEquals("olive", text(edit, R.id.etProductDetail));
        assertEquals("10", text(edit, R.id.etProductStock));
        // Prices come back as stored doubles, hence "70.0" for the typed "70".
        assertEquals("70.0", text(edit, R.id.etProductPurchasePrice));
        assertEquals("118.0", text(edit, R.id.etProductRetailPrice));
        assertEquals("18.0", text(edit, R.id.etProductTaxRate));
        assertTrue(((CheckBox) edit.findViewById(R.id.cbProductTaxInclude)).isChecked());
        // Net retail is recomputed when the screen opens, from 118 and 18 %.
        assertEquals("100.00", text(edit, R.id.etNetRetailPrice));

        type(edit, R.id.etProductName, "Oil 1l");
        // An empty stock field is refused on update just as on add.
        type(edit, R.id.etProductStock, "");
        edit.findViewById(R.id.btProductSaveUpdate).performClick();
        assertEquals(edit.getString(R.string.product_error_text), ((TextInputLayout) edit.findViewById(R.id.etProductStock)).getError());
        type(edit, R.id.etProductStock, "12");
        edit.findViewById(R.id.btProductSaveUpdate).performClick();
        // A successful update finishes the edit screen instead of clearing it.
        assertTrue(edit.isFinishing());
        DaoSession dao = AppDriver.dao(edit);
        assertEquals("Oil 1l", dao.getProductDao().loadAll().get(0).getPRODUCT_NAME());
        Stock stock = dao.getStockDao().loadAll().get(0);
        assertEquals(12, stock.getSTOCK_NUMBER());
        assertEquals(1, stock.getTAX_STATUS());
        // Index 1 is the update, after the creation at index 0; here STOCK_PRODUCT is 10, the
        // count before the edit, and STOCK_NUMBER 12, the count after.
        StockActivities updated = dao.getStockActivitiesDao().loadAll().get(1);
        assertEquals("STOCK_UPDATED", updated.getSTOCK_INFO());
        assertEquals(10, updated.getSTOCK_PRODUCT());
        assertEquals(12, updated.getSTOCK_NUMBER());

        // Tax not included: the edit screen shows the stored retail price, and Update keeps it.
        main.findViewById(R.id.fbStockProductAdd).performClick();
        add = next(main, ProductAddEditActivity.class);
        type(add, R.id.etProductNumber, "444");
        type(add, R.id.etProductName, "Honey");
        // Saved with the tax box left unchecked.
        fill(add, "5", "4", "6.95", "8");
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        // Position 0 is now Honey, the newest product, as the 6.95 read next shows.
        AppDriver.stockPage(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemProductEdit).performClick();
        edit = next(main, ProductAddEditActivity.class);
        assertEquals("6.95", text(edit, R.id.etProductRetailPrice));
        // Saving without changes must not add tax to the shown price: the stored retail stays
        // 6.95.
        edit.findViewById(R.id.btProductSaveUpdate).performClick();
        assertEquals(6.95, dao.getStockDao().loadAll().get(1).getRETAIL_PRICE(), 1e-9);
    }

    /**
     * Reads the edit text inside a TextInputLayout; the cast fails if the id names another kind of
     * view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getText().toString();
    }

    /**
     * Types the four numeric fields in a fixed order; an empty string clears a field.
     */
    private static void fill(android.app.Activity activity, String stock, String purchase, String retail, String tax) {
        type(activity, R.id.etProductStock, stock);
        type(activity, R.id.etProductPurchasePrice, purchase);
        type(activity, R.id.etProductRetailPrice, retail);
        type(activity, R.id.etProductTaxRate, tax);
    }
}
