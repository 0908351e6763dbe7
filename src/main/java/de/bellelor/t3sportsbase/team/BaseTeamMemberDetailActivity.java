/*
 * Detail screen for one Profile taken from the shared MemberList. updateToolbar puts the person's
 * full name in the collapsing toolbar and their first picture in the toolbar image.
 */
package de.bellelor.t3sportsbase.team;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.renlerel.t3sports.model.Profile;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public abstract class BaseTeamMemberDetailActivity extends BaseDetailActivity<Profile> {


	@Override
	public IDataList getDataList() {
		return MemberList.getInstance();
	}


	@Override
	protected void updateToolbar(CollapsingToolbarLayout appBarLayout, Profile item) {
		// The title is first name, a space, then last name; a null part appears as the text
		// "null".
		appBarLayout.setTitle(item.getFirst_name() + " " + item.getLast_name());

		ImageView profileImage = (ImageView) findViewById(getToolbarImageId());
		// With no picture the image is made INVISIBLE, not GONE, so it keeps its space in the
		// toolbar. Glide loads the picture's absolute file path asynchronously.
		if (item.getFirstPicture() != null) {
			profileImage.setVisibility(View.VISIBLE);
			Glide.with(this).load(item.getFirstPicture().getAbsFilepath()).into(profileImage);
		} else {
			profileImage.setVisibility(View.INVISIBLE);
		}

	}
	

}
