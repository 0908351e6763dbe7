package de.bellelor.t3sportsbase.masterdetail;

import android.os.Bundle;
import android.util.Log;

import de.bellelor.t3sportsbase.fragments.BaseFragment;

/**
 * The fragment shows one record. It reads its id from the arguments, else from the saved state,
 * else from an id kept by an earlier onCreate. The host activity must implement IDataListActivity.
 */
public abstract class BaseDetailFragment<T> extends BaseFragment {
    public static final String LOG_TAG = BaseDetailFragment.class.getSimpleName();

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "ARG_ITEM_ID";

    /**
     * This fragment's layout. Stored in a fragment argument passed when created.
     */
    public static final String ARG_LAYOUT_TYPE = "LAYOUT_TYPE";

    protected LayoutType mLayoutType;
    /**
     * The content this fragment is presenting.
     */
    protected T item;
    /**
     * The id is kept in the instance, so a later onCreate of the same object can reuse it.
     */
    protected String mCurrentItemId = null;


    public enum LayoutType {
        FULL,
        CONTENT
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BaseDetailFragment() {
    }

    protected T getItem() {return item;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String newID = null;
        // Arguments win over saved state. If an arguments bundle exists but has no ARG_ITEM_ID,
        // the id stays null even when the saved state holds one.
        if (args != null) {
            newID = args.getString(ARG_ITEM_ID);
            mLayoutType = (LayoutType) args.getSerializable(ARG_LAYOUT_TYPE);
            Log.i(LOG_TAG, "ItemId from args: " + newID + " Layout: " + mLayoutType);
        } else if (savedInstanceState != null && savedInstanceState.getString(ARG_ITEM_ID) != null) {
            newID = savedInstanceState.getString(ARG_ITEM_ID);
            mLayoutType = (LayoutType) savedInstanceState.getSerializable(ARG_LAYOUT_TYPE);
            Log.i(LOG_TAG, "ItemId from savedState: " + newID + " Layout: " + mLayoutType);
        } else if (mCurrentItemId != null){
            newID = mCurrentItemId;
            Log.i(LOG_TAG, "Use last ID: " + newID);
        } else {
            Log.w(LOG_TAG, "NO ITEM ID FOUND!");
        }
        // This is null when no source supplied an id, and the lookup below then runs with null.
        mCurrentItemId = newID;
        // If the host does not implement IDataListActivity, this throws a ClassCastException.
        IDataListActivity dataActivity = (IDataListActivity) getActivity();
        item = (T) dataActivity.getDataList().getItemById(newID);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The details view is only filled when the lookup found an item. Otherwise the inflated
        // layout stays as it is.
        if (item != null) {
            Log.i(LOG_TAG, "Show item: " + mCurrentItemId + " Fragment: " + this.getId());
            updateDetailsView(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved, so the saved-state branch in onCreate can restore them.
        outState.putString(ARG_ITEM_ID, mCurrentItemId);
        outState.putSerializable(ARG_LAYOUT_TYPE, mLayoutType);
    }

    @Override
    protected int getFragmentLayout() {
        // mLayoutType can be null when neither the arguments nor the saved state supplied a type.
        return getFragmentLayout(mLayoutType);
    }

    /**
     * Diese Methode muss von der abgeleiteten Klasse die Layout-Ressource zurückgeben. Es wird dabei der LayouType
     * übergeben, so dass die Klasse ggf. unterschiedliche Layout-Ressourcen zurückgeben kann.
     *
     * Es gibt 2 LayoutTypen:
     *      FULL: Wird von der BaseListActivity im TwoPane-Modus für die Detailansicht neben der Liste verwendet.
     *      CONTENT: Wird von der BaseDetailActivity verwendet, die die Details als eigene Activity anzeigt.
     *
     * Der LayoutType kann die gesamte View oder nur Teile davon betreffen.
     *
     * @param layoutType FULL oder CONTENT
     * @return int, Ressource-Layout
     */
    protected abstract int getFragmentLayout(LayoutType layoutType);


    /**
     * Diese Methode wird von der abgeleiteten Klasse definiert und muss dann die Details aus dem übergebenen Dataitem
     * in der View anzeigen.
     *
     * @param item DataItem, wobei der abgeleitete Typ verwendet wird
     */
    protected abstract void updateDetailsView(T item);

}
