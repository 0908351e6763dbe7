/*
 * Home screen that links each dashboard tile to its own screen and shows the club logo as a
 * compass toward a fixed location when the compass preference is on. It also offers menu entries
 * for the push token, version history, system info, about and settings. The CompassController
 * exists only while the preference is on. It is created in initCompass or when a preference change
 * event arrives, and it receives the activity's onResume, onPause and onDestroy calls. The compass
 * dialog fragment reads the last known location through the hosting activity's controller field. A
 * static DataContext keeps the most recently created instance of this activity.
 */
package de.renlerel.cfc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.bellelor.t3sportsbase.fragments.InfoMsgDialog;
import de.bellelor.t3sportsbase.gcm.Events;
import de.bellelor.t3sportsbase.preferences.Constants;
import de.bellelor.t3sportsbase.preferences.PrefEvents;
import de.bellelor.t3sportsbase.preferences.PrefManager;
import de.renlerel.cfc.R;
import de.renlerel.cfc.clubinfo.ClubInfoActivity;
import de.renlerel.cfc.gcm.InfoDialog;
import de.renlerel.cfc.leaguetable.LeagueTableActivityNew;
import de.renlerel.cfc.match.ScheduleActivity;
import de.renlerel.cfc.match.TickerActivity;
import de.renlerel.cfc.news.NewsActivity;
import de.renlerel.cfc.preferences.PreferencesActivity;
import de.renlerel.cfc.team.TeamMemberActivity;
import de.renlerel.cfc.view.CompassController;
import de.renlerel.cfc.view.CompassView;
import de.renlerel.util.Android;

public class CFC67Activity extends BaseActivity {

    static final String LOG_TAG = "CFC67Activity";

    // Dialog-IDs
    static final int ABOUT_DIALOG = 1;
    static final int COMPASS_DIALOG = 2;

    /**
     * Logo view that is handed to the controller. Clicking it opens the compass dialog whether or
     * not the compass is active.
     */
    CompassView compassView;

    /**
     * Null whenever the compass preference is off. Every use below, including the dialog fragment,
     * checks for null first.
     */
    CompassController controller;

    /**
     * Fixed target used for the compass, the distance shown in the information dialog, and the
     * navigation destination. The provider string only labels the Location object.
     */
    static Location fischerwiese = new Location("cfc");

    static {
        // Decimal degrees, set once when the class loads, so they are in place before any
        // controller or dialog reads them.
        fischerwiese.setLatitude(50.842204);
        fischerwiese.setLongitude(12.945628);
    }

    /**
     * Static DataContext as instance wrapper.
     */
    private static DataContext dataContext;

    /**
     * Creates the shared holder on the first call and returns that same instance afterwards.
     */
    public static DataContext getDataContext() {
        if (dataContext == null) {
            dataContext = new DataContext();
        }
        return dataContext;
    }

    @Override
    public void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // set context
        CFC67Activity.getDataContext().setActivity(this);

        // Any failure during compass setup or tile wiring is logged instead of ending the
        // activity. An exception here skips the tiles after the failing one, leaving them without
        // click listeners.
        try {
            initCompass();
            // Each tile is found by id and cast to LinearLayout. A view of another type would
            // throw ClassCastException, which the surrounding catch logs.
            setActivity((LinearLayout) findViewById(R.id.btnNews), NewsActivity.class);
            setActivity((LinearLayout) findViewById(R.id.btnSchedule), ScheduleActivity.class);
            setActivity((LinearLayout) findViewById(R.id.btnTable), LeagueTableActivityNew.class);
            setActivity((LinearLayout) findViewById(R.id.btnTeam), TeamMemberActivity.class);
            setActivity((LinearLayout) findViewById(R.id.btnLiveticker), TickerActivity.class);
            setActivity((LinearLayout) findViewById(R.id.btnMore), ClubInfoActivity.class);
        } catch (Throwable t) {
            Log.e("cfc", "Error create activity", t);
        }
    }

    /**
     * The logo image and click listener are always set. The controller is created only if the
     * preference is on when the activity is created; later toggles are handled by the preference
     * change handler.
     */
    protected void initCompass() {
        compassView = (CompassView) this.findViewById(R.id.imageCompass);
        compassView.setImageResource(R.drawable.cfclogoquad);

        compassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCompass();
            }
        });

        if (PrefManager.isCompassActive(getApplicationContext())) {
            // Construction and onCreate happen here, and onResume later forwards onResume to the
            // controller.
            controller = new CompassController(fischerwiese, getApplicationContext(), compassView);
            controller.onCreate();
        }
    }

    /**
     * Event handler that confirms a finished push registration with a long German toast.
     */
    public void onEventMainThread(Events.RegistrationFinished event) {
        Toast.makeText(getApplicationContext(), "Registrierung für Push Notifications erfolgreich", Toast.LENGTH_LONG).show();
    }

    /**
     * Only the rotate-logo key matters here. Turning it on creates a controller if none exists and
     * calls both onCreate and onResume, because this activity's own onCreate has already run.
     * Turning it off resets the compass, pauses and destroys the controller, then sets it to null
     * so the null checks elsewhere skip it.
     */
    public void onEventMainThread(PrefEvents.Changed pEvent) {
        if (pEvent.key.equals(Constants.PREFS_USER_ROTATELOGO)) {
            if (PrefManager.isCompassActive(getApplicationContext())) {
                if (controller == null) {
                    controller = new CompassController(fischerwiese, getApplicationContext(), compassView);
                    controller.onCreate();
                    controller.onResume();
                }
            } else if (controller != null) {
                controller.resetCompass();
                controller.onPause();
                controller.onDestroy();
                controller = null;
            }
        }
    }

    /**
     * Resource ids the base activity uses to find the toolbar and its progress bar in this layout.
     */
    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

    /**
     * Attaches a listener that builds an explicit intent from the clicked view's context. A
     * failure to start the screen is logged, so a broken target does not take down the home
     * screen.
     */
    protected void setActivity(LinearLayout v, final Class<?> activityClass) {
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), activityClass);
                    startActivity(intent);
                } catch (Throwable t) {
                    Log.e("cfc", "Activity crashed", t);
                }
            }
        });
    }

    /**
     * Inflates this screen's menu, then returns whatever the base class decides, which can also
     * add its own items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled id returns true to consume the click. Unknown ids fall through to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pushid:
                showPushNotificationId();
                return true;
            case R.id.versionhistory:
                startActivity(new Intent(this, VersionsActivity.class));
                return true;
            case R.id.systeminfo:
                showSystemInfo();
                return true;
            case R.id.about:
                showDialogAbout();
                return true;
            case R.id.settings:
                startActivity(new Intent(this, PreferencesActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Holds one activity reference. Each onCreate of the home screen overwrites it with the newest
     * instance.
     */
    public static class DataContext {
        private Activity activity;

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity pActivity) {
            activity = pActivity;
        }
    }

    // **************** DIALOGS ****************** //

    protected void showDialogCompass() {
        // The fragment reads the controller from this activity when it builds its dialog, not when
        // it is shown. It uses the same tag as the about dialog.
        new CompassDialogFragment().show(getSupportFragmentManager(), "NoticeDialogFragment");
    }

    /**
     * Fills the about text with the version name and version code, both passed as strings, and
     * renders it as HTML in the shared info dialog.
     */
    protected void showDialogAbout() {
        final InfoMsgDialog dialog = new InfoMsgDialog();

        final String aboutText = String.format(
            getResources().getString(R.string.about_info),
            Android.getVersionName(this),
            Integer.toString(Android.getVersionCode(this)));
        dialog.setMessage(Html.fromHtml(aboutText));

        dialog.show(getSupportFragmentManager(), "NoticeDialogFragment");
    }

    /**
     * Public static nested class, as the framework needs in order to recreate a fragment through
     * its no-argument constructor.
     */
    public static class CompassDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] items = new String[]{"Information", "Navigation"};
            // The controller is read once, when the dialog is built. If the compass is turned on
            // later while the dialog is open, this captured value stays null. The cast requires
            // the host to be this activity.
            final CompassController controller = ((CFC67Activity) getActivity()).controller;

            return new AlertDialog.Builder(getActivity())
                .setTitle("COMPASS")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {

                        // The index follows the order of the items array: 0 is Information and 1
                        // is Navigation.
                        switch (index) {
                            case 0:
                                // Dashes remain when there is no controller or no location fix
                                // yet.
                                String strLatitude = "-";
                                String strLongitude = "-";
                                String strEntfernung = "-";

                                if ((controller != null) && (controller.lastLocation != null)) {
                                    // Given as degrees:minutes:seconds.
                                    strLatitude = Location.convert(controller.lastLocation.getLatitude(), Location.FORMAT_SECONDS);
                                    strLongitude = Location.convert(controller.lastLocation.getLongitude(), Location.FORMAT_SECONDS);

                                    // Straight-line distance in meters from the last fix to the
                                    // target.
                                    float distance = controller.lastLocation.distanceTo(fischerwiese);

                                    // The cast applies before the division, so whole kilometers
                                    // are taken from the truncated meters. For example, 12345.6 m
                                    // gives km = 12 and m = (int)(12345.6 - 12000) = 345,
                                    // displayed as "12km 345m".
                                    int km = (int) distance / 1000;
                                    int m = (int) (distance - (km * 1000));
                                    strEntfernung = km + "km " + m + "m";
                                }
                                // The compass_info resource receives latitude, longitude and
                                // distance in that order and is rendered as HTML.
                                Spanned message = Html.fromHtml(String.format(
                                    getResources().getString(R.string.compass_info),
                                    strLatitude,
                                    strLongitude,
                                    strEntfernung));

                                final InfoMsgDialog dialog = new InfoMsgDialog();
                                dialog.setMessage(message);
                                dialog.show(getActivity().getSupportFragmentManager(), "NoticeDialogFragment");
                                break;
                            case 1:
                                // Without a fix there is nothing to route from, so only a message
                                // is shown.
                                if ((controller == null) || (controller.lastLocation == null)) {
                                    new AlertDialog.Builder(getActivity())
                                        .setMessage(R.string.compass_no_position)
                                        .show();
                                } else {
                                    // Plain decimal lat,lng strings built from double
                                    // concatenation, as the maps URL expects.
                                    String sourceCoordinates = controller.lastLocation.getLatitude()
                                        + ","
                                        + controller.lastLocation.getLongitude();
                                    String destCoordinates = fischerwiese.getLatitude()
                                        + ","
                                        + fischerwiese.getLongitude();
                                    // Builds a directions URL with the last fix as saddr and the
                                    // target as daddr. The explicit class name sends it to the
                                    // Maps app rather than letting the user pick a handler.
                                    Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sourceCoordinates + "&daddr=" + destCoordinates));
                                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        }

    }

    /**
     * Same pattern as the dashboard tiles: a failure to start the screen is only logged.
     */
    private void showSystemInfo() {
        try {
            Intent i = new Intent(CFC67Activity.this,
                SystemInfoActivity.class);
            startActivity(i);

        } catch (Throwable t) {
            Log.e("cfc", "Activity crashed", t);
        }
    }

    /**
     * The token arrives asynchronously, so the dialog is built in the completion callback. On
     * failure, the exception message is shown where the token would be. The dialog shows that
     * value next to the push id stored in preferences.
     */
    private void showPushNotificationId() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                String tokenId;
                if (!task.isSuccessful()) {
                    Log.w("cfc", "getInstanceId failed", task.getException());
                    tokenId = task.getException().getMessage();
                } else {
                    tokenId = task.getResult();
                }

                InfoDialog.newInstance(tokenId, PrefManager.getPushdId(CFC67Activity.this))
                    .show(getSupportFragmentManager(), "push_info_dialog");
            }
        });
    }

    /**
     * Each lifecycle callback calls super first, then forwards to the controller only if the
     * compass is active.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null)
            controller.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }


    /**
     * Layout that contains the tiles, compass view and toolbar ids looked up above.
     */
    @Override
    protected int getLayout() {
        return R.layout.main;
    }


    /**
     * A new initializer is returned on each call.
     */
    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

}
