/*
 * A list row layout that keeps a reference to the news date view. When the row's activated state
 * changes, it passes the date view, the state, white and the superclass's textColor to
 * setTextViewColor.
 */
package de.renlerel.cfc.news;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import de.renlerel.cfc.R;
import de.renlerel.cfc.layout.TextListItemRelativeLayout;

public class NewsListItemLayout extends TextListItemRelativeLayout{

    public static final String LOG_TAG = NewsListItemLayout.class.getSimpleName();

    /**
     * Assigned only in onFinishInflate, so it stays null until inflation completes.
     */
    TextView date;

    public NewsListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListItemLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        date = (TextView) findViewById(R.id.news_date);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        Log.i(LOG_TAG, "CHECKED: " + activated);
        // Recolours the date along with the activation state.
        setTextViewColor(date, activated, Color.WHITE, textColor);
    }
}
