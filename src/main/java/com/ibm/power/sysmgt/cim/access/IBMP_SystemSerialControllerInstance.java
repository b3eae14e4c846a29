/*
 * Links a system to one of its parts as an association of the class named here. It is built from
 * the two objects in GroupComponent-then-PartComponent order, or from an association path together
 * with those two role names.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_SystemSerialController: a partition (GroupComponent, IBMP_LPAR_CS) and one of its virtual serial
 * adapters (PartComponent, IBMP_SerialController).</p>
 */
public class IBMP_SystemSerialControllerInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_SystemSerialController";

    public IBMP_SystemSerialControllerInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_SystemSerialControllerInstance(CIMObjectPath path)
    {
        super(path, "GroupComponent", "PartComponent");
    }

    /**
     * Same role name the path constructor passes first, keeping both ways of building in step.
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
