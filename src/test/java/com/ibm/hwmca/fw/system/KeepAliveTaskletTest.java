package com.ibm.hwmca.fw.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;

import org.junit.Test;

/** The local client's keep-alive request and the shutdown that ends it. */
public class KeepAliveTaskletTest
{
  @Test
  public void shutdownBeforeTheWaitStillEndsTheInitialRequest() throws Exception
  {
    // the shutdown comes while the initial request has not reached its wait yet
    KeepAliveTasklet.shutdownLocalClient(0, 101);
    final TaskletRequest req = new TaskletRequest();
    req.setInitialRequest(true);
    final TaskletResponse resp = new TaskletResponse();
    Thread t = new Thread(() -> {
      try { new KeepAliveTasklet().service(req, resp); } catch (Exception e) {}
    });
    t.setDaemon(true);
    t.start();
    t.join(10000);
    KeepAliveTasklet.tasklet = null; // no later test's console task finds this client
    assertFalse("the initial request still waits for a shutdown already given", t.isAlive());
    assertEquals(101, resp.getData("RC"));
  }
}
