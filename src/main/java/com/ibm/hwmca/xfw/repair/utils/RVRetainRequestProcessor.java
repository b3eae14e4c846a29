/*
 * Builds and submits a repair verify request whose body carries up to three binary attachment
 * files, and holds the callback for that request's completion. initiateRVRequest looks up the
 * remote support facility, calls buildRequest and submits the result. buildRequest sets the PMH
 * attributes, then calls buildEocFile, buildRefFile and buildSysFile in that order, and attaches a
 * file only when its builder returns true. buildEocFile rewrites its file from scratch using the
 * PROBLEM and EXCHANGED_FRUS entries of the user data map. buildRefFile and buildSysFile work
 * incrementally: each reads the time in its previous file's header, writes a new header holding
 * the current time, and then writes records selected relative to the earlier time. All three
 * builders share toTodInfo, toTodInfoYear and todInfoToDate for a 2-byte year plus 6-byte time
 * stamp, and they report caught I/O failures by returning false.
 */
package com.ibm.hwmca.xfw.repair.utils;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.EventLog;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.TimeProblemFilter;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.rsf.RepairVerifyRequestBody;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
  * Callback class to process the response to a retain request
 */
public class RVRetainRequestProcessor implements RsfResultProcessor
  {
  /** Trace mask for trace t.  Used for ultra-verbose tracing. */
  private static final String TRACE_MASKT = "XRVXEOCT";
  /** Trace mask for trace. */
  private static final String TRACE_MASKF = "XRVXEOCF";
  /** Trace mask for trace d.  Used for less-verbose tracing*/
  private static final String TRACE_MASKD = "XRVXEOCD";
      
  /** the classname */
  private static String className = "com.ibm.hwmca.xfw.repair.utils.RVRetainRequestProcessor";
  
  /** The request description. */
  private static LocalizableText desc =
    new LocalizableText("RVRetainRequest");
    

  /** Builds a repair verify request and submits it to the remote support facility. */
  public static void initiateRVRequest(Map userData)
    {
    // Submit the request
    try
    {
    // The lookup, the building of all attachment files and the submit all run inside one try
    // block. A failure at any step therefore stops the steps after it, and nothing is submitted if
    // building fails.
    Trace.trace(TRACE_MASKD,"RVRetainRequestProcessor: getRetainRVRetain");
    
    // The facility is found by this exact identifier string. A facility registered under any other
    // id is never used here.
    String baseRsfImplId =
    "com.ibm.hwmca.base.rsf.BaseRsfImpl";
    
    RemoteSupportFacility rsf =
    RsfManager.getRsfManager().getRsf(baseRsfImplId);
    
    // With no facility registered, the method only traces and returns. No files are built and the
    // caller gets no error.
    if (rsf!=null)
    { 
    Trace.trace(TRACE_MASKD,"RVRetainRequestProcessor: got RemoteSupport Facility");
    // buildRequest runs here, before the request object exists, so every attachment file is
    // written to disk synchronously in this call. The class name and description fields are handed
    // to the facility with the body.
    RsfRequest req =
    rsf.newRequestInstance(
    buildRequest(userData),className,desc);
    Trace.trace(TRACE_MASKD,"RVRetainRequestProcessor: got new request instance");
    // submit is the last step. The result is not examined in this method.
    req.submit();
    Trace.trace(TRACE_MASKD,"RVRetainRequestProcessor: submitted request");
    
    }
    else
    {
    Trace.trace(TRACE_MASKD,"RVRetainRequestProcessor: no RemoteSupport Facility"); 
    }
    }
    catch(Exception e)
    {
    // Catching Exception covers the HException that buildRequest declares, and also runtime
    // failures such as a missing or wrongly typed PROBLEM entry. These are only traced and never
    // reach the caller.
    Trace.trace(TRACE_MASKF, "RVRetainRequestProcessor Submission Error "); 
    Trace.trace(TRACE_MASKF, e); 
    }
    }
    
  
  /** Builds an RV Request
    * @param userData data for the request
    * @return Repair verify request body
    */
  static RepairVerifyRequestBody buildRequest(Map userData) throws HException
    {
    // Precondition: userData must map "PROBLEM" to a CommonProblem. The same map is passed
    // unchanged to buildEocFile and buildRefFile, so their preconditions apply here as well.
    Trace.trace(TRACE_MASKT, "-> RVRetainRequestProcessor::buildRequest()");
        
    RepairVerifyRequestBody body = new RepairVerifyRequestBody();
    
    // The machine information and update list are initialized first, before any attribute or file
    // list is placed on the body.
    body.initializeMachineInformation();
    body.initializeUpdateList();
    
    // A missing entry makes p null, and p.getPMH() then throws. Any other object type fails the
    // cast. Either exception leaves buildRequest and is caught by initiateRVRequest.
    CommonProblem p = (CommonProblem) (userData.get("PROBLEM"));           
    String pmh = p.getPMH();
    // With a PMH, the body gets the number and "Close pmh" set to "Y". Without one, only "Close
    // pmh" set to "N" is added, and there is no "PMH NUMBER" attribute.
    if (pmh!=null)
    {
     body.putAttribute("PMH NUMBER", pmh);
     body.putAttribute("Close pmh", "Y");
    }
    else
    {     
     body.putAttribute("Close pmh", "N");
    }
    
    // The capacity of 3 matches the three builders. The order of the add calls fixes the
    // attachment order as EOC file, then ref file, then sys file, with any skipped file simply
    // left out.
    ArrayList eocFileList= new ArrayList(3);
    
    // build all our attachment files
    
    if (buildEocFile(userData))
      {
       // The path is rebuilt exactly as buildEocFile builds it, from the directory returned by
       // getFilePath plus the file name. An HException here propagates out of buildRequest even
       // though the file was already written.
       eocFileList.add(new File(BaseFileControl.getFilePath("acureoc.dat") + "acureoc.dat"));
      }                  
    
    // buildRefFile returns true only when it wrote at least one problem record. A file holding
    // only its header stays on disk but is not attached.
    if (buildRefFile(userData))
      {
       eocFileList.add(new File(BaseFileControl.getFilePath("acurref.dat") + "acurref.dat"));
      }    
    
    // buildSysFile likewise returns true only if at least one log entry was written. An empty file
    // is skipped in the same way.
    if (buildSysFile())
      {
       eocFileList.add(new File(BaseFileControl.getFilePath("acursys.dat") + "acursys.dat"));
      }
    
    // pass the list of files on to the request body
    
    body.setFileList(eocFileList);   
    
    Trace.trace(TRACE_MASKD,"<-RVRetainRequestProcessor::buildRequest");   
    return body;  
    }
  
  /** Empty method named after the class; not a constructor. */
  public void RVRetainRequestProcessor()
    {
    }

  /** Callback for RSF.
    * @param request The completed RsfRequest.
    * @param result The request result.
    */
  public void rsfRequestCompleted(RsfRequest request, RsfResult result)
    {
    // The callback only traces. It changes no file, problem or request state.
    Trace.trace(TRACE_MASKT,"-> RVRetainRequestProcessor::rsfRequestCompleted()");
    
    try
      {
      RepairVerifyRequestBody body = (RepairVerifyRequestBody)request.getBody();
      }
    catch (ClassCastException e)
      {
      // If the body is not a RepairVerifyRequestBody, the method returns after this trace, so the
      // status message below is never traced.
      Trace.trace(TRACE_MASKF, "RVRetainRequestProcessor.rsfRequestCompleted: error casting request body");
      Trace.trace(TRACE_MASKF, e);
      return;
      }
    
    // result.getStatusMessage() is called on the given result without a null check, so the
    // facility must pass a non-null result.
    Trace.trace(TRACE_MASKT," RVRetainRequestProcessor::rsfRequestCompleted() status="+result.getStatusMessage());       
  }

//**************************EOC File*****************************************//
  
  
  static boolean buildEocFile(Map userData)
    {
    // The EOC file is written as one fixed sequence of fields. Strings are written as one byte per
    // char, mostly NUL-terminated, and numbers as big-endian shorts. Every write that fails closes
    // the stream and returns false. true is returned only after the flush and the close both
    // succeed. Precondition: userData holds a CommonProblem under "PROBLEM". "EXCHANGED_FRUS" is
    // optional.
    Trace.trace(TRACE_MASKT, "-> RVRetainRequestProcessor::buildEocFile()");
            
    // Get a name the file...
    String fileName;
    
    try
      {
      // If the path cannot be resolved, the method returns false before touching any file.
      fileName = BaseFileControl.getFilePath("acureoc.dat") + "acureoc.dat";
      }  
   catch (HException he)
      {
      return false;
      }

    // Tell people what we found for debug..
    Trace.trace(TRACE_MASKF, "EOC data file is " + fileName);
    
    // Make sure we can delete the existing file
    try
      {
      // Deleting first means the new file never keeps bytes from an older, longer one. A missing
      // file is expected and not an error, but any other IOException aborts the method with false.
      FileUtilities.delete(fileName);
      }
    catch (FileNotFoundException fnfe)
      {
      Trace.trace(TRACE_MASKF, "EOC data file didn't exist, continue");
      }
    catch (IOException ioe)
      {
      Trace.trace(TRACE_MASKF, "IOException deleting file, return false");
      return false;
      }
   Trace.trace(TRACE_MASKF, "Existing EOC data file deleted OK or didn't exist");
    
    //make sure we can create the new file stream for writting
    DataOutputStream outputStream;
    try
      {
      // Opening the FileOutputStream creates the file. If it cannot be opened, nothing has been
      // written and false is returned.
      outputStream = new DataOutputStream(new FileOutputStream(fileName));      
      }
    catch (FileNotFoundException e)
      {
      Trace.trace(TRACE_MASKF, "Error creating EOC data file stream, return false");
      return false;
      }   
    Trace.trace(TRACE_MASKF, "EOC data file stream created OK");
                  
    // write the eocVersion....binary formated
    short eocVersion = 1;
    try
      {
      // The version goes out as two big-endian bytes and is always 1. The stream is opened and
      // this is the first field written.
      outputStream.writeShort(eocVersion);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing version,return false");
      // This close-and-return pattern repeats after every write. false is returned whether or not
      // the close itself succeeds, and the partly written file is left on disk.
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      } 
    Trace.trace(TRACE_MASKF, "EOC version written OK");      
   
    // get access to our problem
    CommonProblem p = (CommonProblem) (userData.get("PROBLEM"));        
    
    // place to keep all the machine data
    PASystem pas = p.getFailingSystem();
    
    // write the system type followed by a null
    String systemType = null;
    // With no failing system, the type, serial and model all fall back to blank strings instead of
    // failing the whole file.
    if (pas != null)
      {
       systemType = pas.getMachineType();
      }
     if (systemType == null)
      {
       // The default is 4 blanks. Any real machine type is written at its own length, not padded
       // or cut.
       systemType = "    ";      
      }
    
   // try to write the systemType to the file
    try
      {
      // DataOutputStream.writeBytes writes only the low 8 bits of each char. The field's byte
      // count therefore equals the string length, and chars above 255 lose their high byte.
      outputStream.writeBytes(systemType);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing systemType,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC systemType written OK");
    
    // write a null to terminate the string
    int zeroByte = 0;
    try
      {
      // A single zero byte follows each string field so a reader can find where the
      // variable-length field ends. writeByte keeps only the low 8 bits of the int.
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing systemType null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC systemType null terminator written OK");

    // write the system serial number followed by a null
    String systemSerial = null;
    if (pas != null)
      {
       systemSerial = pas.getMachineSerial();
      }
    if (systemSerial == null)
      {
       // The default is 12 blanks. As with the type, a real serial is written unpadded at whatever
       // length it has.
       systemSerial = "            ";
      }
       
    // try to write the systemSerial
    try
      {
      // The serial and its terminator come right after the type's terminator, with no length
      // prefix in between.
      outputStream.writeBytes(systemSerial);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing systemSerial,return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }   
    Trace.trace(TRACE_MASKF, "EOC systemSerial written OK");
    
    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing systemSerial null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC systemSerial null terminator written OK");
    
    // write the machine type (same as the system type) followed by a null
    String machineType = systemType;
    if (machineType == null)
      {
      machineType = "    ";
      }
        
    try
      {
      // The machine type field repeats the exact bytes of the system type field, defaults
      // included, so the file carries the type twice.
      outputStream.writeBytes(machineType);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing machineType,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC machineType written OK");

    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing machineType null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC machineType null terminator written OK");

    // write the machine serial (same as the system serial) followed by a null
    String machineSerial = systemSerial;
    if (machineSerial == null)
      {
      machineSerial = "            ";
      }
        
    try
      {
      // The machine serial field repeats the system serial bytes, again including the 12-blank
      // default.
      outputStream.writeBytes(machineSerial);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing machineSerial,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC machineSerial written OK");

    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing machineSerial null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC machineSerial null terminator written OK");

    // write the system model followed by a null
    String machineModel = null;
    if (pas != null)
      {
       machineModel = pas.getMachineModel();
      }
    if (machineModel == null)
      {
       // The model defaults to 3 blanks, unlike the 4-blank type and 12-blank serial defaults.
       machineModel = "   ";
      }
       
    // try to write the systemModel
    try
      {
      outputStream.writeBytes(machineModel);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing machineModel,return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }
    Trace.trace(TRACE_MASKF, "EOC machineModel written OK");
    
    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing machineModel null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC machineModel null terminator written OK");

    // write the problem number (padded to 8 chars followed by a null)
    Integer Pn = new Integer(p.getProblemNumber());    
    // The number is padded with trailing blanks to 8 chars. For example, 1234 becomes "1234" plus
    // four blanks, and with its terminator the field takes 9 bytes.
    String problemNumber = Pn.toString();
    // pad the problem number with blanks up to 8 chars
    if (problemNumber.length() < 8)
      {
    	// Padding only ever adds chars. A 9-digit number such as 123456789 is written in full as 9
    	// bytes, so the field is not fixed width.
    	for (int i=problemNumber.length();i<8;i++)
    	{
    		problemNumber = problemNumber+" ";
    	}
      }
        
    try
      {
      outputStream.writeBytes(problemNumber);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing problemNumber,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC problemNumber written OK");

    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing problemNumber null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC problemNumber null terminator written OK");
    
    // write the error TOD (hh::mm::ss::hu followed by a null)
    GregorianCalendar errorTod = new GregorianCalendar();
    try
      {
       // The error time comes from the timestamp of the problem's primary data event. Any
       // exception in that chain, whether a null or a non-EventLog payload, makes the current time
       // be used instead.
       errorTod.setTime(((EventLog)p.getPrimaryDataEvent().getData()).getTimestamp());
      }
    catch (Exception ex)
      {
      // something about the problem is bad, just put error TOD as current TOD
      Trace.trace(TRACE_MASKF, "EOC exception getting timestamp from problem, use current TOD");
      // clear() resets every calendar field before the fallback time is set, so nothing from the
      // failed attempt remains.
      errorTod.clear();
      Date tempDate = new Date();
      errorTod.setTime(tempDate);
      }
    String errorHMSHu = "";        
     
    // HOUR_OF_DAY gives 0 to 23. Values below 10 get a leading zero, so hour 9 becomes "09".
    Integer errorHour = new Integer(errorTod.get(Calendar.HOUR_OF_DAY));
    if (errorHour.intValue() < 10)
      {
      errorHMSHu = errorHMSHu + "0";
      }
    errorHMSHu = errorHMSHu + errorHour.toString();
    errorHMSHu = errorHMSHu + "::";
    
    Integer errorMinute = new Integer(errorTod.get(Calendar.MINUTE));
    if (errorMinute.intValue() < 10)
      {
      errorHMSHu = errorHMSHu + "0";
      }
    errorHMSHu = errorHMSHu + errorMinute.toString();
    errorHMSHu = errorHMSHu + "::";
    
    Integer errorSeconds = new Integer(errorTod.get(Calendar.SECOND));
    if (errorSeconds.intValue() < 10)
      {
      errorHMSHu = errorHMSHu + "0";
      }
    errorHMSHu = errorHMSHu + errorSeconds.toString();
    errorHMSHu = errorHMSHu + "::";
    
    // Milliseconds are divided by 10 with integer division to get hundredths. For example, 340 ms
    // gives 34 and 5 ms gives 0, which is padded to "00".
    Integer errorHundreths = new Integer((errorTod.get(Calendar.MILLISECOND))/10);
    if (errorHundreths.intValue() < 10)
      {
      errorHMSHu = errorHMSHu + "0";
      }
    errorHMSHu = errorHMSHu + errorHundreths.toString();
    
    try
      {
      // The EOC time uses double colons. For example, 9:05:07 and 340 ms gives "09::05::07::34",
      // 14 chars plus the terminator. The ref file writes single colons, so the two formats must
      // not be unified.
      outputStream.writeBytes(errorHMSHu);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing errorHMSHu, return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }   
    Trace.trace(TRACE_MASKF, "EOC errorHMSHu written OK");
    
    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC null terminator written OK");
    
    // write the error date (yyyy--mm--dd followed by a null)
    String errorYMD = "";
   
    // The year is written unpadded, exactly as Calendar returns it.
    Integer errorYear = new Integer(errorTod.get(Calendar.YEAR));
    errorYMD = errorYMD + errorYear.toString();
    errorYMD = errorYMD + "--";
    
    // Calendar.MONTH counts from 0, so 1 is added. For example, MONTH 2 gives 3, which is written
    // as "03".
    Integer errorMonth = new Integer(errorTod.get(Calendar.MONTH)+1);
    if (errorMonth.intValue() < 10)
      {
      errorYMD = errorYMD + "0";
      }
    errorYMD = errorYMD + errorMonth.toString();
    errorYMD = errorYMD + "--";
    
    Integer errorDay = new Integer(errorTod.get(Calendar.DAY_OF_MONTH));
    if (errorDay.intValue() < 10)
      {
      errorYMD = errorYMD + "0";
      }
    errorYMD = errorYMD + errorDay.toString();
       
    try
      {
      // The date uses double hyphens between parts. A four-digit year gives 12 chars in the form
      // yyyy--mm--dd, plus the terminator.
      outputStream.writeBytes(errorYMD);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing errorYMD, return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }   
    Trace.trace(TRACE_MASKF, "EOC errorYMD written OK");
    
    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC null terminator written OK");  
  
    // Reported to customer TOD (short year, 6 byte TOD)
    List historyList = p.getServiceHistory().getHistory();
    // These initial values are replaced whenever a matching history entry is found.
    HistoryEntry entry = new HistoryEntry();
    Date entryDate = new Date();
    // todInfo starts as six zero bytes and todYear as 0. If the history has no customer report
    // entry, this slot is written as 8 zero bytes.
    byte[] todInfo = new byte[6];
    short todYear = 0;
    
    // find the record of interest (history type 2) and extract time and date
	Iterator iterator = historyList.iterator();
	// The list is searched from its start. The first entry of the wanted type wins and the break
	// stops the search, so later entries of the same type are ignored.
	while (iterator.hasNext())
        {
        try
          {
          // Every element must be a HistoryEntry. A ClassCastException is not caught here and
          // leaves the method.
          entry = (HistoryEntry)iterator.next();
          }
        catch (NoSuchElementException e)
          
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");       
          return false;
          }
		// Entries are matched by the int value returned from getHistory(), compared against a
		// ProblemDataConstants value.
		if (entry.getHistory() == ProblemDataConstants.XSH_CUSTOMER_REPORT)
          {
          entryDate = entry.getDate();
          // The entry's date is split into the 6-byte stamp and a separate short year, the same
          // encoding todInfoToDate reverses.
          todInfo = toTodInfo(entryDate);
          todYear = toTodInfoYear(entryDate);
          break;
          }        
        }
    
    // write to the file
    // writing the TOD year
    try
      {
      // Each history slot is a 2-byte year followed by 6 stamp bytes, 8 bytes in all. Six slots
      // follow one another in a fixed order: customer report, service report, repair started,
      // repair suspended, repair resumed and repair ended, 48 bytes in total.
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing reported to customer TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC reported to customer TOD year written OK");
   
    // writing the TOD
    try
      {
      // write(byte[]) sends all 6 bytes of the stamp as they are, with no terminator.
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing reported to customer TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC reported to customer TOD written OK");
    
    // get ready for report to service
    todYear = 0;
    // The year and stamp are reset before the next search. Otherwise a missing service report
    // entry would repeat the customer report's time instead of writing zeros.
    for (int i=0; i<6; i++)
      {
      todInfo[i] = 0;
      }
    
    // find the record of interest (history type 3) and extract time and date
	iterator = historyList.iterator();
	// A fresh iterator rescans the whole history for each wanted type, so entry order does not
	// limit which types are found.
	while (iterator.hasNext())
        {
        try
          {
          entry = (HistoryEntry)iterator.next();
          }
        catch (NoSuchElementException e)
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");       
          return false;
          }
		// Only the service report type fills this second slot.
		if (entry.getHistory() == ProblemDataConstants.XSH_SERVICE_REPORT)
          {
          entryDate = entry.getDate();
          todInfo = toTodInfo(entryDate);
          todYear = toTodInfoYear(entryDate);
          break;
          }        
        }
    
    // writing the TOD year
    try
      {
      // This is the second 8-byte slot, holding the service report year and then its stamp.
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing reported to service TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC reported to service TOD year written OK");
    
    // writing the TOD
    try
      {
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing reported to service TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC reported to service TOD written OK");
    
    // get ready for repair started
    todYear = 0;
    // The reset is repeated before each search for the same reason: a type that is absent must
    // produce zeros.
    for (int i=0; i<6; i++)
      {
      todInfo[i] = 0;
      }
    
    // find the record of interest (history type 4) and extract time and date
	iterator = historyList.iterator();
	while (iterator.hasNext())
        {
        try
          {
          entry = (HistoryEntry)iterator.next();
          }
        catch (NoSuchElementException e)
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");       
          return false;
          }
		// The repair started type fills the third slot.
		if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_STARTED)
          {
          entryDate = entry.getDate();
          todInfo = toTodInfo(entryDate);
          todYear = toTodInfoYear(entryDate);
          break;
          }        
        }
    
    // writing the TOD year
    try
      {
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair started TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair started TOD year written OK");
    
    // writing the TOD
    try
      {
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair started TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair started TOD written OK");
    
    // get ready for repair suspended
    todYear = 0;
    // The reset before the suspended search clears the repair started values.
    for (int i=0; i<6; i++)
      {
      todInfo[i] = 0;
      }
    
    // find the record of interest (history type 5) and extract time and date
	iterator = historyList.iterator();
	while (iterator.hasNext())
        {
        try
          {
          entry = (HistoryEntry)iterator.next();
          }
        catch (NoSuchElementException e)
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");       
          return false;
          }
		// The repair suspended type fills the fourth slot.
		if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_SUSPENDED)
          {
          entryDate = entry.getDate();
          todInfo = toTodInfo(entryDate);
          todYear = toTodInfoYear(entryDate);
          break;
          }        
        }
    
    // writing the TOD year
    try
      {
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair suspended TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair suspended TOD year written OK");
    
    // writing the TOD
    try
      {
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair suspended TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair suspended TOD written OK");
    
    // get ready for repair resumed
    todYear = 0;
    for (int i=0; i<6; i++)
      {
      todInfo[i] = 0;
      }
    
    // find the record of interest (history type 8) and extract time and date
	iterator = historyList.iterator();
	// The resumed search rescans the list from its start, like every other slot search.
	while (iterator.hasNext())
        {
        try
          {
          entry = (HistoryEntry)iterator.next();
          }
        catch (NoSuchElementException e)
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");       
          return false;
          }
		// The repair resumed type fills the fifth slot.
		if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_RESUMED)
          {
          entryDate = entry.getDate();
          todInfo = toTodInfo(entryDate);
          todYear = toTodInfoYear(entryDate);
          break;
          }        
        }
    
    // writing the TOD year
    try
      {
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair resumed TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair resumed TOD year written OK");
    
    // writing the TOD
    try
      {
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair resumed TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair resumed TOD written OK");
    
    // get ready for repair ended
    todYear = 0;
    for (int i=0; i<6; i++)
      {
      todInfo[i] = 0;
      }
    
    // find the record of interest (history type 9) and extract time and date
	iterator = historyList.iterator();
	while (iterator.hasNext())
        {
        try
          {
          entry = (HistoryEntry)iterator.next();
          }
        catch (NoSuchElementException e)
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");       
          return false;
          }
		// The repair ended type fills the sixth and last history slot.
		if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_ENDED)
          {
          entryDate = entry.getDate();
          todInfo = toTodInfo(entryDate);
          todYear = toTodInfoYear(entryDate);
          break;
          }        
        }
    
    // writing the TOD year
    try
      {
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair ended TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair ended TOD year written OK");
    
    // writing the TOD
    try
      {
      // After this write the history block is complete, and the remaining fields are strings
      // again.
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing repair ended TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC repair ended TOD written OK"); 
   
    // write the ref code followed by a null
    String refcode = p.getRefcode();
    // A missing refcode defaults to 8 blanks.
    if (refcode == null)
      {
      refcode = "        ";
      }
       
    // try to write the refcode
    try
      {
      outputStream.writeBytes(refcode);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing refcode,return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }
    Trace.trace(TRACE_MASKF, "EOC refcode written OK");
    
    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing refcode null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC refcode null terminator written OK");

    // write the Extension followed by a null
    String extension = p.getExtension();
    if (extension == null)
      {
      // A missing extension defaults to 8 blanks as well.
      extension = "        ";
      }
    
    
    try
      {
      outputStream.writeBytes(extension);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing extension,return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }
    Trace.trace(TRACE_MASKF, "EOC extension written OK");

    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing extension null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC extension null terminator written OK");

    // write the suspend reason...short, so binary
    short suspendReason = 0;     // always written as zero
    try
      {
      // The suspend reason is a constant 0, written as 2 big-endian bytes.
      outputStream.writeShort(suspendReason);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing suspend reason,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      } 
    Trace.trace(TRACE_MASKF, "EOC suspend reason written OK");
    
    // write the PMH number followed by a null
    String pmh = p.getPMH();
    // The PMH is read again here. If it is absent, the field is 5 blanks, while buildRequest only
    // marks "Close pmh" as "N" in that case.
    if (pmh == null)
      {
      pmh = "     ";
      }
       
    // try to write the pmh
    try
      {
      outputStream.writeBytes(pmh);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing pmh,return false");
     try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }     
      }
    Trace.trace(TRACE_MASKF, "EOC pmh written OK");
    
    // write a null to terminate the string
    try
      {
      outputStream.writeByte(zeroByte);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing pmh null terminator,return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC pmh null terminator written OK");

    // write the exchanged FRU data
    List fruList = (List) userData.get("EXCHANGED_FRUS");
    ServiceableElement.PersistentDataImpl fruPDI;
    
    // process the FRU attributes here if we found any        
    if (fruList != null)
    {
    	// When "EXCHANGED_FRUS" is missing or empty, the file ends after the PMH field. Each
    	// element must be a ServiceableElement.PersistentDataImpl, and a wrong type throws an
    	// uncaught ClassCastException.
    	iterator = fruList.iterator();
	    while (iterator.hasNext())
	        {	    	
	        try {
	        	// Each FRU produces two records back to back: an "M" record from the old values
	        	// and an "N" record from the current values, both read from the same properties
	        	// map.
	        	fruPDI = (ServiceableElement.PersistentDataImpl)iterator.next();
	        }
	        catch (NoSuchElementException e)
	          {
	          Trace.trace(TRACE_MASKF, "NoSuchElementException searching FRU list,return false");       
	          return false;
	          }   
	        
	        // the FRU properties are read directly from the persistent data
	        Map fruProps = fruPDI.properties;
	        
	        String tempString = null;
	        
	        // output the old fru type
	       try 
	         {
		     // The one-char record type marker has no terminator.
		     outputStream.writeBytes("M");
		     }
		   catch (IOException ioe)
		     {
		     Trace.trace(TRACE_MASKF, "IOException writing frutype, return false");	     
		     try
		       {
		       outputStream.close();
		       return false;
		       }
		     catch (IOException ee)
		     {
		     return false;
		     }      
		   }
		 Trace.trace(TRACE_MASKF, "EOC frutype M written OK");
		    
		    // output the old part number...(padded to 12 chars followed by a null)
		    tempString = (String)fruProps.get("OLD_PART_NUM");
		    Trace.trace(TRACE_MASKF, "EOC old part number is "+ tempString);
		    
		    // fall back to the current part number, then to "DefaultPN"
		    if (tempString == null)
		      {
		       // This fallback chain means the old part field is never empty: it uses the old
		       // value, else the current part number, else the literal "DefaultPN".
		       tempString = (String)fruProps.get("PART_NUM");
		        Trace.trace(TRACE_MASKF, "EOC part number is "+ tempString);
		       if (tempString == null)
		         {          
		        	tempString="DefaultPN";
		         }          
		        } 
		       
		     // The part field is padded with blanks to at least 12 chars. For example, "ABC" gets
		     // 9 blanks. Longer values are written in full and never cut.
		     if (tempString.length() < 12)
		      {
		      for (int i=tempString.length();i<12;i++)
		    	{
		      		tempString = tempString+" ";
		    	}
		      }
		     
		     try
		    	{
		    	outputStream.writeBytes(tempString);
		    	}
		    	catch (IOException e)
		    	  {
		    	  Trace.trace(TRACE_MASKF, "IOException writing oldPartNumber,return false");
		    	  try
		    	    {
		    	    outputStream.close();
		    	    return false;
		    	    }
		    	  catch (IOException ee)
		    	    {
		    	    return false;
		    	    }      
		    	  }
		    	Trace.trace(TRACE_MASKF, "EOC oldPartNumber written OK");
		    	
		    	// write a null to terminate the string
		    	try
		    	  {
		    	  outputStream.writeByte(zeroByte);
		    	  }
		    	catch (IOException e)
		    	  {
		    	  Trace.trace(TRACE_MASKF, "IOException writing oldPartNumber null terminator,return false");
		    	  try
		    	    {
		    	    outputStream.close();
		    	    return false;
		    	    }
		    	  catch (IOException ee)
		    	    {
		    	    return false;
		    	    }      
		    	  }
		    	Trace.trace(TRACE_MASKF, "EOC oldPartNumber null terminator written OK");

		    
		    // output the old serial number...(padded to 12 chars followed by a null) 
		    tempString = (String)fruProps.get("OLD_SERIAL_NUM");
		    
		    // fall back to the current serial number, then to "DefaultSN"
		    if (tempString == null)
		      {
		       tempString = (String)fruProps.get("SERIAL_NUM");
		       Trace.trace(TRACE_MASKF, "EOC old new serial number is "+ tempString);
		       if (tempString == null)
		         {          
		          // A FRU with neither an old nor a current serial is written with this literal,
		          // padded to 12 chars.
		          tempString =  "DefaultSN";
		         }          
		        }
		    if (tempString.length() < 12)
		      {
		      for (int i=tempString.length();i<12;i++)
		    	{
		    	tempString = tempString+" ";
		    	}
		      
		      }
		     Trace.trace(TRACE_MASKF, "EOC old serial number is "+ tempString);
		    try
		      {
		      outputStream.writeBytes(tempString);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing oldSerialNumber,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC oldSerialNumber written OK");
		    
		    // write a null to terminate the string
		    try
		      {
		      outputStream.writeByte(zeroByte);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing oldSerialNumber null terminator,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC oldSerialNumber null terminator written OK");

		    // output the old EC number...(padded to 12 chars followed by a null) 
		    tempString =  (String)fruProps.get("OLD_EC_LEVEL");
		    
		    // fall back to the current EC level, then to "DefaultSN"
		    if (tempString == null)
		      {
		       tempString = (String)fruProps.get("EC_LEVEL");
		       Trace.trace(TRACE_MASKF, "EOC old new EC number is "+ tempString);
		       if (tempString == null)
		         {          
		          tempString = "DefaultSN";
		         }          
		        }
		    // The EC field gets the same 12-char minimum as the part and serial fields.
		    if (tempString.length() < 12)
		      {
		      for (int i=tempString.length();i<12;i++)
		    	{
		    	tempString = tempString+" ";
		    	}
		      }
		    Trace.trace(TRACE_MASKF, "EOC writing EC number "+ tempString);
		    try
		      {
		      outputStream.writeBytes(tempString);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing oldECNumber,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC oldECNumber written OK");
		    
		    // write a null to terminate the string
		    try
		      {
		      outputStream.writeByte(zeroByte);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing oldECNumber null terminator,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        } 
		      }
		    Trace.trace(TRACE_MASKF, "EOC oldECNumber null terminator written OK");
		    
		    // output the physical location...(padded to 25 chars followed by a null)
		    String physicalLocation = (String)fruProps.get("LOCATION");
		    // Precondition: every FRU's properties must hold a String under "LOCATION", because
		    // its length is read directly. The padded value is kept and reused in the "N" record.
		    if (physicalLocation.length() < 25)
		      {
		      for (int i=physicalLocation.length();i<25;i++)
		    	{
		    	physicalLocation = physicalLocation+" ";
		    	}
		      
		      }
		    Trace.trace(TRACE_MASKF, "EOC writing location "+ physicalLocation);
		    try
		      {
		      outputStream.writeBytes(physicalLocation);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing physicalLocation,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC physicalLocation written OK");
		    
		    // write a null to terminate the string
		    try
		      {
		      outputStream.writeByte(zeroByte);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing physicalLocation null terminator,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC physicalLocation null terminator written OK");
		    
		    // output the CCIN...(padded to 4 chars followed by a null) 
		    String ccin =  (String)fruProps.get("CCIN");
		    // A missing CCIN becomes 4 blanks. The padded value is reused unchanged in the "N"
		    // record.
		    if (ccin == null)
		      {
		      ccin = "    ";
		      }
		     
		    if (ccin.length() < 4)
		      {
		      for (int i=ccin.length();i<4;i++)
		    	{
		    	ccin = ccin+" ";
		    	}
		   
		      }
		    Trace.trace(TRACE_MASKF, "EOC writing ccin "+ ccin);
		    try
		      {
		      outputStream.writeBytes(ccin);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing ccin,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC ccin written OK");
		    
		    // write a null to terminate the string
		    try
		      {
		      outputStream.writeByte(zeroByte);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing ccin null terminator,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        } 
		      }
		    Trace.trace(TRACE_MASKF, "EOC ccin null terminator written OK");
		    
		    // output the install TOD...(padded to 14 chars followed by a null)
		    tempString =  (String)fruProps.get("INSTALL_TOD");
		    if (tempString == null)
		      {
		      // A missing install TOD becomes a single blank, which the padding below grows to 14
		      // blanks.
		      tempString = " ";
		      }
		    if (tempString.length() < 14)
		      {
		      for (int i=tempString.length();i<14;i++)
		    	{
		    	tempString = tempString+" ";
		    	}
		     
		      }
		    Trace.trace(TRACE_MASKF, "EOC writing install TOD "+ tempString);
		    try
		      {
		      outputStream.writeBytes(tempString);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing installTod,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC installTod written OK");
		    
		    // write a null to terminate the string
		    try
		      {
		      outputStream.writeByte(zeroByte);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing installTod null terminator,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        } 
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC installTod null terminator written OK");
		    
		    // write a blank reseat TOD
		    String dummyTod = "        ";
		    Trace.trace(TRACE_MASKF, "EOC writing reseat TOD "+ dummyTod);
		    try
		      {
		      // The reseat TOD is 8 blanks with no terminator, and it ends the "M" record. With
		      // all fields at minimum width, the old record takes 94 bytes.
		      outputStream.writeBytes(dummyTod);
		      }
		    catch (IOException e)
		      {
		      Trace.trace(TRACE_MASKF, "IOException writing dummyTod,return false");
		      try
		        {
		        outputStream.close();
		        return false;
		        }
		      catch (IOException ee)
		        {
		        return false;
		        }      
		      }
		    Trace.trace(TRACE_MASKF, "EOC dummyTod written OK");
		    
		    // write the new fru data after the old, from the same FRU properties
		    
		    Trace.trace(TRACE_MASKF, "EOC old FRU data OK, now process new FRU data");
		    
			    // output the new fru type
			   try 
			     {
				 // The "N" record has the same field order as the "M" record, except that its TOD
				 // fields are fixed blanks.
				 outputStream.writeBytes("N");
				 }
			   catch (IOException ioe)
			     {
			     Trace.trace(TRACE_MASKF, "IOException writing frutype, return false");	     
			     try
			       {
			       outputStream.close();
			       return false;
			       }
			     catch (IOException ee)
			     {
			     return false;
			     }      
			   }
			 Trace.trace(TRACE_MASKF, "EOC frutype N written OK");
			    
			    // output the new part number...(padded to 12 chars followed by a null) 
			 tempString =  (String)fruProps.get("PART_NUM");
			 // Unlike the old part field, a missing current part number has no "DefaultPN"
			 // fallback. It becomes a blank that is padded to 12 blanks.
			 if (tempString == null)
			  {
			   tempString = " ";
			  }
			 if (tempString.length() < 12)
		      {
		      for (int i=tempString.length();i<12;i++)
		    	{
		    	tempString = tempString+" ";
		    	}
		      
		      }
			 Trace.trace(TRACE_MASKF, "EOC writing part number "+ tempString);
			 try
			    {
			    outputStream.writeBytes(tempString);
			    }
			  catch (IOException e)
			    {
			    Trace.trace(TRACE_MASKF, "IOException writing newPartNumber,return false");
			    try
			      {
			      outputStream.close();
			      return false;
			      }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC newPartNumber written OK");
			    
			// write a null to terminate the string
			try
			  {
			  outputStream.writeByte(zeroByte);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing newPartNumber null terminator,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC newPartNumber null terminator written OK");
			    
			// output the new serial number
			tempString =  (String)fruProps.get("SERIAL_NUM");
			// A missing current serial likewise becomes 12 blanks, not "DefaultSN".
			if (tempString == null)
			  {
			  tempString = " ";
			  }
			if (tempString.length() < 12)
		      {
		      for (int i=tempString.length();i<12;i++)
		    	{
		    	tempString = tempString+" ";
		    	}
		     
		      }
			try
			  {
			  outputStream.writeBytes(tempString);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing newSerialNumber,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC newSerialNumber written OK");
			    
			// write a null to terminate the string
			try
			  {
			  outputStream.writeByte(zeroByte);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing newSerialNumber null terminator,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC newSerialNumber null terminator written OK");
			    
			// output the new EC number...(padded to 12 chars followed by a null)
			tempString =  (String)fruProps.get("EC_LEVEL");
			// A missing current EC level becomes 12 blanks.
			if (tempString == null)
			  {
			  tempString = " ";
			  }
			if (tempString.length() < 12)
		      {
		      for (int i=tempString.length();i<12;i++)
		    	{
		    	tempString = tempString+" ";
		    	}
		      
		      }
			 
			try
			  {
			  outputStream.writeBytes(tempString);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing newECNumber,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC newECNumber written OK");
			    
			// write a null to terminate the string
			try
			  {
			  outputStream.writeByte(zeroByte);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing newECNumber null terminator,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    } 
			  }
			Trace.trace(TRACE_MASKF, "EOC newECNumber null terminator written OK");
			    
			// output the physical location again for the new fru
			
			try
			  {
			  // The same padded location string is written again, so both records of a FRU always
			  // carry identical location bytes.
			  outputStream.writeBytes(physicalLocation);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing physicalLocation,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC physicalLocation written OK");
			    
			// write a null to terminate the string
			try
			  {
			  outputStream.writeByte(zeroByte);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing physicalLocation null terminator,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC physicalLocation null terminator written OK");
			    
			   
			// output the CCIN again for the new fru
			    
			try
			  {
			  // The padded CCIN from the old record is repeated here.
			  outputStream.writeBytes(ccin);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing ccin,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC ccin written OK");
			    
			// write a null to terminate the string
			try
			  {
			  outputStream.writeByte(zeroByte);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing ccin null terminator,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    } 
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC ccin null terminator written OK");
			    
			// output the dummy old TOD...(13 blanks followed by a null)
			    
			String dummyOldTod = "             ";
			try
			{
			// The 13 blanks plus a terminator take 14 bytes, one byte shorter than the old
			// record's padded install TOD plus terminator. The new record therefore totals 93
			// bytes at minimum widths.
			outputStream.writeBytes(dummyOldTod);
			 }
			  catch (IOException e)
			    {
			    Trace.trace(TRACE_MASKF, "IOException writing dummyOldTod,return false");
			    try
			      {
			      outputStream.close();
			      return false;
			      }
			  catch (IOException ee)
			    {
			    return false;
			    }      
			  }
			Trace.trace(TRACE_MASKF, "EOC dummyOldTod written OK");
			    
			// write a null to terminate the string
			try
			  {
			  outputStream.writeByte(zeroByte);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing dummyOldTod null terminator,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    }     
			  }
			Trace.trace(TRACE_MASKF, "EOC dummyOldTod null terminator written OK");
			    
			// output the blank reseat TOD again
			    
			try
			  {
			  // The same unterminated 8-blank reseat field ends the "N" record. The next FRU's "M"
			  // marker, or the end of the file, follows directly.
			  outputStream.writeBytes(dummyTod);
			  }
			catch (IOException e)
			  {
			  Trace.trace(TRACE_MASKF, "IOException writing dummyTod,return false");
			  try
			    {
			    outputStream.close();
			    return false;
			    }
			  catch (IOException ee)
			    {
			    return false;
			    } 
			  }
			Trace.trace(TRACE_MASKF, "EOC dummyTod written OK");
	     }	
	    }
	       
    // flush the file and close
    try
      {
      // The data is flushed before the close. A flush failure still returns false after trying to
      // close the stream.
      outputStream.flush();
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException flushing file,return false");
      try
        {
        outputStream.close();
        return false;
        }
    catch (IOException ee)
      {
      return false;
      }      
    }
   Trace.trace(TRACE_MASKF, "EOC file flushed OK");
   try
      {
      outputStream.close();
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException closing file,return false");
      return false;        
      }
   Trace.trace(TRACE_MASKF, "EOC file closed OK");   
   // true is reached only when every field, the flush and the close all succeeded.
   return true;        
  }   
   
   
   //****************************Ref file**************************************//
   
   static boolean buildRefFile(Map userData)
    {
    // The ref file is rebuilt on each call. If an old file exists, the time in its 10-byte header
    // becomes the start of the window, the old file is deleted, and a new header with the current
    // time is written, followed by one record per selected CommonProblem. The return value tells
    // whether any record was written, not whether the file exists.
    short refVersion = 2;       // constant for identifing file format
    // The current time is taken once, at entry. It is used both as the time written to the new
    // header and as the end of the filter window, so the next call's window starts exactly here.
    Date entryDate = new Date();
    short todYear = 0;
    byte[] todInfo = new byte[6];
    Date startDate = new Date();  // default if no existing file
      
    Trace.trace(TRACE_MASKT, "-> RVRetainRequestProcessor::buildRefFile()"); 
    
    // tracks if there are new entries to write
    boolean entriesFound = false;  
   
    // Get a name the file...
    String fileName;
    
    try
      {
      // An unresolvable path returns false before any file is read or written.
      fileName = BaseFileControl.getFilePath("acurref.dat") + "acurref.dat";
      }
   catch (HException he)
      {
      return false;
      }
    
    // Tell people what we found for debug..
    Trace.trace(TRACE_MASKF, "EOC ref data file is " + fileName);
    
    File refFile = new File(fileName); 
    boolean fileExist = false;
    
    // see if a file already exists and read the header if so
    if (refFile.exists())
      {
      // fileExist decides below whether the problems are filtered or all of them are written.
      fileExist = true;
      // file exists, so read it and extract the header
      DataInputStream inputStream;
      try
        {
        // create an input stream
        inputStream = new DataInputStream(new FileInputStream(fileName));
        }
      catch (FileNotFoundException e)
        {
        Trace.trace(TRACE_MASKF, "Error creating existing ref file stream, return false");
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC data file stream created OK");
      
      // Get the version
      try
        {
        // The stored version is read only to step past the first two bytes. The write further on
        // always uses 2, whatever was read.
        refVersion = inputStream.readShort();
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException reading ref version, return false");
        closeInput(inputStream);
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC ref version read OK");      
      
      // Get the Old TOD year 
      try
        {
        // The header layout is a 2-byte year followed by the 6-byte stamp, the same layout that is
        // written below.
        todYear = inputStream.readShort();
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException reading ref year, return false");
        closeInput(inputStream);
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC ref year read OK");
      
      // Get the Old TOD information
      try
        {
        // readFully needs all 6 bytes. A header shorter than 10 bytes raises EOFException, an
        // IOException, so the method returns false and the old file stays in place.
        inputStream.readFully(todInfo);
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException reading sys TOD, return false");
        closeInput(inputStream);
        return false;
        }
      // Rebuilding the date loses any precision below hundredths. For example, 987 ms was stored
      // as 98 and comes back as 980 ms.
      Trace.trace(TRACE_MASKF, "EOC sys TOD read OK");
      // put the information into a date format for use        
      startDate = todInfoToDate(todInfo,todYear);
      
      // close the stream and delete the file
      try
        {
        // The input stream is closed before the delete, because some platforms will not delete a
        // file that is still open.
        inputStream.close();
        }
      catch (FileNotFoundException e)
        {
        Trace.trace(TRACE_MASKF, "FileNotFoundException closing existing ref file,return false");
        return false; 
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException closing existing ref file,return false");
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC existing ref file closed OK");
      
      // delete the file 
      try
        {
        // Only SecurityException is caught. The FileOutputStream opened below truncates the file
        // in any case.
        refFile.delete();
        }
      catch (SecurityException e)
        {
        Trace.trace(TRACE_MASKF, "SecurityException deleting existing ref file, return false");
        return false;
        }      
      }
    
    // at this point, if a file already existed, it has been deleted and there
    // is a start date that we need to filter events.
    
    //make sure we can create the new file stream for writting
    DataOutputStream outputStream;
    try
      {
      // If the file cannot be created at this point, false is returned after the old file has
      // already been read and deleted.
      outputStream = new DataOutputStream(new FileOutputStream(fileName));      
      }
    catch (FileNotFoundException e)
      {
      Trace.trace(TRACE_MASKF, "Error creating ref file stream, return false");
      return false;
      }   
    Trace.trace(TRACE_MASKF, "EOC ref file stream created OK");  
    
    // write the refVersion
    refVersion = 2;   
    try
      {
      // The version written is always 2, which differs from the sys file's 1 and the EOC file's 1.
      outputStream.writeShort(refVersion);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing ref version, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC ref version written OK");

    // write the current TOD information to the file 
    todInfo = toTodInfo(entryDate);
    // The header time is the moment this call started, and the next call reads it back as its
    // start date.
    todYear = toTodInfoYear(entryDate);
    
    // writing the TOD year
    try
      {
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing reported to customer TOD year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC reported to customer TOD year written OK");
   
    // writing the TOD
    try
      {
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing reported to customer TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
       }
    Trace.trace(TRACE_MASKF, "EOC reported to customer TOD written OK"); 
      
     
    // get a problem manager
    ProblemManager pm = null;
    
    try
      {
      // Failing to obtain the problem manager returns false. The file then holds only the header
      // written above.
      pm = ProblemManager.getProblemManager();
      }
    catch (PersistenceNotInitializedException e)
      {
      Trace.trace(TRACE_MASKF, "PersistenceNotInitializedException getting problem manager, return false");
      return false;
      }
    catch (ProblemPersistenceException e)
      {
      Trace.trace(TRACE_MASKF, "ProblemPersistenceException getting problem manager, return false");
      return false;
      }
    Trace.trace(TRACE_MASKF, "EOC got Problem Manager OK");
    
    // This zero byte is written for every terminator and NUL pad in the records below.
    int zeroByte = 0;
     
    // we have a problem manager we can use, so get started
    List problemList = null;
    
    //Check to see if we have add problems to process
    if (fileExist)
      {
      // filter the problems by the time since the previous file was written
      TimeProblemFilter timeFilter = new TimeProblemFilter((entryDate.getTime())-(startDate.getTime()));
      // The filter receives the milliseconds elapsed since the previous header. For example, a
      // header from 30 minutes earlier gives 1,800,000. The filter then fills the new list from
      // all problems.
      problemList = new ArrayList();
      timeFilter.filter(problemList, pm.getAllProblems());
      }
    else
      {
      // no previous file, so just get all problems
      problemList = pm.getAllProblems();
      }
    // A null or empty list writes no records, so entriesFound stays false and the file is not
    // attached.
    if (problemList != null && problemList.size() != 0)
      {
      Iterator iterator = problemList.iterator();
      Problem p;
    	while (iterator.hasNext())
        {
        
        try
          {
          // Elements must be Problem instances. A ClassCastException from this cast is not caught.
          p = (Problem)iterator.next();
          }
        catch (NoSuchElementException e)
          {
          Trace.trace(TRACE_MASKF, "NoSuchElementException processing problem list,return false");       
          return false;
          }
        // Only CommonProblem instances produce records. Other Problem types are skipped silently
        // and do not set entriesFound.
        if (p instanceof CommonProblem)
          {
          CommonProblem cp = (CommonProblem)p;
          // The flag is set as soon as a CommonProblem is reached, before its fields are written.
          // A later write failure returns false anyway.
          entriesFound = true;
            
          // write the problem number (padded to 8 chars followed by a null)
          Integer pn = new Integer(cp.getProblemNumber());    
          // Padding works as in the EOC file: at least 8 chars, trailing blanks, and longer
          // numbers written in full.
          String problemNumber = pn.toString();
          // pad the problem number with blanks up to 8 chars
          if (problemNumber.length() < 8)
            {
            for (int i=problemNumber.length();i<8;i++)
            {
             problemNumber = problemNumber+" ";
            }
          }
        
          try
            {
            outputStream.writeBytes(problemNumber);
            }
          catch (IOException e)
            {
            Trace.trace(TRACE_MASKF, "IOException writing problemNumber,return false");
            try
              {
              outputStream.close();
              return false;
              }
            catch (IOException ee)
              {
              return false;
              }      
             }
        Trace.trace(TRACE_MASKF, "EOC problemNumber written OK");

        try
          {
          outputStream.writeByte(zeroByte);
          }
        catch (IOException e)
          {
          Trace.trace(TRACE_MASKF, "IOException writing problemNumber null terminator,return false");
          try
            {
            outputStream.close();
            return false;
            }
          catch (IOException ee)
            {
            return false;
            }      
          }
        Trace.trace(TRACE_MASKF, "EOC problemNumber null terminator written OK"); 
 
        // dump out the refcode
        String refcode = cp.getRefcode();
        // A missing refcode becomes 8 blanks, the same default as in the EOC file.
        if (refcode == null)
          {
          refcode = "        ";
          }
      
        // try to write the refcode 
        try
          {
           outputStream.writeBytes(refcode);
          }
        catch (IOException e)
          {
          Trace.trace(TRACE_MASKF, "IOException writing refcode, return false");
          try
            {
            outputStream.close();
            return false;
            }
         catch (IOException ee)
            {
            return false;
            }     
          }
        Trace.trace(TRACE_MASKF, "EOC ref refcode written OK");
    
        // write a null to terminate the string
        try
          {
          outputStream.writeByte(zeroByte);
          }
        catch (IOException e)
          {
          Trace.trace(TRACE_MASKF, "IOException writing refcode null terminator, return false");
          try
            {
            outputStream.close();
            return false;
            }
          catch (IOException ee)
            {
            return false;
            }      
          }
         Trace.trace(TRACE_MASKF, "EOC refcode null terminator written OK");
     
         // write the Extension followed by a null
         String extension = cp.getExtension();
         // A missing extension becomes 8 blanks, also matching the EOC file.
         if (extension == null)
           {
           extension = "        ";
           }     
    
         try
           {
           outputStream.writeBytes(extension);
           }
         catch (IOException e)
           {
           Trace.trace(TRACE_MASKF, "IOException writing extension,return false");
          try
             {
             outputStream.close();
             return false;
             }
           catch (IOException ee)
             {
             return false;
             }     
           }
         Trace.trace(TRACE_MASKF, "EOC extension written OK");

         // write a null to terminate the string
         try
           {
           outputStream.writeByte(zeroByte);
           }
         catch (IOException e)
           {
           Trace.trace(TRACE_MASKF, "IOException writing extension null terminator,return false");
           try
             {
             outputStream.close();
             return false;
             }
           catch (IOException ee)
             {
             return false;
             }      
           }
         Trace.trace(TRACE_MASKF, "EOC extension null terminator written OK");
 
       // write the error date (yyyy-mm-dd) and time (hh:mm:ss:hu)
       GregorianCalendar errorTod = new GregorianCalendar();
       try
         {
          // The event timestamp is resolved as in the EOC file. Any failure falls back to the
          // current time.
          errorTod.setTime(((EventLog)cp.getPrimaryDataEvent().getData()).getTimestamp());
         }
       catch (Exception ex)
         {
         // something about the problem is bad, just put error TOD as current TOD
         Trace.trace(TRACE_MASKF, "EOC exception getting timestamp from problem, use current TOD");
         errorTod.clear();
         Date tempDate = new Date();
         errorTod.setTime(tempDate);
         }
      
       String errorYMD = "";
   
       Integer errorYear = new Integer(errorTod.get(Calendar.YEAR));
       errorYMD = errorYMD + errorYear.toString();
       // The ref date uses single hyphens, while the EOC file uses double ones.
       errorYMD = errorYMD + "-";
    
       Integer errorMonth = new Integer(errorTod.get(Calendar.MONTH)+1);
       if (errorMonth.intValue() < 10)
         {
         errorYMD = errorYMD + "0";
         }
        errorYMD = errorYMD + errorMonth.toString();
        errorYMD = errorYMD + "-";
    
        Integer errorDay = new Integer(errorTod.get(Calendar.DAY_OF_MONTH));
        if (errorDay.intValue() < 10)
          {
          errorYMD = errorYMD + "0";
         }
        errorYMD = errorYMD + errorDay.toString();
       
        try
          {
          // A four-digit year gives the 10 chars yyyy-mm-dd.
          outputStream.writeBytes(errorYMD);
          }
        catch (IOException e)
          {
          Trace.trace(TRACE_MASKF, "IOException writing errorYMD, return false");
          try
            {
            outputStream.close();
            return false;
            }
          catch (IOException ee)
            {
            return false;
            }     
          }   
       Trace.trace(TRACE_MASKF, "EOC errorYMD written OK");
       
       // Three zero bytes follow the date, so a 10-char date fills 13 bytes.
       for (int counter = 0; counter < 3;counter++)
         {
         // write a null to terminate the string
         try
           {
           outputStream.writeByte(zeroByte);
           }
         catch (IOException e)
           {
           Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
           try
             {
             outputStream.close();
             return false;
             }
           catch (IOException ee)
             {
             return false;
             }      
           }
         }
       Trace.trace(TRACE_MASKF, "EOC null terminator written OK");  
    
       // make a string with the time of the error
       String errorHMSHu = "";        
     
       Integer errorHour = new Integer(errorTod.get(Calendar.HOUR_OF_DAY));
       if (errorHour.intValue() < 10)
         {
         errorHMSHu = errorHMSHu + "0";
         }
       errorHMSHu = errorHMSHu + errorHour.toString();
       // The ref time uses single colons, for example "09:05:07:34".
       errorHMSHu = errorHMSHu + ":";
    
       Integer errorMinute = new Integer(errorTod.get(Calendar.MINUTE));
       if (errorMinute.intValue() < 10)
         {
         errorHMSHu = errorHMSHu + "0";
         }
       errorHMSHu = errorHMSHu + errorMinute.toString();
       errorHMSHu = errorHMSHu + ":";
      
       Integer errorSeconds = new Integer(errorTod.get(Calendar.SECOND));
       if (errorSeconds.intValue() < 10)
         {
         errorHMSHu = errorHMSHu + "0";
         }
       errorHMSHu = errorHMSHu + errorSeconds.toString();
       errorHMSHu = errorHMSHu + ":";
       
       Integer errorHundreths = new Integer((errorTod.get(Calendar.MILLISECOND))/10);
       if (errorHundreths.intValue() < 10)
         {
         errorHMSHu = errorHMSHu + "0";
         }
       errorHMSHu = errorHMSHu + errorHundreths.toString();
    
       try
         {
         // The time string is 11 chars. With the 4 zero bytes below, it fills 15 bytes.
         outputStream.writeBytes(errorHMSHu);
         }
       catch (IOException e)
         {
         Trace.trace(TRACE_MASKF, "IOException writing errorHMSHu, return false");
         try
           {
           outputStream.close();
           return false;
           }
         catch (IOException ee)
           {
           return false;
           }     
         }   
       Trace.trace(TRACE_MASKF, "EOC errorHMSHu written OK");
    
       for (int counter = 0; counter < 4;counter++)
         {
         // write a null to terminate the string
         try
           {
           outputStream.writeByte(zeroByte);
           }
         catch (IOException e)
           {
           Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
           try
             {
             outputStream.close();
             return false;
             }
           catch (IOException ee)
             {
             return false;
             }      
           } 
         }
       Trace.trace(TRACE_MASKF, "EOC null terminator written OK");
       
       // we just hardcode the status to "00"
       try
         {
         // Each record carries the constant status "00", followed by a terminator.
         outputStream.writeBytes("00");
         }
       catch (IOException e)
         {
         Trace.trace(TRACE_MASKF, "IOException writing status, return false");
         try
           {
           outputStream.close();
           return false;
           }
         catch (IOException ee)
           {
           return false;
           }     
         }        
       try
         {
         outputStream.writeByte(zeroByte);
         }
       catch (IOException e)
         {
         Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
         try
           {
           outputStream.close();
           return false;
           }
         catch (IOException ee)
           {
           return false;
           }      
         } 
       Trace.trace(TRACE_MASKF, "EOC null terminator written OK");
       
       // write 4 trailing nulls
       for (int counter = 0; counter < 4;counter++)
         { 
         try
            {
            // The four zero bytes end the record. With 8-char refcode and extension and a
            // four-digit year, a record is 9+9+9+13+15+3+4 = 62 bytes.
            outputStream.writeByte(zeroByte);
            }
         catch (IOException e)
           {
           Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
           try
             {
             outputStream.close();
             return false;
             }
           catch (IOException ee)
             {
             return false;
             }      
           }
         }
        Trace.trace(TRACE_MASKF, "EOC null terminator written OK");
        } 
    
        // We're done writing this problem           
        }  
      }
       
      // flush the file and close
      try
        {
        // The data is flushed before the close, as in the EOC builder. Any failure returns false.
        outputStream.flush();
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException flushing ref file,return false");
        try
          {
          outputStream.close();
          return false;
          }
      catch (IOException ee)
        {
        return false;
       }      
      }
     Trace.trace(TRACE_MASKF, "EOC ref file flushed OK");
  
    try
     {
     outputStream.close();
     }
   catch (IOException e)
     {
     Trace.trace(TRACE_MASKF, "IOException closing ref file,return false");
     return false;        
     }
    // The file stays on disk whatever the return value. false here can mean that no CommonProblem
    // was selected, not only that an error occurred.
    Trace.trace(TRACE_MASKF, "EOC ref file closed OK");  
    // return whether any problem entries were written
    return entriesFound;
    }
    
   /**
    * The sys file follows the same rebuild scheme as the ref file, with a 10-byte header holding
    * version 1 and the current time. One record is written per retrieved log entry, and true is
    * returned only when at least one entry was written.
    */
   static boolean buildSysFile()
    {
    Trace.trace(TRACE_MASKT, "-> RVRetainRequestProcessor::buildSysFile()");
    
    // tracks if there are new entries to write
    boolean entriesFound = false;  
    
    // This zero byte is used for the record prefixes, the count byte and the NUL padding.
    int zeroByte = 0;	//generic zero storage
    
     // Get a name the file...
    String fileName;
    try
      {
      // An unresolvable path returns false before any file is read or written.
      fileName = BaseFileControl.getFilePath("acursys.dat") + "acursys.dat";
      }
   catch (HException he)
      {
      return false;
      }
    
    // Tell people what we found for debug..
    Trace.trace(TRACE_MASKF, "EOC sys data file is " + fileName);
   
    // entryDate first serves as the header time. Inside the loop it is reused for each log's
    // timestamp.
    Date entryDate = new Date();
    Date startDate = new Date();  // default if no existing file
    short todYear = 0;
    byte[] todInfo = new byte[6];
    // The value read from an old header replaces this one, but the write below sets it back to 1.
    short sysVersion = 1;       // constant for identifing file format
    
    File sysFile = new File(fileName); 
    boolean fileExist = false;
    
    // see if a file already exists and read the header if so
    if (sysFile.exists())
      {
      fileExist = true;
      // file exists, so read it and extract the header
      DataInputStream inputStream;
      try
        {
         // create an input stream
        inputStream = new DataInputStream(new FileInputStream(fileName));
        }
      catch (FileNotFoundException e)
        {
        Trace.trace(TRACE_MASKF, "Error creating existing sys file stream, return false");
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC data file stream created OK");      
      
       // Get the version
      try
        {
        // The stored version is read only to step past it. It is not compared with anything.
        sysVersion = inputStream.readShort();
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException reading sys version, return false");
        closeInput(inputStream);
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC sys version read OK");
      
      // Get the Old TOD year 
      try
        {
        // The old header's year is read here and combined with the 6 stamp bytes to give the start
        // date.
        todYear = inputStream.readShort();
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException reading sys year, return false");
        closeInput(inputStream);
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC sys year read OK");
      
      // Get the Old TOD information
      try
        {
        // A header shorter than 10 bytes makes this read fail, so false is returned and the old
        // file stays in place.
        inputStream.readFully(todInfo);
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException reading sys TOD, return false");
        closeInput(inputStream);
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC sys TOD read OK");
      // put the information into a date format for use
      startDate = todInfoToDate(todInfo,todYear);
      
      // close the stream and delete the file
      try
        {
        // The stream is closed before the delete, for the same reason as in buildRefFile.
        inputStream.close();
        }
      catch (FileNotFoundException e)
        {
        Trace.trace(TRACE_MASKF, "FileNotFoundException closing existing sys file,return false");
        return false; 
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException closing existing sys file,return false");
        return false;
        }
      Trace.trace(TRACE_MASKF, "EOC existing sys file closed OK");
      
      // delete the file
      
      try
        {
        // Only SecurityException is caught. Opening the output stream below truncates the file in
        // any case.
        sysFile.delete();
        }
      catch (SecurityException e)
        {
        Trace.trace(TRACE_MASKF, "SecurityException deleting existing sys file, return false");
        return false;
        }
      
     }
    
    // at this point, if a file already existed, it has been deleted and there
    // is a start date that we need to filter events.
    
    // make sure we can create the new file stream for writting
    DataOutputStream outputStream;
    try
      {
      // Creating the new file happens only after the old header has been consumed.
      outputStream = new DataOutputStream(new FileOutputStream(fileName));      
      }
    catch (FileNotFoundException e)
      {
      Trace.trace(TRACE_MASKF, "Error creating sys file stream, return false");
      return false;
      }   
    Trace.trace(TRACE_MASKF, "EOC sys file stream created OK");
    
    // write the sysVersion
    sysVersion = 1;    
    try
      {
      // The header starts with version 1 as a big-endian short.
      outputStream.writeShort(sysVersion);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing sys version, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC sys version written OK");
    
    
    // write the current TOD information to the file 
    entryDate.getTime();
    // The header time is the start of this call, and it becomes the next call's start date.
    todInfo = toTodInfo(entryDate);
    todYear = toTodInfoYear(entryDate);
    
    // writing the TOD year
    try
      {
      outputStream.writeShort(todYear);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing sys year, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC sys year written OK");
    
    
    // writing the TOD
    try
      {
      outputStream.write(todInfo);
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException writing sys TOD, return false");
      try
        {
        outputStream.close();
        return false;
        }
      catch (IOException ee)
        {
        return false;
        }      
      }
    Trace.trace(TRACE_MASKF, "EOC sys TOD written OK");
   
    // retrieve the system event logs, only those since the start date
    // when a previous file existed
    
    Log[] retrievedLogs;
    try
      {
      if (fileExist)
        {
        // Only the fourth argument differs between the two calls: it is the start date when an old
        // file existed and null otherwise. The other arguments are identical.
        retrievedLogs = Log.retrieve(new Byte((byte)0), null, null, startDate, null, null, null, null);
        }
      else
        {
        retrievedLogs = Log.retrieve(new Byte((byte)0), null, null, null, null, null, null, null);
        }
      }
    catch (HException e)
      {
      // A retrieval failure returns false, leaving a file that holds only the header.
      Trace.trace(TRACE_MASKF, "HException retriving system events, return false");
      return false;
      }   
    // The array is walked from its last index down to 0, so records appear in reverse array order.
    // An empty array writes nothing and leaves entriesFound false.
    for (int counter = (retrievedLogs.length-1); counter >= 0; counter--)
      {
      // we found at least one record, the system log
      entriesFound = true;
      // the system file needs 4 zero/null bytes preceeding each entry
      for (int i = 0; i < 4; i++)
        {
        try
          {
          // Each record starts with four zero bytes.
          outputStream.writeByte(zeroByte);
          }
        catch (IOException e)
          {
          Trace.trace(TRACE_MASKF, "IOException writing null terminator, return false");
          try
            {
            outputStream.close();
            return false;
            } 
          catch (IOException ee)
            {
            return false;
            }      
          } 
        }
      Trace.trace(TRACE_MASKF, "EOC null terminator written OK");
      
      // get the data, write to the file      
      entryDate = retrievedLogs[counter].getTimestamp();
      // Each log timestamp is encoded as the same 2-byte year plus 6-byte stamp used in the
      // header.
      todInfo = toTodInfo(entryDate);
      todYear = toTodInfoYear(entryDate);
      
      // writing the TOD year
      try
        {
        outputStream.writeShort(todYear);
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException writing sysevent year, return false");
        try
          {
          outputStream.close();
          return false;
          }
        catch (IOException ee)
          {
          return false;
          }      
        }
      Trace.trace(TRACE_MASKF, "EOC sysevent year written OK");
    
     // writing the TOD
      try
        {
        outputStream.write(todInfo);
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException writing sysevent TOD, return false");
        try
          {
          outputStream.close();
          return false;
          }
        catch (IOException ee)
          {
          return false;
          }      
        }
      Trace.trace(TRACE_MASKF, "EOC sysevent TOD written OK");
   
      // writing event count    
      try
        {
        // The count byte is always zero.
        outputStream.writeByte(zeroByte);
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException writing sys count, return false");
        try
          {
          outputStream.close();
          return false;
          }
        catch (IOException ee)
          {
          return false;
          }      
        }
      Trace.trace(TRACE_MASKF, "EOC sys count written OK");
      
      // writing message
      String entryText = retrievedLogs[counter].getEventName();
      try
        {
        // The event name is written one byte per char, with no terminator of its own.
        outputStream.writeBytes(entryText);
        }
      catch (IOException e)
        {
        Trace.trace(TRACE_MASKF, "IOException writing entryText, return false");
        try
          {
          outputStream.close();
          return false;
          }
        catch (IOException ee)
          {
          return false;
          }
        }
      Trace.trace(TRACE_MASKF, "EOC entryText written OK");
      
      // pad the message with nulls up to 12 bytes
      for (int padIndex = entryText.length();padIndex<12;padIndex++)
        {
        try
          {
          // The name is padded with zero bytes to 12 bytes. For example, a 5-char name gets 7
          // zeros. Names of 12 chars or more get no padding, so a minimal record is 4+2+6+1+12 =
          // 25 bytes.
          outputStream.writeByte(zeroByte);
          }
        catch (IOException e)
          {
          Trace.trace(TRACE_MASKF, "IOException writing extra nulls, return false");
          try
            {
            outputStream.close();
            return false;
            }
          catch (IOException ee)
            {
            return false;
            }  
          }
        Trace.trace(TRACE_MASKF, "EOC extra null written OK");
        }
      }
    
    // flush the file and close
    try
      {
      // The data is flushed before the close. A failure still returns false.
      outputStream.flush();
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException flushing sys file,return false");
      try
        {
        outputStream.close();
        return false;
        }
     catch (IOException ee)
      {
      return false;
      }      
    }
   Trace.trace(TRACE_MASKF, "EOC sys file flushed OK");
   
   try
      {
      // A close failure returns false even though all records were already written.
      outputStream.close();
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException closing sys file,return false");
      return false;        
      }
    Trace.trace(TRACE_MASKF, "EOC ref file closed OK");
    
    // return if we found any real data for the caller
    return entriesFound;
    }
   
   
   /**
    * The time of day is packed into 6 bytes in the default time zone. Every value fits a signed
    * byte: month 0 to 11 (counted from 0), day 1 to 31, hour 0 to 23, minute and second 0 to 59,
    * and hundredths 0 to 99. For example, 987 ms is stored as 98.
    */
   private static byte[] toTodInfo(Date entryDate)
    {
    byte[] todInfo = new byte[6];
    GregorianCalendar entryTod = new GregorianCalendar();       
    entryTod.setTime(entryDate);        
    
    // format a TOD: month, day, hour, minute, second, hundredths
    todInfo[0] = (byte)(entryTod.get(GregorianCalendar.MONTH));
    todInfo[1] = (byte)(entryTod.get(GregorianCalendar.DAY_OF_MONTH));
    todInfo[2] = (byte)(entryTod.get(GregorianCalendar.HOUR_OF_DAY));
    todInfo[3] = (byte)(entryTod.get(GregorianCalendar.MINUTE));
    todInfo[4] = (byte)(entryTod.get(GregorianCalendar.SECOND));
    int entryMilli = entryTod.get(GregorianCalendar.MILLISECOND);
    todInfo[5] = (byte)((entryMilli)/10);    
    return todInfo; 
    }
   
   /**
    * A close failure is only traced and swallowed. The callers use this helper on read-error
    * paths, where they return false anyway.
    */
   private static void closeInput(DataInputStream inputStream)
    {
    try
      {
      inputStream.close();
      }
    catch (IOException e)
      {
      Trace.trace(TRACE_MASKF, "IOException closing existing file");
      }
    }
   
   /**
    * The year is narrowed to a short, which holds any year up to 32767 without change.
    */
   private static short toTodInfoYear(Date entryDate)
    {
    GregorianCalendar entryTod = new GregorianCalendar();       
    entryTod.setTime(entryDate);     
    short entryYear = (short)entryTod.get(GregorianCalendar.YEAR);
    return entryYear;
    }
   
   // Rebuilds a date from the year and the 6 byte TOD written by toTodInfo
   
   private static Date todInfoToDate(byte[] todInfo, short entryYear)
    {
    // Every field from YEAR to MILLISECOND is set, so the result depends only on the stored bytes
    // and the default time zone, not on the calendar's initial current time.
    GregorianCalendar entryTod = new GregorianCalendar();       
    entryTod.set(GregorianCalendar.YEAR,entryYear);
    entryTod.set(GregorianCalendar.MONTH,todInfo[0]);
    entryTod.set(GregorianCalendar.DAY_OF_MONTH,todInfo[1]);
    entryTod.set(GregorianCalendar.HOUR_OF_DAY,todInfo[2]);
    entryTod.set(GregorianCalendar.MINUTE,todInfo[3]);
    entryTod.set(GregorianCalendar.SECOND,todInfo[4]);
    // Hundredths are scaled back by 10. For example, a stored 98 becomes 980 ms, so the round trip
    // drops the last millisecond digit.
    entryTod.set(GregorianCalendar.MILLISECOND,((todInfo[5])*10));
    return entryTod.getTime();  
    }
  }
