/*
 * Covers MainActivity from the user's side. Every tab must load its page, and both settings
 * buttons must start their screens. The start page chosen on the general settings screen decides
 * the first page on a new launch. The first-use dialog either starts the stock tour or turns every
 * tour off, and it is not shown again. Each launch is a fresh Robolectric activity without saved
 * state, so the start-page branch of onCreate runs every time.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.alvifen.possystem.ReportingFragment.ReportingFragment;
import com.alvifen.possystem.SellFragment.SellFragment;
import com.alvifen.possystem.Settings.BackupRestoreSettingsActivity;
import com.alvifen.possystem.Settings.GeneralSettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/** The launcher's pages, the start-page setting and the first-use dialog. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void reachesEveryPageAndOpensOnTheChosenStartPage() {
        MainActivity main = AppDriver.start();
        tap(main, R.id.mainTabSell);
        assertTrue(page(main) instanceof SellFragment);
        tap(main, R.id.mainTabReporting);
        assertTrue(page(main) instanceof ReportingFragment);
        tap(main, R.id.mainTabStock);
        assertTrue(page(main) instanceof StockFragment);
        tap(main, R.id.mainTabSettings);
        // getNextStartedActivity takes started intents in order and removes each one, so each
        // settings button is checked right after its own tap.
        tap(main, R.id.mainSettingsBackup);
        AppDriver.next(main, BackupRestoreSettingsActivity.class);
        tap(main, R.id.mainSettingsGeneral);
        GeneralSettingsActivity settings = AppDriver.next(main, GeneralSettingsActivity.class);

        // The start page is chosen on the general settings screen; the scanner page opens stock.
        int[] choices = {R.id.startPageSales, R.id.startPageReporting, R.id.startPageSettings, R.id.startPageScan};
        Class<?>[] pages = {SellFragment.class, ReportingFragment.class, MainActivity.SettingsFragment.class,
                StockFragment.class};
        int[] tabs = {R.id.mainTabSell, R.id.mainTabReporting, R.id.mainTabSettings, R.id.mainTabStock};
        // Each round opens the start-page dialog and checks one radio button, then launches anew.
        // For example, the last round chooses the scanner page, which has no screen, so stock
        // opens.
        for (int i = 0; i < choices.length; i++) {
            tap(settings, R.id.generalSettingsStartPageLay);
            ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.startPageRadioGroup)).check(choices[i]);
            // The new activity has no saved state, so it reads the start page just saved.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(pages[i], page(again).getClass());
            assertEquals(tabs[i], ((BottomNavigationView) again.findViewById(R.id.mainNavigation)).getSelectedItemId());
        }
    }

    @Test
    public void firstUseOptInStartsTheTour() {
        // The activity is built without AppDriver.start, so the first-use dialog can be answered
        // yes here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.showcaseOK).performClick();
        AppDriver.idle();
        assertFalse(first.isShowing());
        // Opting in must close the dialog and show the stock page's first step.
        assertEquals(main.getString(R.string.showcase_search_product), guideText(main));
    }

    @Test
    public void firstUseOptOutSwitchesEveryTourOff() {
        MainActivity main = AppDriver.start();
        assertEquals(null, guideText(main));
        // Switching to sell shows no tour either, since opting out turned its flag off too.
        tap(main, R.id.mainTabSell);
        assertEquals(null, guideText(main));
        PrefManager prefs = new PrefManager(main);
        assertFalse(prefs.getShowcaseStockFrag() || prefs.getShowcaseStockFragCard() || prefs.getShowcaseSellFrag()
                || prefs.getShowcaseSalesHist() || prefs.getShowcaseStockHist() || prefs.getShowcaseStockView()
                || prefs.getShowcaseReportGraph() || prefs.getShowcaseSalesFrag() || prefs.getShowcaseSalesItem());
        // The choice is made once: the next start asks no more.
        Robolectric.buildActivity(MainActivity.class).setup();
        // getShownDialogs counts every dialog shown in this test, so 1 means the second launch
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static Fragment page(MainActivity main) {
        // The fragment in the container is the page committed last.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private static void tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * Only the topmost decor child is checked, so a GuideView beneath another view reads as no
     * guide.
     */
    private static String guideText(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof GuideView ? ((android.widget.TextView) ((GuideView) last).getChildAt(0)).getText().toString() : null;
    }
}
