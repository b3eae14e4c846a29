/*
 * Sets display labels and visibility for the properties of a managed system object.
 * customizePropertyObjs looks up each MOXProperty by key in the given table and gives most of them
 * a localized short name from a resource bundle, with an English default. It also decides whether
 * each one shows in the detail view or is hidden. The state property also gets a property editor
 * class, loaded by name once and cached in a static field. A key missing from the table makes
 * Hashtable.get return null, so the next call throws, and the exception propagates through the
 * throws clause.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.util.Hashtable;

public class CECMObjectPropertyDisplayInfo extends WPropertyDisplayInfo {

public CECMObjectPropertyDisplayInfo()
	{
		super();
	}

public void customizePropertyObjs(Hashtable propHT) throws Throwable {
    
    MOXProperty nameProp = (MOXProperty) propHT.get("name");
    nameProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("UserBundle", "NAME", "Name"));

    MOXProperty capabilityProp = (MOXProperty) propHT.get("capability_PROP");
    capabilityProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "CAPABILITY", "Capability"));
    // Capability and runtime capability get labels but are kept out of the detail view.
    capabilityProp.setInDetailView(false);

    MOXProperty runtimeCapProp = (MOXProperty) propHT.get("runtimeCapability_PROP");
    runtimeCapProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "CEC_RUNTIME_CAP", "Runtime Capability"));
    runtimeCapProp.setInDetailView(false);
    
    MOXProperty state = (MOXProperty)propHT.get("state_PROP");
    state.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "STATE", "State"));
    // Loads CSPStateEditor on first use and caches it in cspStateEditorClass; later calls reuse
    // the cached class.
    state.setPropertyEditorClass(cspStateEditorClass == null ? (cspStateEditorClass = classForName("com.ibm.hsc.websm.frame.CSPStateEditor")) : cspStateEditorClass);
    // Of the properties given a detail-view setting here, only state and opPanelValue are set to
    // true.
    state.setInDetailView(true);
    // Printed to standard output on every call, whether or not IDebug is enabled.
    System.out.println("cec state --> "+state);

    MOXProperty maxNumOfPartitionsProp = (MOXProperty) propHT.get("maxNumberOfPartitions_PROP");
    maxNumOfPartitionsProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "CEC_MAX_PARTITIONS", "Maximum Number of Partitions"));
    maxNumOfPartitionsProp.setInDetailView(false);
    
    MOXProperty curVerProp = (MOXProperty) propHT.get("cspVersion_PROP");
    curVerProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "CEC_SP_VERSION", "SP Version"));
    curVerProp.setInDetailView(false);

    MOXProperty mode = (MOXProperty)propHT.get("mode_PROP");
    mode.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "MODE", "Mode"));
    mode.setInDetailView(false);
    // Mode is both left out of the detail view and hidden.
    mode.setHidden(true);

    MOXProperty opPanelValue = (MOXProperty)propHT.get("opPanelValue_PROP");
    opPanelValue.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OP_PANEL_VALUE", "Operator Panel Value"));
    opPanelValue.setInDetailView(true);

    MOXProperty powerOffPolicy = (MOXProperty)propHT.get("powerOffPolicy_PROP");
    powerOffPolicy.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_OFF_POLICY", "Power Off Policy"));
    powerOffPolicy.setInDetailView(false);

    MOXProperty surveillancePolicy = (MOXProperty)propHT.get("surveillancePolicy_PROP");
    surveillancePolicy.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "SURVEILLANCE_POLICY", "Surveillance Policy"));
    surveillancePolicy.setInDetailView(false);

    MOXProperty maxLPARSlotsProp = (MOXProperty) propHT.get("numLPARSlots_PROP");
    // Uses the same bundle key as maxNumberOfPartitions_PROP, so both show the same label; their
    // defaults differ only in letter case.
    maxLPARSlotsProp.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "CEC_MAX_PARTITIONS", "Maximum number of Partitions"));
    maxLPARSlotsProp.setInDetailView(false);

    MOXProperty nameSpace = (MOXProperty) propHT.get("nameSpace_PROP");
    // nameSpace and coDCapabilities keep their default names and are only left out of the detail
    // view.
    nameSpace.setInDetailView(false);

    MOXProperty coDCapability = (MOXProperty) propHT.get("coDCapabilities_PROP");
    coDCapability.setInDetailView(false);
    
    MOXProperty cimOP = (MOXProperty) propHT.get("cimObjectPath_PROP");
    // The CIM object path is hidden as well as kept out of the detail view.
    cimOP.setHidden(true);
    cimOP.setInDetailView(false);
    
}

/**
 * Cache for the state editor class; null until customizePropertyObjs first runs.
 */
static Class cspStateEditorClass;
/**
 * Turns ClassNotFoundException into NoClassDefFoundError, so customizePropertyObjs needs no extra
 * checked exception for the lookup.
 */
static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
}
