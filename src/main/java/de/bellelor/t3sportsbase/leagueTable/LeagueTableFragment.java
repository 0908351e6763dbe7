/*
 * A list screen that wires the shared LeagueTable, its data adapter and the EventBus together.
 * onCreate registers the fragment, lets the table register and start loading, then creates and
 * registers the adapter and sets it on the list. onDestroy undoes these steps and drops the
 * adapter. A load error is shown in a dialog, and an OK click closes the activity. Subclasses
 * supply the layout, the adapter, the row holder and the marks object.
 */
package de.bellelor.t3sportsbase.leagueTable;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import de.bellelor.t3sportsbase.R;
import de.bellelor.t3sportsbase.fragments.InfoMsgDialog;
import de.greenrobot.event.EventBus;

public abstract class LeagueTableFragment extends ListFragment {

    public static final String TAG = "LeagueTableFragment";
    BaseLTDataAdapter adapter;

    /**
     * Views of one score row, kept on the row's tag; wins, draws, looses and positionChange may
     * stay null when a layout lacks them.
     */
    public static class ViewHolderScoreLine {
        public View listItem;
        public TextView position;
        public ImageView logo;
        public TextView teamName;
        public ImageView positionChange;
        public TextView matches;
        public TextView points;
        public TextView goals;
        public TextView goalsdiff;
        public TextView wins;
        public TextView draws;
        public TextView looses;
    }

    public interface IViewHolder {
        Object findViewById(int id);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // we need to ask the instance to do the same
        getLeagueTable().onCreate();

        // The adapter is created after the table's onCreate, so its constructor sees any table
        // data already held.
        adapter = createDataAdapter(this, getLeagueTable());
        adapter.onCreate();
        setListAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // we need to ask the instance to do the same
        getLeagueTable().onDestroy();

        adapter.onDestroy();
        adapter = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), null);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void onEventMainThread(LTEvents.TableLoadingError event) {

        InfoMsgDialog dialog = new InfoMsgDialog();
        dialog.setMessage(String.format(
                getResources().getString(R.string.msg_network_error), event.msg));

        Log.i("cfc", "Message: " + event.msg);
        dialog.show(getActivity().getSupportFragmentManager(), "NoticeDialogFragment");
    }

    public void onEventMainThread(InfoMsgDialog.EventOkClicked event) {
        // Any InfoMsgDialog OK click received while registered closes the hosting activity.
        getActivity().finish();
    }

    protected LeagueTable getLeagueTable() {
        return LeagueTable.getInstance();
    }

    protected abstract int getLayout();
    protected abstract BaseLTDataAdapter createDataAdapter(LeagueTableFragment fragment, LeagueTable leagueTable);

    protected abstract LeagueTableFragment.ViewHolderScoreLine createViewHolder(LeagueTableFragment.IViewHolder ll);


    public abstract BaseTableMarks createTableMarks();
}
