/*
 * Routes clicks on the add-text and take-photo buttons of the first button page to addText and
 * takePhoto, and detaches those listeners on unbind. No view fields are assigned; the two stored
 * views exist only so that unbind can remove their listeners. Calling unbind a second time throws.
 */
package com.bravotro.stringbean.screens.incident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class PagerButtonsFirstPageFragment_ViewBinding implements Unbinder {
    private PagerButtonsFirstPageFragment target;

    private View view2131296351;
    private View view2131296354;

    @UiThread
    public PagerButtonsFirstPageFragment_ViewBinding(final PagerButtonsFirstPageFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming addText if the view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.buttom_bar_add_text_button, "method 'addText'");
        view2131296351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addText();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttom_bar_take_photo_button, "method 'takePhoto'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.takePhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PagerButtonsFirstPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners releases the fragment that the anonymous listeners capture.
        view2131296351.setOnClickListener(null);
        view2131296351 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
    }
}
