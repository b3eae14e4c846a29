package com.ibm.hsc.common.util;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.container.mooverview.WOverview;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.help.WHelpSystem;
import com.ibm.websm.preferences.WCPreferences;

/**
 * Overview that configures the console's help system once per JVM, with its own search and
 * help-on-help file names.
 */
public class HscOverview extends WOverview {

    private static boolean _setHelp = false;    // so multiple instantiations don't
    // set it multiple times
    
    
	public HscOverview (WSession aSession,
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
        WHelpSystem whs = aConsole.getHelpSystem(getHelpSystemClassName());
        if (IDebug.enabled) {
            IDebug.Print(("In HscOverview, whs = " + whs), this);
        }
        if (whs != null) {
            
            String docServerName = aSession.getHostName();
            
            if (IDebug.enabled) {
                IDebug.Print(("docServerName = " + docServerName), this);
            }
            whs.setDocumentServerName(docServerName);
            whs.setHelpDir("help");
            whs.setAbsoluteHelpDir("/opt/hsc/help");
            whs.setHelpSearchFileName("HscHelpSearch.hs");
            whs.setHelpOnHelpFileName("HscHelpOnHelp.hs");
        }
        _setHelp = true;
	}
    
    // Can be used to override the help system that is set in the console
    public String getHelpSystemClassName() {
        return("com.ibm.websm.help.WJavaHelpSystem");
    }
    
    /**
     * Built from the simple class name. A subclass a.b.FooOverview yields
     * "com.ibm.hsc.auiml.databeans.common.MoreInformation.FooOverview". With no package,
     * lastIndexOf gives -1 and the whole name is used.
     */
    public Object getMoreInfoLink() throws Throwable {
    	String className = this.getClass().getName();
    	String link= "com.ibm.hsc.auiml.databeans.common.MoreInformation.";
    	int l_index= className.lastIndexOf('.');
    	if(l_index >=0) {
    		className = className.substring(l_index+1); 
    	}
    	link +=className;
    	if (IDebug.enabled) System.err.println("HELP STUFF: Link is "+link);
    	return link;

    }
    
    /**
    * Builds the help key for the helpset of the current message language.
    * @param id not used
    * @return WHelpKey to use for display
    */
   public static WHelpKey getExtendedHelpKey(String id)
           throws Throwable {
       String mocHelp = getDefault() + "/HMCwebSMhelp.hs";
       WHelpKey mocKey = new WHelpKey(mocHelp, null, 103);
       return mocKey;
   }

   /**
    * A missing or empty MessageLang falls back to en_US. Other values are used as given, without
    * checking.
    */
   public static String getDefault() {
       // determine the locale of the gui
       String lang = System.getProperty("MessageLang");
       if (lang == null || lang.length() == 0)
           lang = "en_US";
       return lang;
   }
    
	public boolean isitHMCOverview() {
		return true;
	}
}
