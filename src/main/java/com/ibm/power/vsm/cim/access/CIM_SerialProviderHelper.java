/*
 * Looks up the virtual serial adapters of partitions by running the serial lshwres caller once per
 * managed system, and hands each adapter's bean to the subclass's makeInstance and fillInstance
 * hooks. getInstance reads the slot and system name from the instance's keys. It splits the system
 * name into MTMS and partition ID, then scans that system's adapters for the matching partition
 * and slot. enumerate walks every managed system the CEC interface returns and skips any whose
 * lshwres call fails, so one failing system drops only its own adapters. The attribute set built
 * in the constructor is shared by every lshwres call.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_SerialAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresSerialLparBean;
import com.ibm.power.vsm.cmdcaller.LshwresSerialLparCaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The virtual serial adapters of the partitions, read with lshwres -r virtualio --rsubtype serial
 * --level lpar; subclasses make and fill their instances from each adapter's bean.
 */
public abstract class CIM_SerialProviderHelper
{
    /**
     * Attribute names passed to every lshwres call; filled once in the constructor and only read
     * afterwards.
     */
    private final Set attributes;

    public CIM_SerialProviderHelper()
    {
        attributes = new HashSet();
        attributes.add("lpar_id");
        attributes.add("lpar_name");
        attributes.add("slot_num");
        attributes.add("state");
        attributes.add("is_required");
        attributes.add("adapter_type");
        attributes.add("remote_lpar_id");
        attributes.add("remote_slot_num");
    }

    /** The adapters of a managed system, null when lshwres fails. */
    private Collection list(String userName, String mtms)
    {
        LshwresSerialLparCaller caller = new LshwresSerialLparCaller();
        caller.setAttributes(attributes);
        caller.setUsername(userName);
        caller.setManagedSystem(mtms);
        caller.run();
        // A nonzero return code becomes null, not an empty collection; callers check for null, so
        // getInstance then reports no adapter and enumerate skips the system.
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("CIM_SerialProviderHelper: lshwres on " + mtms + " failed");
            return null;
        }
        return caller.getBeans();
    }

    /**
     * Fills an IBMP_SerialController (its DeviceID the slot, SystemName the partition) or an
     * IBMP_SerialAdapterRASettingData (InstanceID "IBM:slot*system name") from its adapter;
     * false when there is none.
     */
    public boolean getInstance(String userName, Object inst)
    {
        String slot;
        String sysName;
        if (inst instanceof IBMP_SerialControllerInstance)
        {
            slot = ((IBMP_SerialControllerInstance)inst).getDeviceID();
            sysName = ((IBMP_SerialControllerInstance)inst).getSystemName();
            if (slot == null)
                return false;
        }
        else if (inst instanceof IBMP_SerialAdapterRASettingDataInstance)
        {
            String id = ((IBMP_SerialAdapterRASettingDataInstance)inst).getInstanceID();
            // Both indexes stay -1 for a null ID so the check below rejects it; the check also
            // rejects an ID with no star, or whose first star comes before the colon. For example,
            // "IBM:4*sys" gives colon 3 and star 5, so the slot is "4" and the system name "sys".
            int colon = id == null ? -1 : id.indexOf(':');
            int star = id == null ? -1 : id.indexOf('*');
            if (colon < 0 || star < colon)
                return false;
            slot = id.substring(colon + 1, star);
            sysName = id.substring(star + 1);
        }
        else
        {
            Log.logSysOut("CIM_SerialProviderHelper: invalid object type for getInstance()");
            return false;
        }
        // If either the MTMS or the partition ID cannot be read from the system name, no lshwres
        // call is made.
        String mtms = ProviderUtils.getMtmsFromSystemName(sysName);
        String lparID = ProviderUtils.getLparIdFromSystemName(sysName);
        if (mtms == null || lparID == null)
            return false;
        Collection beans = list(userName, mtms);
        // The iterator is null when lshwres failed, which ends the loop at once and yields false.
        for (Iterator i = beans == null ? null : beans.iterator(); i != null && i.hasNext();)
        {
            LshwresSerialLparBean bean = (LshwresSerialLparBean)i.next();
            // Adapters lacking a partition ID or slot are skipped. The rest match on string forms,
            // so keys must be written as the numbers print: slot key "4" matches slot 4, but "04"
            // does not.
            if (bean.getLparId() != null && bean.getSlotNum() != null
                    && lparID.equals(bean.getLparId().toString())
                    && slot.equals(bean.getSlotNum().toString()))
            {
                // Only the first matching adapter fills the instance.
                fillInstance(inst, bean);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one instance per adapter on every managed system; fill true also sets the non-key
     * properties, while false leaves only the keys set by makeInstance.
     */
    private List enumerate(String userName, boolean fill)
    {
        List instances = new ArrayList();
        for (Iterator c = new IBMP_CEC_CSInterface(userName).enumInstances().iterator(); c.hasNext();)
        {
            String mtms = ((IBMP_CEC_CSInstance)c.next()).getMTMS();
            Collection beans = list(userName, mtms);
            // A system whose lshwres call failed contributes nothing, and the loop goes on with
            // the next one.
            if (beans == null)
                continue;
            for (Iterator i = beans.iterator(); i.hasNext();)
            {
                LshwresSerialLparBean bean = (LshwresSerialLparBean)i.next();
                // The MTMS is what makeInstance receives as its sysname argument.
                Object inst = makeInstance(mtms, bean);
                if (fill)
                    fillInstance(inst, bean);
                instances.add(inst);
            }
        }
        return instances;
    }

    public List enumInstances(String userName)
    {
        return enumerate(userName, true);
    }

    public List enumInstanceNames(String userName)
    {
        return enumerate(userName, false);
    }

    /**
     * Builds an instance holding only its keys, from the managed system's MTMS and the adapter's
     * bean.
     */
    protected abstract Object makeInstance(String sysname, LshwresSerialLparBean bean);

    /**
     * Sets the remaining properties of an instance made by makeInstance or passed to getInstance.
     */
    protected abstract void fillInstance(Object instance, LshwresSerialLparBean bean);
}
