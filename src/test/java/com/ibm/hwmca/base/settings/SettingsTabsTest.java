/*
 * Builds UserTaskManager panels from resource bundles as the Console and User Settings frames do,
 * and mounts tab panels into a frame with addGroup. In the HmcServicesBean tests, the bean is
 * pointed at the frame with the tab's mount prefix. It then reads its choices and sets enablement
 * through prefixed names such as SubTasklet:3.OpticalChoice. The last two tests check the style of
 * a mounted nested pane and the default panel of a manager built without a panel name.
 */
package com.ibm.hwmca.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.hwmca.base.hmcservc.HmcServicesBean;
import com.ibm.ui.framework.UserTaskManager;

import org.junit.Test;

/** Console Settings and User Settings: the tab panes their tabs are mounted on, as PanelTask sees them. */
public class SettingsTabsTest
{
  /**
   * Item ids for the six choices, set on the bean in this order: remote operation, phone server,
   * optical, call answering, LIC change and CIM management.
   */
  private static final String ITEMS[] = {"EnabledRemoteOperationItem", "EnabledPhoneServerItem",
      "DisabledOpticalItem", "DisabledCallAnsItem", "EnabledLICChangeItem", "DisabledCIMManagementItem"};

  @Test
  public void aMountedTabReadsItsChoicesThroughTheFrame()
  {
    UserTaskManager frame = new UserTaskManager("com.ibm.hwmca.base.settings.res.BaseSettingsRes",
        "SettingsFramePanel", new Object[0], null);
    HmcServicesBean bean = new HmcServicesBean();
    UserTaskManager tab = new UserTaskManager("com.ibm.hwmca.base.hmcservc.res.HmcServicesRes",
        "HmcSrvsPanel", new Object[] {bean}, null);
    // Mounts the services tab at SubTasklet:3 on the frame's MountPoint, after which the tab's
    // names are reached through the frame with the SubTasklet:3. prefix.
    frame.addGroup(tab, "HmcSrvsPanel", "SubTasklet:3", "MountPoint", null);

    // The bean gets the frame, not the tab, together with the prefix, so prepare resolves each
    // choice through its mounted name.
    bean.setUserTaskManager(frame);
    bean.setMountPrefix("SubTasklet:3.");
    bean.setRemoteOperationId(ITEMS[0]);
    bean.setPhoneServerId(ITEMS[1]);
    bean.setOpticalId(ITEMS[2]);
    bean.setCallAnsId(ITEMS[3]);
    bean.setLICChangeId(ITEMS[4]);
    bean.setCIMManagementId(ITEMS[5]);
    bean.prepare();
    // Each item id resolves to its display text, for example EnabledRemoteOperationItem to Enabled
    // Remote Operation.
    assertEquals("Enabled Remote Operation", bean.getRemoteOperationChoice());
    assertEquals("Disabled CIM Management", bean.getCIMManagementChoice());
  }

  @Test
  public void aReadOnlyUserCannotChangeCallAnswering()
  {
    UserTaskManager frame = new UserTaskManager("com.ibm.hwmca.base.settings.res.BaseSettingsRes",
        "SettingsFramePanel", new Object[0], null);
    HmcServicesBean bean = new HmcServicesBean();
    UserTaskManager tab = new UserTaskManager("com.ibm.hwmca.base.hmcservc.res.HmcServicesRes",
        "HmcSrvsPanel", new Object[] {bean}, null);
    frame.addGroup(tab, "HmcSrvsPanel", "SubTasklet:3", "MountPoint", null);

    bean.setUserTaskManager(frame);
    bean.setMountPrefix("SubTasklet:3.");
    bean.setRemoteOperationId(ITEMS[0]);
    bean.setPhoneServerId(ITEMS[1]);
    bean.setOpticalId(ITEMS[2]);
    bean.setCallAnsId(ITEMS[3]);
    bean.setLICChangeId(ITEMS[4]);
    bean.setCIMManagementId(ITEMS[5]);
    // Access together with limited access stands for a read-only user, and prepare then disables
    // the optical and call answering choices.
    bean.setAccess(true);
    bean.setLimitedAccess(true);
    bean.prepare();
    assertFalse(frame.isEnabled("SubTasklet:3.OpticalChoice"));
    assertFalse(frame.isEnabled("SubTasklet:3.CallAnsChoice"));
  }

  @Test
  public void aNestedPaneIsATabPaneToo()
  {
    UserTaskManager frame = new UserTaskManager("com.ibm.hwmca.base.settings.res.BaseSettingsRes",
        "SettingsFramePanel", new Object[0], null);
    UserTaskManager network = new UserTaskManager("com.ibm.hwmca.base.settings.network.res.NetworkRes",
        "NetworkTabPanel", new Object[0], null);
    frame.addGroup(network, "NetworkTabPanel", "SubTasklet:8", "MountPoint", null);
    // style 4: PanelTask.adjustNode keeps the tabs already mounted on the pane
    assertEquals(4, frame.getStyle("SubTasklet:8.MountPoint"));
  }

  @Test
  public void aTabGivenWithoutItsPanelNameShowsTheFirstPanel()
  {
    // ToggleViewsTasklet replaces its area with the resource only
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.base.settings.user.res.ToggleViewsRes", null,
        new Object[0], null);
    // With a null panel name, the manager falls back to the first panel of the bundle.
    assertEquals("ToggleViewsPanel", utm.getDataGroup());
  }
}
