// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a table cell holding a time of day.
package com.ibm.ui.framework;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeItemDescriptor extends ItemDescriptor
{
  private final Date time;

  public TimeItemDescriptor(String name, Calendar calendar)
  {
    this(name, calendar == null ? null : calendar.getTime());
  }

  public TimeItemDescriptor(String name, Date time)
  {
    super(name, time == null ? "" : DateFormat.getTimeInstance().format(time));
    this.time = time;
  }

  public Date getTime()
  {
    return time;
  }
}
