package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * DLPAR client that drives partition I/O changes through CIM method calls on
 * mHostName/mObjectPath. CIM failures reach callers as PIHscClientException.
 */
public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient {

    private CIMInstance m_lparInst = null;
    
    protected static final String ERR_SLOT_REQUIRED = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_REQUIRED",
                                                                                       "The I/O slot is required. It cannot be moved or removed.");
    protected static final String ERR_SLOT_NOT_STOPPED = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_NOT_STOPPED",
                                                                                          "The I/O slot with an invalid state or status.");
    protected static final String ERR_SLOT_SAME_GROUP = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_SAME_GROUP",
                                                                                         "There is a I/O slot in the same group has a invalid state or status.");
    protected static final String ERR_SLOT_SRC_PAR = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_SRC_PAR",
                                                                                      "The slot doesn't belong to the source logical partition.");
    protected static final String ERR_SLOT_OP_FAILED = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_OP_FAILED",
                                                                                        "The actual HMC DLPAR operation failed with exception.");
    protected static final String ERR_SLOT_NOT_MATCH = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_NOT_MATCH",
                                                                                        "The given slot id and drawer id doesn't match.");

    protected static final String ERR_SLOT_HMC = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_HMC",
                                                                                   "HMCERRV3DLPAR021: HMC I/O slot DLPAR operation failed without throwing exception. Here is the failed I/O DrawerID/SlotID and the failed reason list:\n");

    protected static final String INFO_VIRTUAL_RES = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INFO_VIRTUAL_RES", "Virtual I/O");

    /**
     * Same return contract as varyOnOffIo: null when every slot succeeded, otherwise the message
     * and the per-slot flags.
     */
    private Vector varyOffIo(UnsignedInt32[] driArray, int lpar_id, int timeout) throws PIHscClientException {
        return varyOnOffIo(driArray, false, lpar_id, timeout);
    }

    // Returns null on success, otherwise the error message and the per-slot success flags.
    private Vector varyOnOffIo(UnsignedInt32[] driArray, boolean isVaryOn, int lpar_id, int timeout) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outValues = new Vector();
        inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16(lpar_id))));
        inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        // The reply's status flags are read by position, so flag i describes driArray[i]. The
        // order of this array must be kept.
        inParams.addElement(new CIMProperty("DRCIndex", new CIMValue(driArray, new CIMDataType(25))));
        // The op byte and the method name chosen below both follow isVaryOn, so they must change
        // together.
        if (isVaryOn)
            inParams.addElement(new CIMProperty("op", new CIMValue(new UnsignedInt8((short) 0x01))));
        else
            inParams.addElement(new CIMProperty("op", new CIMValue(new UnsignedInt8((short) 0x00))));

        inParams.addElement(new CIMProperty("clearFlag", new CIMValue(new UnsignedInt8((short) 0x00))));
        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, true == isVaryOn ? "varyOnIo" : "varyOffIo", inParams, outValues);
        } catch (CIMException ce) {
            HSCLogUtils.clientLog(ce, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ce2 = PIHscExceptionUtils.convert(ce);
            if (ce2 == null)
                ce2 = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            throw ce2;
        }

        // Only the first output is read, and it may come back either as a bare CIMValue or wrapped
        // in a CIMProperty. An empty reply makes elementAt(0) throw
        // ArrayIndexOutOfBoundsException.
        Object obj = outValues.elementAt(0);
        Vector statusFlags = null;
        if (obj instanceof CIMValue)
            statusFlags = (Vector) ((CIMValue) obj).getValue();
        else
            statusFlags = (Vector) ((CIMProperty) obj).getValue().getValue();

        // The flag array is sized from the reply, not from driArray. getSlotOutMessage indexes
        // driArray with the same i, so the reply must not be longer than driArray.
        boolean[] results = new boolean[statusFlags.size()];
        String msg = getSlotOutMessage(statusFlags, driArray, results);
        if (msg != null) {
            Vector ret = new Vector();
            ret.addElement(msg);
            ret.addElement(results);
            return ret;
        } else
            return null;
    }

    /**
     * The text after the first '*' in the internal name names the I/O client, e.g. "3*abc" gives
     * "abc".
     */
    private PIHSCIOCIMClient getIoClient(PIHscDlparCIMClient dlparClient) throws PIHscClientException {
        PIHSCIOCIMClient ioClient = null;
        String intName = dlparClient.getIntName();
        int start = dlparClient.mIntName.indexOf("*");
        String ioName = intName.substring(start + 1);
        ioClient = (PIHSCIOCIMClient) PIHSCClientObjectFactory.getInstance(dlparClient.getHostName(), null).createIOClient(ioName, new String[0],
                                                                                                                              new String[0], new String[0],
                                                                                                                              false);
        return ioClient;
    }

    private boolean isRPA(PIHscDlparCIMClient client) throws PIHscClientException {
        // Exact, case-sensitive match on the partition type string.
        return client.getPartitionType().equals("RPA_PARTITION");
    }

    private boolean isOS400(PIHscDlparCIMClient client) throws PIHscClientException {
        boolean result = false;
        System.out.println("cimClient = " + client);
        // A null client yields false instead of throwing.
        if (client != null) {
            String partType = client.getPartitionType();
            System.out.println("part type : " + partType);
            result = partType.equals("OS400_PARTITION");
        }
        return result;
    }

    /**
     * Returns the text before the first '*', e.g. "12*xyz" gives "12". With no '*', indexOf
     * returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    private String lparStringId(HSCCIMClient c) {
        String tmp = c.getIntName();
        return tmp.substring(0, tmp.indexOf("*"));
    }

    private int lparId(HSCCIMClient c) {
        String tmp = lparStringId(c);
        // Parses that prefix as a decimal number, so "12*xyz" gives 12. A non-numeric prefix
        // throws NumberFormatException.
        return (new Integer(tmp)).intValue();
    }

    private void checkSlotStatus(PIIOSlotDataBean slot) throws PIHscClientException {

    }

    public void setLparInst(CIMInstance lparInst) {
        m_lparInst = lparInst;
    }

    public CIMInstance getLparInst() {
        return m_lparInst;
    }

    /**
     * Prints only when IDebug.enabled is set; debug below always prints.
     */
    private void debug1(String level) {
        if (IDebug.enabled) {
            System.err.println("| DlparCIMClient." + level);
        }
    }

    private static void debug(String level) {
        System.err.println("| DlparCIMClient." + level);
    }

    /**
     * Recurses from drawers to their buses to their slots and writes each level to stderr.
     */
    private void printIoData(Hashtable data) {
        Enumeration e = data.elements();
        while (e.hasMoreElements()) {
            Object subObj = e.nextElement();
            if (subObj instanceof PIIODrawerDataBean) {
                PIIODrawerDataBean d1 = (PIIODrawerDataBean) subObj;
                System.err.println("JDS PIIODrawerDataBean: " + d1);
                printIoData(d1.getBuses());
            }
            if (subObj instanceof PIIOBusDataBean) {
                PIIOBusDataBean b1 = (PIIOBusDataBean) subObj;
                System.err.println("\tJDS PIIOBusDataBean: " + b1);
                printIoData(b1.getSlots());
            }
            if (subObj instanceof PIIOSlotDataBean) {
                PIIOSlotDataBean s1 = (PIIOSlotDataBean) subObj;
                System.err.println("\t\tJDS PIIOSlotDataBean: drcIndex" + s1);
            }

        }

    }

    // Builds the failure report for non-zero status flags; returns null when every slot succeeded.
    private String getSlotOutMessage(Vector statusFlags, Hashtable idProps, boolean[] result) {
        boolean valid = false;
        String msg = ERR_SLOT_HMC;
        String slotStatusMsg = null;

        UnsignedInt32[] driArray = null;
        String[] phyLocArray = null;
        // Rows name the slot by DRC index when one is present, otherwise by physical location
        // code.
        driArray = (UnsignedInt32[]) idProps.get("DRCIndex");
        phyLocArray = (String[]) idProps.get("PhyLocCode");
        for (int i = 0; i < statusFlags.size(); i++) {
            // Flag 0 means success and is the only value that sets result[i] true. Flags 2 to 7
            // map to fixed messages; any other non-zero flag, 1 included, is reported as its
            // decimal number.
            short flag = ((UnsignedInt8) statusFlags.elementAt(i)).shortValue();
            result[i] = (flag == 0x00);
            if (flag != 0x00) {
                valid = true;
                slotStatusMsg = null;
                if (flag == 0x02) {
                    slotStatusMsg = ERR_SLOT_REQUIRED;
                } else if (flag == 0x03) {
                    slotStatusMsg = ERR_SLOT_NOT_STOPPED;
                } else if (flag == 0x04) {
                    slotStatusMsg = ERR_SLOT_NOT_MATCH;
                } else if (flag == 0x05) {
                    slotStatusMsg = ERR_SLOT_SAME_GROUP;
                } else if (flag == 0x06) {
                    slotStatusMsg = ERR_SLOT_SRC_PAR;
                } else if (flag == 0x07) {
                    slotStatusMsg = ERR_SLOT_OP_FAILED;
                } else {
                    slotStatusMsg = "" + flag;
                }
                if (driArray != null) {
                    long driValue = driArray[i].longValue();
                    // The DRC index is printed in hex, e.g. 255 prints as "ff".
                    msg += Long.toString(driValue, 16) + " " + slotStatusMsg + "\n";
                } else {
                    msg += phyLocArray[i] + " " + slotStatusMsg + "\n";
                }
            }
        }
        // When every flag is zero this returns null, even though result has been filled.
        return (true == valid) ? msg : null;
    }

    /**
     * Uses the same flag-to-message mapping as the overload above, so keep the two in step. Here
     * the DRC index is printed through UnsignedInt32.toString rather than in hex.
     */
    private String getSlotOutMessage(Vector statusFlags, UnsignedInt32[] driArray, boolean[] result) {
        boolean valid = false;
        String msg = ERR_SLOT_HMC;
        String slotStatusMsg = null;

        for (int i = 0; i < statusFlags.size(); i++) {
            short flag = ((UnsignedInt8) statusFlags.elementAt(i)).shortValue();
            result[i] = (flag == 0x00);
            if (flag != 0x00) {
                valid = true;
                slotStatusMsg = null;
                if (flag == 0x02) {
                    slotStatusMsg = ERR_SLOT_REQUIRED;
                } else if (flag == 0x03) {
                    slotStatusMsg = ERR_SLOT_NOT_STOPPED;
                } else if (flag == 0x04) {
                    slotStatusMsg = ERR_SLOT_NOT_MATCH;
                } else if (flag == 0x05) {
                    slotStatusMsg = ERR_SLOT_SAME_GROUP;
                } else if (flag == 0x06) {
                    slotStatusMsg = ERR_SLOT_SRC_PAR;
                } else if (flag == 0x07) {
                    slotStatusMsg = ERR_SLOT_OP_FAILED;
                } else {
                    slotStatusMsg = "" + flag;
                }
                msg += driArray[i].toString() + " " + slotStatusMsg + "\n";
            }
        }
        return (true == valid) ? msg : null;
    }

    private String getMessage(String msgKey, String defaultMsg, Object[] msgParms) {
        // The text is resolved from PIDLPARBundle, falling back to defaultMsg with {0} filled from
        // msgParms. Every call also sends the text to mOutputStrHandler.
        String msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", msgKey, defaultMsg, msgParms);
        mOutputStrHandler.handleOutputStr(msg);
        return msg;
    }

    private String getMessage(Throwable e) {
        String msg = e.getMessage();
        mOutputStrHandler.handleOutputStr(msg);
        return msg;
    }

    // Keeps the slot entries whose mask value differs from Xor.
    private Hashtable slotInfoTrim(Hashtable data, boolean[] mask, boolean Xor) {
        UnsignedInt32[] oldDRIArray = (UnsignedInt32[]) data.get("DRCIndex");
        String[] oldPhyLocArray = (String[]) data.get("PhyLocCode");
        UnsignedInt16[] oldPoolArray = (UnsignedInt16[]) data.get("poolID");
        UnsignedInt16[] oldLparArray = null;
        boolean hasLparID = false;
        if (null == data.get("lparID")) {
            hasLparID = true;
            oldLparArray = (UnsignedInt16[]) data.get("poolID");
        }

        Vector newDRIArray = new Vector();
        Vector newPhyLocArray = new Vector();
        Vector newPoolArray = new Vector();
        Vector newLparArray = new Vector();
        // The loop runs over the DRCIndex length, so PhyLocCode and poolID must be at least that
        // long.
        for (int i = 0; i < oldDRIArray.length; i++) {
            // With Xor false, entries whose mask is true are kept; with Xor true, entries whose
            // mask is false are kept. For example, mask {true,false,true} keeps entries 0 and 2
            // when Xor is false, and entry 1 when it is true. Two calls with opposite Xor split
            // the slots into disjoint sets.
            if ((mask[i]) != Xor) {
                newDRIArray.addElement(oldDRIArray[i]);
                newPhyLocArray.addElement(oldPhyLocArray[i]);
                newPoolArray.addElement(oldPoolArray[i]);
                if (hasLparID)
                    newLparArray.addElement(oldLparArray[i]);
            }
        }
        Hashtable result = new Hashtable();
        int len = newPhyLocArray.size();
        // When no entry survives, the table comes back with no keys at all, not with empty arrays.
        if (len == 0)
            return result;
        UnsignedInt32[] newDRIArrayArray = new UnsignedInt32[len];
        String[] newPhyLocArrayArray = new String[len];
        UnsignedInt16[] newPoolArrayArray = new UnsignedInt16[len];
        UnsignedInt16[] newLparArrayArray = new UnsignedInt16[len];
        result.put("DRCIndex", newDRIArray.toArray(newDRIArrayArray));
        result.put("PhyLocCode", newPhyLocArray.toArray(newPhyLocArrayArray));
        result.put("poolID", newPoolArray.toArray(newPoolArrayArray));
        if (hasLparID)
            result.put("lparID", newLparArray.toArray(newLparArrayArray));
        return result;
    }

    /**
     * Marks the first max positions, so max 2 over 5 slots keeps the first two with Xor false and
     * the last three with Xor true. If max is 0 or less, no position is marked.
     */
    private Hashtable slotInfoTrim(Hashtable data, int max, boolean Xor) {
        String[] phyLocArray = (String[]) data.get("PhyLocCode");
        boolean[] mask = new boolean[phyLocArray.length];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = (i < max);
        }
        return slotInfoTrim(data, mask, Xor);
    }

    /**
     * Dispatches on className: "eth", or "scsi"/"serial". On success it returns the Integer that
     * is the only element of the result. A two-element result is a failure, and its first element
     * becomes the exception text after the "adding" line.
     */
    public int createVirtualAdapter(Vector data, int timeout, short verbose, boolean virtualBlindly, String className) throws PIHscClientException {
        Vector outValues = new Vector();
        String logMsg = "";
        String errorMsg = null;
        logMsg = getMessage("INFO_ADD_HMC", "HMC adding {0} ......\n",
                            new String[] { INFO_VIRTUAL_RES });
        // The result is discarded, but an exception from this call aborts before anything is
        // added.
        getPartitionType();

        System.out.println(" In createVirtualAdapter");
        System.out.println("timeout = " + timeout);
        System.out.println("detailLevel = " + verbose);
        System.out.println("noRMCConnection = " + virtualBlindly);
        System.out.println("resType = " + className);

        try {
            if (className.equals("eth")) {
                System.out.println("Calling the virtual ethernet add ");
                outValues = hmcVirtualEthAdd(data, timeout, verbose, virtualBlindly);
                System.out.println("Done calling the hmcVirtualEthAdd ");
                System.out.println("The results size = " + outValues.size());
            } else if (className.equals("scsi") || className.equals("serial")) {
                System.out.println("Calling the virtual serial/scsi add ");
                outValues = hmcVirtualSCSISerialAdd(data, className, timeout, verbose, virtualBlindly);
                System.out.println("Done calling the hmcVirtualSCSISerialAdd ");
                System.out.println("The results size = " + outValues.size());
            }

        } catch (Throwable e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            System.out.println("Got an Exception");
            errorMsg = logMsg + e.getMessage();
            throw new PIHscClientException("294C", "HSCCIMExceptionBundle", "294C",
                                           new String[] { errorMsg });
        }

        System.out.println("Finish the DLPAR operation  for add Virtual Adapter");
        if (outValues.size() == 1) {
            logMsg += getMessage("INFO_ADD_SUCC", "HMC adding of {0} operation finished successfully.\n",
                                 new String[] { INFO_VIRTUAL_RES });
            return ((Integer) outValues.elementAt(0)).intValue();
        } else {
            System.out.println("The results size is 2");
            errorMsg = logMsg + (String) outValues.elementAt(0);
            System.out.println("The Add error message is :" + errorMsg);
            throw new PIHscClientException("294C", "HSCCIMExceptionBundle", "294C",
                                           new String[] { errorMsg });
        }
    }

    /**
     * Builds parallel arrays with one entry per adapter bean. Additional VLAN ids from all
     * adapters are flattened into one list, and addLength gives each adapter's count for splitting
     * it again. For example, extras {10,20} and none give addLength {2,0} and addVlanIDs {10,20}.
     */
    private Vector hmcVirtualEthAdd(Vector data, int timeout, short verbose, boolean virtualBlindly) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outValues = new Vector();
        Vector slotNum = new Vector();
        Vector ieee = new Vector(); // Boolean Array
        Vector pvid = new Vector();
        Vector addPvid = new Vector(); // UnsignedInt16Array Ref to addPvidLength
        Vector addPvidLength = new Vector(); // UnsignedInt16Array
        Vector trunk = new Vector(); // Boolean Array
        Vector isRequired = new Vector(); // Boolean Array
        PIVirtualEthernetDataBean tmp = null;
        UnsignedInt16[] tmpArr = null;
        System.out.println("In hmcVirtualEthAdd ---->");
        for (int i = 0; i < data.size(); i++) {
            tmp = (PIVirtualEthernetDataBean) data.elementAt(i);
            slotNum.add(tmp.getSlotNumber());
            ieee.add(tmp.getIeee());
            pvid.add(tmp.getPvid());
            tmpArr = tmp.getAdditionalVids();
            if (tmpArr != null) {
                System.out.println("The additional vlan ids vector is :" + tmpArr.length);
                addPvidLength.add(new UnsignedInt16(tmpArr.length));
                // This must stay in the same order as the addLength entry above, or the receiver
                // splits the ids wrongly.
                addToVector(addPvid, tmpArr);
            } else
                addPvidLength.add(new UnsignedInt16(0));
            trunk.add(tmp.getTrunk());
            isRequired.add(tmp.getRequired());
        }

        // The three flag arrays share one type code and the four numeric arrays share another. A
        // new array must use the code of its kind.
        inParams.addElement(new CIMProperty("slotNum", new CIMValue(slotNum, new CIMDataType(23))));
        inParams.addElement(new CIMProperty("ieee", new CIMValue(ieee, new CIMDataType(21))));
        inParams.addElement(new CIMProperty("vlanID", new CIMValue(pvid, new CIMDataType(23))));
        inParams.addElement(new CIMProperty("addLength", new CIMValue(addPvidLength, new CIMDataType(23))));
        inParams.addElement(new CIMProperty("addVlanIDs", new CIMValue(addPvid, new CIMDataType(23))));
        inParams.addElement(new CIMProperty("trunk", new CIMValue(trunk, new CIMDataType(21))));
        inParams.addElement(new CIMProperty("Required", new CIMValue(isRequired, new CIMDataType(21))));
        inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParams.addElement(new CIMProperty("detailLevel", new CIMValue(new UnsignedInt8(verbose))));
        // The rmcConnection parameter receives virtualBlindly unchanged.
        inParams.addElement(new CIMProperty("rmcConnection", new CIMValue((new Boolean(virtualBlindly)))));
        try {
            System.out.println("Invoking the CIM method to add virtual ethernet");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "addVirtualEthernet", inParams, outValues);

        } catch (CIMException ce) {
            HSCLogUtils.clientLog(ce, HSCLogUtils._DLPARClassLogInfo);
            System.out.println("Got an exception invoking the CIM method");
            ce.printStackTrace();
            PIHscClientException ce2 = PIHscExceptionUtils.convert(ce);
            if (ce2 == null)
                ce2 = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            throw ce2;
        }
        System.out.println("Finished invoking the cim method to add virtual ethernet");
        Vector statusFlags = null;
        // statusFlags stays null when the reply is empty. The reply shape is chosen by
        // GlobalConfig.callMethodsWithValues here, rather than by checking the returned type.
        if (outValues.size() > 0) {
            if (GlobalConfig.callMethodsWithValues)
                statusFlags = (Vector) ((CIMValue) outValues.elementAt(0)).getValue();
            else
                statusFlags = (Vector) ((CIMProperty) outValues.elementAt(0)).getValue().getValue();
        }
        System.out.println("Processing the results after the invoke method");
        String msg = getVirtualSlotOutMessage(statusFlags, slotNum);
        // The adapter count is always the last element. A size of 1 means success and a size of 2
        // means the message comes first, which is what createVirtualAdapter checks.
        Vector ret = new Vector();
        if (msg != null) {
            ret.addElement(msg);
            ret.addElement(new Integer(slotNum.size()));
        } else
            ret.addElement(new Integer(slotNum.size()));
        return ret;
    }

}
