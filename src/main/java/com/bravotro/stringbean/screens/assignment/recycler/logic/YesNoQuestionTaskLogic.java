/*
 * Connects the yes/no question row to the shared task flow. The inherited openAssignment posts on
 * the default EventBus an AssignmentTaskFragment carrying the bean id and a
 * YesNoQuestionTaskFragmentLogic, which then builds a YesNoQuestionTaskFragment for that id. Two
 * drawable constants give the parent its gray and green icon variants.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.YesNoQuestionTaskFragment;

/**
 * This is a subclass of {@link AssignmentBeanLogic} and its main purpose is to handle the frontend part of logic between {@link com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeansListRecyclerViewAdapter.ViewHolder}
 * and {@link com.bravotro.stringbean.screens.assignment.task.YesNoQuestionTaskFragment}.
 */
public class YesNoQuestionTaskLogic extends TaskAssignmentBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_yes_no_25dp_gray;

    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_yes_no_25dp_green;

    public YesNoQuestionTaskLogic(long id) {
        super(id);
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new YesNoQuestionTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    /**
     * Inherits the VISIBLE secondary-title default and carries no fields, so it acts only as a
     * factory that survives parceling.
     */
    public static class YesNoQuestionTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long id) {
            return YesNoQuestionTaskFragment.newInstance(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Left empty because there is no state to save; createFromParcel makes a new instance
         * without reading, so both sides stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<YesNoQuestionTaskFragmentLogic> CREATOR = new Creator<YesNoQuestionTaskFragmentLogic>() {
            @Override
            public YesNoQuestionTaskFragmentLogic createFromParcel(Parcel in) {
                return new YesNoQuestionTaskFragmentLogic();
            }

            // Required by Parcelable.Creator; returns an array of the given size whose entries
            // start as null.
            @Override
            public YesNoQuestionTaskFragmentLogic[] newArray(int size) {
                return new YesNoQuestionTaskFragmentLogic[size];
            }
        };
    }
}
