package com.bravotro.stringbean.screens.library.recycler.logic;

import android.support.annotation.DrawableRes;

/**
 * Behaviour of one row type in the library list: its icon, completion and opening.
 */
public interface LibraryBeanTypeLogic {

    /**
     * Must return a drawable resource id.
     */
    @DrawableRes int getIconResource();
    void setAsDone();
    void openLibrary();
}
