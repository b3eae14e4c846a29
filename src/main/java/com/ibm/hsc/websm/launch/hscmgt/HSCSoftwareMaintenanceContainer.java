/*
 * Registers the Licensed Internal Code maintenance folder as a plugin container under the host
 * container. It offers only an icon view, returns a display name and a description looked up in
 * PlatformBundle with English fallback text, names HostContainer as its parent class, and builds a
 * single plugin reference from its arguments.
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

/**
 * The Container Class for the Software Maintenance Icon.
 *
 */
public class HSCSoftwareMaintenanceContainer extends HscContainer
{
    /**
     * Constructor.
     */
    public HSCSoftwareMaintenanceContainer (WSession session,
                                       WCPreferences applPrefs,
                                       WPluginStatus status,
                                       WPluginRef parent)
    {
        super(session, applPrefs, status, parent);
    }

    public Vector getViewList()
    {
        // Only the icon view is offered, so no other presentation can be selected for this
        // container.
        Vector viewinfoList = new Vector();
        viewinfoList.addElement( new WViewInfo( "com.ibm.websm.container.view.WGIconView",
                                                null,
                                                "Icon View"));

        return( viewinfoList);
    }

    public static String getDisplayName(String locale)
    {
        // Looks up the label key in PlatformBundle and falls back to the literal English text when
        // the bundle lacks it.
        return ( HSCResourceBundleUtil.getMessage("PlatformBundle",
                                                  "SOFTMAINT_NAME_LABEL",
                                                  "Licensed Internal Code Maintenance") );
    }

    /**
     * Returns the plugin description
     */
    public static String getPluginDescription()
    {
        // Same bundle lookup pattern as the display name, with its own key and fallback.
        return ( HSCResourceBundleUtil.getMessage("PlatformBundle",
                                                  "HMC_CODE_DESC",
                                                  "Manage Licensed Internal Code") );
    }

    public static StringVector getParentClassNames()
    {
        // Created lazily on first call and then reused, so later calls return the same vector.
        if ( parentClassNames == null)
        {
            parentClassNames = new StringVector();
            parentClassNames.addElement( new String( "com.ibm.websm.apps.wsmhost.HostContainer"));
        }
        return( parentClassNames);
    }

    protected static StringVector parentClassNames;

    public static Vector getPluginRefs( String reason, WPluginType pi, WPluginRef parent)
    {
      Vector refs = new Vector();
      // Returns one reference built from the caller's type, parent and reason, with an empty final
      // argument.
      refs.addElement(new WPluginRef(pi, parent, reason, ""));

      return refs;
    }
}
