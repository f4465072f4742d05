/*
 * Binds LocationFragment's annotated fields to views in the inflated layout by id, and sends taps
 * on the location button to getLocationButton. The constructor fills the fields from the given
 * root view. unbind later nulls them, detaches the click listener, and may be called only once.
 */
package com.bravotro.stringbean.screens.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Holds the location button so that unbind can remove its click listener.
   */
  private View view2131296582;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // description string names the field in that error.
    target.clientImage = Utils.findRequiredViewAsType(source, R.id.location_client_imageView, "field 'clientImage'", ImageView.class);
    target.clientNameTextView = Utils.findRequiredViewAsType(source, R.id.locationFormClientNameTextView, "field 'clientNameTextView'", TextView.class);
    target.siteNameEditText = Utils.findRequiredViewAsType(source, R.id.locationFormSiteNameEditText, "field 'siteNameEditText'", EditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.locationFormClientAddressEditText, "field 'addressEditText'", EditText.class);
    target.address2EditText = Utils.findRequiredViewAsType(source, R.id.locationFormClientAddress2EditText, "field 'address2EditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.locationFormGetLocationImageButton, "field 'getLocationButon' and method 'getLocationButton'");
    target.getLocationButon = Utils.castView(view, R.id.locationFormGetLocationImageButton, "field 'getLocationButon'", ImageButton.class);
    view2131296582 = view;
    // The debouncing listener drops clicks that follow too soon after one already handled, so a
    // quick double tap runs getLocationButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getLocationButton();
      }
    });
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.locationFormCityEditText, "field 'cityEditText'", EditText.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.locationFormStateEditText, "field 'stateEditText'", EditText.class);
    target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.locationFormZipCodeEditText, "field 'zipCodeEditText'", EditText.class);
    target.selectClientView = Utils.findRequiredView(source, R.id.select_client_add_location_view, "field 'selectClientView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.location_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientImage = null;
    target.clientNameTextView = null;
    target.siteNameEditText = null;
    target.addressEditText = null;
    target.address2EditText = null;
    target.getLocationButon = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.zipCodeEditText = null;
    target.selectClientView = null;
    target.toolbar = null;
    target.progressBar = null;

    // Clearing the listener drops the button's reference to the fragment through the anonymous
    // class.
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
