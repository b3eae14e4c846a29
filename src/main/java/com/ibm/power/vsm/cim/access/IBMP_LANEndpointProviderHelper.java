package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_LANEndpointInstance;

import java.util.List;

import org.pegasus.jmpi.CIMException;

/** The LAN endpoints of the virtual Ethernet adapters (IBMP_LANEndpoint). */
public class IBMP_LANEndpointProviderHelper
{
    private String mUserName;

    public void setUserName(String userName)
    {
        mUserName = userName;
    }

    /** Fills the endpoint its keys name; false when there is no such adapter. */
    public boolean getInstance(IBMP_LANEndpointInstance endpoint) throws CIMException
    {
        IBMP_LANEndpointInstance found = (IBMP_LANEndpointInstance)VirtualNetworkModel.find(
                new VirtualNetworkModel(mUserName).lanEndpoints, endpoint.toCIMObjectPath(null));
        if (found == null)
            return false;
        endpoint.setElementName(found.getElementName());
        endpoint.setDescription(found.getDescription());
        return true;
    }

    public List enumInstances()
    {
        return new VirtualNetworkModel(mUserName).lanEndpoints;
    }

    public List enumInstanceNames()
    {
        return enumInstances();
    }
}
