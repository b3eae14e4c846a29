/*
 * Supplies the panel beans for servicing this cable, which extends the non-concurrent cable base
 * rather than the concurrent one. Each getNext method takes the bean shown last, or null on the
 * first call, and returns the next bean. Only set-service-position and install have a step, and
 * each stamps the cable location onto its bean before returning it.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PINonConcurrentCable;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallInternalCables10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveInternalCables10;

public class NitroInternalCables extends PINonConcurrentCable {
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            PBNitroRemoveInternalCables10 pbRmv10 =
                    new PBNitroRemoveInternalCables10();
            setCableLocation(pbRmv10);
            return pbRmv10;
        } else {
            // There is only one step, so any non-null previous bean returns null.
            return null;
        }
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            PBNitroInstallInternalCables10 pbInst10 =
                    new PBNitroInstallInternalCables10();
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
