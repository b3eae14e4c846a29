/*
 * Holds the power on choice for its panel, plus the system profiles to offer and the one picked.
 * load resets the choice to auto start. verifyChanges requires a profile name when the system
 * profile button is chosen. save builds the argument array and invokes powerOnCECWithOptions
 * statically on the managed object's class. Unlike the power off bean, save passes the managed
 * object itself rather than its CIM object path. A failure comes back as an
 * IllegalUserDataException.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Backing data of the power on panel of a managed system: how its partitions start (their own
 * auto start setting, or a chosen system profile) and the system profiles to choose from. Saving
 * powers the system on through its managed object class.
 */
public class PICECPowerOnBean extends AuimlDataBeanAdapter {

    public static final String AUTO_START_RB = "AutoStartRB";
    public static final String SYS_PROF_RB = "SysProfRB";

    /**
     * Power on actions of powerOnCECWithOptions.
     */
    private static final int ACTION_AUTO_START = 0;
    private static final int ACTION_SYSTEM_PROFILE = 1;

    private MOXContainerObj m_moxObj = null;
    private PICECDataBean m_cecBean = null;
    /**
     * The same rule as the selection setter keeps this array non-empty, which is why verifyChanges
     * and save read element 0 without a check.
     */
    private String[] m_sPowerOnChoice = new String[] { AUTO_START_RB };
    private ValueDescriptor[] m_vdSysProfListBox = new ValueDescriptor[0];
    private String m_sSysProfListBox = null;

    public void setMOXObj(MOXContainerObj obj) {
        m_moxObj = obj;
    }

    public void setCecBean(PICECDataBean cecBean) {
        m_cecBean = cecBean;
    }

    public void setPowerOnChoiceButtonSelection(String[] choice) throws IllegalUserDataException {
        if (choice != null && choice.length > 0) m_sPowerOnChoice = choice;
    }

    public String[] getPowerOnChoiceButtonSelection() {
        return m_sPowerOnChoice;
    }

    public void setSysProfListBoxList(ValueDescriptor[] list) {
        // A null list becomes an empty array, so the panel always gets an array back.
        m_vdSysProfListBox = (list == null) ? new ValueDescriptor[0] : list;
    }

    public ValueDescriptor[] getSysProfListBoxList() {
        return m_vdSysProfListBox;
    }

    public void setSysProfListBox(String profile) throws IllegalUserDataException {
        m_sSysProfListBox = profile;
    }

    public String getSysProfListBox() {
        return m_sSysProfListBox;
    }

    public void load() {
        m_sPowerOnChoice = new String[] { AUTO_START_RB };
    }

    /**
     * A system profile start needs a profile.
     */
    public void verifyChanges() throws IllegalUserDataException {
        // An empty profile name counts as missing, just like null. With auto start chosen, the
        // profile is not checked at all.
        if (SYS_PROF_RB.equals(m_sPowerOnChoice[0]) && (m_sSysProfListBox == null || m_sSysProfListBox.length() == 0)) {
            throw new IllegalUserDataException(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
                "CECBundle", "POWER_ON_NO_SYS_PROFILE", "Select a system profile."));
        }
    }

    public void save() {
        // Only the first selected button decides, and any name other than the system profile
        // button means auto start.
        boolean profile = SYS_PROF_RB.equals(m_sPowerOnChoice[0]);
        // For example, choosing the system profile button with profile "P1" gives {object, 1,
        // "P1", FALSE, FALSE, null}. With auto start it gives {object, 0, null, FALSE, FALSE,
        // null}, so a profile left in the list box is not sent.
        Object[] args = {
            m_moxObj,
            new Integer(profile ? ACTION_SYSTEM_PROFILE : ACTION_AUTO_START),
            profile ? m_sSysProfListBox : null,
            Boolean.FALSE,
            Boolean.FALSE,
            null
        };
        try {
            m_moxObj.getMOClass().invokeStaticMethod("powerOnCECWithOptions", args);
        } catch (Throwable t) {
            throw new IllegalUserDataException(t.getMessage() != null ? t.getMessage() : t.toString());
        }
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
