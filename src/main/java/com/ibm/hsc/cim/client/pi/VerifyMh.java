package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class VerifyMh {

	public static void main (String[] args) {

		int orb = 3;
		PIHscUtil.initHscUtil(orb);
		String mtmsCabinet="";

		// This tool exits with status 1 both for a missing MTMS and for a null object path, so
		// callers cannot tell the two apart by exit code.
		if (args == null || args.length <= 0) {
			System.out.println("You did not enter the MTMS of the Managed System.");
			System.out.println("Use \"lssyscfg -r sys -F type_model,serial_num,state,mm_server_num\" to obtain MTMS.");
			System.out.println("Usage: 9406-570*10008ABC");
			System.exit(1);
		}else {
			System.out.println("Checking to see if the Multihub Mode bit is set on the MM I/O Towers....");
			mtmsCabinet=args[0];
		}

		// Create the CIM object path
		CIMObjectPath cop = null;
		cop = checkMulti.getCOP(mtmsCabinet);
		if (cop == null){
			System.out.println("CIM Client Session could not connect.");
			System.exit(1);
		}

		// Call GetIOHubs method.
		Vector hubDrcIndexes=null;
		// Must do this if we want to iterate through the hubDrcIndexes Vector.
		Enumeration hubDinn0 = checkMulti.getIOHubs(mtmsCabinet).elements();

			// Method Variables
			UnsignedInt32 hubDrcIndex0=null;
			int drcIndexValue=-1;

			// For each hub DRC index from checkMulti.getIOHubs, its buses are listed and
			// checkMulti.getRioNodes runs once per bus.
			while(hubDinn0.hasMoreElements() ){

				hubDrcIndex0=(UnsignedInt32) hubDinn0.nextElement(); //Hub_DRC_Index
				drcIndexValue=hubDrcIndex0.intValue();

				Vector busNumbers = null;
				busNumbers=checkMulti.getRioBuses(hubDrcIndex0, mtmsCabinet,drcIndexValue);
				// Must do this if we want to iterate through the outParams Vectors.
				Enumeration busNum0 = busNumbers.elements();
				// Call GetRioNodes for each bus.
				while (busNum0.hasMoreElements()){
					UnsignedInt32 connectedBus = (UnsignedInt32) busNum0.nextElement(); //Bus_Numbers_Array
					checkMulti.getRioNodes(connectedBus, mtmsCabinet);
				}
			}
	}
}
