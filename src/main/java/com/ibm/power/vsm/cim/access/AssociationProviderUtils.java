package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.InstanceInterface;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMProperty;

/**
 * Answers the association operations of a provider from the association instances it built:
 * InstanceInterface objects, CIMInstances, or the paths of association instances (whose keys
 * are the references).
 */
public class AssociationProviderUtils
{
    private static CIMInstance toCIMInstance(Object o, String namespace) throws CIMException
    {
        if (o instanceof CIMInstance)
            return (CIMInstance)o;
        if (o instanceof InstanceInterface)
            return ((InstanceInterface)o).toCIMInstance(namespace, null);
        if (o instanceof CIMObjectPath)
        {
            CIMObjectPath path = (CIMObjectPath)o;
            CIMInstance ci = new CIMInstance(path.getObjectName());
            for (Iterator k = path.getKeys().iterator(); k.hasNext();)
            {
                CIMProperty key = (CIMProperty)k.next();
                ci.setProperty(key.getName(), key.getValue());
            }
            ci.setObjectPath(path);
            return ci;
        }
        Log.logSysOut("AssociationProviderUtils: not an instance: " + o);
        return null;
    }

    private static List toCIMInstances(List instances, String namespace) throws CIMException
    {
        List result = new ArrayList(instances.size());
        for (Iterator i = instances.iterator(); i.hasNext();)
        {
            CIMInstance ci = toCIMInstance(i.next(), namespace);
            if (ci != null)
                result.add(ci);
        }
        return result;
    }

    private static boolean empty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * The paths of the objects associated with source through the association instances given:
     * the other references of the instances that refer to source. The providers pass the result
     * class, the role and the association class in differing orders, so each of the three names
     * is taken for what it names: the class of an end (result class), the name of a reference
     * (the source's role; a second one is the result's role), or the association itself (no
     * filter). A name that is none of these matches nothing.
     */
    public static List getAssociatorObjectPaths(List instances, CIMObjectPath source,
            String name1, String name2, String name3, boolean namesOnly) throws CIMException
    {
        List result = new ArrayList();
        List cims = toCIMInstances(instances, source.getNameSpace());
        String resultClass = null;
        String role = null;
        String resultRole = null;
        String[] names = {name1, name2, name3};
        for (int n = 0; n < names.length; n++)
        {
            if (empty(names[n]))
                continue;
            boolean known = false;
            for (Iterator i = cims.iterator(); i.hasNext() && !known;)
            {
                CIMInstance ci = (CIMInstance)i.next();
                if (names[n].equalsIgnoreCase(ci.getClassName()))
                    known = true;
                for (Iterator p = ci.getProperties().iterator(); p.hasNext() && !known;)
                {
                    CIMProperty prop = (CIMProperty)p.next();
                    Object v = prop.getValue() == null ? null : prop.getValue().getValue();
                    if (!(v instanceof CIMObjectPath))
                        continue;
                    if (names[n].equalsIgnoreCase(prop.getName()))
                    {
                        if (role == null)
                            role = names[n];
                        else
                            resultRole = names[n];
                        known = true;
                    }
                    else if (names[n].equalsIgnoreCase(((CIMObjectPath)v).getObjectName()))
                    {
                        resultClass = names[n];
                        known = true;
                    }
                }
            }
            if (!known)
                return result;
        }
        List touching = JMPIUtils.filterAssociationInstancesByRole(cims, source, role);
        for (Iterator i = touching.iterator(); i.hasNext();)
        {
            List ends = JMPIUtils.filterAssociationInstances((CIMInstance)i.next(), source,
                    resultClass, resultRole);
            for (Iterator e = ends.iterator(); e.hasNext();)
            {
                CIMObjectPath end = (CIMObjectPath)e.next();
                if (!result.contains(end))
                    result.add(end);
            }
        }
        Log.logSysOut("AssociationProviderUtils: " + result.size() + " associators of " + source);
        return result;
    }

    /**
     * The association instances that refer to source in the role given (any if none): their
     * paths when namesOnly, else the CIMInstances.
     */
    public static List getReferences(List instances, CIMObjectPath source, String role,
            boolean namesOnly) throws CIMException
    {
        List result = new ArrayList();
        String namespace = source.getNameSpace();
        for (Iterator i = instances.iterator(); i.hasNext();)
        {
            Object o = i.next();
            CIMInstance cim = toCIMInstance(o, namespace);
            if (cim == null)
                continue;
            List one = new ArrayList(1);
            one.add(cim);
            if (JMPIUtils.filterAssociationInstancesByRole(one, source, role).isEmpty())
                continue;
            if (!namesOnly)
                result.add(cim);
            else if (o instanceof InstanceInterface)
                result.add(((InstanceInterface)o).toCIMObjectPath(namespace));
            else if (o instanceof CIMObjectPath)
                result.add(o);
            else
                result.add(cim.getObjectPath());
        }
        return result;
    }
}
