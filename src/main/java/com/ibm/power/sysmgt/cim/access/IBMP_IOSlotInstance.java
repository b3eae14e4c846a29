package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/** <p>IBMP_IOSlot: a physical I/O slot of the managed system (DeviceID its DRC index, SystemName the partition's name).</p> */
public class IBMP_IOSlotInstance extends CIM_LogicalDeviceInstance
{
    public static final String CLASSNAME = "IBMP_IOSlot";

    public IBMP_IOSlotInstance(String systemCreationClassName, String systemName,
            String creationClassName, String deviceID)
    {
        super(systemCreationClassName, systemName, creationClassName, deviceID);
    }

    public IBMP_IOSlotInstance(CIMObjectPath path)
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
