package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteListener;

/**
 * Bean behind the processor add, remove and move panels. Setters never throw on a bad value: they
 * show a message with showInfo and usually store 0 so the refreshed field shows the reset.
 */
public class PIHscDlparProcessorBean extends PIHscDlparBean
    implements TaskNotifyCompleteListener {

    /**
     * Shared by every uncapped-weight setter. Those setters accept 0.0 through 255.0, both ends
     * included.
     */
    private final String ERR_UNCAPPED_RANGE = HSCResourceBundleUtil.getMessage(
    "PIDLPARBundle", "ERR_UNCAPPED_RANGE",
    "should be greater than 0 and lesser than 255"); 
    private double m_dAmtToAddProcs;
    private double m_dAfterAddProcs;
    private double m_dAmtToMoveProcUnits;
    private String m_sAfterMoveProcUnits;
    private double m_dAfterRemoveIntPerf;
    private String m_sMinProcs;
    private String m_sMaxProcs;
    private String m_sCurrentProcs;
    private double m_dSourceUncappedWeight;
    private double m_dDestUncappedWeight;
    private double m_dSourceCurrentUncappedWeight;
    private String m_sDestProcs;
    private String m_sSourceMinProcUnits;
    private String m_sSourceMaxProcUnits;
    private String m_sSourceCurrentProcUnits;
    private double m_dSourceAmtToMoveProcUnits;
    private double m_dSourceAfterMoveProcUnits;
    private String m_sSourceMinVirProc;
    private String m_sSourceMaxVirProc;
    private double m_dSourceCurrentVirProc;
    private double m_dSourceAmtToMoveVirProc;
    private String m_sDestAfterMoveProcUnits;
    private String m_sDestAfterMoveProcs;
    private String m_sDestAfterMoveVirProc;
    private boolean m_bSourceUncapped,m_bDestUncapped; 
    /**
     * Holds the text of the most recent validation message built by any setter.
     */
    private String msg = null;
	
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

    /**
     * Validates the processing units the source gives up. A negative amount, or one above current
     * minus minimum, is stored as 0. For example, current 2.5 and minimum 0.5 allow at most 2.0.
     * The accepted amount is then checked against the destination's headroom. In whole-processor
     * mode that headroom is in processors; otherwise it is in processing units.
     */
    public void setSourceAmtToMoveProcUnits(double dSourceAmtToMoveProcUnits)
        throws IllegalUserDataException {
    	debug("setSourceAmtToMoveProcUnits()");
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
            // A null or blank move-to value means no target is chosen. Destination after-move
            // fields are then left untouched.
            String moveTo = getMoveTo();
            // in this destination mode only whole processors can be moved
            if (255 == destProcMode) {
            	debug("checking for processing units should be multiples of 100");
            	// IEEEremainder(x, 1) is 0.0 only for whole numbers. For example, 2.0 gives 0.0
            	// and 1.5 gives -0.5, so any fractional amount is rejected here.
            	if(Math.IEEEremainder(dSourceAmtToMoveProcUnits,1)!= 0.0){
                     msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                       "ERR_CPU_PROC_UNIT_100", "Processing units {0} " +
                       "should be multiples of 1",
                       new String[]{dSourceAmtToMoveProcUnits + ""});
                     showInfo (msg, null, null);
                     m_dSourceAmtToMoveProcUnits = 0.0;
		     // Both sides go back to their current values, so the panel shows no pending change
		     // after the rejection.
		     m_dSourceAfterMoveProcUnits = setFormat(toDouble(getSourceCurrentProcUnits()));

            	     m_sDestAfterMoveProcs= getDestCurrentProcs();
		     
		     refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcs");                
		     refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
            	}else if (setFormat (toDouble(getDestMaxProcs()) - toDouble(getDestCurrentProcs()))
                                                            >= dSourceAmtToMoveProcUnits) {
                    // Source after-move is current minus amount. For example, 3.0 minus 1.0 gives
                    // 2.0. It is updated even when no target is chosen.
                    m_dSourceAfterMoveProcUnits = setFormat(toDouble(getSourceCurrentProcUnits()) - dSourceAmtToMoveProcUnits);
                    debug ("m_dSourceAfterMoveProcUnits = " + m_dSourceAfterMoveProcUnits);
                    refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
                    if(null!= moveTo && moveTo.trim().length() > 0 )
                    {
                        // Destination processors after the move are its current count plus the
                        // amount. For example, 2 plus 1 gives 3.0.
                        m_sDestAfterMoveProcs = Double.toString(setFormat(toDouble(getDestCurrentProcs()) + dSourceAmtToMoveProcUnits));
                        debug("m_sDestAfterMoveProcs = " + m_sDestAfterMoveProcs);
                        refreshAndReturn(mCurrentMoveToPanel + ".DestAfterMoveProcs");
                    }
                } 
                else if(null!= moveTo && moveTo.trim().length() > 0 )
                {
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
                m_dSourceAfterMoveProcUnits = setFormat (toDouble(getSourceCurrentProcUnits()) - dSourceAmtToMoveProcUnits) ;
                debug ("m_dSourceAfterMoveProcUnits = " + m_dSourceAfterMoveProcUnits);
                refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcUnits");
                if(null!= moveTo && moveTo.trim().length() > 0 )
                {
                    // For example, a destination at 1.5 units receiving 0.75 shows 2.25.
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
        
       // These run on every path, so the panel always shows the stored amount, including a reset
       // to 0.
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
        // An out-of-range weight is not stored, and the previous value is kept. This differs from
        // the amount setters, which reset to 0.
        if((dSourceCurrentUncappedWeight > 255.0) || (dSourceCurrentUncappedWeight < 0.0)){
          showInfo(ERR_UNCAPPED_RANGE, null, null);
        }
        else {
          m_dSourceCurrentUncappedWeight = dSourceCurrentUncappedWeight;
        }
    }
    
    public void setSourceUncappedWeight(double dSourceUncappedWeight) 
        throws IllegalUserDataException {
        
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
    
        /**
         * isX and getX return the same field, so either accessor form reads the same property.
         */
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
     * Reads the same field as getDestUncappedWeight. Current and new destination weight are not
     * kept apart.
     */
    public double getDestCurrentUncappedWeight() {
        return m_dDestUncappedWeight;
    }
    
    /**
     * Writes the same field as setDestUncappedWeight, so the last of the two calls wins.
     */
    public void setDestCurrentUncappedWeight(double dDestUncappedWeight) 
        throws IllegalUserDataException {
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
        // With mfgDefConfig set, the amount is stored unchecked and AfterAddProcs is not
        // recomputed.
        if (!mfgDefConfig) {
            debug("in setAmtToAddProcs");
            // At most maximum minus current may be added. For example, max 8 and current 5 allow
            // 3, and adding 2 shows 7.
            if (dAmtToAddProcs > setFormat (toDouble(getMaxProcs())
                                                - toDouble(getCurrentProcs()))) {
                msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                            "ERR_MAX_CPU_ADD", "You have attempted to add {0} processors, which is larger than the maximum allowed value {1}.",
                            new String[] {dAmtToAddProcs + "",
                                        setFormat (toDouble(getMaxProcs())
                                                    - toDouble(getCurrentProcs())) + ""});
                showInfo(msg, null, null);
                // The rejected amount becomes 0, but AfterAddProcs keeps its last accepted value.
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
        // Runs in both modes, so the amount field always reflects what was stored.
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

    /**
     * Takes the resulting interactive performance, not the amount removed. A negative value, or
     * one outside the minimum/maximum range, is stored as 0.
     */
    public void setAfterRemoveIntPerf(double dAfterRemoveIntPerf)
        throws IllegalUserDataException {
        if (dAfterRemoveIntPerf < 0) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                  "ERR_NEG_VALUE",
                                                  "Enter a positive value");
            showInfo(msg, null, null);
            m_dAfterRemoveIntPerf = 0;
            // The negative case refreshes here and again at the end of the method.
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
        if (dAmtToMoveProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                          "ERR_NEG_VALUE", "Enter a positive value");
            showInfo(msg, null, null);
            m_dAmtToMoveProcUnits = 0;
            // On rejection, the after-move text reverts to the current processing units.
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
            // The after-move value is kept as a string built by formatDoubleToString, unlike the
            // double fields used in the source-side move.
            m_sAfterMoveProcUnits = formatDoubleToString(m_dAmtToMoveProcUnits
                                                + toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentMoveToPanel + ".AmtToMoveProcUnits");
        }

        // This repeats the refresh already done in each branch. None of the branches refreshes the
        // after-move field.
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

}
