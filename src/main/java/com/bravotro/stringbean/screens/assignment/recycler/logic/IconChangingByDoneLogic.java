/*
 * Keeps a done flag and the current icon; starting from the pre-done drawable, setAsDone flips
 * both one way to the post-done state.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.support.annotation.DrawableRes;

public abstract class IconChangingByDoneLogic implements AssignmentBeanTypeLogic{
    @DrawableRes
    private int iconRes;
    private boolean done;

    @DrawableRes
    protected abstract int getPostDoneIconRes();
    @DrawableRes
    protected abstract int getPreDoneIconRes();

    /**
     * Calls an abstract method during construction, so overrides run before subclass fields are
     * set and must not read instance state.
     */
    public IconChangingByDoneLogic(){
        iconRes = getPreDoneIconRes();
    }

    @Override
    public void setAsDone() {
        done = true;
        iconRes = getPostDoneIconRes();
    }

    @DrawableRes
    public int getIconResource() {
        return iconRes;
    }

    public boolean isDone() {
        return done;
    }
}
