package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.RIOTopologyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 *
 * RIOTopologyTasklet
 *
 */
public class RIOTopologyTasklet extends TargetedTasklet{ 

  public static final String TRACE_MASKT = "ECASPCTT";  //Trace masks
  public static final String TRACE_MASKF = "ECASPCTF";  //Flow trace masks
  public static final String TRACE_MASKD = "ECASPCTD";  //Debug trace masks   

  private HashMap _hm;
  private String SF_MTMS;
  private RIOTopologyManager manager;       

  /**
   * RIOTopologyTasklet Constructor
   */
  public RIOTopologyTasklet(){
    Trace.trace(TRACE_MASKT,"RIOTopologyTasklet super called");
    _hm = new HashMap();
    Trace.trace(TRACE_MASKT,"RIOTopologyTasklet RIOTopologyGUIProxy in constructor"); 

  }

  /**
   * destroy method of TargetedTasklet is overriden to provide 
   * our own logic for cleanup
   */
  public void destroy(){  
    Trace.trace(TRACE_MASKT,"RIOTopologyTasklet destroy called");
    
    // Resets only if a request has already created the manager.
    if(manager!=null)manager.resetOnError();
    super.destroy();
  }

  /**
   * logException method of TargetedTasklet is overriden to 
   * provide our own logic to log exceptions
   * @param t Throwable that needs to be processed for logging
   */
  public void logException(Throwable t){
    Trace.trace(TRACE_MASKT,"RIOTopologyTasklet logException called");
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    Trace.trace(TRACE_MASKT,"RIOTopologyTasklet exception: " + sw.toString());
  }

  /** 
   * Process the data sent by the client application. If this is not an initial request,
   * data will be pushed from client in case of dialog pushButtons i.e. Refresh and Help.  
   * taskletRequest .isInitialRequest() will return true,if it is the initial request 
   * @param taskletRequest TaskletRequest object, contains information provided by client application
   * @param taskletResponse TaskletResponse, used to replace the topology panel
   */    
  public void service(PanelTaskletRequest taskletRequest, 
      PanelTaskletResponse taskletResponse)   throws TaskletException{

    Trace.trace(TRACE_MASKT,"-->RIOTopologyTasklet.handleRequest()");

    // The first request picks the target and creates the manager. Later requests reuse both.
    if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
      taskletResponse.dispose();
    }
    else if (taskletRequest.isInitialRequest()) {

      //get the data of SF from target
      SF_MTMS = getSelectedTargets()[0].getName().toString();
      Trace.trace(TRACE_MASKT,"-->RIOTopologyTasklet.handleRequest() : initial" + " : SF_TMS = " + SF_MTMS);
      //check to initialize once
      if(manager == null){
        Trace.trace(TRACE_MASKT,"RIOTopologyTasklet handleRequest manager null"); 
        manager = new RIOTopologyManager();
      }
      try{
        HashMap topologyMap = manager.startRIOTopology(SF_MTMS);
        taskletResponse.replace("com.ibm.hsc.auiml.databeans.sfp.srvutil.RIOTopology",
            "RioTopologyPanel",
            new RIOTopologyBean(topologyMap));
      }catch(Exception e){
       
        // Any failure is rethrown as a TaskletException that keeps only the original message.
        throw new TaskletException(e.getMessage());
      }   
      Trace.trace(TRACE_MASKT,"<--RIOTopologyTasklet.handleRequest()" + " : initial");
    }//end of initial request
    else{ //not initial

      Trace.trace(TRACE_MASKT,"-->RIOTopologyTasklet.handleRequest()" + " : Not initial");
      String buttonPushed = (String) taskletRequest.getData("button");

      // Button ids are matched exactly. Any id other than Refresh or Help is only traced.
      if (buttonPushed.equals("Refresh_button")){

        Trace.trace(TRACE_MASKT,"Refresh_button clicked ** enter");
        // Refresh depends on the manager made by the initial request. It re-reads both files for
        // the MTMS stored then.
        HashMap topologyMap = manager.update();
        String errorCode = (String)topologyMap.get("errorcode");
        //may want to show error string on error...
        try{
          taskletResponse.replace("com.ibm.hsc.auiml.databeans.sfp.srvutil.RIOTopology",
              "RioTopologyPanel",
              new RIOTopologyBean(topologyMap));
        }catch(Exception e){
       
          throw new TaskletException(e.getMessage());
        }
        Trace.trace(TRACE_MASKT,"Refresh_button clicked ** exit");
      }
      else if(buttonPushed.equals("Help_button")){
        // nothing to do for help
      }
      else{
        Trace.trace(TRACE_MASKT,"RIOTopologyTasklet Error Invalid button attribute in RIOTopologyTasklet");
      }  

      Trace.trace(TRACE_MASKT,"<--RIOTopologyTasklet.handleRequest()" + " : Not initial");

    }

    Trace.trace(TRACE_MASKT,"<--RIOTopologyTasklet.handleRequest()");
  } 
}
