package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

/**
 * Service procedure step with a still and an animated picture; Help and Cancel hidden.
 */
public class PBRelianceRackRemoveAirMovingDevice20 extends TextAndWideSwappableGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceRackRemoveAirMovingDevice20.gif");
        setVideoGraphic("com/ibm/hwmca/p/service/images/RelianceRackRemoveAirMovingDevice20Animated.gif");
        setText(getString("RelianceRemoveAirMovingDevice20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
