package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBSF4StandaloneRemoveMemoryDIMM20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF4StandaloneRemoveMemoryDIMM20.gif");
        setText(getString("SF4RemoveMemoryDIMM20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
