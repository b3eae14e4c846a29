package com.ibm.hsc.auiml.databeans.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.websm.lpar.PartitionPropertiesJobTest;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Assume;
import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * A profile's virtual serial and SCSI adapter dialogs, opened as its Virtual I/O tab opens them:
 * the adapter type and connection the user picks (the toolkit hands the picked item's name) are
 * what their OK saves and what the adapter's Properties read back.
 */
public class VirtualAdapterDialogJobTest {

  private static Map partitions() {
    Map m = new HashMap();
    m.put("1", "lpar1");
    m.put("2", "lpar2");
    return m;
  }

  /** Picks the items, commits as the dialog's OK does, and opens the saved adapter again. */
  private static UserTaskManager commitAndReopen(PIVirtualSerialDataBean a, String type, String connection) {
    UserTaskManager utm = new PIVirtualSerialPropertiesDialog(null, null, a, null, partitions(), new TreeSet(), false, true, true).getUserTaskManager();
    utm.setSelectedElementNames("VirtualSerialPanel.AdapterType", new String[] {type});
    utm.setSelectedElementNames("VirtualSerialPanel.Connection", new String[] {connection});
    utm.setValue("VirtualSerialPanel.RemotePartition", "lpar2");
    utm.setValue("VirtualSerialPanel.RemoteSlot", Double.valueOf(3));
    utm.commit();
    UserTaskManager again = new PIVirtualSerialPropertiesDialog(null, null, a, null, partitions(), new TreeSet(), false, true, true).getUserTaskManager();
    again.refreshAllElements();
    return again;
  }

  @Test
  public void serverAdapterKeepsItsTypeAndConnection() {
    PIVirtualSerialDataBean a = new PIVirtualSerialDataBean();
    UserTaskManager again = commitAndReopen(a, "ServerButton", "SelectedPartitionCanConnect");
    assertEquals(1, a.getDeviceAttributes().intValue());
    assertEquals(new UnsignedInt16(2), a.getServerPartitionID());
    assertEquals(new UnsignedInt16(3), a.getServerSlotNumber());
    assertTrue(again.getSelectedElementNames("VirtualSerialPanel.AdapterType")[0].endsWith("ServerButton"));
    assertTrue(again.getSelectedElementNames("VirtualSerialPanel.Connection")[0].endsWith("SelectedPartitionCanConnect"));

    // the HMC may connect: kept in a profile
    a = new PIVirtualSerialDataBean();
    again = commitAndReopen(a, "ServerButton", "HMCCanConnect");
    assertEquals(1, a.getSupportsHMC().intValue());
    assertTrue(again.getSelectedElementNames("VirtualSerialPanel.Connection")[0].endsWith("HMCCanConnect"));

    PIVirtualSCSIDataBean s = new PIVirtualSCSIDataBean();
    UserTaskManager scsi = new PIVirtualSCSIPropertiesDialog(null, null, s, null, partitions(), new TreeSet(), false, true, true).getUserTaskManager();
    scsi.setSelectedElementNames("VirtualSCSIPanel.AdapterType", new String[] {"ServerButton"});
    scsi.commit();
    assertEquals(1, s.getDeviceAttributes().intValue());
  }

  @Test
  public void anyPartitionDropsTheRemotePartitionAndSlot() {
    PIVirtualSerialDataBean a = new PIVirtualSerialDataBean();
    UserTaskManager again = commitAndReopen(a, "ClientButton", "AnyPartitionCanConnect");
    assertEquals(0, a.getDeviceAttributes().intValue());
    assertEquals(new UnsignedInt16(65535), a.getServerPartitionID());
    assertEquals(new UnsignedInt16(65535), a.getServerSlotNumber());
    assertTrue(again.getSelectedElementNames("VirtualSerialPanel.Connection")[0].endsWith("AnyPartitionCanConnect"));
  }

  /** A system serial adapter (slot 0 or 1) opens read-only: its fields are drawn disabled, its OK and Cancel are not. */
  @Test
  public void aReadOnlyAdapterShowsItsFieldsDisabled() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    UserTaskManager utm = new PIVirtualSerialPropertiesDialog(null, null, new PIVirtualSerialDataBean(), null, partitions(), new TreeSet(), true, true, true).getUserTaskManager();
    utm.nonBlockingInvoke();
    try {
      assertFalse(PartitionPropertiesJobTest.widget("VirtualSerialPanel.Required").isEnabled());
      assertTrue(PartitionPropertiesJobTest.widget("Cancel").isEnabled());
    } finally {
      utm.dispose();
    }
  }
}
