/*
 * Common contract for assignment bean types: open the item, report its drawable icon, and mark it
 * done.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.support.annotation.DrawableRes;

public interface AssignmentBeanTypeLogic {
        void openAssignment();

        @DrawableRes
        int getIconResource();

        void setAsDone();
}
