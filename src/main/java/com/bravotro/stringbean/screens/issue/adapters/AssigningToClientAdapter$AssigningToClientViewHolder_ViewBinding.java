/*
 * Binds the title and address text views of a client-site row to its view holder, throwing during
 * construction if either id is missing or not a TextView, and clears both fields on unbind.
 */
package com.bravotro.stringbean.screens.issue.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AssigningToClientAdapter$AssigningToClientViewHolder_ViewBinding implements Unbinder {
  private AssigningToClientAdapter.AssigningToClientViewHolder target;

  @UiThread
  public AssigningToClientAdapter$AssigningToClientViewHolder_ViewBinding(AssigningToClientAdapter.AssigningToClientViewHolder target,
      View source) {
    this.target = target;

    target.clientTitle = Utils.findRequiredViewAsType(source, R.id.assign_client_item_title_textView, "field 'clientTitle'", TextView.class);
    target.clientAddress = Utils.findRequiredViewAsType(source, R.id.assign_client_item_address_textView, "field 'clientAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssigningToClientAdapter.AssigningToClientViewHolder target = this.target;
    // unbind works only once; after the first call target is null and any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientTitle = null;
    target.clientAddress = null;
  }
}
