/*
 * The relative-layout twin of MatchListItemLayout. It binds the same eight match text views after
 * inflation. When the activated state changes, it hands each view to setTextViewColor with white
 * and the inherited textColor. It also loads the headline colour resource once, on the first
 * setActivated call.
 */
package de.renlerel.cfc.match.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.renlerel.cfc.R;
import de.renlerel.cfc.layout.TextListItemRelativeLayout;

public class MatchListItemRelativeLayout extends TextListItemRelativeLayout {

    TextView competitionName;
    TextView matchDate;
    TextView matchName;
    TextView score;
    TextView teamNameGuest;
    TextView teamNameGuestShort;
    TextView teamNameHome;
    TextView teamNameHomeShort;
    /**
     * -1 means the colour is not loaded yet. Opaque white is also -1 as an ARGB int, so a headline
     * colour that resolves to white is looked up again on every call.
     */
    int headlineColor = -1;

    public MatchListItemRelativeLayout(Context context) {
        super(context);
    }

    public MatchListItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // findViewById only finds children after inflation, so binding waits for this callback. A
        // setActivated call before it passes null views.
        super.onFinishInflate();
        matchDate = findViewById(R.id.match_date);
        matchName = findViewById(R.id.lm_match_name);
        score = findViewById(R.id.lm_match_score);
        competitionName = findViewById(R.id.lm_competition_name);
        teamNameHome = findViewById(R.id.lm_team_home);
        teamNameGuest = findViewById(R.id.lm_team_guest);
        teamNameHomeShort = findViewById(R.id.lm_team_home_short);
        teamNameGuestShort = findViewById(R.id.lm_team_guest_short);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (headlineColor == -1) {
            headlineColor = ContextCompat.getColor(getContext(), R.color.headline);
        }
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
