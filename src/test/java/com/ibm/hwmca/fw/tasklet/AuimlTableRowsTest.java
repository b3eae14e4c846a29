/*
 * Builds task data beans directly, attaches each to a UserTaskManager for its panel, and reads
 * rows back through getRow to check that every row keeps its own cells. The event-log test fills
 * EventLogSummaryInfo, then calls load and refreshElement. The console-events test hands the rows
 * in through setItemDescriptorInfo and populateTable once the manager is attached.
 */
package com.ibm.hwmca.fw.tasklet;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.base.logd.EventLogData;
import com.ibm.hwmca.base.logd.EventLogSummaryBean;
import com.ibm.hwmca.base.logd.EventLogSummaryInfo;
import com.ibm.hwmca.base.vconevnt.ViewConsoleEventsBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Date;

import org.junit.Test;

/** The rows a panel's table shows, read from its data bean as the tasks' beans give them. */
public class AuimlTableRowsTest
{
  @Test
  public void eachEventLogRowKeepsItsOwnEntry()
  {
    // the bean refills one row of descriptors for every row it is asked for
    EventLogSummaryInfo info = new EventLogSummaryInfo(2, 2, false, true);
    for (int i = 0; i < 2; i++)
    {
      // Each entry gets its own id and name, so a row that reused another row's descriptors would
      // show the wrong name.
      EventLogData d = info.getEventLogData(i);
      d.setEventId("0000000" + i);
      d.setDate(new Date());
      d.setType(new LocalizableText("Information"));
      d.setName("ENTRY" + i);
    }
    EventLogSummaryBean bean = new EventLogSummaryBean();
    bean.setEventLogSummaryInfo(info);
    bean.load();
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.base.logd.res.LogDisplayerRes",
        "EventLogSummaryPanel", new Object[] {bean}, null);
    utm.refreshElement("EventLogSummaryTable");
    // Column 4 holds the entry's name: ENTRY0 for row 0, ENTRY1 for row 1.
    assertEquals("ENTRY0", utm.getRow("EventLogSummaryTable", 0)[4].getTitle());
    assertEquals("ENTRY1", utm.getRow("EventLogSummaryTable", 1)[4].getTitle());
  }

  @Test
  public void consoleEventsAreGivenColumnByColumn()
  {
    ViewConsoleEventsBean bean = new ViewConsoleEventsBean();
    bean.load();
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.base.vconevnt.res.ViewConsoleEventsRes",
        "ViewConsoleEventsPanel", new Object[] {bean}, null);
    // Set after the manager is built, because the manager is itself created from this bean.
    bean.setUserTaskManager(utm);
    bean.setMountPrefix("");
    String[][] events = {{"12/15/2026", "01:00:00", "The console has started.", "0"},
        {"12/15/2026", "01:05:00", "A user password was changed.", "1"}};
    bean.setItemDescriptorInfo(events);
    bean.populateTable(events, false);
    // Row 1, column 1 is the second event's time, and row 0, column 2 is the first event's text,
    // so each row keeps its own values in column order.
    assertEquals("01:05:00", utm.getRow("ViewConsoleEventsTable", 1)[1].getTitle());
    assertEquals("The console has started.", utm.getRow("ViewConsoleEventsTable", 0)[2].getTitle());
  }
}
