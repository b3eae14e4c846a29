/*
 * Drives the event-monitor configuration dialog. It builds beans for the summary, editor,
 * test-event and test-results panels from the shared EventMonitorManager, checks what the user
 * submits, and writes changes back to the manager. service shows the summary panel for the initial
 * request and passes every later request to the PanelHandler held in _currentHandler. Each handler
 * reassigns that handler as it opens or closes a child panel: summary to editor and back, and
 * summary to tester to results and back to tester. Between init and destroy the tasklet vetoes
 * manager restores and warns the user on the next request. On exit it applies the request's SMTP
 * settings, saves the manager's data and checks the SMTP host.
 */
package com.ibm.hwmca.base.eventmon;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.eventmon.EventDefinition;
import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.eventmon.EventMonitorConstants;
import com.ibm.hwmca.fw.eventmon.EventMonitorManager;
import com.ibm.hwmca.fw.eventmon.TestEvent;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * This class implements the tasklet functionality for the Event Monitoring task.
 */
public class EventMonitorTasklet extends HwmcaPanelTasklet
                                 implements EventMonitorConstants, 
                                            EventMonitorErrorIds, VetoableChangeListener 
{
    /**
     * TRACE_MASKF tags the entry and exit traces of each method, and TRACE_MASKD tags exceptions
     * and step-by-step detail; the inner handlers' traceService helpers pass the same literal as
     * TRACE_MASKD.
     */
    private static final String  TRACE_MASKT = "XLISTENT";
    private static final String  TRACE_MASKF = "XLISTENF";
    private static final String  TRACE_MASKD = "XLISTEND";
    private static final String  THIS_CLASS = "EventMonitorTasklet";
    
    //Instance of data rep app
    private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();

    /**
     * This interface is used to implement the current panel handler for this tasklet.  An inner 
     * class is implemented for each type of panel (summary, editor, etc.)
     */
    interface PanelHandler
    {
        /**
         * The request is handled based on the panel type.
         *
         * @param request The request for the tasklet.
         * @param response The response for the tasklet.
         * @exception TaskletException if one is encountered while handling the service request.
         */
        void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;
    };
    
    /**
     * Logs under whatever id the most recently run handler or service step stored in _errorId, so
     * the same kind of exception is tagged differently depending on which panel was active.
     */
    public void logException(Throwable exception)
    {
        logException(_errorId, exception);
    }
    
    /**
     * Both overloads end in the manager's static logger.
     */
    public void logException(short errorId, Throwable t)
    {
        EventMonitorManager.logException(errorId, t);
    }
    
    /**
     * Wraps the message in an Exception so it carries a stack trace, then traces and logs it and
     * always throws. Code after a call to it in a handler therefore never runs, and service's
     * catch logs the exception a second time before wrapping it again.
     */
    private void internalError(String message) throws TaskletException
    {
        Exception e = new Exception(message);
        Trace.trace(TRACE_MASKD, THIS_CLASS + ".internalError:  ", e);
        logException(e);
        throw new TaskletException(e);
    }
    
    /**
     * This is the current panel handler for this tasklet
     */
    private PanelHandler _currentHandler;
    
    /**
     * Singleton obtained in init. Every handler reads and updates monitors and SMTP settings
     * through it, and vetoableChange compares event sources against it.
     */
    private EventMonitorManager _manager;
    
    /**
     * User locale from init, falling back to Locale.US; used for object titles, the test-event
     * timestamp and new monitors.
     */
    private Locale _locale;
    
    /**
     * Holds the busy dialog's title and text, loaded once in init for _locale.
     */
    private ResourceBundle _resources;
    
    /**
     * Set by vetoableChange, possibly outside a request, and consumed by the next non-initial
     * service call, which shows one warning and clears it. Several vetoes before that call still
     * produce only one warning.
     */
    private boolean _restoreVetoed = false;
    
    // Error id used when logging exceptions; updated by the current handler
    private short _errorId = 6;
    
    /**
     * The initialization method of the tasklet.
     */
    public void init() throws TaskletException
    {
        final String mname = "init:  ";
        Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + "." + mname);
        try
        {
            // Any exception from super.init, the manager or the bundle lookup is traced and
            // rethrown as a TaskletException, leaving the later fields unset.
            super.init();
            
            _manager = EventMonitorManager.getManager();
            
            // Registering here means a restore of the manager's data is rejected for as long as
            // this tasklet lives; destroy removes the listener.
            _manager.addVetoableChangeListener(this);
            
            // Get the Locale for the current user and use it to retrieve the
            // appropriate resource text...
            _locale = UserContext.getCurrentUserContext().getLocale();
            
            // Guards against a user context without a locale, because _locale is later passed to
            // getTitle, Calendar.getInstance and new monitors.
            if (_locale == null)
            {
                // If the locale returned is null, use US as the default...
                _locale = Locale.US;
            }

            // The bundle must hold the keys eventmon.busy.title and eventmon.busy.text, or
            // showBusyDialog fails with MissingResourceException from getString.
            _resources = ResourceBundle.getBundle("com/ibm/hwmca/base/res/text", _locale);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname, e);
            throw new TaskletException(e);
        }
        
        Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + "." + mname);
    }
    
    /**
     * Exceptions are traced and swallowed so destroy never fails. The listener is removed only if
     * super.destroy returns normally.
     */
    public void destroy() 
    {
        final String mname = "destroy:  ";
        Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + "." + mname);
        
        try
        {
            super.destroy();
            
            _manager.removeVetoableChangeListener(this);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname, e);
        }
        
        Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + "." + mname);        
    }
    
    /**
     * IMPLEMENTATION OF VetoableChangeListener INTERFACE
     */
    
    public void vetoableChange(PropertyChangeEvent pce) throws PropertyVetoException
    {
        final String mname = "vetoableChange:  ";
        
        // Only a change named managerRestore from this tasklet's own manager is vetoed; every
        // other property change passes untouched. Throwing PropertyVetoException is how a
        // VetoableChangeListener cancels a change.
        if ((pce.getSource() == _manager) && (pce.getPropertyName().equals("managerRestore")))
        {
            // The veto is recorded before throwing because this callback has no response to write
            // to; the user sees the warning on the next panel request.
            _restoreVetoed = true;
            PropertyVetoException pve = new PropertyVetoException("Monitor System Events task is running, and rejected a restore operation!", pce);
            Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname, pve);
            throw pve;
        }
    }
            
    /**
     * This is the main entry point for the tasklet.
     * 
     * The panel handler object pattern is used to manage the current state of 
     * this tasklet.
     * 
     * @param request The request for the tasklet.
     * @param response The response for the tasklet.
     */
    public void service(PanelTaskletRequest request, 
                        PanelTaskletResponse response) throws TaskletException
    {
        final String mname = "service:  ";
        Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + "." + mname);
        
        try
        {
            // The initial request always starts on the summary panel, replacing whatever handler
            // _currentHandler held before.
            if (request.isInitialRequest())
            {
                // Exceptions raised while the summary bean is built are logged under this id.
                _errorId = 7;
                Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname + "handling initial request");
                
                Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname + "setting service handler to monitorSummaryHandler");
                _currentHandler = _monitorSummaryHandler;

                // Seeded from the manager's current SMTP host, port, minimum seconds between
                // emails and monitor map. These are the values that applySettingsToManager later
                // reads back from requests.
                MonitorSummaryBean msb = new MonitorSummaryBean();
                msb.setBeanName("MonitorSummaryPanel");

                msb.setSmtpServer(_manager.getSmtpHost());
                msb.setSmtpPort(_manager.getSmtpPort());
                msb.setMinimumSeconds(_manager.getMinimumTimeBetweenEmailSeconds());
                msb.setMonitors(_manager.getEventMonitors());
                
                Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname + "monitor summary bean is " + msb.dump());
                
                Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname + "showing MonitorSummaryPanel");
                // replace swaps the tasklet's panel for the summary panel defined in the named
                // resource.
                response.replace("com.ibm.hwmca.base.eventmon.res.EventMonitor", "MonitorSummaryPanel", msb);
            }
            else
            {
                // Handle the restore veto...
                if (_restoreVetoed)
                {
                    Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname + "restore operation was vetoed");
                    // The flag is cleared before the box is shown, so an exception thrown by
                    // showMessageBox does not repeat the warning on the following request.
                    _restoreVetoed = false;
                    
                    showMessageBox(true,
                                   new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                                   new BaseMessageText("ntfy.warning.restoreVeto"),
                                   MsgType.WARNING_MESSAGE,
                                   new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
                }
                
                // Handle the request given the current panel...
                Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname + "calling current service handler");
                // _currentHandler is set only by an initial request or by a handler, so this call
                // depends on the framework sending the initial request first.
                _currentHandler.service(request, response);
            }
        }
        catch (Exception e)
        {
            // Every failure, including TaskletExceptions from internalError, is logged again here
            // under the current _errorId and rethrown wrapped in a new TaskletException.
            Trace.trace(TRACE_MASKD, THIS_CLASS + "." + mname, e);
            logException(e);
            throw new TaskletException(e);
        }
        
        Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + "." + mname);
    }
    
    // Show a dialog box that the WUI is busy.
    private void showBusyDialog() throws TaskletException
    {
        // Both keys are resolved from _resources immediately, so the text is in the user's locale.
        // Each caller follows this with destroyBusyDialog once its bean is built.
        showBusyDialog(new LocalizableText(_resources.getString("eventmon.busy.title")),
                       new LocalizableText(_resources.getString("eventmon.busy.text")));
    }
    
    
    /**
     * The method will iterate over all the event definitions, and for each one it will map
     * the UI item name of the event type to a map of locale-specific object name to object Id
     * for the event sources.
     */
    private Map getObjectMap()
    {
        EventDefinition[] eventDefs = _manager.getEventDefinitions();
        // Capacity hint of one entry per definition; the result maps UI item name to a map of
        // localized title to ObjectId.
        Map rootMap = new HashMap(eventDefs.length);
        String eventTypeName = null;
        Map objectIdToNameMap = null;
        for(int ii = 0; ii < eventDefs.length; ii++)
        {
            eventTypeName = eventDefs[ii].getItemNameInUI();
            // Titles are the keys here, the reverse of getTitleSet, so createNewMonitor and
            // createTestEvent can turn names sent back by the panels into ids.
            objectIdToNameMap = getNameToObjectIdMap(eventDefs[ii].getEventSources());
            // If two definitions share a UI item name, the later put replaces the earlier entry.
            rootMap.put(eventTypeName, objectIdToNameMap);
        }
        
        return rootMap;
    }
    
    /**
     * Keys each source object by its title in _locale. Example: sources titled A and B give
     * {A->idA, B->idB}; if both are titled A, only the one iterated last remains. An empty set
     * gives an empty map.
     */
    private Map getNameToObjectIdMap(Set objects)
    {
        Map result = new HashMap();
        
        for(Iterator iter = objects.iterator(); iter.hasNext();)
        {
            HwmcaObject object = (HwmcaObject)iter.next();
            String value = object.getUIInfo().getTitle(_locale);
            ObjectId objectId = object.getObjectId();
            result.put(value, objectId);
        }
        
        return result;
    }
    
    /**
     * Turns a monitor's stored ids back into titles for the editor's preselection. Ids the
     * ManagedObjectManager no longer resolves are dropped, and equal titles collapse in the
     * HashSet.
     */
    private Set getTitleSet(Set objectIds)
    {
        Set titleSet = new HashSet();
        String title;
        HwmcaObject hwmcaObject;
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        for(Iterator iter = objectIds.iterator(); iter.hasNext();)
        {
            ObjectId id = (ObjectId)iter.next();
            hwmcaObject = mom.get(id);
            if (hwmcaObject != null)
            {
                title = hwmcaObject.getUIInfo().getTitle(_locale);
                titleSet.add(title);
            }
        }
        
        return titleSet;
    }
    
    /**
     * Builds the editor bean from the shared choices (the manager's email strings, every known
     * regular expression and the object map) plus the given monitor's current values. A null
     * monitor gets empty selections and the current time in all four date and time fields.
     */
    private MonitorEditorBean getEditorBean(EventMonitor monitor)
    {                
        MonitorEditorBean meb = new MonitorEditorBean();
        meb.setSelectedMonitor(monitor);

        meb.setEmailAddresses(_manager.getEmailStrings());
        meb.setTextFilters(getDefinedRegularExpressions());
        Map objectMap = getObjectMap();
        meb.setObjectMap(objectMap);
        
        if (monitor == null)
        {
            meb.setSelectedObjectNames(new HashSet());
            meb.setStartDate(Calendar.getInstance());
            meb.setEndDate(Calendar.getInstance());
            meb.setStartTime(Calendar.getInstance());
            meb.setEndTime(Calendar.getInstance());
            String[] days = new String[0];
            meb.setDaysSelection(days);
        }
        else
        {
            meb.setSelectedObjectNames(getTitleSet(monitor.getObjectsToMonitor()));
            // The editor shows the compiled pattern's source text; createNewMonitor compiles it
            // again with Pattern.COMMENTS when the user saves.
            meb.setTextFilter(monitor.getPattern().pattern());
            meb.setEmailAddress(monitor.getEmailTargets());
            // Missing limits default to now so the date and time pickers always have a value to
            // show, even when the monitor is not limited by date or time.
            Calendar startDate = (monitor.getStartDate() == null) ? Calendar.getInstance() : monitor.getStartDate();
            Calendar endDate = (monitor.getEndDate() == null) ? Calendar.getInstance(): monitor.getEndDate();
            meb.setStartDate(startDate);
            meb.setEndDate(endDate);
            Calendar startTime = (monitor.getStartTime() == null) ? Calendar.getInstance() : monitor.getStartTime();
            Calendar endTime = (monitor.getEndTime() == null) ? Calendar.getInstance() : monitor.getEndTime();
            meb.setStartTime(startTime);
            meb.setEndTime(endTime);
            // Active days are a seven-element flag array indexed 0 to 6, the same indices
            // createNewMonitor writes from the days list. Example: flags true at 1 and 5 give the
            // list [1, 5]. A null array means no day limit, and then no day selection is set.
            boolean daysSelected[] = monitor.getActiveDays();
            if (daysSelected != null)
            {
                List activeDays = new ArrayList();
                for(int ii = 0; ii < 7; ii++)
                {
                    if (daysSelected[ii]) activeDays.add(new Integer(ii));
                }
                meb.setDaysSelection(activeDays);
            }
        }
        return meb;
    }
    
    /**
     * Builds the test-event bean with the object map and the sorted example texts for every event
     * type, preselecting the given monitor's event type and one of its objects when a monitor is
     * given.
     */
    private TestEventGeneratorBean getTesterBean(EventMonitor monitor)
    {
        TestEventGeneratorBean tegb = new TestEventGeneratorBean();

        Map objectMap = getObjectMap();
        tegb.setObjectMap(objectMap);
        tegb.setExampleText(getTextExamplesForTestEvent());
        if (monitor == null)
        {
            tegb.setSelectedEventType("StateChangesItem");
            tegb.setSelectedObjectName(null);
        }
        else
        {
            try
            {
                tegb.setSelectedEventType(monitor.getEventDefinition().getItemNameInUI());
            }
            catch (Exception e)
            {
                EventMonitorManager.logException((short) 4, e);
                // A failure to resolve the monitor's event definition is logged under its own id
                // and turned into an unchecked exception, which service's catch converts to a
                // TaskletException.
                throw new RuntimeException("Could not locate event definition for " + monitor, e);
            }
            Set objectIds = monitor.getObjectsToMonitor();
            if (objectIds == null)
            {
                tegb.setSelectedObjectName(null);
            }
            else
            {
                ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
                
                //Find the first valid object in the list
                HwmcaObject hwmcaObject = null;
                // Stops at the first id the ManagedObjectManager still resolves, in the set's
                // iteration order, skipping objects that no longer exist. If none resolve, no
                // source object is preselected.
                for(Iterator iter = objectIds.iterator(); iter.hasNext() && hwmcaObject == null;)
                {
                    ObjectId id = (ObjectId)iter.next();
                    hwmcaObject = mom.get(id);
                }
                
                if (hwmcaObject == null)
                {
                    tegb.setSelectedObjectName(null);
                }
                else
                {
                    String title = hwmcaObject.getUIInfo().getTitle(_locale);
                    tegb.setSelectedObjectName(title);
                }
            }
        }
        return tegb;
    }
    
    /**
     * The source is found through the object map that the panel sends back, so type must be a key
     * of that map and objectName a title within it; the caller checks only that objectName is
     * non-null.
     */
    private TestEvent createTestEvent(PanelTaskletRequest request)
    {
        String eventType = (String)request.getData("type");

        String objectName = (String)request.getData("objectName");
        
        Map objectMap = (Map)request.getData("objectMap");
        Map objectNameMap = (Map)objectMap.get(eventType);
        ObjectId source = (ObjectId)objectNameMap.get(objectName);
        
        Calendar time = (Calendar)request.getData("time");
        // normalizeTime is called for its effect on the Calendar, since its result is not used;
        // only hour, minute and second are read from it below.
        EventMonitor.normalizeTime(time);
        Calendar date = (Calendar)request.getData("date");
        // Year, month and day come from the date field and hour, minute and second from the time
        // field. Example: a date on day 5 and a time of 14:30:10 give day 5 at 14:30:10.
        // Milliseconds keep the value they had when getInstance ran.
        Calendar timeStamp = Calendar.getInstance(_locale);
        timeStamp.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND));
        
        String text = (String)request.getData("text");
        
        return new TestEvent(eventType, source, timeStamp, text);
    }
    
    /**
     * Checks the editor fields in order and returns an enabled monitor that is not yet registered.
     * Each failed check shows one error box and returns null: missing name, bad regex, missing
     * email, no objects, start date after end date, and start time after end time unless the
     * window runs overnight.
     */
    private EventMonitor createNewMonitor(PanelTaskletRequest request)
                                        throws TaskletException
    {
        String name = (String)request.getData("name");
        // A name of only spaces counts as missing; a valid name is trimmed when the monitor is
        // created.
        if (name == null || name.trim().equals(""))
        {
            showMessageBox(true,
                           new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                           new BaseMessageText("ntfy.error.noname"),
                           MsgType.ERROR_MESSAGE,
                           new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
            return null;
        }
        
        String regexString = (String)request.getData("regex"); 
        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  regex from request is " + regexString);
        Pattern pattern = null;
        // With no regex in the request nothing is compiled, and getMonitorInstance receives a null
        // pattern.
        if (regexString != null)
        {
            try
            {
                // Pattern.COMMENTS makes the engine ignore whitespace and # comments in the
                // expression, so a literal space must be escaped. A syntax error is shown with the
                // regex and the exception message as substitutions.
                pattern = Pattern.compile(regexString, Pattern.COMMENTS);
            }
            catch (Exception e)
            {
                String[] subs = new String[]{ regexString, e.getMessage() };
                showMessageBox(true,
                               new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                               new BaseMessageText("ntfy.error.badregex", subs),
                               MsgType.ERROR_MESSAGE,
                               new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
                return null;
            }
        }
        
        String description = (String)request.getData("description");
        
        String emailTarget = (String)request.getData("email");
        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  email from request is " + emailTarget);
        // Null and blank email both end in the noemail error; otherwise the monitor stores the
        // trimmed string.
        if (emailTarget == null)
        {
            emailTarget = "";
        }
        else
        {
            emailTarget = emailTarget.trim();
        }
        if (emailTarget.equals(""))
        {
            showMessageBox(true,
                           new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                           new BaseMessageText("ntfy.error.noemail"),
                           MsgType.ERROR_MESSAGE,
                           new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
            return null;
        }

        String eventType = (String)request.getData("type");

        EventDefinition eventDefn = null;
        EventDefinition[] eventDefinitions = _manager.getEventDefinitions();
        // Linear search for the definition whose UI item name equals the submitted type, stopping
        // on the first match.
        for(int ii = 0; ii < eventDefinitions.length && eventDefn == null; ii++)
        {
            if (eventDefinitions[ii].getItemNameInUI().equals(eventType))
            {
                eventDefn = eventDefinitions[ii];
            }
        }

        List objectNames = (List)request.getData("objectNames");
        
        Map objectMap = (Map)request.getData("objectMap");
        Map nameToIdMap = (Map)objectMap.get(eventType);
        // Each selected title is turned back into an ObjectId through the name map the panel
        // returned for this event type; equal ids collapse in the set.
        Set objectIds = new HashSet(objectNames.size());
        for(Iterator iter = objectNames.iterator(); iter.hasNext();)
        {
            objectIds.add(nameToIdMap.get(iter.next()));
        }
        // An empty set means no titles were selected.
        if (objectIds.isEmpty())
        {
            showMessageBox(true,
                           new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                           new BaseMessageText("ntfy.error.noobjects"),
                           MsgType.ERROR_MESSAGE,
                           new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
            return null;
        }

        Boolean limitToDates = (Boolean)request.getData("limitToDates");
        Calendar startDate = null;
        Calendar endDate = null;
        // Dates are read only when limitToDates is true; otherwise both stay null and the monitor
        // has no date limit. The order check runs only when both dates are present.
        if (limitToDates.booleanValue())
        {
            startDate = (Calendar)request.getData("startDate");
            endDate = (Calendar)request.getData("endDate");
            if (startDate != null && endDate != null)
            {
                if (startDate.after(endDate))
                {
                    showMessageBox(true,
                                   new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                                   new BaseMessageText("ntfy.error.dateorder"),
                                   MsgType.ERROR_MESSAGE,
                                   new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
                     return null;                    
                }
            }
        }
        
        Boolean limitToTimes = (Boolean)request.getData("limitToTimes");
        Calendar startTime = null;
        Calendar endTime = null;
        if (limitToTimes.booleanValue())
        {
            startTime = (Calendar)request.getData("startTime");
            endTime = (Calendar)request.getData("endTime");
            DateFormat df = DateFormat.getDateTimeInstance();
            if (startTime != null && endTime != null)
            {
                // Both Calendars are normalized in place before they are traced and compared, and
                // these same objects are then passed to the monitor.
                EventMonitor.normalizeTime(startTime);
                EventMonitor.normalizeTime(endTime);
                Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  start time is " + df.format(startTime.getTime()));
                Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  end time is " + df.format(endTime.getTime()));
                // A start after the end is accepted only as an overnight window, with start in the
                // PM and end in the AM. Example: start 22:00 and end 06:00 pass, while start 15:00
                // and end 13:00 get timeorder. Equal times pass, since neither is after the other.
                if (startTime.after(endTime))
                {
                    Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  start time is after endtime ");
                    if (startTime.get(Calendar.AM_PM) == Calendar.PM && endTime.get(Calendar.AM_PM) == Calendar.AM)
                    {
                        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  handling the overnight case");
                    }
                    else
                    {    
                        showMessageBox(true,
                                       new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                                       new BaseMessageText("ntfy.error.timeorder"),
                                       MsgType.ERROR_MESSAGE,
                                       new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
                         return null;
                    }
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  start time is before endtime");
                }
                    
            }
        }

        Boolean limitToDays = (Boolean)request.getData("limitToDays");
        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.createNewMonitor:  limit to days is " + limitToDays);
        boolean days[] = null;
        // With limitToDays true, every index in the days list is flagged and the rest stay false,
        // so indices must be 0 to 6. Example: [0, 6] sets days[0] and days[6]. With the box
        // unchecked, days stays null, meaning no day limit.
        if (limitToDays.booleanValue())
        {
            days = new boolean[7];
            int dt;
            for(Iterator iter = ((List)request.getData("days")).iterator(); iter.hasNext();)
            {
                dt = ((Integer)iter.next()).intValue();
                days[dt] = true;
            }
        }

        EventMonitor eventMonitor = null;
        // The event definition builds a monitor of its own type. The third argument is false, but
        // setEnabled(true) follows, so the returned monitor is enabled; the editor handler then
        // adds or edits it in the manager.
        eventMonitor = eventDefn.getMonitorInstance(name.trim(),
                                                    description,
                                                    false,
                                                    objectIds,
                                                    pattern,
                                                    startTime,
                                                    endTime,
                                                    startDate,
                                                    endDate,
                                                    days,
                                                    emailTarget,
                                                    _locale);
        eventMonitor.setEnabled(true);
        return eventMonitor;
    }
    
    /**
     * Ends the whole task from the summary panel. isSmtpOk's result is ignored, so a missing or
     * unreachable host only shows a warning and never blocks the exit.
     */
    private void terminate(PanelTaskletRequest request,
                           PanelTaskletResponse response)
                            throws TaskletException
    {
        // Settings are applied before saveData so that the saved data holds the user's latest SMTP
        // host, port and minimum interval.
        applySettingsToManager(request);
        
        //Call save...
        try 
        {
            // An IOException from the save is traced and logged, and the task still terminates. The
            // custom-data warning is shown only when the save succeeded.
            _manager.saveData();
            
            // A new customizable-data object is made here only to get the key that the warning
            // lookup needs.
            EventMonitorManager.EventMonitorCustomizableData sourceCustomData = new EventMonitorManager.EventMonitorCustomizableData();
            String sourceDataKey = sourceCustomData.getCustomDataKey();
            
            //Display the warning message if required
            dataRepApp.displayCustDataWarning(sourceDataKey, this);
        } 
        catch(IOException e)
        {
            Trace.trace(TRACE_MASKD, THIS_CLASS + ".terminate:  ", e);
            logException(e);
        }

    
        isSmtpOk();
        response.terminate();
    }
    
    /**
     * Copies the summary panel's SMTP fields into the manager. The host is always set, even when
     * it is null, while a null port or minimum interval leaves the manager's current value in
     * place.
     */
    private void applySettingsToManager(PanelTaskletRequest request)
    {
        final String mname = "applySettingsToManager:  ";
        Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + "." + mname);

        String smtpHost = (String)request.getData("smtpHost");
        Integer smtpPort = (Integer)request.getData("smtpPort");
        Integer minSecs = (Integer)request.getData("minSecs");

        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.applySettingsToManager:  smtpHost is " + smtpHost);
        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.applySettingsToManager:  smtpPort is " + smtpPort);
        Trace.trace(TRACE_MASKF, "EventMonitorTasklet.applySettingsToManager:  minSecs is " + minSecs);

        _manager.setSmtpHost(smtpHost);
        if (smtpPort != null)
        {
            _manager.setSmtpPort(smtpPort.intValue());
        }
        if (minSecs != null)
        {
            _manager.setMinimumTimeBetweenEmailSeconds(minSecs.intValue());
        }
        
        Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + "." + mname);        
    }
    
    /**
     * Checks the host first and reachability second, showing one warning box for the first
     * failure. Returns true only when the host is non-empty and isSmtpServerReachable reports
     * success; reachability is tested only for a non-empty host.
     */
    private boolean isSmtpOk() throws TaskletException
    {
        boolean isOK = true;
        
        if (_manager.getSmtpHost() == null || _manager.getSmtpHost().equals(""))
        {
            showMessageBox(true,
                           new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                           new BaseMessageText("ntfy.warning.exitnosmtphost"),
                           MsgType.WARNING_MESSAGE,
                           new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });

            isOK = false;
        }
        else if (!_manager.isSmtpServerReachable())
        {
            // Host and port become the two substitutions of the exitsmtp message.
            String[] subs = new String[]{ _manager.getSmtpHost(), Integer.toString(_manager.getSmtpPort()) };
            showMessageBox(true,
                           new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                           new BaseMessageText("ntfy.warning.exitsmtp", subs),
                           MsgType.WARNING_MESSAGE,
                           new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });

            isOK = false;
        }
        
        return isOK;
    }
    
    /**
     * Merges the patterns of every registered monitor with every definition's example expressions.
     * The TreeSet sorts the strings in natural order and drops duplicates; for example, monitor
     * patterns b and a plus example a give [a, b].
     */
    private String[] getDefinedRegularExpressions()
    {
        //Use a sorted set to catch duplicates
        TreeSet ts = new TreeSet();
        
        EventMonitor em = null;
        for(Iterator iter = _manager.getEventMonitors().values().iterator(); iter.hasNext();)
        {
            em = (EventMonitor)iter.next();
            ts.add(em.getPattern().pattern());
        }
        
        List list = getExampleRegularExpressions();
        ts.addAll(list);
        
        int count = 0;
        // The array is sized after merging, so count ends equal to its length.
        String[] regexStrings = new String[ts.size()];
        String regexString;
        for(Iterator iter = ts.iterator(); iter.hasNext();)
        {
            regexString = (String)iter.next();
            regexStrings[count++] = regexString;
        }
        
        return regexStrings;
    }
    
    /**
     * Flattens each definition's example array into one list in definition order, keeping
     * duplicates, which getDefinedRegularExpressions later removes. Each definition must return a
     * non-null array here.
     */
    private List getExampleRegularExpressions()
    {
        EventDefinition[] defs = _manager.getEventDefinitions();
        List exampleList = new ArrayList();
        
        String[] examples;
        for(int ii=0; ii < defs.length; ii++)
        {
            examples = defs[ii].getExampleRegularExpressions();
            for(int jj=0; jj < examples.length; jj++)
            {
                exampleList.add(examples[jj]);
            }
        }
        
        return exampleList;
    }
    
    /**
     * Collects the example event text of all definitions into a sorted array without duplicates
     * for the tester panel; a definition that returns null is skipped.
     */
    private String[] getTextExamplesForTestEvent()
    {
        EventDefinition[] defs = _manager.getEventDefinitions();
        
        SortedSet examples = new TreeSet();
        
        String[] xmps = null;
        for(int ii=0; ii < defs.length; ii++)
        {
            xmps = defs[ii].getExampleEventText();
            if (xmps != null)
            {
                for(int jj=0; jj < xmps.length; jj++)
                {
                    examples.add(xmps[jj]);
                }
            }
        }
        
        int count = 0;
        String[] result = new String[examples.size()];
        for(Iterator iter = examples.iterator(); iter.hasNext();)
        {
            result[count] = (String)iter.next();
            count++;
        }
        
        return result;
    }
    
    /**
     * Returns one definition's example text as given, without sorting or removing duplicates.
     */
    private String[] getTextExamplesForTestEvent(EventDefinition def)
    {
        return def.getExampleEventText();
    }

    /**
     * This handler responds to the MonitorSummaryPanel.  
     */
    private PanelHandler _monitorSummaryHandler = new PanelHandler()
    {
        private final void traceService(String text)
        {
            Trace.trace("XLISTEND", THIS_CLASS + ".monitorSummaryHandler.service:  " + text);
        }
        
        // Cancel, dispose, OK and Cancel buttons end the whole task through terminate. Edit and
        // Add open the editor, Delete removes the selected monitor, Test opens the tester if the
        // SMTP settings pass, and setEnabled toggles one monitor in place.
        public void service(PanelTaskletRequest request, 
                            PanelTaskletResponse response) throws TaskletException
        {
            final String mname = "service:  ";
            Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + ".monitorSummaryHandler." + mname);
            
            // Set on entry so that exceptions logged while this handler runs carry its id.
            _errorId = 8;
            
            // Closing or cancelling the summary panel saves the same way OK does, since both go
            // through terminate.
            if (request.isDisposed() || request.isCanceled())
            {
                traceService("request is cancelled or disposed, terminating");
                terminate(request, response);
            }
            else
            {
                String requestType = (String)request.getData("requestType");
                traceService("request type is " + requestType);
                
                // requestType tells the enabled-checkbox change apart from button events and must
                // be present in every summary request.
                if (requestType.equals("setEnabled"))
                {
                    EventMonitor changedMonitor = (EventMonitor)request.getData("changedMonitor");
                    Boolean enabled = (Boolean)request.getData("enabled");
                
                    traceService("setting " + changedMonitor.getName() + " to " + enabled);
                    // The monitor is looked up by name in the manager, so the change lands on the
                    // registered instance and not on the copy sent with the request.
                    EventMonitor monitor = _manager.getEventMonitor(changedMonitor.getName());
                    if (monitor != null)
                    {
                        monitor.setEnabled(enabled.booleanValue());
                    }
                    else
                    {
                        traceService("failed to find selected event monitor");
                        internalError("failed to find selected event monitor");
                    }
                    traceService("service ends with no action");
                    // No update is sent back, and the panel stays as it is.
                    response.noAction();
                }
                else if (requestType.equals("handleEvent"))
                {
                    TaskActionEvent tae = (TaskActionEvent)request.getData("event");
                    EventMonitor selectedMonitor = (EventMonitor)request.getData("selectedMonitor");
                    
                    String originator = tae.getElementName();
                    traceService("request is handleEvent, originator is " + originator);

                    if (originator.equals("CancelButton"))
                    {
                        /** 
                         * Terminate the tasklet, finish the response and return to caller 
                         */
                        traceService("terminating request");
                        terminate(request, response);
                    }
                    else if (originator.equals("OKButton"))
                    {
                        /** 
                         * Terminate the tasklet, finish the response and return to caller 
                         */
                        traceService("terminating request");
                        terminate(request, response);
                    }
                    else if (originator.equals("EditMonitorButton") && selectedMonitor == null)
                    {
                        traceService("no monitor selected, ending with no action");
                        response.noAction();
                    }
                    else if (originator.equals("EditMonitorButton"))
                    {
                        traceService("showing busy dialog");
                        // The busy dialog covers building the editor bean, which reads every
                        // definition, monitor and managed object, and it is removed before the
                        // modal child opens.
                        showBusyDialog();
                        MonitorEditorBean meb = getEditorBean(selectedMonitor);
                        meb.setMonitorName(selectedMonitor.getName());
                        meb.setMonitorDescription(selectedMonitor.getDescription());
                        meb.setEditing(true);
                        destroyBusyDialog();
                        traceService("MonitorEditorBean is " + meb.dump());
                        traceService("New service handler is the monitorEditorHandler");
                        // The handler is switched before openModalChild so that the editor's next
                        // request reaches _monitorEditorHandler.
                        _currentHandler = _monitorEditorHandler;
                        traceService("openModalChild for the MonitorEditorPanel");
                        response.openModalChild("com.ibm.hwmca.base.eventmon.res.EventMonitor", "MonitorEditorPanel", meb);
                    }
                    else if (originator.equals("AddMonitorButton"))
                    {
                        traceService("showing busy dialog");
                        showBusyDialog();
                        // Add passes the selected monitor as well. When one is selected, the new
                        // monitor starts from its settings with a blank name and description; with
                        // none, it starts empty.
                        MonitorEditorBean meb = getEditorBean(selectedMonitor);
                        meb.setMonitorName("");
                        meb.setMonitorDescription("");
                        meb.setEditing(false);
                        destroyBusyDialog();
                        traceService("MonitorEditorBean is " + meb.dump());
                        traceService("New service handler is the monitorEditorHandler");
                        _currentHandler = _monitorEditorHandler;
                        traceService("openModalChild for the MonitorEditorPanel");
                        response.openModalChild("com.ibm.hwmca.base.eventmon.res.EventMonitor", "MonitorEditorPanel", meb);
                    }
                    else if (originator.equals("DeleteMonitorButton"))
                    {
                        // Delete needs a selected monitor; otherwise nothing happens.
                        if (selectedMonitor == null)
                        {
                            traceService("no monitor selected, ending with no action");
                            response.noAction();
                        }
                        else
                        {
                            traceService("selected monitor is " + selectedMonitor.getName());
                            traceService("disabling monitor and removing from the manager");
                            // The monitor is disabled before removal so it stops acting even if
                            // other references to it remain. The panel then gets the manager's
                            // remaining monitors as an update.
                            selectedMonitor.setEnabled(false);
                            _manager.removeEventMonitor(selectedMonitor.getName());
                            traceService("sending an update response with monitor set from manager");
                            Map map = new HashMap();
                            map.put("monitors", _manager.getEventMonitors());
                            response.update(map);
                        }
                    }
                    else if (originator.equals("TestMonitorButton"))
                    {
                        traceService("applying settings to the manager");
                        // The summary's current SMTP fields are applied first so that isSmtpOk
                        // checks what the user typed and not the last saved values.
                        applySettingsToManager(request);
                        if (isSmtpOk())
                        {
                            traceService("smtp settings ok, showing busy dialog");
                            showBusyDialog();
                            TestEventGeneratorBean tegb = getTesterBean(selectedMonitor);
                            traceService("created tester bean " + tegb.dump());
                            destroyBusyDialog();
                            traceService("opening modal child TestEventGeneratorPanel");
                            response.openModalChild("com.ibm.hwmca.base.eventmon.res.EventMonitor", "TestEventGeneratorPanel", tegb);
                            traceService("setting service handler to testMonitorHandler");
                            // From here the tester panel's requests go to _testMonitorHandler
                            // until it returns to the summary.
                            _currentHandler = _testMonitorHandler;
                        }
                        else
                        {
                            traceService("smtp settings are bad, ending with no action");
                            response.noAction();
                        }
                    }
                    else
                    {
                        // Any other originator is an internal error, which always throws.
                        internalError("unexpected originator, ending with no action");
                    }
                }
            }
            
            Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + ".monitorSummaryHandler." + mname);
        }
    };
    
    /**
     * This handler responds to the MonitorEditorPanel. 
     */
    private PanelHandler _monitorEditorHandler = new PanelHandler()
    {
        private final void traceService(String text)
        {
            Trace.trace("XLISTEND", THIS_CLASS + ".monitorEditorHandler.service:  " + text);
        }

        // OK builds the monitor with createNewMonitor, and the editing flag sent back by the panel
        // decides between editEventMonitor and addEventMonitor. Every path that closes the editor
        // resets _currentHandler to the summary handler.
        public void service(PanelTaskletRequest request, 
                            PanelTaskletResponse response) throws TaskletException
        {
            final String mname = "service:  ";
            Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + "monitorEditorHandler." + mname);

            // Exceptions logged while the editor is active carry this id.
            _errorId = 10;
            
            if (request.isDisposed() || request.isCanceled())
            {
                traceService("request disposed or cancelled, setting service handler to monitorSummaryHandler and disposing");
                _currentHandler = _monitorSummaryHandler;
                response.dispose();
            } 
            else
            {
                TaskActionEvent tae = (TaskActionEvent)request.getData("event");
                String originator = tae.getElementName();
                traceService("event originator is " + originator);

                if (originator.equals("OKButton"))
                {
                    traceService("creating new monitor");
                    // null means a validation message was already shown; noAction keeps the editor
                    // open with the user's input.
                    EventMonitor newMonitor = createNewMonitor(request);
                    if (newMonitor == null)
                    {
                        traceService("create monitor returned null, returning with no action");
                        response.noAction();
                    }
                    else
                    {
                        Boolean editing = (Boolean)request.getData("editing");
                        if (editing.booleanValue())
                        {
                            try
                            {
                                traceService("editing existing monitor " + newMonitor.getName());
                                // An IllegalArgumentException from editEventMonitor is taken to
                                // mean the edited monitor could not be found, which is reported as
                                // an internal error.
                                _manager.editEventMonitor(newMonitor);
                                Map map = new HashMap();
                                map.put("monitors", _manager.getEventMonitors());
                                traceService("preparing an update containing " + map.size() + " monitors");
                                traceService("setting service handler to monitorSummaryHandler");
                                _currentHandler = _monitorSummaryHandler;
                                traceService("disposing this request and updating the MonitorSummaryPanel");
                                // Multiple-response mode lets this one request close the editor
                                // and also refresh the summary's monitor list; dispose is sent
                                // before update.
                                response.setMultipleResponseMode();
                                response.dispose();
                                response.update(map);
                            }
                            catch (IllegalArgumentException iae)
                            {
                                internalError("failed to find the event monitor that was edited");
                            }
                        }
                        else
                        {
                            try
                            {
                                traceService("adding new monitor " + newMonitor.getName());
                                // addEventMonitor rejects a duplicate name with
                                // IllegalArgumentException. The editor then stays open with the
                                // dupname message so the user can choose another name.
                                _manager.addEventMonitor(newMonitor);
                                Map map = new HashMap();
                                map.put("monitors", _manager.getEventMonitors());
                                traceService("preparing an update containing " + map.size() + " monitors");
                                traceService("setting service handler to monitorSummaryHandler");
                                _currentHandler = _monitorSummaryHandler;
                                traceService("disposing this request and updating the MonitorSummaryPanel");
                                response.setMultipleResponseMode();
                                response.dispose();
                                response.update(map);
                            }
                            catch (IllegalArgumentException iae)
                            {
                                traceService("new monitor name " + newMonitor.getName() + " dupes an existing monitor, showing message");
                                String[] subs = new String[1];
                                subs[0] = newMonitor.getName();
                                showMessageBox(true,
                                               new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                                               new BaseMessageText("ntfy.error.dupname", subs),
                                               MsgType.ERROR_MESSAGE,
                                               new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
                                traceService("ending with no action");
                                response.noAction();
                            }
                        }
                    }
                }
                else if (originator.equals("CancelButton"))
                {
                    traceService("setting service handler to monitorSummaryHandler amd disposing");
                    // Cancel discards the editor's input without changing the manager.
                    _currentHandler = _monitorSummaryHandler;
                    response.dispose();
                }
                else
                {
                    internalError("unexpected originator, ending with no action");
                }
            }
            
            Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + "monitorEditorHandler." + mname);
        }
    };
    
    /**
     * This handler responds to the TestEventGeneratorPanel
     */
    private PanelHandler _testMonitorHandler = new PanelHandler()
    {
        private final void traceService(String text)
        {
            Trace.trace("XLISTEND", THIS_CLASS + ".testMonitorHandler.service:  " + text);
        }

        // OK fires a test event and opens the results panel, while Cancel or dispose returns
        // control to the summary handler.
        public void service(PanelTaskletRequest request, 
                            PanelTaskletResponse response) throws TaskletException
        {
            final String mname = "service:  ";
            Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + ".testMonitorHandler." + mname);

            // Exceptions logged while the tester is active carry this id.
            _errorId = 11;
            
            if (request.isDisposed() || request.isCanceled())
            {
                traceService("request was disposed or cancelled, setting service handler to monitorSummaryHandler");
                _currentHandler = _monitorSummaryHandler;
                traceService("disposing response");
                response.dispose();
            }
            else
            {
                TaskActionEvent tae = (TaskActionEvent)request.getData("event");
                String originator = tae.getElementName();
                traceService("event originator was " + originator);
                
                if (originator.equals("OKButton"))
                {
                    // Only the object name is checked here; createTestEvent reads the type, date,
                    // time and text fields directly.
                    if (request.getData("objectName") == null)
                    {
                        traceService("no source object selected, showing message");
                        showMessageBox(true,
                                       new LocalizableText(MESSAGE_RESOURCE, "task.eventmon.name"),
                                       new BaseMessageText("ntfy.error.notestobject"),
                                       MsgType.ERROR_MESSAGE,
                                       new LocalizableText[]{ new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") });
                        traceService("ending with no action");
                        response.noAction();
                    } 
                    else
                    {
                        traceService("showing busy dialog");
                        showBusyDialog();
                        traceService("creating test event and telling manager to fire");
                        TestEvent event = createTestEvent(request);
                        // The manager processes the event with the user's locale, and the log
                        // recorded on the event becomes the text of the results panel.
                        _manager.fireTestEvent(event, _locale);
                        TestResultsPanelBean bean = new TestResultsPanelBean();
                        bean.setTestResultsEdit(event.getLog());
                        traceService("created TestResultsPanelBean " + bean.dump());
                        destroyBusyDialog();
                        traceService("setting service handler to testResultsHandler");
                        // The results panel opens as a modal child of the tester, and closing it
                        // returns to _testMonitorHandler, not to the summary.
                        _currentHandler = _testResultsHandler;
                        traceService("opening TestResultsPanel");
                        response.openModalChild("com.ibm.hwmca.base.eventmon.res.EventMonitor", "testResultsPanel", bean);
                    }
                } 
                else if (originator.equals("CancelButton"))
                {
                    traceService("setting service handler to monitorSummaryHandler and disposing response");
                    _currentHandler = _monitorSummaryHandler;
                    response.dispose();
                }
                else
                {
                    internalError("unexpected originator, ending with no action");
                }
            }
            
            Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + ".testMonitorHandler." + mname);
        }
    };
    
    /**
     * This is the current handler used to deal with the test results panel.
     */
    private PanelHandler _testResultsHandler = new PanelHandler()
    {
        private final void traceService(String text)
        {
            Trace.trace("XLISTEND", THIS_CLASS + ".testResultsHandler.service:  " + text);
        }
        
        // OK, dispose or cancel close the results panel and hand control back to the tester
        // handler, so the user can fire another test.
        public void service(PanelTaskletRequest request, 
                            PanelTaskletResponse response) throws TaskletException
        {
            final String mname = "service:  ";
            Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + ".testResultsHandler." + mname);
            
            // Exceptions logged while the results panel is active carry this id.
            _errorId = 12;
            
            if (request.isDisposed() || request.isCanceled())
            {
                traceService("setting service handler to testMonitorHandler and disposing response");
                _currentHandler = _testMonitorHandler;
                response.dispose();
            }
            else
            {
                TaskActionEvent tae = (TaskActionEvent)request.getData("event");
                String originator = tae.getElementName();
                traceService("event originator was " + originator);
                
                if (originator.equals("OKButton"))
                {
                    traceService("setting service handler to testMonitorHandler and disposing response");
                    _currentHandler = _testMonitorHandler;
                    response.dispose();
                }
                else
                {
                    internalError("unexpected originator, ending with no action");
                }
            }
            
            Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + ".testResultsHandler." + mname);
        }
        
    };
}
