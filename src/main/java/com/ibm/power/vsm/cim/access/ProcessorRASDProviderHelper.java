package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.cmdcaller.CommandCallerFactory;
import com.ibm.power.sysmgt.cmdcaller.LshwresProcLparBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.pegasus.jmpi.UnsignedInt16;

/**
 * The processor resource allocation settings of the partitions (one per partition, InstanceID
 * "IBM:" + partition name), read with lshwres -r proc --level lpar. Subclasses name the
 * instances of each managed system and fill them from the partition's bean.
 */
public abstract class ProcessorRASDProviderHelper
{
    protected String mUserName;
    /** The lshwres attributes read for the instances. */
    protected HashSet mAttrs;
    /** The lshwres attributes read for shared-processor partitions (set by subclasses). */
    protected HashSet mSharedAttrs;

    public ProcessorRASDProviderHelper()
    {
        setAttrs();
    }

    public ProcessorRASDProviderHelper(String userName)
    {
        mUserName = userName;
        setAttrs();
    }

    public void setUserName(String userName)
    {
        mUserName = userName;
    }

    protected void setAttrs()
    {
        mAttrs = new HashSet();
        mAttrs.add("lpar_id");
        mAttrs.add("curr_proc_mode");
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
            names.addAll(makeProcRAInstanceNames(((IBMP_CEC_CSInstance)i.next()).getMTMS()));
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
            instances.addAll(fillProcRAInstances(mtms, makeProcRAInstanceNames(mtms)));
        }
        return instances;
    }

    /** The bean of the partition an InstanceID names, with the attributes given; null if none. */
    protected LshwresProcLparBean getProcBean(String instanceID, HashSet attrs)
    {
        String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(instanceID);
        String lparID = ProviderUtils.getLparIdFromSystemName(systemName);
        String mtms = ProviderUtils.getMtmsFromSystemName(systemName);
        if (lparID == null || mtms == null)
            return null;
        Map beans = InstanceProviderUtils.getLshwresBeans(mtms, mUserName, attrs, null,
                CommandCallerFactory.newLshwresProcLparCaller());
        LshwresProcLparBean bean = null;
        try
        {
            bean = (LshwresProcLparBean)beans.get(new UnsignedInt16(lparID));
        }
        catch (NumberFormatException e)
        {
            Log.log(e);
        }
        if (bean == null)
            Log.logSysOut("ProcessorRASDProviderHelper: lshwres did not return data for " + instanceID);
        return bean;
    }

    public abstract boolean getInstance(Object instance);

    /** The instances (keys only) of the partitions of a managed system. */
    protected abstract List makeProcRAInstanceNames(String systemName);

    /** The instances given, filled; those with no data are left out. */
    protected abstract List fillProcRAInstances(String systemName, List instances);

    protected abstract boolean fillInstance(Object instance, LshwresProcLparBean bean);
}
