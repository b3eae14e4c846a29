/*
 * A console plug-in folder for switch network management. It offers a single icon view, and its
 * display name comes from HSCCommonBundle key SWITCH_MANAGEMENT, falling back to "Switch Network
 * Management". It is placed under the host container, and it reports one plug-in reference per
 * request.
 */
package com.ibm.hsc.websm.snm;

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
 * Switch network management: the folder of the console's switch utilities
 * (SwitchManagementOverviewContainer names it as its parent).
 */
public class SwitchManagementContainer extends HscContainer
{
    /**
     * Shared by all instances and filled on the first call to getParentClassNames.
     */
    protected static StringVector parentClassNames;

    public SwitchManagementContainer(WSession session, WCPreferences prefs, WPluginStatus status, WPluginRef ref)
    {
        super(session, prefs, status, ref);
    }

    public Vector getViewList()
    {
        Vector viewinfoList = new Vector();
        viewinfoList.addElement(new WViewInfo("com.ibm.websm.container.view.WGIconView", null, "Icon View"));
        return viewinfoList;
    }

    public static String getDisplayName(String locale)
    {
        return HSCResourceBundleUtil.getMessage("HSCCommonBundle", "SWITCH_MANAGEMENT", "Switch Network Management");
    }

    public static StringVector getParentClassNames()
    {
        // Built on the first call and reused afterward, so later calls return the same vector
        // holding just HostContainer.
        if (parentClassNames == null) {
            parentClassNames = new StringVector();
            parentClassNames.addElement("com.ibm.websm.apps.wsmhost.HostContainer");
        }
        return parentClassNames;
    }

    /**
     * Returns exactly one reference for the given type under the given parent, passing the reason
     * through unchanged.
     */
    public static Vector getPluginRefs(String reason, WPluginType pi, WPluginRef parent)
    {
        Vector refs = new Vector();
        refs.addElement(new WPluginRef(pi, parent, reason, ""));
        return refs;
    }
}
