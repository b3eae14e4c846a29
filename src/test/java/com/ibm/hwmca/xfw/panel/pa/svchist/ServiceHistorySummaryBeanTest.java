package com.ibm.hwmca.xfw.panel.pa.svchist;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

import org.junit.Test;

/**
 * The orders the service history table offers (Sort menu of the service history panel).
 */
public class ServiceHistorySummaryBeanTest
{
  private static ServiceHistorySummaryBean bean()
  {
    ServiceHistorySummaryBean b = new ServiceHistorySummaryBean();
    b.addDataRow(new Date(1000L), "HMC2", "9", new LocalizableText("Open"), new LocalizableText("a"));
    b.addDataRow(new Date(3000L), "HMC1", "4", new LocalizableText("Closed"), new LocalizableText("b"));
    b.addDataRow(new Date(2000L), "HMC2", "10", new LocalizableText("Open"), new LocalizableText("c"));
    return b;
  }

  private static String problems(ServiceHistorySummaryBean b)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < b.getServiceHistoryTableRowCount(); i++)
    {
      sb.append(b.getServiceHistoryTableRowAt(i)[3].getTitle()).append(' ');
    }
    return sb.toString().trim();
  }

  @Test
  public void byDateNewestFirst()
  {
    assertEquals("4 10 9", problems(bean().sortByDate()));
  }

  /** Systems ascending; within a system the problem numbers descend as text ("9" before "10"). */
  @Test
  public void bySystemName()
  {
    assertEquals("4 9 10", problems(bean().sortBySystemName()));
  }

  /** Status text descending ("Open" before "Closed"), then as by system name. */
  @Test
  public void byStatus()
  {
    assertEquals("9 10 4", problems(bean().sortByStatus()));
  }
}
