package com.bravotro.stringbean.screens.audio;

import android.widget.TextView;

import com.bravotro.stringbean.utils.TimerPresenter;

/**
 * Use this class, with a TextView on it, to easier show
 * the timer in Minutes and seconds.
 */
public class TimerTextPresenter extends TimerPresenter {

    /**
     * The display is refreshed every 500 ms, which is twice per displayed second.
     */
    public static final long HALF_A_SECOND_MILLIS = 500;

    private final String timerFormat;

    private TextView timerView;

    /**
     * Select the format of the timer display by your self choice as if
     * you would use the String.format, eg:
     * %d:%d is [minutes]:[seconds]
     *
     * @param timerFormat is the format String to be used in String.format
     */
    public TimerTextPresenter(TextView timerView, String timerFormat) {
        this.timerView = timerView;
        this.timerFormat = timerFormat;
        setDelayTimeMillis(HALF_A_SECOND_MILLIS);
    }

    /**
     * No view is bound yet, so bindTextView must be called before reset or any display update.
     */
    public TimerTextPresenter(String timerFormat) {
        this.timerFormat = timerFormat;
        setDelayTimeMillis(HALF_A_SECOND_MILLIS);
    }

    public void bindTextView(TextView timerView) {
    this.timerView = timerView;
    // Resumes visible updates on the new view after a silent stretch.
    resumeFromSilent();
  }

    public void unbindTextView() {
        this.timerView = null;
        // The timer keeps counting silently, so time is not lost while no view is bound.
        continueSilent();
  }

    @Override
    public void reset() {
        super.reset();
        // Throws if no view is bound. The format receives minutes then seconds, both 0.
        timerView.setText(String.format(timerFormat, 0, 0));
    }

    public void setDisplayTime(LapseTime lapseTime){
        timerView.setText(String.format(timerFormat, lapseTime.getMinutes(), lapseTime.getSeconds()));
    }

    @Override
    public void setDisplayTime(long millsLapsed){
        setDisplayTime(new LapseTime(millsLapsed));
    }

    /**
     * Whole minutes and the remaining seconds, truncated from milliseconds.
     */
    public static class LapseTime {
        private int minutes;
        private int seconds;

        public LapseTime(long millsLapsed) {
            // Partial seconds are dropped. For example, 125999 ms gives 125 s, which is 2 minutes
            // and 5 seconds.
            this.seconds= (int) (millsLapsed/1000);
            this.minutes = this.seconds/60;
            this.seconds = this.seconds%60;
        }

        public LapseTime(int minutes, int seconds) {
            this.minutes = minutes;
            this.seconds = seconds;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getSeconds() {
            return seconds;
        }
    }
}
