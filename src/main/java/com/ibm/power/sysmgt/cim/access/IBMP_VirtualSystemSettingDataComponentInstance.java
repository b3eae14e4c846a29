/*
 * Links a group setting object to one of its parts as an association of the class named here. The
 * path constructor passes no role names, so the roles come from the component parent class.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_VirtualSystemSettingDataComponent: a virtual system setting
 * (IBMP_VirtualSystemSettingData) and one of its resource allocation settings (memory,
 * processors, adapters, slots).</p>
 */
public class IBMP_VirtualSystemSettingDataComponentInstance extends CIM_ComponentInstance
{
    public static final String CLASSNAME = "IBMP_VirtualSystemSettingDataComponent";

    public IBMP_VirtualSystemSettingDataComponentInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_VirtualSystemSettingDataComponentInstance(CIMObjectPath path)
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
        return CLASSNAME.equalsIgnoreCase(classname) || CIM_ComponentInstance.isa(classname);
    }
}
