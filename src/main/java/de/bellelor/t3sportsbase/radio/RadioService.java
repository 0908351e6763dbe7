/*
 * Clients bind through LocalBinder and call playOrPause; the notification's buttons arrive as
 * start intents in onStartCommand. The status field drives everything: pause acts only while
 * PLAYING, resume only while PAUSED, and stop does nothing while IDLE or STOPPED. Every change
 * goes through setStatus, which posts the new PlaybackInfo and refreshes the notification. A new
 * MediaPlayer is made for each stream, prepared asynchronously and started in onPrepared.
 */
package de.bellelor.t3sportsbase.radio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import de.greenrobot.event.EventBus;

/**
 * Plays one radio stream with a MediaPlayer. Every change of state is posted as PlaybackInfo on the
 * default EventBus; while a stream plays or is paused, MediaNotificationManager shows the media
 * notification, whose actions come back here as ACTION_PLAY, ACTION_PAUSE and ACTION_STOP.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public static final String ACTION_PLAY = "de.bellelor.t3sportsbase.radio.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "de.bellelor.t3sportsbase.radio.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "de.bellelor.t3sportsbase.radio.player.ACTION_STOP";

    private static final String TAG = "RadioService";

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    private PlaybackStatus status = PlaybackStatus.IDLE;
    private String streamUrl;
    private String streamTitle;
    private String streamText;
    /**
     * -1 means no station; stop resets it.
     */
    private int currentStationPlaying = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, TAG);
        notificationManager = new MediaNotificationManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action changes nothing.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY.equals(action)) {
            resume();
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_STOP.equals(action)) {
            stop();
        }
        // The system does not restart the service by itself after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
        mediaSession.release();
        super.onDestroy();
    }

    public void setNotificationResources(INotificationResources resources) {
        notificationManager.setNotificationResources(resources);
    }

    public void setStreamInfo(String title, String text) {
        streamTitle = title;
        streamText = text;
    }

    /**
     * Pauses the given stream while it plays and resumes it while paused; any other stream replaces the
     * current one. True when the stream is to play, so the caller keeps the service started.
     */
    public boolean playOrPause(String url) {
        // url must not be null. Same url while PLAYING: pause, false. Same url while PAUSED:
        // resume, true. Another url, or the same one while LOADING or ERROR: the stream starts
        // anew, true.
        if (url.equals(streamUrl) && status == PlaybackStatus.PLAYING) {
            pause();
            return false;
        }
        if (url.equals(streamUrl) && status == PlaybackStatus.PAUSED) {
            resume();
        } else {
            play(url);
        }
        return true;
    }

    private void play(String url) {
        // The old player is released first, so two streams never play at once.
        releasePlayer();
        streamUrl = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // PLAYING follows in onPrepared and ERROR in onError; if setDataSource or prepareAsync
            // throws, ERROR is set at once.
            setStatus(new PlaybackInfo(PlaybackStatus.LOADING));
        } catch (Exception e) {
            Log.e(TAG, "Can't play " + url, e);
            setStatus(new PlaybackInfo(PlaybackStatus.ERROR, e.getMessage()));
        }
    }

    private void pause() {
        if (mediaPlayer != null && status == PlaybackStatus.PLAYING) {
            mediaPlayer.pause();
            setStatus(new PlaybackInfo(PlaybackStatus.PAUSED));
        }
    }

    private void resume() {
        if (mediaPlayer != null && status == PlaybackStatus.PAUSED) {
            mediaPlayer.start();
            setStatus(new PlaybackInfo(PlaybackStatus.PLAYING));
        }
    }

    public void stop() {
        // Calling stop twice is harmless; it acts from LOADING, PLAYING, PAUSED or ERROR.
        if (status == PlaybackStatus.IDLE || status == PlaybackStatus.STOPPED) {
            return;
        }
        releasePlayer();
        // Cleared so that the next playOrPause, even with the same url, starts a new player.
        streamUrl = null;
        currentStationPlaying = -1;
        notificationManager.cancelNotify();
        setStatus(new PlaybackInfo(PlaybackStatus.STOPPED));
        stopSelf();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that pause and resume see no player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setStatus(new PlaybackInfo(PlaybackStatus.PLAYING));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setStatus(new PlaybackInfo(PlaybackStatus.ERROR, "MediaPlayer error " + what + "/" + extra));
        // Returning true marks the error as handled, so onCompletion is not called and the status
        // stays ERROR instead of STOPPED.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a stream is a full stop, which also removes the notification.
        stop();
    }

    private void setStatus(PlaybackInfo info) {
        // Status is set before posting, so event subscribers that call isPlaying see the new
        // state.
        status = info.getStatus();
        // LOADING and ERROR leave any shown notification as it is; stop cancels it before posting
        // STOPPED.
        if (status == PlaybackStatus.PLAYING || status == PlaybackStatus.PAUSED) {
            notificationManager.startNotify(info, streamTitle, streamText);
        }
        EventBus.getDefault().post(info);
    }

    public boolean isPlaying() {
        return status == PlaybackStatus.PLAYING;
    }

    public PlaybackInfo getStatus() {
        // Only the status is carried; an error message is not kept.
        return new PlaybackInfo(status);
    }

    public void setCurrentStationPlaying(int station) {
        currentStationPlaying = station;
    }

    public int getCurrentStationPlaying() {
        return currentStationPlaying;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }
}
