package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;
import com.ibm.hwmca.xfw.rsf.MicrocodeFunctionRequestBody;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateRange;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 
  Activate Updates utility.
 
**/

public class BaseUpdater
  extends Updater
  implements 
    MCLErrorIds,
    RsfRequestCompleted
{

  // trace
  private static final String TRACE_MASKT = "XMCLB  T";  
  private static final String TRACE_MASKF = "XMCLB  F";
  private static final String TRACE_MASKD = "XMCLB  D";
  
  // Import from DASD for MCL
  private static final int XMCL_BEYOND_MAXIMUM_LEVEL = 10000;
  
  private static final int XMCL_DOING_IMPORT = 1;
  private static final int XMCL_DOING_EXPORT = 2;
  private static final int XMCL_DOING_RECALL = 3;
  private static final int XMCL_TO_STAGING_ONLY = 4;
  
  // file that has on hold MCL list
  private static final String ON_HOLD_FILES = "IQZMHOLD.DAT";
  
  // logInfo 
  private static final FrameworkClassLogInfo logInfo = 
  new FrameworkClassLogInfo((byte)2, "XMCL");

  // file names and paths
  private static String XMCL_MEDIA_REPOSITORY = "/mcl/";
  
  static {
      // A failed lookup throws from the static initializer, so the class fails to load instead of
      // using the "/mcl/" default.
      try {
          XMCL_MEDIA_REPOSITORY = BaseFileControl.getFilePath("patchDir");
      } 
      catch (HException e) {
          throw new IllegalArgumentException("BaseFileControl.getFilePath(\"patchDir\")");
      }
  }
    
  // names of attributes (e.g. updateDuration)
  public static final String ATTRIBUTE_DURATION = 
    "duration";

  // MCFCRET RETAIN path
  private String distributionStagingArea;
  private String updateStagingArea;
  // retain result bondle name
  private String bundleName;
  // RETAIN result
  private RsfResult rsfResult;
  //Mount point for export staging media
  private File exportMountPoint;
  // set when a copy or MCL creation from media fails
  private boolean mediaImportFailed;

  

  /**
    Constructor.  Needed by the super class.
  **/
  public BaseUpdater(UpdatesOwner owner) {

    super(owner);
    
    try{
        
        //get the distribution staging area
        distributionStagingArea = BaseFileControl.getFilePath("tmp");
        // get the update staging area
        updateStagingArea = BaseFileControl.getFilePath("iqzmcf.mcf");
    }
    catch (HException hexc) {
        // On failure the staging paths stay null and construction still completes; only the error
        // is logged.
        logError("Unable to access staging area", (short) -3954, hexc);
    }
    // set bundle name 
    bundleName = new String("com/ibm/hwmca/base/res/message");
    // trace
    Trace.trace(TRACE_MASKT, "<> BaseUpdater()");
  }

  /**
    Utility operation cancellation. Does nothing.
  **/
  public void cancel() {
  }


  /** 
    Delete data files and cover letters from the staging area.
    
  */
  
  private void deleteUpdatesFromStagingArea(String stagingAreaPath)
  {
    // Trace
    Trace.trace(TRACE_MASKT, "-> deleteUpdatesFromStagingArea()");
    
    // create the file object pointing at the staging area  
    File stagingArea = new File(stagingAreaPath);
    // list the files in the staging area (old format)
    String[] files = stagingArea.list(new MCLDataFileFilter());
    // A null list (for example, a path that is not a directory) is skipped.
    if (files != null){
        for (int i=0; i < files.length; i++) 
        {
            // trace
            Trace.trace(TRACE_MASKD, "MCL data file " +
            files[i] + " has been found.");
            // delete the data file
            File fileToDelete = new File(stagingAreaPath + files[i]);
            // Delete results are not checked, so a file that cannot be deleted stays silently.
            fileToDelete.delete(); 
            // trace
            Trace.trace(TRACE_MASKD, "MCL data file " +
            stagingAreaPath + files[i] +
              " has been deleted.");
            // delete the cover letter  
            int dotPosition = files[i].indexOf(".");
            // The EC is the text between the leading letter and the first dot, and the cover
            // letter puts a "0" after it. For example "D12345.001" gives EC "12345" and cover
            // letter "C123450.001".
            String ecNumber = files[i].substring(1, dotPosition);
            String coverLetter = "C" + ecNumber + "0" + files[i].substring(dotPosition);
            fileToDelete = new File(stagingAreaPath + coverLetter);
            fileToDelete.delete(); 
            // trace
            Trace.trace(TRACE_MASKD, "MCL cover letter " +
            stagingAreaPath + coverLetter +
              " has been deleted.");
        }
    }
    
    // list the files in the staging area (new format)
    String[] newFiles = stagingArea.list(new NewMCLDataFileFilter());
    if (newFiles != null)
    {
        for (int i=0; i < newFiles.length; i++) 
        {
            // trace
            Trace.trace(TRACE_MASKD, "MCL data file " +
            newFiles[i] + " has been found.");
            // delete the data file
            File fileToDelete = new File(stagingAreaPath + newFiles[i]);
            fileToDelete.delete(); 
            // trace
            Trace.trace(TRACE_MASKD, "MCL data file " +
            stagingAreaPath + newFiles[i] +
              " has been deleted.");
        }
    }
    
    // trace
    Trace.trace(TRACE_MASKT, "<- deleteUpdatesFromStagingArea()");

  }


  /** 
    Download all levels above the given ones from the remote
    repository to the staging area only.
  **/
  public void downloadRemoteUpdatesToStagingArea(Collection levels) {
      
    // trace
    Trace.trace(TRACE_MASKT, "-> downloadRemoteUpdatesToStagingArea()");
    // create a collection of update ranges
    Collection ranges = new ArrayList();
    // get an iterator
    Iterator counterOfStreams = levels.iterator();
    // process each stream
    while (counterOfStreams.hasNext()) {
      // get the update at this level
      UpdateLevel nextStream = (UpdateLevel)
      counterOfStreams.next();
      // get the ec
      String ecNumber = nextStream.getUpdateableComponentECNumber();
      // get the highest level
      int highestLevel = nextStream.getLevel();
      // set the first level
      int firstLevelToDo = nextStream.getLevel() + 1;
      // create a new update range (all levels from the first one)
      UpdateRange range = 
      new UpdateRange(ecNumber,
        firstLevelToDo,
        -1);
      // add it to the list
      ranges.add(range);
    }
      
    // import the ranges if any
    if (ranges.size() > 0) {
      // make a final copy of the list to present to the inner class
      final Collection importRanges = ranges;
      // Staging-only runs through the non-import, non-export, non-recall branch, which only
      // records which levels arrived and copies nothing.
      int function = XMCL_TO_STAGING_ONLY;
      final int importFunction = function;
      Thread thread = new Thread(new Runnable() {
        public void run(){
          // Runs on a daemon thread so this call returns at once; the outcome is reported later
          // through operation-completed events, and the thread does not keep the JVM alive.
          importRemoteUpdatesSynchronously(importRanges,
            importFunction);
        }
      }, "Asynchronous importRemoteUpdates recall operation");
      // make it a daemon thread
      thread.setDaemon(true);
      thread.start();
    } 
    // trace
    Trace.trace(TRACE_MASKT, "<- downloadRemoteUpdatesToStagingArea()");    

  }
  

  /** 
    Export the given update ranges from the remote repository
    to the media at the given mount point.
  **/
  public void exportUpdatesToMedia(File mountPoint, 
    int mediaType, 
    Collection levels) {
      
    // trace
    Trace.trace(TRACE_MASKT, "-> exportUpdatesToMedia()");
    // save for later copying to media
    exportMountPoint = mountPoint;
    // invoke the more normal import service
    importRemoteUpdateRanges(levels, true);
    // trace
    Trace.trace(TRACE_MASKT, "<- exportUpdatesToMedia()");    
  }
  

  /** 
   * Return, for each given EC number, the highest continuous update
   * level found on the media.
   */
  public Collection getLatestUpdateLevelsFromMedia(File mountPoint,
                                                   int mediaType,
                                                   Collection ecNumbers) {
    // trace
    Trace.trace(TRACE_MASKT, "-> getLatestUpdateLevelsFromMedia()");
    // Define class variables to be used
    Collection latestLevels = new ArrayList();
    String mediaStagingArea =  mountPoint + XMCL_MEDIA_REPOSITORY;
    File stagingArea = new File(mediaStagingArea);
    //For each ec number
    Iterator counterOfECs = ecNumbers.iterator();
    while (counterOfECs.hasNext ()){
        String ecNumber = (String)counterOfECs.next();
        // list the files in the staging area (old format)
        String[] files = stagingArea.list
                            (new MCLDataFileFilter(ecNumber, 1, 
                                                   XMCL_BEYOND_MAXIMUM_LEVEL));
        // list the files in the staging area (new format)
        String[] newFiles = stagingArea.list
                            (new NewMCLDataFileFilter(ecNumber, 1, 
                                                   XMCL_BEYOND_MAXIMUM_LEVEL));
        if ((files != null) || (newFiles != null)){
            // The array is sized for every matching name of both formats, enough for all levels
            // before continuity is checked.
            int [] levelsFound = new int[files.length + newFiles.length];
            int numberOfLevelsFound = 0;
            if (files != null){
                for (int i=0; i < files.length; i++) 
                {
                    // trace
                    Trace.trace(TRACE_MASKF, "MCL data file " +
                    files[i] + " has been found.");
                    // get the second half of the file name
                    int dotPosition = files[i].indexOf(".");
                    // Same cover letter rule, built from the requested EC; old-format levels count
                    // only when their cover letter is also on the media.
                    String coverLetter = "C" + ecNumber + "0" + files[i].substring(dotPosition);
                    // trace
                    Trace.trace(TRACE_MASKF, "coverLetter=[" + coverLetter + "].");
                    // open and verify the cover letter
                    File coverLetterFile = new File(mediaStagingArea + coverLetter);
                    if (coverLetterFile.exists()){
                        // get the level
                        int level = Integer.parseInt(files[i].substring(dotPosition + 
                                                                        1), 10);
                        // trace
                        Trace.trace(TRACE_MASKD, "level found = " + 
                                                  level);
                        // insert it into the list in ascending order
                        boolean inserted = false;
                        // Insertion sort keeps levelsFound ascending, which the continuity scan
                        // below relies on. A level equal to one already present goes after it, so
                        // duplicates stay in the list.
                        for (int indexToAdd = 0; ((false == inserted) && 
                                                  (indexToAdd < numberOfLevelsFound));
                                                indexToAdd++){
                            int nextLevel = levelsFound[indexToAdd];
                            if (level < nextLevel){
                                // trace
                                Trace.trace(TRACE_MASKD, "Adding to the list at index = " + 
                                                          indexToAdd);
                                // create a hole for the new one   
                                for (int idx = numberOfLevelsFound - 1; 
                                         idx >= indexToAdd; idx--){
                                    // Shifts from the top down so no entry is overwritten before
                                    // it has been moved.
                                    levelsFound[idx + 1] = levelsFound[idx];
                                }
                                // insert the new one
                                levelsFound[indexToAdd] = level;
                                numberOfLevelsFound++;
                                inserted = true;
                            }
                        }
                        // still didn't insert, needs to be at the end of the list
                        if (false == inserted){
                            // trace
                            Trace.trace(TRACE_MASKD, "Adding the level at the end of the list.");
                            levelsFound[numberOfLevelsFound] = level;
                            numberOfLevelsFound++;
                        }
                    }
                }
            }
            if (newFiles != null){
                for (int i=0; i < newFiles.length; i++) 
                {
                    // trace
                    Trace.trace(TRACE_MASKF, "MCL data file " +
                    newFiles[i] + " has been found.");
                    int dotPosition = newFiles[i].indexOf(".");
                    // New-format names carry the level between the first and second dot, so
                    // "D12345.007.zip" gives level 7.
                    int nextDotPosition = newFiles[i].indexOf(".", dotPosition + 1);
                    // get the level
                    int level = Integer.parseInt(newFiles[i].substring(dotPosition + 
                                                                       1, 
                                                                       nextDotPosition), 10);
                    // trace
                    Trace.trace(TRACE_MASKD, "level found = " + 
                                              level);
                    // insert it into the list in ascending order
                    boolean inserted = false;
                    for (int indexToAdd = 0; ((false == inserted) && 
                                              (indexToAdd < numberOfLevelsFound));
                                            indexToAdd++){
                        int nextLevel = levelsFound[indexToAdd];
                        if (level < nextLevel){
                            // trace
                            Trace.trace(TRACE_MASKD, "Adding to the list at index = " + 
                                                      indexToAdd);
                            // create a hole for the new one
                            for (int idx = numberOfLevelsFound - 1; 
                                     idx >= indexToAdd; idx--){
                                levelsFound[idx + 1] = levelsFound[idx];
                            }
                            // insert the new one
                            levelsFound[indexToAdd] = level;
                            numberOfLevelsFound++;
                            inserted = true;
                        }
                    }
                    // still didn't insert, needs to be at the end of the list
                    if (false == inserted){
                        // trace
                        Trace.trace(TRACE_MASKD, "Adding the level at the end of the list.");
                        levelsFound[numberOfLevelsFound] = level;
                        numberOfLevelsFound++;
                    }
                }
            }
            // Get the highest continuous leve found so far
            if (numberOfLevelsFound != 0){
                // The run starts at the lowest level found, not at 1. Levels 1,2,3,5 give 3;
                // levels 2,3 give 3; a repeated level such as 1,2,2,3 stops the run at 2.
                int lastContinuousLevel = levelsFound[0];
                boolean done = false;
                for (int currentIndex = 1; ((false == done) && 
                                            (currentIndex < numberOfLevelsFound));
                                          currentIndex++){
                    int nextLevel = levelsFound[currentIndex];
                    if (nextLevel == (lastContinuousLevel + 1)){
                        lastContinuousLevel = nextLevel;
                    }
                    else {
                        done = true;
                    }
                }
                // add the continuou ec level to the collection
                // trace
                Trace.trace(TRACE_MASKF, "Level " + lastContinuousLevel + 
                                         " is the highest found on media for EC " + 
                                         ecNumber);
                // An EC with no matching files on the media adds nothing, so the returned
                // collection can be shorter than ecNumbers.
                UpdateLevel latestLevelOfEC = new UpdateLevel(ecNumber, 
                                                              lastContinuousLevel);
                latestLevels.add(latestLevelOfEC);
            }
        }
    }
    // trace
    Trace.trace(TRACE_MASKT, "<- getLatestUpdateLevelsFromMedia()");
    return latestLevels;
  }


  /** 
    Import any number of Updates from a mainframe files repository.
    All unstaged updates will be imported.
  **/
  public void importAllRemoteUnstagedUpdates(boolean forExporting) {
      
    // trace
    Trace.trace(TRACE_MASKT, "-> importAllRemoteUnstagedUpdates()");
    UpdatesOwner updatesOwner = super.getOwner();
    // get the streams
    List streams = new ArrayList();
    try {
      streams = updatesOwner.getUpdateableComponents();
    }
    catch (HException hexc) {
      String s = "Failed getting EC streams " + hexc;
      logError(s, (short) -3903, hexc);
    }
    // create a list of update ranges to process
    List levelsToProcess = new ArrayList();
    // get an iterator
    ListIterator counterOfStreams = streams.listIterator();
    // process each stream   
    while (counterOfStreams.hasNext()) {
      // get the update at this stream
      ECStream nextEc = (ECStream) counterOfStreams.next();
      // create a new update level  
      UpdateLevel nextLevel = 
      new UpdateLevel(nextEc.getECNumber(),
        -1);
      // add it to list
      levelsToProcess.add(nextLevel);
    }
    // import the levels if any
    if (levelsToProcess.size() > 0) {
      // Level -1 for every stream means through all levels, each stream starting above its staged
      // level.
      importRemoteUpdatesThroughLevel(levelsToProcess, forExporting);
    }
      
    // trace
    Trace.trace(TRACE_MASKT, "<- importAllRemoteUnstagedUpdates()");    
  }
  

  /** 
    Import any number of Updates from a mainframe files repository.
    A given EC stream can be imported to staging all the already imported
    levels (up to and including a given level).
    
    As an example if EC 12345 level 1 and 2 had been staged, and if level 
    4 was selected, level 3 and 4 would also be staged.
  **/
  public void importRemoteUpdatesThroughLevel(Collection levels, 
                                              boolean forExporting) {

    // trace
    Trace.trace(TRACE_MASKT, "-> importRemoteUpdatesThroughLevel()");
    // create a collection of update ranges
    Collection ranges = new ArrayList();
    // get the update manager
    UpdateManager manager = UpdateManager.getUpdateManager();
    // get an iterator
    Iterator counterOfStreams = levels.iterator();
    // number format to format levels as xxx
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumIntegerDigits(3);
    // This local name hides the static logInfo field within this method; here it is only the event
    // text.
    String logInfo = null;
    // process each stream
    while (counterOfStreams.hasNext()) {
      // get the update at this level
      UpdateLevel nextStream = (UpdateLevel)
      counterOfStreams.next();
      // get the last level
      int lastLevelToDo = nextStream.getLevel();
      // get the ec
      String ecNumber = nextStream.getUpdateableComponentECNumber();
      // get the EC stream
      ECStream nextEc = (ECStream)
      manager.getComponentByECNumber(ecNumber);
      // set the first level
      int firstLevelToDo = nextEc.getStagedLevel() + 1;
      // if level 0 - use first patch (we need to always 
      // download the cover letter)
      if (firstLevelToDo == 0) {
        firstLevelToDo = 1;
      }
      // create a new update range  
      UpdateRange range = 
      new UpdateRange(ecNumber,
        firstLevelToDo,
        lastLevelToDo);
      if (null == logInfo){
        // Builds the event text as EC and first level, e.g. "12345.004", then adds the end of the
        // range below.
        logInfo = ecNumber + "." + nf.format(firstLevelToDo);
      }
      else {
        logInfo = logInfo + " " + ecNumber + "." + nf.format(firstLevelToDo);
      }
      // add it to the list
      ranges.add(range);
      // A last level of -1 means all levels and shows as "-ALL", e.g. "12345.004-ALL"; otherwise
      // "12345.004-010".
      if (-1 == lastLevelToDo){
        logInfo = logInfo + "-ALL";
      }
      else {
        logInfo = logInfo + "-" + nf.format(lastLevelToDo);
      }
    }
      
    // import the ranges if any
    if (ranges.size() > 0) {
      // The retrieve event is logged only for imports; exports skip it.
      if (!forExporting) {
        // create a trace event and log it
        String substitute [] = new String [1];
        substitute[0] = logInfo;
        FrameworkEventText et = 
        new FrameworkEventText((short) 567,
          substitute);
        SystemEventLog sel = new SystemEventLog(et,
          "MMCRET_IBMSS");
        sel.log();
        E4EventLog el = new E4EventLog(et,
          "MMCRET_IBMSS");
        el.log();
      }
      // ranges is handed to a worker thread and is not copied first.
      importRemoteUpdateRanges(ranges, forExporting);
    } 
    // trace
    Trace.trace(TRACE_MASKT, "<- importRemoteUpdatesThroughLevel()");
    
  }
  
  /**
    An internal method called from variations of import.
 
    @param: ranges The MCL ranges to import.
    @param: forExporting True if MCLs should be exported to media, otherwise
               stage MCLs only.
  **/

  public void importRemoteUpdateRanges(Collection ranges,
                                    boolean forExporting) {
    // trace
    Trace.trace(TRACE_MASKT, "<> importRemoteUpdateRanges()");

    // make a final copy of the list to present to the inner class
    final Collection importLevels = ranges;
    int function;
    if (forExporting) {
      function = XMCL_DOING_EXPORT;
    }
    else {
      function = XMCL_DOING_IMPORT;
    }
    final int importFunction = function;
    Thread thread = new Thread(new Runnable() {
      public void run(){
        // Returns before the retrieve ends; callers learn the result only from the events fired by
        // the worker thread.
        importRemoteUpdatesSynchronously(importLevels,
          importFunction);
      }
    }, "Asynchronous importRemoteUpdates operation");
    // make it a daemon thread
    thread.setDaemon(true);
    thread.start();

  }  
  /** 
    Retrieve the given update ranges through RSF and process them
    according to the requested function (import, export, recall or
    staging only).
  **/
  private void importRemoteUpdatesSynchronously(Collection ranges, 
    int function) {

    // log function, so that appropriate text can be used
    Trace.trace(TRACE_MASKT, "-> importRemoteUpdatesSynchronously()");
    //  Set error flag
    boolean failed = false;
    // Set completion flag
    boolean done = false;
    // list of EC/level to recall
    List importCollections = new ArrayList();
    // list of EC/level to export
    List exportCollections = new ArrayList();
    // build the microcode function request
    MicrocodeFunctionRequestBody request = new MicrocodeFunctionRequestBody();
    request.initializeMachineInformation();
    // initialize the update list
    request.initializeUpdateList();
    // set the function type
    if (function == XMCL_DOING_RECALL){
        // Recall sends function type '1'; import, export and staging-only all send '0'.
        request.setFunctionType('1');
    }
    else {
        request.setFunctionType('0');
    }
    // convert the collection of update ranges to RSF update ranges
    Collection rsfRanges = 
        MicrocodeFunctionRequestBody.convertUpdateRangeCollection(ranges);
    // Set the range collection in the request
    request.setUpdateRangeList(rsfRanges);
    // set the staging path
    String stagingAreaPath = "";
    // when exporting we pull the updates to a different staging area and then
    // copy them to the selected media
    if (function == XMCL_DOING_EXPORT){
        // Exports pull into the distribution staging area, which is cleared first so only files
        // from this retrieve are copied to the media.
        stagingAreaPath = distributionStagingArea;
        // delete any updates alrady in staging are a
        deleteUpdatesFromStagingArea(stagingAreaPath);
    }
    else {
        // Import, recall and staging-only retrieves all go to the update staging area.
        stagingAreaPath = updateStagingArea;
    }
    // trace
    Trace.trace(TRACE_MASKD, "Asking RETAIN to go to a directory of [" +
    stagingAreaPath + "].");
    // set the staging path
    request.setStagingPathname(stagingAreaPath);
    // Get the console rsf.
    RemoteSupportFacility rsf =
    RsfManager.getRsfManager().getConsoleRsf();
    // Starts non-null so the deregister in the catch and on timeout has a value even if the
    // request was never created.
    String id = " ";
    try {
        // Results from retain reported asynchronously.
        RsfResultsHandler handler = new RsfResultsHandler();
        // Instantiate the request.
        RsfRequest rsfRequest = rsf.newRequestInstance(request,
          handler.getClass().getName(),
          new LocalizableText(bundleName, "MCL0041"));
        // Get the requestId and add it to the external dictionary
        // which identifies in-flight network requests.
        id = rsfRequest.getId();
        // The id must be registered before submit so the results handler can route the completion
        // back to this updater's setRsfResult.
        RsfResultsHandler.register(id, this);
        // Sumit the request (make the actual call into through RSF).
        synchronized(this){
            rsfRequest.submit();
            // Wait for ibmss to respond (it will issue a nofity when it completes)
            int waitTime = 0;
            int oldCount = -1;
            // Each pass waits up to one minute, so the retrieve is given at most 60 timed waits,
            // about an hour, before it counts as timed out with done still false.
            while ((false == done) && (waitTime < 60)){
                try{
                    // wait a minute or until interrupted
                    wait(1000 * 60);
                    // if the result is completed, then we are completed
                    if ((rsfRequest.getState() == RsfRequest.STATE_COMPLETE) ||
                        (rsfRequest.getState() == RsfRequest.STATE_RESULT_REPORTING)){
                        done = true;
                    }
                    // check on the progress & fire a progress event
                    else{
                        // bump the count or waits
                        waitTime++;
                        // get the number of files in the staging area
                        List updates = queryStagingAreaForUpdates(stagingAreaPath);
                        int newCount = updates.size();
                        // if the count has changed
                        if (newCount != oldCount){
                            oldCount = newCount;
                            // replace the last message with the new count
                            String s = new String("MCL0038");
                            String substitute[] = new String[1];
                            substitute[0] = String.valueOf(updates.size());
                            MessageText mt = new MessageText(bundleName, 
                                                             s, 
                                                             substitute);
                            UpdaterEvent progressOperationEvent = new UpdaterEvent(this);
                            progressOperationEvent.setMessage(mt);
                            super.fireOperationProgressing(progressOperationEvent);
                        }         
                    }
                }
                catch (InterruptedException e){
                    // if completed, then we are completed
                    if ((rsfRequest.getState() == RsfRequest.STATE_COMPLETE) ||
                        (rsfRequest.getState() == RsfRequest.STATE_RESULT_REPORTING)){
                        done = true;
                    }
                }
            }
        }
    }
    catch (Exception e) {
        // Display message, cleanup 
        String s = "Error getting MCLs from retain ";
        logAndFireError(s + e,
                        (short) -3889,
                        e);
        RsfResultsHandler.deregister(id);   
        failed = true;
    }
    // if we were completed (not timed out)
    if (done){
        // Log error if the status returned from rsf was something besides successful
        int rsfReturnCode = this.rsfResult.getStatusCode();
        int rsfReasonCode = this.rsfResult.getReasonCode();
        // trace retcod
        Trace.trace(TRACE_MASKF, "rsfReturnCode = " + rsfReturnCode);
        // if the return code was not success (it can be #1 or
        // reason code #100 - indicating no updates were found)
        if ((rsfReturnCode != 1) &&
            (rsfReasonCode != 100)){    
            failed = true;
            // Display message, cleanup
            LocalizableText substitute[] = new LocalizableText[1];
            // Return code 5 gets fixed text; every other failure passes the RSF status message
            // through as the substitute.
            if (rsfReturnCode == 5){
                substitute[0] = new LocalizableText("No phone server capable of handling retrieve.");
                Trace.trace(TRACE_MASKF, substitute[0]);
            }    
            else{   
                substitute[0] = this.rsfResult.getStatusMessage();
                Trace.trace(TRACE_MASKF, "Retrieve from retain failed due to +" + this.rsfResult.getStatusMessage());
                }
            String s = "MCL0040";
            MessageText mt = new MessageText("com/ibm/hwmca/base/res/message", 
                                             s, 
                                             substitute);
            UpdaterEvent operationCompletedEvent = new UpdaterEvent(this);
            operationCompletedEvent.setMessage(mt);
            // Completion status 2 reports the retrieve as failed to listeners.
            operationCompletedEvent.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
            super.fireOperationCompleted(operationCompletedEvent);
        }    
    }
    // if we have not failed already
    if (false == failed){
        // If retrieve from retain timed out
        if (false == done){
            // Log error
            logAndFireError("Retain timed out", (short) -3890);
            // Cleanup
            RsfResultsHandler.deregister(id);
            // Set error flag
            failed = true;
        }
        // if were were exporting
        else if (function == XMCL_DOING_EXPORT){
            // build the media directory
            String exportDirectory = exportMountPoint + XMCL_MEDIA_REPOSITORY;
            // trace directory
            Trace.trace(TRACE_MASKD, "exportDirectory=[" + exportDirectory + "].");
            // invoke file
            File directoryAsFile = new File(exportDirectory);
            // if the directory does not exist...
            if (false == directoryAsFile.exists()){
                // create the directory in the mcl repository
                boolean created = directoryAsFile.mkdir();
                // trace results
                Trace.trace(TRACE_MASKF, (created ? "Created": "Failed to create") + 
                                         " " + 
                                         exportDirectory);
                if (false == created){
                    // report the failure
                    String s = "MCL0054";
                    String substitute[] = new String[1];
                    substitute[0] = "Unable to create fix repository on media.";
                    MessageText mt = new MessageText(bundleName, 
                                                     s, 
                                                     substitute);
                    UpdaterEvent progressOperationEvent = new UpdaterEvent(this);
                    progressOperationEvent.setMessage(mt);
                    super.fireOperationCompleted(progressOperationEvent);
                    // shutdown
                    done = true;
                    failed = true;
                }
            }    
            // create the file object pointing at the staging area  
            File stagingArea = new File(distributionStagingArea);      
            // get an iterator
            Iterator counterOfRanges = ranges.iterator();
            // for each range while
            while ((counterOfRanges.hasNext()) && (false == failed)){
                // get the update at this stream
                UpdateRange nextRange = (UpdateRange)
                counterOfRanges.next();
                // get EC
                String ecNumber = nextRange.getUpdateableComponentECNumber();
                // get level range
                int firstLevel = nextRange.getFirstLevel();
                int lastLevel = nextRange.getLastLevel();
                // set the last level successfully written
                int lastWrittenLevel = -1;
                // if all levels, then go to max
                if (lastLevel == -1){
                    // -1 means all levels; XMCL_BEYOND_MAXIMUM_LEVEL serves as the upper bound of
                    // the filters and loops.
                    lastLevel = XMCL_BEYOND_MAXIMUM_LEVEL;
                }
                // list the files in the staging area (old format)
                String[] files = stagingArea.list(new MCLDataFileFilter(ecNumber, firstLevel, lastLevel));
                if (files != null){
                    // reset done
                    done = false;
                    for (int i=0; ((i < files.length) && (false == done)); i++) 
                    {
                        // trace
                        Trace.trace(TRACE_MASKF, "MCL data file " +
                        files[i] + " has been found.");
                        // get the second half of the file name
                        int dotPosition = files[i].indexOf(".");
                        String coverLetter = "C" + ecNumber + "0" + files[i].substring(dotPosition);
                        // trace
                        Trace.trace(TRACE_MASKF, "coverLetter=[" + coverLetter + "].");
                        // open and verify the cover letter
                        File coverLetterFile = new File(distributionStagingArea + coverLetter);
                        if (coverLetterFile.exists()){
                            // copy the files from staging area to media
                            try{
                                // copy the cover letter first
                                UpdateUtilities.copyFile(distributionStagingArea + coverLetter, 
                                                         exportDirectory + coverLetter.toUpperCase());
                                // copy the data file
                                UpdateUtilities.copyFile(distributionStagingArea + files[i], 
                                                         exportDirectory + files[i].toUpperCase());
                                // get level from filename
                                lastWrittenLevel = Integer.parseInt(files[i].substring(dotPosition + 
                                                                                       1), 10);
                            }
                            // catch all exceptions
                            catch (IOException hexc) {
                                // report the failure
                                String s = "MCL0054";
                                String substitute[] = new String[1];
                                substitute[0] = String.valueOf(hexc);
                                MessageText mt = new MessageText(bundleName, 
                                                                 s, 
                                                                 substitute);
                                UpdaterEvent progressOperationEvent = new UpdaterEvent(this);
                                progressOperationEvent.setMessage(mt);
                                super.fireOperationCompleted(progressOperationEvent);
                                // shutdown
                                done = true;
                                failed = true;
                            }
                        }         
                    }
                }
                // list the files in the staging area (new format)
                String[] newFiles = stagingArea.list(new NewMCLDataFileFilter(ecNumber, firstLevel, lastLevel));
                if ((newFiles != null) && (false == failed)){
                    // reset done
                    done = false;
                    for (int i=0; ((i < newFiles.length) && (false == done)); i++) 
                    {
                        // trace
                        Trace.trace(TRACE_MASKF, "MCL data file " +
                        newFiles[i] + " has been found.");
                        // copy the files from staging area to media
                        try{
                            // copy the data file
                            UpdateUtilities.copyFile(distributionStagingArea + newFiles[i], 
                                                     exportDirectory + newFiles[i]);
                            // set the level of the
                            int dotPosition1 = newFiles[i].indexOf(".");
                            int dotPosition2 = newFiles[i].indexOf(".", dotPosition1 + 1);
                            // A name without a second dot is still copied but does not update
                            // lastWrittenLevel.
                            if (dotPosition2 != -1){
                                String idString = newFiles[i].substring(dotPosition1 + 1, dotPosition2);
                                // get level from filename
                                lastWrittenLevel = Integer.parseInt(idString, 10);
                            }
                        }
                        // catch all exceptions
                        catch (IOException hexc) {
                            // report the failure
                            String s = "MCL0054";
                            String substitute[] = new String[1];
                            substitute[0] = String.valueOf(hexc);
                            MessageText mt = new MessageText(bundleName, 
                                                             s, 
                                                             substitute);
                            UpdaterEvent progressOperationEvent = new UpdaterEvent(this);
                            progressOperationEvent.setMessage(mt);
                            super.fireOperationCompleted(progressOperationEvent);
                            // shutdown
                            done = true;
                            failed = true;
                        }
                    }
                }
                // if we exported a new level or some such level
                if (lastWrittenLevel != -1){
                    // create a new update range
                    UpdateRange writtenRange = new UpdateRange(ecNumber, firstLevel, lastWrittenLevel);
                    // add it to the list of exported updates
                    exportCollections.add(writtenRange);
                }
            }   
        }
        //else if were recalling
        else if (function == XMCL_DOING_RECALL){
            String onholdFile = " ";
            BufferedInputStream instream = null;
            // get the update manager
            UpdateManager manager = UpdateManager.getUpdateManager();
            // try to open the on hold file
            try {
                // get the location of the on hold file
                String onHoldPath = BaseFileControl.getFilePath(ON_HOLD_FILES);
                // build the file name 
                String onHoldFile = onHoldPath + ON_HOLD_FILES;
                // open the file for buffered reading
                instream = new BufferedInputStream(new FileInputStream (onHoldFile));
                // read the number of levels on hold
                byte[] byteHoldCount = new byte[2];
                // The hold file starts with a two-byte count whose bytes are swapped before being
                // read as an unsigned short, e.g. bytes 03 00 give 3.
                readFully(instream, byteHoldCount);
                int holdCount = BinaryNumber.toUnsignedShort(BinaryNumber.swapByteOrder(byteHoldCount));
                // define byte variables to read the ec and level into
                byte[] byteEC = new byte[6];
                // Each entry after the count is six EBCDIC bytes of EC number followed by three
                // EBCDIC bytes of level.
                byte[] byteLevel = new byte[3];
                // and create a list of update ranges to process
                List levelsToProcess = new ArrayList();
                // for each update that is on hold
                for (int index = 0; index < holdCount; index++){
                    // read the ec number
                    readFully(instream, byteEC);
                    // translate to ascii
                    String ecNumber = Translator.fromEbcdic(byteEC);
                    // read the update level
                    readFully(instream, byteLevel);
                    // translate to ascii
                    String levelString = Translator.fromEbcdic(byteLevel);
                    // convert to number
                    int level = Integer.parseInt(levelString);
                    // trace
                    Trace.trace(TRACE_MASKF, "On hold MCL: " + ecNumber + "." + levelString);
                    ECStream nextEc = (ECStream)manager.getComponentByECNumber(ecNumber);
                    // Entries for an EC number the manager does not know are skipped.
                    if (nextEc != null){
                        // get the staged & activated levels
                        int retrievedLevel = nextEc.getStagedLevel();
                        int activatedLevel = nextEc.getAppliedLevel();
                        // if the level is between the activated and retrieved levels
                        if ((level > activatedLevel) && (level <= retrievedLevel)){
                            // create a new update level  
                            UpdateLevel nextLevel = 
                            new UpdateLevel(ecNumber,
                                            level);
                            // add it to list of levels to be deleted from staged
                            levelsToProcess.add(nextLevel);
                        }
                    }
                }
                // if anything to delete from staged
                if (levelsToProcess.size() > 0){
                    // create an update utilities object for access to utilities   
                    UpdateUtilities utilities = new UpdateUtilities();
                    // delete them from staged state
                    utilities.deleteStagedCollections(levelsToProcess);       
                }    
            }
            // if the file does not exist
            catch (FileNotFoundException fnfe) {
                // if not file, then we can just process all
                Trace.trace(TRACE_MASKD, "No MCLs are on hold");
            }
            // general exception
            catch (IOException e) {
                // A hold file shorter than its count says ends here too, because readFully throws
                // EOFException, which is an IOException.
                logAndFireError("IO error =" + e, (short) -3888);
                failed = true;
            }
            // general exception
            catch (HException e) {
                logAndFireError("IO error =" + e, (short) -3886);
                failed = true;
            }
            // close the file
            finally {
                // if the stream if open
                if (null != instream){
                    // catch errors
                    try{
                        instream.close();
                    }
                    // general exception
                    catch (IOException e) {
                        logAndFireError("Error on close of on hold MCLs =" + e, (short) -3887);
                        failed = true;
                    }
                }
            }
       }
       //else if were installing
       else if (function == XMCL_DOING_IMPORT){
           // create the file object pointing at the staging area  
           File stagingArea = new File(updateStagingArea);
           // get the update manager
           UpdateManager manager = UpdateManager.getUpdateManager();
           // get an iterator
           Iterator counterOfStreams = ranges.iterator();
           // process each stream
           while ((counterOfStreams.hasNext()) && (false == failed)) {
               // get the update at this level
               UpdateRange nextStream = (UpdateRange)
               counterOfStreams.next();
               // get the last level
               int lastLevelToDo = nextStream.getLastLevel();
               // if all levels, then go to max
               if (lastLevelToDo == -1){
                   lastLevelToDo = XMCL_BEYOND_MAXIMUM_LEVEL;
               }
               // get the ec
               String ecNumber = nextStream.getUpdateableComponentECNumber();
               // get the EC stream
               ECStream nextEc = (ECStream)
               manager.getComponentByECNumber(ecNumber);
               // set the first level
               int firstLevelToDo = nextEc.getStagedLevel() + 1;
               // if level 0 - use first patch (we need to always 
               // download the cover letter)
               if (firstLevelToDo == 0) {
                 firstLevelToDo = 1;
               }
               // for each level
               done = false;
               for (int level = firstLevelToDo; 
                        ((false == done) && (level <= lastLevelToDo)); level++){
                   // get a list of both new data files and old data files for this level
                   String files[] = stagingArea.list(new NewMCLDataFileFilter(ecNumber, level, level));
                   // The new format is checked first and the old format only as a fallback; a
                   // level with neither ends the scan for this EC.
                   if (files.length == 0){
                       files = stagingArea.list(new MCLDataFileFilter(ecNumber, level, level));
                       if (files.length == 0){
                           done = true;
                       }
                   }
                   if (false == done){
                       // Each level found becomes an MCL reported as imported; a failure to create
                       // one stops this EC and the remaining ranges.
                       try {
                           // create the new mcl - make it replace any that may already exist
                           MCL collection = new MCL(nextEc, level);
                           // add it to the list
                           importCollections.add(collection);
                       }
                       catch (HException hexc) {
                           // Display message, cleanup (continue)
                           String s = "Error creating MCL ";
                           logAndFireError(s + hexc,
                                           (short) -3898,
                                           hexc);
                           done = true;
                           failed = true;
                       }
                   }
              }
           }
      }        
      else {
          // trace
          Trace.trace(TRACE_MASKF, "Files should now be available in staging area");
          // create the file object pointing at the staging area  
          File stagingArea = new File(updateStagingArea);      
          // get an iterator
          Iterator counterOfRanges = ranges.iterator();
          // for each range while
          while ((counterOfRanges.hasNext()) && (false == failed)){
              // get the update at this stream
              UpdateRange nextRange = (UpdateRange)
              counterOfRanges.next();
              // get EC
              String ecNumber = nextRange.getUpdateableComponentECNumber();
              // get level range
              int firstLevel = nextRange.getFirstLevel();
              int lastLevel = nextRange.getLastLevel();
              // set the last level successfully written
              int lastWrittenLevel = -1;
              // if all levels, then go to max
              if (lastLevel == -1){
                  lastLevel = XMCL_BEYOND_MAXIMUM_LEVEL;
              }
              // list the files in the staging area (old format)
              String[] files = stagingArea.list(new MCLDataFileFilter(ecNumber, firstLevel, lastLevel));
              if (files != null){
                  // reset done
                  done = false;
                  for (int i=0; ((i < files.length) && (false == done)); i++) 
                  {
                      // trace
                      Trace.trace(TRACE_MASKF, "MCL data file " +
                      files[i] + " has been found.");
                      // get the second half of the file name
                      int dotPosition = files[i].indexOf(".");
                      String coverLetter = "C" + ecNumber + "0" + files[i].substring(dotPosition);
                      // trace
                      Trace.trace(TRACE_MASKF, "coverLetter=[" + coverLetter + "].");
                      // open and verify the cover letter
                      File coverLetterFile = new File(updateStagingArea + coverLetter);
                      // Staging only copies nothing; it records which levels arrived so they can
                      // be reported as exported ranges.
                      if (coverLetterFile.exists()){
                          // get level from filename
                          lastWrittenLevel = Integer.parseInt(files[i].substring(dotPosition + 
                                                                                 1), 10);
                      }
                  }
              }
              // list the files in the staging area (new format)
              String[] newFiles = stagingArea.list(new NewMCLDataFileFilter(ecNumber, firstLevel, lastLevel));
              if (newFiles != null){
                  // reset done
                  done = false;
                  for (int i=0; ((i < newFiles.length) && (false == done)); i++) 
                  {
                      // trace
                      Trace.trace(TRACE_MASKF, "MCL data file " +
                      newFiles[i] + " has been found.");
                      // set the level of the
                      int dotPosition1 = newFiles[i].indexOf(".");
                      int dotPosition2 = newFiles[i].indexOf(".", dotPosition1 + 1);
                      if (dotPosition2 != -1){
                          String idString = newFiles[i].substring(dotPosition1 + 1, dotPosition2);
                          // get level from filename
                          lastWrittenLevel = Integer.parseInt(idString, 10);
                      }
                  }
              }
              // if we exported a new level or some such level
              if (lastWrittenLevel != -1){
                  // create a new update range
                  UpdateRange writtenRange = new UpdateRange(ecNumber, firstLevel, lastWrittenLevel);
                  // add it to the list of exported updates
                  exportCollections.add(writtenRange);
              }
          }   
      }
      // check if we failed
      if (false == failed){
          // create the messate
          String s = "MCL0039";
          MessageText mt = new MessageText(bundleName, s);
          // now fire operation completed with a new message
          UpdaterEvent operationCompletedEvent = new UpdaterEvent(this);
          operationCompletedEvent.setMessage(mt);
          // Success is reported with completion status 1, and the failure paths use 2.
          operationCompletedEvent.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
          // mark which uodates were accomplished
          operationCompletedEvent.setImportedUpdateCollections(importCollections);
          operationCompletedEvent.setExportedUpdateCollections(exportCollections);
          // fire the event
          super.fireOperationCompleted(operationCompletedEvent);
      }
    }      
    // trace
    Trace.trace(TRACE_MASKT, "<- importRemoteUpdatesSynchronously()");    

  }

  /**
   
   Callback that is called when retain completes requests processing.
   
   
   */

  public void setRsfResult(RsfRequest request, RsfResult result) {
    // trace
    Trace.trace(TRACE_MASKT, "-> setRsfResult()");
    // set the rsfresult
    synchronized(this){
        // The result is stored before notify under the same lock, so the woken thread always sees
        // the new result once it holds the monitor again.
        this.rsfResult = result;
        // Wake up the thread that submitted the request
        notify();
    }
    // trace
    Trace.trace(TRACE_MASKT, "<- setRsfResult()");

  }
  
  /**
   
   Get Retain results.
   
   */
  public RsfResult getRsfResult() {
      // Holds the result of the most recent request, set by setRsfResult.
      return this.rsfResult;
  }
  

  /**
    Import all unstaged Updates from a specified media (CD-ROM, DVD,
      etc.).
  **/
  public void importAllUnstagedUpdatesFromMedia(File mountPoint,
    int mediaType) {

    // trace
    Trace.trace(TRACE_MASKT, "-> importAllUnstagedUpdatesFromMedia()");
    mediaImportFailed = false;
    UpdatesOwner updatesOwner = super.getOwner();
    // get the streams
    List streams = new ArrayList();
    try {
      streams = updatesOwner.getUpdateableComponents();
    }
    catch (HException hexc) {
      String s = "Failed getting EC streams " + hexc;
      logError(s, (short) -3903, hexc);
    }
    // create a list of update ranges to process
    List levelsToProcess = new ArrayList();
    // get an iterator
    ListIterator counterOfStreams = streams.listIterator();
    // process each stream   
    while (counterOfStreams.hasNext()) {
      // get the update at this stream
      ECStream nextEc = (ECStream) counterOfStreams.next();
      // create a new update level  
      UpdateLevel nextLevel = 
      new UpdateLevel(nextEc.getECNumber(),
        -1);
      // add it to list
      levelsToProcess.add(nextLevel);
    }
    // import the levels if any
    if (levelsToProcess.size() > 0) {
      // Each stream is imported from its staged level plus one through all levels the media holds
      // without a gap.
      importUpdatesThroughLevelFromMedia(mountPoint, 
        mediaType,
        levelsToProcess);
    }
    // The import is done: tell the listeners, as the import from support does, so the progress
    // panel of the calling task completes.
    UpdaterEvent operationCompletedEvent = new UpdaterEvent(this);
    if (mediaImportFailed) {
      operationCompletedEvent.setMessage(super.getLastMessage());
      operationCompletedEvent.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
    }
    else {
      operationCompletedEvent.setMessage(new MessageText(bundleName, "MCL0039"));
      operationCompletedEvent.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
    }
    super.fireOperationCompleted(operationCompletedEvent);
      
    // trace
    Trace.trace(TRACE_MASKT, "<- importAllUnstagedUpdatesFromMedia()");    

  }
  
  
  /**
    Import updates to the MCF staging area from
       a particular set of EC streams, through
       a particular update level for each.  If an update
       effecting a given EC number has already been imported,
       imports starting with the remaining updates in the series.
  **/
  public void importUpdatesThroughLevelFromMedia(File mountPoint,
    int mediaType, Collection levels) {
      
    // trace
    Trace.trace(TRACE_MASKT, "-> importUpdatesThroughLevelFromMedia()");    
    // build the repository location
    File mediaRepository = new File (mountPoint + XMCL_MEDIA_REPOSITORY);    
    // get the update manager
    UpdateManager manager = UpdateManager.getUpdateManager();
    // get an iterator
    Iterator counterOfStreams = levels.iterator();
    // number format to format levels as xxx
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumIntegerDigits(3);
    // Hides the static logInfo field within this method; here it only holds the event text.
    String logInfo = null;
    int lowestLevelToLog = 0;
    int highestLevelToLog = 0;
    // process each stream
    while (counterOfStreams.hasNext()) {
      // get the update at this stream
      UpdateLevel nextStream = (UpdateLevel)
        counterOfStreams.next();
      // get the last level
      int lastLevelToDo = nextStream.getLevel();
      // if all levels, then go to max
      if (lastLevelToDo == -1){
          lastLevelToDo = XMCL_BEYOND_MAXIMUM_LEVEL;
      }    
      // get EC
      String ecNumber = nextStream.getUpdateableComponentECNumber();
      // get the EC stream
      ECStream nextEc = (ECStream) 
        manager.getComponentByECNumber(ecNumber);
      // set the first level
      int firstLevelToDo = nextEc.getStagedLevel() + 1;
      // if level 0 - use first patch (we need to always 
      //download the cover letter)
      if ( firstLevelToDo == 0 ) {
          firstLevelToDo = 1;
      }
      // reset the range of levels to log
      highestLevelToLog = 0;
      // Starts above any real level so the first level copied lowers it; highestLevelToLog staying
      // 0 means nothing was copied for this EC.
      lowestLevelToLog = XMCL_BEYOND_MAXIMUM_LEVEL;
      
      // for each level
      boolean done = false;
      for (int id = firstLevelToDo;
             (!done && (id <= lastLevelToDo));
              id++){
                
        // Build extension (level part of filename) of patch file.
        String extension = nf.format(id);
        // trace
        Trace.trace(TRACE_MASKD, "mediaRepository = [" + mediaRepository + "]");
        // list the matching files on the media
        String[] files = mediaRepository.list(new ECFilter(extension));        
        // build the filename of the cover letter
        String coverLetter = "C" + ecNumber + "0." + 
          extension;
        // trace
        Trace.trace(TRACE_MASKF, "coverLetter=[" + coverLetter + "].");
        // set the flags
        boolean foundCoverLetter = false;
        boolean foundDataFile = false;
        // if we found files
        if (files != null) {
          // for each file while we have not found it yet
          for (int i=0; (i < files.length &&  
                         !foundCoverLetter); i++) {
            // if it is the coverletter
            if (files[i].equalsIgnoreCase(coverLetter)){
              // trace
              Trace.trace(TRACE_MASKF, "Cover letter " + files[i] + " found.");
              // set the flag
              foundCoverLetter = true;
            }
          }
        }
        // if we found the cover letter
        if (foundCoverLetter){
          // build the filename of the data file
          String data = "D" + ecNumber + "." + 
                        extension;
          // trace
          Trace.trace(TRACE_MASKF, "data=[" + data + "].");
          // for each file while we have not found it yet
          for (int i=0; (i < files.length && !foundDataFile); i++) {
            // if it is the data file
            if (files[i].equalsIgnoreCase(data)){
              // trace
              Trace.trace(TRACE_MASKF, "Data file " + 
                                        files[i] + 
                                        " found.");
              // set the flag
              foundDataFile = true;
              // copy the files to the staging area
              try{
                // copy the cover letter first
                UpdateUtilities.copyFile(mountPoint + 
                                           XMCL_MEDIA_REPOSITORY + coverLetter,
                                         updateStagingArea + coverLetter);
                // copy the data file
                UpdateUtilities.copyFile(mountPoint + 
                                           XMCL_MEDIA_REPOSITORY + data,
                                         updateStagingArea + data);
                // create the new mcl - make it replace any that may already exist
                MCL collection = null;
                try {
                  collection = new MCL(nextEc, id);
                }
                catch (HException hexc) {
                  // Display message, cleanup (continue)
                  String s = "Error creating MCL ";
                  logError(s + hexc,
                           (short) -3900,
                           hexc);
                 String substitute[] = new String[1];
                 substitute[0] = ecNumber + "." + nf.format(id);
                 FrameworkEventText event = new FrameworkEventText((short) 577,
                                                                   substitute);
                 SystemEventLog sel = new SystemEventLog(event,
                                                         "MMCRETRIFAIL");
                 sel.log();
                 E4EventLog el = new E4EventLog(event,
                                                "MMCRETRIFAIL");
                 el.log();
                 done = true;
                 mediaImportFailed = true;
                }
              }
              catch (IOException hexc) {
                // Display message, cleanup (continue)
                String s = "Error copying file ";
                logError(s + hexc,
                         (short) -3901,
                         hexc);
               String substitute[] = new String[1];
               substitute[0] = ecNumber + "." + nf.format(id);
               FrameworkEventText event = new FrameworkEventText((short) 577,
                                                                 substitute);
               SystemEventLog sel = new SystemEventLog(event,
                                                       "MMCRETRIFAIL");
               sel.log();
               E4EventLog el = new E4EventLog(event,
                                              "MMCRETRIFAIL");
               el.log();
                done = true;
                mediaImportFailed = true;
              }
            }
          }
        }
        // else the cover letter must not be here yet
        if (!foundCoverLetter){
            // build the filename of the zipped data file
            String data = "D" + ecNumber + "." + 
              extension + ".zip";  
            // trace
            Trace.trace(TRACE_MASKF, "data=[" + mountPoint + XMCL_MEDIA_REPOSITORY  + data + "].");
            File newFile = new File(mountPoint + XMCL_MEDIA_REPOSITORY  + data);
            // if the file exists
            if (newFile.exists()){
                // trace
                Trace.trace(TRACE_MASKF, "Data file " + 
                data + " found.");
                // set the flag
                foundDataFile = true;
                // copy the files to the staging area
                try{
                    // copy the data file
                    UpdateUtilities.copyFile(mountPoint + 
                    XMCL_MEDIA_REPOSITORY + data,
                    updateStagingArea + data);
                    // create the new mcl - make it replace any that may already exist
                    MCL collection = null;
                    try {
                        collection = new MCL(nextEc, id); 
                    }
                    catch (HException hexc) {
                        // Display message, cleanup (continue)
                        String s = "Error creating MCL ";
                        logError(s + hexc,
                        (short) -3900,
                        hexc);
                        done = true;
                        mediaImportFailed = true;
                    }
                }
                catch (IOException hexc) {
                    // Display message, cleanup (continue)
                    String s = "Error copying file ";
                    logError(s + hexc,
                             (short) -3901,
                             hexc);
                    done = true;
                    mediaImportFailed = true;
                }
            }
        }
        // if we didnt find the file then we don't have
        // to look for anymore up to this level
        if (false == foundDataFile){
          done = true;
        }
        else {
          if (id < lowestLevelToLog){
            lowestLevelToLog = id;
          }
          if (id > highestLevelToLog){
            highestLevelToLog = id;
          }
        }
      }
      // The event text lists each EC with the levels copied, e.g. "12345.003-007", or "12345.003"
      // when only one level was copied.
      if (highestLevelToLog > 0){
        if (null == logInfo){
          logInfo = ecNumber + "." + nf.format(lowestLevelToLog);
        }
        else {
          logInfo = logInfo  + " " + ecNumber + "." + nf.format(lowestLevelToLog);
        }
        if (highestLevelToLog != lowestLevelToLog){
          logInfo = logInfo + "-" + nf.format(highestLevelToLog);
        }
      }
    }
    if (null != logInfo){
      // Media type 1 logs event 565 under "MMCRET_DISK"; every other media type logs 566 under
      // "MMCRET_VCART".
      short mediaTypeId = 566;
      String eventName = "MMCRET_VCART";
      if (1 == mediaType){
        mediaTypeId = 565;
        eventName = "MMCRET_DISK";
      }
      String substitute [] = new String [1];
      substitute[0] = logInfo;
      FrameworkEventText et = new FrameworkEventText(mediaTypeId, substitute);
      SystemEventLog sel = new SystemEventLog(et,
                                              eventName);
      sel.log();
      E4EventLog el = new E4EventLog(et, eventName);
      el.log();
    }
      
    // trace
    Trace.trace(TRACE_MASKT, "<- importUpdatesThroughLevelFromMedia()");    
      
  }

  /**
    Returns true if the specified media
    is applicable, false otherwise.  Applicable means 
    that the MCL repository directory exists on the media.
  **/
  public boolean isMediaApplicable (File mountPoint,
    int mediaType) {

    // trace
    Trace.trace(TRACE_MASKT, "-> isMediaApplicable()");    
    
    // invoke directory
    String importDirectory = mountPoint + XMCL_MEDIA_REPOSITORY;
    // trace directory
    Trace.trace(TRACE_MASKF, "importDirectory=[" + importDirectory + "].");
    // invoke file
    File checkDirectory = new File(importDirectory);
    // verify
    boolean applicable = checkDirectory.isDirectory();

    // trace
    Trace.trace(TRACE_MASKT, "<- isMediaApplicable returns " + 
                              (applicable ? "true" : "false"));    
    // Applicable only when the repository path under the mount point is a directory.
    return applicable;
  }
  
  /**
    List all the unstaged update files on mountPoint.
    On failure, logs the error and returns an empty Collection. 
  **/
  public Collection listAllUnstagedUpdateFilesOnMedia (File mountPoint, 
    int mediaType) {
      
    // trace
    Trace.trace(TRACE_MASKT, "-> listAllUnstagedUpdateFilesOnMedia()");    
    Collection updateFiles = new ArrayList();
    try {
      // Any HException while getting the streams leaves the result as an empty collection after
      // logging.
      UpdatesOwner updatesOwner = super.getOwner();
      // get the streams
      List streams = updatesOwner.getUpdateableComponents();
      // create a list of update ranges to process
      List levelsToProcess = new ArrayList();
      // get an iterator
      ListIterator counterOfStreams = streams.listIterator();
      // process each stream   
      while (counterOfStreams.hasNext()) {
        // get the update at this stream
        ECStream nextEc = (ECStream) counterOfStreams.next();
        // create a new update level  
        UpdateLevel nextLevel = 
          new UpdateLevel(nextEc.getECNumber(),
          -1);
        // add it to list
        levelsToProcess.add(nextLevel);
      }
      // import the levels if any
      if (levelsToProcess.size() > 0) {
        // All ECs are listed through all levels, from each one's staged level plus one.
        updateFiles = listUpdateFilesThroughLevelOnMedia(mountPoint, 
          mediaType,
          levelsToProcess);
      }
    }
    catch (HException hexc) {
      // Display message, cleanup (continue)
      String s = "Error getting EC streams.";
      logError(s,
               (short) -3904,
               hexc);
    }
    // trace
    Trace.trace(TRACE_MASKT, "<- listAllUnstagedUpdateFilesOnMedia()");    
    return updateFiles;
  }
  
  /**
    List the assoicated file names for an MCL of a given ec
     and on a given media that are not already in staging.  
     Do not try to determine if the new update is already
     staged.
  **/
  public Collection listUpdateFilesThroughLevelOnMedia (File mountPoint,
    int mediaType, Collection levels) {
    
    // trace
    Trace.trace(TRACE_MASKT, "-> listUpdateFilesThroughLevelOnMedia()");    
    // create a collection of update files
    Collection updateFiles = new ArrayList();
    // get the update manager
    UpdateManager manager = UpdateManager.getUpdateManager();
    // trace
    Trace.trace(TRACE_MASKD, "levels.size() = " + levels.size());
    // build the repository location
    File mediaRepository = new File (mountPoint + XMCL_MEDIA_REPOSITORY);    
    // process each stream
    Iterator counterOfStreams = levels.iterator();
    while (counterOfStreams.hasNext()) {
      // get the update at this stream
      UpdateLevel nextStream = (UpdateLevel)
        counterOfStreams.next();
      // get the last level
      int lastLevelToDo = nextStream.getLevel();
      // if all levels, then go to max
      if (lastLevelToDo == -1){
          lastLevelToDo = XMCL_BEYOND_MAXIMUM_LEVEL;
      }    
      // get EC
      String ecNumber = nextStream.getUpdateableComponentECNumber();
      // get the EC stream
      ECStream nextEc = (ECStream) 
        manager.getComponentByECNumber(ecNumber);
      // set the first level
      int firstLevelToDo = nextEc.getStagedLevel() + 1;
      // if level 0 - use first patch (we need to always 
      //download the cover letter)
      if ( firstLevelToDo == 0 ) {
          firstLevelToDo = 1;
      }
      // trace
      Trace.trace(TRACE_MASKD, "nextEc.getStagedLevel()=" + 
                                nextEc.getStagedLevel());
      // trace
      Trace.trace(TRACE_MASKD, "ecNumber=[" + ecNumber + 
                                "] firstLevel=" + firstLevelToDo + 
                                " lastLevel=" + lastLevelToDo);
      // for each level
      boolean done = false;
      // Listing follows the same rules as the media import: start above the staged level and stop
      // at the first missing level.
      for (int id = firstLevelToDo;
             (!done && (id <= lastLevelToDo));
              id++){
                
        // build the stream number for this level
        String tempString = "000" + id;
        // Left-pads the level to three digits by keeping the last three characters: 7 gives "0007"
        // and then "007". Only the last three digits are kept, so 1234 gives "234".
        String extension = tempString.substring(tempString.length() - 3);
        // list the matching files on the media
        String[] files = mediaRepository.list(new ECFilter(extension));
        // build the filename of the cover letter
        String coverLetter = "C" + ecNumber + "0." + 
          extension;
        // trace
        Trace.trace(TRACE_MASKF, "coverLetter=[" + coverLetter + "].");
        // set the flags
        boolean foundCoverLetter = false;
        boolean foundDataFile = false;
        // if we found files
        if (null != files) {
          // for each file while we have not found it yet
          for (int i=0; (i < files.length &&  
                         !foundCoverLetter); i++) {
            // trace
            Trace.trace(TRACE_MASKD, "i=" + i + ".");
            // if it is the coverletter
            if (files[i].equalsIgnoreCase(coverLetter)){
              // trace
              Trace.trace(TRACE_MASKF, "Cover letter " + files[i] + " found.");
              // set the flag
              foundCoverLetter = true;
            }
          }
        }
        // if we found the cover letter
        if (foundCoverLetter){
          // build the filename of the data file
          String data = "D" + ecNumber + "." + 
                        extension;
          // trace
          Trace.trace(TRACE_MASKF, "data=[" + data + "].");
          // for each file while we have not found it yet
          for (int i=0; (i < files.length && !foundDataFile); i++) {
            // if it is the data file
            if (files[i].equalsIgnoreCase(data)){
              // trace
              Trace.trace(TRACE_MASKF, "Data file " + 
                                        files[i] + 
                                        " found.");
              // set the flag
              foundDataFile = true;
              // and add the data file name (with a fully qualified   
              // path to the collection)
              updateFiles.add (mountPoint + XMCL_MEDIA_REPOSITORY + files[i]);  
            }
          }
        }
        // else the cover letter must not be here yet
        if (!foundCoverLetter){
          // build the filename of the zipped data file
          String data = "D" + ecNumber + "." + 
                        extension + ".zip";  
          // trace
          Trace.trace(TRACE_MASKF, "data=[" + data + "].");
          File newFile = new File(mountPoint + XMCL_MEDIA_REPOSITORY + data);
          // if the file exists
          if (newFile.exists()){
            // trace
            Trace.trace(TRACE_MASKF, "Data file " + 
                                      data + 
                                      " found.");
            // set the flag
            foundDataFile = true;
            // and add the file name (with a fully qualified   
            // path to the collection)
            updateFiles.add (mountPoint + XMCL_MEDIA_REPOSITORY + data);  
          }
        }
        // if we didnt find the file then we don't have
        // to look for anymore up to this level
        if (false == foundDataFile){
          done = true;
        }
      }
    }
    // trace
    Trace.trace(TRACE_MASKT, "<- listUpdateFilesThroughLevelOnMedia()");    
    return updateFiles;
  }

  
  /**
     
     Common error handling method. Writes log entry using specified
     error code, then fires operation completed with
     an error.
     
  */
  protected void logAndFireError (String errorString,
    short errorId) {

      // Wraps the text in an HException so the log entry always has an exception to record.
      HException hexc = new HException(errorString);
      logAndFireError(errorString, errorId, hexc);
  }


  /**
     
     Common error handling method. Writes log entry using specified
     error code, then fires operation completed with
     an error.
     
  */

  protected void logAndFireError (String errorString,
    short errorId,
    Exception hexc) {

    // log error
    logError(errorString, errorId, hexc);
    // Create exception
    hexc = new HException(hexc);
    // create the operation completed event
      UpdaterEvent operationCompletedEvent = 
      new UpdaterEvent(this);
    // set it's message
    operationCompletedEvent.setMessage(super.getLastMessage());
    // set it's status completion code
    operationCompletedEvent.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
    // Notify all listeners of the error
    super.fireOperationCompleted(operationCompletedEvent);
  }
  
  /**
     
     Common error handling method. Writes log entry using specified
     error code.
     
     This mehtod only logs and sets up the last error.  There 
     are two uses of it. One is to simply cleanup and continue other
     processing in an inner loop - even though something is
     failing this is not ready for completion. The other is in
     logAndFireError() - which will fire completion after this
     methods cleans up.
     
  */
  protected void logError (String errorString,
    short errorId,
    Exception hexc) {
      
    // trace
    Trace.trace(TRACE_MASKD, "-> logError()");
    // Log failure
    Trace.trace(TRACE_MASKF, errorString);
    // log it
    FrameworkLog log = new FrameworkLog (
      logInfo,
      errorId,
      hexc);
    // Logs only and fires nothing, so callers in loops can carry on; logAndFireError adds the
    // completion event.
    log.log();
    
    // set the last message
    setLastMessage(errorId);
    // trace
    Trace.trace(TRACE_MASKD, "<- logError()");
    
  }
  
  /** 
    Recall the updates that are staged but not yet activated,
    dropping the staged state of any of them that are on hold.
    
    @returns: The number of streams with levels to recall.
  */
  
  public int queryAllRecalledUpdates() {
    // log function, so that appropriate text can be used
    Trace.trace(TRACE_MASKT, "-> queryAllRecalledUpdates()");
    UpdatesOwner updatesOwner = super.getOwner();
    List streams = new ArrayList();
    // get the streams
    try {
      streams = updatesOwner.getUpdateableComponents();
    }
    catch (HException hexc) {
      String s = "Failed getting EC streams " + hexc;
      logError(s, (short) -3903, hexc);
    }
    // create a collection of update ranges
    List rangesToProcess = new ArrayList();
    UpdateRange nextRange = null;
    // get an iterator
    ListIterator counterOfStreams = streams.listIterator();
    while (counterOfStreams.hasNext()) {
      // Get the update at this stream.
      ECStream nextEc = (ECStream) counterOfStreams.next();
      // The range is applied level plus 1 through staged.
      // we need to handle the base case of applied = -1 and staged = 0
      nextRange = null;
      int firstLevelToDo = nextEc.getAppliedLevel();
      int lastLevelToDo = nextEc.getStagedLevel();
      // Applied -1 and staged -1 both become 0, so the first level becomes 1, which is above 0,
      // and no range is made for an EC with nothing staged.
      if (firstLevelToDo == -1){
          firstLevelToDo = 0;
      }
      if (lastLevelToDo == -1){
          lastLevelToDo = 0;
      }
      // only when something is staged above the applied level
      if (lastLevelToDo >= ++firstLevelToDo) {
          nextRange =
          new UpdateRange(nextEc.getECNumber(),
          firstLevelToDo,
          lastLevelToDo);
      }   
      if (nextRange != null){
          // Add it to the list.
          rangesToProcess.add(nextRange);
      }
    }
    // recall the ranges if any
    if (rangesToProcess.size() > 0) {
      // make a final copy of the list to present to the inner class
      final Collection importRanges = rangesToProcess;
      int function = XMCL_DOING_RECALL;
      final int importFunction = function;
      Thread thread = new Thread(new Runnable() {
        public void run(){
          // Recall runs in the background like the other retrieves; the return value only counts
          // the ranges handed to it.
          importRemoteUpdatesSynchronously(importRanges,
            importFunction);
        }
      }, "Asynchronous importRemoteUpdates recall operation");
      // make it a daemon thread
      thread.setDaemon(true);
      thread.start();
    }
    // trace
    Trace.trace(TRACE_MASKT, "<- queryAllRecalledUpdates() - streams to process = " + 
               rangesToProcess.size());
    // Counts only ECs with staged levels above their applied level.
    return rangesToProcess.size();
  }
  
  /**
    Check the MCL staging directory and return a list of 
    updates in the staging area.
  */
  
  public List queryStagingAreaForUpdates(String stagingAreaPath){
    // trace
    Trace.trace(TRACE_MASKT, "-> queryStagingAreaForUpdates()");
    List tempFiles = new ArrayList();
    File stagingArea = new File(stagingAreaPath);
    // Counts data files of both formats; cover letters are not included.
    String[] files = stagingArea.list(new MCLDataFileFilter());
    if (files != null){
        for (int i=0; i < files.length; i++) 
        {
            // trace
            Trace.trace(TRACE_MASKD, "MCL data file " +
              files[i] + " has been found.");
            tempFiles.add(files[i]);
        }
    }
    // list the files in the staging area (new format)
    String[] newFiles = stagingArea.list(new NewMCLDataFileFilter());
    if (newFiles != null)
    { 
        for (int i=0; i < newFiles.length; i++) 
        {
            // trace
            Trace.trace(TRACE_MASKD, "MCL data file " +
              newFiles[i] + " has been found.");
            tempFiles.add(newFiles[i]);
        }
    }
    Trace.trace(TRACE_MASKT, "<- queryStagingAreaForUpdates()");
    return tempFiles;
  }
  
  
  protected void readFully(BufferedInputStream instream,
                           byte[] buffer)
    throws IOException {
    
    // Fills the whole buffer.
    readFully(instream, buffer, buffer.length);
  }
  
  protected void readFully(BufferedInputStream instream,
                           byte[] buffer,
                           int numberOfBytes)
    throws IOException {
    // trace
    Trace.trace(TRACE_MASKF, "-> readFully()");
    // init all bytes to read
    int allBytesRead = 0;
    while (allBytesRead < numberOfBytes){
      // A single read may return fewer bytes than asked, so the loop continues until the requested
      // count is reached.
      int bytesRead = instream.read(buffer, allBytesRead, (numberOfBytes - allBytesRead));
      // stop at end of stream
      if (bytesRead < 0){
        // Hitting end of stream before the buffer is full is reported as EOFException rather than
        // returning a partly filled buffer.
        throw new EOFException("End of stream after " + allBytesRead + " bytes.");
      }
      allBytesRead += bytesRead;
      // trace
      Trace.trace(TRACE_MASKD, "<- read() read " + bytesRead + " bytes.");
    }
    // trace
    Trace.trace(TRACE_MASKF, "<- readFully() read " + allBytesRead + " bytes.");    
  }


  /**
    Set the last message according to the error id.
  */
  protected void setLastMessage(short errorId) {
      
    // trace
    Trace.trace(TRACE_MASKD, "-> setLastMessage()");
    
    MessageText mt;
    String s;
    // Error id 27 maps to message MCFHPATCH; every other id maps to MCL1724.
    if (errorId == 27){
        s = new String("MCFHPATCH");
        mt = new MessageText(bundleName, s);
    }
    else {    
        s = new String("MCL1724");
        mt = new MessageText(bundleName, s);
    }
    // Add the message.
    super.setLastMessage(mt);
    // trace
    Trace.trace(TRACE_MASKD, "<- setLastMessage()");    
  }
}
