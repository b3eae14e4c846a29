package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cmdcaller.LshwresIOSlotBean;

/**
 * The physical I/O slots (IBMP_IOSlot): DeviceID the slot's DRC index, SystemName the name of
 * the partition it is assigned to ("none*..." when free).
 */
public class IBMP_IOSlotProviderHelper extends CIM_PCIDeviceHelper
{
    protected Object makeInstance(String mtms, LshwresIOSlotBean bean)
    {
        return new IBMP_IOSlotInstance("IBMP_LPAR_CS",
                ProviderUtils.getMtmsLpid(mtms, bean.getLparId()), "IBMP_IOSlot", bean.getDrcIndex());
    }

    protected void fillInstance(Object instance, LshwresIOSlotBean bean)
    {
        IBMP_IOSlotInstance slot = (IBMP_IOSlotInstance)instance;
        slot.setElementName(bean.getPhysLoc());
        slot.setDescription(bean.getDescription());
    }
}
