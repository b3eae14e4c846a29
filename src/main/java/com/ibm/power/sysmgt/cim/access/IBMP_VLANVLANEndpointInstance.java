/*
 * Links a collection to one of its members as an association of the class named here. It is built
 * from the two objects in Collection-then-Member order, or from an association path together with
 * those two role names.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_VLANVLANEndpoint: a VLAN of the managed system (Collection, IBMP_NetworkVLAN) and a VLAN
 * endpoint on it (Member, IBMP_VLANEndpoint).</p>
 */
public class IBMP_VLANVLANEndpointInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_VLANVLANEndpoint";

    public IBMP_VLANVLANEndpointInstance(InstanceInterface collection, InstanceInterface member)
    {
        super(collection, member);
    }

    public IBMP_VLANVLANEndpointInstance(CIMObjectPath path)
    {
        super(path, "Collection", "Member");
    }

    /**
     * Same role name the path constructor passes first, so both ways of building agree.
     */
    protected String getFirstRole()
    {
        return "Collection";
    }

    protected String getSecondRole()
    {
        return "Member";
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
