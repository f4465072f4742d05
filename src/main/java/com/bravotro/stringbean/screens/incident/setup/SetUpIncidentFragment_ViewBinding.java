/*
 * Connects SetUpIncidentFragment's five view fields to views in an inflated layout, and
 * disconnects them again. The constructor looks each view up by id and type; unbind nulls the same
 * fields and may run only once per binding.
 */
package com.bravotro.stringbean.screens.incident.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class SetUpIncidentFragment_ViewBinding implements Unbinder {
  private SetUpIncidentFragment target;

  @UiThread
  public SetUpIncidentFragment_ViewBinding(SetUpIncidentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
    target.detailsEditText = Utils.findRequiredViewAsType(source, R.id.details_edit_text, "field 'detailsEditText'", EditText.class);
    target.clientSpinner = Utils.findRequiredViewAsType(source, R.id.client_spinner, "field 'clientSpinner'", Spinner.class);
    target.clientSiteSpinner = Utils.findRequiredViewAsType(source, R.id.client_site_spinner, "field 'clientSiteSpinner'", Spinner.class);
    target.gpsEditText = Utils.findRequiredViewAsType(source, R.id.gps_address_edit_text, "field 'gpsEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpIncidentFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditText = null;
    target.detailsEditText = null;
    target.clientSpinner = null;
    target.clientSiteSpinner = null;
    target.gpsEditText = null;
  }
}
