package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class UnsetMulti {

	public static void main (String[] args) {

		int orb = 3;
		PIHscUtil.initHscUtil(orb);
		String mtmsCabinet="";

		// Status 11 for a missing MTMS and 12 for a null object path, matching SetMulti.
		if (args == null || args.length <= 0) {
			System.out.println("You did not enter the MTMS of the Managed System.");
			System.out.println("Use \"lssyscfg -r sys -F type_model,serial_num,state,mm_server_num\" to obtain MTMS.");
			System.out.println("Usage: 9406-570*10008ABC");
			System.exit(11);
		}else {
			System.out.println("Setting all locally owned MM Sundance I/O Towers to Private.......");
			mtmsCabinet=args[0];
		}

		// Create the CIM object path
		CIMObjectPath cop = null;
		cop = UnSetMh.getCOP(mtmsCabinet);
		if (cop == null){
			System.out.println("CIM Client Session could not connect.");
			System.exit(12);
		}

		// Call GetIOHubs method.
		Vector hubDrcIndexes=UnSetMh.getIOHubs(mtmsCabinet);

		// Must do this if we want to iterate through the hubDrcIndexes Vector object.
		Enumeration hubEnum = hubDrcIndexes.elements();

		UnsignedInt32 hubDrcIndex0=null;
		int haltDrcIndex=-1;

		// Same walk as SetMulti but through UnSetMh: every hub DRC index yields a bus list, and
		// getRioNodes runs once per bus.
		while(hubEnum.hasMoreElements() ){

			hubDrcIndex0=(UnsignedInt32) hubEnum.nextElement();
			haltDrcIndex=hubDrcIndex0.intValue();

			// The hub's DRC index goes in both as the object and as its int value.
			Vector busNumbers = UnSetMh.getRioBuses(hubDrcIndex0, mtmsCabinet,haltDrcIndex);
			// Must do this if we want to iterate through the outParams Vectors.
			Enumeration busNum = busNumbers.elements();
			// Call GetRioNodes for each bus.
			while (busNum.hasMoreElements()){
				UnsignedInt32 connectedBus = (UnsignedInt32) busNum.nextElement(); //Bus_Numbers_Array
				UnSetMh.getRioNodes(connectedBus, mtmsCabinet);
			}
		}
	}
}
