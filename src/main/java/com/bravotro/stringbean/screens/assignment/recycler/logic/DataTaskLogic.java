/*
 * Defines the data assignment type and its fragment factory. The outer class takes an assignment
 * id and answers the two icon hooks: a dark drawable before done and a green one after.
 * getIndividualTaskFragmentLogic returns a stateless nested factory whose
 * buildIndividualTaskFragment creates a DataTaskFragment for the id it is given. Its Parcelable
 * methods write and read nothing, since there are no fields to carry.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.DataTaskFragment;

public class DataTaskLogic extends TaskAssignmentBeanLogic {
    @DrawableRes
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_databean_green;
    /**
     * A dark drawable stands for the not-done state here, where several other task types use a
     * gray one.
     */
    @DrawableRes
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_databean_dark;

    public DataTaskLogic(long assignmentId) {
        super(assignmentId);
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new DataTaskFragmentLogic();
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    public static class DataTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long assignmentId) {
            // The id argument is the only input; this nested class is static, so it captures
            // nothing from the outer DataTaskLogic instance.
            return DataTaskFragment.newInstance(assignmentId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Parcelable.Creator<DataTaskFragmentLogic> CREATOR = new Parcelable.Creator<DataTaskFragmentLogic>() {
            @Override
            public DataTaskFragmentLogic createFromParcel(Parcel source) {
                return new DataTaskFragmentLogic();
            }

            @Override
            public DataTaskFragmentLogic[] newArray(int size) {
                return new DataTaskFragmentLogic[size];
            }
        };
    }
}
