package com.ibm.power.sysmgt.cim.access;

import com.ibm.power.sysmgt.cmdcaller.CommandCallerFactory;
import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;
import com.ibm.power.sysmgt.cmdcaller.LshwresMemLparBean;

import java.util.HashSet;
import java.util.Set;

import org.pegasus.jmpi.UnsignedInt16;

/** The memory of the partitions (IBM_Memory), as lshwres -r mem --level lpar lists it. */
public class IBM_MemoryInterface
{
    private final String mUserName;

    public IBM_MemoryInterface(String userName)
    {
        mUserName = userName;
    }

    /**
     * Fills the memory of the partition the instance's SystemName names (its ElementName tells
     * the megabytes in use); false when lshwres lists no such partition.
     */
    public boolean getInstance(IBM_MemoryInstance memory)
    {
        if (memory == null)
            return false;
        String mtms = ProviderUtils.getMtmsFromSystemName(memory.getSystemName());
        String lparID = ProviderUtils.getLparIdFromSystemName(memory.getSystemName());
        if (mtms == null || lparID == null)
            return false;
        LshwresLparCallerIfc caller = CommandCallerFactory.newLshwresMemLparCaller();
        Set attrs = new HashSet();
        attrs.add("run_mem");
        caller.setAttributes(attrs);
        caller.setUsername(mUserName);
        caller.setManagedSystem(mtms);
        caller.run();
        if (caller.getReturnCode() != 0)
            return false;
        LshwresMemLparBean bean;
        try
        {
            bean = (LshwresMemLparBean)caller.getLparBeanMap().get(new UnsignedInt16(lparID));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        if (bean == null)
            return false;
        memory.setElementName("Memory of partition " + lparID + ": " + bean.getRunMem() + " MB");
        return true;
    }
}
