/*
 * Placeholder entry that does nothing when opened or marked done and always shows the gray plus
 * icon.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import com.bravotro.stringbean.R;

public class LockedLibraryBeanLogic implements LibraryBeanTypeLogic {
    /**
     * Returned by getIconResource in every case.
     */
    public static final int ICON_RESOURCE = R.drawable.ic_icon_plus_25dp_gray;

    @Override
    public void openLibrary() {
        // NO OPP
    }

    @Override
    public int getIconResource() {
        return ICON_RESOURCE;
    }

    @Override
    public void setAsDone() {
        // No Opp
    }
}
