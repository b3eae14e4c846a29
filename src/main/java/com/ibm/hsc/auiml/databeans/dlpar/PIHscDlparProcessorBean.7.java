package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.TaskNotifyCompleteListener;

/**
 * Prepares the processor panels of a dynamic LPAR dialog: sets up the captions, panels
 * and attributes for the add, remove and move actions on shared and dedicated processors,
 * and applies the uncapped settings.
 */
public class PIHscDlparProcessorBean extends PIHscDlparBean implements TaskNotifyCompleteListener {

/**
 * Nothing in this class assigns sharingMode, so it stays 0 and the uncapped box is cleared unless
 * another setter changes it.
 */
private int sharingMode = 0;
/**
 * This weight is written in both the checked and unchecked cases. It is 128 unless changed
 * elsewhere.
 */
private int curUncappedWeight=128;

/**
 * While this stays at its initial 0, the check below hides the uncapped controls on every shared
 * panel.
 */
private int phypConfigProcUnits=0;
/**
 * When this is false, the OS400 panels hide their interactive performance fields and range button,
 * and the range values are not loaded.
 */
private boolean allowToShowCPW = true;

/*=====================
  Current LPAR already tells us what kinds of processors it has. Copy the appropriate panel information
  out according to what we are doing to that lpar and put it up in the dialog for user consumption (fill panel)
  So if user wants to add processors to an AIX shared (RPA) lpar, we put up the add processor panel for
  AIX shared (RPA).
  =====================*/
public void setDynamicValues() {		

	// This runs before any branch below calls enablePanel. As a result, the one panel a branch
	// enables is enabled after the reset, not before it.
	disablePanels();
	
	// These defaults stay "" and 0 when mAction is none of "add", "remove" or "move". The
	// dedicated block below would then write "0.0" under mCurrentPanel with no field suffix.
	String amtField = "";
	double diff = 0;
	
	String addHeader = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ADD_PROC", "Add Processor Resources");
	String removeHeader = HSCResourceBundleUtil.getMessage("PIDLPARBundle","REMOVE_PROC", "Remove Processor Resources");
	String moveHeader = HSCResourceBundleUtil.getMessage("PIDLPARBundle","MOVE_PROC", "Move Processor Resources");
	String AIX_PROC = HSCResourceBundleUtil.getMessage("PIDLPARBundle","AIX", "AIX");
	String OS_PROC = HSCResourceBundleUtil.getMessage("PIDLPARBundle","OS400", "OS400");
	
	// The partition name is the part of mLparKey before the first "*", so "lp1*3" gives "lp1". A
	// key with no "*" makes indexOf return -1, and substring then throws
	// StringIndexOutOfBoundsException.
	String partitionName = mLparKey.substring(0, mLparKey.indexOf("*"));
	
	// This sets the caption before any branch runs. Each matching branch overwrites it with its
	// own header and partition name. If no branch matches, the plain add header stays.
	mUsrTaskMgr.setCaptionText("ProcessorMainPanel",HSCResourceBundleUtil.getMessage("PIDLPARBundle","ADD_PROC", "Add Processor Resources"));
	
	debug("partType=" + partType);
	debug("procMode=" + procMode);
	
	// A partType that is neither RPA_PARTITION nor OS400_PARTITION shows no processor panel and
	// leaves mCurrentPanel unchanged.
	if (mUsrTaskMgr != null) {
 
		if (RPA_PARTITION.equals(partType)) { // AIX RPA
			if (255 == procMode) { // 255 means dedicated processors

				if(mAction.equals("add")){
					debug("in RPA Dedicated Add");
					mUsrTaskMgr.setCaptionText("ProcessorMainPanel",addHeader + " - " + AIX_PROC + " (" + partitionName +")");
					debug(mCpuAddRPADedicated);
					mUsrTaskMgr.setShown(mCpuAddRPADedicated, true);	
					// mCurrentPanel names the General subpanel as "<panel>.<panel>General". The
					// uncapped and move steps further down build their element names from it.
					mCurrentPanel=  mCpuAddRPADedicated + "." + mCpuAddRPADedicated+"General";		
					mCurrentAddPanel = mCurrentPanel;
					amtField = ".AmtToAddProcs";
					
					// diff holds mAddNum until the block after the action branches writes it as
					// the amount limit.
					diff = mAddNum;
					enablePanel(mCpuAddRPADedicated);
					
					// Every action branch sets this same attribute pair on OptionsPanel.Number6.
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
				// This runs once, after whichever dedicated action branch ran, using the amtField
				// and diff that branch chose. The double is turned into text by concatenation, so
				// a diff of 2 is written as "2.0".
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
						// The add limit is the maximum virtual processors minus the current count,
						// passed through setFormat. For example, a maximum of 8 and a current
						// count of 5 give 3.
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
						// The remove limit is the current virtual processors minus the minimum.
						// For example, a current count of 5 and a minimum of 1 give 4.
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
						diff = setFormat(getSourceCurrentVirProc() - toDouble(getSourceMinVirProc()));
						debug("getSourceMaxVirProc() - getSourceMinVirProc() = " + diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 29, ""+ diff);
						mUsrTaskMgr.setAttribute(mCurrentPanel + gnlPanel, 28, "0");
					}
				}
				
				debug("RPA Shared : reaching uncapped check box = " + mCurrentPanel);
				// A sharingMode of 1 checks the uncapped box, and any other value clears it. In
				// both cases the weight is set to curUncappedWeight. Move panels use the
				// Source-prefixed setters and checkbox instead of the plain ones.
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
					// Only the pair that matches the action is hidden, so move panels hide the
					// Source-prefixed checkbox and weight.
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
					
					// Only OS400 panels hide detailCombo. The RPA branches leave it as it is.
					mUsrTaskMgr.setShown(mCpuAddOS400Dedicated + "."  + "OptionsPanel" + ".detailCombo", false);
					
					// Each action hides its own set of performance fields. Add hides the Max and
					// AfterAdd fields, and remove hides the Min and removal-amount fields.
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
				// OS400 dedicated panels get the same amount limits as RPA dedicated ones, unless
				// mfgDefConfig is set.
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
					// The OS400 shared move panel writes its limit to the Source-prefixed field
					// name. The RPA move panel uses .AfterMoveVirProc.
					String gnlPanel = ".SourceAfterMoveVirProc";
					if (!mfgDefConfig) {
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
	
	// This runs after the partition-type branches for both RPA and OS400. By then mCurrentPanel
	// already names the move panel's General subpanel, which is where destLpar is refreshed.
	if(mAction.equals("move")){
		debug("hiding move elements");
		hideMoveToElements();
		mUsrTaskMgr.refreshElement(mCurrentPanel+".destLpar");
		debug("refresh destLpar");
	}	
	
	// A failure while filling the interactive range is caught, logged and shown with showInfo. It
	// is not rethrown, so setDynamicValues still returns normally.
	if(OS400_PARTITION.equals(partType)){
		
		try {
    		// When allowToShowCPW is false, the range values are not loaded. This matches the
    		// OS400 branches above, which hide the range button in that case.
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
  
}
