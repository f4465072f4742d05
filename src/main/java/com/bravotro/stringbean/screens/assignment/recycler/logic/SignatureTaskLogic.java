/*
 * Connects the signature task row to the shared task flow. The inherited openAssignment posts an
 * AssignmentTaskFragment for the bean id on the default EventBus, together with a
 * SignatureTaskFragmentLogic whose buildIndividualTaskFragment returns a SignatureTaskFragment for
 * that id. The two signature drawables give the parent its gray and green icons.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.signature.SignatureTaskFragment;

/**
 * This is a subclass of {@link AssignmentBeanLogic} and its main purpose is to handle the frontend part of logic between {@link com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeansListRecyclerViewAdapter.ViewHolder}
 * and {@link com.bravotro.stringbean.screens.assignment.task.signature.SignatureTaskFragment}.
 */
public class SignatureTaskLogic extends TaskAssignmentBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_signature_25dp_gray;

    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_signature_25dp_green;

    /**
     * The id goes to the parent, which keeps it and later passes it to
     * AssignmentTaskFragment.newInstance when the row is opened.
     */
    public SignatureTaskLogic(long id) {
        super(id);
    }

    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new SignatureTaskFragmentLogic();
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
     * Keeps the default getSecondaryTitleVisibility, so the secondary title in the fragment header
     * stays VISIBLE; it holds no state, so parceling writes and reads nothing.
     */
    public static class SignatureTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long id) {
            return SignatureTaskFragment.newInstance(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<SignatureTaskFragmentLogic> CREATOR = new Creator<SignatureTaskFragmentLogic>() {
            @Override
            public SignatureTaskFragmentLogic createFromParcel(Parcel in) {
                return new SignatureTaskFragmentLogic();
            }

            @Override
            public SignatureTaskFragmentLogic[] newArray(int size) {
                return new SignatureTaskFragmentLogic[size];
            }
        };
    }
}
