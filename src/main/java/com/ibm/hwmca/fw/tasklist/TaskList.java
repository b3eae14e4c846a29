package com.ibm.hwmca.fw.tasklist;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.servlet.pmod.ModelEnabledBean;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionLifeListener;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import javax.servlet.http.HttpSession;

public class TaskList extends PresentationTask implements PmDataBean, ModelActionListener, ModelEnabledBean {
    
    // ** All inner class implementations use this trace mask.
    private final static String TRACE_MASK = "XTKLTSKT";
    
    private final static String RESOURCE_BUNDLE =
            "com.ibm.hwmca.fw.tasklist.res.tasklist";
    private final static String MANAGER_SERVICE_TASKLET =
            "com.ibm.hwmca.fw.tasklist.ManagerService";
    
    public final static short CLIENT_RUN_ERROR = 1;

    // ** Set by checkPrivileged().
    private boolean privileged;
    // ** Not volatile because all access is synchronized.
    // ** All access through waitForTaskToFinish() and markTaskCompleted().
    private boolean taskCompleted;
    // ** All model objects use this Locale to render data.
    // ** This Locale is determined from the ClientUserContext that's
    // ** attached to the current HTTPSession.
    private Locale clientLocale;
    // ** All resource lookups are into the RESOURCE_BUNDLE.
    ResourceBundle resources;
    // ** Used to render date/time values as strings for table cell values.
    // ** Uses the client's locale and timezone.
    DateFormat dateformatter;
    // ** Main display.
    protected PanelModel mainPanelModel;
    // ** Model for table of users.  May be null if user is not privileged.
    protected UsersModel usersModel;
    // ** Model for table of tasks.
    protected TasksModel tasksModel;
    // ** Background manager service tasklet.
    protected Client managerService;

    public TaskList(PresentationTaskParms parms) {
        super(parms);
    }

    /**
     * Runs the task until the main panel is closed.
     * @return Always null.
     * @throws Exception On any error.
     */
    protected Object runTask() throws Exception {
        
        try {

            // ** Get the client user context from the HMC session and use
            // ** its locale.
            ClientUserContext userContext = getHMCSession().getUserContext();
            clientLocale = userContext.getLocale();
    
            // ** Initialize resources to match the client's locale.
            // ** Ensures correct locale-dependent language and formatting are used.
            resources = ResourceBundle.getBundle(RESOURCE_BUNDLE, clientLocale);
           
            // ** Initialize formatter for displaying date/time fields as strings.
            // ** Uses the client's locale and timezone.
            dateformatter = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.SHORT, clientLocale);
            dateformatter.setTimeZone(userContext.getTimeZone());
    
            // ** Start up the manager service tasklet.
            managerService = new Client(MANAGER_SERVICE_TASKLET, null);
            managerService.init();
    
            // ** Find out if user is privileged.
            checkPrivileged();
            
            // ** Display the main panel.
            showMainPanel();
            
            return null;
            
        } finally {
            // ** Terminate the manager service tasklet.
            if (managerService != null) {
                managerService.terminate();
            }
            
            // ** Terminate our two model objects.
            // ** These terminate the listeners on the session.
            if (usersModel != null) {
                HMCSession.removeHMCSessionLifeListener(usersModel);
                usersModel.prepareForTaskEnd();
            }
            if (tasksModel != null) {
                tasksModel.prepareForTaskEnd();
            }
        }
        
    }
    
    /**
     * Displays the main panel for the task.
     *
     */
    protected void showMainPanel() {
        
        // ** Construct our tasks model.  All users have this.
        tasksModel = new TasksModel();
        
        if (privileged) {
            // ** Construct our users model.  Only privileged users have this.
            usersModel = new UsersModel();
            // ** Add the users model as a session life listener.
            HMCSession.addHMCSessionLifeListener(usersModel);
        } else {
            // ** Unprivileged user always sees tasklist for his session only.
            tasksModel.setSession(getHMCSession());
        }
        
        // ** Construct the main panel model.
        mainPanelModel = new PanelModel("com.ibm.hwmca.fw.tasklist.res.main",
                "com.ibm.hwmca.fw.tasklist.res.tasklist", this,
                getHMCSession().getUserContext().getLocales());

        // ** Add our action listener to it.
        mainPanelModel.addModelActionListener(this);

        // ** Display the main panel model.
        mainPanelModel.render();

        // ** Wait for the task to end, then return.
        // ** Ensures runTask() returns only when TaskList panel is expected
        // ** to have been closed, and that model objects are no longer
        // ** active.
        waitForTaskToFinish();
        
    }
    
    /**
     * Writes a log entry for the TaskList task class.
     *
     * @param th The exception to log.
     */
    public void logException(Throwable th) {
        FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                (byte) 85, "TaskListTask");
        (new FrameworkLog(logInfo, (short) 1, th)).log();
    }

    /**
     * Forces the task to end by marking it completed.
     * @param reason Explanation of why the task is being terminated.
     */
    protected void forceTermination(String reason) {
        markTaskCompleted();
    }
    
    /*******************************************************************
     *
     *  Task-specific methods.
     * 
     *******************************************************************/
    
    /**
     * Activated when selection of users changes in the users table.
     * Selects the subset of tasks in the sessions specified by this selection.
     */
    protected void processNewUser() {
        tasksModel.setSessions(usersModel.getSelectedSessions());
    }
    
    /**
     * Activated when the operator requests a user logoff.
     * Callable only by privileged user.
     * Logs off the selected session after confirming the operation.
     */
    protected void processLogoff() {
        
        // ** Get a list of selected sessions and compute the number of sessions
        // ** the user thinks he's logging off.
        List sessions = usersModel.getSelectedSessions();
        if (sessions.isEmpty()) {
            // ** Nothing selected.  Quietly return.
            return;
        }
        
        // ** Ask the user for logoff confirmation.
        LocalizableText[] buttons = {CommonMsgInterface.YES_BUTTON,
                                     CommonMsgInterface.NO_BUTTON};
        LocalizableText confirmationTitle = new LocalizableText(
                RESOURCE_BUNDLE, "logoffConfirmationTitle");
        MessageText confirmationMessage = new MessageText(
                RESOURCE_BUNDLE, "logoffConfirmationMessage",
                new Object[] {new Integer(sessions.size())});
        try {
            LocalizableText response = CommonMsgApp.showMessageBox(null, confirmationTitle,
                    confirmationMessage, MsgType.QUESTION_MESSAGE, buttons);
            if (response != CommonMsgInterface.YES_BUTTON) {
                return;
            }
        } catch (HException e) {
            Trace.trace(TRACE_MASK, "Exception rendering \"logoff confirmation\" message.");
            Trace.trace(TRACE_MASK, e);
            return;
        }
        
        // ** Destroy the http session and jettison its associated HMCSession.
        for (Iterator i = sessions.iterator(); i.hasNext(); ) {
            HMCSession session = (HMCSession)i.next();
            HttpSession httpSession = session.getHttpSession();
            session.destroy();
            httpSession.invalidate();
        }
        
        // ** Force users refresh: this should permanently remove the logged-off sessions.
        usersModel.refreshUsers();
        
    }

    /**
     * Activated when the operator requests a user disconnection.
     * Callable only by privileged user.
     * Disconnects the selected session after confirming the operation.
     */
    protected void processDisconnect() {

        // ** Get a list of selected sessions and compute the number of sessions
        // ** the user thinks he's disconnecting.
        List sessions = usersModel.getSelectedSessions();
        if (sessions.isEmpty()) {
            // ** Nothing selected.  Quietly return.
            return;
        }
        
        // ** Ask the user for disconnect confirmation.
        LocalizableText[] buttons = {CommonMsgInterface.YES_BUTTON,
                                     CommonMsgInterface.NO_BUTTON};
        LocalizableText confirmationTitle = new LocalizableText(
                RESOURCE_BUNDLE, "disconnectConfirmationTitle");
        MessageText confirmationMessage = new MessageText(
                RESOURCE_BUNDLE, "disconnectConfirmationMessage",
                new Object[] {new Integer(sessions.size())});
        try {
            LocalizableText response = CommonMsgApp.showMessageBox(null, confirmationTitle,
                    confirmationMessage, MsgType.QUESTION_MESSAGE, buttons);
            if (response != CommonMsgInterface.YES_BUTTON) {
                return;
            }
        } catch (HException e) {
            Trace.trace(TRACE_MASK, "Exception rendering \"disconnect confirmation\" message.");
            Trace.trace(TRACE_MASK, e);
            return;
        }

        // ** Disconnect all the sessions.  Sessions that are already
        // ** disconnected are skipped.
        for (Iterator i = sessions.iterator(); i.hasNext(); ) {
            HMCSession session = (HMCSession)i.next();
            if (!session.isDisconnected()) {
                session.disconnectFromWebSession();
            }
        }
        
        // ** Force users refresh to ensure items are updated.
        usersModel.refreshUsers();

    }

    /**
     * Activated when the operator requests switching to a task.
     * Activates the task's panel portal.
     */
    protected void processSwitchToTask() {
        
        PanelModelTaskPortal task = tasksModel.getSelectedTask();
        if (task == null) {
            // ** No task was selected: ignore the switch request.
            return;
        }

        // ** Pop up a warning if the task is not from the same session.
        if (task.getHMCSession() != getHMCSession()) {
            try {
                // ** Render warning and return.
                LocalizableText[] buttons = {CommonMsgInterface.OK_BUTTON};
                LocalizableText warningTitle = new LocalizableText(
                        RESOURCE_BUNDLE, "cantSwitchToOtherSessionTitle");
                MessageText warningMessage = new MessageText(
                        RESOURCE_BUNDLE, "cantSwitchToOtherSessionMessage");
                CommonMsgApp.showMessageBox(null,
                        warningTitle, warningMessage, MsgType.WARNING_MESSAGE, buttons);
                return;
            } catch (HException e) {
                Trace.trace(TRACE_MASK, "Exception rendering \"can't switch\" message.");
                Trace.trace(TRACE_MASK, e);
                return;
            }
        }

        // ** Pop up a warning if the task has no panels.
        boolean noPanels = false;
        try {
            noPanels = task.isPanelStackEmpty();
        } catch (TaskEndedException e) {
            noPanels = true;
        }
        if (noPanels) {
            try {
                // ** Render warning and return.
                LocalizableText[] buttons = {CommonMsgInterface.OK_BUTTON};
                LocalizableText warningTitle = new LocalizableText(
                        RESOURCE_BUNDLE, "cantSwitchToPanelessTaskTitle");
                MessageText warningMessage = new MessageText(
                        RESOURCE_BUNDLE, "cantSwitchToPanelessTaskMessage");
                CommonMsgApp.showMessageBox(null,
                        warningTitle, warningMessage, MsgType.WARNING_MESSAGE, buttons);
                return;
            } catch (HException e) {
                Trace.trace(TRACE_MASK, "Exception rendering \"no panels\" message.");
                Trace.trace(TRACE_MASK, e);
                return;
            }
        }
        
        // ** Ask the task to popup its active panel.
        task.requestFocus();
        
    }

    /**
     * Activated when the operator requests terminating a task.
     * Terminates the task after confirming the operation.
     */
    protected void processTerminateTask() {
    
        PanelModelTaskPortal task = tasksModel.getSelectedTask();
        if (task == null) {
            // ** No task was selected: ignore the terminate request.
            return;
        }
        
        // ** Ask the user for terminate confirmation.
        LocalizableText[] buttons = {CommonMsgInterface.YES_BUTTON,
                                     CommonMsgInterface.NO_BUTTON};
        LocalizableText confirmationTitle = new LocalizableText(
                RESOURCE_BUNDLE, "terminateTaskTitle");
        MessageText confirmationMessage = new MessageText(
                RESOURCE_BUNDLE, "terminateTaskMessage",
                new Object[] {tasksModel.getTaskName(task.getPresentationTask())});
        try {
            LocalizableText response = CommonMsgApp.showMessageBox(null, confirmationTitle,
                    confirmationMessage, MsgType.QUESTION_MESSAGE, buttons);
            if (response != CommonMsgInterface.YES_BUTTON) {
                return;
            }
        } catch (HException e) {
            Trace.trace(TRACE_MASK, "Exception rendering \"task termination\" message.");
            Trace.trace(TRACE_MASK, e);
            return;
        }

        // ** Ask the task object to terminate itself.
        task.getPresentationTask().forceTaskToTerminate(
                "Terminated from Task List task by user " +
                getHMCSession().getUserContext().getUserName());
        
        // ** Force tasks refresh to ensure task goes away.
        tasksModel.refreshTasks();
        
    }
    
    /**
     * Action listener for PanelModel instances.
     */
    public void actionPerformed(ModelActionEvent e) {
        
        String actionCommand = e.getActionCommand();
        Trace.trace(TRACE_MASK,
                "Processing TaskList action command \"" + actionCommand + "\".");
        
        if (actionCommand.equals("newUser")) {
            processNewUser();
        } else if (actionCommand.equals("logoff")) {
            processLogoff();
        } else if (actionCommand.equals("disconnect")) {
            processDisconnect();
        } else if (actionCommand.equals("switchTo")) {
            processSwitchToTask();
        } else if (actionCommand.equals("terminate")) {
            processTerminateTask();
        } else if (actionCommand.equals("close")) {
            markTaskCompleted();
        }
        
    }
    
    /**
     * Does not return until the user closes the task.
     */
    private synchronized void waitForTaskToFinish() {
        // ** Loop to guard against spurious wakeups.
        Trace.trace(TRACE_MASK, "TaskList waiting for user to close the task.");
        while (!taskCompleted) {
            try {
                wait();
            } catch (InterruptedException e) {
                // ** Ignore and continue waiting.
            }
        }
    }

    /**
     * Marks the task completed, disposes of the main panel and wakes the
     * thread waiting in waitForTaskToFinish().
     */
    private synchronized void markTaskCompleted() {
        taskCompleted = true;
        // ** Dispose of the main panel.
        mainPanelModel.dispose();
        notifyAll();
    }
    
    /*******************************************************************
     * 
     *  PmDataBean implementation.
     * 
     *******************************************************************/
    
    public PmListModel getListModel(String key) {
        return null;
    }

    public PmTableModel getTableModel(String key) {
        if (privileged && key.equals("users")) {
            return usersModel;
        } else if (key.equals("tasks")) {
            return tasksModel;
        } else {
            return null;
        }
    }

    public PmTreeModel getTreeModel(String key) {
        return null;
    }
    
    /*******************************************************************
     * 
     *  Additional methods for main panel rendering.
     * 
     *******************************************************************/

    /**
     * Attempts to determine if user is privileged.
     */
    protected void checkPrivileged()
            throws TaskletException {
        // ** If task was launched as "justtasks", do not show the "users" table.
        String mode = (String)getParms().getData("mode");
        if (mode != null && mode.equalsIgnoreCase("justtasks")) {
            return;
        }
        // ** Just ask the manager service.
        TaskletRequest request = new TaskletRequest();
        request.setData("operation", "isPrivileged");
        TaskletResponse response = managerService.request(request);
        privileged = ((Boolean)response.getData("privileged")).booleanValue();
        Trace.trace(TRACE_MASK,
                "User privileged status == " + privileged);
    }
    
    /**
     * Indicate if the current user is privileged.
     * On false, the Users section is not shown on the main panel.
     * This element is not refreshed while the TaskList task is running.
     */
    public boolean isPrivileged() {
        return privileged;
    }
    
    /**
     * Returns the current user's name.
     */
    public String getUserName() {
        return getHMCSession().getUserContext().getUserName();
    }
    
    /**
     * Returns the current HMCSession's login time as a formatted date/time string.
     */
    public String getLoginTime() {
        return dateformatter.format(getHMCSession().getCreationTime());
    }
    
    /**
     * Looks up a non-formatted string resource, localizing for the client's Locale.
     *
     * @param key Resource key.
     */
    private String localize(String key) {
        return localize(key, null);
    }
    
    /**
     * Looks up a formatted string resource, localizing for the client's Locale.
     *
     * @param key Resource key.
     * @param args Substitution values for the message pattern.
     */
    private String localize(String key, Object[] args) {
        String pattern = resources.getString(key);
        MessageFormat formatter = new MessageFormat(pattern, clientLocale);
        return formatter.format(args, new StringBuffer(), null).toString();
    }
    
    /*******************************************************************
     * 
     *  UsersModel inner class.
     * 
     *******************************************************************/
    
    protected class UsersModel implements PmTableModel, HMCSessionLifeListener, HMCSessionListener {
        
        // ** List of HMCSession objects, the data in the table.
        List sessions;
        // ** Selected rows' indices into the sessions list.
        int[] selectedRows;
        // ** Data strings for headers: initialized to the client's locale.
        String idHeader, userHeader, creationTimeHeader, runningTaskHeader,
               locationHeader, notesHeader;
        
        /**
         * Constructor for model instance.
         * The initial selection is the session running this task.
         */
        UsersModel() {
            
            // ** Construct the vector of session data.
            refreshUsers();
            
            // ** Extract the headers using the requested locale.
            idHeader = resources.getString("idHeader");
            userHeader = resources.getString("userNameHeader");
            creationTimeHeader = resources.getString("creationTimeHeader");
            runningTaskHeader = resources.getString("runningTaskHeader");
            locationHeader = resources.getString("locationHeader");
            notesHeader = resources.getString("notesHeader");
            
        }
       
        private void deregisterListeners() {
            if (sessions == null || sessions.isEmpty()) {
                return;
            }
            for (Iterator i = sessions.iterator(); i.hasNext(); ) {
                HMCSession session = (HMCSession)i.next();
                session.removeHMCSessionListener(this);
            }
        }
        private void registerListeners() {
            if (sessions == null || sessions.isEmpty()) {
                return;
            }
            for (Iterator i = sessions.iterator(); i.hasNext(); ) {
                HMCSession session = (HMCSession)i.next();
                session.addHMCSessionListener(this);
            }
        }
        
        /**
         * Unregisters listeners from the current HMCSession objects.
         *
         */
        void prepareForTaskEnd() {
            deregisterListeners();
        }
         
        /**
         * Rebuilds the list of sessions, keeping the current selection where possible.
         */
        synchronized void refreshUsers() {
            
            // ** Deregister listeners before replacing sessions list.
            deregisterListeners();

            // ** Remember whether all sessions were selected, otherwise which ones.
            boolean selectAll = (selectedRows != null && sessions != null &&
                    selectedRows.length == sessions.size() && selectedRows.length != 1);
            Object[] selectedSessions = null;
            if (!selectAll && selectedRows != null && sessions != null) {
                selectedSessions = new Object[selectedRows.length];
                for (int i = 0; i < selectedRows.length; i++) {
                    selectedSessions[i] = sessions.get(selectedRows[i]);
                }
            }
            
            sessions = new ArrayList(HMCSession.getAllSessions());
            
            // ** Register listeners after replacing sessions list.
            registerListeners();
            
            // ** Sort the sessions by their creation times.
            Collections.sort(sessions, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((HMCSession)o1).getCreationTime().compareTo(
                        ((HMCSession)o2).getCreationTime());
                }
            });

            // ** Restore select-all.
            if (selectAll) {
                selectedRows = new int[sessions.size()];
                for (int i = 0; i < selectedRows.length; i++) {
                    selectedRows[i] = i;
                }
            } else if (selectedSessions != null) {
                // ** Restore prior selection.
                ArrayList indices = new ArrayList(selectedSessions.length);
                for (int i = 0; i < selectedSessions.length; i++) {
                    int index = sessions.indexOf(selectedSessions[i]);
                    if (index != -1) {      // ** Only if still present.
                        indices.add(new Integer(index));
                    }
                }
                if (indices.isEmpty()) {
                    // ** None of the selected sessions remain: select current session only.
                    selectedRows = new int[] {sessions.indexOf(TaskList.this.getHMCSession())};
                } else {
                    // ** Save re-found positions as model's selected array.
                    selectedRows = new int[indices.size()];
                    Collections.sort(indices);
                    for (int i = 0; i < selectedRows.length; i++) {
                        Integer index = (Integer)indices.get(i);
                        selectedRows[i] = index.intValue();
                    }
                }
            } else {
                // ** No prior selection (first call): select current session only.
                selectedRows = new int[] {sessions.indexOf(TaskList.this.getHMCSession())};
            }

            // ** Notify the other model now selection is known.
            TaskList.this.tasksModel.setSessions(getSelectedSessions());
            
        }
        
        /**
         * Gets the currently-selected list of HMCSession objects.
         * Returned list is newly allocated.
         */
        List getSelectedSessions() {
            ArrayList selections = new ArrayList(selectedRows.length);
            for (int i = 0; i < selectedRows.length; i++) {
                selections.add(sessions.get(selectedRows[i]));
            }
            return selections;
        }
        
        /**
         * Returns false: all cells are protected.
         */
        public boolean isCellEditable(int row, int column) {
            return false;
        }
        
        /**
         * Returns number of rows.
         */
        public int getRowCount() {
            return sessions.size();
        }
        
        /**
         * Returns number of columns.
         */
        public int getColumnCount() {
            return 6;
        }
        
        /**
         * Returns column headers.
         */
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case 0: return idHeader;
                case 1: return userHeader;
                case 2: return creationTimeHeader;
                case 3: return runningTaskHeader;
                case 4: return locationHeader;
                case 5: return notesHeader;
                default: return null;
            }
        }
        
        /**
         * Returns column types.
         */
        public Class getColumnClass(int columnIndex) {
            return (columnIndex == 3) ? Integer.class : String.class;
        }
        
        /**
         * Returns the value at row i, col j.
         * For class info these values MUST always be of the declared class!
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            HMCSession session = (HMCSession)sessions.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return session.getDisplayableSessionId();
                case 1:
                    ClientUserContext userContext = session.getUserContext();
                    return (userContext != null)
                            ? userContext.getUserName() : localize("unknown");
                case 2:
                    return dateformatter.format(session.getCreationTime());
                case 3:
                    return new Integer(session.getRunningTasks().size());
                case 4:
                    return getLocation(session.getUserContext());
                case 5:
                    return getNote(session);
            }
            return null;
        }
        
        /**
         * Returns a displayable String describing the user session's location.
         * Returns localized equivalent of "unknown" if context information is
         * not available.
         */
        private String getLocation(ClientUserContext userContext) {
            if (userContext == null) {
                return localize("unknown");
            }
            try {
                if (userContext.isLocalContext()) {
                    return localize("localConsoleLocation");
                }
            } catch (UnknownHostException e) {
                // ** Unresolvable user contexts are flagged "unknown".
                return localize("unknown");
            }
            // ** Show the host name with its IP address, or only the IP address
            // ** if the host name can't be resolved.
            InetAddress address = userContext.getAddress();
            String nameOrAddress = address.getHostName();
            String ipAddress = address.getHostAddress();
            String locationStr = (nameOrAddress.equals(ipAddress))
                    // ** User from unresolvable address.
                    ? ipAddress
                    // ** User from resolvable address: show both strings.
                    : new StringBuffer().append(nameOrAddress)
                            .append(" [").append(ipAddress).append(']').toString();
            return locationStr;
        }

        /**
         * Returns a displayable String describing the user session's status.
         * Returns no note unless the session is disconnected or lost communication,
         * or if its the session running the TaskList task.  The disconnection
         * time is appended to the localized "disconnected at" message.
         */
        private String getNote(HMCSession session) {
            Date date;
            if ((date = session.getDisconnectionTime()) != null) {
                return localize("disconnectedNote",
                        new Object[] {dateformatter.format(date)});
            } else if ((date = session.getLossOfConnectivityTime()) != null) {
                return localize("connectivityLostNote",
                        new Object[] {dateformatter.format(date)});
            } else if (session == TaskList.this.getHMCSession()) {
                return localize("yourSessionNote");
            } else {
                return "";
            }
        }

        /**
         * Unsupported: the table model is read-only.
         */
        public void setValueAt(Object aValue, int row, int column) {
            throw new UnsupportedOperationException();
        }
        
        /**
         * Sets the currently selected rows.
         * Called by UI after each operator selection.
         */
        public void setSelected(int[] selected) {
            this.selectedRows = selected;
        }

        /**
         * Gets the currently selected rows.
         * Called by UI to initialize operator selections.
         */
        public int[] getSelected() {
            return selectedRows;
        }
        
        /**
         * Refreshes the users on a daemon thread, then refreshes the main panel.
         */
        private void asynchronouslyRefreshUsers() {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    refreshUsers();
                    TaskList.this.mainPanelModel.refresh();
                }
            }, "TaskList asynchronous users refresh for TaskList task " + getTaskId());
            t.setDaemon(true);
            t.start();
        }

        /*********************************************************
         * 
         *  HMCSessionLifeListener implementation.
         * 
         *********************************************************/
        
        /**
         * Asynchronously invoke our refresh method via a daemon thread.
         */
        public void sessionCreated(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "sessionCreated() for session with id " + session.getSessionId());
            asynchronouslyRefreshUsers();
        }
        public void sessionRemoved(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "sessionRemoved() for session with id " + session.getSessionId());
            asynchronouslyRefreshUsers();
        }
        
        /*********************************************************
         * 
         *  HMCSessionListener implementation.
         * 
         *********************************************************/
        
        /**
         * Requests a panel refresh to update the connection status and notes.
         */
        public void sessionDisconnected(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "sessionDisconnected() for session with id " + session.getSessionId());
            TaskList.this.mainPanelModel.refresh(200);
        }
        public void sessionConnected(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "sessionConnected() for session with id " + session.getSessionId());
            TaskList.this.mainPanelModel.refresh(200);
        }
        public void sessionDestroyed(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "sessionDestroyed() for session with id " + session.getSessionId());
            TaskList.this.mainPanelModel.refresh(200);
        }
        public void clientConnectivityLost(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "clientConnectivityLost() for session with id " + session.getSessionId());
            TaskList.this.mainPanelModel.refresh(200);
        }
        public void clientConnectivityGained(HMCSession session) {
            Trace.trace(TRACE_MASK,
                    "clientConnectivityGained() for session with id " + session.getSessionId());
            TaskList.this.mainPanelModel.refresh(200);
        }

        /**
         * Requests a panel refresh to update the number-of-running-tasks column.
         */
        public void taskStarted(HMCSession session, PanelModelTaskPortal task) {
            Trace.trace(TRACE_MASK,
                    "taskStarted() for session with id " + session.getSessionId()
                    + " and task with id " + task.getTaskId());
            TaskList.this.mainPanelModel.refresh(200);
        }
        public void taskEnded(HMCSession session, PanelModelTaskPortal task) {
            Trace.trace(TRACE_MASK,
                    "taskEnded() for session with id " + session.getSessionId()
                    + " and task with id " + task.getTaskId());
            TaskList.this.mainPanelModel.refresh(200);
        }
        public void taskRealized(HMCSession session, PanelModelTaskPortal task) {
            // ** Not needed by this listener.
        }
        
    }
    
    /*******************************************************************
     * 
     *  TasksModel inner class.
     * 
     *******************************************************************/
    
    protected class TasksModel implements PmTableModel, HMCSessionListener {
        
        // ** List of HMCSession objects whose tasks are shown.
        List hmcSessions;
        // ** List of PanelModelTaskPortal objects, the data in the table.
        List tasks;
        // ** Index in tasks of current selected task, or -1 if none.
        int selectedRowIndex = -1;
        // ** Data strings for headers: initialized to the client's locale.
        String idHeader, nameHeader, targetsHeader, startTimeHeader;
        // ** Weakly-keyed cache of ObjectId's to their resolved names.
        WeakHashMap objectIdToName;
        
        /**
         * Constructor for model instance.
         * The sessions are set later through setSession() or setSessions().
         */
        TasksModel() {
            
            objectIdToName = new WeakHashMap();
            
            // ** Extract the headers using the requested locale.
            idHeader = resources.getString("taskIdHeader");
            nameHeader = resources.getString("nameHeader");
            targetsHeader = resources.getString("targetsHeader");
            startTimeHeader = resources.getString("startTimeHeader");
            
        }
        
        /**
         * Convenience for setting just one HMCSession in the list.
         * Discards the prior list.
         *
         * @param session The session whose tasks are shown.
         */
        void setSession(HMCSession session) {
            List newSessions = new ArrayList(1);
            newSessions.add(session);
            setSessions(newSessions);
        }
        
        /**
         * Discards the prior list and sets the newly-selected list of HMCSession
         * objects.  All the tasks from all of these sessions are shown in the table.
         *
         * @param newSessions The sessions whose tasks are shown.
         */
        void setSessions(List newSessions) {
            // ** Remove ourself as a listener from the existing list.
            deregisterListeners();
            // ** Set the new list.
            this.hmcSessions = newSessions;
            // ** Register ourself as a listener on the current list.
            registerListeners();
            // ** Get the new task lists.
            refreshTasks();
        }

        private void deregisterListeners() {
            if (hmcSessions == null || hmcSessions.isEmpty()) {
                return;
            }
            for (Iterator i = hmcSessions.iterator(); i.hasNext(); ) {
                HMCSession session = (HMCSession)i.next();
                session.removeHMCSessionListener(this);
            }
        }
        private void registerListeners() {
            if (hmcSessions == null || hmcSessions.isEmpty()) {
                return;
            }
            for (Iterator i = hmcSessions.iterator(); i.hasNext(); ) {
                HMCSession session = (HMCSession)i.next();
                session.addHMCSessionListener(this);
            }
        }
        
        /**
         * Unregisters listeners from the current HMCSession objects.
         *
         */
        void prepareForTaskEnd() {
            deregisterListeners();
        }
         
        /**
         * Rebuilds the list of running tasks, keeping the current selection if possible.
         */
        synchronized void refreshTasks() {
            
            // ** Preserve current selection.
            Object selectedTask = (selectedRowIndex == -1) ? null : tasks.get(selectedRowIndex);
            
            // ** Rebuild our table.
            List newTasks = new ArrayList();
            for (Iterator sI = hmcSessions.iterator(); sI.hasNext(); ) {
                HMCSession hmcSession = (HMCSession)sI.next();
                newTasks.addAll(hmcSession.getRunningTasks());
            }
            
            // ** Sort the new list by task start time.
            Collections.sort(newTasks, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((PanelModelTaskPortal)o1).getPresentationTask().getStartTime().compareTo(
                        ((PanelModelTaskPortal)o2).getPresentationTask().getStartTime());
                }
            });
            
            // ** Restore selection if possible and signal if not.
            int newIndex = (selectedTask != null) ? newTasks.indexOf(selectedTask) : -1;
            selectedRowIndex = -1;
            tasks = newTasks;
            selectedRowIndex = newIndex;
        }
        
        /**
         * Returns currently selected task, if any, or null, if none.
         */
        synchronized PanelModelTaskPortal getSelectedTask() {
            return (selectedRowIndex == -1)
                    ? null : (PanelModelTaskPortal)tasks.get(selectedRowIndex);
        }
        
        /**
         * Returns false: all cells are protected.
         */
        public boolean isCellEditable(int row, int column) {
            return false;
        }
        
        /**
         * Returns number of rows.
         */
        public int getRowCount() {
            return tasks.size();
        }
        
        /**
         * Returns number of columns.
         */
        public int getColumnCount() {
            return 4;
        }
        
        /**
         * Returns column headers.
         */
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case 0: return idHeader;
                case 1: return nameHeader;
                case 2: return targetsHeader;
                case 3: return startTimeHeader;
                default: return null;
            }
        }
        
        /**
         * Returns column types.
         */
        public Class getColumnClass(int columnIndex) {
            return (columnIndex == 0) ? Long.class : String.class;
        }
        
        /**
         * Returns the value at row i, col j.
         * For class info, these values MUST always be of the declared class!
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            PanelModelTaskPortal portal = (PanelModelTaskPortal)tasks.get(rowIndex);
            PresentationTask task = portal.getPresentationTask();
            switch (columnIndex) {
                case 0:
                    return new Long(task.getTaskId());
                case 1:
                    return getTaskName(task);
                case 2:
                    return getTaskTargets(task);
                case 3:
                    return dateformatter.format(task.getStartTime());
            }
            return null;
        }
        
        /**
         * Gets the task's name.
         * Gets it from the task's UI info, if possible, or uses its class name, if not.
         */
        String getTaskName(PresentationTask task) {
            PresentationTaskParms parms = task.getParms();
            if (parms != null) {
                UIInfo uiInfo = parms.getUIInfo();
                if (uiInfo != null) {
                    return formatString(uiInfo.getName(clientLocale));
                }
            }
            return task.getClass().getName();
        }
        
        /**
         * Replaces line breaks with spaces so the text fits on one table line.
         */
        private String formatString(String str) {
            if (str.indexOf('\n') == -1) {
                return str;
            } else {
                return str.replace('\n', ' ');
            }
        }
        
        /**
         * Gets the names of the task's targets.  Names are ','-separated if multiple,
         * and are truncated at some number of characters.
         */
        private String getTaskTargets(PresentationTask task) {
            PresentationTaskParms parms = task.getParms();
            if (parms == null) {
                return "";
            }
            ObjectId[] targets = parms.getTargetIds();
            if (targets == null || targets.length == 0) {
                return "";
            }
            String[] targetNames = new String[targets.length];
            ArrayList toBeTranslated = null;
            for (int i = 0; i < targets.length; i++) {
                ObjectId otid = targets[i];
                if ((targetNames[i] = (String)objectIdToName.get(otid)) == null) {
                    if (toBeTranslated == null) {
                        toBeTranslated = new ArrayList(targets.length);
                    }
                    toBeTranslated.add(otid);
                }
            }
            if (toBeTranslated != null) {
                // ** Ask the manager service to translate the unmapped targets.
                Trace.trace(TRACE_MASK, "Using manager to resolve "
                        + toBeTranslated.size() + " targets out of " + targets.length);
                try {
                    ObjectId[] unmappedTargets = new ObjectId[toBeTranslated.size()];
                    toBeTranslated.toArray(unmappedTargets);
                    TaskletRequest request = new TaskletRequest();
                    request.setData("operation", "translateTargets");
                    request.setData("targets", unmappedTargets);
                    TaskletResponse response = managerService.request(request);
                    String[] translatedTargets = (String[])response.getData("targets");
                    // ** Fill in the translated targets and cache them.
                    for (int i = 0, j = 0; i < targets.length; i++) {
                        if (targetNames[i] == null) {
                            objectIdToName.put(targets[i], (targetNames[i] = translatedTargets[j++]));
                        }
                    }
                } catch (TaskletException e) {
                    // ** There's an error from our service tasklet.
                    String unknown = localize("unknown");
                    for (int i = 0, j = 0; i < targets.length; i++) {
                        if (targetNames[i] == null) {
                            targetNames[i] = unknown;
                        }
                    }
                }
            } else {
                Trace.trace(TRACE_MASK, "Resolved all " + targets.length + " targets from lookaside map");
            }
            if (targetNames == null || targetNames.length == 0) {
                return "";
            }
            if (targetNames.length == 1) {
                return (targetNames[0] != null) ? formatString(targetNames[0]) : localize("unknown");
            }
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < targetNames.length; i++) {
                buf.append((targetNames[i] != null) ? formatString(targetNames[i]) : localize("unknown"));
                if (i < targetNames.length - 1) {
                    buf.append(", ");
                }
                if (buf.length() > 50 && i < targetNames.length - 1) {
                    // ** This can only take so many characters: add " <n> more" and stop here.
                    buf.append(localize("moreTargets", new Object[] {new Integer(targetNames.length - i - 1)}));
                    break;
                }
            }
            return buf.toString();
        }
        
        /**
         * Unsupported: the table model is read-only.
         */
        public void setValueAt(Object aValue, int row, int column) {
            throw new UnsupportedOperationException();
        }
        
        /**
         * Sets the currently selected rows.
         * Called by UI after each operator selection.
         * This version allows any number of selected rows, but acts only on the first.
         */
        public synchronized void setSelected(int[] indices) {
            if (indices.length == 0) {
                selectedRowIndex = -1;
            } else {
                selectedRowIndex = indices[0];
            }
        }
        
        /**
         * Gets the currently selected rows.
         * Called by UI to initialize operator selections.  This version always provides
         * either one selected row or none, if no task is selected.
         */
        public synchronized int[] getSelected() {
            return (selectedRowIndex == -1) ? new int[0] : new int[] {selectedRowIndex};
        }
        
        /*********************************************************
         * 
         *  HMCSessionListener implementation.
         * 
         *********************************************************/
                
        public void sessionDisconnected(HMCSession session) {
            // ** This information is not shown in the TasksModel table.
        }
        public void sessionConnected(HMCSession session) {
            // ** This information is not shown in the TasksModel table.
        }
        public void sessionDestroyed(HMCSession session) {
            // ** This information is not shown in the TasksModel table.
        }
        public void clientConnectivityLost(HMCSession session) {
            // ** This information is not shown in the TasksModel table.
        }
        public void clientConnectivityGained(HMCSession session) {
            // ** This information is not shown in the TasksModel table.
        }
        
        /**
         * Refreshes the tasks on a daemon thread, then refreshes the main panel.
         */
        private void asynchronouslyRefreshTasks() {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    refreshTasks();
                    TaskList.this.mainPanelModel.refresh();
                }
            }, "TaskList asynchronous task refresh for TaskList task " + getTaskId());
            t.setDaemon(true);
            t.start();
        }
        
        /**
         * Asynchronously invoke our refresh method via a daemon thread.
         */
        public void taskStarted(HMCSession session, PanelModelTaskPortal task) {
            asynchronouslyRefreshTasks();
        }
        public void taskEnded(HMCSession session, PanelModelTaskPortal task) {
            asynchronouslyRefreshTasks();
        }
        public void taskRealized(HMCSession session, PanelModelTaskPortal task) {
            // ** This information is not shown in the TasksModel table.
        }
        
    }
    
}
