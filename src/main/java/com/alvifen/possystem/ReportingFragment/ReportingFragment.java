/*
 * Hosts the reporting screen: a ViewPager paired with a TabLayout, fed by an adapter built on the
 * child fragment manager so the tab fragments live inside this fragment. onCreateView wires the
 * pager, the adapter and the tab listener first. Then addPage fills three tabs in a fixed order
 * and links the tab strip to the pager.
 */
package com.alvifen.possystem.ReportingFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.possystem.R;
import com.google.android.material.tabs.TabLayout;

public class ReportingFragment extends Fragment {

    public ViewPagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public int selectedTabPosition;

    /**
     * Tabs appear in the order they are added: profit and sales, top, then info, which is why
     * position 0 selects the profit tab.
     */
    private void addPage() {

        Fragment profitSalesTab = new ProfitSalesTab();
        adapter.addFrag(profitSalesTab, getString(R.string.profit_income_tab));
        adapter.notifyDataSetChanged();
        Fragment topTab = new TopTab();
        adapter.addFrag(topTab, getResources().getString(R.string.top_tab));
        adapter.notifyDataSetChanged();
        Fragment infoTab = new InfoTab();
        adapter.addFrag(infoTab, getResources().getString(R.string.reporting_info_tab));
        adapter.notifyDataSetChanged();

        // Linking the tab strip only after the pages exist lets it build one tab per adapter page,
        // using the titles given to addFrag.
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reporting, container, false);
        viewPager = view.findViewById(R.id.reportingViewPager);
        tabLayout = view.findViewById(R.id.reportingTabLayout);
        adapter = new ViewPagerAdapter(getChildFragmentManager(),getActivity(),viewPager,tabLayout);
        viewPager.setAdapter(adapter);

        // Selecting a tab moves the pager and records the pager's current position in
        // selectedTabPosition, the only place that field is written.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                ReportingFragment.this.viewPager.setCurrentItem(tab.getPosition());
                selectedTabPosition = ReportingFragment.this.viewPager.getCurrentItem();
                Log.d("Selected", "Selected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("Unselected", "Unselected " + tab.getPosition());
            }
        });

        addPage();
        return view;
    }
}
