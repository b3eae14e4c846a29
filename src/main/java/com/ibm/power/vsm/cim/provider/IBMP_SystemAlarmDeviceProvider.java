/*
 * Builds the alarm-device associations for each request. For each managed system it runs lsled
 * twice: once for the system and once for its partitions. Each reported indicator becomes an alarm
 * device joined to its system or partition. A system whose lsled fails or reports nothing gets no
 * association of its own, but its partitions are still tried. The superclass answers every CIM
 * request from the returned list.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.ios.lpm.cmdcaller.LsledCaller;
import com.ibm.power.sysmgt.cim.access.IBMP_AlarmDeviceInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SystemAlarmDeviceInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * IBMP_SystemAlarmDevice: each managed system and each partition with its attention indicator
 * (IBMP_AlarmDevice, DeviceID "SA"), whose state lsled -r sa reports.
 */
public class IBMP_SystemAlarmDeviceProvider extends SystemAssociationProvider
{
    /**
     * Runs lsled on one managed system, covering its partitions when partitions is true. Returns
     * the caller's bean map, or logs and returns null when the command fails, so every caller must
     * check for null.
     */
    private static Map leds(String userName, String mtms, boolean partitions)
    {
        LsledCaller caller = new LsledCaller(partitions);
        caller.setUsername(userName);
        caller.setManagedSystem(mtms);
        caller.run();
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("IBMP_SystemAlarmDeviceProvider: lsled on " + mtms + " failed");
            return null;
        }
        return caller.getLedBeanMap();
    }

    protected List associations(String userName)
    {
        List result = new ArrayList();
        for (Iterator c = new IBMP_CEC_CSInterface(userName).enumInstances().iterator(); c.hasNext();)
        {
            IBMP_CEC_CSInstance cec = (IBMP_CEC_CSInstance)c.next();
            String mtms = cec.getMTMS();
            Map system = leds(userName, mtms, false);
            if (system != null && !system.isEmpty())
            {
                IBMP_AlarmDeviceInstance led = new IBMP_AlarmDeviceInstance(IBMP_CEC_CSInstance.CLASSNAME,
                        mtms, IBMP_AlarmDeviceInstance.CLASSNAME, "SA");
                // The system's state is taken as the first key of the system map; the map's values
                // are not read.
                led.setState((String)system.keySet().iterator().next());
                result.add(new IBMP_SystemAlarmDeviceInstance(cec, led));
            }
            Map partitions = leds(userName, mtms, true);
            // A null map leaves the iterator null, and the loop condition then ends the loop
            // before its first pass.
            for (Iterator i = partitions == null ? null : partitions.values().iterator(); i != null && i.hasNext();)
            {
                AttributeBean bean = (AttributeBean)i.next();
                String lparID = bean.getString("lpar_id");
                String name = ProviderUtils.getMtmsLpid(mtms, lparID);
                IBMP_AlarmDeviceInstance led = new IBMP_AlarmDeviceInstance(IBMP_LPAR_CSInstance.CLASSNAME,
                        name, IBMP_AlarmDeviceInstance.CLASSNAME, "SA");
                led.setState(bean.getString("state"));
                // The partition end is built only from the partition id, MTMS and name; the
                // superclass's end method refreshes such partitions through IBMP_LPAR_CSInterface
                // when it returns them as associators.
                result.add(new IBMP_SystemAlarmDeviceInstance(new IBMP_LPAR_CSInstance(lparID, mtms, "0",
                        IBMP_LPAR_CSInstance.CLASSNAME, name), led));
            }
        }
        return result;
    }
}
