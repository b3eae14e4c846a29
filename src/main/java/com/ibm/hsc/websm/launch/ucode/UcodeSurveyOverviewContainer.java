/*
 * Registers a microcode updates entry as an overview container in the console. It supplies icon
 * and image keys, a label, header and description from UcodeBundle, a menu mnemonic, help keys and
 * an access check. getParentClassNames places the entry under the software maintenance container.
 * getMOClassNamesList names UcodeSurveyOverview as the managed object class it lists.
 * overviewClass and parentClassNames are static, filled on first use and shared by every instance.
 */
package com.ibm.hsc.websm.launch.ucode;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
import com.ibm.hsc.common.util.Trace;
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
 * <code>UcodeSurveyOverviewContainer.java</code>
 *
 *
 */
public class UcodeSurveyOverviewContainer  extends HscOverview
{
	// debug flags
    /** HSC common trace, survey trace flag (JUCODESF) */
    private static final String TRACE_MASKF = "JUCODESF";
    /** HSC common trace, survey trace flag (JUCODEST) */
    private static final String TRACE_MASKT = "JUCODEST";
    /** HSC common trace, survey trace flag (JUCODESD) */
    private static final String TRACE_MASKD = "JUCODESD";

	/**
	 * Resolved once, when the class is initialized, and then reused by getDisplayName,
	 * getObjectMenuLabel, getOverviewHeaderText and getPluginDescription.
	 */
	private static String UCODE_UPDATES = HSCResourceBundleUtil.getMessage ("UcodeBundle", "UCODE_UPDATES", "MicroCode UPDATES");

	/**
	  * Constructor. No specific initialization.
	  */
    public UcodeSurveyOverviewContainer(WSession wsession, WCPreferences wcpreferences, WPluginStatus wpluginstatus, WPluginRef wpluginref)
	{
		super(wsession, wcpreferences, wpluginstatus, wpluginref);
	}

    /**
	 * getIcon
	 * @return  String
	 */
    public static String getIconName()
    {
        // Entry and exit traces are written under TRACE_MASKT only when Trace.LEVEL is at least 1;
        // the other methods use the same guard.
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverviewContainer.getIconName()");
        
        // Icon key for the navigation entry; getImage returns a different key, "ov_software", for
        // the overview picture.
        String ret = "p_software";
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverviewContainer.getIconName()");
        
        return ret ; 
    }

	public Object getImage()
	{
		if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverviewContainer.getImage()");
        
        Object obj = "ov_software";
		
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverviewContainer.getImage()");
        
        return obj;
	}

	public static String getDisplayName(String s)
	{
		// The argument s is ignored, so every caller gets the same label.
		return UCODE_UPDATES;
	}

    public String getObjectMenuLabel()
    {
        return UCODE_UPDATES;
    }

    public char getObjectMenuMnemonic() throws Throwable
    {
        return 'm';
    }

    public String getOverviewHeaderText()
    {
        return UCODE_UPDATES;
    }

    public String getDescriptionText()
	{
		// Looked up again on every call, unlike UCODE_UPDATES, which is cached in a static field.
		return HSCResourceBundleUtil.getMessage ("UcodeBundle", "UCODE_PANEL_TEXT", "The Microcode Updates selection of the Software Maintenance application\nmanages the installation of microcode on your managed systems. To begin\ninstalling microcode on your devices, click the \"Microcode Updates\" link\nbelow and survey the levels of all microcode for all detected devices.\n\nThis application requires access to a service repository; either a\nremote location or CDROM drive.\n\nFiles will be selectively downloaded to apply microcode updates.");
    }

    public String getClassName()
	{
		if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverviewContainer.getClassName()");
        
        // A literal rather than getClass(), so a subclass that does not override this still
        // reports this class's simple name.
        String s = "UcodeSurveyOverviewContainer";
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverviewContainer.getClassName()");
        
        return s;
	}

    public StringVector getMOClassNamesList() {

        StringVector stringvector = new StringVector();
        // The first call loads the class through classForName and stores it in overviewClass;
        // later calls reuse the stored Class and only take its fully qualified name.
        stringvector.addElement((overviewClass != null ? overviewClass : (overviewClass = classForName("com.ibm.hsc.websm.launch.ucode.UcodeSurveyOverview"))).getName());
        return stringvector;
    }


    //Define parents at WSM screen
    public static StringVector getParentClassNames() {
        // The list is built on the first call and the same instance is returned afterwards, so
        // callers that change it change it for everyone.
        if (null == parentClassNames) {
            parentClassNames = new StringVector();
            parentClassNames.addElement("com.ibm.hsc.websm.launch.hscmgt.HSCSoftwareMaintenanceContainer");
        }
        return parentClassNames;
    }

    public static Vector getPluginRefs(String s, WPluginType wplugintype, WPluginRef wpluginref)
    {
        Vector vector = new Vector();
        // Wraps the given type, parent reference and name s into one plugin reference, with an
        // empty string as the last argument; the returned vector always has exactly one element.
        WPluginRef wpluginref1 = new WPluginRef(wplugintype, wpluginref, s, "");
        vector.addElement(wpluginref1);
        return vector;
    }

    public static String getPluginDescription()
        throws Throwable
    {
        return UCODE_UPDATES;
    }

    public boolean monitorWhenSuspended()
    {
        return true;
    }

    static Class classForName(String s)
    {
        try
        {
            // A checked ClassNotFoundException is turned into NoClassDefFoundError, an Error, so
            // callers such as getMOClassNamesList need no throws clause.
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public static WHelpKey getExtendedHelpKey()
        throws Throwable
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverviewContainer.getExtendedHelpKey()");
        
        // The help set path is the default location from HscOverview followed by the fixed help
        // file name.
        String s = HscOverview.getDefault() + "/HMCwebSMhelp.hs";
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverviewContainer.getExtendedHelpKey()");
        
        return new WHelpKey(s, null, 103);
    }

    public static WHelpKey getKeysHelpKey()
        throws Throwable
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverviewContainer.getKeysHelpKey()");
        
        String s = "hsc.keys.top";
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverviewContainer.getKeysHelpKey()");
        
        return new WHelpKey(s, null, 104);
    }

    public WHelpKey getEmbeddedTipActions() throws Throwable
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverviewContainer.getEmbeddedTipActions()");
        
        // An empty table is handed to setTips together with this container, and the result becomes
        // the tip help key.
        Hashtable hashtable = new Hashtable();
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverviewContainer.getEmbeddedTipActions()");
        
        return new WHelpKey(HscHelpUtil.setTips(hashtable,this), null);
    }

    public boolean checkAccess(EAuthorization eauthorization)
    {
        // Permission is looked up by a fixed item name for the host this session is connected to.
        String connectToName = this.wSession.getHostName();
        if (HscEAccess.checkAccess("LicIntCodeUpdPluginItem",connectToName)) return true;
        return false;
    }



    /**
     * Cache for the UcodeSurveyOverview Class, filled lazily by getMOClassNamesList.
     */
    static Class overviewClass;
    protected static StringVector parentClassNames = null;
}
