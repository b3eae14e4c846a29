/*
 * Links a managed system to one of its VLANs as an association instance. The two ends and their
 * storage come from CIM_AssociationInstance; this class supplies the role names GroupComponent and
 * PartComponent and its class name.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_CEC_CSNetworkVLAN: the managed system (GroupComponent, IBMP_CEC_CS) and a VLAN on it
 * (PartComponent, IBMP_NetworkVLAN).</p>
 */
public class IBMP_CEC_CSNetworkVLANInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_CEC_CSNetworkVLAN";

    public IBMP_CEC_CSNetworkVLANInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_CEC_CSNetworkVLANInstance(CIMObjectPath path)
    {
        // The role names given here must match getFirstRole and getSecondRole, so the ends read
        // from the path land in the same order as the first constructor's arguments.
        super(path, "GroupComponent", "PartComponent");
    }

    /**
     * The first constructor argument, the managed system, is stored under this role.
     */
    protected String getFirstRole()
    {
        return "GroupComponent";
    }

    /**
     * The second constructor argument, the VLAN, is stored under this role.
     */
    protected String getSecondRole()
    {
        return "PartComponent";
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * Matches only this class name, ignoring case, not any parent association class.
     */
    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname);
    }
}
