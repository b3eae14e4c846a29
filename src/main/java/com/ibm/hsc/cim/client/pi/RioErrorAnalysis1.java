/*
 * Compares two comma-separated RIO topology listings line by line and reports where the current
 * listing, named second, departs from the original, named first. Both files are read together, and
 * each file's first line is skipped. When two lines differ, each is split into key:value fields,
 * one Hashtable per side holds them, and the values are compared key by key. A changed NodeType or
 * LeadingPortCableID only prints a warning and the scan goes on. A change in any of eight other
 * named fields, or an empty line facing a non-empty one, prints an error and ends the process with
 * status 1; reaching the end of both files without one ends it with status 0.
 */
package com.ibm.hsc.cim.client.pi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Holds only the static entry point; nothing is instantiated and all state lives in the method's
 * local variables.
 */
class RioErrorAnalysis1 {

  /**
   * Expects the original listing path first and the current listing path second; any further
   * arguments are ignored. The throws clause covers the close calls after the try, which sit
   * outside its catch.
   */
  public static void main(String [] argv)
                                 throws Exception {
      

	     // Field names matched against the parsed keys. Every check below requires both paired
	     // keys to equal one of these exactly, case included. LeadingPortCable holds the key text
	     // LeadingPortCableID and PCS holds PowerControlSystemSerial, so the file must use those
	     // texts, not the variable names.
	     String TrailingPortLoc = "TrailingPortLoc";
		 String LeadingPortLoc = "LeadingPortLoc";
		 String EnclosureLocCode = "EnclosureLocCode";
		 String TrailingPortStatus = "TrailingPortStatus";
		 String LeadingPortStatus = "LeadingPortStatus";
		 String LeadingPortSpeed = "LeadingPortSpeed";
		 String LeadingPortType = "LeadingPortType";
		 String LeadingPortCable = "LeadingPortCableID";
		 String NodeType = "NodeType";
		 String PCS = "PowerControlSystemSerial";
	  
		 // With fewer than two arguments the two listings cannot both be named, so a usage message
		 // is printed and the process stops with status 1 before any file is opened.
		 if(argv.length < 2){
			System.out.println("ERROR: please provide the origRioCfg(MTMS) and the currRioCfg(MTMS) to check for RIO Topology errors.");
			System.exit(1);
		 }

		 String arg1 = argv[0];//This is the original RIO Topology
		 // The readers are declared outside the try so the close calls after it can reach them.
		 FileReader fileAReader = null;
		 BufferedReader origFile = null;

		 String arg2 = argv[1];//This is the current RIO Topology
		 FileReader fileAReader2 = null;
		 BufferedReader currFile;
	  
		 // Each holds the line most recently read from its file, or null once that file is
		 // exhausted; the loop condition relies on that null.
		 String origLine=null;
		 String currLine=null;

		 // Starts at 1 and is raised once for the header pair and once per loop pass, so it always
		 // equals the line number of the pair currently held.
		 int linecount=1;
	  

		 // Opening and reading sit in this try so that a missing or unreadable file reaches the
		 // catch and ends with a stack trace and status 1, not an unhandled exception.
		 try {
			fileAReader = new FileReader(arg1);				//this is the original RioTopology 
			origFile = new BufferedReader(fileAReader);
			
			fileAReader2 = new FileReader(arg2);            //this is the current RioTopology
			currFile = new BufferedReader(fileAReader2);
			
			origLine = origFile.readLine();			//skip the header line in both files.
			currLine = currFile.readLine();
			
			// After the header pair the count is 2, matching the first data lines read next.
			linecount++;
		
			// Primes the loop with the first data line of each file; a file holding only a header
			// leaves its variable null here.
			origLine = origFile.readLine();
			currLine = currFile.readLine();
		
			// Runs until both files are exhausted. When one file is longer, its extra lines are
			// still read but never compared, because the other side is null, so a difference in
			// line count alone does not end in an error.
			while (origLine != null || currLine != null) {//processing mainline 
				// lines are only compared while both files still supply one
				if(origLine!=null && currLine!=null && !origLine.equals(currLine))
				{
					// Fields are split on commas with the delimiters dropped. StringTokenizer
					// skips empty tokens, so consecutive commas yield no empty field and a line of
					// only commas yields none.
					StringTokenizer stA = new StringTokenizer(origLine, ",", false); //this is the values found in the "key:value" fashion.
					StringTokenizer stC = new StringTokenizer(currLine, ",", false);
					// One table per side maps field key to value. If a key appears twice within a
					// line, only its last value survives, since put replaces the earlier entry.
					Hashtable origKeyValueHash = new Hashtable();
					Hashtable currKeyValueHash = new Hashtable();
					// Fields are paired by position, and pairing stops at the shorter line, so
					// trailing fields of the longer line are not stored at all. Example: original
					// "A:1,B:2,C:3" against current "A:1,B:5" stores A and B on both sides and
					// drops C.
					while(stA.hasMoreTokens() && stC.hasMoreTokens())
					{
						String keyValueA = stA.nextToken();
						String keyValueC = stC.nextToken();
						// Each field splits on colons. Only the first piece becomes the key and
						// only the second the value, so "Loc:U1:P2" gives key Loc and value U1,
						// and anything after the second colon is ignored.
						StringTokenizer stAA = new StringTokenizer(keyValueA, ":", false); //this is KEY:VALUE pair
						StringTokenizer stCC = new StringTokenizer(keyValueC, ":", false);
						// Empty strings are the defaults, so a field without a colon is stored
						// with value "", and a field made only of colons is stored under the key
						// "".
						String keyA="", keyC="", valueA="", valueC="";
						// Keys are taken only when both paired fields have a first piece; if
						// either lacks one, both sides keep the key "".
						if(stAA.hasMoreTokens() && stCC.hasMoreTokens())
						{
							keyA = stAA.nextToken();
							keyC = stCC.nextToken();
						}
						// Values are likewise read only as a pair. For "BusNumber:3" against
						// "BusNumber", both values stay "", so that pair compares as equal below.
						if(stAA.hasMoreTokens() && stCC.hasMoreTokens())
						{
							valueA = stAA.nextToken();
							valueC = stCC.nextToken();
						}
						// Both tables get an entry for every field pair, even when its key or
						// value is "".
						origKeyValueHash.put(keyA, valueA);
						currKeyValueHash.put(keyC, valueC);
					}
					// These checks run after parsing and only on lines that already differ. An
					// empty original line against a non-empty current line is reported as a node
					// missing from the file named by the first argument, and the run stops with
					// status 1.
					if(origLine.equals("") && !currLine.equals(""))
					{
						System.out.println("ERROR:" + "(" + "Add SRC" + ")" + "-The " + argv[0] + " is missing a node.");
						System.exit(1);
					}
					// Mirror case: a non-empty original against an empty current line names the
					// second argument's file. Both cases exit before any field comparison.
					if(!origLine.equals("") && currLine.equals(""))
					{
						System.out.println("ERROR:" + "(" + "Add SRC" + ")" + "-The " + argv[1] + " is missing a node.");
						System.exit(1);
					}
					// The two key enumerations are walked in step, and each key is looked up in
					// its own table. A value pair is compared only when both enumerations yield
					// keys at the same step. Hashtable enumeration follows hash layout, not
					// insertion order, and the field checks below also demand that both keys be
					// the same name.
					Enumeration keyA = origKeyValueHash.keys();
					Enumeration keyC = currKeyValueHash.keys();
					// Stops once the smaller table runs out of keys.
					while(keyA.hasMoreElements() && keyC.hasMoreElements())
					{
						String keyStringA = (String)keyA.nextElement();
						String keyStringC = (String)keyC.nextElement();
						// Hashtable refuses null values and every stored value starts as "", so
						// both lookups return non-null strings and equals cannot fail here.
						String valueStringA = (String)origKeyValueHash.get(keyStringA);
						String valueStringC = (String)currKeyValueHash.get(keyStringC);
						// Equal values skip every check. A difference is acted on only when both
						// keys are one of the recognised field names below, so any other field,
						// such as BusNumber, may differ without any output.
						if(!valueStringA.equals(valueStringC))
						{
							// Rebuilt in each error branch and printed just before that branch
							// exits.
							String message = "";
							
							// A NodeType change is only a warning. The warning is chosen by the
							// original line's NodeType, not the current one, and nothing here
							// exits, so the key walk and the line loop go on.
							if(keyStringA.equals(NodeType) && keyStringC.equals(NodeType))//NodeType
							{
								// Every block repeats these two lookups. Only data1 decides the
								// branch; the node and bus printed come from fresh lookups in the
								// original table.
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								// The four NodeType tests are separate ifs, but at most one can
								// match, because they compare one string against distinct
								// literals. A value matching none of them prints nothing.
								if(data1.equals("Local CEC")) {
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The NodeType (Local CEC) is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									// A missing EnclosureLocCode or BusNumber key prints as the
									// text null, because Hashtable.get returns null and string
									// concatenation renders it that way.
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
								
								if(data1.equals("Local Tower")){
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The NodeType (Local Tower) is not equivalent to mfg RioTopology configurations. ");
										System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
								
								if(data1.equals("Remote CEC")){
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The NodeType (Remote CEC) is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
								
								// Only the spelling RemoteTower, without a space, selects this
								// branch, although the text printed says Remote Tower; a file
								// value of "Remote Tower" prints no warning here.
								if(data1.equals("RemoteTower")){
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The NodeType (Remote Tower) is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
							}//end of "NodeType" if statement.
							
							// A changed LeadingPortCableID is also only a warning. Each of the
							// four NodeType values prints the same text, any other NodeType prints
							// nothing, and the scan continues.
							if(keyStringA.equals(LeadingPortCable) && keyStringC.equals(LeadingPortCable))//Cable found on this Port.
							{
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								if(data1.equals("Local CEC")) {
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The LeadingPortCable is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
								
								if(data1.equals("Local Tower")){
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The LeadingPortCable is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
								
								if(data1.equals("Remote CEC")){
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The LeadingPortCable is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
								
								if(data1.equals("RemoteTower")){
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("The LeadingPortCable is not equivalent to mfg RioTopology configurations. ");
									System.out.println("This will not cause the operation to stop.");
									System.out.println("Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("**Warning**Warning**Warning**Warning**Warning**Warning**Warning**Warning");
									System.out.println("\n");
								}
							}//end of "LeadingPortCableID" if statement.
							
							// From here on, every recognised field change is fatal. Each branch,
							// including the fallback for an unrecognised NodeType, prints a coded
							// error and exits with status 1, so the first such difference ends the
							// run and later lines are never examined.
							if(keyStringA.equals(TrailingPortStatus) && keyStringC.equals(TrailingPortStatus))//TrailingPortStatus
							{
								// If the original line has no NodeType field, data1 is null and
								// the equals call below throws NullPointerException. The outer
								// catch turns that into a stack trace and status 1 instead of a
								// coded message.
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								// Unlike the warning blocks, this is an if/else chain ending in a
								// fallback, so exactly one branch runs for any non-null NodeType.
								if(data1.equals("Local CEC")) {
									message = "RioTopology Error:" + "BED1-0031-TrailingPortStatus failure has occured on the Local NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									// Status 1 is shared by usage errors, missing-node cases,
									// caught exceptions and field errors, so a caller can tell
									// them apart only by the printed text.
									System.exit(1);
								}
								else if(data1.equals("Local Tower")) {
									message = "RioTopology Error:" + "BED1-0032-TrailingPortStatus failure has occured on the Local Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("RemoteTower")) {
									message = "RioTopology Error:" + "BED1-0034-TrailingPortStatus failure has occured on the Remote Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("Remote CEC")) {
									message = "RioTopology Error:" + "BED1-0033-TrailingPortStatus failure has occured on the Remote NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else {
									// The fallback covers any NodeType outside the four literals,
									// including "Remote Tower" with a space, and still exits with
									// status 1.
									message = "RioTopology Error:" + "BED1-TPSER-Unable to determine the TrailingPortStatus failure type.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
							}//end of "TrailingPortStatus" if statement
							
  							// Same structure for LeadingPortStatus: the original line's NodeType
  							// picks one of four coded messages or the fallback, and every branch
  							// exits with status 1.
  							if(keyStringA.equals(LeadingPortStatus) && keyStringC.equals(LeadingPortStatus))//LeadingPortStatus
  							{
  								// A missing NodeType fails here the same way as in the block
  								// above, through the outer catch.
  								String data1 = (String)origKeyValueHash.get("NodeType");
  								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
   								  								
  								if(data1.equals("Local CEC")) {
  									message = "RioTopology Error:" + "BED1-0027-LeadingPortStatus failure has occured on the Local NIC.";
  									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
  									System.out.println(message);
  									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
  									System.out.println("\n");
  										   							
									System.exit(1);
  								}
  								else if(data1.equals("Local Tower")) {
  									message = "RioTopology Error:" + "BED1-0028-LeadingPortStatus failure has occured on the Local Bridge.";
  									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
  									System.out.println(message);
  									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
  									System.out.println("\n");
  										   							
									System.exit(1);
  								}
  								else if(data1.equals("RemoteTower")) {
  									message = "RioTopology Error:" + "BED1-0030-LeadingPortStatus failure has occured on the Remote Bridge.";
  									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
  									System.out.println(message);
  									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
  									System.out.println("\n");
  										   							
									System.exit(1);
  								}
  								else if(data1.equals("Remote CEC")) {
  									message = "RioTopology Error:" + "BED1-0029-LeadingPortStatus failure has occured on the Remote NIC.";
  									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
  									System.out.println(message);
  									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
  									System.out.println("\n");
  										   							
									System.exit(1);
  								}
  								else {
  									message = "RioTopology Error:" + "BED1-LPSER-Unable to determine the LeadingPortStatus failure type.";
  									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
  									System.out.println(message);
  									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
  									System.out.println("\n");
									System.exit(1);
  								}
  							}//end of "LeadingPortStatus" if statement
							
		   					// LeadingPortSpeed follows the same pattern. Example: original
		   					// "NodeType:Local CEC,LeadingPortSpeed:A" against current
		   					// "NodeType:Local CEC,LeadingPortSpeed:B". When the enumerations pair
		   					// the two LeadingPortSpeed keys, the values differ, data1 is Local
		   					// CEC, and the first branch prints its Local NIC message and exits.
		   					if(keyStringA.equals(LeadingPortSpeed) && keyStringC.equals(LeadingPortSpeed))//LeadingPortSpeed
		   					{
		   						String data1 = (String)origKeyValueHash.get("NodeType");
		   						String data2= (String)origKeyValueHash.get("EnclosureLocCode");
		   						   						
		   						if(data1.equals("Local CEC")) {
		   							message = "RioTopology Error:" + "BED1-0035-LeadingPortSpeed failure has occured on the Local NIC.";
		   							System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
		   							System.out.println(message);
		   							System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
		   							System.out.println("\n");
		   								   							
									System.exit(1);
		   						}
		   						else if(data1.equals("Local Tower")) {
		   							message = "RioTopology Error:" + "BED1-0037-LeadingPortSpeed failure has occured on the Local Bridge.";
		   							System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
		   							System.out.println(message);
		   							System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
		   							System.out.println("\n");
		   								   							
									System.exit(1);
		   						}
		   						else if(data1.equals("RemoteTower")) {
		   							message = "RioTopology Error:" + "BED1-0038-LeadingPortSpeed failure has occured on the Remote Bridge.";
		   							System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
		   							System.out.println(message);
		   							System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
		   							System.out.println("\n");
		   								   							
									System.exit(1);
		   						}
		   						else if(data1.equals("Remote CEC")) {
		   							message = "RioTopology Error:" + "BED1-0036-LeadingPortSpeed failure has occured on the Remote NIC.";
		   							System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
		   							System.out.println(message);
		   							System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
		   							System.out.println("\n");
		   								   							
									System.exit(1);
		   						}
		   						else {
		   							message = "RioTopology Error:" + "BED1-LPSPER:Unable to determine the LeadingPortSpeed failure type.";
		   							System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
		   							System.out.println(message);
		   							System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
		   							System.out.println("\n");
									System.exit(1);
		   						}
		   					}//end of "LeadingPortSpeed" if statement
														
							// Fires when the PowerControlSystemSerial value changes. The messages
							// carry an extra SPCN tag, but the branching and exit match the other
							// fatal blocks.
							if(keyStringA.equals(PCS) && keyStringC.equals(PCS))//PowerControlSystemSerial
							{
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								if(data1.equals("Local CEC")) {
									message = "RioTopology Error:" + "BED1-0039-SPCN-PowerControlingSystemSerial failure has occured on the Local NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("Local Tower")) {
									message = "RioTopology Error:" + "BED1-0040-SPCN-PowerControlingSystemSerial failure has occured on the Local Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("RemoteTower")) {
									message = "RioTopology Error:" + "BED1-0042-SPCN-PowerControlingSystemSerial failure has occured on the Remote Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("Remote CEC")) {
									message = "RioTopology Error:" + "BED1-0041-SPCN-PowerControlingSystemSerial failure has occured on the Remote NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else {
									message = "RioTopology Error:" + "BED1-PCSSER-SPCN-Unable to determine the PowerControlSystemSerial failure type.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
							}//end of "PowerControlSystemSerial" if statement
							
							// LeadingPortType differences use the same four NodeType branches plus
							// a fallback, each ending the process with status 1.
							if(keyStringA.equals(LeadingPortType) && keyStringC.equals(LeadingPortType))//LeadingPortType
							{
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								if(data1.equals("Local CEC")) {
									message = "RioTopology Error:" + "BED1-0047-LeadingPortType failure has occured on the Local NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
								else if(data1.equals("Local Tower")) {
									message = "RioTopology Error:" + "BED1-0048-LeadingPortType failure has occured on the Local Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else if(data1.equals("RemoteTower")) {
									message = "RioTopology Error:" + "BED1-0050-LeadingPortType failure has occured on the Remote Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else if(data1.equals("Remote CEC")) {
									message = "RioTopology Error:" + "BED1-0049-LeadingPortType failure has occured on the Remote NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else {
									message = "RioTopology Error:" + "BED1-LPTER-Unable to determine the LeadingPortType failure.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
							}//end of "LeadingPortType" if statement
							
							// The key that must match is LeadingPortLoc, while the messages print
							// LeadingPortLocationCode; a file field named with the longer text
							// does not reach this block.
							if(keyStringA.equals(LeadingPortLoc) && keyStringC.equals(LeadingPortLoc))//LeadingPortLocationCode
							{
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								if(data1.equals("Local CEC")) {
									message = "RioTopology Error:" + "BED1-0019-LeadingPortLocationCode failure has occured on the Local NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("Local Tower")) {
									message = "RioTopology Error:" + "BED1-0020-LeadingPortLocationCode failure has occured on the Local Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("RemoteTower")) {
									message = "RioTopology Error:" + "BED1-0022-LeadingPortLocationCode failure has occured on the Remote Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else if(data1.equals("Remote CEC")) {
									message = "RioTopology Error:" + "BED1-0021-LeadingPortLocationCode failure has occured on the Remote NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
										   							
									System.exit(1);
								}
								else {
									message = "RioTopology Error:" + "BED1-LPLCER-Unable to determine the LeadingPortLocationCode failure type.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
							}//end of "LeadingPortLocationCode" if statement
							
							// Likewise, the key is TrailingPortLoc, though the messages print
							// TrailingPortLocationCode. The branching and exit are the same as
							// above.
							if(keyStringA.equals(TrailingPortLoc) && keyStringC.equals(TrailingPortLoc))//TrailingPortLocationCode
							{
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								if(data1.equals("Local CEC")) {
									message = "RioTopology Error:" + "BED1-0023-TrailingPortLocationCode failure has occured on the Local NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else if(data1.equals("Local Tower")) {
									message = "RioTopology Error:" + "BED1-0024-TrailingPortLocationCode failure has occured on the Local Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else if(data1.equals("RemoteTower")) {
									message = "RioTopology Error:" + "BED1-0026-TrailingPortLocationCode failure has occured on the Remote Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else if(data1.equals("Remote CEC")) {
									message = "RioTopology Error:" + "BED1-0025-TrailingPortLocationCode failure has occured on the Remote NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
							   							
									System.exit(1);
								}
								else {
									message = "RioTopology Error:" + "BED1-TPLCER-Unable to determine the TrailingPortLocationCode failure type.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
							}//end of "TrailingPortLocationCode" if statement
							
							// A change in EnclosureLocCode is fatal too. The Error Node line still
							// reads the original table, so it shows the enclosure the original
							// listing recorded, not the one found in the current file.
							if(keyStringA.equals(EnclosureLocCode) && keyStringC.equals(EnclosureLocCode))//EnclosureLocationCode
							{
								// Here data2 holds the original enclosure value itself, the same
								// value the Error Node line prints.
								String data1 = (String)origKeyValueHash.get("NodeType");
								String data2= (String)origKeyValueHash.get("EnclosureLocCode");
								
								if(data1.equals("Local CEC")) {
									message = "RioTopology Error:" + "BED1-0043-EnclosureLocationCode failure has occured on the Local NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
								else if(data1.equals("Local Tower")) {
									message = "RioTopology Error:" + "BED1-0044-EnclosureLocationCode failure has occured on the Local Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
								else if(data1.equals("RemoteTower")) {
									message = "RioTopology Error:" + "BED1-0046-EnclosureLocationCode failure has occured on the Remote Bridge.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
								else if(data1.equals("Remote CEC")) {
									message = "RioTopology Error:" + "BED1-0045-EnclosureLocationCode failure has occured on the Remote NIC.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
								else {
									message = "RioTopology Error:" + "BED1-ENLCER-Unable to determine the EnclosureLocationCode failure type.";
									System.out.println("**RioTopology Error**RioTopology Error**RioTopology Error**RioTopology Error**");
									System.out.println(message);
									System.out.println("Error Node:" + origKeyValueHash.get("EnclosureLocCode") + ",Bus Number:" + origKeyValueHash.get("BusNumber"));
									System.out.println("\n");
									System.exit(1);
								}
								
							}//end of "EnclosureLocationCode" if statement
							
							
						}
					}
				}//end of difference 
		   		
				// Both files advance on every pass, whether or not the lines differed, so the nth
				// data line of one file is always compared with the nth of the other.
				origLine = origFile.readLine();
				currLine = currFile.readLine();
				// Keeps the counter equal to the line number of the pair just read.
				linecount++;
	  		}//end of while loop
		}//end of try 
		catch (Exception e) 
		{
			// Any exception raised in the try ends here, such as FileNotFoundException when
			// opening either file or NullPointerException from a missing NodeType. Its stack trace
			// is printed and the run ends with status 1.
			e.printStackTrace();
			System.exit(1);
		}
		
		// Reached only when the loop ends normally, since every error path exits first. Closing a
		// BufferedReader also closes the FileReader it wraps; for the current listing, the
		// FileReader itself is closed.
		origFile.close();
		fileAReader2.close();
		// Status 0 is reached only when every line pair was read without a fatal difference;
		// warnings alone leave the status at 0.
		System.exit(0);
	}
}
