package de.bellelor.t3sportsbase.masterdetail;

import android.util.Log;

/**
 * Reference counter: onFirstCreate runs only on the step from 0 to 1, onLastDestroy only when the
 * count returns to 0. This lets several activities share one list.
 */
public abstract class BaseList   {
    private int references = 0;

    public void onCreate() {
        references ++;

        // Lade Liste nur, wenn es der erste Aufruf von onCreate ist
        if (references == 1) {
            onFirstCreate();
        }
    }

    protected abstract void onFirstCreate();
    protected abstract void onLastDestroy();

    public void onDestroy() {
        references --;

        // gebe Liste nur frei, wenn es der letzte Aufruf von onDestroy ist
        if (references == 0) {
            onLastDestroy();
        } else {
            Log.w("BaseList", "onDestroy: ignore call! references: " + references );
        }
    }
}
