package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <code>DirectorySpy</code> lets other classes wait on the DirectorySpy until a new file is created.  
 * The public class can specify a directory or file to watch and how long to wait.  At the conclusion,
 * a list of all the new files will be returned.
 * <p>To wait for new files to appear in the /home/console directory and wait a total of 90 seconds:
 * <code>File homeHMC = new File("/home/console");
 * File[] theNewFiles = DirectorySpy.waitOn(homeHMC, 5, 18, 4);</code>
 * <p>To wait for a file and make sure the file is finished growing (isn't being written to by 
 * another process) </p>
 * <code><p> File myFile = new File("/var/twanger/thepeanutbutterfile.txt");
 * try {
 * 	File[] retFiles = DirectorySpy.waitOn(myFile,10,3,2);
 * } catch (FileGrowingException e) {
 *      //still waiting for the peanut butter.
 * } </p></code>
 * If we the <code>waitOn</code> returns with the peanut butter, then <code>retFiles</code> 
 * will contain it.
 *
 */


public class DirectorySpy {
    /**
     * Three masks let method, function and data tracing be switched on separately.
     */
    private static final String TRACE_MASKT = "XPAFLIST"; //Trace methods
    private static final String TRACE_MASKF = "XPAFLISF"; //Trace functions
    private static final String TRACE_MASKD = "XPAFLISD"; //Trace data 
    
	   /**
     * Test stub.  Watches the file or directory named by the first argument.  The optional
     * further arguments are the sample interval in seconds, the loop count and the grow count.
     * @param args The file or directory to watch, followed by the optional counts.
     */
	public static void main(String[] args) { 

			// With these defaults a wait lasts at most 5 s times 12 loops, 60 seconds.
			int sampleInterval = 5;
			int loopCount = 12;
			int growCount = 4;//how many consecutive "it's done what grown" before the wait is over.
			File[] fileList = null;
			
			if (args.length > 0) {
				String directory = args[0];
				
				//otherwise, let's try for the sleep paramter 2
				if (args.length > 1) {
					// A non-numeric argument throws NumberFormatException here, which is not
					// caught and ends main.
					Integer value = new Integer(args[1]);
					sampleInterval = value.intValue();
				}
				
				if (args.length >2) {
					Integer value  = new Integer(args[2]);
					loopCount = value.intValue();
				}
				
				if (args.length >3) {
					Integer value = new Integer(args[3]);
					growCount = value.intValue();
				}
					
				Trace.trace(TRACE_MASKD, "sampleInterval = " + sampleInterval);
				Trace.trace(TRACE_MASKD, "loopCount =" + loopCount);
				Trace.trace(TRACE_MASKD, "growCount =" + growCount);
				
				try {
					
					// The exception comes only from the single-file path; fileList then stays null
					// and nothing is logged.
					fileList = waitOn(new File(directory),sampleInterval, loopCount, growCount);
				} 
				catch (FileGrowingException e) { 
					Trace.trace(TRACE_MASKD,"the file was still growing when it timed out");
				
				}
				if (fileList != null && fileList.length != 0) {
					Trace.trace(TRACE_MASKD,"log the file names here");
					for (int i = 0; i<  fileList.length; i++) {
						Trace.trace(TRACE_MASKD,"file [" + i +"]'s name is" + fileList[i].getAbsolutePath());
					}// for (int i = 0; i<  fileList.length; i++) {
				}//if (fileList.length != 0) {
				else return;
				
			} //if (args.length > 0) {
			else {
				//no file specified.
				System.out.println("you didn't specify the File to monitor");
				return;
			}
		
		
	}
	public DirectorySpy() {
		Trace.trace(TRACE_MASKF, "DirectorySpy.ctor()");
	}


	
	

    /**
     * Wait on a file or directory and return a File[] of the new files or files when the file is written to.  
     * If the sampleTime * waitCount is exceeded, then we return whatever new files or files have been created
     * at that point in time.
     * @param dirFile - The File name of the file or directory to watch.  Cannot be null.   
     * @param sampleTime - The number of seconds to sleep between look
     * @param waitCount - The number of times to sleep and reexamine the directory.  sampleTime * waitTime is the # of times to wait. 
     * @return File[] - The File[] of the new files or null
     * @throws FileGrowingException	-  the file grew and grew and grew and was still growin when it is done the loop. 
     */
    public static File[] waitOn(File dirFile, int sampleTime, int waitCount, int growCount) throws FileGrowingException { 
    	
    	// A null start list makes the snapshot at call time, so files already present are never
    	// reported.
    	return waitOn(dirFile, null, sampleTime, waitCount, growCount);
    }

    /**
     * Wait on a file or directory and return a File[] of the new files or files when the file is written to.  
     * If the sampleTime * waitCount is exceeded, then we return whatever new files or files have been created
     * at that point in time.
     * @param fileToWatch - The File name of the file or directory to watch.  Cannot be null.
     * @param initFileList - The File[] of files that are in the directory 
     * @param sampleTime - The number of seconds to sleep between look
     * @param waitCount - The number of times to sleep and reexamine the directory.  sampleTime * waitTime is the # of times to wait.
     * @param growCount - For a file, the number of times in a row the file must be the same to be done growing. 
     * @return File[] - The File[] of the new files or null
	 * @throws FileGrowingException	-  the file grew and grew and grew and was still growin when it is done the loop. 
     */
    public static File[] waitOn(File fileToWatch, File[] initFileList, int sampleTime, int waitCount, int growCount) throws FileGrowingException { 
 
        File[] fileList = null;
        long fileIntialLength =0L;
        long fileLength = 0L;
        boolean growing = false;
        int stopped = 0;  //how many times it was in the stopped state.
    	
        if (fileToWatch == null) {
        	Trace.trace(TRACE_MASKD,"Return no files");
        	return fileList;
        }
        if (fileToWatch.isDirectory()) {
        	
	        fileList =null;
	        File[] startFileList = null;
	        
	        // A caller-supplied list lets the snapshot predate the work that creates files, so
	        // files made before this call still count as new.
	        if (initFileList != null) {
	        	startFileList = initFileList;
	        }
	        else {
	        	startFileList=fileToWatch.listFiles();
	        }
	        Trace.trace(TRACE_MASKD,"initFileList.length :"+ startFileList.length);
	        
	        
	         // Each pass sleeps before comparing, so a directory wait takes at least one
	         // sampleTime and at most waitCount * sampleTime; 5 and 18 gives 90 seconds.
	         for (int i = 0; i<waitCount;i++) { 
	        	try { 
	        		// sampleTime is seconds; values above 2147483 overflow the int product.
	        		Thread.sleep(sampleTime*1000);
	        	} catch (Exception e) {}//sleep
	        	File[] newList = fileToWatch.listFiles();
	        	Trace.trace(TRACE_MASKD,"new length is" + newList.length);
	        	
	        	// Comparison is always against the start list, so the result holds every file new
	        	// since the start, as seen at the first sample that found any.
	        	fileList = compareList(startFileList, newList);
	        	
	        	if (fileList.length != 0)  {
	        		//got a list
	        		Trace.trace(TRACE_MASKD,"got "+ fileList.length +" new files.");
	        		break;
	        	}
	        	Trace.trace(TRACE_MASKD,"no new files");
	        }
        }//isDirectory
        else {
        	Trace.trace(TRACE_MASKD,"waiting on file "+ fileToWatch.getAbsolutePath());      
        	// Samples first, then sleeps, so leaving by break skips the last sleep; running out of
        	// passes does not.
        	for (int i = 0; i<waitCount;i++) {
	        	if (fileToWatch.exists()) {
	        		
	        			fileList = new File[1];
	        		
	        			fileList[0] = fileToWatch;
	        			
	        			fileLength = fileToWatch.length();
		       			
		        		// The remembered length starts at 0, so a non-empty file counts as growing
		        		// on its first sample and an empty one as stopped.
		        		if (fileIntialLength <  fileLength) {
		        			 growing = true;
		        			Trace.trace(TRACE_MASKD,"file is growing");
		        		}
		        		else {
		        			
		       				Trace.trace(TRACE_MASKD,"file is isn't growing");
		       				growing = false;
		        			
		       				// stopped is never reset when growth resumes, so it counts all
		       				// non-growing samples, and it is tested before the increment, so
		       				// growCount + 1 of them are needed. With growCount 2 and lengths 10,
		       				// 10, 10, 10 the loop breaks on the fourth sample.
		       				if (stopped == growCount) {
		       					Trace.trace(TRACE_MASKD,"reached the grow count. Done.");
		       				//we did all we can to wait. 
		        				break;
		       				}
		       				stopped++;
		       				
		        		}		        		
		        		//remember the length for the next sample
		        		fileIntialLength = fileLength;
		         }
	        	else { 
	        		Trace.trace(TRACE_MASKD, "The file doesn't exist.");
	        		// A file that vanishes drops the earlier result, so the call returns null
	        		// unless it reappears.
	        		if (fileList != null) {
	        			fileList = null;
	        		}
	        	}
	        	
		        Trace.trace(TRACE_MASKD, "go to sleep");
		         try { 
		        		Thread.sleep(sampleTime*1000);
		         } catch (Exception e) { }//sleep
	        }
          
        	Trace.trace(TRACE_MASKD, "end of wait loop");
        	
	        Trace.trace(TRACE_MASKD, "growing is " + growing);
	        
	        // Only the last sample decides: a timeout without growth returns the file, or null if
	        // it never existed.
	        if (growing) { 
	        	throw  new FileGrowingException("File was still growing");
	        }
        }//is not Directory
        
        if (fileList != null) {
        	Trace.trace(TRACE_MASKD,"Returning "+ fileList.length +" files");
        }
        else {
        	Trace.trace(TRACE_MASKD,"Return no files");
        }
        
       return fileList;
    
    }

    private static void logFile(String theFile) {
    }
    
    /**
     * Compare two File[], and return a File[] of the difference.  This return File[] will
     * contain those Files in list2 but weren't in list 1. 
     * @param list1 The File to compare against
     * @param list2 the File that we're looking for new files in
     * @return File[] of the new files found. 
     */
    
    private static File[] compareList(File[] list1, File[] list2) { 
    	 
    	List arrayFileList = new ArrayList();
    	int fileFoundCount =0; 
    	
    	Trace.trace(TRACE_MASKD,"dump the files");
		Trace.trace(TRACE_MASKD,"length 1 is=" + list1.length);
		Trace.trace(TRACE_MASKD,"length 2 is=" + list2.length);
    	
		// Arrays.equals is order-sensitive; the same files in another order fall through to the
		// element loop, which still finds none new. Removed files never count.
		boolean same = Arrays.equals(list1,list2);
    	
    	if (!same) {
    		Trace.trace(TRACE_MASKD,"they are not");
    		// Walking backwards puts the new files in reverse listing order.
    		for (int i = list2.length-1; i >=0 ; i--) {
    			Trace.trace(TRACE_MASKD,"looking for file named " + list2[i]);
    			File currentFile = list2[i];
    			
    			boolean foundIt = false;
    			for (int j = 0; j < list1.length; j++){
    				
    				// File.equals compares pathnames only, so a file replaced under the same name
    				// is not new.
    				if (currentFile.equals(list1[j])) {
    					foundIt = true;
    					break;
    				}
    			}//list1 
       			if (!foundIt) {
    				//didn't find it.  Add this to the list
    				Trace.trace(TRACE_MASKD,"didn't find the name " + list2[i]);
    				arrayFileList.add(currentFile);
    				fileFoundCount++;
    			}//didn't find it.  Add it to the list
       			else { 
       				foundIt = false;
       			}
    			
    		}//list2
    	}//not equal
    	else {
    		Trace.trace(TRACE_MASKD,"the array are the same");
    	}//equal
    	
       	Trace.trace(TRACE_MASKD,"returning "+ arrayFileList.size() +" elements");
        // Never null; empty when nothing is new.
        return (File[]) arrayFileList.toArray(new File[arrayFileList.size()]);

    }
}
