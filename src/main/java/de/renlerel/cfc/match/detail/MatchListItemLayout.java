/*
 * A linear list row that recolours its match text views when its activated state changes.
 * onFinishInflate looks up the eight text views once the children exist. setActivated then passes
 * each of them, together with the activated flag, white and the inherited textColor, to
 * setTextViewColor.
 */
package de.renlerel.cfc.match.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import de.renlerel.cfc.R;
import de.renlerel.cfc.layout.TextListItemLinearLayout;

public class MatchListItemLayout extends TextListItemLinearLayout {

    TextView competitionName;
    TextView matchDate;
    TextView matchName;
    TextView score;
    TextView teamNameGuest;
    TextView teamNameGuestShort;
    TextView teamNameHome;
    TextView teamNameHomeShort;

    public MatchListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchListItemLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Child views can only be found after inflation finishes, so the lookups happen here and
        // not in the constructors. Until then the fields are null.
        super.onFinishInflate();
        matchDate = findViewById(R.id.match_date);
        score = findViewById(R.id.lm_match_score);
        matchName = findViewById(R.id.lm_match_name);
        competitionName = findViewById(R.id.lm_competition_name);
        teamNameHome = findViewById(R.id.lm_team_home);
        teamNameGuest = findViewById(R.id.lm_team_guest);
        teamNameHomeShort = findViewById(R.id.lm_team_home_short);
        teamNameGuestShort = findViewById(R.id.lm_team_guest_short);
    }

    @Override
    public void setActivated(boolean activated) {
        // Every bound view gets the same white and textColor pair. A view that the row's layout
        // lacks leaves its field null and is passed on as null.
        super.setActivated(activated);
        setTextViewColor(matchDate, activated, Color.WHITE, textColor);
        setTextViewColor(matchName, activated, Color.WHITE, textColor);
        setTextViewColor(score, activated, Color.WHITE, textColor);
        setTextViewColor(competitionName, activated, Color.WHITE, textColor);
        setTextViewColor(teamNameHome, activated, Color.WHITE, textColor);
        setTextViewColor(teamNameGuest, activated, Color.WHITE, textColor);
        setTextViewColor(teamNameHomeShort, activated, Color.WHITE, textColor);
        setTextViewColor(teamNameGuestShort, activated, Color.WHITE, textColor);

    }

}
