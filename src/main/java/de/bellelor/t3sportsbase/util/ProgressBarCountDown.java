/*
 * Counts a ProgressBar down once per second and posts a CountDownFinished event with the caller's
 * id on the default EventBus when time runs out. The bar's progress holds the seconds left and is
 * mirrored in lastProgress, which the inner timer decrements on each tick. saveState and loadState
 * carry that value across a Bundle, stopping and restarting the timer.
 */
package de.bellelor.t3sportsbase.util;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;

import de.greenrobot.event.EventBus;

public class ProgressBarCountDown {

    CountDown countDown;
    /**
     * Seconds still shown on the bar. CountDown reads and decrements it, and saveState stores it.
     */
    int lastProgress = 0;
    int timeSpanInSeconds;
    ProgressBar progressBar;
    String id;

    public ProgressBarCountDown(int timeSpanInSeconds, ProgressBar progressBar, String id){
        this.timeSpanInSeconds = timeSpanInSeconds;
        this.id = id;
        startCountDown(timeSpanInSeconds * 1000);

        this.progressBar = progressBar;
        progressBar.setMax(timeSpanInSeconds);
        setProgress(timeSpanInSeconds);
    }

    public void setProgress(int progress){
        lastProgress = progress;
        progressBar.setProgress(progress);
    }

    public int getLastProgress(){
        return lastProgress;
    }

    public void loadState(Bundle state){
        if (state != null) {
            lastProgress = state.getInt("progress");
            this.timeSpanInSeconds = state.getInt("timeSpanInSeconds");
            progressBar.setMax(timeSpanInSeconds);
            setProgress(lastProgress);

            // The expression reduces to lastProgress. For example, a span of 60 with 42 saved
            // gives 60 - (60 - 42) = 42, so the timer restarts for the seconds the bar still
            // shows.
            int timeRemaining = this.timeSpanInSeconds - (this.timeSpanInSeconds - lastProgress);
            startCountDown(timeRemaining * 1000);
        }


    }

    public void saveState(Bundle outState){
        outState.putInt("progress", lastProgress);
        outState.putInt("timeSpanInSeconds", this.timeSpanInSeconds);
        stopCountDown();
    }

    private void startCountDown(long timeSpanInMs){
        // Cancelling first keeps at most one timer decrementing lastProgress.
        stopCountDown();
        countDown = new CountDown(this, timeSpanInMs);
        countDown.start();
    }

    public void stopCountDown(){
        if (countDown != null){
            countDown.cancel();
            countDown = null;
        }
    }

    public static class CountDownFinished {
        public String id;

        public CountDownFinished(String id){
            this.id = id;
        }
    };

    private static class CountDown extends CountDownTimer {

        ProgressBarCountDown parent;

        public CountDown(ProgressBarCountDown parent, long timeMS) {
            // The one-second interval means each tick removes one unit of progress.
            super(timeMS, 1000);
            this.parent = parent;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            parent.setProgress(parent.lastProgress - 1);
            if (parent.lastProgress % 10 == 0){
                Log.i("Tick", "Tick " + parent.lastProgress);
            }
        }

        @Override
        public void onFinish() {
            // One last step is taken here, and the event's id lets subscribers tell which
            // countdown ended.
            parent.setProgress(parent.lastProgress - 1);
            EventBus.getDefault().post(new CountDownFinished(parent.id));
            return;
        }
    }
}
