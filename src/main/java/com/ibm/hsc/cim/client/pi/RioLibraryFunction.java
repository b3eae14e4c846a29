/*
 * Queries the CIM object of one managed system, on the local host through PIHscUtil, and filters
 * the answers into plain vectors. getCOP builds the object path from the MTMS string. getIOHubs
 * calls GetIOHubs and keeps the DRC indexes of hubs whose type is 0. getRioBuses takes one such
 * index, calls GetRioBuses and keeps the bus numbers whose type is 0 or 1. A failed call or an
 * unexpected type ends the JVM through System.exit, so a caller only gets a vector back when every
 * step worked.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

class RioLibraryFunction{

	/**
	 * Used both as the CIM class of the object path and as the value of its CreationClassName key.
	 */
	static String CEC_CIM_CLASS = "IBMHSC_ComputerSystem";
	static String CREATION_CLASS_NAME = "CreationClassName";
	/**
	 * In this class only getRioBuses writes these, and each call replaces both with new vectors.
	 */
	static Vector inParams, outParams;

	/********************************
Get Hostname of system
	 **********************************/
	static String getHostName() throws UnknownHostException
{

	// Every invokeCIMMethod call here is given this local machine name as its host. An
	// UnknownHostException reaches the callers' catch blocks, which turn it into an exit.
	return InetAddress.getLocalHost().getHostName();
}

/********************************
Create CIMObjectPath
     **********************************/
	static CIMObjectPath getCOP( String mtmsCabinet){

		// The Name key is the MTMS string as given, with no checking, so even an empty string
		// yields a path; this method never returns null.
		CIMObjectPath coPath = new CIMObjectPath( CEC_CIM_CLASS, "root/ibmhscS1_0" );
		coPath.addKey("Name", new CIMValue(mtmsCabinet));
		coPath.addKey(CREATION_CLASS_NAME, new CIMValue(CEC_CIM_CLASS));
		return coPath;

	}

	/********************************
Get IO Hubs
     **********************************/
	static Vector getIOHubs( String mtmsCabinet){

		Vector inHubParams = new Vector();
		Vector hubOutParams = new Vector();
		Vector hubDrcIndexes = new Vector();

		try{
			// Any exception, including a failed host lookup, prints a trace and exits with status
			// 5 instead of returning.
			PIHscUtil.invokeCIMMethod( getHostName(),
							getCOP(mtmsCabinet), "GetIOHubs", inHubParams, hubOutParams);
		}catch(Exception e){
			System.out.println("Could not invoke GetIOHubs method.");
			e.printStackTrace();
			System.exit(5);
		}

		// Two empty typed array properties are appended after whatever the call put in
		// hubOutParams. The reads below take positions 0 and 1, casting their elements to
		// UnsignedInt32 and UnsignedInt8.
		hubOutParams.add(new CIMProperty("DRCIndex", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT32_ARRAY))));
		hubOutParams.add(new CIMProperty("HubType", new CIMValue(new Vector(),new CIMDataType(CIMDataType.UINT8_ARRAY))));

		// Get the Vectors from the CIMProperties so that we can read from them.
		Vector hubTypes0 = (Vector) ((CIMProperty)hubOutParams.elementAt(1)).getValue().getValue();
		Vector hubDrcIndexes0 = (Vector) ((CIMProperty)hubOutParams.elementAt(0)).getValue().getValue();

		// Must do this if we want to iterate through the hubOutParams Vectors.
		Enumeration hubTn1 = hubTypes0.elements();
		Enumeration hubDin1 = hubDrcIndexes0.elements();

		UnsignedInt8 hubType0=null;
		UnsignedInt32 hubDrcIndex0=null;

		int hubIntValue = -1;
		int drcIndexValue = -1;

		// The two arrays are walked in step by position, and the loop stops at the end of the
		// shorter one. Example: types [0, 1, 0] with indexes [a, b, c] return [a, c], with
		// messages printed for b.
		while (hubTn1.hasMoreElements() && hubDin1.hasMoreElements() ) {
			hubType0=(UnsignedInt8)hubTn1.nextElement();
			hubDrcIndex0=(UnsignedInt32) hubDin1.nextElement();

			hubIntValue=hubType0.intValue();
			drcIndexValue=hubDrcIndex0.intValue();

			if (hubIntValue==0){  //Hub=Sundance HNA
				hubDrcIndexes.add(hubDrcIndex0);
			}else if (hubIntValue==1) {//Hub=Infiniband
				System.out.println("HubType of Infiniband found on Managed System: "+mtmsCabinet);
				System.out.println("Infiniband DRCIndex value = "+drcIndexValue);
				System.out.println("We do not need this HubType at the moment.");
			}else if (hubIntValue==2) { //Hub=SMA
				System.out.println("HubType of SMA found on Managed System: "+mtmsCabinet);
				System.out.println("SMA DRCIndex value = "+drcIndexValue);
				System.out.println("We do not need this HubType at the moment.");
			}else if (hubIntValue==255) {
				System.out.println("Error:BED1-0055:Unknown HubType on Managed System:"+mtmsCabinet);
				System.exit(9);
			}else {
				System.out.println("Error:BED1-0056:Unable to locate any I/O Hubs this system:"+mtmsCabinet);
				System.exit(9);
			}
		}// End of First While Loop

		// Empty when no hub of type 0 was reported, which includes empty returned arrays.
		return hubDrcIndexes;
	}

	/********************************
Get Rio Buses
     **********************************/
	static Vector getRioBuses(UnsignedInt32 hubDrcIndex,
				  String mtmsCabinet,
				  int hubIntValue ){

		inParams = new Vector();
		// The hub index is sent as a UINT32 input property named HubDRCIndex.
		CIMValue hubCimValue = new CIMValue(hubDrcIndex, new CIMDataType(CIMDataType.UINT32));
		inParams.add(new CIMProperty("HubDRCIndex", hubCimValue));

		outParams = new Vector();
		Vector busNumbers = new Vector();

		try{
			PIHscUtil.invokeCIMMethod( getHostName(),
							getCOP(mtmsCabinet), "GetRioBuses", inParams, outParams);
		}catch(Exception e){
			System.out.println("Could not invoke GetRioBuses method.");
			e.printStackTrace();
			System.exit(6);
		}

		// Position 0 is read as bus numbers and position 1 as bus types. If fewer than two
		// properties come back, elementAt throws.
		Vector busNums =(Vector) ((CIMProperty)outParams.elementAt(0)).getValue().getValue();
		Vector busType = (Vector) ((CIMProperty)outParams.elementAt(1)).getValue().getValue();

		// Must do this if we want to iterate through the outParams Vectors.
		Enumeration busNum = busNums.elements();
		Enumeration busT = busType.elements();

		UnsignedInt8 busT1=null;
		UnsignedInt32 busNum1=null;
		int busInt = -1;
		int busNumInt = -1;

		// iterate through the busNum and busT enumerations.
		while (busNum.hasMoreElements() && busT.hasMoreElements() ) {

			busT1 = (UnsignedInt8) busT.nextElement();
			busNum1 = (UnsignedInt32) busNum.nextElement();
			busInt = busT1.intValue();
			busNumInt = busNum1.intValue();

			// Pairs are matched by position, so types [0, 1] with numbers [4, 7] return [4, 7].
			if (busInt == 0){  //0= local
				busNumbers.add(busNum1);
			}else if(busInt == 1){
				busNumbers.add(busNum1);
			}else{
				// Any bus type other than 0 or 1 exits with status 10 and discards the numbers
				// already kept.
				System.out.println("Error: Unknown Bus Type");
				System.exit(10);
			}
		} //end-While

		// Order follows the returned arrays, and duplicate numbers are kept.
		return busNumbers;
	}
}
