/*
 * Collects the service-data files described by TsdEntryData entries and submits them to the
 * console remote support facility as a single transmit request, then runs follow-up utility
 * methods when that request completes. send checks the input, opens a TransmitSvcDataUtils
 * processing count and a shared staging-directory counter, and calls getFileList for each entry.
 * Those calls gather File objects in listOfFiles and reflectively invoked utility method names in
 * cleanupMethods, and buildTSDRequestBody puts both into the request that send submits. The static
 * listOfRequests records submitted ids, so rsfRequestCompleted can replay the recorded methods on
 * fresh utility instances and close the processing count that send opened. Two static entry points
 * first confirm call home is usable, then send install data or service availability data with the
 * user-interface flag cleared.
 */
package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.TransmitDataRequestBody;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implementing RsfResultProcessor makes rsfRequestCompleted the receiver of transmit results; that
 * method reads only the request body and static state, never this instance's listOfFiles or
 * cleanupMethods.
 */
public class TsdSendData implements RsfResultProcessor, TsdErrorIds
{
/**
 * In the code below, the T mask traces method entry and exit, the F mask traces file handling and
 * failures, and the D mask traces intermediate values.
 */
private static final String TRACE_MASKT = "XTSDSNDT";
private static final String TRACE_MASKF = "XTSDSNDF";
private static final String TRACE_MASKD = "XTSDSNDD";
/**
 * Accumulates across every getFileList call on this instance and is handed as-is to the request
 * body; send fails with TsdRetrieveDataException if it is still empty after all entries.
 */
public ArrayList listOfFiles = new ArrayList();
/**
 * Maps a utility class name to an ArrayList of method names in the order they ran; it becomes the
 * request's user attachment so rsfRequestCompleted can run the same methods again after the
 * transmit.
 */
HashMap cleanupMethods = new HashMap();
/**
 * buildTSDRequestBody turns this into the TSAD attribute: true gives "0", false gives "1"; both
 * static senders clear it.
 */
public boolean userInterfaceInitiated = true;
/**
 * Shared by all instances; an id is present from just before submit until its completion is
 * handled, and rsfRequestCompleted only ends file processing for ids it finds here.
 */
private static ArrayList listOfRequests = new ArrayList();
private static Object requestsLock = new Object();
/**
 * Passed, together with the request body and description, to newRequestInstance in send.
 */
private static String className = "com.ibm.hwmca.base.tsd.TsdSendData";
/**
 * Given to setTsdUtilObject by sendServiceAvailabilityData; locals with the same name in the
 * methods below shadow this field.
 */
private static String utilClassName = "com.ibm.hwmca.base.tsd.TransmitSvcDataUtils";
/**
 * The service availability file, located through BaseFileControl and read as a list file because
 * that entry uses data type 2.
 */
private static String tsadFileName = "acusevt.trm";
/**
 * Name of the no-argument utility method run before that list file is read.
 */
private static String tsadProgramName = "logSummary";
private static LocalizableText desc = new LocalizableText("Transmit service data to RETAIN");
public static final String TSAD_ATTRIBUTE = "TSAD";
/**
 * The static method logInfo shares this name; inside logError and logInfo the bare name passed to
 * FrameworkLog is this field.
 */
private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xD4, "TsdSendData");
private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
////// Build class-level methods: TsdSendData
public static void sendInstallData(String installFilePathName) 
{
  // When the console RSF is missing, call home is off or no server is set, nothing is sent.
  if (!isRemoteServiceConfigured("Transmit install data"))
  {
    // All of the logging is done in "isRemoteServiceConfigured"
    return;
  }
  TsdSendData tsd = new TsdSendData();
  tsd.userInterfaceInitiated = false;
  TsdEntryData instData[] = new TsdEntryData[1];
  instData[0] = new TsdEntryData();
  // Type 0 adds the named file itself to the file list and runs no utility method, so no utility
  // object is needed.
  instData[0].setDataType((byte)0);
  instData[0].setMessageNumber((short)23);
  instData[0].setFileName(installFilePathName);
  try
  {
    // Failures are logged here and not rethrown, so callers of this static method never see them.
    tsd.send(instData, null);
  } catch (Exception e)
  {
    logError("TsdSendData.sendInstallData: error sending data", e, (short)20592);
  }
}

public static void sendServiceAvailabilityData()
{
  if (!isRemoteServiceConfigured("Transmit service availability data")) 
  {
    return;
  }
  
  TsdSendData tsd = new TsdSendData();
  tsd.userInterfaceInitiated = false;
  TsdEntryData instData[] = new TsdEntryData[1];
  instData[0] = new TsdEntryData();
  // Type 2 first runs the utility method and then reads the named file as a list of further file
  // names.
  instData[0].setDataType((byte)2);
  instData[0].setMessageNumber((short)17);
  
  String filePath = "";
  try
  {
    // The returned directory is joined directly to the file name below, so it is expected to end
    // with a separator.
    filePath = BaseFileControl.getFilePath(tsadFileName);
  } catch (HException e)
  {
    logError("TsdSendData.sendServiceAvailabilityData: unable to get filepath " +
             "for file " + tsadFileName,
              e, (short)20592);
    return;
  }
  instData[0].setTsdUtilObject(utilClassName);
  instData[0].setFileName(filePath + tsadFileName);
  instData[0].setProgramName(tsadProgramName);
  
  try
  {
    tsd.send(instData, null);
  } catch (Exception e)
  {
    logError("TsdSendData.sendServiceAvailabilityData: error sending data",
              e, (short)20592);
  }
}

/**
 * Checks run in order and the first one that fails logs an informational entry naming the
 * requesting function, then returns false.
 */
private static boolean isRemoteServiceConfigured(String applicationOrigin)
{

  RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
  if (rsf == null) {
    logInfo("TsdSendData: console RSF unavailable."
               +" Request = " + applicationOrigin + ".", null, (short)20600);
    return false;
  }
  if (!rsf.isCallHomeEnabled()) {
    logInfo("TsdSendData: call home not enabled. "
               +" Request = " + applicationOrigin + ".", null, (short)20600);
    return false;
  }
  if (!rsf.isCallHomeServerAvailable()) {
    logInfo("TsdSendData: no call home server configured."
               +" Request = " + applicationOrigin + ".", null, (short)20600);
    return false;
  }
  return true;
}

////// Build object-level methods: TsdSendData
//==============================================================================
// Constructor
//==============================================================================
public TsdSendData()
{
  return;
}

public void send( TsdEntryData entryData[],
                  String pmh)
              throws  HException, 
                      TsdRetrieveDataException
 {
  // Every path out after startTsdFileProcessing either ends processing itself or leaves a
  // submitted request whose completion ends it in rsfRequestCompleted.
  Trace.trace(TRACE_MASKT, "-> TsdSendData.send()");
  if (entryData == null)
  {
    HException h = new HException("Tsd send: null entry data");
    logError("TsdSendData.send(), null entry data", h, (short)20595);
    throw h;
  }
  
  String dataDirectory = null;
  String stagingDirectory = null;
  
  TsdEntryData data;
  
  try
  {
    dataDirectory = BaseFileControl.getFilePath("*.trm");
    // The staging directory is fixed under the data directory, so concurrent sends share it; the
    // counter below decides which caller may empty and remove it.
    stagingDirectory = dataDirectory + "tsd";
    Trace.trace(TRACE_MASKD, "staging Dir = " + stagingDirectory);
  } catch (HException e)
  {
    logError("TsdSendData.send: cannot find path for data directory (*.trm)", e, (short)20595);
    throw e;
  }
  // Keep track of the TSD "files"
  TransmitSvcDataUtils.startTsdFileProcessing();
  
  synchronized (TransmitSvcDataUtils.tsdFileLock)
  {
    // A value above 1 only means another send is using the same staging directory; it is traced,
    // not treated as an error.
    if ( TransmitSvcDataUtils.tempDirCounter.increment() > 1)
    {
      Trace.trace(TRACE_MASKF,"TSD: send: Number of open TSD requests for the Tsd temp dir," + stagingDirectory + 
      " > 1. Number open=" + TransmitSvcDataUtils.tempDirCounter.getValue());
    }
  }
  
  File dir = new File(stagingDirectory);
  if (dir.exists())
  {
    if (! dir.isDirectory())
    {
      HException e = new HException("Tsd temp dir, " + stagingDirectory + " already exists, but is not a directory");
      logError("TsdSendData.send: TSD temp dir, " + stagingDirectory +
                "already exists, but is not a directory", e, (short)20595);
      
      // The counter is decremented before throwing so a later send's count is not left one too
      // high.
      synchronized (TransmitSvcDataUtils.tsdFileLock)
      {
        TransmitSvcDataUtils.tempDirCounter.decrement();
      }
      TransmitSvcDataUtils.endTsdFileProcessing();
      throw e;
    }
    else
    {
      Trace.trace(TRACE_MASKF,"TSD: send: TSD temp dir, " + stagingDirectory + " already exists.");
    }
  }
  else
  {
    dir.mkdir();
  } 
  
  // Same as entryData.length; an empty array falls through to the empty-list failure below.
  int numOfEntries = Array.getLength(entryData);
  Trace.trace(TRACE_MASKD, "num of entries = " + numOfEntries);
  int ix = 0;
  try
  {
    for (; ix < numOfEntries; ix++)
    {
      data = entryData[ix];
      // Entries are processed in array order, so utility methods and files are recorded in that
      // order.
      this.getFileList(data, stagingDirectory);
    }
  } catch (HException e)
  {
    synchronized (TransmitSvcDataUtils.tsdFileLock)
    {
      // Only the last active sender, whose decrement reaches 0, empties and removes the staging
      // directory; others leave it for the sender still using it.
      if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
      {
        deleteAllFiles(stagingDirectory);
        File temp = new File(stagingDirectory);
        temp.delete();
      }
    }
    TransmitSvcDataUtils.endTsdFileProcessing();
    logError("TsdSendData.send: error getting data for entry " +
             ix + ": " + entryData[ix], e, (short)20595);
    throw e;
  }
  
  synchronized (TransmitSvcDataUtils.tsdFileLock)
  {
    // Staged copies are only needed while list files are read; listOfFiles holds the paths taken
    // from those lists, so staging can be cleared before submitting.
    if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
    {
      deleteAllFiles(stagingDirectory);
      File temp = new File(stagingDirectory);
      temp.delete();
    }
  }
  
  // An entry set that ran only utility methods, or whose lists held no usable lines, ends here.
  if (listOfFiles.isEmpty())
  {
    TransmitSvcDataUtils.endTsdFileProcessing();
    TsdRetrieveDataException e = new TsdRetrieveDataException("Tsd file list is empty");
    logError("TsdSendData.send file list is empty", e, (short)20595);
    throw e;
  }
  RsfRequest req = null;
  String reqId = null;
  RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
  if (rsf == null)
  {
    TransmitSvcDataUtils.endTsdFileProcessing();
    HException h = new HException("console RSF unavailable");
    logError("TsdSendData: console RSF unavailable", h, (short)20585);
    throw h;
  } //endif rsf unavailable
  Trace.trace(TRACE_MASKD, "TsdSendData: got RemoteSupport Facility");
  try
  {
    // The body must be built after every getFileList call, because it takes the file list and
    // cleanup map from this instance at this point.
    TransmitDataRequestBody tsdRequestBody = buildTSDRequestBody();
    req = rsf.newRequestInstance(tsdRequestBody, className, desc);
    Trace.trace(TRACE_MASKD, "TsdSendData: got new request instance");
    reqId = req.getId();
    // The id is recorded before submit so the completion handler will recognise it; if submit
    // fails it is removed again so processing is not ended twice.
    synchronized (requestsLock)
    {
      listOfRequests.add(reqId);
    }
    req.submit();
    Trace.trace(TRACE_MASKD, "TsdSendData: submitted request " + reqId);
  }
  catch (Exception e)
  {
    if (reqId != null)
    {
      synchronized (requestsLock)
      {
        listOfRequests.remove(reqId);
      }
    }
    TransmitSvcDataUtils.endTsdFileProcessing();
    String msg;
    // req is still null only when newRequestInstance failed, which picks the message; the original
    // exception is wrapped in the HException thrown.
    if (req == null)
    {
      msg = "Rsf newRequestInstance error: ";
    } else
    {
      msg = "Rsf request submission error for " + reqId + ": ";
    }
    HException h = new HException(e);
    logError(msg + h.getMessage(), h, (short)20585);
    throw h;
  }
  Trace.trace(TRACE_MASKT, "<- TsdSendData.send()");
  return;
}

public void getFileList( TsdEntryData entryData,
                         String dir)
                  throws TsdRetrieveDataException, HException 
{
  Trace.trace(TRACE_MASKT, "-> TsdSendData.getFileList()");
  // Data types 0 to 5 each pick a mix of three steps: run a utility method (2, 3, 4, 5), add the
  // named file directly (0, 3, 5), or read the named file as a list (1, 2, 4); any other value
  // adds nothing.
  byte action = entryData.getDataType();
  String method = entryData.getProgramName();
  short messageNumber = entryData.getMessageNumber();
  String peFileInfo[] = new String[2];
  peFileInfo[0] = entryData.getFileName();
  peFileInfo[1] = entryData.getPeFilePattern();
  String listFileName = null;
  TransmitSvcDataUtils utilObject = entryData.getTsdUtilObject();
  
  // If this is a PE report request then set the PE data (input)
  // in the utility object and change the method to call.
  if ((messageNumber == 27) && (utilObject != null))
  {
    utilObject.setPeData(peFileInfo);
    method = "peData";
  }
  
  Trace.trace(TRACE_MASKD,
  "action = " + action + ", program = " + method);
  if ((action == 2) ||
      (action == 3) ||
      (action == 4) ||
      (action == 5))
  {
    // Execute the util method and save the the results in the cleanupMethods map.
    executeMethodAndSave(utilObject, method, false);
  }
  
  if ((action == 0) ||
      (action == 3) ||
      (action == 5))
  {
    // get the file list and save them into the listOfFiles array.
    try
    {
      String fileName = entryData.getFileName();
      Trace.trace(TRACE_MASKD,"entryData fileName = [" + fileName + "]");
      // A null file name makes the File constructor throw NullPointerException, which is reported
      // as a missing transmit file name.
      listOfFiles.add(new File(fileName));
    } catch (Exception e)
    {
      // If there is no filename then there is nothing to save.
      HException h = new HException("Tsd transmit filename is null");
      logError("TsdSendData.getFileList: transmit filename is null", h, (short)20595);
      throw h;
    }
  }
  if ((action == 1) ||
      (action == 2) ||
      (action == 4))
  {
    // retrieve a file and save it into the listOfFiles array
    try
    {
      listFileName = entryData.getFileName();
      // The list file is copied into the staging directory first and read from that copy, not from
      // its source location.
      retrieveFile(listFileName, dir);
    } catch (TsdRetrieveDataException e)
    {
      logError("TsdSendData.getFileList: error retrieving file '" + listFileName + "' in '" + dir + "'", e, (short)20595);
      throw e;
    }
    String fileName = null;
    String filePath = null;
    String nameOnly = null;
    int index = 0;
    Trace.trace(TRACE_MASKD,"listFileName = [" + listFileName + "]");
    
    //=========================================================================
    //Remove all parent dir since we'll get it in local tmp dir
    //=========================================================================
    // Find index for unix separator first
    index = listFileName.lastIndexOf("/");
    // A separator at index 0 is treated as absent: "/data/logs/a.lst" gives index 10 and "a.lst",
    // while "C:\tmp\b.lst" has no "/" and gives index 6 and "b.lst". This must match the naming
    // used in retrieveFile so the copy is found.
    if (index > 0)
    {
      nameOnly = listFileName.substring(index+1);
    } else
    {
      // If no unix separator, try windows
      index = listFileName.lastIndexOf("\\");
      if (index > 0)
      {
        nameOnly = listFileName.substring(index+1);
      } else
      {
        nameOnly = listFileName;
      }
    }
    String localName = dir + "/" + nameOnly;
    Trace.trace(TRACE_MASKD,"localName = [" + localName + "]");
    File listFile = new File(localName);
    BufferedReader in;
    try
    {
      in = new BufferedReader(new FileReader(listFile));
    } catch (FileNotFoundException e)
    {
      TsdRetrieveDataException t = new TsdRetrieveDataException(e);
      logError("TsdSendData.getFileList: multi-filelist file '" + localName + "' not found.", 
                t, (short)20595);
      throw t;
    }
    try
    {
    // Reads until readLine returns null; the null check in the condition keeps the final null out
    // of the file list.
    do
    {
      try
      {
        fileName = in.readLine();
        Trace.trace(TRACE_MASKD,"input = [" + fileName + "]");
        // If this is a comment then skip it
        if ((fileName != null) && 
            (fileName.length() > 1) && 
            ! fileName.substring(0, 2).equals("/*"))
        {  
          
          index = fileName.lastIndexOf("/");
          // A name with "/" after its first character is used as a path as it stands; any other
          // name is resolved through BaseFileControl, as "x.trm" becomes its directory plus
          // "x.trm".
          if (index > 0)
          {
            Trace.trace(TRACE_MASKF,"filename= '" + fileName + "'");
            listOfFiles.add(new File(fileName));
          }
          else //Just a file name,  not fully qualified.
          {
            filePath = BaseFileControl.getFilePath(fileName);
            Trace.trace(TRACE_MASKF,"path = '" + filePath + "' filename= '" + fileName + "'");
            listOfFiles.add(new File(filePath + fileName));
          }
        }
      }
      catch (HException e)
      {
        // A name that cannot be resolved is logged and skipped; the remaining lines are still
        // read.
        logInfo("TsdSendData.getFileList: unable to get filepath for '" + fileName +"'. " , 
                  e, (short)20595);
      }
      catch (IOException e)
      {
        // A read error stops the whole send, and the finally block below still closes the reader.
        TsdRetrieveDataException t = new TsdRetrieveDataException(e);
        logError("TsdSendData.getFileList: error reading multi-filelist file'" +
                  localName + "'.", t, (short)20595);
        throw t;
      }
    } while (fileName != null);
    }
    finally
    {
      try
      {
        in.close();
      } catch (IOException e)
      {
        Trace.trace(TRACE_MASKF,e);
      }
    }
  }
}

public void executeMethodAndSave( TransmitSvcDataUtils utilObject,
                                  String methodName,
                                  boolean reset)
                                  throws TsdRetrieveDataException
{
  // The method runs first; if lookup or invocation throws, nothing is recorded for it in
  // cleanupMethods.
  String utilClassName = executeTsdUtilMethod( utilObject,
                                               methodName,
                                               reset);
  ArrayList utilObjectMethods = (ArrayList) cleanupMethods.get(utilClassName);
  if (utilObjectMethods == null)
  {
    utilObjectMethods = new ArrayList();
    cleanupMethods.put(utilClassName, utilObjectMethods);
  } //endif
  // Repeated runs of the same method are all recorded, so it runs again once per recording at
  // completion.
  utilObjectMethods.add(methodName);
  return;
}
//==============================================================================
//Executes the named no-argument method on the utility object and returns the
//utility object's class name.
//==============================================================================
public static String executeTsdUtilMethod(   TransmitSvcDataUtils utilObject,
                                      String methodName,
                                      boolean reset)
                                throws  TsdRetrieveDataException
{
  String utilClassName = "";
  Class  utilClass;
  Method utilMethod = null;
  // Both a utility object and a method name are required.
  // Stop usual processing if any errors.
  TsdRetrieveDataException exc;
  String msg;
  String action = "execute";
  
  if ((utilObject != null) && (methodName != null))
  {
    // The reset flag is set before the method runs so the utility object can act on it during that
    // call.
    utilObject.setReset(reset);
    utilClass = utilObject.getClass();
    utilClassName = utilClass.getName();
    Trace.trace(TRACE_MASKF,"->TsdSendData::executeTsdUtilMethod [" + methodName + "] in [" + utilClassName + "]");
    try
    {
      // A null parameter-type list finds a public method with no parameters; the class's own
      // public methods and its inherited ones both qualify.
      utilMethod = utilClass.getMethod(methodName, null);
      utilMethod.invoke(utilObject, null);
    } catch (Exception e)
    {
      // utilMethod is still null only when getMethod failed, so the message says "find" for a
      // missing method and "execute" when the call itself threw.
      if (utilMethod == null)
      {
        action = "find";
      }
      msg = "Error trying to " + 
            action + " method '" +
            methodName + "' in '" +
            utilClassName + "'.";
      exc = new TsdRetrieveDataException(msg);
      logError("TsdSendData.executeTsdUtilMethod(): "+ msg, exc, (short)20594);
      throw exc;
    } //endcatch
    Trace.trace(TRACE_MASKT, "<- TsdSendData::executeTsdUtilMethod()");
    return utilClassName;
  } //endif
  else
  {
    // When both values are null, the message reports the missing utility object.
    if (utilObject == null)
    {
      msg = "TransmitSvcDataUtils object not found";
    } else
    {
      msg = "No utility method name specified";
    } //endif
    exc = new TsdRetrieveDataException(msg);
    logError("TsdSendData.executeTsdUtilMethod(): "+ msg, exc, (short)20594);
    throw exc;
  } //endif 
} //endmtd

/**
 * Copies the file into dir under its last "/" component, or its last "\" component when it has no
 * "/", and returns the copy's length; the same index 0 rule as getFileList applies.
 */
public static long retrieveFile( String fqFileName,
                          String dir)
                  throws  TsdRetrieveDataException
{
  Trace.trace(TRACE_MASKT, "-> TsdSendData.retrieveFile() for " + 
              fqFileName + " to " + dir);
  String fileName = null;
  long fileSize = 0;
  int index;
  index = fqFileName.lastIndexOf("/");
  Trace.trace(TRACE_MASKD,"index =" + index);
  // Same index-0 rule as getFileList: "/x.lst" has no separator past index 0, so it is copied to
  // dir + "//x.lst".
  if (index > 0)
  {
    fileName = fqFileName.substring(index+1);
  } else
  {
    index = fqFileName.lastIndexOf("\\");
    if (index > 0)
    {
      fileName = fqFileName.substring(index+1);
    } else
    {
      fileName = fqFileName;
    }
  }
  String localName = dir + "/" + fileName;
  Trace.trace(TRACE_MASKF,"local file to be created [" + localName + "]");
  try
  {
    FileUtilities.copy(fqFileName, localName);
    // The length is read from the copy after copying, not from the source file.
    fileSize = new File(localName).length();
    Trace.trace(TRACE_MASKF,"fileSize = " + fileSize);
  } catch ( java.io.IOException e)
  {
    TsdRetrieveDataException t = new TsdRetrieveDataException(e);
    logError("TsdSendData.retrieveFile: error copying " + fqFileName +
             " to " + localName + ".", t, (short)20595);
    // Delete the local copy cause we may have created a truncated file.
    new File(localName).delete();
    throw t;
  }
  Trace.trace(TRACE_MASKT, "<- TsdSendData.retrieveFile()");
  return fileSize;
} 
// ======================================================================
// deleteAllFiles
// ======================================================================
public static void deleteAllFiles(String dir)
{
  Trace.trace(TRACE_MASKT, "-> deleteAllFiles(" + dir + ")");
  File[] deleteFiles = null;
  try
  {
    // A directory that cannot be listed leaves deleteFiles null, and nothing is deleted.
    deleteFiles = new File(dir).listFiles();
  } catch (Exception e)
  {
    Trace.trace(TRACE_MASKF,"caught Exception ");
    Trace.trace(TRACE_MASKF,e);
  }
  if (deleteFiles != null)
  {
    String fileName = null;
    int numberOfFiles = deleteFiles.length;
    for (int ix = 0; ix < numberOfFiles; ix++)
    {
      try
      {
        fileName = deleteFiles[ix].getName();
        Trace.trace(TRACE_MASKF,"deleting file [" + dir + "/" + fileName + "]");
        // Only the directory's direct entries are deleted; a subdirectory that is not empty stays,
        // and so does the directory itself.
        File file = new File(dir + "/" + fileName);
        file.delete();
      } catch (Exception e)
      {
        Trace.trace(TRACE_MASKF,"TsdSendData.deleteAllFiles exception deleting " + 
              fileName);
        Trace.trace(TRACE_MASKF,e);
      }
    }
  }
  Trace.trace(TRACE_MASKT, "<- deleteAllFiles(" + dir + ")");
}

public TransmitDataRequestBody buildTSDRequestBody()
{
  int POH = 72;
  TransmitDataRequestBody data = new TransmitDataRequestBody();
  String pss;
  if (userInterfaceInitiated)
  {
    pss = "0";
  } else
  {
    pss = "1";
  }
  data.putAttribute(TSAD_ATTRIBUTE, pss);
  data.initializeUpdateList();
  data.initializeCustomerContactInformation();
  data.initializeMachineInformation();
  // The body receives this instance's own list and map objects, so entries must be complete before
  // this call.
  data.setFileList(this.listOfFiles);
  data.setUserAttachement(this.cleanupMethods);
  return data;
}

public void rsfRequestCompleted(RsfRequest request, RsfResult result)
{
  // Log the request ID, result code, and message (if any)
  String reqId = request.getId();
  Trace.trace(TRACE_MASKT,"<> TransmitSvcUtils.rsfRequestCompleted for " +
    reqId + ": " + " Result = " + result.getStatusCode() + ", " +
    result.getStatusMessage() + ".");
  boolean satisfactoryCompletion = true;
  // Only RESULT_OK counts as satisfactory; every other code is passed to the utilities as
  // unsatisfactory.
  if (result.getStatusCode() != RsfResult.RESULT_OK)
  {
    satisfactoryCompletion = false;
  } //end if
  
  // Execute methods from the user attachment.
  HashMap fileActionMethods = null;
  try
  {
    // Any failure reading or casting the attachment is logged, and the utility methods are then
    // skipped, but the request is still removed from listOfRequests below.
    fileActionMethods = (HashMap)((XFrameRsfRequestBody)request.
    getBody()).getUserAttachment();
  } catch (Exception e)
  {
    logError("TsdSendData.rsfRequestCompleted: error getting user attachment",e, (short)20595);
  } //end catch
  if (fileActionMethods != null)
  {
    TransmitSvcDataUtils tsdUtils = null;
    String utilClassName = null;
    String methodName = null;
    ArrayList methods = null;
    for (Iterator utilObjects = fileActionMethods.keySet().iterator();
                  utilObjects.hasNext();)
    {
      utilClassName = (String) utilObjects.next();
      try
      {
        // Instantiate the object using the fully qualified class name.
        tsdUtils = (TransmitSvcDataUtils)Class.forName(utilClassName).newInstance();
      }
      catch (Throwable e)
      {
        logInfo("TsdSendData: rsfRequestCompleted: error instantiating TsdUtils object: " + utilClassName,e, (short)20595);
        continue;
      } //end catch
      // The input to all the methods is whether the RSC was successful and the
      // RSC request for that method.
      tsdUtils.setReset(true);
      tsdUtils.setSatisfactoryCompletion(satisfactoryCompletion);
      tsdUtils.setRsfRequest(request);
      // Loop thru the list of methods for that utility class and execute them.  
      // Currently the methods are executed in the order they were saved.
      methods = (ArrayList) fileActionMethods.get(utilClassName);
      try
      {
        // A method that throws stops the remaining methods for that class only; other utility
        // classes in the map still run.
        for (int i=0; i < methods.size(); i++)
        {
          methodName = (String) methods.get(i);
          executeTsdUtilMethod(tsdUtils, methodName, true);
        } //end for
      }
      catch (Throwable e)
      {
        logInfo("TsdSendData: rsfRequestCompleted: error executing TsdUtils method: " + methodName,
                  e, (short)20595);
      } //end catch            
    } //end for
  } // end if
  
  boolean knownRequest;
  synchronized (requestsLock)
  {
    // ArrayList.remove returns whether the id was present, so a completion delivered twice or for
    // an unrecorded id does not end processing a second time.
    knownRequest = listOfRequests.remove(reqId);
  }
  if (knownRequest)
  {
    // This closes the startTsdFileProcessing opened in the send that submitted this request.
    int remainingRequests = TransmitSvcDataUtils.endTsdFileProcessing();
    Trace.trace(TRACE_MASKT, "<- TsdSendData.rsfRequestCompleted. Outstanding tsd requests=" + remainingRequests);
  }
  else
  {
    Trace.trace(TRACE_MASKT, "<- TsdSendData::rsfRequestCompleted() for unknown request Id probably due to restart.");  
  }

} //end mtd

private static void logError(String msg, Throwable t, short errorId)
{
  Trace.trace(TRACE_MASKF, msg);
  // Error entries include the throwable when one is given and are written with the default log
  // call.
  if (t != null)
  {
    Trace.trace(TRACE_MASKF,t);
  }
  FrameworkLog errLog;
  if (t != null)
  {
    errLog = new FrameworkLog(logInfo, errorId, t);
  } else
  {
    errLog = new FrameworkLog(logInfo, errorId);
  }
  errLog.add(msg);
  errLog.log();
  return;
}

private static void logInfo( String msg,
                          Throwable t, 
                          short errorId)
{
  Trace.trace(TRACE_MASKF, msg);
  if (t != null)
  {
    Trace.trace(TRACE_MASKF,t);
  }

  FrameworkLog errLog;
  if (t != null)
  {
    errLog = new FrameworkLog(logInfo, errorId, t);
  }
  else
  {
    errLog = new FrameworkLog(logInfo, errorId);
  }
  errLog.add(msg);
  // Same as logError except that the entry is written with the INFO_LOG attributes.
  errLog.log(infoLog);
}
} //endclass
