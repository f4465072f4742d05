/*
 * Describes a signature task entry in the library list: a gray icon until done, a green one after,
 * and a LibrarySignatureTaskFragment as its task screen. The bean id lives in the superclass; on
 * opening, the entry pairs it with the LibrarySignatureTaskFragmentLogic made here, which builds
 * the fragment for that id. That logic is Parcelable with an empty parcel, since it holds no
 * state.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;
import com.bravotro.stringbean.screens.library.task.signature.LibrarySignatureTaskFragment;

public class LibrarySignatureTaskLogic extends TaskLibraryBeanLogic {
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_signature_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_signature_25dp_green;

    public LibrarySignatureTaskLogic(long beanId) {
        super(beanId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibrarySignatureTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    /**
     * Chooses the screen only; getSecondaryTitleVisibility is inherited, so the secondary title
     * stays visible.
     */
    public static class LibrarySignatureTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {
        public LibrarySignatureTaskFragmentLogic() {
        }

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long beanId) {
            return LibrarySignatureTaskFragment.newInstance(beanId);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable; each unparcel yields a new empty instance, matching the empty
         * writeToParcel.
         */
        public static final Creator<LibrarySignatureTaskFragmentLogic> CREATOR = new Creator<LibrarySignatureTaskFragmentLogic>() {
            @Override
            public LibrarySignatureTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibrarySignatureTaskFragmentLogic();
            }

            @Override
            public LibrarySignatureTaskFragmentLogic[] newArray(int size) {
                return new LibrarySignatureTaskFragmentLogic[size];
            }
        };
    }
}
