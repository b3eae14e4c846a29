/*
 * Holds the editable state of one virtual SCSI adapter for its panel, built on the shared
 * client/server base bean. The constructor passes the CIM bean up to the base class. It then sets
 * the element names of the client, server and connection buttons used by the base class. load
 * copies the device attributes and the server partition and slot out of the CIM bean, putting
 * ANY_VALUE in place of missing values. save writes the same values back, so load is expected to
 * run before save.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Map;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt8;

public class PIVirtualSCSIPanelDataBean extends PIVirtualClientServerBaseDataBean implements DataBean{
    
    private static final String CLIENT_BUTTON_S             = "VirtualSCSIPanel.ClientButton";
    private static final String SERVER_BUTTON_S             = "VirtualSCSIPanel.ServerButton";
    private static final String ANY_CAN_CONNECT_BUTTON_S    = "VirtualSCSIPanel.AnyPartitionCanConnect";
    private static final String ONLY_CAN_CONNECT_BUTTON_S   = "VirtualSCSIPanel.SelectedPartitionCanConnect";

    private PIVirtualSCSIDataBean m_cimBean;

    public PIVirtualSCSIPanelDataBean(PIVirtualSCSIDataBean cimBean, PICECDataBean cecBean, Map lparNamesAndIDs, SortedSet slots) {
	super(cimBean, cecBean, lparNamesAndIDs, slots);
	m_cimBean = cimBean;

	// Starts at 0 until load reads the CIM value. toString treats 0 as the case that has a remote
	// server partition and slot.
	m_deviceAttributes  = 0;
	m_clientButtonName  = CLIENT_BUTTON_S;
	m_serverButtonName  = SERVER_BUTTON_S;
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
	// A missing server partition or slot is shown as ANY_VALUE, meaning any partition may connect.
	if(m_remotePartition == null) m_remotePartition = ANY_VALUE;

	m_remoteSlot = m_cimBean.getServerSlotNumber();
	if(m_remoteSlot == null) m_remoteSlot = ANY_VALUE;
    }

    public void verifyChanges() throws IllegalUserDataException {
	super.verifyChanges();
    }

    public void save() {
	super.save();

	// The int is narrowed to short to build the unsigned 8-bit CIM value.
	m_cimBean.setDeviceAttributes(new UnsignedInt8((short)m_deviceAttributes));
	// If either remote value is ANY_VALUE, both are saved as ANY_VALUE. For example, partition 3
	// with slot ANY is stored as ANY and ANY, so a half-specified pair is never written.
	if((m_remotePartition == ANY_VALUE) || (m_remoteSlot == ANY_VALUE)) {
	    m_cimBean.setServerPartitionID(ANY_VALUE);
	    m_cimBean.setServerSlotNumber(ANY_VALUE);
	}
	else {
	    m_cimBean.setServerPartitionID(m_remotePartition);
	    m_cimBean.setServerSlotNumber(m_remoteSlot);
	}
    }

    public String toString() {
	StringBuffer buf = new StringBuffer("VirtualSCSIPanelDataBean [ ");
	buf.append("SlotNumber = ").append(m_slotNumber).append(", ");
	buf.append("DeviceAttributes = ").append(m_deviceAttributes);
	// Server partition and slot are listed only when the device attributes are 0.
	if(m_deviceAttributes == 0) {
	    buf.append(", ").append("ServerPartitionID = ").append(m_remotePartition).append(", ");
	    buf.append("ServerPartitionSlot = ").append(m_remoteSlot);
	}
	buf.append(" ]");

	return(buf.toString());
    }

}
