package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/**
 * Stand-in for the showcase guide's GuideListener (the library is not served here): told the
 * target view when its guide is dismissed.
 */
public interface GuideListener {

    void onDismiss(View view);
}
