/*
 * Supplies fragments for a tabbed pager: position 0 is a MortBirdsFragment, 1 is an EggFragment,
 * and any other position gets null. instantiateItem records each fragment the pager creates or
 * restores in a map keyed by position. getFragment can then hand callers the live instance for a
 * tab, or null for a position not yet instantiated.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvario.skm.view.fragments.EggFragment;
import com.cyvario.skm.view.fragments.MortBirdsFragment;

import java.util.HashMap;

public class DailyEntryFragmentAdapter extends FragmentStatePagerAdapter {
    private Context myContext;
    int totalTabs;
    HashMap<Integer,Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();

    public DailyEntryFragmentAdapter(Context context, FragmentManager fm, int behavior, int totalTabs) {

        super(fm,behavior);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the state adapter already holds for this position if one
        // exists, so the map stores the instance actually in use rather than a fresh getItem
        // result.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // save the appropriate reference depending on position
        mPageReferenceMap.put(position, createdFragment);
        return createdFragment;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                MortBirdsFragment mortBirdsFragment = new MortBirdsFragment();
                return mortBirdsFragment;

            case 1:
                EggFragment eggFragment= new EggFragment();
                return eggFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, while getItem only builds fragments for positions
        // 0 and 1.
        return totalTabs;
    }

    public Fragment getFragment(int key) {
        return mPageReferenceMap.get(key);
    }
}
