/*
 * Row logic for a multiple-selection question task, pairing gray and green multiple-answer icons
 * with a parcelable helper that opens LibraryMultipleSelectionQuestionTaskFragment. The
 * constructor takes the id under the name taskRepeatableId and passes it to TaskLibraryBeanLogic,
 * while the helper takes an id again at build time and stores none.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryMultipleSelectionQuestionTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryMultipleSelectionQuestionTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_multiple_answer_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_multiple_answer_25dp_green;

    public LibraryMultipleSelectionQuestionTaskLogic(long taskRepeatableId) {
        super(taskRepeatableId);
    }

    /**
     * Returns a new helper on every call; since it has no state, instances are interchangeable.
     */
    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryMultipleSelectionQuestionTaskFragmentLogic();
    }

    /**
     * Gray icon used until the task is marked done.
     */
    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    /**
     * Green icon used after it is done.
     */
    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryMultipleSelectionQuestionTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryMultipleSelectionQuestionTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryMultipleSelectionQuestionTaskFragmentLogic>() {
            // No fields are parceled, so a new helper is a full restore.
            @Override
            public LibraryMultipleSelectionQuestionTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryMultipleSelectionQuestionTaskFragmentLogic();
            }

            // For size 4 this returns four null entries.
            @Override
            public LibraryMultipleSelectionQuestionTaskFragmentLogic[] newArray(int size) {
                return new LibraryMultipleSelectionQuestionTaskFragmentLogic[size];
            }
        };

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskRepeatableId) {

            return LibraryMultipleSelectionQuestionTaskFragment.newInstance(taskRepeatableId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
