/*
 * Queries one managed system through CIM method calls and labels U7311 location codes on each RIO
 * bus as External, with an Internal line chosen from the bus's last node. getIOHubs yields DRC
 * indexes of type 0 hubs, getRioBuses turns one index into bus numbers, and getRioNodes reads one
 * bus's topology and prints, each feeding the next. All calls go to the local host against the
 * path getCOP builds for the MTMS. The last two methods overwrite the static inParams and
 * outParams on entry.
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

class BusNumberSlot {

  static String CEC_CIM_CLASS = "IBMHSC_ComputerSystem";
  static String CREATION_CLASS_NAME = "CreationClassName";

 static Vector inParams = null;
 static Vector outParams = null;

  /**
   * Target host for every CIM call here; an UnknownHostException ends up in the caller's catch
   * block.
   */
  static String getHostName() throws UnknownHostException {

	InetAddress addr = InetAddress.getLocalHost();
	return addr.getHostName();
  }

  /**
   * Keys the IBMHSC_ComputerSystem instance in root/ibmhscS1_0 by the MTMS as Name and by
   * CreationClassName; the result is never null.
   */
  static CIMObjectPath getCOP( String MTMS) {

    CIMObjectPath cop = new CIMObjectPath(CEC_CIM_CLASS, "root/ibmhscS1_0");

    cop.addKey("Name", new CIMValue(MTMS));
    cop.addKey(CREATION_CLASS_NAME, new CIMValue(CEC_CIM_CLASS));

    return cop;
  }


  static Vector getIOHubs( String MTMS) {
  	Vector hubParams = new Vector();
    Vector hubResult = new Vector();
		Vector ioHubs = new Vector();

    // Get IOHubs


    try {
	  PIHscUtil.invokeCIMMethod(getHostName(), getCOP(MTMS), "GetIOHubs", hubParams, hubResult);
    } catch (Exception E) {

  System.out.println("Could not invoke GetIOHubs method.");
  E.printStackTrace();
    }

    // Appended after the call, these empty arrays land at positions 0 and 1 only when the call
    // added nothing, in which case no hub is returned.
    hubResult.add(new CIMProperty("DRCIndex", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT32_ARRAY))));
    hubResult.add(new CIMProperty("HubType", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT8_ARRAY))));

    // Outputs are read by position: 1 as hub types, 0 as DRC indexes; pairing stops at the shorter
    // array.
    Vector hubTypes = (Vector) ( (CIMProperty) hubResult.elementAt(1)).getValue().getValue();
    Vector drcIndexes = (Vector) ( (CIMProperty) hubResult.elementAt(0)).getValue().getValue();

    Enumeration e1 = hubTypes.elements();
    Enumeration e2 = drcIndexes.elements();

    UnsignedInt8 hubType = null;
    UnsignedInt32 drcIndex = null;
    int hubTypeI = -1;
    int drcIndexI = -1;

    while (e1.hasMoreElements() && e2.hasMoreElements()) {
	  // hub types and DRC indexes are paired by position

	  hubType = (UnsignedInt8) e1.nextElement();
	  drcIndex = (UnsignedInt32) e2.nextElement();

	  hubTypeI = hubType.intValue();
	  drcIndexI = drcIndex.intValue();

	  // Type 0 hubs are kept; types 1 and 2 are reported and skipped; 255 or any other value exits
	  // the process with status 1.
	  if (hubTypeI == 0) {
		ioHubs.add(drcIndex);
	  }
	  else if (hubTypeI == 1) {//Infiniband
	    System.out.println("HubType of Infiniband found on Managed System: " + MTMS);
	    System.out.println("Infiniband DRCIndex value = " + drcIndexI);
			System.out.println("We do not need this HubType at the moment.");
		  }
	  else if (hubTypeI == 2) {//SMA

	    System.out.println("HubType of SMA found on Managed System: " + MTMS);
	    System.out.println("SMA DRCIndex value = " + drcIndexI);
			System.out.println("We do not need this HubType at the moment.");
	  }
	  else if ( hubTypeI == 255) { //unknown


	    System.out.println("Error:BED1-0055:Unknown HubType on Managed System:" + MTMS);
		System.exit(1);
	  }
	  else {
	    System.out.println("Error:BED1-0056:Unable to locate any I/O Hubs this system:" + MTMS);

		System.exit(1);
	  }
    }

		return ioHubs;
  }


  static Vector getRioBuses(UnsignedInt32 hubDrcIndex, String MTMS, int hubIndex)  {

		// Fresh vectors on each call, so nothing from a previous call is sent or read.
		inParams = new Vector();
		CIMValue hubDrcInValue = new CIMValue(hubDrcIndex, new CIMDataType(CIMDataType.UINT32));
    	inParams.add(new CIMProperty("HubDRCIndex", hubDrcInValue));

		outParams = new Vector();

	  // Getting the Rio Buses on each of the valid Hubs

	  try {
		PIHscUtil.invokeCIMMethod(getHostName(), getCOP(MTMS), "GetRioBuses", inParams, outParams);
	  } catch (Exception E) {
		System.out.println("Could not invoke GetRioBuses method.");
		E.printStackTrace();
		// A failed call returns an empty Vector without reading outParams.
		return new Vector();
	  }

	  Vector outBusNum = (Vector) ( (CIMProperty) outParams.elementAt(0)).getValue().getValue();
	  Vector outBusType = (Vector) ( (CIMProperty) outParams.elementAt(1)).getValue().getValue();

	  Enumeration e1 = outBusNum.elements();
	  Enumeration e2 = outBusType.elements();

	  UnsignedInt8 busType = null;
	  UnsignedInt32 busNumber = null;
	  int busTypeI = -1;
	  int busNumberI = -1;

	  Vector rioBuses = new Vector();
	  while (e1.hasMoreElements() && e2.hasMoreElements()) {
		busNumber = (UnsignedInt32) e1.nextElement();
		busType = (UnsignedInt8) e2.nextElement();

		busTypeI = busType.intValue();
		busNumberI = busNumber.intValue();

		// Bus types 0 and 1 are kept in returned order; any other type stops the process with
		// status 1, even after earlier buses were collected.
		if (busTypeI == 0) {
			rioBuses.add(busNumber);
		} else 	if (busTypeI == 1) {
			rioBuses.add(busNumber);
		} else{
			System.out.println("Unknown Bus Type");
			System.exit(1);
		}
	  }
		return rioBuses;
  }


  static Vector getRioNodes(UnsignedInt32 busNumber, String MTMS) {

		inParams = new Vector();
		outParams = new Vector();
		Vector rioNodesAl = new Vector();
		Vector relNodes = new Vector();

		CIMValue in = new CIMValue(busNumber);
		inParams.add(new CIMProperty("BusNumber", in));

	  try {
		PIHscUtil.invokeCIMMethod(getHostName(), getCOP(MTMS), "GetRioTopology", inParams, outParams);
	  } catch (Exception E) {
		System.out.println("Could not invoke GetRioBuses method.");
		E.printStackTrace();
		return rioNodesAl;
	  }

    // Fixed output positions: 2 LRL, 3 RRL, 7 node types, 21 enclosure location codes.
    Vector rioNodesLRL = (Vector) ( (CIMProperty) outParams.elementAt(2)).getValue().getValue();
    Vector rioNodesRRL = (Vector) ( (CIMProperty) outParams.elementAt(3)).getValue().getValue();
    Vector enclosureLocationCode = (Vector) ( (CIMProperty) outParams.elementAt(21)).getValue().getValue();
    Vector nodeTypeArr = (Vector) ( (CIMProperty) outParams.elementAt(7)).getValue().getValue();

    Enumeration e1 = rioNodesLRL.elements();
    Enumeration e2 = rioNodesRRL.elements();
    Enumeration e35 = enclosureLocationCode.elements();
    Enumeration e6 = nodeTypeArr.elements();

    UnsignedInt8 loc = null;
    String enclLocCode = "";


	// Only e1 is tested, so the arrays at positions 7 and 21 must be at least as long as the LRL
	// array.
	while (e1.hasMoreElements()) {
		((UnsignedInt8) e1.nextElement()).intValue();
		loc = (UnsignedInt8) e6.nextElement();
		loc.intValue();
		enclLocCode = (String) e35.nextElement();

		// A bus with two nodes coded U7311 prints two External lines; null codes are skipped.
		if (enclLocCode != null && enclLocCode.startsWith("U7311")) {
			System.out.println( enclLocCode  + "," + busNumber + "," +  "External");
		}
	}

	// the node type and location code of the last node decide the internal entry
	if (loc == null) {
		return rioNodesAl;
	}
	int remoteType = loc.intValue();

 	// This fires for type 128 with a non-null code, or for type 1
 	// with a U7879 code, and prints at most one Internal line per bus.
 	if (enclLocCode != null && (remoteType == 128 || remoteType == 1 && enclLocCode.startsWith("U7879"))) {
		System.out.println( enclLocCode + "," + busNumber + "," + "Internal" );
	}

 	// The Vector stays empty; results reach the caller only as printed lines.
 	return rioNodesAl;
}
}
