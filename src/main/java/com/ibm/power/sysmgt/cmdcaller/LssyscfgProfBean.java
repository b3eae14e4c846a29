package com.ibm.power.sysmgt.cmdcaller;

import org.pegasus.jmpi.UnsignedInt16;

/** One partition profile as lssyscfg -r prof lists it. */
public class LssyscfgProfBean extends AttributeBean
{
    public String getName()
    {
        return getText("name");
    }

    public UnsignedInt16 getLparID()
    {
        return getUInt16("lpar_id");
    }

    public Boolean getConnMonitoring()
    {
        return getBoolean("conn_monitoring");
    }
}
