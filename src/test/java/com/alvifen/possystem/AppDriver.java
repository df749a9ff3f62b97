package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.Model.DaoSession;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the app as a user does, for the tests: the launcher, and the screens its pages open. */
public final class AppDriver {

    /** Starts the launcher on a fresh install and answers the first-use dialog with no. */
    public static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.showcaseNo).performClick();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DaoSession dao(Activity activity) {
        return ((App) activity.getApplication()).getDaoSession();
    }

    /** Starts the activity that the last startActivity from this one asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int textInputLayout, String text) {
        ((TextInputLayout) activity.findViewById(textInputLayout)).getEditText().setText(text);
    }

    /** Goes to the sell page and back, as a user does, so the stock page lists what was saved. */
    public static RecyclerView stockPage(MainActivity main) {
        BottomNavigationView navigation = main.findViewById(R.id.mainNavigation);
        navigation.setSelectedItemId(R.id.mainTabSell);
        idle();
        navigation.setSelectedItemId(R.id.mainTabStock);
        idle();
        RecyclerView list = main.findViewById(R.id.stockFragmentRecView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Scrolls a list down to its end, a page at a time, letting each page's rows arrive. */
    public static void scrollDown(RecyclerView list) {
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Gives the phone a back camera with a torch, for the scanners. */
    public static void cameraWithTorch(Activity activity) {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /** The camera's flash mode, read on the scanner's camera thread once the screen has asked its own. */
    public static String flashMode(DecoratedBarcodeView scanner) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] mode = new String[1];
        scanner.changeCameraParameters(parameters -> {
            shadowOf(parameters).setSupportedFlashModes("off", "torch");
            mode[0] = parameters.getFlashMode();
            return parameters;
        });
        for (int i = 0; i < 250 && mode[0] == null; i++) {
            Thread.sleep(20);
        }
        return mode[0];
    }

    /** Adds a product through the stock page's add button and the add screen. */
    public static ProductAddEditActivity addProduct(MainActivity main, String barcode, String name, int stock,
                                                    double purchase, double retail) {
        main.findViewById(R.id.fbStockProductAdd).performClick();
        ProductAddEditActivity add = next(main, ProductAddEditActivity.class);
        type(add, R.id.etProductNumber, barcode);
        type(add, R.id.etProductName, name);
        type(add, R.id.etProductStock, String.valueOf(stock));
        type(add, R.id.etProductPurchasePrice, String.valueOf(purchase));
        type(add, R.id.etProductRetailPrice, String.valueOf(retail));
        add.findViewById(R.id.btProductSaveUpdate).performClick();
        idle();
        return add;
    }
}
