/*
 * Turns the resolved FEDC file descriptors for a Log problem into an array of file names, and
 * includes a main that runs it once and traces the result. getFileList looks up an
 * FEDCCollectionAgent from the PASystem factory. It takes the agent's resolved default list and,
 * when a key is set, its resolved keyed list, then merges them in that order. Finally it copies
 * each descriptor's name into the returned array. main registers the sysconfig files with
 * ServiceInterfaces before it calls getFileList.
 */
package com.ibm.hwmca.fw.pa.fedc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;

import java.util.List;

/**
 * Collects the FEDC file list for a Log problem.
 * @hmc-internal
 */
public class LogCollectionAgent {

  /**
   * Get the file list for a Log problem.
   * @param _log -- the Log
   * @return An array of Strings representing the files that were collected.
   * @throws HException if something goes wrong.
   */
  public static String[] getFileList (Log _log)
      throws HException {
      
    Trace.trace(TRACE_MASKT, "--> getFileList()");

    List default_list = null;
    List default_resolved_list = null;
    List key_list = null;
    List result_list = new java.util.ArrayList(10);

    String [] the_files = null;

    boolean get_default_list = true;
    boolean system_info = false;
    FEDCKey k = null;
    FEDCCollectionAgent fedc_col_agent = null;

    // The agent is fetched from ServiceInterfaces by system and factory name, and both list
    // requests below go to it.
    if (!system_info) { fedc_col_agent = (FEDCCollectionAgent) ServiceInterfaces.getFactory("com.ibm.hwmca.fw.pa.system.PASystem", "FEDCCollectionFactory"); }

    if (get_default_list)
      default_resolved_list = fedc_col_agent.getResolvedDefaultFileList();
    if (k != null)
      key_list = fedc_col_agent.getResolvedFileList(k);

    Trace.trace(TRACE_MASKD, "the default list is " + default_resolved_list);
    Trace.trace(TRACE_MASKD, "the keyed list is " + key_list);
    
    // Null lists are skipped, so the result holds the default entries first and then the keyed
    // ones; with three defaults and no key, the array has three names.
    if (default_resolved_list != null)
      result_list.addAll(default_resolved_list);
        
    if (key_list != null)
      result_list.addAll(key_list);

    int total_number_of_files = result_list.size();

    Trace.trace(TRACE_MASKD, "total number of file to return is " + total_number_of_files);
    
    the_files = new String[total_number_of_files];
      
    for (int i = 0; i < total_number_of_files; i++) {
      // Each entry must be an FEDCFileDescriptor, and only its name field is kept.
      the_files[i] = ((FEDCFileDescriptor)(result_list.get(i))).name;
      Trace.trace (TRACE_MASKD, "added " + the_files[i] + " to the list");
    }

    Trace.trace (TRACE_MASKT, "<-- getFileList()");

    return the_files;
  }

  /**
   * The T mask traces entry and exit, while the D mask traces the list contents.
   */
  private static final String TRACE_MASKT = "XPALFEDT";
  private static final String TRACE_MASKF = "XPALFEDF";
  private static final String TRACE_MASKD = "XPALFEDD";

  /**
   * Testing main.
   */
  public static void main (String [] args) {
    // The tool reports through the trace: records go to logcollection.out in the current folder.
    Trace.setDefaultOutput("logcollection.out");
    try {
      String filepath = BaseFileControl.getFilePath("sysconfig");
      Trace.trace(TRACE_MASKD,
            "Looking in '" + filepath +
            "' for system/service config files.");
      // The config files are registered here, before the factory lookup inside getFileList.
      ServiceInterfaces.addAllFiles(filepath);
  
      LogCollectionAgent lca = new LogCollectionAgent();
  
      String [] the_files = getFileList(new Log());
      
      Trace.trace (TRACE_MASKD, "output array is");
      for (int i = 0; i < the_files.length; i++) {
        Trace.trace (TRACE_MASKD, "element [" + i + "]=" + the_files[i]);
      }

    } catch (Exception e) {
      // Any failure is only traced, and main then returns normally.
      Trace.trace (TRACE_MASKD, "got an exception");
      Trace.trace (TRACE_MASKD, e);

    }
  }
}
