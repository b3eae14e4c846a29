/*
 * Moves a virtual Ethernet adapter's settings between its CIM bean and its panel. load reads the
 * port VLAN id, the IEEE and trunk flags (1 means on), the additional VLAN ids joined by commas,
 * and the MAC address. verifyChanges range checks the ids. save writes the values back, turning
 * the flags into 1 or 0 and parsing the id text again. Each of load, verifyChanges and save calls
 * the slot base class first. actionPerformed reacts to the IEEE check box.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.SortedSet;
import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Panel bean of a virtual Ethernet adapter: slot, port VLAN id, IEEE 802.1Q with its additional
 * VLAN ids, trunk adapter, and the read-only state and MAC address. It listens to its own panel
 * so that the additional VLAN ids are only editable while IEEE 802.1Q is on.
 */
public class PIVirtualEthernetPanelDataBean extends PIVirtualSlotBaseDataBean implements DataBean, TaskActionListener {

    private static final String IEEE_ELEMENT = "VirtualEthernetPanel.IEEE";
    private static final String ADDITIONAL_VLANS_ELEMENT = "VirtualEthernetPanel.AdditionalVlanIds";

    private static final int MIN_VLAN_ID = 1;
    private static final int MAX_VLAN_ID = 4094;

    protected static final String INVALID_VLAN_ID = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_VLAN_ID",
	"A VLAN ID must be a number from 1 to 4094.");

    private PICECDataBean m_cecBean;
    private PIVirtualEthernetDataBean m_cimBean;

    /**
     * Stays 1 until load finds a port VLAN id in the CIM bean.
     */
    private int m_portVlanId = MIN_VLAN_ID;
    private boolean m_ieee = false;
    private boolean m_trunk = false;
    private String m_additionalVlanIds = "";
    private String m_macAddress = "";

    public PIVirtualEthernetPanelDataBean(PICECDataBean cecBean, PIVirtualEthernetDataBean cimBean, SortedSet slots) {
	super(cimBean, slots);
	m_cecBean = cecBean;
	m_cimBean = cimBean;
    }

    public Capabilities getCapabilities() {
	return null;
    }

    public void setPortVlanId(double id) throws IllegalUserDataException {
	// Rounds the panel's double to the nearest int, ties going to even. For example, 4094.6
	// becomes 4095, which verifyChanges then rejects.
	m_portVlanId = (int)Math.rint(id);
    }

    public double getPortVlanId() {
	return m_portVlanId;
    }

    public void setIEEE(boolean ieee) throws IllegalUserDataException {
	m_ieee = ieee;
    }

    public boolean isIEEE() {
	return m_ieee;
    }

    public void setTrunkAdapter(boolean trunk) throws IllegalUserDataException {
	m_trunk = trunk;
    }

    public boolean isTrunkAdapter() {
	return m_trunk;
    }

    /**
     * @param ids the additional VLAN ids, separated by commas or blanks
     */
    public void setAdditionalVlanIds(String ids) throws IllegalUserDataException {
	// Only the ends are trimmed; blanks inside the text still act as separators between ids.
	m_additionalVlanIds = (ids == null) ? "" : ids.trim();
    }

    public String getAdditionalVlanIds() {
	return m_additionalVlanIds;
    }

    public String getMACAddress() {
	return m_macAddress;
    }

    public void load() {
	super.load();
	UnsignedInt16 pvid = m_cimBean.getPvid();
	// A null port VLAN id leaves the current value, which is 1 on a first load.
	if(pvid != null) m_portVlanId = pvid.intValue();
	UnsignedInt8 uint8 = m_cimBean.getIeee();
	// Only the exact value 1 counts as on; null or any other value means off.
	m_ieee = (uint8 != null) && (uint8.shortValue() == 1);
	uint8 = m_cimBean.getTrunk();
	m_trunk = (uint8 != null) && (uint8.shortValue() == 1);
	UnsignedInt16[] vids = m_cimBean.getAdditionalVids();
	StringBuffer buf = new StringBuffer();
	// A null array gives empty text. For example, ids 10 and 20 become "10,20", which parses back
	// to the same ids.
	for(int i = 0; vids != null && i < vids.length; i++) {
	    if(buf.length() > 0) buf.append(",");
	    buf.append(vids[i].intValue());
	}
	m_additionalVlanIds = buf.toString();
	// Reads the CIM bean's field directly, and turns null into empty text.
	m_macAddress = (m_cimBean.m_macAddress == null) ? "" : m_cimBean.m_macAddress;
    }

    /**
     * Besides the slot check, every VLAN id must lie in 1..4094.
     */
    public void verifyChanges() throws IllegalUserDataException {
	super.verifyChanges();
	if(m_portVlanId < MIN_VLAN_ID || m_portVlanId > MAX_VLAN_ID) {
	    throw new IllegalUserDataException(INVALID_VLAN_ID);
	}
	// The parsed ids are discarded here; the call only raises the error on bad text. With IEEE off
	// it parses nothing, so text typed while IEEE is off is never checked.
	parseAdditionalVlanIds();
    }

    private UnsignedInt16[] parseAdditionalVlanIds() throws IllegalUserDataException {
	ArrayList ids = new ArrayList();
	// With IEEE off this returns an empty array, so save clears the additional ids whatever text
	// the field holds.
	if(m_ieee) {
	    // Commas and spaces are the delimiters, and runs of them yield no empty tokens: "10,, 20"
	    // gives 10 and 20. A tab is not a delimiter, so "10\t20" fails to parse and raises the
	    // error.
	    StringTokenizer tok = new StringTokenizer(m_additionalVlanIds, ", ");
	    while(tok.hasMoreTokens()) {
		int id;
		try {
		    id = Integer.parseInt(tok.nextToken());
		} catch(NumberFormatException e) {
		    throw new IllegalUserDataException(INVALID_VLAN_ID);
		}
		if(id < MIN_VLAN_ID || id > MAX_VLAN_ID) {
		    throw new IllegalUserDataException(INVALID_VLAN_ID);
		}
		ids.add(new UnsignedInt16(id));
	    }
	}
	// Ids stay in the order typed, and duplicates are kept.
	return (UnsignedInt16[])ids.toArray(new UnsignedInt16[ids.size()]);
    }

    public void save() {
	super.save();
	m_cimBean.setPvid(new UnsignedInt16(m_portVlanId));
	m_cimBean.setIeee(new UnsignedInt8((short)(m_ieee ? 1 : 0)));
	m_cimBean.setTrunk(new UnsignedInt8((short)(m_trunk ? 1 : 0)));
	// Parses the text again, so if verifyChanges was skipped, bad text raises an
	// IllegalUserDataException from save.
	m_cimBean.setAdditionalVids(parseAdditionalVlanIds());
    }

    /**
     * The IEEE check box enables the additional VLAN ids.
     */
    public void actionPerformed(TaskActionEvent event) {
	if(IEEE_ELEMENT.equals(event.getElementName())) {
	    UserTaskManager utm = (UserTaskManager)event.getSource();
	    // Stores the check box's value into this bean first, so m_ieee holds the new state before
	    // it decides whether the additional ids field is enabled.
	    utm.storeElement(IEEE_ELEMENT);
	    utm.setEnabled(ADDITIONAL_VLANS_ELEMENT, m_ieee);
	}
    }

    /**
     * Leaves out the MAC address.
     */
    public String toString() {
	return "VirtualEthernetPanelDataBean [ SlotNumber = " + m_slotNumber + ", PVID = " + m_portVlanId
	    + ", IEEE = " + m_ieee + ", AdditionalVIDs = " + m_additionalVlanIds + ", Trunk = " + m_trunk + " ]";
    }
}
