/*
 * Row logic for a photo task: the row starts with a gray camera icon and uses a green one once
 * done, and its parcelable helper opens LibraryCameraTaskFragment. The helper is stateless, so the
 * task id must be passed to buildIndividualTaskFragment each time.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryCameraTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryCameraTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_take_photo_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_take_photo_25dp_green;

    public LibraryCameraTaskLogic(long taskId) {
        super(taskId);
    }

    /**
     * Builds a new helper on every call rather than caching one.
     */
    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryCameraTaskFragmentLogic();
    }

    /**
     * Gray camera icon for a task not yet done.
     */
    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryCameraTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        /**
         * Both creator methods ignore parcel contents, since the helper writes none.
         */
        public static final Parcelable.Creator<LibraryCameraTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryCameraTaskFragmentLogic>() {
            @Override
            public LibraryCameraTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryCameraTaskFragmentLogic();
            }

            // For size 3 this gives an array of three nulls for the caller to fill.
            @Override
            public LibraryCameraTaskFragmentLogic[] newArray(int size) {
                return new LibraryCameraTaskFragmentLogic[size];
            }
        };

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryCameraTaskFragment.newInstance(taskId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
