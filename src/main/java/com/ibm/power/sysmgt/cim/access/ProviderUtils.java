package com.ibm.power.sysmgt.cim.access;

import com.ibm.power.sysmgt.util.Log;

import org.pegasus.jmpi.OperationContext;

/**
 * Helpers the providers share: the requesting user, and the names of the managed systems.
 * A managed system is named by its MTMS, "type-model*serial" (external format, as the CIM keys
 * carry it) or "type-model.serial" (internal format); a partition by "lparID*MTMS".
 */
public class ProviderUtils
{
    private static boolean sInitialized = false;

    /** Called by each provider's initialize; the first call logs the start of the providers. */
    public static synchronized void initialize()
    {
        if (!sInitialized)
        {
            sInitialized = true;
            Log.logSysOut("ProviderUtils: providers initialized");
        }
    }

    /** The name of the user the CIM server runs the request for, or null. */
    public static String getUserName(OperationContext context)
    {
        if (context == null)
            return null;
        Object user = context.get(OperationContext.IDENTITY_CONTAINER, OperationContext.USER_NAME);
        return user == null ? null : user.toString();
    }

    public static boolean emptyOrNull(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    /** "type-model.serial" -> "type-model*serial"; a name in external format stays as it is. */
    public static String toExternalFormat(String mtms)
    {
        if (mtms == null || mtms.indexOf('*') >= 0)
            return mtms;
        int dot = mtms.lastIndexOf('.');
        return dot < 0 ? mtms : mtms.substring(0, dot) + "*" + mtms.substring(dot + 1);
    }

    /** "type-model*serial" -> "type-model.serial"; a name in internal format stays as it is. */
    public static String toInternalFormat(String mtms)
    {
        if (mtms == null)
            return null;
        int star = mtms.indexOf('*');
        return star < 0 ? mtms : mtms.substring(0, star) + "." + mtms.substring(star + 1);
    }

    /** The name of a partition: its id, '*', its system's MTMS (external format). */
    public static String getMtmsLpid(String mtms, String lparID)
    {
        return lparID + "*" + toExternalFormat(mtms);
    }

    /** The partition id of a partition's name; null for the name of a managed system. */
    public static String getLparIdFromSystemName(String systemName)
    {
        if (systemName == null)
            return null;
        String name = toExternalFormat(systemName);
        int first = name.indexOf('*');
        if (first <= 0 || first == name.lastIndexOf('*'))
            return null;
        return name.substring(0, first);
    }

    /** The MTMS (external format) in a system's or partition's name, null if it holds none. */
    public static String getMtmsFromSystemName(String systemName)
    {
        if (systemName == null)
            return null;
        String name = toExternalFormat(systemName);
        int first = name.indexOf('*');
        if (first < 0)
            return null;
        return first == name.lastIndexOf('*') ? name : name.substring(first + 1);
    }
}
