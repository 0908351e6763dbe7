/*
 * Collects the string and view ids that the match screens share: the visitor and date formats,
 * three countdown formats, and the ids of header views such as team names, logos, score, half-time
 * score, stadium, referee and visitor count. The list, lineup and ticker resource classes extend
 * it. Changing an id here changes it for all of them, except where a subclass overrides that
 * getter.
 */
package de.renlerel.cfc.match.detail;

import de.bellelor.t3sportsbase.match.detail.BaseMatchFragment;
import de.renlerel.cfc.R;

public class MatchResources implements BaseMatchFragment.IMatchResources {
    @Override
    public int getStringVisitors() {
        return R.string.match_visitors;
    }

    @Override
    public int getStringCountdown0d() {
        // The 0d, 1d and general countdown formats are three separate string resources, so each
        // wording can be changed on its own.
        return R.string.match_next_countdownformat_0d;
    }

    @Override
    public int getStringCountdown1d() {
        return R.string.match_next_countdownformat_1d;
    }

    @Override
    public int getStringCountdownXd() {
        return R.string.match_next_countdownformat;
    }

    @Override
    public int getStringDate() {
        return R.string.match_report_dateformat;
    }

    @Override
    public int getViewCompetitionName() {
        return R.id.lm_competition_name;
    }

    @Override
    public int getViewCountDown() {
        return R.id.match_countdown;
    }

    @Override
    public int getViewDate() {
        return R.id.match_date;
    }

    @Override
    public int getViewLogoGuest() {
        return R.id.lm_logo_guest;
    }

    @Override
    public int getViewLogoHome() {
        return R.id.lm_logo_home;
    }

    @Override
    public int getViewMatchName() {
        return R.id.lm_match_name;
    }

    @Override
    public int getViewReferee() {
        return R.id.match_referee;
    }

    @Override
    public int getViewScore() {
        return R.id.lm_match_score;
    }

    @Override
    public int getViewScoreHalfTime() {
        return R.id.lm_match_score_ht;
    }

    @Override
    public int getViewStadium() {
        return R.id.lm_match_stadium;
    }

    @Override
    public int getViewTeamNameGuest() {
        return R.id.lm_team_guest;
    }

    @Override
    public int getViewTeamNameHome() {
        return R.id.lm_team_home;
    }

    @Override
    public int getViewVisitors() {
        return R.id.match_visitors;
    }
}
