/*
 * Command-line probe that takes an MTMS string and initializes PIHscUtil. For each hub DRC index
 * that Rio5.getIOHubs returns, it calls Rio5.getRioBuses, passing the index as an UnsignedInt32,
 * as its int value and as its toString form. The results of getRioBuses are not kept here.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class TestRioBusDrc{

	public static void main (String[] args) {

		int orb = 3;
		PIHscUtil.initHscUtil(orb);
		String mtmsCabinet="";

		// With no argument it prints usage and exits with status 11. Only args[0] is read, and any
		// further arguments are ignored.
		if (args == null || args.length <= 0) {
			System.out.println("You did not enter the MTMS of the Managed System.");
			System.out.println("Use \"lssyscfg -r sys -F type_model,serial_num,state\" to obtain MTMS.");
			System.out.println("Usage: 9406-570*10008ABC");
			System.exit(11);
		}else {
			System.out.println("Searching for all Bus Numbers and the corresponding DRCIndex value(Hex value returned)....");
			mtmsCabinet=args[0];
		}

		// Create the CIM object path
		CIMObjectPath cop = null;
		cop = Rio5.getCOP(mtmsCabinet);
		if (cop == null){
			System.out.println("CIM Client Session could not connect.");
			System.exit(12);
		}

		// Call GetIOHubs method.
		Vector outParamsV0=null;
		outParamsV0=Rio5.getIOHubs(mtmsCabinet);
		// Must do this if we want to iterate through the outParams Vectors.
		Enumeration hubDin2 = outParamsV0.elements();

			// Method Variables
			UnsignedInt32 hubDrcIndex0=null;
			int intDrcIndex=-1;
			String stringDrcIndex=" ";
			String rioDrcIndex="";

			while(hubDin2.hasMoreElements() ){

				hubDrcIndex0=(UnsignedInt32) hubDin2.nextElement(); //Hub_DRC_Index
				intDrcIndex=hubDrcIndex0.intValue();
				stringDrcIndex=hubDrcIndex0.toString();
				Rio5.getRioBuses(hubDrcIndex0, mtmsCabinet,intDrcIndex,stringDrcIndex);
			}
	}
}
