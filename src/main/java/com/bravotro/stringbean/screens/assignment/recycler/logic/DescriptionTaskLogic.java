/*
 * Defines the description assignment type. The outer class takes an assignment id and answers the
 * pre-done and post-done icon hooks with gray and green description drawables.
 * getIndividualTaskFragmentLogic returns a stateless Parcelable factory that builds a
 * DescriptionInstructionTaskFragment for a given id and also overrides getSecondaryTitleVisibility
 * to hide the secondary title. Parceling that factory writes and reads nothing.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.DescriptionInstructionTaskFragment;

public class DescriptionTaskLogic extends TaskAssignmentBeanLogic {
    @DrawableRes
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_description_25dp_green;
    @DrawableRes
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_description_25dp_gray;

    public DescriptionTaskLogic(long assignmentId) {
        super(assignmentId);
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new DescriptionTaskFragmentLogic();
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    public static class DescriptionTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long assignmentId) {
            // Same fragment class as the instruction type's factory builds; the two types differ
            // only in their icons.
            return DescriptionInstructionTaskFragment.newInstance(assignmentId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int getSecondaryTitleVisibility() {
            // Overrides the base visibility so the secondary title is hidden; View.GONE also frees
            // its layout space, unlike View.INVISIBLE. The instruction factory returns the same
            // value.
            return View.GONE;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Parcelable.Creator<DescriptionTaskFragmentLogic> CREATOR = new Parcelable.Creator<DescriptionTaskFragmentLogic>() {
            @Override
            public DescriptionTaskFragmentLogic createFromParcel(Parcel source) {
                return new DescriptionTaskFragmentLogic();
            }

            @Override
            public DescriptionTaskFragmentLogic[] newArray(int size) {
                return new DescriptionTaskFragmentLogic[size];
            }
        };
    }
}
