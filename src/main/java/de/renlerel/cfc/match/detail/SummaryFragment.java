/*
 * Gives the shared summary fragment its layout and a stateless resources object. That object names
 * the event list, the row layout used per match event and the row's per-field views, and the icon
 * set for event kinds. Home and guest players have separate views in each row.
 */
package de.renlerel.cfc.match.detail;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.detail.MatchNoteConfig;
import de.renlerel.cfc.R;
import de.renlerel.t3sports.util.Profiles;

public class SummaryFragment extends de.bellelor.t3sportsbase.match.detail.SummaryFragment{

	@Override
	public ISummaryResources getDetailResources() {
		return new SummaryResources();
	}

	@Override
	protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
		return R.layout.matchdetails_summary;
	}

	public static class SummaryResources extends MatchResources implements ISummaryResources{
		public int getViewMatchEventList() {
			return R.id.match_events;
		}

		@Override
		public int getViewScorer() {
			return 0;
		}

		public int getViewMatchEventItemLayout() {
			// Returns a layout resource, while the other item methods return view ids.
			return R.layout.matchdetails_summary_eventline;
		}

		public int getViewMatchEventItemPlayerGuest() {
			return R.id.match_event_player_guest;
		}

		public int getViewMatchEventItemPlayerHome() {
			return R.id.match_event_player_home;
		}

		public int getViewMatchEventItemIcon() {
			return R.id.match_event_icon;
		}

		public int getViewMatchEventItemMinute() {
			return R.id.match_event_minute;
		}

		public int getViewMatchEventItemScore() {
			return R.id.match_event_score;
		}

		public MatchNoteConfig getMatchNoteConfig(){
            // Built fresh on each call, with one drawable per event kind and player names
            // formatted by Profiles.LAST_ONLY. It is identical to TickerFragment's config, so
            // events look alike in both views.
            MatchNoteConfig config = new MatchNoteConfig();
            config.setIconCardRed(R.drawable.ticker_card_red);
            config.setIconChange(R.drawable.ticker_change);
            config.setIconCardYellow(R.drawable.ticker_card_yellow);
            config.setIconCardYR(R.drawable.ticker_card_yr);
            config.setIconGoal(R.drawable.ticker_goal);
            config.setIconMsg(R.drawable.ticker_msg);
            config.setProfileFormat(Profiles.LAST_ONLY);
            return config;
		}
	}
}
