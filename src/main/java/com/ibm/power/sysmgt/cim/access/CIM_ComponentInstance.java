/*
 * Models a CIM_Component association between a group element and one of its parts, held as two
 * InstanceInterface references. toCIMObjectPath keys the path by both references' own paths.
 * toCIMInstance creates the instance and leaves the filling to updateCIMInstance, which sets each
 * non-null reference that the property list allows. updateCIMInstance is protected, so a subclass
 * can reuse it on an instance it creates itself.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * <p>
 * CIM_Component: an aggregate (GroupComponent) and one of its parts (PartComponent), e.g. a
 * system and one of its devices.
 * </p>
 *    GroupComponent  CIM_ManagedElement REF  <=========key
 *    PartComponent  CIM_ManagedElement REF  <=========key
 */
public class CIM_ComponentInstance implements InstanceInterface
{
    public static final String CLASSNAME = "CIM_Component";
    public static final String KEY_GROUPCOMPONENT = "GroupComponent";
    public static final String KEY_PARTCOMPONENT = "PartComponent";

    private InstanceInterface mGroupComponent;
    private InstanceInterface mPartComponent;

    public CIM_ComponentInstance(InstanceInterface groupComponent, InstanceInterface partComponent)
    {
        mGroupComponent = groupComponent;
        mPartComponent = partComponent;
    }

    public CIM_ComponentInstance(CIMObjectPath path)
    {
        // Both key values are cast to InstanceInterface; a key of another type throws
        // ClassCastException.
        mGroupComponent = (InstanceInterface)InstanceUtils.getKeyValue(path, KEY_GROUPCOMPONENT);
        mPartComponent = (InstanceInterface)InstanceUtils.getKeyValue(path, KEY_PARTCOMPONENT);
    }

    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(getClassName(), namespace);
        // Both references are dereferenced, so a component built with a null end throws
        // NullPointerException here.
        cop.addKey(KEY_GROUPCOMPONENT, new CIMValue(mGroupComponent.toCIMObjectPath(namespace)));
        cop.addKey(KEY_PARTCOMPONENT, new CIMValue(mPartComponent.toCIMObjectPath(namespace)));
        return cop;
    }

    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        // With a null list both references are set; with {"PartComponent"} only PartComponent is
        // set. A null reference is left out instead of being written as an empty value.
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        if (mGroupComponent != null && (propertyList == null || list.contains(KEY_GROUPCOMPONENT)))
            ci.setProperty(KEY_GROUPCOMPONENT, new CIMValue(mGroupComponent.toCIMObjectPath(namespace)));
        if (mPartComponent != null && (propertyList == null || list.contains(KEY_PARTCOMPONENT)))
            ci.setProperty(KEY_PARTCOMPONENT, new CIMValue(mPartComponent.toCIMObjectPath(namespace)));
    }

    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(getClassName());
        updateCIMInstance(ci, namespace, propertyList);
        return ci;
    }

    public String toString()
    {
        try
        {
            // Uses namespace root/ibmsd and no property filter; if a CIMException occurs, the
            // stack trace is printed and null is returned.
            return toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String classname)
    {
        // Compares the name ignoring case, so "cim_component" matches, but a subclass's class name
        // does not.
        return CLASSNAME.equalsIgnoreCase(classname);
    }

    public InstanceInterface getGroupComponent()
    {
        return mGroupComponent;
    }

    public InstanceInterface getPartComponent()
    {
        return mPartComponent;
    }
}
