package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBNitroRemoveFrontEMCAccessPlate10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/NitroRemoveFrontEMCAccessPlate10.gif");
        setText(getString("NitroRemoveFrontEMCAccessPlate10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
