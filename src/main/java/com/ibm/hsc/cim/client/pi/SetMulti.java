package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class SetMulti {

	public static void main (String[] args) {

		int orb = 3;
		PIHscUtil.initHscUtil(orb);
		String mtmsCabinet="";

		// Only args[0] is used as the MTMS; a missing argument ends the run with status 11.
		if (args == null || args.length <= 0) {
			System.out.println("You did not enter the MTMS of the Managed System.");
			System.out.println("Use \"lssyscfg -r sys -F type_model,serial_num,state,mm_server_num\" to obtain MTMS.");
			System.out.println("Usage: 9406-570*10008ABC");
			System.exit(11);
		}else {
			System.out.println("Setting all locally owned MM Sundance I/O Towers to MultiHub....");
			mtmsCabinet=args[0];
		}

		// Create the CIM object path
		CIMObjectPath cop = null;
		cop = SetMh.getCOP(mtmsCabinet);
		// Status 12 is used when no object path could be built.
		if (cop == null){
			System.out.println("CIM Client Session could not connect.");
			System.exit(12);
		}

		// Call GetIOHubs method.
		Vector hubDrcIndexes=null;
		hubDrcIndexes=SetMh.getIOHubs(mtmsCabinet);

		// Must do this if we want to iterate through the outParams hubDrcIndexes.
		Enumeration hubDinn = hubDrcIndexes.elements();

			// Method Variables
			UnsignedInt32 hubDrcIndex0=null;
			int drcIndexValue=-1;

			// For each hub DRC index its buses are fetched, then getRioNodes runs once per bus, so
			// the work grows with hubs times buses.
			while(hubDinn.hasMoreElements() ){

				hubDrcIndex0=(UnsignedInt32) hubDinn.nextElement(); //Hub_DRC_Index
				drcIndexValue=hubDrcIndex0.intValue();

				Vector busNumbers = null;
				busNumbers=SetMh.getRioBuses(hubDrcIndex0, mtmsCabinet,drcIndexValue);
				// Must do this if we want to iterate through the outParams Vectors.
				Enumeration busNum = busNumbers.elements();
// Call GetRioNodes for each bus.
				while (busNum.hasMoreElements()){
					UnsignedInt32 connectedBus = (UnsignedInt32) busNum.nextElement(); //Bus_Numbers_Array
					SetMh.getRioNodes(connectedBus, mtmsCabinet);
				}
			}
	}
}
