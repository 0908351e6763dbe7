/*
 * Plays one stream URL with a MediaPlayer that is built only when the user clicks, and controls it
 * through a MediaController. prepareGui ties a new controller to the given view and installs the
 * view's click listener. The first click creates the player, sets the URL and prepares it
 * asynchronously, and onPrepared then starts playback. Later clicks show the controller, which
 * drives the player through the pass-through methods of playerControl. onStop stops and releases
 * the player and clears the field, so the next click starts over.
 */
package de.renlerel.ui.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

public class AudioPlayer implements MediaPlayer.OnPreparedListener {
    /**
     * Used for the controller and the toasts, so it must be set before prepareGui and before any
     * click.
     */
    private Context context = null;
    private String url;
    /**
     * Null until the first click. It is shared by the click listener, showController, onStop and
     * playerControl.
     */
    private MediaPlayer mediaPlayer;
    private MediaController controller;

    public AudioPlayer(Context context, String url) {
        this.setContext(context);
        this.setUrl(url);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Calling this again drops the old controller and replaces the view's click listener, but an
     * existing player is kept.
     */
    public void prepareGui(View view) {
        if(controller != null) {
            controller = null;
        }

        controller = new MediaController(this.context);
        controller.setMediaPlayer(playerControl);
        controller.setAnchorView(view);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Chooses between the first-click toast and showing the controller on later
                    // clicks.
                    boolean firstPlay = false;

                    // Only the first click creates and prepares the player. Later clicks only show
                    // the controller, until onStop or a failed start clears the player.
                    if(mediaPlayer == null) {
                        firstPlay = true;
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The URL is read at click time, so setUrl only affects the next player
                        // that is built.
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.setOnPreparedListener(AudioPlayer.this);
                        // prepareAsync returns at once, and onPrepared starts playback later.
                        mediaPlayer.prepareAsync();
                    }

                    if(controller != null) {
                        // The controller is shown only when the player existed before this click,
                        // not while it is still preparing.
                        if(!firstPlay) {
                            controller.show();
                        }
                    }

                    if(firstPlay) {
                        Toast.makeText(context, "Player startet gleich...", Toast.LENGTH_SHORT).show();
                    }
                } catch(Exception ex) {
                    // setDataSource can throw, for example an IOException. The message is logged
                    // and shown in a toast.
                    Log.e("cfc", "Error playing stream.", ex);
                    Toast.makeText(context, "Fehler: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    // The next click builds a new player.
                    if(mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }
        });
    }

    /**
     * Does nothing until a click has created a player.
     */
    public void showController() {
        if(controller != null && mediaPlayer != null) {
            controller.show();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    /**
     * A player is only created by the listener that prepareGui installs after setting the
     * controller, so controller is not null here.
     */
    public void onStop() {
        if(this.mediaPlayer == null) {
            return;
        }

        // The controller is hidden before the player goes away, so it stops showing controls for a
        // released player.
        this.controller.hide();
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }

    // Implement MediaPlayerControl interface; pass through calls from
    // MediaController to MediaPlayer
    private MediaController.MediaPlayerControl playerControl = new MediaController.MediaPlayerControl() {
        // Each pass-through reads the current mediaPlayer field, so after a new click it follows
        // the new player.
        public int getCurrentPosition() {
            return mediaPlayer.getCurrentPosition();
        }

        public int getDuration() {
            return mediaPlayer.getDuration();
        }

        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        public void pause() {
            mediaPlayer.pause();
        }

        public void seekTo(int pos) {
            mediaPlayer.seekTo(pos);
        }

        public void start() {
            mediaPlayer.start();
        }

        // The controller may offer pause, but it reports no seeking in either direction.
        public boolean canPause() {
            return true;
        }

        public boolean canSeekBackward() {
            return false;
        }

        public boolean canSeekForward() {
            return false;
        }

        public int getAudioSessionId() {
            return 0;
        }

        // Always reports 20, whatever the real buffer state is.
        public int getBufferPercentage() {
            return 20;
        }
    };
}
