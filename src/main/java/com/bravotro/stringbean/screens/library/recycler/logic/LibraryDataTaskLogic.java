/*
 * Row logic for a data task whose icon goes from the dark data-bean drawable to the green one once
 * done, with a parcelable helper that opens LibraryDataTaskFragment. Like the date task, its
 * starting icon is a dark variant rather than a gray one.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryDataTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryDataTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_databean_dark;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_databean_green;

    /**
     * Passes the task id straight to TaskLibraryBeanLogic.
     */
    public LibraryDataTaskLogic(long taskId) {
        super(taskId);
    }

    /**
     * A fresh stateless helper is returned per call.
     */
    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryDataTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryDataTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryDataTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryDataTaskFragmentLogic>() {
            // Recreates the helper without reading the parcel, since nothing was written to it.
            @Override
            public LibraryDataTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryDataTaskFragmentLogic();
            }

            @Override
            public LibraryDataTaskFragmentLogic[] newArray(int size) {
                return new LibraryDataTaskFragmentLogic[size];
            }
        };

        /**
         * The id is supplied per call because the helper stores none.
         */
        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryDataTaskFragment.newInstance(taskId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
