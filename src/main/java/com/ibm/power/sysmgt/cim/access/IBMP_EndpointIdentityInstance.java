package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_EndpointIdentity: the LAN endpoint of a virtual Ethernet adapter (SystemElement,
 * IBMP_LANEndpoint) and its VLAN endpoint (SameElement, IBMP_VLANEndpoint): one endpoint seen two
 * ways.</p>
 */
public class IBMP_EndpointIdentityInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_EndpointIdentity";

    public IBMP_EndpointIdentityInstance(InstanceInterface systemElement, InstanceInterface sameElement)
    {
        super(systemElement, sameElement);
    }

    public IBMP_EndpointIdentityInstance(CIMObjectPath path)
    {
        super(path, "SystemElement", "SameElement");
    }

    protected String getFirstRole()
    {
        return "SystemElement";
    }

    protected String getSecondRole()
    {
        return "SameElement";
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname);
    }
}
