/*
 * Binds the dialog's searchView field to the EditText with the search-bar id inside the given
 * view. unbind nulls that field so the dialog stops holding the view.
 */
package com.bravotro.stringbean.screens.incident.chooseUsers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class ChooseUsersDialogFragment_ViewBinding implements Unbinder {
  private ChooseUsersDialogFragment target;

  @UiThread
  public ChooseUsersDialogFragment_ViewBinding(ChooseUsersDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so the
    // layout must contain it.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_choose_users_searchbar, "field 'searchView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUsersDialogFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
  }
}
