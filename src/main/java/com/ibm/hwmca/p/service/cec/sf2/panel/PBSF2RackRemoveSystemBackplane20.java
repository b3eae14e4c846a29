package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBSF2RackRemoveSystemBackplane20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF2RackRemoveSystemBackplane20.gif");
        setText(getString("SF2RemoveSystemBackplane20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
