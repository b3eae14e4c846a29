/*
 * Links a group object to one of its parts as an association of the class named here. The path
 * constructor passes no role names, so the roles are left to the component parent class.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/** <p>IBMP_SystemEthernetPort: a partition (IBMP_LPAR_CS) and one of its Ethernet ports (IBMP_EthernetPort).</p> */
public class IBMP_SystemEthernetPortInstance extends CIM_ComponentInstance
{
    public static final String CLASSNAME = "IBMP_SystemEthernetPort";

    public IBMP_SystemEthernetPortInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_SystemEthernetPortInstance(CIMObjectPath path)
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
