/*
 * Connects DateTaskFragment's fields to the views in its inflated layout by id, and sends clicks
 * on the select and confirm views to openPicker and confirm. unbind clears those fields and
 * listeners so the fragment no longer holds the views, and calling it a second time throws.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class DateTaskFragment_ViewBinding implements Unbinder {
    private DateTaskFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners after the target fields are
     * cleared.
     */
    private View view2131296449;
    private View view2131296427;

    @UiThread
    public DateTaskFragment_ViewBinding(final DateTaskFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.dateDisplay = Utils.findRequiredViewAsType(source, R.id.date_field, "field 'dateDisplay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.date_bean_select_button, "field 'selectButton' and method 'openPicker'");
        target.selectButton = Utils.castView(view, R.id.date_bean_select_button, "field 'selectButton'", Button.class);
        view2131296449 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPicker();
            }
        });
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
        DateTaskFragment target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateDisplay = null;
        target.selectButton = null;
        target.confirmButton = null;

        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131296427.setOnClickListener(null);
        view2131296427 = null;
    }
}
