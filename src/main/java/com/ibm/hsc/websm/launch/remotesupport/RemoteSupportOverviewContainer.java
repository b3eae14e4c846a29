package com.ibm.hsc.websm.launch.remotesupport;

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
  * This class contains the overview container for Remote Support.
*/

public class RemoteSupportOverviewContainer extends HscOverview
{
	private static final String TRACE_MASKT = "JREMSUPT";
	private static final String TRACE_MASKF = "JREMSUPF";
	private static final String TRACE_MASKD = "JREMSUPD";

   	/**
   	 * The label is read from the bundle once, when the class is initialized. The object menu, the
   	 * header, the display name and the plugin description all return this one cached string.
   	 */
   	private static String       REMOTE_SUPPORT = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_SUPPORT", "Remote Support");
	protected static StringVector parentClassNames = null;

	public RemoteSupportOverviewContainer( WSession session, WCPreferences preferences, WPluginStatus pStatus, WPluginRef pluginRef )
	{
		super( session, preferences, pStatus, pluginRef );
	}

	//---------------------------------------------------------------------------------------
	// Overview Panel Methods.

	/* getIconName
	Returns the name of the icon which should be used on the treeview when the object is
        visible, closed and downloaded.*/
	public static String getIconName()
	{
		return "p_hsc_remote";
	}

	//------------------------------------------------------------------------------------------------
	public Object getImage()
	{
		return "ov_hsc_remote";
	}

	//------------------------------------------------------------------------------------------------
	/* getDisplayName
	Returns the name for the object as it should appear on the title bar of the product window
	(WVisual), on titled secondary windows (WMObjectWizard, WMObjectDialog, WMObjectPropertyWindow,
	WMObjectFinderWindow) or the description in the status bar of the product window (WVisual,
	WStatusBar)
	*/
	public static String getDisplayName(String number)
	{
		return REMOTE_SUPPORT;
	}

	//------------------------------------------------------------------------------------------------
	public String getObjectMenuLabel()
	{
		return REMOTE_SUPPORT;
	}
	//------------------------------------------------------------------------------------------------
	public char getObjectMenuMnemonic() throws Throwable
	{
		// This uses the same REMOTE_SUPPORT key as the label, so the mnemonic is the first
		// character of the localized label. "R" is used only when the key is missing. An empty
		// message would make charAt(0) throw StringIndexOutOfBoundsException.
		String mnemonic = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_SUPPORT", "R");
		return mnemonic.charAt(0);
	}

	public String getOverviewHeaderText()
	{
		return REMOTE_SUPPORT;
	}

	public String getDescriptionText()
	{
		String desc_text  = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_PANEL_TEXT",
															 "Remote support includes setting up connectivity between the system\n" +
															 "and its service provider.  The customer information is used to\n" +
															 "identify the system and its administrators to the service provider.\n" +
															 "\n" +
															 "These tasks also set up connectivity between the service provider\n" +
															 "and the system.  Active remote support requests and remote\n" +
															 "connections may be viewed and managed." );

		return desc_text;
	}

	public String getClassName()
	{
		return "RemoteSupportOverviewContainer";
	}

	public StringVector getMOClassNamesList()
	{
		StringVector names = new StringVector();
		// The Class is resolved once and cached in a static. Two threads racing here would both
		// load the same class, so the race does no harm.
		names.addElement((remoteSupportOverviewClass==null?remoteSupportOverviewClass=loadClass("com.ibm.hsc.websm.launch.remotesupport.RemoteSupportOverview"):remoteSupportOverviewClass).getName());
		return names;
	}

	public static StringVector getParentClassNames()
	{
		// This is built on first call and shared after that. Every caller gets the same vector, so
		// adding to it changes the result for all callers.
		if ( parentClassNames == null )
		{
			parentClassNames = new StringVector();
			parentClassNames.addElement("com.ibm.hsc.websm.launch.hscmgt.ServiceApplicationsContainer");
		}
		return parentClassNames;
	}

	// Cached class reference, loaded lazily by name
	static      Class     remoteSupportOverviewClass;
	static      Class
    loadClass ( String className ) {
	try {
	return Class.forName(className);
	} catch ( ClassNotFoundException e ) {
	// A missing class surfaces as NoClassDefFoundError, an Error, not as a checked exception.
	throw new NoClassDefFoundError(e.getMessage()); }
    }

	public static Vector getPluginRefs(String moName, WPluginType pluginType, WPluginRef parent)
	{
		// This always returns exactly one reference, named after moName, with an empty final
		// argument.
		Vector pluginRefs = new Vector<WPluginRef>();

		WPluginRef plugRef = new WPluginRef(pluginType, parent, moName, "");
		pluginRefs.addElement(plugRef);

		return pluginRefs;
	}

	public static String getPluginDescription() throws Throwable
	{
		return REMOTE_SUPPORT;
	}

	public boolean monitorWhenSuspended()
	{
		return true;
	}


	/* Returns the help key to be used as the help link on the visual's
	 * help menu.
	 */
	public static WHelpKey getExtendedHelpKey() throws Throwable
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewContainer.getExtendedHelpKey()");

		//set the document
		String document = getDefault()+"/HMCwebSMhelp.hs";

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewContainer.getExtendedHelpKey()");
		
		return new WHelpKey(document, null, 103);
	}

	/* Returns the help key to be used as the help link on the visual's
	 * help menu.
	 */
	public static WHelpKey getKeysHelpKey() throws Throwable
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewContainer.getKeysHelpKey()");

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewContainer.getKeysHelpKey()");
			
		return new WHelpKey("hsc.keys.top", null, 104);
	}

	/**
	 * This method sets the tips that will show up in the Information center
	 */
	public WHelpKey getEmbeddedTipActions() throws Throwable
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewContainer.getEmbeddedTipActions()");

		// The table is passed empty, so no tip entries are supplied from here.
		Hashtable tipInfo = new Hashtable();

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewContainer.getEmbeddedTipActions()");

		return new WHelpKey(HscHelpUtil.setTips(tipInfo, this), null);
	}

	public boolean checkAccess(EAuthorization eAuth)
	{

		//get access to the host
		boolean can_object_view = HscEAccess.checkAccess("RemoteSupportPluginItem", _wSession.getHostName());

		if ( can_object_view == true )
		{
			return true;
		}
		else
		{
			return false;
		}

	} //end of method checkAccess()

}
