package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

/**
 * Service procedure step with a still and an animated picture; Help and Cancel hidden.
 */
public class PBMantisRemoveTowerCard40 extends TextAndWideSwappableGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveTowerCard40.gif");
        setVideoGraphic("com/ibm/hwmca/p/service/images/MantisRemoveTowerCard40Animated.gif");
        setText(getString("MantisRemoveTowerCard40.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
