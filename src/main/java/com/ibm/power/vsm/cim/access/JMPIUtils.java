package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.ProviderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMProperty;
import org.pegasus.jmpi.CIMValue;

/** Filters over association instances (CIMInstance) by the references they hold. */
public class JMPIUtils
{
    private static CIMObjectPath refOf(CIMProperty p)
    {
        CIMValue v = p.getValue();
        return v != null && v.getValue() instanceof CIMObjectPath ? (CIMObjectPath)v.getValue() : null;
    }

    private static boolean matches(String wanted, String actual)
    {
        return wanted == null || wanted.length() == 0 || wanted.equalsIgnoreCase(actual);
    }

    /** The association instances that refer to source, through the role given (any if none). */
    public static List filterAssociationInstancesByRole(List instances, CIMObjectPath source, String role)
    {
        List result = new ArrayList();
        for (Iterator i = instances.iterator(); i.hasNext();)
        {
            CIMInstance inst = (CIMInstance)i.next();
            for (Iterator p = inst.getProperties().iterator(); p.hasNext();)
            {
                CIMProperty prop = (CIMProperty)p.next();
                if (source.equals(refOf(prop)) && matches(role, prop.getName()))
                {
                    result.add(inst);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The other ends of one association instance seen from source: the references that are not
     * source, of the result class and in the result role given (any if none).
     */
    public static List filterAssociationInstances(CIMInstance instance, CIMObjectPath source,
            String resultClass, String resultRole)
    {
        List result = new ArrayList();
        for (Iterator p = instance.getProperties().iterator(); p.hasNext();)
        {
            CIMProperty prop = (CIMProperty)p.next();
            CIMObjectPath ref = refOf(prop);
            if (ref != null && !ref.equals(source) && matches(resultClass, ref.getObjectName())
                    && matches(resultRole, prop.getName()))
                result.add(ref);
        }
        return result;
    }

    /**
     * A path to an IBMP_LPAR_CS with its MTMS key in the form the helpers build ("type-model*
     * serial"), so it compares equal to theirs; other paths come back unchanged.
     */
    public static CIMObjectPath convertLPARCSObjectPathToInternalFormat(CIMObjectPath path)
    {
        if (path == null || !"IBMP_LPAR_CS".equalsIgnoreCase(path.getObjectName()))
            return path;
        CIMObjectPath copy = (CIMObjectPath)path.clone();
        String mtms = copy.getKeyValue("MTMS");
        if (mtms != null)
            copy.addKey("MTMS", new CIMValue(ProviderUtils.toExternalFormat(mtms)));
        return copy;
    }
}
