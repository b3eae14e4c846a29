package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/** <p>IBMP_VLANEndpoint: the VLAN endpoint of a virtual Ethernet adapter of a partition (Name its slot, SystemName the partition's name; Description its VLAN ids).</p> */
public class IBMP_VLANEndpointInstance extends CIM_ServiceAccessPointInstance
{
    public static final String CLASSNAME = "IBMP_VLANEndpoint";

    public IBMP_VLANEndpointInstance(String systemCreationClassName, String systemName,
            String creationClassName, String name)
    {
        super(systemCreationClassName, systemName, creationClassName, name);
    }

    public IBMP_VLANEndpointInstance(CIMObjectPath path)
    {
        super(path);
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname) || CIM_ServiceAccessPointInstance.isa(classname);
    }
}
