/*
 * Data list that also tracks the current item shared by the list and the pager, plus events that
 * signal a moved current item or a changed list.
 */
package de.bellelor.t3sportsbase.listdetail;

import de.bellelor.t3sportsbase.fragments.IDataList;

public interface IViewPagerDataList extends IDataList {
    int getCurrent();

    void setCurrent(int currentChainItem);


    public static class EventCurrentItemChanged {
        public int position;

        public EventCurrentItemChanged(int position) {
            this.position = position;
        }
    }

    /**
     * Signal, dass die gesamte Liste geändert wurde
     */
    public static class DataListChanged {
    }


}
