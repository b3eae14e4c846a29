/*
 * Supplies the panel beans for servicing this concurrent cable, here the HSL variant. Each getNext
 * method takes the bean shown last, or null on the first call, and returns the next bean. Only
 * set-service-position and install have a step; each bean gets the cable location from the
 * inherited setCableLocation before it is returned.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallHSLExternalCables10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveHSLExternalCables10;

public class NitroHSLExternalCables extends PIConcurrentCable {

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            PBNitroRemoveHSLExternalCables10 pbRmv10 =
                    new PBNitroRemoveHSLExternalCables10();
            setCableLocation(pbRmv10);
            return pbRmv10;
        } else {
            // Each phase has a single step, so any non-null previous bean returns null.
            return null;
        }
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            PBNitroInstallHSLExternalCables10 pbInst10 =
                    new PBNitroInstallHSLExternalCables10();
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
