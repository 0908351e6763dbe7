/*
 * List row for a team member. After inflation it binds its name, position and trikot TextViews.
 * When the row's activated state changes, it recolours position and trikot together with the
 * title.
 */
package de.renlerel.cfc.team;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import de.renlerel.cfc.R;
import de.renlerel.cfc.layout.TextListItemRelativeLayout;

public class TeamMemberListItemLayout extends TextListItemRelativeLayout {
  public static final String LOG_TAG = "TeamMemberListItemLayout";
  TextView position;
  TextView trikot;

  public TeamMemberListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TeamMemberListItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TeamMemberListItemLayout(Context context) {
    super(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // title is an inherited field. These lookups need the row's XML to contain all three ids; a
    // missing id leaves its field null.
    title = (TextView) findViewById(R.id.profile_name);
    position = (TextView) findViewById(R.id.profile_position);
    trikot = (TextView) findViewById(R.id.profile_trikot);
  }

  @Override
  public void setActivated(boolean activated) {
    super.setActivated(activated);
    // position and trikot follow the same activated colouring as the title.
    setTextViewColor(position, activated, Color.WHITE, textColor);
    setTextViewColor(trikot, activated, Color.WHITE, textColor);
  }
}
