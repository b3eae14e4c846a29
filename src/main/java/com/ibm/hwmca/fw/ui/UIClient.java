package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  Class UIClient is a client that provides an abstraction 
 *  over the Framework's User Interface requests layer. <p>
 *
 *  UIClient provides access to the service requests supported
 *  by a UIBook. When initialized, it stores itself and the user
 *  settings as attributes of its HMCSession object.
 *
 */
public class UIClient 
        extends Client
        implements UITaskletRequests, UITaskletResponses, UILog {

    /** Message used when the client has not been initialized. */
    private static final String MSG_NOT_INIT = "UIClient is not initialized, call "
            + "UIClient.init() before using this method.";

    /** The class name of the Event Server tasklet. */
    private static final String EVENT_TASKLET_CLASS_NAME = 
                 "com.ibm.hwmca.fw.ui.UIEventTasklet";

    private HMCSession hmcSession;
    private boolean acceptableState;
    private Set allowedShortIds;
    private Map statusImageNames;
    private Map attentionTaskImageNames;
    private Map uiActions;
    private ArrayList userSettingsListeners;
    private ArrayList uiListeners;
    private Integer taskletId; 
    private Object uiListenersLock = new Object();
    private Object userSettingsListenersLock = new Object();
    /**
     * Guards the references to statusImageNames, attentionTaskImageNames, uiActions and
     * allowedShortIds, which the event thread swaps or changes while other threads read them. The
     * two listener lists have their own locks, so adding a listener never waits on a map update.
     */
    private Object lock = new Object();
    private EventClient eventThread;
    private String backgroundImageName;

    private static final String TRACE_MASKT = "HUICLI T";  // Trace entry and exit.
    private static final String TRACE_MASKF = "HUICLI F";  // Trace important steps.
    private static final String TRACE_MASKD = "HUICLI D";  // Even more tracing.

    /**
     * Constructor. <p>
     * 
     * Creates the Event Server tasklet.
     *
     * @param hmcSession This session's HMCSession object.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs while loading
     *                      the Event Server tasklet. 
     */
    UIClient(HMCSession hmcSession) throws TaskletException {
        super(EVENT_TASKLET_CLASS_NAME, null);
        this.hmcSession = hmcSession;
        Trace.trace(TRACE_MASKT, 
                "<> UIClient.UIClient()");
    }
    
    /**
     * Initializes the Event Server tasklet and gets its id.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs while initializing
     *                      the Event Server tasklet.
     * 
     * @return A TaskletResponse response.
     * @see com.ibm.hwmca.fw.tasklet.TaskletResponse
     */
    public TaskletResponse init() throws TaskletException {
        Trace.trace(TRACE_MASKF, 
                "-> UIClient.init()");

        TaskletResponse response = super.init();
        taskletId = (Integer) response.getData("TaskletId");
        backgroundImageName = (String) response.getData("BackgroundImageName");
        allowedShortIds = (Set) response.getData("AllowedShortIds");

        // Set the UserSettings object and the UIClient in the HMCSession
        hmcSession.setSessionAttribute(
                "com.ibm.hwmca.fw.settings.user.UserSettings", 
                response.getData("UserSettings"));
        hmcSession.setSessionAttribute(
                "com.ibm.hwmca.fw.ui.UIClient", 
                this);
        
        statusImageNames = (Map) response.getData("StatusImageNames");
        attentionTaskImageNames = (Map) response.getData("AttnTaskImageNames");
        // Stored as the inverse of UnacceptableState. The response must carry this Boolean, or
        // unboxing throws. The same goes for UIActions on the size() call below.
        acceptableState = !((Boolean) response.getData("UnacceptableState")).booleanValue();
        uiActions = (Map) response.getData("UIActions");
        
        Trace.trace(TRACE_MASKF, "   number of actions is " + uiActions.size());
        traceStatusImageNames(statusImageNames);
        traceAttentionTaskImageNames(attentionTaskImageNames);

        Trace.trace(TRACE_MASKF, 
                "<- UIClient.init()");
        return response;
    }
    
    private void traceAttentionTaskImageNames(Map attentionTaskImageNames) {
        Trace.trace(TRACE_MASKD, 
                "   attentionTaskImageNames Map is:");
        Iterator iterator = attentionTaskImageNames.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String val = (String) attentionTaskImageNames.get(key);
            Trace.trace(TRACE_MASKD, 
                    "   key [" + key + "], value [" + val + "]");
        }
    }

    private void traceStatusImageNames(Map statusImageNames) {
        Trace.trace(TRACE_MASKD, 
                "   statusImageNames Map is:");
        Iterator iterator = statusImageNames.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String val = (String) statusImageNames.get(key);
            Trace.trace(TRACE_MASKD, 
                    "   key [" + key + "], value [" + val + "]");
        }
    }
    
    /**
     * Wrapper to Client request method.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs while requesting service.
     * @see com.ibm.hwmca.fw.tasklet.TaskletRequest
     * @see com.ibm.hwmca.fw.tasklet.TaskletResponse
     */
    public synchronized TaskletResponse request(TaskletRequest request) 
            throws TaskletException {

        return super.request(request);
    }
    
    /**
     * Retrieves this user session's UserSettings object.
     * 
     * @return A Map containing UserSettings objects with the name of
     *         the implementing class as the key.
     */
    public Map getUserSettings() throws IllegalStateException {
        Trace.trace(TRACE_MASKF, 
                "<> UIClient.getUserSettings()");

        return (Map) hmcSession.getSessionAttribute("com.ibm.hwmca.fw.settings.user.UserSettings");
    }
    
    /**
     * Adds a user settings listener.
     * 
     * @param listener The UserSettingsListener.
     */
    public void addUserSettingsListener(UserSettingsListener listener) {
        Trace.trace(TRACE_MASKF, 
                "-> UIClient.addUserSettingsListener()");

        synchronized (userSettingsListenersLock) {
            if (userSettingsListeners == null)
                userSettingsListeners = new ArrayList();
            userSettingsListeners.add(listener);
        }
        Trace.trace(TRACE_MASKF, 
                "<- UIClient.addUserSettingsListener()");
    }
    
    /**
     * Removes a user settings listener.
     * 
     * @param listener The UserSettingsListener.
     */
    public void removeUserSettingsListener(UserSettingsListener listener) {
        Trace.trace(TRACE_MASKF, 
                "-> UIClient.removeUserSettingsListener()");

        synchronized (userSettingsListenersLock) {
            if (userSettingsListeners != null)
                userSettingsListeners.remove(listener);
        }
        Trace.trace(TRACE_MASKF, 
                "<- UIClient.removeUserSettingsListener()");
    }
    
    /**
     * Adds a UIClientListener to monitor interesting events in the HMCFW.<p>
     * 
     * NOTE: If no event thread is running yet, this method will start 
     *       a thread to monitor events.  Events passed to the listeners
     *       are:
     *       <ul>
     *           <li> inventory events, passed to add() and remove()
     *           <li> acceptable state changes
     *           <li> property change events
     *       </ul>
     * 
     * @param listener The listener for events.
     *  
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs while initializing
     *                      the event thread
     */
    public void addUIClientListener(UIClientListener listener) 
                                throws TaskletException {
        Trace.trace(TRACE_MASKF, 
                    "-> UIClient.addUIClientListener()");

        synchronized (uiListenersLock) {
            if (uiListeners == null) {
                uiListeners = new ArrayList();
            }
            uiListeners.add(listener);
        }
        
        // Run this as a separate thread to get events    
        if (eventThread == null)
            this.getEvents();
        
        Trace.trace(TRACE_MASKF, 
                    "<- UIClient.addUIClientListener()");
    }
    
    /**
     * Removes a UI client listener.
     * 
     * @param listener The listener to remove.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs while stopping
     *                      the event loop.
     */
    public void removeUIClientListener(UIListener listener) 
                                    throws TaskletException {
        Trace.trace(TRACE_MASKF, 
                    "-> UIClient.removeUIClientListener()");

        synchronized (uiListenersLock) {
            if (uiListeners != null) { 
                uiListeners.remove(listener);
            }
        }

        // Called on every removal, even while other listeners remain. stopEventLoop does nothing,
        // so the event thread keeps running until Logoff or a failed request.
        stopEventLoop();

        Trace.trace(TRACE_MASKF, 
                    "<- UIClient.removeUIClientListener()");
    }

    /**
     * Gets the list of UIClientListeners.<p>
     * 
     * @return A List of UIClientListener, null if no listeners.
     */
    List getUIClientListeners() {
        List result = null;
        synchronized (uiListenersLock) {
            // Returns a copy, so callers iterate outside the lock and listeners may be added or
            // removed during dispatch. null, not an empty list, when there are none.
            if (uiListeners != null && uiListeners.size() > 0)
                result = (List) uiListeners.clone();
        }

        return result;
    }

    /**
     * Gets the list of UserSettingsListeners.<p>
     * 
     * @return A List of UserSettingsListener, null if no listeners.
     */
    List getUserSettingsListeners() {
        List result = null;
        synchronized (userSettingsListenersLock) {
            // Same contract as getUIClientListeners: a copy, or null when empty.
            if (userSettingsListeners != null && userSettingsListeners.size() > 0)
                result = (ArrayList) userSettingsListeners.clone();
        }

        return result;
    }

    /** 
     * Gets the list of all status image names.<p>
     * 
     * @return The status image name Map.<p>
     */
    public Map getStatusImageNames() {
        Map result = null;
        synchronized (lock) {
            // Returns the Map itself, not a copy. The event thread installs a new Map rather than
            // changing this one, so the caller keeps the Map current at the time of the call.
            result = statusImageNames;
        }
        return result;
    }
    
    /** 
     * Gets the list of all attention task image names.<p>
     * 
     * @return The attention task image name Map.<p>
     */
    public Map getAttentionTaskImageNames() {
        Map result = null;
        synchronized (lock) {
            result = attentionTaskImageNames;
        }
        return result;
    }
    
    /**
     * Get all the UIActions for an object.<p>
     * 
     * The object can be anything that a user wants to work on.<p>
     * 
     * @param shortId The shortId to be used to retrieve the UIActions.
     * @return  Object containing the Collection of UIAction(s).
     */
    public Collection getUIActionsForShortId(String shortId){
        Trace.trace(TRACE_MASKF, 
                "-> UIClient.getUIActionsForShortId()"
                + ", shortId is " + shortId);

        Collection result = null;
        synchronized (lock) {
            // Returns the stored Collection itself, or null when the shortId has none. init() must
            // have run first, since uiActions is null until then.
            result = (Collection)uiActions.get(shortId);
            if(result != null && result.size() != 0){
                Trace.trace(TRACE_MASKF, 
                        "   number of actions is " + result.size());
            } else {
                Trace.trace(TRACE_MASKF, 
                        "   there are no actions for this shortId");
            }
        }
        
        Trace.trace(TRACE_MASKF, 
                    "<- UIClient.getUIActionsForShortId()");
        return result;
    }

    /**
     * Get the animated image for a status image.
     * 
     * The animated image name is the image name with ".gif"
     * replaced by "animated.gif".
     * @param imageName image name.
     * @return String String containing the correct imageName.
     */
    public String getAnimatedImageForImage(String imageName){
        Trace.trace(TRACE_MASKF, 
                "<> UIClient.getAnimatedImageForImage()");
                
        // imageName must contain ".gif". For "busy.gif" this gives "busyanimated.gif". If ".gif"
        // is missing, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        // A null imageName throws NullPointerException.
        return imageName.substring(0, imageName.lastIndexOf(".gif")) + "animated.gif";                
     }
    
    /**
     * Get the animated image for an attention task.
     * 
     * If no attention image is associated with the shortId,
     * null is returned.
     * 
     * @param taskShortId the taskShortId.
     * @return The animated image name for a attention task.
     */
    public String getAnimatedImageForTask(String taskShortId){
        Trace.trace(TRACE_MASKF, 
                "-> UIClient.getAnimatedImageForTask()");
        
        // A null shortId is rejected outright. A shortId with no attention image gives null
        // instead.
        if (taskShortId == null){
            throw new IllegalArgumentException(
                    "Argument 'taskShortId' passed to UIClient.getAnimatedImageForTask()"
                    + " is null.");
        }

        String result = null;
        Map map = this.getAttentionTaskImageNames();
        String imageName = (String) map.get(taskShortId);
        if (imageName != null) {
            result = getAnimatedImageForImage(imageName);
        } else {
            Trace.trace(TRACE_MASKF, 
                    "   could not find image for " + taskShortId);
        }

        Trace.trace(TRACE_MASKF, 
                "<- UIClient.getAnimatedImageForTask()"
                + ", result is " + result);        
        return result;
    }

    /**
     * Gets the list of UIBooks in the HMCFW.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs while retrieving
     *                      the books or while closing the tasklet
     *                      client.
     */
    public List getUIBooks() throws TaskletException {
        Trace.trace(TRACE_MASKF, 
                    "-> UIClient.getUIBooks()");
            
        // A separate short-lived Client on UIQueryTasklet, so this call does not wait behind the
        // event thread on the synchronized request().
        Client client = new Client("com.ibm.hwmca.fw.ui.UIQueryTasklet", null);
        client.init();
        
        TaskletRequest request = new TaskletRequest();
        request.setData("request", "GetUIBooks");
        
        TaskletResponse response = null;
        try {
            response = client.request(request);
        } finally {
            client.terminate();
        }
        
        List result = (List) response.getData("UIBooks");

        Trace.trace(TRACE_MASKF, 
                    "<- UIClient.getUIBooks()");
        return result;
    }
    
    /**
     * Method to set the acceptable state of the HMC. <p>
     * @param acceptable
     */
    private void setAcceptableState(boolean acceptable) {
        Trace.trace(TRACE_MASKF, 
                    "<> UIClient.setAcceptableState()"
                  + ", acceptable is " + acceptable);
        this.acceptableState = acceptable;
    }
    
    /**
     * Method to check if the machine is considered acceptable.<p>
     * 
     * @return Return the acceptable state of the HMC.
     */
    public boolean isAcceptable() {
        return acceptableState;
    }
    
    /**
     * Method to check if the machine is considered unacceptable.<p>
     * 
     * @return Return the unacceptable state of the HMC.
     */
    public boolean isUnacceptable() {
        return !acceptableState;
    }

    /**
     * Method to request the Framework to toggle the lock on this Object.
     * 
     * @param shortId
     * @throws TaskletException
     */
    public void toggleLock(String shortId) 
            throws TaskletException {
        Trace.trace(TRACE_MASKF, 
                    "-> UIClient.toggleLock()"
                  + ", shortId is " + shortId);

        Client client = new Client("com.ibm.hwmca.fw.ui.UIQueryTasklet", null);
        client.init();
        
        TaskletRequest request = new TaskletRequest();
        request.setData("request", "ToggleLock");
        request.setData("ShortId", shortId);
                
        try {
            client.request(request);
        } finally {
            client.terminate();
        }
        
        Trace.trace(TRACE_MASKF, 
                    "<- UIClient.toggleLock()");
    }
    
    /**
     * Gets the name of the background image.
     * @return Returns the background image name.
     */
    public String getBackgroundImageName() {
        return backgroundImageName;
    }
    
    /**
     * Get set of allowed tasks.<p>
     * Task shortIds in task set.
     * @param shortId for resource.
     * @return Set Set of TaskShortIds, empty if the request failed.<p>
     */
    static Set getAllowedTasks(String shortId) {
        Trace.trace(TRACE_MASKF, 
                "-> UIClient.getAllowedTasks()"
              + ", shortId is " + shortId);
        Set result = null;
        try {
            Client client = new Client("com.ibm.hwmca.fw.ui.UIQueryTasklet", null);
            client.init();

            TaskletRequest request = new TaskletRequest();
            request.setData("request", 
                    "GetAllowedTasks");
            request.setData("ShortId", 
                    shortId);

            TaskletResponse response = null;
            try {
                response = client.request(request);
            } finally {
                client.terminate();
            }

            result = (Set) response.getData("TaskShortIds");
        } catch (TaskletException exc) { 
            new FrameworkLog(
                    UILog.logInfo, 
                    ERRID_0719, 
                    exc).log();

            result = new HashSet();
        }
        Trace.trace(TRACE_MASKF, 
                "<- UIClient.getAllowedTasks()");
        return result;
    }

    /**
     * Starts a thread that requests events from the Event Server tasklet.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                      Thrown if an error occurs when sending the
     *                      request for events.
     */
    synchronized void getEvents()
            throws TaskletException {
        
        // The thread runs until a Logoff event or a failed request and then terminates this UIClient.
        // Only one event thread is started per UIClient.
        if (eventThread != null)
            return;
        eventThread = new EventClient(this);
        Thread thread = new Thread(eventThread,"UIClient.EventClient");
        thread.start();
    } // end getEvents()

    /**
     * Stops the event loop. Currently does nothing.
     * @throws TaskletException
     */
    void stopEventLoop() 
            throws TaskletException {
    }

    /**
     * Gets the set of allowed shortIds.
     * @return The allowed shortIds.
     */
    public Set getAllowedShortIds() {
        return allowedShortIds;
    }    

    /****************** EventClient class *****************************************/

    /**
     * Class EventClient provides event generation used by
     * the UIClient<p>
     */
    class EventClient 
            implements Runnable {
        UIClient uiClient;

        /**
         * Constructor.<p>
         * 
         * @param uiClient The UIClient associated with this 
         *                 EventClient.
         */
        EventClient(UIClient uiClient) {
            this.uiClient = uiClient;
        }
        
        /**
         * Repeatedly requests events from the Event Server tasklet and
         * dispatches them until the user logs off or a request fails, then
         * terminates the UIClient.
         */
        public void run() {
            // Set after the first logged failure so the loop does not fill the log.
            boolean logged = false;
            boolean getNextEvent = true;
            // Continue to request service until we are told to
            // stop looping.
            while (getNextEvent) {
                TaskletRequest request = null;
                TaskletResponse response = null;
                try {
                    request = new TaskletRequest();
                    request.setData("UIRequestKey", "GetEvents");
                    // Goes through the synchronized request(), so this GetEvents call and any
                    // other request on this UIClient run one at a time on the Event Server
                    // tasklet.
                    response = UIClient.this.request(request);
                    // Any non-null Logoff value stops the loop, whatever the value is. Events in
                    // the same response are not dispatched.
                    if (response.getData("Logoff") != null) {
                        Trace.trace(TRACE_MASKF, 
                        "   user logged off, end UIClient");
                        getNextEvent = false;
                    } else {
                        List events = (List) response.getData("Events");
                        int size = 0;
                        // A missing Events entry is treated as zero events.
                        if (events != null)
                            size = events.size();
                    
                        Trace.trace(TRACE_MASKF, 
                                "   UIClient received " + size + " events");
        
                        for (int i=0; i < size; i++) {
                            // Every event must be a UIPropertyChangeEvent. Any other type throws
                            // ClassCastException, which ends the batch.
                            UIPropertyChangeEvent event = (UIPropertyChangeEvent) events.get(i);
                            String propertyName = event.getPropertyName();
                            Trace.trace(TRACE_MASKF, event);
                        
                            if (propertyName.equals("AllowedShortIds")) {
                                updateAllowedShortIds(event);
                            } else if (propertyName.equals("StatusImageMap")) {
                                setStatusImageNames((Map) event.getNewValue());
                            } else if (propertyName.equals("AttnTaskImageMap")) {
                                setAttentionTaskImageNames((Map) event.getNewValue());
                            } else if (propertyName.equals("UIActionsMap")) {
                                updateUIActions((Map) event.getNewValue());
                            } else if (propertyName.equals("InventoryProperty")) {
                                inventoryChange(event);
                            } else if (propertyName.equals("UserSettings")) {
                                userSettingsChanged(event);
                            } else
                                changeEvent(event);
                        }
                    }
                } catch (Exception exc) {
                    Trace.trace(TRACE_MASKF, exc);
                    // A failed request (no response) ends the loop and is always logged; a
                    // failure while dispatching events is logged once and the loop goes on.
                    getNextEvent = response != null;
                    if ( !logged || !getNextEvent) {
                        new FrameworkLog(
                                UILog.logInfo, 
                                ERRID_0703, 
                                exc)
                                .log();
                        logged = true;
                    }
                }
            }
        
            // Reached after a Logoff response or a failed request. It ends the Event Server tasklet
            // that backs this UIClient.
            uiClient.terminate();
        }

        /**
         * Update the status image switch.
         * @param names set the new map for statusImageNames
         * 
         */
        void setStatusImageNames(Map names) {
            // Swaps the reference under lock, so readers see either the whole old Map or the whole
            // new one.
            synchronized (lock) {
                statusImageNames = names;
            }
        }
        
        /**
         * Update the attention task image switch.
         * @param names set the new map for attentionTaskImageNames
         * 
         */
        void setAttentionTaskImageNames(Map names) {
            synchronized (lock) {
                attentionTaskImageNames = names;
            }
            traceAttentionTaskImageNames(attentionTaskImageNames);
        }
        

        /**
         * Update the status image switch.
         * @param names set the new map for statusImageNames
         * 
         */
        void setStatusImageName(Map names) {
            synchronized (lock) {
                statusImageNames = names;
            }
            traceStatusImageNames(statusImageNames);
        }
        
        /**
         * Adds the new shortIds to the allowed set, or removes the old
         * ones if there is no new value.
         * @param event is a UIPropertyChange event
         */
        void updateAllowedShortIds(UIPropertyChangeEvent event) {
            Object newValue = event.getNewValue();
            Object oldValue = event.getOldValue();
            String shortIds[] = null;
            synchronized (lock) {
                Set currentShortIds = getAllowedShortIds();
                // With no new value the old shortIds are removed. Otherwise the new ones are added
                // and the old value is ignored. For example, new {"A","B"} adds both. If both
                // values are null, shortIds.length throws, and run() catches it.
                if (newValue == null) {
                    shortIds = (String[]) oldValue;
                } else {
                    shortIds = (String[]) newValue;
                }
                for (int j = 0; j < shortIds.length; j++) {
                    if (newValue == null) {
                        Trace.trace(TRACE_MASKF, 
                              "   shortId " + shortIds[j] + " is no longer allowed in the current user context");
                        // Changes the Set held in allowedShortIds in place, so a caller holding
                        // the Set from getAllowedShortIds sees the change.
                        currentShortIds.remove(shortIds[j]);
                    } else {
                        Trace.trace(TRACE_MASKF, 
                              "   shortId " + shortIds[j] + " is now allowed in the current user context");
                        currentShortIds.add(shortIds[j]);
                    }
                }
            }        
        }
        /**
         * Merges the given actions into the current UIActions.
         * @param actions is a Map of UIAction Collections keyed by shortId.
         */
        void updateUIActions(Map actions) {
            synchronized (lock) {
                // Merges rather than replaces. A shortId in actions overwrites its entry, and
                // shortIds not in actions keep theirs. Nothing is removed here.
                uiActions.putAll(actions);
            }
        }
        
        /**
         * Let the listener know that an object was added.
         * or removed from the inventory.
         * @param event the UIPropertyChangeEvent
         */
        void inventoryChange(UIPropertyChangeEvent event) {
            Trace.trace(TRACE_MASKF, 
                    "-> UIClient.inventoryChange()");

            String[] newValue = (String[]) event.getNewValue();
            String[] oldValue = (String[]) event.getOldValue();

            boolean add = true;
            // An event counts as a removal only when there is no new value and there is an old
            // one. If both are null, listeners get add(null).
            if ((newValue == null) && (oldValue != null))
                add = false;
        
            List listeners = uiClient.getUIClientListeners();
            if (listeners != null){
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    UIClientListener l = (UIClientListener) iterator.next();
                
                    if (add) {
                        l.add(newValue);
                    } else {
                        l.remove(oldValue);
                    }
                }
            }

            Trace.trace(TRACE_MASKF, 
                    "<- UIClient.inventoryChange()");
        }
    
        /**
         * Let the listener know that we have a PropertyChange.
         * @param event
         */
        void changeEvent(UIPropertyChangeEvent event) {
            Trace.trace(TRACE_MASKF, 
                    "-> UIClient.changeEvent()");

            // Keep the acceptable state and the UI actions current even when no listener is left.
            if (event.getPropertyName().equals("StateProperty")) {
                uiClient.setAcceptableState(((Boolean) event.getNewValue()).booleanValue());
            } else if (event.getPropertyName().equals("UIInfo")) {
                Collection actions =
                    ((UIInfo)event.getNewValue()).getUIActions();
                synchronized (lock) {
                    if(actions != null && actions.size() != 0){
                        // Keyed by the event source. getUIActionsForShortId looks up by
                        // shortId, so it finds these actions only when the source is that
                        // shortId.
                        uiActions.put(event.getSource(), actions);
                    } else {
                        // No actions defined. Remove them.
                        uiActions.remove(event.getSource());
                    }
                }
            }

            String propertyName = event.getPropertyName();
        
            List listeners = uiClient.getUIClientListeners();
            if (listeners != null){
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    UIClientListener l = (UIClientListener) iterator.next();
                
                    // Grab the acceptable state and pass it along.
                    if (propertyName.equals("StateProperty")) {
                        boolean b = ((Boolean) event.getNewValue()).booleanValue();
                        l.acceptableStateChanged(b);
                    } else if (propertyName.equals("UIInfo")) {
                     
                        // The UI actions were already updated before the listener loop.
                        
                        l.propertyChange(event);
                    } else {
                        l.propertyChange(event);
                    }
                }
            }

            Trace.trace(TRACE_MASKF, 
                    "<- UIClient.changeEvent()");
        }
        
        /**
         * Let the UIClient know that the user settings object has been
         * replaced and send a user settings changed event to the
         * user settings listeners.
         * 
         * @param event The UserSettings change event.
         */
        void userSettingsChanged(UIPropertyChangeEvent event) {
            Trace.trace(TRACE_MASKF, 
                    "-> UIClient.userSettingsChanged()");

            // The Map key comes from the new object's runtime class, so newValue must not be null.
            UserSettings newValue = (UserSettings) event.getNewValue();
            UserSettings oldValue = (UserSettings) event.getOldValue();

            // Replace the UserSettings object in the session's map,
            // keyed by its class name.
            Map userSettings = (Map) hmcSession.getSessionAttribute(
                                        "com.ibm.hwmca.fw.settings.user.UserSettings");
            // Replaces the entry for the new object's class name and leaves other entries alone.
            // The session map must already be there, as stored by init(); otherwise this throws.
            userSettings.put(newValue.getClass().getName(), newValue);

            List listeners = uiClient.getUserSettingsListeners();
            if (listeners != null){
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    UserSettingsListener l = (UserSettingsListener) iterator.next();
                    // Listeners get the old and new objects in that order, and only after the
                    // session map already holds the new one.
                    l.userSettingsChanged(oldValue, newValue);
                }
            }

            Trace.trace(TRACE_MASKF, 
                    "<- UIClient.userSettingsChanged()");
        }
    }

}
