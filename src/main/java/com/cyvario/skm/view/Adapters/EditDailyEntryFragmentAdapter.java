/*
 * Supplies the two edit pages of a daily entry to a ViewPager: position 0 is MortBirdsEditFragment
 * and position 1 is EggEditFragment. Each fragment the pager instantiates is recorded by its
 * position, so callers can reach the live page through getFragment.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvario.skm.view.fragments.EggEditFragment;
import com.cyvario.skm.view.fragments.MortBirdsEditFragment;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class EditDailyEntryFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled by instantiateItem with whatever fragment super returns, which can be one the manager
     * restored rather than a new one from getItem.
     */
    HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();
    private Context myContext;
    int totalTabs;

    public EditDailyEntryFragmentAdapter(Context context, FragmentManager fm, int behavior, int totalTabs) {
        super(fm, behavior);
        this.myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }


    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                MortBirdsEditFragment mortBirdsFragment = new MortBirdsEditFragment();
                return mortBirdsFragment;
            case 1:
                EggEditFragment eggFragment = new EggEditFragment();
                return eggFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The page count is whatever the caller passed in, while getItem builds fragments only for
        // positions 0 and 1.
        return totalTabs;
    }

    public Fragment getFragment(int position) {
        // Returns null for a position the pager has not instantiated yet.
        return mPageReferenceMap.get(position);
    }
}
