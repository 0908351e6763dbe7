/*
 * Supplies the layout and the view ids that the inherited carousel gallery fragment uses to find
 * its flow view and its position indicator.
 */
package de.renlerel.cfc.gallery;

import de.renlerel.cfc.R;

/**
 * Diese Klasse zeigt Fotos in einem Karussell an
 * <p/>
 */
public class CircleGalleryFragment extends de.bellelor.t3sportsbase.gallery.CircleGalleryFragment
{
    @Override
    protected int getFragmentLayout()
    {
        return R.layout.gallery_fragment;
    }


    @Override
    protected int getViewIdViewFlow()
    {
        return R.id.gallery_viewflow;
    }


    @Override
    protected int getViewIdViewFlowIndicator()
    {
        return R.id.gallery_viewflowindic;
    }


}
