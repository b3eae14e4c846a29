/*
 * Builds the association between each partition's IBM_Processor and its
 * IBMP_VirtualProcRASettingData, always starting from the setting data. Each pair is derived from
 * one setting by taking the system name out of its InstanceID, and IsDefault and IsCurrent are set
 * to 1 on it. setUserName is needed before use: it rebuilds the processor interface, which starts
 * with a null user, and passes the user on to the setting data helper. makeInstancesFromCOP
 * resolves either end from a path, and getAssociators follows it to the other end, looking each
 * end up again.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_VirtualProcRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualProcSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBM_ProcessorInstance;
import com.ibm.power.sysmgt.cim.access.IBM_ProcessorInterface;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.UnsignedInt16;

/**
 * IBMP_VirtualProcSettingData: the processors of each partition (IBM_Processor, DeviceID and
 * SystemName the partition's name) with their virtual processor setting
 * (IBMP_VirtualProcRASettingData, InstanceID "IBM:" + the partition's name).
 */
public class IBMP_VirtualProcSettingDataProviderHelper
{
    /**
     * The value 1 that every pair built or confirmed here gets for both IsDefault and IsCurrent.
     */
    private static final UnsignedInt16 VAL_ISDEFAULT = new UnsignedInt16(1);
    private static final UnsignedInt16 VAL_ISCURRENT = new UnsignedInt16(1);

    private String mUserName;
    private String mNamespace;
    /**
     * Built with a null user until setUserName replaces it.
     */
    private IBM_ProcessorInterface procIfc = new IBM_ProcessorInterface(null);
    private IBMP_VirtualProcRASettingDataProviderHelper virtProcRAHelper =
        new IBMP_VirtualProcRASettingDataProviderHelper();

    public void setUserName(String userName)
    {
        mUserName = userName;
        procIfc = new IBM_ProcessorInterface(userName);
        virtProcRAHelper.setUserName(userName);
    }

    public void setNamespace(String namespace)
    {
        mNamespace = namespace;
    }

    /**
     * Both of the processor's system-name keys are set to the name parsed from the InstanceID. For
     * example, "IBM:3*8233-E8B*1234" has only two stars, so the whole remainder "3*8233-E8B*1234"
     * is used.
     */
    private static IBMP_VirtualProcSettingDataInstance pair(IBMP_VirtualProcRASettingDataInstance ra)
    {
        String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(ra.getInstanceID());
        IBMP_VirtualProcSettingDataInstance sd = new IBMP_VirtualProcSettingDataInstance(
                new IBM_ProcessorInstance("IBMP_LPAR_CS", systemName, "IBM_Processor", systemName), ra);
        sd.setIsDefault(VAL_ISDEFAULT);
        sd.setIsCurrent(VAL_ISCURRENT);
        return sd;
    }

    public List enumInstanceNames() throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = virtProcRAHelper.enumInstanceNames().iterator(); i.hasNext();)
            result.add(pair((IBMP_VirtualProcRASettingDataInstance)i.next()).toCIMObjectPath(mNamespace));
        return result;
    }

    public List enumInstances(String[] propertyList) throws CIMException
    {
        List result = new ArrayList();
        // Full association instances are built from the setting data keys alone, the same way as
        // the names.
        for (Iterator i = virtProcRAHelper.enumInstanceNames().iterator(); i.hasNext();)
            result.add(pair((IBMP_VirtualProcRASettingDataInstance)i.next()).toCIMInstance(mNamespace, propertyList));
        return result;
    }

    /** Both ends exist and belong to the same partition. */
    public boolean getInstance(IBMP_VirtualProcSettingDataInstance instance)
    {
        // Pairs whose ends are of other classes are rejected before the casts below.
        if (!(instance.getManagedElement() instanceof IBM_ProcessorInstance)
                || !(instance.getSettingData() instanceof IBMP_VirtualProcRASettingDataInstance))
            return false;
        IBM_ProcessorInstance proc = (IBM_ProcessorInstance)instance.getManagedElement();
        IBMP_VirtualProcRASettingDataInstance ra = (IBMP_VirtualProcRASettingDataInstance)instance.getSettingData();
        // The processor's SystemName must equal the name parsed from the setting's InstanceID; for
        // example, "IBM:3*8233-E8B*1234" matches "3*8233-E8B*1234". After that, both ends are
        // looked up, so a null name, a missing processor or a missing setting gives false.
        if (proc.getSystemName() == null || !proc.getSystemName().equals(
                InstanceProviderUtils.getSystemNameFromInstanceID(ra.getInstanceID()))
                || !procIfc.getInstance(proc) || !virtProcRAHelper.getInstance(ra))
            return false;
        // The flags are set on the caller's own instance, so the object passed in carries them on
        // success.
        instance.setIsDefault(VAL_ISDEFAULT);
        instance.setIsCurrent(VAL_ISCURRENT);
        return true;
    }

    /**
     * The setting data association of the processors or the setting a path names: its path when
     * namesOnly, else the association instance; null when the object does not exist.
     */
    public List makeInstancesFromCOP(CIMObjectPath cop, boolean namesOnly) throws CIMException
    {
        IBMP_VirtualProcRASettingDataInstance ra;
        // A processor path whose system name has no partition id (a managed system) is rejected,
        // as is a processor that does not exist. Otherwise the setting is keyed "IBM:" plus the
        // processor's system name.
        if ("IBM_Processor".equalsIgnoreCase(cop.getObjectName()))
        {
            IBM_ProcessorInstance proc = new IBM_ProcessorInstance(cop);
            if (InstanceProviderUtils.isCEC(proc.getSystemName()) || !procIfc.getInstance(proc))
                return null;
            ra = new IBMP_VirtualProcRASettingDataInstance("IBM:" + proc.getSystemName());
        }
        else if ("IBMP_VirtualProcRASettingData".equalsIgnoreCase(cop.getObjectName()))
            ra = new IBMP_VirtualProcRASettingDataInstance(cop);
        else
        {
            // Any other class gives null rather than an empty list, just as a missing setting does
            // below.
            Log.logSysOut("IBMP_VirtualProcSettingDataProviderHelper: no association from " + cop);
            return null;
        }
        if (!virtProcRAHelper.getInstance(ra))
            return null;
        List result = new ArrayList(1);
        IBMP_VirtualProcSettingDataInstance sd = pair(ra);
        // The list holds one element at most. The cast to Object lets the path and the instance
        // share one conditional expression.
        result.add(namesOnly ? (Object)sd.toCIMObjectPath(cop.getNameSpace()) : sd);
        return result;
    }

    /** The objects at the other end (the processors or their setting). */
    public List getAssociators(CIMObjectPath source, String assocClass, String resultClass,
            String role, String[] propertyList) throws CIMException
    {
        // A null from makeInstancesFromCOP (an unknown class or a missing object) is passed on as
        // null.
        List refs = makeInstancesFromCOP(source, true);
        if (refs == null)
            return null;
        List result = new ArrayList();
        // The association's path is handed to the shared utility along with the source, result
        // class, role and association class. Each end it returns is looked up again and is dropped
        // if it does not exist.
        List ends = AssociationProviderUtils.getAssociatorObjectPaths(refs, source, resultClass,
                role, assocClass, true);
        for (Iterator i = ends.iterator(); i.hasNext();)
        {
            CIMObjectPath end = (CIMObjectPath)i.next();
            if ("IBM_Processor".equalsIgnoreCase(end.getObjectName()))
            {
                IBM_ProcessorInstance proc = new IBM_ProcessorInstance(end);
                if (procIfc.getInstance(proc))
                    result.add(proc.toCIMInstance(mNamespace, propertyList));
            }
            else
            {
                // Any end that is not an IBM_Processor is treated as the setting data.
                IBMP_VirtualProcRASettingDataInstance ra = new IBMP_VirtualProcRASettingDataInstance(end);
                if (virtProcRAHelper.getInstance(ra))
                    result.add(ra.toCIMInstance(mNamespace, propertyList));
            }
        }
        return result;
    }
}
