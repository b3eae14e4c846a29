package com.ibm.hsc.auiml.databeans.bpa;

import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;

import java.io.File;
import java.util.Arrays;

/**
 * Bean of the panel that chooses a bulk power microcode update for a frame: the updates staged on
 * the HMC and the frame to update.
 */
public class UcodeUpdateBean implements DataBean {

    /**
     * Where the frame service files are staged (by the frame fix download).
     */
    static final String SERVICE_TARGET_DIRECTORY = "/usr/local/hsc_install.images/";

    private String[] m_sUpdates = new String[0];
    private String m_sUpdate = null;
    private String m_sFrameName = "";

    /**
     * @return the names of the staged update files, sorted; none when the directory is missing
     */
    public static String[] bpaLoad() {
        String[] names = new File(SERVICE_TARGET_DIRECTORY).list();
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    public void setUpdates(String[] updates) {
        m_sUpdates = (updates == null) ? new String[0] : updates;
        if (m_sUpdate == null && m_sUpdates.length > 0) m_sUpdate = m_sUpdates[0];
    }

    public ValueDescriptor[] getUpdateList() {
        ValueDescriptor[] list = new ValueDescriptor[m_sUpdates.length];
        for (int i = 0; i < list.length; i++) {
            list[i] = new ValueDescriptor(m_sUpdates[i], m_sUpdates[i]);
        }
        return list;
    }

    public void setUpdate(String update) throws IllegalUserDataException {
        m_sUpdate = update;
    }

    public String getUpdate() {
        return m_sUpdate;
    }

    public void setFrameName(String frameName) throws IllegalUserDataException {
        m_sFrameName = (frameName == null) ? "" : frameName.trim();
    }

    public String getFrameName() {
        return m_sFrameName;
    }

    public void load() {
        m_sUpdate = (m_sUpdates.length > 0) ? m_sUpdates[0] : null;
    }

    /**
     * An update and a frame must be chosen.
     */
    public void verifyChanges() throws IllegalUserDataException {
        if (m_sUpdate == null || m_sUpdate.length() == 0 || m_sFrameName.length() == 0) {
            throw new IllegalUserDataException(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
                "PlatformBundle", "BPA_UPDATE_REQUIRED", "Choose the update and enter the frame to update."));
        }
    }

    public void save() {
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
