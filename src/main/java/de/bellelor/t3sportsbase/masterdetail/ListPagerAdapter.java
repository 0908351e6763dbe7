package de.bellelor.t3sportsbase.masterdetail;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * StatePagerAdapter (über FragmentStatePagerAdapter), der die Daten entsprechend der Datenliste, deren Daten verwendet werden
 * anzeigt.
 * Der Adapter verwendet die Methode IFragmentCreator.createDetailsFragment um die einzelnen Details anzuzeigen.
 * Arguments, die in dieser Methode an das Fragment übergeben werden, werden durch ARG_ITEM_ID und LAYOUT_TYPE ersetzt.
 *
 */
public class ListPagerAdapter extends FragmentStatePagerAdapter {
    private static final String LOG_TAG = ListPagerAdapter.class.getSimpleName();


    IFragmentCreator fragmentCreator;
    BaseDetailFragment.LayoutType mLayoutType;
    IDataList mDataList;
    /**
     * false by default, so existing pages are kept when notifyDataSetChanged is called.
     */
    private boolean refreshMode = false;


    public ListPagerAdapter(FragmentManager fm, IDataList dataList, IFragmentCreator creator,
                            BaseDetailFragment.LayoutType layoutType) {
        super(fm);
        mDataList = dataList;
        this.fragmentCreator = creator;
        mLayoutType = layoutType;
    }


    /**
     * Erzeugt das Detail-Fragment für die angegebene Position und übergibt ihm die ID des Items und den LayoutType.
     * @param position Position in der Datenliste
     * @return Das Detail-Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Arguments the creator may have set are replaced below by the id and the layout type.
        Fragment fragment = fragmentCreator.createDetailsFragment(position);

        Bundle arguments = new Bundle();
        // The id is taken from the list at call time. Pages already created keep their old id.
        String itemId = mDataList.getItemIdByPosition(position);
        arguments.putString(BaseDetailFragment.ARG_ITEM_ID, itemId);
        arguments.putSerializable(BaseDetailFragment.ARG_LAYOUT_TYPE, mLayoutType);

        fragment.setArguments(arguments);

        Log.i(LOG_TAG,
                "getItem() Starte Detailsfragment mit Item: " + itemId + " an Position" + position + " - " +
                        fragment.getClass().getSimpleName() + " Layout: " + mLayoutType);
        return fragment;
    }

    /**
     * Liefert die Anzahl der Objekte zurück, die im Pager geladen werden sollen.
     * @return int mit der Anzahl der Records der darzustellenden Datenliste.
     */
    @Override
    public int getCount() {
        // Without a data list the pager shows no pages.
        return mDataList != null ? mDataList.getCount() : 0;
    }

    /**
     * Bestimmt die Aktualisierung der Daten im Pager. Im RefreshMode werden alle Seiten neu erzeugt
     * (POSITION_NONE), sonst bleiben sie unverändert (POSITION_UNCHANGED).
     * @param object Das Fragment einer Seite
     * @return POSITION_NONE oder POSITION_UNCHANGED
     */
    @Override
    public int getItemPosition(Object object) {
        Log.e(LOG_TAG, "getItemPosition - RefreshMode: " + refreshMode );
        // With refresh on, notifyDataSetChanged destroys and recreates every page. With it off,
        // existing pages keep their content even if their record has moved.
        return refreshMode ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * Takes effect at the next notifyDataSetChanged.
     */
    public void setRefreshMode(boolean shouldRefresh) {
        refreshMode = shouldRefresh;
    }
}
