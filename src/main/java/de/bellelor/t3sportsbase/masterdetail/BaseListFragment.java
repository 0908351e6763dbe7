/*
 * Creates a list adapter with the fragment and registers it on the event bus through its onCreate.
 * Once the fragment starts, it attaches the adapter to the RecyclerView with a vertical linear
 * layout. On destroy it unregisters the adapter and drops it. Subclasses supply the RecyclerView
 * id and the adapter, and onCreate must run before onStart because the adapter field is shared
 * between them.
 */
package de.bellelor.t3sportsbase.masterdetail;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.bellelor.t3sportsbase.fragments.BaseFragment;

public abstract class BaseListFragment extends BaseFragment {
    public static final String LOG_TAG = BaseListFragment.class.getSimpleName();

    public abstract int getListItemLayout();
    private BaseListAdapter adapter;

    protected abstract int getRecyclerViewId();
    protected abstract BaseListAdapter createListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createListAdapter();
        // The adapter is registered before it is attached to any view, so it already gets
        // selection and list-change events.
        adapter.onCreate();
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the layout manager and adapter are set again each time the
        // fragment becomes visible.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(getRecyclerViewId());
        setupRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister before clearing the field, because the default EventBus keeps a reference to
        // every registered subscriber.
        adapter.onDestroy();
        adapter = null;

    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Set here: the layout's app:layoutManager attribute can't reach RecyclerView (its R ids differ).
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        Log.d(LOG_TAG, "Adapter in RecylclerView gesetzt! " + (adapter != null ? "Nicht Null" : "NULL"));
    }
}
