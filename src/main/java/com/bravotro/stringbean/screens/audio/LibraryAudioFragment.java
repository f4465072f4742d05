/*
 * Runs the same record-then-listen audio flow for library tasks, swapping child fragments in one
 * container. This fragment registers itself for saved-file messages while resumed and unregisters
 * when paused, so messages arrive only between those calls. A saved file either opens the listen
 * view, if the recorder is current, or always overwrites the bean's response and completes the
 * task. For a done task, this fragment's onViewCreated places no child.
 */
package com.bravotro.stringbean.screens.audio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.audio.listen.AudioListenFragment;
import com.bravotro.stringbean.screens.audio.record.AudioRecordFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryAudioFragment extends LibraryTaskIndividualFragment {

    public static final String TAG = "SB.AudioFragment";

    public static LibraryTaskIndividualFragment newInstance(long taskId) {
        // The parent's helper attaches the task id to the new fragment.
        return initFragmentWithArgs(new LibraryAudioFragment(), taskId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // The bean must exist before onViewCreated and initDoneTask read it.
        initBean();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call pairs with unregister in onPause, so each resume registers exactly once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the saved file event. If the record view is shown,
     * it switches to the listen view for the saved file.
     * Otherwise the saved file is stored on the bean and the task is completed.
     */
    @Subscribe
    public void onFileSaved(SavedSourceFileMessage message) {
        Fragment fragment =
            getChildFragmentManager().findFragmentById(R.id.audio_fragment_place);
        // A current recorder means a new recording, which is shown for playback before it is
        // stored.
        if (fragment instanceof AudioRecordFragment) {
            replaceFragmentToAudioListen(message.getFilePath(), message.getDuration(), false);
        } else {
            // Unlike the assignment version, this branch overwrites the path and duration without
            // comparing them to existing URLs.
            bean.setSingleResponseResourceLocalPath(message.getFilePath());
            bean.setResponseResourceDuration(message.getDuration());
            completeTask();
        }
    }

    public void replaceFragmentToAudioListen(
        String filePath,
        long fileDuration,
        boolean isSaved
    ) {
        // Using the back stack lets back navigation return to the recorder.
        getChildFragmentManager().beginTransaction()
                                 .replace(R.id.audio_fragment_place, AudioListenFragment.newInstance(
                                     filePath,
                                     fileDuration,
                                     isSaved
                                 ))
                                 .addToBackStack("SB.AudioListenFrg")
                                 .commit();
    }

    @Override
    protected void initDoneTask() {
        List<String> localFilePaths = bean.getResponseResourceLocalPaths();
        List<String> urls = bean.getResponseResourceUrls();
        // The first URL is used, then the first local path, and otherwise null, which the listen
        // child then receives.
        String source = urls != null && urls.size() > 0
            ? urls.get(0)
            : localFilePaths != null && localFilePaths.size() > 0 ? localFilePaths.get(0) : null;
        // The value true tells the listen view that this response was already saved.
        replaceFragmentToAudioListen(source, bean.getResponseResourceDuration(), true);
    }

    @Override
    public void onViewCreated(
        View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // For a done task, this method leaves the container empty.
        if (!isTaskDone()) {
            getChildFragmentManager().beginTransaction()
                                     .replace(R.id.audio_fragment_place, new AudioRecordFragment())
                                     .commit();
        }
    }

    @Override
    public void enableConfirmButton(boolean isEnable) {
        Fragment audioFragment =
            getChildFragmentManager().findFragmentById(R.id.audio_fragment_place);
        // Only a current listen child gets the enable state, and otherwise the call does nothing.
        if (audioFragment != null && audioFragment instanceof AudioListenFragment) {
            ((AudioListenFragment) audioFragment).enableConfirmButton(isEnable);
        }
    }

    @Override
    public String getBackstackMessage() {
        // The value shares the same tag text as AudioFragment.
        return TAG;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // There is no confirm button of its own, because the listen child holds it.
        return null;
    }

    @Override
    protected View getConfirmButtonView() {
        return null;
    }

    @Override
    public int getMenuResource() {
        // Returning 0 means there is no menu resource.
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
