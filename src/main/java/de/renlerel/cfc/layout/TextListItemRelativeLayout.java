/*
 * A relative-layout list item that restyles its children when activated. The container background
 * switches between two drawables, the title turns white, and the arrow hides while activated.
 * Children are found once in onFinishInflate, and any that are missing are skipped in
 * setActivated.
 */
package de.renlerel.cfc.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.renlerel.cfc.R;

public class TextListItemRelativeLayout extends RelativeLayout
{
    public static final String LOG_TAG = "TextListItemRelativeLayout";

    protected TextView title;
    protected ImageView moreArrow;
    protected ViewGroup container;
    /**
     * -1 marks the color as not yet loaded. The first setActivated call replaces it with the text
     * color resource.
     */
    protected int textColor = -1;

    public TextListItemRelativeLayout(Context context)
    {
        super(context);
    }

    public TextListItemRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    /**
     * This constructor also lets a default style attribute apply when the view is built in code.
     */
    public TextListItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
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
        // The activated color is fixed to white, and the normal color is read from the text color
        // resource on each call.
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
