package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;
import java.util.Hashtable;

public class PIHscDlparProcessorBean extends PIHscDlparBean implements TaskNotifyCompleteListener
{
     /**
      * These defaults are kept when the partition uses dedicated processors, because only the
      * shared branch reads the sharing mode and weight from the server.
      */
     private int sharingMode = 0; //initialize
     private int curUncappedWeight = 128;

    private String m_sMaxProcessors;
    private String m_sCurrentProcessors;

    /*
     * Represents the proposed processor amount to be
     * added or to be moved.
     */

    private double m_dProcAmountToAdd;
    private double m_dProdAfterAdd;
    private String m_sMaxIntPerf;
    private String m_sCurrentIntPerf;
    private double m_dAmtToAddIntPerf;
    private double m_dAfterAddIntPerf;
    private double m_dUncappedWeight;

    /*
     * Partitions that processors can be moved to.  Filled
     * from the backend via loadBackendData().
     */
    private ValueDescriptor[] m_cdMoveTo;

    /*
     * Uncapped weight used for move action
     */
    private double m_dSourceUncappedWeight;
    private double m_dDestUncappedWeight;

    /*
     * Represents detail level.
     */
    private double m_dDetail;

    /*
     * Represents timeout.
     */
    private double m_dTimeout;


    /*
     * Represents current proc units of the destination partition
     */
     private String m_sDestCuurentProcUnits;

    /*
     * Represents configured proc units of the Phyp.
     */
    private int phypConfigProcUnits = 0;

    private boolean  allowToShowCPW = true;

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

    protected ValueDescriptor[] m_cdDetail;

    protected ValueDescriptor[] m_cdTimeout;

    protected String m_sDetailLevel;

    protected ValueDescriptor[] m_cdDetailLevel;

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


    public void load()
    {
        // Every field is reset before the server is queried. If loadBackendData fails part way,
        // the bean still holds these defaults: detail 1, timeout 5, uncapped weights 128 and empty
        // lists.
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
            mfgDefConfig = loadDataFromServer2("isMfgDefConfig");
            debug("mfgDefConfig=" + mfgDefConfig);

            partType = loadDataFromServer1("getPartitionType");
            debug("partType=" + partType);

            procData = loadDataFromServer("getProcessorData");
            debug("procValues=" + procData);

            // This replaces the field's initial true. The initial value survives only if an
            // earlier server call throws.
            allowToShowCPW = loadDataFromServer2("getAllowHMCAssignCPW");
            debug("allowToShowCPW="+allowToShowCPW);

            if (procData != null)
            {
                procMode = (Short) procData.get("CurProcMode");
                debug("procMode=" + procMode);

                // 255: dedicated processors
                if (255 == procMode) {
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

                        // Interactive performance arrives scaled by 100. Integer division
                        // truncates, so 2550 becomes 25 and 2599 also becomes 25. Missing values
                        // count as 0.
                        setMinIntPerf(Integer.toString(minPerf / 100));
                        setMaxIntPerf(Integer.toString(maxPerf / 100));
                        setCurrentIntPerf(Integer.toString(allocPerf / 100));
                        setSourceMinIntPerf(Integer.toString(minPerf / 100));
                        setSourceMaxIntPerf(Integer.toString(maxPerf / 100));
                        setSourceCurrentIntPerf(allocPerf / 100);
                    }

                    if (allocProcs <= minProcs)
                    {
                        mCannotRemove = true;
                    }

                    if (availProcs == 0)
                    {
                        mDisableAdd = true;
                    }

                    // Reaching the maximum blocks add only outside the manufacturing default
                    // configuration. mfgDefConfig is read first so that it is known here.
                    if (!mfgDefConfig && allocProcs >= maxProcs)
                    {
                        mCannotAdd = true;
                    }

                    // The removable count is how far the allocation sits above the minimum. When
                    // the allocation is below the minimum, alloc 1 and min 2 give -1, which is
                    // floored to 0.
                    mRemoveNum = allocProcs - minProcs;
                    if (mRemoveNum == 0)
                    {
                        mCannotRemove = true;
                    }
                    if (mRemoveNum < 0)
                    {
                        mRemoveNum = 0;
                    }

                    // A move can take no more processors than a removal could.
                    mMoveNum = mRemoveNum;

                    // The whole processors that can be added are limited by the gap to the maximum
                    // and by the free pool, and are never negative. For example, max 8, alloc 3
                    // and avail 2 gives 5, capped to 2.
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

                    // Both previews start at the current allocation, so nothing changes until an
                    // amount is entered.
                    setAfterAddProcs(allocProcs);

                    setAfterRemoveProcs(allocProcs);

                    setSourceMinProcs(Integer.toString(minProcs));
                    setSourceMaxProcs(Integer.toString(maxProcs));
                    setSourceCurrentProcs(Integer.toString(allocProcs));
                    debug("curProcs=" + allocProcs);
                    // The source preview for a move starts at the current allocation, formatted
                    // through setFormat.
                    setSourceAfterMoveProcs((double) setFormat((double) allocProcs));
                }
                else
                {
                    // In this mode the server sends processor units in hundredths of a processor.
                    // They are held as doubles here and divided by 100 only when passed to the
                    // setters, so 150 becomes 1.5.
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
                    // When sharingMode is 0, the weight from the server is replaced by 128, the
                    // same value load() sets as the default.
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

                    // Removal is blocked only when both limits are reached: the units are at or
                    // below their minimum and the virtual processor count equals its minimum.
                    // Either one alone still leaves something to remove.
                    if ((allocProcUnits <= minProcUnits) && (allocVirProcs == minVirProcs))
                    {
                        mCannotRemove = true;
                    }

                    // As with removal, add is disabled only when no units are free and the virtual
                    // processor count is already at its maximum.
                    if ((availProcUnits == 0) && (allocVirProcs == maxVirProcs))
                    {
                        mDisableAdd = true;
                    }

                    if ((allocProcUnits >= maxProcUnits) && (allocVirProcs == maxVirProcs))
                    {
                        mCannotAdd = true;
                    }

                    mRemoveProcUnitsNum = allocProcUnits - minProcUnits;
                    if (mRemoveProcUnitsNum < 0)
                    {
                        mRemoveProcUnitsNum = 0;
                    }

                    mMoveProcUnitsNum = mRemoveProcUnitsNum;

                    mAddProcUnitsNum = maxProcUnits - allocProcUnits;
                    // The space left below the maximum is capped by the free units and then
                    // floored at zero. For example, max 400, alloc 250 and avail 100 gives 150,
                    // capped to 100.
                    if ((long) mAddProcUnitsNum > availProcUnits)
                    {
                        mAddProcUnitsNum = availProcUnits;
                    }
                    if (mAddProcUnitsNum < 0)
                    {
                        mAddProcUnitsNum = 0;
                    }

                    // The division by 100 is done on doubles, so no fraction is lost. 250 is shown
                    // as "2.5".
                    setFreeProcs(Double.toString(availProcUnits / 100));
                    debug("availProcUnits/100 = " + (availProcUnits / 100));

                    setMaxProcUnits(Double.toString((double) maxProcUnits / 100));
                    debug("maxProcUnits/100 = " + (double) (maxProcUnits / 100));

                    setMinProcUnits(Double.toString((double) minProcUnits / 100));
                    debug("minProcUnits/100 = " + (double) (minProcUnits / 100));

                    setCurrentProcUnits(Double.toString((double) allocProcUnits / 100));
                    debug("curProcUnits/100 = " + (double) (allocProcUnits / 100));

                    setAfterAddProcUnits(setFormat((allocProcUnits / 100)));

                    setAfterRemoveProcUnits(Double.toString((setFormat((allocProcUnits / 100)))));

                    setMinVirProc(Long.toString(minVirProcs));
                    setMaxVirProc(Long.toString(maxVirProcs));
                    setCurrentVirProc(Long.toString(allocVirProcs));

                    setSourceMaxProcUnits(Double.toString((double) maxProcUnits / 100));
                    setSourceMinProcUnits(Double.toString((double) minProcUnits / 100));
                    setSourceCurrentProcUnits(Double.toString((double) allocProcUnits / 100));
                    setSourceAfterMoveProcUnits((double) setFormat(((allocProcUnits / 100))));
                    setSourceMinVirProc(Long.toString(minVirProcs));
                    setSourceMaxVirProc(Long.toString(maxVirProcs));
                    setSourceCurrentVirProc((double) allocVirProcs);
                    
                    // The uncapped weight is set from the server only when sharingMode is 1.
                    // Otherwise the 128 from load() stays.
                    if (sharingMode == 1)
                    {
                    	setUncappedWeight((double) curUncappedWeight);
                    }
                    // The source weight for a move is set only when procMode is 0. For other
                    // non-dedicated modes it keeps the 128 from load().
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
                    mCannotRemove = false;
                    mDisableAdd = false;
                    mCannotAdd = false;
                }
            }

            // The list of target partitions is fetched only for the move action. If the server
            // returns null, mDisableMove is left unchanged and m_cdMoveTo stays the empty array
            // from load().
            if (mAction.equals("move"))
            {
            	Hashtable moveToData = loadDataFromServer("getMoveToPartitionName");

                debug("runLpars = " + moveToData);

                if (moveToData != null)
                {
                    if (moveToData.size() > 0)
                    {
                        m_cdMoveTo = initMoveToData(moveToData);
                        debug("m_cdMoveTo.length : " + m_cdMoveTo.length);
                        // A non-empty table can still yield no selectable targets, and that also
                        // disables move.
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

            // The default timeout is set only after all processor data has loaded without error.
            setDefTimeout();
        }
        catch (Throwable t)
        {
        	// Any Throwable is caught, including the NullPointerException from an unboxing cast
        	// when procData lacks a key. It is logged, stored in mLoadException and passed to
        	// handleException, and the rest of the load, setDefTimeout included, is skipped.
        	HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
            mLoadException = t;
            handleException(t);
        }
    }

}
