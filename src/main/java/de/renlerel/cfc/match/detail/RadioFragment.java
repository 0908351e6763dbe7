/*
 * Supplies the app's resources to the shared radio detail fragment: its layout, the playback
 * service class, and a RadioResources object. The base fragment queries that object for stream
 * choices, view ids in the list and player, and icons. Because RadioResources also implements
 * INotificationResources, one object answers both the fragment's and the notification's lookups.
 */
package de.renlerel.cfc.match.detail;

import android.content.Context;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.radio.INotificationResources;
import de.bellelor.t3sportsbase.radio.RadioService;
import de.renlerel.cfc.R;
import de.renlerel.cfc.match.TickerActivity;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends de.bellelor.t3sportsbase.match.detail.RadioFragment {

	@Override
	public IRadioResources getDetailResources() {
		return new RadioResources();
	}

	@Override
	protected Class<?> getAudioServiceClass() {
		return RadioService.class;
	}

	@Override
	protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
		return R.layout.matchdetails_radio;
	}

	public static class RadioResources extends MatchResources implements RadioFragment.IRadioResources, INotificationResources {
		@Override
		public List<LiveStreamSource> getStreamSources(Context context){
			List<LiveStreamSource> list = new ArrayList<>(3);
			list.add(new LiveStreamSource(context.getResources().getString(R.string.livestream_mdrsachsen), "http://mdr-284281-0.cast.mdr.de/mdr/284281/0/mp3/low/stream.mp3",
                            R.drawable.ic_radio_green_rect, R.drawable.ic_radio_green_play));
			list.add(new LiveStreamSource(context.getResources().getString(R.string.livestream_mdrinfo), "http://mdr-284340-0.cast.mdr.de/mdr/284340/0/mp3/low/stream.mp3",
                            R.drawable.ic_radio_blue_rect, R.drawable.ic_radio_blue_play));
			list.add(new LiveStreamSource(context.getResources().getString(R.string.livestream_gellertwelle), "http://stream.clubradio.example:8000/",
                            R.drawable.ic_radio_cfc_rect, R.drawable.ic_radio_cfc_play));
			return list;
		}

		@Override
		public int getViewPlayButton() {
			return R.id.playTrigger;
		}

		@Override
		public int getViewRadioItemIcon() {
			return R.id.icon_image;
		}

		@Override
		public int getViewRadioItem() {
			// Returns a layout resource for one stream row, not a view id like its neighbours.
			return R.layout.listitem_icontext;
		}

		@Override
		public int getViewRadioItemText() {
			return R.id.icon_text;
		}

		@Override
		public int getViewRadioInfo() {
			return R.id.playInfo;
		}

		@Override
		public int getViewRadioPlayer() {
			return R.id.sub_player;
		}

		@Override
		public int getViewStreamList() {
			return R.id.listview;
		}

		@Override
		public int getInfoLabel() {
			return R.string.app_version;
		}

		@Override
		public int getTrackName() {
			return R.string.app_name;
		}

		@Override
		public int getPlayIcon() {
			return R.drawable.ic_play_arrow_black;
		}

		@Override
		public int getPauseIcon() {
			return R.drawable.ic_pause_black;
		}

		@Override
		public int getNotifySmallIcon() {
			return R.drawable.exo_icon_play;
		}

		@Override
		public int getNotifyPauseIcon() {
			return R.drawable.ic_pause_white;
		}

		@Override
		public int getNotifyPlayIcon() {
			return R.drawable.ic_play_white;
		}

		@Override
		public int getNotifyStopIcon() {
			return R.drawable.ic_stop_white;
		}

		@Override
		public int getNotifyLargeIcon() {
			return R.drawable.cfclogo;
		}

		@Override
		public Class getActivityClass() {
			return TickerActivity.class;
		}
	}
}
