/*
 * Provides the action enabler for the Service Focal Point overview, which reports its actions as
 * enabled for any plugin selection.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginActionEnabler;

import java.util.Vector;

public class SFPOverviewActionDisplayInfo extends WActionDisplayInfo {  
	  
    public static class ActionEnabler extends WPluginActionEnabler {

	   /**
	    * Stored on construction but not consulted by shouldBeEnabled.
	    */
	   private final SFPOverviewActionDisplayInfo displayInfo;
        
       public ActionEnabler( SFPOverviewActionDisplayInfo displayInfo )
       {
       		this.displayInfo = displayInfo;       
       }
       
       /**
        * The plugin and the plugin list are ignored, so the result never depends on what is
        * selected.
        */
       public boolean shouldBeEnabled( WPlugin plugin, Vector pluginList )
       {
	       // Note: for Overview action are always ENABLED
	       return true;
	   }
    } // end of inner SFPOverviewActionDisplayInfo.ActionEnabler class
	  
	    
}
