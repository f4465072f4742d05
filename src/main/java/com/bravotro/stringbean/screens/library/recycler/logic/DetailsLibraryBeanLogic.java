/*
 * Row logic for a details entry whose icon stays the fixed gray details drawable, since setAsDone
 * and openLibrary change nothing.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import com.bravotro.stringbean.R;

public class DetailsLibraryBeanLogic implements LibraryBeanTypeLogic {

    public static final int ICON_RESOURCE = R.drawable.ic_icon_details_25dp_gray;

    @Override
    public int getIconResource() {
        return ICON_RESOURCE;
    }

    @Override
    public void setAsDone() {}

    @Override
    public void openLibrary() {}
}
