/*
 * Configures the shared news detail activity with its layout, its toolbar, toolbar layout and
 * image ids, and the container hosting the detail fragment. It names NewsActivity as its list
 * activity class. It uses the same fragment creator, initializer and gallery class as
 * NewsActivity, so both paths produce the same detail fragment.
 */
package de.renlerel.cfc.news;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.news.BaseNewsDetailActivity;
import de.renlerel.cfc.R;
import de.renlerel.cfc.gallery.GalleryActivity;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class NewsDetailActivity  extends BaseNewsDetailActivity {

    @Override
    protected int getLayout() {
        return R.layout.md_activity_detail;
    }

    @Override
    protected Class<? extends BaseListActivity> getListActivityClass() {
        return NewsActivity.class;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

	@Override
	protected int getToolbarLayoutId() {
		return R.id.toolbar_layout;
	}

    @Override
    protected int getToolbarImageId() {
        return R.id.toolbar_image;
    }

    @Override
    protected int getDetailContainerId() {
        return R.id.container_detail;
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    public IFragmentCreator getDetailsFragmentCreator() {
        return new NewsDetailFragmentCreator();
    }

    @Override
    public Class<?> getGalleryActivityClass() {
        return GalleryActivity.class;
    }
}
