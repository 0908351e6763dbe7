/*
 * Shows the details of one Match in a fragment. The match comes from the base class item or from a
 * RefreshView event and is wrapped in a cached MatchDecorator. onStart or a matching refresh calls
 * showDetails, which hands off to the subclass's updateDetailsView. Subclasses call
 * updateBasicViews with an IMatchResources of layout and string ids, and each fill step skips any
 * view the layout lacks. The kickoff countdown is shared state: fillCountdown stores its view and
 * kickoff time, startCountDown replaces any running timer, onPause cancels it and onResume
 * restarts it.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.MatchEvents;
import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.PictureDAM;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.util.Profiles;
import de.renlerel.util.Android;
import de.renlerel.util.Strings;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class BaseMatchFragment extends BaseDetailFragment<Match> implements IMatchFragment {
	/**
	 * Bundle key for the match uid that onCreate reads back when the fragment is restored.
	 */
	public static final String MATCH_UID = "MATCH_UID";
	/**
	 * The countdown view, kickoff time and timer are shared by fillCountdown, startCountDown,
	 * onResume and onPause; kickoff stays null until the first draw, so onResume starts nothing
	 * before that.
	 */
	TextView countdownView;
	Time kickoff;
	MatchCountDown countDown;
	/**
	 * Stays 0 until it is restored from saved state or set by a RefreshView event.
	 */
	private int matchUid = 0;
	private MatchDecorator matchDecorator;

	/*-- public versions --*/
	public Match getMatch() {
		// Null when neither a decorator nor an item is available yet, as for a fragment restored
		// before any refresh.
		return getMatchDecorator() != null ? getMatchDecorator().getMatch() : null;
	}

	/*-- internal versions --*/
	protected MatchDecorator getMatchDecorator(){
		// The decorator is built at most once from the current item; once cached, later changes to
		// item no longer change what getMatch returns.
		if (matchDecorator == null) {
			Match match = getItem();
			if (match != null) {
				matchDecorator = MatchDecorator.getInstance(match);
			}
		}
		return matchDecorator;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(getTag(), "onStart() matchUid: " + matchUid);

		// Nothing is drawn here without a match; a later RefreshView supplies it.
		Match match = getMatch();
		if (match == null) {
			return;
		}
		showDetails(match);
	}

	protected void showDetails(Match match) {
		// Any Throwable while filling views is caught and logged, so a broken field cannot crash
		// the lifecycle callback or the event handler.
		try {
			EventBus.getDefault().post(new MatchEvents.CheckMatchMenu(match));

			updateDetailsView(match);
		} catch (Throwable throwable) {
			Log.e("sportsapp", "Error populate details view.", throwable);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy keeps onEventMainThread receiving
		// RefreshView events for the whole fragment lifetime.
		EventBus.getDefault().register(this);

		if (savedInstanceState != null) {
			matchUid = savedInstanceState.getInt(MATCH_UID);
			// The decorator is looked up by uid alone; if that yields null, getMatchDecorator
			// later builds one from getItem.
			matchDecorator = MatchDecorator.getInstance(matchUid);

			Log.i(getTag(), "LOADED: " + matchUid + " " + (matchDecorator != null ? "JA" : "NEIN"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected abstract void updateDetailsView(Match match);

	protected void updateBasicViews(IMatchResources details) {
		// Uses the fragment's own inflated rootView.
		updateBasicViews(details, rootView);
	}

	protected void updateBasicViews(IMatchResources details, ViewGroup rootView) {
		TextView competitionView = (TextView) rootView.findViewById(details.getViewMatchName());
		// The steps below dereference match without a check, so getMatch must be non-null;
		// showDetails is only reached with a match.
		Match match = getMatch();
		if (competitionView != null) {
			String s = (match.getCompetition() != null ? match.getCompetition().getName() : "") + " - " + match.getRound_name();
			// Non-release builds append the uid for debugging, e.g. "Cup - Round 5 (1234)" instead
			// of "Cup - Round 5".
			competitionView.setText(Android.isReleaseBuild(getActivity()) ? s : s + " (" + match.getUid() + ")");
		}

		fillVisitors(details, rootView, match);

		fillScoreHalftime(details, rootView, match);

		fillStadium(details, rootView, match);

		TextView refereeView = (TextView) rootView.findViewById(details.getViewReferee());
		if (refereeView != null) {
			// Cleared first so that a match without referees does not keep text left over from an
			// earlier draw.
			refereeView.setText("");
			if (match.getReferees() != null) {
				refereeView.setText("" + Profiles.formatProfile(match.getReferees().getReferee(), Profiles.FIRST_LAST, "-"));
			}
		}

		TextView dateView = (TextView) rootView.findViewById(details.getViewDate());
		if (dateView != null) {
			// The date pattern comes from a string resource, so each layout can format the date
			// its own way.
			dateView.setText(DateFormat.format(getResources().getString(details.getStringDate()), match.getDate()));
		}

		fillCountdown(details, rootView, match);

		fillTeamHome(details, rootView, match);

		fillTeamGuest(details, rootView, match);

		fillScore(details, rootView, match);
	}

	private void fillCountdown(IMatchResources resources, ViewGroup rootView, Match match) {
		TextView countdownView = (TextView) rootView.findViewById(resources.getViewCountDown());
		this.countdownView = countdownView;
		if (countdownView == null) {
			return;
		}

		// Only the visibility depends on the status; kickoff and the timer are set in every case,
		// so onResume can restart the timer later.
		countdownView.setVisibility(match.getStatus() > 0 ? View.GONE : View.VISIBLE);
		kickoff = match.getTime();
		startCountDown();
	}

	private void startCountDown() {
		if (countdownView == null) {
			return;
		}
		// only one countdown may run at a time
		if (countDown != null) {
			countDown.cancel();
		}
		Time now = new Time("CET");
		now.setToNow();
		// toMillis gives epoch milliseconds, so the zone name does not affect the difference; a
		// past kickoff gives a non-positive duration, and CountDownTimer then finishes at once.
		long timeDifference = kickoff.toMillis(true) - now.toMillis(true);
		countDown = new MatchCountDown(timeDifference, countdownView);
		countDown.start();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (kickoff != null) {
			startCountDown();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (countDown != null) {
			countDown.cancel();
			// Nulled so that a later start does not cancel an already stopped timer again.
			countDown = null;
		}
	}

	protected void fillScore(IMatchResources details, ViewGroup rootView, Match match) {
		TextView scoreView = (TextView) rootView.findViewById(details.getViewScore());
		if (scoreView != null) {
			// A status below 1 counts as not started, and a placeholder is shown instead of goals;
			// fillScoreHalftime uses the same rule.
			if (match.getStatus() < 1) {
				scoreView.setText("- : -");
			} else {
				scoreView.setText(match.getGoals_home() + " : " + match.getGoals_guest());
			}
		}
	}

	protected void fillTeamGuest(IMatchResources details, ViewGroup rootView, Match match) {
		TextView teamNameView = (TextView) rootView.findViewById(details.getViewTeamNameGuest());
		if (teamNameView != null) {
			teamNameView.setText(match.getTeamGuest().getName());
		}

		ImageView logoView = (ImageView) rootView.findViewById(details.getViewLogoGuest());
		if (logoView != null) {
			PictureDAM logo = match.getTeamGuest().getLogo();
			if (logo != null) {
				T3ImageLoader.showIcon(rootView.getContext(), logo.getBig(), logoView);
			}
		}
	}

	protected void fillTeamHome(IMatchResources details, ViewGroup rootView, Match match) {
		TextView teamNameView = (TextView) rootView.findViewById(details.getViewTeamNameHome());
		if (teamNameView != null) {
			teamNameView.setText(match.getTeamHome().getName());
		}

		ImageView logoView = (ImageView) rootView.findViewById(details.getViewLogoHome());
		if (logoView != null) {
			PictureDAM logo = match.getTeamHome().getLogo();
			if (logo != null) {
				T3ImageLoader.showIcon(rootView.getContext(), logo.getBig(), logoView);
			}
		}
	}

	protected void fillVisitors(IMatchResources details, ViewGroup rootView, Match match) {
		TextView visitorView = (TextView) rootView.findViewById(details.getViewVisitors());
		if (visitorView != null) {
			String visitorsPattern = getResources().getString(details.getStringVisitors());
			// German grouping, e.g. 12345 visitors becomes "12.345", which is then inserted into
			// the visitors pattern string.
			NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.GERMANY);
			// Made visible first because a recycled layout may still be hidden from an earlier
			// match with no visitors.
			visitorView.setVisibility(View.VISIBLE);
			if (match.getVisitors() > 0) {
				visitorView.setText(String.format(visitorsPattern, numberFormat.format(match.getVisitors())));
			} else {
				visitorView.setVisibility(View.GONE);
			}
		}
	}

	protected void fillStadium(IMatchResources details, ViewGroup rootView, Match match) {
		TextView stadiumView = (TextView) rootView.findViewById(details.getViewStadium());
		if (stadiumView != null) {
			// An empty or missing stadium hides the view instead of showing a blank line.
			if (!Strings.isEmpty(match.getStadium())) {
				stadiumView.setVisibility(View.VISIBLE);
				stadiumView.setText(match.getStadium());
			} else {
				stadiumView.setVisibility(View.GONE);
			}
		}
	}

	protected void fillScoreHalftime(IMatchResources details, ViewGroup rootView, Match match) {
		TextView scoreHalfTimeView = (TextView) rootView.findViewById(details.getViewScoreHalfTime());
		if (scoreHalfTimeView != null) {
			if (match.getStatus() < 1) {
				scoreHalfTimeView.setVisibility(View.GONE);
			} else {
				scoreHalfTimeView.setVisibility(View.VISIBLE);
				scoreHalfTimeView.setText("(" + match.getGoals_home_1() + ":" + match.getGoals_guest_1() + ")");
			}
		}
	}

	// Data
	public void onEventMainThread(RefreshView event) {
		// Item and uid are taken from the event unless the fragment already holds another match;
		// a fragment restored without its match gets it here. A redraw happens only if the
		// decorator's match has the event's uid.
		if (getMatch() == null || getMatch().getUid() == event.match.getUid()) {
			// Changing item only affects getMatch while no decorator is cached yet.
			item = event.match;
			matchUid = item.getUid();
		}

		// If no decorator was cached, this getMatch builds it from the item just assigned.
		if (getMatch() != null && getMatch().getUid() == event.match.getUid()) {
			Log.i(getTag(), "refresh Frag-Match: " + getMatch().getUid());
			showDetails(getMatch());
		} else {
			Log.i(getTag(), "Ignore refresh Frag-Match: " + (getMatch() != null ? getMatch()
					.getUid() : "NULL") + " - EventMatch: " + event.match.getUid());
		}
	}

	/**
	 * Resource ids that subclasses supply for their own layouts; an id whose view is absent from
	 * the layout makes the matching fill step do nothing.
	 */
	public interface IMatchResources {
		int getViewMatchName();

		int getViewCompetitionName();

		int getViewReferee();

		int getViewDate();

		int getStringDate();

		int getViewCountDown();

		int getViewTeamNameHome();

		int getViewLogoHome();

		int getViewTeamNameGuest();

		int getViewLogoGuest();

		int getViewScore();

		int getStringCountdown1d();

		int getStringCountdownXd();

		int getStringCountdown0d();

		int getViewScoreHalfTime();

		int getViewVisitors();

		int getStringVisitors();

		int getViewStadium();
	}

	/**
	 * Event posted on the default EventBus; each registered fragment receives it on the main
	 * thread and keeps only the one whose match uid matches.
	 */
	public static class RefreshView {
		Match match;

		public RefreshView(Match match) {
			this.match = match;
		}
	}
}
