package com.ibm.power.vsm.cim.access;

import com.ibm.ios.lpm.cmdcaller.LssyscfgLparCaller;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.cmdcaller.CommandFilter;
import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/** What the instance providers ask of the managed system through the IVM commands. */
public class InstanceProviderUtils
{
    /** The partition ids (strings) of a managed system, in the order lssyscfg lists them. */
    public static List getLparIDsForCEC(String mtms, String userName)
    {
        List ids = new ArrayList();
        LssyscfgLparCaller caller = new LssyscfgLparCaller();
        Set attrs = new HashSet();
        attrs.add("lpar_id");
        caller.setAttributes(attrs);
        caller.setUsername(userName);
        caller.setManagedSystem(ProviderUtils.getMtmsFromSystemName(mtms) == null ? mtms
                : ProviderUtils.getMtmsFromSystemName(mtms));
        caller.run();
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("InstanceProviderUtils: lssyscfg -r lpar -m " + mtms + " failed");
            return ids;
        }
        for (Iterator i = caller.getLparBeanMap().keySet().iterator(); i.hasNext();)
            ids.add(i.next().toString());
        return ids;
    }

    /**
     * Runs an lshwres partition-level caller for a managed system with the attributes (and the
     * filter, if any) given; its beans by partition id, empty when the command fails.
     */
    public static Map getLshwresBeans(String mtms, String userName, Set attrs,
            CommandFilter filter, LshwresLparCallerIfc caller)
    {
        caller.setAttributes(attrs);
        caller.setUsername(userName);
        caller.setManagedSystem(ProviderUtils.getMtmsFromSystemName(mtms) == null ? mtms
                : ProviderUtils.getMtmsFromSystemName(mtms));
        if (filter != null)
            caller.addFilter(filter);
        caller.run();
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("InstanceProviderUtils: lshwres on " + mtms + " failed, rc "
                    + caller.getReturnCode());
            return new HashMap();
        }
        return caller.getLparBeanMap();
    }

    /**
     * The system name in an InstanceID "IBM:&lt;system name&gt;" or
     * "IBM:&lt;device&gt;*&lt;system name&gt;" (a partition's system name is
     * "lparID*type-model*serial"); null when the ID has no ':'.
     */
    public static String getSystemNameFromInstanceID(String instanceID)
    {
        if (instanceID == null || instanceID.indexOf(':') < 0)
            return null;
        String name = instanceID.substring(instanceID.indexOf(':') + 1);
        int stars = 0;
        for (int i = 0; i < name.length(); i++)
            if (name.charAt(i) == '*')
                stars++;
        return stars > 2 ? name.substring(name.indexOf('*') + 1) : name;
    }

    /** Whether a system name names a managed system rather than a partition. */
    public static boolean isCEC(String systemName)
    {
        return ProviderUtils.getLparIdFromSystemName(systemName) == null;
    }

    /** The path with its MTMS key (if any) in the form the helpers build ("type-model*serial"). */
    public static CIMObjectPath convertMtmsToInternalFormat(CIMObjectPath path)
    {
        if (path == null || path.getKeyValue("MTMS") == null)
            return path;
        CIMObjectPath copy = (CIMObjectPath)path.clone();
        copy.addKey("MTMS", new CIMValue(ProviderUtils.toExternalFormat(path.getKeyValue("MTMS"))));
        return copy;
    }
}
