package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient
{
	/**
	 * 65536 is one past the largest 16-bit value, so it can never be a real pool ID and marks "no
	 * pool ID given"; every pool ID sent on is wrapped in UnsignedInt16, which holds 0..65535.
	 */
	private int NO_POOL_ID = 65536;

	protected static final String INFO_SLOT_RES = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INFO_SLOT_RES", "I/O slot");
    protected static final String INVALID_SLOT_ARGUMENT_SPECIFIED = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INVALID_SLOT_ARGUMENT_SPECIFIED", "Invalid slot argument specified.");
    protected static final String ERR_SLOT_SRC_PAR = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_SRC_PAR", "The slot doesn't belong to the source logical partition.");

	/**
	 * poolIDs needs an entry for every index of slotIDs, because poolIDs[j] is read for each
	 * accepted slot, and only poolIDs[0] is resolved from NO_POOL_ID. slotIDs are decimal strings,
	 * because Long.parseLong throws NumberFormatException on anything else. Returns slotIDs.length
	 * only when every slot moved; any failure ends in a PIHscClientException carrying the
	 * accumulated messages.
	 */
	public int moveIo(String[] slotIDs, Integer[] poolIDs, String dest,
					  boolean block, int timeoutSec, short hcsOption,
					  boolean force) 
        throws PIHscClientException, HSCRMCException
	{
        // Despite its name this is a failure flag, not a count: any slot that fails sets it to 1,
        // and a non-zero value makes the method throw at the end after the PHB clean-up has run.
        int numSlotsMoved = 0;
        PIHscDlparCIMClient destClient = null;
        Vector dlparRC = null;
        int j = 0;
        Hashtable tmpInfoHash = null;
        Vector badResActIDs = new Vector();
        Vector goodResActIDs = new Vector();
        Hashtable phbVariedOn = null;
        Hashtable phbVariedOff = null;
        Hashtable ioDataRefreshed = null;

        int lparID = lparId(this);
        System.out.println("moveIo: lparID = " + lparID);
        phbVariedOn = new Hashtable();
        phbVariedOff = new Hashtable();

		String infoMsg = getMessage("INFO_MOVE_HMC",
                                               "HMC moving {0} ......\n",
                                               new String[] {INFO_SLOT_RES});

		System.out.println("destination = " + dest);
		System.out.println("mHostName = " + mHostName);

        destClient = createInstance(mHostName, mParentObject.getIntName(), dest, block, "root/ibmhscS1_0");

        if (destClient == null) {
            throw new PIHscClientException("05DF", "PIDLPARBundle", "ERR_SLOT_OP_FAILED");
        }

        Hashtable ioData = getIoData(destClient);

        // no pool ID given: take the pool of the first slot, or 65535 if it has none
        if (poolIDs[0] == NO_POOL_ID)    {
            PIIOSlotDataBean slotBean = getIoSlot(ioData, slotIDs[0]);
            if (null == slotBean)    {
                throw new PIHscClientException("05DF", "PIDLPARBundle", "ERR_SLOT_OP_FAILED");
            }
            UnsignedInt16 poolID = slotBean.getIoPool();
            if (poolID == null) {
                poolIDs[0] = new Integer(0xFFFF);
            }
            else {
                poolIDs[0] = new Integer(poolID.intValue());
            }
        }
		// These four arrays run in parallel with slotIDs: index j of each describes slotIDs[j],
		// and goodSlots[j] decides whether that entry survives the trim before the operation.
		boolean goodSlots[] = new boolean[slotIDs.length];
		UnsignedInt32[] goodDRCInfo = new UnsignedInt32[goodSlots.length];
		UnsignedInt16[] goodPoolID = new UnsignedInt16[goodSlots.length];
		String []pclSlots = new String[goodSlots.length];
        PIIOSlotDataBean slot = null;

		for (j = 0; j < slotIDs.length; j++)
		{
            slot = getIoSlot(ioData, slotIDs[j]);
            if (slot == null) {
                goodSlots[j] = false;
                numSlotsMoved = 1;
                // Slot IDs arrive in decimal but are reported in hex, for example "33554433" is
                // shown as "2000001".
                long slotNumLong= Long.parseLong(slotIDs[j]); 	
                System.out.println(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " + Long.toString(slotNumLong, 16));
				infoMsg = infoMsg + INVALID_SLOT_ARGUMENT_SPECIFIED + " " + Long.toString(slotNumLong, 16);
                continue;
            }
            slot.getOwner();
            // A slot is accepted only when this partition owns it with owner class 2; every other
            // slot is marked bad and reported with ERR_SLOT_SRC_PAR.
            if ((slot.getOwnerId().intValue()==lparID) && (slot.getOwnerClass().shortValue() == 2))   {
                if (isRPA(destClient)) {
                    // report slots under an IOP with storage devices
                    if (PIHscUtil.underIOPAndStorageDev(slot)) {
                        long slotNumLong= Long.parseLong(slotIDs[j]); 	
                        String DR0655 = HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", "063F");
                        infoMsg = infoMsg + DR0655 + " "+ Long.toString(slotNumLong, 16);
                    }
                    if (!force) {
                        String phbID = slot.getBusID();
                        // phbVariedOn counts the accepted slots under each PHB varied on during
                        // this call, so a PHB is varied on only once and the rollback further down
                        // varies it off only when its count drops to zero.
                        Integer NSlotsUnderPHBadded = (Integer)phbVariedOn.get(phbID);
                    if (NSlotsUnderPHBadded != null) {
                        int numSlotsUnderPHB = NSlotsUnderPHBadded.intValue();
                        numSlotsUnderPHB++;
                        phbVariedOn.put(phbID, new Integer(numSlotsUnderPHB));
                        System.out.println("PHB already varied ON --------------------");
                        System.out.println("numSlotsUnderPHB = "+numSlotsUnderPHB);
                        goodSlots[j] = true;
                        goodDRCInfo[j] = new UnsignedInt32(slotIDs[j]);
                        goodPoolID[j] = new UnsignedInt16(poolIDs[j].intValue());
                        pclSlots[j] = slot.getDrcName();
                        continue; // skip to next slot - this one is done
                    }
                        // else this PHB does not have any slots in it (yet) so need to vary on
                        if (!busHasActiveSlots(phbID, lparId(destClient), ioData)) {
                            String varyOnPHBname = getIoBus(ioData, phbID).getBusDrcName();
                            System.out.println("Call to vary on PHB. phb DRC name = "+varyOnPHBname);
                        try {
                            Hashtable phbRC = varyOnOffPHB(varyOnPHBname,
                                                    timeoutSec, 
                                                    hcsOption, 
                                                    "a",
                                                               lparId(destClient),
                                                    force);
                                if (((Boolean)phbRC.get("IsError")).booleanValue()) {
                                        goodSlots[j] = false;
                                        numSlotsMoved = 1;
                                        String operInfoMsg = (String)phbRC.get("InfoMsg");
                                infoMsg = infoMsg + operInfoMsg ;
                                continue; // skip to next slot - this one is done 
                                }
                                System.out.println("ADDING PHB "+phbID);
                                phbVariedOn.put(phbID, new Integer(1));
                            } catch (Throwable t) {
                                goodSlots[j] = false;
                                numSlotsMoved = 1;
                                infoMsg = infoMsg + t.getMessage() ;
                                continue;
                            }
                        }
                    } // !force
                } // isRPA(destClient)
                goodSlots[j] = true;
                goodDRCInfo[j] = new UnsignedInt32(slotIDs[j]);
                goodPoolID[j] = new UnsignedInt16(poolIDs[j].intValue());
                pclSlots[j] = slot.getDrcName();
			}
            else {
				goodSlots[j] = false;
                numSlotsMoved = 1;
                long slotNumLong= Long.parseLong(slotIDs[j]);
                System.out.println(" ERR_SLOT_SRC_PAR: The slot doesn't belong to the source logical partition." + Long.toString(slotNumLong, 16));
				infoMsg = infoMsg + ERR_SLOT_SRC_PAR + " " + Long.toString(slotNumLong, 16);
			}
		}
		for (int k = 0; k < pclSlots.length; k++)
		{
			System.out.println("physical location codes = " + pclSlots[k]);
		}
		tmpInfoHash = new Hashtable();
		tmpInfoHash.put("DRCIndex", goodDRCInfo);
		tmpInfoHash.put("PhyLocCode", pclSlots);
		tmpInfoHash.put("poolID", goodPoolID);

        if (numSlotsMoved != 0)	{
            tmpInfoHash = slotInfoTrim(tmpInfoHash, goodSlots, false);
		}
		
        // When every slot was rejected nothing is sent to the operation, and the failure is raised
        // with all collected messages.
        if (tmpInfoHash.size() == 0)    {
            System.out.println(" got trimmed totally --- ");
            throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String[]{infoMsg});
        }

        // Client exceptions are rethrown unchanged, and anything else is wrapped in a 2930
        // exception whose text includes the messages gathered so far.
        try {
			dlparRC = doDlparIoOperation("moveIo", tmpInfoHash, destClient, timeoutSec, hcsOption, force);
			System.out.println("returned from doDlparIoOperation......................");
		} catch (Throwable e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            if (e instanceof PIHscClientException)   {
				System.out.println(" got an PIHscClientException except = " + infoMsg);
                throw (PIHscClientException) e;
            }
			else   {
				infoMsg = infoMsg + e.getMessage();
				System.out.println(" got an except = " + infoMsg);
				throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String[]{infoMsg});
			}
		}
        // Element 0 of the result is more message text and element 1 is a boolean per slot;
        // receiving a result at all sets the failure flag, so the method throws at the end even
        // after this trim.
        if (null != dlparRC) {
        	infoMsg = infoMsg + (String)dlparRC.elementAt(0);
        	goodSlots = (boolean[]) dlparRC.elementAt(1);
			tmpInfoHash = slotInfoTrim(tmpInfoHash, goodSlots, false);
        	numSlotsMoved = 1;
        }	
        // Vary-off on the source runs after the move and uses freshly read source data, so
        // busHasActiveSlots no longer sees the slots that just left. It is skipped entirely when
        // force is set, just like the vary-on step.
        if (isRPA(this) && (tmpInfoHash.size() != 0) && !force) {
                UnsignedInt32[] validSlots = (UnsignedInt32[]) tmpInfoHash.get("DRCIndex");
                goodSlots = new boolean[validSlots.length];
                System.out.println("REFRESHING ioData for src ----------------------");
                ioDataRefreshed = getIoData(this);
                for (int k=0; k<validSlots.length; k++) {
                    System.out.println("good slot = "+validSlots[k].toString());
                    String phbID = getIoSlot(ioDataRefreshed, validSlots[k].toString()).getBusID();
                    // A PHB already varied off in this loop is only counted; the bus is released
                    // once however many moved slots sat under it.
                    Integer NSlotsUnderPHBadded = (Integer)phbVariedOff.get(phbID);
                    if (NSlotsUnderPHBadded != null) {
                        int numSlotsUnderPHB = NSlotsUnderPHBadded.intValue();
                        numSlotsUnderPHB++;
                        phbVariedOff.put(phbID, new Integer(numSlotsUnderPHB));
                        System.out.println("PHB already varied OFF skip it --------------------");
                        System.out.println("Number of slots (so far) under this PHB: "+numSlotsUnderPHB);
                        goodSlots[k] = true;
                        continue;
                    }
                    if (!busHasActiveSlots(phbID, lparId(this), ioDataRefreshed)) {
                        String varyOnPHBname = getIoBus(ioDataRefreshed, phbID).getBusDrcName(); 
                        System.out.println("Call to vary off PHB. phb DRC name = "+varyOnPHBname);
                        System.out.println("ON paritition "+lparId(this));
                        try {
                            Hashtable phbRC = varyOnOffPHB(varyOnPHBname,
                                                    timeoutSec, 
                                                    hcsOption, 
                                                    "r", 
                                                           lparId(this),
                                                    force);
                            if (((Boolean)phbRC.get("IsError")).booleanValue()) {
                                goodSlots[k] = false;
                                numSlotsMoved = 1;
                                String operInfoMsg = (String)phbRC.get("InfoMsg");
                                infoMsg = infoMsg + operInfoMsg ;
                            }
                            else {
                                System.out.println("REMOVING PHB "+phbID);
                                phbVariedOff.put(phbID, new Integer(1));
                                System.out.println(" SUCCESSFULLY removed PHB "+varyOnPHBname);
                            }
                        } catch (Throwable t) {
                                goodSlots[k] = false;
                                numSlotsMoved = 1;
                            infoMsg = infoMsg + t.getMessage();
                        }
                    } else {
                        // nothing needs to be done - other slots still under this PHB
                        // and no need to vary off yet
                        goodSlots[k] = true;
                    }
                } // for
            } // if (isRPA(this) ...
        // Rollback for the destination: the PHBs varied on for slots that did not make it are
        // undone, and each one is varied off only when no other moved slot still needs it.
        if ((numSlotsMoved != 0) && isRPA(destClient) && !force)  {
            // roll back the PHBs varied on for the failed slots
            if (tmpInfoHash.size() != 0) {
                    tmpInfoHash = slotInfoTrim(tmpInfoHash, goodSlots, true);
                // tmpInfoHash = bad slots hash after we trim will all the good slots out
                System.out.println("PHB rollback: failed slots = "+tmpInfoHash.size());
                    UnsignedInt32[] invalidSlots = (UnsignedInt32[]) tmpInfoHash.get("DRCIndex");
                    boolean[] goodPHBs = new boolean[invalidSlots.length];
                    // Destination data is read again so busHasActiveSlots reflects the state after
                    // the operation.
                    ioData = getIoData(destClient);
                // now varying off all the ones contained in "bad" hash
                    for (int k=0; k<invalidSlots.length; k++)   {
                        System.out.println("bad slot = "+invalidSlots[k].toString());
                        slot = getIoSlot(ioData, invalidSlots[k].toString());
                System.out.println("PHB rollback: failed slots = "+slotIDs.length);
                        String phbID = slot.getBusID();
                        Integer NSlotsUnderPHBadded = (Integer)phbVariedOn.get(phbID);
                        if (NSlotsUnderPHBadded != null) {
                            int numSlotsUnderPHB = NSlotsUnderPHBadded.intValue();
                            numSlotsUnderPHB--;
                            phbVariedOn.put(phbID, new Integer(numSlotsUnderPHB));
                            if (numSlotsUnderPHB != 0) {
                                System.out.println("STILL ADDED SLOTS UNDER THIS PHB -----");
                                System.out.println("numSlotsUnderPHB = "+numSlotsUnderPHB);
                                continue;
                            }
                        }
                        else {
                            System.out.println("in moveIo: no PHB ever added for slot -----");
                        }
                        if (!busHasActiveSlots(slot.getBusID(), lparId(destClient), ioData)) {
                            String varyOnPHBname = getIoBus(ioData, phbID).getBusDrcName(); 
                            System.out.println("must roll back phb : "+varyOnPHBname);
                            try   {
                                Hashtable phbRC = varyOnOffPHB(varyOnPHBname,
                                                        timeoutSec, 
                                                        hcsOption, 
                                                        "r",
                                                               lparId(destClient),
                                                        force);
                                // Rollback errors are only appended to the message; the method
                                // still throws the 2930 exception below.
                                if (((Boolean)phbRC.get("IsError")).booleanValue())    {
                                    String operInfoMsg = (String)phbRC.get("InfoMsg");
                                    infoMsg = infoMsg + operInfoMsg ;
                                }
                            } catch (Throwable t) {
                                infoMsg = infoMsg + t.getMessage();
                            }
                        } // if no slots in phb - rm the phb... 
                    } // for
                } // if (tmpInfoHash.size() != 0)
                else   {
                    System.out.println(" got trimmed totally --- ");
                    System.out.println(" varying off all PHBs added to DEST ----------------");
                    if (phbVariedOn.isEmpty())   {
                        System.out.println(" NO PHBs added to DEST - no vary off ----------------");
                    }
                }
        } // if ((numSlotsMoved != 0) && isRPA(destClient) ...
        if (numSlotsMoved != 0)
			throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String[]{infoMsg});

		return slotIDs.length;	
	}

    
    /**
     * With operType null this moves memChange from source to destination; any other value restores
     * both old amounts. The amounts are absolute targets, for example source 1024, destination 512
     * and change 256 give a source of 768 and a destination of 768.
     */
    private void doBatchOperation(PIHscDlparCIMClient srcClient, PIHscDlparCIMClient destClient, int goodOldSrcMem, int goodOldDestMem, int memChange, String operType, String hmcMsg, boolean force)
        throws PIHscClientException
    {
        // start a batch
        startLparBatchMode(2); //two operations

        if (operType == null) {
            // move memory
            try {
                doDlparMemOperation("removeMem", (goodOldSrcMem-memChange), srcClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Remove mem from source");
                throw e;
            }    
            try {
                doDlparMemOperation("addMem", (goodOldDestMem+memChange), destClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Add mem to destination ");
                throw e;
            }    
        } else {
            // rollback
            try {
                // In both directions the removal is queued before the addition, so the memory is
                // taken away from one partition before the other is asked to take it.
                doDlparMemOperation("removeMem", (goodOldDestMem), destClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Remove mem from dest");
                throw e;
            }    
            try {
                doDlparMemOperation("addMem", goodOldSrcMem, srcClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Add mem to destination ");
                throw e;
            }    
        }    

		// run the batch now
		commitLparBatch();
    }


    /**
     * Returns true only when PartitionType parses to 0 and false when the attribute is absent. A
     * value that is not numeric makes parseShort throw NumberFormatException.
     */
    public boolean smpPartition() throws PIHscClientException
    {
        CIMValue value = null;
        short     type;

        try {
            value = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "PartitionType");
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            // convert may return null, and then the CIM exception is wrapped in a generic 7000
            // exception that keeps it as the cause; every CIM call in this class follows the same
            // rule.
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

        if (value == null) {
            return false;
        } else {
            type = Short.parseShort((String)value.getValue());
        }

        if (type == 0) {
            return true;
        }

        return false;

    }

    /**
     * Returns true only for PartitionType 2 or 3, false when the attribute is absent.
     */
    public boolean affinityPartition() throws PIHscClientException
    {
        CIMValue value = null;
        short     type;

        try {
            value = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "PartitionType");
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

        if (value == null) {
            return false;
        } else {
            type = Short.parseShort((String)value.getValue());
        }

        if ((type == 2) ||
            (type == 3)) {
            return true;
        }

        return false;

    }

    // DLPAR is always reported as enabled
    public boolean dlparEnabled(String path) throws PIHscClientException
    {
        // The path argument is never read.
        boolean rc = true;
        return rc;
    }

    private void startLparBatchMode(int batchSize) throws PIHscClientException
    {
        Vector tmpParms = new Vector();
        Vector tmpRet = new Vector();
        String methodName = "startLparBatchMode";

        // desiredBatchSize is sent as an unsigned 16-bit value, so batchSize must fall in
        // 0..65535.
        tmpParms.addElement(new CIMProperty("desiredBatchSize", 
             new CIMValue(new UnsignedInt16(batchSize))));

        try{
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName,
                         tmpParms, tmpRet);
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

    }

    private void commitLparBatch() throws PIHscClientException
    {
        Vector tmpParms = new Vector();
        Vector tmpRet = new Vector();
        String methodName = "commitLparBatch";

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName,
                                      tmpParms, tmpRet);
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

    }

    /**
     * Returns the unsigned 16-bit code held in the first output parameter, so 0..65535. The
     * initial -1 is never returned, since every path either assigns retCode or throws.
     */
    private int doRMCoperation(String cmd, Vector parms)
        throws PIHscClientException
    {
        Vector result    = new Vector();
        int retCode = -1;

        try{
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, cmd, parms, result);
            CIMProperty codeProp = (CIMProperty)result.elementAt(0);
            CIMValue codeValue = codeProp.getValue();
            UnsignedInt16 codeInt16 = (UnsignedInt16)codeValue.getValue();
            retCode = codeInt16.intValue();
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000",
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

        return retCode;
    } // doRMCoperation()

   
	private void doDlparMemOperation(String operation,
                                     int amount, PIHscDlparCIMClient client)
        throws PIHscClientException
	{
	}

       
} // class PIHscDlparCIMClient
