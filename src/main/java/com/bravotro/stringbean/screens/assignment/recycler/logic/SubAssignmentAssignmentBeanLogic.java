/*
 * Opens a nested assignment through the SbLoader for the stored context, using the enclosing tag
 * key and the current observation, and gives the parent gray and green icons.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.AssignmentBeansHolder;
import com.bravotro.stringbean.utils.SbLoader;

public class SubAssignmentAssignmentBeanLogic extends IconChangingByDoneLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_stringbean_25dp_gray;

    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_stringbean_25dp_green;

    protected Context context;

    protected String enclosingTagKey;

    public SubAssignmentAssignmentBeanLogic(Context context, String enclosingTagKey) {
        this.context = context;
        this.enclosingTagKey = enclosingTagKey;
    }

    /**
     * The observation id is read from the AssignmentBeansHolder singleton when the row is opened,
     * not at construction, so it reflects whichever observation the holder has at that moment.
     */
    @Override
    public void openAssignment() {
        SbLoader.getInstance(context).loadSubAssignment(AssignmentBeansHolder.getInstance().getObservationId(), enclosingTagKey);
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }
}
