/*
 * Models a CIM association between two instances, each held in a role whose name the subclass
 * supplies. An instance is built either from the two ends or from an object path whose role keys
 * hold them. It converts back to an object path keyed by both ends' paths, or to an instance whose
 * properties are those paths, filtered by a property list.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * An association of two objects, each in its role (the two references are its keys); subclasses
 * name the class and the roles.
 */
public abstract class CIM_AssociationInstance implements InstanceInterface
{
    private final InstanceInterface mFirst;
    private final InstanceInterface mSecond;

    protected CIM_AssociationInstance(InstanceInterface first, InstanceInterface second)
    {
        mFirst = first;
        mSecond = second;
    }

    protected CIM_AssociationInstance(CIMObjectPath path, String firstRole, String secondRole)
    {
        // Each role's key value is cast to InstanceInterface, so a key holding another type throws
        // ClassCastException.
        mFirst = (InstanceInterface)InstanceUtils.getKeyValue(path, firstRole);
        mSecond = (InstanceInterface)InstanceUtils.getKeyValue(path, secondRole);
    }

    protected abstract String getFirstRole();

    protected abstract String getSecondRole();

    public InstanceInterface getFirst()
    {
        return mFirst;
    }

    public InstanceInterface getSecond()
    {
        return mSecond;
    }

    /**
     * Both ends are dereferenced without a check, so a null end throws NullPointerException here,
     * while toCIMInstance just skips it.
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(getClassName(), namespace);
        cop.addKey(getFirstRole(), new CIMValue(mFirst.toCIMObjectPath(namespace)));
        cop.addKey(getSecondRole(), new CIMValue(mSecond.toCIMObjectPath(namespace)));
        return cop;
    }

    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(getClassName());
        // A null property list selects both roles; otherwise a role is set only when its exact
        // name is in the list, because List.contains matches case-sensitively.
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        if (mFirst != null && (propertyList == null || list.contains(getFirstRole())))
            ci.setProperty(getFirstRole(), new CIMValue(mFirst.toCIMObjectPath(namespace)));
        if (mSecond != null && (propertyList == null || list.contains(getSecondRole())))
            ci.setProperty(getSecondRole(), new CIMValue(mSecond.toCIMObjectPath(namespace)));
        return ci;
    }

    public String toString()
    {
        try
        {
            // Renders in the fixed namespace root/ibmsd with every property; on CIMException it
            // prints the stack trace and returns null.
            return toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
