/*
 * Hosts the two match-list tabs in a ViewPager. onViewCreated calls initTabs, which gets one
 * MatchListFragment per schedule type from the activity and registers both with a
 * FragmentPagerAdapter. It then links the activity's TabLayout to the pager and adds a
 * TabListener. The parallel lists in ViewPagerAdapter let a page position be mapped back to its
 * fragment, title and schedule type.
 */
package de.bellelor.t3sportsbase.match;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.bellelor.t3sportsbase.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerMatchListFragment extends Fragment {
    public static final String TAG = "ViewPagerMatchListFragment";
    ViewPagerAdapter adapter;
    protected ViewGroup rootView;
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "Erstelle ViewPagerFragment: " + this.hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout root is the ViewPager itself, and it is returned as this fragment's
        // view.
        this.viewPager = (ViewPager) inflater.inflate(R.layout.viewpager, container, false);

        return viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast fails unless the host activity is a BaseScheduleActivity, which supplies both
        // the tab layout id and the list fragments.
        BaseScheduleActivity parentActivity = ((BaseScheduleActivity) getActivity());

        initTabs(parentActivity, viewPager);
    }


    /**
     * Tabs come from a TabLayout in the activity, not in this fragment's view. The pager adapter
     * uses this fragment's child fragment manager.
     */
    protected void initTabs(BaseScheduleActivity parentActivity, ViewPager viewPager) {

        TabLayout tabLayout = (TabLayout) parentActivity.findViewById(parentActivity.getTabLayoutId());

        adapter = new ViewPagerAdapter(getChildFragmentManager());
        MatchListFragment fragment;

        fragment = parentActivity.createMatchListFragment();
        Bundle argsNext = new Bundle();
        argsNext.putSerializable(MatchListFragment.ARG_TYPE, MatchList.ScheduleType.TYPE_NEXT);
        fragment.setArguments(argsNext);



        // The upcoming list is added first, so it is page 0.
        adapter.addFragment(fragment, "Angesetzt", MatchList.ScheduleType.TYPE_NEXT);
        fragment = parentActivity.createMatchListFragment();
        Bundle argsPast = new Bundle();
        argsPast.putSerializable(MatchListFragment.ARG_TYPE, MatchList.ScheduleType.TYPE_PAST);
        fragment.setArguments(argsPast);




        // The finished list is page 1, so TabListener maps position 1 to TYPE_PAST.
        adapter.addFragment(fragment, "Beendet", MatchList.ScheduleType.TYPE_PAST);




        viewPager.setAdapter(adapter);
        // This runs after setAdapter, so the tabs can take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabListener(adapter));

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The three lists are indexed by page position; addFragment is the only method that adds
         * to them, one entry to each, so they stay the same length.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<MatchList.ScheduleType> mFragmentTypeList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title, MatchList.ScheduleType scheduleType) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentTypeList.add(scheduleType);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public MatchList.ScheduleType getPageType(int position) {
            return mFragmentTypeList.get(position);
        }
    }
}
