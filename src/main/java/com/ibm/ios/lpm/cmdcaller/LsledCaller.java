package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

import java.util.Map;

/**
 * The attention LEDs: lsled -r sa -t phys (the managed system's, key state) or -t virtuallpar
 * (each partition's, by partition id).
 */
public class LsledCaller extends AttributeCommandCaller
{
    public LsledCaller(boolean partitions)
    {
        super("lsled", "sa", partitions ? "virtuallpar" : "phys", null,
                partitions ? "lpar_id" : "state", new String[] {"state"});
    }

    protected String subtypeOption()
    {
        return "-t";
    }

    protected AttributeBean newBean()
    {
        return new AttributeBean();
    }

    /** The LEDs of the last run by key. */
    public Map getLedBeanMap()
    {
        return getBeanMap();
    }
}
