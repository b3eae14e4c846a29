/*
 * Describes the server-security overview. Its labels, mnemonic and description come from
 * ObjMgrSec's string resources, while the icon, image, help and more-info identifiers are fixed
 * strings. getParentClassNames names the security container class as its single parent, and
 * getMOClassNamesList names ObjMgrSec as its one managed class. checkAccess admits it only for a
 * local, non-applet session, and reloadWhenActive makes it refresh on each visit. setupHMCHelp
 * points the JavaHelp system named by getHelpSystemClassName at the session's host and at the help
 * files under /opt/hsc/help.
 */
package com.ibm.hsc.websm.security;

import com.ibm.hsc.common.util.HscOverview;
import com.ibm.websm.bridge.WServer;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.UserBundle;
import com.ibm.websm.bundles.wsmsecurity;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.container.mooverview.WOverview;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.help.WHelpSystem;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Vector;

public class ObjMgrSecOverview extends HscOverview
{

   private WSession _session;
   private boolean  _setupHMCHelp = false;   

   /**
    * Shared by all instances and built lazily by getParentClassNames.
    */
   protected static StringVector parentClassNames = null;

   public static String getIconName()
   {
      return "p_server";
   }

   public static String getDisplayName(String resourcePluginHost)
   {
      return ObjMgrSec.getString("DISPLAY_NAME");
   }

   public String getObjectMenuLabel()
   {
      return ObjMgrSec.getString("OBJECT_MENU_LABEL");
   }

   public String getOverviewHeaderText()
   {
      return ObjMgrSec.getString("OVERVIEW_HEADER_TEXT");
   }

   public Object getImage()
   {
      return "ov_server_security";
   }

   public String getDescriptionText()
   {
      return ObjMgrSec.getString("DESCRIPTION");
   }

   public static StringVector getParentClassNames()
   {
      // Created on the first call and reused afterwards, so every caller receives the same
      // one-element vector.
      if( parentClassNames == null )
      {
         parentClassNames = new StringVector();
	 parentClassNames.addElement("com.ibm.websm.apps.wsmsecurity.SMContainer");
      }
      return parentClassNames;
   }

   public static Vector getPluginRefs(String mociclass, WPluginType type, WPluginRef pluginref)
   {
      Vector actions;
      actions = new Vector();
      // A new vector on each call, holding one reference built from the given type, parent
      // reference and class name, with an empty final argument.
      actions.addElement(new WPluginRef(type, pluginref, mociclass, ""));
      return actions;
   }


   public StringVector getMOClassNamesList()
   {
      StringVector Vectors = new StringVector();
      Vectors.addElement(ObjMgrSec.class.getName());
      return Vectors;
   }

   public boolean checkAccess(EAuthorization authorization)
   {
      // The result depends only on where the console runs, not on the authorization passed in.
      // Applet mode or a remote session each refuses access, logging a warning first.
      if (IDebug.enabled)
      {
         IDebug.println("---In ObjMgrSecOverview, checkAccess()");
      }

      // if not in the applet mode and this is a local session
      // then the model server is local to the Ui server
      if (WServer.inAppletMode() || ! WSessionMgr.isLocalSession(getWSession()))
      {
         Diag.programWarning(wsmsecurity.getMessage("HMC_NOT_LOCAL"));
         return false;
      }
      else  return true;
   }

   public char getObjectMenuMnemonic()
   {
      // Takes the first character of the resource text; an empty string would throw
      // StringIndexOutOfBoundsException.
      return ObjMgrSec.getString("OBJECT_MENU_MNEMONIC").charAt(0);
   }

   public boolean reloadWhenActive()
   {
      // we want the overview to be reloaded every time we navigate to the overview
      return true;
   }

   public String getHelpSystemClassName()
   {
      return "com.ibm.websm.help.WJavaHelpSystem"; 
   }

   public static WHelpKey getExtendedHelpKey() throws Throwable
   {
      // The help-set path begins with the default locale, so each locale looks for its own
      // securityhelp directory.
      return new WHelpKey(WOverview.getDefaultLocale() + "/securityhelp/Security.hs",
                          null, 103);
   }

   public Object getMoreInfoLink()
   {
      return "objmanager.sec";
   }

   public static WHelpKey getKeysHelpKey() throws Throwable
   {
      return new WHelpKey("hsc.keys.top", null,
			  104);
   }

   public WHelpKey getEmbeddedTipActions() throws Throwable
   {
      return new WHelpKey(UserBundle.getOVERVIEW_TASK(), null,
		101);
   }


   private void setupHMCHelp(WSession session)
   {
      // The flag is set only after a help system is found. A null lookup is therefore retried on
      // the next call, while a successful setup is never repeated.
      if( ! _setupHMCHelp )
      {
         WHelpSystem helpSystem =
	    WConsole.getConsole().getHelpSystem(getHelpSystemClassName());
	 if( helpSystem != null )
	 {
	    // Help documents are served from the host of the given session.
	    helpSystem.setDocumentServerName(session.getHostName());
	    helpSystem.setHelpDir("help");
	    helpSystem.setAbsoluteHelpDir("/opt/hsc/help");
	    helpSystem.setHelpSearchFileName("HscHelpSearch.hs");
	    helpSystem.setHelpOnHelpFileName("HscHelpOnHelp.hs");
	    _setupHMCHelp = true;
	 }
      }
   }

   public ObjMgrSecOverview(WSession session,
		       WCPreferences userPreferences,
		       WPluginStatus pluginStatus, WPluginRef pluginReference)
   {
      super(session, userPreferences, pluginStatus, pluginReference);
      _session = session;
   }
}
