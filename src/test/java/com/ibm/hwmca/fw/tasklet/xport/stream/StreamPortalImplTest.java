package com.ibm.hwmca.fw.tasklet.xport.stream;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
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
    f.set(portal, manager);
    manager.terminate(); // the tasklet ends on the console's side
    assertTrue(portal.getControlRequest(null) instanceof TerminateControlRequest);
    portal.terminate(); // the client answers the terminate request
    assertTrue("the portal's connections stay open", closed[0]);
  }
}
