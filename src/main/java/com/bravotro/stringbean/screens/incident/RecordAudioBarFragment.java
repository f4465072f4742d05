/*
 * Shows the audio-recording bar and drives a recording through a drag gesture. The bar starts
 * hidden. startRecording shows it, starts a drag from the record button and tells
 * AudioRecordingPresenter to record. DragMeListener on the root then slides the button and narrows
 * the waves image, and on drop or exit it asks the presenter to stop and says whether to keep the
 * file. The presenter calls back through the RecordFragment methods, and a saved file arrives as a
 * SavedSourceFileMessage that becomes an audio bean.
 */
package com.bravotro.stringbean.screens.incident;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.screens.audio.TimerTextPresenter;
import com.bravotro.stringbean.screens.audio.record.AudioRecordingPresenter;
import com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordAudioBarFragment extends Fragment implements AudioRecordingPresenter.RecordFragment {

    public static final String TAG = "SB.RecordAudioBarFrg";
    @BindView(R.id.bottom_bar_record_audio_button)
    ImageView recordBtn;
    @BindView(R.id.bottom_bar_record_waves_animation)
    ImageView wavesAnimationView;
    /**
     * Displays elapsed time with two zero-padded fields, and its lapsed time also decides on drop
     * whether the recording is kept.
     */
    private TimerTextPresenter timerTextPresenter;
    private AudioRecordingPresenter presenter;

    public static RecordAudioBarFragment newInstance() {
        return new RecordAudioBarFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onSavedRecording only runs while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles drag events on the root view. Positions are measured on the first entry of
     * draggedViews, and draggedLeftView is the image that narrows as the button moves.
     */
    private class DragMeListener implements View.OnDragListener {

        private final float thresholdFrac = 0.5f;
        private final View thresholdDefinerView;
        private final View[] draggedViews;
        private final View draggedLeftView;
        private float xDelta;
        private int draggedLeftOriginalWidth;
        private int thresholdX;

        public DragMeListener(View thresholdDefinerView, View[] draggedViews, View draggedLeftView) {
            this.thresholdDefinerView = thresholdDefinerView;
            this.draggedViews = draggedViews;
            this.draggedLeftView = draggedLeftView;
        }

        @Override
        public boolean onDrag(View view, DragEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // xDelta keeps the finger's offset inside the button so the button does not
                    // jump. The original width and thresholdX are captured once per drag; with the
                    // threshold view at x 100 and width 400, thresholdX is 100 + 400 * 0.5 = 300.
                    xDelta = motionEvent.getX() - draggedViews[0].getX();
                    draggedLeftOriginalWidth = draggedLeftView.getWidth();
                    thresholdX = (int) (thresholdDefinerView.getX() + thresholdDefinerView.getWidth() * thresholdFrac);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:

                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // Clamps x between the button's layout left and the waves view's right edge
                    // minus the button width. Example: with xDelta 20 and the finger at 300, the
                    // raw x is 280; with the button's left at 100, its width 60 and the waves
                    // spanning 100 to 500, the range is 100 to 440, so x stays 280.
                    float newX = Math.min(Math.max(motionEvent.getX() - xDelta, draggedViews[0].getLeft()),
                            draggedLeftView.getLeft() + draggedLeftView.getWidth() - draggedViews[0].getWidth());

                    for (View draggedView: draggedViews) {
                        draggedView.setX(newX);
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedLeftView.getLayoutParams();
                    // The waves width becomes the distance from the button's centre to the waves
                    // view's right edge, capped at the width captured when the drag started.
                    // Continuing the example: 500 - (280 + 30) = 190, which is below 400, so the
                    // width is 190.
                    params.width = (draggedLeftView.getLeft() + draggedLeftView.getWidth()) - (int) (draggedViews[0].getX() + draggedViews[0].getWidth() * 0.5);
                    params.width = Math.min(params.width, draggedLeftOriginalWidth);
                    draggedLeftView.setLayoutParams(params);

                    //Keeps the waves image positioned on the right
                    Matrix matrix = new Matrix();
                    // With the example numbers, the image shifts by 190 - 400 = -210 pixels.
                    matrix.preTranslate(params.width - draggedLeftOriginalWidth, 0);
                    ((ImageView) draggedLeftView).setImageMatrix(matrix);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    // A drag leaving the root view stops the recording without keeping it and
                    // hides the bar.
                    presenter.stopRecording(false);
                    resetUI();
                    break;
                // Example: with thresholdX 300 and the button at x 280 the position test passes,
                // so keeping the file depends only on the lapsed time exceeding
                // NO_RECORDING_SECONDS_THRESHOLD.
                case DragEvent.ACTION_DROP:
                    // The recording is kept only if it lasted over the threshold and the view was
                    // dropped left of thresholdX.
                    presenter.stopRecording(timerTextPresenter.getLapsedTime() > AudioRecordingPresenter.NO_RECORDING_SECONDS_THRESHOLD && draggedViews[0].getX() < thresholdX);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:

                    break;
                default:
                    break;
            }
            // Returning true for every action, including ACTION_DRAG_STARTED, keeps the root view
            // receiving the rest of the drag's events.
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_incident_bar_record, container, false);
        ButterKnife.bind(this, rootView);
        timerTextPresenter = new TimerTextPresenter((TextView)rootView
                .findViewById(R.id.bottom_bar_record_timer), "%02d:%02d");
        presenter = new AudioRecordingPresenter(this);
        // The record button and the cancel-conceal view follow the finger together. The waves
        // image is both the threshold reference and the view that narrows.
        rootView.setOnDragListener(new DragMeListener(wavesAnimationView, new View[]{recordBtn,rootView
                .findViewById(R.id.bottom_bar_record_cancel_conceal)}, wavesAnimationView));
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(wavesAnimationView);
        Glide.with(this).load(R.raw.ic_soundwaves_animation_white).into(imageViewTarget);
        // The bar stays hidden until startRecording runs, and resetUI hides it again.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    public void startRecording() {
        getView().setVisibility(View.VISIBLE);
        // An empty shadow of 1x1 pixel: since target SDK 28 a zero-sized drag shadow is refused.
        View shadowView = new View(recordBtn.getContext());
        shadowView.layout(0, 0, 1, 1);
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(shadowView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)  {
            // The record button is passed as the drag's local state. startDragAndDrop is used from
            // API 24 and startDrag below it.
            recordBtn.startDragAndDrop(null, dragShadowBuilder,
                    recordBtn, 0);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            recordBtn.startDrag(null, dragShadowBuilder,
                    recordBtn, 0);
        } else {
            recordBtn.startDragAndDrop(null, dragShadowBuilder,
                    null, 0);
        }
        presenter.startRecording();
    }

    @Override
    public long getRecordingTime() {
        return timerTextPresenter.getLapsedTime();
    }

    @Override
    public void startUIRecordingIndication() {
        timerTextPresenter.start();
    }

    @Override
    public void stopUIRecordingIndication() {
        timerTextPresenter.stop();
    }

    @Override
    public void resetUI() {
        getView().setVisibility(View.GONE);
        timerTextPresenter.reset();
        recordBtn.setTranslationX(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wavesAnimationView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        wavesAnimationView.setLayoutParams(params);
    }

    @Override
    public void onPermissionDenied() {
        resetUI();
    }

    @Override
    public View getAudioRecordButtonView() {
        return null;
    }

    @Subscribe
    public void onSavedRecording(SavedSourceFileMessage event) {
        Context applicationContext = getContext().getApplicationContext();
        Log.d(TAG, "onSavedRecording: saved an audio file");
        StringBeanLocationProvider.get().getLastLocation();
        long audioDuration = event.getDuration();
        String filePath = event.getFilePath();
        IncidentBeansHolder.getInstance(applicationContext).addBeanAndSave(
                new IncidentBeanDisplayModel(
                        new Date().getTime(), IncidentBean.BEAN_TYPE_AUDIO).withLocalAudio(filePath,(int)audioDuration),
                IncidentBean.BEAN_TYPE_AUDIO, IncidentBean.RESOURCE_TYPE_AUDIO);
        EventBus.getDefault().post(new AddedAudioBeanEvent());
    }

    public static class RecordBarCancel {
    }


    public static class AddedAudioBeanEvent {
    }
}
