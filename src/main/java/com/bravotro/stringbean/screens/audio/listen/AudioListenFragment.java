/*
 * Shows a recorded audio file for review and lets the user play it, confirm it or go back to redo
 * it. newInstance packs the file path, duration and a done flag into the arguments, and onCreate
 * hands the path and duration to an AudioListeningPresenter. That presenter handles touches on the
 * play, redo and confirm buttons. It calls back into startUIPlayingIndication,
 * stopUIPlayingIndication and resetUI to swap the idle and animated graphics and drive the timer
 * text. The presenter must exist before onCreateView attaches it as a listener. The timer must
 * exist before onViewCreated runs the presenter's initialize, which calls resetUI.
 */
package com.bravotro.stringbean.screens.audio.listen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.audio.TimerTextPresenter;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

public class AudioListenFragment extends StringBeanGeneralFragment {
    public static final String TAG = "SB.AudioListenFrg";
    /**
     * Argument bundle keys; only newInstance writes them and onCreate and onCreateView read them,
     * so the strings only need to differ from each other.
     */
    private static final String ARGS_KEY_FILE_PATH = "file path key for bundle used as args";
    private static final String DURATION_ARG_KEY = "duration arg key";
    private static final String IS_TASK_DONE_ARG_KEY = "is task done arg key";

    @BindView(R.id.audio_listen_graphics_view_inactive)
    ImageView audioGraphicsInactive;
    @BindView(R.id.audio_listen_graphics_view_active)
    ImageView audioGraphicsActive;
    @BindView(R.id.audio_listen_instruction_text_view)
    View confirmRerecordInstruction;
    @BindView(R.id.audio_listen_confirm_button)
    ImageView audioConfirmButton;
    @BindView(R.id.audio_listen_redo_button)
    ImageView audioRedoButton;

    private AudioListeningPresenter audioListeningPresenter;
    private TimerTextPresenter timerTextPresenter;

    /**
     * Passes the path, duration and done flag through the arguments Bundle rather than constructor
     * fields, so they are restored when the system recreates the fragment.
     */
    public static AudioListenFragment newInstance(String filePath, long duration, boolean isTaskDone) {
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_FILE_PATH, filePath);
        args.putBoolean(IS_TASK_DONE_ARG_KEY, isTaskDone);
        args.putLong(DURATION_ARG_KEY, duration);
        AudioListenFragment fragment = new AudioListenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the path is null and the duration 0; startPlaying then does nothing
        // and the timer shows zero.
        String filePath = args != null ? args.getString(ARGS_KEY_FILE_PATH) : null;
        long duration = args != null ? args.getLong(DURATION_ARG_KEY) : 0L;

        audioListeningPresenter = new AudioListeningPresenter(this, filePath, duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_audio_listen, container, false);
        // Fills the @BindView fields, which stay null until this call, so the listener and Glide
        // setup below must come after it.
        ButterKnife.bind(this, view);
        // Confirm starts enabled; passing false detaches the presenter so taps on the button are
        // ignored.
        enableConfirmButton(true);
        audioRedoButton.setOnTouchListener(audioListeningPresenter);
        View playButton = view.findViewById(R.id.audio_listen_play_button);
        playButton.setOnTouchListener(audioListeningPresenter);

        // The pattern formats two zero-padded two-digit numbers inside parentheses.
        timerTextPresenter = new TimerTextPresenter((TextView) view.findViewById(R.id.audio_listen_duration_text_view), "(%02d:%02d)");

        // Glide loads the raw animation into the active image, which stays hidden until playback
        // makes it visible.
        GlideDrawableImageViewTarget recordGraphicsTarget = new GlideDrawableImageViewTarget(audioGraphicsActive);
        Glide
                .with(this)
                .load(R.raw.ic_soundwaves_animation_white)
                .into(recordGraphicsTarget);

        Bundle args = getArguments();
        // The default of false means a missing key leaves the screen in its normal state.
        if (args.getBoolean(IS_TASK_DONE_ARG_KEY, false)) {
            initTaskDone();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in onCreate because initialize calls resetUI, which needs the bound
        // views and the timer created in onCreateView.
        audioListeningPresenter.initialize();
    }

    /**
     * The timer is reset before it starts, so each playback counts from zero.
     */
    public void startUIPlayingIndication() {
        toggleAudioGraphicsActive(true);
        timerTextPresenter.reset();
        timerTextPresenter.start();
    }

    /**
     * When hidden, the active image becomes GONE while the inactive one only becomes INVISIBLE, so
     * the inactive image keeps its layout space in both states and the active one collapses when
     * idle.
     */
    private void toggleAudioGraphicsActive(boolean state) {
        if (state) {
            audioGraphicsActive.setVisibility(View.VISIBLE);
            audioGraphicsInactive.setVisibility(View.INVISIBLE);
        } else {
            audioGraphicsActive.setVisibility(View.GONE);
            audioGraphicsInactive.setVisibility(View.VISIBLE);
        }
    }

    public void stopUIPlayingIndication() {
        toggleAudioGraphicsActive(false);
        timerTextPresenter.stop();
    }

    /**
     * Hides the animation and shows the given time without starting the timer; the presenter
     * passes 0 before playback and the file duration after it.
     */
    public void resetUI(long time) {
        toggleAudioGraphicsActive(false);
        timerTextPresenter.setDisplayTime(time);
    }

    public void initTaskDone() {
    }

    /**
     * The presenter matches taps on confirm through the listener alone, so removing the listener
     * is enough to ignore the button.
     */
    public void enableConfirmButton(boolean enable) {
        if (enable) {
            audioConfirmButton.setOnTouchListener(audioListeningPresenter);
        } else {
            audioConfirmButton.setOnTouchListener(null);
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

}
