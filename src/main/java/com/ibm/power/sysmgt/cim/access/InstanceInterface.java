package com.ibm.power.sysmgt.cim.access;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * An object of a CIM class served by the system management providers: it names its class and
 * turns itself into the CIM object path (its keys) and the CIM instance (its properties).
 */
public interface InstanceInterface
{
    /** The path of this object, its keys, in the namespace given. */
    CIMObjectPath toCIMObjectPath(String namespace) throws CIMException;

    /** The instance of this object; a null property list selects every property. */
    CIMInstance toCIMInstance(String namespace, String[] properties) throws CIMException;

    String getClassName();
}
