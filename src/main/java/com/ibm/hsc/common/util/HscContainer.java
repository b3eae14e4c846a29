/*
 * Sets up the console's help system the first time a container of this type is built. It points
 * the help system at the session's host, fixed help directories and the HMCwebSMhelp.hs helpset,
 * and static methods build two help keys.
 */
package com.ibm.hsc.common.util;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.container.mocontainer.WContainer;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.IUtil;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.help.WHelpSystem;
import com.ibm.websm.preferences.WCPreferences;

public class HscContainer extends WContainer {

    /**
     * Shared by all instances; it becomes true after the first constructor even when no help
     * system was found, so later instances never retry.
     */
    private static boolean _setHelp = false;    // so multiple instantiations don't
    // set it multiple times
    private static String HELPSET_NAME = "HMCwebSMhelp.hs";
    
    
	public HscContainer (WSession aSession,
						WCPreferences oldPreferences,
						WPluginStatus aPluginStatus,
						WPluginRef aPluginRef
						)
	{
		super(aSession, oldPreferences, aPluginStatus, aPluginRef);
        // Only set the helpset the first time we instantiate a plugin of this type.
        if (_setHelp) {
            return;
        }
        WConsole aConsole = WConsole.getConsole();   
        // The help system class comes from getHelpSystemClassName, which a subclass can override;
        // a null result skips configuration.
        WHelpSystem whs = aConsole.getHelpSystem(getHelpSystemClassName());
        if (IDebug.enabled) {
            IDebug.Print(("In HscContainer, whs = " + whs), this);
        }
        if (whs != null) {
            
            // The session's host name becomes the document server name.
            String docServerName = aSession.getHostName();
           
            if (IDebug.enabled) {
                IDebug.Print(("docServerName = " + docServerName), this);
            }
            whs.setDocumentServerName(docServerName);
            whs.setHelpDir("help");
            whs.setAbsoluteHelpDir("/opt/hsc/help");
            whs.setHelpSearchFileName(HELPSET_NAME);
            whs.setHelpOnHelpFileName(HELPSET_NAME);
        }
        _setHelp = true;
	}
	
	public static WHelpKey getExtendedHelpKey() throws Throwable {
        // The result is discarded; any Throwable it raises propagates to the caller before a key
        // is built.
        IUtil.getCurrentPluginSession();
        String helpName = "HscHelp.hs";
        WHelpKey key = new WHelpKey(helpName, null, 103);
        return key;
    }

    public static WHelpKey getKeysHelpKey() throws Throwable {
        IUtil.getCurrentPluginSession();
        String helpName = "hsc.keys.top";
        WHelpKey key = new WHelpKey(helpName, null, 104);
        return key;
    }
	
    public String getHelpSystemClassName() {
        return("com.ibm.websm.help.WJavaHelpSystem");
    }
}
