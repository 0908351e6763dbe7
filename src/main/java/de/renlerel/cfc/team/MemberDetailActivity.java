/*
 * Configures the shared team-member detail screen. It names TeamMemberActivity as its list screen
 * and uses MemberDetailFragmentCreator for the detail fragment. It also supplies the detail
 * container, the layout and the toolbar, toolbar image, toolbar layout and progress ids that the
 * base class reads.
 */
package de.renlerel.cfc.team;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.team.BaseTeamMemberDetailActivity;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class MemberDetailActivity extends BaseTeamMemberDetailActivity {

  @Override
  protected Class<? extends BaseListActivity> getListActivityClass() {
    return TeamMemberActivity.class;
  }

  @Override
  protected AppInitializer getAppInitializer() {
    return new CFCAppInitializer();
  }

  @Override
  public IFragmentCreator getDetailsFragmentCreator() {
    return new MemberDetailFragmentCreator();
  }

  /**
   * Uses R.id.container_detail, which differs from the R.id.md_detail_container that
   * TeamMemberActivity uses, because each screen has its own layout.
   */
  @Override
  protected int getDetailContainerId() {
    return R.id.container_detail;
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_teammember_detail;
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
