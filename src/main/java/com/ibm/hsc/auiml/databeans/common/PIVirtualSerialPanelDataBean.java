/*
 * Holds the editable state of one virtual serial adapter for its panel, built on the shared
 * client/server base bean. Beyond the SCSI-style fields, it tracks whether the HMC may connect.
 * The constructor registers the client, server, HMC, any-partition and selected-partition button
 * names. load copies the device attributes, the server partition and slot, and the HMC flag from
 * the CIM bean. save writes them back, forcing the HMC flag off for DLPAR modules.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Map;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt8;

public class PIVirtualSerialPanelDataBean extends PIVirtualClientServerBaseDataBean implements DataBean{
    private static final String CLIENT_BUTTON_S             = "VirtualSerialPanel.ClientButton";
    private static final String SERVER_BUTTON_S             = "VirtualSerialPanel.ServerButton";
    private static final String HMC_CAN_CONNECT_BUTTON_S    = "VirtualSerialPanel.HMCCanConnect";
    private static final String ANY_CAN_CONNECT_BUTTON_S    = "VirtualSerialPanel.AnyPartitionCanConnect";
    private static final String ONLY_CAN_CONNECT_BUTTON_S   = "VirtualSerialPanel.SelectedPartitionCanConnect";

    private PIVirtualSerialDataBean m_cimBean;

    public PIVirtualSerialPanelDataBean(PIVirtualSerialDataBean cimBean, PICECDataBean cecBean, Map lparNamesAndIDs, SortedSet slots) {
	super(cimBean, cecBean, lparNamesAndIDs, slots);
	m_cimBean = cimBean;

	m_deviceAttributes  = 0;
	m_clientButtonName  = CLIENT_BUTTON_S;
	m_serverButtonName  = SERVER_BUTTON_S;
	// Only the serial panel names an HMC connection button, in addition to the any-partition and
	// selected-partition choices.
	m_hmcConnectionButtonName = HMC_CAN_CONNECT_BUTTON_S;
	m_anyConnectionButtonName  = ANY_CAN_CONNECT_BUTTON_S;
	m_onlyConnectionButtonName = ONLY_CAN_CONNECT_BUTTON_S;
    }

    public Capabilities getCapabilities() {
	return null;
    }

    public void load() {
	super.load();
	UnsignedInt8 uint8;

	uint8 = m_cimBean.getDeviceAttributes();
	if(uint8 != null) m_deviceAttributes = uint8.intValue();

	m_remotePartition = m_cimBean.getServerPartitionID();
	// Missing server partition or slot values become ANY_VALUE, meaning any partition may connect.
	if(m_remotePartition == null) m_remotePartition = ANY_VALUE;

	m_remoteSlot = m_cimBean.getServerSlotNumber();
	if(m_remoteSlot == null) m_remoteSlot = ANY_VALUE;

// A supports-HMC value of 1 means true and any other value means false. A null value leaves the
// flag at whatever the base class set.
UnsignedInt8 val;
	val = m_cimBean.getSupportsHMC();
	if(val != null) {
	    if(val.shortValue() == 1) m_supportsHMCConnection = true;
	    else m_supportsHMCConnection = false;
	}
    }

    public void verifyChanges() throws IllegalUserDataException {
	super.verifyChanges();
    }

    public void save() {
	super.save();

	m_cimBean.setDeviceAttributes(new UnsignedInt8((short)m_deviceAttributes));
	// If either remote value is ANY_VALUE, both are saved as ANY_VALUE, so a partition is never
	// stored without a slot or the reverse.
	if((m_remotePartition == ANY_VALUE) || (m_remoteSlot == ANY_VALUE)) {
	    m_cimBean.setServerPartitionID(ANY_VALUE);
	    m_cimBean.setServerSlotNumber(ANY_VALUE);
	}
	else {
	    m_cimBean.setServerPartitionID(m_remotePartition);
	    m_cimBean.setServerSlotNumber(m_remoteSlot);
	}

UnsignedInt8 val;
	// The flag is written back as 1 or 0, the same coding that load reads.
	if(m_supportsHMCConnection) val = new UnsignedInt8((short)1);
	else val = new UnsignedInt8((short)0);

	// When the module string, trimmed of spaces, is DLPAR, supports-HMC is saved as 0 whatever the
	// flag says. This matches the dialog hiding the HMC option for such beans.
	if(m_cimBean != null && m_cimBean.getModule() != null && m_cimBean.getModule().trim().equals("DLPAR")){
		val = new UnsignedInt8((short)0);
	}

	m_cimBean.setSupportsHMC(val);
    }

    public String toString() {
	StringBuffer buf = new StringBuffer("VirtualSerialPanelDataBean [ ");
	buf.append("SlotNumber = ").append(m_slotNumber).append(", ");
	buf.append("DeviceAttributes = ").append(m_deviceAttributes).append(", ");
	// Attributes 0 adds the server partition and slot, 1 adds the HMC flag, and any other value
	// adds neither.
	if(m_deviceAttributes == 0) {
	    buf.append("ServerPartitionID = ").append(m_remotePartition).append(", ");
	    buf.append("ServerPartitionSlot = ").append(m_remoteSlot);
	}
	else if(m_deviceAttributes == 1) {
	    buf.append("SupportsHMCClient = ").append(m_supportsHMCConnection);
	}
	buf.append(" ]");

	return(buf.toString());
    }

}
