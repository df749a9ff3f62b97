/*
 * Builds MainActivity from scratch and checks that a first start lands on the stock page with its
 * first-use showcase dialog showing. It then renders that screen to target/start.png. The
 * activity's decor view is drawn and dimmed, and the dialog's decor view is drawn centred on top,
 * because the dialog has its own window. NATIVE graphics mode is what makes the views draw real
 * pixels.
 */
package com.alvifen.possystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a user's first start on a fresh database. Also the README's start command:
 * it saves the first screen, with its dialog, as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartShowsStockPageWithFirstUseDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(page instanceof StockFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.showcaseOK));
        assertTrue(dialog.isShowing());

        View screen = activity.getWindow().getDecorView();
        View dialogView = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The ARGB colour is black at alpha 0x99, about 60 percent, laid over the page as a dim
        // backdrop.
        canvas.drawColor(0x99000000);
        // Shifting by half the spare width and height centres the dialog; for example, a 600-pixel
        // dialog on a 720-pixel-wide screen starts 60 pixels in.
        canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        // The path is relative, so the file lands under the test's working directory, and opening
        // the stream fails if target is absent.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bitmap takes its width from the laid-out screen, which the configured w360dp at
        // xhdpi sets.
        assertEquals(screen.getWidth(), bitmap.getWidth());
    }
}
