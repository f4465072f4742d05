/*
 * Row logic for an instruction task: it supplies a gray and a green instruction icon and a
 * parcelable helper that opens the task in the shared description/instruction fragment with its
 * secondary title hidden. The row object is built with a task id, while the helper keeps no id and
 * takes one again when it builds the fragment.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryDescriptionInstructionTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class InstructionLibraryBeanLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_insruction_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_insruction_25dp_green;

    public InstructionLibraryBeanLogic(long taskId) {
        super(taskId);
    }

    public static InstructionLibraryBeanLogic newInstance(long taskId, Uri uri) {
        return new InstructionLibraryBeanLogic(taskId);
    }

    /**
     * Returns a fresh helper on each call; the helper holds no state, so separate instances behave
     * the same.
     */
    @Override
    public TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new InstructionTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class InstructionTaskFragmentLogic extends TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic {

        /**
         * Nothing is written to the parcel, so unparceling just creates a new helper.
         */
        public static final Parcelable.Creator<InstructionTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<InstructionTaskFragmentLogic>() {
            @Override
            public InstructionTaskFragmentLogic createFromParcel(Parcel in) {
                return new InstructionTaskFragmentLogic();
            }

            @Override
            public InstructionTaskFragmentLogic[] newArray(int size) {
                return new InstructionTaskFragmentLogic[size];
            }
        };

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryDescriptionInstructionTaskFragment.newInstance(taskId);
        }

        /**
         * View.GONE hides the secondary title and frees its layout space;
         * LibraryDescriptionTaskLogic's helper returns the same value.
         */
        @Override
        public int getSecondaryTitleVisibility() {
            return View.GONE;
        }

        /**
         * 0 because the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
