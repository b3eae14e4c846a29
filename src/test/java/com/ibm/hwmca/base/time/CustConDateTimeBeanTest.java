/*
 * A capturing RequestPostTarget puts each TaskletRequest the bean posts into posted, in order.
 * setUp builds a bean over data for 1 March 2026, 10:30, one hour east, binds it to a panel
 * manager and loads it. One test changes the hours and the direction, presses CustomizeButton, and
 * checks that exactly one request carries both the event and a CustConDateTimeBeanData holding the
 * entered values. The other checks that update applies new data until a CANCEL action and is
 * ignored after it.
 */
package com.ibm.hwmca.base.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Customize Console Date and Time: the panel hands the entered date, time and offset to its tasklet. */
public class CustConDateTimeBeanTest
{
  /**
   * JUnit builds a new instance for each test method, so every test starts with an empty list.
   */
  private final List posted = new ArrayList();
  private UserTaskManager utm;
  private CustConDateTimeBean bean;

  /**
   * The same Calendar goes in as both calendar arguments, the second number is always 0, and the
   * direction is a one-element selection array.
   */
  private static CustConDateTimeBeanData data(int year, double hours, String direction)
  {
    Calendar c = Calendar.getInstance();
    c.set(year, Calendar.MARCH, 1, 10, 30, 0);
    return new CustConDateTimeBeanData(c, c, hours, 0, new String[] { direction });
  }

  @Before
  public void setUp() throws Exception
  {
    utm = new UserTaskManager("com.ibm.hwmca.base.time.res.CustConDateTimeRes", "CustConDateTimePanel", new Object[0], null);
    bean = new CustConDateTimeBean(data(2026, 1, CustConDateTimeBean.DIRECTION_CHOICE_EAST));
    bean.setUserTaskManager(utm);
    // Only postRequest records anything; parental actions are dropped.
    bean.setRequestPostTarget(new RequestPostTarget() {
      public void postRequest(TaskletRequest request) { posted.add(request); }
      public void postParentalAction(TaskActionEvent event, PanelBean parent) { }
    });
    bean.load();
  }

  @Test
  public void customizeSendsTheEnteredValues() throws Exception
  {
    bean.setHoursNumber(5);
    bean.setDirectionChoiceSelection(new String[] { CustConDateTimeBean.DIRECTION_CHOICE_WEST });
    TaskActionEvent event = new TaskActionEvent(utm, "CustomizeButton", "CustomizeButton");
    bean.panelAction(event);

    // One button press must give exactly one posted request.
    assertEquals(1, posted.size());
    PanelTaskletRequest request = (PanelTaskletRequest) posted.get(0);
    assertSame(event, request.getData("event"));
    CustConDateTimeBeanData sent = (CustConDateTimeBeanData) request.getData("beanData");
    assertEquals(5.0, sent.getHoursNumber(), 0.0);
    // West was selected, so isEastOfGreenwich is false; the year stays 2026 because only hours and
    // direction were changed.
    assertFalse(sent.isEastOfGreenwich());
    assertEquals(2026, sent.getDateNumber().get(Calendar.YEAR));
  }

  @Test
  public void updatesAfterCancelAreIgnored()
  {
    // Before any cancel, update takes effect: the hours become 3.
    bean.update(data(2030, 3, CustConDateTimeBean.DIRECTION_CHOICE_EAST));
    assertEquals(3.0, bean.getHoursNumber(), 0.0);

    bean.panelAction(new TaskActionEvent(utm, "CANCEL", "CANCEL"));
    // This update (2031, 7 hours, west) comes after CANCEL, so hours 3 and year 2030 must remain.
    bean.update(data(2031, 7, CustConDateTimeBean.DIRECTION_CHOICE_WEST));
    assertEquals(3.0, bean.getHoursNumber(), 0.0);
    assertEquals(2030, bean.getDateNumber().get(Calendar.YEAR));
    // The first request posted in this test must carry a TaskActionEvent under "event".
    assertTrue(((PanelTaskletRequest) posted.get(0)).getData("event") instanceof TaskActionEvent);
  }
}
