/*
 * Supplies one row per standings line of the shared LeagueTable to a list. Each row shows
 * position, team, figures, optional win, draw and loss counts, a position-change sign, a
 * background mark and a logo. The owning fragment builds the row holders and the marks object, and
 * subclasses supply the resources. While registered between onCreate and onDestroy, a TableChanged
 * event rebuilds the marks, redraws the rows and starts LoadTeamDataTask, and a TeamsLoaded event
 * redraws the rows.
 */
package de.bellelor.t3sportsbase.leagueTable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.PictureDAM;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.ScoreLine;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.service.TeamService;

public abstract class BaseLTDataAdapter extends BaseAdapter {

	private LeagueTableFragment mFragment;
	private LayoutInflater mInflater;
	private LeagueTable mTable;
	private Bitmap mDefaultLogo;
	/**
	 * Stays null until a table with a competition has been seen; until then rows get only the
	 * default background.
	 */
	BaseTableMarks tableMarks;

	/**
	 * If no table data is held yet, the competition is null and the marks wait for the first
	 * TableChanged; the default logo is decoded once and shared by all rows.
	 */
	public BaseLTDataAdapter(LeagueTableFragment fragment, LeagueTable table) {
		mFragment = fragment;
		mTable = table;
		initTableMarks(mFragment, mTable);
		mInflater = LayoutInflater.from(fragment.getActivity());
		mDefaultLogo = BitmapFactory.decodeResource(fragment.getActivity()
				.getResources(), getDefaultLogo());
	}

	@Override
	public int getCount() {
		return mTable.getCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View listViewItem, ViewGroup parent) {
		// Create
		LeagueTableFragment.ViewHolderScoreLine holder;
		// With no recycled row, a new one is inflated and its holder stored on the tag; otherwise
		// the holder on the recycled row is reused.
		if (listViewItem == null) {
			listViewItem = mInflater.inflate(getLayoutScoreLine(), null);
			final View ll = listViewItem;

			holder = mFragment.createViewHolder(new LeagueTableFragment.IViewHolder() {

				@Override
				public Object findViewById(int id) {
					return ll.findViewById(id);
				}
			});
			listViewItem.setTag(holder);
		} else {
			holder = (LeagueTableFragment.ViewHolderScoreLine) listViewItem.getTag();
		}
		ScoreLine line = mTable.getLastScores().get(position);
		holder.position.setText(String.valueOf(line.getPosition()));
		// The default background is set first because a recycled row may carry another position's
		// mark; getMark returns 0 for unmarked positions, so only a positive mark overrides it.
		holder.listItem.setBackgroundResource(getBackgroundListItem());
		if (tableMarks != null && tableMarks.getMark(position) > 0) {
			holder.listItem.setBackgroundResource(tableMarks.getMark(position));
		}
		holder.teamName.setText(line.getTeamName());
		// Both cases are set explicitly so bold left on a recycled row is cleared.
		holder.teamName.setTypeface(null, (line.getMarkClub() > 0 || line.getClubId()==1) ? Typeface.BOLD
				: Typeface.NORMAL);
		holder.matches.setText(String.valueOf(line.getMatchCount()));
		holder.points.setText(String.valueOf(line.getPoints()));
		holder.goals.setText(line.getGoals1() + ":" + line.getGoals2());
		holder.goalsdiff.setText(String.valueOf(line.getGoals_diff()));
		// These views are optional in a layout and skipped when the holder has none.
		if (holder.wins != null) {
			holder.wins.setText(String.valueOf(line.getWinCount()));
		}
		if (holder.draws != null) {
			holder.draws.setText(String.valueOf(line.getDrawCount()));
		}
		if (holder.looses != null) {
			holder.looses.setText(String.valueOf(line.getLoseCount()));
		}

		fillTeamLogo(holder, line);

		if (holder.positionChange != null) {
			int imageID = getSignPositionChange(line.getPositionchange());
			holder.positionChange.setImageResource(imageID);
		}
		return listViewItem;
	}

	protected void fillTeamLogo(LeagueTableFragment.ViewHolderScoreLine holder, ScoreLine line) {
		// The default logo is shown first so a recycled row never keeps another team's image; it
		// stays when no team or logo is found or the lookup throws.
		holder.logo.setImageBitmap(mDefaultLogo);
		TeamService ts = Factory.getTeamService();
		try {
			Team team = ts.getCachedTeam(line.getTeamId(), false);
			if (team != null) {
				PictureDAM logo = team.getLogo();
				if (logo != null) {
					Log.i("cfc",
							"Logo for " + line.getTeamNameShort() + ": "
									+ logo.getUid() + " - " + logo.getSmall());
					T3ImageLoader.showIcon(mFragment.getContext(), logo.getSmall(), holder.logo);
				}
			}
		} catch (Exception e) {
			Log.e("cfc", "Loading team failed: " + line.getTeamNameShort(), e);
		}
	}

	public void onCreate() {
		EventBus.getDefault().register(this);
	}

	public void onDestroy() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The marks are rebuilt for the possibly new competition before redrawing, and then teams
	 * still missing are loaded in the background.
	 */
	public void onEventMainThread(LTEvents.TableChanged event) {
		initTableMarks(mFragment, mTable);
		notifyDataSetChanged();

		LoadTeamDataTask loadTask = new LoadTeamDataTask(mTable);
		loadTask.execute();
	}

	protected void initTableMarks(LeagueTableFragment fragment, LeagueTable table) {
		if (fragment != null && table != null && table.getCompetition() != null) {
			tableMarks = fragment.createTableMarks();
			tableMarks.init(table.getCompetition().getTableMarks());
		}
	}

	/**
	 * This event is posted only when LoadTeamDataTask loaded at least one team, and redrawing lets
	 * fillTeamLogo find those teams.
	 */
	public void onEventMainThread(LTEvents.TeamsLoaded event) {
		notifyDataSetChanged();
	}

	protected abstract int getSignPositionChange(String positionChange);

	protected abstract int getBackgroundListItem();

	protected abstract int getLayoutScoreLine();

	protected abstract int getDefaultLogo();
}
