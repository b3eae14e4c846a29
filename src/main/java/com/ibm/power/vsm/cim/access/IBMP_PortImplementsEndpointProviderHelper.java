package com.ibm.power.vsm.cim.access;

import java.util.List;

/** IBMP_PortImplementsEndpoint: each virtual Ethernet port with the LAN endpoint it implements. */
public class IBMP_PortImplementsEndpointProviderHelper extends VirtualNetworkAssociationHelper
{
    protected List associations(VirtualNetworkModel model)
    {
        return model.portImplementsEndpoints;
    }
}
