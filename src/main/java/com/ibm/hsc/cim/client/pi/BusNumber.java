/*
 * Queries one managed system through CIM method calls and prints numbered lines for nodes whose
 * enclosure location code starts with U7311. getIOHubs yields the DRC indexes of type 0 hubs,
 * getRioBuses turns one such index into bus numbers, and getRioNodes reads the topology of one
 * bus, so each step takes its input from the previous result. Every call goes to the local host
 * against the object path getCOP builds for the MTMS. getRioBuses and getRioNodes both overwrite
 * the static inParams and outParams.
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

class BusNumber {

	static String CEC_CIM_CLASS = "IBMHSC_ComputerSystem";
	static String CREATION_CLASS_NAME = "CreationClassName";
	static Vector inParams = null;
	static Vector outParams = null;

	/**
	 * Every CIM call in this class is sent to this name; an UnknownHostException lands in the
	 * caller's catch block.
	 */
	static String getHostName() throws UnknownHostException {

		InetAddress addr = InetAddress.getLocalHost();
		return addr.getHostName();
	}

	/**
	 * Keys the IBMHSC_ComputerSystem instance in root/ibmhscS1_0 by Name equal to the MTMS and by
	 * CreationClassName; it never returns null.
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

		  //***********
		  //Get IOHubs
		  //***********


	      try {
			  PIHscUtil.invokeCIMMethod(getHostName(), getCOP(MTMS), "GetIOHubs", hubParams, hubResult);
	      } catch (Exception E) {

		System.out.println("Could not invoke GetIOHubs method.");
		E.printStackTrace();
	      }

	      // These empty arrays are appended after the call, so they sit at positions 0 and 1 only
	      // if the call added nothing; the loop then runs zero times and an empty Vector comes
	      // back.
	      hubResult.add(new CIMProperty("DRCIndex", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT32_ARRAY))));
	      hubResult.add(new CIMProperty("HubType", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT8_ARRAY))));

	      // Outputs are read by position, index 1 as hub types and index 0 as DRC indexes.
	      Vector hubTypes = (Vector) ( (CIMProperty) hubResult.elementAt(1)).getValue().getValue();
	      Vector drcIndexes = (Vector) ( (CIMProperty) hubResult.elementAt(0)).getValue().getValue();

	      Enumeration e1 = hubTypes.elements();
	      Enumeration e2 = drcIndexes.elements();

	      UnsignedInt8 hubType = null;
	      UnsignedInt32 drcIndex = null;
	      int hubTypeI = -1;
	      int drcIndexI = -1;

	      // Stops at the end of the shorter array.
	      while (e1.hasMoreElements() && e2.hasMoreElements()) {
		// hub types and DRC indexes are paired by position

		hubType = (UnsignedInt8) e1.nextElement();
		drcIndex = (UnsignedInt32) e2.nextElement();

		hubTypeI = hubType.intValue();
		drcIndexI = drcIndex.intValue();

		// Only type 0 hubs are kept; types 1 and 2 are reported and skipped, and 255 or any other
		// value ends the process with status 1.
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

		inParams = new Vector();
		CIMValue hubDrcInValue = new CIMValue(hubDrcIndex, new CIMDataType(CIMDataType.UINT32));
		inParams.add(new CIMProperty("HubDRCIndex", hubDrcInValue));

		outParams = new Vector();

		  //*************************************************
		  //Getting the Rio Buses on each of the valid Hubs
		  //*************************************************

		  try {
			PIHscUtil.invokeCIMMethod(getHostName(), getCOP(MTMS), "GetRioBuses", inParams, outParams);
		  } catch (Exception E) {
		System.out.println("Could not invoke GetRioBuses method.");
		E.printStackTrace();
		// On a failed call outParams is not read and the result is empty.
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

			// Types 0 and 1 are both kept in returned order; types [0, 1, 3] would add two buses,
			// then exit with status 1 on the third.
			if (busTypeI == 0) { //Local Bus Type

			rioBuses.add(busNumber);

				} else 	if (busTypeI == 1) {
					rioBuses.add(busNumber);
				}
				else {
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


  // Fixed positions: 2 and 3 hold the LRL and RRL arrays, 7 the node types, 21 the enclosure
  // location codes.
  Vector rioNodesLRL = (Vector) ( (CIMProperty) outParams.elementAt(2)).getValue().getValue();
  Vector rioNodesRRL = (Vector) ( (CIMProperty) outParams.elementAt(3)).getValue().getValue();
Vector enclosureLocationCode = (Vector) ( (CIMProperty) outParams.elementAt(21)).getValue().getValue();
  Vector nodeTypeArr = (Vector) ( (CIMProperty) outParams.elementAt(7)).getValue().getValue();

      Enumeration e1 = rioNodesLRL.elements();
      Enumeration e2 = rioNodesRRL.elements();
      Enumeration e35 = enclosureLocationCode.elements();
     Enumeration e6 = nodeTypeArr.elements();

      String enclLocCode = "";
      // 7311 enclosures get even numbers on LRL type 0 and odd numbers on LRL type 2
      int enclNumber = 0;
      int connNumber = 1;


      // Only e1 is tested, yet e6 and e35 advance with it, so the arrays at positions 7 and 21
      // must be at least as long as the LRL array or nextElement throws NoSuchElementException.
      while (e1.hasMoreElements()) {

      int lrlType = ((UnsignedInt8) e1.nextElement()).intValue();
      int nodeTypel = ((UnsignedInt8) e6.nextElement()).intValue();
      enclLocCode = (String) e35.nextElement();

      // For three U7311 nodes of type 0 on LRL type 0 the printed numbers are 0, 2 and 4; a null
      // code prints a notice instead.
      if (nodeTypel == 0 && lrlType == 0) {
        if (enclLocCode != null) {
          if (enclLocCode.startsWith("U7311")) {
            System.out.println(enclLocCode + "," + busNumber + "," + enclNumber);
            enclNumber += 2;
          }
        } else {
          System.out.println("EnclosureLocationCode is " + enclLocCode);
        }
      }
      // Starting at 1, U7311 nodes of type 0 on LRL type 2 print 1, 3, 5; both counters restart on
      // every call.
      if (nodeTypel == 0 && lrlType == 2 && enclLocCode != null && enclLocCode.startsWith("U7311")) {
        System.out.println(enclLocCode + "," + busNumber + "," + connNumber);
        connNumber += 2;
      }
    }
	// Nothing is added to this Vector, so results reach the caller only as printed lines.
	return rioNodesAl;
}
}
