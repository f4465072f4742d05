/*
 * Binds LibrarySelfieTaskFragment to its inflated layout. It assigns five view fields on the
 * fragment and gives three buttons click handlers that call takePic, approvePic and
 * changeToTakePicMode. The constructor runs on the UI thread once the layout exists. unbind then
 * releases the fields and the listeners, and it works only once per binding.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibrarySelfieTaskFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so a null value also marks this binding as already cleared.
	 */
	private LibrarySelfieTaskFragment target;

	/**
	 * Kept apart from the fragment's own fields so that unbind can still remove the listeners
	 * after those fields are nulled.
	 */
	private View takePicBtnView;
	private View approvePicBtnView;
	private View redoPicBtnView;

	@UiThread
	public LibrarySelfieTaskFragment_ViewBinding(final LibrarySelfieTaskFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout, and the description string
		// is used in that error.
		view = Utils.findRequiredView(source, R.id.take_picture_btn, "field 'picBtn' and method 'takePic'");
		// castView fails unless the found view is an ImageView.
		target.picBtn = Utils.castView(view, R.id.take_picture_btn, "field 'picBtn'", ImageView.class);
		takePicBtnView = view;
		// The debouncing listener ignores a second tap that arrives before the first one's
		// handling has finished.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.takePic();
			}
		});
		// These views get no click handler, so no separate reference is kept for unbind.
		target.previewBtnsLayout = Utils.findRequiredViewAsType(source, R.id.preview_mode_buttons_layout, "field 'previewBtnsLayout'", LinearLayout.class);
		target.takenPicLargePreviewView = Utils.findRequiredViewAsType(source, R.id.taken_pic_preview, "field 'takenPicLargePreviewView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.approve_pics_btn, "field 'approveBtnView' and method 'approvePic'");
		target.approveBtnView = view;
		approvePicBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.approvePic();
			}
		});
		view = Utils.findRequiredView(source, R.id.redo_pic_btn, "field 'redoPicButton' and method 'changeToTakePicMode'");
		target.redoPicButton = view;
		redoPicBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeToTakePicMode();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LibrarySelfieTaskFragment target = this.target;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.picBtn = null;
		target.previewBtnsLayout = null;
		target.takenPicLargePreviewView = null;
		target.approveBtnView = null;
		target.redoPicButton = null;

		// Removing each listener drops the anonymous class, which holds the fragment as its
		// captured target.
		takePicBtnView.setOnClickListener(null);
		takePicBtnView = null;
		approvePicBtnView.setOnClickListener(null);
		approvePicBtnView = null;
		redoPicBtnView.setOnClickListener(null);
		redoPicBtnView = null;
	}
}
