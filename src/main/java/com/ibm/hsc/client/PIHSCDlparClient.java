/*
 * Declares the dynamic-partitioning client contract on top of HSCClient. It holds string constants
 * grouped as memory, processor and name or slot labels. Its operations add, remove or move memory,
 * processors and I/O slots, create or remove virtual adapter slots, and answer yes-or-no queries
 * about a partition. Most change operations return an int result and take haltForce and
 * secHypBusy; these can fail with HSCRMCException as well as PIHscClientException. Collections are
 * raw Hashtable and Vector, so callers cast entries themselves.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public interface PIHSCDlparClient extends HSCClient
{
    /**
     * Interface fields are implicitly public, static and final, so these modifiers are redundant,
     * and the explicit public on RUNNING_LPAR_TYPES changes nothing.
     */
    static final String AVAIL_MEM = "availMem";
    static final String MIN_MEM = "minMem";
    static final String MAX_MEM = "maxMem";
    static final String CURR_MIN_MEM = "currMinMem";
    static final String CURR_ALLOC_MEM = "currAllocMem";
    static final String CURR_MAX_MEM = "currMaxMem";
    static final String PEND_MIN_MEM = "pendMinMem";
    static final String PEND_ALLOC_MEM = "pendAllocMem";
    static final String PEND_MAX_MEM = "pendMaxMem";
    static final String RUNTIME_MEM = "runtimeMem";
    static final String RUNTIME_MIN_MEM = "runtimeMinMem";
    
    static final String PROC_MODE = "procMode";
    static final String AVAIL_PROCS = "availProcs";
    static final String AVAIL_PROC_UNITS = "availProcUnits";
    static final String MIN_PROCS = "minProcs";
    static final String MAX_PROCS = "maxProcs";
    static final String CUR_PROCS = "curProcs";
    static final String MIN_PROC_UNITS = "minProcUnits";
    static final String MAX_PROC_UNITS = "maxProcUnits";
    static final String CUR_PROC_UNITS = "curProcUnits";
    
    static final String INT_NAMES = "intNames";
    static final String USR_NAMES = "usrNames";
    static final String PAR_SLOTS = "parSlots";
    public static final String RUNNING_LPAR_TYPES = "runningLParTypes";

	public Hashtable getMoveToPartitionNames(String partName) throws PIHscClientException;
	/**
	 * UnsignedInt32 and UnsignedInt16 are the WBEM CIM unsigned types, which carry values beyond
	 * the ranges of Java's signed int and short.
	 */
	public UnsignedInt16[] getOptimalInteractiveRange(UnsignedInt32 perf) throws PIHscClientException;
	public int moveMem(int rmcReq, String partName, boolean noIPL, int mbMemoryToMove, short haltForce, boolean secHypBusy) throws PIHscClientException, HSCRMCException;
	public int addMem(int rmcReq,int iName, int mbMemToRem, short haltForce, boolean secHypBusy) throws PIHscClientException, HSCRMCException;
	public int removeMem(int rmcReq,int iName, int mbMemToRem, short haltForce, boolean secHypBusy) throws PIHscClientException, HSCRMCException;	
	/**
	 * This overload of moveMem adds iName, platformHugePageSize and the pri and alt strings, while
	 * the shorter overload identifies the target only by partName.
	 */
	public int moveMem(int rmcReq, int iName, int mbMemoryToMove, String partName, boolean noIPL, int platformHugePageSize, short haltForce, boolean secHypBusy, String pri, String alt) throws PIHscClientException, HSCRMCException;
	public Hashtable getMemoryData() throws PIHscClientException;
    public Hashtable getProcessorData() throws PIHscClientException;
    
    /**
     * The three I/O calls each take both an id array and a slot id array; moveIo also names the
     * destination partition and the noIPL flag.
     */
    public int addIo(String [] allIds, Integer[] xAllSlotIds, int intName, short haltForce, boolean secHypBusy) throws PIHscClientException, HSCRMCException;
    public int removeIo(String [] allIds, Integer[] xAllSlotIds, int intName, short haltForce, boolean secHypBusy) throws PIHscClientException, HSCRMCException;
    public int moveIo(String [] allIds, Integer[] xAllSlotIds, String destPartName, boolean noIPL, int intName, short haltForce, boolean secHypBusy) throws PIHscClientException, HSCRMCException;
    
    public int addCpu(int intName, long numProcs, int procUnits, int procMode, int sharedWeight, short haltForce, boolean secHypBusy, short serverType) throws PIHscClientException, HSCRMCException;
    public int removeCpu(int intName, long numProcs, int procUnits, int procMode, int sharedWeight, short haltForce, boolean secHypBusy, short serverType) throws PIHscClientException, HSCRMCException;
    /**
     * The argument order differs from addCpu and removeCpu: rmcReq comes first, and secHypBusy
     * precedes haltForce at the end, so argument lists cannot be copied between these calls.
     */
    public int moveCpu(int rmcReq, long numProcs, String destPartName, boolean noIPL, int intName, int procUnits, int sharedWeight, short serverType, boolean secHypBusy, short haltForce) throws PIHscClientException, HSCRMCException;
    public int setCpu(short newMode, int memBefore, int memAfter, int memDpar, boolean defaultIO) throws PIHscClientException, HSCRMCException;

    /**
     * Vector is written fully qualified even though it is imported; both virtual-slot calls take
     * raw Vectors and declare no HSCRMCException.
     */
    public int createVirtualAdapter(java.util.Vector memberLpars, int vEntityId, short vAdapterType, boolean bSendToSP, String vAdapterDetail) throws PIHscClientException;
    public int removeVirtualSlots(java.util.Vector memberSlots, int vEntityId, short vAdapterType, boolean bSendToSP) throws PIHscClientException;

    public boolean dlparEnabled(String lparName) throws PIHscClientException;
    public boolean affinityPartition() throws PIHscClientException;
    public boolean smpPartition() throws PIHscClientException;
    public boolean isRMCConnectionExist() throws PIHscClientException;
    public String getPartitionType() throws PIHscClientException;
}
