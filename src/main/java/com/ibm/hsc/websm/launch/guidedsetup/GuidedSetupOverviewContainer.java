/*
 * Describes the Info and Setup container to the console: its icons, localized names, menu label
 * and mnemonic, description text and help keys. It declares one contained object class,
 * GuidedSetupOverview, and one allowed parent, HostContainer, and it builds a single plugin
 * reference per host. Access is gated by checkAccess, which asks HscEAccess about the
 * InfoAndSetupPlugin resource on the session's host.
 */
package com.ibm.hsc.websm.launch.guidedsetup;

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
 * GuidedSetupOverviewContainer is an extension of HscOverview.
 */

public class GuidedSetupOverviewContainer extends HscOverview {
	private static final String TRACE_MASKD = "JGDESETD";
	private static final String TRACE_MASKT = "JGDESETT";
	private static final String TRACE_MASKF = "JGDESETF";

	/**
	 * Localized once when the class loads, with the English text as the default; the same string
	 * serves as display name, header text and plugin description.
	 */
	private static final String INFO_AND_SETUP =
		HSCResourceBundleUtil.getMessage(
			"GuidedSetupBundle",
			"INFO_AND_SETUP",
			"Information Center and Setup Wizard");

	/**
	 * Short localized label used for the object menu.
	 */
	private static final String INFO_SETUP =
		HSCResourceBundleUtil.getMessage(
			"GuidedSetupBundle",
			"INFO_SETUP",
			"Info/Setup");

	protected static StringVector parentClassNames = null;

	public GuidedSetupOverviewContainer(WSession session, WCPreferences preferences, WPluginStatus status,
			WPluginRef pluginRef) {
		super(session, preferences, status, pluginRef);
	}

	public static String getIconName() {
		return "p_hsc_icsetup";
	}

	public Object getImage() {
		return "ov_hsc_icsetup";
	}

	public static String getDisplayName(String moClassName) {
		return INFO_AND_SETUP;
	}

	/**
	 * window-menu-label
	 */
	public String getObjectMenuLabel() {
		return INFO_SETUP;
	}

	/**
	 * window-menu-label
	 */
	public char getObjectMenuMnemonic() throws Throwable{
		return HSCResourceBundleUtil.getMessage(
				"GuidedSetupBundle",
				"INFO_SETUP",	
				"I").charAt(0);
	}

	/**
	 * overview-header-text
	 */
	public String getOverviewHeaderText() {
		return INFO_AND_SETUP;
	}

	/**
	 * overview-description-text
	 */
	public String getDescriptionText() {
		return HSCResourceBundleUtil.getMessage(
				"GuidedSetupBundle",
				"GUIDED_PANEL_TEXT",
				"The Information Center and Setup Wizard provides links to the \n" +
				"eServer Information Center and the Guided Setup Wizard for the \n" +
				"Hardware Management Console. \n\n" +
				"The Information Center contains a variety of information that you \n" +
				"can use to help set up your server and Hardware Management Console. \n\n" +
				"The Guided Setup Wizard takes you through a step-by-step process \n" +
				"for configuring your Hardware Management Console.\n");
	}

	public String getClassName() {
		return "GuidedSetupOverviewContainer";
	}

	/**
	 * Return a list of all the MOClasses this container can contain
	 * 
	 * @return A list of all the MOClasses this container can contain.
	 */
	public StringVector getMOClassNamesList() {
		StringVector names = new StringVector();
		// Resolving by name fails at once with NoClassDefFoundError if GuidedSetupOverview cannot
		// be loaded; otherwise the list holds its fully qualified name.
		names.addElement(GuidedSetupOverviewContainer.loadClass(
				"com.ibm.hsc.websm.launch.guidedsetup.GuidedSetupOverview").getName());

		return names;
	}

	public static StringVector getParentClassNames() {
		// Built on the first call and then returned as the same shared vector on every later call.
		if (parentClassNames == null) {
			// Allowed parent : HostContainer
			parentClassNames = new StringVector();
			parentClassNames.addElement(new String("com.ibm.websm.apps.wsmhost.HostContainer"));
		}

		return parentClassNames;
	}

	public static Vector getPluginRefs(String host, WPluginType type, WPluginRef plugin) {
		Vector pluginRefs = new Vector();
		// Exactly one reference is returned, built from the given type, plugin and host with an
		// empty last argument.
		pluginRefs.addElement(new WPluginRef(type, plugin, host, ""));
		return pluginRefs;
	}

	public static String getPluginDescription() throws Throwable{
		return INFO_AND_SETUP;
	}

	/**
	 * monitorWhenSuspended
	 */
	public boolean monitorWhenSuspended() {
		return true;
	}

	public static WHelpKey getExtendedHelpKey() throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> GuidedSetupOverviewContainer.getExtendedHelpKey()");
		}

        String helpHandle = null;
		// this should be the lowest-level help file HTML topic
	     helpHandle = HscOverview.getDefault();
		String extendedHelp = helpHandle + "/HMCwebSMhelp.hs";

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- GuidedSetupOverviewContainer.getExtendedHelpKey()");
		}

        return new WHelpKey(extendedHelp, null, 103);
	}

	/**
	*
	* Get Keys information help key
	*/
	public static WHelpKey getKeysHelpKey() throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> GuidedSetupOverviewContainer.getKeysHelpKey()");
		}

		// this should be the lowest-level help file HTML topic
		return new WHelpKey("hsc.keys.top", null, 104);
	}

	/**
	 * Registers the keywords used with HSC tips through
	 * HscHelpUtil.setTips(Hashtable, WObject). No keywords are registered
	 * for this container.
	 */

	public WHelpKey getEmbeddedTipActions() throws Throwable{
			if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "-> GuidedSetupOverviewContainer.getEmbeddedTipActions()");
			}

			Hashtable h = new Hashtable();
			if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "<- GuidedSetupOverviewContainer.getEmbeddedTipActions()");
			}
			// setTips receives an empty table and this container, and its result becomes the help
			// key's first argument.
			return new WHelpKey(HscHelpUtil.setTips(h, this), null);
	}

	/**
	 * Check that the user has authorization to the InfoAndSetupPlugin
	 * service on the session's host.
	 */
	public boolean checkAccess(EAuthorization auth) {
		if (HscEAccess.checkAccess("InfoAndSetupPlugin", _wSession.getHostName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same lookup as in the action display info: a missing class becomes an unchecked
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
