package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the plugin side definition that is needed for the SFP Overview; it
 * extends HscOverview.
 */
public class SFPOverviewContainer extends HscOverview {

	// Basic descriptive text constants from resource bundle
  	private static String SERVICE_FOCAL_POINT = HSCResourceBundleUtil.getMessage("SFPResourceBundle", 
	  			           "SERVICE_FOCAL_POINT", "Service Focal Point");
    
    // The parent class names under which this plugin is loaded
    protected static StringVector parentClassNames = null;

    /**
     * Constructor for the SFPOverviewContainer
     * @param session
     *            The openWebSM session object for the HMC server for which this
     *            plugin was loaded
     * @param prefs
     *            Preferences defined for this plugin
     * @param status
     *            Status of the plugin
     * @param pluginRef
     *            Definition of the plugin being containerized
     */
    public SFPOverviewContainer(WSession session, WCPreferences prefs,
            WPluginStatus status, WPluginRef pluginRef) {
        super(session, prefs, status, pluginRef); // constructor inherited from HscOverview
    }
   
    /**
     * Returns the name of the icon for the SFP.
     */
    public static String getIconName() {
        return "hsc_service_focal";
    }
    
    /**
     * SFP does not support dynamically generated display names, so this
     * routine returns the static SFP constant.
     */
    public static String getDisplayName(String locale) {
        // locale is ignored. The label was looked up once when the class was initialized, so every
        // caller gets the same text.
        return SERVICE_FOCAL_POINT;
    }
    
    /**
     * SFP returns the static SFP constant as the menu label.
     */
    public String getObjectMenuLabel() {
        return SERVICE_FOCAL_POINT;
    }
    
    /**
     * SFP uses the "e" from "Service Focal Point".
     */
    public char getObjectMenuMnemonic() throws Throwable {
    	// Takes the character at index 1 of the localized label, so the mnemonic follows the
    	// translation. "Service Focal Point" gives 'e'.
    	return HSCResourceBundleUtil.getMessage("SFPResourceBundle", 
    			"SERVICE_FOCAL_POINT", "Service Focal Point").charAt(1);
    
    }
  
    /**
     * Uses the same constant as getObjectMenuLabel().
     */
    public String getOverviewHeaderText() {
        return SERVICE_FOCAL_POINT;
    }
    
    /**
     * Returns the name of the overview image.
     */
    public Object getImage() {
    	return "ov_hsc_service_focal";
    }

    /**
     * Uses a predefined message in the resource bundle.
     */
    public String getDescriptionText() {
        return HSCResourceBundleUtil.getMessage("SFPResourceBundle", "SERVICE_FOCAL_POINT_TEXT", 
        			"The Service Focal Point lets you view or work on errors\n" + 
       		"logged against a system.  In addition, you can invoke\n" + 
        		"service functions on systems and parts not associated with\n" + 
        		"a particular problem.");
    }
    
    // cached class references for the MO classes listed in getMOClassNamesList()
    static Class repairServiceableEventClassRef;
    static Class manageServiceableEventsClassRef;
    static Class installAddRemoveHardwareClassRef;
    static Class replacePartsClassRef;
    static Class serviceUtilitiesClassRef;
    static Class invScoutOverviewClassRef;
    
      /**
     * Provides a list of MOs to be wrapped and registered for use by this plugin.
     *
     * @return vector of base MO name Strings
     */
    public StringVector getMOClassNamesList() {
        // Returns six names in a fixed order. Each class is loaded on first use and cached in its
        // static field, and later calls reuse the cached class. A class that cannot be found
        // raises NoClassDefFoundError from loadClass.
        StringVector classNames = new StringVector();
        classNames.addElement((repairServiceableEventClassRef == null
        	    ? (repairServiceableEventClassRef = loadClass("com.ibm.hsc.websm.sfp.RepairServiceableEvent"))
        	    : repairServiceableEventClassRef)
        	    .getName());
        classNames.addElement((manageServiceableEventsClassRef == null
        	    ? (manageServiceableEventsClassRef = loadClass("com.ibm.hsc.websm.sfp.ManageServiceableEvents"))
        	    : manageServiceableEventsClassRef)
        	    .getName());
        classNames.addElement((installAddRemoveHardwareClassRef == null
        	    ? (installAddRemoveHardwareClassRef = loadClass("com.ibm.hsc.websm.sfp.InstallAddRemoveHardware"))
        	    : installAddRemoveHardwareClassRef)
        	    .getName());
        classNames.addElement((replacePartsClassRef == null
        	    ? (replacePartsClassRef = loadClass("com.ibm.hsc.websm.sfp.ReplaceParts"))
        	    : replacePartsClassRef)
        	    .getName());
        classNames.addElement((serviceUtilitiesClassRef == null
        	    ? (serviceUtilitiesClassRef = loadClass("com.ibm.hsc.websm.sfp.ServiceUtilities"))
        	    : serviceUtilitiesClassRef)
        	    .getName());
        classNames.addElement((invScoutOverviewClassRef == null
        	    ? (invScoutOverviewClassRef = loadClass("com.ibm.hsc.websm.invscout.InvScoutOverview"))
        	    : invScoutOverviewClassRef)
        	    .getName());
        return classNames;
    }

    /**
     * This method builds up the list of parent pathnames to be checked when
     * launching the plugin - in this case, SFP is loaded below the
     * ServiceApplicationsContainer.
     */
    public static StringVector getParentClassNames() {
        // Built once and shared. The same vector comes back on every call, so a change made by one
        // caller shows up in later calls.
        if (parentClassNames == null) {
            parentClassNames = new StringVector();
            parentClassNames.addElement(
        	"com.ibm.hsc.websm.launch.hscmgt.ServiceApplicationsContainer");
        }
        return parentClassNames;
    }

    /**
     * Returns a single plugin reference of the given type below the given
     * parent reference.
     */
    public static Vector getPluginRefs(String name, WPluginType type, WPluginRef parentRef) {
        Vector pluginRefs = new Vector();
        // Always exactly one reference, with the given name, under parentRef.
        pluginRefs.addElement(new WPluginRef(type, parentRef, name, ""));
        return pluginRefs;
    }
    
    /**
     * This method returns the description for the plugin. This plugin uses String
     * constant defined for the class
     */
    public static String getPluginDescription() throws Throwable {
        return SERVICE_FOCAL_POINT;
    }
    
    /**
     * Return true so the plugin keeps being monitored when suspended.
     */
    public boolean monitorWhenSuspended() {
        return true;
    }
    
    /**
     * Uses the base version of getDefault() from HscOverview to build
     * the extended help file name.
     */
    public static WHelpKey getExtendedHelpKey() throws Throwable {
        String htmlFile = getDefault() + "/HMCwebSMhelp.hs";
        return new WHelpKey(htmlFile, null, 103);
    }

    /**
     * Returns the help key for the keys help.
     */
    public static WHelpKey getKeysHelpKey() throws Throwable {
        return new WHelpKey("hsc.keys.top", null, 104);
    }
    
    
    /**
     * Do not have mapping file for tip ID , so set new tip id for OverViewPanel
     */
    public WHelpKey getEmbeddedTipActions() throws Throwable {
	    // A new one-entry map is built on every call, binding the tip key "host.sfp" to the SFP
	    // label.
	    Hashtable tipKeyMap = new Hashtable();
	    tipKeyMap.put("host.sfp", SERVICE_FOCAL_POINT);
	    return new WHelpKey(HscHelpUtil.setTips(tipKeyMap,this), null); 
    }
    
    /**
     * Allows the SFP plugin only if access to "SFPPluginItem" is granted on
     * the session's host.
     */
    public boolean checkAccess(final EAuthorization rights) {
    	// The answer rests only on the "SFPPluginItem" check for the session's host. rights is not
    	// consulted.
    	if (HscEAccess.checkAccess("SFPPluginItem", wSession.getHostName()))
    		return true;
    	return false;
    }
  
    // static method needed for class loading 
    static Class loadClass(String name) {
        	// Converts the checked ClassNotFoundException into an unchecked Error. This lets the
        	// conditional expressions in getMOClassNamesList call it without a try block or a
        	// throws clause.
        	try {
        		return Class.forName(name);
        	} catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
        	}
    }
}
