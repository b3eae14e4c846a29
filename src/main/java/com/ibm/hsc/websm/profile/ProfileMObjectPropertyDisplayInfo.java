/*
 * Supplies display settings for a profile object's properties. customizePropertyObjs relabels the
 * name, state and operator panel properties from resource bundles and hides two internal
 * properties. customizePropertyPages adds no custom pages and returns null.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.util.Hashtable;
import java.util.Vector;

public class ProfileMObjectPropertyDisplayInfo
    extends WPropertyDisplayInfo {

   
  
    public ProfileMObjectPropertyDisplayInfo() {
	
    }
    
	
    public Vector customizePropertyPages(Hashtable propertyPagesHashtable) throws Throwable{
	// No property pages are customized
	return null;
    } // end customizePropertyPages()
    
    
    /**
     * Every listed key must be present in the table; a missing key gives null, and the following
     * setter call throws out of this method.
     */
    public void customizePropertyObjs(Hashtable propertyObjsHashtable) throws Throwable{
	
	//customize MOXProperty objects
	
	MOXProperty currProp = null;
        
	// Customize the 'name' property
	currProp = (MOXProperty)propertyObjsHashtable.get("name");
	currProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle","NAME","Name"));
	currProp.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("HSCCommonBundle","NAME","Name"));
        
	// Customize the 'state_PROP' property
	currProp = (MOXProperty)propertyObjsHashtable.get("state_PROP");
	currProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("LPARBundle","STATE","State"));
	currProp.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("LPARBundle","STATE","State"));
	currProp.setInDetailView(true);
	
	// Customize the 'opPanelValue_PROP' property
	currProp = (MOXProperty)propertyObjsHashtable.get("opPanelValue_PROP");
	// The short name and the dialog label use different bundle keys, so the label can show the
	// longer "Status on Operator Panel" text.
	currProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle","OP_PANEL_VALUE","Operator Panel Value"));
	currProp.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("HSCCommonBundle","OP_PANEL_VALUE_DESC","Status on Operator Panel"));
	currProp.setInDetailView(true);
        
        //Hide the cimObjectPath_PROP 
        currProp = (MOXProperty)propertyObjsHashtable.get("cimObjectPath_PROP");
        // Hidden properties are also kept out of the detail view, so the CIM object path never
        // appears in either place.
        currProp.setHidden(true);
        currProp.setInDetailView(false);
        
        //Hide the isDefaultProfile_PROP 
        currProp = (MOXProperty)propertyObjsHashtable.get("isDefaultProfile_PROP");
        // The default-profile flag gets the same treatment, both hidden and left out of the detail
        // view.
        currProp.setHidden(true);
        currProp.setInDetailView(false);

    }	
}
