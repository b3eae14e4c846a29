package com.ibm.hsc.auiml.databeans.efix;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.PanelManager;

/**
 * Bean of the panel that copies a corrective service fix for the frames onto the HMC, from
 * removable media or from an FTP site. The copy is done by the subclass that knows the target; here
 * it does nothing and reports failure.
 */
public class frameEfixB implements DataBean {

    /**
     * Radio buttons choosing where the fix comes from.
     */
    public static final String MEDIA_BUTTON = "MediaButton";
    public static final String SITE_BUTTON = "SiteButton";

    private PanelManager m_pm = null;
    private String[] m_sSourceSelection = new String[] { MEDIA_BUTTON };
    // site, file path, user and password of an FTP download
    private String m_sTextField1 = "";
    private String m_sTextField2 = "";
    private String m_sTextField3 = "";
    private String m_sTextField4 = "";

    /**
     * The panel manager showing this bean; error dialogs take their title from it.
     */
    public void setPM(PanelManager pm) {
        m_pm = pm;
    }

    public PanelManager getPM() {
        return m_pm;
    }

    public void setSourceSelection(String[] selection) throws IllegalUserDataException {
        if (selection != null && selection.length > 0) m_sSourceSelection = selection;
    }

    public String[] getSourceSelection() {
        return m_sSourceSelection;
    }

    /**
     * @return true when the fix is downloaded from an FTP site, false for removable media
     */
    public boolean isFromSite() {
        return SITE_BUTTON.equals(m_sSourceSelection[0]);
    }

    public void setTextField1(String site) throws IllegalUserDataException {
        m_sTextField1 = (site == null) ? "" : site.trim();
    }

    public String getTextField1() {
        return m_sTextField1;
    }

    public void setTextField2(String file) throws IllegalUserDataException {
        m_sTextField2 = (file == null) ? "" : file.trim();
    }

    public String getTextField2() {
        return m_sTextField2;
    }

    public void setTextField3(String user) throws IllegalUserDataException {
        m_sTextField3 = (user == null) ? "" : user.trim();
    }

    public String getTextField3() {
        return m_sTextField3;
    }

    public void setTextField4(String password) throws IllegalUserDataException {
        m_sTextField4 = (password == null) ? "" : password;
    }

    public String getTextField4() {
        return m_sTextField4;
    }

    public void load() {
        m_sSourceSelection = new String[] { MEDIA_BUTTON };
        m_sTextField1 = "";
        m_sTextField2 = "";
        m_sTextField3 = "";
        m_sTextField4 = "";
    }

    /**
     * A download from a site needs the site, the file and the user.
     */
    public void verifyChanges() throws IllegalUserDataException {
        if (isFromSite() && (m_sTextField1.length() == 0 || m_sTextField2.length() == 0 || m_sTextField3.length() == 0)) {
            throw new IllegalUserDataException(HSCResourceBundleUtil.getMessage("PlatformBundle", "EFIX_SITE_REQUIRED",
                "Enter the site, the file and the user ID of the download."),
                (m_pm == null) ? null : m_pm.getTitle());
        }
    }

    public void save() {
    }

    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * @return 0 when the copy from the site worked, 1 otherwise
     */
    public int doEfixDownload(String site, String file, String user, String password) {
        return 1;
    }

    /**
     * @return 0 when the copy from removable media worked, 1 otherwise
     */
    public int doEfixDownloadDiskette() {
        return 1;
    }
}
