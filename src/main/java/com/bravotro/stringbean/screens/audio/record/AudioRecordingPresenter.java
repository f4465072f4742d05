/*
 * Records audio while the user holds the record button and reports the saved file. onTouch starts
 * a MediaRecorder through startRecording on press. On release it calls stopRecording with a save
 * decision based on the fragment's timer, and a cancelled gesture always discards. A kept
 * recording is announced as a SavedSourceFileMessage on the default EventBus with its path and
 * duration; a discarded one is deleted. The presenter reaches the screen only through
 * RecordFragment, and recordingFlag, recorder and fileName carry the state from start to stop.
 */
package com.bravotro.stringbean.screens.audio.record;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AudioRecordingPresenter implements View.OnTouchListener, FragmentCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "SB.AudioRecordingFrgm";
    /**
     * Compared with getRecordingTime on release: a timer value of 1500 saves the file, while 800
     * or exactly 1000 discards it.
     */
    public static final int NO_RECORDING_SECONDS_THRESHOLD = 1000;
    private static final int CUSTOM_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_RECORD_AUDIO = 2;

    private RecordFragment recordFragment;
    /**
     * True from just before the recorder is set up until stopRecording runs; it decides which
     * touch events matter.
     */
    private boolean recordingFlag;
    private MediaRecorder recorder;
    private String fileName;

    /**
     * The calls the presenter needs from its screen; getActivity and getString match Fragment's
     * own methods, so a Fragment implementing this gets them without extra code.
     */
    public interface RecordFragment {
        Activity getActivity();
        View getAudioRecordButtonView();
        void onPermissionDenied();
        void startUIRecordingIndication();
        void stopUIRecordingIndication();
        void resetUI();
        long getRecordingTime();
        String getString(@StringRes int resId);
    }

    public AudioRecordingPresenter(RecordFragment recordFragment) {
        this.recordFragment = recordFragment;
        recordingFlag = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on any other view are left to that view's own handling.
        if (!view.equals(recordFragment.getAudioRecordButtonView())){
            return false;
        }

        // While recording, every event returns true but only up and cancel stop it; while idle,
        // anything other than a press falls to the final else and returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !recordingFlag){
            startRecording();
        } else if (recordingFlag){
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stopRecording(recordFragment.getRecordingTime() > NO_RECORDING_SECONDS_THRESHOLD);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL){
                stopRecording(false);
            }
        } else {
            return false;
        }
        return true;
    }

    public void startRecording() {
        // Without both permissions, the request dialog is shown and this press only resets the UI;
        // the user has to press again after granting.
        if (!checkPermissions()) {
            recordFragment.resetUI();
            return;
        }

        // The flag and indication are set before the recorder so that any failure below can undo
        // them through stopRecording.
        recordingFlag = true;
        recordFragment.startUIRecordingIndication();

        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder in this
            // order; setting them out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The recording goes into a temp folder inside the app's external pictures directory.
            File tempDir = new File(recordFragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    recordFragment.getString(R.string.temp_dir_name));
            if(!tempDir.exists() && !tempDir.mkdir()) {
                stopRecording(false);
                Timber.e(TAG + "startRecording: problem creating the media temp directory to save the recorded file");
            }
            // The name is the start time to the second plus .mp4, so two recordings started in the
            // same second share one name.
            SimpleDateFormat timeStampFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            fileName = tempDir.getPath() + File.separator + timeStampFormatter.format(new Date()) + ".mp4";

            recorder.setOutputFile(fileName);
            // prepare must come after setOutputFile; any exception from here or above is caught
            // below, which discards the recording and shows a toast.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed");
            e.printStackTrace();
            stopRecording(false);
            Toast.makeText(recordFragment.getActivity(), "Failed to start recording.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method stops the recording and released all resources.
     * @param saveFile indicates whether or not you want to save the file and use it later or just delete it.
     * If you want to keep (or use) the file, the parameter should be set to true.
      */
    public void stopRecording(boolean saveFile) {
        // The indication and flag are cleared first, whichever branch follows.
        recordFragment.stopUIRecordingIndication();
        recordingFlag = false;

        if (saveFile) {
            try {
                // stop throws a RuntimeException when no valid audio was captured; the message is
                // then not posted, a toast is shown instead, and cleanup still runs below.
                recorder.stop();
                // The duration comes from the timer, read before the final resetUI call at the end
                // of this method.
                EventBus.getDefault().post(new SavedSourceFileMessage(fileName, recordFragment.getRecordingTime()));
            } catch (RuntimeException e) {
                Timber.e(TAG + e);
                e.printStackTrace();
                Toast.makeText(recordFragment.getActivity(),"An error occurred while trying to record and save the file.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null recorder leaves nothing to reset, release or delete, so only the UI is reset.
            if (recorder == null) {
                Timber.e(TAG + "An error occurred while capturing the audio.");
                recordFragment.resetUI();
                return;
            }
            // reset returns the recorder to its idle state before the partial file at fileName is
            // deleted.
            recorder.reset();
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }

        //Cleanup
        try {
            // Release is wrapped because it can throw for a recorder in an unexpected state; the
            // field is nulled either way, so the next start builds a new recorder.
            recorder.release();
        } catch (RuntimeException e){
            e.printStackTrace();
        }
        recorder = null;
        recordFragment.resetUI();
    }

    /**
     * Returns true if both permissions are already granted; otherwise requests them and returns false.
      */
    public boolean checkPermissions() {
        Activity activity = recordFragment.getActivity();
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ) {

            Log.d(TAG, "Already granted access");
            return true;
        }
        else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                    CUSTOM_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_RECORD_AUDIO
            );
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CUSTOM_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_RECORD_AUDIO:
                // Only the first result, which belongs to WRITE_EXTERNAL_STORAGE, decides; a
                // denial shows a toast and closes the screen through onPermissionDenied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Permission Granted");
                } else {
                    Log.d(TAG, "Permission Failed");
                    Toast.makeText(recordFragment.getActivity(), "You must allow the record audio permission to use this part in your mobile device.", Toast.LENGTH_SHORT).show();
                    recordFragment.onPermissionDenied();
                }
                break;

            default:
                break;
        }

    }
}
