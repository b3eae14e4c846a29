package com.ibm.power.vsm.cmdcaller;

import com.ibm.ios.lpm.cmdcaller.AttributeCommandCaller;
import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

/** lshwres -r virtualio --rsubtype scsi --level lpar: the virtual scsi adapters of the partitions. */
public class LshwresSCSILparCaller extends AttributeCommandCaller
{
    public LshwresSCSILparCaller()
    {
        super("lshwres", "virtualio", "scsi", "lpar", "lpar_id", new String[] {"slot_num"});
    }

    protected AttributeBean newBean()
    {
        return new LshwresSCSILparBean();
    }
}
