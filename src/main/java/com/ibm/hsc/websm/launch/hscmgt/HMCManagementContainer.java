package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscContainer;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.container.mocontainer.WViewInfo;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.help.WHelpSystem;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Plug-in container that places HMC Management under the host container and sets up its help once
 * per server.
 */
public class HMCManagementContainer extends HscContainer {

    protected static StringVector parentClassNames = null;

    private static Hashtable helpTable = new Hashtable();

    //
    // Constructor.
    //
    public HMCManagementContainer(WSession session,
				  WCPreferences prefs,
				  WPluginStatus pStatus,
				  WPluginRef pref) {
	super(session, prefs, pStatus, pref);
    }

    //
    // Get the view list for this container.
    //
    public Vector getViewList() {
	// A new list is built on each call, holding only the icon view.
	Vector plugins = new Vector();
	plugins.addElement(new WViewInfo("com.ibm.websm.container.view.WGIconView",
					 null,
					 "Icon View" ) );
	return plugins;
    }

    //
    // Find out the display name of this plug-in.
    //
    public static String getDisplayName(String lang) {
    	return HSCResourceBundleUtil.getMessage("HSCCommonBundle", "HMC_MANAGEMENT", "HMC Management");
    }

    //
    // Find out a description of this plug-in.
    //
    public static String getPluginDescription() {
    	return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_MGT_DESC", "Manage HMC Users and Configuration");
    }

    //
    // Return the parent class names.
    //
    public static StringVector getParentClassNames() {
        // Built on first call and then shared by every caller.
        if (parentClassNames == null) {
	    // Need to parent at the HostContainer level.
            parentClassNames = new StringVector();
            parentClassNames.addElement(new String("com.ibm.websm.apps.wsmhost.HostContainer"));
        }
        return parentClassNames;
    }

    //
    // Return a list of Plug-in Reference Objects.
    //
    public static Vector getPluginRefs(String servername, WPluginType pType, WPluginRef containerPluginRef) {
        Vector refList = new Vector();

        // One plug-in reference is returned per server name.
        refList.addElement(new WPluginRef(pType, containerPluginRef, servername, ""));

	// Set up the help specific for this container.
	setupHelp(servername);

        return refList;
    }

    //
    // Set up the help specific for this container.
    //
    private static void setupHelp(String servername) {
	// Should only set up the help once for each server.
	Boolean helpIsSet = (Boolean) helpTable.get(servername);

	if (IDebug.enabled) {
	    System.err.println("SETTING HELP");
	}

	// Only an entry of true skips the setup. A missing entry runs it.
	if (helpIsSet != null) {
	    if (helpIsSet.booleanValue()) {
	        return;
	    }
	}

	WConsole wc = WConsole.getConsole();
	WHelpSystem hs = wc.getHelpSystem("com.ibm.websm.help.WJavaHelpSystem");

	if (IDebug.enabled) {
	    System.err.println("SETTING HELP DIR to /opt/hsc/help");
        }

	hs.setDocumentServerName(servername);
	hs.setHelpDir("help");
	hs.setAbsoluteHelpDir("/opt/hsc/help");
	hs.setHelpSearchFileName("HMCwebSMhelp.hs");
	hs.setHelpOnHelpFileName("HMCwebSMhelp.hs");

	// Now mark the help as being set.
	helpTable.put(servername, new Boolean(true));
    }
}
