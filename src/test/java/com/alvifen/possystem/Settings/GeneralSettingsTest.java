/*
 * Drives the general settings screen through its rows and dialogs, checking after each change both
 * the value saved in PrefManager and the text shown. Fresh activities are then built to see the
 * saved values read back. A second test walks each start page choice and builds a new MainActivity
 * to check which page fills its main container. open reaches the screen from the launcher's
 * settings tab. text reads a TextView from either a dialog or an activity, and type writes into
 * the edit text inside a TextInputLayout.
 */
package com.alvifen.possystem.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvifen.possystem.AppDriver;
import com.alvifen.possystem.MainActivity;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.alvifen.possystem.ReportingFragment.ReportingFragment;
import com.alvifen.possystem.SellFragment.SellFragment;
import com.alvifen.possystem.StockFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** General settings, reached from the launcher's settings page: each setting is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    @Test
    public void eachSettingIsSavedAndShownAgain() {
        GeneralSettingsActivity screen = open(AppDriver.start());
        PrefManager pref = new PrefManager(screen);
        // It starts false, so the reset near the end must be what turns it on.
        assertFalse(pref.getShowcaseStockFrag());

        // Each row click toggles its setting: scanner bip goes off and stock item price goes on.
        screen.findViewById(R.id.generalSettingsBipLay).performClick();
        screen.findViewById(R.id.generalSettingsStockPriceLay).performClick();
        assertFalse(pref.getScannerBip());
        assertTrue(pref.getStockItemPrice());

        assertEquals("0.5 seconds", text(screen, R.id.generalSettingsScanTime));
        screen.findViewById(R.id.generalSettingsScanTimeLay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.5 seconds", text(dialog, R.id.seekbarText));
        ((SeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(12);
        // Progress counts tenths of a second, so 12 shows 1.2 seconds and is saved as 1200 ms.
        assertEquals("1.2 seconds", text(dialog, R.id.seekbarText));
        dialog.findViewById(R.id.btTimeOk).performClick();
        assertEquals(1200, pref.getScanTime());
        screen.findViewById(R.id.generalSettingsScanSameTimeLay).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(3);
        // Refresh puts the bar back to its default, shown as 1.5 seconds; progress 3 is then set
        // again and saved as 300 ms.
        dialog.findViewById(R.id.btTimeRefresh).performClick();
        assertEquals("1.5 seconds", text(dialog, R.id.seekbarText));
        ((SeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(3);
        dialog.findViewById(R.id.btTimeOk).performClick();
        assertEquals(300, pref.getSellFragmentSameScanTime());

        screen.findViewById(R.id.generalSettingsReceiptPrefixLay).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("123456789", text(dialog, R.id.receiptExampleTest));
        // The example shows the leading space as typed, but the saved prefix is trimmed to INV-.
        type(dialog, R.id.etDialogSettingReceipt, " INV-");
        assertEquals(" INV-123456789", text(dialog, R.id.receiptExampleTest));
        dialog.findViewById(R.id.btReceiptOk).performClick();
        screen.findViewById(R.id.generalSettingsReceiptPostfixLay).performClick();
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.etDialogSettingReceipt, "/A");
        // The postfix example is built on the prefix already saved, so both parts appear.
        assertEquals("INV-123456789/A", text(dialog, R.id.receiptExampleTest));
        dialog.findViewById(R.id.btReceiptOk).performClick();
        assertEquals("INV-", pref.getReceiptPrefix());
        assertEquals("/A", pref.getReceiptPostFix());

        screen.findViewById(R.id.generalSettingsReceiptCurrencyLay).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The trailing space is trimmed when the value is saved.
        type(dialog, R.id.etDialogSettingsCurrency, "EUR ");
        dialog.findViewById(R.id.btCurrencyOk).performClick();
        assertEquals("EUR", pref.getCurrencyType());

        screen.findViewById(R.id.generalSettingsStartPageLay).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.startPageRadioGroup)).check(R.id.startPageSales);
        // Checking a radio button saves at once and closes the dialog with no OK button; sales is
        // stored as 1.
        assertFalse(dialog.isShowing());
        assertEquals(1, pref.getStartPage());

        screen.findViewById(R.id.generalSettingsShowcaseLay).performClick();
        // Resetting the guide tours turns every showcase flag back on.
        assertEquals("Guide tours will show again", ShadowToast.getTextOfLatestToast());
        assertTrue(pref.getShowcaseStockFrag() && pref.getShowcaseSellFrag() && pref.getShowcaseSalesHist()
                && pref.getShowcaseStockHist() && pref.getShowcaseStockView());

        // A freshly built activity has only stored preferences to go on, which proves the values
        // were saved and not only shown.
        GeneralSettingsActivity again = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.generalSettingsBipSwitch)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.generalSettingsStockPrice)).isChecked());
        assertEquals("1.2 seconds", text(again, R.id.generalSettingsScanTime));
        assertEquals("0.3 seconds", text(again, R.id.generalSettingsScanSameTime));
        assertEquals("INV-", text(again, R.id.generalSettingsReceiptPrefixText));
        assertEquals("/A", text(again, R.id.generalSettingsReceiptPostfixText));
        assertEquals("EUR", text(again, R.id.generalSettingsReceiptCurrencyText));
        assertEquals("Sell", text(again, R.id.generalSettingsStartPageText));

        // A language set without a region has no currency of its own; the saved one still shows.
        RuntimeEnvironment.setQualifiers("en");
        again = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        assertEquals("EUR", text(again, R.id.generalSettingsReceiptCurrencyText));
    }

    /** Each start page chosen in the dialog is shown and is the page the launcher opens on. */
    @Test
    public void launcherOpensOnTheChosenStartPage() {
        // The three arrays share one index: the choice, its label and the expected page class.
        // Scanner and Stock both open StockFragment.
        int[] choices = {R.id.startPageReporting, R.id.startPageSettings, R.id.startPageScan, R.id.startPageStock, R.id.startPageSales};
        String[] names = {"Reporting", "Settings", "Scanner", "Stock", "Sell"};
        Class<?>[] pages = {ReportingFragment.class, MainActivity.SettingsFragment.class, StockFragment.class,
                StockFragment.class, SellFragment.class};
        GeneralSettingsActivity screen = open(AppDriver.start());
        for (int i = 0; i < choices.length; i++) {
            screen.findViewById(R.id.generalSettingsStartPageLay).performClick();
            ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.startPageRadioGroup)).check(choices[i]);
            assertEquals(names[i], text(screen, R.id.generalSettingsStartPageText));
            // A new MainActivity is built each round so that it reads the start page just saved.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppDriver.idle();
            assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getClass());
        }
    }

    private static GeneralSettingsActivity open(MainActivity main) {
        main.findViewById(R.id.mainTabSettings).performClick();
        AppDriver.idle();
        main.findViewById(R.id.mainSettingsGeneral).performClick();
        return AppDriver.next(main, GeneralSettingsActivity.class);
    }

    /**
     * Dialog and Activity share no findViewById supertype, so the parent is tested and cast; any
     * other type throws ClassCastException.
     */
    private static String text(Object parent, int id) {
        TextView view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id)
                : ((Activity) parent).findViewById(id);
        return view.getText().toString();
    }

    /**
     * Writes through the TextInputLayout's inner edit text, which is what the dialogs read.
     */
    private static void type(Dialog dialog, int textInputLayout, String text) {
        ((TextInputLayout) dialog.findViewById(textInputLayout)).getEditText().setText(text);
    }
}
