/*
 * Supplies the panel beans for servicing this concurrent cable. Each getNext method takes the bean
 * shown last, or null on the first call, and returns the next bean. Only the set-service-position
 * and install phases have a step; each stamps the cable location onto its bean through the
 * inherited setCableLocation before returning it.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallExternalCables10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveExternalCables10;

public class NitroExternalCables extends PIConcurrentCable {
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            PBNitroRemoveExternalCables10 pbRmv10 =
                    new PBNitroRemoveExternalCables10();
            setCableLocation(pbRmv10);
            return pbRmv10;
        } else {
            // The chain has exactly one step, so any non-null previous bean returns null and the
            // phase has no further panel.
            return null;
        }
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            PBNitroInstallExternalCables10 pbInst10 =
                    new PBNitroInstallExternalCables10();
            setCableLocation(pbInst10);
            return pbInst10;
        } else {
            return null;
        }
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        return null;
    }

}
