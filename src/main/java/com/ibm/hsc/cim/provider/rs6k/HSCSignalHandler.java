/*
 * Implements a CIM method provider whose sendSignal method runs maintenance and diagnostic actions
 * chosen by a numeric signal type: tracing, performance monitoring, FSP timeouts and connections,
 * per-CEC state, save area, rebuild and delete, lock queue inspection, trace levels and repository
 * dumps. initialize must run before any other call, because it stores the CIMOM handle and its
 * internal instance provider, and cleanup later releases both. Each invokeMethod call first fills
 * a single output slot with a placeholder string array, then runs the selected case, then returns
 * that case's integer code as an unsigned 8-bit CIM value. Cases that act on one CEC look up its
 * OmCecMgr by name, and most of them hold that CEC's Lock in the root/ibmhscS1_0 namespace while
 * they work. Trace on/off state is recorded in the shared static cfgStatus object.
 */
package com.ibm.hsc.cim.provider.rs6k;

import com.ibm.hsc.common.util.HscCfgStatus;
import com.ibm.hsc.common.util.HscPerformance;
import com.ibm.hsc.common.util.HscPrintStream;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspAuthInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspInstanceMgt;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.lock.RequestQueue;
import com.ibm.hsc.objmgr.cec.OmCecHscInfoUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RUtils;
import com.ibm.hsc.rep.v50.R50Test;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbemcfg.GlobalConfig;

/***************************************************
*   FILENAME : HSCSignalHandler.java
*
*   FUNCTION: Receive signal types, invoke the appropriate method,
*             and return the returnCode.
*
 *************************************************/
public class HSCSignalHandler implements MethodProvider {

    /**
     * Default method result; individual cases overwrite returnCode with their own codes, such as
     * 1, 51 or 60.
     */
    public final static int SUCCESSFUL         =  0;
    public final static int FAIL               = -1;

    /**
     * Shared across all instances; the trace-on and trace-off signals record the cimServerLog
     * setting here.
     */
    public final static HscCfgStatus cfgStatus = HscCfgStatus.getHscCfgStatus("/opt/hsc/data/cfgStatus");
    /**
     * Set by initialize; the repository test signal (201) passes it on to R50Test.
     */
    private ProviderCIMOMHandle mCIMOMHandle = null;
    /**
     * Obtained from the CIMOM handle in initialize and released in cleanup; no signal case uses
     * it.
     */
    private InstanceProvider mInstanceHandle = null;

    public HSCSignalHandler() {
    }

    /**
     * The cast assumes the CIMOM always passes a ProviderCIMOMHandle; any other handle type raises
     * ClassCastException here.
     */
    public void initialize(CIMOMHandle ch) throws CIMException{
        System.out.println("********************");
        System.out.println("In initialize...");
        mCIMOMHandle = (ProviderCIMOMHandle)ch;
        mInstanceHandle = mCIMOMHandle.getInternalProvider();
        System.out.println("End of initialize");
        System.out.println("********************");
    }

    /**
     * Must follow initialize, because mInstanceHandle.cleanup() is called without a null check.
     * Both fields are nulled afterwards, so a second cleanup call would fail with
     * NullPointerException.
     */
    public void cleanup() throws CIMException {
        System.out.println("********************");
        System.out.println("In cleanup ... ");
        mInstanceHandle.cleanup();
        mInstanceHandle = null;
        mCIMOMHandle = null;
        System.out.println("End of cleanup");
        System.out.println("********************");
    }

    /**
     * Only "sendSignal" is acted on; any other method name skips the dispatch and returns
     * SUCCESSFUL with only the placeholder output. Signal types that match no case also fall
     * through and return 0.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams) throws CIMException {
        System.out.println("method name: " + methodName);
        int returnCode = SUCCESSFUL;

        // Reserve a single output slot.
        outParams.setSize(1);

        // Set up a place for the method to return values
        String[] outParam = { "placeholder" };
        // Only signal 230 replaces this slot, so every other path hands the caller this
        // single-element placeholder array.
        outParams.setElementAt(new CIMProperty("sigoutparms", new CIMValue(outParam, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);

        if (methodName.equals("sendSignal")){
            CIMValue sType;
            CIMValue aList;

            // The CIMOM passes arguments either as bare CIMValues or wrapped in CIMProperty
            // objects, depending on this global flag. Either way, position 0 is the signal type
            // and position 1 is the argument vector.
            if (GlobalConfig.callMethodsWithValues) {
                sType = (CIMValue)inParams.elementAt(0);
                aList = (CIMValue)inParams.elementAt(1);
            }
            else {
                sType = ((CIMProperty)inParams.elementAt(0)).getValue();
                aList = ((CIMProperty)inParams.elementAt(1)).getValue();
            }

            // The signal type arrives as an unsigned 8-bit CIM value and is widened to short for
            // the switch.
            short signalType = ((UnsignedInt8)sType.getValue()).shortValue();
            System.out.println("signal type: " +signalType);

            // The argument vector holds Strings; each case reads its positional arguments from it
            // and checks the size only where shown.
            Vector argList = (Vector)aList.getValue();

            HscPrintStream pStream = null;
            Lock lock = null;

            switch (signalType) {
                case 1: // trace on
                    // Redirects both standard streams to the shared HscPrintStream and records
                    // "on" only when that instance exists. If getInstance yields null, nothing
                    // changes at all.
                    pStream = HscPrintStream.getInstance();
                    if (pStream != null) {
                        pStream.setTraceOn(null);
                        System.setOut(pStream);
                        System.setErr(pStream);
                        cfgStatus.setProperty("cimServerLog", "on");
                    }
                    break;

                case 2: // trace off
                    pStream = HscPrintStream.getInstance();
                    if (pStream != null)
                        pStream.setTraceOff();
                    // Unlike trace-on, the "off" setting is recorded even when no HscPrintStream
                    // instance exists.
                    cfgStatus.setProperty("cimServerLog", "off");
                    break;

                case 3: // indication status
                    HSCEventIndicationMgr indicationMgr = HSCEventIndicationMgr.getInstance();
                    if (indicationMgr != null)
                        indicationMgr.printStatus();
                    break;

                case 4: // performance monitoring on
                    HscPerformance.enable();
                    break;

                case 5: // performance monitoring off
                    HscPerformance.disable();
                    break;

                case 6: // FSP command timeout
                    // Requires at least one argument holding a decimal integer. A missing element
                    // or a non-numeric string throws out of invokeMethod, because this case has no
                    // catch.
                    int timeout = Integer.parseInt((String)argList.elementAt(0));
                    FSPCmdMgr.setTimeoutValue(timeout);
                    break;

                case 7: // clear save area
                    if (argList.size() < 1) {
                        System.out.println("clearSaveArea: need to specify cec name");
                        break;
                    }
                    System.out.println("hscSignal 7: clearSaveArea for test only");
                    String cecName = (String)argList.elementAt(0);
                    System.out.println("clearSaveArea: " + cecName);
                    // The lock is taken on the CEC name before the save area is cleared, and it is
                    // released in finally. Failures in locking, lookup or clearing are only
                    // printed.
                    lock = Lock.getInstance("root/ibmhscS1_0", cecName);
                    try {
                        lock.lock(1);
                        OmCecMgr.getCecMgr(cecName).getSaveArea().clearAll();
                    } 
                    catch (Throwable t1) {
                        t1.printStackTrace();
                    }
                    finally {
                        // Unlock runs inside its own try so that an unlock failure is printed
                        // instead of escaping the finally block.
                        try {
                            lock.unlock();
                        } catch (Throwable t5) {
                            t5.printStackTrace();
                        }                                             
                    }
                    break;

                case 8: // push HSC info to all CECs
                    OmCecHscInfoUpdater upd;

                    // Each registered CEC gets its own updater, and each push is caught on its
                    // own, so one CEC's failure does not stop the remaining CECs.
                    Enumeration enums = OmCecMgr.getCecMgrHash().elements();
                    while (enums.hasMoreElements()) {
                        OmCecMgr cecMgr = (OmCecMgr)enums.nextElement();
                        upd = new OmCecHscInfoUpdater(cecMgr);
                        try {
                            upd.updateAndPushHscInfo();
                        } catch (Throwable tt) {
                            tt.printStackTrace();
                        }
                    }
                    break;

                case 9: // set CEC state
                    // Needs a CEC name and a numeric state. For example, arguments "cecA" and "3"
                    // set cecA's state to 3; a non-numeric state throws from Short.parseShort
                    // before any lock is taken.
                    if (argList.size() < 2) {
                        System.out.println("setCecState: need cec_name and state");
                        break;
                    }
                    System.out.println("hscSignal 9: set cec state for test only");
                    String aCecName = (String)argList.elementAt(0);
                    String cecStateStr = (String)argList.elementAt(1);
                    short cecState = Short.parseShort(cecStateStr);
                    System.out.println("cecName=" + aCecName);
                    System.out.println("cecState: " + cecState);
                    lock = Lock.getInstance("root/ibmhscS1_0", aCecName);
                    try {
                        lock.lock(1);
                        OmCecMgr omCecMgr = OmCecMgr.getCecMgr(aCecName);
                        // The state change is followed by a modified indication for the CEC
                        // object, so that subscribers see the new state. Both steps run under the
                        // CEC lock.
                        omCecMgr.getCecStateChangeAct().setCecState(-1, cecState);

                        //Send modified indication
                        omCecMgr.sendModifiedIndication(omCecMgr.getObject());                        
                    }
                    catch (Throwable t4) {
                        t4.printStackTrace();
                    }
                    finally {
                        try {
                            lock.unlock();
                        } catch (Throwable t6) {
                            t6.printStackTrace();
                        }                                             
                    }
                    break;

                case 200: // dump repository
                {
                    // Unlike most cases, a failed dump is not reduced to a return code. It is
                    // rethrown to the caller as a CIMException, carrying the RException ID or the
                    // Throwable's message.
                    String dumpNamespace = (String)argList.elementAt(0);
                    PrintWriter writer = null;
                    try {
                        // The file is recreated on each dump. It receives a timestamped header,
                        // all objects, then all associations of the namespace, then an end marker.
                        FileOutputStream outStream = new FileOutputStream("/var/hsc/log/hmcdump.dat");
                        writer = new PrintWriter(outStream);

                        long crtTime = System.currentTimeMillis();
                        Timestamp currTimestamp = new Timestamp(crtTime);

                        writer.println(currTimestamp + ": dump repository for name space " + dumpNamespace);
                        writer.println();
                        RUtils.dumpAllObjs(dumpNamespace, writer);
                        RUtils.dumpAllAssos(dumpNamespace, writer);
                        writer.println("===== end of dump =====");
                        writer.close();
                    } 
                    catch (RException re) {
                        // catch it and throw a new CIMException
                        if (writer != null) {
                            writer.close();
                        }
                        re.printStackTrace();
                        int errNo = re.getID();
                        throw new CIMException(errNo);
                    }
                    catch (Throwable t) {
                        // catch it and throw a new CIMException
                        if (writer != null) {
                            writer.close();
                        }
                        t.printStackTrace();
                        throw new CIMException(t.getMessage());
                    }
                    break;
                }

                case 201: // repository scenario test
                    try {
                        // Runs the repository scenario test against the stored CIMOM handle. This
                        // call requires initialize to have run first.
                        R50Test.runTest(mCIMOMHandle);
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                case 202: // print lock queues
                    System.out.println("print lock queues");
                    try {
                        // Prints every lock request queue; any failure is caught and printed only.
                        RequestQueue.printAllQueues();
                    }
                    catch (Throwable t4) {
                        t4.printStackTrace();
                    }
                    break;

                case 203: // rebuild CEC
                    if (argList.size() < 1) {
                        System.out.println("rebuildCec: need to specify cec name");
                        break;
                    }
                    String cecName1 = (String)argList.elementAt(0);
                    System.out.println("rebuildCec: " + cecName1);
                    // Rebuilds the whole CEC under its lock; failures are printed and the signal
                    // still returns 0.
                    lock = Lock.getInstance("root/ibmhscS1_0", cecName1);
                    try {
                        lock.lock(1);
                        OmCecMgr.getCecMgr(cecName1).updateCecAll();
                    } 
                    catch (Throwable t1) {
                        t1.printStackTrace();
                    }
                    finally {
                        try {
                            lock.unlock();
                        } catch (Throwable t5) {
                            t5.printStackTrace();
                        }                                             
                    }
                    break;

                case 204: // delete CEC
                    OmCecMgr cecMgr = null;
                    // Starts at 1, so an empty argument list, or any exception before the delete
                    // runs, reports 1. A CEC that cannot be found reports 60.
                    returnCode = 1;

                    lock = null;

                    if (argList.size() >= 1) {
                        try {
                            String name = null;
                            byte freelevel = 0;
                            String hostname = null;

                            name = (String)argList.elementAt(0);

                            // The literal "$$Not$$Set$$" marks an argument left empty and is
                            // treated the same as null.
                            if (name == null || name.equals("$$Not$$Set$$")) {
                                name = null;
                            }
                            else {
                                cecMgr = OmCecMgr.getCecMgr(name);
                            }

                            // The second argument must parse as a byte. If it does not, the outer
                            // catch leaves returnCode at 1 and no lock has yet been taken.
                            freelevel = new Byte((String)argList.elementAt(1)).byteValue();

                            // The host name is optional: a missing third element is caught here
                            // and treated as absent. A CEC found by IP replaces one found by name.
                            try {
                                hostname = (String)argList.elementAt(2);

                                if (hostname == null || hostname.equals("$$Not$$Set$$")) {
                                    hostname = null;
                                }
                                else {
                                    OmCecMgr ipCecMgr = OmCecMgr.getCecMgrByIP(hostname);
                                    if (ipCecMgr != null) {
                                        cecMgr = ipCecMgr;
                                    }
                                }
                            }
                            catch(Throwable t) {
                                hostname = null;
                            }

                            if (cecMgr != null) {
                                FSPCmdMgr fspCmdMgr = cecMgr.getCmdMgr();
                                fspCmdMgr.setOmCecMgr(cecMgr);

                                Vector params = new Vector();
                                params.addElement(fspCmdMgr);
                                params.addElement(new Byte(freelevel));

                                // The lock is keyed on the manager's own CEC name rather than on
                                // the name argument, because the manager may have been chosen by
                                // IP lookup with no name given.
                                lock = Lock.getInstance("root/ibmhscS1_0", cecMgr.getCecName());
                                lock.lock(1);
                                // The first element of deleteCecAll's result vector becomes the
                                // signal's return code.
                                returnCode = ((Integer)cecMgr.deleteCecAll(params).elementAt(0)).intValue();
                                System.out.println("CEC: " + name + " deleted");
                            }
                            else {
                                returnCode = 60;
                            }
                        }
                        catch (Throwable t) {
                            t.printStackTrace();
                        }
                        finally {
                            try {
                                // The lock is non-null only if the delete path reached the lock
                                // call, so early failures skip the unlock.
                                if (lock != null) lock.unlock();
                            } catch (Throwable t3) {
                                t3.printStackTrace();
                            }                                             
                        }
                    }
                    break;

                case 205: // force unlock top running request
                    String cecName5 = "";
                    String objectPath5 = "";

                    // Missing arguments default to empty strings, so the lock lookup is always
                    // made with three strings.
                    if (argList.size() >= 1)
                        cecName5 = (String)argList.elementAt(0);
                    if (argList.size() >= 2)
                        objectPath5 = (String)argList.elementAt(1);
                    lock = Lock.getInstance("root/ibmhscS1_0", cecName5, objectPath5);
                    System.out.println("205: " + lock);
                    try {
                        // Forcibly releases the request currently running at the head of the
                        // lock's queue. Failures are only printed.
                        lock.forceUnlockTopRunningRequest();
                    }
                    catch (Throwable t5) {
                        t5.printStackTrace();
                    }                                   
                    break;
                    
                case 206: // dump FSP lock records
                    // Requires a CEC name. The FSP lock records of that CEC are then dumped by its
                    // FSP lock manager.
                    if (argList.size() < 1) {
                        System.out.println("rebuildCec: need to specify cec name");
                        break;
                    }
                    String cecName6 = (String)argList.elementAt(0);
                    System.out.println("dump fsp lock for: " + cecName6);
                    try {
                        OmCecMgr omCecMgr = OmCecMgr.getCecMgr(cecName6);
                        omCecMgr.getFspLockMgr().dumpAllFspLockRecords();
                    } catch (Throwable t6) {
                        t6.printStackTrace();
                    }
                    break;

                case 220: // query or modify trace level
                    try
                    {
                        String newTLevel = (String)argList.elementAt(0);
                        System.out.println("HSCSignalHandler:  newTLevel =  "+newTLevel);
                        // "query" returns the current trace level itself as the method's return
                        // code. Any other string is treated as a new level.
                        if ("query".equals(newTLevel))
                        {
                            System.out.println("HSCSignalHandler:  Query");
                            returnCode = Trace.getLEVEL();
                        }
                        else
                        {
                            System.out.println("HSCSignalHandler:  calling setLevel "+newTLevel);
                            returnCode = Trace.setLevel(newTLevel);
                            // A -1 from setLevel is reported as 51. On success the new level is
                            // persisted, and setLevel's own result is returned.
                            if (returnCode == -1)
                            {
                                //setLevel failed
                                returnCode = 51;
                            }
                            else
                            {
                                Trace.persistTLevel(newTLevel);
                            }
                        }
                    }
                    catch (Throwable wbme)
                    {
                        wbme.printStackTrace();
                    }
                    break;

                case 221: // connect to FSP
                    {
                        System.out.println("Case 221:  Add connection.");
                        try {
                            // This break leaves the switch with code 1 when no CEC name is given.
                            if (argList.size() < 1) {
                                returnCode = 1;
                                break;
                            }
                            String cecNameTmp = (String)argList.elementAt(0);
                            String fspIpAddr = null;

                            // The FSP address is optional; with only a name, addCec receives null
                            // for it.
                            if (argList.size() > 1) {
                                fspIpAddr = (String)argList.elementAt(1);
                            }
                            // The first element of addCec's result vector is the status code.
                            returnCode = ((Integer)(new FspInstanceMgt().addCec(cecNameTmp, fspIpAddr)).elementAt(0)).intValue();
                            System.out.println("Case 221:  return status = " + returnCode);
                        }
                        catch (Throwable t231) {
                            t231.printStackTrace();
                        }
                    }
                    break;
                case 231: // temporarily disconnect all FSPs
                    {
                        System.out.println("Signal 231 received:");
                        try {
                            // The first element of the result vector is taken as the status code;
                            // a failure leaves returnCode at 0.
                            returnCode = ((Integer)(new FspInstanceMgt().tempDisconnAllFsps()).elementAt(0)).intValue();
                        }
                        catch (Throwable t232) {
                            t232.printStackTrace();
                        }
                    }
                    break;
                case 225: // authenticate platform password
                    System.out.println("NEW CODE Case 225: platformPassword");
                    try {
                        // Needs a CEC name and a password. Any failure, including missing
                        // arguments or an unknown CEC, reports 1.
                        String cecNameTmp = (String)argList.elementAt(0);
                        String pw = (String)argList.elementAt(1);
                        OmCecMgr ocm = OmCecMgr.getCecMgr(cecNameTmp);
                        System.out.println("cp #1");
                        FspCmdHelper fchVRsc = ocm.getCmdHelper();
                        System.out.println("cp #2");
                        FspAuthInfo aInfo = null;
                        System.out.println("Calling cmdHelper.authPlatformPassword...");
                        aInfo = fchVRsc.authPlatformPassword(pw);
                        System.out.println("Back from cmdHelper.authPlatformPassword...");
                        System.out.println("aInfo = "+aInfo);
                        // The FSP authentication result carries its own return code, which becomes
                        // the method's result.
                        returnCode = aInfo.getRetCode().intValue();
                    }
                    catch (Throwable t225)
                    {
                        returnCode = 1;
                        t225.printStackTrace();
                    }
                    break;
                case 226: // set FSP passwords
                    System.out.println("Case 226: set password");
                    try {
                        // Expects four arguments: the CEC name, a numeric selector of which
                        // password to update, the current password and the new one.
                        String cecNameTmp226 = (String)argList.elementAt(0);
                        String pwToUpdateStr = (String)argList.elementAt(1);
                        String currpw = (String)argList.elementAt(2);
                        String newpw  = (String)argList.elementAt(3);
                        System.out.println("Case 226: cp #1 - pwToUpdateStr = "+pwToUpdateStr);
                        OmCecMgr ocm226 = OmCecMgr.getCecMgr(cecNameTmp226);
                        FspCmdHelper fchSFFP = ocm226.getCmdHelper();
                        FspAuthInfo aInfo = null;
                        System.out.println("Calling cmdHelper.authSetPasswords...");
                        // The selector string is parsed to a short and wrapped as UnsignedInt8. A
                        // non-numeric selector lands in the catch and returns 1.
                        aInfo = fchSFFP.authSetPasswords(cecNameTmp226, new UnsignedInt8(Short.parseShort(pwToUpdateStr)), currpw, newpw);
                        System.out.println("Back from cmdHelper.authSetPasswords...");
                        System.out.println("aInfo = "+aInfo);
                        returnCode = aInfo.getRetCode().intValue();
                    }
                    catch (Throwable t226)
                    {
                        returnCode = 1;
                        t226.printStackTrace();
                    }
                    break;
                case 230: // host names and addresses of all FSPs
                    System.out.println("Entering 230:");
                    Vector infoV = new Vector();
                    // Set to null so that, when no CEC yields an entry, the placeholder slot stays
                    // in place and null is printed.
                    outParam = null;
                    Hashtable omCecHash = OmCecMgr.getCecMgrHash();
                    InetAddress iAddr = null;
                    Enumeration cecKeys = omCecHash.keys();

                    // Each CEC with an address adds a triple. A successful lookup adds host name,
                    // resolved address and "-"; a failed one adds "-", "-" and the address read so
                    // far. For example, one resolvable and one unresolvable CEC give [hostA,
                    // addrA, -, -, -, addrB].
                    while (cecKeys.hasMoreElements())
                    {
                        String ip = "-";
                        String host = null;
                        try
                        {
                            String cec = (String)cecKeys.nextElement();
                            OmCecMgr cecEntryMgr = (OmCecMgr)omCecHash.get(cec);
                            ip = cecEntryMgr.getIPAddress();
                            // A CEC with no IP address is skipped entirely and adds no triple.
                            if (ip == null)
                            {
                                continue;
                            }
                            iAddr = InetAddress.getByName(ip);
                            host = iAddr.getHostName();
                            infoV.addElement(host);
                            System.out.println("host="+host);
                            ip = iAddr.getHostAddress();
                            System.out.println("ip="+ip);
                            infoV.addElement(ip);
                            infoV.addElement("-");
                        }
                        catch (Throwable t)
                        {
                            infoV.addElement("-");
                            infoV.addElement("-");
                            infoV.addElement(ip);
                            t.printStackTrace();
                        }
                    }

                    int sz = infoV.size();
                    // The output slot is replaced with the collected strings only when at least
                    // one entry exists.
                    if (sz > 0)
                    {
                        outParam = new String[sz];
                        for (int i=0; i<infoV.size(); i++)
                            outParam[i] = (String)infoV.elementAt(i);

                        outParams.setSize(1);
                        outParams.setElementAt(
                            new CIMProperty("sigoutparms", new CIMValue(outParam, new CIMDataType(CIMDataType.STRING_ARRAY))), 0);
                    }
                    System.out.println("Sending back "+outParam);
                    break;
            }
        }
        System.out.println("HSCSignalHandler:  methodRC = " + returnCode);
        // The int code is narrowed to short and sent back as a CIM uint8; the shown codes (0, 1,
        // 51, 60) fit within that range.
        UnsignedInt8 unsignedInt8 = new UnsignedInt8((short)returnCode);    
        return new CIMValue(unsignedInt8, new CIMDataType(CIMDataType.UINT8));
    }
}
