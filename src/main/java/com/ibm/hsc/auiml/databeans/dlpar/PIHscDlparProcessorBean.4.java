package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import java.util.Hashtable;

// Manages processor settings for the destination and source partitions in a DLPAR move:
// reading the destination's processor data, applying the matching panel visibility and values,
// and holding processor units, virtual processors and interactive performance values.
public class PIHscDlparProcessorBean extends PIHscDlparBean  implements TaskNotifyCompleteListener  {


 	private String msg = null;


     // Variable to hold the partition sharing mode (1 = uncapped)
     private int sharingMode = 0;

     private String m_sMoveTo;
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
     private double m_dDestAfterMoveIntPerf;
     private double m_dSourceAfterMoveVirProc;
     private String m_sDestAfterMoveVirProc;
     private String m_sDestOptimalIntRange = "";
     private String m_sSourceOptimalIntRange = "";
     private int phypConfigProcUnits = 0;
     private boolean allowToShowCPW = true;
	
	/**
	 * Sets the MoveTo value.
	 * @param moveTo The MoveTo to set.
	 * @throws IllegalUserDataException
	 */
	public void setMoveTo(String moveTo) throws IllegalUserDataException {
		if (moveTo == null || moveTo.trim().length() == 0)
			return;
		// The move-to text is kept before any lookup, so it stays stored even when a later step
		// fails and the catch block below only reports the error.
		m_sMoveTo = moveTo;
		try {
			debug("in setMoveTo : " + moveTo);

			Hashtable tmpHt=null;
			debug("getMoveTo : " + getMoveTo());
			debug("mUsrNames : " + mUsrNames.toString());
			debug("mIntName : " + mIntNames.toString());
			String moveToText = getMoveTo();
			// The partition name is the text before the last "(", so "lpar1 (x)" gives "lpar1 ",
			// which is trimmed before the lookup. Text with no "(" makes substring throw, and the
			// catch block reports it.
			String destLparName = moveToText.substring(0,moveToText.lastIndexOf("("));
			debug("destLparName : " + destLparName);
			// mUsrNames and mIntNames must hold matching entries at the same index: the position
			// of the display name selects the internal key. A name that is not in mUsrNames gives
			// index -1 and the lookup throws.
			destLparKey = (String)mIntNames.elementAt(mUsrNames.indexOf(destLparName.trim()));
			debug("destLparKey : " + destLparKey);
			destPartType = (String)loadDataFromServer0("getPartitionType",destLparKey);
			tmpHt = (Hashtable)loadDataFromServer("getProcessorData",destLparKey);
			// A missing key or a value of another type in the processor data throws here or at the
			// later casts, and the catch block reports it. The mode decides which keys are read
			// below.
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
                // After-move starts equal to current, so the panel opens with nothing moved yet.
                setDestAfterMoveProcs(Integer.toString(curProcs));
                // The most that can be added is headroom up to the maximum, capped by what is
                // available and never below zero. With max 8, current 3 and available 2, this
                // gives 2.
                mDestAddNum = maxProcs - curProcs;
                if (mDestAddNum > lValue)
                    mDestAddNum = (int)lValue;
                if (mDestAddNum < 0)
                    mDestAddNum = 0; 
            } else { 
                availProcessingUnits = ((Long)tmpHt.get("CurAvailProcUnits")).longValue();
                maxProcessingUnits = ((Long)tmpHt.get("CurMaxProcUnits")).longValue();
                minProcessingUnits = ((Long)tmpHt.get("CurMinProcUnits")).longValue();
                curProcessingUnits = ((Long)tmpHt.get("CurAllocProcUnits")).longValue();
                minProcs = ((Integer)tmpHt.get("CurMinProcs")).intValue();
                maxProcs = ((Integer)tmpHt.get("CurMaxProcs")).intValue();
                destCurVirProcs = ((Integer)tmpHt.get("CurAllocProcs")).intValue();
                destSharingMode = ((Short)tmpHt.get("CurSharingMode")).intValue();
                destCurUncappedWeight = ((Integer)tmpHt.get("CurUncappedWeight")).intValue();
                // Processing units arrive in hundredths and are shown divided by 100.0, so 150 is
                // shown as "1.5".
                setDestMinProcUnits(Double.toString(minProcessingUnits/100.0));
                setDestMaxProcUnits(Double.toString(maxProcessingUnits/100.0));
                setDestCurrentProcUnits(Double.toString(curProcessingUnits/100.0));
                // After-move units start equal to current units, so nothing is moved yet.
                setDestAfterMoveProcUnits(Double.toString(curProcessingUnits/100.0));
                setDestMinVirProc(Integer.toString(minProcs));
                setDestCurrentVirProc(destCurVirProcs);
                setDestAfterMoveVirProc(Double.toString(setFormat(destCurVirProcs)));
                setDestMaxVirProc(Integer.toString(maxProcs));
                // The uncapped weight is only copied when the destination sharing mode is 1.
                if (destSharingMode == 1)
                    setDestCurrentUncappedWeight(destCurUncappedWeight);
                // Headroom is kept in hundredths: with max 400, current 150 and available 100,
                // min(250, 100) gives 100. A negative result is clamped to 0.
                mDestAddProcUnitsNum = maxProcessingUnits - curProcessingUnits;
                if (mDestAddProcUnitsNum > availProcessingUnits)
                    mDestAddProcUnitsNum = availProcessingUnits;
                if (mDestAddProcUnitsNum < 0)
                    mDestAddProcUnitsNum = 0;
                if (OS400_PARTITION.equals(partType)) {
                    minIntPerf = ((Integer)tmpHt.get("CurMinInteractivePerf")).intValue();
                    maxIntPerf = ((Integer)tmpHt.get("CurMaxInteractivePerf")).intValue();
                    destCurIntPerf = ((Integer)tmpHt.get("CurAllocInteractivePerf")).intValue();
                }
            }
			
            

			debug("minIntPerf = " + minIntPerf + " , maxIntPerf = " + maxIntPerf + " , curIntPerf = " + destCurIntPerf);
			if (minIntPerf >= 0) setDestMinIntPerf(Double.toString(minIntPerf/100));
			if (maxIntPerf >= 0) setDestMaxIntPerf(Double.toString(maxIntPerf/100));
			// Unlike the min and max above, the current value is divided by 100.0 and keeps its
			// fraction.
			if (destCurIntPerf >= 0) setDestCurrentIntPerf(destCurIntPerf/100.0);
            
            
            
			debug("destPartType = " + destPartType + " and "+" dest prco mode : " + destProcMode);
            // RPA Dedicated
            if (RPA_PARTITION.equals(destPartType.trim())  && 255 == destProcMode)
           	    destIsRPADedicated();

            // RPA Shared
            else if (RPA_PARTITION.equals(destPartType.trim()) && 255 != destProcMode)
            {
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
          	    // With allowToShowCPW false, every interactive-performance control for the
          	    // destination is hidden. The optimal-range setters also store "" in that case.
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
          	    // This is the same hiding as for a dedicated OS400 destination, followed by the
          	    // uncapped controls that only shared partitions have.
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
            
            
            
             // Checkbox states and stored source fields are only pushed for the "move" action. For
             // other actions only the values loaded above change.
             if (mAction.equals("move")) {
                if(allowToShowCPW)
                	setPHYPIntRangeValues("destIntRangeButton", "bringup");
                
                if (destSharingMode == 1) {
                    setDestUncapped(true);
                    setDestUncappedWeight(destCurUncappedWeight);
                    // The refresh makes the panel show the checkbox state just set. Without it the
                    // old state stays on screen.
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".DestUncappedCheckbox");
                } else {
                    setDestUncapped(false);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".DestUncappedCheckbox");
                }
				
                debug("checking source sharingMode");
                // A dedicated source (procMode 255) that is not uncapped keeps its checkbox state.
                // Only a shared source is set back to false.
                if (sharingMode == 1) {
                    debug("setting to TRUE");
                    setSourceUncapped(true);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".SourceUncappedCheckbox");
                } else if (255 != procMode) {
                    debug("setting to FALSE");
                    setSourceUncapped(false);
                    mUsrTaskMgr.refreshElement(mCurrentPanel + ".SourceUncappedCheckbox");
                }
 
                // Which source amount is stored depends on the source mode: whole processors when
                // dedicated, processing units when shared.
                if (255 == procMode){
                    mUsrTaskMgr.storeElement(mCurrentPanel + ".SourceAmtToMoveProcs"); 
                } else {
                    mUsrTaskMgr.storeElement(mCurrentPanel + ".SourceAmtToMoveProcUnits"); 
                    // OS400 and other partition types keep the after-move virtual processor value
                    // in differently named panel elements.
                    if(OS400_PARTITION.equals(partType))
						mUsrTaskMgr.storeElement(mCurrentPanel + ".SourceAfterMoveVirProc");
					else
                    	mUsrTaskMgr.storeElement(mCurrentPanel + ".AfterMoveVirProc"); 
                }
               
            }
            
            
		}
		catch (Exception e) {
			// Any failure above is logged and shown to the user instead of being thrown. Values
			// set before the failure are kept.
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
		// When CPW may not be shown, the range is stored as "", so the getter never returns text
		// for a hidden field.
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
			// The checks run in order, so a negative value reports the negative-value message
			// rather than the minimum. Each rejection sets the value to 0, not back to the
			// previous value, after showing the message.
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
		// The element is refreshed on every path, so the panel shows either the accepted value or
		// the 0 left by a rejection.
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
		// The amount moved cannot exceed the source's current virtual processors minus its
		// minimum. With current 4 and minimum 1, at most 3 can be moved.
		if(sourceAfterMoveVirProc > (setFormat((getSourceCurrentVirProc() - setFormat(toDouble(getSourceMinVirProc(
																				))))))) {
			msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.", new String[]{sourceAfterMoveVirProc+"",setFormat(getSourceCurrentVirProc() - setFormat(toDouble(getSourceMinVirProc())))+""});					
			showInfo(msg,null,null);
			// On rejection the amount becomes 0 and the destination after-move value is reset to
			// the destination current value.
			this.m_dSourceAfterMoveVirProc = 0.00;							
			m_sDestAfterMoveVirProc = Double.toString(setFormat(getDestCurrentVirProc()));
		}
		else {
			// Only a shared destination limits the virtual processors that can be moved
			if (255 != destProcMode) {
				String destlparName = getMoveTo();
				if(destlparName!=null && destlparName.trim().length() > 0)
				{
					// The amount also cannot exceed the destination's free room, max minus
					// current. With max 6 and current 4, at most 2 fits.
					if(sourceAfterMoveVirProc > (setFormat(toDouble(getDestMaxVirProc()) - getDestCurrentVirProc()))){  
						msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.", new String[]{sourceAfterMoveVirProc+"", setFormat(toDouble(getDestMaxVirProc()) - getDestCurrentVirProc())+""});															
						showInfo(msg,null,null);
						this.m_dSourceAfterMoveVirProc = 0.00;							
						m_sDestAfterMoveVirProc = Double.toString(setFormat(getDestCurrentVirProc()));							
						refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveVirProc");
					}
					else if(destlparName!=null && destlparName.trim().length() > 0) {								
						// The destination after-move value is current plus the amount: 4 + 1.5
						// gives 5.5.
						setDestAfterMoveVirProc(Double.toString(setFormat(getDestCurrentVirProc()+sourceAfterMoveVirProc)));
						refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveVirProc");
					}	
				}
			}
			this.m_dSourceAfterMoveVirProc = sourceAfterMoveVirProc;							
		}
		// The source field is refreshed on every path, so it shows either the accepted amount or
		// the 0 from a rejection.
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
	
	}
