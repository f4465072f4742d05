/*
 * Measures elapsed time across start/stop cycles. While the display is active, it reports that
 * time to setDisplayTime from a Handler runnable that reposts itself. Silent mode keeps counting
 * without display updates until resumeFromSilent reposts the runnable. stop banks the elapsed
 * time, so a later start adds to it, and only reset clears it.
 */
package com.bravotro.stringbean.utils;

import android.os.Handler;

/**
 * Timer Presenter
 */
public abstract class TimerPresenter {

    ////////////////////////////////////////
    // CONSTANT

    public static final long DEFAULT_INTERVAL_MILLIS = 100;

    ////////////////////////////////////////
    // FIELDS

    private long startTime = 0;
    private long savedLapsedTime = 0;
    private boolean isCounting = false;
    private boolean isUpdatingDisplay = false;
    private long delayTimeMillis = DEFAULT_INTERVAL_MILLIS;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so setDisplayTime
     * runs on that thread.
     */
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            long millis = getLapsedTime();
            setDisplayTime(millis);
            // Reposting keeps the display ticking until removeCallbacks runs. delayTimeMillis is
            // read on each run, so a new interval applies from the next tick.
            timerHandler.postDelayed(this, delayTimeMillis);
        }
    };

    ////////////////////////////////////////
    // PROTECTED METHODS

    /**
     * Sets the display refresh interval, for subclasses.
     */
    protected void setDelayTimeMillis(long delayTimeMillis) {
        this.delayTimeMillis = delayTimeMillis;
    }

    ////////////////////////////////////////
    // PUBLIC API

    public void reset() {
        timerHandler.removeCallbacks(timerRunnable);

        startTime = 0;
        savedLapsedTime = 0;

        isCounting = false;
        isUpdatingDisplay = false;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        timerHandler.post(timerRunnable);
        isCounting = true;
        isUpdatingDisplay = true;
    }

    public void stop() {
        timerHandler.removeCallbacks(timerRunnable);
        savedLapsedTime = getLapsedTime();

        startTime = 0;
        isCounting = false;
        isUpdatingDisplay = false;
    }

    public void continueSilent() {
        timerHandler.removeCallbacks(timerRunnable);
        isUpdatingDisplay = false;
    }

    public void startSilent() {
        // Unlike start, no runnable is posted, so nothing is displayed until resumeFromSilent.
        startTime = System.currentTimeMillis();
        isCounting = true;
    }

    public void resumeFromSilent() {
        if (isCounting && !isUpdatingDisplay) {
            timerHandler.post(timerRunnable);
            isUpdatingDisplay = true;
        }
    }

    public long getLapsedTime() {
        // Example: started at 1,000,000 and read at 1,000,500 with 2,000 saved, this gives
        // min(500, 1,000,000) + 2,000 = 2,500 ms.
        long millis = System.currentTimeMillis() - startTime;
        // when stopped, startTime is 0 and only the saved time counts
        millis = Math.min(millis, startTime);
        return millis + savedLapsedTime;
    }

    public abstract void setDisplayTime(long millis);

    ////////////////////////////////////////
    // GETTERS & SETTERS

    public boolean getCounting() {
        return isCounting;
    }
}
