/*
 * Binds the image view and name text of a user row to its view holder, throwing during
 * construction if either id is missing or of the wrong type, and clears both fields on unbind.
 */
package com.bravotro.stringbean.screens.issue.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AssigningToUserAdapter$AssigningToUserViewHolder_ViewBinding implements Unbinder {
  private AssigningToUserAdapter.AssigningToUserViewHolder target;

  @UiThread
  public AssigningToUserAdapter$AssigningToUserViewHolder_ViewBinding(AssigningToUserAdapter.AssigningToUserViewHolder target, View source) {
    this.target = target;

    target.userImage = Utils.findRequiredViewAsType(source, R.id.assign_user_item_imageView, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.assign_user_item_name, "field 'userName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssigningToUserAdapter.AssigningToUserViewHolder target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userName = null;
  }
}
