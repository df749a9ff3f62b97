/*
 * Hosts two child screens, sales history and stock history, and switches between them with a tab
 * bar. The chosen tab is saved in PrefManager so the same screen opens next time. onCreateView
 * inflates the layout, selects the saved tab and places the matching child fragment, then listens
 * for tab changes to swap the child and save the mode. While the hint flag is set, guided hints
 * point at the first tab and then the second, and the flag is cleared after the last one.
 */
package com.alvifen.possystem.SellFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.OnTabSelectListener;

import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.roughike.bottombar.BottomBar;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class SellFragment extends Fragment
{
    public BottomBar bottomBar;
    public PrefManager prefManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.fragment_sell, container, false);
        bottomBar = view.findViewById(R.id.sellTopNavigationView);
        prefManager = new PrefManager(getContext());
        Fragment fragment;
        // true selects tab 0 with sales history, and false selects tab 1 with stock history. The
        // tab listener is attached only after this first placement.
        if (prefManager.getSellFragmentHistoryMode()){
            bottomBar.selectTabAtPosition(0, false);
            fragment = new SellHistoryFragment();
        } else {
            bottomBar.selectTabAtPosition(1, false);
            fragment = new StockHistoryFragment();
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_sell, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Allowing state loss lets the swap go ahead even after the fragment's state has been
        // saved, but then the change may not survive a restore.
        transaction.commitAllowingStateLoss();
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                Fragment fragment = null;
                switch (tabId) {
                    case R.id.topBarTabSellHistory: {
                        fragment = new SellHistoryFragment();
                        prefManager.setSellFragmentHistoryMode(true);
                        break;
                    }
                    case R.id.topBarTabStockHistory: {
                        fragment = new StockHistoryFragment();
                        prefManager.setSellFragmentHistoryMode(false);
                        break;
                    }
                    // Any other tab id leaves the current child in place and the saved mode
                    // unchanged.
                    default:
                        return;
                }
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragment_container_sell, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commitAllowingStateLoss();
            }
        });
        if (prefManager.getShowcaseSellFrag()){
            // Only the first tab's hint starts here, and the second one follows from the dismiss
            // listener in getShowcase.
            getShowcase(bottomBar.getTabAtPosition(0),getResources().getString(R.string.showcase_sales_trans), DismissType.anywhere);
        }
        return view;
    }

    private void getShowcase(View view, String content, DismissType dismissType) {
        GuideView.Builder showcase = new GuideView.Builder(getContext());
        showcase.setContentText(content);
        showcase.setGravity(Gravity.center);
        showcase.setDismissType(dismissType);
        showcase.setTargetView(view);
        showcase.setContentTextSize(16);
        showcase.setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View view) {
                // Dismissing the first tab's hint opens the hint for the second tab. Dismissing
                // any other hint clears the flag, so the sequence does not run again on later
                // openings.
                if (view == bottomBar.getTabAtPosition(0)) {
                    getShowcase(bottomBar.getTabAtPosition(1),getResources().getString(R.string.showcase_stock_trans), DismissType.anywhere);
                } else {
                    prefManager.setShowcaseSellFrag(false);
                }
            }
        });
        showcase.build().show();
    }

}
