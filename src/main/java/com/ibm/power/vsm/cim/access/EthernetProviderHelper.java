/*
 * Reads the virtual Ethernet adapters of partitions with the Ethernet lshwres caller, one call per
 * managed system, and leaves turning the bean lists into names and instances to subclasses. The
 * enum methods cover one given managed system, or, when passed null, every system the CEC
 * interface lists. getEthBean finds a single adapter by partition and slot. The user name in
 * mUserName is used for both the lshwres calls and the CEC enumeration, so it is set through the
 * constructor or setUserName before any lookup.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresEthLparBean;
import com.ibm.power.vsm.cmdcaller.LshwresEthLparCaller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The virtual Ethernet adapters of the partitions, read with lshwres -r virtualio --rsubtype eth
 * --level lpar; subclasses turn the adapters of a managed system into their instances.
 */
public abstract class EthernetProviderHelper
{
    /**
     * User name for lshwres and the CEC enumeration; null until the one-argument constructor or
     * setUserName sets it.
     */
    protected String mUserName;
    /** The lshwres attributes read for each adapter. */
    protected HashSet mAttrs;

    public EthernetProviderHelper()
    {
        setAttrs();
    }

    public EthernetProviderHelper(String userName)
    {
        mUserName = userName;
        setAttrs();
    }

    public void setUserName(String userName)
    {
        mUserName = userName;
    }

    /**
     * Both constructors call this protected method, so an override in a subclass decides the
     * attribute set used by every later lookup.
     */
    protected void setAttrs()
    {
        mAttrs = new HashSet();
        mAttrs.add("lpar_id");
        mAttrs.add("slot_num");
        mAttrs.add("is_required");
        mAttrs.add("ieee_virtual_eth");
        mAttrs.add("port_vlan_id");
        mAttrs.add("addl_vlan_ids");
        mAttrs.add("is_trunk");
        mAttrs.add("trunk_priority");
        mAttrs.add("mac_addr");
    }

    /** The adapters of a managed system (LshwresEthLparBean); empty when lshwres fails. */
    protected List getEthBeans(String mtms, Set attrs)
    {
        LshwresEthLparCaller caller = new LshwresEthLparCaller();
        caller.setAttributes(attrs);
        caller.setUsername(mUserName);
        caller.setManagedSystem(mtms);
        caller.run();
        // A failed call yields an empty list, so callers cannot tell a failure from a system with
        // no adapters; on success the beans are copied into a new list.
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("EthernetProviderHelper: lshwres on " + mtms + " failed");
            return new ArrayList();
        }
        return new ArrayList(caller.getBeans());
    }

    /** The adapter in a slot of the partition a system name names; null if there is none. */
    protected LshwresEthLparBean getEthBean(String systemName, String slotNo, Set attrs)
    {
        String mtms = ProviderUtils.getMtmsFromSystemName(systemName);
        String lparID = ProviderUtils.getLparIdFromSystemName(systemName);
        if (mtms == null || lparID == null)
            return null;
        for (Iterator i = getEthBeans(mtms, attrs).iterator(); i.hasNext();)
        {
            LshwresEthLparBean bean = (LshwresEthLparBean)i.next();
            // Matches on the string forms of partition ID and slot, skipping beans without them;
            // slotNo must be non-null, which callers check before calling.
            if (bean.getLparId() != null && bean.getSlotNum() != null
                    && lparID.equals(bean.getLparId().toString())
                    && slotNo.equals(bean.getSlotNum().toString()))
                return bean;
        }
        return null;
    }

    /** The managed systems to enumerate: the one given, or all when null. */
    private List cecs(IBMP_CEC_CSInstance cec)
    {
        if (cec != null)
        {
            List one = new ArrayList(1);
            one.add(cec);
            return one;
        }
        // With no CEC given, every managed system visible to this user is enumerated.
        return new IBMP_CEC_CSInterface(mUserName).enumInstances();
    }

    public List enumInstanceNames()
    {
        return enumInstanceNames(null);
    }

    public List enumInstanceNames(IBMP_CEC_CSInstance cec)
    {
        List names = new ArrayList();
        for (Iterator i = cecs(cec).iterator(); i.hasNext();)
        {
            String mtms = ((IBMP_CEC_CSInstance)i.next()).getMTMS();
            // Each system's adapters go to the subclass as one list together with that system's
            // MTMS.
            names.addAll(makeInstanceNames(mtms, getEthBeans(mtms, mAttrs)));
        }
        return names;
    }

    public List enumInstances()
    {
        return enumInstances(null);
    }

    public List enumInstances(IBMP_CEC_CSInstance cec)
    {
        List instances = new ArrayList();
        for (Iterator i = cecs(cec).iterator(); i.hasNext();)
        {
            String mtms = ((IBMP_CEC_CSInstance)i.next()).getMTMS();
            instances.addAll(makeInstances(mtms, getEthBeans(mtms, mAttrs)));
        }
        return instances;
    }

    /**
     * Fills the given instance from its keys and returns whether the adapter exists.
     */
    public abstract boolean getInstance(Object instance);

    /**
     * Builds instances holding only their keys, one per bean.
     */
    protected abstract List makeInstanceNames(String mtms, List beans);

    /**
     * Builds fully filled instances, one per bean.
     */
    protected abstract List makeInstances(String mtms, List beans);
}
