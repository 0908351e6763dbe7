/*
 * Configures the shared master-detail team screen. It creates this app's MemberListFragment for
 * the list and names MemberDetailActivity as the separate detail screen. Details shown in
 * R.id.md_detail_container are built by MemberDetailFragmentCreator.
 */
package de.renlerel.cfc.team;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.team.BaseTeamMemberActivity;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class TeamMemberActivity extends BaseTeamMemberActivity {

  /**
   * The return type is qualified because the local MemberListFragment hides the base class of the
   * same simple name.
   */
  @Override
  protected de.bellelor.t3sportsbase.team.MemberListFragment createListFragment() {
    return new MemberListFragment();
  }

  @Override
  protected Class<? extends BaseDetailActivity> getDetailActivityClass() {
    return MemberDetailActivity.class;
  }

  @Override
  public IFragmentCreator getDetailsFragmentCreator() {
    // Uses the same creator type as MemberDetailActivity, so both screens build the same detail
    // fragment.
    return new MemberDetailFragmentCreator();
  }

  @Override
  protected AppInitializer getAppInitializer() {
    return new CFCAppInitializer();
  }

  @Override
  protected int getDetailContainerId() {
    return R.id.md_detail_container;
  }

  @Override
  protected int getLayout() {
    return R.layout.md_activity_list;
  }

  @Override
  protected int getListContainerId() {
    return R.id.md_list_container;
  }

  @Override
  public int getToolbarId() {
    return R.id.toolbar;
  }

  @Override
  protected int getToolbarProgressId() {
    return R.id.toolbar_progress_bar;
  }
}
