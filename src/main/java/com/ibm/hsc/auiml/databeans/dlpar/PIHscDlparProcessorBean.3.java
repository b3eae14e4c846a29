package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Data bean for processor values in dynamic LPAR operations: moving, adding
 * and removing processors, and the optimal interactive range shown to the user.
 */
public class PIHscDlparProcessorBean extends PIHscDlparBean implements TaskNotifyCompleteListener
{
	/**
	 * This holds the last message built for showInfo. It is overwritten on every validation
	 * failure.
	 */
	private String msg = null;
    private double m_dSourceAmtToMoveProcs;
    private double m_dSourceAfterMoveProcs;
    private String m_sSourceMinIntPerf;
	private String m_sSourceMaxIntPerf;
	private double m_dSourceCurrentIntPerf;
	private String m_sMoveTo;
	private ValueDescriptor[] m_cdMoveTo;
    private String m_sDestAfterMoveProcUnits;
    private String m_sDestAfterMoveProcs;
    private double m_dSourceAfterMoveIntPerf;
    /**
     * Starts true. While false, both optimal-range labels are set to empty text.
     */
    private boolean allowToShowCPW = true;
	
    /**
     * Validates and stores the amount to move out of the source LPAR, then updates the
     * source-after and destination-after values on mCurrentMoveToPanel. A rejected amount shows a
     * message and resets the stored amount to 0.0 instead of throwing.
     */
    public void setSourceAmtToMoveProcs(double m_dSourceAmtToMoveProcs) throws IllegalUserDataException {
        debug("setSourceAmtToMoveProcs() : "+m_dSourceAmtToMoveProcs);

        // The most that can leave the source is its current count minus its minimum. For example,
        // current 4.0 and minimum 1.0 allow at most 3.0. This check runs before any destination
        // check.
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
            // On this rejection the source-after value falls back to the current count. In the
            // later rejections below it is set to 0.0 instead.
            m_dSourceAfterMoveProcs = setFormat(toDouble(getSourceCurrentProcs() ));
        } else {
            this.m_dSourceAmtToMoveProcs = m_dSourceAmtToMoveProcs;

            String moveTo = getMoveTo();
            if(255 == destProcMode) {
                debug("checking multilples of 100");

                // When destProcMode is 255 the amount must be a whole number. IEEEremainder(x, 1)
                // is 0 for 2.0 and nonzero for 1.5, which is rejected even though the message key
                // mentions multiples of 100.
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
                    // Source after move is current minus amount, e.g. 4.0 - 1.5 = 2.5. The
                    // destination gets current plus the same amount.
                    m_dSourceAfterMoveProcs = setFormat((toDouble(getSourceCurrentProcs() )) 
                            - m_dSourceAmtToMoveProcs);
                    debug("m_dSourceAfterMoveProcs = " + m_dSourceAfterMoveProcs);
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
              // Here the destination headroom is counted as max minus current processing units,
              // instead of the processor counts used above.
              if(setFormat((toDouble(getDestMaxProcUnits() ))
                      -(toDouble(getDestCurrentProcUnits() ))) 
                      >= m_dSourceAmtToMoveProcs)
              {
                  // Even in processing-unit mode, the source-after value is taken from
                  // getSourceCurrentProcs. Only the destination side switches to the ProcUnits
                  // getters.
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

        // Both fields are refreshed on every path, so a rejected entry shows its reset value on
        // the panel.
        refreshAndReturn(mCurrentMoveToPanel + ".SourceAmtToMoveProcs");
        refreshAndReturn(mCurrentMoveToPanel + ".SourceAfterMoveProcs");

    }
    /**
     * Queries the optimal interactive range for the source or destination LPAR and puts the text
     * in the matching label. buttonName and mAction must not be null, and button names other than
     * the two handled do nothing.
     */
    public void setPHYPIntRangeValues(String buttonName, String eventName) throws Exception {
        
        UnsignedInt16 minMax[] = null;
        double proc_Value = 0.0;
        double minVal = 0.0;
        double maxVal = 0.0;
        String maxLabel = "";
        String messageTxt = "";
        
        if (buttonName.equals("sourceIntRangeButton")) {
            if (255 == procMode) {
                if((mAction.equals("add")) && (eventName.equals("action"))){
                    proc_Value = getAfterAddProcs();
                } else if((mAction.equals("move")) && (eventName.equals("action"))) {
                    proc_Value = getSourceAfterMoveProcs();
                } else if((mAction.equals("remove")) && (eventName.equals("action"))) {
                    proc_Value = getAfterRemoveProcs();
                }
                
                // The bringup checks come after the action checks, and a given eventName matches
                // only one group. If neither matches, or mAction is another value, proc_Value
                // stays 0.0 and the range is queried for 0.
                if(((mAction.equals("add")) || (mAction.equals("remove"))) && (eventName.equals("bringup"))) {
                    proc_Value = (toDouble(getCurrentProcs()));
                } else if((mAction.equals("move")) && (eventName.equals("bringup"))) {
                    proc_Value = (toDouble(getSourceCurrentProcs()));
                }
                
                // A failed query is only logged. minMax then stays null, the label is not set, and
                // the text already shown remains.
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
                    // The division is on int values before widening to double, so hundredths are
                    // dropped: a returned 250 becomes 2.0, not 2.5. The same holds in the other
                    // three range branches.
                    minVal = minMax[0].intValue()/100;
                    maxVal = minMax[1].intValue()/100;
                    
                    maxLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                               "OPT_INT_RANGE1", "Optimal Interactive Range for ");
                    messageTxt = maxLabel + proc_Value + HSCResourceBundleUtil.
                            getMessage("PIDLPARBundle",
                            "OPT_INT_RANGE2", " processing unit is ");
                    messageTxt += minVal+" - "+maxVal;
                    // When allowToShowCPW is false the label is cleared instead of left unchanged.
                    // The range is still queried either way.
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
                    minVal = minMax[0].intValue()/100;
                    maxVal = minMax[1].intValue()/100;
                    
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
            mUsrTaskMgr.refreshElement(mCurrentPanel + ".SourceOptimalIntRange");
        } else if (buttonName.equals("destIntRangeButton")) {
            if(255 == destProcMode ) {
        
                if(eventName.equals("action")) {    
                    // If the destination-after value is empty, proc_Value stays 0.0 and the range
                    // is queried for zero.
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
                
                // Without a destination key no query is made. A fixed " 0  - 100" range is shown
                // for whatever proc_Value was found.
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
                        minVal = minMax[0].intValue()/100;
                        maxVal = minMax[1].intValue()/100;
        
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
            } else {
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
                        minVal = minMax[0].intValue()/100;
                        maxVal = minMax[1].intValue()/100;
        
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
            
            // The destination label is refreshed only for a non-null key, but an empty key still
            // gets the fixed-range text. The source label above is always refreshed.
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
     * The checks run in order: negative first, then above the maximum, then below the minimum. Any
     * failure shows a message and stores 0.0. The field is refreshed in every case.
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

    public ValueDescriptor[] getMoveToList() {
        return m_cdMoveTo;
    }

    public String getMoveTo() throws IllegalUserDataException {
        return m_sMoveTo;
    }
    
}
