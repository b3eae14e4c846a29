package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

/**
 * Service procedure step with a still and an animated picture; Help and Cancel hidden.
 */
public class PBRelianceRackRemoveTowerCard40 extends TextAndWideSwappableGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceRackRemoveTowerCard40.gif");
        setVideoGraphic("com/ibm/hwmca/p/service/images/RelianceRackRemoveTowerCard40Animated.gif");
        setText(getString("RelianceRemoveTowerCard40.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
