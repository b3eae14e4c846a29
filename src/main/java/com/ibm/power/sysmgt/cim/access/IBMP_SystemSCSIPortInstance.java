/*
 * Links a group object to one of its parts as an association of the class named here. No role
 * names are passed on the path, so the component parent class supplies them.
 */
package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMObjectPath;

/** <p>IBMP_SystemSCSIPort: a partition (IBMP_LPAR_CS) and one of its SCSI ports (IBMP_SCSIPort).</p> */
public class IBMP_SystemSCSIPortInstance extends CIM_ComponentInstance
{
    public static final String CLASSNAME = "IBMP_SystemSCSIPort";

    public IBMP_SystemSCSIPortInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        super(groupComponent, partComponent);
    }

    public IBMP_SystemSCSIPortInstance(CIMObjectPath path)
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
