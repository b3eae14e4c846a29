/*
 * Checks the MTMS and a mode flag, derives two file paths under /opt/hsc/data from them and hands
 * those to p and gui. It then walks the system's hubs and buses through RioLibraryFunction,
 * calling getRioNodes on both p and gui for each bus. After the walk it writes closing HTML tags
 * through gui and closes both.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class GetRioTopology {

	public GetRioTopology()	{

	}

	public static void main(String args[]) {

		          PIHscUtil.initHscUtil(3);

		String MTMS="";
		String fName = "";
		String fName1 = "";

		// Each failure has its own exit status: 11 missing MTMS, 14 unknown flag, 15 missing flag,
		// 12 null path.
		if(args.length > 0 && !args[0].equals("")){
			MTMS = args[0];
		}
		else {
		System.out.println("You did not enter the MTMS of the Managed System.");
		System.out.println("Use \"lssyscfg -r sys -F type_model,serial_num,state\" to obtain MTMS.");
		System.out.println("Usage: 9406-570*10008ABC");
		System.exit(11);
		}
		if (args.length > 1 && !args[1].equals("")) {

			// -f or -F picks origRioCfg and origRioCfgGUI; -v or -V picks currRioCfg and
			// currRioCfgGUI.
			if (args[1].equals("-f") || args[1].equals("-F")) {
				System.out.println("-f/-F option used. Creating origRioCfg(MTMS) file.");
				fName = "origRioCfg";
				fName1 = "origRioCfgGUI";
			}
			else if (args[1].equals("-v") || args[1].equals("-V")) {
				System.out.println("-v/-V option used. Creating currRioCfg(MTMS) file.");
				System.out.println("You must check for RIO Topology errors after this file is created.");
				fName = "currRioCfg";
				fName1 = "currRioCfgGUI";

			}
			else {
				System.out.println("You need to enter a -f/-F or -v/-V.");
				System.exit(14);
			}
		}
		else {
				System.out.println("You need to enter a -f or -v as the second argument.");
				System.exit(15);
		}

		CIMObjectPath cop = null;

		cop = RioLibraryFunction.getCOP(MTMS);
		if (cop == null) {
		    System.out.println("CIM Client Session could not connect.");
		    System.exit(12);
		}

		String fileD = "/opt/hsc/data/";
		String fileD1 = "/opt/hsc/data/";
		// E.g. -f with 9406-570*10008ABC gives /opt/hsc/data/origRioCfg.9406-570*10008ABC.
		String fN = fileD + fName + "." + MTMS;
		String fN1 = fileD1 + fName1 + "." + MTMS;


		A p = new A(fN);
		Gui gui = new Gui(fN1);

		Vector ioHubs = null;
		Enumeration e1;
		Enumeration e2;

		ioHubs = RioLibraryFunction.getIOHubs(MTMS);

		e1 = ioHubs.elements();

		int hubIndex = -1;

		UnsignedInt32 hubDrcIndex = null;
		Vector rioBuses = null;

   		while (e1.hasMoreElements()) {
			hubDrcIndex = (UnsignedInt32) e1.nextElement();
			hubIndex = hubDrcIndex.intValue();

			e2 = null;
			rioBuses = null;
			rioBuses = RioLibraryFunction.getRioBuses(hubDrcIndex, MTMS, hubIndex);

			e2 = rioBuses.elements();

			UnsignedInt32 busNumber = null;
			while (e2.hasMoreElements()) {
				busNumber = (UnsignedInt32) e2.nextElement();

				p.getRioNodes(busNumber, MTMS);
				gui.getRioNodes(busNumber, MTMS);
				System.out.println("++++++++++++++++++++++++++++++++++ RIO TOPOLOGY +++++++++++++++++++");
		    }
		}
		// Written after the last bus and before closeFile, so the tags come after every
		// gui.getRioNodes call.
		try {
			gui.bwg.write("</BODY></HTML>\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.closeFile();
		gui.closeFile();
	}
}
