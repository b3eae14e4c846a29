package com.ibm.hwmca.base.logd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Date;

import org.junit.Test;

/** The event log details show one record in a six column row (id, date, time, type, name, data). */
public class EventLogInitTableTest
{
  private static EventLogData record(String data, Date date)
  {
    EventLogData d = new EventLogData();
    d.setEventId("BOCOLD");
    d.setDate(date);
    d.setType(new LocalizableText("Information"));
    d.setName("Console time changed");
    d.setData(data);
    return d;
  }

  private static String repeat(char c, int n)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < n; i++) sb.append(c);
    return sb.toString();
  }

  @Test
  public void longDataIsCutToSixtyCharactersInTheRow()
  {
    ItemDescriptor[] row = EventLogInitTable.setEventTableData(record(repeat('a', 60) + repeat('b', 15), new Date()));
    assertEquals(6, row.length);
    assertEquals(repeat('a', 60) + "...", row[5].getTitle());
    assertEquals("EventId0", row[0].getName());
    assertEquals("BOCOLD", row[0].getTitle());
    assertEquals("Console time changed", row[4].getTitle());
    assertTrue(row[1].getTitle().length() > 0);
    assertTrue(row[2].getTitle().length() > 0);
  }

  @Test
  public void dataOfSixtyCharactersAndMissingDateStayAsTheyAre()
  {
    ItemDescriptor[] row = EventLogInitTable.setEventTableData(record(repeat('x', 60), null));
    assertEquals(repeat('x', 60), row[5].getTitle());
    assertEquals("", row[1].getTitle());
    assertEquals("", row[2].getTitle());
  }

  @Test
  public void hexDisplayerShowsTheRecordAndItsDataBlock() throws Exception
  {
    HexDisplayerBean bean = new HexDisplayerBean();
    bean.setHexInfo(new HexInfo(record("", null), "HMC\u0001".getBytes("ISO-8859-1")));
    bean.load();
    assertEquals(1, bean.getEventLogTableRowCount());
    assertEquals("BOCOLD", bean.getEventLogTableRowAt(0)[0].getTitle());
    assertTrue(bean.getHexDataOutput().startsWith("00000000  48 4D 43 01 "));
    assertTrue(bean.getHexDataOutput().trim().endsWith("HMC."));
  }
}
