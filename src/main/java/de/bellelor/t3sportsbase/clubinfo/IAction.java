/*
 * Contract for actions that are built by reflection and started with a Context.
 */
package de.bellelor.t3sportsbase.clubinfo;

import android.content.Context;

public interface IAction {
    void start(Context context);
}
