package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBNitroRackRemoveFrontEMCAccessPlate10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/NitroRackRemoveFrontEMCAccessPlate10.gif");
        setText(getString("NitroRackRemoveFrontEMCAccessPlate10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
