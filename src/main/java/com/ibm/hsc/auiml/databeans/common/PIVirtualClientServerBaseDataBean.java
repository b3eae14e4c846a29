package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Panel bean shared by the virtual SCSI and serial adapters: the adapter is a client (device
 * attribute 0), which names the server partition and slot it connects to, or a server (1), which
 * any partition, only the selected one, or (serial only) the HMC may connect to. The subclasses
 * name the radio buttons of their panel and move the values to and from their CIM bean; a picked
 * button comes by its item name, which the subclass's "Panel.Item" name ends with.
 */
public abstract class PIVirtualClientServerBaseDataBean extends PIVirtualSlotBaseDataBean {

    /**
     * Remote partition or slot "any".
     */
    protected static final UnsignedInt16 ANY_VALUE = new UnsignedInt16(65535);

    protected PICECDataBean m_cecBean;
    /**
     * Partition id to partition name, as handed in by the dialog.
     */
    protected Map m_lparNamesAndIDs;

    protected int m_deviceAttributes;
    protected UnsignedInt16 m_remotePartition = ANY_VALUE;
    protected UnsignedInt16 m_remoteSlot = ANY_VALUE;
    protected boolean m_supportsHMCConnection = false;

    protected String m_clientButtonName;
    protected String m_serverButtonName;
    protected String m_anyConnectionButtonName;
    protected String m_onlyConnectionButtonName;
    protected String m_hmcConnectionButtonName;

    protected PIVirtualClientServerBaseDataBean(PIVirtualSlotDataBean cimBean, PICECDataBean cecBean, Map lparNamesAndIDs, SortedSet slots) {
	super(cimBean, slots);
	m_cecBean = cecBean;
	m_lparNamesAndIDs = lparNamesAndIDs;
    }

    // adapter type radio group: client or server

    public String[] getAdapterTypeSelection() {
	return new String[] { (m_deviceAttributes == 0) ? m_clientButtonName : m_serverButtonName };
    }

    public void setAdapterTypeSelection(String[] selection) throws IllegalUserDataException {
	if(selection != null && selection.length > 0) {
	    m_deviceAttributes = m_serverButtonName.endsWith(selection[0]) ? 1 : 0;
	}
    }

    // who may connect to a server adapter

    public String[] getConnectionSelection() {
	if(m_hmcConnectionButtonName != null && m_supportsHMCConnection) {
	    return new String[] { m_hmcConnectionButtonName };
	}
	return new String[] { ANY_VALUE.equals(m_remotePartition) ? m_anyConnectionButtonName : m_onlyConnectionButtonName };
    }

    public void setConnectionSelection(String[] selection) throws IllegalUserDataException {
	if(selection == null || selection.length == 0) {
	    return;
	}
	m_supportsHMCConnection = m_hmcConnectionButtonName != null && m_hmcConnectionButtonName.endsWith(selection[0]);
	if(m_anyConnectionButtonName.endsWith(selection[0])) {
	    m_remotePartition = ANY_VALUE;
	    m_remoteSlot = ANY_VALUE;
	}
    }

    // the remote partition, by name

    public ValueDescriptor[] getRemotePartitionList() {
	ArrayList list = new ArrayList();
	if(m_lparNamesAndIDs != null) {
	    for(Iterator it = m_lparNamesAndIDs.values().iterator(); it.hasNext();) {
		String name = String.valueOf(it.next());
		list.add(new ValueDescriptor(name, name));
	    }
	}
	return (ValueDescriptor[])list.toArray(new ValueDescriptor[list.size()]);
    }

    public String getRemotePartition() {
	if(m_remotePartition == ANY_VALUE || m_lparNamesAndIDs == null) {
	    return "";
	}
	for(Iterator it = m_lparNamesAndIDs.entrySet().iterator(); it.hasNext();) {
	    Map.Entry e = (Map.Entry)it.next();
	    if(String.valueOf(e.getKey()).trim().equals(m_remotePartition.toString())) {
		return String.valueOf(e.getValue());
	    }
	}
	return m_remotePartition.toString();
    }

    public void setRemotePartition(String name) throws IllegalUserDataException {
	if(name == null || name.length() == 0 || m_lparNamesAndIDs == null) {
	    return;
	}
	for(Iterator it = m_lparNamesAndIDs.entrySet().iterator(); it.hasNext();) {
	    Map.Entry e = (Map.Entry)it.next();
	    if(String.valueOf(e.getValue()).equals(name)) {
		m_remotePartition = new UnsignedInt16(String.valueOf(e.getKey()).trim());
	    }
	}
    }

    // the remote slot

    public double getRemoteSlot() {
	return (m_remoteSlot == ANY_VALUE) ? 0 : m_remoteSlot.intValue();
    }

    public void setRemoteSlot(double slot) throws IllegalUserDataException {
	m_remoteSlot = new UnsignedInt16((int)Math.rint(slot));
    }
}
