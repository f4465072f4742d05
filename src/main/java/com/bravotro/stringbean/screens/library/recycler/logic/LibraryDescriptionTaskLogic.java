/*
 * Row logic for a description task, with gray and green description icons and a parcelable helper
 * that opens LibraryDescriptionInstructionTaskFragment, the same fragment the instruction task
 * uses. Its helper also hides the secondary title, so the two types differ here only in their
 * icons and helper classes.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryDescriptionInstructionTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryDescriptionTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_description_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_description_25dp_green;

    /**
     * Forwards the task id to TaskLibraryBeanLogic.
     */
    public LibraryDescriptionTaskLogic(long taskId) {
        super(taskId);
    }

    /**
     * A new stateless helper per call.
     */
    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryDescriptionTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryDescriptionTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryDescriptionTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryDescriptionTaskFragmentLogic>() {
            // Returns a new helper without reading the parcel, matching the empty writeToParcel.
            @Override
            public LibraryDescriptionTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryDescriptionTaskFragmentLogic();
            }

            @Override
            public LibraryDescriptionTaskFragmentLogic[] newArray(int size) {
                return new LibraryDescriptionTaskFragmentLogic[size];
            }
        };

        /**
         * The shared fragment gets only the task id from this call; nothing here says whether the
         * row is a description or an instruction.
         */
        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryDescriptionInstructionTaskFragment.newInstance(taskId);
        }

        /**
         * View.GONE removes the secondary title from layout entirely, not just visually.
         */
        @Override
        public int getSecondaryTitleVisibility() {
            return View.GONE;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
