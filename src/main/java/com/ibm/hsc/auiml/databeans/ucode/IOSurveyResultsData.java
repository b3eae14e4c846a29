/*
 * Mutable, Serializable holder shared by one survey session's pieces: tasklet, button handler,
 * download, utilities and results extension. It carries the repository item, resources, results,
 * targets and ucode properties. getProperty reads from the Properties object, and setProperty
 * updates it and persists it through the download object. setProps must come before either call,
 * and setIODownload before setProperty. The tasklet and utils must be set before an
 * IOSurveyResultsButtonHandlerTask is built from this object.
 */
package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

public class IOSurveyResultsData implements Serializable {
	private static final String TRACE_MASKD = "JUCODECD";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKT = "JUCODECT";

	public static final String NODATA = "nodata";
	private Properties props;
	private RepositoryItem _repos;
	private com.ibm.hsc.auiml.databeans.ucode.ResourceList srv_res = null;
	private ArrayList surveyResults;
	private ArrayList selectedTargets;
	private boolean currentSystemLevel;
	private String machineName;
	private String currentLevel;
	private String rpmInfo;
	private boolean changeLabel;
	private boolean taskletInterface;
	private String button;
	private String confirmString;
	private String serviceLevel;
	private ArrayList resourceExceptions;

	private IOSurveyResultsExt ioResultsExt;
	private IOSurveyResultsButtonHandlerTask IOSurveyResultsButtonHandler;
	private IOSurveyResultsTasklet surveyTasklet;
	private UcodeSurveyDownload ioDownload;
	private IOSurveyResultsUtils ioUtils;

	/**
	 * Static, so the title is looked up once per class load, with the fallback text used when the
	 * bundle has no entry.
	 */
	public static LocalizableText INFO_PANEL_TITLE = new LocalizableText(HSCResourceBundleUtil.getMessage("UcodeBundle",
			"INFO_PANEL_TITLE", "LICENSED Iternal Code Information"));

	
	/**
	 * Only surveyResults starts as an empty list. Every other reference stays null until its
	 * setter is called.
	 */
	public IOSurveyResultsData() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsData()");
		
		surveyResults = new ArrayList();
		
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData()");
	}
	
	public void setReposLevel(RepositoryItem repos) {
		_repos = repos;
	}

	public RepositoryItem getReposLevel() {
		return _repos;
	}
	
	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;;
	}
	
	public String getServiceLevel() {
		return serviceLevel; 
	}
	
	public void setIOResultsExt(IOSurveyResultsExt ioResultsExt) {
		this.ioResultsExt = ioResultsExt;
	}

	public IOSurveyResultsExt getIOResultsExt() {
		return ioResultsExt;
	}

	public void setIODownload(UcodeSurveyDownload ioDownload) {
		this.ioDownload = ioDownload;
	}

	public UcodeSurveyDownload getIODownload() {
		return ioDownload;
	}

	public void setIOSurveyTasklet(IOSurveyResultsTasklet surveyTasklet) {
		this.surveyTasklet = surveyTasklet;
	}

	public IOSurveyResultsTasklet getIOSurveyTasklet() {
		return surveyTasklet;
	}

	public void setIOUtils(IOSurveyResultsUtils ioUtils) {
		this.ioUtils = ioUtils;
	}

	public IOSurveyResultsUtils getIOUtils() {
		return ioUtils;
	}

	public void setTargets(ArrayList targets) {
		this.selectedTargets = targets;
	}

	public ArrayList getTargets() {
		return selectedTargets;
	}

	public void setTaskletInterface(boolean tasklet) {
		this.taskletInterface = tasklet;
	}

	public boolean getTaskletInterface() {
		return taskletInterface;
	}

	public void setResourceExceptions(ArrayList exceptions) {
		resourceExceptions = exceptions;
	}

	public ArrayList getResourceExceptions() {
		return resourceExceptions;
	}

	public void setUseCurrentLevel(boolean set) {
		currentSystemLevel = set;
	}

	public boolean getUseCurrentLevel() {
		return currentSystemLevel;
	}

	public void setResources(com.ibm.hsc.auiml.databeans.ucode.ResourceList resources) {
		srv_res = resources;
	}

	public ResourceList getResources() {
		return srv_res;
	}

	public void setSurveyResults(ArrayList results) {
		surveyResults = results;
	}

	public ArrayList getSurveyResults() {
		return surveyResults;
	}

	/**
	 * The four values match the shape of IOSurveyResultsDevicePanelBean's constructor and are read
	 * back through the getViewRPMData getters.
	 */
	public void setViewRPMData(String machine, String level, String info, boolean change) {
		machineName = machine;
		currentLevel = level;
		rpmInfo = info;
		changeLabel = change;

	}

	public String getViewRPMDataMachine() {
		return machineName;
	}

	public String getViewRPMDataLevel() {
		return currentLevel;
	}

	public String getViewRPMDataInfo() {
		return rpmInfo;
	}

	public boolean getViewRPMDataLabel() {
		return changeLabel;
	}

	public void setDevicePanelButtonPressed(String buttonPressed) {
		button = buttonPressed;
	}

	public String getDevicePanelButtonPressed() {
		return button;
	}

	public void setProps(Properties properties) {
		props = properties;
	}

	public Properties getProps() {
		return props;
	}

	/**
	 * A missing key returns a single space rather than null, so viewInfo's web branch gets " " for
	 * an unset URL, user or password. The traced value is the raw lookup and may be null. A null
	 * props throws.
	 */
	public String getProperty(String name) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsData.getProperty()");
			Trace.trace(TRACE_MASKF, "Property " + name + " = " + props.getProperty(name));

		}

		String prop = props.getProperty(name, " ");

		Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData.getProperty()");
		return prop;
	}

	/**
	 * The in-memory property is changed before the save, so if saving fails the new value remains
	 * in props even though the exception is thrown.
	 */
	public void setProperty(String name, String value) throws UcodeSurveyException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsData.setProperty()");
			Trace.trace(TRACE_MASKF, "Setting Property " + name + " = " + value);
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData.setProperty()");
		}
		props.setProperty(name, value);
		try {
			getIODownload().saveUcodeProperties(props);
		} catch (Throwable t) {
			// Any Throwable from saving, including errors, becomes a UcodeSurveyException with key
			// "0042" and the cause's message as its only argument; that message may be null.
			Object[] args = { t.getMessage() };
			UcodeSurveyException ucse = new UcodeSurveyException(
					UcodeSurveyException.TokenizeArgs("0042", args));
			throw ucse;
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData.setProperty()");

	}

}
