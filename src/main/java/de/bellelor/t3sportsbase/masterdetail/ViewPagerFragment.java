/*
 * Shows the activity's data list as swipeable pages, one detail fragment per position, built by
 * the IFragmentCreator through a ListPagerAdapter. The item id and layout type come from the
 * arguments. The host activity must implement IDataListActivity and IDetailPagerActivity. Each
 * page change is posted as FragmentChanged on the EventBus and stored as the list's current
 * position. EventCurrentItemChanged moves the pager, and DataListChanged refreshes its adapter.
 * The fragment stays registered on the bus from onCreate to onDestroy.
 */
package de.bellelor.t3sportsbase.masterdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.bellelor.t3sportsbase.R;
import de.greenrobot.event.EventBus;

public class ViewPagerFragment extends Fragment {
    /**
     * BaseListActivity adds the pager under this tag and looks it up by it in two-pane mode.
     */
    public static final String TAG1 = ViewPagerFragment.class.getSimpleName() + "1";

    private ViewPager mViewPager;
    private String itemId;
    private BaseDetailFragment.LayoutType mLayoutType;
    private IFragmentCreator fragmentCreator;

    public void setFragmentCreator(IFragmentCreator creator) {
        fragmentCreator = creator;
    }

    public ViewPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG1, "Erstelle ViewPagerFragment: " + this.hashCode());
        // After the system recreates the fragment, setFragmentCreator was never called, so the
        // creator is fetched from the host activity before onViewCreated needs it.
        ensureFragmentState();
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Arguments are required here; both activities in this package set them before adding the
        // fragment.
        Bundle arguments = getArguments();
        // The id is missing when attachNewDetailsFragment ran on an empty list; itemId then stays
        // null and onResume does not reposition.
        if (arguments.containsKey(BaseDetailFragment.ARG_ITEM_ID))
            itemId = arguments.getString(BaseDetailFragment.ARG_ITEM_ID);

        if (arguments.containsKey(BaseDetailFragment.ARG_LAYOUT_TYPE))
            mLayoutType = (BaseDetailFragment.LayoutType) arguments.getSerializable(BaseDetailFragment.ARG_LAYOUT_TYPE);

        Log.i(TAG1, "ViewPagerFragment: " + this.hashCode() + " with layout " + mLayoutType);
    }

    /**
     * Holt den IFragmentCreator aus der Activity, falls keiner gesetzt wurde
     * (z.B. wenn das Fragment vom System neu erstellt wurde).
     */
    private void ensureFragmentState() {
        // Überprüfe auf fehlenden FragmentCreator
        if (fragmentCreator == null) {
            fragmentCreator = ((IDetailPagerActivity) this.getActivity()).getDetailsFragmentCreator();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_parent, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(this.getTag(), "onViewCreated");
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Die Datenliste wird aus der Activity entnommen
        IDataList dataList = ((IDataListActivity) (getActivity())).getDataList();

        // Pages live in the child fragment manager. The layout type is FULL in two-pane mode and
        // CONTENT in BaseDetailActivity.
        ListPagerAdapter pagerAdapter = new ListPagerAdapter(getChildFragmentManager(), dataList, fragmentCreator, mLayoutType);
        mViewPager.setAdapter(pagerAdapter);
        registerPageChangeListener(dataList);

        // Setze Default-Selektion auf 0 als Position und melde sie per FragmentChanged
        if (dataList.getCurrent() <= 0 && dataList.getCount() > 0) {
            EventBus.getDefault().post(new FragmentChanged(0));
            dataList.setCurrent(0);
        }
    }

    private void registerPageChangeListener(final IDataList dataList) {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Melde per EventBus, dass eine neue Seite selektiert wurde
                EventBus.getDefault().post(new FragmentChanged(position));
                dataList.setCurrent(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureFragmentState();
        // The page comes from the list's current position, not from itemId. For example, a click
        // on an item at position 3 sets current to 3 before the pager is attached, so it opens on
        // page 3.
        if (itemId != null) {
            // Auf den aktuellen Record positionieren
            int position = ((IDataListActivity) this.getActivity()).getDataList().getCurrent();
            Log.i(TAG1, "onRESUME: " + position);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Liste hat sich geändert, melde dies dem entsprechenden Adapter
     */
    public void onEventMainThread(IDataList.DataListChanged event) {
        Log.w(TAG1, "DataSet Changed. Notify Adapter!");
        // Existing pages are rebuilt only in the adapter's refresh mode; otherwise getItemPosition
        // keeps them and only the page count is re-read.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void onEventMainThread(IDataList.EventCurrentItemChanged event) {
        mViewPager.setCurrentItem(event.position, true);
    }

    public static class FragmentChanged {
        /**
         * BaseDetailActivity maps this position to an item id to fill its toolbar.
         */
        int position;

        public FragmentChanged(int position) {
            this.position = position;
        }
    }

}
