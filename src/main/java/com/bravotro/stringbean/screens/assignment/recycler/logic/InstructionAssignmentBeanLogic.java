/*
 * Defines the instruction assignment type. The outer class takes an assignment id and answers the
 * pre-done and post-done icon hooks with gray and green instruction drawables; newInstance is a
 * second way to create it. getIndividualTaskFragmentLogic returns a stateless Parcelable factory
 * that builds a DescriptionInstructionTaskFragment, the same fragment the description type uses,
 * and hides the secondary title. Its parcel methods write and read nothing.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.DescriptionInstructionTaskFragment;

public class InstructionAssignmentBeanLogic extends TaskAssignmentBeanLogic {
    @DrawableRes
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_insruction_25dp_green;
    @DrawableRes
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_insruction_25dp_gray;

    public InstructionAssignmentBeanLogic(long assignmentId) {
        super(assignmentId);
    }

    // The uri is currently not used.
    public static InstructionAssignmentBeanLogic newInstance(long assignmentId, Uri uri) {
        // The result is the same as calling the constructor directly with assignmentId.
        InstructionAssignmentBeanLogic instructionBean = new InstructionAssignmentBeanLogic(assignmentId);
        return instructionBean;
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new InstructionTaskFragmentLogic();
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    public static class InstructionTaskFragmentLogic extends IndividualTaskFragmentLogic{

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long assignmentId) {
            // Shares its fragment class with the description type, so changes to that fragment
            // affect both.
            return DescriptionInstructionTaskFragment.newInstance(assignmentId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int getSecondaryTitleVisibility() {
            // Hides the secondary title and removes its layout space, as the description factory
            // does.
            return View.GONE;
        }

        /**
         * Empty because the class has no fields; createFromParcel rebuilds an equal instance
         * without reading source.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Parcelable.Creator<InstructionTaskFragmentLogic> CREATOR = new Parcelable.Creator<InstructionTaskFragmentLogic>() {
            @Override
            public InstructionTaskFragmentLogic createFromParcel(Parcel source) {
                return new InstructionTaskFragmentLogic();
            }

            @Override
            public InstructionTaskFragmentLogic[] newArray(int size) {
                return new InstructionTaskFragmentLogic[size];
            }
        };
    }
}
