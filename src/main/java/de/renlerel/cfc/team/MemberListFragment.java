/*
 * Adapts the shared member list fragment. It supplies the list and row layouts and the
 * RecyclerView id. Through IListResources it also gives the placeholder image, the load-error
 * string and the row's view ids.
 */
package de.renlerel.cfc.team;

import de.renlerel.cfc.R;

/**
 * The superclass is named in full because this class has the same simple name.
 */
public class MemberListFragment extends de.bellelor.t3sportsbase.team.MemberListFragment {
  @Override
  public IListResources getListResources() {
    return new IListResources() {
      @Override
      public int getDummyImage() {
        return R.drawable.img_profile;
      }

      @Override
      public int getStringErrorLoadData() {
        return R.string.error_loaddata;
      }

      @Override
      public int getViewName() {
        return R.id.profile_name;
      }

      @Override
      public int getViewPosition() {
        return R.id.profile_position;
      }

      @Override
      public int getViewPreviewImage() {
        return R.id.icon_image;
      }

      @Override
      public int getViewTrikot() {
        return R.id.profile_trikot;
      }
    };
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.md_fragment_list;
  }

  @Override
  public int getListItemLayout() {
    return R.layout.listitem_player;
  }

  @Override
  protected int getRecyclerViewId() {
    return R.id.item_list;
  }
}
