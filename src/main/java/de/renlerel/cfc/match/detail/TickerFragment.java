/*
 * Configures the shared ticker fragment. It supplies the layout and a resources object giving the
 * head layout, the note row layout with its minute, message, icon and standing views, a separate
 * headline row layout, and the list view. Its note icon set matches SummaryFragment's.
 */
package de.renlerel.cfc.match.detail;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.detail.MatchNoteConfig;
import de.renlerel.cfc.R;
import de.renlerel.t3sports.util.Profiles;

public class TickerFragment extends de.bellelor.t3sportsbase.match.detail.TickerFragment {

	@Override
	public ITickerResources getDetailResources() {
		return new TickerResources();
	}

	@Override
	protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
		return R.layout.matchdetails_ticker;
	}

	public static class TickerResources extends MatchResources implements ITickerResources{
		@Override
		public int getLayoutSummary() {
			// Returns a layout resource, not a view id.
			return R.layout.matchdetail_head;
		}

		public int getLayoutTicker() {
			return R.layout.match_note;
		}

		public int getListView() {
			return R.id.list;
		}

		public MatchNoteConfig getMatchNoteConfig(){
            // Built anew per call with the same icons and Profiles.LAST_ONLY format as
            // SummaryFragment, so a change made here needs the same change there to keep both
            // views consistent.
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

		public int getMatchNoteMinute() {
			return R.id.mnote_minute;
		}

		public int getMatchNoteMessage() {
			return R.id.mnote_message;
		}

		public int getMatchNoteIcon() {
			return R.id.mnote_icon;
		}

		public int getHeadline() {
			return R.id.listitem_headline;
		}

		public int getLayoutHeadline() {
			return R.layout.listitem_headline;
		}

		public int getMatchNoteStanding() {
			return R.id.mnote_standing;
		}
	}
}
