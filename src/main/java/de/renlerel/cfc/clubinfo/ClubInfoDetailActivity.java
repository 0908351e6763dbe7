/*
 * Separate detail screen for one club info entry, named by the list activity through
 * getDetailActivityClass. It reads entries from the shared ClubInfoList singleton, names
 * ClubInfoActivity as its list activity, and creates its detail fragment through
 * ClubInfoDetailsFragmentCreator. The remaining overrides hand layout, container and toolbar ids
 * to BaseDetailActivity.
 */
package de.renlerel.cfc.clubinfo;

import android.view.View;
import android.widget.ImageView;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.util.Item;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ClubInfoDetailActivity extends BaseDetailActivity<Item> {

    @Override
    public IDataList getDataList() {
        return ClubInfoList.getInstance(getApplicationContext());
    }

    @Override
    protected Class<? extends BaseListActivity> getListActivityClass() {
        return ClubInfoActivity.class;
    }

    @Override
    protected void updateToolbar(CollapsingToolbarLayout collapsingToolbarLayout, Item item) {
        collapsingToolbarLayout.setTitle(item.getTitle());
        ImageView headerImage = (ImageView) findViewById(getToolbarImageId());
        headerImage.setVisibility(View.GONE);
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    public IFragmentCreator getDetailsFragmentCreator() {
        return new ClubInfoDetailsFragmentCreator(getApplicationContext());
    }

    @Override
    protected int getDetailContainerId() {
        return R.id.container_detail;
    }

    @Override
    protected int getLayout() {
        return R.layout.md_activity_detail;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarImageId() {
        return R.id.toolbar_image;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.id.toolbar_layout;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

}
