package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBSF4StandaloneInstallServiceProcessorAssembly10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF4StandaloneInstallServiceProcessorAssembly10.gif");
        setText(getString("SF4InstallServiceProcessorAssembly10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
