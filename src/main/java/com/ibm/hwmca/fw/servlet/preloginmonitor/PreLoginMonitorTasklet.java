package com.ibm.hwmca.fw.servlet.preloginmonitor;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HWMessagesExistProperty;
import com.ibm.hwmca.fw.managed.OSMessagesExistProperty;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.UnacceptableManagedObjects;
import com.ibm.hwmca.fw.settings.user.DefaultUserSettings;
import com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * This class is reponsible for returning the state properties of the following,
 * unacceptable managed objects, hardware messages, os messages. 
 */
public class PreLoginMonitorTasklet extends Tasklet {

    /**
     * <tt>PreLoginMonitorTasklet</tt>'s translation trace mask
     */
    private static final String TRACE_MASKT = "XPLMONST";

    /**
     * <tt>PreLoginMonitorTasklet</tt>'s diagnostic trace mask
     */
    private static final String TRACE_MASKD = "XPLMONSD";

    /**
     * The <tt>UnacceptableManagedObjects</tt> instance.
     */
    private UnacceptableManagedObjects m_UMO;

    /**
     * The <tt>HWMessagesExistProperty</tt> instance.
     */
    private HWMessagesExistProperty m_hwMessagesExistProperty;

    /**
     * The <tt>OSMessagesExistProperty</tt> instance.
     */
    private OSMessagesExistProperty m_osMessagesExistProperty;

    /**
     * The user default <tt>DefaultUserSettings</tt> instance.
     */
    private DefaultUserSettings m_dusSettings;

    /**
     * The Attention <tt>ObjectBackgroundSettings</tt> instance.
     */
    private ObjectBackgroundSettings m_obsSettings;

    /**
     * The cache for the latest status information, if any.
     */
    String [] m_saStatus;

    /**
     * Default Constructor.
     */
    public PreLoginMonitorTasklet() {
        Trace.trace(TRACE_MASKT, "<> PreLoginMonitorlet.PreLoginMonitorlet()");
    }

    /**
     * Initialize the monitor.
     * 
     * @param initData
     *           This parameter should be null.
     * @exception TaskletException
     *                If an exception occurs during initialization.
     */
    public void init(Object initData) throws TaskletException {
        // Trace
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.init()");

        // Set the instance variables
        m_UMO = UnacceptableManagedObjects.getUnacceptableManagedObjects();
        m_hwMessagesExistProperty = HWMessagesExistProperty.getHWMessagesExistProperty();
        m_osMessagesExistProperty = OSMessagesExistProperty.getOSMessagesExistProperty();
        m_dusSettings = DefaultUserSettings.getDefaultUserSettings();
        // The array is sized from the client's constant, so the indices written in
        // serviceStatusRequest match the ones PreLoginMonitor reads. init must run before service,
        // because synchronizing on a null m_saStatus throws.
        m_saStatus = new String[PreLoginMonitor.TOTAL_STATUS_ITEMS];
    }

    /**
     * Get the prelogon state responding to a requests.
     * 
     * @request The request to be serviced.
     * @response The response to be filled.
     * @exception TaskletException
     *                If an exception occurs during servicing.
     */
    public void service(TaskletRequest request, TaskletResponse response) throws TaskletException {
        // Trace
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.service()");

        //Service the appropriate request
        if (!request.isInitialRequest()) {
            // Get the request key 
            String source = (String) request.getData(PreLoginMonitor.REQUEST_KEY);
            // Every helper below reads m_obsSettings, so it is fetched again on each non-initial
            // request, before dispatch, rather than held from init.
            m_obsSettings = (ObjectBackgroundSettings) m_dusSettings.getUserSettings("com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings");

            //Decide what the request is for
            if (source.equals(PreLoginMonitor.REQUEST_TYPE_GET_STATUS)) {
                // This fills the response data. An unrecognized key sets no data, and the client
                // then sees null for it.
                serviceStatusRequest(request, response);
            } else if (source.equals(PreLoginMonitor.REQUEST_TYPE_GET_ICONS_CAPTIONS)) {
                serviceIconsCaptionsRequest(request, response);
            }
        }

        // Called on every path, including the initial request and an unknown key, after any data
        // has been set.
        response.noAction();
    }

    /**
     * Service a request for state.
     * 
     * @request The request to be serviced.
     * @response The response to be filled.
     * @exception TaskletException
     *                If an exception occurs during servicing.
     */
    protected void serviceStatusRequest(TaskletRequest request, TaskletResponse response) throws TaskletException {
        // Trace 
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.serviceStatusRequest()");

        // This one array is reused for every request and handed to response.setData. The lock
        // keeps concurrent requests from interleaving the three writes or the hand-off.
        synchronized (m_saStatus) {
            //Pull the individual states
            m_saStatus[PreLoginMonitor.UNACCEPTABLE_OBJECTS_STATUS_IMAGE_INDEX] = getManagedObjectsStateGraphic();
            m_saStatus[PreLoginMonitor.HW_MESSAGES_EXIST_IMAGE_INDEX] = getHWMessagesStateBackgroundImage();
            m_saStatus[PreLoginMonitor.OS_MESSAGES_EXIST_IMAGE_INDEX] = getOSMessagesStateBackgroundImage();

            //Put the request information back to the client
            response.setData(PreLoginMonitor.REQUEST_TYPE_GET_STATUS, m_saStatus);
        }
    }

    /**
     * Service a request for icons and caption information.
     * 
     * @request The request to be serviced.
     * @response The response to be filled.
     * @exception TaskletException
     *                If an exception occurs during servicing.
     */
    protected void serviceIconsCaptionsRequest(TaskletRequest request, TaskletResponse response) throws TaskletException {
        // Trace 
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.serviceIconsCaptionsRequest()");

        // The capacity TOTAL_ICONS_CAPTIONS matches the six entries put below. The keys are the
        // constants the client getters read.
        HashMap hmIconsCaptions = new HashMap(PreLoginMonitor.TOTAL_ICONS_CAPTIONS);
        // The task name must equal the Name key property of an attention task id. The state image
        // methods look up the same two names.
        UIInfo aUIInfo = getUIInfo("base.task.hwmsg");
        hmIconsCaptions.put(PreLoginMonitor.HW_MESSAGES_ICON_IMAGE_KEY, aUIInfo.getImageName());
        hmIconsCaptions.put(PreLoginMonitor.HW_MESSAGES_NAME_KEY, aUIInfo.getName());
        hmIconsCaptions.put(PreLoginMonitor.HW_MESSAGES_CAPTION_KEY, aUIInfo.getCaption());

        aUIInfo = getUIInfo("base.task.osmsg");
        hmIconsCaptions.put(PreLoginMonitor.OS_MESSAGES_ICON_IMAGE_KEY, aUIInfo.getImageName());
        hmIconsCaptions.put(PreLoginMonitor.OS_MESSAGES_NAME_KEY, aUIInfo.getName());
        hmIconsCaptions.put(PreLoginMonitor.OS_MESSAGES_CAPTION_KEY, aUIInfo.getCaption());
        response.setData(PreLoginMonitor.REQUEST_TYPE_GET_ICONS_CAPTIONS, hmIconsCaptions);
    }

    /**
     * Return a String that is the containing the URL to the state image for the
     * unacceptable Managed Objects.
     * 
     * @return Return a String that is the containing the URL to the state image
     *         for the unacceptable Managed Objects.
     */
    private String getManagedObjectsStateGraphic() {
        // getBackgroundImageName receives true when no managed object is unacceptable and false
        // otherwise.
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.getManagedObjectsStateGraphic()");

        //If there are unacceptable Managed Objects display the icon that represents this state.
        boolean bUnacceptManagedObjects = m_UMO.isUnacceptable();

        //Return the string representation for the state
        return m_obsSettings.getBackgroundImageName(!bUnacceptManagedObjects);
    }

    /**
     * Return a String that is the containing the attention state image for the
     * hardware messages.
     * 
     * @return The String containing the URL of the state background image for
     *         the hardware messages.
     */
    private String getHWMessagesStateBackgroundImage() {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.getHWMessagesStateBackgroundImage()");

        //Display the background if there are HW messages
        if (m_hwMessagesExistProperty.isHWMessages()) {
            // The animated image is used only while hardware messages exist, and it is looked up
            // by the same "base.task.hwmsg" name used for the icons and captions. Otherwise a
            // fixed transparent image path is returned.
            ObjectId hwMsgsOID = getTaskObjectID("base.task.hwmsg");
            return m_obsSettings.getAnimatedAttentionImageName(hwMsgsOID);
        }

        // No HW messages are currently available. Return a transparent image.
        return "/res/com/ibm/hwmca/fw/images/transparent.gif";
    }

    /**
     * Return a String that is the containing the attention state image for the
     * OS messages.
     * 
     * @return The String containing the URL of the state background image for
     *         the OS messages.
     */
    private String getOSMessagesStateBackgroundImage() {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.getOSMessagesStateBackgroundImage()");

        //Display the background if there are OS messages
        if (m_osMessagesExistProperty.isOSMessages()) {
            // The animated image is used only while OS messages exist, and it is looked up by the
            // same "base.task.osmsg" name used for the icons and captions. Otherwise a fixed
            // transparent image path is returned.
            ObjectId osMsgsOID = getTaskObjectID("base.task.osmsg");
            return m_obsSettings.getAnimatedAttentionImageName(osMsgsOID);
        }

        // No OS messages are currently available. Return a transparent image.
        return "/res/com/ibm/hwmca/fw/images/transparent.gif";
    }

    /**
     * Return the UIInfo instance for the given task.
     * 
     * @param taskID
     *           The task ID for the specific task.
     * @return The UIInfo instance for the given task.
     */
    private UIInfo getUIInfo(String taskID) {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.getHWMessagesUIInfo()");

        // The UIInfo is whatever getAttentionUIInfo gives for the id that getTaskObjectID returns.
        ObjectId oid = getTaskObjectID(taskID);
        return m_obsSettings.getAttentionUIInfo(oid);
    }

    /**
     * Return the task object identifier that may not exist.
     * 
     * @param taskID
     *           The task ID for the specific task.
     * @return The task object identifier that may not exist.
     */
    private ObjectId getTaskObjectID(String taskID) {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.getTaskObjectID()");

        // The attention task ids are fetched again on each call.
        ObjectId [] aOIDAttns = m_obsSettings.getAttentionTaskObjectIds();
        ObjectId oid = null;
        for (int i = 0; i < aOIDAttns.length; ++i) {
            oid = aOIDAttns[i];
            // Returns the first id whose Name key property equals taskID. A null key property
            // never matches. With an empty array the loop never runs and null is returned.
            if (taskID.equals(oid.getKeyProperty("Name"))) {
                return oid;
            }
        }

        return null;
    }

    /**
     * Log the exception that occurred.
     * 
     * @param throwable
     *           The exception to be logged.
     */
    public void logException(Throwable throwable) {
        // Trace
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitorTasklet.logException(" + throwable + ")");

        // Log the framework's exception
        FrameworkLog fl = new FrameworkLog(PreLoginMonitor.LOGINFO, PreLoginMonitor.ERROR_TASKLET_EXCEPTION, throwable);
        // Uses PreLoginMonitor's LOGINFO and error code, so failures on both sides are logged
        // under one identity.
        fl.log();
    }
}
