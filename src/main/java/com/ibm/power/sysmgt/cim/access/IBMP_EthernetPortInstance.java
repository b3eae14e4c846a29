package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/** <p>IBMP_EthernetPort: a virtual Ethernet adapter port of a partition (DeviceID its slot number, SystemName the partition's name).</p> */
public class IBMP_EthernetPortInstance extends CIM_LogicalDeviceInstance
{
    public static final String CLASSNAME = "IBMP_EthernetPort";

    public IBMP_EthernetPortInstance(String systemCreationClassName, String systemName,
            String creationClassName, String deviceID)
    {
        super(systemCreationClassName, systemName, creationClassName, deviceID);
    }

    public IBMP_EthernetPortInstance(CIMObjectPath path)
    {
        super(path);
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname) || CIM_LogicalDeviceInstance.isa(classname);
    }
}
