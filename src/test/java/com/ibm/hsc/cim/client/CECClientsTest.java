package com.ibm.hsc.cim.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARDataBean;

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
}
