/*
 * Plays back the recorded file for AudioListenFragment and acts on its buttons. onTouch reacts
 * only when the finger lifts. Play toggles a MediaPlayer built in startPlaying and torn down in
 * stopPlaying. Redo stops playback and pops the back stack. Confirm stops playback and posts a
 * SavedSourceFileMessage with the path and duration on the default EventBus. playingFlag and
 * player hold the playback state, and every UI change goes back through the fragment's indication
 * and resetUI methods.
 */
package com.bravotro.stringbean.screens.audio.listen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class AudioListeningPresenter implements View.OnTouchListener, FragmentCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "SB.AudioListeningFrgm";
    /**
     * Request code that onRequestPermissionsResult matches to recognize this presenter's own
     * request.
     */
    private static final int CUSTOM_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_RECORD_AUDIO = 2;

    private AudioListenFragment listenFragment;
    /**
     * True from startPlaying until stopPlaying or a failed start; the play button uses it to
     * choose between starting and stopping.
     */
    private boolean playingFlag;
    private MediaPlayer player;
    private String filePath;
    private long fileDuration;

    public AudioListeningPresenter(AudioListenFragment listenFragment, String filePath, long fileDuration) {
        this.listenFragment = listenFragment;
        this.filePath = filePath;
        this.fileDuration = fileDuration;
        playingFlag = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true for down and move events keeps the rest of the gesture, including the up
        // event, coming to this listener.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // The confirm button is recognized by comparing against the fragment's bound field.
        if (view.equals(listenFragment.audioConfirmButton)){
            if (player != null) {
                stopPlaying();
            }
            // moveFile runs before the message is posted.
            moveFile();
            EventBus.getDefault().post(new SavedSourceFileMessage(filePath, fileDuration));
        } else if (view.equals(view.findViewById(R.id.audio_listen_redo_button))) {
            // Go back to the previous screen
            if (player != null) {
                stopPlaying();
            }
            listenFragment.stopUIPlayingIndication();
            listenFragment.getFragmentManager().popBackStack();
        } else if (view.equals(view.findViewById(R.id.audio_listen_play_button))) {
            if (!playingFlag) {
                // Example: with a valid path, the first tap shows 0, starts the player and sets
                // playingFlag; the next tap stops and releases the player and shows the full
                // duration again.
                listenFragment.resetUI(0);
                startPlaying();
                // A failed prepare leaves player null, so the indication and the flag are set here
                // only for a running player.
                if (player != null) {
                    listenFragment.startUIPlayingIndication();
                    playingFlag = true;
                }
            } else {
                stopPlaying();
                listenFragment.stopUIPlayingIndication();
                listenFragment.resetUI(fileDuration);
                playingFlag = false;
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean moveFile() {
        // getDir creates the app-private directory named by the audio_dir_name string if it is
        // absent; the returned File isn't kept, and the method always returns true.
        listenFragment.getActivity().getDir(listenFragment.getString(R.string.audio_dir_name), Context.MODE_PRIVATE);
        return true;
    }

    private void startPlaying() {
        // A null path, as when the fragment had no arguments, skips playback entirely.
        if (filePath != null) {
            playingFlag = true;
            listenFragment.startUIPlayingIndication();

            try {
                player = new MediaPlayer();
                // setDataSource and prepare load the file synchronously on the calling thread; an
                // unreadable file throws IOException here.
                player.setDataSource(filePath);
                player.prepare();
                // When playback reaches its end, the UI shows the full duration again; the player
                // object stays in place until the next stopPlaying.
                player.setOnCompletionListener((mp) -> {
                    listenFragment.stopUIPlayingIndication();
                    listenFragment.resetUI(fileDuration);
                });
                player.start();
            } catch (IOException e) {
                Log.e(TAG, "prepare() failed");
                e.printStackTrace();
                // stopPlaying releases the half-built player and sets it to null, which the caller
                // checks right after.
                stopPlaying();
                Toast.makeText(listenFragment.getContext(), "Failed to play the file.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets the UI to the full duration and clears the flag before touching the player; player is
     * dereferenced without a check, so callers must only call this while it is non-null.
     */
    private void stopPlaying() {
        listenFragment.stopUIPlayingIndication();
        listenFragment.resetUI(fileDuration);
        playingFlag = false;

        // A player whose file failed to prepare can't be stopped, only released.
        try {
            player.stop();
        } catch (IllegalStateException ise) {
            Log.e(TAG, "stop() failed");
        }
        player.release();
        // A null field is how onTouch and the play branch tell that no player is active.
        player = null;
    }

    public void initialize(){
        listenFragment.resetUI(fileDuration);
        checkPermissions();
    }

    public void checkPermissions() {
        // The already-granted branch needs both permissions; otherwise both are requested
        // together. The outcome isn't returned, so playback does not wait for it.
        FragmentActivity activity = listenFragment.getActivity();
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ) {

            Log.d("Home", "Already granted access");
        }
        else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                    CUSTOM_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_RECORD_AUDIO
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CUSTOM_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_RECORD_AUDIO: {
                // Only the first result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the
                // first permission in the request array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Home", "Permission Granted");
                }
                else{
                    Log.d("Home", "Permission Failed");
                    Toast.makeText(listenFragment.getActivity(),"You must allow permission record audio to your mobile device.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
