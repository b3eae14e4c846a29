/*
 * Checks that the notification frame bean forwards only data-update events from the main panel
 * that carry a command name. It does this by recording what it posts to a request target. One test
 * chains a main panel bean's parental actions into the frame, so a menu click travels from the
 * main bean to the frame and then to the posted list. The other test feeds the frame three events
 * that it must drop.
 */
package com.ibm.hwmca.base.ntfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The notification frame switches views on the main panel's configuration menu items. */
public class MountingFramePanelBeanTest
{
  /**
   * JUnit makes a new instance for each test, so this list starts empty every time.
   */
  private final List posted = new ArrayList();
  private MountingFramePanelBean frame;
  private UserTaskManager utm;

  @Before
  public void setUp() throws Exception
  {
    utm = new UserTaskManager("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MainPanel", new Object[0], null);
    frame = new MountingFramePanelBean();
    // The frame's target records requests and ignores parental actions, so only the frame's own
    // posts are counted.
    frame.setRequestPostTarget(new RequestPostTarget() {
      public void postRequest(TaskletRequest request) { posted.add(request); }
      public void postParentalAction(TaskActionEvent event, PanelBean bean) { }
    });
  }

  /**
   * Builds the source and name entries that a data-update event carries.
   */
  private Map menuData(String source, String name)
  {
    Map data = new HashMap();
    data.put("CommandSource", source);
    data.put("CommandName", name);
    return data;
  }

  @Test
  public void mainPanelMenuItemReachesTheSwitchingTasklet()
  {
    MainPanelBean main = new MainPanelBean();
    main.setUserTaskManager(utm);
    main.setMountPrefix("Main.");
    main.setRequestPostTarget(new RequestPostTarget() {
      public void postRequest(TaskletRequest request) { posted.add(request); }
      // The main bean hands its parental actions to the frame.
      public void postParentalAction(TaskActionEvent event, PanelBean bean) { frame.parentalAction(event, bean); }
    });
    // The "Main." prefix matches the mount prefix, so the main bean takes this event as its own
    // menu item.
    main.panelAction(new TaskActionEvent(utm, "Main.ConfigMenu.SinksItem", "Main.ConfigMenu.SinksItem"));

    assertEquals(1, posted.size());
    PanelTaskletRequest request = (PanelTaskletRequest) posted.get(0);
    // The request names the item without the prefix or menu, and the panel as its source.
    assertEquals("SinksItem", request.getData("CommandName"));
    assertEquals("MainPanel", request.getData("CommandSource"));
  }

  @Test
  public void onlyMainPanelDataEventsAreForwarded()
  {
    // The wrong source, an event that is not a data update, and a missing command name are each
    // dropped.
    frame.parentalAction(new DataUpdateTaskActionEvent(utm, "EditUserPanel", "OKButton", menuData("EditUserPanel", "OKButton")), null);
    frame.parentalAction(new TaskActionEvent(utm, "MainPanel", "ConfigMenu.UsersItem"), null);
    Map noName = menuData("MainPanel", null);
    frame.parentalAction(new DataUpdateTaskActionEvent(utm, "MainPanel", "ConfigMenu.UsersItem", noName), null);
    assertTrue(posted.isEmpty());
  }
}
