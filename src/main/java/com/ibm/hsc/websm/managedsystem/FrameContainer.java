/*
 * Console plugin container that lists frame objects beneath the server-and-partition container.
 * The static getters supply its description, icon, display name, parent and plugin reference. The
 * instance methods choose the object class to list, the views to offer and the access check. Only
 * FrameMObject instances are listed, with no related classes. It offers a detail view of name and
 * state plus a small-icon view.
 */
package com.ibm.hsc.websm.managedsystem;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscContainer;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bundles.FrameworkBundle;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.container.mocontainer.WViewInfo;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Vector;

public class FrameContainer extends HscContainer {

    public FrameContainer (WSession session, 
                           WCPreferences wcprefs, 
                           WPluginStatus status, 
                           WPluginRef pluginReference){
        super(session,wcprefs,status,pluginReference);
   }

    public static String getPluginDescription() throws Throwable {
        return HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                "FRAME_MANAGEMENT",
                                                "Frame Management");
    }

    /**
     * Only the first character of the localized text is used, so the bundle entry must not be
     * empty; the default gives 'F'.
     */
    public char getObjectMenuMnemonic() {
        return (HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                 "FRAME_MANAGEMENT_MNEMONIC", "F").charAt(0));
    }

    public static String getIconName() {
        return "p_server";
    }

    public StringVector getMOClassNamesList() {
        StringVector mocList = new StringVector();
        mocList.addElement("com.ibm.hsc.websm.frame.FrameMObject");
        return mocList;

    }

    /**
     * Null means no related object classes are listed alongside the frames, whereas
     * ManagedSystemsContainer returns five.
     */
    public StringVector getAdditionalMOClassNamesList() {
        return null;
    }

    /**
     * The hostname argument is not used; the title is the same localized string that
     * getPluginDescription returns.
     */
    public static String getDisplayName(String hostname) {
        return HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                "FRAME_MANAGEMENT",
                                                "Frame Management");
    }

    /**
     * Built on the first call and kept in the static field, so later calls return the same
     * one-element list naming PartitionManagementContainer.
     */
    public static StringVector getParentClassNames() {
        if (parentClassNames==null) {
            parentClassNames = new StringVector();
            parentClassNames.addElement(new String("com.ibm.hsc.websm.managedsystem.PartitionManagementContainer"));
        }
        return parentClassNames; 
    }

    /**
     * Returns exactly one reference built from the given type, parent and session id, with an
     * empty final string.
     */
    public static Vector getPluginRefs(String SessionID,
            WPluginType type,
            WPluginRef parentReference) {
        Vector pluginRefList = new Vector();
        pluginRefList.addElement(new WPluginRef(type,
                parentReference, SessionID, ""));
        return pluginRefList;
    } 

    public Vector getViewList(){
        Vector orderedPropertyNameList = new Vector();

        orderedPropertyNameList.addElement("name");
        orderedPropertyNameList.addElement("state_PROP");

        // Widths are keyed by the same property names as the ordered list, so a column added to
        // one should also be added to the other.
        Hashtable columnWidthList = new Hashtable();
        columnWidthList.put("name",
                            new Integer(200));
        columnWidthList.put("state_PROP",
                            new Integer(100));

        Vector viewInfoList = new Vector();
        WViewInfo viewInfo;

        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGDetailView",
                                 null,
                                 FrameworkBundle.getDETAIL_ALL_VIEW_STR());
        viewInfo.setOrderedPropertyNameList(orderedPropertyNameList);
        viewInfo.setColumnWidthTable(columnWidthList);
        viewInfoList.addElement(viewInfo);

        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGIconView",
                                 null,
                                 FrameworkBundle.getSMALL_ICONS_STR());
        viewInfo.setIconSize(16);
        viewInfoList.addElement(viewInfo);

        return viewInfoList;
    }
 
    public boolean monitorWhenSuspended() { 
        return true; 
    }

    /**
     * The authorization argument is ignored; the result depends only on whether HscEAccess grants
     * the frame display-info action on the session's host.
     */
    public boolean checkAccess(EAuthorization eAuthorization) {
        if (HscEAccess.checkAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", wSession.getHostName())) {
            return true;
        }
        return false;
    }

    /**
     * Shared by all instances and filled by getParentClassNames on first use.
     */
    protected static StringVector parentClassNames = null;

}
