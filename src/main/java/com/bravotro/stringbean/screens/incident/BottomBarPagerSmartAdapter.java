package com.bravotro.stringbean.screens.incident;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bravotro.stringbean.utils.SmartFragmentStatePagerAdapter;

/**
 * Pages of the incident screen's bottom bar: the first and second page of add-bean buttons.
 */
public class BottomBarPagerSmartAdapter extends SmartFragmentStatePagerAdapter {

    public BottomBarPagerSmartAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the second page, so getCount must stay in step with
        // these two branches.
        if (position == 0) {
            return PagerButtonsFirstPageFragment.newInstance();
        }
        return PagerButtonsSecondPageFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
