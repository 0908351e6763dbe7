package de.bellelor.t3sportsbase.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

/**
 * Shows a message with an OK button. OK posts EventOkClicked on the default EventBus, so the screen
 * that showed the dialog can react to it.
 */
public class InfoMsgDialog extends DialogFragment {

    /**
     * Posted when OK is pressed.
     */
    public static class EventOkClicked {
    }

    private CharSequence message;

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new EventOkClicked());
                    }
                })
                .create();
    }
}
