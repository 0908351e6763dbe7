/*
 * Adapts the shared member detail fragment to this app. It chooses between a full layout and a
 * content-only layout, and hands the base class the string and view resource ids it fills with a
 * member's profile data. The label getters and the birthday format return string resources. The
 * view getters return ids inside the chosen layout.
 */
package de.renlerel.cfc.team;

import android.util.Log;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.team.MemberDetailFragment;
import de.renlerel.cfc.R;

public class MemberDetailsFragment extends MemberDetailFragment {

  @Override
  protected int getFragmentLayout(BaseDetailFragment.LayoutType fragmentLayout) {
    // Only LayoutType.FULL selects the full layout; any other value, including null, falls through
    // to the content layout.
    if (fragmentLayout == BaseDetailFragment.LayoutType.FULL) {
      Log.i(LOG_TAG, "MemberDetailsLayout: FULL");
      return R.layout.fragment_teamplayerdetail_full;
    }
    Log.i(LOG_TAG, "MemberDetailsLayout: CONTENT");
    return R.layout.fragment_teamplayerdetail;
  }

  @Override
  public IDetailResources getDetailResources() {
    // A new anonymous object is built on each call. It holds no state, so repeated calls give the
    // same answers.
    return new IDetailResources() {
      @Override
      public int getFormatBirthday() {
        return R.string.profile_birthday_dateformat;
      }

      @Override
      public int getLabelAge() {
        return R.string.profile_age;
      }

      @Override
      public int getLabelBirthday() {
        return R.string.profile_birthday;
      }

      @Override
      public int getLabelBirthplace() {
        return R.string.profile_birthplace;
      }

      @Override
      public int getLabelClubSince() {
        return R.string.profile_clubsince;
      }

      @Override
      public int getLabelContract() {
        return R.string.profile_contract;
      }

      @Override
      public int getLabelHeight() {
        return R.string.profile_height;
      }

      @Override
      public int getLabelHometown() {
        return R.string.profile_hometown;
      }

      @Override
      public int getLabelNationality() {
        return R.string.profile_nationality;
      }

      @Override
      public int getLabelNickname() {
        return R.string.profile_nickname;
      }

      @Override
      public int getLabelSign() {
        return R.string.profile_sign;
      }

      @Override
      public int getLabelWeight() {
        return R.string.profile_weight;
      }

      @Override
      public int getViewInfoContainer() {
        return R.id.datalist;
      }

      // Unlike its neighbours, this returns a layout resource: the row used for each info entry.
      // getViewInfoLineTitle and getViewInfoLineValue are ids inside that row.
      @Override
      public int getViewInfoLine() {
        return R.layout.team_profile_infoline;
      }

      @Override
      public int getViewInfoLineTitle() {
        return R.id.title;
      }

      @Override
      public int getViewInfoLineValue() {
        return R.id.value;
      }

      @Override
      public int getViewInfoLong() {
        return 0;
      }

      @Override
      public int getViewInfoShort() {
        return R.id.detail_text;
      }

      @Override
      public int getViewName() {
        return R.id.profile_name;
      }

      @Override
      public int getViewPosition() {
        return R.id.profile_position;
      }

      // Uses single_image here, whereas MemberListFragment uses icon_image for its preview.
      @Override
      public int getViewPreviewImage() {
        return R.id.single_image;
      }

      @Override
      public int getViewTrikot() {
        return R.id.profile_trikot;
      }
    };
  }
}
