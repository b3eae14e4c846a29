/*
 * Holds the managed system's name, internal name and power off choice for its panel. load resets
 * the choice to a normal power off. save picks fastPowerOffCEC or powerOffCEC from the first
 * selected button and invokes it statically on the managed object's class, passing the object's
 * CIM object path and its host's name. setMOXObj must be called before save. Any failure of that
 * call comes back as an IllegalUserDataException that carries its message.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.websm.mobject.MOXContainerObj;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Backing data of the power off panel of a managed system: its name and whether it is powered
 * off normally or fast. Saving powers it off through its managed object class.
 */
public class PICECPowerOffBean extends AuimlDataBeanAdapter {

    public static final String NORMAL_POWER_OFF_RB = "NormalPowerOffRB";
    public static final String FAST_POWER_OFF_RB = "FastPowerOffRB";

    private MOXContainerObj m_moxObj = null;
    private String m_sCECName = null;
    private String m_sCECIntName = null;
    /**
     * The selection is never null or empty, because the default and load both set one element and
     * the setter ignores null or empty input; save can therefore read element 0.
     */
    private String[] m_sPowerOffGroup = new String[] { NORMAL_POWER_OFF_RB };

    public void setMOXObj(MOXContainerObj obj) {
        m_moxObj = obj;
    }

    public void setCECName(String name) {
        m_sCECName = name;
    }

    public String getCECName() {
        return m_sCECName;
    }

    public void setCECIntName(String name) {
        m_sCECIntName = name;
    }

    public String getCECIntName() {
        return m_sCECIntName;
    }

    public void setPowerOffGroupSelection(String[] choice) throws IllegalUserDataException {
        if (choice != null && choice.length > 0) m_sPowerOffGroup = choice;
    }

    public String[] getPowerOffGroupSelection() {
        return m_sPowerOffGroup;
    }

    public void load() {
        m_sPowerOffGroup = new String[] { NORMAL_POWER_OFF_RB };
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {
        // Any first element other than the fast button's name, an unknown one included, leads to
        // the normal power off.
        String method = FAST_POWER_OFF_RB.equals(m_sPowerOffGroup[0]) ? "fastPowerOffCEC" : "powerOffCEC";
        try {
            CIMObjectPath path = (CIMObjectPath) m_moxObj.getPropertyValue("cimObjectPath_PROP");
            m_moxObj.getMOClass().invokeStaticMethod(method, new Object[] { path, m_moxObj.getHost().getName() });
        } catch (Throwable t) {
            // Falls back to toString when the throwable has no message, so the panel never gets a
            // null text.
            throw new IllegalUserDataException(t.getMessage() != null ? t.getMessage() : t.toString());
        }
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
