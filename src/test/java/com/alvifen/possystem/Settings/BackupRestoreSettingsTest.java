/*
 * Exercises product backup and restore end to end through the settings screen. Backup writes a
 * file into a POSSystem folder on external storage, and restore reads a document picked through
 * the file chooser. The rows of the report dialog are joined into text so that whole outcomes
 * compare as strings. open navigates from the launcher, restore answers the chooser and reads the
 * dialog, and database renders products and stock in sorted order so that two snapshots can be
 * compared. Storage permissions are granted through the shadow application before backup, except
 * in the permission test.
 */
package com.alvifen.possystem.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.AppDriver;
import com.alvifen.possystem.MainActivity;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Product;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;

/** Backup and restore, reached from the launcher's settings page. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreSettingsTest {

    /**
     * Both storage permissions are granted together; the permission test grants them only after a
     * refusal.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A backup restored on an emptied database gives back the same products and stock. */
    @Test
    public void backupThenRestoreOnFreshDatabaseGivesSameProductsAndStock() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "4001", "Tea", 5, 2.5, 4.0);
        AppDriver.addProduct(main, "4002", "Coffee dark", 7, 3.0, 6.0);
        BackupRestoreSettingsActivity screen = open(main);
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        screen.findViewById(R.id.btBackupProduct).performClick();
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());
        File[] files = new File(Environment.getExternalStorageDirectory(), "POSSystem").listFiles();
        assertEquals(1, files.length);
        DaoSession dao = AppDriver.dao(screen);
        // The snapshot is taken before the wipe, so the restored tables must match it row for row,
        // including prices and tax fields.
        String before = database(dao);

        dao.getProductDao().deleteAll();
        dao.getStockDao().deleteAll();
        dao.getStockActivitiesDao().deleteAll();
        // The picker answers with a document of the Downloads provider, which serves the file.
        Uri picked = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:18");
        // Registering the backup file's stream under that URI lets the content resolver serve the
        // file for the picked document.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream(files[0]));
        String report = restore(screen, picked);
        assertEquals("4001 Restored\n4002 Restored\n", report);
        // Clearing the session's cached entities makes the next reads come from the tables, not
        // from objects held since before the wipe.
        dao.clear();
        assertEquals(before, database(dao));
        // Each restored product leaves one stock activity marked STOCK_CREATED, hence two in all.
        for (StockActivities activity : dao.getStockActivitiesDao().loadAll()) {
            assertEquals("STOCK_CREATED", activity.getSTOCK_INFO());
        }
        assertEquals(2, dao.getStockActivitiesDao().count());
    }

    /** Restore refuses empty fields, a retail price under the purchase price, a barcode already there and bad numbers. */
    @Test
    public void restoreReportsRefusedLines() throws Exception {
        BackupRestoreSettingsActivity screen = open(AppDriver.start());
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        File file = new File(screen.getCacheDir(), "backup.csv");
        try (FileWriter out = new FileWriter(file)) {
            // The header is followed by one good line and four bad ones: 5002 has an empty name,
            // 5004 sells at 2 under its purchase price of 2.5, the second 5001 repeats a barcode
            // just accepted, and 5005 gives its stock as a word.
            out.write("Barcode;Name;Detail;Stock;Purchase;Retail;Tax rate;Tax included\n"
                    + "5001;Milk;;3;1.5;2;8;1\n"
                    + "5002;;;3;1.5;2;8;1\n"
                    + "5004;Sugar;;3;2.5;2;8;1\n"
                    + "5001;Milk again;;4;1;2;8;1\n"
                    + "5005;Rice;;three;1;2;8;1\n");
        }
        String report = restore(screen, Uri.fromFile(file));
        assertEquals("5001 Restored\n5002 A required field is empty\n"
                + "5004 Retail price must not be lower than the purchase price\n"
                + "5001 A product with this barcode already exists\n5005 Some fields are empty or not valid\n", report);
        DaoSession dao = AppDriver.dao(screen);
        // Only the first line is stored; its empty detail leaves nothing before the newline, the
        // stock row's product id is the barcode 5001, and retail 2 comes back as 2.0.
        assertEquals("5001 Milk \n5001 3 1.5 2.0 8.0 1\n", database(dao));
        // There is one activity, for the single accepted product.
        assertEquals(1, dao.getStockActivitiesDao().count());
    }

    /** Without the storage permission backup asks for it; refused, it says why, and granted later, it backs up. */
    @Test
    public void backupAsksForStoragePermission() {
        BackupRestoreSettingsActivity screen = open(AppDriver.start());
        screen.findViewById(R.id.btBackupProduct).performClick();
        // With no permission held, the click asks for it instead of writing a file.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The test feeds the answer to the request in by hand, here a refusal of both permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        // The refusal appears in a Material snackbar, found by that library's own text view id.
        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Storage permission is needed for backup and restore", message.getText().toString());
        // No folder exists, so nothing was written after the refusal.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "POSSystem").exists());

        // Granting first means the repeated callback finds the permission held, so this time the
        // backup runs at once.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "POSSystem").listFiles().length);
    }

    /**
     * Goes through the settings tab and its backup entry, then takes the activity that the click
     * started.
     */
    private static BackupRestoreSettingsActivity open(MainActivity main) {
        main.findViewById(R.id.mainTabSettings).performClick();
        AppDriver.idle();
        main.findViewById(R.id.mainSettingsBackup).performClick();
        return AppDriver.next(main, BackupRestoreSettingsActivity.class);
    }

    /** Taps restore, answers the file chooser with the file and returns the report dialog's rows. */
    private static String restore(BackupRestoreSettingsActivity screen, Uri file) {
        // The dialog shown earlier is kept so the check below can tell a new report dialog from a
        // leftover one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btRestoreProduct).performClick();
        // Restore starts a chooser that wraps a get-content intent; the inner intent is unwrapped
        // to check its action.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answering with RESULT_OK and the file's URI as data is what starts the restore.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals("Restore finished", ShadowToast.getTextOfLatestToast());
        // Running the main looper forward 500 ms lets posted and delayed work run, so the report
        // dialog can be looked up afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.dialogRestoreRecView);
        StringBuilder rows = new StringBuilder();
        // Each row becomes the barcode, a space, the message and a newline, for example "4001
        // Restored"; only child views the list has laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tvRestoreBarcode)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tvRestoreInfo)).getText()).append('\n');
        }
        return rows.toString();
    }

    /** The products and their stock rows, by barcode. */
    private static String database(DaoSession dao) {
        // Products are listed by barcode, then stock rows by product id, one line each, so the
        // text depends on content and not on insert order.
        StringBuilder text = new StringBuilder();
        for (Product p : dao.getProductDao().queryBuilder().orderAsc(ProductDao.Properties.PRODUCT_NUMBER).list()) {
            text.append(p.getPRODUCT_NUMBER()).append(' ').append(p.getPRODUCT_NAME()).append(' ')
                    .append(p.getPRODUCT_DETAIL()).append('\n');
        }
        for (Stock s : dao.getStockDao().queryBuilder().orderAsc(StockDao.Properties.PRODUCT_ID).list()) {
            text.append(s.getPRODUCT_ID()).append(' ').append(s.getSTOCK_NUMBER()).append(' ').append(s.getPURCHASE_PRICE())
                    .append(' ').append(s.getRETAIL_PRICE()).append(' ').append(s.getTAX_RATE()).append(' ')
                    .append(s.getTAX_STATUS()).append('\n');
        }
        return text.toString();
    }
}
