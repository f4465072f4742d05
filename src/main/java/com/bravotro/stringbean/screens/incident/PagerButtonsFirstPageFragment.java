/*
 * Shows the first page of incident bottom-bar buttons and turns each press into an event on the
 * default EventBus instead of acting on it here. The text and photo buttons, bound by click
 * annotations, post a BottomBarOpenFragment carrying the fragment to open. The record-audio button
 * uses a raw touch listener and posts BottomBarOpenRecorder as soon as the finger goes down. The
 * nested static classes are the event payloads.
 */
package com.bravotro.stringbean.screens.incident;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.camera.IncidentCameraFragment;
import com.bravotro.stringbean.screens.message.TextNoteFragment;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.IntentRequestCodesStaticList;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PagerButtonsFirstPageFragment extends Fragment {

    public static final String FILENAME_PREFIX = "IncidentPhoto";
    private static final String TAG = "PagerButtonsFirstPageFr";

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null after construction.
     */
    public static PagerButtonsFirstPageFragment newInstance() {
        PagerButtonsFirstPageFragment fragment = new PagerButtonsFirstPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.buttom_bar_add_text_button)
    void addText() {
        // Posts a text-note fragment created with the arguments (null, true), and uses the
        // two-argument constructor so the event is flagged as shared.
        EventBus.getDefault().post(new BottomBarOpenFragment(TextNoteFragment.newInstance(null, true), true));
    }

    @OnClick(R.id.buttom_bar_take_photo_button)
    void takePhoto() {
        // Uses the one-argument constructor, so the event's shared flag stays false.
        EventBus.getDefault().post(new BottomBarOpenFragment(new IncidentCameraFragment()));
    }

    private Uri dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = FilesUtils.getFile(getContext(), "temp", FILENAME_PREFIX);
        Uri photoURI = FileProvider.getUriForFile(getContext(), "com.bravotro.stringbean.fileprovider", photoFile);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Request permission to use camera, then start camera activity
            new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                    .subscribe(granted -> getActivity().startActivityForResult(takePictureIntent, IntentRequestCodesStaticList.REQUEST_IMAGE_CAPTURE_INCIDENT));
        }
        // This Uri is where the photo lands once the activity result comes back for request code
        // REQUEST_IMAGE_CAPTURE_INCIDENT.
        return photoURI;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incident_buttons_first, container, false);
        // Binding here attaches the addText and takePhoto click listeners to the inflated buttons.
        ButterKnife.bind(this, view);

        View recordAudioButton = view.findViewById(R.id.buttom_bar_record_audio_button);
        // Reacts on finger-down rather than on a completed click, so the event goes out before the
        // finger is lifted. Returning true for ACTION_DOWN makes this view receive the rest of the
        // gesture, and every later action returns false.
        recordAudioButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new BottomBarOpenRecorder());
            } else {
                return false;
            }
            return true;
        });
        return view;
    }

    /**
     * Event payload holding a fragment to open plus a shared flag; the flag is false unless the
     * two-argument constructor sets it.
     */
    public static class BottomBarOpenFragment {
        StringBeanGeneralFragment fragmentToOpen;
        private boolean isSharedFragment;

        public BottomBarOpenFragment(StringBeanGeneralFragment fragmentToOpen, boolean isSharedFragment) {
            // Chains to the one-argument constructor, then overwrites the flag that it left at its
            // default of false.
            this(fragmentToOpen);
            this.isSharedFragment = isSharedFragment;
        }

        public BottomBarOpenFragment(StringBeanGeneralFragment fragmentToOpen) {
            this.fragmentToOpen = fragmentToOpen;
        }

        public StringBeanGeneralFragment getFragmentToOpen() {
            return fragmentToOpen;
        }

        public boolean getIsSharedFragment() { return isSharedFragment; }
    }

    public static class BottomBarCancel {
    }

    /**
     * Data-free event posted when a finger goes down on the record-audio button.
     */
    public static class BottomBarOpenRecorder {
    }

}
