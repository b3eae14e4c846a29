package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

/**
 * Service procedure step with a still and an animated picture; Help and Cancel hidden.
 */
public class PBRelianceStandaloneRemoveTowerCard40 extends TextAndWideSwappableGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneRemoveTowerCard40.gif");
        setVideoGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneRemoveTowerCard40Animated.gif");
        setText(getString("RelianceRemoveTowerCard40.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
