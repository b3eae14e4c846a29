/*
 * Invokes the CIM method sendSignal on the first IBMHSC_Console instance found for a host and
 * namespace. It passes a signal number as a uint8 "type" and a string array of parameters, then
 * parses the string result as an int. getInstance builds a client object for a host and namespace.
 * Each sendSignal call opens its own CIMClient and reuses the namespace, console path and argument
 * vector cached on the object; reset clears these. main makes one call from the command line and
 * exits with the result.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.HscPasswordMgr;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

public class HSCSendSignalClt 
{
	private CIMObjectPath mObjectPath = null;
	private String mNameSpace = "root/ibmhscS1_0";
	private String mRemoteHostName = null;
	private CIMNameSpace mCIMNameSpace = null;
	/**
	 * Built from the signum and parameters of the first sendSignal call; later calls reuse it
	 * until reset sets it back to null.
	 */
	private Vector mInArgs = null;
	

	// Lookup table of instances keyed by "host###namespace"; nothing is stored in it yet.
	private static Hashtable mInsts = new Hashtable();
	
	public static HSCSendSignalClt getInstance(String pRemoteHostName, String pNameSpace)
	{
		if (pNameSpace == null)
			pNameSpace = "root/ibmhscS1_0";
			
		String h_name = null;
		try {
			// A null host means the local host name; if that lookup fails, null is returned
			// instead of an exception.
			if (pRemoteHostName == null) {
				h_name = InetAddress.getLocalHost().getHostName();
			} else {
				h_name = pRemoteHostName;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}

		// For example, host "hmc1" with the default namespace gives "hmc1###root/ibmhscS1_0".
		String key = h_name + "###" + pNameSpace;

		HSCSendSignalClt inst = (HSCSendSignalClt) mInsts.get(key);
		if (inst == null) {
			inst = new HSCSendSignalClt(h_name, pNameSpace);
		}
		
		return inst;
	}
	
	private HSCSendSignalClt(String pRemoteHostName, String pNameSpace)
	{
		try 
		{
			mRemoteHostName = pRemoteHostName;
			if (pNameSpace != null)
				mNameSpace = pNameSpace;
		} catch (Exception ix) {
			ix.printStackTrace();
		}
	}
	
	/**
	 * After this, the next sendSignal rebuilds the namespace, looks up the console instance again
	 * and builds new arguments.
	 */
	public void reset()
	{
		mObjectPath = null;
		mCIMNameSpace = null;
		mInArgs = null;
	}
	
	public int sendSignal(int signum, Vector parameters, String userid, String password)  throws HSCException, CIMException
	{
		return sendSignal(signum, parameters, null, userid, password);
	}
	
	public int sendSignal(int signum, Vector parameters, Vector outVals, String userid, String password)  throws HSCException, CIMException
	{
		CIMClient client = null;
		
		int retval = 0;

		try 
		{
			CIMNameSpace cimns = getCIMNameSpace();

			// A new connection is opened with the given credentials on every call and closed in
			// the finally block.
			client = new CIMClient(cimns, userid, password);
			
			CIMObjectPath hmcPath = getCIMObjectPath(client);
			 
			Vector inArgs = getInArgs(signum, parameters);		
			// invokeMethod is given a vector for output values; a fresh one is used when the
			// caller passes none.
			if (outVals == null)
				outVals = new Vector();
			
			CIMValue cimval_retval = client.invokeMethod(hmcPath, "sendSignal", inArgs, outVals);
			String sval = (String)cimval_retval.getValue();
			
			try {
				// A result of "3" yields 3; a string that does not parse prints a stack trace and
				// leaves the return value at 0.
				retval = (new Integer(sval)).intValue();
			} catch (Throwable t1) {
				t1.printStackTrace();
			}
		}
		catch (CIMException ce)
		{
			// re-throw
			throw (ce);
		}
		catch (Exception ex)
		{
			// Any other failure (no console instance, a result that is not a string) reaches the
			// caller as an HSCException, not as 0.
			throw new HSCException(ex);
		} finally {
			try {
				// Close failures are only printed, so they neither replace the result nor hide an
				// exception already thrown.
				if (client != null) client.close();
			} catch (Exception ix) {
				ix.printStackTrace();
			}
		}
		
		return retval;
	}

	private Vector getInArgs(int signum, Vector parameters)
	{
		if (mInArgs == null)
		{
			mInArgs = new Vector();
			
			// signum (uint8)
			CIMValue cval_signum = new CIMValue(new UnsignedInt8(((short)signum)), new CIMDataType(CIMDataType.UINT8));
			CIMProperty signum_prop = new CIMProperty("type",cval_signum);
			
			// parameters (string array)
			if (parameters == null) {
				parameters = new Vector();
			}

			CIMValue cval_parms = new CIMValue(parameters, new CIMDataType(CIMDataType.STRING_ARRAY));
			CIMProperty parms_prop = new CIMProperty("parameters", cval_parms);

			// add to the in args array in order
			mInArgs.addElement(signum_prop);
			mInArgs.addElement(parms_prop);
		}
		
		return mInArgs;
	}
	

	private CIMNameSpace getCIMNameSpace()
	{
		if (mCIMNameSpace == null) {
			mCIMNameSpace = new CIMNameSpace(mRemoteHostName, mNameSpace);
		}
		
		return mCIMNameSpace;
	}
	
	private CIMObjectPath getCIMObjectPath(CIMClient client) throws Exception
	{
		if (mObjectPath == null)
		{
			CIMObjectPath path = new CIMObjectPath("IBMHSC_Console");
			path.setNameSpace(mNameSpace);
			
			// The first enumerated instance is used; an empty enumeration throws, which sendSignal
			// reports as an HSCException.
			mObjectPath = (CIMObjectPath)client.enumInstances(path, true).nextElement();
		}
		
		return mObjectPath;
	}
	
	public static void main(String args[])
	{
		HSCSendSignalClt clt = HSCSendSignalClt.getInstance(null, null);
		int signum = 1;
		try {
			// A missing or non-numeric first argument prints the usage text and ends without a
			// call.
			signum = Integer.parseInt(args[0]);
		} catch (Throwable t) {
			System.out.println("Usage:");
			System.out.println("   java  -Djava.compiler=NONE -Djavax.net.ssl.keyStore=/var/websm/security/SM.privkr -Djavax.net.ssl.keyStorePassword=<KEYSTORE_PASSWORD> -Djava.security.auth.login.config=/opt/hsc/data/cimom.config -Djava.security.auth.policy=/opt/hsc/data/hscAccess.policy -Dorg.snia.wbem.cimom.properties=/opt/hsc/data/cim.properties com.ibm.hsc.cim.client.HSCSendSignalClt type_num{ parameters}"); 
			return;
		}
		
		Vector parms = new Vector();
		// Every argument after the signal number is passed on as a string parameter.
		for (int i=1; i<args.length; i++)
			parms.addElement(args[i]);
			
		int retval = 0;
		try {
			retval = clt.sendSignal(signum, parms, "hscroot", HscPasswordMgr.getPassword("hscroot"));
		} catch (Throwable t2) {
			t2.printStackTrace();
		}
		
		// The exit status is the parsed result, or 0 when the call threw.
		System.exit(retval);
	}

}
