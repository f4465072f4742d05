/*
 * Wires YesNoQuestionTaskFragment to its layout. The confirm view is stored in confirmButton, and
 * its clicks go to confirm. The yes and no views each get a listener that calls optionSelected
 * with the clicked view, and they are also collected into the options array in yes-then-no order.
 * unbind clears the fields and all three listeners, and it throws if called twice.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class YesNoQuestionTaskFragment_ViewBinding implements Unbinder {
	private YesNoQuestionTaskFragment target;

	private View confirmBtnView;
	private View yesBtnView;
	private View noBtnView;

	@UiThread
	public YesNoQuestionTaskFragment_ViewBinding(final YesNoQuestionTaskFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
		target.confirmButton = view;
		confirmBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirm();
			}
		});
		view = Utils.findRequiredView(source, R.id.yes, "method 'optionSelected'");
		yesBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Passing p0 lets optionSelected activate whichever of the two views was actually
				// clicked.
				target.optionSelected(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.no, "method 'optionSelected'");
		noBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.optionSelected(p0);
			}
		});
		// The views are looked up again as TextView. The array order (yes, no) must match
		// OPTION_YES = 0 and OPTION_NO = 1.
		target.options = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.yes, "field 'options'", TextView.class), Utils.findRequiredViewAsType(source, R.id.no, "field 'options'", TextView.class));
	}

	@Override
	@CallSuper
	public void unbind() {
		YesNoQuestionTaskFragment target = this.target;
		// Calling unbind a second time throws instead of silently returning.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.confirmButton = null;
		target.options = null;

		confirmBtnView.setOnClickListener(null);
		confirmBtnView = null;
		yesBtnView.setOnClickListener(null);
		yesBtnView = null;
		noBtnView.setOnClickListener(null);
		noBtnView = null;
	}
}
