package com.ibm.hwmca.base.vconevnt;

import static org.junit.Assert.assertEquals;

import com.ibm.ui.framework.UserTaskManager;

import java.util.Calendar;

import org.junit.Test;

/** View Console Events, a time range before all events but the oldest shows that one event. */
public class ViewConsoleEventsBeanTest
{
  @Test
  public void endingTimeNearTheOldestEventShowsOnlyThatEvent()
  {
    long t0 = 1000000000000L;
    String[][] rows = new String[3][];
    for (int i = 0; i < 3; i++)
    {
      // newest first, as the log is retrieved
      rows[i] = new String[] {"d", "t", "e" + i, Long.toString(t0 + (2 - i) * 100000L)};
    }
    ViewConsoleEventsBean bean = new ViewConsoleEventsBean();
    bean.setItemDescriptorInfo(rows);
    bean.setUserTaskManager(new UserTaskManager("com.ibm.hwmca.base.vconevnt.res.ViewConsoleEventsRes",
        "ViewConsoleEventsPanel", new Object[] {bean}, null));
    Calendar end = Calendar.getInstance();
    end.setTimeInMillis(t0 + 50000L);

    bean.update(new Calendar[] {end, end});

    assertEquals(1, bean.getViewConsoleEventsTableRowCount());
  }
}
