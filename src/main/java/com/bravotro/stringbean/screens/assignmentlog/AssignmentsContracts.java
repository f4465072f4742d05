/*
 * Declares the loading-indicator calls that an assignment-log screen supports.
 */
package com.bravotro.stringbean.screens.assignmentlog;

public interface AssignmentsContracts {
    interface AssignmentFragmentContract {

        void startLoadingAnimation();

        void stopLoadingAnimation();
    }
}
