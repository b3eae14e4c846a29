/*
 * Handles the button actions of an I/O survey results panel, working against the
 * IOSurveyResultsData object it is built with. setResourcesChecked copies return codes, messages
 * and checked flags from request items onto the matching items in that data's resource list.
 * viewInfo picks download location and credentials by repository type, fetches RPM details through
 * the results extension and opens them in a modal DevicePanel. checkForErrors turns an item's
 * suggest value into an error box. The tasklet and utilities are read from the data object only
 * once, in the constructor, and viewInfo records its outcome in the static
 * IOSurveyResultsTasklet.viewInfoError flag.
 */
package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;

public class IOSurveyResultsButtonHandlerTask {
	private static final String TRACE_MASKD = "JUCODECD";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKT = "JUCODECT";

	/**
	 * Only read and written through getApplyUpdate and setApplyUpdate.
	 */
	private boolean applyUpdateForDevice = false;

	public void setApplyUpdate(boolean value) {
		applyUpdateForDevice = value;
	}

	public boolean getApplyUpdate() {
		return applyUpdateForDevice;
	}

	private boolean previousSystemLevel = false;
	private IOSurveyResultsData resultsData;

	public IOSurveyResultsData getIOResultsData() {
		return resultsData;
	}

	public void setIOResultsData(IOSurveyResultsData resultsData) {
		this.resultsData = resultsData;
	}

	private IOSurveyResultsUtils ioUtils;
	private static final String cdvar = "CDROM";
	private static final String hmcDirectory = "/var/adm/invscout/microcode/";

	ArrayList selectedResourceList;
	LocalizableText userResponse;
	public static final String CHECKED = "TRUE";
	String checkedMTMS;
	ItemDescriptor[] selected;
	String[] updateStatus;

	/**
	 * The tasklet and utils references are taken from resultsData only here, so they must be set
	 * on it before construction; setting them on resultsData later does not change these fields,
	 * and a null resultsData throws at the tasklet lookup.
	 */
	public IOSurveyResultsButtonHandlerTask(IOSurveyResultsData resultsData) {
		setIOResultsData(resultsData);
		ioTasklet = resultsData.getIOSurveyTasklet();
		ioUtils = resultsData.getIOUtils();
	}

	boolean applyUpdate = true;

	IOSurveyResultsTasklet ioTasklet;

	String[] hiddenData;

	/**
	 * Expects an ArrayList of ResourceItem under "selectedResources" and finds each stored item by
	 * MTMS, partition ID and device number. An empty list returns the response unchanged. The
	 * first item with no stored match stops the loop with noAction, and any items already handled
	 * keep their copied values.
	 */
	public PanelTaskletResponse setResourcesChecked(PanelTaskletRequest request, PanelTaskletResponse response) {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->IOSurveyResultsButtonHandlerTask setResourcesChecked selected... ");
		}
		java.util.Iterator iterator;
		ResourceItem item;
		String mtms;
		String devnum;
		String partition;
		ArrayList updateList = new ArrayList();
		ArrayList ResourceChecked = new ArrayList();

		selectedResourceList = (ArrayList) request.getData("selectedResources");
		iterator = selectedResourceList.iterator();

		while (iterator.hasNext()) {
			item = (ResourceItem) iterator.next();

			devnum = item.getDEVNM();
			mtms = item.getMTMS();
			partition = item.getPARID();

			// The lookup key order is (mtms, partition, devnum), matching the three getters read
			// just above.
			ResourceItem srvres = getIOResultsData().getResources().getResource(mtms, partition, devnum);
			if (srvres == null) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKT,
							"<- findResourceItem for " + mtms + ":" + partition + ":" + devnum + " NOT found");
				response.noAction();
				return response;
			}

			srvres.setReturnCode(item.getReturnCode());
			srvres.setReturnMessage(item.getReturnMessage());
			srvres.setChecked(item.getChecked());

		}
		return response;
	}

	/**
	 * Reads "selectedResources" as one ResourceItem here, not as a list, and treats null as an
	 * invalid selection.
	 */
	public PanelTaskletResponse viewInfo(PanelTaskletRequest request, PanelTaskletResponse response) {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "IOSurveyResultsButtonHandlerTask View Info selected... ");
		}
		RepositoryItem reposLevel = getIOResultsData().getReposLevel();

		ResourceItem item = (ResourceItem) request.getData("selectedResources");
		if (item == null) {
			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Error can only select one item to view");

			ioTasklet.showErrorMessageBox("0030");
			// Static flag shared across instances: the null-item and RPM-query failures set it
			// true, and a successful panel open sets it false. A failure while reading connection
			// details leaves it unchanged.
			IOSurveyResultsTasklet.viewInfoError = true;

			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerTask.viewInfo() ");

			}
			response.noAction();
			return response;
		}
		String user = "";
		String password = "";
		String filename = "";
		String directory = "";
		String mtmsStr = "";
		String cdDir = "";

		// Any repository type other than web or DVD takes the FTP branch. The web branch builds
		// the file name as WEBDIR + RPMFILE with no separator and leaves the path argument empty.
		// The DVD branch uses the fixed CDROM string for location, user and password, and joins
		// dirPath and CDDIR, each ending in "/". For example, "ucode" and "dev1" give
		// "ucode/dev1/".
		try {
			if (reposLevel.getReposType() == FirmwareUpdateConstants.WEB_SITE) // web
			{
				directory = getIOResultsData().getProperty("weburl");
				user = getIOResultsData().getProperty("weburluser");
				password = getIOResultsData().getProperty("weburlpw");
				filename = item.getWEBDIR() + item.getRPMFILE();
			} else if (reposLevel.getReposType() == FirmwareUpdateConstants.DVD_DRIVE) // CD
			{
				directory = "CDROM";
				user = "CDROM";
				password = "CDROM";
				cdDir = item.getCDDIR();
				if (!cdDir.endsWith("/"))
					cdDir = cdDir + "/";

				mtmsStr = reposLevel.getDirPath();
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "CD DirPath is :" + mtmsStr);
				if (!mtmsStr.endsWith("/")) {
					mtmsStr = mtmsStr + "/";
				}
				filename = item.getRPMFILE();

			} else // ftp
			{
				directory = reposLevel.getLocation();
				user = reposLevel.getFTPUSER();
				password = reposLevel.getFTPPW();

				mtmsStr = reposLevel.getDirPath();
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "FTP DirPath is :" + mtmsStr);
				if (!mtmsStr.endsWith("/")) {
					mtmsStr = mtmsStr + "/";
				}
				filename = item.getRPMFILE();

			}
		} catch (Throwable e) {
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,
						"caught Exception from getting other ftp info: " + e.toString());
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerTask.ViewInfo() ");
			}
			response.noAction();
			return response;
		}

		String info = "";
		try {
			// The last argument is the directory path. For FTP cdDir stays empty, so only dirPath
			// with its trailing slash is passed.
			info = getIOResultsData().getIOResultsExt().getRPMInfo(directory, filename, user, password,
					mtmsStr + cdDir);
			

		} catch (UcodeSurveyException e) {
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,
						"caught Exception querying RPM file: " + e.toString());
			}
			// The exception's message key and arguments go straight to the error box.
			Object[] args = e.getArgs();

			ioTasklet.showErrorMessageBox(e.getKey(), args);
			IOSurveyResultsTasklet.viewInfoError = true;
			response.noAction();
			return response;
		}

		// Passes changeLabel false, so the panel keeps the default Button2 caption.
		response.openModalChild("com.ibm.hsc.auiml.databeans.ucode.DevicePanel", "DevicePanel",
				 new IOSurveyResultsDevicePanelBean(item.getDEVNM(), item.getCurrentLevel(), info, false)); 

		IOSurveyResultsTasklet.viewInfoError = false;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerTask().viewInfo");


		return response;
	}

	/**
	 * Returns true when an error box was shown, and at most one box is shown per call. Suggest 1
	 * passes with no message, 0 shows "0053" and -1 shows "0054". Any other value, for example 2,
	 * shows "0060" with lparname as its single argument.
	 */
	public boolean checkForErrors(ResourceItem item, String lparname) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> checkForErrors() for " + lparname);

		boolean rc;

		rc = false;
		// --------------------------------
		// device is invalid
		// ---------------------------------
		if (item.getSuggest() == 0) {
			ioTasklet.showErrorMessageBox("0053");
			rc = true;
		}

		// ---------------------------------
		// Device is marked error
		// -----------------------------------
		else if (item.getSuggest() == -1) {
			ioTasklet.showErrorMessageBox("0054");
			rc = true;
		} else if (item.getSuggest() != 1) {
			// A fall through in case a new reason displays. Don't want to update
			// this one.

			Object[] errorParms = new Object[1];
			errorParms[0] = lparname;
			ioTasklet.showErrorMessageBox("0060", errorParms);
			rc = true;
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- checkForErrors()");

		return rc;
	}

	public Capabilities getCapabilities() {
		
		return null;
	}
	public void verifyChanges() throws IllegalUserDataException {
	}

	public void load() {
	}

	
	public void save() {
	}

	

}
