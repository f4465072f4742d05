/*
 * Supplies the two incident list pages to the tab viewer's ViewPager, creating a new list fragment
 * for each requested position.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the unpublished list; position 1, the only other one, gives the
        // published list.
        return IncidentLogRecyclerFragment.newInstance(position != 0);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
