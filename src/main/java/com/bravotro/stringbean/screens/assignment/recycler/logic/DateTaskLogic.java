/*
 * Defines the date assignment type and the factory for its screen. The outer class, built with an
 * assignment id, answers the pre-done hook with a dark drawable and the post-done hook with a
 * green one. getIndividualTaskFragmentLogic returns a nested Parcelable factory whose
 * buildIndividualTaskFragment creates a DateTaskFragment for a given id. The factory has no
 * fields, so parceling it writes nothing and rebuilding it reads nothing.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.DateTaskFragment;

public class DateTaskLogic extends TaskAssignmentBeanLogic {
    @DrawableRes
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_datebean_green;
    /**
     * Dark rather than gray drawable for the not-done state, as with the data type.
     */
    @DrawableRes
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_datebean_dark;

    public DateTaskLogic(long assignmentId) {
        super(assignmentId);
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new DateTaskFragmentLogic();
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    public static class DateTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long assignmentId) {
            return DateTaskFragment.newInstance(assignmentId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Parcelable.Creator<DateTaskFragmentLogic> CREATOR = new Parcelable.Creator<DateTaskFragmentLogic>() {
            @Override
            public DateTaskFragmentLogic createFromParcel(Parcel source) {
                // Returns a new empty instance and consumes no bytes from source, matching the
                // empty writeToParcel.
                return new DateTaskFragmentLogic();
            }

            @Override
            public DateTaskFragmentLogic[] newArray(int size) {
                return new DateTaskFragmentLogic[size];
            }
        };
    }
}
