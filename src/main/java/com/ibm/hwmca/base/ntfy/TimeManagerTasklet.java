/*
 * Drives the notification time-filter manager dialog. service routes each request by its initial,
 * cancel or dispose state and then by the panel that sent it, to one handler. serviceInitial
 * copies every TimeFilter in the notification service's filter map, sorted by name, into row maps
 * for a TimeManagerPanelBean opened in edit mode. Add and Edit open a modal EditTimePanelBean and
 * record the choice in the mode field (1 add, 2 edit), which serviceEditTimePanel reads later to
 * decide between put and replace. After a store, the name and description go to bounceUpdate for
 * the TimeManagerPanel so its row table follows the filter map.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.DuplicateNameException;
import com.ibm.hwmca.fw.ntfy.MonitoredHashMap;
import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.TimeFilter;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * <br>Title:  TimeManagerTasklet
 * <br>Description: TimeManagerTasklet
 */
public class TimeManagerTasklet extends NotificationAbstractTasklet
{
	// trace values
    private static final String TRACE_MASKT = "XNTYUMTT";
    private static final String TRACE_MASKF = "XNTYUMTF";
    private static final String TRACE_MASKD = "XNTYUMTD";
    /**
     * Standard default constructor
     */
    public TimeManagerTasklet() 
    {
    }
    
    /**
     * This method is called by the framework to have me process a request
     * @param AbstractTaskletRequest request
     */    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {
        
       // CommandSource names the posting panel; TimeManagerPanelBean sets it to
       // "TimeManagerPanel". A null value becomes empty so the equals calls below cannot throw.
       String sCommandSource = (String)request.getData("CommandSource");

       if (sCommandSource == null) 
       {
           sCommandSource = "";
       }
       
       String sCommandName = (String)request.getData("CommandName");

       // A missing CommandName becomes empty, and the dispose branch below treats empty like
       // CANCEL.
       if(sCommandName == null)
       {
            sCommandName = "";
       }

        // if this is initial request
       if (request.isInitialRequest()) 
       {
           // The initial check comes first because an initial request carries no CommandName and
           // would otherwise be routed to serviceDisposed.
           serviceInitial(request, response);
       }
       else if (((request.isCanceled()) || (request.isDisposed())) || (sCommandName.equals("CANCEL") || sCommandName.equals("")) ) 
       {
           serviceDisposed(request, response);
       }
       else if(sCommandSource.equals("TimeManagerPanel"))
       {
           serviceTimeManagerPanel(request,response);
       }
       else if(sCommandSource.equals("EditTimePanel"))
       {
           serviceEditTimePanel(request,response);
       }
       else if (sCommandName.equals("BounceCommand"))
       {
          // BounceCommand is tested only after both source checks, so a bounce whose CommandSource
          // names one of those panels goes to that panel's handler instead.
          serviceBounce(request, response);
       }
       else
       {
          unknownCommand(response,sCommandName);
       }
    }

    
    /**
     * Called to service the initial request
     * @param AbstractTaskletRequest request
     */
    private void serviceInitial(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {
        errorId = -32741;
        // instantiate the panel I want to open
        TimeManagerPanelBean panelTimeManagerBean = new TimeManagerPanelBean();
        panelTimeManagerBean.setBeanName("TimeManagerPanel");
                        

        // The TreeMap orders the kept filters by name, so table rows come out sorted. Only
        // TimeFilter values are copied; other filter kinds are skipped.
        Map mapFilteredTimes = new TreeMap();
        Map userList = NotificationService.getManager().getFilters();
        Iterator iteratorSet = userList.keySet().iterator();
        while (iteratorSet.hasNext())
        {
            String sName = (String)iteratorSet.next();
            // check for time filter
            if(userList.get(sName) instanceof TimeFilter)
            {
                mapFilteredTimes.put(sName,userList.get(sName));
            }
        }
        // The array is sized to the number of time filters, so iIndex ends equal to its length
        // after the loop.
        Map[] mapOut = new Map[mapFilteredTimes.size()];
    
        int iIndex = 0;
        iteratorSet = mapFilteredTimes.keySet().iterator();
        while (iteratorSet.hasNext()) 
        {
            String timeName = (String)iteratorSet.next();
            TimeFilter time = (TimeFilter)mapFilteredTimes.get(timeName);
            mapOut[iIndex] = new HashMap();
            // These keys are the ones TimeManagerPanelBean reads in getTimeTableRowAt and in
            // panelAction when it turns selected rows into names.
            mapOut[iIndex].put("DataMapUserName", time.getName());
            mapOut[iIndex].put("DataMapDesc", time.getDescription());
            iIndex++;
        }

        Map mapPanel = new HashMap();
        mapPanel.put(TimeManagerPanelBean.TIME_TABLE, mapOut);
        // begin with edit enabled
        mapPanel.put(TimeManagerPanelBean.EDIT_MODE, Boolean.TRUE);

        // The data is set before the bean is posted, so the bean's load finds this map instead of
        // creating an empty one.
        panelTimeManagerBean.setData(mapPanel);
    
        // response call to post the bean
        response.replace("com.ibm.hwmca.base.ntfy.res.NotificationRes", "TimeManagerPanel", panelTimeManagerBean);
    }

    /**
     * Called to service a request from the time manager panel
     * @param AbstractTaskletRequest request
     */
    void serviceTimeManagerPanel(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {
        errorId = -32741;
        String sCommandName = (String)request.getData("CommandName");
        
        // service routes here only when CommandName is non-empty, so these equals calls never see
        // null.
        if(sCommandName.equals("AddButton")) 
        {
            // instantiate the panel I want to open
            EditTimePanelBean panelEditTimeBean = new EditTimePanelBean();
            panelEditTimeBean.setBeanName("EditTimePanel");

            // add mode
            mode = 1;

            // response call to post the bean
            response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes", "EditTimePanel", panelEditTimeBean);
		}
        else if (sCommandName.equals("EditButton"))
        {
            // For Edit and Delete the panel sends one name, the first selected row's, as a String.
            // For OK it sends a String array.
            String sSelectedTime = (String)request.getData("TaskletSelectedTimes");

            // instantiate the panel I want to open
            EditTimePanelBean panelEditTimeBean = new EditTimePanelBean();
            panelEditTimeBean.setBeanName("EditTimePanel");

            // The filter is looked up by name in the live filter map, and its fields are copied
            // into the map the edit panel reads.
            TimeFilter timeFilter = (TimeFilter)NotificationService.getManager().getFilters().get(sSelectedTime);
            Map mapEditTime = new HashMap();
            mapEditTime.put("DataMapUserName",timeFilter.getName());
            mapEditTime.put("DataMapDesc",timeFilter.getDescription());
            mapEditTime.put("DataMapDays",timeFilter.getDays());
            
            // A null start day means the filter has no day range. The Boolean flag tells the edit
            // panel this, and the range keys are left out.
            if(timeFilter.getStartDay() != null)
            {
                mapEditTime.put("DataMapLimitDay",Boolean.TRUE);
                mapEditTime.put("DataMapLimitDayStart",timeFilter.getStartDay());
                mapEditTime.put("DataMapLimitDayEnd",timeFilter.getStopDay());
            }
            else
            {
                mapEditTime.put("DataMapLimitDay",Boolean.FALSE);
            }

            if(timeFilter.getStartTime() != null)
            {
                mapEditTime.put("DataMapLimitTime",Boolean.TRUE);
                mapEditTime.put("DataMapLimitTimeStart",timeFilter.getStartTime());
                mapEditTime.put("DataMapLimitTimeEnd",timeFilter.getStopTime());
            }
            else
            {
                mapEditTime.put("DataMapLimitTime",Boolean.FALSE);
            }

            

            panelEditTimeBean.setData(mapEditTime);
    
            // edit mode
            mode = 2;

            // response call to post the bean
            response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes", "EditTimePanel", panelEditTimeBean);
        }
        else if(sCommandName.equals("DeleteButton"))
        {
            String sSelectedTime = (String)request.getData("TaskletSelectedTimes");
            // The panel is told to drop a row only when okToDelete approves. The panel's update
            // removes the row at its first selected index, which is the row whose name was sent
            // here.
            if (okToDelete(sSelectedTime)) 
            {
                Map updateMap = new HashMap();
                updateMap.put("CommandName", sCommandName);
                response.update("TimeManagerPanel", updateMap);
            } 
            else 
            {
                response.noAction();
            }      
        }
        else
        {
            unknownCommand(response,sCommandName);
        }
    }

    /**
     * Called to service the edit time panels OK button
     * @param AbstractTaskletRequest request
     */
    void serviceEditTimePanel(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {
        errorId = -32740;
        String sCommandName = (String)request.getData("CommandName");
        Map mapUpdateTimeManagerPanel = new HashMap();
        if(sCommandName.equals("ApplyButton") || sCommandName.equals("OKButton"))
        {     
            // Mode 1 makes the panel append a new row; mode 2 makes it overwrite its first
            // selected row with the returned name and description.
            if(mode == 1)
            {
                mapUpdateTimeManagerPanel.put("CommandName","AddButton");
            }
            else if(mode == 2)
            {
                mapUpdateTimeManagerPanel.put("CommandName","EditButton");
            }

            // The filter is built from the fields the edit panel posted. Limits that were not set
            // arrive as null.
            TimeFilter filter = new TimeFilter((String) request.getData("DataMapUserName"),
                (String) request.getData("DataMapDesc"),
                (int[]) request.getData("DataMapDays"),
                (Calendar) request.getData("DataMapLimitTimeStart"),
                (Calendar) request.getData("DataMapLimitTimeEnd"),
                (Calendar) request.getData("DataMapLimitDayStart"),
                (Calendar) request.getData("DataMapLimitDayEnd"));
            Trace.trace(TRACE_MASKF, "filter: " + filter);

            mapUpdateTimeManagerPanel.put("DataMapUserName", filter.getName());
            mapUpdateTimeManagerPanel.put("DataMapDesc", filter.getDescription());
        
            try
            {
                // In edit mode the existing entry is replaced through MonitoredHashMap.replace; in
                // add mode put inserts it. Either store can throw DuplicateNameException, which is
                // caught below.
                if(mode == 2)
                {
                    ((MonitoredHashMap)NotificationService.getManager().getFilters()).replace(filter.getName(),filter);
                }
                else
                {
                    NotificationService.getManager().getFilters().put(filter.getName(),filter);
                }
                
                // After the first successful store the dialog counts as editing, so a later Apply
                // or OK replaces the filter just added instead of adding it again.
                mode = 2;

                // Apply leaves the dialog open and OK closes it; in both cases the manager panel
                // is then updated.
                if(sCommandName.equals("ApplyButton"))
                {
			        response.noAction();
                }
                else
                {
                    response.dispose("EditTimePanel");
                }


                bounceUpdate("TimeManagerPanel",mapUpdateTimeManagerPanel);
            }
            catch(DuplicateNameException duplicateNameException)
            {
                // Only a failed add reports the duplicate name, and the dialog stays open so the
                // name can be changed.
                if (mode == 1)
                {
                    duplicateMessage(filter.getName());
                    response.noAction();
                }
		    }
        }
        else if(sCommandName.equals("CancelButton"))
        {
            // Cancel closes the dialog without storing anything, and mode keeps its last value.
            response.dispose("EditTimePanel");
        }
        else
        {
            unknownCommand(response,sCommandName);
        }
    }


}
