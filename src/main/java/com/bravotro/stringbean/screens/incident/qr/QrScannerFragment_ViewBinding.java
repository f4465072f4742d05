/*
 * Connects QrScannerFragment's view fields to views in the inflated layout and routes
 * confirm-button clicks to onConfirmedClicked; unbind undoes all of this. A binding can be cleared
 * only once, and a second unbind throws IllegalStateException.
 */
package com.bravotro.stringbean.screens.incident.qr;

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

public class QrScannerFragment_ViewBinding implements Unbinder {
  private QrScannerFragment target;

  private View view2131296428;

  @UiThread
  public QrScannerFragment_ViewBinding(final QrScannerFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and the method if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onConfirmedClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", ImageView.class);
    // Kept here so unbind can still detach the listener after the fragment's own field has been
    // nulled.
    view2131296428 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onConfirmedClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmedClicked();
      }
    });
    target.qrView = Utils.findRequiredViewAsType(source, R.id.qr_view, "field 'qrView'", SurfaceView.class);
    target.scannedTextTV = Utils.findRequiredViewAsType(source, R.id.scanned_text_text_view, "field 'scannedTextTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the check above.
    this.target = null;

    target.confirmButton = null;
    target.qrView = null;
    target.scannedTextTV = null;

    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
