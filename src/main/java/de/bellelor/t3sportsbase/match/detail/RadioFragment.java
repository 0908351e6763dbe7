/*
 * Shows a match's radio streams as a list and controls playback through a RadioManager that is
 * created and bound in onResume and unbound in onPause. updateDetailsView wires the list and the
 * play button. Picking a row records its position, shows its label and asks the manager to play or
 * pause that URL. The button toggles the last picked URL. Playback events reach onEventMainThread,
 * which hands the picked position to the manager once playing starts, stops on error, and
 * refreshes the list and button icon. The list adapter calls back through
 * getPlayingStationPosition to learn which row is playing, and the picked position survives
 * recreation through the saved-instance bundle.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.bellelor.t3sportsbase.radio.INotificationResources;
import de.bellelor.t3sportsbase.radio.PlaybackInfo;
import de.bellelor.t3sportsbase.radio.PlaybackStatus;
import de.bellelor.t3sportsbase.radio.RadioManager;
import de.renlerel.t3sports.model.Match;

import java.util.List;

/**
 * Fragment für Radiosender.
 */
public abstract class RadioFragment extends BaseMatchFragment implements LiveStreamListAdapter.IPlayingStationProvider {
    public static String TAG = "RadioFragment";

    private TextView textView;
    private View subPlayer;
    private ListView listView;
    private ImageButton playButton;
    private String streamURL;
    private RadioManager radioManager;
    /**
     * Position of the row last picked in the list; -1 means nothing was picked. Only a
     * non-negative value is handed to the manager when a PLAYING event arrives.
     */
    private int currentStationPosition = -1;

    /**
     * Key under which the picked position is stored in the saved-instance bundle and read back in
     * onCreate.
     */
    private final String STATION_CURRENT = "STATION_CURRENT";

    @Override
    protected void updateDetailsView(Match match) {
        IRadioResources res = getDetailResources();
        updateBasicViews(res);

        textView = (TextView) rootView.findViewById(res.getViewRadioInfo());
        subPlayer = rootView.findViewById(res.getViewRadioPlayer());
        listView = (ListView) rootView.findViewById(res.getViewStreamList());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LiveStreamSource stream = (LiveStreamSource) parent.getItemAtPosition(position);
                    if (stream == null) {
                        Log.i(TAG, "onItemClick() no shoutcast found.");
                        return;
                    }
                    // Stored before playback is requested, so the PLAYING event that follows can
                    // pass this position to the manager.
                    currentStationPosition = position;

                    textView.setText(stream.getLabel());

                    LiveStreamListAdapter adapter = (LiveStreamListAdapter) parent.getAdapter();
                    // Redraws the rows so each one can ask getPlayingStationPosition whether it is
                    // the playing station.
                    adapter.notifyDataSetChanged();

                    streamURL = stream.getUrl();
                    Log.i(TAG, "onItemClick() start/stop stream " + streamURL);
                    // radioManager is only assigned in onResume, so this listener depends on the
                    // fragment having been resumed before a row is tapped. The match line from
                    // buildStreamInfo and the station label travel with the URL.
                    radioManager.playOrPause(streamURL,buildStreamInfo(),stream.getLabel());
                } catch (Exception e) {
                    // Any failure while handling the tap, including a failed cast of the row item,
                    // ends in a long toast instead of propagating.
                    Toast.makeText(getActivity(), "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        listView.setAdapter(new LiveStreamListAdapter(res.getStreamSources(getActivity()), getDetailResources(),this));

        playButton = (ImageButton) rootView.findViewById(res.getViewPlayButton());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // streamURL is only set by a list tap, so the button does nothing until a station
                // has been picked.
                if (TextUtils.isEmpty(streamURL))
                    return;

                radioManager.playOrPause(streamURL);
            }
        });
    }

    protected String buildStreamInfo() {
        Match match = getMatch();
        // Short names such as "FCB" and "BVB" give "FCB - BVB".
        return match.getTeamHome().getShort_name() + " - " + match.getTeamGuest().getShort_name();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the picked row, so a PLAYING event after recreation still reports the right
            // station.
            currentStationPosition = savedInstanceState.getInt(STATION_CURRENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A manager is built and bound on every resume; onPause unbinds it, so calls between those
        // two points go to a bound manager.
        radioManager = RadioManager.with(getContext(),getAudioServiceClass(),(INotificationResources) getDetailResources());
        radioManager.bind();

        Log.i("radios","onResume() isPlaying=" + (radioManager.isPlaying() ? "ja" : "nein") + " - posi: "+currentStationPosition);

        // Update Button
        if (playButton == null) return;

        // Uses the platform play and pause drawables here, while onEventMainThread uses the icons
        // from getDetailResources.
        playButton.setImageResource(radioManager.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);

        if (radioManager.isPlaying()) {
            // Update Text
            int playingStation = radioManager.getCurrentStationPlaying();
            // A negative value means the manager has no station recorded. The value is used
            // directly as an adapter position, so it must match the order of getStreamSources.
            if (playingStation >= 0) {
                LiveStreamSource stream = (LiveStreamSource) listView.getAdapter().getItem(playingStation);
                textView.setText(stream.getLabel());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        radioManager.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(STATION_CURRENT, currentStationPosition);
    }

    // Interface IPlayingStationProvider
    @Override
    public int getPlayingStationPosition() {
        // Returns -1 when the manager does not exist yet or is not playing, so no row is shown as
        // playing.
        if (radioManager != null && radioManager.isPlaying())
            return radioManager.getCurrentStationPlaying();

        return -1;
    }

    /**
     * Receives playback state changes, runs the status-specific step and then refreshes the list
     * and button, each of which may not exist yet.
     */
    public void onEventMainThread(PlaybackInfo status) {

        switch (status.getStatus()) {
            case PLAYING:
                // The position is only passed on when a row was actually picked. If the fragment
                // was never tapped, -1 would otherwise overwrite the manager's station.
                if (currentStationPosition >= 0)
                    radioManager.setCurrentStationPlaying(currentStationPosition);
                break;
            case ERROR:
                // An error shows the info text and then stops the stream.
                Toast.makeText(getContext(), "Stream error: " + status.getInfo(), Toast.LENGTH_LONG).show();
                radioManager.stop();
                break;
            default:
                break;
        }

        if (listView != null)
            ((LiveStreamListAdapter) listView.getAdapter()).notifyDataSetChanged();

        if (playButton != null)
            playButton.setImageResource(status.getStatus().equals(PlaybackStatus.PLAYING) ? getDetailResources().getPauseIcon() : getDetailResources().getPlayIcon());
    }

    /**
     * One selectable stream. toString returns the label, so text-only list rendering shows the
     * station name.
     */
    public static class LiveStreamSource {
        String label;
        String url;
        int iconStopId;
        int iconPlayId;

        /**
         * The iconId argument is stored as the stop icon.
         */
        public LiveStreamSource(String label, String url, int iconId, int iconPlayId) {
            this.url = url;
            this.label = label;
            this.iconStopId = iconId;
            this.iconPlayId = iconPlayId;
        }

        public String getLabel() {
            return label;
        }

        public int getIconStopId() {
            return iconStopId;
        }

        public int getIconPlayId() {
            return iconPlayId;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * View and icon ids supplied by the concrete fragment. The order of the list returned by
     * getStreamSources defines the row positions that are stored in the manager.
     */
    public interface IRadioResources extends BaseMatchFragment.IMatchResources {
        int getViewRadioInfo();
        int getViewRadioPlayer();
        int getViewStreamList();
        int getViewPlayButton();
        int getViewRadioItem();
        int getViewRadioItemIcon();
        int getViewRadioItemText();
        int getPlayIcon();
        int getPauseIcon();
        List<LiveStreamSource> getStreamSources(Context context);
    }

    /**
     * Service class handed to RadioManager.with on each resume.
     */
    protected abstract Class<?> getAudioServiceClass();

    public abstract IRadioResources getDetailResources();
}
