/*
 * Scans a QR code through the camera preview and completes the task with the decoded text once the
 * user confirms. After the view exists, the reader is built on the surface view and camera
 * permission is requested. The reader is started on each resume and released on each pause. A
 * detection stores the text, shows it and swaps the confirm icon, and confirming before any
 * detection does nothing.
 */
package com.bravotro.stringbean.screens.assignment.task;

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

import github.nisrulz.qreader.QREader;

public class QrScannerTaskFragment extends AssignmentTaskIndividualFragment {

  private final static String TAG = "QrScannerTaskFragment";

  @BindView(R.id.confirm) ImageView confirmButton;
  @BindView(R.id.qr_view) SurfaceView qrView;
  @BindView(R.id.scanned_text_text_view) TextView scannedTextTV;

  /**
   * Built in onViewCreated, so onResume relies on onViewCreated having run first.
   */
  private QREader qrReader;
  /**
   * Null until a code is detected; onConfirmedClicked ignores taps while it is null.
   */
  private String scannedText;
  private boolean wentThroughPermission;

  public static AssignmentTaskIndividualFragment newInstance(long beanId) {
    AssignmentTaskIndividualFragment assignmentFrg = new QrScannerTaskFragment();
    initFragmentWithArgs(assignmentFrg, beanId);
    return assignmentFrg;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_qr_scan_assignment, container, false);
    ButterKnife.bind(this, view);

    initBean();
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initQRReader();
    // Starts with the scan icon; changeButtonToConfirm swaps it to the approve icon after a
    // detection.
    confirmButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.scan_qr));
    // A denied request only shows a toast, and the reader is still built and started on resume.
    new RxPermissions(getActivity())
        .request(Manifest.permission.CAMERA)
        .subscribe((success) -> {
          if (!success) {
            Toast.makeText(getContext(), R.string.no_permission_camera_text, Toast.LENGTH_SHORT).show();
          }
        });
  }

  private void initQRReader() {
    // View updates are posted with runOnUiThread, so they happen on the main thread whichever
    // thread delivers the result.
    qrReader = new QREader.Builder(getActivity(), qrView, result -> {
      Log.d(TAG, "qr detected:" + result);
      getActivity().runOnUiThread(() -> {
        // A later detection overwrites the earlier text, so the last code seen is the one that
        // confirm submits.
        scannedText = result;
        scannedTextTV.setVisibility(View.VISIBLE);
        scannedTextTV.setText(scannedText);
        changeButtonToConfirm();
      });
    })
        .facing(QREader.BACK_CAM)
        .enableAutofocus(true)
        .height(qrView.getHeight())
        .width(qrView.getWidth())
        .build();
  }

  private void changeButtonToConfirm() {
    // Skips the icon change if the button is already unbound or the fragment has no context.
    if (confirmButton != null && getContext() != null) {
      confirmButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.approve));
    }
  }

  @Override public void onResume() {
      super.onResume();
      // Restarted on every resume, and released on every pause.
      qrReader.initAndStart(qrView);
      qrView.requestLayout();
  }

  @Override public void onPause() {
    super.onPause();
    qrReader.releaseAndCleanup();
  }

  @Override protected void initDoneTask() {
    // Shows the stored answer for an already done task.
    scannedTextTV.setText(bean.getAnswer());
    scannedTextTV.setVisibility(View.VISIBLE);
  }

  @Override protected View getConfirmButtonView() {
    return confirmButton;
  }

  @Override protected View.OnClickListener getConfirmButtonOnClickListener() {
    return  v -> onConfirmedClicked();
  }

  @OnClick(R.id.confirm)
  public void onConfirmedClicked() {
    // Without a detected code the tap does nothing and shows no message.
    if (scannedText != null) {
      bean.setAnswer(scannedText);
      completeTask();
    }
  }

  @Override public String getBackstackMessage() {
    return TAG;
  }

  @Override public int getMenuResource() {
    return 0;
  }

  @Override public boolean isDrawerIconDisplayed() {
    return false;
  }
}
