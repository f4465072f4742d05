/*
 * Scans a QR code with the back camera into a surface view and, once the user confirms, stores the
 * decoded text as the task answer. While the task is not done, onViewCreated builds the reader and
 * asks for camera permission, onResume starts the camera, and onPause releases it. Each detection
 * overwrites scannedText and swaps the button icon to the approve image. A finished task skips the
 * camera entirely and only shows the stored answer.
 */
package com.bravotro.stringbean.screens.library.task;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import github.nisrulz.qreader.QRDataListener;
import github.nisrulz.qreader.QREader;

public class LibraryQrScannerTaskFragment extends LibraryTaskIndividualFragment {

	private static final String TAG = "QrScannerTaskFragment";

	public static LibraryTaskIndividualFragment newInstance(long taskId) {
		LibraryQrScannerTaskFragment fragment
			= new LibraryQrScannerTaskFragment();
		initFragmentWithArgs(fragment, taskId);
		return fragment;
	}

	@BindView(R.id.qr_view)
	SurfaceView qrView;
	@BindView(R.id.scanned_text_text_view)
	TextView scannedTextTV;
	@BindView(R.id.confirm)
	ImageView confirmButton;

	private QREader qrReader;
	private boolean wentThroughPermission;
	/**
	 * Latest decoded text, null until a code is detected; onConfirmedClicked ignores clicks while
	 * it is null.
	 */
	private String scannedText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_qr_scan_assignment, container, false);
		ButterKnife.bind(this, rootView);
		initBean();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The reader is built only for unfinished tasks, so onResume and onPause repeat the same
		// check before touching it.
		if (!isTaskDone()) {
			initQRReader();
			confirmButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.scan_qr));
			new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).subscribe(granted -> {
				// Denial only shows a toast; the reader is still built and started.
				if (granted) return;
				Toast.makeText(getContext(), R.string.no_permission_camera_text, Toast.LENGTH_SHORT).show();
			});
		}
	}

	private void initQRReader() {
		qrReader = new QREader.Builder(getActivity(), qrView, new QRDataListener() {
			@Override
			public void onDetected(final String text) {
				Log.d(TAG, "qr detected:" + text);
				// Results are applied on the UI thread because they update views; a later
				// detection replaces the earlier text.
				getActivity().runOnUiThread(() -> {
					scannedText = text;
					scannedTextTV.setVisibility(View.VISIBLE);
					scannedTextTV.setText(text);
					changeButtonToConfirm();
				});
			}
		}).facing(QREader.BACK_CAM)
			.enableAutofocus(true)
			.height(qrView.getHeight())
			.width(qrView.getWidth())
			.build();
	}

	private void changeButtonToConfirm() {
		// The posted update may run after the views are unbound or the fragment is detached, so it
		// bails out in those cases.
		if (confirmButton == null || getContext() == null) return;
		confirmButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.approve));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isTaskDone()) {
			// Starting after each resume reacquires the camera released in onPause; requestLayout
			// makes the surface lay out anew.
			qrReader.initAndStart(qrView);
			qrView.requestLayout();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isTaskDone()) {
			qrReader.releaseAndCleanup();
		}
	}

	@Override
	public String getBackstackMessage() {
		return TAG;
	}

	@Override
	public int getMenuResource() {
		return 0;
	}

	@Override
	public boolean isDrawerIconDisplayed() {
		return false;
	}

	@Override
	protected void initDoneTask() {
		confirmButton.setVisibility(View.GONE);
		scannedTextTV.setText(bean.getAnswer());
		scannedTextTV.setVisibility(View.VISIBLE);
	}

	@Override
	protected View getConfirmButtonView() {
		return confirmButton;
	}

	@Override
	protected View.OnClickListener getConfirmButtonOnClickListener() {
		return v -> onConfirmedClicked();
	}

	@OnClick(R.id.confirm)
	public void onConfirmedClicked() {
		if (scannedText != null) {
			bean.setAnswer(scannedText);
			completeTask();
		}
	}

}
