/*
 * Connects a ClientProfileViewHolder to its row view: the constructor finds the title and address
 * TextViews in source by id and stores them in the holder, and unbind clears those references
 * again.
 */
package com.bravotro.stringbean.screens.client.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class ClientProfileAdapter$ClientProfileViewHolder_ViewBinding implements Unbinder {
  private ClientProfileAdapter.ClientProfileViewHolder target;

  @UiThread
  public ClientProfileAdapter$ClientProfileViewHolder_ViewBinding(
      ClientProfileAdapter.ClientProfileViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name goes into that error message.
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.profile_item_location_title, "field 'locationTitle'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.profile_item_address, "field 'locationAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientProfileAdapter.ClientProfileViewHolder target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTitle = null;
    target.locationAddress = null;
  }
}
