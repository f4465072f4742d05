/*
 * Links a selfie task entry in the library list to its gray and green icons and to
 * LibrarySelfieTaskFragment. The superclass keeps the bean id, and when the entry opens it pairs
 * that id with the LibrarySelfieTaskFragmentLogic returned here; that logic later builds the
 * fragment for the id. The logic crosses parcel boundaries with no data of its own.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibrarySelfieTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibrarySelfieTaskLogic extends TaskLibraryBeanLogic {
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_selfie_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_selfie_25dp_green;

    public LibrarySelfieTaskLogic(long beanId) {
        super(beanId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibrarySelfieTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibrarySelfieTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {
        public LibrarySelfieTaskFragmentLogic() {
        }

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long beanId) {
            // The bean id is the only input the fragment gets from here.
            return LibrarySelfieTaskFragment.newInstance(beanId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing to write: the class has no fields, and createFromParcel below reads nothing
         * back, so the two stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<LibrarySelfieTaskFragmentLogic> CREATOR = new Creator<LibrarySelfieTaskFragmentLogic>() {
            @Override
            public LibrarySelfieTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibrarySelfieTaskFragmentLogic();
            }

            @Override
            public LibrarySelfieTaskFragmentLogic[] newArray(int size) {
                return new LibrarySelfieTaskFragmentLogic[size];
            }
        };
    }
}
