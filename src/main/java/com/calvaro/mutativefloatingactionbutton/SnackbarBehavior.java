/*
 * A CoordinatorLayout behavior that lifts its child view while a snackbar is on screen and returns
 * it to rest when the snackbar is removed. The layout first asks layoutDependsOn, then calls
 * onDependentViewChanged as the snackbar moves and onDependentViewRemoved when it leaves.
 */
package com.calvaro.mutativefloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Static, so one switch governs every view using this behavior; it is read only in
     * layoutDependsOn.
     */
    public static boolean enabled;

    static {
        enabled = true;
    }

    /** Called when a layout names this behavior in app:layout_behavior. */
    public SnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return enabled && (dependency instanceof Snackbar.SnackbarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Each null argument reaches throw null, which raises a NullPointerException instead of
        // returning false.
        if (parent == null) {
            Intrinsics.checkNotNull("parent");
            throw null;
        } else if (child == null) {
            Intrinsics.checkNotNull("child");
            throw null;
        } else if (dependency == null) {
            Intrinsics.checkNotNull("dependency");
            throw null;
        } else {
            // Lift the child above the snackbar, never pushing it below its resting position
            child.setTranslationY(Math.min(0, (int) (dependency.getTranslationY() - dependency.getHeight())));
            return true;
        }
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        if (dependency != null) {
            // Translation plus height: at translation 0 and height 120, min(0, 120) = 0, so the
            // child drops back to rest.
            int curtranst = Math.min(0, (int) (dependency.getTranslationY() + dependency.getHeight()));
            if (child != null) {
                child.setTranslationY(curtranst);
                return;
            }
            // A null child or dependency raises an exception rather than leaving the child where
            // it is.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

}
