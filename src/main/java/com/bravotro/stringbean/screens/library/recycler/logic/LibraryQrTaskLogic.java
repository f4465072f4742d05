/*
 * Ties a QR-scan task entry in the library list to its pair of icons and to the screen that runs
 * the scan. The bean id goes to the superclass; opening the entry asks
 * getIndividualTaskFragmentLogic for a LibraryQrTaskFragmentLogic, which turns that id into a
 * LibraryQrScannerTaskFragment. The nested logic is Parcelable yet has no fields, so it writes
 * nothing and comes back as a fresh instance.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.task.LibraryQrScannerTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryQrTaskLogic extends TaskLibraryBeanLogic {
    /**
     * Gray icon for the pre-done state; the green one below is the post-done icon.
     */
    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_scan_qr_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_scan_qr_25dp_green;

    public LibraryQrTaskLogic(long beanId) {
        super(beanId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        // Makes a new object on each call; it holds no state, so any instance builds the same
        // fragment for a given id.
        return new LibraryQrTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class LibraryQrTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {
        public LibraryQrTaskFragmentLogic() {
        }

        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long beanId) {
            return LibraryQrScannerTaskFragment.newInstance(beanId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<LibraryQrTaskFragmentLogic> CREATOR = new Creator<LibraryQrTaskFragmentLogic>() {
            @Override
            public LibraryQrTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryQrTaskFragmentLogic();
            }

            @Override
            public LibraryQrTaskFragmentLogic[] newArray(int size) {
                return new LibraryQrTaskFragmentLogic[size];
            }
        };
    }
}
