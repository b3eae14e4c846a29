/*
 * Supplies the static metadata and view list for a service-applications container built on
 * HscContainer. It provides a localized display name and description, each with an English
 * default. It names one parent container class and returns a single plugin reference with an empty
 * ID. It offers one icon view.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscContainer;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.container.mocontainer.WViewInfo;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Vector;

public class ServiceApplicationsContainer extends HscContainer
{

  public ServiceApplicationsContainer(WSession session,
                                      WCPreferences prefs,
                                      WPluginStatus pluginStatus,
                                      WPluginRef pluginRef)
  {
    super(session, prefs, pluginStatus, pluginRef);
  }


  /**
   * A new vector is built on each call, holding only the icon view.
   */
  public Vector getViewList()
  {
    Vector viewList = new Vector();
    viewList.addElement(new WViewInfo("com.ibm.websm.container.view.WGIconView",
                                      null, "Icon View"));
    return viewList;
  }


  /**
   * The argument is ignored, so every MO class gets the same localized name.
   */
  public static String getDisplayName(String moClassName)
  {
    return HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            "SERVICE_APPLICATIONS",
                                            "Service Applications");
  }


  public static String getPluginDescription()
  {
    return HSCResourceBundleUtil.getMessage("PlatformBundle",
                                            "HMC_SERVICE_APPS_DESC",
                                            "Manage Service and Support");
  }


  public static StringVector getParentClassNames()
  {
    // Built on the first call only. Later calls return the same cached vector stored in the static
    // field.
    if (parentClassNames == null)
    {
      parentClassNames = new StringVector();
      parentClassNames.addElement(new String(
                                             "com.ibm.websm.apps.wsmhost.HostContainer"));
    }
    return parentClassNames;
  }


  /**
   * Returns exactly one reference, which wraps the given type, parent and root class name.
   */
  public static Vector getPluginRefs(String rootMOClassName,
                                     WPluginType type,
                                     WPluginRef parent)
  {
    Vector pluginRefs = new Vector();

    /*
     * The plugin ref ID for this container.
     */
    String pluginRefID = "";

    WPluginRef pluginRef = new WPluginRef(type, parent, rootMOClassName,
                                          pluginRefID);
    pluginRefs.addElement(pluginRef);

    return pluginRefs;
  }

  /*
   * Fields
   */
  protected static StringVector parentClassNames = null;

}
