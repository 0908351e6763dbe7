package de.bellelor.t3sportsbase.match.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for live stream sources. The row that matches the provider's playing position gets
 * the play icon, and every other row gets the stop icon.
 */
public class LiveStreamListAdapter extends BaseAdapter {
	/** the radio provider to get the current playing station position. */
	private IPlayingStationProvider playingStationProvider;
	private RadioFragment.IRadioResources radioResources;
	private List<RadioFragment.LiveStreamSource> shoutcasts = new ArrayList<>();

	public LiveStreamListAdapter(List<RadioFragment.LiveStreamSource> shoutcasts, RadioFragment.IRadioResources radioResources, IPlayingStationProvider playingStationProvider) {
		this.radioResources = radioResources;
		// The list is kept by reference. Changes made by the caller show up after
		// notifyDataSetChanged.
		this.shoutcasts = shoutcasts;
		this.playingStationProvider = playingStationProvider;
	}

	/**
	 * Get the count of items.
	 *
	 * @return the count of items.
	 */
	@Override
	public int getCount() {
		return shoutcasts.size();
	}

	/**
	 * Get the current item from this position.
	 *
	 * @param position The position of the item.
	 * @return The current item.
	 */
	@Override
	public Object getItem(int position) {
		return shoutcasts.get(position);
	}

	/**
	 * Get the items Id from this array.
	 *
	 * @param n The position of the item.
	 * @return The current items id.
	 */
	@Override
	public long getItemId(int n) {
		// The position serves as the id.
		return n;
	}

	/**
	 * Get the current itemsviews controller.
	 *
	 * @param pos  The position of the item.
	 * @param view The view of the item.
	 * @param av   The parent view.
	 * @return The new view controller.
	 */
	@Override
	public View getView(int pos, View view, android.view.ViewGroup av) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(av.getContext());
		// Recycled rows carry their ViewHolder as a tag, set when they were inflated.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			// attachToRoot is false because the AdapterView attaches the row itself.
			view = inflater.inflate(radioResources.getViewRadioItem(), av, false);
			holder = new ViewHolder(
					(TextView) view.findViewById(radioResources.getViewRadioItemText()),
					(ImageView) view.findViewById(radioResources.getViewRadioItemIcon())
			);
			view.setTag(holder);
		}

		RadioFragment.LiveStreamSource streamSource = (RadioFragment.LiveStreamSource) getItem(pos);
		if (streamSource == null) {
			return view;
		}

		holder.text.setText(streamSource.getLabel());
		// The playing position is read on each call, so a station change needs
		// notifyDataSetChanged to update the icons.
		holder.icon.setImageResource(playingStationProvider.getPlayingStationPosition() == pos ? streamSource.getIconPlayId() : streamSource.getIconStopId());

		return view;
	}

	interface IPlayingStationProvider {
		/**
		 * Provide the actual playing station.
		 *
		 * @return The playing station number.
		 */
		int getPlayingStationPosition();
	}

	static class ViewHolder {
		TextView text;
		ImageView icon;

		public ViewHolder(TextView textView, ImageView imageView) {
			this.text = textView;
			this.icon = imageView;
		}
	}
}
