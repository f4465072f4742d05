/*
 * Binds LibraryContactTaskFragment's two text fields and its confirm button for ButterKnife, and
 * routes taps on the button through a debouncing listener to confirm. unbind nulls the fields,
 * detaches the listener, and throws if it has already run.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryContactTaskFragment_ViewBinding implements Unbinder {
  private LibraryContactTaskFragment target;

  /**
   * Confirm button, kept only so unbind can remove its listener.
   */
  private View view2131296427;

  @UiThread
  public LibraryContactTaskFragment_ViewBinding(final LibraryContactTaskFragment target,
      View source) {
    this.target = target;

    View view;
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneET'", EditText.class);
    // One lookup serves both the field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryContactTaskFragment target = this.target;
    // A repeated unbind throws instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.phoneET = null;
    target.confirmButton = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
