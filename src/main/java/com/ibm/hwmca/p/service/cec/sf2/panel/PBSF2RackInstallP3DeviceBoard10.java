package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBSF2RackInstallP3DeviceBoard10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF2RackInstallP3DeviceBoard10.gif");
        setText(getString("SF2InstallP3DeviceBoard10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
