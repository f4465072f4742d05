/*
 * A fixed plus-icon assignment type whose openAssignment and setAsDone are empty, so its icon
 * never changes and opening it has no effect.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.support.annotation.DrawableRes;

import com.bravotro.stringbean.R;

public class LockedAssignmentBeanLogic implements AssignmentBeanTypeLogic{
    @DrawableRes
    public static final int ICON_RESOURCE = R.drawable.ic_icon_plus_25dp_gray;

    @DrawableRes
    public int getIconResource() {
        return ICON_RESOURCE;
    }

    @Override
    public void openAssignment() {

    }

    @Override
    public void setAsDone() {

    }
}
