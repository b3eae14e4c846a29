/*
 * Supplies the serial helper's hooks for IBMP_SerialController. makeInstance sets the keys from
 * the MTMS, partition ID and slot. fillInstance sets the element name and description from the
 * adapter's type, slot, partition name and state.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cmdcaller.LshwresSerialLparBean;

/**
 * The virtual serial adapters of the partitions as devices (IBMP_SerialController): DeviceID the
 * adapter's slot, SystemName the partition's name.
 */
public class IBMP_SerialControllerProviderHelper extends CIM_SerialProviderHelper
{
    protected Object makeInstance(String sysname, LshwresSerialLparBean bean)
    {
        // sysname is the MTMS passed in by the base class; combined with the partition ID it forms
        // the SystemName key that getInstance later splits back apart.
        return new IBMP_SerialControllerInstance("IBMP_LPAR_CS",
                ProviderUtils.getMtmsLpid(sysname, bean.getLparId().toString()),
                "IBMP_SerialController", bean.getSlotNum().toString());
    }

    protected void fillInstance(Object instance, LshwresSerialLparBean bean)
    {
        IBMP_SerialControllerInstance controller = (IBMP_SerialControllerInstance)instance;
        // Type 0 shows as server; any other value, including null, shows as client. For example,
        // type 0 in slot 2 of p1 gives "Virtual serial server adapter, slot 2 of p1".
        controller.setElementName("Virtual serial " + (bean.getVirtualAdapterType() != null
                && bean.getVirtualAdapterType().intValue() == 0 ? "server" : "client")
                + " adapter, slot " + bean.getSlotNum() + " of " + bean.getLparName());
        controller.setDescription(bean.getState());
    }
}
