/*
 * Connects the selfie task row to the shared task flow. Opening it runs the inherited
 * openAssignment, which posts on the default EventBus an AssignmentTaskFragment holding the bean
 * id and a SelfieTaskFragmentLogic. That logic object builds a SelfieTaskFragment for the given
 * id. The gray and green selfie drawables are handed to the parent through the two icon getters.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.SelfieTaskFragment;

/**
 * This is a subclass of {@link AssignmentBeanLogic} and its main purpose is to handle the frontend part of logic between {@link com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeansListRecyclerViewAdapter.ViewHolder}
 * and with {@link com.bravotro.stringbean.screens.assignment.task.SelfieTaskFragment}.
 */
public class SelfieTaskLogic extends TaskAssignmentBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_selfie_25dp_gray;

    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_selfie_25dp_green;

    public SelfieTaskLogic(long id) {
        super(id);
    }

    @Override
    public TaskAssignmentBeanLogic.IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new SelfieTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class SelfieTaskFragmentLogic extends TaskAssignmentBeanLogic.IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long id) {
            return SelfieTaskFragment.newInstance(id);
        }

        /**
         * Zero means the flattened form holds no file descriptors; in fact nothing is written at
         * all.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Rebuilds the logic object without reading the parcel, which fits writeToParcel writing
         * nothing; newArray returns an array of the requested size for the framework to fill.
         */
        public static final Parcelable.Creator<SelfieTaskFragmentLogic> CREATOR = new Parcelable.Creator<SelfieTaskFragmentLogic>() {
            @Override
            public SelfieTaskFragmentLogic createFromParcel(Parcel in) {
                return new SelfieTaskFragmentLogic();
            }

            @Override
            public SelfieTaskFragmentLogic[] newArray(int size) {
                return new SelfieTaskFragmentLogic[size];
            }
        };
    }
}
