package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.schedops.beans.AddSchedOpsBean;
import com.ibm.hwmca.fw.schedops.beans.DateTimeBean;
import com.ibm.hwmca.fw.schedops.beans.DetailsFrameBean;
import com.ibm.hwmca.fw.schedops.beans.RepeatBean;
import com.ibm.hwmca.fw.schedops.beans.SchedOpsBean;
import com.ibm.hwmca.fw.schedops.beans.SchedOpsDetailsBean;
import com.ibm.hwmca.fw.schedops.beans.SetUpSchedOpsBean;
import com.ibm.hwmca.fw.schedops.beans.TimeRangeBean;
import com.ibm.hwmca.fw.target.CommonTargeting;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetActionListener;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provides functionality for querying, showing (details),
 * adding, and removing ScheduledOperations.
 */
public final class ScheduledOperationsTasklet extends PanelTasklet
implements PropertyChangeListener
{
  //----------------------
  // class variables
  //----------------------
  private static final String CLASS_NAME =
    "[ScheduledOperationsTasklet] ";
  /**
   * Trace masks by level: the T mask marks method entry and exit, the F mask traces values and
   * flow decisions, and the D mask traces per-target detail.
   */
  private static final String TRACE_MASKT = "XTIMxxxT";
  private static final String TRACE_MASKF = "XTIMxxxF";
  private static final String TRACE_MASKD = "XTIMxxxD";
  /**
   * The panel names below are passed with AUIML_FILE, so each must name a panel in that resource.
   * The two mount names are where tab panels attach inside their frame panels.
   */
  private static final String AUIML_FILE =
    "com.ibm.hwmca.fw.schedops.res.SchedOpsRes";
  private static final String ADD_SCHEDOP_PANEL =
    "AddSchedOpsPanel";
  private static final String DATE_TIME_PANEL =
    "DateTimePanel";
  private static final String REPEAT_PANEL =
    "RepeatPanel";
  private static final String DETAILS_PANEL =
    "SchedOpsDetailsPanel";
  private static final String CUSTOMIZE_PANEL =
    "SchedOpsPanel";
  private static final String SETUP_SCHEDOP_PANEL =
    "SetUpSchedOpsPanel";
  private static final String SETUP_SCHEDOP_MOUNT =
    "SetUPTPane";
  private static final String DETAILS_FRAME_PANEL =
    "DetailsPanel";
  private static final String DETAILS_SCHEDOP_MOUNT =
    "DetailsTPane";
  private static final String DETAILS_TAB_PANEL =
    "SchedOpsDetailsTPanel";
  private static final String TIME_RANGE_PANEL =
    "TimeRangePanel";

  /**
   * Message keys looked up in the SchedOpsMsgs bundle. The BUSY keys give the title and text of
   * the busy dialog shown while querying, adding and cancelling.
   */
  private static final String MSG_B1TC1 = "XTIMB1TC1";
  private static final String MSG_B1TI3 = "XTIMB1TI3";
  private static final String MSG_B1TI4 = "XTIMB1TI4";
  private static final String MSG_B1TN1 = "XTIMB1TN1";
  private static final String MSG_B1TN2 = "XTIMB1TN2";
  private static final String MSG_B1TN3 = "XTIMB1TN3";
  private static final String MSG_B1TN5 = "XTIMB1TN5";
  private static final String MSG_UNKWN = "XTIMUNKWN";
  private static final String BUSY_QRY_TITLE = "XTIM.BUSY.QRY.TITLE";
  private static final String BUSY_QRY_MSG   = "XTIM.BUSY.QRY.MSG";
  private static final String BUSY_ADD_TITLE = "XTIM.BUSY.ADD.TITLE";
  private static final String BUSY_ADD_MSG   = "XTIM.BUSY.ADD.MSG";
  private static final String BUSY_CAN_TITLE = "XTIM.BUSY.CAN.TITLE";
  private static final String BUSY_CAN_MSG   = "XTIM.BUSY.CAN.MSG";

  /**
   * Button sets for showMessageBox. The two-argument popupMessageDialog defaults to
   * OK_CANCEL_BUTTONS, so only callers that pass OK_BUTTON get a single button.
   */
  private static final LocalizableText[] OK_BUTTON =
  {
    CommonMsgInterface.OK_BUTTON
  };
  private static final LocalizableText[] OK_CANCEL_BUTTONS =
  {
    CommonMsgInterface.OK_BUTTON,
    CommonMsgInterface.CANCEL_BUTTON
  };

  //----------------------
  // instance variables
  //----------------------
  private DisplayFilter filter =
    new DisplayFilter(7, DisplayFilter.Types.ALL);
  /**
   * lastRefresh is the reference time for both the display cutoff and each operation's next run
   * date. It is reset at the start of every refreshInventory().
   */
  private Date lastRefresh = new Date();
  /**
   * Both maps are keyed by the same OperationTarget objects. schedops maps each target to a map of
   * display ID to ScheduledOperation. schedulables maps each target to a map of display ID to
   * SchedulableDescriptor. The ID spaces of the two maps are independent.
   */
  private HashMap schedops = new HashMap();
  private HashMap schedulables = new HashMap();
  /**
   * Holds the add in progress from the Add panel's OK until the setup panel's Save or Cancel. It
   * is null before the first add and after a Cancel.
   */
  private SchedOpPending pending;
  private boolean isPEDEBUG = false;
  /**
   * Set each time an operation parameters panel is built, for CREATE or DISPLAY, and handed out
   * through getInitData().
   */
  private OperationParametersTasklet.InitData initData;
  /**
   * True only when an MC server was invoked with no target ids, in which case the HMC is the sole
   * target.
   */
  private boolean isConsoleTask = false;
  /**
   * Stays false when the status read fails, so the tasklet falls back to prompting for targets.
   */
  private boolean isZHMC = false;

 /**
  * ScheduledOperationsTasklet() is the constructor for this
  * class.  It determines whether the underlying server is an
  * NS or MC Server.
  */
  public ScheduledOperationsTasklet()
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> ScheduledOperationsTasklet()");


    //--------------------------------------------------------------
    // Determine if the underlying server is an NS or MC Server.
    // If XPCX Status is not 0x04, then MC; otherwise NS.
    //--------------------------------------------------------------
    try
    {
      byte[] status =
        SimServer.getSimServer().readSim(SimServer.XCPX_STATUS);
      // Only the first byte of the status is examined: 0x04 selects NS, any other value selects
      // MC.
      isZHMC = !(status[0] == SimServer.XSSE_PHMC);

      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "SimServer.XPCX_STATUS = " + status[0] + " : " + isZHMC);
    }
    catch(Exception e)
    {
      // The failure is only traced; isZHMC keeps its initial false and the NS targeting path is
      // used.
      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "Exception caught retrieving " + 
	"SimServer.XPCX_STATUS");
      Trace.trace(TRACE_MASKF,e);
    }

    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< ScheduledOperationsTasklet()");
  }

 /**
  * getInitData() returns the InitData for the operation
  * parameters tasklet.
  */
  public OperationParametersTasklet.InitData getInitData()
  {
    return(initData);
  }

 /**
  * service() is called by the Tasklet Service each time
  * a message is sent to this Tasklet.
  *
  * @param request is the PanelTaskletRequest containing
  *        information about the request.
  * @param response is the PanelTaskletResponse to fill in
  *        containing the response data.
  *
  * @throws TaskletException for handling any unexpected
  *         exceptions.
  */
  public void service( PanelTaskletRequest request,
                       PanelTaskletResponse response )
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> service()");

    if(request.isInitialRequest() == true)
    {
      processInitialRequest(request,response);
    }
    else
    {
      // Every later request carries SOURCE, the bean name given when its panel was built, and
      // ACTION. ACTION is matched by suffix, so any prefix before the item name is ignored.
      String source = (String)request.getData("SOURCE");
      String action = (String)request.getData("ACTION");

      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "Source = " + source);
      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "Action = " + action);

      // These source names must match the names passed to the bean constructors in this class.
      if(source.equals("SchedOpsBean"))
      {
        if(action.endsWith("NewItem") == true)
        {
          //-----------------------------------------
          // Show Add Sched Op Panel
          //-----------------------------------------
          displayAddSchedOp(request,response);
        }
        else if(action.endsWith("DeleteItem") == true)
        {
          //-----------------------------------------
          // Remove Sched Op
          //-----------------------------------------
          ArrayList items = (ArrayList)request.getData("DATA");
          // An empty selection is answered with noAction and no dialog.
          if(items.size() > 0)
          {
            SchedOpsMessage message =
              new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                  MSG_B1TC1);
            // The confirmation uses the default OK and Cancel buttons; any answer but OK leaves
            // the list untouched.
            LocalizableText resp = popupMessageDialog(message);
            if(resp.equals(CommonMsgInterface.OK_BUTTON) == true)
            {
              // Returns the names of targets whose removal failed, or null when every removal
              // succeeded. The inventory is refreshed either way, so the view shows what the
              // schedulers now hold.
              String cannot = removeScheduledOperations(items);
              if(cannot != null)
              {
                message =
                  new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                      "XTIMCANERR");
                popupMessageDialog(message,new String[]{cannot});
              }
              // Refreshing reassigns every display ID, so the list sent back must be built after
              // it.
              refreshInventory();
              HashMap data = new HashMap();
              data.put("COMMAND","REFRESH");
              data.put("INVENTORY",createDisplayDataList());
              data.put("DISPLAY_INFO",filter.getDisplayString());
              response.update(data);
            }
            else
            {
              response.noAction();
            }
          }
          else
          {
            response.noAction();
          }
        }
        else if(action.endsWith("RefreshItem") == true)
        {
          //-----------------------------------------
          // Refresh: update inventory and view.
          //-----------------------------------------
          refreshInventory();
          HashMap data = new HashMap();
          data.put("COMMAND","REFRESH");
          data.put("INVENTORY",createDisplayDataList());
          data.put("DISPLAY_INFO",filter.getDisplayString());
          response.update(data);
        }
        else if( (action.endsWith("SchedDetailsItem") == true)  ||
                 (action.endsWith("DblClkItem") == true)         )
        {
          //-----------------------------------------
          // Show Details for selected SchedOp.
          //-----------------------------------------
          displayDetails(request,response);
        }
        else if(action.endsWith("NewTimeRangeItem") == true)
        {
          //-----------------------------------------
          // Show Time Range Panel.
          //-----------------------------------------
          displayNewTimeRange(request,response);
        }
        else if( (action.endsWith("CANCEL") == true)  ||
                 (action.endsWith("ExitItem") == true)   )
        {
          //-----------------------------------------
          // Terminate the tasklet.
          //-----------------------------------------
          processTaskShutdown(request,response);
        }
        else
        {
          //-----------------------------------------
          // Terminate the tasklet.
          //-----------------------------------------
          processTaskShutdown(request,response);
        }
      }
      else if(source.equals("AddSchedOpsBean"))
      {
       if(action.endsWith("OKButton") == true)
        {
          HashMap map =
            (HashMap)request.getData("DATA");
          // UNIQUEID is a key from refreshSchedulables(). It is valid only within the map of the
          // target named by OBJECTID.
          ObjectId moID = (ObjectId)map.get("OBJECTID");
          Integer key = (Integer)map.get("UNIQUEID");

          //-----------------------------------------
          // Find the Target
          //-----------------------------------------
          ManagedObject mo = null;
          // The search is linear because schedulables is keyed by the ManagedObject, not by its
          // ObjectId.
          Iterator iter = schedulables.keySet().iterator();
          while(iter.hasNext())
          {
            mo = (ManagedObject)iter.next();
            if(moID.equals(mo.getObjectId()) == true)
            {
              break;
            }
          }

          //--------------------------------------------------
          // Set up pending item related to adding a SchedOp.
          //--------------------------------------------------
          pending = new SchedOpPending();
          // A fresh pending add replaces any earlier one. Its schedulable is created for this
          // target from the chosen descriptor.
          pending.target = (OperationTarget)mo;
          HashMap scheds = (HashMap)schedulables.get(mo);
          SchedulableDescriptor scheddesc =
            (SchedulableDescriptor)scheds.get(key);
          pending.schedulable =
            scheddesc.createSchedulable(pending.target);

          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            pending.target);
          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            pending.schedulable);

          //-----------------------------------------
          // Show DT&RP panel for this operation.
          //-----------------------------------------
          displayDateTimeRepeat(request,response);
        }
        else if(action.endsWith("CANCEL") == true)
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          pending = null;
          response.dispose();
        }
        else
        {
          response.dispose();
        }
      }
      else if(source.equals("SetUpSchedOpsBean"))
      {
        // The DateTime and Repeat panels clear the complete flag with DATA_NOT_VALID. Save
        // proceeds only while the flag is still set, and every failed attempt sets it back so the
        // next Save is judged afresh.
        if(action.endsWith("SaveButton") == true)
        {
          //----------------------------------------------------
          // Make sure DT&R panels provided valid input.
          //----------------------------------------------------
          if(pending.isComplete() == true)
          {
            //--------------------------------------------------
            // Get operation parameters.
            //--------------------------------------------------
            OperationParametersTasklet tasklet = null;
            // The parameters tasklet, when present, is expected as the first child. Without one,
            // parms stays null.
            List children = getChildren();
            if( (children != null)  &&
                (children.size() > 0)  &&
                (children.get(0) instanceof OperationParametersTasklet) )
            {
              tasklet = (OperationParametersTasklet)children.get(0);
              try
              {
                pending.parms = tasklet.getOperationParameters();
              }
              catch(Exception e)
              {
                Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
                            "Exception : " + e.getMessage());
                // A failure to produce parameters reuses the complete flag to block creation
                // below.
                pending.setComplete(false);
              }
            }

            //----------------------------------------------------
            // Proceed if the operation parms are provided.
            //----------------------------------------------------
            if(pending.isComplete() == true)
            {
              //--------------------------------------------------
              // Create the scheduled operation.
              //--------------------------------------------------
              boolean success = createScheduledOperations();
              // On success the main panel reloads through a posted RefreshItem request, since this
              // response is used to dispose the setup panel.
              if(success == true)
              {
                //------------------------------------------------
                // Refresh panel
                //------------------------------------------------
 
                PanelTaskletRequest ptr =
                  new PanelTaskletRequest("SchedOpsBean");
                ptr.setData("SOURCE","SchedOpsBean");
                ptr.setData("ACTION","Server.RefreshItem");
                postRequest("SchedOpsBean",ptr);
                response.dispose();
              }
              else
              {
                // Errors have already been shown by createScheduledOperations(), and the setup
                // panel stays open for correction.
                response.noAction();
              }
            }
            else
            {
              //------------------------------------------------
              // Operation parameters not valid; reset for the
              // next attempt.
              //------------------------------------------------
              pending.setComplete(true);
              response.noAction();
            }
          }
          else
          {
            //--------------------------------------------------
            // DT&RP panels had invalid input.
            //--------------------------------------------------
            pending.setComplete(true);
            response.noAction();
          }
        }
        else if(action.endsWith("CANCEL") == true)
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          pending = null;
          response.dispose();
        }
        else
        {
          response.noAction();
        }
      }
      else if(source.equals("DateTimeBean"))
      {
        // PANEL_DATA and DATA_NOT_VALID only record state in pending; the panel itself is not
        // changed here.
        if(action.equals("PANEL_DATA") == true)
        {
          HashMap map = (HashMap)request.getData("DATA");
          Date date = (Date)map.get("DATE");
          Date time = (Date)map.get("TIME");
          Long woo = (Long)map.get("WINDOW");
          Calendar data = Calendar.getInstance();
          Calendar timer = Calendar.getInstance();
          data.setTime(date);
          timer.setTime(time);
          // The day comes from DATE and the time of day from TIME. Both AM_PM and the 12-hour HOUR
          // are copied, so 3:45:10.250 PM in TIME sets hour 3 with PM, giving 15:45:10.250 on the
          // DATE's day.
          data.set(Calendar.AM_PM,timer.get(Calendar.AM_PM));
          data.set(Calendar.HOUR,timer.get(Calendar.HOUR));
          data.set(Calendar.MINUTE,timer.get(Calendar.MINUTE));
          data.set(Calendar.SECOND,timer.get(Calendar.SECOND));
          data.set(Calendar.MILLISECOND,timer.get(Calendar.MILLISECOND));
          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            "Date = " + data.getTime());
          pending.date = data.getTime();
          // woo is passed unchanged as the second Schedule argument in
          // createScheduledOperations().
          pending.woo = woo;
        }
        else if(action.equals("DATA_NOT_VALID") == true)
        {
          pending.setComplete(false);
        }
        response.noAction();
      }
      else if(source.equals("RepeatBean"))
      {
        if(action.equals("PANEL_DATA") == true)
        {
          HashMap map = (HashMap)request.getData("DATA");
          // days holds Integer day-of-week values that are compared with Calendar.DAY_OF_WEEK in
          // createScheduledOperations(), so they must use the same numbering. An empty list means
          // a single operation.
          pending.freq = (Long)map.get("INTERVAL");
          pending.reps = (Long)map.get("REPETITIONS");
          pending.days = (ArrayList)map.get("DAYSOFWEEK");
          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            "Freq = " + pending.freq);
          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            "Reps = " + pending.reps);
          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            "Days = " + pending.days);
        }
        else if(action.equals("DATA_NOT_VALID") == true)
        {
          pending.setComplete(false);
        }
        response.noAction();
      }
      else if(source.equals("TimeRangeBean"))
      {
        // DATA is an array holding the amount as an Integer and the selected range item name.
        Object[] data = (Object[])request.getData("DATA");
        if(action.endsWith("OKButton") == true)
        {
          int amount = ((Integer)data[0]).intValue();
          String range = (String)data[1];

          // These item names must match those in displayNewTimeRange(). An unrecognized name keeps
          // the current filter.
          if(range.equals("AllItem") == true)
          {
            filter = new DisplayFilter(amount,DisplayFilter.Types.ALL);
          }
          else if(range.equals("DaysItem") == true)
          {
            filter = new DisplayFilter(amount,DisplayFilter.Types.DAYS);
          }
          else if(range.equals("WeeksItem") == true)
          {
            filter = new DisplayFilter(amount,DisplayFilter.Types.WEEKS);
          }
          else if(range.equals("MonthsItem") == true)
          {
            filter = new DisplayFilter(amount,DisplayFilter.Types.MONTHS);
          }
          // The time range panel is closed first, then a RefreshItem request makes the main panel
          // reload with the new filter.
          response.dispose();
          PanelTaskletRequest ptr =
            new PanelTaskletRequest("SchedOpsBean");
          ptr.setData("SOURCE","SchedOpsBean");
          ptr.setData("ACTION","Server.RefreshItem");
          postRequest("SchedOpsBean",ptr);
        }
        else if(action.endsWith("ResetButton") == true)
        {
          // Reset is handled entirely by the panel.
          response.noAction();
        }
        else if(action.endsWith("CANCEL") == true)
        {
          response.dispose();
        }
        else
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
      }
      else if(source.equals("SchedOpsDetailsBean"))
      {
        if(action.endsWith("OKButton") == true)
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
        else if(action.endsWith("CANCEL") == true)
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
        else
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
      }
      else if(source.equals("DetailsFrameBean"))
      {
        if(action.endsWith("OKButton") == true)
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
        else if(action.endsWith("CANCEL") == true)
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
        else
        {
          //-----------------------------------------
          // Close the panel.
          //-----------------------------------------
          response.dispose();
        }
      }
      else
      {
        //-----------------------------------------
        // Unknown source; terminate the tasklet.
        //-----------------------------------------
        processTaskShutdown(request,response);
      }
    }

    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< service()");
  }

 /**
  * logException() is called by the Tasklet Service if the
  * service() method throws an exception.
  *
  * @param exception is the Throwable thrown by the service()
  *        method call.
  */
  public void logException(Throwable exception)
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + "<> logException()");
    Trace.trace(TRACE_MASKT,CLASS_NAME + "   " +
      "Exception = " + exception);

    new FrameworkLog( ScheduledOperationsErrorIDs.LOGINFO,
                      (short) 257,
                      new HException(exception) ).log();

    //-------------------------------------------------------------
    // Currently no further action is necessary; however, we
    // need to trace and log this exception.
    //-------------------------------------------------------------
  }

 /**
  * propertyChange() traces property change events, such as
  * changes to the subtasklet children.
  *
  * @param event is the PropertyChangeEvent.
  */
  public void propertyChange(PropertyChangeEvent event)
  {
    // Only traces; it is registered in displayDateTimeRepeat() for SubtaskletChildrenProperty.
    Trace.trace(TRACE_MASKT,CLASS_NAME + "<> propertyChange()");
    Trace.trace(TRACE_MASKT,CLASS_NAME + "   " +
      "Source    = " + event.getSource());
    Trace.trace(TRACE_MASKT,CLASS_NAME + "   " +
      "Property  = " + event.getPropertyName());
    Trace.trace(TRACE_MASKT,CLASS_NAME + "   " +
      "Old Value = " + event.getOldValue());
    Trace.trace(TRACE_MASKT,CLASS_NAME + "   " +
      "New Value = " + event.getNewValue());
  }

 /**
  * processInitialRequest() is called when the tasklet
  * is invoked.  This method determines the targets, either
  * from the task parms or by prompting the user.  If no
  * targets are selected, no action is taken; otherwise it
  * displays the Scheduled Operations main panel.
  *
  * @param request TaskletRequest containing request object.
  * @param response TaskletResponse.
  *
  * @throws TaskletException as requested by TaskletService interface.
  */
  private void processInitialRequest( PanelTaskletRequest request,
                                      PanelTaskletResponse response )
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> processInitialRequest()");

    //-------------------------------------------------------------
    // Determine if user's default role includes PEDebug.
    //-------------------------------------------------------------
    isPEDEBUG =
      User.getUser().hasAuth("base.rolegroup.pedebug");

    //--------------------------------------------------------------
    // On an MC Server use the Task Parms passed in; otherwise
    // prompt for targets using Common Targeting.
    //--------------------------------------------------------------
    boolean targetsReqd = true;  // assume targets required
    // The ids are read on both paths but used only on an MC server.
    ObjectId[] ids = presentationTaskParms.getTargetIds();
    if(isZHMC == true)
    {
      //------------------------------------------------------------
      // This is MC Server; therefore use parms passed in.
      //------------------------------------------------------------
      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "... using PresentationTaskParms ...");
      if(ids != null)
      {
        isConsoleTask = false;
        ManagedObjectManager mom =
          ManagedObjectManager.getManagedObjectManager();
        for(int ii=0; ii<ids.length; ii++)
        {
          ManagedObject mo = (ManagedObject)mom.get(ids[ii]);
          if(mo != null)
          {
            // Only ids that resolve to an OperationTarget become targets; others are skipped
            // without a message. The containsKey test keeps any maps already held for a target.
            if( (mo instanceof OperationTarget)  &&
                (schedops.containsKey(mo) == false)   )
            {
              schedops.put(mo,new HashMap());
              schedulables.put(mo,new HashMap());
            }
          }
        }
      }
      else
      {
        //----------------------------------------------------------
        // If ObjectId is null, then this is a console task; provide
        // access to scheduled ops for the console.
        //----------------------------------------------------------
        isConsoleTask = true;
        // With no target ids, the HMC itself is the only target.
        HMC hmc = HMC.getHMC();
        if(schedops.containsKey(hmc) == false)
        {
          schedops.put(hmc,new HashMap());
          schedulables.put(hmc,new HashMap());
        }
      }
    }
    else
    {
      //------------------------------------------------------------
      // This is NS Server; prompt for Targets.
      //------------------------------------------------------------
      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "... using Common Targeting Tasklet ...");
      CommonTargeting ctc = null;
      try
      {
        SchedOpsTargetRetriever ctr =
          new SchedOpsTargetRetriever();
        // Any exception from the selection panel is treated as no selection.
        ctc = CommonTargeting.showTargetSelectionPanel(ctr,null,true,this);
      }
      catch(Exception e)
      {
        Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
          "Exception caught retrieving targets");
        Trace.trace(TRACE_MASKF,e);
        ctc = null;
      }
      Target[] targets = null;
      if(ctc != null)
      {
        targets = ctc.getSelectedTargets();
        if(targets != null)
        {
          ManagedObjectManager mom =
            ManagedObjectManager.getManagedObjectManager();
          for(int ii=0; ii<targets.length; ii++)
          {
            Trace.trace(TRACE_MASKD,CLASS_NAME + "   " +
              "Selected Name = " + targets[ii].getName());
            Trace.trace(TRACE_MASKD,CLASS_NAME + "   " +
              "Selected ID   = " + targets[ii].getObjectId());
            Trace.trace(TRACE_MASKD,CLASS_NAME + "   " +
              "Selected MO   = " + mom.get(targets[ii].getObjectId()));
            ManagedObject mo =
              (ManagedObject)mom.get(targets[ii].getObjectId());
            // When the manager has no object for the id but the id is the HMC's, the HMC singleton
            // is used.
            if( (mo == null)  &&
                (targets[ii].getObjectId().equals(HMC.getHMC().getObjectId()))   )
            { 
              mo = HMC.getHMC();
            }
            if(mo != null)
            {
             if( (mo instanceof OperationTarget)  &&
                  (schedops.containsKey(mo) == false)   )
              {
                schedops.put(mo,new HashMap());
                schedulables.put(mo,new HashMap());
              }
            }
          }
        }
      }
      // Any returned array, even an empty one, counts as a selection. Only a failed panel or a
      // null selection ends the task without the main panel.
      targetsReqd = (targets != null) ? true : false;
    }

    //--------------------------------------------------------------
    // Refresh Schedulables and get Scheduled Operations.
    //--------------------------------------------------------------
    if(targetsReqd == true)
    {
      // Schedulables and inventory are both loaded before the bean is built, because the bean's
      // list is drawn from the inventory just read.
      refreshSchedulables();
      refreshInventory();
      SchedOpsBean cb =
        new SchedOpsBean("SchedOpsBean",
                         createDisplayDataList(),
                         filter.getDisplayString());
      response.replace(AUIML_FILE,CUSTOMIZE_PANEL,cb);
    }
    else
    {
      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "No targets selected ... exiting ... ");
      response.noAction();
    }
    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< processInitialRequest()");
  }

 /**
  * processTaskShutdown() is responsible for terminating
  * the task.
  *
  * @param request TaskletRequest.
  * @param response TaskletResponse.
  *
  * @throws TaskletException as requested by TaskletService interface.
  */
  private void processTaskShutdown( PanelTaskletRequest request,
                                    PanelTaskletResponse response )
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> processTaskShutdown()");

    //-------------------------------------------------------------
    // Terminate the tasklet.
    //-------------------------------------------------------------
    response.terminate();

    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< processTaskShutdown()");
  }

 /**
  * refreshInventory() is responsible for reacquiring all
  * Scheduled Operations for the given inventory (e.g.
  * CPCs selected currently).
  */
  private void refreshInventory()
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> refreshInventory()");

    //-------------------------------------------------------------
    // Show Busy Cursor
    //-------------------------------------------------------------
    showBusyDialog(new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_QRY_TITLE),
                   new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_QRY_MSG   ) );


     //------------------------------------------------------------
     // Update the last refresh date and generate a new
     // unique ID for each item in the list of ScheduledOperations.
     // Note :  This unique ID is used internally between the
     //         Tasklet & AUIML Panels to associate Details & Remove
     //         actions with a ScheduledOperation.
     //------------------------------------------------------------
    lastRefresh = new Date();
    // IDs count from 1 across all targets, so each is unique in the whole view. They are
    // reassigned on every refresh, so an ID from an older panel may name a different operation.
    int id = 0;

    StringBuffer buf = new StringBuffer();
    Iterator iter = schedops.keySet().iterator();
    while(iter.hasNext())
    {
      //----------------------------------------------------------
      // For each configured target, get the configured
      // Scheduled Operations.
      //----------------------------------------------------------
      OperationTarget target = (OperationTarget)iter.next();
      Scheduler scheduler;
      List scheduledops = new ArrayList();
      try
      {
        // On a SchedulerException scheduledops stays the empty list. The target's entry is then
        // replaced by an empty map, and its name is added to the error text.
        scheduler = target.getScheduler();
        scheduledops = scheduler.getScheduledOperations(target);
      }
      catch(SchedulerException e)
      {
        //---------------------------------------------------------
        // On an error for any list, continue processing, but
        // record the appropriate error messages.
        //---------------------------------------------------------
        Trace.trace(TRACE_MASKF,CLASS_NAME +
                    "Scheduled Operations could not be retrieved for " +
                    target);
        // Names are separated by a trailing space, e.g. "A B ".
        buf.append(target.getDisplayableName().toString());
        buf.append(" ");
      }
      HashMap sops = new HashMap();
      Iterator iterator = scheduledops.iterator();

      //----------------------------------------------------------
      // Store each Scheduled Operation into a HashMap
      // and use a unique ID as the key.
      //----------------------------------------------------------
      while(iterator.hasNext())
      {
        ScheduledOperation sop = (ScheduledOperation)iterator.next();
        SchedulableDescriptor desc = sop.getSchedulable().getDescriptor();
        // Operations the descriptor hides are never given an ID, so they cannot be selected for
        // details or removal.
        if(desc.isDisplayableOnUI(sop.getOperationTarget()))
        {
          sops.put(new Integer(++id),sop);
        }
        else
        {
          Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
            "SchedOp filtered : " + sop.getSchedulable());
        }
      }
      // A put on a key already present does not change the map's structure, so the keySet iterator
      // stays valid.
      schedops.put(target,sops);
    }

    //-------------------------------------------------------------
    // Stop Busy Cursor
    //-------------------------------------------------------------
    destroyBusyDialog();

    //-------------------------------------------------------------
    // Notify the user of any targets that could not be queried.
    //-------------------------------------------------------------
    if(buf.length() > 0)
    {
      // The busy dialog is closed before any error message is shown.
      SchedOpsMessage message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            "XTIMQRYERR");
      popupMessageDialog(message,new String[]{buf.toString()});
    }

    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< refreshInventory()");
  }

 /**
  * refreshSchedulables() is responsible for reacquiring all
  * Schedulables for the given target selection.
  */
  private void refreshSchedulables()
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> refreshSchedulables()");

     //------------------------------------------------------------
     // A unique ID is generated for each item in the list
     // of Schedulables so that the AUIML Panel can easily
     // associate Add with a specific Schedulable (and hence
     // Operation) after the initial user interaction has taken
     // place.
     //------------------------------------------------------------
    int id = 0;

    // Iterating schedops keys keeps both maps covering the same targets. IDs count from 1 across
    // all targets and restart on each call.
    Iterator iter = schedops.keySet().iterator();
    while(iter.hasNext())
    {
      //----------------------------------------------------------
      // For each configured target, get the configured
      // Schedulables.
      //----------------------------------------------------------
      OperationTarget ot = (OperationTarget)iter.next();
      HashMap descs = new HashMap();
      Iterator iterator = ot.getSchedulables().iterator();

      //----------------------------------------------------------
      // Store each Schedulable into a HashMap
      // and use a unique ID as the key.
      //----------------------------------------------------------
      while(iterator.hasNext())
      {
        Object schedulable = iterator.next();
        // Values are later cast to SchedulableDescriptor, so getSchedulables() must yield
        // descriptors.
        descs.put(new Integer(++id),schedulable);
      }
      schedulables.put(ot,descs);
    }
    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< refreshSchedulables()");
  }

 /**
  * createDisplayDataList() creates a list of DisplayDataImpl
  * containing DisplayableData for the viewable properties.
  * This new List can then be sent to the display within a HashMap
  * containing commands to perform updates in the display.
  *
  * @return ArrayList is the list of DisplayDataImpl containing
  *         the viewable properties.
  */
  private ArrayList createDisplayDataList()
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> createDisplayDataList()");

    // A null cutoff means no time limit.
    Date cutoff = filter.getDisplayDelta(lastRefresh);
    Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
      "Last Refresh = " + lastRefresh);
    Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
      "Cutoff Date  = " + cutoff);
    Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
      "Criteria     = " + filter);

    ArrayList list = new ArrayList();
    Iterator entries = schedops.entrySet().iterator();
    while(entries.hasNext())
    {
      Map.Entry entry = (Map.Entry)entries.next();
      OperationTarget target = (OperationTarget)entry.getKey();
      HashMap sops = (HashMap)entry.getValue();
      Iterator iterator = sops.entrySet().iterator();
      while(iterator.hasNext())
      {
        Map.Entry me = (Map.Entry)iterator.next();
        ScheduledOperation sop = (ScheduledOperation)me.getValue();

       //------------------------------------------------------------
       // Filter out scheduled operations whose next run is not
       // before the cutoff date.
       //------------------------------------------------------------
        if(cutoff != null)
        {
          Schedule srs = sop.getSchedule();
          // Keeps only operations whose next run after lastRefresh is strictly before the cutoff;
          // a next run equal to the cutoff is dropped.
          Date nextRun = srs.getNextScheduledDate(lastRefresh);
          if(cutoff.after(nextRun) == false)
          {
            continue;
          }
        }

       //------------------------------------------------------------
       // Filter out unauthorized/unsupported scheduled operations.
       //------------------------------------------------------------
        Schedulable schedulable = sop.getSchedulable();
        SchedulableDescriptor desc = schedulable.getDescriptor();
        // This is the same visibility test as in refreshInventory(), applied again when the
        // display list is built.
        if(desc.isDisplayableOnUI(target))
        {
          // The display ID travels with the row and comes back in DATA for details and removal.
          DisplayDataImpl ddi =
            new DisplayDataImpl((Integer)me.getKey(),sop);
          list.add(ddi);
        }
      }
    }

    Trace.trace(TRACE_MASKT,CLASS_NAME +
                "<< createDisplayDataList() : Count = " + list.size());

    return(list);
  }

 /**
  * createDisplayDataNewList() creates a list of DisplayDataNewImpl
  * containing the selectable Schedulables for each target.
  * This new List can then be sent to the Add panel.
  *
  * @return ArrayList is the list of DisplayDataNewImpl sorted
  *         by object name.
  */
  private ArrayList createDisplayDataNewList()
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> createDisplayDataNewList()");
    ArrayList list = new ArrayList();

    Iterator entries = schedulables.keySet().iterator();
    while(entries.hasNext())
    {
      ManagedObject mo = (ManagedObject)entries.next();
      // This local shadows the field, hence this.schedulables for the lookup.
      HashMap schedulables = (HashMap)this.schedulables.get(mo);
      HashMap schednames = new HashMap();
      Iterator iterator = schedulables.entrySet().iterator();
      while(iterator.hasNext())
      {
        Map.Entry me = (Map.Entry)iterator.next();
        SchedulableDescriptor desc =
          (SchedulableDescriptor)me.getValue();

       //----------------------------------------------------------
       // Filter out unsupported schedulables.
       //----------------------------------------------------------
        if(desc.isSelectableOnUI((OperationTarget)mo))
        {
          schednames.put(me.getKey(),desc.getDescription());
        }
      }
      // Every target gets a row, even when none of its schedulables passed the selectable test.
      DisplayDataNewImpl ddi =
        new DisplayDataNewImpl(mo.getObjectId(),
                               ((OperationTarget)mo).getDisplayableName(),
                               schednames);
      list.add(ddi);
    }

   //-------------------------------------------------------------
   // Sort by object name.
   //-------------------------------------------------------------
    Collections.sort(list,new SortByObjectsNew());

    Trace.trace(TRACE_MASKT,CLASS_NAME +
                "<< createDisplayDataNewList() : Count = " + list.size());
    return(list);
  }

 /**
  * createScheduledOperations() is responsible for creating a
  * Scheduled Operation for a given Target, Schedulable, Schedule,
  * and Parameters.  This method will determine if the date/time
  * specified has multiple days on which the operation should run.
  * If so, then multiple operations are created as each scheduled
  * operation only supports one day.
  *
  * @return boolean - true if successful; otherwise false.
  */
  public boolean createScheduledOperations()
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> createScheduledOperations()");

    // pending.date already holds the merged date and time from the DateTime panel.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(pending.date);
    boolean success = true;
    boolean busy = false;

    try
    {
      ScheduledOperation lastsop = null;
      Schedule schedule;
      Scheduler sched = pending.target.getScheduler();

     //------------------------------------------------------------
     // Determine if a daily repeat was selected - if so, then
     // create the applicable scheduled operations.
     //------------------------------------------------------------
      if(pending.days.size() > 0)
      {
        // Delta is based on the start date's weekday, so each selected day maps to an offset from
        // 0 to 6 days after the start date.
        Delta delta = new Delta( calendar.get(Calendar.DAY_OF_WEEK) );
        showBusyDialog(new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_ADD_TITLE),
                       new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_ADD_MSG  ) );
        busy = true;
        Iterator iterator = pending.days.iterator();
        while(iterator.hasNext())
        {
          int cur = ((Integer)iterator.next()).intValue();
          int change = delta.calcDelta(cur);
          // Example: starting on a Tuesday (3) with Friday (6) selected gives (6 + 7 - 3) % 7 = 3
          // days later; selecting Tuesday itself gives 0.
          calendar.add(Calendar.DATE,change);

          schedule =
            new Schedule( calendar.getTime(),
                          pending.woo.longValue(),
                          pending.reps.longValue(),
                          pending.freq.longValue() );

          lastsop =
            new ScheduledOperation( pending.target,
                                    pending.schedulable,
                                    schedule,
                                    pending.parms );
          // The creation net ID is the first 8 bytes of this read, turned into a String with the
          // default charset. An array shorter than 8 bytes throws, and the add fails.
          byte[] array = SimServer.getSimServer().readSim(SimServer.XMRC_BASE_NETNAME);
          lastsop.setCreationSourceNetID(new String(array,0,8));
          lastsop.setCreationSourceName(HMC.getHMC().getUIInfo().getName());
          // Each add is separate, so operations added before a later failure stay with the
          // scheduler.
          sched.addScheduledOperation(lastsop);
          // Resetting to the start date keeps each offset relative to it, not to the previous
          // selected day.
          calendar.setTime(pending.date);
        }
        destroyBusyDialog();
        busy = false;
      }
      else
      {
       //------------------------------------------------------------
       // No days selected, so create one scheduled operation.
       //------------------------------------------------------------
        schedule =
          new Schedule( calendar.getTime(),
                        pending.woo.longValue(),
                        pending.reps.longValue(),
                        pending.freq.longValue() );

        lastsop =
          new ScheduledOperation( pending.target,
                                  pending.schedulable,
                                  schedule,
                                  pending.parms );
        byte[] array = SimServer.getSimServer().readSim(SimServer.XMRC_BASE_NETNAME);
        lastsop.setCreationSourceNetID(new String(array,0,8));
        lastsop.setCreationSourceName(HMC.getHMC().getUIInfo().getName());
        showBusyDialog(new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_ADD_TITLE),
                       new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_ADD_MSG  ) );
        busy = true;
        sched.addScheduledOperation(lastsop);
        destroyBusyDialog();
        busy = false;
      }

     //------------------------------------------------------------
     // Give the user positive feedback the operation was created.
     //------------------------------------------------------------
      Trace.trace(TRACE_MASKF,CLASS_NAME +
                  "NetID = " + lastsop.getCreationSourceNetID());
      SchedOpsMessage message;
      // One confirmation key covers a single operation; the other is used when two or more days
      // produced several.
      if(pending.days.size() < 2)
      {
        message =
          new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                              MSG_B1TI3);
      }
      else
      {
        message =
          new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                              MSG_B1TI4);
      }
      popupMessageDialog( message,
                          null,
                          OK_BUTTON );
    }
    catch(IllegalArgumentException e)
    {
      if(busy == true) { destroyBusyDialog(); }
      Trace.trace(TRACE_MASKF,CLASS_NAME +
                  e.toString());
      success = false;
      // ScheduleException is handled inside the IllegalArgumentException handler. Other
      // IllegalArgumentExceptions fail without a dialog.
      if(e instanceof ScheduleException)
      {
        Trace.trace(TRACE_MASKF,CLASS_NAME + "Error = " +
              ((ScheduleException)e).getError());
        popupScheduleExceptionDialog((ScheduleException)e);
      }
    }
    catch(SchedulerException e)
    {
      if(busy == true) { destroyBusyDialog(); }
      Trace.trace(TRACE_MASKF,CLASS_NAME +
                  e.toString());
      success = false;
      SchedOpsMessage message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            "XTIMADDERR");
      // XTIMADDERR takes the target name and the scheduler's message as substitutions.
      String targetName = pending.target.getDisplayableName().toString();
      popupMessageDialog( message,
                          new String[]
                          {
                            targetName,
                            e.getLocalizedMessage()
                          } );
    }
    catch(Exception e)
    {
      Trace.trace(TRACE_MASKF,CLASS_NAME +
                  e.toString());
      // Any other exception fails the add and is reported to the user.
      success = false;
      if(busy == true) { destroyBusyDialog(); }
      SchedOpsMessage message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            "XTIMADDERR");
      popupMessageDialog( message,
                          new String[]
                          {
                            pending.target.getDisplayableName().toString(),
                            e.getLocalizedMessage()
                          } );
    }

    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< createScheduledOperations()");
    return(success);
  }

 /**
  * removeScheduledOperations() is responsible for attempting to
  * remove the selected ScheduledOperations.  Operation is attempted
  * for all items in the list of items; this method returns after
  * all items attempted.  In the case of any items not removed, a
  * String containing the names of their targets is returned
  * otherwise a null is returned.
  *
  * @param items is the list of unique IDs of the selected items.
  *
  * @return String containing items not removed; otherwise null.
  */
  private String removeScheduledOperations(ArrayList items)
  {
    String cannot = null;
    HashMap map = new HashMap();
    try
    {
      // Busy dialog failures are ignored so that removal still runs.
      showBusyDialog(new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_CAN_TITLE),
                     new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",BUSY_CAN_MSG  ) );
    }
    catch(TaskletException e) { }

    Iterator iterator = items.iterator();
    while(iterator.hasNext())
    {
      //----------------------------------------------------------
      // Find the ScheduledOperation by its unique ID.
      //----------------------------------------------------------
      Integer uniqueID = (Integer)iterator.next();
      // An ID with no cached operation is skipped silently.
      ScheduledOperation sched = findScheduledOperation(uniqueID);

      //----------------------------------------------------------
      // If found, then attempt removal from the Scheduler.
      // In the case of successful removal, update the HashMap
      // stored in schedops.
      //----------------------------------------------------------
      if(sched != null)
      {
        boolean removed = true;
        try
        {
          sched.getOperationTarget().getScheduler().
            removeScheduledOperation(sched);
        }
        catch(SchedulerException e)
        {
          removed = false;
          String name = sched.getOperationTarget().getDisplayableName().toString();
          // The map is used as a set of names, so each failing target appears once, in HashMap
          // order.
          map.put(name,null);
        }

        if(removed == true)
        {
          // The cached copy is dropped only after the scheduler accepted the removal.
          removeScheduledOperation(uniqueID);
        }
      }
    }
    try { destroyBusyDialog(); } catch(TaskletException e) { }

    //-------------------------------------------------------------
    // If any operations could not be removed, then return this
    // String.
    //-------------------------------------------------------------
    if( map.isEmpty() != true )
    {
      StringBuffer buf = new StringBuffer();
      iterator = map.keySet().iterator();
      while(iterator.hasNext())
      { 
        buf.append((String)iterator.next());
        buf.append(" ");
      }
      cannot = buf.toString();
    }
    return(cannot);
  }

 /**
  * removeScheduledOperation() is responsible for removing the
  * specified ScheduledOperation from the cached list of
  * ScheduledOperations.  This method is called by
  * removeScheduledOperations().
  *
  * @param uniqueID is an Integer containing the unique ID
  *        of the item returned from the Bean which refers
  *        to an item in the HashMap managed by this class.
  */
  private void removeScheduledOperation(Integer uniqueID)
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + "<> removeScheduledOperation()");

    boolean removed = false;
    // Display IDs are unique across targets, so the search stops at the first match.
    Iterator i1 = schedops.keySet().iterator();
    while(i1.hasNext())
    {
      HashMap sops = (HashMap)schedops.get(i1.next());
      Iterator i2 = sops.keySet().iterator();
      while(i2.hasNext())
      {
        Integer currID = (Integer)i2.next();
        // Removal goes through the iterator, which HashMap allows during iteration.
        if(uniqueID.equals(currID) == true)
        {
          //------------------------------------------------------
          // Remove the item from the HashMap.
          //------------------------------------------------------
          i2.remove();
          removed = true;
          break;
        }
      }
      if(removed == true)
      {
        break;
      }
    }

    return;
  }

 /**
  * findScheduledOperation() is responsible for finding a
  * ScheduledOperation by its unique ID.  It iterates through
  * the ScheduledOperations in this tasklet's schedops HashMap
  * until it finds a match.
  *
  * @param uniqueID is the unique ID of the ScheduledOperation.
  *
  * @return the ScheduledOperation found; null if none found.
  */
  private ScheduledOperation findScheduledOperation(Integer uniqueID)
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME + ">> findScheduledOperation()" +
                " : ID = " + uniqueID);

    ScheduledOperation sched = null;
    // Returns null when the ID is in no target's map, e.g. after the operation was removed.
    Iterator i1 = schedops.keySet().iterator();
    while(i1.hasNext())
    {
      HashMap sops = (HashMap)schedops.get(i1.next());
      Iterator i2 = sops.keySet().iterator();
      while(i2.hasNext())
      {
        Integer currID = (Integer)i2.next();
        if(uniqueID.equals(currID) == true)
        {
          //------------------------------------------------------
          // Store off the ScheduledOperation found.
          //------------------------------------------------------
          sched = (ScheduledOperation)sops.get(currID);
          break;
        }
      }
      if(sched != null)
      {
        break;
      }
    }

    Trace.trace(TRACE_MASKT,CLASS_NAME + "<< findScheduledOperation()" +
                " : SchedOp = " + sched);
    return(sched);
  }

 /**
  * displayAddSchedOp() shows the popup panel encompassing
  * adding a Scheduled Operation.
  *
  * @param request is the Tasklet Request for this event.
  * @param response is the Tasklet Response for this event.
  */
  private void displayAddSchedOp( PanelTaskletRequest request,
                                  PanelTaskletResponse response ) 
    throws TaskletException
  {
    // The list comes from schedulables as last refreshed, and the console flag is passed to the
    // bean unchanged.
    AddSchedOpsBean abean =
      new AddSchedOpsBean("AddSchedOpsBean",
                          createDisplayDataNewList(),
                          isConsoleTask);
    response.openModalChild(AUIML_FILE,
                            ADD_SCHEDOP_PANEL,
                            abean);
  }

 /**
  * displayDateTimeRepeat() shows the panels containing the
  * controls for specifying Date/Time and Repeat controls.
  *
  * @param request is the Tasklet Request for this event.
  * @param response is the Tasklet Response for this event.
  */
  private void displayDateTimeRepeat( PanelTaskletRequest request,
                                      PanelTaskletResponse response )
    throws TaskletException
  {
    //----------------------------------------------------------
    // Setup tabbed panel.
    //----------------------------------------------------------
    PanelBean bean;
    // The setup frame is the root. The date/time, repeat and optional parameter tabs all mount at
    // SETUP_SCHEDOP_MOUNT, in that order.
    bean = new SetUpSchedOpsBean("SetUpSchedOpsBean");
    DisplayAreaDescriptorData desc =
      new DisplayAreaDescriptorData(AUIML_FILE,
                                    SETUP_SCHEDOP_PANEL,
                                    bean, null, null);

    //----------------------------------------------------------
    // Setup Date & Time panel.
    //----------------------------------------------------------
    ArrayList names = new ArrayList();
    // Both tabs are given the single target's name.
    names.add(pending.target.getDisplayableName());
    bean = new DateTimeBean("DateTimeBean",names);
    DisplayAreaDescriptorData dtdesc =
      new DisplayAreaDescriptorData(AUIML_FILE,
                                    DATE_TIME_PANEL,
                                    bean, null, null,
                                    SETUP_SCHEDOP_MOUNT );

    //----------------------------------------------------------
    // Setup Repeat panel.
    //----------------------------------------------------------
    bean = new RepeatBean("RepeatBean",names,isPEDEBUG);
    // The repeat panel receives isPEDEBUG, taken from the user's role at startup.
    DisplayAreaDescriptorData repdesc =
      new DisplayAreaDescriptorData(AUIML_FILE,
                                    REPEAT_PANEL,
                                    bean, null, null,
                                    SETUP_SCHEDOP_MOUNT );

    //----------------------------------------------------------
    // If the operation has an OperationParameters tasklet,
    // add its UI as another tab.
    //----------------------------------------------------------
    String tasklet = pending.schedulable.getDescriptor().
                       getOperationParametersTasklet();
    if(tasklet != null)
    {
      //--------------------------------------------------------
      // Create InitData for the CREATE request.
      //--------------------------------------------------------
      initData = new OperationParametersTasklet.InitData(
        OperationParametersTasklet.RequestType.CREATE,
        pending.target, null);
      
      // The parameters tasklet receives the same CREATE request both as initData and as this
      // string-keyed map. PARAMETERS is null because no parameters exist yet.
      HashMap init = new HashMap();
      init.put("REQUEST","REQUEST_CREATE");
      init.put("TARGET",pending.target);
      init.put("PARAMETERS",null);

      // propertyChange() only traces these events.
      this.addPropertyChangeListener(
        "SubtaskletChildrenProperty",this);
      DisplayAreaDescriptorDelegate reppane =
       new DisplayAreaDescriptorDelegate(tasklet,init);
      reppane.setMountPoint(SETUP_SCHEDOP_MOUNT);
      response.replace(desc,new DisplayAreaDescriptor[]
        { dtdesc, repdesc, reppane } );
    }
    else
    {
      //--------------------------------------------------------
      // Operation has no OperationParameters tasklet; just
      // append the DateTime and Repeat panels.
      //--------------------------------------------------------
      response.replace( desc,
                        new DisplayAreaDescriptor[] { dtdesc, repdesc } );
    }
  }

 /**
  * displayDetails() shows the panel containing detailed
  * information about the Scheduled Operation in question.
  * A check is made to determine the expiration status of
  * this Scheduled Operation.  If the operation has not yet
  * expired, the details are displayed; otherwise, the user
  * is warned details not available.
  *
  * @param request is the Tasklet Request for this event.
  * @param response is the Tasklet Response for this event.
  */
  private void displayDetails( PanelTaskletRequest request,
                               PanelTaskletResponse response )
    throws TaskletException
  {
    ArrayList items = (ArrayList)request.getData("DATA");
    // Only the first selected item is shown.
    ScheduledOperation schedop = findScheduledOperation((Integer)items.get(0));
    // Expired operations get a message instead of details.
    if(schedop.getSchedule().isExpired() == false)
    {
      Trace.trace(TRACE_MASKF,CLASS_NAME + "   " +
        "Showing details ... ");
      Schedulable schedulable = schedop.getSchedulable();
      String tasklet = schedulable.getDescriptor().
                         getOperationParametersTasklet();
      PanelBean bean =
        new SchedOpsDetailsBean("SchedOpsDetailsBean",
                                new DisplayDataImpl((Integer)items.get(0),schedop));
      if(tasklet == null)
      {
        //--------------------------------------------------------
        // No attached tasklet; open a modal child with scheduled
        // operation information only.
        //--------------------------------------------------------
        response.openModalChild(AUIML_FILE,DETAILS_PANEL,bean);
      }
      else
      {
        //--------------------------------------------------------
        // Operation has attached tasklet, so create a tabbed
        // panel containing Scheduled Operation details and
        // Operation Parameters and open as a modal child.
        //--------------------------------------------------------
        initData = new OperationParametersTasklet.InitData(
          OperationParametersTasklet.RequestType.DISPLAY,
          schedop.getOperationTarget(),
          schedop.getOperationParameters());
       
        // This is the same DISPLAY request as initData, carrying the stored parameters so the tab
        // can show them.
        HashMap init = new HashMap();
        init.put("REQUEST","REQUEST_DISPLAY");
        init.put("TARGET",schedop.getOperationTarget());
        init.put("PARAMETERS",schedop.getOperationParameters());

        PanelBean frame = new DetailsFrameBean("DetailsFrameBean");
        DisplayAreaDescriptorData desc =
          new DisplayAreaDescriptorData(AUIML_FILE,
                                        DETAILS_FRAME_PANEL,
                                        frame, null, null);

        // The details tab reuses the bean built for the plain panel, mounted inside the frame.
        DisplayAreaDescriptorData pane =
          new DisplayAreaDescriptorData(AUIML_FILE,
                                        DETAILS_TAB_PANEL,
                                        bean, null, null,
                                        DETAILS_SCHEDOP_MOUNT);

        DisplayAreaDescriptorDelegate opdesc =
          new DisplayAreaDescriptorDelegate(tasklet,init);
        opdesc.setMountPoint(DETAILS_SCHEDOP_MOUNT);

        response.openModalChild(desc,new DisplayAreaDescriptor[]
          { pane, opdesc } );
      }
    }
    else
    {
      //----------------------------------------------------------
      // Expired operation.  Display message to user.
      //----------------------------------------------------------
      Trace.trace(TRACE_MASKF,CLASS_NAME + "  " +
        "Operation expired ... cannot show details ... ");
      SchedOpsMessage message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            "XTIMDETERR");
      popupMessageDialog(message);
      response.noAction();
    }
  }

 /**
  * displayNewTimeRange() shows the popup panel which allows
  * the user to change the displayed time range.
  *
  * @param request is the Tasklet Request for this event.
  * @param response is the Tasklet Response for this event.
  */
  private void displayNewTimeRange( PanelTaskletRequest request,
                                    PanelTaskletResponse response )
   throws TaskletException
  {
    String selected = null;
    // Item names must match those handled for TimeRangeBean in service(). A type not listed here
    // leaves selected null.
    if(filter.getRange() == DisplayFilter.Types.ALL)
    {
      selected = "AllItem";
    }
    else if(filter.getRange() == DisplayFilter.Types.DAYS)
    {
      selected = "DaysItem";
    }
    else if(filter.getRange() == DisplayFilter.Types.WEEKS)
    {
      selected = "WeeksItem";
    }
    else if(filter.getRange() == DisplayFilter.Types.MONTHS)
    {
      selected = "MonthsItem";
    }

    PanelBean bean =
      new TimeRangeBean("TimeRangeBean",
                        filter.getAmount(),
                        selected,
                        filter.getDisplayString());
    response.openModalChild(AUIML_FILE,TIME_RANGE_PANEL,bean);
  }

 /**
  * popupScheduleExceptionDialog() displays the information
  * warning popup dialog for when a ScheduleException is
  * thrown.
  */
  private LocalizableText popupScheduleExceptionDialog( ScheduleException e )
    throws TaskletException
  {
   //-------------------------------------------------------------
   // Construct the appropriate SchedOpsMessage.
   //-------------------------------------------------------------
    SchedOpsMessage message = null;
    // Each known error maps to its own message; any other value gets MSG_UNKWN.
    if(e.getError() == ScheduleException.Error.EXPIRED)
    {
      message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            MSG_B1TN1);
    }
    else if(e.getError() == ScheduleException.Error.FREQUENCY)
    {
      message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            MSG_B1TN2);
    }
    else if(e.getError() == ScheduleException.Error.REPETITIONS)
    {
      message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            MSG_B1TN3);
    }
    else if(e.getError() == ScheduleException.Error.WIND_FREQ)
    {
      message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            MSG_B1TN5);
    }
    else
    {
      message =
        new SchedOpsMessage("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                            MSG_UNKWN);
    }

    // Uses a single OK button and no substitutions.
    return(showMessageBox( true,
                           message.getTitle(),
                           new MessageText[]{message.getText()},
                           message.getNumber(),
                           message.getType(),
                           OK_BUTTON) );
  }

 /**
  * popupMessageDialog() displays the information warning
  * popup dialog.  Call in other popupMessageDialog() with null.
  *
  * @param msg is the appropriate SchedOpsMessage.
  */
  private LocalizableText popupMessageDialog(SchedOpsMessage msg)
    throws TaskletException
  {
    return(popupMessageDialog(msg,null));
  }

 /**
  * popupMessageDialog() displays the information warning
  * popup dialog.
  *
  * @param message is the appropriate SchedOpsMessage.
  * @param substitution is the array of Strings to be
  *        inserted into the message.
  */
  private LocalizableText popupMessageDialog( SchedOpsMessage message,
                                              String[] substitution )
    throws TaskletException
  {
    // Defaults to OK and Cancel, which the delete confirmation in service() relies on.
    return(popupMessageDialog(message,substitution,OK_CANCEL_BUTTONS));
  }

 /**
  * popupMessageDialog() displays the information warning
  * popup dialog.
  *
  * @param message is the appropriate SchedOpsMessage.
  * @param substitution is the array of Strings to be
  *        inserted into the message.
  * @param buttons is the array of LocalizableText containing
  *        the buttons to be placed on the dialog box.
  */
  private LocalizableText popupMessageDialog( SchedOpsMessage message,
                                              String[] substitution,
                                              LocalizableText[] buttons )
    throws TaskletException
  {
    return( showMessageBox( true,
                            message.getTitle(),
                            new MessageText[]{message.getText(substitution)},
                            message.getNumber(),
                            message.getType(),
                            buttons ) );
  }

 /**
  * SchedOpPending hold the necessary information waiting for
  * completion.
  */
  private static class SchedOpPending
  {
    /**
     * Starts true. Only an invalid panel or a failed parameter fetch clears it, and service() sets
     * it back after each failed Save.
     */
    private boolean        complete  = true;
    public OperationTarget target    = null;
    public Schedulable     schedulable = null;
    public Object          parms = null;
    public Date            date      = null;
    public ArrayList       days      = null;
    public Long            woo       = null;
    public Long            reps      = null;
    public Long            freq      = null;

    /**
     * The accessors are synchronized; the public fields are not.
     */
    public synchronized void setComplete(boolean flag)
    { complete = flag; }
    public synchronized boolean isComplete()
    { return(complete); }
  }

 /**
  * Delta provides a delta for the specified number of days
  * for a "wrapping" enumeration.  It provides the ability
  * to determine how many days from the start point that the
  * current day occurs.
  */
  private static class Delta
  {
    private static final int MAX = 7;
    private int delta;

    public Delta(int base)
    {
      // delta = 7 - base, so the base day maps to 0.
      delta = (Delta.MAX - base);
    }
    public int calcDelta(int current)
    {
      // Inputs in 1..7 give 0..6. For example, base 5 (Thursday) with current 2 (Monday) gives (2
      // + 2) % 7 = 4.
      return( (current + delta) % Delta.MAX );
    }
  }

 /**
  * Sort requests by object's Name.
  */
  private static class SortByObjectsNew implements Comparator
  {
    public int compare(Object o1,Object o2)
    {
      // Uses plain String.compareTo, so the order is case-sensitive.
      String so1 =
        ((DisplayDataNewImpl)o1).getObjectName().toString();
      String so2 =
        ((DisplayDataNewImpl)o2).getObjectName().toString();
       return(so1.compareTo(so2));
    }
  }

 /**
  * TargetRetriever to handle Targeting when operating NS
  * Server.
  */
  private static class SchedOpsTargetRetriever implements TargetRetriever
  {
    private static final String CLASS_NAME = "[SchedOpsTargetRetriever] ";
    private static final String TITLE = "XTIM.TITLE";
    private static final String SELECT = "XTIM.SELECT_TARGETS";

    /**
     * task and targets are ignored; the list comes from the classes configured as schedulable
     * targets.
     */
    public Target[] getTargets(String task,Target[] targets)
    {
      Trace.trace(TRACE_MASKT,CLASS_NAME + ">> getTargets()");
      ManagedObjectManager mom =
        ManagedObjectManager.getManagedObjectManager();
      Target[] retarray;
      Collection matches =
        SchedulableConfigManager.getSchedulableTargets();
      ArrayList available = new ArrayList();
      ClassId classid;
      Class possible;
      String className;
      String idtest = com.ibm.hwmca.fw.managed.HMC.getHMC().getClass().getName();
      Iterator iter = matches.iterator();
      while(iter.hasNext())
      {
        className = (String)iter.next();
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   " +
          "Class Name = " + className);
        // The HMC class is matched by name, and the singleton is added directly instead of through
        // an inventory lookup.
        if(className.equals(idtest) == true)
        {
          available.add(com.ibm.hwmca.fw.managed.HMC.getHMC());
        }
        else
        {
          classid = null;
          try
          {
            possible = Class.forName(className);
            classid = new ClassId(possible);
          }
          catch(Exception e)
          {
            // A class that cannot be loaded is traced and skipped.
            Trace.trace(TRACE_MASKD,e);
          }
          Trace.trace(TRACE_MASKF, CLASS_NAME + "   " +
            "Class ID   = " + classid);
          if(classid != null)
            available.addAll(mom.getInventory(classid));
        }
      }

     //-------------------------------------------------------------
     // Create an array of targets for display.
     //-------------------------------------------------------------
      retarray = new Target[available.size()];
      Trace.trace(TRACE_MASKF, CLASS_NAME + "   " +
         "Found " + retarray.length + " targets ... ");
      ManagedObject mo;
      for(int ii=0; ii<retarray.length; ii++)
      {
        // Each inventory object is cast to OperationTarget, so every configured class must
        // implement it.
        mo = (ManagedObject)available.get(ii);
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   " +
          "Target Name  = " + ((OperationTarget)mo).getDisplayableName());
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   " +
          "Target Class = " + mo.getClass());
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   " +
          "Target ID    = " + mo.getObjectId());
        retarray[ii] =
          new Target( mo.getObjectId(),
                      ((OperationTarget)mo).getDisplayableName() );
      }
      // Sorted by display name for the selection panel.
      Arrays.sort(retarray,new SortByName());
      Trace.trace(TRACE_MASKT,CLASS_NAME + "<< getTargets()");
      return(retarray);
    }

    public TargetActionListener[] getActions(String task)
    {
      // Actions, help and column headers are all returned as null.
      return(null);
    }

    public LocalizableText getPanelTitle(String task)
    {
      return(new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",TITLE));
    }

    public LocalizableText getPanelText(String task)
    {
      return(new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",SELECT));
    }

    public String getPanelHelpInfo(String task)
    {
      return(null);
    }

    public LocalizableText[] getColumnHeaders(String task)
    {
      return(null);
    }
  } 

 /**
  * Sort requests by object's Name.
  */
  private static class SortByName implements Comparator
  {
    public int compare(Object o1,Object o2)
    {
      String s1 = ((Target)o1).getName().toString();
      String s2 = ((Target)o2).getName().toString();
      return(s1.compareTo(s2));
    }
  }
}
