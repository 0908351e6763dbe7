/*
 * Fills a news detail view from a News item, with the concrete view ids supplied by subclasses
 * through abstract getters. The hosting context must implement OnPictureClickListener, and
 * onAttach enforces this. Clicking the single image passes all of the item's pictures to that
 * listener. The body text is prepared by RTE against a fixed base address, rendered as HTML and
 * made link-clickable. Any error while the view is filled is caught and logged, so a partly filled
 * view is left as it is.
 */
package de.bellelor.t3sportsbase.news;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.News;
import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.util.RTE;

import java.util.Collection;

public abstract class NewsDetailFragment extends BaseDetailFragment<News> {

    public static final String LOG_TAG = "NewsDetailFragment";



    public interface OnPictureClickListener {
        public void onClick(Collection<PictureDAM> pictures);
    }

    /**
     * Set in onAttach to the hosting context and read only when the image is clicked.
     */
    OnPictureClickListener onPictureClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails when the host does not implement the interface, and the exception is
            // rethrown with a message that names the context.
            onPictureClickListener = (OnPictureClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnPictureClickListener");
        }
    }

    @Override
    protected void updateDetailsView( News item ) {
        try {
            // Date and title views are optional in the layout and are skipped when absent. Intro,
            // text and author are not null-checked, so a missing one throws, is caught below, and
            // leaves the later fields unset.
            TextView date = (TextView) rootView.findViewById(getViewIdDate());
            if (date != null)
                date.setText( DateFormat.format( "EEEE, dd. MMMM yyyy, k:mm 'Uhr'", item.getDate() ) );

            TextView title = (TextView) rootView.findViewById( getViewIdNewsTitle() );
            if ( title != null )
                title.setText(item.getTitle());

            TextView intro = (TextView) rootView.findViewById( getViewIdNewsShort() );
            intro.setText( item.getIntro() );

            ImageView singleImage;
            // The single image is shown only when the item has at least one picture; otherwise it
            // is hidden with GONE so it takes no space.
            if ( item.getPictures() != null && item.getPictures().size() > 0 ) {
                singleImage = (ImageView) rootView.findViewById( getViewIdSingleImage() );
                if ( singleImage != null ) {

                    singleImage.setVisibility(View.VISIBLE);
                    singleImage.setClickable(true);
                    // The image shows the first picture in its big size, while a click hands over
                    // the whole collection captured here as final.
                    final PictureDAM picture = item.getFirstPicture();
                    final Collection<PictureDAM> pictures = item.getPictures();
                    if (picture != null) {
                        T3ImageLoader.showPicture( this.getContext(), picture.getBig(), singleImage );

                        // Klick auf das Bild gibt alle Bilder der News an die Activity weiter
                        singleImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onPictureClickListener != null)
                                    onPictureClickListener.onClick(pictures);
                            }
                        });
                    }
                }
            }
            else {
                singleImage = (ImageView) rootView.findViewById( getViewIdSingleImage() );
                if ( singleImage != null )
                    singleImage.setVisibility(View.GONE);
            }


            TextView news_text = (TextView) rootView.findViewById( getViewIdNewsText() );
            news_text.setText(Html.fromHtml(RTE.prepareRTE( item.getText(), "https://www.sportverein.example/" )));
            news_text.setMovementMethod(LinkMovementMethod.getInstance());

            TextView author = (TextView) rootView.findViewById( getViewIdNewsAuthor() );
            author.setText( item.getAuthor() );
        }
        catch ( Throwable e ) {
            Log.e("cfc", "Error populate details view.", e );
        }
    }


    protected abstract int getViewIdNewsAuthor();
    protected abstract int getViewIdNewsText();
    protected abstract int getViewIdNewsShort();
    protected abstract int getViewIdNewsTitle();
    protected abstract int getViewIdDate();
    protected abstract int getViewIdSingleImage();

}
