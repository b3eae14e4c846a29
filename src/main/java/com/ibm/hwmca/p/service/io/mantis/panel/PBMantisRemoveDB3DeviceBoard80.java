package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMantisRemoveDB3DeviceBoard80 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveDB3DeviceBoard80.gif");
        setText(getString("MantisRemoveDB3DeviceBoard80.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
