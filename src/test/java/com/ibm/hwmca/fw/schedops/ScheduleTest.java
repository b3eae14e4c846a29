package com.ibm.hwmca.fw.schedops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.Test;

/**
 * The rules of a scheduled operation's timing: when its next window opens, how many runs
 * remain, when it expires, and which schedules are refused.
 */
public class ScheduleTest
{
  private static final long HOUR = Schedule.ONE_HOUR;
  private static final long MINUTE = Schedule.ONE_MINUTE;

  /** A start a day from now, so no schedule below is refused as already expired. */
  private final long start = System.currentTimeMillis() + Schedule.ONE_DAY;

  private Date at(long offset)
  {
    return new Date(start + offset);
  }

  @Test
  public void repeatedScheduleCountsClosedWindowsOnly()
  {
    Schedule hourly = new Schedule(at(0), MINUTE, 8, HOUR);

    // at 02:30 three windows (00:00, 01:00, 02:00) have closed
    assertEquals(5, hourly.getRemainingRepetitions(at(2 * HOUR + 30 * MINUTE)));
    assertEquals(at(3 * HOUR), hourly.getNextScheduledDate(at(2 * HOUR + 30 * MINUTE)));

    // inside the open 02:00 window that occurrence is still the next one
    assertEquals(at(2 * HOUR), hourly.getNextScheduledDate(at(2 * HOUR + 30 * 1000)));
    assertEquals(6, hourly.getRemainingRepetitions(at(2 * HOUR + 30 * 1000)));
  }

  @Test
  public void scheduleExpiresAfterItsLastWindow()
  {
    Schedule hourly = new Schedule(at(0), MINUTE, 8, HOUR);

    assertFalse(hourly.isExpired(at(7 * HOUR)));
    assertEquals(at(7 * HOUR), hourly.getNextScheduledDate(at(7 * HOUR)));

    assertTrue(hourly.isExpired(at(7 * HOUR + MINUTE)));
    assertNull(hourly.getNextScheduledDate(at(7 * HOUR + MINUTE)));

    Schedule once = new Schedule(at(0), 10 * MINUTE);
    assertEquals(at(0), once.getNextScheduledDate(at(9 * MINUTE)));
    assertNull(once.getNextScheduledDate(at(10 * MINUTE)));
  }

  @Test
  public void indefiniteScheduleNeverExpires()
  {
    Schedule weekly = new Schedule(at(0), HOUR, Schedule.SCHEDULE_INDEFINITELY, Schedule.ONE_WEEK);

    assertTrue(weekly.isScheduledIndefinitely());
    Date later = at(100 * Schedule.ONE_WEEK + 2 * HOUR);
    assertFalse(weekly.isExpired(later));
    assertEquals(at(101 * Schedule.ONE_WEEK), weekly.getNextScheduledDate(later));
  }

  private static void assertRefused(ScheduleException.Error error, Date date, long window, long repetitions,
    long frequency)
  {
    try
    {
      new Schedule(date, window, repetitions, frequency);
      fail("accepted a schedule that should fail with " + error);
    }
    catch (ScheduleException se)
    {
      assertSame(error, se.getError());
    }
  }

  @Test
  public void invalidSchedulesAreRefused()
  {
    assertRefused(ScheduleException.Error.DATE, null, MINUTE, 1, 0);
    assertRefused(ScheduleException.Error.WINDOW, at(0), 0, 1, 0);
    assertRefused(ScheduleException.Error.REPETITIONS, at(0), MINUTE, 0, HOUR);
    assertRefused(ScheduleException.Error.FREQUENCY, at(0), MINUTE, 3, 0);
    // a window as long as the period would overlap the next occurrence
    assertRefused(ScheduleException.Error.WIND_FREQ, at(0), HOUR, 3, HOUR);
    // all runs of a schedule in the past are over
    assertRefused(ScheduleException.Error.EXPIRED, new Date(System.currentTimeMillis() - Schedule.ONE_DAY),
      MINUTE, 2, HOUR);
  }
}
