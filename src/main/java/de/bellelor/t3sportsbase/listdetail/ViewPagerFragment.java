/*
 * Fragment holding a ViewPager of detail pages in one of two slots: TAG1 for the single-pane
 * detail view that replaces the list, TAG2 for the dual-pane detail column. setDataList and
 * setFragmentCreator must be called before the view is created, since onViewCreated passes both to
 * a new ListPagerAdapter. The page number can be set at any time; it is stored, and applied at
 * once if the pager already exists, otherwise in onViewCreated. Swiping writes the new page back
 * as the data list's current item. Between onCreate and onDestroy, EventBus events refresh the
 * pages or switch refresh mode.
 */
package de.bellelor.t3sportsbase.listdetail;

import android.content.Context;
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
     * Each tag serves both as the fragment-manager tag and as the choice between the two layouts
     * and pager ids.
     */
    public static final String TAG1 = "ViewPagerFragment" + "1";
    public static final String TAG2 = "ViewPagerFragment" + "2";
    ViewPager mViewPager;
    IViewPagerDataList dataList;
    /**
     * Page to show, kept so it can be applied once the pager view exists.
     */
    int mPageNumber;
    IFragmentCreator fragmentCreator;
    /**
     * Also used as the log tag.
     */
    String currentTag;


    public static ViewPagerFragment newInstance(String tag) {

        ViewPagerFragment pagerFragment = new ViewPagerFragment();
        pagerFragment.setCurrentTag(tag);
    
        return pagerFragment;
    }


    public void setFragmentCreator(IFragmentCreator fragmentCreator) {
        this.fragmentCreator = fragmentCreator;
    }

    public void setDataList(IViewPagerDataList dataList) {
        this.dataList = dataList;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.i(currentTag, "Erstelle ViewPagerFragment: " + hashCode());
    	
    	// From here until onDestroy, the onEventMainThread handlers receive events.
    	EventBus.getDefault().register(this);
    	super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so the data list and creator set by
        // the activity stay in these fields.
        setRetainInstance(true);
        
        Log.i(currentTag, "Fertig mit Seite: " + mPageNumber);
    }
    
    @Override
    public void onAttach(Context activity) {
    	super.onAttach(activity);
    	Log.e(currentTag, "onAttach: " + hashCode() + " Position: " + mPageNumber);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Inflate the layout resource that'll be returned
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TAG1 uses fragment_parent; any other tag uses fragment_parent2.
        return inflater.inflate(currentTag == TAG1 ? R.layout.fragment_parent : R.layout.fragment_parent2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(currentTag == TAG1 ? R.id.viewPager : R.id.viewPager2);
        
        // The child fragment manager makes the pages children of this fragment.
        ListPagerAdapter adapter = new ListPagerAdapter(getChildFragmentManager(), dataList, fragmentCreator);

        mViewPager.setAdapter(adapter);
        // Applies a page number that was set before the view existed.
        mViewPager.setCurrentItem(mPageNumber);

        // ViewPager-Callback, um in der aktuellen Liste die Position
        // entsprechend zu aktualisieren
        mViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int pos) {

                        // A swipe writes the page back to the data list, so the list's current
                        // item stays in step with the pager.
                        dataList.setCurrent(pos);
                        
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        
        
        Log.i(currentTag , "onViewCreated: Setze Pager auf: " + mPageNumber + " - " + hashCode());
    }

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;

        if(mViewPager != null) {
        	mViewPager.setCurrentItem(pageNumber);
        }

        Log.i(currentTag  , "setPageNumer: Setze Pager auf: " + mPageNumber + " - " + hashCode());

    }

    //EventBus Handling

    /**
     * Is used when whole list is changed
     */
    public void onEventMainThread(ListChanged listChanged) {
        // Whether pages are rebuilt or kept depends on the adapter's refresh mode.
        mViewPager.getAdapter().notifyDataSetChanged();
    }
    
    public void onEventMainThread(ChangeRefreshMode changeRefreshMode) {
    	
    	// The adapter is always a ListPagerAdapter, since onViewCreated sets it.
    	ListPagerAdapter adapter = (ListPagerAdapter) mViewPager.getAdapter();
    	adapter.setRefreshMode(changeRefreshMode.active);
    }
    
    public void onEventMainThread(IViewPagerDataList.DataListChanged dataListChanged) {
    	mViewPager.getAdapter().notifyDataSetChanged();
    }
    
    /**
     * Event that switches the adapter's refresh mode; active true makes the next data change
     * rebuild all pages.
     */
    public static class ChangeRefreshMode {
    	
    	boolean active;

		public ChangeRefreshMode(boolean active) {
			this.active = active;
		}
    	
    	
    }

    /**
     * Signal without data that the whole list changed.
     */
    public static class ListChanged {
    }

}
