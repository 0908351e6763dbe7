/*
 * Hosts a list-detail screen in one of two modes: the list alone (single pane) or the list beside
 * a ViewPager of detail pages (dual pane). The mode depends on whether findViewById finds the view
 * returned by getDualFragmentId(). onCreate loads the data list first, restores the single-pane
 * flag, builds the chosen layout and then updates the menu flag. In single pane, a list click puts
 * a ViewPagerFragment tagged TAG1 in place of the list and adds that step to the back stack. In
 * dual pane, a click only moves the existing TAG2 pager. The shared data list holds the current
 * position, which both the click handler and the pager read and write.
 */
package de.bellelor.t3sportsbase.listdetail;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.activity.BaseActivity;

public abstract class BaseListActivity extends BaseActivity {

    /**
     * Tag used to find the list fragment again in the fragment manager, so recreation reuses it
     * instead of adding a second one.
     */
    public static final String LISTFRAGMENT_TAG = "LISTFRAGMENT_TAG";

    public static final String LOG_TAG = "BaseListActivity";
    /**
     * Back stack name shared by every single-pane detail transaction, so createDualView can pop
     * all of them in one call with POP_BACK_STACK_INCLUSIVE.
     */
    private static final String BACKSTACK_TRANSITION = "BACKSTACK_TRANSITION";


    protected static final String SINGLE_PANE_INITIALIZED = "SinglePainInitialized";
    /**
     * Set by checkMenu and handleListItemClicked, each followed by an options-menu invalidation;
     * true while the list menu should be shown.
     */
    protected boolean showListMenu = true;
    /**
     * Pane count: 1 for single pane, 2 for dual pane, 0 until onCreate picks a mode; isSingleView
     * and the click handler branch on it.
     */
    protected int fragments = 0;
    /**
     * True once single-pane setup has run; it is saved and restored so that a recreated
     * single-pane activity does not add fragments again on top of those the fragment manager
     * restored.
     */
    protected boolean singlePaneInitialized = false;
    /**
     * Bundle key for a detail page's position, written by ListPagerAdapter.getItem and read by
     * BaseListDetailFragment.
     */
    public static final String ARG_POSITION = "position";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The data list must exist before any fragment is built, because createDualView reads
        // getDataList().getCurrent() and the pager fragments receive this same list.
        initDataList();

        Log.i(LOG_TAG, "InitList beendet");

        //Zustand wiederherstellen
        if (savedInstanceState != null) {
            singlePaneInitialized = savedInstanceState.getBoolean(SINGLE_PANE_INITIALIZED, false);

        }


        if (findViewById(getDualFragmentId()) == null) {
            createSingleView(savedInstanceState);
        } else {
            createDualView(savedInstanceState);
        }


        // Runs after fragments has been set, so showListMenu matches the chosen mode.
        checkMenu();
    }

    /**
     * Must prepare the data list; onCreate calls it before anything uses getDataList().
     */
    protected abstract void initDataList();

    /**
     * Container that holds the list, and in single pane also the TAG1 pager that replaces it.
     */
    protected abstract int getFragmentContainer();

    protected abstract int getDetailsFragmentId();

    protected abstract int getDualFragmentId();

    protected abstract Fragment createListFragment();

    /**
     * Builds the detail page for a position; the pager reaches it through the IFragmentCreator
     * made in createDetailsFragment(String).
     */
    protected abstract BaseListDetailFragment createDetailsFragment(int position);

    protected abstract IViewPagerDataList getDataList();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets the data list release its resources when the activity ends.
        getDataList().onDestroy();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Merkt sich, ob die Einzelansicht bereits initialisiert wurde
        outState.putBoolean(SINGLE_PANE_INITIALIZED, singlePaneInitialized);
    }

    /**
     * Erzeuge die Ansicht für Handy
     */
    protected void createSingleView(Bundle savedInstanceState) {

        // Set before the early return, so isSingleView is correct even when setup is skipped.
        fragments = 1;
        Log.i(LOG_TAG, "Starte SingleView");

        // Prüfe, ob wir gerade erst gestartet werden. Falls das nicht der
        // Fall ist, wurde
        // schon ein Objekt zur Anzeige des Content-Fragments
        // konfiguriert.
        // Wir können dann das UI hier abbrechen.

        if (savedInstanceState != null && singlePaneInitialized) {
            // After recreation, the fragment manager has already restored the list and any TAG1
            // pager together with their back stack, so nothing is added here.
            return;
        }

        singlePaneInitialized = true;

        if (getSupportFragmentManager().findFragmentByTag(
                LISTFRAGMENT_TAG) == null) {
            attachNewListFragment();
        }

        // Entferne TAG1 fragment, falls es noch existiert
        ViewPagerFragment master = (ViewPagerFragment)
                getSupportFragmentManager().findFragmentByTag(
                        ViewPagerFragment.TAG1);

        // Removes any pager already registered under TAG1, so the single pane starts by showing
        // the list.
        if (master != null) {
            Log.i(LOG_TAG, "Entferne Parent(Detail-)fragment");
            getSupportFragmentManager().beginTransaction().remove(master)
                    .commit();
        }

        Log.i(LOG_TAG, "------ 1 Fragment");
    }


    //Kann verwendet werden um in der Kindklasse die Anzeigemodos zu unterscheiden
    public boolean isSingleView() {
        return fragments == 1;
    }

    /**
     * hängt eine neue aktuelle Instanz des Listen Fragments ein
     */
    protected void attachNewListFragment() {
        Fragment f = createListFragment();

        // The intent extras, which may be null, become the list's arguments, so the list gets the
        // parameters the activity was started with.
        Bundle extras = this.getIntent().getExtras();
        f.setArguments(extras);

        // Gib Extras an Liste weiter
        getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainer(), f, LISTFRAGMENT_TAG).commit();
    }

    /**
     * Erzeuge zweiteilige View
     */
    protected void createDualView(Bundle savedInstanceState) {

        Log.i(LOG_TAG, "Starte DualView");
        fragments = 2;

        // Detail-Einträge aus der Einzelansicht vom Backstack entfernen
        if (savedInstanceState != null) {
            // On recreation, for example after a switch from single to dual pane, popping the
            // single-pane detail entries keeps a restored TAG1 pager from covering the list
            // container.
            getSupportFragmentManager().popBackStack(BACKSTACK_TRANSITION,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Log.e(LOG_TAG, "Cleared Backstack existing fragment");
        }

        // List Fragment
        Fragment listFragment =
                getSupportFragmentManager().findFragmentByTag(LISTFRAGMENT_TAG);



        if (listFragment == null) {
            attachNewListFragment();
        } else {
            Log.e(LOG_TAG, "Activity: verwende vorhandenes ListFragment. Liste: " + listFragment.hashCode());
            // A restored list fragment is put back into the container only when it is not
            // currently added.
            if (!listFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(getFragmentContainer(), listFragment, LISTFRAGMENT_TAG)
                        .commit();

            }
        }


        // Detail Fragment
        ViewPagerFragment detailsFragment = (ViewPagerFragment)
                getSupportFragmentManager().findFragmentByTag(ViewPagerFragment.TAG2);

        if (detailsFragment == null) {
            // Calls the String overload, which sets up the data list and the page factory, not the
            // abstract int overload.
            detailsFragment = createDetailsFragment(ViewPagerFragment.TAG2);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getDetailsFragmentId(), detailsFragment, ViewPagerFragment.TAG2)
                    .commit();

        }

        // The pager follows the data list's current item: if getCurrent() returns 3, the dual pane
        // opens on page 3, whether the pager is new or reused.
        detailsFragment.setPageNumber(getDataList().getCurrent());

        Log.i(LOG_TAG, "------ 2 Fragmente. ViewPager-Page: " + getDataList().getCurrent());


    }

    /**
     * Builds a pager for the given tag and gives it the shared data list plus a factory. The
     * factory passes each page request to the subclass's createDetailsFragment(int) and stores the
     * position in the page.
     */
    protected ViewPagerFragment createDetailsFragment(final String tag) {
        ViewPagerFragment fragment = ViewPagerFragment.newInstance(tag);
        Log.i(LOG_TAG, tag + "  instanziiert. " + fragment.hashCode());

        fragment.setDataList(getDataList());
        fragment.setFragmentCreator(new IFragmentCreator() {
            @Override
            public Fragment createDetailsFragment(int i) {
                BaseListDetailFragment f = BaseListActivity.this.createDetailsFragment(i);
                Log.i(LOG_TAG, tag + " - CREATE DETAILS FRAGMENT. Position: " + i + " - " + f.getClass().getSimpleName());
                f.setCurrentPosition(i);
                return f;
            }
        });
        return fragment;
    }

    /**
     * EventBus handler for clicks posted by BaseListFragment. It records the position in the data
     * list first, then shows that position in the pager for the current pane mode.
     */
    public void onEventMainThread(EventListItemClicked eventListItemClicked) {

        int pos = eventListItemClicked.position;
        getDataList().setCurrent(pos);

        ViewPagerFragment detailsFragment;
        // In dual pane the TAG2 pager already exists from createDualView, so only its page
        // changes.
        if (fragments == 2) {
            detailsFragment = (ViewPagerFragment)
                    getSupportFragmentManager().findFragmentByTag(ViewPagerFragment.TAG2);

        } else {

            detailsFragment = (ViewPagerFragment)
                    getSupportFragmentManager().findFragmentByTag(ViewPagerFragment.TAG1);

            if (detailsFragment == null) {
                // First click in single pane: the pager replaces the list in the same container,
                // and the transaction is named BACKSTACK_TRANSITION so that Back returns to the
                // list.
                detailsFragment = createDetailsFragment(ViewPagerFragment.TAG1);

                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(getFragmentContainer(), detailsFragment, ViewPagerFragment.TAG1);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                Log.e(LOG_TAG, "ADD to Backstack DetailsFragment");
                transaction.addToBackStack(BACKSTACK_TRANSITION);
                transaction.commit();

            } else if (!detailsFragment.isAdded()) {

                // A TAG1 pager that the fragment manager still knows but that is not added, for
                // example after Back popped it, is put back the same way.
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(getFragmentContainer(), detailsFragment, ViewPagerFragment.TAG1);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                Log.e(LOG_TAG, "ADD to Backstack existing fragment");
                transaction.addToBackStack(BACKSTACK_TRANSITION);
                transaction.commit();
            }

            Log.i(LOG_TAG, "Setze position: " + pos + "\nadded: " + detailsFragment.isAdded() + "detached:" + detailsFragment.isDetached());
            detailsFragment.setPageNumber(pos);
        }

        // If the pager's view does not exist yet, setPageNumber only stores the number, and
        // onViewCreated applies it later.
        detailsFragment.setPageNumber(pos);

        handleListItemClicked(fragments);
    }

    /**
     * Callback: Passiert nachdem Detailansicht bereits an ist
     *
     * @param fragments Anzahl der Fragmente
     */
    protected void handleListItemClicked(int fragments) {

        // Only single pane hides the list menu, since there the detail pager now covers the list.
        if (fragments == 1) {
            showListMenu = false;
            supportInvalidateOptionsMenu();
        }

    }

    /**
     * Kontrolliere das Menü
     * Zweiteilige Ansicht = Listenmenü wird ausgeblendet
     * Einteilige Ansicht = Listenmenü wird sichtbar gemacht
     */
    public void checkMenu() {
        // True exactly when fragments is 1; the invalidation makes the menu rebuild with the new
        // flag.
        showListMenu = isSingleView();
        supportInvalidateOptionsMenu();
    }

    /**
     * Event that carries the clicked list position; onEventMainThread reads its package-private
     * field.
     */
    public static class EventListItemClicked {
        int position;

        public EventListItemClicked(int position) {
            this.position = position;
        }
    }
}
