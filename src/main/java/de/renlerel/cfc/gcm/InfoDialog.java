/*
 * Shows a dialog with the FCM id and PushD id given to newInstance, widened to full screen width.
 * A button copies both ids to the clipboard. newInstance stores the ids in the fragment arguments,
 * and onViewCreated reads them back to fill the two text views and build the copied text.
 */
package de.renlerel.cfc.gcm;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import de.renlerel.cfc.R;

/**
 * Dieser Dialog zeigt einem Benutzer nur seine FCM bzw. PushD Id an.
 * <p/>
 */
public class InfoDialog extends DialogFragment
{
    /**
     * Keeping the ids in the arguments bundle lets them survive when the system recreates the
     * fragment.
     */
    public static InfoDialog newInstance(String fcmid, String pushdid) {
        InfoDialog f = new InfoDialog();
        Bundle args = new Bundle();
        args.putString("fcmid",fcmid);
        args.putString("pushdid",pushdid);
        f.setArguments(args);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_push_info, container);
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Dialog in voller Breite anzeigen
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Applied on every resume, once the dialog window exists, so the window spans the full
        // width instead of the default dialog width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A missing or null id is shown as "-".
        final String fcmid = getArguments().getString("fcmid", "-");
        final String pushdid = getArguments().getString("pushdid", "-");
        ((TextView) view.findViewById(R.id.txt_fcm_id)).setText(fcmid);
        ((TextView) view.findViewById(R.id.txt_pushd_id)).setText(pushdid);

        view.findViewById(R.id.btn_cp2clp_id).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the fcm_copy_token string resource filled with both ids, so
                // its format is set there.
                ClipData clip = ClipData.newPlainText("Push data", getString(R.string.fcm_copy_token, fcmid, pushdid));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), R.string.fcm_data_copied, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
