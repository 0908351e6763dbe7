package de.bellelor.t3sportsbase.masterdetail;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

/**
 * Basisklasse für einen Masterdetail-Adapter. Mit diesem Adapter können Records angezeigt werden, wobei er
 * sich als "Observer" beim EventBus für die Aktualisierung der Listen registriert.
 *
 * Abgeleitete Klasssen müssen folgende Methoden überschreiben:
 * - onCreateViewHolder() mit zurückgabe des Tpyen, der von der abgeleiteten Klasse definiert wurde.
 * - onBindViewHolder() muss die Daten in die Views eintragen. Dabei muss der erste Befehl zwingend
 *   super.onBindViewHolder(holder, position) sein!
 * - getItemCount() muss die Anzahl der Recods zurückgeben
 *
 */
public abstract class BaseListAdapter<T extends BaseListAdapter.MDViewHolder> extends RecyclerView.Adapter<T> {
    public static final String LOG_TAG = BaseListAdapter.class.getSimpleName();
    /**
     * -1 means nothing is selected. No bound position matches it.
     */
    private int selectedItem = -1;

    /**
     * As a non-static inner class, every holder belongs to an adapter instance.
     */
    public abstract class MDViewHolder extends RecyclerView.ViewHolder {


        public MDViewHolder(final View view) {
                super(view);
            }
        }

    /**
     * Damit der BaseListAdapter in Masterdetailflow die Views entsprechend updaten kann, wird der View
     * im onBindViewHolder über holder.itemView.setActivated() gesetzt.
     *
     * @param holder Der übergebene Holder, der das View besitzt
     * @param position Die Position, an der die Daten gebunden werden sollen. aus dieser Position wird geprüft, ob der View aktiviert werden muss
     */
    @Override
    public void onBindViewHolder(T holder, int position) {
        // Activated ListItem als notwendig zwecks Aktivierungsfeedback in Tableansicht
        holder.itemView.setActivated(position == selectedItem);
    }

    /**
     * Setzt den angegebenen View auf "activated", indem die Position als selected definiert wird.
     * Dabei wird das aktuelle Item neu gebunden und das zuletzt aktive ebenfalls, so dass nach dem Binden
     * je nach Position der View ein- oder ausgeblendet wird.
     *
     * @param selPosition Position, die als "selektiert" markiert werden soll.
     */
    public void setSelected(int selPosition) {
        // Both the old and the new row are rebound, so the old one loses its activation. Example:
        // selecting 3 after 1 rebinds rows 3 and 1.
        int oldPosition = selectedItem;
        selectedItem = selPosition;

        // Aktualisiere View, muss aktiviert werden, onBindViewHolder
        notifyItemChanged(selPosition);
        // With -1 (no previous selection) only the new row is rebound.
        if (oldPosition > -1)
            notifyItemChanged(oldPosition);
    }

    /**
     * Wenn ein Item der MasterView ausgewählt wurde, wird das entsprechende Element als selektiert markiert.
     *
     * @param event Event mit der Position des Elements, was angezeigt werden soll
     */
    public void onEventMainThread(IDataList.EventCurrentItemChanged event) {
        setSelected(event.position);
        Log.d(LOG_TAG, "SELECT ITEM: " + event.position);
    }

    /**
     * Registration and onDestroy must come in pairs. BaseListFragment handles this in its own
     * onCreate and onDestroy.
     */
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Liste hat sich geändert, melde dies der View-Liste, dass diese neu lädt
     */
    public void onEventMainThread(IDataList.DataListChanged event) {
        // The selection is stored as a position. After a change it marks whatever row now sits at
        // that position.
        Log.i(LOG_TAG, "Aktualisiere ListView");
        notifyDataSetChanged();
    }

}
