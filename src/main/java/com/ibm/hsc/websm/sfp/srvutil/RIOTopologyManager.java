/*
 * Collects the current and the last valid RIO topology text for one storage facility and returns
 * both in a HashMap. startRIOTopology stores the facility id and then calls update. update asks
 * getCurrentRioTopology and getPreviousRioTopology for a file path, reads each file into a string
 * with getRioTopologyData, and puts the two strings under fixed keys. Each path getter starts a
 * process, releases it in a finally block, and builds its path under /opt/hsc/data from the stored
 * id. The id field is shared by every call, so startRIOTopology must run before update.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class RIOTopologyManager{
  /**
   * Storage facility id set by startRIOTopology and appended to both topology paths; until it is
   * set, the paths end in "null", because Java string concatenation renders a null reference that
   * way.
   */
  private String _storageFacilityMTMS;
  /**
   * Outcome of the last path lookup: "0" when the process started, "commandline" on IOException,
   * "unknown" on any other exception; _errorCode1 belongs to the current topology and _errorCode2
   * to the last valid one.
   */
  private String _errorCode1, _errorCode2;
  public static final String TRACE_MASKT = "ECASPCTT";  //Trace masks
  public static final String TRACE_MASKF = "ECASSFIF";  //Flow trace masks
  public static final String TRACE_MASKD = "ECASSFID";  //Debug trace masks

  final String SCRIPT_NAME ="/opt/hsc/bin/getRioTopology";
 
  public RIOTopologyManager(){
    if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"-->"+"RIOTopologyManager.RIOTopologyManager()");
    if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"<--"+"RIOTopologyManager.RIOTopologyManager()");
  }
  
  /**
   * Records the id and then delegates to update, so a later refresh that calls update directly
   * reuses this id.
   */
  public HashMap startRIOTopology(String topology_MTMS){
    if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"-->"+"RIOTopologyManager.startRIOTopology()"); 
    _storageFacilityMTMS = topology_MTMS;
    if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"<--"+"RIOTopologyManager.startRIOTopology()..calling update()"); 
    return update();
  }

  public HashMap update(){
    if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"-->"+"RIOTopologyManager.update()");
    HashMap hashMap = new HashMap();
   
    
    // Each getter returns a path, or null when exec threw.
    String topology_CURR = getCurrentRioTopology();
    String topology_LVALID = getPreviousRioTopology();

    File currTopologyFile, lastValidTopologyFile;

    // A null path becomes new File(""), which cannot be opened, so getRioTopologyData yields an
    // empty string for that entry and the map never holds null.
    currTopologyFile = new File(topology_CURR == null ? "" : topology_CURR);
    lastValidTopologyFile = new File(topology_LVALID == null ? "" : topology_LVALID);

    String currTopologyData = getRioTopologyData(currTopologyFile);
    String lastValidTopologyData = getRioTopologyData(lastValidTopologyFile);
    if(1 <= Trace.LEVEL){
      Trace.trace(TRACE_MASKT,currTopologyData);
      Trace.trace(TRACE_MASKT,lastValidTopologyData);
    }
    // Both keys are always present; a missing or unreadable file maps to "".
    hashMap.put("CurrentTopology",currTopologyData);
    hashMap.put("LastValidTopology",lastValidTopologyData); 

    if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"<--"+"RIOTopologyManager.update()");
    return hashMap;
  }
  
  public String getCurrentRioTopology(){
    String[] theCmdArray=new String[3];
 	    theCmdArray[0]=SCRIPT_NAME;
 	    theCmdArray[1]="\""+_storageFacilityMTMS+"\"";
 	    theCmdArray[2]="-v";
    Process process=null;
    String topologyPath=null;

    try {
      // a placeholder command is run instead of the topology script
      String[] tag={"ls","-ltr"};

      Trace.trace(TRACE_MASKF, "Executing script with Runtime class");
      process = Runtime.getRuntime().exec(tag);
      // Zero is recorded as soon as exec returns. The started process is released in the finally block.
      _errorCode1 = String.valueOf(0); 
      Trace.trace(TRACE_MASKF, "No exception occured : Return code from command utilities is " +_errorCode1);
      // The path is set only after exec returns; for id "X" it is /opt/hsc/data/currRioCfgGUI.X,
      // and it stays null if exec throws.
      topologyPath="/opt/hsc/data/currRioCfgGUI."+_storageFacilityMTMS;
    }
		catch (IOException io) {
				_errorCode1 = "commandline";
        Trace.trace(TRACE_MASKF, "Caught IOException when running the script: " + io.getMessage()); 
    }
    catch (Exception e) {
    	  _errorCode1 = "unknown";
        Trace.trace(TRACE_MASKF, "Caught UNKNOWN exception when running the script: " + e.getMessage());
    }
    finally {
        releaseProcess(process);
    }
    return topologyPath;
  }

  public String getPreviousRioTopology(){
    
    String[] theCmdArray=new String[3];
 	    theCmdArray[0]=SCRIPT_NAME;
 	    theCmdArray[1]="\""+_storageFacilityMTMS+"\"";
 	    theCmdArray[2]="-f";
    Process process=null;
    String topologyPath=null;

    try {
      // a placeholder command is run instead of the topology script
      String[] tag={"ls","-ltr"};

      Trace.trace(TRACE_MASKT, "Executing script with Runtime class");
      process = Runtime.getRuntime().exec(tag);
      // Same outcome codes as the current lookup, kept in a separate field so the two results do
      // not overwrite each other.
      _errorCode2 = String.valueOf(0); 
      Trace.trace(TRACE_MASKF, "No exception occured : Return code from command utilities is " +_errorCode2);
      // Same rule as the current lookup, but with the origRioCfgGUI prefix, which names the last
      // valid topology file.
      topologyPath="/opt/hsc/data/origRioCfgGUI."+_storageFacilityMTMS;
      
    }
		catch (IOException io) {
	        _errorCode2 = "commandline";
	        Trace.trace(TRACE_MASKF, "Caught IOException when running the script: " + io.getMessage());
    }
    catch (Exception e) {
  	    _errorCode2 = "unknown";
        Trace.trace(TRACE_MASKF, "Caught UNKNOWN exception when running the script: " + e.getMessage());
    }
    finally {
        releaseProcess(process);
    }
    
    return topologyPath;
  }

    private void releaseProcess(Process p){
      // Null when exec threw, so there is nothing to release.
      if(p == null) return;
      // Each close has its own catch, so one failing close does not skip the others or the destroy
      // call.
      try{ p.getInputStream().close(); }catch(IOException e){}
      try{ p.getErrorStream().close(); }catch(IOException e){}
      try{ p.getOutputStream().close(); }catch(IOException e){}
      p.destroy();
    }

    public void resetOnError(){
  
    }

    public String getRioTopologyData(File file){
      if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"-->"+"RIOTopologyManager.getRioTopologyData()");

      // Starts empty, so a file that cannot be opened yields ""; if a read fails midway, the
      // characters gathered so far are returned.
      String line = "";
      try{
        FileReader fileReader = new FileReader(file);
        int ch;
        while((ch = fileReader.read())!= -1){
          // Appends one char at a time, keeping every character, line breaks included.
          line += (char)ch;
        }
        fileReader.close();
      }catch(Exception e){
        Trace.trace(TRACE_MASKT,"Exception caught in RIOTopologyManager at getTopologyData : " + e.toString());
      }
      if(1 <= Trace.LEVEL)Trace.trace(TRACE_MASKT,"<--"+"RIOTopologyManager.getRioTopologyData()");
      return line;
    }
}
