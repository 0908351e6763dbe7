/*
 * STAND-IN for the ViewFlow widget library, which no registry serves: draws one circle per page of its
 * ViewFlow, the current one filled.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws fixed white circles sized from the view's height, unlike the library's indicator, which
 * takes its colours and radius from layout attributes.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewFlow == null || viewFlow.getAdapter() == null) {
            return;
        }
        int count = viewFlow.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float left = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.WHITE);
            paint.setStyle(i == viewFlow.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
