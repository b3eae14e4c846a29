/*
 * Backs the Inventory Scout overview with a managed object that holds only a key and a set of
 * static helpers. iscvpdSaveDataW and iscvpdCommandW pass their input straight to iscvpdB.
 * ListAllCECsW formats one display string per CEC reported by CIMUtils.getCECsInfo.
 * ListAllSwitchNetworksW runs i_stub_FS with "dump -n" and labels the first token of each output
 * line. Both list methods catch their own failures and return whatever they collected, so callers
 * get a Vector that may be empty. Tracing is gated by Trace.LEVEL: 1 traces entry and exit, 2 adds
 * details, 3 adds the final CEC list.
 */
package com.ibm.hsc.websm.invscout;

import com.ibm.hsc.auiml.databeans.invscout.iscvpdB;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.CECInfo;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Managed object for the Inventory Scout overview section
 */
public class InvScoutOverview extends MObjectImpl {

    private static final String TRACE_MASKT = "JINSCOVT";
    private static final String TRACE_MASKF = "JINSCOVF";
    private static final String TRACE_MASKD = "JINSCOVD";
	/**
	 * The label is resolved once, when the class loads, from SFPResourceBundle, falling back to
	 * the English default; it prefixes every entry returned by ListAllSwitchNetworksW.
	 */
	public static final String SWITCH_NETWORK_ID = 
					HSCResourceBundleUtil.getMessage("SFPResourceBundle", 
					"SWITCH_NETWORK_ID", 
					"Switch Network ID:");

	/**
	 * ListAllSwitchNetworksW appends " dump -n" to this absolute path to build the command it
	 * runs.
	 */
	public static final String I_STUB_CMD = "/opt/hsc/bin/i_stub_FS";

	/**
	 * InvScoutOverview constructor.
	 */
	public InvScoutOverview(String key) throws Throwable {
		super();
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverview.InvScoutOverview()");
		// The key is the object's only state; getInstance supplies it from the MOXReference.
		setKey(key);
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverview.InvScoutOverview()");
	}

	/**
	 * Returns the class name
	 */
	public static String getClassName() {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverview.getClassName()");
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverview.getClassName()");
		// This fixed name is returned instead of the Java class name.
		return "InventoryScoutOverview";
	}

	/**
	 * Get instance for the class.
	 *
	 * @return MObjectImpl
	 */

	public static MObjectImpl getInstance( MOXReference moxref ) 
		throws Throwable {
		  
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverview.getInstance()");
		  
		String key = moxref.getKey();

		// A new object is built on every call; nothing is cached or shared between references.
		InvScoutOverview obj = new InvScoutOverview(key);
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverview.getInstance()");
		return obj;
	}

	/**
	 * This is a thin pass-through; any exception from iscvpdB.saveData reaches the caller
	 * unchanged.
	 */
	public static void iscvpdSaveDataW(String pTstConfigInput) throws Throwable {
	    iscvpdB.saveData(pTstConfigInput);
	}
	 
    /**
     * The Vector comes straight from iscvpdB.iscvpdCommand, and exceptions are not caught here.
     */
    public static Vector iscvpdCommandW(String pThePrompts) throws Throwable {
    	return iscvpdB.iscvpdCommand(pThePrompts);
    }
    

    /**
     * Gets list of CECs defined to HMC
     *
     * @return Vector
     */
	
	public static Vector ListAllCECsW() throws Throwable {
		// Created before the try block so that a failure still returns a non-null, possibly
		// partial, Vector.
		Vector returnVector = new Vector();
		
		Vector tempVector = null;
		
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverview.listAllCECsW()");
        try {
        	tempVector = CIMUtils.getCECsInfo();
        	
        	if (Trace.LEVEL >= 2) {
                if (tempVector!=null && tempVector.size()>0) {
                	Trace.trace(TRACE_MASKF, "tempVector size is " + tempVector.size());
                }
        		else {
        			Trace.trace(TRACE_MASKF, "getCECsInfo() returned a vector of size 0, or vector is null");
        		}
        	}

        	
        	// A null or empty result skips the loop, so the method returns an empty Vector.
        	if (tempVector!=null && tempVector.size()>0) {
                Enumeration en = tempVector.elements();
                while (en.hasMoreElements()) {
                    CECInfo ceinfo = (CECInfo)en.nextElement();
                    if (Trace.LEVEL >= 2) {
                    	Trace.trace(TRACE_MASKF, "model type is " + ceinfo.getCECModelType());
                    	Trace.trace(TRACE_MASKF, "serial nunmber is " + ceinfo.getCECSerialNumber());
                    	Trace.trace(TRACE_MASKF, "machine name is " + ceinfo.getCECMachineName());
                    }
                    
                	// Each entry is the model type, an underscore, the serial number, ten spaces
                	// and the machine name. For example, type 1234, serial 5678 and name sysA give
                	// "1234_5678          sysA".
                	returnVector.addElement(new String(ceinfo.getCECModelType()+"_"+ceinfo.getCECSerialNumber()+"          "+ceinfo.getCECMachineName()));
           
                }
        	}
            if (Trace.LEVEL >= 3) {
            	if (returnVector != null) {
            		Trace.trace(TRACE_MASKD, "getCECsInfo() found the following CECs:");
            		for (Enumeration e = returnVector.elements(); e.hasMoreElements(); ) {
            			String cec = (String) e.nextElement();
            			Trace.trace(TRACE_MASKD, "CEC found of " + cec );
            		}
            	}
            	else {
            		Trace.trace(TRACE_MASKD, "getCECsInfo returned null");
            	}
            }
        } 
        catch (Throwable  error) {
    		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-- InvScoutOverview.listAllCECsW() exception is " + error);
        }
		
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverview.listAllCECsW()");
		return returnVector;
	}

	
	public static Vector ListAllSwitchNetworksW() throws Throwable {
		Vector returnVector = new Vector();
		EExecResult execResult = null;
		
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverview.ListAllSwitchNetworksW()");
		
		try {
			String cmd = I_STUB_CMD + " dump -n"; 
			
			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-- about to issue cmd <" + cmd + ">");
			
            // EExec.Exec runs the command and returns its exit code, stdout and stderr. Only rc 0
            // leads to parsing.
            execResult = EExec.Exec(cmd);
						
			if (execResult.rc == 0) {
				if (Trace.LEVEL >= 2)  {
					Trace.trace(TRACE_MASKF, "-- cmd request successful");
					Trace.trace(TRACE_MASKF, "-- data returned is <" + execResult.stdout + ">");
				}
				if (execResult.stdout != null) {
            		// Trimming drops leading and trailing blank lines before the output is read
            		// one line at a time.
            		StringReader stringReader = new StringReader (execResult.stdout.trim());
            		BufferedReader readString = new BufferedReader(stringReader);
            		String line = null;
      		
            		while ((line = readString.readLine()) != null) {
            			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"-- stdout line read is <" + line + ">");

                    	StringTokenizer tokenizer = new StringTokenizer(line.trim());
                    	// Lines that hold only whitespace produce no entry.
                    	if (!tokenizer.hasMoreTokens()) continue;
                		
                    	// Only the first whitespace-separated token is kept. With the default
                    	// label, the line "net1 active" becomes "Switch Network ID: net1".
                    	String temp = tokenizer.nextToken();
 
                		returnVector.addElement(new String(SWITCH_NETWORK_ID + " " + temp));
                		
            		}
				}
				else{
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- <" + cmd + "> cmd worked, but returned data is null");		  			  
				}
			} 
			else {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- cmd (i_stub_FS) request failed, rc = " + execResult.rc);	
					Trace.trace(TRACE_MASKF, "-- cmd execResult.stderr is <" + execResult.stderr.trim() + ">"); 
        		}
			}						
		} catch (Exception error) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- InvScoutOverview.ListAllSwitchNetworksW() exception is " + error);
		} 
		
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverview.ListAllSwitchNetworksW()");
		return returnVector;
	}
}
