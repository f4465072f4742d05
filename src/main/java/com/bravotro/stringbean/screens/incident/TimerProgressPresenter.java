/*
 * Shows a TimerPresenter's elapsed time on a ProgressBar at a 100 ms update rate. The bar can be
 * detached and reattached while the timer carries on.
 */
package com.bravotro.stringbean.screens.incident;

import android.widget.ProgressBar;

import com.bravotro.stringbean.utils.TimerPresenter;

public class TimerProgressPresenter extends TimerPresenter {

    public static final long UPDATE_RATE_MILLIS = 100;
    private ProgressBar progressBar;
    private int maxTime;

    /**
     * The bar's maximum must be in the same unit as the timeMillis given to setDisplayTime. With
     * maxProgress 30000, 1500 ms fills 5 percent.
     */
    public TimerProgressPresenter(ProgressBar progressBar, int maxProgress) {
        this.progressBar = progressBar;
        progressBar.setMax(maxProgress);
        this.maxTime = maxProgress;
        setDelayTimeMillis(UPDATE_RATE_MILLIS);
    }

    /**
     * Starts without a bar, so bindProgressBar must run before reset or setDisplayTime, which both
     * use the bar directly.
     */
    public TimerProgressPresenter(int maxTime) {
        this.maxTime = maxTime;
        setDelayTimeMillis(UPDATE_RATE_MILLIS);
    }

    public void bindProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setMax(maxTime);
        resumeFromSilent();
    }

    public void unbindProgressBar() {
        continueSilent();
        progressBar = null;
    }

    @Override
    public void reset() {
        super.reset();
        progressBar.setProgress(0);
    }

    @Override
    public void setDisplayTime(long timeMillis) {
        progressBar.setProgress((int) timeMillis);
    }
}
