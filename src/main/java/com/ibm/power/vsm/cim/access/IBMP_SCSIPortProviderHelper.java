/*
 * Supplies the SCSI helper's hooks for IBMP_SCSIPort. makeInstance keys each port by managed
 * system, partition ID and slot. fillInstance names the port as a server or client adapter and
 * stores its state as the description.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cmdcaller.LshwresSCSILparBean;

/**
 * The virtual SCSI ports of the partitions (IBMP_SCSIPort): DeviceID the adapter's slot,
 * SystemName the partition's name.
 */
public class IBMP_SCSIPortProviderHelper extends IBMP_SCSIProviderHelper
{
    protected Object makeInstance(String sysname, LshwresSCSILparBean bean)
    {
        return new IBMP_SCSIPortInstance("IBMP_LPAR_CS",
                ProviderUtils.getMtmsLpid(sysname, bean.getLparId().toString()), "IBMP_SCSIPort",
                bean.getSlotNum().toString());
    }

    protected void fillInstance(Object inst, LshwresSCSILparBean bean)
    {
        IBMP_SCSIPortInstance port = (IBMP_SCSIPortInstance)inst;
        // Type 0 reads as server; any other value, or a null type, reads as client. For example,
        // type 1 in slot 4 of lpar1 gives "Virtual SCSI client adapter, slot 4 of lpar1".
        port.setElementName("Virtual SCSI " + (bean.getVirtualAdapterType() != null
                && bean.getVirtualAdapterType().intValue() == 0 ? "server" : "client")
                + " adapter, slot " + bean.getSlotNum() + " of " + bean.getLparName());
        port.setDescription(bean.getState());
    }
}
