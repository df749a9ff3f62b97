package com.alvifen.possystem.SellFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import b.g.a.w;

import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.roughike.bottombar.BottomBar;

import app.ui.layout.a_2;
import app.ui.layout.b_2;
import h.a.a.a.f_2;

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
        // The saved history-mode preference decides which tab and child fragment open first. True
        // means sales history.
        if (prefManager.getSellFragmentHistoryMode()){
            bottomBar.a(0, false);
            fragment = new SellHistoryFragment();
        } else {
            bottomBar.a(1, false);
            fragment = new StockHistoryFragment();
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_sell, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss lets the replace run even after state is saved, but that change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        bottomBar.setOnTabSelectListener(new w() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                Fragment fragment = null;
                switch (tabId) {
                    case R.id.topBarTabSellHistory: {
                        fragment = new SellHistoryFragment();
                        break;
                    }
                    case R.id.topBarTabStockHistory: {
                        fragment = new StockHistoryFragment();
                        break;
                    }
                    default:
                        // An unknown tab id returns before any transaction, so the current child
                        // fragment stays in place.
                        return;
                }
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragment_container_sell, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commitAllowingStateLoss();
            }
        });
        // The walkthrough runs only while this preference is true.
        if (prefManager.getShowcaseSellFrag()){
            getShowcase(bottomBar.b(0),getResources().getString(R.string.showcase_sales_trans), a_2.anywhere);
        }
        return view;
    }

    private void getShowcase(View view, String content, a_2 dismissType) {
        f_2.a_2 showcase = new f_2.a_2(getContext());
        showcase.c = content;
        showcase.d = b_2.center;
        showcase.e = dismissType;
        showcase.a = view;
        showcase.l = 16;
        showcase.j = new h.a.a.a.b.a_2() {
            @Override
            public void onDismiss(View view) {
                // Dismissing the first step chains to a second step for the stock tab. Any other
                // dismissal clears the preference, so the walkthrough is not shown again.
                if (view == bottomBar.b(0)) {
                    getShowcase(bottomBar.b(1),getResources().getString(R.string.showcase_stock_trans), a_2.anywhere);
                } else {
                    prefManager.setShowcaseSellFrag(false);
                }
            }
        };
        showcase.a().c();
    }

}
