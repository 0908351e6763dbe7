package de.bellelor.t3sportsbase.masterdetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import de.bellelor.t3sportsbase.activity.BaseActivity;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Basis-Klasse für eine Activity, die eine einzelne Ansicht (Details), ggf. mit Pager für mehr als einen Records,
 * anzeigt. Die Klasse hat keinen Standardlayout, muss also immer überschrieben werden und sollte folgende Kind-Elemente haben:
 *
 *     - Eine expandierende CollapsingToolbar, wobei diese folgende Elemente beinhaltet:
 *             -> Ein ImageView. ID des Views muss von der Methode getToolbarImageId() zurückgegeben werden.
 *
 *     - Einen FrameLayout-Container, in welchen ViewPagerFragment gestartet werden. ID des Views muss von der Methode
 *       getDetailContainerId() zurückgegeben werden.
 *
 */
public abstract class BaseDetailActivity<T> extends BaseActivity implements IDataListActivity, IDetailPagerActivity{
    public static final String LOG_TAG = BaseDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the content view and the toolbar exist before the Up
        // button and the fragment below are set up.
        super.onCreate(savedInstanceState);

        // This takes a reference on the shared data list, released again in onDestroy. It must
        // come before the fragment transaction, because the detail fragments and the pager read
        // the list from this activity.
        initDataList();

        // Show the Up button in the action bar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            // This listener takes over the toolbar's navigation icon, so those clicks go to
            // onBackPressed and do not reach the android.R.id.home branch of
            // onOptionsItemSelected.
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }

        // The pager is only created on the first start. After recreation the fragment manager
        // restores it, and the pager then fetches its creator from this activity again.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The id comes from the extra that BaseListActivity sets when it starts this activity.
            // If the extra is missing, a null id is stored.
            arguments.putString(BaseDetailFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(BaseDetailFragment.ARG_ITEM_ID));

            // CONTENT is the layout for the standalone detail screen. The two-pane list view uses
            // FULL instead.
            arguments.putSerializable(BaseDetailFragment.ARG_LAYOUT_TYPE, BaseDetailFragment.LayoutType.CONTENT);
            final ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setArguments(arguments);
            // The creator is handed over directly only here. Restored instances get it from
            // getDetailsFragmentCreator() in ViewPagerFragment.ensureFragmentState().
            fragment.setFragmentCreator(getDetailsFragmentCreator());

            getSupportFragmentManager().beginTransaction()
                    .add(getDetailContainerId(), fragment)
                    .commit();
        }

    }
        /**
         * Muss die ID des Containers zurückgeben, in den das ViewPagerFragment eingefügt wird.
         * @return R.id.xxx des Detail-Containers
         */
    protected abstract int getDetailContainerId();

    /**
     * Die Activity, die die Liste der Datensätze anzeigt. Diese wird für die Up-Navigation benötigt.
     * @return Klasse mit der ListActivity
     */
    protected abstract Class<? extends BaseListActivity> getListActivityClass();

    /**
     * Diese methode muss überschrieben werden und die ID des ImageViews innerhalb der CollapsingToolbar
     * zurückgeben
     * @return int id des ImageViews
     */
    protected abstract int getToolbarImageId();

    /**
     * Muss überschrieben werden, um die ID der CollapsingToolbar, in der sich das Bild befindet,
     * zurückzugeben
     * @return R.id.xxx des Toolbar-Layouts
     */
    protected abstract int getToolbarLayoutId();

    /**
     * Muss überschrieben werden, um das Toolbar-Layout mit Inhalten aus dem Datensatz zu füllen.
     * @param toolbarLayout Toolbar-Layout, das über getToolbarLayoutId() ermittelt wurde.
     * @param item Das Item, das aktuell angezeigt wird.
     */
    protected abstract void updateToolbar(CollapsingToolbarLayout toolbarLayout, T item);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases only this activity's reference. The list is closed when the last holder
        // calls onDestroy.
        getDataList().onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            NavUtils.navigateUpTo(this, new Intent(this, getListActivityClass()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wenn ein neues Fragment im ViewPagerFragment angezeigt wird, wird der Record an dieser Position ermittelt
     * und die Toolbar mit Details zum Record gefüllt.
     * @param event FragmentChanged, enthält die Position der Liste, an der sich das Fragment befindet
     */
    public void onEventMainThread(ViewPagerFragment.FragmentChanged event) {
        // Position and item are linked through the id: position, then id, then item.
        String currentItemId = getDataList().getItemIdByPosition(event.position);
        final T item = (T) getDataList().getItemById(currentItemId);
        CollapsingToolbarLayout toolbarLayout =
                (CollapsingToolbarLayout) findViewById(getToolbarLayoutId());
        // The toolbar is filled only if the layout contains a view with the id from
        // getToolbarLayoutId().
        if (toolbarLayout != null)
            updateToolbar(toolbarLayout, item);
    }

    /**
     * Every call raises the data list's reference count by one. onDestroy must lower it by exactly
     * one.
     */
    protected void initDataList() {
        IDataList dataList = getDataList();
        dataList.onCreate();
        Log.i(LOG_TAG, "List created. Size: " + dataList.getCount());
    }
}
