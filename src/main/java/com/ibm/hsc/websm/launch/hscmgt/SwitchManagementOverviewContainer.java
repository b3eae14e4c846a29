/*
 * Supplies the metadata the console needs for the Switch Utilities overview plugin: its icon and
 * image names, labels, header and description text, help keys, the class name of the container it
 * sits under, and the managed-object class it shows. The labels come from PlatformBundle lookups,
 * each with an English fallback if the key is missing. Two static caches are filled on first use
 * and shared by every instance: parentClassNames and overviewClass. The constructor only passes
 * its arguments to HscOverview, so none of the getters depend on the order in which they are
 * called.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Vector;

public class SwitchManagementOverviewContainer extends HscOverview {

	private static final String TRACE_MASKT = "JSWMGOVT";
	private static final String TRACE_MASKD = "JSWMGOVD";
	private static final String TRACE_MASKF = "JSWMGMOVF";
	private static ClassLogInfo _logInfo = new ClassLogInfo(
			(byte) -88, (byte) 122, "SwitchManagementOverviewContainter");
	/**
	 * Built once by getParentClassNames and then returned as the same instance on every call, so a
	 * caller that changes the returned vector changes what later callers see.
	 */
	private static StringVector parentClassNames = null;

	/**
	 * All session, preference and status handling happens in the HscOverview constructor; the
	 * lines after super only trace entry and exit.
	 */
	public SwitchManagementOverviewContainer(WSession session,
			WCPreferences prefs, WPluginStatus pluginStatus,
			WPluginRef pluginRef) {
		super(session, prefs, pluginStatus, pluginRef);
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewContainer.FrameOverviewContainer()");
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- SwitchManagementOverviewContainer.FrameOverviewContainer()");
		}
	}

	/**
	 * The static icon name and the image name returned by getImage are different strings, so
	 * changing one does not change the other.
	 */
	public static String getIconName() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewContainer.getIconName()");
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- SwitchManagementOverviewContainer.getIconName()");
		}

		return "p_software";
	}

	/**
	 * Returns a resource name as an Object, not a loaded image.
	 */
	public Object getImage() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewContainer.getImage()");
		}

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagmentOverviewContainer.getImage()");
		}

		return "ov_software";
	}

	public String getClassName() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewContainer.getClassName()");
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- SwitchManagementOverviewContainer.getClassName()");
		}

		return "SwitchManagementOverviewContainer";
	}

	public static String getDisplayName(String bundle) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewContainer.getDisplayName()");
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- SwitchManagementOverviewContainer.getDisplayName()");
		}

		// The display name, menu label, plugin description and header text all read
		// SWITCHMG_NAME_KEY, so changing that entry changes all four. The bundle argument is
		// not consulted.
		return HSCResourceBundleUtil.getMessage("PlatformBundle",
				"SWITCHMG_NAME_KEY", "Switch Utilities");
	}

	public static String getPluginDescription() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getPluginDescription()");
		}

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getPluginDescription()");
		}

		return HSCResourceBundleUtil.getMessage("PlatformBundle",
				"SWITCHMG_NAME_KEY", "Switch Utilities");
	}

	public String getObjectMenuLabel() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getObjectMenuLabel()");
		}
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- Switch Management OverviewContainer.getObjectMenuLabel()");
		}

		// Uses the same key and fallback as the display name, so the menu label matches the
		// overview title.
		return HSCResourceBundleUtil.getMessage("PlatformBundle",
				"SWITCHMG_NAME_KEY", "Switch Utilities");
	}

	/**
	 * The menu mnemonic is a lower-case 'w', separate from the 'F' and 'S' mnemonics set on the
	 * task actions.
	 */
	public char getObjectMenuMnemonic() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getObjectMenuMnemonic()");
		}

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getObjectMenuMnemonic()");
		}

		return 'w';
	}

	public String getOverviewHeaderText() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getOverviewHeaderText()");
		}

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getOverviewHeaderText()");
		}

		return HSCResourceBundleUtil.getMessage("PlatformBundle",
				"SWITCHMG_NAME_KEY", "Switch Utilities");
	}

	/**
	 * Unlike the four name getters, the description reads its own key, SWITCHMG_TEXT_KEY, and
	 * falls back to the English sentence below when the bundle has no entry for it.
	 */
	public String getDescriptionText() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getDescriptionText()");
		}

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getDescriptionText()");
		}

		return HSCResourceBundleUtil.getMessage("PlatformBundle",
				"SWITCHMG_TEXT_KEY",
				"The Switch Utilities option allows users to number frames and manange the members of the frame cluster.");
	}

	/**
	 * Cache for the overview class, filled by the first call to getMOClassNamesList and reused by
	 * later calls and other instances.
	 */
	static Class overviewClass;

	public StringVector getMOClassNamesList() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getMOClassNamesList()");
		}

		StringVector list = new StringVector();
		// If overviewClass is null, the class is loaded through loadClass and stored; otherwise
		// the cached Class is used. getName then returns the same fully qualified string that was
		// passed to loadClass, so the result is exactly one element naming
		// SwitchManagementOverview. A failed load throws NoClassDefFoundError from here.
		String name = ((overviewClass != null) ? overviewClass
				: (overviewClass = loadClass("com.ibm.hsc.websm.launch.hscmgt.SwitchManagementOverview")))
				.getName();
		list.addElement(name);

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getMOClassNamesList()");
		}

		return list;
	}

	public static StringVector getParentClassNames() {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getParentClassNames()");
		}

		// Creates the one-element list on the first call only; every later call skips this block
		// and returns the cached vector.
		if (parentClassNames == null) {
			parentClassNames = new StringVector();
			parentClassNames
					.addElement("com.ibm.hsc.websm.snm.SwitchManagementContainer");
		}

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getParentClassNames()");
		}

		return parentClassNames;
	}

	/**
	 * Builds a new vector on each call holding exactly one WPluginRef. That ref uses scrollName as
	 * its name, is placed under parentRef with the given type, and has an empty string as its last
	 * argument.
	 */
	public static Vector getPluginRefs(String scrollName, WPluginType type,
			WPluginRef parentRef) {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getPluginRefs()");
		}

		Vector pluginRefs = new Vector();
		String name = scrollName;
		pluginRefs.addElement(new WPluginRef(type, parentRef, name, ""));

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getPluginRefs()");
		}

		return pluginRefs;
	}

	public static WHelpKey getExtendedHelpKey() throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getExtendedHelpKey()");
		}

		// The table-of-contents path is whatever HscOverview.getDefault() returns, followed by
		// "/HscHelpSM.hs"; if getDefault throws, the exception passes to the caller through the
		// throws clause.
		String extendedHelpTOC = HscOverview.getDefault() + "/HscHelpSM.hs";

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getExtendedHelpKey()");
		}

		return new WHelpKey(extendedHelpTOC, null, 103);
	}

	public static WHelpKey getKeysHelpKey() throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getKeysHelpKey()");
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- SwitchManagementOverviewContainer.getKeysHelpKey()");
		}

		// Unlike the extended help key, this one is a fixed string and does not depend on
		// HscOverview.getDefault().
		return new WHelpKey("hsc.keys.top", null, 104);
	}

	public WHelpKey getEmbeddedTipActions() throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"-> SwitchManagementOverviewContainer.getEmbeddedTipActions()");
		}

		// The table is passed empty; no tip entries are added here before HscHelpUtil.setTips
		// receives it along with this container.
		Hashtable ht = new Hashtable();

		if (Trace.LEVEL >= 1) {
			Trace
					.trace(TRACE_MASKT,
							"<- SwitchManagementOverviewContainer.getEmbeddedTipActions()");
		}

		return new WHelpKey(HscHelpUtil.setTips(ht, this), null);
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * getMOClassNamesList needs no throws clause; only the message is copied, and the original
	 * exception is not attached as the cause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
