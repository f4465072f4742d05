/*
 * Connects the QR-scan task row to the shared task flow. The inherited openAssignment posts an
 * AssignmentTaskFragment on the default EventBus with the bean id and a QrTaskFragmentLogic, and
 * that logic object builds a QrScannerTaskFragment for the same id. The gray and green drawables
 * reach the parent class through the two icon getters.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.os.Parcel;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.assignment.task.QrScannerTaskFragment;

/**
 * This is a subclass of {@link AssignmentBeanLogic} and its main purpose is to handle the frontend part of logic between {@link com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeansListRecyclerViewAdapter.ViewHolder}
 * and {@link com.bravotro.stringbean.screens.assignment.task.QrScannerTaskFragment}.
 */
public class QrTaskLogic extends TaskAssignmentBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_scan_qr_25dp_gray;

    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_scan_qr_25dp_green;

    public QrTaskLogic(long id) {
        super(id);
    }

    /**
     * Returns a fresh stateless instance on each call; because it is Parcelable, it can be carried
     * inside the fragment that openAssignment creates.
     */
    @Override
    public IndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new QrTaskFragmentLogic();
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    public static class QrTaskFragmentLogic extends IndividualTaskFragmentLogic {

        @Override
        public AssignmentTaskIndividualFragment buildIndividualTaskFragment(long id) {
            return QrScannerTaskFragment.newInstance(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing because the class has no fields, which matches createFromParcel reading
         * nothing; any field added later must be written here and read there in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<QrTaskFragmentLogic> CREATOR = new Creator<QrTaskFragmentLogic>() {
            @Override
            public QrTaskFragmentLogic createFromParcel(Parcel in) {
                return new QrTaskFragmentLogic();
            }

            @Override
            public QrTaskFragmentLogic[] newArray(int size) {
                return new QrTaskFragmentLogic[size];
            }
        };
    }
}
