/*
 * Drives a play/stop toggle button for one stream URL, with the host UI supplying the button and
 * an optional progress bar through AudioActivity. setActivity wires the click listener. A click
 * while stopped builds a new MediaPlayer, prepares it asynchronously and shows the bar, and a
 * click while started stops and releases it. onPrepared hides the bar and starts playback, and
 * onError shows a toast and stops. setActivity must come first, because starting, stopping and the
 * callbacks all read the activity's seek bar.
 */
package de.renlerel.ui.media;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;

public class AudioStreamer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	/**
	 * getActivity gives the context for toasts. getPlayButton must not return null when
	 * setActivity runs, while getSeekBar may be null.
	 */
	public interface AudioActivity {
		public Activity getActivity();

		public ImageView getPlayButton();

		public ProgressBar getSeekBar();
	}

	/**
	 * True from the end of startPlayer until stopPlayer, which includes the time while the player
	 * is still preparing.
	 */
	private boolean started;

	private MediaPlayer mediaPlayer = null;
	private ImageView btnPlay;
	private String url;
	private AudioActivity activity;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		// True only when a URL is assigned for the first time (old null, new non-null). In every
		// other case a running player is stopped and restarted with the new URL.
		boolean empty = this.url == null && url != null;

		this.url = url;

		if(!empty) {
			if(this.isStarted()) {
				this.stopPlayer();

				try {
					this.startPlayer();
				} catch(Exception ex) {
					Log.e("cfc", "Error starting media player.", ex);
					Toast.makeText(this.getActivity().getActivity(), "Fehler: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void stopPlayer() {
		if(!this.isStarted()) return;

		// Stops only while playing; release handles a player that is still preparing or paused.
		if(mediaPlayer.isPlaying()) {
			this.mediaPlayer.stop();
		}
		this.mediaPlayer.release();
		this.mediaPlayer = null;
		this.started = false;

		if(this.btnPlay != null) this.btnPlay.setImageResource(android.R.drawable.ic_media_play);

		ProgressBar bar = this.getActivity().getSeekBar();
		if(bar != null) {
			bar.setVisibility(View.INVISIBLE);
			bar.setProgress(0);

		}
	}


	/**
	 * The activity must already be set, and url must be a URL that setDataSource accepts.
	 */
	private void startPlayer() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
		// A player left by a start that failed is released, so a new one gets the URL.
		if(this.mediaPlayer != null) {
			this.mediaPlayer.release();
		}
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.mediaPlayer.setDataSource(this.url);
		this.mediaPlayer.setOnPreparedListener(this);
		this.mediaPlayer.setOnErrorListener(this);

		this.mediaPlayer.prepareAsync();

		if(this.btnPlay != null) {
			this.btnPlay.setImageResource(android.R.drawable.ic_media_pause);
		}

		// The bar stays visible at progress 1 while preparing, until onPrepared hides it.
		ProgressBar bar = this.getActivity().getSeekBar();
		if(bar != null) {
			bar.setVisibility(ProgressBar.VISIBLE);
			bar.setProgress(1);
		}

		// Set last, so if setDataSource throws, started stays false and the next start releases
		// the leftover player.
		this.started = true;
	}

	public boolean isStarted() {
		return this.started;
	}

	public AudioActivity getActivity() {
		return activity;
	}

	public void setActivity(AudioActivity activity) {
		this.activity = activity;

		this.updateControls(activity);
	}

	private void updateControls(AudioActivity audioActivity) {
		// Kept so that start and stop can swap its icon. This listener replaces any earlier one on
		// the button.
		btnPlay = audioActivity.getPlayButton();

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click while the player is still preparing counts as started, so it stops the
				// player.
				if(mediaPlayer == null || !isStarted()) {
					try {
						startPlayer();
					} catch(Exception ex) {
						Log.e("cfc", "Error starting media player.", ex);
						Toast.makeText(getActivity().getActivity(), "Fehler: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					stopPlayer();
				}
			}
		});

	}

	public void onPrepared(MediaPlayer player) {
		ProgressBar bar = this.getActivity().getSeekBar();
		if(bar != null) {
			bar.setVisibility(ProgressBar.INVISIBLE);
			bar.setProgress(0);
		}

		// Starts only after the bar has been hidden and reset to 0.
		player.start();
	}

	private boolean assertUI() {
		if(this.getActivity() == null) {
			return false;
		}

		return true;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The what code picks the toast message: unknown error, server died, or anything else.
		if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			Toast.makeText(this.getActivity().getActivity(), "Fehler: Der Audiostream konnte nicht vom Server abgerufen werden.", Toast.LENGTH_LONG).show();
		} else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			Toast.makeText(this.getActivity().getActivity(), "Fehler: Der Server ist nicht erreichbar.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.getActivity().getActivity(), "Fehler: Unbekannter Fehler bei der Initialisierung des Audioplayers.", Toast.LENGTH_LONG).show();
		}

		// stopPlayer releases the player and clears started, so the next click builds a new one.
		this.stopPlayer();

		// Reads the button from the activity again, so the icon is reset even if setActivity has
		// replaced it.
		ImageView btnPlay = this.getActivity().getPlayButton();
		if(btnPlay != null) {
			btnPlay.setImageResource(android.R.drawable.ic_media_play);
		}

		return false;
	}

}
