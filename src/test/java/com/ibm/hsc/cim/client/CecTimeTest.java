/*
 * Checks that the time the plug-ins' CEC client reads for sys_time lies between local clock
 * readings taken just before and just after the read.
 */
package com.ibm.hsc.cim.client;

import static org.junit.Assert.assertTrue;

import com.ibm.hsc.client.PIHSCClientObjectFactory;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

/** The plug-ins' client reads the system's time (sys_time, GetCecTime). */
public class CecTimeTest {

  @Test
  public void theSystemsTimeIsItsClock() throws Exception {
    long before = System.currentTimeMillis();
    long time = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createCECClient(ManagedSystemStandIn.CEC_NAME, true)
        .getCECDataBean(new String[] {"sys_time"}).getCecTimeInMillis().longValue();
    long after = System.currentTimeMillis();
    // The message prints all three values, so a failure shows which bound was crossed.
    assertTrue(before + " <= " + time + " <= " + after, before <= time && time <= after);
  }
}
