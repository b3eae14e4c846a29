/*
 * Serves as the console plugin container for the HMC Configuration overview. It supplies icon and
 * image names, localized labels looked up in the PlatformBundle resource bundle with English
 * fallbacks, help keys, and the one managed-object class and one parent container it links to. The
 * managed-object class and the parent-name list are built lazily on first request and kept in
 * static fields, so every instance shares them. Access is decided by the session host rather than
 * by the requested operation. When Trace.LEVEL is 1 or more, each method writes an entry trace,
 * and some also write an exit trace.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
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
 *  This class is the Platform Bundle's System Configuration plugins' 
 *  container 
 */
public class SystemConfigurationOverviewContainer extends HscOverview {

    private static final String TRACE_MASKT = "JSYCOOVT";
    private static final String TRACE_MASKD = "JSYCOOVD";
    private static final String TRACE_MASKF = "JSYCOOVF";
    private static ClassLogInfo _logInfo =
        new ClassLogInfo((byte) -88, (byte) 113, "SystemConfigurationOverviewContainer");


    /**
     * Static icon name used for the plugin entry; it is a different string from the overview image
     * name returned by getImage.
     */
    public static String getIconName() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getIconName()");

        return "hsc_sys_config";
    }

    public SystemConfigurationOverviewContainer(
        WSession session,
        WCPreferences preferences,
        WPluginStatus status,
        WPluginRef wPluginRef) {
        
        super(session, preferences, status, wPluginRef);
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.SystemConfigurationOverviewContainer()");

    }
        
    public Object getImage() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getImage()");

        return "ov_hsc_sys_config";
    }
    public String getClassName() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getClassName()");

        return "SystemConfigurationOverviewContainer";

    }

    /**
     * The pluginId argument is not consulted, so every plugin id gets the HMC_SYSCONFIG_NAME_KEY
     * text, or "HMC Configuration" when the bundle has no entry.
     */
    public static String getDisplayName(String pluginId) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getDisplayName()");

        return HSCResourceBundleUtil.getMessage("PlatformBundle",
                                                    "HMC_SYSCONFIG_NAME_KEY",
                                                    "HMC Configuration");
    
    }

    /**
     * Uses the same key and fallback as getDisplayName, so the description and the display name
     * are identical text.
     */
    public static String getPluginDescription() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getPluginDescription()");

        return HSCResourceBundleUtil.getMessage("PlatformBundle",
                                                    "HMC_SYSCONFIG_NAME_KEY",
                                                    "HMC Configuration");
    }

    public String getObjectMenuLabel() {
        if (Trace.LEVEL >= 1)
            Trace.trace(
                TRACE_MASKT,
                "<> SystemConfigurationOverviewContainer.getObjectMenuLabel()");

        return 
            HSCResourceBundleUtil.getMessage("PlatformBundle",
                                                    "HMC_SYSCONFIG_NAME_KEY",
                                                    "HMC Configuration");
    }
 
    /**
     * The mnemonic is the first character of the HMC_SYSCONFIG_NAME_KEY text, so "HMC
     * Configuration" gives 'H'. The fallback "H" applies only when the key is missing, and the
     * resolved text must be non-empty because charAt(0) is taken.
     */
    public char getObjectMenuMnemonic() 
    {

        if (Trace.LEVEL >= 1)
            Trace.trace(
                TRACE_MASKT,
                "<> SystemConfigurationOverviewContainer.getObjectMenuMnemonic()");

        return 
            HSCResourceBundleUtil.getMessage("PlatformBundle",
                                            "HMC_SYSCONFIG_NAME_KEY",
                                            "H").charAt(0);

    }    
    /**
     * The getOverviewHeaderText() method returns the text string to be used
     * within the overviews upper header area.
     *
     * @return the overview title bar label text 
     */
    public String getOverviewHeaderText()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getOverviewHeaderText()");
        
        return HSCResourceBundleUtil.getMessage("PlatformBundle",
        "HMC_SYSCONFIG_NAME_KEY", "HMC Configuration");
    }

    /**
     * The getDescriptionText() method returns the text string to be 
     * displayed as a overview description
     * within the overviews upper description area.
     *
     * @return the overview description 
     */
    public String getDescriptionText()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getDescriptionText()");
        
        // The fallback description carries embedded newlines and trailing blank lines as part of
        // the string itself.
        return HSCResourceBundleUtil.getMessage("PlatformBundle",
                "HMC_SYSCONFIG_TEXT_KEY", "Use the HMC Configuration application to set the\nHardware Management Console's (HMC) date and time,\nconfigure network settings for the HMC, view console\nevents, and schedule routine backups.\n\n\n\n ");
    }

    /**
     * Returns a fresh one-element list on every call, holding the fully qualified name of the
     * SystemConfigurationOverview class as reported by Class.getName.
     */
    public StringVector getMOClassNamesList() {
        
    	  if (Trace.LEVEL >= 1) {
              Trace.trace(
                      TRACE_MASKT,
                      "-> SystemConfigurationOverviewContainer.getMOClassNamesList()");
          }
          // The first call resolves the class through loadClass and stores it in the shared static
          // field, and later calls reuse it. A missing class surfaces here as NoClassDefFoundError
          // instead of a checked exception.
          StringVector classNames = new StringVector();
          // The overview class is loaded once and cached
          classNames.addElement(
        		  (systemConfigurationOverviewClass != null ?
                          systemConfigurationOverviewClass :
                              (systemConfigurationOverviewClass = loadClass("com.ibm.hsc.websm.launch.hscmgt.SystemConfigurationOverview"))).getName());
          
    	  
    	  if (Trace.LEVEL >= 1) {
              Trace.trace(
                  TRACE_MASKT,
                  "<- SystemConfigurationOverviewContainer.getMOClassNamesList()");
          }
          return classNames;
    }

    /**
     * Shared across all instances and built on first use by getParentClassNames.
     */
    private static StringVector parentClassNames = null;

    public static StringVector getParentClassNames() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "-> SystemConfigurationOverviewContainer.getParentClassNames()");
        }
        
        // Only the first call creates the list, so every caller receives the same StringVector
        // instance, and a change made by one caller is seen by the next.
        if(parentClassNames == null)
        {
            parentClassNames = new StringVector();
            parentClassNames.addElement("com.ibm.hsc.websm.launch.hscmgt.HMCManagementContainer");        
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "<- SystemConfigurationOverviewContainer.getParentClassNames()");
        }
        return parentClassNames;
    }
    
    /**
     * Wraps the caller's type, parent reference and id in a single new WPluginRef, with an empty
     * string as its fourth argument, and returns it in a new one-element Vector.
     */
    public static Vector getPluginRefs(String pluginId, WPluginType pluginType, WPluginRef pluginRef)
    {
        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "-> SystemConfigurationOverviewContainer.getPluginRefs()");
        }
        Vector pluginrefs = new Vector();
        WPluginRef pref = new WPluginRef(pluginType, pluginRef, pluginId, "");
        pluginrefs.addElement(pref);

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "<- SystemConfigurationOverviewContainer.getPluginRefs()");
        }
        return pluginrefs;
    }

    public static WHelpKey getExtendedHelpKey()
    throws Throwable
{
	if (Trace.LEVEL >= 1) {
		Trace.trace(
				TRACE_MASKT,
				"-> SystemConfigurationOverviewContainer.getExtendedHelpKey()");
	}
// The help file path is the HscOverview default location with "/HMCwebSMhelp.hs" appended.
String helpFileUrl = HscOverview.getDefault() + "/HMCwebSMhelp.hs";

	if (Trace.LEVEL >= 1) {
		Trace.trace(
				TRACE_MASKT,
				"<- SystemConfigurationOverviewContainer.getExtendedHelpKey()");
	}
	return new WHelpKey(helpFileUrl, null, 103);
}

    public static WHelpKey getKeysHelpKey() throws Throwable

    {
    	
    	if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<> SystemConfigurationOverviewContainer.getKeysHelpKey()");
        }

    	// This help key names the "hsc.keys.top" topic directly instead of a file URL.
    	WHelpKey helpKey = new WHelpKey("hsc.keys.top", null, 
    			104);
        return helpKey;
    }

    public WHelpKey getEmbeddedTipActions()
    throws Throwable {

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "-> SystemConfigurationOverviewContainer.getEmbeddedTipActions()");
        }
        
        // The table is left empty, so HscHelpUtil.setTips receives no tip actions alongside this
        // container.
        Hashtable tipActions = new Hashtable();
        

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "<- SystemConfigurationOverviewContainer.getEmbeddedTipActions()");
        }
        return new WHelpKey(HscHelpUtil.setTips(tipActions, this), null);
    }
    
    /**
     * Cache for the loaded SystemConfigurationOverview class, filled by getMOClassNamesList on
     * first use and shared by all instances and by package code.
     */
    static Class systemConfigurationOverviewClass;

    /**
     * The requested operation is not consulted. Access is granted only when HscEAccess.checkAccess
     * approves the "HMCConfPluginItem" resource for this container's session host name, and is
     * denied otherwise.
     */
    public boolean checkAccess(EAuthorization op) {

        boolean isAllowed = false;
       
        String host = this._wSession.getHostName();
        
       if(HscEAccess.checkAccess("HMCConfPluginItem",host))
            	isAllowed = true;
            
        return isAllowed;
    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so the caching expression in getMOClassNamesList needs no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
}
