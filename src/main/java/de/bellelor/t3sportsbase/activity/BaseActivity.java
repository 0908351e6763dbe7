/*
 * Base screen that sets the subclass layout, wires an optional toolbar and progress view, runs the
 * app initializer once per process, and shows background work through EventBus events.
 * ThreadStarted shows the progress view and, if asked, a modal dialog. ThreadFinished hides the
 * view only when ThreadHandler reports no thread still running, and closes the dialog if asked.
 * The activity stays registered on the default bus from onCreate to onDestroy, where any open
 * dialog is also dismissed.
 */
package de.bellelor.t3sportsbase.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;
import de.renlerel.util.ThreadHandler;

public abstract class BaseActivity extends AppCompatActivity
{

    protected abstract int getLayout();

    /**
     * @return R.id.toolbar
     */
    public abstract int getToolbarId();

    /**
     * Zero or less skips the lookup and leaves progressBar null.
     */
    protected abstract int getToolbarProgressId();

    protected abstract AppInitializer getAppInitializer();

    /**
     * Holds the open modal dialog, or null; showSpinnerDialog and dismissSpinnerDialog keep it in
     * step.
     */
    ProgressDialog progDialog;

    /**
     * Toolbar für Navigation und Actionbar
     */
    protected Toolbar toolbar;

    protected View progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(getLayout());


        // Zero or less means no toolbar; a positive id not found in the layout leaves toolbar null
        // and the action bar unset.
        if (getToolbarId() > 0)
        {
            toolbar = (Toolbar) findViewById(getToolbarId());
            if (toolbar != null)
            {
                initToolbar(toolbar);
                setSupportActionBar(toolbar);
            }

            Log.i("TOOLBAR", "Inited Toolbar Layout: " + getLayout());
            Log.i("TOOLBAR", "Inited Toolbar " + getToolbarId() + " - " + (toolbar == null ? "Mist" : "Hab was"));

        }

        if (getToolbarProgressId() > 0)
        {
            progressBar = findViewById(getToolbarProgressId());
        }
        // Registered before init and the first visibility check, so the handlers below are active
        // from here until onDestroy unregisters them.
        EventBus.getDefault().register(this);

        init();

        // Syncs the progress view with work already running when this activity is created.
        setProgressBarVisibilityStatus(checkThreads());
    }

    private void initToolbar(Toolbar toolbar)
    {
        toolbar.setTitle(getTitle());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissSpinnerDialog();
    }

    /**
     * Static, so one flag serves all activities in the process; it is set only after a non-null
     * initializer ran, so a null getAppInitializer lets the next onCreate try again.
     */
    private static boolean inited = false;

    private void init()
    {
        if (inited == true)
            return;
        Log.i("cfc", "######### Initialisiere APP ################");
        AppInitializer init = getAppInitializer();
        if (init != null)
        {
            init.init(getApplicationContext());
            inited = true;
        }
    }

    /**
     * Fehler
     * 
     * @param err
     */
    public void onEventMainThread(ActivityEvents.Error err)
    {
        Log.e("cfc", "Unexpected error: " + err.exception.getMessage(), err.exception);
        Toast.makeText(this, "Unexpected error: " + err.exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Spinner starten
     * 
     * @param started
     */
    public void onEventMainThread(ActivityEvents.ThreadStarted started)
    {
        Log.i("SPINNER", "Thread Started " + started.threadId + " - " + started.hashCode());
        // The view is shown in every case; the dialog opens only when showDialog is set.
        setProgressBarVisibilityStatus(true);
        if (started.showDialog)
        {
            showSpinnerDialog();
        }
    }

    /**
     * spinner stoppen
     * 
     * @param finished
     */
    public void onEventMainThread(ActivityEvents.ThreadFinished finished)
    {
        Log.i("SPINNER", "Thread Finished " + finished.threadId);

        // With two threads running, the first ThreadFinished keeps the view visible and only logs
        // ThreadHandler's state; the second hides it.
        if (checkThreads() == false)
        {
            Log.i("SPINNER", "Remove spinner " + finished.threadId);
            setProgressBarVisibilityStatus(false);
        }
        else
        {
            Log.i("SPINNER", ThreadHandler.getInstance().toString());
        }
        // Closes the dialog even when other threads are still running.
        if (finished.hideDialog)
        {
            dismissSpinnerDialog();
        }

    }

    private void setProgressBarVisibilityStatus(boolean visible)
    {
        if (progressBar != null)
        {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else
        {
            // Without a progress view the status is only logged, so a layout may omit one.
            Log.w("SPINNER", "Spinner nicht im Layout gefunden!");
        }
    }

    /**
     * Drives both the starting state in onCreate and the hiding on ThreadFinished; subclasses may
     * override what counts as running work.
     */
    protected boolean checkThreads()
    {
        return ThreadHandler.getInstance().isAnyThreadRunning();
    }

    protected void showSpinnerDialog()
    {
        // One dialog at a time: while it shows, a further request reuses it, and dismissSpinnerDialog closes it.
        if (progDialog == null)
            progDialog =
                ProgressDialog.show(this, "", "Bitte warten. Daten werden geladen...", true);

    }


    protected void dismissSpinnerDialog()
    {
        if (progDialog != null)
        {
            progDialog.dismiss();
            progDialog = null;
        }
    }

    /**
     * Replaces any fragment in the parent container and tags the new one with TAG; nothing is
     * added to the back stack, and the commit is scheduled rather than run at once.
     */
    protected void showFragment(Fragment fragment, String TAG,
        int parent)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(parent, fragment, TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        transaction.commit();
    }


}
