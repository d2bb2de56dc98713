/*
 * Supplies the pages of a mortality pager, a morning fragment at position 0 and an evening
 * fragment at position 1, and records each page's fragment so the host can reach it later through
 * getFragment. FragmentStatePagerAdapter calls getItem only when it has no saved fragment for a
 * position, but instantiateItem runs for every page it attaches, so recording there also catches
 * fragments restored from saved state.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvario.skm.view.fragments.EveningMortFragment;
import com.cyvario.skm.view.fragments.MorningMortFragment;

import java.util.HashMap;

public class DisplayMortalityFragmentAdapter extends FragmentStatePagerAdapter {
    int totalTabs;
    private Context myContext;
    HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();

    public DisplayMortalityFragmentAdapter(Context context, FragmentManager fm, int behavior, int totalTabs) {
        super(fm,behavior);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Instantiating the same position again replaces the earlier entry.
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }


    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 gets null.
        switch (position) {
            case 0:
                fragment = new MorningMortFragment();
                break;
            case 1:
                fragment = new EveningMortFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

    public Fragment getFragment(int key) {
        // Returns null for a position whose page has not been instantiated yet.
        return mPageReferenceMap.get(key);
    }

}
