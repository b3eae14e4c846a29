package com.ibm.hwmca.fw.ui;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;

/**
 * The console's event client: its event thread ends when the event tasklet cannot be reached.
 */
public class UIClientTest
{
  @Test
  public void failedEventRequestEndsTheEventThread() throws Exception
  {
    final CountDownLatch ended = new CountDownLatch(1);
    // in the console's own process, where no connection is opened for a tasklet client
    new ClientUserContext(InetAddress.getLoopbackAddress(), 9940).attachToThread(false);
    int location = CommonSystem.getCommonSystem().getLocation();
    CommonSystem.getCommonSystem().setLocation(CommonSystem.LOCATION_UNIFIED);
    UIClient client;
    try
    {
      client = new UIClient(null)
      {
        public synchronized TaskletResponse request(TaskletRequest request) throws TaskletException
        {
          throw new TaskletException("event tasklet ended");
        }

        public void terminate()
        {
          ended.countDown();
        }
      };
    }
    finally
    {
      CommonSystem.getCommonSystem().setLocation(location);
    }
    client.getEvents();
    assertTrue(ended.await(10, TimeUnit.SECONDS));
  }
}
