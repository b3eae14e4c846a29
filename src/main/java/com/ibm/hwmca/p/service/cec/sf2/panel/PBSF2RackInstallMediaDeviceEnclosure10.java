package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBSF2RackInstallMediaDeviceEnclosure10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF2RackInstallMediaDeviceEnclosure10.gif");
        setText(getString("SF2InstallMediaDeviceEnclosure10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
