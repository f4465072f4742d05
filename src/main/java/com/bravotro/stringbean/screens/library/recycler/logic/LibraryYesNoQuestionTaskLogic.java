/*
 * Maps a yes/no question task entry in the library list to its icons and its question screen. The
 * superclass stores the bean id; opening the entry sends that id together with the
 * LibraryYesNoQuestionTaskFragmentLogic created here, whose buildIndividualTaskFragment makes a
 * LibraryYesNoQuestionTaskFragment for it. The fragment logic holds no fields, so parceling it
 * writes and reads nothing.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;
import com.bravotro.stringbean.screens.library.task.LibraryYesNoQuestionTaskFragment;

public class LibraryYesNoQuestionTaskLogic extends TaskLibraryBeanLogic {
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_yes_no_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_yes_no_25dp_green;

    /**
     * beanId selects which stored bean the question fragment is built for when the entry opens.
     */
    public LibraryYesNoQuestionTaskLogic(long beanId) {
        super(beanId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryYesNoQuestionTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryYesNoQuestionTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {
        public LibraryYesNoQuestionTaskFragmentLogic() {
        }

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long beanId) {
            return LibraryYesNoQuestionTaskFragment.newInstance(beanId);
        }

        @Override
        public int describeContents() {
            // 0 marks the parcel as holding no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<LibraryYesNoQuestionTaskFragmentLogic> CREATOR = new Creator<LibraryYesNoQuestionTaskFragmentLogic>() {
            @Override
            public LibraryYesNoQuestionTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryYesNoQuestionTaskFragmentLogic();
            }

            @Override
            public LibraryYesNoQuestionTaskFragmentLogic[] newArray(int size) {
                // Returns an array of nulls of the given size, as Parcelable arrays expect.
                return new LibraryYesNoQuestionTaskFragmentLogic[size];
            }
        };
    }
}
