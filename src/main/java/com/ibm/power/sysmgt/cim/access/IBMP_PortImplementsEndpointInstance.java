/*
 * Ties two objects of this package together as one association of the class named here. It is
 * built either from the two objects, passed in Antecedent-then-Dependent order, or from an
 * association path together with those two role names.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/**
 * <p>IBMP_PortImplementsEndpoint: a virtual Ethernet port (Antecedent, IBMP_EthernetPort) and the
 * LAN endpoint it implements (Dependent, IBMP_LANEndpoint).</p>
 */
public class IBMP_PortImplementsEndpointInstance extends CIM_AssociationInstance
{
    public static final String CLASSNAME = "IBMP_PortImplementsEndpoint";

    public IBMP_PortImplementsEndpointInstance(InstanceInterface antecedent, InstanceInterface dependent)
    {
        super(antecedent, dependent);
    }

    public IBMP_PortImplementsEndpointInstance(CIMObjectPath path)
    {
        super(path, "Antecedent", "Dependent");
    }

    /**
     * Returns the same role name the path constructor passes first, so both ways of building
     * agree.
     */
    protected String getFirstRole()
    {
        return "Antecedent";
    }

    protected String getSecondRole()
    {
        return "Dependent";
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
