package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.cmdcaller.LssyscfgProfBean;

import java.util.Map;

/** Lists partition profiles: lssyscfg -r prof -m system [--filter ...] -F attributes. */
public class LssyscfgProfCaller extends AttributeCommandCaller
{
    public LssyscfgProfCaller()
    {
        super("lssyscfg", "prof", null, null, "name", new String[] {"lpar_id"});
    }

    protected AttributeBean newBean()
    {
        return new LssyscfgProfBean();
    }

    /** The profiles of the last run (LssyscfgProfBean) by profile name. */
    public Map getLparBeanMap()
    {
        return getBeanMap();
    }
}
