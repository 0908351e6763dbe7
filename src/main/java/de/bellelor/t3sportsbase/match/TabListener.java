/*
 * Turns a page change in the ViewPager into a MatchEvents.ListSwitched event carrying the schedule
 * type of the selected page.
 */
package de.bellelor.t3sportsbase.match;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

public class TabListener implements ViewPager.OnPageChangeListener {
    private ViewPagerMatchListFragment.ViewPagerAdapter adapter;
    private static final String TAG = "TabListener";

    /**
     * Leaves the adapter unset; onPageSelected needs the adapter, so it requires the other
     * constructor.
     */
    public TabListener() {

    }

    public TabListener(ViewPagerMatchListFragment.ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "TAB  (" + position + ") selected.");
        // jetzt soll der Tab auch selectiert werden
        EventBus.getDefault().post(new MatchEvents.ListSwitched(adapter.getPageType(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
