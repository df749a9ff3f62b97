package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for roughike BottomBar (the library is not served here). A row whose tabs are the child
 * views declared inside it in the layout; tapping a tab or selecting it by position marks it
 * selected and tells the listener its id.
 */
public class BottomBar extends LinearLayout {

    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> selectTabAtPosition(position, true));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in has no animation, so animate is not used.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onTabSelected(getChildAt(position).getId());
        }
    }

    public View getTabAtPosition(int position) {
        return getChildAt(position);
    }
}
