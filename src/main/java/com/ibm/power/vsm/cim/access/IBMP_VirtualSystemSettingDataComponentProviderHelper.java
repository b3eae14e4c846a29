/*
 * Builds the component association between each partition's IBMP_VirtualSystemSettingData and its
 * resource allocation settings, deriving the group end from each part. The part's InstanceID
 * yields the system name, and the group's InstanceID is VSSD_PREFIX plus that name. allocations
 * gathers the keys of seven kinds of settings from their helpers, and allocation resolves a single
 * path to a looked-up setting by its class. touching gives the components around a source at
 * either end. associatorNames, references and referenceNames turn those components into CIM
 * instances and filter them with JMPIUtils, while associators looks up each far end again. The
 * user name is passed into every call, and the class keeps no state.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.CIM_SettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_EthernetAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_MemoryRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_ProcUnitRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SCSIAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SerialAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualProcRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataComponentInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInterface;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * IBMP_VirtualSystemSettingDataComponent: the setting of each partition
 * (IBMP_VirtualSystemSettingData, InstanceID "IBM:4*" + the partition's name) with the
 * allocation settings of its resources (InstanceID "IBM:" + the partition's name, or
 * "IBM:device*" + the partition's name for adapters and slots).
 */
public class IBMP_VirtualSystemSettingDataComponentProviderHelper
{
    /**
     * Put before the system name in a partition setting's InstanceID. For example, system name
     * "3*8233-E8B*1234" gives "IBM:4*3*8233-E8B*1234", and parsing that back yields the same name,
     * because its three stars make the parser drop the leading "4".
     */
    private static final String VSSD_PREFIX = "IBM:4*";

    /** The allocation settings (keys only) of all partitions, of every kind. */
    private static List allocations(String userName)
    {
        // Each helper is built anew on every call. The SCSI, serial and slot helpers take the user
        // per call, and the slot helper is passed false.
        List all = new ArrayList();
        all.addAll(new IBMP_MemoryRASettingDataProviderHelper(userName).enumInstanceNames());
        all.addAll(new IBMP_ProcUnitRASettingDataProviderHelper(userName).enumInstanceNames());
        all.addAll(new IBMP_VirtualProcRASettingDataProviderHelper(userName).enumInstanceNames());
        all.addAll(new IBMP_EthernetAdapterRASettingDataProviderHelper(userName).enumInstanceNames());
        all.addAll(new IBMP_SCSIAdapterRASettingDataProviderHelper().enumInstanceNames(userName));
        all.addAll(new IBMP_SerialAdapterRASettingDataProviderHelper().enumInstanceNames(userName));
        all.addAll(new IBMP_IOSlotAdapterRASettingDataProviderHelper().enumInstanceNames(userName, false));
        return all;
    }

    /**
     * A part "IBM:<device>*3*8233-E8B*1234" has three stars, so the device prefix is dropped. Both
     * it and "IBM:3*8233-E8B*1234" therefore get the group "IBM:4*3*8233-E8B*1234".
     */
    private static IBMP_VirtualSystemSettingDataComponentInstance component(CIM_SettingDataInstance part)
    {
        String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(part.getInstanceID());
        return new IBMP_VirtualSystemSettingDataComponentInstance(
                new IBMP_VirtualSystemSettingDataInstance(VSSD_PREFIX + systemName), part);
    }

    public List enumInstanceNames(String userName)
    {
        List result = new ArrayList();
        for (Iterator i = allocations(userName).iterator(); i.hasNext();)
            result.add(component((CIM_SettingDataInstance)i.next()));
        return result;
    }

    public List enumInstances(String userName)
    {
        // Returns the same component objects as enumInstanceNames.
        return enumInstanceNames(userName);
    }

    /** The allocation setting a path names, looked up; null when it does not exist. */
    private static CIM_SettingDataInstance allocation(String userName, CIMObjectPath path)
    {
        // The path's class is compared case-insensitively with each kind's CLASSNAME. A match
        // builds the setting from the path and returns it only if that kind's helper finds it. An
        // unknown class gives null.
        String cls = path.getObjectName();
        if (IBMP_MemoryRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_MemoryRASettingDataInstance s = new IBMP_MemoryRASettingDataInstance(path);
            return new IBMP_MemoryRASettingDataProviderHelper(userName).getInstance(s) ? s : null;
        }
        if (IBMP_ProcUnitRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_ProcUnitRASettingDataInstance s = new IBMP_ProcUnitRASettingDataInstance(path);
            return new IBMP_ProcUnitRASettingDataProviderHelper(userName).getInstance(s) ? s : null;
        }
        if (IBMP_VirtualProcRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_VirtualProcRASettingDataInstance s = new IBMP_VirtualProcRASettingDataInstance(path);
            return new IBMP_VirtualProcRASettingDataProviderHelper(userName).getInstance(s) ? s : null;
        }
        if (IBMP_EthernetAdapterRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_EthernetAdapterRASettingDataInstance s = new IBMP_EthernetAdapterRASettingDataInstance(path);
            return new IBMP_EthernetAdapterRASettingDataProviderHelper(userName).getInstance(s) ? s : null;
        }
        if (IBMP_SCSIAdapterRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_SCSIAdapterRASettingDataInstance s = new IBMP_SCSIAdapterRASettingDataInstance(path);
            return new IBMP_SCSIAdapterRASettingDataProviderHelper().getInstance(userName, s) ? s : null;
        }
        if (IBMP_SerialAdapterRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_SerialAdapterRASettingDataInstance s = new IBMP_SerialAdapterRASettingDataInstance(path);
            return new IBMP_SerialAdapterRASettingDataProviderHelper().getInstance(userName, s) ? s : null;
        }
        if (IBMP_IOSlotAdapterRASettingDataInstance.CLASSNAME.equalsIgnoreCase(cls))
        {
            IBMP_IOSlotAdapterRASettingDataInstance s = new IBMP_IOSlotAdapterRASettingDataInstance(path);
            return new IBMP_IOSlotAdapterRASettingDataProviderHelper().getInstance(userName, s) ? s : null;
        }
        return null;
    }

    /** The part must exist and belong to the partition of the group. */
    public boolean getInstance(String userName, IBMP_VirtualSystemSettingDataComponentInstance inst)
            throws CIMException
    {
        // Ends of other types give false before the casts below.
        if (!(inst.getGroupComponent() instanceof IBMP_VirtualSystemSettingDataInstance)
                || !(inst.getPartComponent() instanceof CIM_SettingDataInstance))
            return false;
        String group = ((IBMP_VirtualSystemSettingDataInstance)inst.getGroupComponent()).getInstanceID();
        CIM_SettingDataInstance part = allocation(userName,
                inst.getPartComponent().toCIMObjectPath(null));
        // The part is looked up by its own path. The group it would belong to is then rebuilt from
        // its InstanceID, and that group's InstanceID key is compared with the given group's, so a
        // part of another partition gives false.
        return part != null && component(part).getGroupComponent().toCIMObjectPath(null)
                .getKeyValue("InstanceID").equals(group);
    }

    /** The components that touch the object a path names (a partition's setting or a part). */
    private static List touching(String userName, CIMObjectPath source)
    {
        List result = new ArrayList();
        // From a partition setting, every allocation is scanned and kept when VSSD_PREFIX plus its
        // system name equals the setting's InstanceID. A null InstanceID or a setting that does
        // not exist gives an empty list.
        if (IBMP_VirtualSystemSettingDataInstance.CLASSNAME.equalsIgnoreCase(source.getObjectName()))
        {
            IBMP_VirtualSystemSettingDataInstance vssd = new IBMP_VirtualSystemSettingDataInstance(source);
            if (vssd.getInstanceID() == null
                    || !new IBMP_VirtualSystemSettingDataInterface().getInstance(userName, vssd))
                return result;
            for (Iterator i = allocations(userName).iterator(); i.hasNext();)
            {
                CIM_SettingDataInstance part = (CIM_SettingDataInstance)i.next();
                if (vssd.getInstanceID().equals(VSSD_PREFIX
                        + InstanceProviderUtils.getSystemNameFromInstanceID(part.getInstanceID())))
                    result.add(new IBMP_VirtualSystemSettingDataComponentInstance(vssd, part));
            }
        }
        else
        {
            // Any other path is taken as a part, giving at most one component: the one its
            // InstanceID implies.
            CIM_SettingDataInstance part = allocation(userName, source);
            if (part != null)
                result.add(component(part));
        }
        return result;
    }

    private static boolean isThis(CIMObjectPath assoc)
    {
        // A call naming another association class gets an empty result from the public methods,
        // since associators goes through associatorNames.
        return IBMP_VirtualSystemSettingDataComponentInstance.CLASSNAME.equalsIgnoreCase(assoc.getObjectName());
    }

    public Vector associatorNames(String userName, CIMObjectPath assoc, CIMObjectPath source,
            String resultClass, String role, String resultRole) throws CIMException
    {
        Vector result = new Vector();
        if (!isThis(assoc))
            return result;
        List cims = new ArrayList();
        for (Iterator i = touching(userName, source).iterator(); i.hasNext();)
            cims.add(((InstanceInterface)i.next()).toCIMInstance(assoc.getNameSpace(), null));
        // This step keeps the components that refer to the source through the given role. The loop
        // below then takes from each the references other than the source that match resultClass
        // and resultRole, so the result holds object paths.
        cims = JMPIUtils.filterAssociationInstancesByRole(cims, source, role);
        for (Iterator i = cims.iterator(); i.hasNext();)
            result.addAll(JMPIUtils.filterAssociationInstances((CIMInstance)i.next(), source,
                    resultClass, resultRole));
        return result;
    }

    public Vector associators(String userName, CIMObjectPath assoc, CIMObjectPath source,
            String resultClass, String role, String resultRole, String[] propertyList)
            throws CIMException
    {
        Vector result = new Vector();
        for (Iterator i = associatorNames(userName, assoc, source, resultClass, role, resultRole).iterator(); i.hasNext();)
        {
            CIMObjectPath end = (CIMObjectPath)i.next();
            // Each far end is looked up again, a partition setting through its interface and
            // anything else through allocation; missing objects are left out.
            if (IBMP_VirtualSystemSettingDataInstance.CLASSNAME.equalsIgnoreCase(end.getObjectName()))
            {
                IBMP_VirtualSystemSettingDataInstance vssd = new IBMP_VirtualSystemSettingDataInstance(end);
                if (new IBMP_VirtualSystemSettingDataInterface().getInstance(userName, vssd))
                    result.add(vssd.toCIMInstance(assoc.getNameSpace(), propertyList));
            }
            else
            {
                CIM_SettingDataInstance part = allocation(userName, end);
                if (part != null)
                    result.add(part.toCIMInstance(assoc.getNameSpace(), propertyList));
            }
        }
        return result;
    }

    public Vector references(String userName, CIMObjectPath assoc, CIMObjectPath source,
            String role, String[] propertyList) throws CIMException
    {
        Vector result = new Vector();
        if (!isThis(assoc))
            return result;
        for (Iterator i = touching(userName, source).iterator(); i.hasNext();)
        {
            InstanceInterface c = (InstanceInterface)i.next();
            List one = new ArrayList(1);
            // The role filter needs the instance with every property, so it is built with a null
            // list. The instance returned is built a second time with propertyList.
            one.add(c.toCIMInstance(assoc.getNameSpace(), null));
            if (!JMPIUtils.filterAssociationInstancesByRole(one, source, role).isEmpty())
                result.add(c.toCIMInstance(assoc.getNameSpace(), propertyList));
        }
        return result;
    }

    public Vector referenceNames(String userName, CIMObjectPath assoc, CIMObjectPath source,
            String role) throws CIMException
    {
        Vector result = new Vector();
        if (!isThis(assoc))
            return result;
        for (Iterator i = touching(userName, source).iterator(); i.hasNext();)
        {
            InstanceInterface c = (InstanceInterface)i.next();
            List one = new ArrayList(1);
            one.add(c.toCIMInstance(assoc.getNameSpace(), null));
            if (!JMPIUtils.filterAssociationInstancesByRole(one, source, role).isEmpty())
                result.add(c.toCIMObjectPath(assoc.getNameSpace()));
        }
        return result;
    }
}
