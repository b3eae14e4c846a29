package com.ibm.power.sysmgt.cim.access;

import com.ibm.power.sysmgt.util.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMProperty;

/**
 * Checks of the requests the providers get (keys, property lists, association roles) and the
 * conversions between object paths and the instance objects of this package.
 */
public class InstanceUtils
{
    /**
     * The value of a key of a path (name ignoring case), null when absent. A reference to another
     * object comes back as that object's instance class (&lt;class&gt;Instance of this package)
     * built from the referenced path.
     */
    public static Object getKeyValue(CIMObjectPath path, String key)
    {
        if (path == null)
            return null;
        CIMProperty p = path.getKey(key);
        if (p == null || p.getValue() == null)
            return null;
        Object value = p.getValue().getValue();
        if (value instanceof CIMObjectPath)
            return toInstance((CIMObjectPath)value);
        return value;
    }

    /** The instance object of this package for a path, null if its class is not served here. */
    public static InstanceInterface toInstance(CIMObjectPath ref)
    {
        try
        {
            Class c = Class.forName(InstanceUtils.class.getPackage().getName() + "."
                    + ref.getObjectName() + "Instance");
            Constructor ctor = c.getConstructor(new Class[] {CIMObjectPath.class});
            return (InstanceInterface)ctor.newInstance(new Object[] {ref});
        }
        catch (Exception e)
        {
            Log.logSysOut("InstanceUtils: no instance class for " + ref + ": " + e);
            return null;
        }
    }

    public static String toExternalFormat(String mtms)
    {
        return ProviderUtils.toExternalFormat(mtms);
    }

    public static String getNotSupportMsg(String operation, String className)
    {
        return operation + " is not supported for " + className;
    }

    /**
     * Every key of the class must be in the path with a value; with allowMissingKeys only the
     * keys the path holds are checked for a value.
     */
    public static void validateKeyValues(CIMClass cc, CIMObjectPath path,
            boolean allowMissingKeys, String operation) throws CIMException
    {
        if (path == null)
            throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, operation + ": no object path");
        if (cc == null)
            return;
        for (Iterator i = cc.getKeys().iterator(); i.hasNext();)
        {
            String name = ((CIMProperty)i.next()).getName();
            CIMProperty key = path.getKey(name);
            if ((key == null && !allowMissingKeys)
                    || (key != null && (key.getValue() == null || key.getValue().getValue() == null)))
                throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER,
                        operation + ": key " + name + " of " + cc.getName() + " has no value in " + path);
        }
    }

    /** Every property asked for must be one of the class. */
    public static void validateProperties(CIMClass cc, String[] properties, String operation)
            throws CIMException
    {
        if (cc == null || properties == null)
            return;
        for (int i = 0; i < properties.length; i++)
        {
            if (cc.getProperty(properties[i]) == null)
                throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER,
                        operation + ": " + cc.getName() + " has no property " + properties[i]);
        }
    }

    /** The property list with the class's keys added; null (all properties) stays null. */
    public static String[] addKeysToPropertiesList(CIMClass cc, String[] properties)
    {
        if (properties == null || cc == null)
            return properties;
        List list = new ArrayList(Arrays.asList(properties));
        for (Iterator i = cc.getKeys().iterator(); i.hasNext();)
        {
            String name = ((CIMProperty)i.next()).getName();
            if (!list.contains(name))
                list.add(name);
        }
        return (String[])list.toArray(new String[list.size()]);
    }

    private static boolean matches(String wanted, String actual)
    {
        return wanted == null || wanted.length() == 0 || wanted.equalsIgnoreCase(actual);
    }

    /**
     * Which end of the association assocClass (classA in roleA, classB in roleB) the source
     * object is: 1 when it is a classA (the result is the classB side), 2 when it is a classB,
     * 0 when the role, result class or result role given do not fit that direction.
     */
    public static int checkAssociationOperationParameters(String assocClass, String classA,
            String roleA, String classB, String roleB, CIMObjectPath source, String role,
            String resultClass, String resultRole, String operation)
    {
        if (source == null)
            return 0;
        String sourceClass = source.getObjectName();
        int ret = 0;
        if (classA.equalsIgnoreCase(sourceClass) && matches(role, roleA)
                && matches(resultClass, classB) && matches(resultRole, roleB))
            ret = 1;
        else if (classB.equalsIgnoreCase(sourceClass) && matches(role, roleB)
                && matches(resultClass, classA) && matches(resultRole, roleA))
            ret = 2;
        Log.logSysOut("InstanceUtils: " + operation + " on " + assocClass + " from " + sourceClass
                + " -> case " + ret);
        return ret;
    }
}
