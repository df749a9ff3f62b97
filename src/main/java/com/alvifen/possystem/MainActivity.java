/*
 * The launcher builds a new fragment for the tapped bottom-bar tab and swaps it into the main
 * container, so each page switch drops the old page and starts a fresh one. On a first creation it
 * selects the tab for the saved start page. That selection goes through the same listener, which
 * is what loads the first page. After recreation, the fragment manager restores the page that was
 * shown. The settings page holds no state and only starts the two settings screens by intent.
 */
package com.alvifen.possystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvifen.possystem.ReportingFragment.ReportingFragment;
import com.alvifen.possystem.SellFragment.SellFragment;
import com.alvifen.possystem.Settings.BackupRestoreSettingsActivity;
import com.alvifen.possystem.Settings.GeneralSettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher: a bottom bar over the stock, sell, reporting and settings pages. It opens on the
 * saved start page (1 sell, 3 reporting, 4 settings, anything else stock, as the settings screen
 * reads it; the scanner page has no screen).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.mainNavigation);
        // The listener must be set before the start tab is selected below, because
        // setSelectedItemId reports through it; otherwise no first page would be loaded.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                // Any item other than sell, reporting and settings falls to the stock page, so the
                // stock tab needs no branch of its own.
                if (item.getItemId() == R.id.mainTabSell) {
                    fragment = new SellFragment();
                } else if (item.getItemId() == R.id.mainTabReporting) {
                    fragment = new ReportingFragment();
                } else if (item.getItemId() == R.id.mainTabSettings) {
                    fragment = new SettingsFragment();
                } else {
                    fragment = new StockFragment();
                }
                // replace removes whatever the container holds, so only one page is attached at a
                // time. commit runs on a later pass of the main looper, which is why the tests
                // idle after each tap.
                getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commit();
                // Returning true lets the bar mark the item as selected.
                return true;
            }
        });
        // This runs only when there is no saved state, so a restored page is not replaced. For
        // example, start page 3 selects reporting, while 2 or 0 falls through to stock.
        if (savedInstanceState == null) {
            int startPage = new PrefManager(this).getStartPage();
            navigation.setSelectedItemId(startPage == 1 ? R.id.mainTabSell : startPage == 3 ? R.id.mainTabReporting
                    : startPage == 4 ? R.id.mainTabSettings : R.id.mainTabStock);
        }
    }

    /** The settings page: leads to the general settings and to backup and restore. */
    public static class SettingsFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_settings, container, false);
            view.findViewById(R.id.mainSettingsGeneral).setOnClickListener(v -> startActivity(new Intent(getContext(), GeneralSettingsActivity.class)));
            view.findViewById(R.id.mainSettingsBackup).setOnClickListener(v -> startActivity(new Intent(getContext(), BackupRestoreSettingsActivity.class)));
            return view;
        }
    }
}
