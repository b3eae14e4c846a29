/*
 * Shapes the overview status area for the Info and Setup object: it shows the setup-state and
 * Information Center version properties and gives each a localized label. Both methods look the
 * properties up by the keys overviewState_PROP and overviewVersion_PROP in the table the framework
 * passes in.
 */
package com.ibm.hsc.websm.launch.guidedsetup;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WOverviewStatusInfo;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.util.Hashtable;

/**
 * GuidedSetupOverviewPropertyDisplayInfo
 */

public class GuidedSetupOverviewPropertyDisplayInfo extends WPropertyDisplayInfo {


    /**
     * Overview Panel showing Guided Setup Completed and the Information Center version.
     * @return overview status panel with two properties.
     */
    public WOverviewStatusInfo customizeOverviewStatus(Hashtable propertyTable) {

        WOverviewStatusInfo opanel = new WOverviewStatusInfo();

        // A missing key yields null here, and that null is passed on to addProperty unchanged.
        opanel.addProperty( (MOXProperty) propertyTable.get("overviewState_PROP"));
        opanel.addProperty( (MOXProperty) propertyTable.get("overviewVersion_PROP"));

        return opanel;
    }

    /**
     * Sets the overview labels of the state and version properties.
     */
    public void customizeOverviewStatusObjs(Hashtable hashtable) throws Throwable {

        String text1 =
            HSCResourceBundleUtil.getMessage(
                "GuidedSetupBundle",
                "SETUP_COMPLETED_LABEL",
                "Guided Setup Completed");
                
        String text2 =
            HSCResourceBundleUtil.getMessage(
                "GuidedSetupBundle",
                "INFO_CENTER_VERSION_LABEL",
                "Local Information Center Version");                

        // Unlike customizeOverviewStatus, a missing key here makes setOverviewLabel throw a
        // NullPointerException.
        MOXProperty value1 = (MOXProperty) hashtable.get("overviewState_PROP");
        value1.setOverviewLabel(text1);
        MOXProperty value2 = (MOXProperty) hashtable.get("overviewVersion_PROP");
        value2.setOverviewLabel(text2);        

    }
}
