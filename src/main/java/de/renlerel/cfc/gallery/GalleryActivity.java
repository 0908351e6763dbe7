/*
 * Configures the inherited gallery screen with this app's frame layout, toolbar and toolbar
 * progress ids, and its app initializer. It also names the carousel fragment that the base
 * activity places into the frame container.
 */
package de.renlerel.cfc.gallery;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.gallery.BaseGalleryActivity;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

/**
 * Diese Klasse zeigt eine Fotogalerie an
 * <p/>
 */
public class GalleryActivity extends BaseGalleryActivity
{
    @Override
    protected int getFragmentContainer()
    {
        return R.id.frame;
    }

    @Override
    protected AppInitializer getAppInitializer()
    {
        return new CFCAppInitializer();
    }


    @Override
    protected int getLayout()
    {
        return R.layout.frame_layout;
    }


    @Override
    public int getToolbarId()
    {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId()
    {
        return R.id.toolbar_progress_bar;
    }

    /**
     * Returns this package's subclass, so the gallery inflates the layout and view ids defined
     * alongside it.
     */
    @Override
    protected de.bellelor.t3sportsbase.gallery.CircleGalleryFragment createGalleryFragment()
    {
        return new CircleGalleryFragment();
    }
}
