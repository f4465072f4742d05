/*
 * Screen where the user holds the record button to capture audio. The fragment implements
 * AudioRecordingPresenter.RecordFragment so the presenter can drive it. It hands the presenter the
 * button view and the timer's lapsed time, and the presenter calls it to start, stop and reset the
 * recording indication. The presenter is created in onAttach, which runs before onCreateView, so
 * it already exists when onCreateView sets it as the button's touch listener. When a permission is
 * denied, the presenter has the fragment leave by popping the back stack.
 */
package com.bravotro.stringbean.screens.audio.record;

import android.content.Context;
import android.os.Bundle;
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

public class AudioRecordFragment extends StringBeanGeneralFragment
        implements AudioRecordingPresenter.RecordFragment {
    public static final String TAG = "SB.RecordAudioFrg";

    @BindView(R.id.audio_record_graphics_view_inactive)
    ImageView audioGraphicsInactiveView;
    @BindView(R.id.audio_record_graphics_view_active)
    ImageView audioGraphicsActiveView;
    @BindView(R.id.audio_record_button)
    ImageView audioRecordButtonView;
    @BindView(R.id.audio_record_instruction_text_view)
    View pressToRecordInstruction;

    private AudioRecordingPresenter audioRecordingPresenter;
    private TimerTextPresenter timerTextPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_audio_record, container, false);
        ButterKnife.bind(this, view);
        // Every touch on the button goes to the presenter, which starts recording on press and
        // stops on release.
        audioRecordButtonView.setOnTouchListener(audioRecordingPresenter);

        // Uses the same timer format as the listen screen; the timer's lapsed time also decides
        // whether a recording is kept.
        timerTextPresenter = new TimerTextPresenter((TextView) view.findViewById(R.id.audio_record_duration_text_view), "(%02d:%02d)");

        GlideDrawableImageViewTarget recordGraphicsTarget = new GlideDrawableImageViewTarget(audioGraphicsActiveView);
        Glide
                .with(this)
                .load(R.raw.ic_soundwaves_animation_white)
                .into(recordGraphicsTarget);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        audioRecordingPresenter = new AudioRecordingPresenter(this);
    }

    @Override
    public View getAudioRecordButtonView() {
        return audioRecordButtonView;
    }

    @Override
    public long getRecordingTime(){
        // The presenter reads this when the button is released: a value above 1000 keeps the file,
        // otherwise it is discarded.
        return timerTextPresenter.getLapsedTime();
    }

    @Override
    public void startUIRecordingIndication() {
        toggleAudioGraphicsActive(true);
        timerTextPresenter.start();
        // Sets the pressed look by hand, because a touch listener that consumes the events keeps
        // the view from setting its own pressed state.
        audioRecordButtonView.setPressed(true);
    }

    private void toggleAudioGraphicsActive(boolean state) {
        if (state) {
            audioGraphicsActiveView.setVisibility(View.VISIBLE);
            audioGraphicsInactiveView.setVisibility(View.INVISIBLE);
        } else {
            audioGraphicsActiveView.setVisibility(View.GONE);
            audioGraphicsInactiveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopUIRecordingIndication() {
        toggleAudioGraphicsActive(false);
        timerTextPresenter.stop();
        audioRecordButtonView.setPressed(false);
    }

    @Override
    public void resetUI() {
        toggleAudioGraphicsActive(false);
        // Unlike stopUIRecordingIndication, this also resets the timer, so the next recording
        // counts from zero.
        timerTextPresenter.reset();
    }


    @Override
    public void onPermissionDenied() {
        // Leaves the screen, since recording cannot proceed without the permissions.
        getFragmentManager().popBackStack();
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
