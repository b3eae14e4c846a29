package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

import java.util.Map;

/**
 * Lists the managed system: lssyscfg -r sys -F name,type_model,serial_num,state; beans by
 * system name.
 */
public class LssyscfgSysCaller extends AttributeCommandCaller
{
    public LssyscfgSysCaller()
    {
        super("lssyscfg", "sys", null, null, "name", new String[] {"type_model", "serial_num", "state"});
    }

    protected AttributeBean newBean()
    {
        return new AttributeBean();
    }

    public Map getSysBeanMap()
    {
        return getBeanMap();
    }
}
