package com.ibm.power.vsm.cim.access;

import java.util.List;

/** IBMP_EndpointIdentity: the LAN endpoint and the VLAN endpoint of each virtual Ethernet adapter. */
public class IBMP_EndpointIdentityProviderHelper extends VirtualNetworkAssociationHelper
{
    protected List associations(VirtualNetworkModel model)
    {
        return model.endpointIdentities;
    }
}
