package com.ibm.hsc.cim.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

/**
 * Job 2: the plug-ins' (PI) and the commands' (HSC) clients read the same system of the stand-in,
 * each with its own types for LMBSize, RuntimeCapability and Capability.
 */
public class CECClientsTest {

  @Test
  public void bothClientsReadTheSystemAndThePartitions() throws Exception {
    PIHSCCECClient pi = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createCECClient(ManagedSystemStandIn.CEC_NAME, true);
    PICECDataBean bean = pi.getCECDataBean(new String[] {"mem_region_size", "hyp_capabilities", "capability"});
    assertEquals(16, bean.m_memoryRegionSize.intValue());
    assertTrue(bean.isSharedProcCapable());

    Hashtable sys = HSCCECCIMClient.createInstance("localhost", ManagedSystemStandIn.CEC_NAME, true).getSystemData();
    assertEquals(new Integer(16), sys.get("LmbSize"));
    assertEquals(new Integer(bean.m_nodeCapability.intValue()), sys.get("RuntimeCapability"));
    assertEquals(new Integer(0), sys.get("CecCapability"));

    Vector lpars = pi.getLPARDataBeans(null, true);
    assertEquals(2, lpars.size());
    assertEquals("lpar1", ((PILPARDataBean) lpars.elementAt(0)).getUserDefinedName());
    assertEquals("AIX or Linux", ((PILPARDataBean) lpars.elementAt(0)).getPartitionType());
  }

  /** A partition's I/O (its Properties' Hardware page) holds only the slots allocated to it. */
  @Test
  public void partitionsDrawerHoldsOnlyItsOwnSlots() throws Exception {
    Hashtable drawers = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createLPARClient(ManagedSystemStandIn.CEC_NAME, "lpar2", false).getIODrawerDataBeans();
    Hashtable slots = ((PIIOBusDataBean) ((PIIODrawerDataBean) drawers.get("U787F.001.STANDIN")).getBuses().elements().nextElement()).getSlots();
    assertEquals(1, slots.size());
    assertEquals("C2", ((PIIOSlotDataBean) slots.get(String.valueOf(0x21010201))).getLocation());
  }

  /** Dyn config > Processor Resources > Add on a dedicated partition caps the add by the free processors it reads. */
  @Test
  public void dedicatedAddReadsTheFreeProcessors() throws Exception {
    PIHSCDlparClient dlpar = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createDLPARClient(ManagedSystemStandIn.CEC_NAME, "001*" + ManagedSystemStandIn.CEC_NAME, true);
    Hashtable before = dlpar.getProcessorData();
    assertEquals(new Short((short) 255), before.get("CurProcMode"));
    long free = ((Long) before.get("CurAvailProcUnits")).longValue();
    dlpar.addCpu(1, -1, -1, -1, 5, (short) 1, false, (short) -1);
    try {
      assertEquals(free - 1, ((Long) dlpar.getProcessorData().get("CurAvailProcUnits")).longValue());
    } finally {
      dlpar.removeCpu(1, -1, -1, -1, 5, (short) 1, false, (short) -1);
    }
  }

  /** Setting two identify LEDs in one call sets the second one too. */
  @Test
  public void twoIdentifyLedsAreSetInOneCall() throws Exception {
    HSCCECCIMClient cec = HSCCECCIMClient.createInstance("localhost", ManagedSystemStandIn.CEC_NAME, true);
    Vector indexes = new Vector(Arrays.asList(new Long[] {new Long(2), new Long(3)}));
    try {
      cec.setIdentifyState(indexes, new Vector(Arrays.asList(new Short[] {new Short((short) 1), new Short((short) 1)})));
      assertEquals(1, cec.getIdentifyState(3));
    } finally {
      cec.setIdentifyState(indexes, new Vector(Arrays.asList(new Short[] {new Short((short) 0), new Short((short) 0)})));
    }
  }

  /** A signal where no console instance answers fails; it does not come back as the result 0. */
  @Test(expected = com.ibm.hsc.common.exceptions.HSCException.class)
  public void aSignalWithoutAConsoleFails() throws Exception {
    HSCSendSignalClt.getInstance("localhost", ManagedSystemStandIn.NS_INFO).sendSignal(230, null, "hscroot",
        com.ibm.hsc.common.util.HscPasswordMgr.getPassword("hscroot"));
  }
}
