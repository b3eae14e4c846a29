package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.util.Hashtable;

/**
 * <p>
 * Class for pre - customization of the LPAR properties passed in the
 * hashtable of the customizePropertyObjs method.
 * </p>
 */
public class LPARMObjectPropertyDisplayInfo extends
        WPropertyDisplayInfo {
    /**
     * <p>
     * Constructor. No specific initialization.
     * </p>
     */
    public LPARMObjectPropertyDisplayInfo() {
        super();
    }

    /**
     * <p>
     * Customizes the passed properties in place.
     * </p>
     * 
     * @param hashtable
     *            properties to customize
     */
    public void customizePropertyObjs(Hashtable hashtable) 
    throws Throwable {
    	
    	// Every key read here must be present. A missing entry gives null, the next call throws
    	// NullPointerException, and that leaves the method through its throws clause with the
    	// remaining properties untouched.
    	MOXProperty moxproperty = (MOXProperty)hashtable.get("name");
        
        // Name takes its label from the common bundle, as does operator panel value. The other
        // labels come from LPARBundle.
        moxproperty.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle","NAME","Name"));

        // Set the display name for state
        moxproperty = (MOXProperty)hashtable.get("state_PROP");
        moxproperty.setShortDisplayName(HSCResourceBundleUtil.getMessage("LPARBundle","STATE","State"));
        moxproperty.setInDetailView(true);        
        
        // Set the display name for Partition Id
        moxproperty = (MOXProperty)hashtable.get("partitionID_PROP");
        moxproperty.setShortDisplayName(HSCResourceBundleUtil.getMessage("LPARBundle","PARTITION_ID","Partition ID"));
        moxproperty.setInDetailView(false);
        
        // Set the display name for Partition Type
        moxproperty = (MOXProperty)hashtable.get("partitionType_PROP");
        moxproperty.setShortDisplayName(HSCResourceBundleUtil.getMessage("LPARBundle","PARTITION_TYPE","Partition Type"));
        moxproperty.setInDetailView(false);
                                
        // Set the display name for Operator Panel Value
        moxproperty = (MOXProperty)hashtable.get("opPanelValue_PROP");
        // The detail-view flag is left as it was for this property and for name.
        moxproperty.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle","OP_PANEL_VALUE","Operator Panel Value"));
        
        // Set the display name for Activated Profile
        moxproperty = (MOXProperty)hashtable.get("activatedProfile_PROP");
        moxproperty.setShortDisplayName(HSCResourceBundleUtil.getMessage("LPARBundle","ACTIVATION_PROFILE","Activated Profile"));
        moxproperty.setInDetailView(false);
        
       /* Hide the cimObjectPath property*/
       moxproperty = (MOXProperty)hashtable.get("cimObjectPath_PROP");
       // The property stays in the table and is only kept out of the displayed and detail views.
       moxproperty.setHidden(true);
       moxproperty.setInDetailView(false);
       
    }
}
