/*
 * Runs CUoD operations on a managed system through CIM method calls made by HscUtil, and also
 * serves as a command-line tool. Each public static operation builds an object path for
 * IBMHSC_ComputerSystem in namespace root/ibmhscV3_2, keyed by the given cecKey. It hands that
 * path to a private helper that makes the call, logs a success or failure system event, and
 * rethrows any error. On the command line, main has validateArguments parse a managed system name
 * and an activation key into the instance fields, then has doCUOD send the key through the local
 * host.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class CUoDObject
{
	/**
	 * Name of the CIM method called by _processorInfo.
	 */
	public static final String  CUOD_PROCESSOR_INFO = "CUoDProcessorInfo";

	public static final String  PROCESSOR_INFO = "processorInfo";
	/**
	 * MANAGED_SYSTEM and ACTIVATION_KEY equal the positions in args that validateArguments reads
	 * for the managed system and the key.
	 */
	public static final int MANAGED_SYSTEM = 0;
	public static final int ACTIVATION_KEY = 1;

	/**
	 * Both fields stay null until validateArguments succeeds, and doCUOD reads them, so
	 * validateArguments must run first.
	 */
	private String			_managedSystem = null;
	private String			_activationKey = null;

	public CUoDObject( )
	{
	}

	/**
	 * Returns 0 when at least two arguments are given; otherwise it prints a message and returns
	 * 1, which main uses as its exit status.
	 */
	public short validateArguments(String args[])
	{
		/* Check for command arguments */
		if (args.length < 2) {
			System.err.println("Not enough arguments specified.");
			return 1;
		}
		 
		// Keeps only the text between the first and last double quote, so the argument "SYS1" with
		// its quotes stores SYS1. With no quote, substring(0, -1) throws
		// StringIndexOutOfBoundsException, and with a single quote as in a"b, substring(2, 1)
		// throws as well.
		_managedSystem = args[0].substring(args[0].indexOf('"')+1, args[0].lastIndexOf('"'));
		_activationKey = args[1].substring(args[1].indexOf('"')+1, args[1].lastIndexOf('"'));
		return 0;
	}
	/**
	 * Accepts or declines the CUoD license agreement through the CIM method
	 * "AcceptCUoDAgreement" and logs a system event with the result.
     * @throws Throwable if the CIM call fails
     */
    public static void clickToAccept (String cecUserDefName, int acceptVal, String hostName, String cecKey) throws Throwable
    {
        MOClass 						cecObj = null;

        if (IDebug.enabled)
		{
            System.out.print ("********************************");
			System.out.println("********************************");
			System.out.println ("CUoDObject - clickToAccept");
			System.out.println ("\n\tcecUserDefName = " +cecUserDefName);
			System.out.println ("\tacceptVal = " +acceptVal);
			System.out.println ("\thostName = " +hostName);
			System.out.println ("tcecKey = " +cecKey);
		}

  		// The managed system is named by the CreationClassName and Name keys; each operation below
  		// and doCUOD build the same path.
  		CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscV3_2");
		cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		cecPath.addKey("Name", new CIMValue(cecKey));

		if (IDebug.enabled)
			System.out.println ("\n\tcecPath = " + cecPath);

		try{
			if (IDebug.enabled)
				System.out.println ("\tCIMClient connection established");

			// An exception from the CIM call skips the success event and goes to the catch. There
			// it is rethrown to the caller after the failure event and the client log.
			_clickToAccept(hostName, cecPath, acceptVal);
			
			// If the logging fails, the accept still succeeds
			try {
				// Log a system event indicating success
			        String message = "CUoD license agreement has been accepted successfully";
				MOClass cecMOClassObject = CECMObject.getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
				// Event id 2077 marks a successful accept. Each operation uses its own pair of
				// ids, success then failure: 2077/2078, 2079/2080, 2081/2082 and 2083/2084.
				HSCLogUtils.logSystemEvent((short) 2077, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t) {}
		}
		catch (Throwable t){
			// If the logging fails, we still want to throw the exception
			try {
				// Log a system event indicating failure
			        String message = "Failed to accept CUoD license agreement.";
				MOClass cecMOClassObject = CECMObject.getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
				HSCLogUtils.logSystemEvent((short) 2078, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t2) {}
			try {
				// Each logging step has its own empty catch, so a logging error cannot replace t,
				// which is rethrown unchanged.
				HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
			}
			catch (Throwable t3) {}
			t.printStackTrace();
			throw t;
		}
		finally
		{
            // Runs on success and on failure to close the debug banner opened at the start.
            if (IDebug.enabled)
		    {
                System.out.print ("********************************");
                System.out.println("********************************");
		    }
		}
    }

	/**
	 * Gathers the CUoD processor information of the managed system through the
	 * CIM method "CUoDProcessorInfo" and logs a system event with the result.
	 * @return Hashtable of the processor information
     * @throws Throwable if the CIM call fails
     */
	public static Hashtable processorInfo (String cecUserDefName, String hostName, String cecKey) throws Throwable
	{
		MOClass 						cecObj = null;
		Vector	returnCIMValueVector = new Vector();
		Vector	inputParam = new Vector(1);
		// _processorInfo fills this table in place; on failure the exception propagates and the
		// table is never returned.
		Hashtable returnHashtable = new Hashtable();
        
		if (IDebug.enabled)
		{
            System.out.print ("********************************");
			System.out.println("********************************");
			System.out.println ("CUoDObject - processorInfo");
			System.out.println ("\n\tCECKey = " + cecKey);
			System.out.println ("\thostName = " + hostName);
		}
 
  		CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscV3_2");
		cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		cecPath.addKey("Name", new CIMValue(cecKey));

		if (IDebug.enabled)
			System.out.println ("\n\tCECPath = " + cecPath);

		try{
			if (IDebug.enabled)
				System.out.println ("\tCIMClient connection established");

			_processorInfo(hostName, cecPath, returnHashtable);

			// If the logging fails, we still return processorInfo
			try {
				// Log a system event indicating success
			        String message = "CUoD processor capacity setting information has been gathered successfully.";
				MOClass cecMOClassObject = CECMObject.getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
				HSCLogUtils.logSystemEvent((short) 2079, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t) {}

			if (IDebug.enabled) {
				System.out.println("\treturnHashtable :");
				// Hashtable keys come out in no fixed order, so this debug listing is unordered.
				Enumeration e = returnHashtable.keys();
			    Object key;
				while(e.hasMoreElements()) {
					key = e.nextElement();
					System.out.println("\t\t"+key +" --> "+ returnHashtable.get(key));
				}
			}
		}
		catch (Throwable t){
			// If the logging fails, we still want to throw the exception
			try {
				// Log a system event indicating failure
			        String message = "Failed to gather CUoD processor capacity setting information.";
				MOClass cecMOClassObject = CECMObject.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
				HSCLogUtils.logSystemEvent((short) 2080, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t2) {}
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
			}
			catch (Throwable t3) {}
			t.printStackTrace();
			throw t;
		}
		finally
		{
            if (IDebug.enabled)
		    {
                System.out.print ("********************************");
                System.out.println("********************************");
		    }
		}

		// Holds the fifteen keys that _processorInfo stores.
		return returnHashtable;
    }
	/**
	 * Gathers the CUoD processor order information of the managed system and
	 * logs a system event with the result.
	 * @return Hashtable of the order information
     * @throws Throwable if the CIM call fails
     */
	public static Hashtable cuodCPUOrderInfo (String cecUserDefName, String hostName, String cecKey) throws Throwable
	{
		MOClass 						cecObj = null;
		Hashtable returnHashtable = new Hashtable();
        
		if (IDebug.enabled)
		{
            System.out.print ("********************************");
			System.out.println("********************************");
			System.out.println ("CUoDObject - cuodCPUOrderInfo");
			System.out.println ("\n\tCECKey = " + cecKey);
			System.out.println ("\thostName = " + hostName);
		}

  		CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscV3_2");
		cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		cecPath.addKey("Name", new CIMValue(cecKey));

		if (IDebug.enabled)
			System.out.println ("\n\tCECPath = " + cecPath);

		try{
			if (IDebug.enabled)
				System.out.println ("\tCIMClient connection established");

			// The order information is the same data as processorInfo, since _cuodCPUOrderInfo
			// delegates to _processorInfo; only the messages and the event ids 2081/2082 differ.
			_cuodCPUOrderInfo(hostName, cecPath, returnHashtable);
			
			// If the logging fails, we still return the order information
			try {
				// Log a system event indicating success
			        String message = "CUoD processor order information has been gathered successfully.";
				MOClass cecMOClassObject = CECMObject.getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
				HSCLogUtils.logSystemEvent((short) 2081, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t) {}

			if (IDebug.enabled) {
				System.out.println("\treturnHashtable :");
				Enumeration e = returnHashtable.keys();
				Object key;
				while(e.hasMoreElements()) {
					key = e.nextElement();
					System.out.println("\t\t"+key +" --> "+ returnHashtable.get(key));
				}
			}
		}
		catch (Throwable t){
			// If the logging fails, we still want to throw the exception
			try {
				// Log a system event indicating failure
			        String message = "Failed to gather CUoD processor order information.";
				MOClass cecMOClassObject = CECMObject.getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
				HSCLogUtils.logSystemEvent((short) 2082, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t2) {}
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
			}
			catch (Throwable t3) {}
			t.printStackTrace();
			throw t;
		}
		finally
		{
            if (IDebug.enabled)
		    {
                System.out.print ("********************************");
                System.out.println("********************************");
		    }
		}

		return returnHashtable;
    }
	// Not implemented; does nothing.
	public static void saveCPUOrderInfo(String cecUserDefName, Hashtable orderInfoHashtable,
							  int type, Hashtable extraInfoHashtable,
							  String hostName, String cecKey)
	{
	}
	/**
	 * Sends the CUoD activation key to the managed system through the CIM
	 * method "SetCUoDKey" and logs a system event with the result.
     * @throws Throwable if the CIM call fails
     */
	public static void setActivateKey(String cecUserDefName, String activationKeyString,
								String hostName, String cecKey) throws Throwable
	{
		MOClass 						cecObj = null;

		if (IDebug.enabled)
		{
            System.out.print ("********************************");
 			System.out.println("********************************");
			System.out.println ("CUoDObject - setActivateKey");
			System.out.println ("\n\tcecUserDefName = "+cecUserDefName);
			// The key itself is masked in debug output; only whether it is null shows.
			System.out.println ("\tactivateKey = "+(activationKeyString == null ? null : "********"));
			System.out.println ("\thostName = "+hostName);
			System.out.println ("tcecKey = "+cecKey);
		}
 		CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscV3_2");
		cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		cecPath.addKey("Name", new CIMValue(cecKey));

		if (IDebug.enabled)
			System.out.println ("\n\tcecPath = " + cecPath);

		try{
			if (IDebug.enabled)
				System.out.println ("\tCIMClient connection established");

				// _setActivateKey wraps the key as the single activationKey input property of
				// SetCUoDKey.
				_setActivateKey(hostName, cecPath, activationKeyString);
				
				// If the logging fails, setting the key still succeeds
				try {
					// Log a system event indicating success
				        String message = "CUoD activation key has been sent down successfully.";
					MOClass cecMOClassObject = CECMObject.getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
					HSCLogUtils.logSystemEvent((short) 2083, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
				}
				catch (Throwable t) {}
		}
		catch (Throwable t){
			// If the logging fails, we still want to throw the exception
			try {
				// Log a system event indicating failure
			        String message = "Failed to set the CUoD activation key.";
				MOClass cecMOClassObject = CECMObject.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
				HSCLogUtils.logSystemEvent((short) 2084, message, new String[0], HSCLogUtils.getUserName(cecMOClassObject));
			}
			catch (Throwable t2) {}
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
			}
			catch (Throwable t3) {}
			t.printStackTrace();
			throw t;
		}
		finally
		{
            if (IDebug.enabled)
		    {
                System.out.print ("********************************");
                System.out.println("********************************");
		    }
		}
    }

	// Not implemented; does nothing.
	public static void activateImmedCPU(String cecUserDefName, int immedvalue,
								  String hostName, String cecKey)
	{
	}

	// Method yet to be implemented
	public static void disableActivateImmedCPU(String cecUserDefName,
								  String hostName, String cecKey)
	{
	}


	public static Hashtable memoryInfo(String cecUserDefName,
							 String hostName, String cecKey)
	{
		// Returns null for every input.
		return null;
	}

	// Method may not be implemented
	public static void saveMemOrderInfo(String cecUserDefName,
							  Hashtable orderInfoHashtable,
							  int type, Hashtable extraInfoHashtable,
							  String hostName, String cecKey)
	{
	}
	// Method may not be implemented
	public static void activateImmedMemory(String cecUserDefName,
							     long	   count,
							     String	   hostName,
							     String	   cecKey)
	{
	}

	// Method may not be implemented
	public static void disableActivateImmedMem(String cecUserDefName,
									 String	   hostName,
									 String	   cecKey)
	{
	}


	/**
	 * Calls CUoDProcessorInfo with no input parameters and expects the first output element to be
	 * a CIMProperty whose value wraps a Vector of strings. Positions 0 to 14 of that vector are
	 * stored under fixed keys. An empty output throws NoSuchElementException, fewer than 15
	 * elements throw ArrayIndexOutOfBoundsException, and a non-String element makes toArray throw
	 * ArrayStoreException; each of these reaches the caller's catch.
	 */
	private static void _processorInfo(String hostName, CIMObjectPath cecPath, Hashtable returnHashtable) throws Throwable {

		Vector returnCIMValueVector = new Vector(1);
		Vector	inputParam = new Vector();
		// The zero-length array only tells toArray the element type; toArray allocates a String
		// array of the needed size.
		String[] emptyStringArray = new String[0];

		String[] returnArray = null;
		final String methodName = CUOD_PROCESSOR_INFO;

   
		HscUtil.invokeCIMMethod(hostName, cecPath, methodName, inputParam, returnCIMValueVector);

		System.out.println("outParam = "+returnCIMValueVector);
		CIMProperty out = (CIMProperty)returnCIMValueVector.firstElement();
		
		returnArray = (String[]) ((Vector)out.getValue().getValue()).toArray(emptyStringArray);

		returnHashtable.put("CUOD_NUM_CPU_INSTALLED",returnArray[0]);
		returnHashtable.put("CUOD_NUM_CPU_PER_IN_USED",returnArray[1]);
		// Positions 2 and 3 are stored crosswise: index 3 goes to the immediate-use key and index
		// 2 to the not-permanent key, so the order of the puts is not the array order.
		returnHashtable.put("CUOD_NUM_CPU_IMMED_IN_USED",returnArray[3]);
		returnHashtable.put("CUOD_NUM_CPU_NOT_PER_IN_USED",returnArray[2]);
		returnHashtable.put("CUOD_CPU_ACT_IMMED_CONDITION",returnArray[4]);
		returnHashtable.put("CUOD_CPU_ACT_IMMED_TIME_REMAINING",returnArray[5]);		

		returnHashtable.put("CUOD_CPU_RESOURCE_ID",returnArray[6]);
		returnHashtable.put("CUOD_CPU_SEQ_NUM", returnArray[7]);
		returnHashtable.put("CUOD_CPU_ENTRY_CHECK", returnArray[8]);
		returnHashtable.put("CUOD_CAPACITY_CARD_CCIN", returnArray[9]);
		returnHashtable.put("CUOD_CAPACITY_CARD_SERIAL_NUM", returnArray[10]);
		returnHashtable.put("CUOD_CAPACITY_CARD_UNIQUE_ID", returnArray[11]);
		returnHashtable.put("CUOD_SYSTEM_SERIAL_NUM", returnArray[12]);
		returnHashtable.put("CUOD_SYSTEM_TYPE", returnArray[13]);
		returnHashtable.put("CUOD_CPU_ACTIVATED", returnArray[14]);
	}

	private static void _cuodCPUOrderInfo(String hostName, CIMObjectPath cecPath, Hashtable returnHashtable) throws Throwable
	{
		Vector returnCIMValueVector = null;
		Vector inputParam = null;

		// The order-information table therefore gets exactly the same keys and values as
		// processorInfo.
		_processorInfo(hostName, cecPath, returnHashtable);
	}

	/**
	 * Sends one input parameter, activationKey, and reads nothing back from the output vector.
	 */
	private static void _setActivateKey(String hostName, CIMObjectPath cecPath, String activateKey) throws Throwable
	{
		Vector	returnCIMValueVector = new Vector();
		Vector	inputParam = new Vector(1);

		// setElementAt on an empty Vector would throw, so setSize(1) first creates slot 0.
		inputParam.setSize(1);
		inputParam.setElementAt(new CIMProperty ("activationKey", new CIMValue(activateKey)), 0);

		HscUtil.invokeCIMMethod(hostName, cecPath, "SetCUoDKey", inputParam, returnCIMValueVector);
	}

	/**
	 * The int status is narrowed to short and wrapped as the UnsignedInt8 input acceptValue; for
	 * example, acceptVal 1 is sent as UnsignedInt8 1.
	 */
	private static void _clickToAccept(String hostName, CIMObjectPath cecPath, final int status) throws Throwable
	{
		Vector	returnCIMValueVector = new Vector();
		Vector	inputParam = new Vector();

		inputParam.setSize(1);
		inputParam.setElementAt(new CIMProperty ("acceptValue", new CIMValue(new UnsignedInt8((short)status))),0);

		HscUtil.invokeCIMMethod(hostName, cecPath, "AcceptCUoDAgreement", inputParam, returnCIMValueVector);
	}

    	/**
    	 * Either returns 0 after the key is sent, or prints, client-logs and rethrows the failure;
    	 * it has no path that returns a non-zero status.
    	 */
    	public short doCUOD() throws Throwable
	{
		MOClass 		cecObj = null;
		Hashtable	cecColl = null;
		String		gotKey = null;

		try 
		{
			// The CIM calls go to the machine this runs on, as named by InetAddress.getLocalHost.
			final String name = InetAddress.getLocalHost().getHostName();

			/* Check for CEC existence */
	  		CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscV3_2");
			cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
			cecPath.addKey("Name", new CIMValue(_managedSystem));
		  
			// The fetched instance is discarded; SetCUoDKey is sent only if this call returns
			// normally.
			HscUtil.getCIMInstance(name, cecPath, false);

			Vector	inputParam = new Vector();

			// addElement on an empty Vector builds the same single activationKey input that
			// _setActivateKey builds with setSize and setElementAt.
			inputParam.addElement(new CIMProperty ("activationKey", new CIMValue(_activationKey)));

			HscUtil.invokeCIMMethod(name, cecPath, "SetCUoDKey", inputParam, new Vector());

			return 0;
		}
		catch (Throwable e)
		{
			System.err.println("Exception running CUOD operation");
			_printException(e);
			try {
				HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			}
			catch (Throwable t) {}
			throw e;
		}
	}
	
        /**
         * For an HSCCIMException, only its message is printed to stderr, or nothing when the
         * message is null. Any other Throwable is printed with toString, plus a stack trace when
         * debugging is on.
         */
        private static void _printException(Throwable t) {
		if (IDebug.enabled())
		    System.out.println("in printException, t = " + t);
		if (t instanceof HSCCIMException) {
		    String errMsg = ((HSCCIMException)t).getMessage();
		    if (errMsg != null)
			System.err.println(errMsg);
		}
		else {
		    System.err.println(t);
		    if (IDebug.enabled())
			t.printStackTrace();
		}
	}

	/**
	 * Exits with 1 on too few arguments and with 0 after the key is sent. When doCUOD throws, the
	 * error is printed and client-logged again here, then rethrown, so main ends with that
	 * exception instead of System.exit.
	 */
	public static void main(String args[]) throws Throwable
	{
		CUoDObject	cObj = new CUoDObject();

		/* Don't run if not enough arguments */
		short status = cObj.validateArguments(args);

		if (status != 0) {
			System.exit(status);
		}

	  /* Do it */
		try {
			if ((status = cObj.doCUOD()) != 0) {
				System.exit(status);
			}
		}
		catch (Throwable t) {
			_printException(t);
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
			}
			catch (Throwable t2) {}
			throw t;
		}
		System.exit(0);
	}

}
