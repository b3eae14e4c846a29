/*
 * Drives the panel that gathers parameters for the scheduled update operation and hands them to
 * the scheduler. On the initial request it records the request type, target and parameters, then
 * opens SchedPanel with a SchedBean in create or display mode. A later save event from the create
 * panel replaces the parameters with a map that holds only the radio button choice. The scheduler
 * reads that map through getOperationParameters, and PIUpdateSchedulable reads the same key when
 * the job runs.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.updates.SchedBean;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class SchedTasklet  
    extends OperationParametersTasklet
    implements PISchedulableConstants, PIUpdateErrorIds
{
    private static final String CLASS_NAME = "[SchedSubTasklet] ";

//------------------------------------------------------------------------------
// Trace masks

    private static final String TRACE_MASKT = "XUPDSHTT";
    private static final String TRACE_MASKF = "XUPDSHTF";
    private static final String TRACE_MASKD = "XUPDSHTD";

//------------------------------------------------------------------------------
// Log information

    /**
    * FrameworkClassLogInfo that uniquely identifies this log source
    * @see com.ibm.hwmca.fw.log.FrameworkClassLogInfo
    **/
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
        (byte) 2, 
        "SchedTasklet");

//------------------------------------------------------------------------------
// Class Variables - passed in request
    
    private Object requestType;
    /**
     * Captured on the initial request but not used by the event handling below.
     */
    private OperationTarget target;
    /**
     * Set first from the request's PARAMETERS data, then replaced by saveParameters; it is the
     * value returned to the scheduler.
     */
    private Map parameters;

//------------------------------------------------------------------------------
// Process Panel Request
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse result)
        throws TaskletException 
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME+">> service()");
        
        String src = (String) request.getData("SOURCE");
        String act = (String) request.getData("ACTION");

        Trace.trace(TRACE_MASKF, CLASS_NAME+"   SOURCE = "+src);
        Trace.trace(TRACE_MASKF, CLASS_NAME+"   ACTION = "+act);

        try 
        {

            // Only the initial request carries REQUEST, TARGET and PARAMETERS; later events are
            // routed by SOURCE and ACTION.
            if(request.isInitialRequest()) 
            {
                Trace.trace(TRACE_MASKF, CLASS_NAME+"   Processing initial request ...");
              	// retrieve request object
                requestType = request.getData("REQUEST");
                // retrieve target
                target = (OperationTarget) request.getData("TARGET");
                // retrieve parameters
                parameters = (Map) request.getData("PARAMETERS");
                Trace.trace(TRACE_MASKD,CLASS_NAME+"-----> request    = " + requestType);
                Trace.trace(TRACE_MASKD,CLASS_NAME+"-----> target     = " + target);
                Trace.trace(TRACE_MASKD,CLASS_NAME+"-----> parameters = " + parameters);
                // A null REQUEST value would throw here; the catch below traces it, so no panel is
                // opened.
                if (requestType.equals("REQUEST_CREATE")) {
                    //set values in the initial pass
                    SchedBean bean = new SchedBean();
                    // This bean name is what the save branch matches through SOURCE, so only the
                    // create-mode panel can save parameters.
                    bean.setBeanName("CreateSchedBean");
                    bean.setCreateMode(true);
                    result.replace(
                            "com.ibm.hsc.auiml.databeans.updates.SchedulableRes", 
                            "SchedPanel", 
                            bean);
                }else if (requestType.equals("REQUEST_DISPLAY")) {
                    //set values in the initial pass
                    SchedBean bean = new SchedBean();
                    // Save events from a panel built with this bean fall to the invalid-request
                    // branch, which leaves display mode read-only.
                    bean.setBeanName("DisplaySchedBean");
                    bean.setCreateMode(false);
                    result.replace(
                            "com.ibm.hsc.auiml.databeans.updates.SchedulableRes", 
                            "SchedPanel", 
                            bean);
                }else{
                    Trace.trace(TRACE_MASKF, CLASS_NAME+"   Invalid initial request received ...");
                    result.noAction();
                }
            }
            else if (src.endsWith("CreateSchedBean") && act.endsWith("SaveButton")) 
            {
                saveParameters(request);                            
                // no further updates required to data bean
                result.noAction();
            }
            else 
            {
                Trace.trace(TRACE_MASKF, CLASS_NAME+"   Invalid request received ...");
                result.noAction();
            }
        } 
        catch(Exception exc) {
            // Exceptions are traced and swallowed, so service returns normally and does not call
            // logException.
            Trace.trace(TRACE_MASKF, exc);
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME+"<< service()");
    }

//------------------------------------------------------------------------------
//  Log exception    
    
    public void logException(Throwable exception) {
        Trace.trace(TRACE_MASKF,CLASS_NAME+"<> logException()");
        Trace.trace(TRACE_MASKF,
                    "   processing exception: " +exception);
        // Writes a framework log entry under this class's logInfo, with the exception attached.
        new FrameworkLog(
            logInfo,
            (short) -1609, 
            exception).log();   
    }
   
//--------------------------------------------------------------------------------------
//  Return parameters for scheduled operation.
//
      public Object getOperationParameters()
      {
          // Throws IllegalStateException when the initial request carried no PARAMETERS and no
          // save has happened since.
          if (parameters == null) {
              throw new IllegalStateException("parameters not set");
          }
          return parameters;
      }

//------------------------------------------------------------------------------
//  Save Parameters

    private void saveParameters(PanelTaskletRequest request) {
        Trace.trace(TRACE_MASKF, CLASS_NAME+">> saveParameters()");
        // Expects DATA to be a HashMap; a missing map makes the get below throw, and service's
        // catch then traces it.
        HashMap tempMap = (HashMap) request.getData("DATA");
        String profile = (String) tempMap.get("Radio Button Selection");
        // Builds a new map holding only the choice. For example, DATA {"Radio Button
        // Selection":"WebsiteItem", "x":"y"} yields parameters {"Radio Button
        // Selection":"WebsiteItem"}, which PIUpdateSchedulable turns into RepositoryItem(0).
        parameters = new HashMap();            
        parameters.put("Radio Button Selection", profile);
        Trace.trace(TRACE_MASKF,CLASS_NAME+"   Profile = " + profile);
        Trace.trace(TRACE_MASKF, CLASS_NAME+"<< saveParameters()");
    }

}
