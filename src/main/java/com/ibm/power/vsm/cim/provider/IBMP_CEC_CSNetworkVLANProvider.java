package com.ibm.power.vsm.cim.provider;

import com.ibm.power.vsm.cim.access.VirtualNetworkModel;

import java.util.List;

/** IBMP_CEC_CSNetworkVLAN: each managed system with the VLANs its virtual Ethernet adapters use. */
public class IBMP_CEC_CSNetworkVLANProvider extends SystemAssociationProvider
{
    protected List associations(String userName)
    {
        return new VirtualNetworkModel(userName).getCECNetworkVLANs();
    }
}
