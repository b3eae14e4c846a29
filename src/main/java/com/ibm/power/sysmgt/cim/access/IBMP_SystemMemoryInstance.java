/*
 * Links a system to one part of it as an association of the class named here. It is built from the
 * two objects in GroupComponent-then-PartComponent order, or from an association path with those
 * two role names.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_SystemMemory: a partition (GroupComponent, IBMP_LPAR_CS) and its memory (PartComponent,
 * IBM_Memory).</p>
 */
public class IBMP_SystemMemoryInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_SystemMemory";

    public IBMP_SystemMemoryInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_SystemMemoryInstance(CIMObjectPath path)
    {
        super(path, "GroupComponent", "PartComponent");
    }

    /**
     * Must stay equal to the first role name passed by the path constructor.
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
