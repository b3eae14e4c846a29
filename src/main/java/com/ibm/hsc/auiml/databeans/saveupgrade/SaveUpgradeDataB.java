/*
 * Holds the media choice for a save-upgrade-data dialog: two boolean flags, a media type string
 * and the panel manager that shows the panels. load() puts in hard-drive defaults, and the
 * "HD_BUTTON" value it sets is the literal the button handler compares against to choose a panel.
 * save, verifyChanges and processAllTowers do nothing here, and getAllTowers returns null.
 */
package com.ibm.hsc.auiml.databeans.saveupgrade;

import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

public class SaveUpgradeDataB implements DataBean {

    private boolean m_bHardDrive;
    private boolean m_bDVD;
    private String m_sMediaType;
    /**
     * Null until setPM is called; getPM hands back whatever was last set.
     */
    private HMCDynamicPanelManager m_mypm;

    private static final String TRACE_MASKD = "JSUPDATD";
    private static final String TRACE_MASKF = "JSUPDATF";
    private static final String TRACE_MASKT = "JSUPDATT";

    public void setPM(HMCDynamicPanelManager mypm)
    {
    	m_mypm = mypm;
    }

    public HMCDynamicPanelManager getPM()
    {
    	return m_mypm;
    }

	public boolean isHardDrive() {
		return m_bHardDrive;
	}

	public void setHardDrive(boolean hardDrive) {
		m_bHardDrive = hardDrive;
	}

	public boolean isDVD() {
		return m_bDVD;
	}

	public void setDVD(boolean dvd) {
		m_bDVD = dvd;
	}

	public String getMediaType() {

		return m_sMediaType;
	}

	/**
	 * The value is stored as given, with no check and no link to the two boolean flags.
	 */
	public void setMediaType(String microcodeFilesButton) {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
						"-> SaveUpgradeDataB.setMediaTypeImmediate()");

		m_sMediaType = microcodeFilesButton;

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
					"<- SaveUpgradeDataB.setMediaTypeImmediate()");
	}

    public Capabilities getCapabilities()
    {
        return null;
    }



	public void verifyChanges() {

	}

	/**
	 * Defaults are hard drive on, DVD off, media type "HD_BUTTON". The two flags are set
	 * separately, and nothing here keeps them mutually exclusive.
	 */
	public void load() {

		m_bHardDrive = true;
		m_bDVD = false;
		m_sMediaType = "HD_BUTTON";
	}



	public void save() {

	}

	/**
	 * No tower list is built in this class, so callers get null.
	 */
	public Vector getAllTowers() {
		return null;
	}

	public void processAllTowers(Vector cmd, int protocol) {

	}

}
