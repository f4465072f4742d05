/*
 * Connects an incident log row's view fields to the views in its layout and later detaches them.
 * The constructor looks up each view by resource id inside the given row view and assigns it
 * straight into the holder's fields; unbind clears the same nine fields and may run only once per
 * binding.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class IncidentLogAdapter$IncidentLogViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private IncidentLogAdapter.IncidentLogViewHolder target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name appears in that error message.
     */
    @UiThread
    public IncidentLogAdapter$IncidentLogViewHolder_ViewBinding(IncidentLogAdapter.IncidentLogViewHolder target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.incident_title_text_view, "field 'titleTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        // Both dividers are bound as plain views, since only their background and visibility are
        // changed.
        target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        target.detailsTextView = Utils.findRequiredViewAsType(source, R.id.incident_details_text_view, "field 'detailsTextView'", TextView.class);
        target.hourTextView = Utils.findRequiredViewAsType(source, R.id.incident_hour_text_view, "field 'hourTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.incident_address_text_view, "field 'addressTextView'", TextView.class);
        target.cloudUserImageView = Utils.findRequiredViewAsType(source, R.id.cloud_user_image_view, "field 'cloudUserImageView'", ImageView.class);
        target.hazardLevel = Utils.findRequiredViewAsType(source, R.id.hazard_level_image_view, "field 'hazardLevel'", ImageView.class);
        target.buttomDivider = Utils.findRequiredView(source, R.id.buttom_divider, "field 'buttomDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IncidentLogAdapter.IncidentLogViewHolder target = this.target;
        // A second unbind finds target already null and fails instead of clearing nothing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.dateTextView = null;
        target.topDivider = null;
        target.detailsTextView = null;
        target.hourTextView = null;
        target.addressTextView = null;
        target.cloudUserImageView = null;
        target.hazardLevel = null;
        target.buttomDivider = null;
    }
}
