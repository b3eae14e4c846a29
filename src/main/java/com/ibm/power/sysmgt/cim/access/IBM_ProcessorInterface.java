package com.ibm.power.sysmgt.cim.access;

import com.ibm.power.sysmgt.cmdcaller.CommandCallerFactory;
import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;
import com.ibm.power.sysmgt.cmdcaller.LshwresProcLparBean;

import java.util.HashSet;
import java.util.Set;

import org.pegasus.jmpi.UnsignedInt16;

/** The processors of the partitions (IBM_Processor), as lshwres -r proc --level lpar lists them. */
public class IBM_ProcessorInterface
{
    private final String mUserName;

    public IBM_ProcessorInterface(String userName)
    {
        mUserName = userName;
    }

    /**
     * Fills the processors of the partition the instance's SystemName names (its ElementName
     * tells the mode and processors in use); false when lshwres lists no such partition.
     */
    public boolean getInstance(IBM_ProcessorInstance processor)
    {
        if (processor == null)
            return false;
        String mtms = ProviderUtils.getMtmsFromSystemName(processor.getSystemName());
        String lparID = ProviderUtils.getLparIdFromSystemName(processor.getSystemName());
        if (mtms == null || lparID == null)
            return false;
        LshwresLparCallerIfc caller = CommandCallerFactory.newLshwresProcLparCaller();
        Set attrs = new HashSet();
        attrs.add("curr_proc_mode");
        attrs.add("run_procs");
        caller.setAttributes(attrs);
        caller.setUsername(mUserName);
        caller.setManagedSystem(mtms);
        caller.run();
        if (caller.getReturnCode() != 0)
            return false;
        LshwresProcLparBean bean;
        try
        {
            bean = (LshwresProcLparBean)caller.getLparBeanMap().get(new UnsignedInt16(lparID));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        if (bean == null)
            return false;
        processor.setElementName("Processors of partition " + lparID + ": " + bean.getRunProcs()
                + " (" + bean.getMCurrProcMode() + ")");
        return true;
    }
}
