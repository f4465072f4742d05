/*
 * Defines the multiple-selection question type and the factory for its screen. The outer class
 * takes an assignment id and answers the pre-done and post-done icon hooks with gray and green
 * multiple-answer drawables. getIndividualTaskFragmentLogic returns a nested Parcelable factory
 * whose buildIndividualTaskFragment creates a MultipleSelectionQuestionTaskFragment for a given
 * id. The factory holds no fields, so its parcel form is empty.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.MultipleSelectionQuestionTaskFragment;

public class MultipleSelectionQuestionTaskLogic extends TaskAssignmentBeanLogic {
    @DrawableRes
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_multiple_answer_25dp_green;
    @DrawableRes
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_multiple_answer_25dp_gray;

    public MultipleSelectionQuestionTaskLogic(long assignmentId) {
        super(assignmentId);
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        // A new stateless factory per call; the assignment id is supplied later to
        // buildIndividualTaskFragment, not here.
        return new MultipleSelectionQuestionTaskFragmentLogic();
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    public static class MultipleSelectionQuestionTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long assignmentId) {
            return MultipleSelectionQuestionTaskFragment.newInstance(assignmentId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing because there is nothing to save; any field added must also be read back
         * in createFromParcel, in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Android finds this field by the exact name CREATOR when unparceling; newArray only sizes
         * an array of nulls.
         */
        public static final Parcelable.Creator<MultipleSelectionQuestionTaskFragmentLogic> CREATOR = new Parcelable.Creator<MultipleSelectionQuestionTaskFragmentLogic>() {
            @Override
            public MultipleSelectionQuestionTaskFragmentLogic createFromParcel(Parcel source) {
                return new MultipleSelectionQuestionTaskFragmentLogic();
            }

            @Override
            public MultipleSelectionQuestionTaskFragmentLogic[] newArray(int size) {
                return new MultipleSelectionQuestionTaskFragmentLogic[size];
            }
        };
    }
}
