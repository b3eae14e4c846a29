package com.ibm.hwmca.fw.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/** The times of the console's logs (View Console Events, View Security Logs) with milliseconds. */
public class DateTimePatternTest
{
  @Test
  public void theMillisecondTimeOfA12HourLocaleHasNoTrailingSpace()
  {
    // US: "h:mm:ss a", whose am/pm is removed
    assertEquals("HH:mm:ss.SSS", ((SimpleDateFormat) DateTimePattern.getTimeWithMillisecondsPattern(Locale.US)).toPattern());
  }
}
