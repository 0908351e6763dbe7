/*
 * Abstract service that plays one stream URI with a single MediaPlayer, created in onCreate and
 * released in onDestroy. Subclasses supply the click intent and customise the notification channel
 * and builder. A client binds through LocalBinder, calls setUri and setStreamInfo, then starts the
 * service. onStartCommand calls play, which resets the player, sets the source, prepares it
 * asynchronously and posts a notification. onPrepared starts playback and posts StreamStarted on
 * the EventBus only while isStarted holds, and errors post StreamError. Errors and completion both
 * end in stop.
 */
package de.renlerel.ui.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.MediaController;

import androidx.core.app.NotificationCompat;

import de.greenrobot.event.EventBus;

public abstract class AudioService extends Service implements
		MediaController.MediaPlayerControl,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener {
	/**
	 * Posted on the default EventBus with the what and extra codes that MediaPlayer passes to
	 * onError.
	 */
	public static class StreamError {
		public int what;
		public int extra;

		public StreamError(int what, int extra) {
			this.what = what;
			this.extra = extra;
		}
	}

	/**
	 * Posted once a prepared player has started playing.
	 */
	public static class StreamStarted {
	}

	public static final String MEDIA_SOURCE_URI = "MEDIA_SOURCE_URI";
	private static final String LOG_TAG = AudioService.class.getSimpleName();
	private final IBinder mBinder = new LocalBinder();
	/**
	 * Set in play before preparation ends, and cleared by stop or by a failed start command. play
	 * and onPrepared both check it.
	 */
	private boolean isStarted = false;
	private MediaPlayer mediaPlayer = null;
	/**
	 * notify and cancel use the same id, so a new play replaces the notification and stop removes
	 * it.
	 */
	private final int notificationId = 1337;
	/**
	 * Stored next to the URI and returned by getUriId; nothing else in the service reads it.
	 */
	private int uriId = 0;
	private String streamInfo;
	private String uri;

	public AudioService() {
	}

	public void setStreamInfo(String info) {
		streamInfo = info;
	}

	/**
	 * Must be called before the start command. While started, play returns early, so a new URI
	 * takes effect only after stop.
	 */
	public void setUri(int id, String uri) {
		uriId = id;
		this.uri = uri;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer.getAudioSessionId();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Buffering progress is only logged.
		Log.w("cfc", "Buffer: " + percent);
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	public int getUriId() {
		return uriId;
	}

	public boolean isStarted() {
		return isStarted;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			// Plays the stored uri field and ignores the intent's extras.
			play(uri);
		} catch (Exception e) {
			Log.e("cfc", "Error playing stream.", e);
			// Not started, so the next start command tries again.
			isStarted = false;
		}

		Log.i(LOG_TAG, "audio Service onStartCommand Starte URI " + uri);

		// START_NOT_STICKY: after the system kills the service, it is not recreated just to resume
		// the stream.
		return START_NOT_STICKY;
	}

	private void play(String uri) throws Exception {
		// Repeated start commands while playing do nothing.
		if (!isStarted) {
			Log.w(LOG_TAG, "Got to play()!");

			// Set before prepareAsync so that onPrepared sees it as true.
			isStarted = true;

			// reset returns the player to the idle state, the only state in which setDataSource is
			// allowed, also after an earlier stop.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(uri);
			mediaPlayer.prepareAsync();

			Intent notificationIntent = getClickIntent();
			// These flags bring an existing activity instance to the front instead of stacking a
			// new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_UPDATE_CURRENT puts this intent's extras into any existing pending intent with
			// request code 0.
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// Notification channels exist only from API 26 on. Below that the builder's channel id
			// is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel("channel-radio", "App Channel", NotificationManager.IMPORTANCE_HIGH);

				channel.setSound(null, null);
				// Called after setSound, so a subclass can override the silent default.
				initChannel(channel);
				channel.setShowBadge(true);
				notificationManager.createNotificationChannel(channel);
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-radio");
			// Runs before the fixed settings, so the when, icon, intent, title and text set below
			// override the same fields from a subclass.
			initNotifyBuilder(builder);
			builder.setWhen(System.currentTimeMillis())
					.setSmallIcon(android.R.drawable.ic_media_play)
					.setContentIntent(pendingIntent)
					.setContentTitle("Livestream")
					.setContentText(streamInfo == null ? "Player running" : streamInfo);
			// Posts an ordinary notification through notify; it does not call startForeground.
			notificationManager.notify(notificationId, builder.build());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// One player per service instance. play reuses it for every stream.
		mediaPlayer = new MediaPlayer();

		initMusicPlayer();
		Log.i(LOG_TAG, "audio Service onCreate");
	}

	public void initMusicPlayer() {
		// A partial wake lock keeps the CPU running during playback with the screen off; it needs
		// the WAKE_LOCK permission.
		mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		this.stop();
		mediaPlayer.release();

		Log.i(LOG_TAG, "audio Service onDestroy");
	}



	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * The notification is always cancelled and the service always stops itself, even if it never
	 * started. The player is stopped but not released; play() resets it, onDestroy releases it.
	 */
	public void stop() {
		if (isStarted) {
			mediaPlayer.stop();

			Log.w(LOG_TAG, "Got to stop()!");

			isStarted = false;

			// Removes the notification too if the service is in the foreground.
			stopForeground(true);
		}

		this.removeNotification();

		stopSelf();
	}

	protected void removeNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationManager.cancel(notificationId);
	}

	public abstract Intent getClickIntent();

	protected abstract void initNotifyBuilder(NotificationCompat.Builder notificationBuilder);

	protected abstract void initChannel(NotificationChannel channel);

	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		EventBus.getDefault().post(new StreamError(what, extra));
		this.stop();

		return true;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		if (this.isStarted()) {
			// If stop ran during preparation, isStarted is false and the prepared player stays
			// silent.
			mediaPlayer.start();

			EventBus.getDefault().post(new StreamStarted());
		}
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		// When the stream ends, the service stops itself and removes the notification.
		this.stop();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void seekTo(int pos) {

	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		// Always reports 20, whatever the real buffer state is.
		return 20;
	}

	/**
	 * For in-process binding only; clients cast the IBinder from onBind to this class.
	 */
	public class LocalBinder extends Binder {
		public AudioService getService() {
			// Return this service instance so clients can call public methods
			return AudioService.this;
		}
	}
}
