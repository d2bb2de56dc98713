/*
 * Screen with two tabs over a ViewPager of mortality lists. The tab count is read after both tabs
 * are added and handed to DisplayMortalityFragmentAdapter. Two listeners keep the pager and the
 * tabs in step in both directions.
 */
package com.cyvario.skm.view.Mortality;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.DisplayMortalityFragmentAdapter;

/**
 * Hosts the morning (tab 0) and evening (tab 1) mortality lists; each page keeps its own filters.
 */
public class DisplayMortalityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_mortality_activity);
        setTitle(R.string.mort_display_mortality);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Both tabs must be added before the adapter is built, because getTabCount() supplies the
        // page count; building the adapter first would pass 0.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mort_morning));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mort_evening));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // other page goes no further than started.
        viewPager.setAdapter(new DisplayMortalityFragmentAdapter(this, getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabLayout.getTabCount()));
        // Swiping the pager moves the tab indicator, and the next line makes tapping a tab move
        // the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
