package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.NumberFormat;
import java.util.Locale;

public class PIHscDlparProcessorBean extends PIHscDlparBean implements
		TaskNotifyCompleteListener {

	public final String ERR_NO_CPU_MOVE_DEST = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "ERR_NO_CPU_MOVE_DEST",
					"No destination LPAR is selected for processor move operation.");

	public final String ERR_NO_CPU_SEL = HSCResourceBundleUtil.getMessage(
			"PIDLPARBundle", "ERR_NO_CPU_SEL",
			"The number of processor selected for DLPAR operation is equal to less than 0.");


	private final String ERR_UNCAPPED_RANGE = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "ERR_UNCAPPED_RANGE",
					"should be greater than 0 and lesser than 255");

	private String msg = null;

	private int curProcs = 0;

	private long curProcUnits = 0L;

	private int curVirProcs = 0;

	private long curIntPerf = 0L;

	private int sharingMode = 0;

	private int curUncappedWeight = 128;

	private String m_sMaxProcessors;

	private String m_sCurrentProcessors;

	private double m_dProcAmountToAdd;

	private double m_dProdAfterAdd;

	private String m_sMaxIntPerf;

	private String m_sCurrentIntPerf;

	private double m_dAmtToAddIntPerf;

	private double m_dAfterAddIntPerf;

	private String m_sMaxProcUnits;

	private String m_sCurrentProcUnits;

	private double m_dAmtToAddProcUnits;

	private String m_sAfterAddProcUnits;

	private String m_sMaxVirProc;

	private String m_sCurrentVirProc;

	private double m_dAmtToAddVirProc;

	private double m_dAfterAddVirProc;

	private double m_dUncappedWeight;

	private String m_sFreeProcs;

	private String m_sFreeProcUnits;

	private double m_dAmtToRemoveProcs;

	private double m_dAfterRemoveProcs;

	private String m_sMinProcUnits;

	private double m_dAmtToRemoveProcUnits;

	private String m_sAfterRemoveProcUnits;

	private String m_sMinVirProc;

	private double m_dAmtToRemoveVirProc;

	private double m_dAfterRemoveVirProc;

	private String m_sMinIntPerf;

	private double m_dAmtToRemoveIntPerf;

	// special element names to move processors
	private String m_sSourceMinProcs;

	private String m_sSourceMaxProcs;

	private String m_sSourceCurrentProcs;

	private double m_dSourceAmtToMoveProcs;

	private double m_dSourceAfterMoveProcs;

	private String m_sSourceMinIntPerf;

	private String m_sSourceMaxIntPerf;

	private double m_dSourceCurrentIntPerf;

	// Selected Move destination
	private String m_sMoveTo;

	// choice descriptor to show the values in MoveTo list box
	private ValueDescriptor[] m_cdMoveTo;

	private ValueDescriptor[] m_tmp;

	// Move to Destination variables section
	//
	// Destination Naming convention is as below
	// 1.used the keyword (Dest) say .. eg ( DestMinProUnits.. )
	// 2.this convention is completely applicable for the variables/widget
	// elements
	// that are applied in the section between above and below mark (in here it
	// is between Dest and source sections )
	// that are used common for both the partition types
	// [ RPA dedicated and shared ]
	// [ OS400 dedicated and shared ]
	//
	private String m_sDestMinProcUnits;

	private String m_sDestMaxProcUnits;

	private String m_sDestCurrentProcUnits;

	private String m_sDestAfterMoveProcUnits;

	private String m_sDestMinIntPerf;

	private String m_sDestMaxIntPerf;

	private double m_dDestCurrentIntPerf;

	private String m_sDestMinProcs;

	private String m_sDestMaxProcs;

	private String m_sDestCurrentProcs;

	private String m_sDestAfterMoveProcs;

	private String m_sDestMinVirProc;

	private String m_sDestMaxVirProc;

	private double m_dDestCurrentVirProc;

	//
	// Move to Destination variables section
	//

	//
	// Move from source variables section
	//
	//
	// Source Naming convention is as below
	// 1.used the keyword (Source) say .. eg ( SourceMinProcUnits.. )
	// 2.this convention is completely applicable for the variables/widget
	// elements
	// that are applied in the section between above and below mark (in here it
	// is between source and bottom sections )
	// that are used common for both the partition types
	// [ RPA dedicated and shared ]
	// [ OS400 dedicated and shared ]
	//
	private String m_sSourceMinProcUnits;

	private String m_sSourceMaxProcUnits;

	private String m_sSourceCurrentProcUnits;

	private double m_dSourceAmtToMoveProcUnits;

	private double m_dSourceAfterMoveProcUnits;

	private String m_sSourceMinVirProc;

	private String m_sSourceMaxVirProc;

	private double m_dSourceCurrentVirProc;

	private double m_dSourceUncappedWeight;

	private double m_dDestUncappedWeight;

	private String m_sMaxProcs;

	private String m_sCurrentProcs;

	private double m_dAmtToAddProcs;

	private double m_dAfterAddProcs;

	private String m_sMinProcs;

	private double m_dAfterRemoveIntPerf;

	private double m_dAmtToMoveProcUnits;

	private String m_sAfterMoveProcUnits;

	//
	// Move from source variables section
	//

	// Detail
	protected ValueDescriptor[] m_cdDetail;

	private double m_dDetail;

	// Timeout
	protected ValueDescriptor[] m_cdTimeout;

	private double m_dTimeout;

	// Detail level
	protected String m_sDetailLevel;

	protected ValueDescriptor[] m_cdDetailLevel;

	private String m_sDestCuurentProcUnits;

	private double m_dSourceCurrentUncappedWeight;

	private double m_dSourceAfterMoveIntPerf;

	private double m_dDestAfterMoveIntPerf;

	private double m_dSourceAfterMoveVirProc;

	private String m_sDestProcs;

	private String m_sDestAfterMoveVirProc;

	private boolean m_bUncapped = false;

	private String m_sDestOptimalIntRange = "";

	private double m_dSourceAmtToMoveVirProc;

	private String m_sSourceOptimalIntRange = "";

	private boolean m_bDestUncapped;

	private boolean m_bSourceUncapped;

	/**
	 * Host Configured Physical Processor Units
	 */
	private int phypConfigProcUnits = 0;

	/**
	 * Flag to disable the change of CPW
	 */
	private boolean allowToShowCPW = true;

	public PIHscDlparProcessorBean(String beanName,
			String beanType) {
		super(beanName,beanType);
	}

	private void refreshAndReturn(String elementName) {
		// Refreshes the single named element; nothing is returned to the caller.
		mUsrTaskMgr.refreshElement(elementName);
	}

	private int toInt(String temp) {
		return Integer.parseInt(temp);
	}

	/**
	 * Rounds to at most two decimals by formatting and parsing back, e.g. 3.456 becomes "3.46" and
	 * then 3.46. Locale.ENGLISH keeps "." as the decimal separator that parseDouble expects. Any
	 * failure returns 0.0 rather than throwing.
	 */
	private double setFormat(double value) {
		double number = 0.0;

		try {
			NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
			nf.setMaximumFractionDigits(2);
			nf.setMinimumFractionDigits(1);
			String smallNum = nf.format(value).toString();
			debug("formatted string : " + smallNum);
			number = Double.parseDouble(smallNum);
			debug("converted double  = " + number);
		} catch (Exception ex) {
			number = 0.0;
			debug("setFormat failed for : " + value);
		}
		return number;
	}

	/**
	 * Null or unparseable input gives 0.0, so callers cannot tell a missing value from a real
	 * zero.
	 */
	private double toDouble(String value) {

		double temp;

		if (value == null) {
			return 0.0;
		}

		try {
			temp = Double.parseDouble(value);
			debug("toDouble(String " + value + ") is " + temp);
		} catch (Exception e) {
			temp = 0.0;
			debug("parseDouble failed for value " + value);
		}

		return temp;
	}

	private void setChangedProcValues(String elementName) {
	}

	private void setChangedProcUnitValues(String elementName) {
	}

	private void setChangedVirProcValues(String elementName) {
	}

	private void setChangedIntPerfValues(String elementName) {
	}

	/**
	 * Checks DestCurrentIntPerf against DestMinIntPerf and DestMaxIntPerf. The comparisons are
	 * strict, so a value equal to either bound passes.
	 */
	private void checkDestIntPerf(String elementName) {

		boolean flag = false;
		// Read before storeAllElements so the value shown before this edit can be put back if the
		// newly stored one is out of range.
		double var = this.getDestCurrentIntPerf();
		mUsrTaskMgr.storeAllElements();

		double minIntPerf = toDouble(getDestMinIntPerf());
		double maxIntPerf = toDouble(getDestMaxIntPerf());

		if (getDestCurrentIntPerf() > maxIntPerf) {
			msg = HSCResourceBundleUtil
					.getMessage(
							"PIDLPARBundle",
							"CUR_INT_PER_LT_MAX_INT_PER",
							"Current Interactive Performance {0} should be less than Maximum Interactive Performance {1} \n",
							new String[] {
									new StringBuffer()
											.append(
													getDestCurrentIntPerf())
											.toString(),
									new StringBuffer().append(
											maxIntPerf).toString() });
			flag = true;
		}

		// Both bounds are tested. If min exceeds max, a value can fail both, and the min message,
		// written last, is the one shown.
		if (getDestCurrentIntPerf() < minIntPerf) {
			msg = HSCResourceBundleUtil
					.getMessage(
							"PIDLPARBundle",
							"CUR_INT_PER_GT_MIN_INT_PER",
							"Current Interactive Performance {0} should be greater than Minimum Interactive Performance {1} \n",
							new String[] {
									new StringBuffer()
											.append(
													getDestCurrentIntPerf())
											.toString(),
									new StringBuffer().append(
											minIntPerf).toString() });
			flag = true;
		}

		// On failure the previous value is restored and only the edited element is refreshed, not
		// the whole panel.
		if (flag) {
			showInfo(msg, null, null);
			this.setDestCurrentIntPerf(var);
			refreshAndReturn(elementName);
		}

	}

	/**
	 * Same rule as checkDestIntPerf, for DestCurrentVirProc against whole-number bounds.
	 */
	private void checkDestVirProc(String elementName) {

		boolean flag = false;
		// The cast truncates, so a previous value of 2.7 is restored as 2.
		int var = (int) this.getDestCurrentVirProc();
		mUsrTaskMgr.storeAllElements();

		// Integer.parseInt throws NumberFormatException on a null or non-integer bound, so these
		// limits must hold whole numbers.
		int minVirProc = toInt(getDestMinVirProc());
		int maxVirProc = toInt(getDestMaxVirProc());

		if (getDestCurrentVirProc() > maxVirProc) {
			msg = HSCResourceBundleUtil
					.getMessage(
							"PIDLPARBundle",
							"CUR_VIR_PROC_LT_MAX_VIR_PROC",
							"Current Virtual Processor {0} should be less than Maximum Virtual Processor {1} \n",
							new String[] {
									new StringBuffer()
											.append(
													getDestCurrentVirProc())
											.toString(),
									new StringBuffer()
											.append(maxVirProc)
											.toString() });
			flag = true;
		}

		if (getDestCurrentVirProc() < minVirProc) {
			msg = HSCResourceBundleUtil
					.getMessage(
							"PIDLPARBundle",
							"CUR_VIR_PROC_GT_MIN_VIR_PROC",
							"Current Virtual Processor {0} should be greater than Minimum Virtual Processor {1} \n",
							new String[] {
									new StringBuffer()
											.append(
													getDestCurrentVirProc())
											.toString(),
									new StringBuffer()
											.append(minVirProc)
											.toString() });
			flag = true;
		}

		if (flag) {
			showInfo(msg, null, null);
			this.setDestCurrentVirProc(var);
			refreshAndReturn(elementName);
		}
	}

	/**
	 * Hides each listed element of the current move-to panel but leaves the panel's own visibility
	 * unchanged.
	 */
	private void hideMoveToElements() {
		for (int i = 0; i < mMoveToElements.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mMoveToElements[i], false);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mMoveToElements[i]);
		}
	}

	/**
	 * Shows the move-to panel, hides the elements listed as disabled for this destination type,
	 * then shows its own elements. Because hiding comes first, an element in both lists ends up
	 * shown.
	 */
	private void destIsRPADedicated() {
		mUsrTaskMgr.setShown(mCurrentMoveToPanel, true);
		for (int i = 0; i < mDestIsRPADedicatedDisable.length; i++) {
			// Each element is refreshed right after its setShown call so the change is displayed.
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsRPADedicatedDisable[i], false);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsRPADedicatedDisable[i]);
		}

		for (int i = 0; i < mDestIsRPADedicated.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsRPADedicated[i], true);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsRPADedicated[i]);
		}

	}

	/**
	 * Same order as destIsRPADedicated, with the RPA shared lists.
	 */
	private void destIsRPAShared() {
		mUsrTaskMgr.setShown(mCurrentMoveToPanel, true);
		for (int i = 0; i < mDestIsRPASharedDisable.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsRPASharedDisable[i], false);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsRPASharedDisable[i]);
		}

		for (int i = 0; i < mDestIsRPAShared.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsRPAShared[i], true);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsRPAShared[i]);
		}
	}

	/**
	 * Same order as destIsRPADedicated, with the OS400 dedicated lists.
	 */
	private void destIsOS400Dedicated() {
		mUsrTaskMgr.setShown(mCurrentMoveToPanel, true);
		for (int i = 0; i < mDestIsOS400DedicatedDisable.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsOS400DedicatedDisable[i], false);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsOS400DedicatedDisable[i]);
		}

		for (int i = 0; i < mDestIsOS400Dedicated.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsOS400Dedicated[i], true);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsOS400Dedicated[i]);
		}
	}

	/**
	 * Same order as destIsRPADedicated, with the OS400 shared lists.
	 */
	private void destIsOS400Shared() {
		mUsrTaskMgr.setShown(mCurrentMoveToPanel, true);
		for (int i = 0; i < mDestIsOS400SharedDisable.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsOS400SharedDisable[i], false);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsOS400SharedDisable[i]);
		}

		for (int i = 0; i < mDestIsOS400Shared.length; i++) {
			mUsrTaskMgr.setShown(mCurrentMoveToPanel + "."
					+ mDestIsOS400Shared[i], true);
			mUsrTaskMgr.refreshElement(mCurrentMoveToPanel + "."
					+ mDestIsOS400Shared[i]);
		}
	}

	/**
	 * Same steps as taskCompleted(TaskNotifyCompleteEvent). The two must be kept alike.
	 */
	public void taskCompleted(String elementName) {

		// First dispatches on the partition type and procMode, then on the destination type and
		// destProcMode. Only the two Dest fields are range-checked here.
		if (RPA_PARTITION.equals(partType) && 255 == procMode) {
			this.setChangedProcValues(elementName);
		} else if (RPA_PARTITION.equals(partType) && 255 != procMode) {
			this.setChangedProcUnitValues(elementName);
			this.setChangedVirProcValues(elementName);
		} else if (OS400_PARTITION.equals(partType) && 255 == procMode) {
			this.setChangedProcValues(elementName);
			this.setChangedIntPerfValues(elementName);
		} else if (OS400_PARTITION.equals(partType) && 255 != procMode) {
			this.setChangedProcValues(elementName);
			this.setChangedVirProcValues(elementName);
			this.setChangedIntPerfValues(elementName);
		}

		// For an RPA destination with destProcMode equal to 255, no destination field is checked.
		if (RPA_PARTITION.equals(destPartType) && 255 != destProcMode) {
			if (elementName.equals("DestCurrentVirProc")) {
				checkDestVirProc("DestCurrentVirProc");
			}
		} else if (OS400_PARTITION.equals(destPartType) && 255 == destProcMode) {
			if (elementName.equals("DestCurrentIntPerf")) {
				checkDestIntPerf("DestCurrentIntPerf");
			}
		} else if (OS400_PARTITION.equals(destPartType) && 255 != destProcMode) {
			if (elementName.equals("DestCurrentIntPerf")) {
				checkDestIntPerf("DestCurrentIntPerf");
			}
			if (elementName.equals("DestCurrentVirProc")) {
				checkDestVirProc("DestCurrentVirProc");
			}
		}

		// if move dest has not yet been selected, return.
		if (this.getMoveDest() == null) {
			return;
		}
		mUsrTaskMgr.refreshAllElements();
	}

	/**
	 * Listener entry point. It takes the element name from the event and runs the same steps as
	 * the String overload.
	 */
	public void taskCompleted(TaskNotifyCompleteEvent event) {
		String elementName = event.getElementName();
		if (RPA_PARTITION.equals(partType) && 255 == procMode) {
			this.setChangedProcValues(elementName);
		} else if (RPA_PARTITION.equals(partType) && 255 != procMode) {
			this.setChangedProcUnitValues(elementName);
			this.setChangedVirProcValues(elementName);
		} else if (OS400_PARTITION.equals(partType) && 255 == procMode) {
			this.setChangedProcValues(elementName);
			this.setChangedIntPerfValues(elementName);
		} else if (OS400_PARTITION.equals(partType) && 255 != procMode) {
			this.setChangedProcValues(elementName);
			this.setChangedVirProcValues(elementName);
			this.setChangedIntPerfValues(elementName);
		}

		if (RPA_PARTITION.equals(destPartType) && 255 != destProcMode) {
			if (elementName.equals("DestCurrentVirProc")) {
				checkDestVirProc("DestCurrentVirProc");
			}
		} else if (OS400_PARTITION.equals(destPartType) && 255 == destProcMode) {
			if (elementName.equals("DestCurrentIntPerf")) {
				checkDestIntPerf("DestCurrentIntPerf");
			}
		} else if (OS400_PARTITION.equals(destPartType) && 255 != destProcMode) {
			if (elementName.equals("DestCurrentIntPerf")) {
				checkDestIntPerf("DestCurrentIntPerf");
			}
			if (elementName.equals("DestCurrentVirProc")) {
				checkDestVirProc("DestCurrentVirProc");
			}
		}

		// if move dest has not yet been selected, return.
		if (this.getMoveDest() == null) {
			return;
		}
		mUsrTaskMgr.refreshAllElements();
	}

	public String getMoveDest() {
		return null;
	}

	public void setMaxProcessors(String processors)
			throws IllegalUserDataException {
		this.m_sMaxProcessors = processors;
	}

	public String getMaxProcessors() {
		return m_sMaxProcessors;
	}

	public void setCurrentProcessors(String processors)
			throws IllegalUserDataException {
		this.m_sCurrentProcessors = processors;
	}

	public String getCurrentProcessors() {
		return m_sCurrentProcessors;
	}

	public void setProcAmountToAdd(double procAmountToAdd)
			throws IllegalUserDataException {
		this.m_dProcAmountToAdd = procAmountToAdd;
	}

	public double getProcAmountToAdd() {
		return m_dProcAmountToAdd;
	}

	public void setProdAfterAdd(double prodAfterAdd)
			throws IllegalUserDataException {
		this.m_dProdAfterAdd = prodAfterAdd;
	}

	public double getProdAfterAdd() {
		return m_dProdAfterAdd;
	}

	public void setMaxIntPerf(String maxIntPerf)
			throws IllegalUserDataException {
		this.m_sMaxIntPerf = maxIntPerf;
	}

	public String getMaxIntPerf() {
		return m_sMaxIntPerf;
	}

	public void setCurrentIntPerf(String currIntPerf)
			throws IllegalUserDataException {
		this.m_sCurrentIntPerf = currIntPerf;
	}

	public String getCurrentIntPerf() {
		return m_sCurrentIntPerf;
	}

	public void setAmtToAddIntPerf(double temp)
			throws IllegalUserDataException {
		this.m_dAmtToAddIntPerf = temp;
	}

	public double getAmtToAddIntPerf() {
		return m_dAmtToAddIntPerf;
	}

	/**
	 * Accepts temp only if it is non-negative and within the rounded min and max interactive
	 * performance.
	 */
	public void setAfterAddIntPerf(double temp)
			throws IllegalUserDataException {

		// Checks run in the order negative, above max, below min. The first failure shows its
		// message and stores 0.0 instead of temp.
		if (temp < 0.0) {
			msg = HSCResourceBundleUtil
					.getMessage("PIDLPARBundle", "ERR_NEG_VALUE",
							"Enter a positive value");

			showInfo(msg, null, null);
			m_dAfterAddIntPerf = 0.0;

		} else if (temp > setFormat(toDouble(this.getMaxIntPerf()))) {
			msg = HSCResourceBundleUtil
					.getMessage(
							"PIDLPARBundle",
							"ERR_MAX_INT_PERF_REMOVE",
							"You have attempted to remove {0} interactive performance, which is larger than the maximum allowed value {1}.",
							new String[] {
									new StringBuffer().append(temp)
											.toString(),
									new StringBuffer()
											.append(
													setFormat(toDouble(getMaxIntPerf())))
											.toString() });

			showInfo(msg, null, null);
			m_dAfterAddIntPerf = 0.0;

		} else if (temp < setFormat(toDouble(this.getMinIntPerf()))) {
			msg = HSCResourceBundleUtil
					.getMessage(
							"PIDLPARBundle",
							"ERR_MIN_INT_PERF_REMOVE",
							"You have attempted to remove {0} interactive performance, which is smaller than the minimum allowed value {1}.",
							new String[] {
									new StringBuffer().append(temp)
											.toString(),
									new StringBuffer()
											.append(
													setFormat(toDouble(getMinIntPerf())))
											.toString() });

			showInfo(msg, null, null);
			m_dAfterAddIntPerf = 0.0;

		} else {
			m_dAfterAddIntPerf = temp;
		}

		// Runs on every path, so the field shows either the accepted value or the 0.0 reset.
		refreshAndReturn(mCurrentAddPanel + "." + "AfterAddIntPerf");
	}

	public double getAfterAddIntPerf() {
		return m_dAfterAddIntPerf;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {

	}

	public void setMaxProcUnits(String temp) throws IllegalUserDataException {
		this.m_sMaxProcUnits = temp;
	}

}
