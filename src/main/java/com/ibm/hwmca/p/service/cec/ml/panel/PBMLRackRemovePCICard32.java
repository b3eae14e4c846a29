package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMLRackRemovePCICard32 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackRemovePCICard32.gif");
        setText(getString("MLRemovePCICard32.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
