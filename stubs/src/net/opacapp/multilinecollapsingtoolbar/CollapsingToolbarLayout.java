/*
 * STAND-IN for the multi-line CollapsingToolbarLayout library, which no registry serves. It hands on to
 * material's CollapsingToolbarLayout, whose setTitle the app calls.
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
