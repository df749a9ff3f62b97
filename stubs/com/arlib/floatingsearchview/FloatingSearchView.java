/*
 * Imitates the search bar: text set by setSearchText or typed passes through one TextWatcher,
 * which stores the query, shows the clear button while the query is non-empty and calls the query
 * listener only when the text differs from the last query. The clear button empties the field
 * first, so the query listener hears of it before the clear listener runs.
 */
package com.arlib.floatingsearchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for FloatingSearchView (its only build needs the old support library, which cannot load
 * beside androidx here). A row with a search field, taking its hint from android:hint, and a clear
 * button shown while there is text. Child views declared inside it in the layout act as its menu
 * items: tapping one hands the menu listener an item with that child's id.
 */
public class FloatingSearchView extends LinearLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    public interface OnClearSearchActionListener {
        void onClearSearchClicked();
    }

    private final EditText searchText;
    private final TextView clearButton;
    private String query = "";
    private OnQueryChangeListener queryChangeListener;
    private OnMenuItemClickListener menuItemClickListener;
    private OnClearSearchActionListener clearSearchActionListener;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        searchText.setHint(a.getText(0));
        a.recycle();
        addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new TextView(context);
        clearButton.setText("\u2715");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        clearButton.setPadding(padding, padding, padding, padding);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> {
            searchText.setText("");
            if (clearSearchActionListener != null) {
                clearSearchActionListener.onClearSearchClicked();
            }
        });
        addView(clearButton);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldQuery = query;
                query = s.toString();
                clearButton.setVisibility(query.isEmpty() ? GONE : VISIBLE);
                if (queryChangeListener != null && !query.equals(oldQuery)) {
                    queryChangeListener.onSearchTextChanged(oldQuery, query);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != searchText && child != clearButton) {
                child.setOnClickListener(v -> {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onActionMenuItemSelected(new PopupMenu(getContext(), v)
                                .getMenu().add(0, v.getId(), 0, v.getContentDescription()));
                    }
                });
            }
        }
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnClearSearchActionListener(OnClearSearchActionListener listener) {
        clearSearchActionListener = listener;
    }

    /**
     * Puts the text in the field; the query listener hears of it as of typing.
     */
    public void setSearchText(CharSequence text) {
        searchText.setText(text);
    }

    public String getQuery() {
        return query;
    }
}
