/*
 * Feedback screen with a single mail button. onCreate inflates the feedback layout and wires the
 * button to an ACTION_SEND intent with a fixed recipient and subject. The intent is shown through
 * a chooser so the user picks the sending app. The other overrides give BaseActivity its
 * initializer, layout and toolbar ids.
 */
package de.renlerel.cfc.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class FeedbackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        // A failure while finding or wiring the button is logged, for example a missing btnMail
        // view giving a null cast. The screen still opens, only without a working button.
        try {
            Button btnMail = (Button) findViewById(R.id.btnMail);
            btnMail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // With a plain-text type any app that accepts shared text can handle the
                    // intent, not only mail clients. The chooser lets the user pick among them
                    // each time.
                    emailIntent.setType("text/plain");
                    String[] sendTo = {"feedback@mail.example"};
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sendTo);

                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "CFC FanApp (Android)");
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                }
            });
        } catch (Throwable ex) {
            Log.e("cfc", "Error populate details view.", ex);
        }
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    protected int getLayout() {
        return R.layout.feedback;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

}
