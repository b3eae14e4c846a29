/*
 * Builds a StreamPortalImpl over a ConnectionGroup with one Connection proxy. The proxy's handler
 * records any call to close and returns null for every method. The portal's private manager field
 * is then set by reflection. Each test drives one way a tasklet ends and checks that the
 * connection was closed.
 */
package com.ibm.hwmca.fw.tasklet.xport.stream;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.hwmca.fw.tasklet.impl.Queue;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.TerminateControlRequest;
import com.ibm.hwmca.fw.tasklet.xport.TaskletManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;

/** The server end of a tasklet's stream connections. */
public class StreamPortalImplTest
{
  @Test
  public void aTerminateFromTheManagerStillLetsThePortalCloseItsConnections() throws Exception
  {
    final boolean[] closed = {false};
    Connection c = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
        (p, m, a) -> { closed[0] |= m.getName().equals("close"); return null; });
    StreamPortalImpl portal = new StreamPortalImpl(new ConnectionGroup(null, new Connection[] {c}));
    TaskletManager manager = new TaskletManager();
    Field f = StreamPortalImpl.class.getDeclaredField("manager");
    f.setAccessible(true);
    // Set by reflection so the test owns the manager the portal works with.
    f.set(portal, manager);
    manager.terminate(); // the tasklet ends on the console's side
    // After manager.terminate, the portal's next control request is a TerminateControlRequest,
    // which the client then answers.
    assertTrue(portal.getControlRequest(null) instanceof TerminateControlRequest);
    portal.terminate(); // the client answers the terminate request
    assertTrue("the portal's connections stay open", closed[0]);
  }

  @Test
  public void aTaskletEndingDuringARequestClosesThePortalsConnections() throws Exception
  {
    final boolean[] closed = {false};
    Connection c = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
        (p, m, a) -> { closed[0] |= m.getName().equals("close"); return null; });
    StreamPortalImpl portal = new StreamPortalImpl(new ConnectionGroup(null, new Connection[] {c}));
    Field f = StreamPortalImpl.class.getDeclaredField("manager");
    f.setAccessible(true);
    // Its request always throws TaskletTerminatingException, as a tasklet ending while a request
    // is in progress would.
    f.set(portal, new TaskletManager() {
      public synchronized TaskletResponse request(TaskletRequest r) throws TaskletTerminatingException {
        throw new TaskletTerminatingException("Terminate requested during 'busy' period, honoring request now.");
      }
    });
    f = StreamPortalImpl.class.getDeclaredField("taskletRequestQueue");
    f.setAccessible(true);
    ((Queue) f.get(portal)).push(new TaskletRequest());
    // run is called on the test thread, so the close check below runs only after the driver has
    // finished.
    portal.new TaskletDriverThread().run(); // the client's request meets the ending tasklet
    assertTrue("the portal's connections stay open", closed[0]);
  }
}
