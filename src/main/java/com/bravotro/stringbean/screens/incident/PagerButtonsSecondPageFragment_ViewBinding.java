/*
 * Connects the three buttons of the second button page to onScanQRClicked, onSBLibraryClicked and
 * onSignatureClicked, and disconnects them on unbind. Each view is looked up as required, kept in
 * a field only so that unbind can clear its listener, and given ButterKnife's debouncing listener.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.bravotro.stringbean.screens.incident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class PagerButtonsSecondPageFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private PagerButtonsSecondPageFragment target;

    private View view2131296347;
    private View view2131296342;
    private View view2131296348;

    @UiThread
    public PagerButtonsSecondPageFragment_ViewBinding(final PagerButtonsSecondPageFragment target, View source) {
        this.target = target;

        View view;
        // Throws an exception whose message names onScanQRClicked if the view is absent.
        view = Utils.findRequiredView(source, R.id.bottom_bar_scan_qr_button, "method 'onScanQRClicked'");
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onScanQRClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_bar_add_stringbean_button, "method 'onSBLibraryClicked'");
        view2131296342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSBLibraryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_bar_signature_button, "method 'onSignatureClicked'");
        view2131296348 = view;
        // The debounced listener drops a second click that arrives before clicks have been
        // re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSignatureClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PagerButtonsSecondPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listeners removes their captured reference to the fragment, so the buttons
        // no longer keep it reachable.
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
    }
}
