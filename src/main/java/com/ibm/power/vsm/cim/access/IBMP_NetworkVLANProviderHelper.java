package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_NetworkVLANInstance;

import java.util.List;

import org.pegasus.jmpi.CIMException;

/** The VLANs the virtual Ethernet adapters of each managed system use (IBMP_NetworkVLAN). */
public class IBMP_NetworkVLANProviderHelper
{
    private String mUserName;

    public void setUserName(String userName)
    {
        mUserName = userName;
    }

    /** Fills the VLAN its InstanceID names; false when no adapter of that system uses it. */
    public boolean getInstance(IBMP_NetworkVLANInstance vlan) throws CIMException
    {
        IBMP_NetworkVLANInstance found = (IBMP_NetworkVLANInstance)VirtualNetworkModel.find(
                new VirtualNetworkModel(mUserName).networkVLANs, vlan.toCIMObjectPath(null));
        if (found == null)
            return false;
        vlan.setVLANId(found.getVLANId());
        vlan.setElementName("VLAN " + found.getVLANId());
        return true;
    }

    public List enumInstances()
    {
        return new VirtualNetworkModel(mUserName).networkVLANs;
    }

    public List enumInstanceNames()
    {
        return enumInstances();
    }
}
