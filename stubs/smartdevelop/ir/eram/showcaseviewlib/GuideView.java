/*
 * Dims the window around a target view and shows the content text in a plain box beside it; unlike
 * the library's guide, this stub has no title and draws no indicator line.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Stand-in for the showcase guide's GuideView (the library is not served here). A plain overlay on
 * the activity's window that dims all but the target view and shows the content text below it, or
 * above it when there is no room below. A tap as the dismiss type says removes it and tells the
 * listener; a tap on the target with DismissType.targetView also clicks the target.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final Gravity gravity;
    private final DismissType dismissType;
    private final GuideListener listener;
    private final TextView text;
    private final Rect targetRect = new Rect();
    private final Paint dim = new Paint();

    private GuideView(Builder builder) {
        super(builder.context);
        target = builder.targetView;
        gravity = builder.gravity;
        dismissType = builder.dismissType;
        listener = builder.guideListener;
        setWillNotDraw(false);
        dim.setColor(0xB3000000);
        text = new TextView(builder.context);
        text.setText(builder.contentText);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
        text.setTextColor(0xFF000000);
        text.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the overlay over the whole window of the builder's activity.
     */
    public void show() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the overlay and tells the listener, if any, with the target view.
     */
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        targetRect.set(at[0] - own[0], at[1] - own[1], at[0] - own[0] + target.getWidth(),
                at[1] - own[1] + target.getHeight());
        int w = text.getMeasuredWidth();
        int h = text.getMeasuredHeight();
        int x = gravity == Gravity.center ? targetRect.centerX() - w / 2 : targetRect.left;
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = targetRect.bottom + h <= getHeight() ? targetRect.bottom : targetRect.top - h;
        y = Math.max(0, y);
        text.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = targetRect;
        canvas.drawRect(0, 0, getWidth(), r.top, dim);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, r.top, r.left, r.bottom, dim);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean onText = x >= text.getLeft() && x < text.getRight()
                    && y >= text.getTop() && y < text.getBottom();
            if (dismissType == DismissType.targetView && targetRect.contains(x, y)) {
                target.performClick();
                dismiss();
            } else if (dismissType == DismissType.anywhere
                    || dismissType == DismissType.outside && !onText) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {

        private final Context context;
        private View targetView;
        private String contentText;
        private Gravity gravity = Gravity.auto;
        private DismissType dismissType = DismissType.outside;
        private GuideListener guideListener;
        private int contentTextSize = 14;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            targetView = view;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        /**
         * Text size in sp.
         */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
