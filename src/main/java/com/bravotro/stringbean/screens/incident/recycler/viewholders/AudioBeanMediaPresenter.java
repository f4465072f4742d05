/*
 * Plays one audio bean's file with a MediaPlayer and keeps the play button, duration text and
 * progress bar of whichever AudioItemViewHolder is bound in step with playback. Playback state
 * lives here, not in the holder, so a recycled row can be rebound while this object keeps its
 * player, timers and isPlaying flag. The player is created on the first play click, then paused
 * and resumed by later clicks. It is released on completion or on a prepare failure, after which
 * the next click creates a new one. bindViewHolder must run before a click reaches the listener,
 * because the listener reads the holder field.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.audio.TimerTextPresenter;
import com.bravotro.stringbean.screens.incident.TimerProgressPresenter;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AudioBeanMediaPresenter {
    public static final String TAG = "SB.AudioBeanMediaPrsntr";
    /**
     * Minutes and seconds, each zero-padded to two digits, so 65000 ms shows as "01:05"; the timer
     * text presenter and displayedDurationTime both use it.
     */
    public static final String TIMER_TEXT_FORMAT = "%02d:%02d";
    private AudioItemViewHolder holder;
    private MediaPlayer mediaPlayer;
    private String filePath;
    private boolean isPlaying;

    /**
     * One permit, taken around reads and writes of holder in bind, unbind and
     * displayedDurationTime.
     */
    private Semaphore useHolderSemaphore;
    /**
     * Length in milliseconds; the progress presenter receives it cast to int.
     */
    private long mediaDuration;
    private TimerTextPresenter timerTextPresenter;
    private TimerProgressPresenter timerProgressPresenter;

    /**
     * Chooses by isPlaying: while playing it shows the play icon and pauses. Otherwise it shows
     * the stop icon and either creates a player, when mediaPlayer is null on first play or after
     * completion, or resumes the paused one.
     */
    private View.OnClickListener onPlayButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isPlaying){
                Picasso.with(holder.playButtonIV.getContext()).load(R.drawable.ic_play_arrow_white_24dp).into(holder.playButtonIV);
                pausePlaying();
            }
            else{
                Picasso.with(holder.playButtonIV.getContext()).load(R.drawable.ic_stop_gray).into(holder.playButtonIV);
                if(mediaPlayer == null) startPlaying();
                else resumePlaying();
            }
        }
    };

    public AudioBeanMediaPresenter(String resourcePath, long mediaDuration) {
        this.mediaDuration = mediaDuration;
        timerTextPresenter = new TimerTextPresenter(TIMER_TEXT_FORMAT);
        timerProgressPresenter = new TimerProgressPresenter((int)mediaDuration);
        this.filePath = resourcePath;
        isPlaying = false;
        useHolderSemaphore = new Semaphore(1);
    }

    public void bindViewHolder(AudioItemViewHolder viewHolder){
        try {
            useHolderSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.holder = viewHolder;
        useHolderSemaphore.release();
        // While playing, the timer presenters drive the text, so the full duration is written only
        // when idle.
        if(!isPlaying){
            displayedDurationTime();
        }
        timerTextPresenter.bindTextView(viewHolder.durationTextView);
        timerProgressPresenter.bindProgressBar(viewHolder.playingProgressBar);
        holder.playButtonIV.setOnClickListener(onPlayButtonClickedListener);

    }

    public void unbindViewHolder(){
        try {
            useHolderSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        useHolderSemaphore.release();

        timerTextPresenter.unbindTextView();
        timerProgressPresenter.unbindProgressBar();
        holder.playButtonIV.setOnClickListener(null);
        holder = null;
    }

    /**
     * prepare() is synchronous and blocks the calling thread until the source is ready. The timers
     * start only after start() has run, because the catch path returns before them.
     */
    private void startPlaying() {
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // On completion both timers are reset, the full duration is shown again and the player
            // is released. isPlaying is cleared so that the next click goes through startPlaying.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    timerTextPresenter.stop();
                    timerTextPresenter.reset();
                    timerProgressPresenter.stop();
                    timerProgressPresenter.reset();
                    displayedDurationTime();
                    // holder can be null here if the view was recycled during playback, and the
                    // view updates below are then skipped.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isPlaying = false;
                    if(holder != null) {
                        holder.playingProgressBar.setProgress(0);
                        Picasso.with(holder.playButtonIV.getContext()).load(R.drawable.ic_play_arrow_white_24dp).into(holder.playButtonIV);
                    }
                }
            });
            mediaPlayer.start();

        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
            e.printStackTrace();
            // stop() can throw IllegalStateException on a player that never prepared, so it is
            // caught on its own before release.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ise) {
                Log.e(TAG, "stop() failed");
            }
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            Toast.makeText(holder.itemView.getContext() , "Failed to play the file." ,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        timerTextPresenter.start();
        timerProgressPresenter.start();
    }

    public void pausePlaying() {
        // The null check lets the adapter pause presenters that never started; the flag and timers
        // are stopped either way.
        if(mediaPlayer != null) mediaPlayer.pause();
        isPlaying = false;
        timerTextPresenter.stop();
        timerProgressPresenter.stop();
    }


    public void resumePlaying() {
        mediaPlayer.start();
        isPlaying = true;
        timerTextPresenter.start();
        timerProgressPresenter.start();
    }

    private void displayedDurationTime(){
        // Splits the duration into whole minutes and leftover seconds, e.g. 125000 ms gives 2
        // minutes, then 125000 − 120000 = 5000 ms gives 5 seconds, shown as "02:05".
        int min =(int) TimeUnit.MILLISECONDS.toMinutes(mediaDuration);
        int sec = (int) TimeUnit.MILLISECONDS.toSeconds(mediaDuration -
                TimeUnit.MINUTES.toMillis(min));
        try {
            useHolderSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(holder != null) {
            holder.setDurationTextViewText(String.format(Locale.US, TIMER_TEXT_FORMAT, min, sec));
        }
        useHolderSemaphore.release();
    }

    /**
     * Pauses rather than releases, so a later resume continues from the same position.
     */
    public void stopPlaying(){
        pausePlaying();
    }
}
