/*
 * Drives one create, one modify and one delete of a single partition instance through a
 * CIMOMHandle on the in-process CIM server. It then reads back the HSCEvents that the subscription
 * manager put on its queue.
 */
package com.ibm.hsc.indication.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The indications of a subscribed host reach the queue as HSC events: created, modified (with
 * the instance as it was before) and deleted; a second subscription of the host adds nothing.
 */
public class HSCSubscriptionMgrTest {

  @Test
  public void changesOfAnInstanceArriveInOrderWithTheirOldState() throws Exception {
    HSCCltEventQueue queue = new HSCCltEventQueue();
    HSCSubscriptionMgr mgr = new HSCSubscriptionMgr(queue);
    // The same host is subscribed twice on purpose. The count of three checked below holds only if
    // the second call adds no second delivery of each indication.
    mgr.subscribe("localhost");
    mgr.subscribe("localhost");

    CIMOMHandle h = new CIMOMHandle(CIMServer.getServer(), "root/ibmhscS1_0");
    CIMInstance ci = new CIMInstance("IBMHSC_Partition");
    ci.setProperty("Name", new CIMValue("009*9406-570*SMT"));
    ci.setProperty("CreationClassName", new CIMValue("IBMHSC_Partition"));
    ci.setProperty("UserDefinedName", new CIMValue("before"));
    // createInstance returns the path that the later setInstance and deleteInstance use, so all
    // three events concern one instance.
    CIMObjectPath p = h.createInstance(new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0"), ci);
    // The change carries only UserDefinedName. The modified event must still show "before" in its
    // old object, so that object is the state from before setInstance.
    CIMInstance change = new CIMInstance("IBMHSC_Partition");
    change.setProperty("UserDefinedName", new CIMValue("after"));
    h.setInstance(p, change);
    h.deleteInstance(p);

    // The events are expected in the order of the calls (created, then modified, then deleted). A
    // created event has no old object.
    assertEquals(3, queue.size());
    HSCEvent created = queue.getEvent();
    assertEquals(HSCEvent.CREATED, created.getEventType());
    assertEquals("IBMHSC_Partition", created.getObjectType());
    assertNull(created.getOldObject());

    HSCEvent modified = queue.getEvent();
    assertEquals(HSCEvent.MODIFIED, modified.getEventType());
    assertEquals("after", ((CIMInstance) modified.getNewObject()).getProperty("UserDefinedName").getValue().getValue());
    assertEquals("before", ((CIMInstance) modified.getOldObject()).getProperty("UserDefinedName").getValue().getValue());

    assertEquals(HSCEvent.DELETED, queue.getEvent().getEventType());
  }
}
