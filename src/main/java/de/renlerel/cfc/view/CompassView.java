/*
 * Image view that draws its image rotated about its centre by the angle last passed to
 * setDirection, in degrees.
 */
package de.renlerel.cfc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CompassView extends AppCompatImageView {
	Paint paint;
	
	int direction = 0;
	
	public CompassView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }
	public CompassView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	
	public CompassView(Context context) {
	      super(context);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int width = getWidth();
		// Rotating the canvas before super.onDraw makes the inherited image drawing happen in the
		// rotated frame.
		canvas.rotate( direction , width/2 , height/2 );
        super.onDraw(canvas);
		
	}
	
	public void setDirection( int direction ) {
		this.direction = direction;
		// Schedules a redraw so the new angle takes effect.
		invalidate();
	}

}
