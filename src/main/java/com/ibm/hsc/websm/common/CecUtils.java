package com.ibm.hsc.websm.common;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * CecUtils : lookups on a managed system.
 */
public class CecUtils {

    /** LED state of an active system attention LED. */
    private static final int LED_ON = 2;

    /** Partition id (String) to partition name of every partition of the managed system. */
    public static Hashtable getCecLparNames(MOXContainerObj cec) throws Exception {
        Hashtable names = new Hashtable();
        Vector lpars;
        try {
            lpars = LPARMObject.getPartitionsForCEC(cec.getKey());
        } catch (Exception e) {
            throw e;
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
        for (Enumeration e = lpars.elements(); e.hasMoreElements();) {
            MOXContainerObj lpar = (MOXContainerObj) e.nextElement();
            Object id = lpar.getPropertyValue(LparAttributes.PARTITIONID_PROP);
            if (id != null) {
                names.put(String.valueOf(id), lpar.getName());
            }
        }
        return names;
    }

    /** True when the physical or the virtual system attention LED of the managed system is on. */
    public static boolean isSALed(String cecKey, String hostName) throws PIHscClientException {
        int tilde = cecKey.indexOf('~');
        String cecName = tilde > 0 ? cecKey.substring(0, tilde) : cecKey;
        String nameSpace = WSMCommonUtil.getCecNameSpace(cecKey);
        PIHSCCECCIMClient client = nameSpace == null
            ? PIHSCCECCIMClient.createInstance(hostName, cecName, true)
            : PIHSCCECCIMClient.createInstance(hostName, cecName, true, nameSpace);
        return ledOn(client.getSALEDInfo("phys")) || ledOn(client.getSALEDInfo("virtualsys"));
    }

    private static boolean ledOn(PILEDDataBean led) {
        if (led == null || led.getLEDStates() == null || led.getLEDStates().length == 0) {
            return false;
        }
        Integer state = led.getLEDStates()[0];
        return state != null && state.intValue() == LED_ON;
    }
}
