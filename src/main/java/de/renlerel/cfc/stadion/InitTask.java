package de.renlerel.cfc.stadion;

import android.os.AsyncTask;

/**
 * Background task with no parameters, no progress and no result.
 */
public class InitTask extends AsyncTask<Void, Void, Void>
{
  /**
   * Does no work in the background.
   */
  @Override
  protected Void doInBackground(Void... params)
  {
    return null;
  }
}
