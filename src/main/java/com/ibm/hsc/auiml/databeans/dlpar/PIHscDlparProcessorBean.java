/*
 * Drives the processor add, remove and move dialogs for one partition. load resets defaults and
 * reads limits and flags from the server. setDynamicValues then shows the panel for the partition
 * type, processor mode and action, and records the panel names the setters use for refreshes. Each
 * bound setter checks its entry against those limits, reports a violation through showInfo and
 * recomputes the matching after-value, while setMoveTo loads the chosen destination and reveals
 * its widgets. checkMaxVirProc tests virtual processor totals, and saveChanges packs the values,
 * with -1 for unchanged ones, into the parameter array for saveDataToServer.
 */
package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

public class PIHscDlparProcessorBean extends PIHscDlparBean implements
		TaskNotifyCompleteListener {

	/**
	 * Resolved once per instance from PIDLPARBundle, falling back to the English text given here.
	 * checkMaxVirProc and saveChanges show it when the move destination text is null or blank, or
	 * when the part before its last "(" is blank.
	 */
	public final String ERR_NO_CPU_MOVE_DEST = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "ERR_NO_CPU_MOVE_DEST",
					"No destination LPAR is selected for processor move operation.");

	public final String ERR_NO_CPU_SEL = HSCResourceBundleUtil.getMessage(
			"PIDLPARBundle", "ERR_NO_CPU_SEL",
			"The number of processor selected for DLPAR operation is equal to less than 0.");


	/**
	 * Shown by the source and destination weight setters when a value lies outside 0 to 255; both
	 * ends are accepted, so 0 and 255 themselves are stored.
	 */
	private final String ERR_UNCAPPED_RANGE = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "ERR_UNCAPPED_RANGE",
					"should be greater than 0 and lesser than 255");

	/**
	 * Scratch text for the most recent validation message; every check overwrites it just before
	 * calling showInfo, so its content only means something right after it is set.
	 */
	private String msg = null;

	private int curProcs = 0;

	private long curProcUnits = 0L;

	private int curVirProcs = 0;

	/**
	 * saveChanges compares the entered interactive value times 100 with this; an equal value is
	 * sent as -1 so the server gets no change for it.
	 */
	private long curIntPerf = 0L;

	/**
	 * Source sharing mode read in loadBackendData for shared partitions. setDynamicValues checks
	 * the uncapped box when it is 1, and saveChanges compares the checkbox with it to choose
	 * shareMode: 1, 0 or -1.
	 */
	private int sharingMode = 0;

	/**
	 * Source weight from the server; loadBackendData replaces it with 128 when sharingMode is 0.
	 * saveChanges sends -1 for the weight when the entered weight equals this value.
	 */
	private int curUncappedWeight = 128;

	private String m_sMaxProcessors;

	private String m_sCurrentProcessors;

	private double m_dProcAmountToAdd;

	private double m_dProdAfterAdd;

	/**
	 * Whole-number text: loadBackendData divides the server value by 100 with integer division, so
	 * 250 is stored as "2". setAfterAddIntPerf and setAfterRemoveIntPerf use it as the upper
	 * limit.
	 */
	private String m_sMaxIntPerf;

	private String m_sCurrentIntPerf;

	private double m_dAmtToAddIntPerf;

	/**
	 * After-add interactive value for an OS400 partition; setAfterAddIntPerf stores 0.0 instead of
	 * any out-of-range entry, and saveChanges reads it, multiplied by 100.
	 */
	private double m_dAfterAddIntPerf;

	private String m_sMaxProcUnits;

	private String m_sCurrentProcUnits;

	/**
	 * Processing units the user adds; saveChanges multiplies it by 100, so 0.75 is sent as 75, and
	 * checks it against mAddProcUnitsNum.
	 */
	private double m_dAmtToAddProcUnits;

	private String m_sAfterAddProcUnits;

	private String m_sMaxVirProc;

	private String m_sCurrentVirProc;

	private double m_dAmtToAddVirProc;

	/**
	 * checkMaxVirProc and saveChanges treat this as the count of virtual processors being added:
	 * checkMaxVirProc adds the current count to it to form the total it tests.
	 */
	private double m_dAfterAddVirProc;

	/**
	 * Weight for add and remove; setDynamicValues sets it from curUncappedWeight and saveChanges
	 * reads it when the uncapped box is checked.
	 */
	private double m_dUncappedWeight;

	private String m_sFreeProcs;

	/**
	 * Set only by loadBackendData: the available whole processors for a dedicated partition, or
	 * the available units divided by 100 for a shared one.
	 */
	private String m_sFreeProcUnits;

	private double m_dAmtToRemoveProcs;

	/**
	 * Current count minus the amount to remove, rounded by setFormat; it falls back to the current
	 * count when the amount is rejected.
	 */
	private double m_dAfterRemoveProcs;

	private String m_sMinProcUnits;

	private double m_dAmtToRemoveProcUnits;

	/**
	 * Text after-value for removing processing units, produced by formatDoubleToString;
	 * checkMaxVirProc parses it when a removal amount was entered.
	 */
	private String m_sAfterRemoveProcUnits;

	private String m_sMinVirProc;

	private double m_dAmtToRemoveVirProc;

	/**
	 * Count of virtual processors being removed; checkMaxVirProc subtracts it from the current
	 * count, and saveChanges sends it truncated to int, with 0 becoming -1.
	 */
	private double m_dAfterRemoveVirProc;

	/**
	 * Whole-number text with the same integer division as the maximum, e.g. 150 stored as "1"; it
	 * is the lower limit for the add and remove interactive checks.
	 */
	private String m_sMinIntPerf;

	private double m_dAmtToRemoveIntPerf;

	// special element names to move processors
	private String m_sSourceMinProcs;

	private String m_sSourceMaxProcs;

	private String m_sSourceCurrentProcs;

	/**
	 * Whole processors to move from a dedicated source. setSourceAmtToMoveProcs resets it to 0.0
	 * on each rejected entry, and saveChanges truncates it to int and checks it against mMoveNum.
	 */
	private double m_dSourceAmtToMoveProcs;

	/**
	 * Source count left after the move; setPHYPIntRangeValues queries the source range with it on
	 * an action event for a dedicated source.
	 */
	private double m_dSourceAfterMoveProcs;

	private String m_sSourceMinIntPerf;

	private String m_sSourceMaxIntPerf;

	/**
	 * Whole-number value from loadBackendData (server value integer-divided by 100); saveChanges
	 * subtracts it from the after-move value to get the change it sends.
	 */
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

	/**
	 * Destination units after the move, as text. setMoveTo starts it at the current value, and
	 * setSourceAmtToMoveProcs or setSourceAmtToMoveProcUnits replace it with current plus amount
	 * once a destination is chosen, e.g. 1.5 plus 0.5 gives "2.0".
	 */
	private String m_sDestAfterMoveProcUnits;

	private String m_sDestMinIntPerf;

	private String m_sDestMaxIntPerf;

	/**
	 * Set by setMoveTo from the server value divided by 100.0; checkDestIntPerf compares it with
	 * the text limits and puts back the earlier value when it falls outside them.
	 */
	private double m_dDestCurrentIntPerf;

	private String m_sDestMinProcs;

	private String m_sDestMaxProcs;

	private String m_sDestCurrentProcs;

	/**
	 * Starts at the destination's current count as text; the move setters replace it with current
	 * plus amount, e.g. "3" plus 2 gives "5.0", and setPHYPIntRangeValues uses it for the
	 * destination range on an action event.
	 */
	private String m_sDestAfterMoveProcs;

	private String m_sDestMinVirProc;

	private String m_sDestMaxVirProc;

	/**
	 * Destination virtual processors, copied from the server count in setMoveTo;
	 * setSourceAfterMoveVirProc subtracts it from the destination maximum to find how many can
	 * still be moved in.
	 */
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

	/**
	 * Processing units to move from a shared source; rejected entries reset it to 0.0, and
	 * saveChanges sends it in hundredths after checking it against mMoveProcUnitsNum.
	 */
	private double m_dSourceAmtToMoveProcUnits;

	/**
	 * Source units after the move, current minus amount rounded by setFormat; rejected or
	 * fractional entries to a dedicated destination set it back to the current units.
	 */
	private double m_dSourceAfterMoveProcUnits;

	private String m_sSourceMinVirProc;

	private String m_sSourceMaxVirProc;

	/**
	 * Kept as a double so setSourceAfterMoveVirProc, checkMaxVirProc and setDynamicValues can
	 * subtract the text minimum from it directly.
	 */
	private double m_dSourceCurrentVirProc;

	/**
	 * Weight entered for the source during a move; load sets 128, setDynamicValues copies
	 * curUncappedWeight, and its setter only stores values from 0 to 255.
	 */
	private double m_dSourceUncappedWeight;

	/**
	 * Written by both setDestUncappedWeight and setDestCurrentUncappedWeight and read by both
	 * matching getters, so setting the destination's current weight in setMoveTo also sets the
	 * entered weight.
	 */
	private double m_dDestUncappedWeight;

	private String m_sMaxProcs;

	private String m_sCurrentProcs;

	private double m_dAmtToAddProcs;

	/**
	 * Current count plus the amount to add, rounded by setFormat; setPHYPIntRangeValues reads it
	 * for a dedicated add on an action event.
	 */
	private double m_dAfterAddProcs;

	private String m_sMinProcs;

	/**
	 * After-remove interactive value; setAfterRemoveIntPerf stores 0 instead of a negative or
	 * out-of-range entry, and setAmtToRemoveIntPerf sets it to current minus amount.
	 */
	private double m_dAfterRemoveIntPerf;

	private double m_dAmtToMoveProcUnits;

	/**
	 * Text result of setAmtToMoveProcUnits: current units plus the amount, or the current units
	 * after a rejection.
	 */
	private String m_sAfterMoveProcUnits;

	//
	// Move from source variables section
	//

	// Detail
	protected ValueDescriptor[] m_cdDetail;

	/**
	 * saveChanges casts it to short and sends it as the detail parameter; load sets 1 as the
	 * starting value.
	 */
	private double m_dDetail;

	// Timeout
	protected ValueDescriptor[] m_cdTimeout;

	/**
	 * saveChanges truncates it to int and sends it as the timeout parameter; load sets 5.
	 */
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

	/**
	 * Uncapped checkbox state for add and remove; saveChanges compares it with sharingMode to
	 * choose shareMode.
	 */
	private boolean m_bUncapped = false;

	/**
	 * Range text for the destination; its setter forces "" whenever allowToShowCPW is false.
	 */
	private String m_sDestOptimalIntRange = "";

	private double m_dSourceAmtToMoveVirProc;

	/**
	 * Range text for the source, kept "" under the same allowToShowCPW rule as the destination
	 * text.
	 */
	private String m_sSourceOptimalIntRange = "";

	/**
	 * Destination uncapped checkbox state; setMoveTo sets it from destSharingMode for moves, and
	 * saveChanges reads it for shared destinations.
	 */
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

	/**
	 * Only passes the name and type to PIHscDlparBean; values arrive later through load.
	 */
	public PIHscDlparProcessorBean(String beanName,
			String beanType) {
		super(beanName,beanType);
	}

	/**
	 * Refreshes one element by its dotted name; it does not leave the caller, so code after it
	 * still runs.
	 */
	private void refreshAndReturn(String elementName) {
		mUsrTaskMgr.refreshElement(elementName);
	}

	private int toInt(String temp) {
		return Integer.parseInt(temp);
	}

	/**
	 * Rounds to at most two fraction digits by formatting with Locale.ENGLISH and parsing the text
	 * back, so floating-point noise does not decide a limit check: 0.1 + 0.2 prints as "0.3" and
	 * then equals 0.3. Rounding is half-even, so 0.125 becomes 0.12. Any exception returns 0.0.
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
	 * Null text returns 0.0 without parsing, and unparseable text returns 0.0 after a debug line,
	 * so an unset limit acts as 0 in the headroom checks.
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
	 * Checks the destination's current interactive value against the destination min and max text;
	 * when it is outside, shows one message, puts back the earlier value and refreshes the
	 * element.
	 */
	private void checkDestIntPerf(String elementName) {

		boolean flag = false;
		// Read before storeAllElements so the value held before that call can be restored if a
		// check fails.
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

		// Each failing check overwrites msg, so if the minimum is above the maximum both can fire
		// and the minimum message, built last, is the one shown.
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

		// Restore and refresh happen only on failure; on success the value left by
		// storeAllElements stays in place.
		if (flag) {
			showInfo(msg, null, null);
			this.setDestCurrentIntPerf(var);
			refreshAndReturn(elementName);
		}

	}

	/**
	 * Same pattern as checkDestIntPerf for virtual processors, but the limits are parsed with
	 * toInt, so a null or non-integer limit text throws NumberFormatException out of this method.
	 */
	private void checkDestVirProc(String elementName) {

		boolean flag = false;
		// Cast to int, so a restored value loses any fraction: 2.5 is put back as 2.
		int var = (int) this.getDestCurrentVirProc();
		mUsrTaskMgr.storeAllElements();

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
	 * Hides and refreshes each element listed in mMoveToElements under mCurrentMoveToPanel;
	 * setDynamicValues calls it for moves so destination fields stay hidden until setMoveTo shows
	 * those for the destination type.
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
	 * Shows the move panel, hides the elements listed for this destination type, then shows its
	 * own list; because hiding runs first, an element named in both lists ends up shown.
	 */
	private void destIsRPADedicated() {
		mUsrTaskMgr.setShown(mCurrentMoveToPanel, true);
		for (int i = 0; i < mDestIsRPADedicatedDisable.length; i++) {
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
	 * Same hide-then-show order as destIsRPADedicated, using the RPA shared lists.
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
	 * Same hide-then-show order as destIsRPADedicated, using the OS400 dedicated lists.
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
	 * Same hide-then-show order as destIsRPADedicated, using the OS400 shared lists.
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
	 * First step picks change handlers by source partition type and processor mode; the second
	 * rechecks only the destination field named by elementName.
	 */
	public void taskCompleted(String elementName) {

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

		// Shared RPA destinations check virtual processors, OS400 dedicated ones interactive
		// performance, OS400 shared ones both; an RPA dedicated destination matches no branch and
		// gets no check.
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
	 * Event form of taskCompleted(String): takes the element name from the event and repeats the
	 * same two dispatch steps line for line, so a change to one body belongs in the other as well.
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
	 * Keeps a value only between the rounded min and max interactive limits; a negative, too large
	 * or too small value is reported and stored as 0.0. Example: min "1", max "5": 3.5 is kept and
	 * 6 becomes 0.0.
	 */
	public void setAfterAddIntPerf(double temp)
			throws IllegalUserDataException {

		// Negative is tested first, so with a minimum of 0 a negative entry gets the
		// positive-value message rather than the minimum one.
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

		// The refresh runs on every path, so the field shows either the kept value or 0.0.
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

   
   //processing units
   public String getMaxProcUnits(){
      return m_sMaxProcUnits;
   }
   
   public void setCurrentProcUnits( String sCurrentProcUnits )
      throws IllegalUserDataException {
      debug("setCurrentProcUnits() :  " + sCurrentProcUnits);
      m_sCurrentProcUnits = sCurrentProcUnits;
   }
   
   public String getCurrentProcUnits(){
      debug("getCurrentProcUnits() :  " + m_sCurrentProcUnits);
      return m_sCurrentProcUnits;
   }

   /**
    * Outside the manufacturing default configuration, the amount must lie between 0 and max minus
    * current units. Example: max "4.0", current "1.5" give headroom 2.5, so 1.0 yields after "2.5"
    * and 3.0 is rejected. In the default configuration the amount is stored unchecked and the
    * after-value is left as it was.
    */
   public void setAmtToAddProcUnits( double dAmtToAddProcUnits)
      throws IllegalUserDataException {
      if(!mfgDefConfig) {
         debug("setAmtToAddProcUnits() : " + dAmtToAddProcUnits);
         if(dAmtToAddProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_NEG_VALUE",
                  "Enter a positive value");  
            showInfo(msg,null,null);
            m_dAmtToAddProcUnits = 0;
            // A rejection shows the current units as the after-value, so the panel never displays
            // a total built from a refused amount.
            m_sAfterAddProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentAddPanel + ".AfterAddProcUnits");
         }
         else if(dAmtToAddProcUnits >
                 setFormat(toDouble(getMaxProcUnits())-toDouble(getCurrentProcUnits()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_ADD",
                  "You have attempted to add {0} processors, which is larger than the maximum allowed "
                   + "value {1}.",
                  new String[] { dAmtToAddProcUnits+"",setFormat(toDouble(getMaxProcUnits())-toDouble(getCurrentProcUnits()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToAddProcUnits = 0;
            m_sAfterAddProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentAddPanel + ".AfterAddProcUnits");
         }
         else  {
            m_dAmtToAddProcUnits = dAmtToAddProcUnits;
            m_sAfterAddProcUnits = formatDoubleToString(m_dAmtToAddProcUnits + toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentAddPanel + ".AfterAddProcUnits");
         }            
      }
      else {
         m_dAmtToAddProcUnits = dAmtToAddProcUnits;
      }
      // The amount field is refreshed on every path, which shows 0 after a rejection.
      refreshAndReturn(mCurrentAddPanel + ".AmtToAddProcUnits");
      
   }
   
   public double getAmtToAddProcUnits() {
      return m_dAmtToAddProcUnits;
   }
   /**
    * Rounds then stores Double.toString text, so 1.5 gives "1.5"; loadBackendData uses it to seed
    * the after-value from the allocated units.
    */
   public void setAfterAddProcUnits(double str)
      throws IllegalUserDataException {
      m_sAfterAddProcUnits = Double.toString(setFormat(str));
   }
   
   public String getAfterAddProcUnits() {
      return m_sAfterAddProcUnits;
   }

   //virtual processors
   public void setMaxVirProc( String sMaxVirProc )
      throws IllegalUserDataException {
      m_sMaxVirProc = sMaxVirProc;
   }
   
   public String getMaxVirProc() {
      return m_sMaxVirProc;
   }
   
   public void setCurrentVirProc( String sCurrentVirProc )
      throws IllegalUserDataException {
      m_sCurrentVirProc = sCurrentVirProc;
   }
   
   public String getCurrentVirProc(){
      return m_sCurrentVirProc;
   }

   /**
    * Rejects an amount above max minus current virtual processors and stores 0 without touching
    * the after-value. An accepted amount also sets m_dAfterAddVirProc to current plus amount, e.g.
    * max "8", current "3", amount 4 gives 7.0. Only the upper limit is tested, and nothing is
    * refreshed here.
    */
   public void setAmtToAddVirProc( double dAmtToAddVirProc)
      throws IllegalUserDataException {
         
         if(dAmtToAddVirProc >
            setFormat(toDouble(getMaxVirProc())-toDouble(getCurrentVirProc()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_ADD",
                  "You have attempted to add {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { dAmtToAddVirProc+"",setFormat(toDouble(getMaxVirProc())-toDouble(getCurrentVirProc()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToAddVirProc = 0;
         }
         else  {
            m_dAmtToAddVirProc = dAmtToAddVirProc;
            m_dAfterAddVirProc = setFormat(m_dAmtToAddVirProc + toDouble(getCurrentVirProc()));
         } 
   }
   
   public double getAmtToAddVirProc() {
      return m_dAmtToAddVirProc;
   }
   /**
    * Compares the value with the maximum alone, storing 0 with a message when it is above it, then
    * refreshes AfterAddVirProc on the add panel. checkMaxVirProc calls it with 0 to clear the
    * field after a failed check.
    */
   public void setAfterAddVirProc(double d)
      throws IllegalUserDataException {
         debug("setAfterAddVirProc() : " + d);
         if(d > toDouble(getMaxVirProc())){
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_ADD",
                  "You have attempted to add {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { d+"",setFormat(toDouble(getMaxVirProc()))+"" }); 
            showInfo(msg,null,null);
            m_dAfterAddVirProc = 0;               
         }
         else {
            debug("value d = " + d);
            m_dAfterAddVirProc = d;
         }
         refreshAndReturn(mCurrentAddPanel + ".AfterAddVirProc");         
   }
   
   public double getAfterAddVirProc() {
      return m_dAfterAddVirProc;
   }

   //uncapped
   public void setUncappedWeight(double dUncappedWeight)
      throws IllegalUserDataException {
      // Stored without the 0 to 255 test the source and destination weight setters apply;
      // setDynamicValues passes curUncappedWeight here.
      m_dUncappedWeight = dUncappedWeight;
   }
   public double getUncappedWeight() {
      return m_dUncappedWeight;
   }

   public void setUncapped(boolean bUncapped) 
      throws IllegalUserDataException {
      m_bUncapped = bUncapped;
   }
   /**
    * getUncapped and isUncapped read the same flag.
    */
   public boolean getUncapped() {
      return m_bUncapped;
   }

   public boolean isUncapped() {
      return m_bUncapped;
   }
	

	//Free Processors on machine during adding processors
   public void setFreeProcs( String sFreeProcs )
      throws IllegalUserDataException {
      m_sFreeProcs = sFreeProcs ;
   }
   
   public String getFreeProcs(){
      return m_sFreeProcs ;
   }
   
   public void setFreeProcUnits( String sFreeProcUnits )
      throws IllegalUserDataException {
      m_sFreeProcUnits = sFreeProcUnits ;
   }
   
   public String getFreeProcUnits(){
      return m_sFreeProcUnits ;
   }


   public boolean getPanelState() {return m_bPanelState;}
	public void setPanelState(boolean bstate) {m_bPanelState = bstate;}
	
     /*
   * processors post remove
   */
  
   public void setAmtToRemoveProcs( double dAmtToRemoveProcs)
      throws IllegalUserDataException {

      // Outside the default configuration the amount may not exceed current minus minimum
      // processors. Example: current "4", min "1": 2 gives after 2.0, and 5 is rejected. Only the
      // accepted path refreshes AfterRemoveProcs, and only the upper limit is tested.
      if(!mfgDefConfig) {   
         if(dAmtToRemoveProcs > setFormat(toDouble(getCurrentProcs())-toDouble(getMinProcs()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed"
                  + " value {1}.",
                  new String[] { dAmtToRemoveProcs+"",setFormat(toDouble(getCurrentProcs())-toDouble(getMinProcs()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToRemoveProcs = 0;
            // On rejection the after-value falls back to the current count, matching the 0 amount.
            m_dAfterRemoveProcs = setFormat(toDouble(getCurrentProcs()));
         }
         else  {
            m_dAmtToRemoveProcs = dAmtToRemoveProcs;
            m_dAfterRemoveProcs = setFormat(toDouble(getCurrentProcs()) - m_dAmtToRemoveProcs);
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcs");
         }
      }
      else {
         m_dAmtToRemoveProcs = dAmtToRemoveProcs;
      }
   }
   
   public double getAmtToRemoveProcs() {
      return m_dAmtToRemoveProcs;
   }

   /**
    * loadBackendData seeds this with the allocated count so an untouched field shows no removal.
    */
   public void setAfterRemoveProcs(double d)
      throws IllegalUserDataException {
      m_dAfterRemoveProcs = d;
   }
   
   public double getAfterRemoveProcs() {
      return m_dAfterRemoveProcs;
   }   
   
   	//for processors
	public void setMinProcUnits( String sMinProcUnits )
      throws IllegalUserDataException {
      m_sMinProcUnits = sMinProcUnits;
   }
   
   public String getMinProcUnits(){
      return m_sMinProcUnits;
   }

   /**
    * Outside the default configuration the amount must lie between 0 and current minus minimum
    * units. Example: current "2.0", min "0.5": 0.25 gives after "1.75", and 2.0 is rejected. A
    * rejection stores 0 and shows the current units as the after-value.
    */
   public void setAmtToRemoveProcUnits( double dAmtToRemoveProcUnits)
      throws IllegalUserDataException {
      if(!mfgDefConfig) {
         debug("setAmtToRemoveProcUnits()");
         if(dAmtToRemoveProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_NEG_VALUE",
                  "Enter a positive value");  
            showInfo(msg,null,null);
            m_dAmtToRemoveProcUnits = 0;
            m_sAfterRemoveProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcUnits");
         }
         else if(dAmtToRemoveProcUnits > setFormat(toDouble(getCurrentProcUnits())-toDouble(getMinProcUnits()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { dAmtToRemoveProcUnits+"",setFormat(toDouble(getCurrentProcUnits())-toDouble(getMinProcUnits()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToRemoveProcUnits = 0;
            m_sAfterRemoveProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcUnits");
         }
         else  {
            m_dAmtToRemoveProcUnits = dAmtToRemoveProcUnits;
            m_sAfterRemoveProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()) - m_dAmtToRemoveProcUnits);
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcUnits");
         }
      }
      else {
         m_dAmtToRemoveProcUnits = dAmtToRemoveProcUnits;
      }
      // The amount field is refreshed on every path, including the default configuration.
      refreshAndReturn(mCurrentRemovePanel + ".AmtToRemoveProcUnits");
      
   }
   
   public double getAmtToRemoveProcUnits() {
      return m_dAmtToRemoveProcUnits;
   }
   
   /**
    * Formats with Locale.ENGLISH, one to two fraction digits, and the default half-even
    * rounding. For example, 2 gives "2.0", 0.125 gives "0.12", and 1234.5 gives "1,234.5".
    */
   private String formatDoubleToString(double amtProcUnit) {
      NumberFormat numberformat = NumberFormat.getInstance(Locale.ENGLISH);
      numberformat.setMaximumFractionDigits(2);
      numberformat.setMinimumFractionDigits(1);
      // Unlike setFormat, the formatted text is returned as is, without being parsed back into a
      // double.
      String str = numberformat.format(amtProcUnit).toString();
      debug("formatDoubleToString().str =  " + str);
      return str;
   }
   
   public void setAfterRemoveProcUnits(String str)
      throws IllegalUserDataException {
      m_sAfterRemoveProcUnits = str;
   }
   
   public String getAfterRemoveProcUnits() {
      return m_sAfterRemoveProcUnits;
   }

   //for Virtual processors
   public void setMinVirProc( String sMinVirProc )
      throws IllegalUserDataException {
      m_sMinVirProc = sMinVirProc;
   }   
   public String getMinVirProc(){
      return m_sMinVirProc;
   }

   public void setAmtToRemoveVirProc( double dAmtToRemoveVirProc)
      throws IllegalUserDataException {
         m_dAmtToRemoveVirProc = dAmtToRemoveVirProc;
   }
   
   public double getAmtToRemoveVirProc() {
      return m_dAmtToRemoveVirProc;
   }
   /**
    * The value is taken as the count removed: it may not exceed current minus minimum virtual
    * processors, else 0 is stored after a message. Example: current "4", min "1": up to 3 is kept.
    * Nothing is refreshed here.
    */
   public void setAfterRemoveVirProc(double d)
      throws IllegalUserDataException {
         debug("setAfterRemoveVirProc");
         if(d > setFormat(toDouble(getCurrentVirProc())-toDouble(getMinVirProc()))){
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { d+"",setFormat(toDouble(getCurrentVirProc())-toDouble(getMinVirProc()))+"" });
            showInfo(msg,null,null);
            m_dAfterRemoveVirProc = 0;
         }
         else  {
            m_dAfterRemoveVirProc = d; 
         }         
   }
   
   public double getAfterRemoveVirProc() {
      return m_dAfterRemoveVirProc;
   }

	//for Int proc
	public void setMinIntPerf( String sMinIntPerf )
      throws IllegalUserDataException {
      m_sMinIntPerf = sMinIntPerf;
   }   
   public String getMinIntPerf(){
      return m_sMinIntPerf;
   }

   /**
    * The amount must lie between 0 and current minus minimum interactive value; the after-value is
    * current minus amount, or current on rejection. Example: current "10", min "2": 3 gives after
    * 7.0 and 9 is rejected. The negative path also refreshes the amount field, and every path
    * refreshes AfterRemoveIntPerf.
    */
   public void setAmtToRemoveIntPerf( double dAmtToRemoveIntPerf)
      throws IllegalUserDataException {
         if(dAmtToRemoveIntPerf < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_NEG_VALUE",
                  "Enter a positive value");  
            showInfo(msg,null,null);
            m_dAmtToRemoveIntPerf = 0;
            m_dAfterRemoveIntPerf = setFormat(toDouble(getCurrentIntPerf()));
            refreshAndReturn(mCurrentRemovePanel + ".AmtToRemoveIntPerf");
         }
         else if(dAmtToRemoveIntPerf > setFormat(toDouble(getCurrentIntPerf())-toDouble(getMinIntPerf()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { dAmtToRemoveIntPerf+"",setFormat(toDouble(getCurrentIntPerf())-toDouble(getMinIntPerf()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToRemoveIntPerf = 0;
            m_dAfterRemoveIntPerf = setFormat(toDouble(getCurrentIntPerf()));
         }
         else  {
            m_dAmtToRemoveIntPerf = dAmtToRemoveIntPerf;  
            m_dAfterRemoveIntPerf = setFormat(toDouble(getCurrentIntPerf()) - m_dAmtToRemoveIntPerf);
         }  
         refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveIntPerf");
   }
   
   public double getAmtToRemoveIntPerf() {
      return m_dAmtToRemoveIntPerf;
   }
   
   //source profile Min, Max, Current values
	public void setSourceMinProcs( String sSourceMinProcs )
      throws IllegalUserDataException {
      m_sSourceMinProcs = sSourceMinProcs;
   }   
   public String getSourceMinProcs(){
      return m_sSourceMinProcs;
   }
   
   public void setSourceMaxProcs( String sSourceMaxProcs )
      	throws IllegalUserDataException {
      	m_sSourceMaxProcs = sSourceMaxProcs;
   }   
   public String getSourceMaxProcs(){
      return m_sSourceMaxProcs;
   }
   
   public void setSourceCurrentProcs( String sSourceCurrentProcs )
      throws IllegalUserDataException {
      m_sSourceCurrentProcs = sSourceCurrentProcs;
   }   
   
   public String getSourceCurrentProcs(){
      return m_sSourceCurrentProcs;
   }
	
    /**
     * The parameter shares the field's name, so the field is written through this. The amount is
     * first capped at the source's current minus minimum processors; on rejection it becomes 0.0
     * and the source after-value shows the current count. Example: current "4", min "1": 3 passes
     * and 4 is rejected.
     */
    public void setSourceAmtToMoveProcs(double m_dSourceAmtToMoveProcs) throws IllegalUserDataException {
        debug("setSourceAmtToMoveProcs() : "+m_dSourceAmtToMoveProcs);

        if (m_dSourceAmtToMoveProcs > setFormat((toDouble(getSourceCurrentProcs() )) 
                                                - (toDouble(getSourceMinProcs() ))))
        {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                    "ERR_MAX_CPU_REMOVE",
                    "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.",
                    new String[]{m_dSourceAmtToMoveProcs+"", setFormat(
                            (toDouble(getSourceCurrentProcs()))-(toDouble(getSourceMinProcs())))+""} );
            showInfo(msg,null,null);
            this.m_dSourceAmtToMoveProcs = 0.0;
            m_dSourceAfterMoveProcs = setFormat(toDouble(getSourceCurrentProcs() ));
        } else {
            this.m_dSourceAmtToMoveProcs = m_dSourceAmtToMoveProcs;

            // Read once; destination updates and destination errors below apply only when this
            // text is non-blank.
            String moveTo = getMoveTo();
            // A dedicated destination takes whole processors only: IEEEremainder(x, 1) is non-zero
            // for a fraction, so 1.5 gives -0.5 and is refused, while 2.0 gives 0 and continues.
            if(255 == destProcMode) {
                debug("checking multilples of 100");

                if (Math.IEEEremainder(m_dSourceAmtToMoveProcs	, 1) != 0) {
                    debug("should be multiples of 100");
                    msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                            "ERR_CPU_PROC_UNIT_100",
                            "Processing units {0}  should be multiples of 1",
                            new String[]{m_dSourceAmtToMoveProcs+""} );
                    showInfo(msg,null,null);
                    this.m_dSourceAmtToMoveProcs = 0.0;
                    m_dSourceAfterMoveProcs = 0.0;
                }
                else if(setFormat((toDouble(getDestMaxProcs() ))
                        -(toDouble(getDestCurrentProcs() ))) 
                        >= m_dSourceAmtToMoveProcs)
                {
                    m_dSourceAfterMoveProcs = setFormat((toDouble(getSourceCurrentProcs() )) 
                            - m_dSourceAmtToMoveProcs);
                    debug("m_dSourceAfterMoveProcs = " + m_dSourceAfterMoveProcs);
                    // The source after-value is refreshed even before a destination is chosen, so
                    // the source side updates on its own.
                    refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcs");
                  
                    // Only update the destination when a destination LPAR is selected.
                    if (moveTo != null && moveTo.trim().length() > 0)
                    {
                        m_sDestAfterMoveProcs = Double.toString(
                                setFormat((toDouble(getDestCurrentProcs()) + m_dSourceAmtToMoveProcs))); 
                        debug("m_sDestAfterMoveProcs = " + m_sDestAfterMoveProcs);
                        refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcs");
                    }
                  
                } else if (moveTo != null && moveTo.trim().length() > 0)
                {
                    // The capacity error is raised only once a destination is chosen; otherwise an
                    // amount that fails the test is kept as entered and no after-value is
                    // computed.
                    msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                            "ERR_MAX_CPU_MOVE",
                            "You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.",
                            new String[]{m_dSourceAmtToMoveProcs+"", setFormat((
                                    toDouble(getDestMaxProcs() ))
                                    -(toDouble(getDestCurrentProcs() )))+""} );
                    showInfo(msg,null,null);
                    this.m_dSourceAmtToMoveProcs = 0.0;
                    m_dSourceAfterMoveProcs = 0.0;
                }
            } else {
              // For a shared destination the same capacity test uses its processing units, and the
              // destination total goes into DestAfterMoveProcUnits instead of DestAfterMoveProcs.
              if(setFormat((toDouble(getDestMaxProcUnits() ))
                      -(toDouble(getDestCurrentProcUnits() ))) 
                      >= m_dSourceAmtToMoveProcs)
              {
                  m_dSourceAfterMoveProcs = setFormat((toDouble(getSourceCurrentProcs() )) 
                          - m_dSourceAmtToMoveProcs);
                  debug("m_dSourceAfterMoveProcs = " + m_dSourceAfterMoveProcs);
                  refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcs");

                  if (moveTo != null && moveTo.trim().length() > 0)
                  {
                      m_sDestAfterMoveProcUnits = Double.toString(
                              setFormat((toDouble(getDestCurrentProcUnits()) + m_dSourceAmtToMoveProcs))); 
                      debug("m_sDestAfterMoveProcUnits = " + m_sDestAfterMoveProcUnits);
                      refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcUnits");
                  }
              } else if (moveTo != null && moveTo.trim().length() > 0)
              {
                  msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                          "ERR_MAX_CPU_MOVE",
                          "You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.",
                          new String[]{m_dSourceAmtToMoveProcs+"", setFormat((
                                  toDouble(getDestMaxProcUnits()))-(toDouble
                                  (getDestCurrentProcUnits())))+""} );
                  showInfo(msg,null,null);
                  this.m_dSourceAmtToMoveProcs = 0.0;
                  m_dSourceAfterMoveProcs = 0.0;
              }
            }
        }

        // Both source fields are refreshed on every path, including the rejections above.
        refreshAndReturn(mCurrentMoveToPanel + ".SourceAmtToMoveProcs");
        refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcs");

    }
    /**
     * Builds the optimal interactive range text for the source or the destination, chosen by
     * buttonName. The processor figure comes from after-values on an "action" event and from
     * current values on "bringup"; it is sent in hundredths, e.g. 1.5 as 150, and the returned
     * bounds are divided by 100.0. A failed query or a null bound leaves the text unchanged, and
     * any other button name does nothing.
     */
    public void setPHYPIntRangeValues(String buttonName, String eventName) throws Exception {
        
        UnsignedInt16 minMax[] = null;
        double proc_Value = 0.0;
        double minVal = 0.0;
        double maxVal = 0.0;
        String maxLabel = "";
        String messageTxt = "";
        
        if (buttonName.equals("sourceIntRangeButton")) {
            // Dedicated source reads whole-processor values. The two if chains are independent, so
            // an event name other than action or bringup leaves proc_Value at 0.0.
            if (255 == procMode) {
                if((mAction.equals("add")) && (eventName.equals("action"))){
                    proc_Value = getAfterAddProcs();
                } else if((mAction.equals("move")) && (eventName.equals("action"))) {
                    proc_Value = getSourceAfterMoveProcs();
                } else if((mAction.equals("remove")) && (eventName.equals("action"))) {
                    proc_Value = getAfterRemoveProcs();
                }
                
                if(((mAction.equals("add")) || (mAction.equals("remove"))) && (eventName.equals("bringup"))) {
                    proc_Value = (toDouble(getCurrentProcs()));
                } else if((mAction.equals("move")) && (eventName.equals("bringup"))) {
                    proc_Value = (toDouble(getSourceCurrentProcs()));
                }
                
                // A failure is only logged through debug and leaves minMax null, which skips the
                // text update below.
                try {
                    // the range is queried in hundredths of a processing unit
                    minMax = getOptimalInteractiveRange(mLparKey,new UnsignedInt32((int) Math.round(proc_Value*100)));
                } catch (Exception e) {
                    if(IDebug.enabled)
                        e.printStackTrace();
                    debug("Exception while getting getOptimalInteractive");
                }
               
                if(minMax!=null && minMax[0]!=null && minMax[1]!=null) {
                    debug("min and max value : "+ minMax[0].intValue() +" and "+ minMax[1].intValue());
                    // The division is done in double, so hundredths are kept: a returned 250
                    // becomes 2.5. The same holds in the other three range branches.
                    minVal = minMax[0].intValue()/100.0;
                    maxVal = minMax[1].intValue()/100.0;
                    
                    maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                               "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                    messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                            getMessage("PIDLPARBundle",
                            "OPT_INT_RANGE2", " processing unit is ");
                    messageTxt += minVal+" - "+maxVal;
                    // With allowToShowCPW false an empty string is written instead;
                    // setSourceOptimalIntRange applies the same rule itself.
                    if(allowToShowCPW) {
                        setSourceOptimalIntRange(messageTxt);
                    } else {
                        setSourceOptimalIntRange("");
                    }
                }
             } else {
                if((mAction.equals("add")) && (eventName.equals("action"))){
                    proc_Value = (toDouble(getAfterAddProcUnits()));
                } else if((mAction.equals("move")) && (eventName.equals("action"))) {
                    proc_Value = getSourceAfterMoveProcUnits();
                } else if((mAction.equals("remove")) && (eventName.equals("action"))) {
                    proc_Value = (toDouble(getAfterRemoveProcUnits()));
                }
                if(((mAction.equals("add")) || (mAction.equals("remove"))) && (eventName.equals("bringup"))) {
                    proc_Value = (toDouble(getCurrentProcUnits()));
                } else if((mAction.equals("move")) && (eventName.equals("bringup"))) {
                    proc_Value = (toDouble(getSourceCurrentProcUnits()));
                }
                
                try {
                    minMax = getOptimalInteractiveRange(mLparKey,new UnsignedInt32((int) Math.round(proc_Value*100)));
                } catch (Exception e) {
                    if(IDebug.enabled)
                        e.printStackTrace();
                    debug("Exception while getting getOptimalInteractive");
                }
               
                if(minMax!=null && minMax[0]!=null && minMax[1]!=null) {
                    debug("min and max value : "+ minMax[0].intValue() +" and "+ minMax[1].intValue());
                    minVal = minMax[0].intValue()/100.0;
                    maxVal = minMax[1].intValue()/100.0;
                    
                    maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                               "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                    messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                            getMessage("PIDLPARBundle",
                            "OPT_INT_RANGE2", " processing unit is ");
                    messageTxt += minVal+" - "+maxVal;
                    if(allowToShowCPW) {
                        setSourceOptimalIntRange(messageTxt);
                    } else {
                        setSourceOptimalIntRange("");
                    }
                }
             }
            debug("refresing the SourceOptimalIntRange");
            // Refreshed under mCurrentPanel, the panel setDynamicValues chose, whether or not the
            // text changed.
            mUsrTaskMgr.refreshElement(mCurrentPanel + ".SourceOptimalIntRange");
        } else if (buttonName.equals("destIntRangeButton")) {
            // Dedicated destination: proc_Value stays 0.0 when the chosen text field is null or
            // blank.
            if(255 == destProcMode ) {
        
                if(eventName.equals("action")) {    
                    String destAfterMoveProcs =  getDestAfterMoveProcs();
                    if((destAfterMoveProcs != null) && (destAfterMoveProcs.trim().length()>0)) {
                        proc_Value = (toDouble(getDestAfterMoveProcs()));
                    }
                } else {
                    String destCurrentProcs =  getDestCurrentProcs();
                    if((destCurrentProcs != null) && (destCurrentProcs.trim().length()>0)) {
                        proc_Value = (toDouble(getDestCurrentProcs()));
                    }
                }
                debug("proc value in setPHYP : " + proc_Value);
                debug("destLparKey : " + destLparKey);
                
                // The range is queried only with a destination key from setMoveTo; without one a
                // fixed text is shown.
                if((destLparKey != null) && (destLparKey.trim().length() != 0)) {
                    try {
                        minMax = getOptimalInteractiveRange(destLparKey,new UnsignedInt32((int) Math.round(proc_Value*100)));
                    } catch (Exception e) {
                        debug(e.toString());
                        if(IDebug.enabled)
                            e.printStackTrace();
                    }
                   
                    if(minMax!=null && minMax[0]!=null && minMax[1]!=null) {
                        debug("min and max value : "+ minMax[0].intValue() +" and "+ minMax[1].intValue());
                        minVal = minMax[0].intValue()/100.0;
                        maxVal = minMax[1].intValue()/100.0;
        
                        maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                   "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                        messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                                getMessage("PIDLPARBundle",
                                "OPT_INT_RANGE2", " processing unit is ");
                        messageTxt += minVal+" - "+maxVal;
                        if(allowToShowCPW) {
                            setDestOptimalIntRange(messageTxt);
                        } else {
                            setDestOptimalIntRange("");
                        }
                    }
                } else {
                    maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                               "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                    messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                            getMessage("PIDLPARBundle",
                            "OPT_INT_RANGE2", " processing unit is ");
                    // The fixed text appended when no destination key is known; no server call is
                    // made on this path.
                    messageTxt += " 0  - 100";
                    if(allowToShowCPW) {
                        setDestOptimalIntRange(messageTxt);
                    } else {
                        setDestOptimalIntRange("");
                    }
                }
            } else {
                // Shared destination: the same choice between after-move and current values, using
                // processing-unit fields.
                if(eventName.equals("action")) {
                    String destAfterMoveProcUnits =  getDestAfterMoveProcUnits();
                    if((destAfterMoveProcUnits != null) && (destAfterMoveProcUnits.trim().length()>0)) {
                        proc_Value = (toDouble(getDestAfterMoveProcUnits()));
                    }
                } else {
                    String destCurrentProcUnits =  getDestCurrentProcUnits();
                    if((destCurrentProcUnits != null) && (destCurrentProcUnits.trim().length()>0)) {
                        proc_Value = (toDouble(getDestCurrentProcUnits()));
                    }
                }
                if((destLparKey != null) && (destLparKey.trim().length() != 0)) {
                
                    try {
                        minMax = getOptimalInteractiveRange(destLparKey,new UnsignedInt32((int) Math.round(proc_Value*100)));
                    } catch (Exception e) {
                        debug(e.toString());
                        if(IDebug.enabled)
                            e.printStackTrace();
                    }
                   
                    if(minMax!=null && minMax[0]!=null && minMax[1]!=null) {
                        debug("min and max value : "+ minMax[0].intValue() +" and "+ minMax[1].intValue());
                        minVal = minMax[0].intValue()/100.0;
                        maxVal = minMax[1].intValue()/100.0;
        
                        maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                   "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                        messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                                getMessage("PIDLPARBundle",
                                "OPT_INT_RANGE2", " processing unit is ");
                        messageTxt += minVal+" - "+maxVal;
                        if(allowToShowCPW) {
                            setDestOptimalIntRange(messageTxt);
                        } else {
                            setDestOptimalIntRange("");
                        }
                    }
                    
                } else {
                    maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                               "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                    messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                            getMessage("PIDLPARBundle",
                            "OPT_INT_RANGE2", " processing unit is ");
                    messageTxt += " 0  - 100";
                    if(allowToShowCPW) {
                        setDestOptimalIntRange(messageTxt);
                    } else {
                        setDestOptimalIntRange("");
                    }
                }
            }
            
            // The destination element is refreshed whenever destLparKey is non-null, including a
            // blank key.
            if(destLparKey != null) {
                debug("refreshing DestOptimalIntRange  ");
                mUsrTaskMgr.refreshElement(mCurrentPanel + ".DestOptimalIntRange");
            }
        }
    }


    public double getSourceAmtToMoveProcs() {
        return m_dSourceAmtToMoveProcs;
    }

    public void setSourceAfterMoveProcs(double m_dSourceAfterMoveProcs) 
    throws IllegalUserDataException {

        this.m_dSourceAfterMoveProcs = m_dSourceAfterMoveProcs;
    }

    public double getSourceAfterMoveIntPerf() {
        return m_dSourceAfterMoveIntPerf;
    }

    /**
     * Stores the source's after-move interactive value only when it is non-negative and between
     * the rounded source min and max; otherwise 0.0 is stored after a message. Example: min "1",
     * max "5": 4 is kept and 7 gives 0.0.
     */
    public void setSourceAfterMoveIntPerf(double m_dSourceAfterMoveIntPerf)
    throws IllegalUserDataException {

        if(m_dSourceAfterMoveIntPerf < 0) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                    "ERR_NEG_VALUE",
                    "Enter a positive value");
            showInfo(msg,null,null);
            this.m_dSourceAfterMoveIntPerf = 0.0;
        } else if (m_dSourceAfterMoveIntPerf > (setFormat(toDouble(
                getSourceMaxIntPerf()) ))) {

            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                    "ERR_MAX_INT_PERF_REMOVE",
                    "You have attempted to remove {0} interactive performance, which is larger than the maximum allowed value {1}.",
                    new String[]{m_dSourceAfterMoveIntPerf+"", setFormat(
                            (toDouble(getSourceMaxIntPerf())))+""} );
            showInfo(msg,null,null);
            this.m_dSourceAfterMoveIntPerf = 0.0;
        } else if (m_dSourceAfterMoveIntPerf < (setFormat(toDouble(
                getSourceMinIntPerf())))) {

            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                    "ERR_MIN_INT_PERF_REMOVE",
                    "You have attempted to remove {0} interactive performance, which is smaller than the minimum allowed value {1}.",
                    new String[]{m_dSourceAfterMoveIntPerf+"", setFormat(
                            (toDouble(getSourceMinIntPerf())))+""} );
            showInfo(msg,null,null);
            this.m_dSourceAfterMoveIntPerf = 0.0;
        } else {
            this.m_dSourceAfterMoveIntPerf = m_dSourceAfterMoveIntPerf;
        }

        refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveIntPerf");
    }

    public double getSourceAfterMoveProcs() {
        return m_dSourceAfterMoveProcs;
    }

    public void setSourceMinIntPerf(String m_sSourceMinIntPerf) 
    throws IllegalUserDataException {

        this.m_sSourceMinIntPerf = m_sSourceMinIntPerf;
    }

    public String getSourceMinIntPerf() {
        return m_sSourceMinIntPerf;
    }

    public void setSourceMaxIntPerf(String m_sSourceMaxIntPerf) 
    throws IllegalUserDataException {

        this.m_sSourceMaxIntPerf = m_sSourceMaxIntPerf;
    }

    public String getSourceMaxIntPerf() {
        return m_sSourceMaxIntPerf;
    }

    public void setSourceCurrentIntPerf(double m_dSourceCurrentIntPerf) 
    throws IllegalUserDataException {

        this.m_dSourceCurrentIntPerf = m_dSourceCurrentIntPerf;
    }

    public double getSourceCurrentIntPerf() {
        return m_dSourceCurrentIntPerf;
    }

    /**
     * Choices for the destination list; load starts it empty and loadBackendData replaces it
     * through initMoveToData for moves.
     */
    public ValueDescriptor[] getMoveToList() {
        return m_cdMoveTo;
    }

    /**
     * Returns the raw display text; callers take the part before the last "(" as the partition
     * name.
     */
    public String getMoveTo() throws IllegalUserDataException {
        return m_sMoveTo;
    }
	
	/**
	 * Sets the MoveTo value.
	 * @param moveTo The MoveTo to set.
	 * @throws IllegalUserDataException
	 */
	public void setMoveTo(String moveTo) throws IllegalUserDataException {
		// Null or blank input returns before anything changes, so the previous destination and its
		// fields stay.
		if (moveTo == null || moveTo.trim().length() == 0)
			return;
		// Stored before parsing, so a failure inside the try still leaves the new text in place.
		m_sMoveTo = moveTo;
		try {
			debug("in setMoveTo : " + moveTo);

			Hashtable tmpHt=null;
			debug("getMoveTo : " + getMoveTo());
			debug("mUsrNames : " + mUsrNames.toString());
			debug("mIntName : " + mIntNames.toString());
			String moveToText = getMoveTo();
			// The name is everything before the last "(", e.g. "lpar2 (Running)" gives "lpar2 ",
			// trimmed below; text without "(" makes substring throw, and the catch reports it.
			String destLparName = moveToText.substring(0,moveToText.lastIndexOf("("));
			debug("destLparName : " + destLparName);
			// The trimmed name's index in mUsrNames selects the key at the same index in
			// mIntNames, so the two lists must stay aligned.
			destLparKey = (String)mIntNames.elementAt(mUsrNames.indexOf(destLparName.trim()));
			debug("destLparKey : " + destLparKey);
			// Partition type and processor table are fetched for the destination key and decide
			// every branch below.
			destPartType = loadDataFromServer0("getPartitionType",destLparKey);
			tmpHt = loadDataFromServer("getProcessorData",destLparKey);
			// CurProcMode is unboxed from a Short; 255 selects the dedicated branch below.
			destProcMode = ((Short)tmpHt.get("CurProcMode")).shortValue();
			
			int minIntPerf, maxIntPerf;
			int maxProcs, minProcs, curProcs;
			minIntPerf = maxIntPerf = 0;
			maxProcs = minProcs = curProcs = 0;
		           
            double maxProcessingUnits, minProcessingUnits, curProcessingUnits, availProcessingUnits;
            long lValue;
            maxProcessingUnits = minProcessingUnits = curProcessingUnits = availProcessingUnits = 0;
            // 255 = dedicated processor mode
            if (255 == destProcMode) {
                // Dedicated destination: counts are whole processors, and DestAfterMoveProcs
                // starts equal to the current count.
                lValue = ((Long)tmpHt.get("CurAvailProcUnits")).longValue();
                maxProcs = ((Integer)tmpHt.get("CurMaxProcs")).intValue();
                minProcs = ((Integer)tmpHt.get("CurMinProcs")).intValue();
                curProcs = ((Integer)tmpHt.get("CurAllocProcs")).intValue();
                debug("maxProcs = " + maxProcs + " , minProcs = " + minProcs + " , curProcs = " + curProcs);
                if (OS400_PARTITION.equals(destPartType)) {
                    minIntPerf = ((Integer)tmpHt.get("CurMinInteractivePerf")).intValue();
                    maxIntPerf = ((Integer)tmpHt.get("CurMaxInteractivePerf")).intValue();
                    destCurIntPerf = ((Integer)tmpHt.get("CurAllocInteractivePerf")).intValue();    
                }
                setDestMinProcs(Integer.toString(minProcs));
                setDestMaxProcs(Integer.toString(maxProcs));
                setDestCurrentProcs(Integer.toString(curProcs));
                setDestAfterMoveProcs(Integer.toString(curProcs));
                // Destination add headroom is max minus current, capped at the available figure
                // and floored at 0. Example: max 8, current 3, available 2 gives 2; current 9
                // gives 0.
                mDestAddNum = maxProcs - curProcs;
                if (mDestAddNum > lValue)
                    mDestAddNum = (int)lValue;
                if (mDestAddNum < 0)
                    mDestAddNum = 0; 
            } else { 
                // Shared destination: processing-unit values arrive in hundredths and are stored
                // as text divided by 100.0, e.g. 150 as "1.5".
                availProcessingUnits = ((Long)tmpHt.get("CurAvailProcUnits")).longValue();
                maxProcessingUnits = ((Long)tmpHt.get("CurMaxProcUnits")).longValue();
                minProcessingUnits = ((Long)tmpHt.get("CurMinProcUnits")).longValue();
                curProcessingUnits = ((Long)tmpHt.get("CurAllocProcUnits")).longValue();
                minProcs = ((Integer)tmpHt.get("CurMinProcs")).intValue();
                maxProcs = ((Integer)tmpHt.get("CurMaxProcs")).intValue();
                destCurVirProcs = ((Integer)tmpHt.get("CurAllocProcs")).intValue();
                destSharingMode = ((Short)tmpHt.get("CurSharingMode")).intValue();
                destCurUncappedWeight = ((Integer)tmpHt.get("CurUncappedWeight")).intValue();
                setDestMinProcUnits(Double.toString(minProcessingUnits/100.0));
                setDestMaxProcUnits(Double.toString(maxProcessingUnits/100.0));
                setDestCurrentProcUnits(Double.toString(curProcessingUnits/100.0));
                setDestAfterMoveProcUnits(Double.toString(curProcessingUnits/100.0));
                setDestMinVirProc(Integer.toString(minProcs));
                setDestCurrentVirProc(destCurVirProcs);
                // setFormat of an int count returns a double, so 3 is stored as "3.0".
                setDestAfterMoveVirProc(Double.toString(setFormat(destCurVirProcs)));
                setDestMaxVirProc(Integer.toString(maxProcs));
                // The weight is copied only in sharing mode 1; otherwise the destination weight
                // field keeps its earlier value.
                if (destSharingMode == 1)
                    setDestCurrentUncappedWeight(destCurUncappedWeight);
                // Same headroom rule as the dedicated case, kept in hundredths of a processing
                // unit.
                mDestAddProcUnitsNum = maxProcessingUnits - curProcessingUnits;
                if (mDestAddProcUnitsNum > availProcessingUnits)
                    mDestAddProcUnitsNum = availProcessingUnits;
                if (mDestAddProcUnitsNum < 0)
                    mDestAddProcUnitsNum = 0;
                if (OS400_PARTITION.equals(destPartType)) {
                    minIntPerf = ((Integer)tmpHt.get("CurMinInteractivePerf")).intValue();
                    maxIntPerf = ((Integer)tmpHt.get("CurMaxInteractivePerf")).intValue();
                    destCurIntPerf = ((Integer)tmpHt.get("CurAllocInteractivePerf")).intValue();
                }
            }
			
            

			debug("minIntPerf = " + minIntPerf + " , maxIntPerf = " + maxIntPerf + " , curIntPerf = " + destCurIntPerf);
			// The local limits stay 0 unless the destination is OS400, so RPA destinations get
			// "0.0"; a negative server value is skipped and leaves the old text.
			if (minIntPerf >= 0) setDestMinIntPerf(Double.toString(minIntPerf/100.0));
			if (maxIntPerf >= 0) setDestMaxIntPerf(Double.toString(maxIntPerf/100.0));
			// Like the min and max above, the current value is divided by 100.0 and keeps its
			// fraction.
			if (destCurIntPerf >= 0) setDestCurrentIntPerf(destCurIntPerf/100.0);
            
            
            
			debug("destPartType = " + destPartType + " and "+" dest prco mode : " + destProcMode);
            // RPA Dedicated
            if (RPA_PARTITION.equals(destPartType.trim())  && 255 == destProcMode)
           	    destIsRPADedicated();

            // RPA Shared
            else if (RPA_PARTITION.equals(destPartType.trim()) && 255 != destProcMode)
            {
           		// Shared destinations also hide the destination uncapped controls when fewer than
           		// 100 configured processing units are reported.
           		destIsRPAShared();
          	    if (phypConfigProcUnits < 100) 
            		{
					mUsrTaskMgr.setShown(mCurrentPanel+".DestUncappedCheckbox",false);
					mUsrTaskMgr.setShown(mCurrentPanel+".DestUncappedWeight",false);            		
            		}

            }
            // OS400 Dedicated
            else if (OS400_PARTITION.equals(destPartType.trim()) && 255 == destProcMode)
            {
           		destIsOS400Dedicated();
          	    // Without CPW permission every destination interactive field and the destination
          	    // range button are hidden.
          	    if(!allowToShowCPW) {
							mUsrTaskMgr.setShown(mCurrentPanel+".DestMaxIntPerf", false);
							mUsrTaskMgr.setShown(mCurrentPanel+".DestCurrentIntPerf", false);    
							mUsrTaskMgr.setShown(mCurrentPanel+".DestAfterMoveIntPerf", false);    
							mUsrTaskMgr.setShown(mCurrentPanel+".DestOptimalIntRange", false);    
							mUsrTaskMgr.setShown(mCurrentPanel+".destIntRangeButton", false);    
										
						}
                
            }
           	// OS400 Shared
            else if (OS400_PARTITION.equals(destPartType.trim()) && 255 != destProcMode)
            {
           		destIsOS400Shared();
          	    if(!allowToShowCPW) {
							mUsrTaskMgr.setShown(mCurrentPanel+".DestMaxIntPerf", false);
							mUsrTaskMgr.setShown(mCurrentPanel+".DestCurrentIntPerf", false);    
							mUsrTaskMgr.setShown(mCurrentPanel+".DestAfterMoveIntPerf", false);    
							mUsrTaskMgr.setShown(mCurrentPanel+".DestOptimalIntRange", false);    
							mUsrTaskMgr.setShown(mCurrentPanel+".destIntRangeButton", false);       		
						}
						
						if (phypConfigProcUnits < 100) 
						{
							mUsrTaskMgr.setShown(mCurrentPanel+".DestUncappedCheckbox",false);
							mUsrTaskMgr.setShown(mCurrentPanel+".DestUncappedWeight",false);            		
						}

            }
            
            
            
             // For a move, the destination range text is refreshed, both uncapped checkboxes are
             // set from their sharing modes, and the amount fields are stored.
             if (mAction.equals("move")) {
                if(allowToShowCPW)
                	setPHYPIntRangeValues("destIntRangeButton", "bringup");
                
                // Sharing mode 1 checks the destination box and copies its current weight into the
                // entered weight.
                if (destSharingMode == 1) {
                    setDestUncapped(true);
                    setDestUncappedWeight(destCurUncappedWeight);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".DestUncappedCheckbox");
                } else {
                    setDestUncapped(false);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".DestUncappedCheckbox");
                }
				
                debug("checking source sharingMode");
                if (sharingMode == 1) {
                    debug("setting to TRUE");
                    setSourceUncapped(true);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".SourceUncappedCheckbox");
                } else if (255 != procMode) {
                    debug("setting to FALSE");
                    setSourceUncapped(false);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".SourceUncappedCheckbox");
                }
 
                // Which amount field is stored depends on the source mode; for a shared source the
                // virtual-processor element name also depends on the source partition type.
                if (255 == procMode){
                    mUsrTaskMgr.storeElement(mCurrentPanel + ".SourceAmtToMoveProcs"); 
                } else {
                    mUsrTaskMgr.storeElement(mCurrentPanel + ".SourceAmtToMoveProcUnits"); 
                    if(OS400_PARTITION.equals(partType))
						mUsrTaskMgr.storeElement(mCurrentPanel + ".SourceAfterMoveVirProc");
					else
                    	mUsrTaskMgr.storeElement(mCurrentPanel + ".AfterMoveVirProc"); 
                }
               
            }
            
            
		}
		catch (Exception e) {
			// Any failure is logged, written to debug and shown as the exception text; fields set
			// before the failure keep their new values.
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			debug(e.toString());
			showInfo(e.toString(),null,null);
		}
	}
    
	/**
	 * Sets the DestMinProcUnits text field value.
	 * @param destMinProcUnits The DestMinProcUnits to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMinProcUnits(String destMinProcUnits) throws IllegalUserDataException {
		m_sDestMinProcUnits = destMinProcUnits;
	}
	
	/**
	 * Gets the DestMinProcUnits text field value.
	 * @return String - text field value for DestMinProcUnits
	 */
	public String getDestMinProcUnits() {
		return m_sDestMinProcUnits;
	}
    
	/**
	 * Sets the DestMaxProcUnits text field value.
	 * @param destMaxProcUnits The DestMaxProcUnits to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMaxProcUnits(String destMaxProcUnits) throws IllegalUserDataException {
		m_sDestMaxProcUnits = destMaxProcUnits;
	}
	
	/**
	 * Gets the DestMaxProcUnits text field value.
	 * @return String - text field value for DestMaxProcUnits
	 */
	public String getDestMaxProcUnits() {
		return m_sDestMaxProcUnits;
	}
    
	/**
	 * Sets the DestCurrentProcUnits text field value.
	 * @param destCurrentProcUnits The DestCurrentProcUnits to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestCurrentProcUnits(String destCurrentProcUnits) throws IllegalUserDataException {
		m_sDestCurrentProcUnits = destCurrentProcUnits;
	}
	
	/**
	 * Gets the DestCurrentProcUnits text field value.
	 * @return String - text field value for DestCurrentProcUnits
	 */
	public String getDestCurrentProcUnits() {
		return m_sDestCurrentProcUnits;
	}
    
	/**
	 * Sets the DestAfterMoveProcUnits text field value.
	 * @param destAfterMoveProcUnits The DestAfterMoveProcUnits to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestAfterMoveProcUnits(String destAfterMoveProcUnits) throws IllegalUserDataException {
		m_sDestAfterMoveProcUnits = destAfterMoveProcUnits;
	}
	
	/**
	 * Gets the DestAfterMoveProcUnits text field value.
	 * @return String - text field value for DestAfterMoveProcUnits
	 */
	public String getDestAfterMoveProcUnits() {
		return m_sDestAfterMoveProcUnits;
	}
	/**
	 * Sets the DestOptimalIntRange text field value.
	 * @param destOptimalIntRange The DestOptimalIntRange to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestOptimalIntRange(String destOptimalIntRange) throws IllegalUserDataException {
		// With allowToShowCPW false this forces "", so no range text appears even if a caller
		// passes one.
		if(	allowToShowCPW)
			m_sDestOptimalIntRange = destOptimalIntRange;
		else
			m_sDestOptimalIntRange = "";
	}
	
	/**
	 * Gets the DestOptimalIntRange text field value.
	 * @return String - text field value for DestOptimalIntRange
	 */
	public String getDestOptimalIntRange() {
		return m_sDestOptimalIntRange;
	}
	/**
	 * Sets the SourceOptimalIntRange text field value.
	 * @param srcOptimalIntRange The SrcOptimalIntRange to set.
	 * @throws IllegalUserDataException
	 */
	public void setSourceOptimalIntRange(String srcOptimalIntRange) throws IllegalUserDataException {
		// Same allowToShowCPW rule as setDestOptimalIntRange, for the source text.
		if(	allowToShowCPW)
			m_sSourceOptimalIntRange = srcOptimalIntRange;
		else
			m_sSourceOptimalIntRange = "";
	}
	
	/**
	 * Gets the SrcOptimalIntRange text field value.
	 * @return String - text field value for SrcOptimalIntRange
	 */
	public String getSourceOptimalIntRange() {
		return m_sSourceOptimalIntRange;
	}
	/**
	 * Sets the DestAfterMoveIntPerf text field value.
	 * @param destAfterMoveIntPerf The DestAfterMoveIntPerf to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestAfterMoveIntPerf(double destAfterMoveIntPerf) throws IllegalUserDataException {
		debug("setDestAfterMoveIntPerf() : " + destAfterMoveIntPerf);
			// Checks negative, then above the rounded destination max, then below the rounded min;
			// any failure stores 0, and the field is refreshed either way. Example: min "1.0", max
			// "5.0": 2.5 is kept and 6 gives 0.
			if (destAfterMoveIntPerf < 0) {        			
					msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_NEG_VALUE","Enter a positive value");
					showInfo(msg,null,null);
					m_dDestAfterMoveIntPerf = 0;
			}
			else if (destAfterMoveIntPerf > setFormat(toDouble(getDestMaxIntPerf()))) {
					msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MAX_INT_PERF_REMOVE", "You have attempted to set {0} interactive performance, which is larger than the maximum allowed value {1}.", new String[]{destAfterMoveIntPerf+"",setFormat(toDouble(getDestMaxIntPerf()))+""});					
					showInfo(msg,null,null);
					m_dDestAfterMoveIntPerf = 0;
			}
			else if (destAfterMoveIntPerf < setFormat(toDouble(getDestMinIntPerf()))) {
					msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MIN_INT_PERF_REMOVE","You have attempted to set {0} interactive performance, which is smaller than the minimum allowed value {1}.", new String[] {destAfterMoveIntPerf+"", setFormat(toDouble(getDestMinIntPerf()))+""});
					showInfo(msg,null,null);
					m_dDestAfterMoveIntPerf = 0;
			}
			else {
					m_dDestAfterMoveIntPerf = destAfterMoveIntPerf;
			}
		refreshAndReturn(mCurrentMoveToPanel+ ".DestAfterMoveIntPerf");
	}
	
	/**
	 * Gets the DestAfterMoveIntPerf text field value.
	 * @return double - text field value for DestAfterMoveIntPerf
	 */
	public double getDestAfterMoveIntPerf() {
		return m_dDestAfterMoveIntPerf;
	}
	
	// -----------------------------------------------------------------------------------------
	// Validation that Source After move VProc remove is valid
	// -----------------------------------------------------------------------------------------
	public void setSourceAfterMoveVirProc(double sourceAfterMoveVirProc)throws IllegalUserDataException{
		
		debug("setSourceAfterMoveVirProc : " + sourceAfterMoveVirProc);
		// The value is the count of virtual processors to move; it may not exceed source current
		// minus min. Example: current 4.0, min "1": 3 passes, while 4 fails, stores 0 and resets
		// DestAfterMoveVirProc to the destination's current count.
		if(sourceAfterMoveVirProc > (setFormat((getSourceCurrentVirProc() - setFormat(toDouble(getSourceMinVirProc(
																				))))))) {
			msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.", new String[]{sourceAfterMoveVirProc+"",setFormat(getSourceCurrentVirProc() - setFormat(toDouble(getSourceMinVirProc())))+""});					
			showInfo(msg,null,null);
			this.m_dSourceAfterMoveVirProc = 0.00;							
			m_sDestAfterMoveVirProc = Double.toString(setFormat(getDestCurrentVirProc()));
		}
		else {
			// Only a shared destination limits the virtual processors that can be moved
			if (255 != destProcMode) {
				// Tested only once a destination is chosen: a count above the destination's max
				// minus current is refused, both fields are refreshed and the method returns
				// without storing the count.
				String destlparName = getMoveTo();
				if(destlparName!=null && destlparName.trim().length() > 0)
				{
					if(sourceAfterMoveVirProc > (setFormat(toDouble(getDestMaxVirProc()) - getDestCurrentVirProc()))){  
						msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.", new String[]{sourceAfterMoveVirProc+"", setFormat(toDouble(getDestMaxVirProc()) - getDestCurrentVirProc())+""});															
						showInfo(msg,null,null);
						this.m_dSourceAfterMoveVirProc = 0.00;							
						m_sDestAfterMoveVirProc = Double.toString(setFormat(getDestCurrentVirProc()));							
						refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveVirProc");
						refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveVirProc");
						return;
					}
					else if(destlparName!=null && destlparName.trim().length() > 0) {								
						// DestAfterMoveVirProc becomes destination current plus the moved count,
						// e.g. 2.0 plus 3 gives "5.0".
						setDestAfterMoveVirProc(Double.toString(setFormat(getDestCurrentVirProc()+sourceAfterMoveVirProc)));
						refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveVirProc");
					}	
				}
			}
			// Reached on success, and also when the destination is dedicated or not yet chosen.
			this.m_dSourceAfterMoveVirProc = sourceAfterMoveVirProc;							
		}
		refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveVirProc");
	}
	
	// -----------------------------------------------------------------------------------------
	// Get the after move Vproc
	// -----------------------------------------------------------------------------------------
	public double getSourceAfterMoveVirProc() {
		return m_dSourceAfterMoveVirProc;
	}
	

	/**
	 * Sets the DestMinIntPerf text field value.
	 * @param destMinIntPerf The DestMinIntPerf to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMinIntPerf(String destMinIntPerf) throws IllegalUserDataException {
		m_sDestMinIntPerf = destMinIntPerf;
	}
	
	/**
	 * Gets the DestMinIntPerf text field value.
	 * @return String - text field value for DestMinIntPerf
	 */
	public String getDestMinIntPerf() {
		return m_sDestMinIntPerf;
	}
    
	/**
	 * Sets the DestMaxIntPerf text field value.
	 * @param destMaxIntPerf The DestMaxIntPerf to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMaxIntPerf(String destMaxIntPerf) throws IllegalUserDataException {
		m_sDestMaxIntPerf = destMaxIntPerf;
	}
	
	/**
	 * Gets the DestMaxIntPerf text field value.
	 * @return String - text field value for DestMaxIntPerf
	 */
	public String getDestMaxIntPerf() {
		return m_sDestMaxIntPerf;
	}
    
	/**
	 * Sets the DestCurrentIntPerf text field value.
	 * @param destCurrentIntPerf The DestCurrentIntPerf to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestCurrentIntPerf(double destCurrentIntPerf) throws IllegalUserDataException {
		m_dDestCurrentIntPerf = destCurrentIntPerf;
	}
	
	/**
	 * Gets the DestCurrentIntPerf text field value.
	 * @return double - text field value for DestCurrentIntPerf
	 */
	public double getDestCurrentIntPerf() {
		return m_dDestCurrentIntPerf;
	}
    
	/**
	 * Sets the DestMinProcs text field value.
	 * @param destMinProcs The DestMinProcs to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMinProcs(String destMinProcs) throws IllegalUserDataException {
		m_sDestMinProcs = destMinProcs;
	}
	
	/**
	 * Gets the DestMinProcs text field value.
	 * @return String - text field value for DestMinProcs
	 */
	public String getDestMinProcs() {
		return m_sDestMinProcs;
	}
    
	/**
	 * Sets the DestMaxProcs text field value.
	 * @param destMaxProcs The DestMaxProcs to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMaxProcs(String destMaxProcs) throws IllegalUserDataException {
		m_sDestMaxProcs = destMaxProcs;
	}
	
	/**
	 * Gets the DestMaxProcs text field value.
	 * @return String - text field value for DestMaxProcs
	 */
	public String getDestMaxProcs() {
		return m_sDestMaxProcs;
	}
    
	/**
	 * Sets the DestCurrentProcs text field value.
	 * @param destCurrentProcs The DestCurrentProcs to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestCurrentProcs(String destCurrentProcs) throws IllegalUserDataException {
		m_sDestCurrentProcs = destCurrentProcs;
	}
	
	/**
	 * Gets the DestCurrentProcs text field value.
	 * @return String - text field value for DestCurrentProcs
	 */
	public String getDestCurrentProcs() {
		return m_sDestCurrentProcs;
	}
    
	/**
	 * Sets the DestAfterMoveProcs text field value.
	 * @param destAfterMoveProcs The DestAfterMoveProcs to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestAfterMoveProcs(String destAfterMoveProcs) throws IllegalUserDataException {
		m_sDestAfterMoveProcs = destAfterMoveProcs;
	}
	
	/**
	 * Gets the DestAfterMoveProcs text field value.
	 * @return String - text field value for DestAfterMoveProcs
	 */
	public String getDestAfterMoveProcs() {
		return m_sDestAfterMoveProcs;
	}
    
	/**
	 * Sets the DestMinVirProc text field value.
	 * @param destMinVirProc The DestMinVirProc to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMinVirProc(String destMinVirProc) throws IllegalUserDataException {
		m_sDestMinVirProc = destMinVirProc;
	}
	
	/**
	 * Gets the DestMinVirProc text field value.
	 * @return String - text field value for DestMinVirProc
	 */
	public String getDestMinVirProc() {
		return m_sDestMinVirProc;
	}
    
	/**
	 * Sets the DestMaxVirProc text field value.
	 * @param destMaxVirProc The DestMaxVirProc to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestMaxVirProc(String destMaxVirProc) throws IllegalUserDataException {
		m_sDestMaxVirProc = destMaxVirProc;
	}
	
	/**
	 * Gets the DestMaxVirProc text field value.
	 * @return String - text field value for DestMaxVirProc
	 */
	public String getDestMaxVirProc() {
		return m_sDestMaxVirProc;
	}
    
	/**
	 * Sets the DestCurrentVirProc text field value.
	 * @param destCurrentVirProc The DestCurrentVirProc to set.
	 * @throws IllegalUserDataException
	 */
	public void setDestCurrentVirProc(double destCurrentVirProc) throws IllegalUserDataException {
		m_dDestCurrentVirProc = destCurrentVirProc;
	}
	
	/**
	 * Gets the DestCurrentVirProc text field value.
	 * @return double - text field value for DestCurrentVirProc
	 */
	public double getDestCurrentVirProc() {
		return m_dDestCurrentVirProc;
	}
	
    public void setDestAfterMoveVirProc(String sDestAfterMoveVirProc) throws IllegalUserDataException {
        debug("setDestAfterMoveVirProc : " + sDestAfterMoveVirProc);
        m_sDestAfterMoveVirProc = sDestAfterMoveVirProc;
    }
    public String getDestAfterMoveVirProc() {
        return m_sDestAfterMoveVirProc;
    }

    public void setSourceMinProcUnits(String sSourceMinProcUnits)
        throws IllegalUserDataException {
        m_sSourceMinProcUnits = sSourceMinProcUnits;
    }

    public String getSourceMinProcUnits() {
        return m_sSourceMinProcUnits;
    }

    public void setSourceMaxProcUnits(String sSourceMaxProcUnits)
        throws IllegalUserDataException {
        m_sSourceMaxProcUnits = sSourceMaxProcUnits;
    }

    public String getSourceMaxProcUnits() {
        return m_sSourceMaxProcUnits;
    }

    public void setSourceCurrentProcUnits(String sSourceCurrentProcUnits)
        throws IllegalUserDataException {
        m_sSourceCurrentProcUnits = sSourceCurrentProcUnits;
    }

    public String getSourceCurrentProcUnits() {
        return m_sSourceCurrentProcUnits;
    }

    public void setSourceAmtToMoveProcUnits(double dSourceAmtToMoveProcUnits)
        throws IllegalUserDataException {
    	debug("setSourceAmtToMoveProcUnits()");
        // Move amount for a shared source: a negative amount gives 0, and an amount above source
        // current minus min units is refused. Example: current "2.0", min "0.5": up to 1.5 passes.
        if (dSourceAmtToMoveProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                                         "PIDLPARBundle", "ERR_NEG_VALUE",
                                         "Enter a positive value");
            showInfo(msg, null, null);
            m_dSourceAmtToMoveProcUnits = 0;
        } 
        else if (dSourceAmtToMoveProcUnits > setFormat (toDouble(getSourceCurrentProcUnits())
                                                            - toDouble(getSourceMinProcUnits()))) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                            "ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.",
                            new String[] {dSourceAmtToMoveProcUnits + "",
                                          setFormat (toDouble(getSourceCurrentProcUnits())
                                                      - toDouble(getSourceMinProcUnits())) + ""});
            showInfo(msg, null, null);
            m_dSourceAmtToMoveProcUnits = 0.0;
        }
        else {
            m_dSourceAmtToMoveProcUnits = dSourceAmtToMoveProcUnits;
            // Read once; the destination totals and capacity errors below need this text to be
            // non-blank.
            String moveTo = getMoveTo();
            // in this destination mode only whole processors can be moved
            if (255 == destProcMode) {
            	debug("checking for processing units should be multiples of 100");
            	// A dedicated destination takes whole units only: 1.5 is refused and 2.0 passes. A
            	// refusal puts the source after-value and DestAfterMoveProcs back to their current
            	// values.
            	if(Math.IEEEremainder(dSourceAmtToMoveProcUnits,1)!= 0.0){
                     msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                       "ERR_CPU_PROC_UNIT_100", "Processing units {0} " +
                       "should be multiples of 1",
                       new String[]{dSourceAmtToMoveProcUnits + ""});
                     showInfo (msg, null, null);
                     m_dSourceAmtToMoveProcUnits = 0.0;
		     m_dSourceAfterMoveProcUnits = setFormat(toDouble(getSourceCurrentProcUnits()));

            	     // DestAfterMoveProcs gets the destination's current count text, so the panel
            	     // shows no change.
            	     m_sDestAfterMoveProcs= getDestCurrentProcs();
		     
		     refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcs");                
		     refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
            	}else if (setFormat (toDouble(getDestMaxProcs()) - toDouble(getDestCurrentProcs()))
                                                            >= dSourceAmtToMoveProcUnits) {
                    // A whole amount that fits the dedicated destination: source after is current
                    // minus amount, and once a destination is chosen, destination after is its
                    // current count plus the amount.
                    m_dSourceAfterMoveProcUnits = setFormat(toDouble(getSourceCurrentProcUnits()) - dSourceAmtToMoveProcUnits);
                    debug ("m_dSourceAfterMoveProcUnits = " + m_dSourceAfterMoveProcUnits);
                    refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
                    if(null!= moveTo && moveTo.trim().length() > 0 )
                    {
                        m_sDestAfterMoveProcs = Double.toString(setFormat(toDouble(getDestCurrentProcs()) + dSourceAmtToMoveProcUnits));
                        debug("m_sDestAfterMoveProcs = " + m_sDestAfterMoveProcs);
                        refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcs");
                    }
                } 
                else if(null!= moveTo && moveTo.trim().length() > 0 )
                {
                    // The capacity error appears only once a destination is chosen, as in
                    // setSourceAmtToMoveProcs.
                    msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                              "ERR_MAX_CPU_MOVE", "You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.",
                              new String[] {dSourceAmtToMoveProcUnits + "",
                                            setFormat (toDouble(getDestMaxProcs())
                                                        - toDouble(getDestCurrentProcs())) + ""});
                    showInfo(msg, null, null);
                    m_dSourceAmtToMoveProcUnits = 0.0;
                    m_dSourceAfterMoveProcUnits = setFormat(toDouble(getSourceCurrentProcUnits()));
                }
            } 
            else if (setFormat (toDouble(getDestMaxProcUnits()) - toDouble(getDestCurrentProcUnits()))
                                                            >= dSourceAmtToMoveProcUnits) {
                // Shared destination: compared with and added to its processing units, e.g.
                // destination 1.0 plus 0.5 gives "1.5".
                m_dSourceAfterMoveProcUnits = setFormat (toDouble(getSourceCurrentProcUnits()) - dSourceAmtToMoveProcUnits) ;
                debug ("m_dSourceAfterMoveProcUnits = " + m_dSourceAfterMoveProcUnits);
                refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
                if(null!= moveTo && moveTo.trim().length() > 0 )
                {
                    m_sDestAfterMoveProcUnits = Double.toString(setFormat(toDouble(getDestCurrentProcUnits())
                                      + dSourceAmtToMoveProcUnits));
                    debug("m_sDestAfterMoveProcUnits = " + m_sDestAfterMoveProcUnits);
                    refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcUnits");
                }
            } 
            else if(null!= moveTo && moveTo.trim().length() > 0 ){
                msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                              "ERR_MAX_CPU_MOVE", "You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.",
                              new String[] {dSourceAmtToMoveProcUnits + "",
                                            setFormat (toDouble(getDestMaxProcUnits())
                                                        - toDouble(getDestCurrentProcUnits())) + ""});
                showInfo(msg, null, null);
                m_dSourceAmtToMoveProcUnits = 0.0;
                m_dSourceAfterMoveProcUnits = setFormat(toDouble(getSourceCurrentProcUnits()));
            }
        }
        
       // Both source fields are refreshed on every path, including rejections.
       refreshAndReturn(mCurrentMoveToPanel + ".SourceAmtToMoveProcUnits");
       refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
    }

    public double getSourceAmtToMoveProcUnits() {
        return m_dSourceAmtToMoveProcUnits;
    }

    public void setSourceAfterMoveProcUnits(double
                                            dSourceAfterMoveProcUnits)
        throws IllegalUserDataException {
        m_dSourceAfterMoveProcUnits = dSourceAfterMoveProcUnits;
    }

    public double getSourceAfterMoveProcUnits() {
        return m_dSourceAfterMoveProcUnits;
    }

    public void setSourceMinVirProc(String sSourceMinVirProc)
        throws IllegalUserDataException {
        m_sSourceMinVirProc = sSourceMinVirProc;
    }

    public String getSourceMinVirProc() {
        return m_sSourceMinVirProc;
    }

    public void setSourceMaxVirProc(String sSourceMaxVirProc)
        throws IllegalUserDataException {
        m_sSourceMaxVirProc = sSourceMaxVirProc;
    }

    public String getSourceMaxVirProc() {
        return m_sSourceMaxVirProc;
    }

    public void setSourceCurrentUncappedWeight(double dSourceCurrentUncappedWeight) 
        throws IllegalUserDataException {
        // Values outside 0 to 255 are reported and leave the earlier weight; 0 and 255 themselves
        // are kept.
        if((dSourceCurrentUncappedWeight > 255.0) || (dSourceCurrentUncappedWeight < 0.0)){
          showInfo(ERR_UNCAPPED_RANGE, null, null);
        }
        else {
          m_dSourceCurrentUncappedWeight = dSourceCurrentUncappedWeight;
        }
    }
    
    public void setSourceUncappedWeight(double dSourceUncappedWeight) 
        throws IllegalUserDataException {
        
        // Same 0 to 255 rule for the source weight entered in a move.
        if((dSourceUncappedWeight > 255.0) || (dSourceUncappedWeight < 0.0)){
          showInfo(ERR_UNCAPPED_RANGE, null, null);
        }
        else {
          m_dSourceUncappedWeight = dSourceUncappedWeight;
        }
    }

    public double getSourceCurrentUncappedWeight() {
        return m_dSourceCurrentUncappedWeight;
    }

    public void setSourceCurrentVirProc(double dSourceCurrentVirProc)
        throws IllegalUserDataException {
        m_dSourceCurrentVirProc = dSourceCurrentVirProc;
    }

    public double getSourceCurrentVirProc() {
        return m_dSourceCurrentVirProc;
    }

    public double getSourceUncappedWeight() {
        return m_dSourceUncappedWeight;
    }

    public void setSourceAmtToMoveVirProc(double dSourceAmtToMoveVirProc)
        throws IllegalUserDataException {
        m_dSourceAmtToMoveVirProc = dSourceAmtToMoveVirProc;
    }

    public double getSourceAmtToMoveVirProc() {
        return m_dSourceAmtToMoveVirProc;
    }

    
    public void setDestUncappedWeight(double dDestUncappedWeight) 
        throws IllegalUserDataException {
        // Same 0 to 255 rule; writes the field shared with setDestCurrentUncappedWeight.
        if((dDestUncappedWeight > 255.0) || (dDestUncappedWeight < 0.0)){
          showInfo(ERR_UNCAPPED_RANGE, null, null);
        }
        else {
          m_dDestUncappedWeight = dDestUncappedWeight;
        }
    }

    public double getDestUncappedWeight() {
        return m_dDestUncappedWeight;
    }
    
    public void setDestUncapped(boolean bDestUncapped) {
        m_bDestUncapped = bDestUncapped;
    }

    public boolean getDestUncapped() {
        return m_bDestUncapped;
    }
    
        public boolean isDestUncapped() {
        return m_bDestUncapped;
    }
    
    public void  setSourceUncapped(boolean bSourceUncapped) {
        m_bSourceUncapped =   bSourceUncapped;
    }

    public boolean getSourceUncapped() {
        return m_bSourceUncapped;
    }
    
    public boolean isSourceUncapped() {
        return m_bSourceUncapped;
    }
    
    /**
     * Returns m_dDestUncappedWeight, the same field getDestUncappedWeight returns.
     */
    public double getDestCurrentUncappedWeight() {
        return m_dDestUncappedWeight;
    }
    
    public void setDestCurrentUncappedWeight(double dDestUncappedWeight) 
        throws IllegalUserDataException {
        // Same 0 to 255 rule, writing m_dDestUncappedWeight, the field setDestUncappedWeight also
        // writes; setMoveTo calls it in sharing mode 1.
        if( (dDestUncappedWeight > 255.0) || 
            (dDestUncappedWeight < 0.0) )  {
          showInfo(ERR_UNCAPPED_RANGE, null, null);
        }
        else {
          m_dDestUncappedWeight = dDestUncappedWeight;
        }
    }

//  Add Processors
    public String getDestProcs() {
        return m_sDestProcs;
    }
    
    public void setDestProcs(String dDestProcs) {
        m_sDestProcs = dDestProcs;                      
    }

    public void setMaxProcs(String sMaxProcs) throws IllegalUserDataException {
        m_sMaxProcs = sMaxProcs;
    }

    public String getMaxProcs() {
    	debug("in getMaxProcs()");                 
        return m_sMaxProcs;
    }

    public void setCurrentProcs(String sCurrentProcs)
        throws IllegalUserDataException {
        m_sCurrentProcs = sCurrentProcs;
    }

    public String getCurrentProcs() {
    	debug("in getCurrentProcs()");                 	
        return m_sCurrentProcs;
    }

    public void setAmtToAddProcs(double dAmtToAddProcs)
        throws IllegalUserDataException {
        // Dedicated add: outside the default configuration the amount may not exceed max minus
        // current processors, and a rejection stores 0.0 but leaves AfterAddProcs. Example: max
        // "6", current "4": 2 gives after 6.0 and 3 is rejected.
        if (!mfgDefConfig) {
            debug("in setAmtToAddProcs");
            if (dAmtToAddProcs > setFormat (toDouble(getMaxProcs())
                                                - toDouble(getCurrentProcs()))) {
                msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                            "ERR_MAX_CPU_ADD", "You have attempted to add {0} processors, which is larger than the maximum allowed value {1}.",
                            new String[] {dAmtToAddProcs + "",
                                        setFormat (toDouble(getMaxProcs())
                                                    - toDouble(getCurrentProcs())) + ""});
                showInfo(msg, null, null);
                m_dAmtToAddProcs = 0.0;
            } 
            else {
                m_dAmtToAddProcs = dAmtToAddProcs;
                m_dAfterAddProcs = setFormat(m_dAmtToAddProcs
                                                + toDouble(getCurrentProcs()));
                refreshAndReturn(mCurrentAddPanel + ".AfterAddProcs");
            }
        } 
        else {
            m_dAmtToAddProcs = dAmtToAddProcs;
        }
        // The amount field is refreshed on every path.
        refreshAndReturn(mCurrentAddPanel + ".AmtToAddProcs");
    }

    public double getAmtToAddProcs() {
        return m_dAmtToAddProcs;
    }

    public void setAfterAddProcs(double dAfterAddProcs)
        throws IllegalUserDataException {
            m_dAfterAddProcs = dAfterAddProcs;
    }

    public double getAfterAddProcs() {
        return m_dAfterAddProcs;
    }

//remove
    public void setMinProcs(String sMinProcs) throws IllegalUserDataException {
        m_sMinProcs = sMinProcs;                    
    }

    public String getMinProcs() {
        return m_sMinProcs;
    }

    public void setAfterRemoveIntPerf(double dAfterRemoveIntPerf)
        throws IllegalUserDataException {
        // Negative, too high or too low values store 0; the limits are the add/remove max and min
        // interactive text, and a kept value feeds saveChanges for OS400 removes.
        if (dAfterRemoveIntPerf < 0) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                  "ERR_NEG_VALUE",
                                                  "Enter a positive value");
            showInfo(msg, null, null);
            m_dAfterRemoveIntPerf = 0;
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveIntPerf");
        } 
        else if (dAfterRemoveIntPerf > setFormat(toDouble(getMaxIntPerf()))) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                      "ERR_MAX_INT_PERF_REMOVE", "You have attempted to remove {0} interactive performance, which is larger than the maximum allowed value {1}.",
                      new String[] {dAfterRemoveIntPerf + "",
                                    setFormat(toDouble(getSourceMaxIntPerf())) + ""});
            showInfo(msg, null, null);
            m_dAfterRemoveIntPerf = 0.0;
        } 
        else if (dAfterRemoveIntPerf < setFormat(toDouble(getMinIntPerf()))) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                      "ERR_MIN_INT_PERF_REMOVE", "You have attempted to remove {0} interactive performance, which is smaller than the minimum allowed value {1}.",
                      new String[] {dAfterRemoveIntPerf + "",
                                    setFormat(toDouble(getSourceMinIntPerf())) + ""});
            showInfo(msg, null, null);
            m_dAfterRemoveIntPerf = 0;
        } 
        else{
            m_dAfterRemoveIntPerf = dAfterRemoveIntPerf;
        }

        refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveIntPerf");
    }

    public double getAfterRemoveIntPerf() {
        return m_dAfterRemoveIntPerf;
    }

// Move

    public void setAmtToMoveProcUnits(double dAmtToMoveProcUnits)
        throws IllegalUserDataException {
    	debug("setAmtToMoveProcUnits()");
        // Negative amounts and amounts above max minus current units are rejected with 0, and the
        // after-value reset to the current units; an accepted amount gives current plus amount.
        // Example: max "3.0", current "1.0": 1.5 gives "2.5".
        if (dAmtToMoveProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                          "ERR_NEG_VALUE", "Enter a positive value");
            showInfo(msg, null, null);
            m_dAmtToMoveProcUnits = 0;
            m_sAfterMoveProcUnits = formatDoubleToString(setFormat(toDouble(getCurrentProcUnits())));
            refreshAndReturn(mCurrentMoveToPanel + ".AmtToMoveProcUnits");
        } 
        else if (dAmtToMoveProcUnits > setFormat (toDouble(getMaxProcUnits())
                                                   - toDouble(getCurrentProcUnits()))) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                          "ERR_MAX_CPU_ADD", "You have attempted to add {0} processors, " +
                          "which is larger than the maximum allowed value {1}.",
                          new String[] {dAmtToMoveProcUnits + "",
                                        setFormat( toDouble(getMaxProcUnits())
                                                    - toDouble(getCurrentProcUnits())) + ""});
            showInfo(msg, null, null);
            m_dAmtToMoveProcUnits = 0.0;
            m_sAfterMoveProcUnits = formatDoubleToString(setFormat(toDouble(getCurrentProcUnits())));
            refreshAndReturn(mCurrentMoveToPanel + ".AmtToMoveProcUnits");
        } 
        else {
            m_dAmtToMoveProcUnits = dAmtToMoveProcUnits;
            m_sAfterMoveProcUnits = formatDoubleToString(m_dAmtToMoveProcUnits
                                                + toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentMoveToPanel + ".AmtToMoveProcUnits");
        }

        // The amount field is refreshed on every path, after each branch has already refreshed it
        // once.
        refreshAndReturn(mCurrentMoveToPanel + ".AmtToMoveProcUnits");
    }

    public double getAmtToMoveProcUnits() {
        return m_dAmtToMoveProcUnits;
    }

    public void setAfterMoveProcUnits(String sAfterMoveProcUnits)
        throws IllegalUserDataException {
        m_sAfterMoveProcUnits = sAfterMoveProcUnits;
    }

    public String getAfterMoveProcUnits() {
        return m_sAfterMoveProcUnits;
    }

/************************************ Getters/Setters **************************************************/


    /**
     * Set the current proc units of the destination partition.
     */
    public void setDestCuurentProcUnits(String m_sDestCuurentProcUnits) throws IllegalUserDataException
    {
    	this.m_sDestCuurentProcUnits = m_sDestCuurentProcUnits;
    }

    /**
     * Get the current proc units of the destination partition.
     *
     * @return String
     */
    public String getDestCuurentProcUnits()
    {
    	return  m_sDestCuurentProcUnits;
    }

    /**
     * Get the original Detail setting.
     *
     * @return double
     */
    public double getDetail()
    {
        return m_dDetail;
    }

    /**
     * Set the original Detail setting.
     *
     */
    public void setDetail(double m_dDetail) throws IllegalUserDataException
    {
        this.m_dDetail = m_dDetail;
    }

    /**
     * Get the original Timeout setting.
     *
     * @return double
     */
    public double getTimeout()
    {
        return m_dTimeout;
    }

    /**
     * Set the original Timeout setting.
     *
     */
    public void setTimeout(double m_dTimeout) throws IllegalUserDataException
    {
        this.m_dTimeout = m_dTimeout;
    }

	public String getDetailLevel()
	{
		return m_sDetailLevel;
	}

	public void setDetailLevel(String m_sDetailLevel) throws IllegalUserDataException
    {
        this.m_sDetailLevel = m_sDetailLevel;
    }


    public ValueDescriptor[] getDetailLevelList()
    {
        return m_cdDetailLevel;
    }

    public ValueDescriptor[] getDetailList()
    {
        return m_cdDetail;
    }

    public ValueDescriptor[] getTimeoutList()
    {
        return m_cdTimeout;
    }

/************************************ Getters/Setters **************************************************/


    /**
     * Nothing is saved by this data bean.
     */ 
    public void save() 
	{

	}


    /**
     * Resets the add fields, detail to 1, timeout to 5, the descriptor lists to empty arrays and
     * the three weights to 128, then fetches live values.
     */
    public void load()
    {
        // The resets run first because loadBackendData overwrites some of these, such as
        // m_cdMoveTo for moves.
        m_sMaxProcessors = "";
        m_sCurrentProcessors = "";
        m_dProcAmountToAdd = 0;
        m_dProdAfterAdd = 0;
        m_sMaxIntPerf = "";
        m_sCurrentIntPerf = "";
        m_dAmtToAddIntPerf = 0;
        m_dAfterAddIntPerf = 0;
        m_dDetail = 1;
        m_cdDetail = new ValueDescriptor[0];
        m_cdTimeout = new ValueDescriptor[0];
        m_cdMoveTo = new ValueDescriptor[0];
        m_dTimeout = 5;
        m_dSourceUncappedWeight = 128;
        m_dDestUncappedWeight = 128;
        m_dUncappedWeight = 128;

        // Server failures inside it are caught there, so load itself does not throw.
        loadBackendData();
    }

    // Fetches processor data from the server
    @SuppressWarnings("unchecked")
	private void loadBackendData()
    {
        debug("reaching loadBackendData()");
        try
        {
            Hashtable procData;

            debug("calling isMfgDefConfig() on Mobject");
            // Four server queries run in order: default-configuration flag, partition type,
            // processor data and CPW permission; the branches below depend on all four.
            mfgDefConfig = loadDataFromServer2("isMfgDefConfig");
            debug("mfgDefConfig=" + mfgDefConfig);

            partType = loadDataFromServer1("getPartitionType");
            debug("partType=" + partType);

            procData = loadDataFromServer("getProcessorData");
            debug("procValues=" + procData);

            // When false, setDynamicValues and setMoveTo hide interactive widgets and the range
            // setters blank their text.
            allowToShowCPW = loadDataFromServer2("getAllowHMCAssignCPW");
            debug("allowToShowCPW="+allowToShowCPW);

            // A null processor table skips all limits and flags, but the move list below is still
            // loaded.
            if (procData != null)
            {
                // A missing or non-Short CurProcMode entry throws and lands in the catch at the
                // end.
                procMode = (Short) procData.get("CurProcMode");
                debug("procMode=" + procMode);

                // 255: dedicated processors
                if (255 == procMode) {
                    // Dedicated branch: counts here are whole processors.
                    long availProcs = ((Long) procData.get("CurAvailProcUnits")).longValue();
                    int maxProcs = ((Integer) procData.get("CurMaxProcs")).intValue();
                    int minProcs = ((Integer) procData.get("CurMinProcs")).intValue();
                    int allocProcs = ((Integer) procData.get("CurAllocProcs")).intValue();

                    if (OS400_PARTITION.equals(partType))
                    {
                        Integer minIntPerfObj = (Integer) procData
                            .get("CurMinInteractivePerf");
                        Integer maxIntPerfObj = (Integer) procData
                            .get("CurMaxInteractivePerf");
                        Integer allocIntPerfObj = (Integer) procData
                            .get("CurAllocInteractivePerf");

                        // Missing interactive entries default to 0. Integer division by 100 drops
                        // hundredths, so 250 becomes 2 and these text fields hold whole numbers.
                        int minPerf = 0, maxPerf = 0, allocPerf = 0;

                        if (minIntPerfObj != null)
                        {
                            minPerf = minIntPerfObj.intValue();
                        }
                        if (maxIntPerfObj != null)
                        {
                            maxPerf = maxIntPerfObj.intValue();
                        }
                        if (allocIntPerfObj != null)
                        {
                            allocPerf = allocIntPerfObj.intValue();
                        }

                        setMinIntPerf(Integer.toString(minPerf / 100));
                        setMaxIntPerf(Integer.toString(maxPerf / 100));
                        setCurrentIntPerf(Integer.toString(allocPerf / 100));
                        setSourceMinIntPerf(Integer.toString(minPerf / 100));
                        setSourceMaxIntPerf(Integer.toString(maxPerf / 100));
                        setSourceCurrentIntPerf(allocPerf / 100);
                    }

                    // Remove is blocked at or below the minimum, add is disabled when nothing is
                    // available, and add is blocked at the maximum unless in the default
                    // configuration.
                    if (allocProcs <= minProcs)
                    {
                        mCannotRemove = true;
                    }

                    if (availProcs == 0)
                    {
                        mDisableAdd = true;
                    }

                    if (!mfgDefConfig && allocProcs >= maxProcs)
                    {
                        mCannotAdd = true;
                    }

                    // Example: allocated 4, min 1, max 6, available 1: mRemoveNum and mMoveNum are
                    // 3, and mAddNum is 2 capped to 1.
                    mRemoveNum = allocProcs - minProcs;
                    if (mRemoveNum == 0)
                    {
                        mCannotRemove = true;
                    }
                    if (mRemoveNum < 0)
                    {
                        mRemoveNum = 0;
                    }

                    mMoveNum = mRemoveNum;

                    mAddNum = maxProcs - allocProcs;
                    if (mAddNum > availProcs)
                    {
                        mAddNum = (int) availProcs;
                    }
                    if (mAddNum < 0)
                    {
                        mAddNum = 0;
                    }

                    setFreeProcs(Long.toString(availProcs));
                    setMaxProcs(Integer.toString(maxProcs));
                    setMinProcs(Integer.toString(minProcs));
                    setCurrentProcs(Integer.toString(allocProcs));

                    // After-values start at the allocated count so an untouched field means no
                    // change.
                    setAfterAddProcs(allocProcs);

                    setAfterRemoveProcs(allocProcs);

                    setSourceMinProcs(Integer.toString(minProcs));
                    setSourceMaxProcs(Integer.toString(maxProcs));
                    setSourceCurrentProcs(Integer.toString(allocProcs));
                    debug("curProcs=" + allocProcs);
                    // Source after-move count also starts at the allocated count, rounded to a
                    // double.
                    setSourceAfterMoveProcs(setFormat((double) allocProcs));
                }
                else
                {
                    // Shared branch: processing units stay in hundredths for the limits below and
                    // are divided by 100 for the text fields.
                    double availProcUnits = ((Long) procData.get("CurAvailProcUnits")).longValue();
                    double maxProcUnits = ((Long) procData.get("CurMaxProcUnits")).longValue();
                    double minProcUnits = ((Long) procData.get("CurMinProcUnits")).longValue();
                    double allocProcUnits = ((Long) procData.get("CurAllocProcUnits")).longValue();
                    int minVirProcs = ((Integer) procData.get("CurMinProcs")).intValue();
                    int maxVirProcs = ((Integer) procData.get("CurMaxProcs")).intValue();
                    int allocVirProcs = ((Integer) procData.get("CurAllocProcs")).intValue();

                    sharingMode = ((Short) procData.get("CurSharingMode")).intValue();
                    curUncappedWeight = ((Integer) procData.get("CurUncappedWeight")).intValue();
                    debug("sharingMode="+sharingMode);
                    debug("curUncappedWeight="+curUncappedWeight);
                    // A capped partition's weight is treated as 128 so later weight comparisons in
                    // saveChanges use that default.
                    if(sharingMode == 0)
                    {
                        curUncappedWeight = 128;
                    }

                    if (OS400_PARTITION.equals(partType))
                    {
                        Integer minIntPerfObj = (Integer) procData.get("CurMinInteractivePerf");
                        Integer maxIntPerfObj = (Integer) procData.get("CurMaxInteractivePerf");
                        Integer allocIntPerfObj = (Integer) procData.get("CurAllocInteractivePerf");

                        int minPerf = 0, maxPerf = 0, allocPerf = 0;

                        if (minIntPerfObj != null)
                        {
                            minPerf = minIntPerfObj.intValue();
                        }
                        if (maxIntPerfObj != null)
                        {
                            maxPerf = maxIntPerfObj.intValue();
                        }
                        if (allocIntPerfObj != null)
                        {
                            allocPerf = allocIntPerfObj.intValue();
                        }

                        setMinIntPerf(Integer.toString(minPerf / 100));
                        setMaxIntPerf(Integer.toString(maxPerf / 100));
                        setCurrentIntPerf(Integer.toString(allocPerf / 100));

                        setSourceMinIntPerf(Integer.toString(minPerf / 100));
                        setSourceMaxIntPerf(Integer.toString(maxPerf / 100));
                        setSourceCurrentIntPerf(allocPerf / 100);
                    }

                    // Shared flags need both conditions: removal is blocked only when units and
                    // virtual processors are both at their minimum, and the two add flags likewise
                    // need virtual processors at their maximum.
                    if ((allocProcUnits <= minProcUnits) && (allocVirProcs == minVirProcs))
                    {
                        mCannotRemove = true;
                    }

                    if ((availProcUnits == 0) && (allocVirProcs == maxVirProcs))
                    {
                        mDisableAdd = true;
                    }

                    if ((allocProcUnits >= maxProcUnits) && (allocVirProcs == maxVirProcs))
                    {
                        mCannotAdd = true;
                    }

                    // Headroom in hundredths: allocated 150 and min 50 give mRemoveProcUnitsNum
                    // 100, which saveChanges reads as 1.0. Add headroom is max minus allocated,
                    // capped at the available units and floored at 0.
                    mRemoveProcUnitsNum = allocProcUnits - minProcUnits;
                    if (mRemoveProcUnitsNum < 0)
                    {
                        mRemoveProcUnitsNum = 0;
                    }

                    mMoveProcUnitsNum = mRemoveProcUnitsNum;

                    mAddProcUnitsNum = maxProcUnits - allocProcUnits;
                    if ((long) mAddProcUnitsNum > availProcUnits)
                    {
                        mAddProcUnitsNum = availProcUnits;
                    }
                    if (mAddProcUnitsNum < 0)
                    {
                        mAddProcUnitsNum = 0;
                    }

                    // Text fields get the unit values divided by 100, e.g. 250 as "2.5";
                    // virtual-processor counts stay whole.
                    setFreeProcs(Double.toString(availProcUnits / 100));
                    debug("availProcUnits/100 = " + (availProcUnits / 100));

                    setMaxProcUnits(Double.toString(maxProcUnits / 100));
                    debug("maxProcUnits/100 = " + (maxProcUnits / 100));

                    setMinProcUnits(Double.toString(minProcUnits / 100));
                    debug("minProcUnits/100 = " + (minProcUnits / 100));

                    setCurrentProcUnits(Double.toString(allocProcUnits / 100));
                    debug("curProcUnits/100 = " + (allocProcUnits / 100));

                    // After-values for add, remove and move start at the allocated units so
                    // untouched fields mean no change.
                    setAfterAddProcUnits(setFormat((allocProcUnits / 100)));

                    setAfterRemoveProcUnits(Double.toString((setFormat((allocProcUnits / 100)))));

                    setMinVirProc(Long.toString(minVirProcs));
                    setMaxVirProc(Long.toString(maxVirProcs));
                    setCurrentVirProc(Long.toString(allocVirProcs));

                    setSourceMaxProcUnits(Double.toString(maxProcUnits / 100));
                    setSourceMinProcUnits(Double.toString(minProcUnits / 100));
                    setSourceCurrentProcUnits(Double.toString(allocProcUnits / 100));
                    setSourceAfterMoveProcUnits(setFormat(((allocProcUnits / 100))));
                    setSourceMinVirProc(Long.toString(minVirProcs));
                    setSourceMaxVirProc(Long.toString(maxVirProcs));
                    setSourceCurrentVirProc((double) allocVirProcs);
                    
                    // The add/remove weight is copied only in sharing mode 1, and the source move
                    // weight only when procMode is 0.
                    if (sharingMode == 1)
                    {
                    	setUncappedWeight((double) curUncappedWeight);
                    }
                    if (procMode == 0)
                    {
                    	setSourceUncappedWeight((double) curUncappedWeight);
                    }
                    // retrieves the configured proc units of the Phyp
                    phypConfigProcUnits = loadDataFromServer3("getConfigProcUnits");

                }

                // In the manufacturing default configuration every action but move stays enabled
                if (mfgDefConfig && !mAction.equals("move"))
                {
                    // The default configuration clears the three blocking flags for add and
                    // remove, leaving those actions open.
                    mCannotRemove = false;
                    mDisableAdd = false;
                    mCannotAdd = false;
                }
            }

            // Moves build the destination list from the server table; a null table leaves
            // mDisableMove as it was, while an empty table or empty list sets it.
            if (mAction.equals("move"))
            {
            	Hashtable moveToData = loadDataFromServer("getMoveToPartitionName");

                debug("runLpars = " + moveToData);

                if (moveToData != null)
                {
                    // Only a non-empty table reaches initMoveToData.
                    if (moveToData.size() > 0)
                    {
                        m_cdMoveTo = initMoveToData(moveToData);
                        debug("m_cdMoveTo.length : " + m_cdMoveTo.length);
                        if (m_cdMoveTo.length == 0)
                        {
                            mDisableMove = true;
                        }
                    }
                    else
                    {
                        mDisableMove = true;
                    }
                }
            }

            setDefTimeout();
        }
        catch (Throwable t)
        {
        	// Throwable, not just Exception, is caught, so any failure is logged, kept in
        	// mLoadException and passed to handleException.
        	HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
            mLoadException = t;
            handleException(t);
        }
    }

/*=====================
  Current LPAR already tells us what kinds of processors it has. Copy the appropriate panel information
  out according to what we are doing to that lpar and put it up in the dialog for user consumption (fill panel)
  So if user wants to add processors to an AIX shared (RPA) lpar, we put up the add processor panel for
  AIX shared (RPA).
  =====================*/
public void setDynamicValues() {		

	// Disables every panel first, then shows only the one matching partition type, processor mode
	// and action.
	disablePanels();
	
	String amtField = "";
	double diff = 0;
	
	String addHeader = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ADD_PROC", "Add Processor Resources");
	String removeHeader = HSCResourceBundleUtil.getMessage("PIDLPARBundle","REMOVE_PROC", "Remove Processor Resources");
	String moveHeader = HSCResourceBundleUtil.getMessage("PIDLPARBundle","MOVE_PROC", "Move Processor Resources");
	String AIX_PROC = HSCResourceBundleUtil.getMessage("PIDLPARBundle","AIX", "AIX");
	String OS_PROC = HSCResourceBundleUtil.getMessage("PIDLPARBundle","OS400", "OS400");
	
	// The partition name is the key text before the first "*"; a key without "*" makes substring
	// throw.
	String partitionName = mLparKey.substring(0, mLparKey.indexOf("*"));
	
	// The add caption is set first and replaced below when a branch matches.
	mUsrTaskMgr.setCaptionText("ProcessorMainPanel",HSCResourceBundleUtil.getMessage("PIDLPARBundle","ADD_PROC", "Add Processor Resources"));
	
	debug("partType=" + partType);
	debug("procMode=" + procMode);
	
	if (mUsrTaskMgr != null) {
 
		if (RPA_PARTITION.equals(partType)) { // AIX RPA
			if (255 == procMode) { // 255 means dedicated processors

				// Each action sets mCurrentPanel to the General child of its panel and sets the
				// action-specific panel field that the setters use for refreshes.
				if(mAction.equals("add")){
					debug("in RPA Dedicated Add");
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",addHeader + " - " + AIX_PROC + " (" + partitionName +")");
					debug(mCpuAddRPADedicated);
					mUsrTaskMgr.setShown(mCpuAddRPADedicated, true);	
					mCurrentPanel=  mCpuAddRPADedicated + "." + mCpuAddRPADedicated+"General";		
					mCurrentAddPanel = mCurrentPanel;
					amtField = ".AmtToAddProcs";
					
					diff = mAddNum;
					enablePanel(mCpuAddRPADedicated);
					
					mUsrTaskMgr.setAttribute(mCpuAddRPADedicated + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuAddRPADedicated + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
				}
				if (mAction.equals("remove")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",removeHeader + " - " + AIX_PROC + " (" + partitionName +")");
					debug(mCpuRemoveRPADedicated);
					mUsrTaskMgr.setShown(mCpuRemoveRPADedicated, true);	
					mCurrentPanel=  mCpuRemoveRPADedicated + "." + mCpuRemoveRPADedicated+"General";		
					mCurrentRemovePanel = mCurrentPanel;
					amtField = ".AmtToRemoveProcs";
					diff = mRemoveNum;
					enablePanel(mCpuRemoveRPADedicated);
					
					mUsrTaskMgr.setAttribute(mCpuRemoveRPADedicated + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuRemoveRPADedicated + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
				}
				if (mAction.equals("move")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",moveHeader + " - " + AIX_PROC + " (" + partitionName + ")");
					debug(mCpuMoveRPADedicated);
					mUsrTaskMgr.setShown(mCpuMoveRPADedicated, true);	
					mCurrentPanel=  mCpuMoveRPADedicated + "." + mCpuMoveRPADedicated+"General";		
					mCurrentMoveToPanel = mCurrentPanel;					
					amtField = ".SourceAmtToMoveProcs";					
					diff = mMoveNum;

					enablePanel(mCpuMoveRPADedicated);
					
					mUsrTaskMgr.setAttribute(mCpuMoveRPADedicated + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuMoveRPADedicated + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
				}
				// Dedicated panels set attribute 29 of the amount field to the headroom diff
				// (mAddNum, mRemoveNum or mMoveNum) and attribute 28 to 0, except in the default
				// configuration.
				if (!mfgDefConfig) {
					mUsrTaskMgr.setAttribute(mCurrentPanel + amtField, 29, ""+ diff);
					mUsrTaskMgr.setAttribute(mCurrentPanel + amtField, 28, "0");
				}
				
			} else {
				if (mAction.equals("add")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",addHeader + " - " + AIX_PROC + " (" + partitionName +")");
					debug(mCpuAddRPAShared);
					mUsrTaskMgr.setShown(mCpuAddRPAShared, true);						
					mCurrentPanel=  mCpuAddRPAShared + "." + mCpuAddRPAShared+"General";	
					mCurrentAddPanel = mCurrentPanel;
					String gnlPanel = ".AfterAddVirProc";
					
					enablePanel(mCpuAddRPAShared);
					
					mUsrTaskMgr.setAttribute(mCpuAddRPAShared + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuAddRPAShared + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
					if (!mfgDefConfig) {
						// Shared add bounds the virtual-processor field with max minus current,
						// e.g. max "8" and current "3" give 5.0.
						diff = setFormat(toDouble(getMaxVirProc()) - toDouble(getCurrentVirProc()));
						debug("getMaxVirProc() - getMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");
					}
				}
				if (mAction.equals("remove")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",removeHeader + " - " + AIX_PROC + " (" + partitionName + ")");
					debug(mCpuRemoveRPAShared);
					mUsrTaskMgr.setShown(mCpuRemoveRPAShared, true);					
					mCurrentPanel=  mCpuRemoveRPAShared + "." + mCpuRemoveRPAShared+"General";		
					mCurrentRemovePanel = mCurrentPanel;
					
					enablePanel(mCpuRemoveRPAShared);

					mUsrTaskMgr.setAttribute(mCpuRemoveRPAShared + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuRemoveRPAShared + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
					String gnlPanel = ".AfterRemoveVirProc";
					if (!mfgDefConfig) {
						// Shared remove bounds it with current minus min, e.g. current "4" and min
						// "1" give 3.0.
						diff = setFormat(toDouble(getCurrentVirProc()) - toDouble(getMinVirProc()));
						debug("getMaxVirProc() - getMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");
					}
				}
				if (mAction.equals("move")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",moveHeader + " - " + AIX_PROC + " (" + partitionName + ")");
					debug(mCpuMoveRPAShared);
					mUsrTaskMgr.setShown(mCpuMoveRPAShared, true);					
					mCurrentPanel=  mCpuMoveRPAShared + "." + mCpuMoveRPAShared+"General";		
					mCurrentMoveToPanel = mCurrentPanel;					

					enablePanel(mCpuMoveRPAShared);
					
					mUsrTaskMgr.setAttribute(mCpuMoveRPAShared + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuMoveRPAShared + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
					String gnlPanel = ".AfterMoveVirProc";
					if (!mfgDefConfig) {
						// Shared move bounds it with source current minus source min.
						diff = setFormat(getSourceCurrentVirProc() - toDouble(getSourceMinVirProc()));
						debug("getSourceMaxVirProc() - getSourceMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");
					}
				}
				
				debug("RPA Shared : reaching uncapped check box = " + mCurrentPanel);
				// Sharing mode 1 checks the uncapped box; add and remove use the plain checkbox
				// and weight, a move uses the source ones, and the weight is set in both states.
				if (sharingMode == 1) {
					debug("reaching uncapped check box set to TRUE");
					if(!mAction.equals("move")){						
						setUncapped(true);
						setUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".UncappedCheckbox");
					}else{						
						setSourceUncapped(true);
						setSourceUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".SourceUncappedCheckbox");
					}
				} else {
					debug("reaching uncapped check box set to FALSE");
					if(!mAction.equals("move")){						
						setUncapped(false);
						setUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".UncappedCheckbox");
					}else{						
						setSourceUncapped(false);
						setSourceUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".SourceUncappedCheckbox");
					}
				}
				
				debug("reaching phypConfigProcUnits check="+phypConfigProcUnits);
				// hide the uncapped controls when fewer than 100 processing units are configured
				if(phypConfigProcUnits < 100){
					if(!mAction.equals("move")){
						mUsrTaskMgr.setShown(mCurrentPanel+".UncappedCheckbox", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".UncappedWeight", false);
					}else{
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceUncappedCheckbox", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceUncappedWeight", false);
					}
				}
				
				
			}	
			
		} else if (OS400_PARTITION.equals(partType)) { // OS400			

			if (255 == procMode) { // 255 means dedicated processors

				if (mAction.equals("add")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",addHeader + " - " + OS_PROC + " (" + partitionName + ")");
					debug(mCpuAddOS400Dedicated);					
					mUsrTaskMgr.setShown(mCpuAddOS400Dedicated, true);					
										
					mCurrentPanel=  mCpuAddOS400Dedicated + "." + mCpuAddOS400Dedicated+"General";	
					mCurrentAddPanel = mCurrentPanel;					
					amtField = ".AmtToAddProcs";
					
					diff = mAddNum;

					enablePanel(mCpuAddOS400Dedicated);
					mUsrTaskMgr.setAttribute(mCpuAddOS400Dedicated + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuAddOS400Dedicated + "." + "OptionsPanel" + ".Number6", 29, "1092");
					
					// OS400 panels hide the detail combo of their options panel.
					mUsrTaskMgr.setShown(mCpuAddOS400Dedicated + "."  + "OptionsPanel" + ".detailCombo", false);
					
					// Without CPW permission this panel's interactive fields and range button are
					// hidden.
					if(!allowToShowCPW){
						mUsrTaskMgr.setShown(mCurrentPanel+".IntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".MaxIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".CurrentIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".AfterAddIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceOptimalIntRange", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".sourceIntRangeButton", false);
					}
				}
				if (mAction.equals("remove")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",removeHeader + " - " + OS_PROC + " (" + partitionName + ")");					
					debug(mCpuRemoveOS400Dedicated);					
					mUsrTaskMgr.setShown(mCpuRemoveOS400Dedicated, true);
										
					mCurrentPanel=  mCpuRemoveOS400Dedicated + "." + mCpuRemoveOS400Dedicated+"General";		
					mCurrentRemovePanel = mCurrentPanel;
					amtField = ".AmtToRemoveProcs";
					diff = mRemoveNum;						
					
					enablePanel(mCpuRemoveOS400Dedicated);
					mUsrTaskMgr.setAttribute(mCpuRemoveOS400Dedicated + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuRemoveOS400Dedicated + "." + "OptionsPanel" + ".Number6", 29, "1092");
					mUsrTaskMgr.setShown(mCpuRemoveOS400Dedicated + "."  + "OptionsPanel" + ".detailCombo", false);
					
					
					if(!allowToShowCPW){
						mUsrTaskMgr.setShown(mCurrentPanel+".IntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".MinIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".CurrentIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".AmtToRemoveIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceOptimalIntRange", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".sourceIntRangeButton", false);
					}					
				}
				if (mAction.equals("move")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",moveHeader + " - " + OS_PROC + " (" + partitionName + ")");
					
					debug(mCpuMoveOS400Dedicated);					
					mUsrTaskMgr.setShown(mCpuMoveOS400Dedicated, true);					
					
					mCurrentPanel=  mCpuMoveOS400Dedicated + "." + mCpuMoveOS400Dedicated+"General";	
					mCurrentMoveToPanel = mCurrentPanel;					
									

					amtField = ".SourceAmtToMoveProcs";
					diff = mMoveNum;

					enablePanel(mCpuMoveOS400Dedicated);
					mUsrTaskMgr.setAttribute(mCpuMoveOS400Dedicated + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuMoveOS400Dedicated + "." + "OptionsPanel" + ".Number6", 29, "1092");
					mUsrTaskMgr.setShown(mCpuMoveOS400Dedicated + "."  + "OptionsPanel" + ".detailCombo", false);
					
					if(!allowToShowCPW){
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceMinIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceCurrentIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceAfterMoveIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceOptimalIntRange", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".sourceIntRangeButton", false);
					}

				}
				// Same attribute 29 and 28 bounds as the RPA dedicated case, using the same three
				// headroom counts.
				if (!mfgDefConfig) {
					mUsrTaskMgr.setAttribute(mCurrentPanel + amtField, 29, ""+ diff);
					mUsrTaskMgr.setAttribute(mCurrentPanel + amtField, 28, "0");					
				}
			} else {
				if (mAction.equals("add")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",addHeader + " - " + OS_PROC + " (" + partitionName + ")");
					debug(mCpuAddOS400Shared);					
					mUsrTaskMgr.setShown(mCpuAddOS400Shared, true);					
					
					mCurrentPanel=  mCpuAddOS400Shared + "." + mCpuAddOS400Shared+"General";		
					mCurrentAddPanel = mCurrentPanel;

					enablePanel(mCpuAddOS400Shared);

					mUsrTaskMgr.setAttribute(mCpuAddOS400Shared + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuAddOS400Shared + "." + "OptionsPanel" + ".Number6", 29, "1092");
					mUsrTaskMgr.setShown(mCpuAddOS400Shared + "."  + "OptionsPanel" + ".detailCombo", false);

					String gnlPanel = ".AfterAddVirProc";
					if (!mfgDefConfig) {
						diff = setFormat(toDouble(getMaxVirProc()) - toDouble(getCurrentVirProc()));
						debug("getMaxVirProc() - getMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");						
					}
					
					if(!allowToShowCPW){
						mUsrTaskMgr.setShown(mCurrentPanel+".IntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".MaxIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".CurrentIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".AfterAddIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceOptimalIntRange", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".sourceIntRangeButton", false);
					}
				}
				if (mAction.equals("remove")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",removeHeader + " - " + OS_PROC + " (" + partitionName + ")");

					debug(mCpuRemoveOS400Shared);					
					mUsrTaskMgr.setShown(mCpuRemoveOS400Shared, true);										
					
					mCurrentPanel=  mCpuRemoveOS400Shared + "." + mCpuRemoveOS400Shared+"General";		
					mCurrentRemovePanel = mCurrentPanel;

					enablePanel(mCpuRemoveOS400Shared);

					mUsrTaskMgr.setAttribute(mCpuRemoveOS400Shared + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuRemoveOS400Shared + "." + "OptionsPanel" + ".Number6", 29, "1092");

					mUsrTaskMgr.setShown(mCpuRemoveOS400Shared + "."  + "OptionsPanel" + ".detailCombo", false);
					
					String gnlPanel = ".AfterRemoveVirProc";
					if (!mfgDefConfig) {
						diff = setFormat(toDouble(getCurrentVirProc()) - toDouble(getMinVirProc()));
						debug("getMaxVirProc() - getMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");
					}
					
					if(!allowToShowCPW){
						mUsrTaskMgr.setShown(mCurrentPanel+".IntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".MinIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".CurrentIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".AfterRemoveIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceOptimalIntRange", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".sourceIntRangeButton", false);
					}
				}
				if (mAction.equals("move")) {
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",moveHeader + " - " + OS_PROC + " (" + partitionName + ")");

					debug(mCpuMoveOS400Shared);					
					mUsrTaskMgr.setShown(mCpuMoveOS400Shared, true);					
										
					mCurrentPanel=  mCpuMoveOS400Shared + "." + mCpuMoveOS400Shared+"General";		
					mCurrentMoveToPanel = mCurrentPanel;

					enablePanel(mCpuMoveOS400Shared);

					mUsrTaskMgr.setAttribute(mCpuMoveOS400Shared + "." + "OptionsPanel" + ".Number6", 28, "0");
					mUsrTaskMgr.setAttribute(mCpuMoveOS400Shared + "." + "OptionsPanel" + ".Number6", 29, "1092");

					mUsrTaskMgr.setShown(mCpuMoveOS400Shared + "."  + "OptionsPanel"+ ".detailCombo", false);
					String gnlPanel = ".SourceAfterMoveVirProc";
					if (!mfgDefConfig) {
						// OS400 shared move bounds SourceAfterMoveVirProc, not AfterMoveVirProc,
						// with source current minus min.
						diff = setFormat(getSourceCurrentVirProc() - toDouble(getSourceMinVirProc()));
						debug("getSourceMaxVirProc() - getSourceMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");
					}

					if(!allowToShowCPW){
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceMinIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceCurrentIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceAfterMoveIntPerf", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceOptimalIntRange", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".sourceIntRangeButton", false);
					}
					
				}
				
				debug("OS400 Shared : reaching uncapped check box = " + mCurrentPanel);
				if (sharingMode == 1) {
					
					debug("reaching uncapped check box to TRUE");
					if(!mAction.equals("move")){
						debug("setting values to uncapped and weight");
						setUncapped(true);
						setUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".UncappedCheckbox");
					}else{
						setSourceUncapped(true);
						setSourceUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".SourceUncappedCheckbox");
					}
				} else {
					debug("reaching uncapped check box to FALSE");
					if(!mAction.equals("move")){
						debug("setting values to uncapped and weight");
						setUncapped(false);
						setUncappedWeight(curUncappedWeight);						
						mUsrTaskMgr.refreshElement(mCurrentPanel+".UncappedCheckbox");
					}else{
						setSourceUncapped(false);
						setSourceUncappedWeight(curUncappedWeight);
						mUsrTaskMgr.refreshElement(mCurrentPanel+".SourceUncappedCheckbox");
					}
				}				

				debug("reaching phypConfigProcUnits check="+phypConfigProcUnits);
				// hide the uncapped controls when fewer than 100 processing units are configured
				if(phypConfigProcUnits < 100){
					
					if(!mAction.equals("move")){
						mUsrTaskMgr.setShown(mCurrentPanel+".UncappedCheckbox", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".UncappedWeight", false);
					}else{
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceUncappedCheckbox", false);
						mUsrTaskMgr.setShown(mCurrentPanel+".SourceUncappedWeight", false);
					}					
				}
				
			}
		}
	}
	
	// Move panels start with destination elements hidden; setMoveTo reveals those for the chosen
	// destination.
	if(mAction.equals("move")){
		debug("hiding move elements");
		hideMoveToElements();
		mUsrTaskMgr.refreshElement(mCurrentPanel+".destLpar");
		debug("refresh destLpar");
	}	
	
	// OS400 sources fill the source range text at startup; a failure is printed, logged and shown
	// but does not stop the dialog.
	if(OS400_PARTITION.equals(partType)){
		
		try {
    		if (allowToShowCPW) {
    			setPHYPIntRangeValues("sourceIntRangeButton", "bringup");
    		}
    	} catch (Exception e){
    		e.printStackTrace();
    		HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
    		debug("err in setDyna : " + e.toString());
    		showInfo(e.toString(),null,null);
    	}	
    }	
}

	/**
	 * Writes to System.err with a "| PROC." prefix, and only when IDebug.enabled is true.
	 */
	private void debug(String msg)
	{
		if (IDebug.enabled) {
			System.err.println("| PROC."+msg);
		}
	}

	/**
	 * False when the processing units exceed the virtual processor count, e.g. 2.5 units on 2
	 * virtual processors; equal values pass.
	 */
	private boolean checkVirProcForProcUnits(double virProc, double procUnitPerVir)
	{
		if(procUnitPerVir > virProc)
			return false;
		return true;
	}		
	/**
	 * Gives the least virtual processor count the message asks for when units exceed the count.
	 */
	private int getVirProcProcUnits(double virProc, double procUnitPerVir)
	{
		
		debug("getVirProcProcUnits().virProc = " + virProc + " , procUnitForVirProc = " + procUnitPerVir);
		if(procUnitPerVir > virProc)
		{
			// Units rounded up, e.g. 2.5 gives 3, which checkMaxVirProc puts into its message.
			return (int) Math.ceil(procUnitPerVir);
		}else{

			double tempResult = procUnitPerVir - virProc;
			tempResult = setFormat(tempResult);
			debug("diff = " + tempResult);
			double remainder = tempResult;
			if(tempResult > 1)
				remainder = setFormat(Math.IEEEremainder(tempResult, 1.0));
			debug("remainder = " + remainder);
			double noneZero = 2 - remainder;
			double newValue = tempResult + noneZero;
			int newVal = (int)newValue;
			debug("new vir proc value is = " + newVal);
			return newVal;
		}
	}
	/**
	 * Reports and returns false when virProc is above maxVirProc; an equal value passes.
	 */
	private boolean virProcLTMaxVirPorc(double virProc, double maxVirProc)
	{
		debug("virProcLTMaxVirPorc().virProc = " + virProc + " , maxVirProc = " + maxVirProc);
		boolean result = true;
		if(virProc > maxVirProc)
		{
			msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","CUR_VIR_PROC_LT_MAX_VIR_PROC", "Current Virtual Processor should be less than Maximum Virtual Processor");
			showInfo(msg, null, null);

			return false;
		}
		return result;
	}
	/**
	 * Reports and returns false when virProc is below minVirProc; an equal value passes.
	 */
	private boolean virProcGTMinVirPorc(double virProc, double minVirProc)
	{
		debug("virProcGTMinVirPorc().virProc = " + virProc + " , minVirProc = " + minVirProc);
		boolean result = true;
		if(virProc < minVirProc)
		{
			msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","CUR_VIR_PROC_GT_MIN_VIR_PROC", "Current Virtual Processor should be greater than Minimum Virtual Processor");
			showInfo(msg, null, null);
			return false;
		}
		return result;
	}


	/**
	 * Checks the virtual processor total the current action would leave against its max and min
	 * and against the processing units; each failure shows one message and returns false, and the
	 * limit failures also clear the entered count to 0.
	 */
	public boolean checkMaxVirProc() 
	{
		
		debug("checkMaxVirProc()");
		boolean result = true;
		String destName = null;
        double procUnits = 0;
        double virProc = 0;
        double curVirPorc = 0;
        double maxVirProc = 0;
        double minVirProc = 0;
		if(mAction.equals("add"))
		{
			// The add field is taken as the count to add and cast to int, so 2.7 counts as 2; the
			// current count is then added to form the total.
			virProc = (int)getAfterAddVirProc();
			debug("getAfterAddVirProc() : " + virProc);
			curVirPorc = setFormat(toDouble(getCurrentVirProc()));
			virProc += curVirPorc;
			maxVirProc = setFormat(toDouble(getMaxVirProc()));
			if(virProcLTMaxVirPorc(virProc, maxVirProc) == false)
			{
				setAfterAddVirProc(0);
				return false;
			}
			minVirProc = setFormat(toDouble(getMinVirProc()));
			if(virProcGTMinVirPorc(virProc, minVirProc) == false)
			{
				setAfterAddVirProc(0);
				return false;
			}
			// Units compared: the current units when no amount is being added, otherwise the
			// after-add text. Example: a total of 3 virtual processors with 3.5 units fails and
			// asks for at least 4.
			procUnits = setFormat(getAmtToAddProcUnits());
			if(procUnits == 0 || procUnits < 0)
				procUnits = setFormat(toDouble(getCurrentProcUnits()));
			else
				procUnits = setFormat(toDouble(getAfterAddProcUnits()));
			if(checkVirProcForProcUnits(virProc, procUnits) == false)
			{
				 int newVal = getVirProcProcUnits(virProc, procUnits);
				 debug("newVirProc in add = " + newVal);
				 msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_CPU_VIR_PROC_PROC_UNIT", "The virtual processor for processing unit {0} should be more than or equal to {1}.", new String[]{(""+procUnits),(""+newVal)});
				 debug("msg in vir proc map to proc units");
				 showInfo(msg, null, null);
				 return false;
			}
		}
		else if(mAction.equals("remove"))
		{
			// Remove: the total is current minus the removed count, e.g. current "5" minus 2 gives
			// 3.
			virProc = (int)getAfterRemoveVirProc();
			debug("getAfterRemoveVirProc() : " + virProc);
			curVirPorc = setFormat(toDouble(getCurrentVirProc()));
			virProc = curVirPorc - virProc;
			virProc = setFormat(virProc);
			maxVirProc = setFormat(toDouble(getMaxVirProc()));
			if(virProcLTMaxVirPorc(virProc, maxVirProc) == false)
			{
				setAfterRemoveVirProc(0);
				return false;
			}
			minVirProc = setFormat(toDouble(getMinVirProc()));
			if(virProcGTMinVirPorc(virProc, minVirProc) == false)
			{
				setAfterRemoveVirProc(0);
				return false;
			}
			// Same unit choice as for add: current units when nothing is removed, otherwise the
			// after-remove text.
			procUnits = setFormat(getAmtToRemoveProcUnits());
			if(procUnits == 0 || procUnits < 0)
				procUnits = setFormat(toDouble(getCurrentProcUnits()));
			else
				procUnits = setFormat(toDouble(getAfterRemoveProcUnits()));

			if(checkVirProcForProcUnits(virProc, procUnits) == false)
			{
				 int newVal = getVirProcProcUnits(virProc, procUnits);
				 debug("newVirProc in Remove = " + newVal);
				 msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_CPU_VIR_PROC_PROC_UNIT", "The virtual processor for processing unit {0} should be more than or equal to {1}.", new String[]{(""+procUnits),(""+newVal)});
				 debug("msg in vir proc map to proc units = " + msg);
				 showInfo(msg, null, null);
				 return false;
			}
		}
		else
		{
			// For the move operation
			String dest = getMoveTo();
			// The name is the text before the last "(" when one appears after the first character;
			// otherwise the whole text is used.
			if(dest != null && dest.trim().length() > 0 && dest.lastIndexOf("(") > 0)
			{
				destName = dest.substring(0, dest.lastIndexOf("("));
			}
			else
			{
				destName = dest;
			}
			debug("destLparName : " + destName);
			if(destName == null || destName.trim().length() == 0)
			{
				showInfo(ERR_NO_CPU_MOVE_DEST, null, null);
				return false;
			}

			// Truncated to int, so a fractional count such as 0.5 becomes 0 and skips the checks.
			virProc = (int)getSourceAfterMoveVirProc();
			debug("getSourceAfterMoveVirProc() : " + virProc);
			// Checks run only when virtual processors are actually moved; otherwise the method
			// passes.
			if(virProc > 0)
			{
				 curVirPorc = getSourceCurrentVirProc();
				 debug("getSourceCurrentVirProc() : " + curVirPorc);
				 virProc = curVirPorc - virProc;
				 maxVirProc = setFormat(toDouble(getSourceMaxVirProc()));
				if(virProcLTMaxVirPorc(virProc, maxVirProc) == false)
				{
					setSourceAfterMoveVirProc(0);
					return false;
				}
				minVirProc = setFormat(toDouble(getSourceMinVirProc()));
				if(virProcGTMinVirPorc(virProc, minVirProc) == false)
				{
					setSourceAfterMoveVirProc(0);
					return false;
				}
				// Units compared: current source units when nothing is moved, otherwise the
				// after-move units.
				procUnits = setFormat(getSourceAmtToMoveProcUnits());
				if(procUnits == 0 || procUnits < 0)
					procUnits = setFormat(toDouble(getSourceCurrentProcUnits()));
				else
					procUnits = setFormat(getSourceAfterMoveProcUnits());
				if(checkVirProcForProcUnits(virProc, procUnits) == false)
				{
					 int newVal = getVirProcProcUnits(virProc, procUnits);
					 debug("new vir proc in move = " + newVal);
					 msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_CPU_VIR_PROC_PROC_UNIT", "The virtual processor for processing unit {0} should be more than or equal to {1}.", new String[]{(""+procUnits),(""+newVal)});
					 showInfo(msg, null, null);
					 return false;
				}
			}
		}
		return result;
	}

	/**
	 * Turns the entered values for the current action into one server call; within this method -1
	 * marks a value as unchanged or not sent. Checks against the load-time headroom return false
	 * after a message, and an action other than add, remove or move returns false.
	 */
	protected boolean saveChanges()
	{
		 boolean result = true;
         String destLparName = null;
         String cmdToLaunch = "addCpu";
         int proc  = -1;
         double procUnits    = -1;
         double intPerf   = -1;
         double destIntPerf   = -1;
         int destVirProc   = -1;
         int virProc   = -1;
         // Eight parameters for add and remove; a move adds four more: the destination name in the
         // second slot and three destination values at the end.
         int paramLen = 8;
         int shareMode = -1;
         int destShareMode = -1;
         double uncappedWeight = -1;
         double destUncappedWeight = -1;
         double val = 0f;
         int newVal = 0;
         if(mAction.equals("add"))
         {
            if(OS400_PARTITION.equals(partType))
            { 	
            	// OS400 interactive value is sent in hundredths; a value equal to curIntPerf
            	// becomes -1.
            	val = getAfterAddIntPerf();
            	debug("addCpu().OS400.Changed  Int perf value = " + val);
            	if((val* 100) == curIntPerf)
            		intPerf = -1;
            	else
            		intPerf = val * 100;
            }
            if (255 != this.procMode) 
             {   
            	val = getAmtToAddProcUnits();
            	debug("addCpu().SharedProc.Changed Proc Units = " + val*100);
                if((val * 100) > 0)
                {
                    // Units in hundredths, e.g. 0.75 as 75, checked against mAddProcUnitsNum, also
                    // in hundredths, so mAddProcUnitsNum 150 allows at most 1.5.
                    procUnits = val * 100;
                    if(!this.mfgDefConfig && setFormat(procUnits / 100) > setFormat(this.mAddProcUnitsNum / 100.0))
                    {
                    	msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_PROC_UNITS_ADD", "You have attempted to add {0} processing units, which is larger than the maximum allowed value {1}.", new String[]{(""+ setFormat(procUnits / 100)),(""+ setFormat(this.mAddProcUnitsNum / 100.0))});
	                    showInfo(msg, null, null); 
	                    return false;
                    }          
                }
                 val = getAfterAddVirProc();
            	 // The virtual count is truncated to int, and 0 becomes -1.
            	 newVal = (int)val;
                 virProc = newVal;
                 if(virProc == 0)
                     virProc = -1;
                 debug("addCpu().VirProc.Changed Virtual Proc = " + virProc*100);
                 // shareMode is 1 to uncap a capped partition, 0 to cap an uncapped one and -1
                 // otherwise; the weight is -1 when it equals curUncappedWeight.
                 if(getUncapped())
                 {
                    uncappedWeight = (int)getUncappedWeight();
                    if(curUncappedWeight == uncappedWeight)
                       uncappedWeight = -1;
                    if(sharingMode == 1)
                       shareMode = -1;
                    else
                       shareMode = 1;
                }else{
                   if(this.sharingMode == 1)
                       shareMode = 0;
                   else
                       shareMode = -1;
                }
             }else{
            	val = getAmtToAddProcs();
            	// Dedicated processors: truncated to int, 0 or less becomes -1, and more than
            	// mAddNum is refused outside the default configuration.
            	newVal = (int)val;
                proc = newVal;
                if(proc <= 0)
                    proc = -1;
                else
                {
                	debug("mfgDefConfig=" + mfgDefConfig);
                    if(!this.mfgDefConfig && proc > this.mAddNum)
                    {
                         msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_ADD", "HMCERRV4DLPAR025: You have attempted to add {0} processors, which is larger than the maximum allowed value {1}.", new String[]{(""+proc),(""+this.mAddNum)});
                         showInfo(msg, null, null);                 
                         return false;
                    }
                }
             }
             cmdToLaunch = "addCpu";
         }else if(mAction.equals("remove")){
            if(OS400_PARTITION.equals(partType))
            { 	
            	// Remove sends the after-remove interactive value in hundredths, or -1 when it
            	// equals curIntPerf.
            	val = getAfterRemoveIntPerf();
            	debug("removeCpu().Changed  Int perf value = " + val * 100);
            	if(( val * 100) != curIntPerf)
                		intPerf = val * 100;
            	else
            		intPerf = -1;
            }
            if (255 != this.procMode) 
            {
            	val = getAmtToRemoveProcUnits();
            	debug("removeCpu().Changed Proc Units = " + val * 100);
                if(( val * 100) > 0)
                {
                    procUnits =  val * 100;
                    // Outside the default configuration mRemoveProcUnitsNum is the limit; 100
                    // allows at most 1.0.
                    if(!this.mfgDefConfig && setFormat(procUnits / 100) > setFormat(this.mRemoveProcUnitsNum / 100.0))
                    {
                    	msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_PROC_UNITS_REMOVE", "You have attempted to remove {0} processing units, which is larger than the minimum allowed value {1}.", new String[]{("" + setFormat(procUnits / 100)),(""+ setFormat(mRemoveProcUnitsNum / 100.0))});
	                    showInfo(msg, null, null); 
	                    return false;
                    }          
                }
                val = getAfterRemoveVirProc();
                newVal = (int)val;
                virProc = newVal;
                if(virProc == 0)
                    virProc = -1;
                debug("removeCpu().VirProc.Changed Virtual Proc = " + virProc*100);
                if(getUncapped())
                {
                       uncappedWeight = (int)getUncappedWeight();
                       if(curUncappedWeight == uncappedWeight)
                          uncappedWeight = -1;
                       if(sharingMode == 1)
                          shareMode = -1;
                       else
                          shareMode = 1;
	            }else{
	               if(this.sharingMode == 1)
	                    shareMode = 0;
	               else
	                    shareMode = -1;
	            }
            }else{
            	val = getAmtToRemoveProcs();
            	newVal = (int)val;
                proc = newVal;
                if(proc > 0)
                {
                    // Dedicated removal is limited by mRemoveNum outside the default
                    // configuration; 0 or less becomes -1.
                    if(!this.mfgDefConfig && proc > this.mRemoveNum)
                    {
                         msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.", new String[]{(""+proc),(""+ this.mRemoveNum)});
                         showInfo(msg, null, null); 
                         return false;
                     }
                }else{
                    proc = -1;
                } 
               
             }
             cmdToLaunch = "removeCpu";
         }else if (mAction.equals("move")){
             cmdToLaunch = "moveCpu";
             if(OS400_PARTITION.equals(partType))
             { 
             	// The move's interactive change is the after-move value minus the current value,
             	// in hundredths.
             	val = getSourceAfterMoveIntPerf() - getSourceCurrentIntPerf();
            	 debug("moveCpu().Changed  Int perf value = " + val * 100);
            	 if(( val * 100) != curIntPerf)
                    intPerf = val * 100;
            	 else
            		intPerf = -1;
             }
             
             if(OS400_PARTITION.equals(destPartType))
             {
             	 // The destination interactive value is sent in hundredths only when positive;
             	 // zero or below sends -1.
             	 val = getDestAfterMoveIntPerf();
             	 if(val > 0)
             	 {
             		 debug("moveCpu().Changed dest Int perf value = " + val * 100);
             		 if((val * 100) > 0)
             		 {
             			 destIntPerf = val * 100;
             		 }
             		 else
             		 {
             			 destIntPerf = -1;
             		 }
             	 }
             	 else
             	 {
             		 destIntPerf = -1;
             	 }
             }
             if (255 != this.procMode) 
              {   
              	val = getSourceAmtToMoveProcUnits();
            	debug("moveCpu().Changed Proc Units = " + val*100);
                if((val * 100) > 0)
                {
                    procUnits = val * 100;
                    // mMoveProcUnitsNum limits a move even in the default configuration, unlike
                    // add and remove.
                    if(setFormat(procUnits / 100) > setFormat(this.mMoveProcUnitsNum / 100.0))
                    {
                    	msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_PROC_UNITS_MOVE", "You have attempted to remove {0} processing units, which is larger than the minimum allowed value {1}.", new String[]{(""+ setFormat(procUnits / 100)),(""+ setFormat(this.mMoveProcUnitsNum / 100.0))});
	                    showInfo(msg, null, null); 
	                    return false;
                    }          
                }
                val = getSourceAfterMoveVirProc();
                newVal = (int)val;
                virProc = newVal;
                if(virProc == 0)
                     virProc = -1;
                 debug("moveCpu().VirProc.Changed Virtual Proc = " + virProc*100);
                 
                 
                 if(getSourceUncapped())
                 {
                    uncappedWeight = (int)getSourceUncappedWeight();
                    if(curUncappedWeight == uncappedWeight)
                       uncappedWeight = -1;
                    if(sharingMode == 1)
                       shareMode = -1;
                    else
                       shareMode = 1;
                }else{
                   if(this.sharingMode == 1)
                       shareMode = 0;
                   else
                       shareMode = -1;
                }
              }else{
              	val = getSourceAmtToMoveProcs();
              	newVal = (int)val;
                proc = newVal;
                if(proc > 0)
                {
                    // mMoveNum limits a dedicated move, again without the default-configuration
                    // exception.
                    if(proc > this.mMoveNum)
                    {
                         msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_REMOVE", "You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.", new String[]{(""+proc),(""+ this.mMoveNum)});
                         showInfo(msg, null, null); 
                         return false;
                     }
                    if(proc <= 0)
                    {
                        showInfo(ERR_NO_CPU_SEL, null, null); 
                        return false;             
                    }
                }else{
                    proc = -1;
                } 
               
              }
             // Four extra slots for the move-only parameters.
             paramLen += 4;
             String moveTo = getMoveTo();
             // The destination name is taken as in checkMaxVirProc; a blank name refuses the move.
             if(moveTo != null && moveTo.trim().length() > 0 && moveTo.lastIndexOf("(") > 0)
             {
            	 destLparName = moveTo.substring(0, moveTo.lastIndexOf("("));
             }
             else
             {
            	 destLparName = moveTo;
             }
             debug("destLparName : " + destLparName);
             if(destLparName == null || destLparName.trim().length() == 0)
             {
                 showInfo(ERR_NO_CPU_MOVE_DEST, null, null);
                 return false;
             }
             // Destination weight and mode are worked out only for a shared destination; a
             // dedicated one keeps -1.
             if(255 != this.destProcMode) 
             {
	             if(getDestUncapped())
	             {
	                // A weight equal to destCurUncappedWeight becomes -1, and destShareMode
	                // follows the same 1, 0, -1 rule as shareMode using destSharingMode.
	                destUncappedWeight = getDestUncappedWeight();
	                if(destUncappedWeight == destCurUncappedWeight)
	                   destUncappedWeight = -1;
	                   if(destSharingMode == 1.0)
	                      destShareMode = -1;
	                   else
	                      destShareMode = 1;
	             }
	             else
	             {                
	                if(destSharingMode == 1.0)
		                      destShareMode = 0;
		            else
		                      destShareMode = -1;
	             }
           }
        }
        else
        {
            return false;
        }
            
        debug("proc=" + proc + ", procUnits=" + procUnits 
        		  + ", intPerf=" + intPerf 
        		  + ", destIntPerf=" + destIntPerf
        		  + ", destVirProc=" + destVirProc 
        		  + ", virProc=" + virProc
        		  + ", shareMode=" + shareMode 
        		  + ", uncappedWeight=" + uncappedWeight
        		  + ", destUncappedWeight=" + destUncappedWeight
		          + ",destShareMode=" + destShareMode);
                 
        // When every value is -1, returns true without calling the server.
        if(proc == -1 && procUnits == -1 && intPerf == -1 && 
           destIntPerf  == -1 && destVirProc == -1 && virProc == -1 && shareMode == -1
           && uncappedWeight == -1 && destUncappedWeight == -1 && 
           destShareMode == -1)
        {
            return true;
        }
        // Detail and timeout are truncated from their double fields.
        short   detail   = (short)getDetail();
		int timeout = (int)getTimeout();
		
		Object[] params = new Object[paramLen];
		int i = 0;
		// First slot: processor count for a dedicated source, virtual processor count for a shared
		// one.
		if(255 == this.procMode) 
        {
			// Dedicated processors: number of processors
			params[i++] = new Integer(proc);
			
        }
        else
        {
        	params[i++] = new Integer(virProc);
        }
		// destLparName is only set for moves, so only a move puts the name in the second slot.
		if(destLparName != null)
		{
			params[i++] = destLparName; // destination LPAR name, only for move
		}
		// procUnits stays in hundredths, cast to long.
		params[i++] = new Long((long)procUnits);
		params[i++] = new Integer((int)intPerf);
		params[i++] = new Integer((int)uncappedWeight);
		params[i++] = new Integer(timeout); // Timeout
		params[i++] = new Short(detail);    // Detail
		
		// mNoRMCConnection goes into the slot after detail as a Boolean.
		if(mNoRMCConnection)
		{
			params[i++] = new Boolean(true); //  NoRMCConnection
		}
		else
		{
			params[i++] = new Boolean(false); //  NoRMCConnection
		}
		
		params[i++] = new Integer(shareMode);
		// Move-only tail: destination interactive value, destination weight and destination share
		// mode, which fills the 12 slots.
		if(mAction.equals("move"))
		{
			
			params[i++] = new Integer((int)destIntPerf);
			// The weight is compared again with destCurUncappedWeight, so an unchanged weight is
			// sent as -1.
			if(destCurUncappedWeight != destUncappedWeight)
			{
				params[i++] = new Integer((int)destUncappedWeight);
			}
			else
			{
				params[i++] = new Integer(-1);
			}
			params[i++] = new Integer(destShareMode);
		}
		// Passes detail <= 0 as the boolean argument and "all" as the last one, then returns true.
		saveDataToServer(cmdToLaunch, params, detail <= 0, "all");
        return result;
	}

}
