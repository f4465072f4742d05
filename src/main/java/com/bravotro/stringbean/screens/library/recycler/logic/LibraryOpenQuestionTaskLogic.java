/*
 * Row logic for an open-question task: gray open-question icon until done, green afterwards, and a
 * parcelable helper that opens LibraryOpenQuestionTaskFragment. The helper holds no data, so it
 * survives parceling trivially and needs the task id passed in each time it builds a fragment.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryOpenQuestionTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryOpenQuestionTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_open_question_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_open_question_25dp_green;

    /**
     * Hands the id to TaskLibraryBeanLogic; this class adds no fields.
     */
    public LibraryOpenQuestionTaskLogic(long taskId) {
        super(taskId);
    }

    /**
     * Builds a fresh helper each time it is asked.
     */
    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryOpenQuestionTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryOpenQuestionTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryOpenQuestionTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryOpenQuestionTaskFragmentLogic>() {
            // Ignores the parcel, which writeToParcel leaves empty.
            @Override
            public LibraryOpenQuestionTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryOpenQuestionTaskFragmentLogic();
            }

            @Override
            public LibraryOpenQuestionTaskFragmentLogic[] newArray(int size) {
                return new LibraryOpenQuestionTaskFragmentLogic[size];
            }
        };

        /**
         * Uses the inherited secondary title visibility, unlike the description and instruction
         * helpers that return View.GONE.
         */
        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryOpenQuestionTaskFragment.newInstance(taskId);
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
