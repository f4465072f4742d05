package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcelable;
import android.view.View;

import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskFragment;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * This is a subclass of {@link AssignmentBeanLogic} and its main purpose is to handle the frontend part of logic between {@link com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeansListRecyclerViewAdapter.ViewHolder}
 * and each {@link AssignmentTaskFragment} and {@link AssignmentTaskIndividualFragment} subclass.
 */
public abstract class TaskAssignmentBeanLogic extends IconChangingByDoneLogic {

    /*
     * The SQL id of the element that is related to.
     */
    private long beanId;

    /**
     * The id is the SQL id of the bean and is passed unchanged to the task fragment.
     */
    public TaskAssignmentBeanLogic(long id) {
        beanId = id;
    }

    @Override
    public void openAssignment() {
        // The fragment is posted on the default EventBus rather than shown here, so some
        // subscriber must receive AssignmentTaskFragment and display it.
        EventBus.getDefault().post(AssignmentTaskFragment.newInstance(beanId, getIndividualTaskFragmentLogic()));
    }

    /**
     * Called on every open, so each open gets a fresh logic instance to hand to the new fragment.
     */
    public abstract IndividualTaskFragmentLogic getIndividualTaskFragmentLogic();

    //Each subclass should have a specific subclass of IndividualTaskFragmentLogic with the AssignmentTaskIndividualFragment that it needs.
    public static abstract class IndividualTaskFragmentLogic implements Parcelable {
        /**
         * Builds the {@link AssignmentTaskIndividualFragment} used in the {@link AssignmentTaskFragment}.
         */
        public abstract AssignmentTaskIndividualFragment buildIndividualTaskFragment(long id);

        /**
         * Method that defines the visibility of the secondary title in the header of the corresponding fragment.
         */
        public int getSecondaryTitleVisibility() {
            // Visible by default; subclasses override this to hide the secondary title.
            return View.VISIBLE;
        }
    }
}
