package de.bellelor.t3sportsbase.masterdetail;

/**
 * Interface, dass alle Listenactivities implementeiren müssen.
 * Es muss ein Recordset verwaltet werden, welches auf die Elemente eines Layouts umgesetzt wird.
 *
 *
 */
public interface IDataListActivity {
    /**
     * Fragments and the pager get the list by casting getActivity() to this type.
     */
    IDataList getDataList();
}
