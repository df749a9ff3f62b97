package com.roughike.bottombar;

/**
 * Stand-in for roughike BottomBar's OnTabSelectListener (the library is not served here): told the
 * id of the tab that was selected.
 */
public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
