/*
 * Shows a live camera preview that scans QR codes and, once the user confirms, stores the last
 * scanned text as a QR bean of the current incident, then leaves the screen. onCreateView binds
 * the views, builds the reader and asks for camera permission. onResume starts the camera and
 * onPause releases it, so the preview runs only while the fragment is resumed. Each detection
 * stores its text in scannedText and swaps the confirm icon, and the confirm click reads
 * scannedText to build and save the bean.
 */
package com.bravotro.stringbean.screens.incident.qr;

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
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.IncidentBeansHolder;
import com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import github.nisrulz.qreader.QREader;

import java.util.Date;

public class QrScannerFragment extends StringBeanGeneralFragment {

    private static final String TAG = "QrScannerTaskFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_scan_incident, container, false);
        // Binding has to come before initQRReader, which reads qrView and its width and height
        // when it builds the reader.
        ButterKnife.bind(this, view);
        initQRReader();

        // Ask for camera permission, in case it wasn't allowed yet:
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The reader is built whatever the answer is; a refusal only shows a toast and does not
        // close the screen.
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (!granted) {
                        // Without the permission the camera can't be used, so just show a short notice:
                        Toast.makeText(getContext(), R.string.no_permission_camera_text, Toast.LENGTH_SHORT).show();
                    }
                });
        return view;
    }

    @BindView(R.id.qr_view) SurfaceView qrView;
    @BindView(R.id.scanned_text_text_view) TextView scannedTextTV;
    private QREader qrReader;
    /**
     * Holds the last decoded text, or null until a code has been read; onConfirmedClicked does
     * nothing while it is null.
     */
    private String scannedText;

    private void initQRReader() {
        qrReader = new QREader.Builder(getActivity(), qrView,
                qrDataString -> {
                    Log.d(TAG, "qr detected:" + qrDataString);
                    // The detection callback posts its work to the UI thread because the work
                    // touches views. Each new code overwrites scannedText, so the latest scan is
                    // the one that gets saved.
                    getActivity().runOnUiThread(() -> {
                        scannedText = qrDataString;
                        scannedTextTV.setVisibility(View.VISIBLE);
                        scannedTextTV.setText(qrDataString);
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
        // Skips the icon change when the binding has been cleared or the fragment is no longer
        // attached to a context.
        if (confirmButton != null && getContext() != null) {
            confirmButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.approve));
        }
    }

    @BindView(R.id.confirm_button) ImageView confirmButton;

    /**
     * Called when a qr was marked - try to add it and return back:
     */
    @OnClick(R.id.confirm_button)
    public void onConfirmedClicked() {
        // Before any scan the click is ignored and the screen stays open. With a scan but no
        // context, nothing is saved, yet the screen is still left.
        if (scannedText != null) {
            if (getContext() != null) {
                IncidentBeansHolder incidentBeansHolder =
                        IncidentBeansHolder.getInstance(getContext().getApplicationContext());
                // The display type is given directly as DISPLAY_BEAN_TYPE_QR, so this uses the
                // (type, time) constructor and not the db-type mapping.
                incidentBeansHolder.addBeanAndSave(
                        new IncidentBeanDisplayModel(
                                IncidentBeanDisplayModel.DISPLAY_BEAN_TYPE_QR,
                                new Date().getTime())
                                .withTitle(scannedText),
                        IncidentBean.BEAN_TYPE_QR,
                        IncidentBean.RESOURCE_TYPE_NO_RESOURCE);
            }
            // Leave the screen
            getActivity().onBackPressed();
        }
    }

    @Override
    public int getMenuResource() {
        return R.menu.checkmark_menu;
    }

    @Override
    public String getBackstackMessage() {
        // The back stack entry reuses the log tag string.
        return TAG;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the camera here and releasing it in onPause ties camera use to the resumed
        // state; the reader built in onCreateView is reused on each resume.
        qrReader.initAndStart(qrView);
        qrView.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        qrReader.releaseAndCleanup();
    }
}
