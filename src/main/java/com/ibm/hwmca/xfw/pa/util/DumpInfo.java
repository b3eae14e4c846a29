package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 *
 * <code>DumpInfo</code> collects information about the dumps found in /dump.
 *
 */
public class DumpInfo {

    private static final String TRACE_MASKT = "XPADUMPT"; //Trace methods
    private static final String TRACE_MASKF = "XPADUMPF"; //Trace functions
    private static final String TRACE_MASKD = "XPADUMPD"; //Trace data 
    /**
     * When true, problems come from testProblemList and ProblemManager is not consulted.
     */
    private static boolean skipPm = false;
    private static List testProblemList = new ArrayList();
    /**
     * Always private
     */
    private DumpInfo() {
    		
    }

    /**
     * Gathers all of the available dumps that Problem Analysis is aware.  
     * This looks through all of the known problems.  It will match them up
     * with the file on /dump.  If the problem has a dump but there isn't matching
     * file, no dump information will be returned.  Only dumps that have both a problem
     * known to PA and have the dump data on /dump will be returned.  On failure, this 
     * returns an empty version of the PADump imbedded class.
     * @return PADump the matching dump data.  On error, this returns an empty PADump
     * 
     */ 
    public static PADump getDumpData() {
    	// Every failure path ends in an empty PADump, never null.
    	Trace.trace(TRACE_MASKF, "--> getDumpData");
		try {
			List paDumpList = new ArrayList();
			int numberOfDumpsFound=0;
			List matchedNames = new ArrayList();

			File dumpDir = new File("/dump");

			if (dumpDir != null) {
				File[] dirList = dumpDir.listFiles();

				//first, log all of the files and their sizes
				Trace.trace(TRACE_MASKD,"dump out the files");
				// If /dump is missing or unreadable, listFiles gives null and this loop throws;
				// the outer catch then returns an empty PADump.
				for (int i = 0; i < dirList.length; i++) {
					 Trace.trace(TRACE_MASKD,"name is"+ dirList[i].getName());
	                 Trace.trace(TRACE_MASKD,"length is"+ dirList[i].length());
				}

				if (dirList != null) {
					
					//ease our pain
					int numOfAvailableDumps = dirList.length;
	                
	                Trace.trace(TRACE_MASKD,"got "+ numOfAvailableDumps +" dumps to find");
	                
	                //stick the names in this list so we can get their index.
	                List nameList = new ArrayList(dirList.length);
	                
	                
					// nameList keeps dirList's order, so indexOf finds the first exact name match.
					for (int i = 0; i < dirList.length; i++) {
						nameList.add(dirList[i].getName());

					}
	                
					
					try {
						ProblemManager pm =null;
						if (skipPm == false)
							pm = ProblemManager.getProblemManager();

						// Without a problem manager no dump can be matched.
						if (skipPm == false && pm == null) return new PADump();

						List problemList = null;
						if (skipPm == true )
							problemList = testProblemList;
						else
							problemList=pm.getAllProblems();

						if (problemList == null) {
							return new PADump();
						}

						Trace.trace(TRACE_MASKD,"got " + problemList.size() + " problems to look through");

						Iterator it = problemList.iterator();

						while (it.hasNext()) {
							Problem currentProblem = (Problem) it.next();

							//Make sre we can process this problem
							if (currentProblem instanceof CommonProblem) {
								List dataSet = ((CommonProblem)currentProblem).getProblemDataSet();

								//be extra sure.
								if (dataSet != null ) {
									Trace.trace(TRACE_MASKD,"got the data sets");
	                                
									//go through the data sets and find the data set types that belong to us
									Iterator pdsIt = dataSet.iterator();

									while (pdsIt.hasNext()) { 

										Trace.trace(TRACE_MASKD,"got some data sets to look through");
										ProblemDataDescriptor pdd = (ProblemDataDescriptor)pdsIt.next();
										Trace.trace(TRACE_MASKD,"looking for :" + pdd.getName());
										Trace.trace(TRACE_MASKD,"type is: " + pdd.getType());

										//see if we are a fsp supplied

										//add more types as needed
										if (!(pdd.getType().equals("FSPDUMP") || pdd.getType().equals("LOGSYSDUMP")
												|| pdd.getType().equals("PWRDUMP") || pdd.getType().equals("SMADUMP")  
												|| pdd.getType().equals("SYSDUMP"))) {
											//then continue on
										}
										else { 

											//this is the file name
											String fileName = pdd.getName();

											Trace.trace(TRACE_MASKD,"got a fsp dump to handle");
											Trace.trace(TRACE_MASKD,"the name is "+ fileName);
		
											//see if the name is in the table
											int arrayIndex = nameList.indexOf(fileName);
											File theDumpFile = null;
											if (arrayIndex > -1) {
												Trace.trace(TRACE_MASKD, "found the file in the dump direct at index "+ arrayIndex);

												
												theDumpFile = new File("/dump/"+ (String)nameList.get(arrayIndex));
												
												Trace.trace(TRACE_MASKD,"keo "+ theDumpFile.getAbsolutePath());
												Trace.trace(TRACE_MASKD,"dumpfile name "+ theDumpFile.getName());
												
												Trace.trace(TRACE_MASKD,"dumpfile length "+ theDumpFile.length());

											}//found the name
											else {
												Trace.trace(TRACE_MASKD,"didn't find the file in the list");
												continue;
											}
											Trace.trace(TRACE_MASKD,"the file is ready");

												// get the calendar using the dumpfile
												Calendar cal = DumpInfo.getDumpDate(theDumpFile);

												Trace.trace(TRACE_MASKD,"the calendar is built");
												PASystem theSystem = ((CommonProblem)currentProblem).getFailingSystem();
												Trace.trace(TRACE_MASKD,"build the dump structure");
												Trace.trace(TRACE_MASKD, "filename" + fileName);
												Trace.trace(TRACE_MASKD, "problemNumber" + currentProblem.getProblemNumber());
												Trace.trace(TRACE_MASKD, "length" + theDumpFile.length());
												Trace.trace(TRACE_MASKD, "name" + theDumpFile.getName());
												Trace.trace(TRACE_MASKD, "failing system" + theSystem);
												Trace.trace(TRACE_MASKD, "cal" + cal);
												
												//get the local hmc name
                                                String hostName =InetAddress.getLocalHost().getHostName();

												// One single-element PADump per match; they are
												// merged into parallel arrays below.
												PADump tempDump = new PADump(new String[] { pdd.getType() },
														new String[] { hostName },
														new Integer[] { new Integer(currentProblem.getProblemNumber())},
														new Calendar[] { cal },
														new String[] { Long.toString(theDumpFile.length()) },
														new String[] { theDumpFile.getName()},
														new String[] { (((CommonProblem)currentProblem).getFailingSystem()).toString() });


												paDumpList.add(tempDump);
												if (!matchedNames.contains(fileName)) {
													matchedNames.add(fileName);
													numberOfDumpsFound++;
												}
												
												// Stops once the count of distinct matched files
												// equals the number of files in /dump. Several
												// problems may name one file; it is counted once.
												// This break leaves only the data-set loop; the
												// check below leaves the problem loop.
												if (numberOfDumpsFound == numOfAvailableDumps){
													Trace.trace(TRACE_MASKD,"in the dataset iterator");
													Trace.trace(TRACE_MASKD,"and reached the maximum nuber of dumps.  Break");
													//We got all the dumps that we need
													break;
												}
										
									}//if (!(pdd.getType()

									//eh, we didn't find what we're looking for.  just continue on.

								}//while (pdsIt.hasNext()) {
								Trace.trace(TRACE_MASKD,"done with the data sets on problem" + currentProblem.getProblemNumber() );

							}//dataset is not null
							}//instanceof CommonProblem

							// With an empty /dump both counts are 0, so the loop stops after the
							// first problem.
							if (numberOfDumpsFound == numOfAvailableDumps) {
								Trace.trace(TRACE_MASKD,"end of problem iterator");
								Trace.trace(TRACE_MASKD,"got the maximum number of dumps.  Break");
								break;
							}
						}//while (it.hasNext()) {
					}

					catch (Exception e) { 
						Trace.trace(TRACE_MASKD,"got exception");
						Trace.trace(TRACE_MASKD,e);
						return new PADump();
					}
				}//if dirList has something
				else {
					Trace.trace(TRACE_MASKF, "no files on the dump dir");
				}
				Trace.trace(TRACE_MASKD, "all done now build the return data");
				int dumpListSize = paDumpList.size();
				if (dumpListSize != 0) {
					PADump returnDump = new PADump();
					Trace.trace(TRACE_MASKD, "build the return buffer");
					String[] typeArray = new String[dumpListSize];
					String[] hmcArray = new String[dumpListSize];
					Integer[] probNumArray = new Integer[dumpListSize];
					Calendar[] dateArray =  new Calendar[dumpListSize];
					String[] nameArray = new String[dumpListSize];
					String[] sizeArray = new String[dumpListSize];
					String[] failSysArray = new String[dumpListSize];
					
					
					// Each element contributes index 0 of its arrays, so index j is the j-th match
					// in discovery order.
					Iterator dumpIt = paDumpList.iterator();
					int j = 0;
					while (dumpIt.hasNext()) {
						Trace.trace(TRACE_MASKD, "fill in the data. pass " + j);
						PADump element = (PADump) dumpIt.next();
						
						typeArray[j]     = element.getDumpType()[0];
						hmcArray[j]      = element.getHMCContainingDump()[0];
						probNumArray[j]  =element.getProblemNumber()[0] ;
						dateArray[j]     = element.getDumpDate()[0];
						nameArray[j]     = element.getDumpName()[0] ;
						sizeArray[j]     = element.getRawDumpSize()[0];
						failSysArray[j]  = element.getOwningSystem()[0] ;
						j++;
						
					}
					
					// Size comes before name, the same order as the per-match constructor.
					returnDump = new PADump(typeArray, hmcArray, probNumArray, dateArray, sizeArray, nameArray, failSysArray);
					
					return returnDump;
				}
				else {
					return new PADump();
				}
			}//dumpDir is not null
			else { 
				return new PADump();
			}

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD,e);
			
			//eh, who cares about any errors here.
			return new PADump();
		}

	}// end of public PADump getDumpData() {

    /**
     * Use the file name to get the date off the file
     * @param theDump - the dump file we want open and get the date for
     * @return Calendar - the date and time of the data.  This is valid for 
     * either one day less than the rtc, rounded off to the second or the 
     * last time and date that the file was opened/unzipped/whatever.  We
     * have to error on returning valid data instead of squat. 
     * 
     * 
     */
    
    public static Calendar getDumpDate(File theDump) { 
    	
    	// Fallback is now, then the file's lastModified, which Java gives as 0, the epoch, for a
    	// missing file.
    	Calendar theCal = Calendar.getInstance();
    	
     	//just in case we can't do anything, make sure we set the calendar
    	//to right here and right now.
    	 if (theDump != null)
    		 theCal.setTime(new Date(theDump.lastModified()));
    	
    	FileInputStream fis = null;
    	try { 
    		// A null file throws here; the catch keeps the current time.
    		fis = new FileInputStream(theDump);
    		//get the first 64 bytes.
    		
    		
    		byte[] data = new byte[150];
    		
    		int bytesRead = fis.read(data, 0, 64);
    		
      		Trace.trace(TRACE_MASKD,"the data is:");
    		Trace.trace(TRACE_MASKD,data);
    		
    		//the end of the file directory is a 16 bit value at offset 8 of the header
    		int fileDirectory = ByteArray.extractU16(data,8,false);
    		Trace.trace(TRACE_MASKD,"the end if the file directory is at "+ fileDirectory);
 
    		//first, get the size of the entry so we can jump to the next
    		int fileOffest =fileDirectory;
    		
    		// Each directory entry starts with a 32-byte header: entry length at offset 8, flags
    		// at offset 16, bit 0 marking the last entry.
    		bytesRead = fis.read(data, 0, 32);
    		
    		Trace.trace(TRACE_MASKD,"read in the first section:");
      		Trace.trace(TRACE_MASKD,"the data is:");
    		Trace.trace(TRACE_MASKD,data);
    		
    		boolean atEndOfDirectory = false;
    		
    		while (atEndOfDirectory == false) {
    			int directoryLength = ByteArray.extractU16(data,8,false);
        		 Trace.trace(TRACE_MASKD,"the directory entry length is "+ directoryLength);

        		 long lastSectionFlag = ByteArray.extractU32(data,16,false);
        		 
        		 Trace.trace(TRACE_MASKD,"last section data is "+ lastSectionFlag);
        		 
           		 if ( (lastSectionFlag & 0x01) > 0 ) {
        			 //it's true
           			atEndOfDirectory = true;
           			Trace.trace(TRACE_MASKD,"last section is true");
        		 }
        		 else { 
        			 Trace.trace(TRACE_MASKD,"last section is false");
        		 }

           		 // The length includes the 32-byte header; an entry of 48 leaves 16 to skip.
           		 // Lengths must lie between 32 and 182 to fit the buffer.
           		 int bytesToRead = directoryLength-32;
           		 
           		Trace.trace(TRACE_MASKD,"bytes to read are "+ bytesToRead);
           		 
           		 fis.read(data, 0, bytesToRead);
           		 
           		Trace.trace(TRACE_MASKD,"the remainder data is:");
           		Trace.trace(TRACE_MASKD,data);
           		
           		//read the next header;
           		
           		Trace.trace(TRACE_MASKD,"read the next header:");
           		// After the last entry no header is read, so the next 16 bytes are the date
           		// section.
           		if (atEndOfDirectory == false) {
                    bytesRead = fis.read(data, 0, 32);
                    Trace.trace(TRACE_MASKD,"the next header:");
                    Trace.trace(TRACE_MASKD,data);
           		}
           		else {
           			Trace.trace(TRACE_MASKD,"at the end don't read the next chunk");
           		}

    		}//while
    		
  		
    		//now we have the correct section
    		Trace.trace(TRACE_MASKD,"we are at the end of the directory entires");
    		
    		Trace.trace(TRACE_MASKD,"read the date out of the file");
    		
    		fis.read(data, 0, 16);
    	
    		
    		//at this point, the date starts at byte data[8]
    	    Calendar cal = Calendar.getInstance();
    	    
    	    // Year is two BCD bytes, hundreds then units; 0x19 and 0x99 give 1999.
    	    int year = BCDValue(data[8]) * 100;
    	    year += BCDValue(data[9]);
    	    int month = BCDValue(data[10]) -1 ; //Java is zero indexed
    	    int day   = BCDValue(data[11]);
    	    int hour  = BCDValue(data[12]);
    	    int minute = BCDValue(data[13]);
    	    int second = BCDValue(data[14]);
    	    
    	    cal.set(year, month, day, hour, minute, second);
    	    
    	    Trace.trace(TRACE_MASKD,"the time is:"+ cal.getTime());
    	    return cal;
    		
    	}
    	catch (Exception e) { 
    		Trace.trace(TRACE_MASKF,"got exeception reading the dump file");
    		Trace.trace(TRACE_MASKF,e);
    		//don't care about any problem.  We just do the best we can
    	}
    	finally {
    		// Closed on both the success and the failure path.
    		if (fis != null) {
    			try {
    				fis.close();
    			} catch (Exception e) { }
    		}
    	}
    	
    	return theCal;
  }

    
    /**
     * @param data The bytes to parse
     * @return The integer value of the two BCD characters
     */
    public static int BCDValue(byte data) { 
    	int value = 0; 
    	
    	// Masking after the shift undoes sign extension, so 0x99 gives 99. Nibbles above 9 are not
    	// rejected: 0x1A gives 20.
    	value += ( (data >> 4) & 0x0F)*10;
    	value += (data & 0x0F);
    	return value;
    	
    }

    public static void main(String[] args) {
		
    	Trace.trace(TRACE_MASKD,"test stub v1.2");
    	File directory = new File("/dump");
    	
    	// A missing /dump gives null here and main throws.
    	File[] fileList = directory.listFiles();
    	
    	for (int i = 0; i < fileList.length; i++) {
    		
    		File dumpFile = fileList[i];
    		Calendar cal = getDumpDate(dumpFile);
    		System.out.println("the dump time stamp for " + dumpFile + " is " + cal.getTime() +"\n");
    	}
    	
    	if (fileList.length == 0) {
    		System.out.println("no dumps to read");
    	}
    	
    }

}
