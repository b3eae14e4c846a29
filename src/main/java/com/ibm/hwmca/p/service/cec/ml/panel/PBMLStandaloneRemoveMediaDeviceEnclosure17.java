package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMLStandaloneRemoveMediaDeviceEnclosure17 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneRemoveMediaDeviceEnclosure17.gif");
        setText(getString("MLRemoveMediaDeviceEnclosure17.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
