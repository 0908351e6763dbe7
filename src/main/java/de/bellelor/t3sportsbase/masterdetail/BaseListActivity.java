package de.bellelor.t3sportsbase.masterdetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.bellelor.t3sportsbase.activity.BaseActivity;

/**
 * Abstrakte Klasse für eine Liste und der Detailansicht. In Tablet-Ansichten (große Bildschirme und Querformat) wird die
 * Liste in einem Master-Detail-Flow, sonst in einem Single-Pane-Flow dargestellt. Dazu muss eine Layout-Ressource angegeben
 * werden, die beide Modis definiert.
 * Dabei startet die Activity je nach Layout die unterschiedlichen Modi. Die abgeleitete Klasse muss folgende Methoden definieren:
 *
 *      ViewPagerFragment-Creator, der die Fragments für die Details der einzelnen Items erzeugt
 *
 *      createListFragment() muss ein neues Fragment mit der Liste zurückgeben
 *      getDetailActivityClass() muss im MonoPane-Modus die Klasse für die DetailActivity zurückgeben
 *
 *      getListContainerId() Muss eine Layout-ID zurückgeben. Dieses Layout wird verwendet, um die Liste anzuzeigen.
 *      getDetailContainerId() Muss eine Layout-ID zurückgeben, die nur im TwoPane-Layout für die Details definiert ist.
 *          Dabei wird immer FULL-Layout angewendet.
 *
 */
public abstract class BaseListActivity extends BaseActivity implements IDataListActivity, IDetailPagerActivity{
    public static final String ARG_POSITION = "item_position";
    public static final String LISTFRAGMENT_TAG = "LISTFRAGMENT_TAG";
    public static final String LOG_TAG = BaseListActivity.class.getSimpleName();

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    protected boolean mTwoPane;

    /**
     * Whether two panes are shown depends only on whether the layout contains the detail
     * container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDataList();

        Log.d(LOG_TAG, "InitList beendet, prüfe Layout... ");
        // Muss nach Toolbar, InitDataList und setContentView ausgeführt werden
        if (findViewById(getDetailContainerId()) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
            Log.d(LOG_TAG, "... bin im TwoPane-Modus");
        } else {
            Log.d(LOG_TAG, "... bin im SinglePane-Modus");
        }

        // The list fragment is added only on the first start. After recreation the fragment
        // manager restores the one tagged LISTFRAGMENT_TAG.
        if (savedInstanceState == null) {
            attachNewListFragment();
        }

        // A detail fragment that is not a ViewPagerFragment gets no tag. This lookup never finds
        // it, so it is replaced on every onCreate.
        if (mTwoPane) {
            // Detailfragment nur erstellen, wenn noch kein ViewPagerFragment existiert
            ViewPagerFragment viewPagerFragment =
                    (ViewPagerFragment) getSupportFragmentManager()
                            .findFragmentByTag(ViewPagerFragment.TAG1);
                if (viewPagerFragment == null) {
                // StartFragment
                attachNewDetailsFragment(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDataList().onDestroy();
    }

    /**
     * Diese Methode muss ein neues Fragment zurückgeben, was beim ersten Start der Activity
     * in das Layout addiert wird.
     *
     * @return Das Listenfragment
     */
    protected abstract Fragment createListFragment();

    /**
     * Diese Methode ruft createListFragment() auf, um ein Listenfragment zu erstellen,
     * das dann in das ListContainer-Layout addiert wird
     */
    protected void attachNewListFragment() {
        final Fragment listFragment = createListFragment();
        // The list fragment receives the activity's intent extras as its arguments.
        listFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(getListContainerId(), listFragment, LISTFRAGMENT_TAG)
                .commit();
    }

    /**
     * Diese Methode gibt zurück, ob der SinglePane-Modus aktiv ist.
     *
     * @return true: Singlepane wird angezeigt, die Details müssen in einer neuen Activity gestartet werden;
     * false: Masterdetail-Flow.
     */
    protected boolean isSinglePane() {
        return !mTwoPane;
    }

    /**
     * Int ids are turned into decimal strings, for example 42 becomes "42", so they match the
     * string ids used by getItemById.
     */
    public static class EventListItemClicked {
        String itemId;
        public EventListItemClicked(int itemId) {
            this.itemId = String.valueOf(itemId);
        }

        public EventListItemClicked(String itemId) {
            this.itemId = itemId;
        }
    }

    /**
     * Wird aufgerufen, wenn ein Record geklickt wurde. Je nach Mediasize wird dann ein neuer ViewPager gestartet
     * oder eine neue Activity aufgerufen.
     * @param event Event mit der Id des Records, das aktiviert werden soll
     */
    public void onEventMainThread(EventListItemClicked event) {

        // Suche das Item an der angegebenen Position und aktiviere es (also speichere Position als Current-Item)
        Object item = getDataList().getItemById(event.itemId);
        // An unknown id changes neither the selection nor the navigation.
        if (item == null) {
            Log.i(LOG_TAG, "No item found for " + event.itemId);
            return;
        }
        int position = getDataList().getPositionByItem(item);

        // The position is stored before navigating. A pager that receives an item id moves to this
        // position in its onResume.
        getDataList().setCurrent(position);

        if (mTwoPane) {
            ViewPagerFragment fragment =
                    (ViewPagerFragment) getSupportFragmentManager().findFragmentByTag(ViewPagerFragment.TAG1);
            String fragmentDescr = fragment != null ? fragment.toString() : "NULL";
            Log.i(LOG_TAG, "Klick on " + event.itemId + " Suche ViewPager: " + fragmentDescr);
            // An existing pager stays in place. Only a missing one is created here with the
            // clicked id.
            if (fragment == null) {
                Log.i(LOG_TAG, "Klick on " + event.itemId + " Erstelle neuen ViewPager!");
                attachNewDetailsFragment(event.itemId);
            }

        } else {
            Class<? extends BaseDetailActivity> detailClass = getDetailActivityClass();
            // In single-pane mode a detail activity class is required. null ends in an
            // AssertionError.
            if (detailClass == null) throw new AssertionError("No DetailActivityClass defined!");
            Intent intent = new Intent(this, detailClass);
            // BaseDetailActivity.onCreate reads this extra and passes it on to its pager.
            intent.putExtra(BaseDetailFragment.ARG_ITEM_ID, event.itemId);
            startActivity(intent);
        }
    }

    /**
     * Erstellt über createDetailsFragment() ein neues Detailfragment und baut es in den Container ein,
     * der über getDetailContainerId() angegeben wurde. Die ID des anzuzeigenden Items und der
     * LayoutType FULL werden als Arguments übergeben.
     * @param itemId Id des Items, das angezeigt werden soll, oder null für den ersten Record.
     */
    protected void attachNewDetailsFragment(String itemId) {
        // Wenn keine itemID übergeben wurde, nimm den ersten Record der Liste
        Bundle arguments = new Bundle();
        // If the id is null and the list is empty, no ARG_ITEM_ID is set at all.
        if (itemId == null && getDataList().getCount() > 0)
            itemId = getDataList().getItemIdByPosition(0);

        if (itemId != null)
            arguments.putString(BaseDetailFragment.ARG_ITEM_ID, itemId);

        arguments.putSerializable(BaseDetailFragment.ARG_LAYOUT_TYPE, BaseDetailFragment.LayoutType.FULL);
        final Fragment fragment = createDetailsFragment();

        fragment.setArguments(arguments);
        final FragmentManager supportFragManager = getSupportFragmentManager();
        // replace keeps at most one detail fragment in the container. Only a ViewPagerFragment
        // gets TAG1, which is the tag that onCreate and the click handler look for.
        supportFragManager.beginTransaction()
                .replace(getDetailContainerId(),
                        fragment,
                        (fragment instanceof ViewPagerFragment) ? ViewPagerFragment.TAG1 : null)
                .commit();

        Log.i(LOG_TAG, "Detailsfragment startet with id " + itemId + " and layouttype FULL");
    }

    /**
     * Diese Methode muss von der abgeleiteten Klasse gefüllt werden und ein neues Fragment für
     * die Detailansicht zurückgeben.
     *
     * Dabei kann wahlweise als Fragment ein BaseDetailFragment oder ein ViewPagerFragment verwendet werden.
     *
     * Beim ViewPagerFragment wird in attachNewDetailsFragment() ein Tag gesetzt, über das ein bereits
     * existierendes Fragment gefunden wird, desshalb muss hier immer eine neue Instanz erstellt werden.
     * @return Fragment für Detailansicht
     */
    protected abstract Fragment createDetailsFragment();

    /**
     * Muss von der abgeleiteten Klasses die Activity zurückgeben, die im SinglePane-Modus für die Darstellung
     * der Details genutzt wird. Die Activity wird mit der ID des Records als Extra ARG_ITEM_ID gestartet.
     *
     * @return Klasse der DetailActivity
     */
    protected abstract Class<? extends BaseDetailActivity> getDetailActivityClass();

    protected abstract int getDetailContainerId();
    /**
     * onDestroy always calls getDataList().onDestroy(), so the implementation must take the
     * matching reference with getDataList().onCreate().
     */
    protected abstract void initDataList();

    protected abstract int getListContainerId();
}
