/*
 * Row logic for a date task, with a dark date-bean icon before completion and a green one after,
 * plus a parcelable helper that opens LibraryDateTaskFragment. The helper has no fields, so
 * writing and reading a parcel do nothing beyond creating a new instance.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryDateTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryDateTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_datebean_dark;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_datebean_green;

    /**
     * This class stores nothing itself; the id goes to TaskLibraryBeanLogic.
     */
    public LibraryDateTaskLogic(long taskId) {
        super(taskId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryDateTaskFragmentLogic();
    }

    /**
     * Dark date-bean drawable for an undone task.
     */
    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    /**
     * Green date-bean drawable once done.
     */
    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryDateTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryDateTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryDateTaskFragmentLogic>() {
            @Override
            public LibraryDateTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryDateTaskFragmentLogic();
            }

            // Creates an array of nulls of the requested size, so size 2 gives two empty slots.
            @Override
            public LibraryDateTaskFragmentLogic[] newArray(int size) {
                return new LibraryDateTaskFragmentLogic[size];
            }
        };

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryDateTaskFragment.newInstance(taskId);
        }

        /**
         * 0: no file descriptors in the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
