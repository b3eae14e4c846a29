/*
 * Maps each virtual Ethernet adapter bean to an IBMP_EthernetPort instance. makeInstance sets its
 * keys from the MTMS, partition ID and slot, and fillInstance adds the element name and
 * description. The base class's enum loops pass each managed system's bean list to
 * makeInstanceNames or makeInstances. getInstance uses getEthBean to look up one adapter from the
 * port's own keys.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresEthLparBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The virtual Ethernet ports of the partitions (IBMP_EthernetPort): DeviceID the adapter's slot,
 * SystemName the partition's name.
 */
public class IBMP_EthernetPortProviderHelper extends EthernetProviderHelper
{
    public IBMP_EthernetPortProviderHelper(String userName)
    {
        super(userName);
    }

    public IBMP_EthernetPortProviderHelper()
    {
        super();
    }

    /** Fills the port its keys name; false when the partition has no adapter in that slot. */
    public boolean getInstance(Object instance)
    {
        if (!(instance instanceof IBMP_EthernetPortInstance))
        {
            Log.logSysOut("IBMP_EthernetPortProviderHelper:getInstance():invalid instance");
            return false;
        }
        IBMP_EthernetPortInstance port = (IBMP_EthernetPortInstance)instance;
        // Both keys are needed: the system name locates the managed system and partition, and the
        // device ID is compared with the slot.
        if (port.getSystemName() == null || port.getDeviceID() == null)
            return false;
        LshwresEthLparBean bean = getEthBean(port.getSystemName(), port.getDeviceID(), mAttrs);
        if (bean == null)
            return false;
        fillInstance(port, bean);
        return true;
    }

    private IBMP_EthernetPortInstance makeInstance(String mtms, LshwresEthLparBean bean)
    {
        // Needs the bean's partition ID and slot; for example, MTMS m, partition 3 and slot 5 give
        // SystemName getMtmsLpid(m, "3") and DeviceID "5".
        return new IBMP_EthernetPortInstance("IBMP_LPAR_CS",
                ProviderUtils.getMtmsLpid(mtms, bean.getLparId().toString()), "IBMP_EthernetPort",
                bean.getSlotNum().toString());
    }

    private void fillInstance(IBMP_EthernetPortInstance port, LshwresEthLparBean bean)
    {
        // For example, slot 5 on port VLAN 1 gives "Virtual Ethernet adapter, slot 5, VLAN 1"; the
        // MAC address becomes the description.
        port.setElementName("Virtual Ethernet adapter, slot " + bean.getSlotNum()
                + ", VLAN " + bean.getPortVlanId());
        port.setDescription(bean.getMacAddr());
    }

    protected List makeInstanceNames(String mtms, List beans)
    {
        // Names only: keys are set and fillInstance is not called.
        List ports = new ArrayList(beans.size());
        for (Iterator i = beans.iterator(); i.hasNext();)
            ports.add(makeInstance(mtms, (LshwresEthLparBean)i.next()));
        return ports;
    }

    protected List makeInstances(String mtms, List beans)
    {
        List ports = new ArrayList(beans.size());
        for (Iterator i = beans.iterator(); i.hasNext();)
        {
            LshwresEthLparBean bean = (LshwresEthLparBean)i.next();
            IBMP_EthernetPortInstance port = makeInstance(mtms, bean);
            fillInstance(port, bean);
            ports.add(port);
        }
        return ports;
    }
}
