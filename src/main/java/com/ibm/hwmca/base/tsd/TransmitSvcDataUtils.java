/*
 * Stages copies, lists, a zip archive and a log extract for a Transmit Service Data request, then
 * removes most of them on a second pass. Each instance step method checks the reset flag: false
 * runs the setup pass and true runs the cleanup pass, so the caller runs the same step twice. The
 * copies made by errorLogs, e4Logs, lastCompLog, unitData and logSummary are tracked by static
 * per-file counters guarded by tsdFileLock. Setup copies and increments; cleanup decrements and
 * deletes only when the count drops below one, so concurrent requests share one staged file.
 * startTsdFileProcessing and endTsdFileProcessing count the requests in progress, and when that
 * count returns to zero the end call zeroes any leftover counters. The static helpers resolve
 * directories through BaseFileControl, encode dates as eight-byte records, and format the
 * fixed-width fields written to acusref.dat and iqysvpd.dat.
 */
package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.GlobFilenameFilter;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.TransmitDataRequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class contains the methods that prepare and clean up the files used by a
 * Transmit Service Data request.
 */

public class TransmitSvcDataUtils
                implements TsdErrorIds
{
  // PRIVATE CONSTANTS
  private static final String TRACE_MASKT = "XTSDUTLT";
  /**
   * TRACE_MASKF tags failure and branch traces and TRACE_MASKD tags data dumps, while TRACE_MASKT
   * above tags entry and exit traces.
   */
  private static final String TRACE_MASKF = "XTSDUTLF";
  private static final String TRACE_MASKD = "XTSDUTLD";

  /**
   * Class for use in counting the number of concurrent users of a particular
   * file. This is necessary to coordinate the deleting of the files and the
   * writing to them during concurrent TSD requests.<br>
   * This counter is initialized to zero. Whenever a TSD requests that it needs
   * the use of a particular file it increments the counter associated with the
   * file and notes the value returned by the counter, when done it decrements
   * the counter. When all TSD requests that use the file are finished the value
   * of the counter will be zero and the file can then be deleted.
   */
  static class FileCounter
  {
      /**
       * Holds the number of requests currently using one staged file. FileCounter has no locking
       * of its own, and every shown caller changes it only while holding tsdFileLock.
       */
      int counter = 0;
      int getValue()
      {
          return counter;
      }
      int increment()
      {
          // Pre-increment returns the new count, so a result above one tells the caller that
          // another request already holds the file.
          return (++counter);
      }
      int decrement()
      {
          // Returns the new count. Callers delete the file when it drops below one: for example, 2
          // -> 1 keeps the file and 1 -> 0 deletes it.
          return (--counter);
      }
      int reset()
      {
          // Returns the count from before the clear, so endTsdFileProcessing can report how many
          // uses were left unmatched.
          int temp = counter;
          counter = 0;
          return temp;
      }
  }

  // DECLARATIONS
  private static FrameworkClassLogInfo logInfo =
                   new FrameworkClassLogInfo((byte) -44, "TransmitSvcDataUtils");
  /**
   * Attributes passed by logError when a message goes to the info log instead of the default log.
   */
  private static FrameworkLogAttributes infoLog =
      FrameworkLogAttributes.INFO_LOG;

  private static byte[] nulls = {0};
  /**
   * A one-character string holding NUL. It separates fields inside acusref.dat records and splits
   * the date from the time in buildLogDate.
   */
  private static String nullByte = new String(nulls);
  /**
   * Twelve blanks used to pad event names to their fixed width of twelve characters.
   */
  private static String blanks12 = "            ";

  /**
   * Set by setPeData. peData reads element 0 as the zip file name and element 1 as the file mask.
   */
  private String[] _miscDataArray = null;
  private RsfRequest tsdRequest = null;
  /**
   * Chooses the pass for every step method: false stages files and counts a use, and true releases
   * the use and removes files.
   */
  boolean reset = false;
  /**
   * Read in the cleanup pass of logSummary, where it gates the rewrite of acusevt.trm.
   */
  boolean satisfactoryCompletion = false;
  private static final short XDFC_DE_FAIL       = 0x0000;
  private static final short XDFC_DE_CREAT      = 0x0010;

  private static final short XDFC_E_FAIL        = 0x0000;
  private static final short XDFC_E_OPEN        = 0x0001;
  private static final short XDFC_E_REPLACE     = 0x0002;
  private static final short XDFC_APPEND_FILE   = 0x0100;
  /**
   * A single monitor shared by all instances. It guards outstandingRequests, every FileCounter,
   * and the file writes that concurrent requests could otherwise interleave.
   */
  static Object tsdFileLock = new Object();
  // Shared counter keeping track of the number of outstanding Tsd requests
  private static int outstandingRequests = 0;
  // Shared counters keeping track of the number of outstanding Tsd requests using the file (represented by the name)
  private static FileCounter iqyslogCounter = new FileCounter();
  /**
   * Each counter pairs with one staged target: iqyye4tpCounter with iqyye4tp.log, iqysvpdCounter
   * with iqysvpd.dat, iqyscompCounter with iqyscomp.log and acuscudCounter with acuscud.dat.
   * iqyslogCounter above pairs with iqyslog.log.
   */
  private static FileCounter iqyye4tpCounter = new FileCounter();
  private static FileCounter iqysvpdCounter = new FileCounter();
  private static FileCounter iqyscompCounter = new FileCounter();
  private static FileCounter acuscudCounter = new FileCounter();
  /**
   * Package-visible. Among the methods here, only the zeroing in endTsdFileProcessing changes it.
   */
  static FileCounter tempDirCounter = new FileCounter();

  /**
   * Registers the start of a Transmit Service Data request.
   * @return the number of outstanding requests
   */
  public static int startTsdFileProcessing() {
      // Counting under tsdFileLock keeps this increment atomic with the decrement and counter
      // zeroing in endTsdFileProcessing.
      synchronized (tsdFileLock) {
          outstandingRequests += 1;
          Trace.trace(TRACE_MASKT, "<> TransmitSvcDataUtils::startTsdFileProcessing() "+outstandingRequests);
          return outstandingRequests;
      }
  }

  /**
   * Registers the end of a Transmit Service Data request. When no requests are left
   * the file counters are reset.
   * @return the number of outstanding requests
   */
  public static int endTsdFileProcessing() {
      synchronized (tsdFileLock) {
          int numLeft;
          // Pre-decrement. With two requests running, the first end leaves 1 and only traces; the
          // last end reaches 0 and enters the zeroing branch.
          if (--outstandingRequests > 0) {
              Trace.trace(TRACE_MASKF, "Tsd.endTsdFileProcessing has "+outstandingRequests
                      + " outstanding requests signifying that there had been" +
                      " concurrent tsd requests");
          } else {
              // make sure number of requests is never less than zero and all the file counters
              // are zero at the end of a Tsd request.
              if (outstandingRequests < 0) {
                  // Goes to the info log. A negative count means an end call had no matching
                  // start, and clamping to zero makes the next start return 1.
                  logError("Error: Tsd.endTsdFileProcessing has "+outstandingRequests
                          + " outstanding requests.", null, true);
                  outstandingRequests = 0;
              }
              // Each reset returns the leftover count. A nonzero value means a setup pass had no
              // matching cleanup pass, and zeroing it lets the next request's cleanup delete the
              // file again.
              if ( (numLeft = iqyslogCounter.reset()) != 0) {
                  logError("Error: Tsd.endTsdFileProcessing iqyslogCounter is "+numLeft
                          +" while no outstanding Tsd requests are left. Counter reset.", null, true);
              }
              if ( (numLeft = iqyye4tpCounter.reset()) != 0) {
                  logError("Error: Tsd.endTsdFileProcessing iqyye4tpCounter is "+numLeft
                          +" while no outstanding Tsd requests are left. Counter reset.", null, true);
              }              if ( (numLeft = iqysvpdCounter.reset()) != 0) {
                  logError("Error: Tsd.endTsdFileProcessing iqysvpdCounter is "+numLeft
                          +" while no outstanding Tsd requests are left. Counter reset.", null, true);
              }              if ( (numLeft = iqyscompCounter.reset()) != 0) {
                  logError("Error: Tsd.endTsdFileProcessing iqyscompCounter is "+numLeft
                          +" while no outstanding Tsd requests are left. Counter reset.", null, true);
              }
              // tempDirCounter is zeroed here even though no step method in this class changes it.
              if ( (numLeft = tempDirCounter.reset()) != 0) {
                  logError("Error: Tsd.endTsdFileProcessing tempDirCounter is "+numLeft
                          +" while no outstanding Tsd requests are left. Counter reset.", null, true);
              }
              if ( (numLeft = acuscudCounter.reset()) != 0) {
                  logError("Error: Tsd.endTsdFileProcessing acuscudCounter is "+numLeft
                          +" while no outstanding Tsd requests are left. Counter reset.", null, true);
              }
          }
          // Returns the count after the decrement and any clamping, so 0 means the zeroing branch
          // has run.
          Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::endTsdFileProcessing() "+outstandingRequests);
          return outstandingRequests;
      }
  }
  
  /**
   * Simple <code>TransmitSvcDataUtils</code> class constructor
   * @param <i>none</i>
   */
  public TransmitSvcDataUtils()
  {
      // Every new instance starts in the setup pass; setReset(true) switches it to cleanup.
      reset = false;
  }

  /**
   * Each step method reads this flag on entry, so it must be set before the step is called.
   */
  public void setReset(boolean reset) {
	  this.reset = reset;
  }

  /**
   * Sets the value of satisfactoryCompletion indicating whether or not the Transmit Service Data request
   * was completed satisfactorily.
   * @param satComplete - a <code>boolean satComplete</code> whose value is true if the request
   * was completed satisfactorily, otherwise has a value of false.
   * @return none
   */
  public void setSatisfactoryCompletion(boolean satComplete) {
          satisfactoryCompletion = satComplete;
  }

  /**
   * Only logSummary's cleanup pass reads this request, to reach its TransmitDataRequestBody.
   */
  public void setRsfRequest(RsfRequest request) {
    tsdRequest = request;
  }

  /**
   * The array must hold at least two elements before peData runs in setup mode, or the indexing
   * there throws.
   */
  public void setPeData(String[] peData) {
    _miscDataArray = peData;
  }

  /* error logs.  filenames are hard coded. */
  public void errorLogs() {
          Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::errorLogs()");
          try {
                  // Setup copies iqyylog.log to iqyslog.log and counts a use; cleanup releases the
                  // use and deletes iqyslog.log when no other request holds it. Failures are
                  // logged and never reach the caller.
                  lockedFileOp(iqyslogCounter,"iqyylog.log", "iqyslog.log");
          } catch (Exception e) {
              logError("TsdUtils.errorLogs: error copying file iqyylog.log to iqyslog.log", e, false);
          }
          Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::errorLogs()");
  }

	public void e4Logs() {
	        Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::e4Logs()");
    	try {
	        // The same counted copy as errorLogs, from iqyye4.log to iqyye4tp.log.
	        lockedFileOp(iqyye4tpCounter,"iqyye4.log", "iqyye4tp.log");
    	} catch (Exception e) {
    		logError("TsdUtils.e4Logs: error copying file iqyye4.log to iqyye4tp.log", e, false);
    	}
	        Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::e4Logs()");
	}

	public void lastCompLog() {
	        Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::lastCompLog()");
          try {
		if (!reset) {
                // latest file based on the last modification date.
                File[] filesArray = getFilesList("iqyycom?.log");
                    if (filesArray != null && filesArray.length>0) {
                        File latestFile = filesArray[0];
                        // Keeps the most recently modified file. Because after() is strict, a tie
                        // keeps the earlier element: modification times 5, 9, 9 pick the second
                        // file.
                        for (int i = 0; i< filesArray.length; i++) {
                        Date masterDate = new Date(latestFile.lastModified());
                        Date checkDate = new Date(filesArray[i].lastModified());
                        if (checkDate.after(masterDate)) {
                            latestFile = filesArray[i];
                            }
                        }
                        // Copies the chosen file to iqyscomp.log and counts a use under the lock.
                        lockedFileOp(iqyscompCounter,latestFile.getName(), "iqyscomp.log");
                    } else {
                        // Counted without a copy so that the reset pass stays paired with this one.
                        synchronized (tsdFileLock) {
                            iqyscompCounter.increment();
                        }
                    }
		} else {
                    // Cleanup never reads the source name, so an empty one is passed; the counter
                    // decrement alone decides whether iqyscomp.log is deleted.
                    lockedFileOp(iqyscompCounter,"", "iqyscomp.log");
		}
          } catch (Exception e) {
        	  // Catches the HException from getFilesList as well as copy failures.
        	  logError("TsdUtils.lastCompLog: error copying last log to iqyscomp.log", e, false);
          }
                  Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::lastCompLog()");
	}
        public void allCompLogs() {
                Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::allCompLogs()");
                try {
                if (!reset) {
                    // Unlike lastCompLog, this step has no cleanup pass and no counter; each setup
                    // run rewrites iqyscomp.trm.
                    File[] filesArray = getFilesList("iqyycom?.log");
                        if (filesArray != null) {
                                if (filesArray.length >0) {
                                    // The returned directory prefix is joined directly to the file
                                    // name below.
                                    String trmFilepath = BaseFileControl.getFilePath("iqyscomp.trm");
                                    if (trmFilepath != null) {
		            	        // Held while the list file is rewritten, so two requests cannot
		            	        // interleave their lines.
		            	        synchronized (tsdFileLock) {
                                        File trmFile = new File(trmFilepath + "iqyscomp.trm");
                                	try {
	                                	// The first path starts the file and each later match
	                                	// follows on its own line; three matches give three lines
	                                	// in array order.
	                                	FileWriter fw = write_first_line(trmFilepath + "iqyscomp.trm", filesArray[0].getPath()+"\n");
	                                	try {
	                                	for (int i = 1; i< filesArray.length; i++) {
                                                    append_line(fw, filesArray[i].getPath()+"\n");
                                                }
	                                	} finally {
									// Flush and close failures are only traced, not logged, so the
									// method still returns normally.
									try {
	                                	fw.flush(); fw.close();
									} catch(IOException e) {
		            	                Trace.trace(TRACE_MASKF, "TsdUtils.allCompLogs: error flushing or closing iqyscomp.trm");
		            	                Trace.trace(TRACE_MASKF, e);
									}
	                                	}
                                	} catch (IOException e) {
                                    		logError("TSDUtils.allCompLogs: error writing to "+trmFilepath+"iqyscomp.trm", e, false);
                                	}
		                        }
                                    }
                                } else {
                                    // An empty match list is logged through the default log but
                                    // not thrown.
                                    HException h = new HException("No compressed log files found");
                                    logError("TSDUtils.allCompLogs: No compressed log files found", h, false);
                                }
                      } else {
                                // File.listFiles gives null when the directory cannot be listed,
                                // for example when it does not exist.
                                HException h = new HException("Compressed log file array is null");
                                logError("TSDUtils.allCompLogs: Compressed log file array is null", h, false);
                            }
                } // reset
        } catch (HException e) {
        	 logError("TsdUtils.allCompLogs: error getting list of compressed logs or file path for iqyscomp.trm", e, false);
        }
           Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::allCompLogs()");
        }
        public void unitData() {
           Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::unitData()");
           try {
       	    // The same counted copy as errorLogs, from actwcud.dat to acuscud.dat.
       	    lockedFileOp(acuscudCounter,"actwcud.dat", "acuscud.dat");
           } catch (Exception e) {
                 logError("TsdUtils.unitData: error copying file", e, false);
           }
           Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::unitData()");
        }
    public void peData() {
      Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::peData()");
    // peData has no cleanup pass, so the zip file it writes is not removed here.
    if (!reset) {
	// the first value of the peData string array is the name of
	// the file to be created
      Trace.trace(TRACE_MASKF, " PE Data: Filename =  "+ _miscDataArray[0] + " Pattern =  "+_miscDataArray[1]);
	  try {
                 // Element 0 is the zip file name, opened as given, and element 1 is the mask,
                 // resolved by getFilesList.
                 createZipFile(_miscDataArray[0],_miscDataArray[1]);
	   } catch (IOException e) {
           logError("processLogFile: IOException thrown creating zip file", e, false);
          } catch (HException e) {
          	logError("processLogFile: exception creating zip file", e, false);
          }
	}
      Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::peData()");
    }
	public void logSummary() {
                  // msgNum is fixed at 17, so both msg-17 branches below run whenever they are
                  // reached.
                  final short msgNum = 17;
                  Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::logSummary()");
                  if (!reset) {
                  try {
			boolean futureSuccess;
			// Held while acusref.dat is rewritten so concurrent requests do not truncate it
			// under each other.
			synchronized (tsdFileLock) {
				// htsi_proc_sysref either returns true or throws HException. The outer catch logs
				// the exception, and the header step is skipped.
				futureSuccess = htsi_proc_sysref();
			}
			if (futureSuccess) {
				if (msgNum == 17) {
					Trace.trace(TRACE_MASKD, " processing for msg 17");
					// Records are 129 bytes, so the count is the whole-record quotient: 1290 bytes
					// give 10 and 1300 bytes also give 10. A missing file has length 0.
					long recLength = getFileLength("iqyvpd.dat")/129;
					// The header is itself one 129-byte record: 11 characters for the tag and
					// width, 5 for the count, 1 blank, 15 for the date, 94 blanks, and 3 for '#'
					// and CR LF. A count of 10 prints as 00010.
					String header = "HMCHDR 129 " +
							nf5.format(recLength) + 
		    				    " " + buildVpdDate() +
		    				     blanks100.substring(0,94) + "#\r\n";
                                        // The header write and the counter increment share one
                                        // lock, so a concurrent cleanup cannot delete iqysvpd.dat
                                        // between them.
                                        synchronized (tsdFileLock) {
                                          // Writes iqysvpd.dat as the header followed by the whole
                                          // of iqyvpd.dat.
                                          prependHeader("iqyvpd.dat", "iqysvpd.dat", header);
                                          if (iqysvpdCounter.increment() > 1) {
                                              Trace.trace(TRACE_MASKF,"TsdUtils: logSummary: Number of open TSD requests for iqysvpd > 1. Number open="+iqysvpdCounter.getValue());
                                          }
                                        }
				}
			}
                    } catch (HException e) {
                      // Goes to the info log. If the header write throws, iqysvpdCounter is not
                      // incremented, because the increment comes after the write.
                      logError("TsdUtils.logSummary error creating log summary", e, true);

                      }

            } else {
                  if (msgNum == 17) {
                    boolean deleted = true;
                    synchronized (tsdFileLock) {
                        // Cleanup releases this request's use, and only the last holder deletes
                        // iqysvpd.dat: 2 -> 1 keeps it and 1 -> 0 deletes it.
                        if (iqysvpdCounter.decrement() < 1) {
                            deleted = xdfc_file_delete("iqysvpd.dat");
                        }
                    }
                    if (!deleted) {
                          Trace.trace(TRACE_MASKF, "TsdUtils: logSummary: Unable to delete iqysvpd.dat");
                    }
                  }
                  // acusevt.trm is rewritten only for a request marked as completed satisfactorily
                  // whose RsfRequest was set.
                  if (satisfactoryCompletion && tsdRequest != null)
                  {
                      synchronized (tsdFileLock) {
                          try
                          {
                              // The cast throws ClassCastException for any other body type, and
                              // the general catch below logs it.
                              TransmitDataRequestBody tsdReqBody=(TransmitDataRequestBody)tsdRequest.getBody();
                              String pssBit = tsdReqBody.getAttribute("TSAD");
                              // Proceeds only when the TSAD attribute is "1" and no other request
                              // still holds iqysvpd.dat, shown by a count below one.
                              if (pssBit != null && pssBit.equals("1") &&
                                      iqysvpdCounter.getValue() < 1) {
                        		// The old file must be deleted first. If the delete returns false,
                        		// for example because the file is absent, nothing is written.
                        		if (xdfc_file_delete("acusevt.trm")) {

		                                String evtPath = BaseFileControl.getFilePath("acusevt.trm");
        		                        // acusevt.trm ends up holding the single entry
        		                        // acusref.dat, with no line end.
        		                        FileWriter fw = write_first_line(evtPath + "acusevt.trm", "acusref.dat");
                		                try {
                        			        fw.flush(); fw.close();
                                		}
		                                catch(IOException e) {
        		                             Trace.trace(TRACE_MASKF, "TsdUtils.logSummary: error flushing or closing acusevt.trm");
                                             Trace.trace(TRACE_MASKF, e);
								}
                        		}
                    		}
                          }
                          catch(IOException e) {
                            logError("TsdUtils.logSummary on completion: error rewriting acusevt.trm", e, true);
                          }
                          catch (HException h) {
                              logError("TsdUtils.logSummary on completion: error getting file path for acusevt.trm", h, true);

                          }
                          catch (Exception e) {
                              
                              logError("TsdUtils.logSummary on completion: error getting TransmitDataRequestBody", e, true);
                          }
                      }
                  }
                }


                          Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::logSummary()");
        }

	public void mcfTraces() {
                Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils::mcfTraces()");

                int i = 0;
                try {
                if (!reset) {
            	    	// Both directory prefixes are looked up before anything is written, so a
            	    	// lookup failure leaves acusmcf.trm untouched.
            	    	String traPath = BaseFileControl.getFilePath("iqzmcf00.tra");
            	        String filePath = BaseFileControl.getFilePath("acusmcf.trm");
    	                // Starts the list with iqzmcf00.tra, then the loop appends the paths for
    	                // indexes 1 through 16 in order. nf2 pads each index to two digits, so 5
    	                // becomes iqzmcf05.tra.
    	                FileWriter fw = write_first_line(filePath + "acusmcf.trm", traPath+"iqzmcf00.tra");
		                try {
		                for (i = 1; i <= 16; i++) {
    	            	            append_line(fw, traPath+"iqzmcf" + nf2.format(i) + ".tra");
	                    }
		                } finally {
			try {
                        fw.flush(); fw.close();
			}
		       	catch(IOException e) {
                             Trace.trace(TRACE_MASKF, "TsdUtils.mcfTraces() exception flushing or closing acusmscf.trm");
                             Trace.trace(TRACE_MASKF, e);
			}
		                }
        	} else { // start resetting file
		        boolean deleted = true;
                        // Cleanup deletes acusmcf.trm outright; no counter is kept for this file.
                        deleted = xdfc_file_delete("acusmcf.trm");
                    if (!deleted) {
                          Trace.trace(TRACE_MASKF, "TsdUtils.mcfTraces() unable to delete acusmcf.trm");
                    }
                    if (satisfactoryCompletion) {
                    }
		}
                } catch (HException e) {
            	    logError("TsdUtils.mcfTraces: error getting filepath for acusmcf.trm", e, false);
        	} catch (IOException e) {
            	    logError("TsdUtils.mcfTraces: error writing to acusmcf.trm", e, false);
        	}
		Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::mcfTraces()");
        } // end of mcfTraces


  /**
   * Performs the counted copy or the counted delete for one staged file. The whole step runs under
   * tsdFileLock, so a copy and its count stay together.
   */
  public void lockedFileOp(FileCounter counter, String sourceFilename, String targetFilename) throws HException, FileNotFoundException, IOException {
      if (!reset) {
          Trace.trace(TRACE_MASKF, "TransmitSvcDataUtils.lockedFileOp() processing setup");
          synchronized (tsdFileLock) {
              /* file copy */
              xdfc_file_copy(sourceFilename, targetFilename);
              if (counter.increment() > 1) {
                  Trace.trace(TRACE_MASKF,"TSD: lockedFileOp(): Number of open TSD requests for "+
                          targetFilename + " > 1. " +
                          "Number open="+counter.getValue());
              }
          }
      } else {
          Trace.trace(TRACE_MASKF, "TransmitSvcDataUtils.lockedFileOp() processing reset");
          synchronized (tsdFileLock) {
              // Deletes only when this request was the last holder. A failed delete is traced
              // inside xdfc_file_delete and not reported here.
              if (counter.decrement() < 1) {
                  xdfc_file_delete(targetFilename);
              }
          }
      }

  }

  /**
   *  function which has a filename to copy, and copies to a target filename in the same directory.
   *  The function generates the absolute path names for the file.
   *
   */
  protected static void xdfc_file_copy(String srcFileName, String destFileName) throws HException {
      Trace.trace(TRACE_MASKT, "-> xdfc_file_copy: ");
      Trace.trace(TRACE_MASKD, "src = [" + srcFileName + "], dest = [" + destFileName + "]");

      String srcPath = null;
      String destPath = null;
      try {
          // Each name is resolved separately, so the source and the target may live in different
          // directories.
          srcPath = BaseFileControl.getFilePath(srcFileName);
          destPath = BaseFileControl.getFilePath(destFileName);
      } catch (HException e) {
          logError("TSD.xdfc_file_copy:error getting filePath for "+srcFileName+" or "+destFileName, e, false);
          // Rethrown after logging, so the caller of lockedFileOp sees the failure.
          throw e;
      }
      Trace.trace(TRACE_MASKF, "xdfc_file_copy: srcPath = " + srcPath);

      File srcFile = new File(srcPath + srcFileName);
      File destFile = new File(destPath + destFileName);

      try {
          // do the copy.
          FileUtilities.copy(srcFile, destFile);
      } catch (FileNotFoundException e) {
      // does the file exist
          HException h = new HException(e);
          // FileNotFoundException is wrapped in HException, so callers need to catch only
          // HException for copy failures.
          logError("TSD.xdfc_file_copy: "+srcPath+srcFileName+" does NOT exist", h, false);
          throw h;
      } catch (IOException e) {
          HException h = new HException(e);
          logError("TSD.xdfc_file_copy: IOException copying file", h, false);
          throw h;
      }
      Trace.trace(TRACE_MASKT, "<- xdfc_file_copy: ");
  }

  /**
   *  function which deletes a file. it uses File object to do the delete.
   *
   */
  protected static boolean xdfc_file_delete(String delFileName) {
      Trace.trace(TRACE_MASKF, "-> TSD.xdfc_file_delete: delfile = [" + delFileName + "]");
      boolean deleted = false;
      try {
          String delPath = BaseFileControl.getFilePath(delFileName);
          Trace.trace(TRACE_MASKF, "xdfc_file_delete: delPath = " + delPath);
          File delFile = new File(delPath + delFileName);
          // File.delete returns false when the file is absent or cannot be removed, and it throws
          // no exception in either case.
          deleted = delFile.delete();
          if (!deleted) {
      // does the file exist
          Trace.trace(TRACE_MASKF, "xdfc_file_delete: "+delPath+delFileName+" does NOT exist");
          }
          Trace.trace(TRACE_MASKT, "<- TSD.xdfc_file_delete: ");
          return deleted;
      } catch (HException e) {
      logError("TsdUtils.xdfc_file_delete: Error getting file path for ["+delFileName+"]", e, false);
          // A path lookup failure is logged and reported as false, so callers never have to catch
          // here.
          return false;
      }
  }

  /**
   *  function to write first line. this function uses the FileWriter object to write to the file.
   *  The file is a character text type file.
   *
   */
  protected static FileWriter write_first_line(String file_name, String file_entry) throws IOException {
      Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils.write_first_line: filename=[" + file_name+"]");
      // Deleting first and then opening in append mode leaves a file that starts with file_entry.
      // The caller owns the returned writer and must flush and close it.
      new File(file_name).delete();
      FileWriter fw = new FileWriter(file_name, true);
      fw.write(file_entry);
        Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils.write_first_line");
      return fw;
  }

  /**
   *  function to append a line.
   *
   */
  protected static void append_line(FileWriter fw, String file_entry) throws IOException {
      Trace.trace(TRACE_MASKT, "-> TransmitSvcDataUtils.append_line: line=["+file_entry+"]");
      // Writes the text exactly as given; callers supply their own line ends.
      fw.write(file_entry);
      Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils.append_line");
  }

  /**
   *  function to create zip file. it uses ZipOutputStream, reading each matching file with a FileInputStream
   *
   * @exception IOException
   * @exception HException
   */
  protected void createZipFile(String filename,String pattern) throws IOException, HException {
      // Listing runs before the zip file is opened, so a null list throws without creating an
      // empty archive.
      File[] listFiles = getFilesList(pattern);
      if (listFiles == null) {
          throw new HException("Unable to list files for pattern: " + pattern);
      }
      // A relative name is resolved against the process working directory, not through
      // BaseFileControl.
      ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(new File(filename)));
      try {
      // A 10240-byte copy buffer. Each chunk is flushed to the zip stream right after it is
      // written.
      byte buf[] = new byte[10240];
      int len;
      ZipEntry zipentry;
      for (int i = 0; i < listFiles.length; i++) {
          Trace.trace(TRACE_MASKD, " Processing file =  "+ listFiles[i]);
          // Entries are named by each file's absolute path, so the archive keeps the full
          // directory structure.
          zipentry = new ZipEntry(listFiles[i].getAbsolutePath());
          zipout.putNextEntry(zipentry);
          FileInputStream instr = new FileInputStream(listFiles[i].getAbsolutePath());
          try {
          while(true) {
              len = instr.read(buf);
              Trace.trace(TRACE_MASKD, " PE Data: bytes read =  "+ len);
              // read returns -1 at end of file, which ends the current entry.
              if( len < 0 ) break;
              zipout.write(buf,0,len);
              zipout.flush();
        }
          } finally {
        instr.close();
          }
        zipout.closeEntry();
       }
      // finish writes the end of the archive, and the close in the finally block runs even when an
      // entry fails.
      zipout.finish();
      } finally {
      zipout.close();
      }
  }

  /**
   *  Returns the files matching the pattern. A pattern without a directory is looked up
   *  in the directory given by BaseFileControl.
   *
   */
  protected static File[] getFilesList(String pattern) throws HException {
      Trace.trace(TRACE_MASKT, "-> TsdUtils::getFilesList() pattern="+pattern);
      // if there is no file separator character, get the directory from BaseFileControl.
      int fileCharIndex = pattern.lastIndexOf(File.separatorChar);
      String dirPath;
      String maskString;
      if (fileCharIndex >= 0) {
          dirPath = pattern.substring(0, fileCharIndex + 1);
          maskString = pattern.substring(fileCharIndex + 1);
      } else {
          try {
              // Without a separator, the whole pattern is passed to BaseFileControl as if it were
              // a file name, and the result is used as the directory.
              dirPath = BaseFileControl.getFilePath(pattern);
              maskString = pattern;
          } catch (HException e) {
              logError("TsdUtils.getFilesList: error getting file path for '" + pattern + "'.", e, false);

              throw e;
      }

  }

      File comFile= new File(dirPath);
      GlobFilenameFilter filter = new GlobFilenameFilter (maskString, true);
      Trace.trace(TRACE_MASKD, "getFilesList: dirPath="+dirPath+" maskString="+maskString);
      // File.listFiles returns null when dirPath cannot be listed; callers must handle that.
      return comFile.listFiles(filter);
  }

  /**
   *  function which writes the log entries since the last run to acusref.dat
   *
   */
  public static boolean htsi_proc_sysref() throws HException {
      Trace.trace(TRACE_MASKT, "<> TransmitSvcUtils.htsi_proc_sysref ");
      String file_name;
      try {
          // A lookup failure is logged and rethrown, so nothing below runs.
          String refPath = BaseFileControl.getFilePath("acusref.dat");
          file_name = refPath + "acusref.dat";
      } catch (HException h) {
          logError("TsdUtils.htsi_proc_sysref: error getting filepath for acusref.dat", h, false);
          throw h;
      }

      Trace.trace(TRACE_MASKD, "TsdUtils.htsi_proc_sysref: filepath ="+file_name);
      // Defaults used when acusref.dat is missing or shorter than ten bytes: version 1.0 and no
      // start date.
      byte[] version= new byte[2];
      version[0] = 1;
      version[1] = 0;
      Date oldDate = null;
      try {
          // The first ten bytes are the two version bytes followed by the eight-byte date that
          // setDate wrote on the previous run.
          InputStream inputFile = new FileInputStream(file_name);
          byte[] buffer = new byte[10];
          // A single read call; anything other than exactly ten bytes counts as no stored date.
          int bytesRead = inputFile.read(buffer);
          if (bytesRead == 10) {
              version[0] = buffer[0];
              version[1] = buffer[1];
              Date readDate =  getDate(buffer, 2);
              if (readDate != null) {
                  oldDate = readDate;
                  Trace.trace(TRACE_MASKF, "TsdUtils.htsi_proc_sysref: old date ="+oldDate+"("+buildLogDate(oldDate)+")");
              }
          } else {
              Trace.trace(TRACE_MASKF, "TsdUtils.htsi_proc_sysref: no date found in file");
          }
          inputFile.close();
      } catch (IOException e) {
          // A missing file arrives here as FileNotFoundException, leaving oldDate null.
          Trace.trace(TRACE_MASKF, "TsdUtils.htsi_proc_sysref: unable to read file for date");
      }
      Date newDate = new Date();
      // Encoded before retrieval, so the stored date marks the moment this run started and the
      // next run reads entries from it.
      byte [] dateString = setDate(newDate);
      Trace.trace(TRACE_MASKD, "TsdUtils.htsi_proc_sysref new date="+newDate+"("+buildLogDate(newDate)+")");

      try {
          // oldDate is the only filter passed, and it is null on a first run.
          Log[] logEntries = Log.retrieve(null, null, null, oldDate, null, null, null, null);
              Trace.trace(TRACE_MASKF, "logEntries.length = "+logEntries.length);

          // Opening the stream truncates acusref.dat; the version bytes read above are carried
          // over.
          OutputStream output =  new FileOutputStream(file_name);
          try {
          BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, 8192);
          bufferedOutput.write(version);
          bufferedOutput.write(dateString);
          String logClassStr;
          String logTypeStr;
          Short logUser;
          String logUserStr;
          String logEventIdStr;
          Date logTimestamp = null;
          String logEventNameStr;
          String logDataStr;
          String type_log;
          int eventNameLength;
          // Entries are written from the last array element back to the first.
          for (int i = logEntries.length-1; i >= 0 ; i--) {
              // event id
              logClassStr = HexString.toHex(logEntries[i].getLogClass(), true).toUpperCase();
              logTypeStr = HexString.toHex(logEntries[i].getLogType(), true).toUpperCase();
              logUser = new Short(logEntries[i].getUser());
              logUserStr = HexString.toHex(logUser, true).toUpperCase();


              // The event id is the upper-case hex of the log class, log type and user,
              // concatenated in that order.
              logEventIdStr = logClassStr+logTypeStr+logUserStr;
              // date/time
              logTimestamp = logEntries[i].getTimestamp();
              // event name
              logEventNameStr = logEntries[i].getEventName();
              eventNameLength = logEventNameStr.length();
              // Event names take exactly twelve characters: a 15-character name keeps its first
              // 12, and a 3-character name gets 9 blanks.
              if (eventNameLength > 12) {
                  logEventNameStr = logEventNameStr.substring(0,12);
              } else if (eventNameLength < 12) {
                  logEventNameStr = logEventNameStr+blanks12.substring(0,(12-eventNameLength));
              }
              // refcode data

              logDataStr = formatTowerData(logEntries[i].getTowerData());
              // error flag
              if (logEntries[i].isError())
                  type_log = "E";
              else {
                  type_log = "I";
              }

              String htsi_refcode_data = logEventIdStr + nullByte + buildLogDate(logTimestamp) + nullByte + type_log + nullByte + logEventNameStr + nullByte + logDataStr + nullByte ;
              Trace.trace(TRACE_MASKD, "TsdUtils.htsi_proc_sysref: For logEntry #"+i+ " entry='"+htsi_refcode_data+"'");
              // getBytes encodes with the platform default charset.
              bufferedOutput.write(htsi_refcode_data.getBytes());
          }

          try {
              bufferedOutput.flush();
              bufferedOutput.close();
              output.close();
          } catch(IOException e) {
              Trace.trace(TRACE_MASKF, "TsdUtils.htsi_proc_sysref: Error flushing or closing acusref.dat");
              Trace.trace(TRACE_MASKF, e);
          }
          } finally {
              output.close();
          }
      } catch (IOException e) {
         HException h = new HException(e);
         logError("TsdUtils.htsi_proc_sysref: IOException writing acusref.dat", h, false);
         throw h;
      }
      // Reached only after the loop completes; the other paths either are absorbed above or throw.
      return true;
  }


  /**
   * Reports whether at least one file matches. A null listing throws on files.length, and the
   * catch turns that, like any lookup error, into false.
   */
  public static boolean checkFilePattern(String pattern) {
      Trace.trace(TRACE_MASKT, "-> TransmitSvcUtils.checkFilePattern: pattern = "+pattern);
      try {
          File[] files = getFilesList(pattern);
          Trace.trace(TRACE_MASKF, "<-TsdUtils.checkFilePattern: number of files = "+files.length);
          return (files.length > 0);
      } catch (Exception e) {
          Trace.trace(TRACE_MASKF, "TsdUtils.checkFilePattern: Exception thrown");
          Trace.trace(TRACE_MASKF, e);
          return false;
      }
  }
  public static Date getDate(byte [] todStruct, int offset) {
      // Needs eight bytes from offset: a two-byte big-endian year, then month, day, hour, minute,
      // second and hundredths, each an unsigned byte.
      if ((todStruct.length - offset) < 8) {
          return null;
      }
      Trace.trace(TRACE_MASKD, "get date="+HexString.toHex(todStruct));
      // Starts from the current time, but every field down to milliseconds is overwritten below.
      Calendar oldCal = Calendar.getInstance();
      // year
      oldCal.set(Calendar.YEAR, (getByteNum(todStruct[offset]) << 8) + getByteNum(todStruct[1+offset]));
      // month of year
      oldCal.set(Calendar.MONTH, getByteNum(todStruct[2 + offset]));
      // date
      oldCal.set(Calendar.DATE, getByteNum(todStruct[3+offset]));
      // hour
      oldCal.set(Calendar.HOUR_OF_DAY, getByteNum(todStruct[4+offset]));
      // minute
      oldCal.set(Calendar.MINUTE, getByteNum(todStruct[5+offset]));
      //seconds
      oldCal.set(Calendar.SECOND, getByteNum(todStruct[6+offset]));
      // hundredths of a second
      oldCal.set(Calendar.MILLISECOND, getByteNum(todStruct[7+offset])*10);

      // The month byte goes straight to Calendar.MONTH, so it is zero-based, matching what setDate
      // stores. For example, bytes 0x01 0x02 give year 258, and a hundredths byte of 50 gives 500
      // ms.
      return oldCal.getTime();
  }

  public static byte[] setDate(Date date) {
	  // Both branches of tod[1] keep only the low byte of the year; a low byte of 0xD0 becomes -48
	  // either way.
	  final int andNum = 0xFF;
	  final int orNum = 0xFFFFFF00;
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      byte[] tod = new byte[8];
      int val = cal.get(Calendar.YEAR);
      // High byte first, so the year is big-endian as getDate expects.
      tod[0] = (byte)(val>>8);
      tod[1] = ((val & andNum) > 127) ? (byte)(val | orNum): (byte) (val & andNum);
      tod[2] = (byte)cal.get(Calendar.MONTH);
      tod[3] = (byte)cal.get(Calendar.DATE);
      tod[4] = (byte)cal.get(Calendar.HOUR_OF_DAY);
      tod[5] = (byte)cal.get(Calendar.MINUTE);
      tod[6] = (byte)cal.get(Calendar.SECOND);
      // Milliseconds are stored as hundredths: 987 ms stores 98, which getDate reads back as 980
      // ms.
      tod[7] = (byte)(cal.get(Calendar.MILLISECOND)/10);
      Trace.trace(TRACE_MASKD, "set date="+HexString.toHex(tod));
      return tod;
  }

  /**
   *  function to format a date as mm-dd-yy
   *
   */
  public static String formatHtsiDate(Date date) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      // nf4 gives at least four digits without grouping, and substring(2) keeps the last two
      // digits of a four-digit year.
      String year = nf4.format(cal.get(Calendar.YEAR));
      // Calendar months are zero-based, hence the +1 for a one-based mm.
      return nf2.format(cal.get(Calendar.MONTH)+1)+"-"+
      nf2.format(cal.get(Calendar.DATE))+"-"+
      year.substring(2);
  }

  /**
   *  function to format a time as hh:mm:ss:hundredths
   *
   */
  public static String formatHtsiTime(Date date) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      // nf2 keeps exactly two digits, so 7 prints as 07; hundredths are milliseconds divided by
      // 10.
      return nf2.format(cal.get(Calendar.HOUR_OF_DAY))+
      ":"+
      nf2.format(cal.get(Calendar.MINUTE))+
      ":"+
      nf2.format(cal.get(Calendar.SECOND))+
      ":"+
      nf2.format(cal.get(Calendar.MILLISECOND)/10);
  }

  /**
   *  simple function which converts a byte into an unsigned java number.
   *
   */
  public static int getByteNum(byte num) {
	  final byte andByte = 0x7F;
      int  ans;
      // Negative bytes have the top bit set. Clearing it and adding 128 restores 128..255: -1
      // gives 127 + 128 = 255 and -128 gives 0 + 128 = 128.
      if (num < 0) {
          ans = (num & andByte ) + 128;
      } else {
          ans = (int)num;
      }
      Trace.trace(TRACE_MASKD, "Tsd getByteNum "+HexString.toHex(num)+"="+ans);
          return ans;
  }

  /**
   *
   * Function to append file1 to file2
   *
   */
  public static void append(File file1, File file2) throws FileNotFoundException, IOException {
      // file2 is opened in append mode, so its existing content stays in front of the copied
      // bytes.
      InputStream file1Input = new FileInputStream(file1);
      BufferedInputStream bufFile1Input = new BufferedInputStream(file1Input, 8192);
      OutputStream file2Output = new FileOutputStream(file2, true);
      BufferedOutputStream bufFile2Output = new BufferedOutputStream(file2Output, 8192);
      byte[] buffer = new byte[8192];
      int bytesRead = 0;
      // read returns -1 at end of input, and each pass writes exactly the bytes read.
      while ( (bytesRead = bufFile1Input.read(buffer)) != -1) {
          bufFile2Output.write(buffer, 0,bytesRead);
      }
      // Close and flush failures are only traced, so the method returns normally once the copy
      // loop has finished.
      try {
          bufFile1Input.close();
      }
      catch(IOException e) {
          Trace.trace(TRACE_MASKF, "TsdUtils.append: Exception on input stream close");
          Trace.trace(TRACE_MASKF, e);
      }

      try {
          bufFile2Output.flush();
      }
      catch(IOException e) {
           Trace.trace(TRACE_MASKF, "TsdUtils.append: Exception on output stream flush");
           Trace.trace(TRACE_MASKF, e);
      }

      try {
          bufFile2Output.close();
      }
      catch(IOException e) {
           Trace.trace(TRACE_MASKF, "TsdUtils.append: Exception on output stream close");
           Trace.trace(TRACE_MASKF, e);
      }
  }

  /**
   *
   * Function to append file to output stream
   *
   */
  public static void append(File inputFile, BufferedOutputStream bufFileOutput) throws FileNotFoundException, IOException {
      // The output stream comes from the caller but is flushed and closed here in every case, so
      // the caller must not write to it afterwards.
      InputStream fileInput = new FileInputStream(inputFile);
      BufferedInputStream bufFileInput = new BufferedInputStream(fileInput, 8192);
      byte[] buffer = new byte[8192];
      int bytesRead = 0;
      try {
      while ( (bytesRead = bufFileInput.read(buffer)) != -1) {
          bufFileOutput.write(buffer, 0,bytesRead);
      }
      } finally {
      try {
          bufFileInput.close();
      }
      catch(IOException e) {
          Trace.trace(TRACE_MASKF, "TsdUtils.append: Exception on input stream close");
          Trace.trace(TRACE_MASKF, e);
      }

      try {
          bufFileOutput.flush();
      }
      catch(IOException e) {
           Trace.trace(TRACE_MASKF, "TsdUtils.append: Exception on output stream flush");
           Trace.trace(TRACE_MASKF, e);
      }

      try {
          bufFileOutput.close();
      }
      catch(IOException e) {
           Trace.trace(TRACE_MASKF, "TsdUtils.append: Exception on output stream close");
           Trace.trace(TRACE_MASKF, e);
      }
      }
  }

  /**
   * Writes targetFilename as the header line followed by the whole of srcFilename, resolving each
   * name through BaseFileControl.
   */
  public static void prependHeader(String srcFilename, String targetFilename, String line) throws HException {
      Trace.trace(TRACE_MASKT, "-> TransmitSvcUtils.prependHeader");
      String refPath = BaseFileControl.getFilePath(targetFilename);
      File destFile = new File(refPath + targetFilename);
      refPath = BaseFileControl.getFilePath(srcFilename);
      File srcFile = new File(refPath + srcFilename);
      // The source is checked before the target is opened, so a missing source leaves an existing
      // target untouched.
      if (!srcFile.exists()) {
          HException h = new HException("No source file for: " + refPath + srcFilename);
          logError("TransmitSvcDataUtils.prependHeader: "+refPath+srcFilename+" does NOT exist", h, false);
          throw h;
      }
      try {
          // Opening without append truncates the target, and append() below closes this stream.
          BufferedOutputStream bufFileOutput = new BufferedOutputStream(new FileOutputStream(destFile), 8192);
          bufFileOutput.write(line.getBytes());
          append(srcFile, bufFileOutput);

      } catch (FileNotFoundException e) {
          // Both I/O failures become HException naming the target, so callers handle a single
          // exception type.
          HException h = new HException("File not found for output: "+destFile);
          logError("TransmitSvcDataUtils.prependHeader: FileNotFoundException thrown for: "+destFile, h, false);
          throw h;
      } catch (IOException e) {
          HException h = new HException("Error writing to file '"+destFile+"'");
          logError("TransmitSvcDataUtils:prependHeader: Error writing to file "+destFile, h, false);
          throw h;
      }
      Trace.trace(TRACE_MASKT, "<- TransmitSvcDataUtils::prependHeader()");
  }
  /**
   * nf2 prints exactly two digits, nf4 at least four and nf5 exactly five; the static block below
   * sets these widths.
   */
  private static NumberFormat nf2 = NumberFormat.getInstance();
  private static NumberFormat nf4 = NumberFormat.getInstance();
  private static NumberFormat nf5 = NumberFormat.getInstance();

  static {
    // A maximum digit count drops digits from the left, so nf2 prints 123 as 23. Grouping is off
    // for nf4 and nf5, so years and counts carry no separators.
    nf2.setMinimumIntegerDigits(2);
    nf2.setMaximumIntegerDigits(2);
    nf4.setMinimumIntegerDigits(4);
    nf4.setGroupingUsed(false);
    nf5.setMinimumIntegerDigits(5);
    nf5.setMaximumIntegerDigits(5);
    nf5.setGroupingUsed(false);
  } 

  /**
   * Only the first 94 characters are used, as padding in the iqysvpd.dat header.
   */
  static String blanks100 = "                                                                                                     ";
  /**
   * Returns yyyymmddhhmmss and a blank, 15 characters for a four-digit year, with a one-based
   * month.
   */
  private static String buildVpdDate() {
    
    // Uses the current time rather than a passed date, so each header shows when it was built.
    Calendar date = Calendar.getInstance();
    StringBuffer buffer = new StringBuffer();
    buffer.append(nf4.format(date.get(Calendar.YEAR)));
    buffer.append(nf2.format(date.get(Calendar.MONTH)+1)); 
    buffer.append(nf2.format(date.get(Calendar.DATE))); 
    buffer.append(nf2.format(date.get(Calendar.HOUR_OF_DAY))); 
    buffer.append(nf2.format(date.get(Calendar.MINUTE))); 
    buffer.append(nf2.format(date.get(Calendar.SECOND))); 
    buffer.append(" ");
    return buffer.toString();
  } 

  private static String buildLogDate(Date inDate) {
        // A null or zero date yields a fixed all-zero placeholder instead of a formatted time.
        if (inDate == null || inDate.getTime() == 0) 
            return "00-00-00 00:00:00:00";
        Calendar date = Calendar.getInstance();
        date.setTime(inDate);
    StringBuffer buffer = new StringBuffer();
    buffer.append(nf2.format(date.get(Calendar.MONTH)+1));
    buffer.append("-"); 
    buffer.append(nf2.format(date.get(Calendar.DATE))); 
    buffer.append("-"); 
    buffer.append(nf4.format(date.get(Calendar.YEAR)).substring(2)); 
    // A NUL separates the mm-dd-yy date from the hh:mm:ss:hh time; a time of 9:05:30.120 ends in
    // 09:05:30:12.
    buffer.append(nullByte);
    buffer.append(nf2.format(date.get(Calendar.HOUR_OF_DAY))); 
    buffer.append(":"); 
    buffer.append(nf2.format(date.get(Calendar.MINUTE))); 
    buffer.append(":"); 
    buffer.append(nf2.format(date.get(Calendar.SECOND))); 
    buffer.append(":"); 
    buffer.append(nf2.format(date.get(Calendar.MILLISECOND)/10));

    return buffer.toString();

  } 

  public static long getFileLength(String filename) throws HException {
      
        Trace.trace(TRACE_MASKT, "<> TransmitSvcUtils.getFileLength");
        // File.length returns 0 for a missing file, so a missing iqyvpd.dat yields a zero record
        // count instead of an error.
        String refPath = BaseFileControl.getFilePath(filename);
        File file = new File(refPath + filename);
        return file.length();
}

  // *****************************************************************************
  //
  // Function  : logError
  // Parameters: msg: message to write to log  
  //             t  : Throwable object whose detail message is added to info or
  //                  framework log (only added if not null)
  //             infoOnly: true to write to the info log instead of the error log
  // Returns   : none
  // ****************************************************************************
    private static void logError(String  msg, Throwable t, boolean infoOnly)
    {
        // log error with trace
      Trace.trace(TRACE_MASKF, msg);
      // The throwable is traced in full and also attached to the framework log entry.
      if (t != null)
          Trace.trace(TRACE_MASKF, t);
      FrameworkLog errLog;
      if (t != null)
          errLog = new FrameworkLog(logInfo, (short) 20592, t);
      else
          errLog = new FrameworkLog(logInfo, (short) 20592);

      errLog.add(msg);
      // infoOnly selects the info log attributes; otherwise log() uses the framework default.
      if (infoOnly)
        errLog.log(infoLog);
      else
        errLog.log();
    }
    
    /**
     * Turns whitespace-separated tower data into three fixed fields of 8, 8 and 2 characters,
     * joined by NUL, with missing tokens left blank. For example, "A1B2 C3 7" gives "A1B2    ",
     * "C3      " and "7 ", 20 characters in all.
     */
    private static String formatTowerData(String towerData) {
        String refcode="        ";
        String refcodeext="        ";
        String statusBytes="  ";
        StringTokenizer tokens = new StringTokenizer(towerData);
        String temp;
        if (tokens.hasMoreTokens()) {
            temp = tokens.nextToken();
            if (temp.length() < 8) {
                refcode = temp+refcode.substring(0,(8-temp.length()));
            } else {
                refcode = temp.substring(0,8);
            }
            if (tokens.hasMoreTokens()) {
                temp = tokens.nextToken();
                if (temp.length() < 8) {
                    refcodeext = temp + refcodeext.substring(0,(8-temp.length()));
                } else {
                    refcodeext = temp.substring(0,8);
                }
                if (tokens.hasMoreTokens()) {
                    temp = tokens.nextToken();
                    // StringTokenizer never returns an empty token, so any length other than 1 is
                    // at least 2 and the substring stays in range.
                    if (temp.length() == 1) {
                        statusBytes = temp + " ";
                    } else {
                        statusBytes = temp.substring(0,2);
                    }
                } 
            } 
        }  
        return refcode + nullByte +refcodeext + nullByte + statusBytes;
    }
    
    private static String fixLengthStringNullPad(String initString, int length) {
        // StringBuffer.setLength truncates a longer string or pads a shorter one with NUL
        // characters.
        if (initString.length() == length)
            return initString;
        StringBuffer buffer = new StringBuffer(initString);
        buffer.setLength(length);
        return buffer.toString();
        
    }

    /**
     * The same fixed width as fixLengthStringNullPad, but padding with padChar: ("ab", 4, '*')
     * gives "ab**", and longer strings are cut to length.
     */
    private static String fixLengthString(String initString, int length, char padChar) {
        final int currLength = initString.length();
        if (currLength == length)
            return initString;
        if (currLength > length)
            return initString.substring(0,length);
        char[] pad = new char[length - currLength];
        for (int i = 0; i < pad.length; i++) {
            pad[i]=padChar;
        }  
        return initString + new String(pad);
    }
    public static final int XLOG_MODIFY_BLOCK_ID           = 0;
    public static final int XLOG_STANDARD_BLOCK_ID         = 1;
    public static final int XLOG_ENGDAT_BLOCK_ID           = 2;
    public static final byte XLOG_PRIMARY_BLOCK_ID          = 3;
    public static final int XLOG_SECONDARY_BLOCK_ID        = 4;
    public static final int XLOG_UPC_BUFFER_BLK_ID         = 235;
    public static final int XLOG_LAST_SEC_BLK_ID           = 239;
    public static final int XLOG_SYS_SUMMARY_BLOCK_ID      = 241;
    public static final int XLOG_SUMMARY_BLOCK_ID          = 240;

}
