// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a table cell holding a date.
package com.ibm.ui.framework;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateItemDescriptor extends ItemDescriptor
{
  private final Date date;

  public DateItemDescriptor(String name, Calendar calendar)
  {
    this(name, calendar == null ? null : calendar.getTime());
  }

  public DateItemDescriptor(String name, Date date)
  {
    super(name, date == null ? "" : DateFormat.getDateInstance().format(date));
    this.date = date;
  }

  public Date getDate()
  {
    return date;
  }
}
