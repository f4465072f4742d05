/*
 * Hosts an audio task screen by swapping child fragments in one container: a record view first,
 * then a listen view for a saved or already finished response. Saved-file messages go to
 * onFileSaved, which either shows the new file for playback or stores it on the bean and completes
 * the task. onResume and onPause add nothing beyond the parent's behavior. Confirm-button enabling
 * is passed on to the listen child when that child is current.
 */
package com.bravotro.stringbean.screens.audio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskIndividualFragment;
import com.bravotro.stringbean.screens.audio.listen.AudioListenFragment;
import com.bravotro.stringbean.screens.audio.record.AudioRecordFragment;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class AudioFragment extends AssignmentTaskIndividualFragment {

    public static final String TAG = "SB.AudioFragment";

    public static AssignmentTaskIndividualFragment newInstance(long taskId) {
        return initFragmentWithArgs(new AudioFragment(), taskId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // The bean is set up before the view is returned so that onViewCreated and initDoneTask
        // can read it afterwards.
        initBean();
        return view;
    }

    @Override
    public int getMenuResource() {
        /* This fragment has no menu, so 0 is returned */
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // Both confirm hooks return null because the confirm button belongs to the listen child,
        // which enableConfirmButton reaches instead.
        return null;
    }

    @Override
    protected View getConfirmButtonView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the saved file event. If the record view is shown,
     * it switches to the listen view for the saved file.
     * Otherwise the saved file is stored on the bean and the task is completed.
     */
    @Subscribe
    public void onFileSaved(SavedSourceFileMessage message){
        Timber.d("SAVED FILE IS SAVED");
        // If the record child is current, the message comes from a fresh recording, so the file is
        // opened for playback and nothing is stored yet.
        if(getChildFragmentManager().findFragmentById(R.id.audio_fragment_place)
                instanceof AudioRecordFragment){
            replaceFragmentToAudioListen(message.getFilePath(), message.getDuration(), false);
        } else {
            // Path and duration are stored when there are no URLs, or when the first URL differs
            // from the saved path. For example, with URLs ["a.m4a"] and path "a.m4a" the bean
            // stays unchanged, but the task is still completed.
            if (bean.getResponseResourceUrls().isEmpty()) {
                bean.setSingleResponseResourceLocalPath(message.getFilePath());
                bean.setResponseResourceDuration(message.getDuration());
            }else if(!TextUtils.equals(bean.getResponseResourceUrls().get(0), message.getFilePath())){
                bean.setSingleResponseResourceLocalPath(message.getFilePath());
                bean.setResponseResourceDuration(message.getDuration());
            }
            completeTask();
        }
    }

    public void replaceFragmentToAudioListen(String filePath, long fileDuration, boolean isSaved){
        // Adding to the back stack means that pressing back returns to the previous child, usually
        // the recorder.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.audio_fragment_place, AudioListenFragment.newInstance(filePath, fileDuration, isSaved))
                .addToBackStack("SB.AudioListenFrg")
                .commit();
    }

    @Override
    protected void initDoneTask() {
        List<String> localFilePaths = bean.getResponseResourceLocalPaths();
        List<String> urls = bean.getResponseResourceUrls();
        // The first remote URL is preferred, then the first local path, and otherwise null. For
        // example, no URLs and local paths ["/x.3gp"] give "/x.3gp".
        String source = urls != null && urls.size() > 0
                ? urls.get(0)
                : localFilePaths != null && localFilePaths.size() > 0 ? localFilePaths.get(0) : null;
        replaceFragmentToAudioListen(source, bean.getResponseResourceDuration(), true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recorder is always placed first. For a done task, initDoneTask then replaces it with
        // the listen view on the back stack, so pressing back goes to recording. The commits apply
        // in the order they are issued.
        getChildFragmentManager().beginTransaction().replace(R.id.audio_fragment_place, new AudioRecordFragment()).commit();
        if(isTaskDone()){
            initDoneTask();
        }
    }

    @Override
    public void enableConfirmButton(boolean isEnable) {
        Fragment audioFragment = getChildFragmentManager().findFragmentById(R.id.audio_fragment_place);
        // Requests are ignored while the recorder or nothing is shown.
        if (audioFragment != null && audioFragment instanceof AudioListenFragment) {
            ((AudioListenFragment) audioFragment).enableConfirmButton(isEnable);
        }
    }

    @Override
    public String getBackstackMessage() {
        // The tag doubles as the back-stack message.
        return TAG;
    }
}
