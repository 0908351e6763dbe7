package de.bellelor.t3sportsbase.masterdetail;

/**
 * Interface für Klassen, die Daten aus einem Recordset verwalten.
 */
public interface IDataList<T> {

    /**
     * position is package-private and is read directly by the classes in this package.
     */
    class EventCurrentItemChanged {
        int position;

        public EventCurrentItemChanged(int position) {
            this.position = position;
        }
    }

    class DataListChanged {
    }

    /**
     * Erhöht den Refcounter um 1. Beim ersten Aufruf wird die VDatenliste automatisch erstellt
     */
    void onCreate();

    /**
     * Erniedrigt den Refcounter um 1. Wenn der Refcounter 0 erreicht, wird die Liste geschlossen.
     */
    void onDestroy();

    /**
     * ViewPagerFragment treats values of 0 or less as "nothing selected yet" and then sets 0.
     */
    int getCurrent();
    void setCurrent(int position);
    T getItemById(String itemId);
    int getPositionByItem(T item);
    String getItemIdByPosition(int pos);
    int getCount();
}
