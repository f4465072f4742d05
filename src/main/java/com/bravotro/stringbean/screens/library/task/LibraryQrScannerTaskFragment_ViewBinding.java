/*
 * Binds the scanner fragment's surface view, text view and confirm image to its layout and routes
 * confirm clicks to onConfirmedClicked; unbind reverses each step.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryQrScannerTaskFragment_ViewBinding implements Unbinder {
  private LibraryQrScannerTaskFragment target;

  /**
   * Keeps the confirm view as a plain View so its click listener can be cleared after the typed
   * field is nulled.
   */
  private View view2131296427;

  @UiThread
  public LibraryQrScannerTaskFragment_ViewBinding(final LibraryQrScannerTaskFragment target,
      View source) {
    this.target = target;

    View view;
    target.qrView = Utils.findRequiredViewAsType(source, R.id.qr_view, "field 'qrView'", SurfaceView.class);
    target.scannedTextTV = Utils.findRequiredViewAsType(source, R.id.scanned_text_text_view, "field 'scannedTextTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmedClicked'");
    // The confirm view is checked to be an ImageView before being stored, failing with the quoted
    // description otherwise.
    target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", ImageView.class);
    view2131296427 = view;
    // Debounced, so rapid repeat taps reach onConfirmedClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryQrScannerTaskFragment target = this.target;
    // A second unbind throws because the target is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrView = null;
    target.scannedTextTV = null;
    target.confirmButton = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
