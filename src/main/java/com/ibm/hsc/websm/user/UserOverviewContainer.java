/*
 * Overview panel for HMC user management, built on HscOverview. It supplies localized texts from
 * the UserBundle bundle, each with an English fallback, along with icon and image names and help
 * keys. It names UserOverviewMObject as the single managed-object class and HMCManagementContainer
 * as the parent container. getPluginRefs hands the console one plugin reference for the class.
 * checkAccess decides from the HMCUsersPluginItem access rule for the session's host whether the
 * panel is offered.
 */
package com.ibm.hsc.websm.user;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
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

public class UserOverviewContainer
             extends                HscOverview
{

  /**
   * All state lives in HscOverview; this constructor only forwards the session, preferences,
   * status and plugin reference.
   */
  public UserOverviewContainer(WSession session, WCPreferences pref, WPluginStatus status,  WPluginRef pluginRef)
  {
     super(session, pref, status, pluginRef);
  }

  public static String getPluginDescription() throws Throwable
  {

     return(HSCResourceBundleUtil.getMessage("UserBundle", "HMC_USER_MGMT", "HMC Users Management"));
  }

  public char getObjectMenuMnemonic()
  {
    // Only the first character of the message is used, so the bundle entry must not be empty or
    // charAt throws.
    return (HSCResourceBundleUtil.getMessage("UserBundle", "USER_MENU_MNEMONIC", "U").charAt(0));
  }

  public String getObjectMenuLabel()
  {
    return(HSCResourceBundleUtil.getMessage("UserBundle", "HMC_USER_MGMT", "HMC Users Management"));
  }

  public String getOverviewHeaderText()
  {
    return (HSCResourceBundleUtil.getMessage("UserBundle", "HMC_USERS", "HMC Users"));
  }

  public String getDescriptionText()
  {
    return (HSCResourceBundleUtil.getMessage("UserBundle", "HMC_USERS_TEXT",
                 "Use the HMC User Management to create and manage users,\n"
                 +"control access to tasks and objects on the HMC.\n"));
  }

  public static String getIconName()
  {
    return("p_usersgroups");
  }

  public Object getImage()
  {
    return "ov_usergroups";
  }

  /**
   * The list holds exactly one class name, which the console uses to find the managed object
   * behind this overview.
   */
  public StringVector getMOClassNamesList()
  {
    StringVector nl = new StringVector();
    nl.addElement("com.ibm.hsc.websm.user.UserOverviewMObject");
    return nl;
  }

  /**
   * Returns the same header text whatever name is passed in.
   */
  public static String getDisplayName(String name)
  {
    return (HSCResourceBundleUtil.getMessage("UserBundle", "HMC_USERS", "HMC Users"));
  }

  /**
   * Filled on the first call to getParentClassNames and reused afterwards.
   */
  protected static StringVector parentClassNames = null;
  public static StringVector getParentClassNames()
  {
    // Built once; later calls return the same vector.
    if (parentClassNames == null) {
      parentClassNames = new StringVector();
      parentClassNames.addElement("com.ibm.hsc.websm.launch.hscmgt.HMCManagementContainer");
    }
    return parentClassNames;
  }

  public static Vector getPluginRefs(String clsName, WPluginType pluginType, WPluginRef parentPlugin)
  {
    Vector refVec = new Vector();
    // Exactly one reference is returned, built from the caller's type, parent and class name with
    // an empty final argument.
    refVec.addElement(new WPluginRef(pluginType, parentPlugin, clsName, ""));
    return refVec;
  }

  public static WHelpKey getExtendedHelpKey() throws Throwable
  {
    // Extended help resolves to the HMCwebSMhelp.hs help set under HscOverview's default location,
    // with id 103.
    return (new WHelpKey(HscOverview.getDefault()+"/HMCwebSMhelp.hs", null, 103));
  }

  // Override keys help key from the base class to give overview panel specific
  // keys to pop up
  public static WHelpKey getKeysHelpKey() throws Throwable
  {
     return (new WHelpKey("hsc.keys.top", null, 104));
  }

  public WHelpKey getEmbeddedTipActions() throws Throwable
  {
    Hashtable tips = new Hashtable();
    // An empty table is passed to HscHelpUtil.setTips, and whatever it returns becomes the key of
    // the tip help.
    return (new WHelpKey(HscHelpUtil.setTips(tips, this), null));
  }

  // Keep the overview panel available on a suspended HMC
  public boolean monitorWhenSuspended()
  {
    return true;
  }

  public boolean  checkAccess (EAuthorization authorization)
  {
      // The authorization argument is not consulted; the answer comes only from HscEAccess for the
      // HMCUsersPluginItem item on this session's host.
      if(HscEAccess.checkAccess("HMCUsersPluginItem",_wSession.getHostName()))
        return true;
      return false;
  }

}
