/*
 * Lists the partitions of every managed system visible to one user by first listing the systems
 * through IBMP_CEC_CSInterface and then running the lssyscfg partition listing once per system.
 * Each partition becomes an IBMP_LPAR_CSInstance keyed by its partition id and the system's MTMS;
 * the full listing also fills its name, VIO flag and state. getInstance runs the listing for one
 * system and fills an existing instance in place. A failing command for one system is logged and
 * that system skipped, so the others are still returned.
 */
package com.ibm.power.sysmgt.cim.access;

import com.ibm.ios.lpm.cmdcaller.LssyscfgLparCaller;
import com.ibm.power.sysmgt.cmdcaller.LssyscfgLparBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

/** The partitions of the managed systems, as lssyscfg -r lpar lists them for the requesting user. */
public class IBMP_LPAR_CSInterface
{
    /** lssyscfg partition states, by the PartitionState value. */
    public static final String[] STATES = {"Not Activated", "Starting", "Running", "Shutting Down",
        "Error", "Open Firmware", "Not Available", "Migrating - Running", "Migrating - Not Activated"};

    /**
     * Every command run by this object uses this user, so results depend on that user's access.
     */
    private final String mUserName;
    /**
     * Only these three attributes are requested from lssyscfg, and they are the only ones fill
     * reads.
     */
    private final Set mAttributes = new HashSet();

    public IBMP_LPAR_CSInterface(String userName)
    {
        mUserName = userName;
        mAttributes.add("name");
        mAttributes.add("state");
        mAttributes.add("lpar_env");
    }

    /**
     * Returns the partition beans of one managed system, or null when the command exits non-zero;
     * callers treat null as "no partitions".
     */
    private Map list(String mtms)
    {
        LssyscfgLparCaller caller = new LssyscfgLparCaller();
        caller.setAttributes(mAttributes);
        caller.setUsername(mUserName);
        caller.setManagedSystem(mtms);
        caller.run();
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("IBMP_LPAR_CSInterface: lssyscfg -r lpar -m " + mtms + " failed");
            return null;
        }
        return caller.getLparBeanMap();
    }

    /**
     * lpar_env 1 marks a VIO partition and anything else does not; the state string is matched to
     * its position in STATES ignoring case, so "running" gives PartitionState 2. An unknown or
     * null state leaves PartitionState unchanged.
     */
    private static void fill(IBMP_LPAR_CSInstance lpar, LssyscfgLparBean bean)
    {
        lpar.setElementName(bean.getName());
        lpar.setVIOPartition(Boolean.valueOf(bean.getLparEnv() == 1));
        String state = bean.getState();
        for (int i = 0; state != null && i < STATES.length; i++)
            if (STATES[i].equalsIgnoreCase(state))
                lpar.setPartitionState(new UnsignedInt8((short)i));
    }

    /**
     * Runs one system listing plus one partition listing per system on every call; with fill false
     * only the keys are set.
     */
    private List enumerate(boolean fill)
    {
        List lpars = new ArrayList();
        for (Iterator c = new IBMP_CEC_CSInterface(mUserName).enumInstances().iterator(); c.hasNext();)
        {
            String mtms = ((IBMP_CEC_CSInstance)c.next()).getMTMS();
            Map beans = list(mtms);
            if (beans == null)
                continue;
            for (Iterator i = beans.values().iterator(); i.hasNext();)
            {
                LssyscfgLparBean bean = (LssyscfgLparBean)i.next();
                // The partition id as text becomes the LPARID key and, combined with the MTMS by
                // ProviderUtils.getMtmsLpid, the Name key.
                String id = bean.getLparID().toString();
                IBMP_LPAR_CSInstance lpar = new IBMP_LPAR_CSInstance(id, mtms, "0",
                        IBMP_LPAR_CSInstance.CLASSNAME, ProviderUtils.getMtmsLpid(mtms, id));
                if (fill)
                    fill(lpar, bean);
                lpars.add(lpar);
            }
        }
        Log.logSysOut("IBMP_LPAR_CSInterface: returns " + lpars.size() + " instances");
        return lpars;
    }

    /**
     * Key-only instances; name, VIO flag and state stay null.
     */
    public List enumInstanceNames()
    {
        return enumerate(false);
    }

    /**
     * Full instances with name, VIO flag and state filled from the same listing.
     */
    public List enumInstances()
    {
        return enumerate(true);
    }

    /** Fills the partition named by the instance's MTMS and LPARID; false when there is none. */
    public boolean getInstance(IBMP_LPAR_CSInstance lpar)
    {
        // The MTMS picks the system to list and the LPARID picks the partition, so both are
        // required.
        if (lpar == null || lpar.getMTMS() == null || lpar.getLPARID() == null)
            return false;
        Map beans = list(lpar.getMTMS());
        if (beans == null)
            return false;
        LssyscfgLparBean bean;
        try
        {
            // The beans are looked up by the LPARID as an UnsignedInt16; an LPARID that the
            // UnsignedInt16 constructor rejects with NumberFormatException makes this method
            // return false.
            bean = (LssyscfgLparBean)beans.get(new UnsignedInt16(lpar.getLPARID()));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        if (bean == null)
            return false;
        // Fills the caller's object in place; keys already in it are not changed.
        fill(lpar, bean);
        return true;
    }
}
