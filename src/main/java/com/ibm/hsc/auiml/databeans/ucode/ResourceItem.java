package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.Serializable;

/**
 * One resource of the I/O microcode survey: a system (type 3), a partition or a device (type 4
 * for a system added by hand), where it sits (MTMS, partition id, device name, whether the
 * partition is the service partition), its microcode levels, the RPM file with the update, where
 * that file is on CD and on the web, the impact of applying it, and whether the survey suggests
 * the update (1), finds the device current (0) or cannot tell (-1).
 */
public class ResourceItem implements Serializable {

	public static final String impactNone = HSCResourceBundleUtil.getMessage("UcodeBundle", "IMPACT_NONE", "None");
	public static final String impactReboot = HSCResourceBundleUtil.getMessage("UcodeBundle", "IMPACT_REBOOT", "Reboot");
	public static final String impactOffline = HSCResourceBundleUtil.getMessage("UcodeBundle", "IMPACT_OFFLINE", "Take Offline");

	private String name;
	private int resourceType;
	private String MTMS;
	private String machine;
	private String PARID = "";
	private String DEVNM = "";
	private String SRVPAR = "N";
	private String ISMAN = "N";
	private String CDDIR = "";
	private String WEBDIR = "";
	private String RPMFILE = "";
	private String currentLevel = "";
	private String previousLevel = "";
	private String availableLevelAtThisRelease = "";
	private String impact = impactNone;
	private int suggest = -1;
	private boolean checked = false;
	private int tableRow = -1;
	private int returnCode = 0;
	private String returnMessage = "";

	/**
	 * @param name the resource name
	 * @param resourceType its kind
	 * @param MTMS machine type-model*serial of its system
	 * @param machine the name shown for the system
	 */
	public ResourceItem(String name, int resourceType, String MTMS, String machine) {
		this.name = name;
		this.resourceType = resourceType;
		this.MTMS = MTMS;
		this.machine = machine;
	}

	public String getName() { return name; }
	public int getResourceType() { return resourceType; }
	public String getMTMS() { return MTMS; }
	public String getMachine() { return machine; }

	public String getPARID() { return PARID; }
	public void setPARID(String parid) { PARID = parid; }
	public String getDEVNM() { return DEVNM; }
	public void setDEVNM(String devnm) { DEVNM = devnm; }
	public String getSRVPAR() { return SRVPAR; }
	public void setSRVPAR(String srvpar) { SRVPAR = srvpar; }
	public String getISMAN() { return ISMAN; }
	public void setISMAN(String isman) { ISMAN = isman; }
	public String getCDDIR() { return CDDIR; }
	public void setCDDIR(String cddir) { CDDIR = cddir; }
	public String getWEBDIR() { return WEBDIR; }
	public void setWEBDIR(String webdir) { WEBDIR = webdir; }
	public String getRPMFILE() { return RPMFILE; }
	public void setRPMFILE(String rpmfile) { RPMFILE = rpmfile; }

	public String getCurrentLevel() { return currentLevel; }
	public void setCurrentLevel(String level) { currentLevel = level; }
	public String getPreviousLevel() { return previousLevel; }
	public void setPreviousLevel(String level) { previousLevel = level; }
	public String getAvailableLevelAtThisRelease() { return availableLevelAtThisRelease; }
	public void setAvailableLevelAtThisRelease(String level) { availableLevelAtThisRelease = level; }

	public String getImpact() { return impact; }
	public void setImpact(String impact) { this.impact = impact; }

	public int getSuggest() { return suggest; }
	public void setSuggest(int suggest) { this.suggest = suggest; }

	/**
	 * @return the suggested action as shown in the results table
	 */
	public String getSuggestString() {
		switch (suggest) {
		case 1:
			return HSCResourceBundleUtil.getMessage("UcodeBundle", "SUGGEST_UPDATE", "Update");
		case 0:
			return HSCResourceBundleUtil.getMessage("UcodeBundle", "SUGGEST_NONE", "None");
		default:
			return HSCResourceBundleUtil.getMessage("UcodeBundle", "SUGGEST_UNKNOWN", "Unknown");
		}
	}

	public boolean getChecked() { return checked; }
	public void setChecked(boolean checked) { this.checked = checked; }

	/**
	 * @param row the row of the results table showing this resource
	 */
	public void setTableRow(int row) { tableRow = row; }
	public int getTableRow() { return tableRow; }

	public int getReturnCode() { return returnCode; }
	public void setReturnCode(int rc) { returnCode = rc; }
	public String getReturnMessage() { return returnMessage; }
	public void setReturnMessage(String msg) { returnMessage = msg; }

	public String toString() {
		return "ResourceItem[" + MTMS + ":" + PARID + ":" + DEVNM + " rpm=" + RPMFILE + "]";
	}
}
