/*
 * Shows the second page of incident bottom-bar buttons. The QR button posts a
 * BottomBarOpenFragment carrying a new QrScannerFragment, and the one-argument constructor leaves
 * the shared flag false. The library and signature buttons only show a short toast.
 */
package com.bravotro.stringbean.screens.incident;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.incident.qr.QrScannerFragment;

import org.greenrobot.eventbus.EventBus;

public class PagerButtonsSecondPageFragment extends Fragment {

    /**
     * Sets an empty argument Bundle, so getArguments() is non-null.
     */
    public static PagerButtonsSecondPageFragment newInstance() {
        PagerButtonsSecondPageFragment fragment = new PagerButtonsSecondPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incident_buttons_second, container, false);
        // Binding attaches the three annotated click handlers below to the inflated buttons.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bottom_bar_scan_qr_button)
    public void onScanQRClicked() {
        EventBus.getDefault().post(new PagerButtonsFirstPageFragment.BottomBarOpenFragment(new QrScannerFragment()));
    }

    @OnClick(R.id.bottom_bar_add_stringbean_button)
    public void onSBLibraryClicked() {
        showInDevelopment();
    }

    @OnClick(R.id.bottom_bar_signature_button)
    public void onSignatureClicked() {
        showInDevelopment();
    }

    private void showInDevelopment() {
        // Needs an attached fragment, since getContext() is passed straight to Toast.makeText.
        Toast.makeText(getContext(), "This functionality is under development currently", Toast.LENGTH_SHORT).show();
    }

}
