/*
 * Names one logical device of the class given here, from four key values handed to the parent or
 * from an object path. It adds only its class name and a wider isa test.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/** <p>IBM_Memory: the memory of a partition (DeviceID the partition's name, SystemName the partition's name).</p> */
public class IBM_MemoryInstance extends CIM_LogicalDeviceInstance
{
    public static final String CLASSNAME = "IBM_Memory";

    public IBM_MemoryInstance(String systemCreationClassName, String systemName,
            String creationClassName, String deviceID)
    {
        super(systemCreationClassName, systemName, creationClassName, deviceID);
    }

    public IBM_MemoryInstance(CIMObjectPath path)
    {
        super(path);
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String classname)
    {
        // Also true for any name the parent's isa accepts.
        return CLASSNAME.equalsIgnoreCase(classname) || CIM_LogicalDeviceInstance.isa(classname);
    }
}
