/*
 * Wires IncidentScreenFragment's view fields and click handlers to the views found under a root
 * view, and undoes that wiring in unbind. The constructor fills seven fields of the fragment and
 * attaches two click listeners. The floating action button is both a field and a click source,
 * while the cancel button only gets a listener. unbind may run once, and afterwards the fragment's
 * view fields are null.
 */
package com.bravotro.stringbean.screens.incident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

import me.relex.circleindicator.CircleIndicator;

public class IncidentScreenFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private IncidentScreenFragment target;

    /**
     * The two views that get click listeners, kept only so that unbind can detach those listeners.
     */
    private View view2131296280;
    private View view2131296352;

    @UiThread
    public IncidentScreenFragment_ViewBinding(final IncidentScreenFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception whose message uses the quoted string if the id is
        // missing or the view is not of the given class.
        target.viewPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_holder, "field 'viewPagerLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.add_new_bean_floating_action_button, "field 'fab' and method 'onFabClick'");
        target.fab = Utils.castView(view, R.id.add_new_bean_floating_action_button, "field 'fab'", FloatingActionButton.class);
        view2131296280 = view;
        // ButterKnife's debouncing listener drops clicks that arrive before a re-enable it posts
        // to the main thread, so a quick double tap reaches onFabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFabClick(clickedView);
            }
        });
        target.secondaryTitle = Utils.findRequiredViewAsType(source, R.id.secondary_title_text_view, "field 'secondaryTitle'", TextView.class);
        target.extendedToolbar = Utils.findRequiredViewAsType(source, R.id.extended_toolbar, "field 'extendedToolbar'", RelativeLayout.class);
        target.tabDots = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'tabDots'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.buttom_bar_cancel_button, "method 'cancel'");
        view2131296352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancel(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IncidentScreenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerLayout = null;
        target.toolbar = null;
        target.viewPager = null;
        target.fab = null;
        target.secondaryTitle = null;
        target.extendedToolbar = null;
        target.tabDots = null;

        // Removing the listeners drops the references to the fragment that the anonymous listeners
        // captured.
        view2131296280.setOnClickListener(null);
        view2131296280 = null;
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
    }
}
