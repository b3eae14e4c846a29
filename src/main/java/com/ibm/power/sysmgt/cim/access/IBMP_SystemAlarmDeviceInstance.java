/*
 * Links a containing system to one of its parts as an association of the class named here. It is
 * built from the two objects in GroupComponent-then-PartComponent order, or from an association
 * path together with those two role names.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_SystemAlarmDevice: a managed system (GroupComponent, IBMP_CEC_CS) or a partition (IBMP_LPAR_CS)
 * and its attention indicator (PartComponent, IBMP_AlarmDevice).</p>
 */
public class IBMP_SystemAlarmDeviceInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_SystemAlarmDevice";

    public IBMP_SystemAlarmDeviceInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_SystemAlarmDeviceInstance(CIMObjectPath path)
    {
        super(path, "GroupComponent", "PartComponent");
    }

    /**
     * Same role name the path constructor passes first, so both ways of building agree.
     */
    protected String getFirstRole()
    {
        return "GroupComponent";
    }

    protected String getSecondRole()
    {
        return "PartComponent";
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
