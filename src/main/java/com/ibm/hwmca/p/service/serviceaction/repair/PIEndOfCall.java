package com.ibm.hwmca.p.service.serviceaction.repair;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.EventLog;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Builds the End-Of-Call data file for a problem and attaches it to the problem.
 * <p>
 *
 * The following keywords are read from the given <code>Map</code> data:
 * <ul>
 *      <li> "PROBLEM"
 * </ul>
 */
public class PIEndOfCall{

    /**
     * Three trace masks: T traces entry to buildEocFile, F traces each file step, and D traces
     * entry to and exit from endOfCallProcessing.
     */
    private static final String TRACE_MASKT = "XRVXEOCT";
    private static final String TRACE_MASKF = "XRVXEOCF";
    private static final String TRACE_MASKD = "XRVXEOCD";


    /**
     * String name will hold name for the EOC file
     */
    private static String name;
    /**
     * String location will hold absolute file name for the EOC file
     */
    private static String location;



    /**
     * Builds the EOC file and, if that succeeds, adds it to the problem's data
     * sets as a call home candidate.
     *
     * @param inRequestData user data - a Map containing packed data needed by
     *         the line item.
     */

         public static void endOfCallProcessing(Map inRequestData){

                Trace.trace(TRACE_MASKD, "->PIEndOfCall::endOfCallProcessing");

                boolean buildStatus;
                ProblemDataDescriptor pdd=new ProblemDataDescriptor();


                // The "PROBLEM" entry must be a CommonProblem and must not be null; buildEocFile
                // reads it with no null check.
                CommonProblem problem = (CommonProblem) inRequestData.get("PROBLEM");

                // buildEocFile sets the static fields name and location, which the next lines
                // read. It must run first, and the problem gets a data set only when it returns
                // true.
                buildStatus=buildEocFile(inRequestData);
                if(buildStatus==true)
                 {

                       // location holds the full path with the file name already appended, so the
                       // descriptor gets both the bare name and the full path.
                       pdd.setName(name);
                       pdd.setLocation(location);
                       pdd.setCallHomeCandidate(true);
                       problem.addProblemDataSet(pdd);
                       // The data set is already on the problem object before this call. When any
                       // of these exceptions is caught, the method returns without the exit trace
                       // and the in-memory problem keeps the new data set.
                       try {
                           ProblemManager.getProblemManager().changed(problem);
                       } catch(ProblemNotRegisteredException e) {
                           return;
                       } catch(PersistenceNotInitializedException e) {
                           return;
                   } catch(ProblemPersistenceException e) {
                           return;
                       }

                 }

                 Trace.trace(TRACE_MASKD, "<-PIEndOfCall::endOfCallProcessing");

           return;
         }


/**
* Method with no effect; it is not a constructor.
*/

    public void PIEndOfCall() {
    }



    /**
     * <br> Build the EOC File
     *
    * <p>This method will create a file for the End-Of-Call information associated with a problem.
    * The file name will be formatted according to the following conventions:
    * </p>
    *
    * <p>
    * <ul>
    * <li>File Name Example:  eocTMSK.dat </li>
    * <li>name begins with eoc to identify the file</li>
    * <li>Type field contains the machine MTM type.  If the type is unknown, "T" will be used.</li>
    * <li>Model field contains the machine MTM model.  If the model is unknown, "M" will be used.</li>
    * <li>Serial field contains the machine MTM serial.  If the serial is unknown, "S" will be used.</li>
    * <li>Key field contains the problem unique key.  If the key is unknown, "K" will be used.</li>
    * <li>Extension field contains the file name extension ".dat"</li>
    * </ul>
    * </p>
    *
    * <p>
    * User data object contains the problem
    * </p>
    *
    * <p>
    * <ul>
    * <li>If the problem is a Repair problem or a Open problem,
    * the machine MTMS used to format the file name will be derived from the problem's failing PASystem
    * </li>
    * <li>If the problem is not a Repair or an Open problem,
    * the machine MTMS used to format the file name will be derived from the user data object
    * </li>
    * <li>
    * The file is saved in the path given by BaseFileControl
    * </li>
    * </ul>
    * </p>
    *
    * <p>
    * After the version and the timestamps, each of the following fields is written
    * preceded by its size:
    * <ul>
    * <li>problemNumber.....The number that appears in the card gate for the problem</li>
    * <li>machineType......The failing system type</li>
    * <li>machineModel....The failing system model</li>
    * <li>systemSerial.....The failing system serial number </li>
    * <li>removeSRC.......The SRC reported by the failing hardware </li>
    * <li>extension........The extension reported in the failure data </li>
    * <li>PMH..............The problem management handle</li>
    * <li>FRU data.........Written for each exchanged FRU ("M" then "N" entry) and each reseated FRU ("R" entry)</li>
    * <ul>
       * <li>location ="_FRU_" followed by the FRU type</li>
       * <li>physicalLocation ="FRU physical location"</li>
       * <li>oldPartNumber ="the number that needs to be removed"</li>
       * <li>oldSerialNumber ="old FRU serial number"</li>
       * <li>oldECNumber ="old FRU EC level"</li>
       * <li>ccin ="old FRU ccin", written without a size</li>
    * </ul>
    * <ul>
       * <li>location ="_FRU_N" </li>
       * <li>physicalLocation ="FRU physical location" </li>
       * <li>newPartNumber="the number that needs to be installed"</li>
       * <li>newSerialNumber ="replacement FRU serial number" </li>
       * <li>newECNumber ="replacement FRU EC level" </li>
       * <li>ccin ="replacement FRU ccin", written without a size</li>
    * </ul>
    * </ul>
    * </p>
    * <p>
    * Return true if the file was built properly, false if an error occurred
    * </p>
    *  @param hm user data map
    *@return boolean
    */



    private static boolean buildEocFile(Map hm) {



    // Trace Entry to buildEocFile method
    Trace.trace(TRACE_MASKT, "-> PIEndOfCall::buildEocFile()");



    // EOC file version
    short eocType = 0x000A;

    // Get problem from HM
    CommonProblem problem = (CommonProblem)hm.get("PROBLEM");

    // Get the service action type
    String servActType = (String)hm.get("rvType");

    // set default file name and file location
    String fileLocation;
    String fullFileLocationName;


    // Set file name
    name = "eoc";


    // Machine type, serial number and model number
    String machineType = null;
    String machineModel = null;
    String machineSerial = null;
    PASystem pas = null;

    // Get problem unique key
    String uniqueKey = problem.getUniqueKey();



    // Get MTMS according to service action type
    if (servActType.equals(ServiceActionType.REPAIR_PROBLEM.getValue()) ||
        servActType.equals("OPEN_PROBLEM")) {
      // Service Action type is Repair Problem or Open. Get MTMS from failing system

      // Trace the service action type
      Trace.trace(TRACE_MASKF, "EOC get MTMS from failing system");

      // The failing system may be null. Each of type, model and serial then stays null and falls
      // back to its one-letter default in the name.
      pas = problem.getFailingSystem();

      if (pas != null) {
        // System is not null. Get machine type
        machineType = pas.getMachineType();
      }

      // Example: type "9119", model "MHE", serial "1234567" and key "ABC" give
      // "eoc9119MHE1234567ABC.dat". With every value null the name is "eocTMSK.dat".
      if (machineType != null) {
        // Build machine type
        name = name + machineType;
      }
      else {
        // Use default
        name = name + "T";
      }

      if (pas != null) {
        // System is not null. Get model number
        machineModel = pas.getMachineModel();
      }

      if (machineModel != null) {
        // Build machine model
        name = name + machineModel;
      }
      else {
        // Use default
        name = name +"M";
      }

      if (pas != null) {
        // System is not null. Get machine serial
        machineSerial = pas.getMachineSerial();
      }

      if (machineSerial != null) {
        // Build machine serial
        name = name + machineSerial;
      }
      else {
        // Use default
        name = name +"S";
      }
    }
    else {
      // Service Action type is not a Repair problem or an Open. Get MTMS from user map

      // Trace the service action type
      Trace.trace(TRACE_MASKF, "EOC get MTMS from map");

      // These map values are cast to String, so any other type in the map throws
      // ClassCastException. A missing key falls back to the same defaults as the failing-system
      // path.
      machineType = (String)hm.get("MANAGED_SYSTEM_TYPE");
      machineModel = (String)hm.get("MANAGED_SYSTEM_MODEL");
      machineSerial = (String)hm.get("MANAGED_SYSTEM_SERIAL");

      if (machineType != null) {
        // Build machine type
        name = name + machineType;
      }
      else {
        // Use default
        name = name + "T";
      }

      if (machineModel != null) {
        // Build machine model
        name = name + machineModel;
      }
      else {
        // Use default
        name = name +"M";
      }

      if (machineSerial != null) {
        // Build machine serial
        name = name + machineSerial;
      }
      else {
        // Use default
        name = name +"S";
      }

    }

    // Check problem unique key
    if (uniqueKey != null) {
      // Use problem's unique key
        name = name + uniqueKey;
    }
    else {
      // Use default
        name = name + "K";
    }

    // Add extension to name
    name = name + ".dat";

    // Trace file name
    Trace.trace(TRACE_MASKF, "EOC file name is " + name);

    // Build fully qualified path name
    try {
        // The path returned here is joined to the name with no separator added. It must therefore
        // end with its own separator for location + name to form a path.
        location = BaseFileControl.getFilePath(name);
    } catch (HException e) {
        // When this fails, location keeps its earlier value, but the caller does not use it
        // because false is returned.
        return false;
    }
    fileLocation = location + name;
    // From here on, location holds the full path rather than the directory, and
    // endOfCallProcessing stores that value.
    location = fileLocation;

    // Save fully qualified file name
    fullFileLocationName = fileLocation;

    // Trace file location
    Trace.trace(TRACE_MASKF, "EOC data file is " + fullFileLocationName);



    /*****************************************************************************************************************/


    // Delete previous data file, if it exists
    try{
        // FileNotFoundException is a subclass of IOException, so it has to be caught first. A
        // missing old file is expected and not an error; any other delete failure ends the build.
        FileUtilities.delete(fullFileLocationName);
     }
    catch(FileNotFoundException E){
      Trace.trace(TRACE_MASKF, "EOC data file didn't exist, continue");

     }
    catch(IOException IO){
      Trace.trace(TRACE_MASKF, "IOException deleting file, return false");
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "Existing EOC data file deleted OK or didn't exist");

    // Create data file output stream
    DataOutputStream dataFile;
    try{
        // The FileOutputStream constructor reports a path that cannot be created or opened as
        // FileNotFoundException, and that ends the build with no file.
        dataFile = new DataOutputStream(new FileOutputStream(fullFileLocationName));
     }
    catch(FileNotFoundException FNF){
      Trace.trace(TRACE_MASKF, "Error creating EOC data file stream, return false");
      return false;
       }



    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC data file stream created OK");


    // Write End-Of-Call Version= 0x000A
    try{
      // Offset 0: the version as a big-endian short, bytes 0x00 0x0A. Every later field is read by
      // position, so this must stay the first write.
      dataFile.writeShort(eocType);
    }
    catch(IOException IO){
       // Every failed write below follows this pattern: trace, close the stream, return false. The
       // partial file is left on disk, and the next call deletes it before writing again.
       Trace.trace(TRACE_MASKF, "IOException writing version,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){

           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC version written OK");



    /*****************************************************************************************************************/

    // Get current time of day in milliseconds
    long errorTod = 0;
    // The current time is captured once. Every "use current TOD" fallback in this file therefore
    // writes the same instant.
    Date tempDate = new Date();
    // For service action types other than repair or open, this calendar keeps the current time and
    // that becomes the error time.
    GregorianCalendar errorCal = new GregorianCalendar(); // current time & date

    // Depending on service action type, initialize correct time of day
    if (servActType.equals(ServiceActionType.REPAIR_PROBLEM.getValue()) ||
        servActType.equals("OPEN_PROBLEM")) {
      // Service Action type is a Repair problem or an Open. Get TOD from problem

      // Trace the service action type
      Trace.trace(TRACE_MASKF, "EOC get timestamp from problem");

      try {
        // The catch covers a null primary event, event data that is not an EventLog, and a null
        // timestamp. In each of those cases the current time is used instead.
        errorCal.setTime(((EventLog)problem.getPrimaryDataEvent().getData()).getTimestamp());
      } catch (Exception e) {
        Trace.trace(TRACE_MASKF, "EOC exception getting timestamp from problem, use current TOD");
        errorCal.setTime(tempDate);
      }
    }

    // Get the TOD in milliseconds
    errorTod = errorCal.getTimeInMillis();

    // Write error time of day
    try{
      // Offset 2: the error time as an 8-byte big-endian count of milliseconds since the epoch.
      // Seven such longs follow the version at offsets 2 to 57, so the first size field starts at
      // offset 58.
      dataFile.writeLong(errorTod);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing errorTod, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC errorTod written OK");

    /*****************************************************************************************************************/

    // Get service history entries for reported to customer and reported to service timestamps. Use these values
    // Unless service action type is not a Repair problem or an Open.  For the latter, use current TOD

    // Get the service history list from the problem
    List historyList = problem.getServiceHistory().getHistory();

    // Initialize history entry to empty.
    HistoryEntry entry = new HistoryEntry();

    // Initialize correct time of day for reported to customer
    errorCal.setTime(tempDate);

    // Depending on service action type, initialize correct time of day
    if (servActType.equals(ServiceActionType.REPAIR_PROBLEM.getValue()) ||
        servActType.equals("OPEN_PROBLEM")) {
      // Service Action type is a Repair problem or an Open. Get TOD from service history list

      // Trace the service action type
      Trace.trace(TRACE_MASKF, "EOC get reported to customer timestamp from problem");

      // Search the list for reported to customer (history type 2)
      for (Iterator i = historyList.iterator(); i.hasNext();) {
          try {
            entry = (HistoryEntry)i.next();
         }
          catch (NoSuchElementException e) {
             Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");
             return false;
        }
        if (entry.getHistory() == ProblemDataConstants.XSH_CUSTOMER_REPORT) {
          // This is the entry we want
          errorCal.setTime(entry.getDate());
          break;
        }
      }
    }
    else {
      // Service Action type is not a Repair problem or an Open. Use current TOD

      // Trace the service action type
      Trace.trace(TRACE_MASKF, "EOC not a repair problem, use current TOD");
    }

    // Get the TOD in milliseconds
    errorTod = errorCal.getTimeInMillis();

    // Write back to customer time of day, from service history entry,
    // if a Repair problem or an Open or current date/Time otherwise
    try{
      dataFile.writeLong(errorTod);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing reported to customer TOD, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC reported to customer TOD written OK");

    /*****************************************************************************************************************/
    // Initialize correct time of day for reported to service
    errorCal.setTime(tempDate);

    // Depending on service action type, initialize correct time of day
    if (servActType.equals(ServiceActionType.REPAIR_PROBLEM.getValue()) ||
        servActType.equals("OPEN_PROBLEM")) {
      // Service Action type is a Repair problem or an Open. Get TOD from service history list

      // Trace the service action type
      Trace.trace(TRACE_MASKF, "EOC get reported to customer timestamp from problem");

      // Search the list for reported to service (history type 3)
      for (Iterator i = historyList.iterator(); i.hasNext();) {
          try {
            entry = (HistoryEntry)i.next();
        }
          catch (NoSuchElementException e) {
             Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");
             return false;
        }
        if (entry.getHistory() == ProblemDataConstants.XSH_SERVICE_REPORT) {
          // This is the entry we want
          errorCal.setTime(entry.getDate());
          break;
        }
      }
    }

    // Get the TOD in milliseconds
    errorTod = errorCal.getTimeInMillis();

    // Write time of day
    try{
      dataFile.writeLong(errorTod);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing reported to service TOD, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC reported to service TOD written OK");

    /*****************************************************************************************************************/
    // Initialize correct time of day for repairs started
    errorCal.setTime(tempDate);

    // Search the list for repair started (history type 4)
    for (Iterator i = historyList.iterator(); i.hasNext();) {
              try {
                 entry = (HistoryEntry)i.next();
        }
              catch (NoSuchElementException e) {
                 Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");
                 return false;
        }
      if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_STARTED) {
        // This is the entry we want
        errorCal.setTime(entry.getDate());
        break;
      }
    }

    // Get the TOD in milliseconds
    errorTod = errorCal.getTimeInMillis();

    // Write time of day
    try{
      dataFile.writeLong(errorTod);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing repair started TOD, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC repair started TOD written OK");

/*****************************************************************************************************************/
    // Initialize correct time of day for repairs suspended 0 if not found
  errorTod = 0;
    // Search the list for suspend service (history type 5)
    for (Iterator i = historyList.iterator(); i.hasNext();) {
              try {
                 entry = (HistoryEntry)i.next();
        }
              catch (NoSuchElementException e) {
                 Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");
                 return false;
        }
      if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_SUSPENDED) {
        // This is the entry we want
        errorCal.setTime(entry.getDate());
        // errorCal now holds this entry's date. The later slots reset it or write errorTod
        // directly, so the value does not leak into them.
        errorTod = errorCal.getTimeInMillis();
        break;
      }
    }

    // Write time of day
    try{
      dataFile.writeLong(errorTod);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing repair suspended TOD, return false");
       try{
            dataFile.close();
           }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC repair suspended TOD written OK");

/*****************************************************************************************************************/
    // Initialize correct time of day for resume service 0 if not found
    errorTod = 0;
    // Search the list for resume service (history type 8)
    for (Iterator i = historyList.iterator(); i.hasNext();) {
              try {
                 entry = (HistoryEntry)i.next();
        }
              catch (NoSuchElementException e) {
                 Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");
                 return false;
        }
      if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_RESUMED) {
        // This is the entry we want
        errorCal.setTime(entry.getDate());
        errorTod = errorCal.getTimeInMillis();
        break;
      }
    }

    // Write time of day
    try{
      dataFile.writeLong(errorTod);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing repair resumed TOD, return false");
       try{
            dataFile.close();
          }
      catch(IOException IO1){
          return false;
       }
      return false;
    }
    // Trace operation
       Trace.trace(TRACE_MASKF, "EOC repair resumed TOD written OK");

/*****************************************************************************************************************/
       // Initialize correct time of day for repairs ended
       errorCal.setTime(tempDate);

     // Search the list for repair ended (history type 9)
     for (Iterator i = historyList.iterator(); i.hasNext();) {
              try {
                 entry = (HistoryEntry)i.next();
        }
              catch (NoSuchElementException e) {
                 Trace.trace(TRACE_MASKF, "NoSuchElementException searching Service History list,return false");
                 return false;
        }
      if (entry.getHistory() == ProblemDataConstants.XSH_REPAIR_ENDED) {
        // This is the entry we want
        errorCal.setTime(entry.getDate());
        break;
      }
     }

     // Get the TOD in milliseconds
     errorTod = errorCal.getTimeInMillis();

     // Write time of day
     try{
          dataFile.writeLong(errorTod);
     }
     catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing repair ended TOD, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
     }
     // Trace operation
     Trace.trace(TRACE_MASKF, "EOC repair ended TOD written OK");


/******************************************************************************************************************/

    // Problem number
    Integer Pn = new Integer(problem.getProblemNumber());
    String problemNumber = Pn.toString();

    // Length of problem number
    short fieldSize = (short)problemNumber.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing problem number field size, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC problem number field size written OK");


    // Write problem number
    try{
      dataFile.writeBytes(problemNumber);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing problemNumber, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC problemNumber written OK");


    /*****************************************************************************************************************/


    if (machineType == null)
        machineType = "_TYPE_";


    // Length of machine type field
    fieldSize = (short)machineType.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing machine type field size, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC machine type field size written OK");

    // Write machine type
    try{
      dataFile.writeBytes(machineType);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing machineType,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC machineType written OK");

    /*****************************************************************************************************************/

    if (machineModel == null)
        machineModel = "_MODEL_";

    // Length of machine model field
    fieldSize = (short) machineModel.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing machine model field size, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC machine model field size written OK");

    // Write machine model
    try{
      dataFile.writeBytes(machineModel);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing machineModel,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC machineModel written OK");

    /*****************************************************************************************************************/

    if (machineSerial == null)
        machineSerial = "_SERIAL_";

    // Length of machine serial field
    fieldSize = (short) machineSerial.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing machine serial field size, return false");
       try{
            dataFile.close();
        }
       catch(IOException IO1){
           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC machine type field size written OK");


    // Write system serial
    try{
      dataFile.writeBytes(machineSerial);
      }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing systemSerial,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC machineSerial written OK");

    /*****************************************************************************************************************/

    String refcode = problem.getRefcode();

    // Every text field gets a placeholder instead of null so that a size and bytes are always
    // written and the layout stays fixed.
    if (refcode == null)
        refcode = "_SRC_";

    // Length of SRC field
    fieldSize = (short) refcode.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing SRC field size, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC SRC field size written OK");


    // Write refcode
    try{
        dataFile.writeBytes(refcode);
     }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing refcode,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC refcode written OK");

    /*****************************************************************************************************************/

    String extension = problem.getExtension();

    if (extension == null)
        extension = "_EXT_";

    // Length of extension field
    fieldSize = (short) extension.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing extension field size, return false");
       try{
            dataFile.close();
       }
       catch(IOException IO1){
           return false;
        }
        return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC extension field size written OK");


    // Write extension
    try{
      dataFile.writeBytes(extension);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing extension,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC extension written OK");

    /*****************************************************************************************************************/

    String pmh = problem.getPMH();

    if (pmh == null)
        pmh = "_PMH_";

    // Length of PMH field
    fieldSize = (short) pmh.length();

    // Write field size
    try{
      dataFile.writeShort(fieldSize);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing PMH field size, return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC PMH field size written OK");


    // Write pmh
    try{
      dataFile.writeBytes(pmh);
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException writing pmh,return false");
       try{
            dataFile.close();
          }
       catch(IOException IO1){
           return false;
       }
      return false;
    }
    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC pmh written OK");

    /*****************************************************************************************************************/

    String physicalLocation;
    String oldPartNumber;
    String oldSerialNumber;
    String oldECNumber;
    String newPartNumber;
    String newSerialNumber;
    String newECNumber;
    String ccinNumber;

    // This holds the current FRU's properties and is reassigned for every list element in both
    // loops.
    Map fruProps = null;
    // Write FRU data for the exchanged FRUs
    List myList = (List)hm.get("EXCHANGED_FRUS");
    // Scroll through the list one by one, and do something

    if (myList != null) {
        // There are some exchanged FRUs to process - list is not null
        // Starting at beginning of list

        for (Iterator i = myList.iterator(); i.hasNext();) {

            // Process each FRU thru the exchanged list
            Object fru;
            try {
                fru = i.next();
                // Two element kinds are accepted. For PersistentDataImpl the properties field is
                // read directly. Anything else is cast to Fru, and an element of another type
                // throws ClassCastException, which is not caught here.
                if (fru instanceof ServiceableElement.PersistentDataImpl) {
                    ServiceableElement.PersistentDataImpl _fru = (ServiceableElement.PersistentDataImpl) fru;
                    fruProps = _fru.properties;
                } else {
                    fruProps = ((Fru)fru).getProperties();
                }
            } catch (NoSuchElementException e) {
                Trace.trace(TRACE_MASKF,
                        "NoSuchElementException searching FRU list,return false");
                return false;
            }

            // FRU type
            String frutype = "M";

            //  Write removed FRU
            try{
              // The 5-byte tag and the 1-byte type letter are written without a size, so a reader
              // finds records by matching "_FRU_" and the letter that follows.
              dataFile.writeBytes("_FRU_");
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing _FRU_, return false");
               try{
                   dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
              }
              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC removed _FRU_ written OK");

            // Write FRU type
            try{
              dataFile.writeBytes(frutype);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing frutype, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC frutype " + frutype + " written OK");


            /*****************************************************************************************************************/

            // Get physical location
            physicalLocation = (String)fruProps.get("LOCATION");

            if (physicalLocation == null)
                physicalLocation = "_NO_LOCATION_";


            // Length of physical location
            fieldSize = (short)physicalLocation.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing physicalLocation field size, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC physicalLocation field size written OK");



            // Write physical location
            Trace.trace(TRACE_MASKF,"EOC writing location " + physicalLocation);
            try{
                dataFile.writeBytes(physicalLocation);
             }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing physicalLocation,return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC physicalLocation written OK");


            // Get old part number
            oldPartNumber = (String)fruProps.get("OLD_PART_NUM");

            if (oldPartNumber == null)
                oldPartNumber = "_NO_OLD_PN_";

            // Length of old part number
            fieldSize = (short) oldPartNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldPartNumber field size, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldPartNumber field size written OK");


            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC old part number is " + oldPartNumber);


            // Write old part number
            try{
              dataFile.writeBytes(oldPartNumber);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldPartNumber,return false");
               try{
                   dataFile.close();
                   }
               catch(IOException IO1){
                   return false;
              }
              return false;

            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldPartNumber written OK");
            // Get old serial number
            oldSerialNumber = (String)fruProps.get("OLD_SERIAL_NUM");

            if (oldSerialNumber == null)
                oldSerialNumber = "_NO_OLD_SN_";

            // Length of old serial number
            fieldSize = (short) oldSerialNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldSerialNumber field size, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }

              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldSerialNumber field size written OK");

            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC old serial number is " + oldSerialNumber);

            // Write old serial number
            try{
              dataFile.writeBytes(oldSerialNumber);
            }
            catch(IOException IO){
              Trace.trace(TRACE_MASKF, "IOException writing oldSerialNumber,return false");
              try{
                   dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
              }

              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldSerialNumber written OK");

            // Get old ec number
            oldECNumber = (String)fruProps.get("OLD_EC_LEVEL");

            if (oldECNumber == null)
               oldECNumber = "_NO_OLD_EC_";

            // Need to do length now
            fieldSize = (short)oldECNumber.length();

            // Write the entry into the file

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing old EC number field size, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC old EC number field size written OK");


            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC writing old EC number " + oldECNumber);

            // Write old ec number
            try{
                  dataFile.writeBytes(oldECNumber);
               }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldECNumber,return false");
               try{
                    dataFile.close();
                   }
               catch(IOException IO1){
                   return false;
               }
              return false;

            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldECNumber written OK");

            // Get ccin number
            ccinNumber = (String)fruProps.get("CCIN");

            if (ccinNumber == null)
                ccinNumber = "_NO_CCIN_";

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC writing ccin " + ccinNumber);

            // Write ccin number
            try{
                  // The CCIN is the only FRU field written without a size before it, so a reader
                  // must know its length in advance.
                  dataFile.writeBytes(ccinNumber);
              }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing ccin,return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC ccin written OK");


            /*****************************************************************************************************************/

            //  Write NEW FRU
            try{
              // The second record of the pair is tagged "_FRU_N" and carries the replacement
              // values.
              dataFile.writeBytes("_FRU_");
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing new _FRU_, return false");
               try{
                   dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
              }
              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC new _FRU_ written OK");


            // Write FRU type
            try{
              dataFile.writeBytes("N");
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing frutype, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC frutype N written OK");

            /*****************************************************************************************************************/

            // Length of physical location
            fieldSize = (short) physicalLocation.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing physicalLocation field size, return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
               return false;
               }
              return false;
            }


            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC physicalLocation field size written OK");





            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC writing location " + physicalLocation);

            // Write physical location
            try{
                dataFile.writeBytes(physicalLocation);
              }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing physicalLocation,return false");
               try{
                    dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
               }
              return false;

            }
            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC physicalLocation written OK");

            // Get new part number
            newPartNumber = (String)fruProps.get("PART_NUM");

            if (newPartNumber == null)
                newPartNumber = "_NO_NEW_PN_";

            // Get part number length
            fieldSize = (short) newPartNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing newPartNumber field size, return false");
               try{
                   dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
              }
              return false;

            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC newPartNumber field size written OK");

            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC new part number is " + newPartNumber);

            // Write new part number
            try{
              dataFile.writeBytes(newPartNumber);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing newPartNumber,return false");
               try{
                   dataFile.close();
                  }
               catch (IOException IO1){
                   return false;
               }
               return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC newPartNumber written OK");

            // Get New Serial Number
            newSerialNumber = (String)fruProps.get("SERIAL_NUM");

            // The replacement serial and EC level come from the "SERIAL_NUM" and "EC_LEVEL" keys;
            // the M record used the "OLD_" keys.
            if (newSerialNumber == null)
                newSerialNumber = "_NO_NEW_SN_";

            // Get length of new serial number
            fieldSize = (short) newSerialNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing newSerialNumber field size, return false");
               try{
                   dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
              }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC newSerialNumber field size written OK");

            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC new serial number is " + newSerialNumber);

            // Write new serial number
            try{
                dataFile.writeBytes(newSerialNumber);
               }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing newSerialNumber,return false");
               try{
                   dataFile.close();
                   }
               catch (IOException IO1){
                   return false;
               }


               return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC newSerialNumber written OK");

            // Get new EC level
            newECNumber = (String)fruProps.get("EC_LEVEL");

            if (newECNumber == null)
                newECNumber = "_NO_NEW_EC_";

            // Get length of new EC level
            fieldSize = (short) newECNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing new EC number field size, return false");
               try{
                   dataFile.close();
                  }
               catch(IOException IO1){
                   return false;
              }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC new EC number field size written OK");


            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC writing new EC number " + newECNumber);

            // Write new ec number
            try{
                  dataFile.writeBytes(newECNumber);
              }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing newECNumber,return false");
               try{
                   dataFile.close();
                   }
               catch (IOException IO1){
                   return false;
               }
               return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC newECNumber written OK");

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC writing ccin " + ccinNumber);

            // Write ccin number
            try{
                  // The same CCIN read for the M record is written again here.
                  dataFile.writeBytes(ccinNumber);
                }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing ccin,return false");
               try{
                   dataFile.close();
                   }
               catch (IOException IO1){
                   return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC ccin written OK");
        }
    }



    // Each reseated FRU produces a single "_FRU_R" record with the old-value fields only and no N
    // record. These records always come after all exchanged FRU pairs.
    myList = (List)hm.get("RESEATED_FRUS");
    // Scroll through the list one by one, and do something

    if (myList != null) {
        // There are some reseated FRUs to process - list is not null
        // Starting at beginning of list

        for (Iterator i = myList.iterator(); i.hasNext();) {

            // Process each FRU thru the reseated list
            Object fru;
            try {
                fru = i.next();
                if (fru instanceof ServiceableElement.PersistentDataImpl) {
                    ServiceableElement.PersistentDataImpl _fru = (ServiceableElement.PersistentDataImpl) fru;
                    fruProps = _fru.properties;
                } else {
                    fruProps = ((Fru)fru).getProperties();
                }
            } catch (NoSuchElementException e) {
                Trace.trace(TRACE_MASKF,
                        "NoSuchElementException searching FRU list,return false");
                return false;

            }

            // FRU type
            String frutype = "R";

            //  Write removed FRU
            try{
              dataFile.writeBytes("_FRU_");
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing _FRU_, return false");
               try{
                   dataFile.close();
               }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC removed _FRU_ written OK");

            // Write FRU type
            try{
              dataFile.writeBytes(frutype);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing frutype, return false");
               try{
                    dataFile.close();
               }
               catch(IOException IO1){
                    return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC frutype " + frutype + " written OK");

            /*****************************************************************************************************************/

            // Get physical location
            physicalLocation = (String)fruProps.get("LOCATION");

            if (physicalLocation == null)
                physicalLocation = "_NO_LOCATION_";


            // Length of physical location
            fieldSize = (short) physicalLocation.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing physicalLocation field size, return false");
               try{
                    dataFile.close();
               }
               catch(IOException IO1){
                    return false;
               }
              return false;
            }


            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC physicalLocation field size written OK");


            // Write physical location
            Trace.trace(TRACE_MASKF,"EOC writing location " + physicalLocation);
            try{
                dataFile.writeBytes(physicalLocation);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing physicalLocation,return false");
               try{
                   dataFile.close();
               }
               catch(IOException IO1){
                   return false;
               }
               return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC physicalLocation written OK");


            // Get old part number
            oldPartNumber = (String)fruProps.get("OLD_PART_NUM");

            if (oldPartNumber == null)
                oldPartNumber = "_NO_OLD_PN_";

            // Length of old part number
            fieldSize = (short) oldPartNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldPartNumber field size, return false");
               try{
                   dataFile.close();
               }
               catch(IOException IO1){
                   return false;
               }
              return false;
            }


            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldPartNumber field size written OK");

            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC old part number is " + oldPartNumber);

            // Write old part number
            try{
                  dataFile.writeBytes(oldPartNumber);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldPartNumber,return false");
               try{
                    dataFile.close();
               }
               catch(IOException IO1){
                    return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldPartNumber written OK");

            // Get old serial number
            oldSerialNumber = (String)fruProps.get("OLD_SERIAL_NUM");

            if (oldSerialNumber == null)
                oldSerialNumber = "_NO_OLD_SN_";

            // Length of old serial number
            fieldSize = (short) oldSerialNumber.length();

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
            }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldSerialNumber field size, return false");
               try{
                    dataFile.close();
               }
               catch(IOException IO1){
                    return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldSerialNumber field size written OK");


            // Trace operation
            Trace.trace(TRACE_MASKF,"EOC old serial number is " + oldSerialNumber);

            // Write old serial number
            try{
                dataFile.writeBytes(oldSerialNumber);
            }
            catch(IOException IO){
              Trace.trace(TRACE_MASKF, "IOException writing oldSerialNumber,return false");
              try{
                   dataFile.close();
              }
              catch(IOException IO1){
                   return false;
              }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldSerialNumber written OK");



            // Get old ec number
            oldECNumber = (String)fruProps.get("OLD_EC_LEVEL");

            if (oldECNumber == null)
                oldECNumber = "_NO_OLD_EC_";

            // Need to do length now
            fieldSize = (short)oldECNumber.length();

            // Write the entry into the file

            // Write field size
            try{
              dataFile.writeShort(fieldSize);
              }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing old EC number field size, return false");
               try{
                    dataFile.close();
               }
               catch(IOException IO1){
                    return false;
               }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC old EC number field size written OK");


            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC writing old EC number " + oldECNumber);

            // Write old ec number
            try{
                  dataFile.writeBytes(oldECNumber);
               }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing oldECNumber,return false");
               try{
                   dataFile.close();
                   }
               catch(IOException IO1){
                   return false;
              }
              return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC oldECNumber written OK");

            // Get ccin number
            ccinNumber = (String)fruProps.get("CCIN");

            if (ccinNumber == null)
                ccinNumber = "_NO_CCIN_";

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC writing ccin " + ccinNumber);

            // Write ccin number
            try{
                dataFile.writeBytes(ccinNumber);
                }
            catch(IOException IO){
               Trace.trace(TRACE_MASKF, "IOException writing ccin,return false");
               try{
                    dataFile.close();
                }
               catch(IOException IO1){
                    return false;
               }
               return false;
            }

            // Trace operation
            Trace.trace(TRACE_MASKF, "EOC ccin written OK");
        }
    }




    /****************************************************************************************************************/

    // Flush the output stream
    try{
      // The flush failure is checked on its own so that data which did not reach the file is
      // reported as false rather than as a good build.
      dataFile.flush();
    }
    catch(IOException IO){
       Trace.trace(TRACE_MASKF, "IOException flushing file,return false");
        try{
            dataFile.close();
         }
        catch(IOException IO1){
            return false;
        }
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC file flushed OK");


    // Close the data file
    try{
      // A failed close also returns false, so the caller does not attach the file even though
      // every field was written.
      dataFile.close();
    }
    catch(IOException IO){
      Trace.trace(TRACE_MASKF, "IOException closing file,return false");
      return false;
    }

    // Trace operation
    Trace.trace(TRACE_MASKF, "EOC file closed OK");

    // true is returned only after every field has been written and the stream has been flushed and
    // closed.
    return true;


}


    /**
     * Sets the file name.
      */

    private void setFileName(String inputName) {
         // name and location are static, so this instance setter changes the value that every call
         // to endOfCallProcessing shares.
         this.name = inputName;
    }



    /**
     * Returns the file name to the caller.
     */

    private String getFileName() {
     return this.name;
   }

    /**
     * Sets the file location name.
      */

    private void setLocation(String inputName) {
         // This writes the same static location that buildEocFile sets to the full file path.
         this.location = inputName;
    }



    /**
     * Returns the file location name to the caller.
     */

    private String getFileLocation() {
     return this.location;
   }



}
