package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;
import com.ibm.hwmca.fw.util.WorkThread;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.CeComment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is used to provide problem notification during an OEM setup. It listens for opened CommonProblems,
 * denoting a new problem, and then writes out a problem notification file, which is handed to the OEM's program.
 */
public class OEMProblemDescription implements Runnable, PropertyChangeListener, WorkPerformer, WorkListener
{
   /** TRACE MASK for start of method */
   private static final String TRACE_MASKT = "XPAOEMST";
   
   /** TRACE MASK for detail for method */
   private static final String TRACE_MASKF = "XPAOEMSF";
   
   /** TRACE MASK for Dump */
   private static final String TRACE_MASKD = "XPAOEMSD";

   /** DFC entry that identifies where the problem description files should be written */
   private static final String DFC_OEM_PROBLEM_DIR = "oemproblemdir";
   
   /** File whose presence identifies a non-OEM environment */
   private static final String IBM_SERVICE_FILE = "/opt/hsc/data/ibmservice.dat";
   
   /** Program responsible for handling the problem notification */
   private static final String OEM_PROBLEM_PROGRAM = "/opt/hsc/bin/callsa";

   /** The directory specified by the DFC to place the problem description files */
   private static String OEMProblemDir = null;
   
   /** Start delimiter between entry names and values, in problem description file */
   private static final String startDelim = "<==>";

   /** Delimiter between values, in problem description file */
   private static final String delim = ";";
   
   /** Character value for delim; used for search-replace operations */
   private static final char delimChar = ';';
   
   /** End delimiter at ends of lists, in problem description file */
   private static final String endDelim = "<=;=>";
   
   /** Pattern used to convert a 'real' time stamp into a human readable format */
   private static final String TIMESTAMP_PATTERN="MM/dd/yyyy HH:mm:ss";

   /** When waiting for a ProblemManager to be available, how long to sleep between attempts */
   private static final long SLEEP_INTERVAL = 1000L;   //  milliseconds

   /**
    * Constructor for OEMProblemDescription.  Do nothing.
    */
   public OEMProblemDescription()
   {
      return;
   }

   /**
    * Main entry point for this program.  If an OEM environment, attempt to retrieve the ProblemManager (which may
    * not yet be available) and register a PropertyChangeListener on it.
    */
   public void run()
   {
      Trace.trace(TRACE_MASKT, "-> run()");
      
      // The presence of this file marks a non-OEM setup. Only when it is absent does the listener
      // get registered.
      File ibmFile = new File(IBM_SERVICE_FILE);
      if (!ibmFile.exists())
      {
         Trace.trace(TRACE_MASKF, "OEM environment; about to register with ProblemManager");
         //  An OEM configuration.  Let's attach a PropertyChangeListener to PA's ProblemManager so we know when
         //  new problems occur.
         PropertyChangeListener listener = this;
         boolean done = false;
         // The loop keeps retrying once per SLEEP_INTERVAL for as long as persistence is not
         // initialized, with no upper limit. An interrupt only cuts one sleep short.
         while (!done)
         {
            try
            {
               ProblemManager.getProblemManager().addPropertyChangeListener(listener);
               done = true;
               Trace.trace(TRACE_MASKF, "Registered for PropertyChangeEvents");
            }
            catch (PersistenceNotInitializedException pnie)
            {
               //  Ignore, but just sleep and try again soon.  This state can occur if this program is started before
               //  PA's persistence layer is initialized.
               Trace.trace(TRACE_MASKF, "Unable to get ProblemManager right now; sleep and try again soon");
               try
               {
                  Thread.sleep(SLEEP_INTERVAL);
               }
               catch (InterruptedException ie)
               {
                  //  No-op; we'll loop around in our wait state
               }
            }
            catch (ProblemPersistenceException ppe)
            {
               // Any other persistence failure ends the attempt for good, and this instance never
               // receives problem events.
               Trace.trace(TRACE_MASKF, "Unable to get ProblemManager; cannot register OEM listener");
               done = true;
            }
         }
      }
      else
      {
         Trace.trace(TRACE_MASKF, "Not an OEM environment; do not register with ProblemManager");
      }
      
      Trace.trace(TRACE_MASKT, "<- run()");
      return;
   }

   /**
    * Event received that a ProblemManager's data has changed.  Determine if it's for a problem open event, and if so,
    * start this newly opened problem up through the OEM notification path.
    */
   public void propertyChange(PropertyChangeEvent evt)
   {
      Trace.trace(TRACE_MASKT, "->propertyChange()");
      // The opened problem is taken from the event's old value. Events whose old value is not a
      // CommonProblem are ignored whatever their name.
      if (evt.getOldValue() instanceof CommonProblem)
      {
         CommonProblem p = (CommonProblem)evt.getOldValue();
         if (evt.getPropertyName().equals("ProblemOpenProperty"))
         {
            Trace.trace(TRACE_MASKF, "Event for opening a CommonProblem");
            // OEMProblemDir is static and shared by every instance. A failed lookup leaves it
            // null, so the lookup is repeated on the next open event.
            if (OEMProblemDir == null)
            {
               //  First time through, locate the OEM problem description directory from the DFC.
               try
               {
                  Trace.trace(TRACE_MASKF, "Find the OEM problem description directory");
                  OEMProblemDir = BaseFileControl.getFilePath(DFC_OEM_PROBLEM_DIR);
               }
               catch (HException he)
               {
                  Trace.trace(TRACE_MASKF, "DFC lookup for " + DFC_OEM_PROBLEM_DIR + " failed");
               }
            }
            // While the directory is unknown, the problem opened by this event is not reported at
            // all.
            if (OEMProblemDir != null)
            {
               //  If we have the OEM problem directory, launch the work to serially process it.
               WorkThread.invokeAsync(this,                           //  our WorkPerformer
                                      this,                           //  our WorkListener
                                      p,                              //  work item to perform
                                      "OEM Problem Notification thread");
            }
         }
         else
         {
            Trace.trace(TRACE_MASKF, "Some event other than an OPEN");
         }
      }
      
      Trace.trace(TRACE_MASKT, "<-propertyChange()");
      return;
   }

   /**
    * Work to perform for the provided object.  This must be a CommonProblem object.  Write a properly formatted string
    * that describes the problem and the replaceable units/concurrent maintenance actions, and run the OEM's program
    * to capture this information.
    */
   public Object performWork(Object parms)
   {
      Trace.trace(TRACE_MASKT, "-> performWork(" + parms + ")");
      // parms must be a CommonProblem. Anything else throws ClassCastException before a file is
      // created.
      CommonProblem p = (CommonProblem)parms;
      // The DFC path is used as a prefix with nothing added between, so it must end with a
      // separator. For example, "/x/" and problem 42 give "/x/error42.dat"; "/x" would give
      // "/xerror42.dat".
      String problemDescriptionFile = OEMProblemDir + "error" + p.getProblemNumber() + ".dat";
      try
      {
         // The file is written as UTF-8 regardless of the platform's default encoding.
         BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(problemDescriptionFile),
               "UTF-8"));    //  Buffered for more efficiency
         try
         {
         Trace.trace(TRACE_MASKF, "About to write Problem description file: " + problemDescriptionFile);
         
         //
         //  Write out details specific to the reporting machine.
         //
         PASystem system = p.getFailingSystem();
         if (system != null)
         {
            writeString(w, "FDMachineType", system.getMachineType());
            writeString(w, "FDMachineModel", system.getMachineModel());
            writeString(w, "FDMachineSerial", system.getMachineSerial());
         }
         else
         {
            writeString(w, "FDMachineType", "");
            writeString(w, "FDMachineModel", "");
            writeString(w, "FDMachineSerial", "");
         }
         //  Write some variables / results associated with CallHome.  These are always written as false.
         writeBoolean(w, "EverCallHome", false);
         writeBoolean(w, "CalledHome", false);
         
         String temp = p.getDescription().toString();
         if (temp == null)
            temp = "none";
         // The Description key holds at most 54 characters. The full text goes to
         // Detail-Description only when it is longer: a 60-character text gives a 54-character
         // Description plus a 60-character Detail-Description, while 54 or fewer gives Description
         // alone.
         if ( (temp != null) && (temp.length() > 54) )
         {
            writeString(w, "Description", temp.substring(0,54));
            writeString(w, "Detail-Description", temp);
         }
         else
         {
            writeString(w, "Description", temp);
         }
         writeBoolean(w, "EEDOnly", false);
         writeTimestamp(w, "LastReportedTimeStamp", p.getLastReportedTimestamp());

         List frus = p.getParts();
         // When the problem has no parts, all FRU keys and RefCode are left out.
         if ( (frus != null) && (frus.size() > 0) )
         {
            //  Make arrays of the FRU data for multiline writes farther down.
            int fruCount = frus.size();
            String FRULocations[] = new String[fruCount];
            String FRUCCINs[] = new String[fruCount];
            String FRUEnclosureMachineTypeModels[] = new String[fruCount];
            String FRUEnclosureMachineSerialNumbers[] = new String[fruCount];
            String FRULogicControllingCECMachineTypeModels[] = new String[fruCount];
            String FRULogicControllingCECMachineSerialNumbers[] = new String[fruCount];
            String FRUPowerControllingCECMachineTypeModels[] = new String[fruCount];
            String FRUPowerControllingCECMachineSerialNumbers[] = new String[fruCount];
            String FRUPartNumbers[] = new String[fruCount];
            String FRUPartNumberReplaces[] = new String[fruCount];
            boolean FRURecentlyReplaceds[] = new boolean[fruCount];
            long FRUReplaceTimestamps[] = new long [fruCount];
            String FRUAddLocations[] = new String[fruCount];
            String FRUAddPartNumbers[] = new String[fruCount];
            long FRUAddReplaceTimestamps[] = new long[fruCount];
            String FRUClasss[] = new String[fruCount];
            long FRUReplacementPrioritys[] = new long[fruCount];
            String FRUConcurrentMaintenances[] = new String[fruCount];
            String FRUDescriptions[] = new String[fruCount];
            String FRUSerialNumbers[] = new String[fruCount];
            
            Iterator it = frus.iterator();
            // The iterator advances in step with i. Index i is therefore the same FRU in every
            // array, and each multi-value key lists its FRUs in the order of getParts().
            for (int i=0; i<fruCount; i++)
            {
               CommonPaFru fru = (CommonPaFru)it.next();
               
               ArrayList locations = fru.getLocationList();
               if ( (locations != null) && (locations.size() != 0) )
               {
                  //  Just record the first part location
                  FRULocations[i] = (String)locations.get(0);
               }
               else
               {
                  FRULocations[i] = null;
               }
               // system is reused for each FRU's enclosure, so it no longer holds the failing
               // system after this point.
               system = fru.getEnclosureSystem();
               if (system != null)
               {
                  FRUEnclosureMachineTypeModels[i] = system.getMachineType() + "-" + system.getMachineModel();
                  FRUEnclosureMachineSerialNumbers[i] = system.getMachineSerial();
               }
               else
               {
                  FRUEnclosureMachineTypeModels[i] = null;
                  FRUEnclosureMachineSerialNumbers[i] = null;
               }
               FRUPartNumbers[i] = fru.getPartNumber();
               FRUPartNumberReplaces[i] = fru.getPreviousPartNumber();
               FRURecentlyReplaceds[i] = fru.isReplacedPrior();
               FRUReplaceTimestamps[i] = fru.getReplacedTimeStamp();
               // These four are always null or zero. writeMultiValueString and
               // writeMultiValueTimestamp then find nothing non-empty, so FRUAddLocation,
               // FRUAddPartNumber, FRUAddReplaceTimestamp and FRUConcurrentMaintenance never
               // appear in the file.
               FRUAddLocations[i] = null;    //  Only the first location is recorded
               FRUAddPartNumbers[i] = null;
               FRUAddReplaceTimestamps[i] = 0;
               FRUConcurrentMaintenances[i] = null;   //  Not used
               FRUDescriptions[i] = fru.getDescription();
               FRUSerialNumbers[i] = fru.getSerialNumber();

               // For a FRU that is not a PIFru, its CCIN, controlling-system and class slots stay
               // null and its priority stays 0. The null slots are written as empty " ;" entries,
               // and the priority is written as " 0 ;".
               if (fru instanceof PIFru)
               {
                  PIFru pifru = (PIFru)fru;
                  FRUCCINs[i] = pifru.getCCIN();
                  system = pifru.getLogicControllingSystem();
                  if (system != null)
                  {
                     FRULogicControllingCECMachineTypeModels[i] = system.getMachineType() + "-" + system.getMachineModel();
                     FRULogicControllingCECMachineSerialNumbers[i] = system.getMachineSerial();
                  }
                  else
                  {
                     FRULogicControllingCECMachineTypeModels[i] = null;
                     FRULogicControllingCECMachineSerialNumbers[i] = null;
                  }
                  system = pifru.getPowerControllingSystem();
                  if (system != null)
                  {
                     FRUPowerControllingCECMachineTypeModels[i] = system.getMachineType() + "-" + system.getMachineModel();
                     FRUPowerControllingCECMachineSerialNumbers[i] = system.getMachineSerial();
                  }
                  else
                  {
                     FRUPowerControllingCECMachineTypeModels[i] = null;
                     FRUPowerControllingCECMachineSerialNumbers[i] = null;
                  }
                  FRUClasss[i] = pifru.getLocalizableFruClass().toString();
                  FRUReplacementPrioritys[i] = pifru.getNumericPriority();
               }
            }
            writeString(w, "RefCode", p.getRefcode());
            writeMultiValueString(w, "FRULocation", FRULocations);
            writeMultiValueString(w, "FRUCCIN", FRUCCINs);
            writeMultiValueString(w, "FRUEnclosureMachineTypeModel", FRUEnclosureMachineTypeModels);
            writeMultiValueString(w, "FRUEnclosureMachineSerialNumber", FRUEnclosureMachineSerialNumbers);
            writeMultiValueString(w, "FRULogicControllingCECMachineTypeModel", FRULogicControllingCECMachineTypeModels);
            writeMultiValueString(w, "FRULogicControllingCECMachineSerialNumber", FRULogicControllingCECMachineSerialNumbers);
            writeMultiValueString(w, "FRUPowerControllingCECMachineTypeModel", FRUPowerControllingCECMachineTypeModels);
            writeMultiValueString(w, "FRUPowerControllingCECMachineSerialNumber", FRUPowerControllingCECMachineSerialNumbers);
            // FRUPartNumber uses the one-per-line form, unlike the other FRU keys, which stay on a
            // single line.
            writeMultiLineString(w, "FRUPartNumber", FRUPartNumbers);
            writeMultiValueString(w, "FRUPartNumberReplace", FRUPartNumberReplaces);
            writeMultiValueBoolean(w, "FRURecentlyReplaced", FRURecentlyReplaceds);
            writeMultiValueTimestamp(w, "FRUReplaceTimestamp", FRUReplaceTimestamps);
            writeMultiValueString(w, "FRUAddLocation", FRUAddLocations);
            writeMultiValueString(w, "FRUAddPartNumber", FRUAddPartNumbers);
            writeMultiValueTimestamp(w, "FRUAddReplaceTimestamp", FRUAddReplaceTimestamps);
            writeMultiValueString(w, "FRUClass", FRUClasss);
            writeMultiValueNumeric(w, "FRUReplacementPriority", FRUReplacementPrioritys);
            writeMultiValueString(w, "FRUConcurrentMaintenance", FRUConcurrentMaintenances);
            writeMultiValueString(w, "FRUDescription", FRUDescriptions);
            writeMultiValueString(w, "FRUSerialNumber", FRUSerialNumbers);
         }
         writeTimestamp(w, "OriginalTimeStamp", p.getFirstReportedTimestamp());
         writeTimestamp(w, "CreatedTimeStamp", p.getProblemTimeStamp());
         writeNumeric(w, "DuplicateCount", p.getDuplicateCount());
         // Every element of the list must be a String. Any other type throws ClassCastException in
         // the copy loop.
         writeMultiLineString(w, "ExtendedErrorData", p.getAssociatedFileList());
         writeString(w, "SystemRefCode", p.getSRC());
         writeString(w, "PMHNumber", p.getPMH());
         
         //  Data applicable only to PI problems
         if (p instanceof PIProblem)
         {
            PIProblem pip = (PIProblem)p;
            
            Set systems = pip.getAssociatedCECSystems();
            if ( (systems != null) && (systems.size() > 0) )
            {
               int count = systems.size();
               String[] values = new String[count];
               Iterator it = systems.iterator();
               // Entries appear in the order of the set's iterator, each formatted as
               // type-model-serial.
               for (int i=0; i<count; i++)
               {
                  system = (PASystem)it.next();
                  values[i] = system.getMachineType() + "-" + system.getMachineModel() + "-" + system.getMachineSerial();
               }
               writeMultiValueString(w, "FDAdditionalMachine", values);
            }
            
            system = pip.getClusterSystem();
            if (system != null)
            {
               writeString(w, "ClusterMachineTypeModel", system.getMachineType() + "-" + system.getMachineModel());
               writeString(w, "ClusterMachineSerialNumber", system.getMachineSerial());
            }
            writeString(w, "FederationNetworkID", pip.getSwitchNetworkID());
            system = pip.getCalledHomeSystem();
            if (system != null)
            {
               writeString(w, "CallHomeSystemName", system.getMOSystemName());
            }
            writeString(w, "ErrorLabel", pip.getErrorLogLabelID());
            ArrayList comments = pip.getCeComments();
            if ( (comments != null) && (comments.size() > 0) )
            {
               //  Write the CE comments
               int count = comments.size();
               String[] CEDataNames = new String[count];
               String[] CEDataTexts = new String[count];
               long[] CEDataTimestamps = new long[count];
               for (int i=0; i<count; i++)
               {
                  CeComment comment = (CeComment)comments.get(i);
                  CEDataNames[i] = comment.getCeName();
                  CEDataTexts[i] = comment.getCeComment();
                  CEDataTimestamps[i] = comment.getCeCommentTimeStamp();
               }
               // These three keys are parallel: entry i of each belongs to the same CE comment.
               // CEDataTimestamp is left out if all of its timestamps are zero.
               writeMultiLineString(w, "CEDataName", CEDataNames);
               writeMultiLineString(w, "CEDataText", CEDataTexts);
               writeMultiLineTimestamp(w, "CEDataTimestamp", CEDataTimestamps);
            }
            writeString(w, "ErrorSequence", pip.getSequencNumber());
            writeString(w, "OSType", pip.getPartitionOSType());
            writeString(w, "PartitionID", pip.getPartitionID());
            writeString(w, "PartitionName", pip.getPartitionName());
            writeString(w, "HostName", pip.getPartitionHostName());
            writeString(w, "PlatformLogID", pip.getPlatformLogID());
            writeString(w, "SubsystemID", pip.getSubsystemID());
            writeString(w, "EventSeverity", pip.getEventSeverity());
         }
         }
         finally
         {
            w.close();
         }
         Trace.trace(TRACE_MASKF, "Done writing file; about to invoke OEM program");
         
         //  Now invoke the OEM program, and record its exit status.
         try
         {
            // exec(String) splits the command on whitespace, so the directory and file name must
            // not contain blanks. Otherwise the program receives a different "-f" argument.
            Process proc = Runtime.getRuntime().exec(OEM_PROBLEM_PROGRAM + " -f " + problemDescriptionFile);
            int rc = getExitStatus(proc);
            Trace.trace(TRACE_MASKF, "Exit status from " + OEM_PROBLEM_PROGRAM + " = " + rc);
            // The file is deleted only after the program has exited, because it reads the file by
            // name. The exit status is traced only and does not affect the delete.
            File f = new File(problemDescriptionFile);
            f.delete();
         }    //  end-try
         catch (IOException npioe)
         {
            Trace.trace(TRACE_MASKF, "IOException occurred while trying to invoke " + OEM_PROBLEM_PROGRAM + ": " + npioe);
         }    //  end-catch IOException
      }    //  end-try
      catch (IOException ioe)
      {
         Trace.trace(TRACE_MASKF, "IOException occurred while writing " + problemDescriptionFile + ": " + ioe);
      }    //  end-catch IOException
      //  We've now done all the work we can do for this problem.
      Trace.trace(TRACE_MASKT, "<- performWork");
      
      return null;
   }

   /**
    * Notification that the work for a problem has completed.
    */
   public void workCompleted(WorkEvent ev)
   {
      Trace.trace(TRACE_MASKT, "<-> workCompleted");
      return;
   }

   /**
    * Write a single string value along with its key to the writer.
    * 
    * @param w writer
    * @param key name of the key in key/value pair
    * @param value string value associated with the key
    * @throws IOException on I/O errors
    */
   private void writeString(BufferedWriter w, String key, String value)
      throws IOException
   {
      // A null value leaves out the whole key line; an empty string still writes the key.
      if (value != null)
      {
         w.write(key + startDelim + value + endDelim);
         w.newLine();
      }
      return;
   }

   /**
    * Write a numeric value along with its key to the writer.
    * 
    * @param w writer
    * @param key name of the key in key/value pair
    * @param value numeric value associated with the key
    * @throws IOException on I/O errors
    */
   private void writeNumeric(BufferedWriter w, String key, long value)
      throws IOException
   {
      w.write(key + startDelim + value + endDelim);
      w.newLine();
      return;
   }

   /**
    * Write a boolean value along with its key to the writer.
    * 
    * @param w writer
    * @param key name of the key in key/value pair
    * @param value boolean value associated with the key
    * @throws IOException on I/O errors
    */
   private void writeBoolean(BufferedWriter w, String key, boolean value)
      throws IOException
   {
      w.write(key + startDelim + (value ? "Yes" : "No") + endDelim);
      w.newLine();
      return;
   }

   /**
    * Write a timestamp value along with its key to the writer.
    * 
    * @param w writer
    * @param key name of the key in key/value pair
    * @param value timestamp value in milliseconds; nothing is written if zero
    * @throws IOException on I/O errors
    */
   private void writeTimestamp(BufferedWriter w, String key, long value)
      throws IOException
   {
      // A zero timestamp means no value, so the key is left out. Non-zero values are formatted in
      // the JVM's default time zone.
      if (value != 0)
      {
         // A new formatter is made on each call because SimpleDateFormat instances are not
         // thread-safe.
         SimpleDateFormat timestampFormatter = new SimpleDateFormat(TIMESTAMP_PATTERN);
         w.write(key + startDelim + timestampFormatter.format(new Date(value)) + endDelim);
         w.newLine();
      }
      return;
   }

   /**
    * Write a list value along with its key to the writer.
    * 
    * @param w writer
    * @param key name of the key in key/value pair
    * @param values array of strings, each corresponding to a line from the multiline text field
    * @throws IOException on I/O errors
    */
   private void writeMultiLineString(BufferedWriter w, String key, String[] values)
      throws IOException
   {
      if (values != null)
      {
         //  Check to see if we have any non-empty values.
         boolean found = false;
         for (int i=0; i<values.length; i++)
         {
            if ( (values[i] != null) && (values[i].length() != 0) )
            {
               found = true;
               break;
            }
         }
         if (found)
         {
            //  One or more non-empty values found to print.  Write the key and the delimiter.
            w.write(key + startDelim);
            w.newLine();
            for (int i=0; i<values.length; i++)
            {
               String value = values[i];
               //  Surround all terminating delimiters with blanks
               w.write(" " + (value == null ? "" : (value.replace(delimChar, '.') + " ")) + delim);
               w.newLine();
            }
            w.write(" " + endDelim);
            w.newLine();
         }
      }
      return;
   }

   /**
    * Write a list value along with its key to the writer.
    * 
    * @param w writer
    * @param key name of the key in key/value pair
    * @param values list of strings, each corresponding to a line from the multiline text field
    * @throws IOException on I/O errors
    */
   private void writeMultiLineString(BufferedWriter w, String key, List values)
      throws IOException
   {
      if ( (values != null) && (values.size() > 0) )
      {
         //  Copy elements into a String array; easier processing later
         int count = values.size();
         String[] strings = new String[count];
         Iterator it = values.iterator();
         for (int i=0; i<count; i++)
         {
            // Each element must be a String; the cast throws ClassCastException otherwise.
            strings[i] = (String)it.next();
         }
         writeMultiLineString(w, key, strings);
      }
      return;
   }
   
   /**
    * Write multiple values along with the key ensuring there will be a trailing semicolon delimiter and a surrounding
    * space for each value.
    * 
    * @param w BufferedWriter to write out
    * @param key name of the key in key/name pair
    * @param values Array of string values, each to be written, followed by a delimiter character
    * @throws IOException on I/O errors writing the value
    */
   private void writeMultiValueString(BufferedWriter w, String key, String[] values)
      throws IOException
   {
      if (values != null)
      {
         //  Check to see if we have any non-empty values.
         boolean found = false;
         // If every entry is null or empty, the key is left out of the file entirely rather than
         // written as a list of empty slots.
         for (int i=0; i<values.length; i++)
         {
            if ( (values[i] != null) && (values[i].length() != 0) )
            {
               found = true;
               break;
            }
         }
         if (found)
         {
            //  One or more non-empty values found to print.  Write the key and the delimiter.
            w.write(key + startDelim);
            for (int i=0; i<values.length; i++)
            {
               String value = values[i];
               // Semicolons inside a value become '.' because ';' separates values. Null gives an
               // empty slot so positions are kept. For example, {"A","B;C",null} gives "key<==> A
               // ; B.C ; ; <=;=>".
               w.write(" " + (value == null ? "" : (value.replace(delimChar, '.') + " ")) + delim);
            }
            w.write(" " + endDelim);
            w.newLine();
         }
      }
      return;
   }

   /**
    * Write multiple values along with the key ensuring there will be a trailing semicolon delimiter and a surrounding
    * space for each value.
    * 
    * @param w BufferedWriter to write out
    * @param key name of the key in key/name pair
    * @param values Array of boolean values, each to be written, followed by a delimiter character
    * @throws IOException on I/O errors writing the value
    */
   private void writeMultiValueBoolean(BufferedWriter w, String key, boolean[] values)
      throws IOException
   {
      // Booleans have no empty state, so the key is always written with one Yes or No per entry.
      if (values != null)
      {
         w.write(key + startDelim);
         for (int i=0; i<values.length; i++)
         {
            boolean value = values[i];
            w.write(" " + (value ? "Yes " : "No ") + delim);
         }
         w.write(" " + endDelim);
         w.newLine();
      }
      return;
   }

   /**
    * Write multiple values along with the key, one per line, ensuring there will be a trailing semicolon delimiter
    * and a surrounding space for each value.
    * 
    * @param w BufferedWriter to write out
    * @param key name of the key in key/name pair
    * @param values Array of timestamp values, each to be written, followed by a delimiter character
    * @throws IOException on I/O errors writing the value
    */
   private void writeMultiLineTimestamp(BufferedWriter w, String key, long[] values)
      throws IOException
   {
      if (values != null)
      {
         //  Check to see if we have any non-zero values.
         boolean found = false;
         for (int i=0; i<values.length; i++)
         {
            if (values[i] != 0)
            {
               found = true;
               break;
            }
         }
         if (found)
         {
            //  One or more non-zero values found to print.  Write the key and the delimiter.
            SimpleDateFormat timestampFormatter = new SimpleDateFormat(TIMESTAMP_PATTERN);
            w.write(key + startDelim);
            w.newLine();
            // As in writeMultiValueTimestamp, a zero entry is still formatted so that positions
            // match CEDataName and CEDataText.
            for (int i=0; i<values.length; i++)
            {
               long value = values[i];
               //  Surround all terminating delimiters with blanks
               w.write(" " + timestampFormatter.format(new Date(value)) + " " + delim);
               w.newLine();
            }
            w.write(" " + endDelim);
            w.newLine();
         }
      }
      return;
   }

   /**
    * Write multiple values along with the key ensuring there will be a trailing semicolon delimiter and a surrounding
    * space for each value.
    * 
    * @param w BufferedWriter to write out
    * @param key name of the key in key/name pair
    * @param values Array of timestamp values, each to be written, followed by a delimiter character
    * @throws IOException on I/O errors writing the value
    */
   private void writeMultiValueTimestamp(BufferedWriter w, String key, long[] values)
      throws IOException
   {
      if (values != null)
      {
         //  Check to see if we have any non-zero values.
         boolean found = false;
         for (int i=0; i<values.length; i++)
         {
            if (values[i] != 0)
            {
               found = true;
               break;
            }
         }
         if (found)
         {
            //  One or more non-zero values found to print.  Write the key and the delimiter.
            SimpleDateFormat timestampFormatter = new SimpleDateFormat(TIMESTAMP_PATTERN);
            w.write(key + startDelim);
            // Once any entry is non-zero, every entry is written, and a zero is formatted from
            // Date(0). This keeps each position aligned with the same FRU in the other multi-value
            // keys.
            for (int i=0; i<values.length; i++)
            {
               long value = values[i];
               w.write(" " + timestampFormatter.format(new Date(value)) + " " + delim);
            }
            w.write(" " + endDelim);
            w.newLine();
         }
      }
      return;
   }

   /**
    * Write multiple values along with the key ensuring there will be a trailing semicolon delimiter and a surrounding
    * space for each value.
    * 
    * @param w BufferedWriter to write out
    * @param key name of the key in key/name pair
    * @param values Array of long values, each to be written, followed by a delimiter character
    * @throws IOException on I/O errors writing the value
    */
   private void writeMultiValueNumeric(BufferedWriter w, String key, long[] values)
      throws IOException
   {
      // There is no empty check here, so zeros are written like any other value.
      if (values != null)
      {
         w.write(key + startDelim);
         for (int i=0; i<values.length; i++)
         {
            long value = values[i];
            w.write(" " + value + " " + delim);
         }
         w.write(" " + endDelim);
         w.newLine();
      }
      return;
   }

   /**
    * Get the exit status from the process, and return to caller.
    * 
    * @param proc Process to interrogate
    * @return exit status of the process
    */
   private static int getExitStatus(Process proc)
   {
      Trace.trace(TRACE_MASKT, "->getExitStatus()");
      //  We should wait for the process to complete, so invoke waitFor() (which is interruptible...)
      boolean done = false;
      int exitStatus = -1;
      // waitFor() is retried after an interrupt, so this returns only once the process has
      // actually exited. The interrupt status is not restored.
      while (!done)
      {
         try
         {
            exitStatus = proc.waitFor();
            done = true;
         }
         catch (InterruptedException e)
         {
            //  Interrupted waiting for process to complete.  Ignore and just call again
         }
      }
      Trace.trace(TRACE_MASKT, "<-getExitStatus() returning " + exitStatus);
      return exitStatus;
   }
}
