/*
 * Fills a Profile detail view whose view ids come from a subclass through IDetailResources.
 * updateDetailsView sets the name, the big picture, the jersey and the position, then builds the
 * info rows with ProfileInfoListAdapter. It adds each adapter view directly to a container, and
 * finally shows the summary and description as HTML or hides that view. Any Throwable raised while
 * filling is logged and swallowed, so the view can stay partly filled.
 */
package de.bellelor.t3sportsbase.team;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.util.RTE;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.util.Strings;

public abstract class MemberDetailFragment extends BaseDetailFragment<Profile> {


	/**
	 * Ids for views, row layouts, label strings and the date format string. ProfileInfoListAdapter
	 * reads the format, label and info line ids.
	 */
	public interface IDetailResources {

		int getViewTrikot();

		int getViewPosition();

		int getViewPreviewImage();

		int getViewName();

		int getViewInfoContainer();

		int getViewInfoShort();

		int getViewInfoLong();

		int getViewInfoLine();

		int getViewInfoLineTitle();

		int getViewInfoLineValue();

		int getFormatBirthday();

		int getLabelBirthday();

		int getLabelAge();

		int getLabelHometown();

		int getLabelBirthplace();

		int getLabelHeight();

		int getLabelWeight();

		int getLabelContract();

		int getLabelNationality();

		int getLabelNickname();

		int getLabelClubSince();

		int getLabelSign();
	}

	public abstract IDetailResources getDetailResources();


    @Override
    protected void updateDetailsView(Profile profile) {
        try {
            IDetailResources dres = getDetailResources();

            // The name, image, jersey and position views are optional: if the layout lacks one,
            // its id gives null and that step is skipped.
            TextView textView = (TextView) rootView.findViewById(dres.getViewName());
            if (textView != null) {
                textView.setText(profile.getFirst_name() + " " + profile.getLast_name());
            }

            ImageView profileImage = (ImageView) rootView.findViewById(dres.getViewPreviewImage());
            if (profileImage!=null) {
                PictureDAM picture = profile.getFirstPicture();
                if (picture != null) {
                    // Shows the big variant of the first picture. With no picture the image view
                    // keeps whatever it already showed.
                    T3ImageLoader.showPicture(getContext(), picture.getBig(), profileImage);
                }
            }

            textView = (TextView) rootView
                    .findViewById(dres.getViewTrikot());
            if (textView != null) {
                textView.setText(profile.getTntrikot() != null ? profile.getTntrikot().getValue() : "");
            }

            textView = (TextView) rootView
                    .findViewById(dres.getViewPosition());
            if (textView != null) {
                textView.setText(profile.getPosition());
            }

            ViewGroup infoContainer = (ViewGroup) rootView
                    .findViewById(dres.getViewInfoContainer());
            // A container with exactly one child is emptied first, and rows are built only if it
            // then has no children. Example: one placeholder child is removed and the profile's
            // rows are added; a container that already holds three rows is left as it is, so rows
            // are built once per view.
            if (infoContainer.getChildCount() == 1) {
                infoContainer.removeViewAt(0);
            }
            if (infoContainer.getChildCount() == 0) {
                ProfileInfoListAdapter infoAdapter = new ProfileInfoListAdapter(this,
                        profile, getDetailResources());

                // Each row view comes fresh from the adapter, with no recycled view, and is
                // attached straight to the container.
                for (int index = 0; index < infoAdapter.getCount(); index++) {
                    infoContainer.addView(infoAdapter.getView(index, null, infoContainer));
                }
            }

            // The short info view and the info container must exist in the layout. If either is
            // missing, a NullPointerException is thrown and the catch below logs it.
            textView = (TextView) rootView.findViewById(dres.getViewInfoShort());
            if (Strings.isEmpty(profile.getDescription())
                    && Strings.isEmpty(profile.getSummary())) {
                textView.setVisibility(View.GONE);
            } else {

                // The summary comes before the description. Each passes through RTE.prepareRTE,
                // and the two are joined with no separator.
                String text = "";

                if (!Strings.isEmpty(profile.getSummary())) {
                    text += RTE.prepareRTE(profile.getSummary());
                }
                if (!Strings.isEmpty(profile.getDescription())) {
                    text += RTE.prepareRTE(profile.getDescription());
                }

                textView.setText(Html.fromHtml(text));

            }

        } catch (Throwable e) {
            Log.e("cfc", "Error populate details view." , e);
        }
    }
}
