package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBNitroRackRemoveRearEMCAccessPlate10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/NitroRackRemoveRearEMCAccessPlate10.gif");
        setText(getString("NitroRackRemoveRearEMCAccessPlate10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
