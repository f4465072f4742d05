/*
 * Binds the QR fragment's surface view, text view and confirm image, and forwards confirm clicks
 * to onConfirmedClicked. unbind nulls those fields and removes the listener, and it may run only
 * once.
 */
package com.bravotro.stringbean.screens.assignment.task;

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

public class QrScannerTaskFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then rejects any further call.
   */
  private QrScannerTaskFragment target;

  private View confirmView;

  @UiThread
  public QrScannerTaskFragment_ViewBinding(QrScannerTaskFragment target, View source) {
    this.target = target;

    View view;
    target.qrView = Utils.findRequiredViewAsType(source, R.id.qr_view, "field 'qrView'", SurfaceView.class);
    target.scannedTextTV = Utils.findRequiredViewAsType(source, R.id.scanned_text_text_view, "field 'scannedTextTV'", TextView.class);
    // The confirm view is found once, then cast to ImageView for the fragment field, while the
    // untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmedClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", ImageView.class);
    confirmView = view;
    // Debounced, so a quick double tap submits once.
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
    QrScannerTaskFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrView = null;
    target.scannedTextTV = null;
    target.confirmButton = null;

    // The listener is detached so the view can no longer reach the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
