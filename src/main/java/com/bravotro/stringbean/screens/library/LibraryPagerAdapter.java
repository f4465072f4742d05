/*
 * Supplies the pages for a tabbed library pager: position 0 builds the personal library list, 1
 * the general library, 2 the sponsored library, and any other position falls back to the general
 * library. The page count is fixed when the adapter is built, from the number passed in.
 */
package com.bravotro.stringbean.screens.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravotro.stringbean.screens.library.libfragments.StringBeansLibFragment;
import com.bravotro.stringbean.screens.library.libfragments.StringBeansMyLibFragment;
import com.bravotro.stringbean.screens.library.libfragments.StringBeansSponsorLibFragment;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles are indexed by page position, so only positions 0 to 2 have a title, and getCount
     * should stay at three or less.
     */
    private String[] tabtitles = new String[]{"MY LIBRARY", "STRINGBEAN LIB.", "SPONSORED LIB."};
    int numTabs;

    public LibraryPagerAdapter(FragmentManager fm, int numTabs) {
        super(fm);
        this.numTabs = numTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabtitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return StringBeansMyLibFragment.newInstance();
        }else if(position == 1) {
            return StringBeansLibFragment.newInstance();
        }else if(position == 2) {
            return StringBeansSponsorLibFragment.newInstance();
        }else {
            return StringBeansLibFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Returns the count given to the constructor, and the pager only asks for positions below
        // it.
        return numTabs;
    }


}
