/*
 * Command-line driver that walks a managed system through BusNumberSlot: it reads the MTMS,
 * fetches the type 0 I/O hubs, then the buses of each hub. For each bus it calls getRioNodes,
 * which prints that bus's External and Internal location-code lines.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class BusSlot {

  public BusSlot() {

  }

  public static void main(String args[]) {

          PIHscUtil.initHscUtil(3);

    String MTMS="";

	// A missing MTMS prints usage hints and exits with status 1 before any CIM call.
	if(args != null && args.length > 0){
  		MTMS = args[0];
	}
	else {
  		System.out.println("You did not enter the MTMS of the Managed System.");
  		System.out.println("Use \"lssyscfg -r sys -F type_model,serial_num,state\" to obtain MTMS.");
  		System.out.println("Usage: 9406-570*10008ABC");
		System.exit(1);
	}


    CIMObjectPath cop = null;
    cop = BusNumberSlot.getCOP(MTMS);
    if (cop == null) {
        System.out.println("CIM Client Session could not connect.");
		System.exit(1);
    }

    Vector ioHubs = null;
    Enumeration e1;
    Enumeration e2;

    ioHubs = BusNumberSlot.getIOHubs(MTMS);

    e1 = ioHubs.elements();

    int hubIndex = -1;

    UnsignedInt32 hubDrcIndex = null;
    Vector rioBuses = null;

    while (e1.hasMoreElements()) {
	  hubDrcIndex = (UnsignedInt32) e1.nextElement();
	  hubIndex = hubDrcIndex.intValue();

	  e2 = null;
	  rioBuses = null;
	  // A hub whose bus query fails yields an empty Vector, so its inner loop does nothing.
	  rioBuses = BusNumberSlot.getRioBuses(hubDrcIndex, MTMS, hubIndex);

	  Vector rioNodes = null;
	  e2 = rioBuses.elements();

	  UnsignedInt32 busNumber = null;
	  while (e2.hasMoreElements()) {
		busNumber = (UnsignedInt32) e2.nextElement();

		rioNodes = null;
		rioNodes = BusNumberSlot.getRioNodes(busNumber, MTMS);
	    }
      }

  }
}
