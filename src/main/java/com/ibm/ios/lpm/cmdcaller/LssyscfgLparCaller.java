package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.cmdcaller.LssyscfgLparBean;

import java.util.Map;

import org.pegasus.jmpi.UnsignedInt16;

/** Lists the partitions of a managed system: lssyscfg -r lpar -m system -F attributes. */
public class LssyscfgLparCaller extends AttributeCommandCaller
{
    public LssyscfgLparCaller()
    {
        super("lssyscfg", "lpar", null, null, "lpar_id", new String[] {"name", "state", "lpar_env"});
    }

    protected AttributeBean newBean()
    {
        return new LssyscfgLparBean();
    }

    protected Object toKey(String lparId)
    {
        return new UnsignedInt16(lparId);
    }

    /** The partitions of the last run (LssyscfgLparBean) by partition id (UnsignedInt16). */
    public Map getLparBeanMap()
    {
        return getBeanMap();
    }
}
