/*
 * Handles the slot number, runtime state and required flag shared by the virtual adapter panel
 * beans. m_slots holds the UnsignedInt16 slot numbers already in use. load reads the slot number
 * from the CIM bean, or picks a free one when none is set. It removes the adapter's own slot from
 * the set, so verifyChanges rejects only numbers used by other adapters. save writes the slot and
 * required flag back to the CIM bean.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Iterator;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public abstract class PIVirtualSlotBaseDataBean {
    
    /**
     * Display texts for the runtime state come from the common message bundle.
     */
    protected static final String VARIED_ON =    HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VARIED_ON");
    protected static final String VARIED_OFF =   HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VARIED_OFF");
    protected static final String UNKNOWN_STATE= HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "UNKNOWN");

    protected static final String VIRTUAL_SLOT_ALREADY_USED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIRTUAL_SLOT_ALREADY_USED");

    protected PIVirtualSlotDataBean m_baseCimBean;

    protected int       m_slotNumber;
    protected int       m_state;
	protected boolean	m_isRequired;

    /**
     * The set is shared with the caller and changed by load, which removes this adapter's own
     * slot.
     */
    protected SortedSet	m_slots;

    protected PIVirtualSlotBaseDataBean(PIVirtualSlotDataBean cimBean, SortedSet slots) {
	m_baseCimBean = cimBean;
	m_slots = slots;
	System.out.println("in PIVirtualSlotBaseDataBean()");
	m_isRequired = false;
    }

    public void setSlotNumber(double number) throws IllegalUserDataException {
	// Rounds to the nearest int, so 4.6 gives 5. Math.rint rounds halves to even, so 2.5 gives 2.
	m_slotNumber = (int)Math.rint(number);
    }

    public double getSlotNumber() {
	return (double)(m_slotNumber);
    }

    public String getState() {
	// State 0 shows varied off, 1 shows varied on, and any other value shows unknown.
	switch(m_state) {
	    case 0: return VARIED_OFF;
	    case 1: return VARIED_ON;
	    default: return UNKNOWN_STATE; 
	}
    }

	public void setRequired(boolean required) throws IllegalUserDataException{
		m_isRequired=required;
	}
	
	public boolean isRequired(){
		return m_isRequired;
	}
	
    public void load() {
	UnsignedInt16 id = m_baseCimBean.getSlotNumber();
	if(id == null) {
	    // pick the first free slot number after the contiguous run starting at 2
	    int slotNumber = 1;
	    // With used slots {2,3,4,7}, the loop walks 2, 3 and 4, then stops at 7 because 7 > 5,
	    // giving slot 5. With no used slot at 2 or above, slotNumber stays 1 and the result is 2.
	    Iterator slotIt = m_slots.tailSet(new UnsignedInt16(2)).iterator();
	    while(slotIt.hasNext()) {
		int integerSlot = ((UnsignedInt16)slotIt.next()).intValue();
		if(integerSlot > (slotNumber + 1)) break;
		slotNumber = integerSlot;
	    }
	    m_slotNumber = slotNumber + 1;
	}
	else {
	    // Removing the adapter's own slot keeps verifyChanges from rejecting the number it already
	    // holds.
	    m_slots.remove(id);
	    m_slotNumber = id.intValue();
	}

	UnsignedInt8 uint8;
	uint8 = m_baseCimBean.getRuntimeState();
	if(uint8 != null) m_state = uint8.intValue();

	uint8 = m_baseCimBean.getRequired();
	System.out.println("isRequired = " + isRequired());
	if(uint8 != null) {
	    // Required is coded as 2 for true and any other value as false. A null value keeps the
	    // false set by the constructor.
	    if(uint8.shortValue() == 2) {
			System.out.println("in true");
		m_isRequired = true;
	    }
	    else{
		m_isRequired = false;
	    }
	}
    }

    public void verifyChanges() throws IllegalUserDataException {
	// Any number still in the set belongs to another adapter, given that load has already taken
	// this adapter's slot out.
	if(m_slots.contains(new UnsignedInt16(m_slotNumber))) {
	    throw new IllegalUserDataException(VIRTUAL_SLOT_ALREADY_USED);
	}
    }

    public void save() {
	m_baseCimBean.setSlotNumber(new UnsignedInt16(m_slotNumber));
System.out.println("save() : "+m_isRequired);
	UnsignedInt8 value;
	// Saved as 2 when required and 1 otherwise, the same coding that load reads.
	if(m_isRequired){
	    value = new UnsignedInt8((short)2);
	}else{
	    value = new UnsignedInt8((short)1);
	}
	
	m_baseCimBean.setRequired(value);
    }
}
