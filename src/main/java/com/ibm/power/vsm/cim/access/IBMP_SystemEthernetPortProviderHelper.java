/*
 * Serves the association between partitions and their virtual Ethernet ports. all builds the full
 * list by enumerating port names through the Ethernet port helper and deriving each port's
 * partition from its SystemName, so it runs lshwres on every managed system. The enum methods turn
 * that list into object paths or instances in the namespace given to setNamespace. Lookups from a
 * partition or a port first confirm the start object exists. mUserName and mNamespace are read on
 * every call, and each helper and interface is made anew per call, so both are set before use.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_SystemEthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * IBMP_SystemEthernetPort: each partition (IBMP_LPAR_CS) with its virtual Ethernet ports
 * (IBMP_EthernetPort, whose SystemName is the partition's name).
 */
public class IBMP_SystemEthernetPortProviderHelper
{
    private String mUserName;
    private String mNamespace;

    public void setUserName(String userName)
    {
        mUserName = userName;
    }

    public void setNamespace(String namespace)
    {
        mNamespace = namespace;
    }

    /** The partition a port's SystemName ("lparID*MTMS") names, with the keys the partitions carry. */
    private static IBMP_LPAR_CSInstance lparOf(IBMP_EthernetPortInstance port)
    {
        // The partition ID and MTMS are read back out of the port's SystemName, and the other key
        // arguments are fixed; the Name is rebuilt with getMtmsLpid, so it equals the SystemName
        // when that was built the same way.
        String lparID = ProviderUtils.getLparIdFromSystemName(port.getSystemName());
        String mtms = ProviderUtils.getMtmsFromSystemName(port.getSystemName());
        return new IBMP_LPAR_CSInstance(lparID, mtms, "0", IBMP_LPAR_CSInstance.CLASSNAME,
                ProviderUtils.getMtmsLpid(mtms, lparID));
    }

    private List all()
    {
        List result = new ArrayList();
        // Names only: each port carries just its keys, and its partition is derived without a
        // lookup.
        for (Iterator i = new IBMP_EthernetPortProviderHelper(mUserName).enumInstanceNames().iterator(); i.hasNext();)
        {
            IBMP_EthernetPortInstance port = (IBMP_EthernetPortInstance)i.next();
            result.add(new IBMP_SystemEthernetPortInstance(lparOf(port), port));
        }
        return result;
    }

    public List enumInstanceNames() throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = all().iterator(); i.hasNext();)
            result.add(((IBMP_SystemEthernetPortInstance)i.next()).toCIMObjectPath(mNamespace));
        return result;
    }

    public List enumInstances(String[] propertyList) throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = all().iterator(); i.hasNext();)
            result.add(((IBMP_SystemEthernetPortInstance)i.next()).toCIMInstance(mNamespace, propertyList));
        return result;
    }

    /** Both ends exist and the port belongs to the partition. */
    public boolean getInstance(IBMP_SystemEthernetPortInstance sep)
    {
        if (!(sep.getGroupComponent() instanceof IBMP_LPAR_CSInstance)
                || !(sep.getPartComponent() instanceof IBMP_EthernetPortInstance))
            return false;
        IBMP_LPAR_CSInstance lpar = (IBMP_LPAR_CSInstance)sep.getGroupComponent();
        IBMP_EthernetPortInstance port = (IBMP_EthernetPortInstance)sep.getPartComponent();
        // The name comparison runs first, so a port of another partition fails without any lookup;
        // only then are both ends looked up.
        return lparOf(port).getName().equals(lpar.getName())
                && new IBMP_LPAR_CSInterface(mUserName).getInstance(lpar)
                && new IBMP_EthernetPortProviderHelper(mUserName).getInstance(port);
    }

    /**
     * The associations of the object a path names (a partition or a port); null when the path
     * names neither or the object does not exist.
     */
    public List makeInstancesFromCOP(CIMObjectPath cop, boolean enumNamesOnly)
    {
        List result = new ArrayList();
        if (IBMP_LPAR_CSInstance.CLASSNAME.equalsIgnoreCase(cop.getObjectName()))
        {
            IBMP_LPAR_CSInstance lpar = new IBMP_LPAR_CSInstance(cop);
            if (!new IBMP_LPAR_CSInterface(mUserName).getInstance(lpar))
                return null;
            // Ports are matched by comparing their SystemName with the name rebuilt from the
            // partition's MTMS and ID. The full list is built and then filtered, which costs one
            // lshwres run per managed system.
            String name = ProviderUtils.getMtmsLpid(lpar.getMTMS(), lpar.getLPARID());
            for (Iterator i = all().iterator(); i.hasNext();)
            {
                IBMP_SystemEthernetPortInstance sep = (IBMP_SystemEthernetPortInstance)i.next();
                if (name.equals(((IBMP_EthernetPortInstance)sep.getPartComponent()).getSystemName()))
                    result.add(new IBMP_SystemEthernetPortInstance(lpar, sep.getPartComponent()));
            }
        }
        else if ("IBMP_EthernetPort".equalsIgnoreCase(cop.getObjectName()))
        {
            IBMP_EthernetPortInstance port = new IBMP_EthernetPortInstance(cop);
            // A missing port yields null, as a missing partition does, rather than an empty list.
            if (!new IBMP_EthernetPortProviderHelper(mUserName).getInstance(port))
                return null;
            result.add(new IBMP_SystemEthernetPortInstance(lparOf(port), port));
        }
        else
        {
            Log.logSysOut("IBMP_SystemEthernetPortProviderHelper: no association from " + cop);
            return null;
        }
        return result;
    }

    /** The objects associated with the source (ports of a partition, or a port's partition). */
    public List getAssociators(CIMObjectPath source, String resultClass, String role,
            String assocClass, String[] propertyList) throws CIMException
    {
        // A null from makeInstancesFromCOP, meaning an unknown class or a missing source, passes
        // straight to the caller.
        List instances = makeInstancesFromCOP(source, false);
        if (instances == null)
            return null;
        List result = new ArrayList();
        // Paths of the objects at the other end, narrowed by resultClass, role and assocClass.
        List ends = AssociationProviderUtils.getAssociatorObjectPaths(instances, source,
                resultClass, role, assocClass, false);
        for (Iterator i = ends.iterator(); i.hasNext();)
        {
            CIMObjectPath end = (CIMObjectPath)i.next();
            // Each end is looked up again so it carries its properties. Ends that are not
            // partitions are treated as ports, and ends that no longer exist are left out.
            if (IBMP_LPAR_CSInstance.CLASSNAME.equalsIgnoreCase(end.getObjectName()))
            {
                IBMP_LPAR_CSInstance lpar = new IBMP_LPAR_CSInstance(end);
                if (new IBMP_LPAR_CSInterface(mUserName).getInstance(lpar))
                    result.add(lpar.toCIMInstance(mNamespace, propertyList));
            }
            else
            {
                IBMP_EthernetPortInstance port = new IBMP_EthernetPortInstance(end);
                if (new IBMP_EthernetPortProviderHelper(mUserName).getInstance(port))
                    result.add(port.toCIMInstance(mNamespace, propertyList));
            }
        }
        return result;
    }
}
