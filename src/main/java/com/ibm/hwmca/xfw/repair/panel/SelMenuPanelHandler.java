package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.SelMenuPanelBean;
import com.ibm.hwmca.xfw.repair.utils.XRVUtils;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultServiceAction;
import com.ibm.hwmca.xfw.service.tasklet.SyncTaskletGuiWrapperImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Panel handler that lists the open problems, shows the user the state
 * of each problem and allows the user to take various actions such as:
 * repair selected.
 */

public class SelMenuPanelHandler

{

/**
 * Trace masks
 */

    private static final String TRACE_MASKT = "XRVX047T";  /* Trace Type
    Trace         */
    private static final String TRACE_MASKF = "XRVX047F";  /* Trace Type
    First     */
    private static final String TRACE_MASKD = "XRVX047D";  /* Trace Type
    Debug         */


/**
 * Texts shown in the status column.
 */
    private static final LocalizableText OPEN = 
        new LocalizableText("com.ibm.hwmca.base.res.text",
                            "perfcons.open");

    private static final LocalizableText DELAYED = 
        new LocalizableText("com.ibm.hwmca.base.res.text",
                            "perfcons.delayed");

    /**
    * PROBLEM_NUMBER Indicates if the data should be sorted by problem number.
    * If the sort logic behaves differently depending on the field being
    * sorted, this will help by having a specific indicator.
    */
    private static final int PROBLEM_NUMBER = 0;


    /**
    * DATE_TIME Indicates if the data should be sorted by date/time.
    * If the sort logic behaves differently depending on the field being
    * sorted, this will help by having a specific indicator.
    */
    private static final int DATE_TIME = 1;


    /**
    * REF_CODE Indicates if the data should be sorted by reference code.
    * If the sort logic behaves differently depending on the field being
    * sorted, this will help by having a specific indicator.
    */
    private static final int REF_CODE = 2;


    /**
    * STATUS Indicates if the data should be sorted by status.
    * If the sort logic behaves differently depending on the field being
    * sorted, this will help by having a specific indicator.
    */
    private static final int STATUS = 3;

    /**
* Problem manager whose changes are listened to so that the
* problem list can be updated.
*/
    private ProblemManager problemManager;

    /**
* Flag used to tell if data shown on
* this panel is up-to-date.
*/
    private boolean dataUpToDate = false;

    /**
* Tasklet that will allow panels to be displayed.
*/
    private SynchronousPanelTasklet displayHandle;

    /**
* Flag that will indicate when the panel should close itself.
*/
    private boolean exit = false;

    /**
* Listener in the problem manager data
*/
    private PropertyChangeListener myPropertyChangeListenerAdapter;
  
    /**
* Holds the repair that will be started/managed.
*/
    private ServiceAction repair = null;

    /**
* Holds all of the listed problems, keyed by problem number.
*/
    private Map problemMap;

    /**
* Holds the ComparatorForSort instance for non-numeric sorting. 
*/
    private ComparatorForSort comparator = new ComparatorForSort();

    /**
* Holds the ComparatorForSort instance for numeric sorting. 
*/
    private NumericComparatorForSort numericComparator = new NumericComparatorForSort();

    /**
    * Open problem filter implementation.
	* This filter filters a list down to only those problems that are
	* open.
    */
    private static final OpenProblemFilter openProblemFilter = new OpenProblemFilter();

    /**
* If true, then the list of problems is
* displayed on the panel.  This will
* allow for panel updates and initial pops
* to be handled differently.
*/
    private boolean currentlyDisplayed = false;

/**
* Method: SelMenuPanelHandler
* <pre>
*
* Default constructor for the panel handler.
*
* 
* </pre>
*/
    public SelMenuPanelHandler(SynchronousPanelTasklet displayHandle)
    {
        Trace.trace (TRACE_MASKT, "<> SelMenuPanelHandler ctor");

        this.displayHandle = displayHandle;
    }

/**
* Method: display
* <pre>
*
* Main loop that will display and call associated functions based on selections
*
* </pre>
*
* @param userData  Has all of the important object references that are persisted across panels.
*
*
* @throws HException If errors occur during processing.
*/
    public void display(Map userData) throws HException
    {    
        Trace.trace(TRACE_MASKT, "-> SelMenuPanelHandler - display");

        // reset the exit flag
        exit = false;

        // initialize the panel bean
        SelMenuPanelBean bean = new SelMenuPanelBean();

        // Must match the name passed to displayHandle.update below, which refreshes this same bean
        // in place.
        bean.setBeanName("SelMenuPanelBeanName");

        // The listener is registered anew on every call to display; the finally block below
        // removes it however the loop ends, including when an HException is rethrown.
        problemManager = ProblemManager.getProblemManager();

        // create a data listener and add it to problem manager
        myPropertyChangeListenerAdapter = new PropertyChangeListenerAdapter();

        problemManager.addPropertyChangeListener(
        myPropertyChangeListenerAdapter);

        try
        {
            // set this up so that during the first iteration
            // the panel isn't updated
            currentlyDisplayed = false;

            // save off all the keys initially on the map
            Object[] initialKeys = userData.keySet().toArray();

            // Ends only when exit is set: by Cancel, by ExitMenuItem, or by an empty problem list.
            while (!exit)
            {
                // drop the keys added since the start, keep the initial ones
                resetMap(userData, initialKeys);

                // Rebuilds problemMap and the table only when dataUpToDate is false. The listener,
                // doManage and the initial field value are what make it false.
                buildOutput(bean, userData);

                // if there are no problems, inform the user and drop out
                // of the panel
                if(problemMap.size() == 0)
                {
                    // Set before the message box so the loop ends once the box is dismissed. If
                    // the box throws, the rethrow still leaves through the finally block.
                    exit = true;
                
                    try
                    {
                        // show message box that no problems exist
                        displayHandle.showMessageBox(
                                false,
                                new LocalizableText("com.ibm.hwmca.base.res.message",
                                "perfcons.title"),
                                                     new MessageText[]{new MessageText("com.ibm.hwmca.base.res.message",
                        "XRV00001")},
                                                     "XRV00001",
                                                     MsgType.INFORMATION_MESSAGE,
                                                     new LocalizableText[]{CommonMsgInterface.OK_BUTTON});
                    }
                    catch(HException e)
                    {
                        Trace.trace(TRACE_MASKF,
                        "SelMenuPanelHandler.display; exception caught displaying dialog XRV00001[" +
                            e + "]");
                            Trace.trace(TRACE_MASKF, e);
                
                        // rethrow the exception
                        throw e;
                    }                    
                }
                else  // otherwise process as usual
                {
                    // The first pass loads the panel with replace. Later passes update it in
                    // place. Handlers that show other panels reset currentlyDisplayed so the next
                    // pass replaces again.
                    if(!currentlyDisplayed)
                    {
                        // mark that the panel is now being displayed
                        currentlyDisplayed = true;

                        bean = (SelMenuPanelBean)displayHandle.replace
                        (XFConstants.RES_FILE_NAME, "SelMenuPanel", bean);
                    }
                    else
                    {
                        bean = (SelMenuPanelBean)displayHandle.update
                        ("SelMenuPanelBeanName", bean);                
                    }

                    // Throws HException when a row is selected but its problem number is missing
                    // from problemMap. The result is null when no row is selected.
                    Problem selectedProblem = getSelectedProblem(bean);

                    // Rewritten on every pass; doManage and doView read it. Unless PROBLEM was an
                    // initial key, resetMap drops it at the start of the next pass.
                    userData.put("PROBLEM", selectedProblem);
                    String event = bean.getActionCommand();

                    Trace.trace(TRACE_MASKT, "SelMenuPanelHandler.display - event: " + event);

                    // Launch the Problem Analysis panel if it was selected
                    // and a problem is selected.
                    if (selectedProblem != null)
                    {
                        // Problem Analysis may return a bean that asks for Problem Analysis again,
                        // so it is relaunched until some other action comes back. That last action
                        // is then dispatched below.
                        while (event.equals("ViewMenu.ProblemAnalysisMenuItem"))
                        {
                            bean = (SelMenuPanelBean)CommonPanelFunctions.launchProblemAnalysis(bean, userData);

                            event = bean.getActionCommand();

                            // the panel is still displayed once Problem Analysis returns,
                            // so the next pass updates it instead of replacing it
                            currentlyDisplayed = true;
                        }
                    }

                    // determine what action should be taken
                    if(event.toUpperCase().equals("CANCEL"))
                    {
                        // Only Cancel is matched case-insensitively; the menu prefixes below are
                        // case-sensitive.
                        exit = true;
                    } // cancel selected
                    else if(event.startsWith("SortMenu."))
                    {
                        doSort(bean, userData);
                    } // handle sort requests
                    else if(event.startsWith("ManageMenu."))
                    {
                        doManage(bean, userData);
                    } // handle the various manage requests
                    else if(event.startsWith("ViewMenu."))
                    {
                        doView(bean, userData);
                    } // handle the view requests
                    else if(event.startsWith("CloseMenu."))
                    {
                        doClose(bean, userData);
                    } // handle the close requests
                    else
                    {
                        // Unknown actions are only traced, and the loop redisplays the panel.
                        Trace.trace(TRACE_MASKF,
                        "SelMenuPanelHandler.handleRequest - unsupported request[" +
                            event + "]");
                    }
                }
            }
        }
        finally
        {
            //Make sure we remove the event listener.
            problemManager.removePropertyChangeListener(myPropertyChangeListenerAdapter);
        }

        Trace.trace(TRACE_MASKT, "<- SelMenuPanelHandler.handleRequest");
    }

    /**
* method: doSort
* <pre>
*
* Perform requested sorts
*
* </pre>
*
* @param bean Current bean.
*
* @param userData  Has all of the important object references that are persisted across panels.
*/
       private void doSort(SelMenuPanelBean bean, Map userData)
    {
        // extract the table contents
        Object[] rows = bean.getProbRept();

        String event = bean.getActionCommand();

        // The menu items are matched by suffix; the prefix was already checked in display.
        if(event.endsWith(".ByNumberMenuItem"))
        {
            // Problem numbers are stored as strings. A text sort would place "10" before "9", so
            // this column uses the numeric comparator.
            numericComparator.setSortCol(PROBLEM_NUMBER);
            Arrays.sort(rows, numericComparator);
        }
        else if(event.endsWith(".ByDateMenuItem"))
        {
            // The comparators are shared instances; the column must be set before every sort.
            comparator.setSortCol(DATE_TIME);
            Arrays.sort(rows, comparator);
        }
        else if(event.endsWith(".ByReferenceCodeMenuItem"))
        {
            comparator.setSortCol(REF_CODE);
            Arrays.sort(rows, comparator);
        }
        else if(event.endsWith(".ByStatusMenuItem"))
        {
            comparator.setSortCol(STATUS);
            Arrays.sort(rows, comparator);
        }
        else
        {
            // unsupported sorts, sort by problem number
            Trace.trace(TRACE_MASKF,
            "SelMenuPanelHandler.doSort - unsupported sort option[" +
                event + "], sorting by Problem Number");                                
        
            // Any unrecognised sort item falls back to ascending problem number.
            numericComparator.setSortCol(PROBLEM_NUMBER);
            Arrays.sort(rows, numericComparator);
        }

        // update with the new contents
        bean.setProbRept(rows);
    }

    /**
* Method: doManage
* <pre>
*
* Launch the Repair Wizard
*
*
* </pre>
*
* @param bean Current bean.
*
* @param userData  Has all of the important object references that are persisted across panels.
*/
       private void doManage(SelMenuPanelBean bean, Map userData)
        throws HException
    {
        Trace.trace(TRACE_MASKT, "-> SelMenuPanelHandler.doManage");
       
        String event = bean.getActionCommand();

        // determine which sub-function in managed is to be performed.
        if (event.endsWith(".RepairSelectedMenuItem"))
        {
            // This is the problem taken from the selected row in display. It is null when no row
            // was selected.
            Problem problem = (Problem)userData.get("PROBLEM");

            if (problem == null)
            {
                // no problem is selected
                Trace.trace
                (TRACE_MASKF, "SelMenuPanelHandler.doManage - a problem was not selected!");
            }
            else
            {
                // Looked up again by number in the current map. If the number is absent, get
                // returns null, which fails the instanceof test and leads to the HException below.
                problem = (Problem)problemMap.get(String.valueOf(problem.getProblemNumber()));

                if (problem instanceof CommonProblem)
                {
                    CommonProblem commonProblem = (CommonProblem)problem;

                    ServiceAction repair = commonProblem.getServiceAction();

                    // if this is a new repair, register it with the problem
                    boolean newRepair = false;

                    try
                    {
                        // A service action is created only when the problem has none; an existing
                        // one is reused and restarted.
                        if (repair == null)
                        {
                            // The failing system's machine type, model and serial select the
                            // managed system that supplies the factory.
                            ManagedSystem ms = ManagedSystemManager.getManager(
                            ).getManagedSystem(
                                commonProblem.getFailingSystem().getMachineType(),
                                commonProblem.getFailingSystem().getMachineModel(),
                                commonProblem.getFailingSystem().getMachineSerial()
                            );

                            //Use the ManagedSystem to get the ServiceActionFactory
                            ServiceActionFactory saf = 
                                (ServiceActionFactory)ms.getFactory("ServiceActionFactory");

                            // the input of the managed system's service actions, as RepairAndVerifyTasklet gives it
                            userData.put("rvType", ServiceActionType.REPAIR_PROBLEM.getValue());
                            userData.put("MANAGED_SYSTEM", ms);
                            userData.put("MANAGED_SYSTEM_TYPE", commonProblem.getFailingSystem().getMachineType());
                            userData.put("MANAGED_SYSTEM_MODEL", commonProblem.getFailingSystem().getMachineModel());
                            userData.put("MANAGED_SYSTEM_SERIAL", commonProblem.getFailingSystem().getMachineSerial());
                            userData.put("SERVICEABLE_EVENT", commonProblem);

                            //Use the factory to create a ServiceAction of the specified type
                            repair = saf.create(ServiceActionType.REPAIR_PROBLEM, userData);

                            newRepair = true;

                            Trace.trace(TRACE_MASKF,
                            "SelMenuPanelHandler.doManage; registering new Repair[" +
                                repair + "]");

                            // register the SA with the problem message and notify the problem manager
                            // of the change
                            commonProblem.setServiceAction(repair);        
                            // Notifying the problem manager fires the registered listener, so the
                            // list is rebuilt on a later pass.
                            ProblemManager.getProblemManager().changed(commonProblem);     
                        }

                        // update the userData with the repair
                        // and launch it
                        userData.put("REPAIR", repair);

                        // save off the current delayed state so that we know if
                        // the delayed state changed during the wizard
                        boolean previouslyDelayed = repair.isDelayed();
                                
                        // A missing TOOL_MODE is treated as 0.
                        Integer toolMode = (Integer)userData.get("TOOL_MODE");

                        if (toolMode == null)
                        {
                            toolMode = new Integer(0);
                        }
                        else
                        {
                            // mask off the background bit (2)
                            toolMode = new Integer(toolMode.intValue()&
                            ~XFConstants.TOOL_MODE_MANAGED_MASK|
                            XFConstants.TOOL_MODE_MANAGED);
                        }

                        userData.put("TOOL_MODE", toolMode);

                        // The repair receives userData carrying REPAIR and the adjusted TOOL_MODE.
                        // A DefaultServiceAction shows its panels through the generic GUI of this
                        // task; the console's own repair (ConsoleRepair) takes the tasklet itself.
                        Object displayHandle = userData.get("DISPLAY_HANDLE");
                        if (repair instanceof DefaultServiceAction)
                            userData.put("DISPLAY_HANDLE", new SyncTaskletGuiWrapperImpl(displayHandle));
                        try
                        {
                            repair.start(userData);
                        }
                        finally
                        {
                            userData.put("DISPLAY_HANDLE", displayHandle);
                        }

                        // if the repair became delayed, mark the data stale and
                        // notify the problem manager listeners
                        if(repair.isDelayed() &&
                        (previouslyDelayed == false))
                        {
                            setDataUpToDate(false);
                            ProblemManager.getProblemManager().changed(commonProblem);                    
                        }

                        // allow the panel to be updated
                        currentlyDisplayed = false;
                    }
                    catch (HException e)
                    {
                        Trace.trace(
                        TRACE_MASKF,
                        "<-! SelMenuPanelHandler.doManage; HException caught:" + e
                        );
                        Trace.trace(TRACE_MASKF, e);

                        // Rethrown after tracing; this ends display, whose finally block removes
                        // the listener.
                        throw e;
                    }
                }
                else
                {
                    Trace.trace(TRACE_MASKT,
                    "<-! SelMenuPanelHandler.doManage, selected problem is not a CommonProblem[" +
                        problem + "]");
                    // A problem that is missing from the map, or is not a CommonProblem, ends the
                    // panel with this exception.
                    throw new HException(
                    "SelMenuPanelHandler.doManage, selected problem is not a CommonProblem[" +
                        problem + "]"
                    );
                }
            }
        }
        else if(event.endsWith(".ExitMenuItem"))
        {
            exit = true;
        }

        Trace.trace(TRACE_MASKT, "<- SelMenuPanelHandler.display");
    }

    /**
* method: doView
* <pre>
*
* Handle View requests, such as displaying Problem Summary, refresh list.
*
*
* </pre>
*
* @param bean Current bean.
*
* @param userData  Has all of the important object references that are persisted across panels.
*
* @throws HException Thrown by the machine info panel handler.
*/
       private void doView(SelMenuPanelBean bean, Map userData)
        throws HException
    {
        String event = bean.getActionCommand();

        if (event.endsWith(".ProblemSumMenuItem"))
        {
            if (userData.get("PROBLEM") == null)
            {
                // no problem is selected
                Trace.trace
                (TRACE_MASKF, "SelMenuPanelHandler.doView - a problem was not selected!");
            }
                    // display the MacSummary panel
            else
            {
                // instantiate and execute the panel handler
        MachineInfoPanelHandler handler = new MachineInfoPanelHandler(displayHandle);

                // Afterwards the next pass uses replace, because another panel was shown in
                // between.
                handler.display(userData);
        // allow the panel to be updated
                        currentlyDisplayed = false;
            }
        }
        else if(event.endsWith(".RefreshMenuItem"))
        {
        }
    }

    /**
* Method: doClose
* <pre>
*
* Close selected problems or just all of them.
*
*
* </pre>
*
* @param bean Current bean.
*
* @param userData  Has all of the important object references that are persisted across panels.
*
*/
       private void doClose(SelMenuPanelBean bean, Map userData)
        throws HException
    {
        String event = bean.getActionCommand();

        // This reads the same action command as event.
        if(bean.getActionCommand().endsWith(".AllProblemsMenuItem"))
        {
            try
            {
                // Show question on whether all open problems should be closed
                LocalizableText Ok = CommonMsgInterface.OK_BUTTON;

                // The returned text is compared with the OK button text. Any other answer leaves
                // every problem untouched.
                LocalizableText answer = displayHandle.showMessageBox(false,
                new LocalizableText("com.ibm.hwmca.base.res.message", "perfcons.title"),
                                                                      new MessageText[]{new MessageText("com.ibm.hwmca.base.res.message", "XRV00003")},
                                                                      "XRV00003",
                                                                      MsgType.QUESTION_MESSAGE,
                                                                      new LocalizableText[]{CommonMsgInterface.OK_BUTTON,
                CommonMsgInterface.CANCEL_BUTTON});

                if (answer.equals(Ok))
                {
                    // step through all of the problems and attempt to close them
                    Collection c = problemMap.values();
                    // Each problem in the map is closed in turn, whatever row is selected.
                    Iterator i = c.iterator();

                    while (i.hasNext())
                    {
                        Problem p = (Problem)i.next();

                        // Each close gets its own PROBLEM and REPAIR, an empty fix description,
                        // and TOOL_MODE 2, the same bit that doManage clears. REPAIR is null for a
                        // problem with no service action.
                        userData.put("PROBLEM", p);
                        userData.put("REPAIR", p.getServiceAction());
                        userData.put("FIX_DESCRIPTION", "");
                        
                        userData.put("TOOL_MODE", new Integer(2));
 
                        // Only TaskletException is caught here. Any other exception leaves doClose
                        // partway, so earlier problems are closed but the map and table are not
                        // cleared.
                        XRVUtils.closeProblemAndServiceAction(userData);
                    }

                    // Once the map is cleared and the data is still marked up to date, the next
                    // pass finds no problems, shows the no-problems message and exits.
                    problemMap.clear();
                    
                    // update the list
                    bean.clearProbRept();
                }
            }
            catch (TaskletException e)
            {
                Trace.trace(TRACE_MASKF,
                "SelMenuPanelHandler.doClose; exception displaying verification dialog[" +
                e + "]");
            }                
        }
        else if(event.endsWith(".SelectedProbMenuItem"))
        {
            // get the current selection
            int[] selected = bean.getProbReptSelection();

            // only do something if a problem was selected
            if((selected == null) || (selected.length <= 0))
            {
                Trace.trace
                (TRACE_MASKD, "SelMenuPanelHandler.doClose - problem not selected");
            }
            else
            {
                Trace.trace(TRACE_MASKD, "SelMenuPanelHandler.doClose - problem was selected");

                Object[] table = bean.getProbRept();
                // Column 0 holds the problem number string, which is the problemMap key. Only the
                // first selected row is closed, and its number is expected to be in the map.
                String problemKey = (String)((Serializable[])table[selected[0]])[0];
                Problem p = (Problem)problemMap.get(problemKey);

                userData.put("PROBLEM", p);
                userData.put("REPAIR", p.getServiceAction());
                userData.put("FIX_DESCRIPTION", "");
                
                userData.put("TOOL_MODE", new Integer(2));

                XRVUtils.closeProblemAndServiceAction(userData);

                // Keeps the map in step with the table row removed below.
                problemMap.remove(problemKey);

                // remove the selected problem
                bean.removeProbReptRowAt(selected[0]);

                // clear the selection
                bean.setProbReptSelection(new int[0]);
            }
        }
    }

    /**
* Method: buildOutput
* <pre>
*
* Build the output table of open problems when the displayed
* data is no longer up to date.
*
*
* </pre>
*
* @param bean Current bean.
*
* @param userData  Has all of the important object references that are persisted across panels.
*
* @throws HException If errors occur during processing.
*/
        private void buildOutput(SelMenuPanelBean bean, Map userData)
        throws HException
    {
        Trace.trace(TRACE_MASKT, "-> SelMenuPanelHandler.buildOutput");

        // Skipped when nothing has marked the data stale, so a user's sort order survives
        // redisplays until the next rebuild.
        if(!dataUpToDate)
        {
            // show busy dialog
            try
            {
                // A busy dialog that fails is ignored, and the list is still built.
                displayHandle.showBusyDialog(new LocalizableText("com.ibm.hwmca.base.res.message",
                "perfcons.title"),
                                             new LocalizableText("com.ibm.hwmca.base.res.text",
                "perfcons.loadproblems"));
            }
            catch(Exception ee)
            {
            }                    

            // create a Map of all of the open problems
            ProblemManager pm = ProblemManager.getProblemManager();

            // retrieve all of the problems
            List allProblems = pm.getAllProblems();
            // The filter keeps only open CommonProblem entries, which is why the CommonProblem
            // cast further on holds.
            List openProblems = new ArrayList();
        
            // filter them down to open problems
            openProblemFilter.filter(openProblems, allProblems);

            int numProblems = openProblems.size();

            // create a new map, so the size is only slightly larger than what is needed
            problemMap = new HashMap(numProblems);        

            Trace.trace
                             (TRACE_MASKF, "SelMenuPanelHandler.buildOutput-#problems found[" + numProblems + "]");

            // With no problems, the old table rows are left as they are. The empty problemMap is
            // what makes display exit.
            if(numProblems > 0)
            {
                bean.clearProbRept();  // clear the current contents

                int row = 0;

                for(int i=0; i<numProblems; i++)
                {
                    // retrieve each problem to show
                    Problem p = (Problem)openProblems.get(i);
            ServiceAction repair = p.getServiceAction();
            // add the problem to the problem map
                    problemMap.put(String.valueOf(p.getProblemNumber()), p);
                    
                    // build a table row for the problem
                    Serializable[] newRow = new Serializable[4];

                    // first column is always the problem number
                    newRow[PROBLEM_NUMBER] = String.valueOf(p.getProblemNumber());

                    // second column is the date/time of the problem
                    newRow[DATE_TIME] = new Date(p.getProblemTimeStamp());

                    // third column is the reference code
                    newRow[REF_CODE] = ((CommonProblem)p).getRefcode();

                    if (newRow[REF_CODE] == null)
                    {
                        // An empty string replaces a null reference code so that the comparator's
                        // toString call never meets null.
                        newRow[REF_CODE] = new String("");
                    }
                    
                    // fourth column is status of the problem: delayed if the
                    // repair is delayed, otherwise open
                    if (repair == null || repair.isDelayed() == false) 
                    {
                        newRow[STATUS] = OPEN;
                    }
                    else
                    {
                        newRow[STATUS] = DELAYED;
                    }

                    // Rows are placed in filter order and then re-sorted below.
                    bean.setProbReptRowAt(i, newRow);

                    Trace.trace(TRACE_MASKD, "SelMenuPanelHandler.buildOutput - adding row to bean");
                }

                // sort it numerically or for the Problem Number column
                Object[] rows = bean.getProbRept();
                numericComparator.setSortCol(PROBLEM_NUMBER);
                // The default order is ascending problem number, for example 9 before 10.
                Arrays.sort(rows, numericComparator);
                bean.setProbRept(rows);
            }
            else
            {
                Trace.trace
                (TRACE_MASKF, "SelMenuPanelHandler.buildOutput-NO open problems!!!");
            }

            // mark the data in the panel as up to date
            setDataUpToDate(true);

            // destroy the busy dialog
            try
            {
               // Failure to close the busy dialog is ignored.
               displayHandle.destroyBusyDialog();
            }
            catch(Exception ee)
            {
            }
           
        }
        else
        {
            Trace.trace
            (TRACE_MASKF, "SelMenuPanelHandler.buildOutput-The data currently displayed is up-to-date");
        }

        Trace.trace(TRACE_MASKT, "<- SelMenuPanelHandler.buildOutput");
    }

    /**
* Method: setDataUpToDate
* <pre>
*
* Will change the state of the dataUpToDate flag, which
* tells if the data being displayed is new.  This flag helps to 
* tell if the panel needs to be redrawn with new problems
*
*
* </pre>
*
* @param dataUpToDate If true, data is up to date.
*
*/
    private void setDataUpToDate(boolean dataUpToDate)
    {
        Trace.trace (TRACE_MASKT, "<> SelMenuPanelHandler.setDataUpToDate[" +
        dataUpToDate + "]");
        this.dataUpToDate = dataUpToDate;
    }

    /**
* This private subclass will catch the various changes in the data
* summary list and flag that the data needs to be updated due
* to these changes.
*/
    private class PropertyChangeListenerAdapter 
    implements PropertyChangeListener    
    {
/**
* Method: propertyChange 
* <pre>
*
* Will set the dataUpToDate boolean to false so that the data is
* fetched again from the problem manager and shown to the user.  Will
* fire whenever the problem manager is updated.
*
* </pre>
*
* @param evt The event causing the data to be invalidated.
*/
        public void propertyChange(PropertyChangeEvent evt)
        {
            // mark the data as being obsolete
                        
            setDataUpToDate(false);
        }
    }

    /**
* Method: removeProblemManagerListener
* <pre>
*
* This will unhook the listener class from the problem manager.
*
* </pre>
*/
    private void removeProblemManagerListener()
    {
        // remove the data listener
        if(myPropertyChangeListenerAdapter != null)
        {
            problemManager.removePropertyChangeListener(myPropertyChangeListenerAdapter);
            myPropertyChangeListenerAdapter = null;
        }
    }
    
/**
* Helper class that sorts table rows by comparing one column,
* dates as dates and other values by their string form.
*/
    private static class ComparatorForSort implements Comparator
    {
        /**
         * Defaults to the problem number column until setSortCol is called.
         */
        protected int sortCol = PROBLEM_NUMBER;

        public ComparatorForSort()
        {
        }

        /**
* Method compare
* <pre>
* Performs the comparison of the sort column of two rows.
* Date values are compared as dates; other values are compared
* on the string representation of the objects.
*
* @param		Object o1, the first comparand object
* @param		Object o2, the second comparand object
*
* @return		the compareTo result of the column values.
* </pre>
*/
        public int compare(Object o1, Object o2)
        {
            Object c1 = ((Object[])o1)[sortCol];
            Object c2 = ((Object[])o2)[sortCol];
            if ((c1 instanceof Date) && (c2 instanceof Date))
            {
                return ((Date)c1).compareTo((Date)c2);
            }

            // extract the array contents
            String s1 = ((Object[])o1)[sortCol].toString();
            String s2 = ((Object[])o2)[sortCol].toString();

            // This is a plain lexicographic string comparison; every cell in the sort column must
            // be non-null.
            int retval = s1.compareTo(s2);

            return(retval);

        }

        public boolean equals(Object obj)
        {
            return false;
        }

        /**
* Method setSortCol
* <pre>
* Allows the column to be sorted to be set.
*
* @param		sortCol the column to be sorted
* </pre>
*/
        public void setSortCol(int sortCol)
        {
            this.sortCol = sortCol;
        }
    }

/**
* Helper class that sorts table rows by the integer value
* of one column.
*/
    private class NumericComparatorForSort extends ComparatorForSort
    {
        public NumericComparatorForSort()
        {
        }

/**
* Method compare
* <pre>
* Performs the comparison of the sort column of two rows.  The comparison
* is done on integers.
*
* @param		Object o1, the first comparand object
* @param		Object o2, the second comparand object
*
* @return		the Integer compareTo result of the column values.
* </pre>
*/
        public int compare(Object o1, Object o2)
        {
            // extract the array contents as an integer
            Integer v1 = Integer.valueOf(((Object[])o1)[sortCol].toString());
            // Integer.valueOf throws NumberFormatException on text that is not a number. Column 0
            // always holds String.valueOf of the problem number.
            Integer v2 = Integer.valueOf(((Object[])o2)[sortCol].toString());

            int retval = v1.compareTo(v2);

            return(retval);
        }
    }

    /**
* Open problem filter implementation.  This filter
* filters a list down to only those problems that are
* open.
*/
    private static class OpenProblemFilter implements ProblemFilter
    {
      /**
       * Reference problem held by this filter
       */
      private Problem referenceProblem;
    
      /**
       * Method: filter
       * <pre>
       *
       * This will add every open CommonProblem of the problems list
       * to the return list.
       *
       * </pre>
       *
       * @param theReturnList After the filter method is finished, this
       * will hold the open problems.
       *
       * @param theProblems Problem list as taken from ProblemManager.
       *
       */
        public void filter(List theReturnList, List theProblems)
        {
            Iterator it = theProblems.iterator();
    
            while (it.hasNext())
            {
                Problem p = (Problem)it.next();
    
                if ((p.getProblemState() == Problem.PROBLEM_STATE_OPENED) && (p instanceof CommonProblem))
                {
                    // Problems that pass are added in the order the source list gives them.
                    theReturnList.add(p);
                }
            }
        }
    
        /**
         * Method: setProblem
         * <pre>
         *
         * Sets the reference problem of this filter.
         *
         * </pre>
         *
         * @param theProblem Reference problem, or null.
         *
         */
        public void setProblem(Problem theProblem)
        {
            referenceProblem = theProblem;
        }
    
        /**
         * Method: getProblem
         * <pre>
         *
         * Returns the problem used by this filter.
         *
         * </pre>
         *
         * @return Reference to problem.
         *
         */
        public Problem getProblem()
        {
            return referenceProblem;
        }
    }

    /**
* Returns the selected problem.  The first column of the selected row
* is the problem number (as a String value), and this number is 
* used to key a problem hash-map for quick retrieval of the selected
* problem.
*
* @param bean Current bean.
*
* @return Problem object being managed, or null if no row is selected.
*
* @throws HException If the selected problem number isn't in the map.
*/
    private Problem getSelectedProblem(SelMenuPanelBean bean)
        throws HException
    {
        Problem problem = null;
        // get the current selection
        int[] selected = bean.getProbReptSelection();

        // if no problem is selected, no exception is thrown
        if((selected != null) && (selected.length != 0))
        {
                    // Only the first selected index is used; column 0 is the problemMap key.
                    String problemNumber =
            ((Object[])bean.getProbRept()[selected[0]])[0].toString();

                    Trace.trace(TRACE_MASKD,
                                "SelMenuPanelHandler.doManage, selected problem number[" + 
                        problemNumber + "]");

                    // A selected row with no map entry means the table and map are out of step.
                    // That is reported as an error instead of returning null.
                    if (problemMap.containsKey(problemNumber) == false)
                    {
                        Trace.trace(TRACE_MASKF,
                        "<-! getSelectedProblem - selected problem number [" +
                        problemNumber + "] doesn't exist");
                        throw new HException ("internal error - selected " +
                                              "problem number [" +
                                              problemNumber + "] doesn't exist"
                                              );
                    }

                    problem = (Problem)problemMap.get(problemNumber);
        }

        return (problem);
    }

    /**
* Empties the map, then puts back each initial key with its current value.
*
* @param userData  Has all of the important object references that are persisted across panels.
*
* @param initialKeys Has all of the keys that were initially on the map.
*/
    private static void resetMap(Map userData, Object[] initialKeys)
    {
        // save the current values of the initial keys
        Object[] values = new Object[initialKeys.length];

        for (int i = 0; i < initialKeys.length; i++)
        {
            // Values are captured before the clear. Initial keys keep whatever values the handlers
            // gave them during the pass.
            values[i] = userData.get(initialKeys[i]);
        }

        // Drops every key added since display started, such as PROBLEM, REPAIR or TOOL_MODE when
        // these were not initial keys.
        userData.clear();

        for (int i = 0; i < initialKeys.length; i++)
        {
            userData.put(initialKeys[i], values[i]);
        }
    }

}
