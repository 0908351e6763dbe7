/*
 * Keeps a Context. initIcon hides the given ImageView and creates a Handler, and stop removes the
 * loader callbacks from that Handler.
 */
package de.renlerel.cfc.stadion;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class IconBuilder
{
  ImageView stadionBtn;
  Context   context;
  boolean   done = false;
  Handler   handler;
  Runnable  loader;

  public IconBuilder(Context context)
  {
    this.context = context;
  }

  public void initIcon(ImageView stadionBtn)
  {
    // done starts false and nothing here sets it, so each call hides the view and replaces the
    // Handler.
    if (done)
    {
      return;
    }

    this.stadionBtn = stadionBtn;
    // Zu Beginn unsichtbar
    stadionBtn.setVisibility(View.INVISIBLE);
    handler = new Handler();
  }

  public void stop()
  {
    // Skips the removal when initIcon has not run, because handler is then still null.
    if (handler != null)
    {
      handler.removeCallbacks(loader);
    }
  }
}
