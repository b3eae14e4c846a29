/*
 * Writes error and info logs through Log in this JVM, with CONSOLE_PATH set to the console test
 * folder, and checks what problem analysis's LogListener hears and what Log.retrieve gives back. A
 * log id unique to the run tags every entry, so each retrieve filtered by it sees only this run's
 * entries, and purge plus the file deletes remove them afterwards. A second test drives
 * LogListener.handle directly with one throwing and one collecting listener and removes both in
 * the end.
 */
package com.ibm.hwmca.fw.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.xfw.pa.util.LogListener;
import com.ibm.hwmca.xfw.pa.util.LogListenerInterface;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * An error log written through Log/Logger/LoggerTasklet is stored, handed to
 * problem analysis's LogListener with its class, type, user and timestamp, and
 * comes back from a retrieve by those values with its data block.
 */
public class LoggerTaskletTest
{
  @Test
  public void errorLogIsStoredAnnouncedAndRetrieved() throws Exception
  {
    File console = new File(ConsoleTestLauncher.consolePath());
    // The trailing slash is appended to the absolute console path.
    System.setProperty("CONSOLE_PATH", console.getAbsolutePath() + "/");
    // The queue hands events from the listener to the test thread, which waits for them with a
    // timed poll; capacity 10 is more than the events this test produces.
    final BlockingQueue heard = new ArrayBlockingQueue(10);
    LogListener.getLogListener().addListener(new LogListenerInterface()
    {
      public void handle(byte logClass, byte logType, short user, long timestamp)
      {
        // The four values are widened into one long[]: class 0x21 becomes 33 and user 7 stays 7.
        heard.add(new long[] { logClass, logType, user, timestamp });
      }
    });

    // nanoTime makes the id unique per run, and the files deleted at the end are named after it.
    String logId = "test" + System.nanoTime();
    Date when = new Date();
    Log log = new Log((byte) 0x21, (byte) 0x05, (short) 7, "TESTEVENT", when, null, logId, null);
    // Data block under key 0x04; its bytes come back and are decoded as UTF-8 below.
    log.add((byte) 0x04, "failing part: fan 2");
    // ERROR_LOG makes isError true on retrieval; the INFO_LOG entry below reads as not an error.
    LogEntryId id = log.log(LogAttributes.ERROR_LOG);
    assertNotNull(id);

    // poll returns null if no event arrives within WAIT_MILLIS, which the next assertion reports.
    long[] event = (long[]) heard.poll(ConsoleTestLauncher.WAIT_MILLIS, TimeUnit.MILLISECONDS);
    assertNotNull("LogListener was not called", event);
    // Of the four values, class, user and timestamp are compared; the type at index 1 is not.
    assertEquals(0x21, event[0]);
    assertEquals(7, event[2]);
    assertEquals(when.getTime(), event[3]);

    // Wrapper types let a filter be null; from and to both set to when gives an exact time window.
    Log[] logs = Log.retrieve(new Byte((byte) 0x21), new Byte((byte) 0x05), new Short((short) 7),
        when, when, null, null, null, logId);
    assertEquals(1, logs.length);
    assertTrue(logs[0].isError());
    assertEquals("TESTEVENT", logs[0].getEventName());
    assertEquals(id.getOffset(), logs[0].getOffset());
    assertEquals("failing part: fan 2", new String((byte[]) logs[0].getLogBlock((byte) 0x04).getData(), "UTF-8"));

    // Same log id with class 0x22 finds nothing, so the class filter is applied.
    assertEquals(0, Log.retrieve(new Byte((byte) 0x22), null, null, null, null, null, null, null, logId).length);

    // Stepping back from an entry (the log viewer's "earlier" page) gives the entry and the
    // entries logged before it, up to the count, nearest first (E4Logs reads element 0 as the entry).
    Log second = new Log((byte) 0x21, (byte) 0x06, (short) 7, "SECOND", new Date(when.getTime() + 1), null, logId, null);
    // THIRD is logged after SECOND, one millisecond later, so stepping back from SECOND must leave
    // it out.
    LogEntryId secondId = second.log(LogAttributes.INFO_LOG);
    new Log((byte) 0x21, (byte) 0x06, (short) 7, "THIRD", new Date(when.getTime() + 2), null, logId, null).log();
    // From SECOND with a count of 2: SECOND itself, then TESTEVENT; THIRD is later and is
    // excluded.
    Log[] earlier = Log.retrieve(secondId, 2, Log.XLOG_RETRIEVE_EARLIER);
    assertEquals(2, earlier.length);
    assertEquals("SECOND", earlier[0].getEventName());
    assertEquals("TESTEVENT", earlier[1].getEventName());
    assertTrue(!earlier[0].isError());

    // After the purge a retrieve by the log id alone returns nothing.
    LoggerTasklet.purge(logId);
    assertEquals(0, Log.retrieve(null, null, null, null, null, null, null, null, logId).length);
    new File(console, "logs/" + logId).delete();
    new File(console, "logs/iqyy" + logId + ".log").delete();
    // The logs folder is deleted last, after the two files named after the log id.
    new File(console, "logs").delete();
  }
  /** A listener that throws does not stop the events reaching the other listeners. */
  @Test
  public void throwingListenerDoesNotStopDispatch() throws Exception
  {
    final BlockingQueue heard = new ArrayBlockingQueue(10);
    LogListenerInterface thrower = new LogListenerInterface()
    {
      public void handle(byte logClass, byte logType, short user, long timestamp)
      {
        // Throws on every call, so each dispatch meets a failing listener.
        throw new IllegalStateException("listener failed");
      }
    };
    LogListenerInterface collector = new LogListenerInterface()
    {
      public void handle(byte logClass, byte logType, short user, long timestamp)
      {
        heard.add(new Long(timestamp));
      }
    };
    // The thrower is added before the collector.
    LogListener.getLogListener().addListener(thrower);
    LogListener.getLogListener().addListener(collector);
    try
    {
      // Two events with timestamps 1 and 2; the collector hearing both in order shows the first
      // throw stopped neither the second listener nor the next event.
      LogListener.handle((byte) 0x21, (byte) 0x05, (short) 7, 1L);
      LogListener.handle((byte) 0x21, (byte) 0x05, (short) 7, 2L);
      assertEquals(new Long(1L), heard.poll(ConsoleTestLauncher.WAIT_MILLIS, TimeUnit.MILLISECONDS));
      assertEquals(new Long(2L), heard.poll(ConsoleTestLauncher.WAIT_MILLIS, TimeUnit.MILLISECONDS));
    }
    finally
    {
      // Removal in finally keeps the thrower from reaching later tests in the same JVM.
      LogListener.getLogListener().removeListener(thrower);
      LogListener.getLogListener().removeListener(collector);
    }
  }
}
