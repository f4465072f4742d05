/*
 * Row logic for a contact-info task, supplying gray and green contact icons and a parcelable
 * helper that opens LibraryContactTaskFragment. The helper carries no data across parceling, and
 * the task id it needs is supplied at build time.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryContactTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryContactTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_contact_info_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_contact_info_25dp_green;

    /**
     * The id passed here is forwarded to TaskLibraryBeanLogic; helpers created below are built
     * without it.
     */
    public LibraryContactTaskLogic(long taskRepeatableId) {
        super(taskRepeatableId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryContactTaskFragmentLogic();
    }

    /**
     * Gray contact icon, the one in use before the task is marked done.
     */
    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    /**
     * Green contact icon for a done task.
     */
    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryContactTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryContactTaskFragmentLogic> CREATOR
                    = new Parcelable.Creator<LibraryContactTaskFragmentLogic>() {
                // A new empty helper is enough because writeToParcel stores nothing.
                @Override
                public LibraryContactTaskFragmentLogic createFromParcel(Parcel in) {
                    return new LibraryContactTaskFragmentLogic();
                }

                @Override
                public LibraryContactTaskFragmentLogic[] newArray(int size) {
                    return new LibraryContactTaskFragmentLogic[size];
                }
            };

        /**
         * The secondary title visibility is left to the inherited default.
         */
        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryContactTaskFragment.newInstance(taskId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }}
