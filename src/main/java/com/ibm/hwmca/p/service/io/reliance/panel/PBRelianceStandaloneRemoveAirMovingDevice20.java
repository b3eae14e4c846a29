package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

/**
 * Service procedure step with a still and an animated picture; Help and Cancel hidden.
 */
public class PBRelianceStandaloneRemoveAirMovingDevice20 extends TextAndWideSwappableGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneRemoveAirMovingDevice20.gif");
        setVideoGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneRemoveAirMovingDevice20Animated.gif");
        setText(getString("RelianceRemoveAirMovingDevice20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
