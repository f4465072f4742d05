/*
 * Binds an assignment row holder's view fields to the child views of its inflated row, and later
 * clears them. The constructor looks up each id in the source view and stores the typed result in
 * the matching holder field. unbind releases every field and the holder reference, and may run
 * only once per binding.
 */
package com.bravotro.stringbean.screens.assignmentlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AssignmentsRecyclerViewAdapter$AssignmentStringBeanViewHolder_ViewBinding implements Unbinder {
    private AssignmentsRecyclerViewAdapter.AssignmentStringBeanViewHolder target;

    /**
     * The quoted text names the target field in the error raised when a required view is missing
     * or is of another type; the binding must be made on the UI thread.
     */
    @UiThread
    public AssignmentsRecyclerViewAdapter$AssignmentStringBeanViewHolder_ViewBinding(AssignmentsRecyclerViewAdapter.AssignmentStringBeanViewHolder target, View source) {
        this.target = target;

        target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.circle_avatar_image_view, "field 'avatarImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.incident_title_text_view, "field 'titleTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        target.dateTextView2 = Utils.findRequiredViewAsType(source, R.id.date_text_view2, "field 'dateTextView2'", TextView.class);
        // topDivider is a plain View, so it is looked up without a type cast.
        target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        target.detailsTextView = Utils.findRequiredViewAsType(source, R.id.incident_details_text_view, "field 'detailsTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.incident_address_text_view, "field 'addressTextView'", TextView.class);
        target.urgencyImageView = Utils.findRequiredViewAsType(source, R.id.urgency_image_view, "field 'urgencyImageView'", ImageView.class);
        target.hazardLevelImageView = Utils.findRequiredViewAsType(source, R.id.hazard_level_image_view, "field 'hazardLevelImageView'", ImageView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'statusTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and nulled before the fields are cleared, so a second unbind finds
        // null and throws instead of touching a released holder.
        AssignmentsRecyclerViewAdapter.AssignmentStringBeanViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImageView = null;
        target.titleTextView = null;
        target.dateTextView = null;
        target.dateTextView2 = null;
        target.topDivider = null;
        target.detailsTextView = null;
        target.addressTextView = null;
        target.urgencyImageView = null;
        target.hazardLevelImageView = null;
        target.statusTextView = null;
    }
}
