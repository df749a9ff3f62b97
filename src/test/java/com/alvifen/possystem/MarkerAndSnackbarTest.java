/*
 * Drives the app through Robolectric to check two screen behaviours: the text the charts' marker
 * writes for a chosen entry, and how far the stock page moves its two floating buttons while a
 * snackbar shows. The first test adds one product, then reads the marker on the reporting chart
 * and on a product view's stock chart. Both go through assertMarker, which feeds an entry straight
 * into the marker's refreshContent. The second test denies and then grants the camera permission
 * around the scan menu item. It advances the main looper's clock so the snackbar and the buttons
 * finish moving before translations are read.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvifen.possystem.ProductShowActivity.ProductNumberGraphFragment;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The charts' marker, and the stock page's buttons lifting above a snackbar. */
@RunWith(RobolectricTestRunner.class)
public class MarkerAndSnackbarTest {

    @Test
    public void markerShowsTheEntrysValueAndDate() {
        MainActivity main = AppDriver.start();
        AppDriver.addProduct(main, "111", "Tea", 1200, 2.5, 5);
        // Expected date label: day and standalone month name in the default locale, since every
        // entry here was made today.
        String today = new SimpleDateFormat("dd LLL", Locale.getDefault()).format(new Date());

        // Reporting graph, income today: creating 1200 pieces at 2.5 spends 3000; money takes the currency.
        tap(main, R.id.mainTabReporting);
        tap(main, R.id.productGraphChipIncome);
        tap(main, R.id.reportingChipGraphToday);
        LineChart chart = main.findViewById(R.id.reportingChart);
        // Entry 0 is today's point; the comma in "-3,000" means the check relies on a locale that
        // groups thousands with commas.
        assertMarker(chart, 0, "-3,000" + new PrefManager(main).getCurrencyType(), today);

        // Product view's stock chart, this month: a count, without currency.
        tap(main, R.id.mainTabStock);
        tap(main, R.id.cardItemProductShow);
        ProductShowActivity show = AppDriver.next(main, ProductShowActivity.class);
        ((ViewGroup) ((ViewGroup) show.findViewById(R.id.productTabLayout)).getChildAt(0)).getChildAt(2).performClick();
        AppDriver.idle();
        // The fragment is found by type among all attached fragments; if several matched, the last
        // one listed would win.
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductNumberGraphFragment) {
                chart = ((ProductNumberGraphFragment) f).chart;
            }
        }
        // The last entry is today's, holding the 1200 pieces created, shown grouped but without
        // currency.
        int last = chart.getData().getDataSetByIndex(0).getEntryCount() - 1;
        assertMarker(chart, last, "1,200", today);
    }

    @Test
    public void stockButtonsLiftAboveTheCameraSnackbar() {
        MainActivity main = AppDriver.start();
        StockFragment page = (StockFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        main.findViewById(R.id.stockFragmentMenuScan).performClick();
        // Tapping scan without the camera permission makes the activity request it; the shadow
        // records that request, so the test can answer it with the same code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // One simulated second lets the snackbar appear and the buttons finish moving before
        // translations are read.
        wait(1000);
        // Moving up is a negative Y translation, so the expected lift is the snackbar's height
        // negated; the assertTrue keeps a zero-height snackbar from letting the next checks pass
        // trivially.
        float lift = -page.snackbar.getView().getHeight();
        assertTrue(lift < 0);
        // Half a pixel of tolerance absorbs float rounding in the animated value.
        assertEquals(lift, main.findViewById(R.id.fbStockProductAdd).getTranslationY(), 0.5f);
        assertEquals(lift, main.findViewById(R.id.fbStockProductFilter).getTranslationY(), 0.5f);
        // With the camera allowed, the scan item closes the snackbar.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.stockFragmentMenuScan).performClick();
        wait(1000);
        // Exactly 0 once the snackbar has been dismissed and the buttons have settled.
        assertEquals(0f, main.findViewById(R.id.fbStockProductAdd).getTranslationY(), 0f);
    }

    /**
     * Sets the marker's text without drawing it: refreshContent gets the entry from data set 0 and
     * a null highlight, then both text views are read.
     */
    private static void assertMarker(LineChart chart, int index, String value, String date) {
        Entry entry = chart.getData().getDataSetByIndex(0).getEntryForIndex(index);
        MyMarkerView marker = (MyMarkerView) chart.getMarker();
        marker.refreshContent(entry, null);
        assertEquals(value, marker.tvContent.getText().toString());
        assertEquals(date, marker.tvDate.getText().toString());
    }

    /**
     * Clicks, then idles, so the work the screen posted (tab switch, chart reload) runs before the
     * next lookup.
     */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * Advances the main looper's clock by ms and runs every task due in that span, which delayed
     * tasks and animations need.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
