/*
 * A list item layout that changes its look with the activated state. The container background
 * switches between two drawables, the title turns white when activated, and the arrow hides. The
 * child views are looked up once in onFinishInflate, and setActivated restyles only those that
 * were found.
 */
package de.renlerel.cfc.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.renlerel.cfc.R;

public class TextListItemLinearLayout extends LinearLayout
{
    public static final String LOG_TAG = "TextListItemLinearLayout";

    protected TextView title;
    protected ImageView moreArrow;
    protected ViewGroup container;
    /**
     * setActivated loads the text color resource into this field only while it holds -1.
     */
    protected int textColor = Color.WHITE;

    public TextListItemLinearLayout(Context context)
    {
        super(context);
    }

    public TextListItemLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        container = (ViewGroup) findViewById(R.id.list_item_container);
        title = (TextView)findViewById(R.id.list_item_title);
        moreArrow = (ImageView) findViewById(R.id.more_arrow);
    }

    @Override
    public void setActivated(boolean activated)
    {
        super.setActivated(activated);
        if (textColor == -1)
            textColor = ContextCompat.getColor(getContext(), R.color.text);

        if (container != null)
            container.setBackgroundResource(activated ? R.drawable.list_current_arrow : R.drawable.list_border_right);
        // The title is white when activated and otherwise uses the text color resource, looked up
        // again on every call.
        setTextViewColor(title, activated, Color.WHITE, ContextCompat.getColor(getContext(), R.color.text));
        if (moreArrow != null)
            moreArrow.setVisibility(activated ? INVISIBLE : VISIBLE);
    }

    protected void setTextViewColor(TextView textView, boolean activated, int activatedColor, int normalColor)
    {
        if (textView != null)
            textView.setTextColor(activated ? activatedColor : normalColor);
    }
}
