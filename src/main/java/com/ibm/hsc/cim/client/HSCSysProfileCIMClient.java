package com.ibm.hsc.cim.client;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.net.InetAddress;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class HSCSysProfileCIMClient
{
	public static final String CUOD_PROCESSOR_INFO  = "CUoDProcessorInfo";
	public static final String PROCESSOR_INFO       = "processorInfo";
	
	public static final int MANAGED_SYSTEM = 0;
	public static final int ACTIVATION_KEY = 1;
	
	private String _managedSystem = null;
	private String _activationKey = null; 
	
	/**
     * Performs the System Profile Validation by invoking ValidateSysProfile on the IBMHSC_SystemProfile CIM class
     *
     * @throws Throwable
     */
	public static String validateSysProfile (String rHost,String systemProfile, String ipAddress) throws Throwable {
		CIMClient client = null;
		CIMObjectPath path = null;
		
		if (IDebug.enabled) {
			System.out.print("********************************");
			System.out.println("********************************");
			System.out.println("HSCSysProfileCIMClient - validateSysProfile");
		}
		
		// Create the CIM Object Path
		path = new CIMObjectPath("IBMHSC_SystemProfile", "root/ibmhscS1_0");
		
		// Add the instances properties to the object Path
		path.addKey("Name", new CIMValue(systemProfile));
		
		if (IDebug.enabled) {
			System.out.println("System Profile Path = " + path);
		}
		
		// The profile is identified only by its Name key in the fixed root/ibmhscS1_0 namespace.
		// Failures propagate to the caller.
		try {
			return (_validateSysProfile(rHost, path));
		} 
		catch (Throwable t) {
			throw t;
		}
		finally {
			if (client != null) {
				client.close();
			}
		}
	}
	
	/**
     * Invokes ValidateSysProfile on the given System Profile path
     * 
     * @param rHost
     * @param path
     * @throws Throwable
     */
    private static String _validateSysProfile(String rHost, CIMObjectPath path) 
										throws Throwable
    {
    	// No input arguments are sent, because the path's key already names the profile.
    	Vector inArgs = new Vector();
    	Vector returnVals = new Vector(1);
		
		// Call the CIM Method
    	PIHscUtil.invokeCIMMethod(rHost, path, "ValidateSysProfile", inArgs, returnVals);
    	
    	// The result is read from the first output property, whose value must be a String. An
    	// empty output list makes elementAt throw.
    	CIMValue cimval = ((CIMProperty)returnVals.elementAt(0)).getValue();
    	
    	
    	String rtnValues = (String)cimval.getValue(); 
    	
    	return rtnValues;
    }
    
    /**
     * Non-static version
     *
     * @param csp - profile name
     * @param ipar
     * @return String
     */
    public String doValidateSysProfile(String csp, String ipar)
    {
    	Vector inArgs = null;
		Vector returnVals = null;
		
		String rtnValues = null;
		
		String hostName = null;
		
		try {
			// Validation always runs against the local host. Any failure, including the host
			// lookup, is reported and turned into a null result.
			hostName = InetAddress.getLocalHost().getHostName();
			
			// Prepare for the CIM Method invocation
		   	inArgs = new Vector();
		   	returnVals = new Vector(1);
		   			
			rtnValues = validateSysProfile(hostName,csp, ipar);
		} catch (Throwable t) {
				
			System.err.println("Exception running System Profile Validation operation");

			_printException(t);
			rtnValues = null;
		}
		
		return rtnValues;
	}

	private static void _printException(Throwable t)
    {
    	String msg = null;
    	// When debugging is enabled, the message of an HSCCIMException is printed; in every
    	// other case the stack trace is dumped.
    	if (IDebug.enabled()) {
    		if (t instanceof HSCCIMException) {
    			msg = ((HSCCIMException) t).getMessage();
    		}
    		
    		if (msg != null) {
    			System.err.println(msg);
    		}
    	}
    	if (msg == null) {
    		//Dump the stack trace
    		t.printStackTrace();
    	}
    }

	public static void main(String[] args){
		HSCSysProfileCIMClient c = new HSCSysProfileCIMClient();
		// Both arguments are required. With fewer, indexing throws before the try block.
		String op = args[0];
		String ipar = args[1];
		String rtr = null;
		try {
			
			rtr = c.doValidateSysProfile(op, ipar);
			
		}
		catch (Throwable t) {
			HSCSysProfileCIMClient._printException(t);
		}
		// A failed validation prints "null", and the exit status is 0 either way.
		System.out.println("THE RETURN STRING - " +rtr );

		System.exit(0);
	}
}
