package com.ibm.hwmca.fw.servlet.preloginmonitor;

import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * This class is reponsible for returning the state properties of the following,
 * unacceptable managed objects, hardware messages, os messages.
 */
public class PreLoginMonitor {

    /**
     * <tt>PreLoginMonitor</tt>'s translation trace mask
     */
    private static final String TRACE_MASKT = "XPLMONCT";

    /**
     * <tt>PreLoginMonitor</tt>'s diagnostic trace mask
     */
    private static final String TRACE_MASKD = "XPLMONCD";

    /*
     *  Request Type Definitions
     *  
     */
    /**
     * The request key to retrieve all the status information associated with
     * unacceptable managed objects, hardware messages, and operating system
     * messages.
     */
    public static final String REQUEST_TYPE_GET_STATUS = "getAllStati";

    /**
     * The request key to retrieve all the icons and captions associated with
     * attention items.
     */
    public static final String REQUEST_TYPE_GET_ICONS_CAPTIONS = "getIconsAndCaptions";

    /**
     * The key used to store the request's type.
     */
    public static final String REQUEST_KEY = "aRequestKey";

    /*
     *  Response Index Definitions
     *  
     */
    /**
     * The response's index for the state of unacceptable managed objects.
     */
    public static final int UNACCEPTABLE_OBJECTS_STATUS_IMAGE_INDEX = 0;

    /**
     * The response's index for the hardware messages exist image index.
     */
    public static final int HW_MESSAGES_EXIST_IMAGE_INDEX = 1;

    /**
     * The response's index for the operating system messages exist image index.
     */
    public static final int OS_MESSAGES_EXIST_IMAGE_INDEX = 2;

    /**
     * The total items that will be returned.
     */
    public static final int TOTAL_STATUS_ITEMS = 3;

    /*
     *  Hash Map Key Definitions
     *  
     */
    /**
     * The key used to store the hardware messages task icon image
     */
    public static final String HW_MESSAGES_ICON_IMAGE_KEY = "hwmsgs.icon";

    /**
     * The key used to store the hardware messages task name
     */
    public static final String HW_MESSAGES_NAME_KEY = "hwmsgs.name";

    /**
     * The key used to store the hardware messages task caption
     */
    public static final String HW_MESSAGES_CAPTION_KEY = "hwmsgs.caption";

    /**
     * The key used to store the operating system messages task icon image
     */
    public static final String OS_MESSAGES_ICON_IMAGE_KEY = "osmsgs.icon";

    /**
     * The key used to store the operating system messages task name
     */
    public static final String OS_MESSAGES_NAME_KEY = "osmsgs.name";

    /**
     * The key used to store the operating system messages task caption
     */
    public static final String OS_MESSAGES_CAPTION_KEY = "osmsgs.caption";

    /**
     * The total items that will be returned as icons and captions.
     */
    public static final int TOTAL_ICONS_CAPTIONS = 6;

    /*
     *  Welcome Page Definitions
     *  
     */
    /**
     * The name of the properties resource bundle that contains welcome page
     * information.
     */
    public static final String BUNDLE_NAME = "com/ibm/hwmca/fw/servlet/preloginmonitor/res/preloginmonitor";

    /**
     * The HMC welcome page title resource key.
     */
    public static final String HMC_WELCOME_TITLE = "title_welcome_hmc";

    /**
     * The Service Element welcome page title resource key.
     */
    public static final String SE_WELCOME_TITLE = "title_welcome_se";

    /**
     * The HMC welcome page resource key.
     */
    public static final String HMC_WELCOME_PAGE = "welcome_page_hmc";

    /**
     * The Service Element welcome page resource key.
     */
    public static final String SE_WELCOME_PAGE = "welcome_page_se";

    /**
     * Tasklet exception as an error.
     */
    public static final short ERROR_TASKLET_EXCEPTION = 2048;

    /**
     * The static FrameworkLogInfo instance for this class. This instance is
     * used to get the class' messages logged into the framework log.
     */
    public static FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo((byte) 'U', "PreLoginMonitor");

    /**
     * The tasklet client that provides the capabilities of the pre login monitor. 
     */
    Client m_client = null;

    /**
     * The cache for the lastet status information, if any.
     */
    String [] m_saStatus = new String[TOTAL_STATUS_ITEMS];

    /**
     * The icons and captions for the attention items.
     */
    HashMap m_hmIconsCaptions = null;

    /**
     * Default Constructor.
     * 
     * @exception HException
     *                If an exception occurs during construction.
     */
    public PreLoginMonitor() throws HException {
        // Trace this constructor
        Trace.trace(TRACE_MASKT, "<> PreLoginMonitor.PreLoginMonitor()");

        // The icons request in initializeIconsCaptions goes through m_client, so it must come
        // after init(). A TaskletException from either step is logged and rethrown as an
        // HException, so no instance is built. Other exceptions pass through unwrapped.
        try {
            // Get a tasklet client
            m_client = new Client(PreLoginMonitorTasklet.class.getName(), null);

            // Initialize the tasklet client
            m_client.init();

            //Load the icons and captions
            initializeIconsCaptions();
        } catch (TaskletException te) {
            // Trace the exception
            Trace.trace(TRACE_MASKT, "PreLoginMonitor.CTOR recieved Tasklet Exception");
            Trace.trace(TRACE_MASKT, te);

            // Log the framework's exception
            FrameworkLog fl = new FrameworkLog(LOGINFO, ERROR_TASKLET_EXCEPTION, te);
            // Logged with ERROR_TASKLET_EXCEPTION under this class's LOGINFO, the same pair the
            // tasklet's logException uses.
            fl.log();

            // Throw a new framework exception
            throw new HException(te);
        }
    }

    /**
     * Request all the current status
     */
    synchronized public void getCurrentStatus() throws HException {
        // Trace the method
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitor.getCurrentStatus()");

        // Get the results from a tasklet service request
        String [] saResult = null;
        try {
            //Create a tasklet request
            TaskletRequest request = new TaskletRequest();
            // The tasklet dispatches on this REQUEST_KEY value and sends data back only for the
            // two known request types.
            request.setData(REQUEST_KEY, REQUEST_TYPE_GET_STATUS);

            //Request the latest status
            TaskletResponse response = m_client.request(request);
            // The reply is stored under the request type itself, not under REQUEST_KEY. A null
            // result leaves the previous cache as it was, so before the first successful call
            // every getter returns null.
            saResult = (String []) response.getData(REQUEST_TYPE_GET_STATUS);

            //Cache the status
            if (null != saResult) {
                // The getters lock only m_saStatus, so copying all three entries under that lock
                // means a reader never sees old and new values mixed. The result must hold at
                // least TOTAL_STATUS_ITEMS entries or arraycopy throws. The method-level lock on
                // this also keeps whole refresh calls from overlapping.
                synchronized (this.m_saStatus) {
                    System.arraycopy(saResult, 0, m_saStatus, 0, TOTAL_STATUS_ITEMS);
                }

                // Trace
                Trace.trace(TRACE_MASKD, "PreLoginMonitor.MOStatusBackground =" + m_saStatus[0]);
                Trace.trace(TRACE_MASKD, "PreLoginMonitor.HWMessagesBackground =" + m_saStatus[1]);
                Trace.trace(TRACE_MASKD, "PreLoginMonitor.OSMessagesBackground =" + m_saStatus[2]);
            }
        } catch (TaskletException te) {
            // Only TaskletException is wrapped. A ClassCastException from a reply of another type
            // passes through unchanged.
            Trace.trace(TRACE_MASKT, "PreLoginMonitor.getCurrentStatus() received Tasklet Exception");
            Trace.trace(TRACE_MASKT, te);

            // Log the framework's exception
            FrameworkLog fl = new FrameworkLog(LOGINFO, ERROR_TASKLET_EXCEPTION, te);
            fl.log();

            // Throw a new framework exception
            throw new HException(te);
        }
    }

    /**
     * Request all the icons and captions for the attention items.
     */
    public void initializeIconsCaptions() throws TaskletException {
        // Trace the method
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitor.initializeIconsCaptions()");

        // Get the results from a tasklet service request
        String [] saResult = null;

        //Create a tasklet request
        TaskletRequest request = new TaskletRequest();
        // The constructor calls this once. Unlike getCurrentStatus it is not synchronized, and any
        // TaskletException goes straight to the caller.
        request.setData(REQUEST_KEY, REQUEST_TYPE_GET_ICONS_CAPTIONS);

        //Request the icons and captions
        TaskletResponse response = m_client.request(request);
        // The map reference is replaced as a whole, and the getters read whichever map is current.
        // A null reply leaves null here, and the icon, name and caption getters then throw
        // NullPointerException.
        m_hmIconsCaptions = (HashMap) response.getData(REQUEST_TYPE_GET_ICONS_CAPTIONS);
    }

    /**
     * Return a String that is the containing the URL to the state image for the
     * unacceptable Managed Objects.
     * 
     * @exception IllegalStateException
     *                If the status cache is not available.
     * @return The String containing the URL of the state image for the
     *         unacceptable Managed Objects.
     */
    public String getMOAcceptableStateImage() {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitor.getMOAcceptableStateImage()");

        // This locks the same array getCurrentStatus fills, so an entry is never read in the
        // middle of a copy.
        synchronized (m_saStatus) {
            //Guard against a missing status cache
            if (null == m_saStatus) {
                throw new IllegalStateException("getCurrentStatus() must be invoked prior to getting specific status");
            }

            return m_saStatus[UNACCEPTABLE_OBJECTS_STATUS_IMAGE_INDEX];
        }
    }

    /**
     * Return a String that is the containing the URL to the state background
     * image for the hardware messages.
     * 
     * @return The String containing the URL of the state background image for
     *         the hardware messages.
     */
    public String getHWMessagesBackgroundImage() {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitor.getHWMessagesBackgroundImage()");

        //Guard against a missing status cache
        if (null == m_saStatus) {
            throw new IllegalStateException("getCurrentStatus() must be invoked prior to getting specific status");
        }

        synchronized (m_saStatus) {
            return m_saStatus[HW_MESSAGES_EXIST_IMAGE_INDEX];
        }
    }

    /**
     * Return a String that is the containing the URL to the state background
     * image for the operating system messages.
     * 
     * @exception IllegalStateException
     *                If the status cache is not available.
     * @return The String containing the URL of the state background image for
     *         the operating system messages.
     */
    public String getOSMessagesBackgroundImage() {
        Trace.trace(TRACE_MASKT, "-> PreLoginMonitor.getOSMessagesBackgroundImage()");

        synchronized (m_saStatus) {
            //Guard against a missing status cache
            if (null == m_saStatus) {
                throw new IllegalStateException("getCurrentStatus() must be invoked prior to getting specific status");
            }

            return m_saStatus[OS_MESSAGES_EXIST_IMAGE_INDEX];
        }
    }

    /**
     * Return the icon image for the hardware messages attention task.
     * 
     * @return The String containing the hardware message task's icon image.
     */
    public String getHWMessagesIconImage() {
        // The tasklet returns a bare image name, so "/res/" is added here. Status images arrive
        // already as full paths and get no prefix. A missing entry gives "/res/null", because
        // string concatenation renders null that way.
        return "/res/" + (String) m_hmIconsCaptions.get(HW_MESSAGES_ICON_IMAGE_KEY);
    }

    /**
     * Return the name of the hardware messages attention task.
     * 
     * @return The String containing the hardware message task's name.
     */
    public String getHWMessagesNameText() {
        // Returns null when the map has no entry for the key. Names and captions get no prefix.
        return (String) m_hmIconsCaptions.get(HW_MESSAGES_NAME_KEY);
    }

    /**
     * Return the caption of the hardware messages attention task.
     * 
     * @return The String containing the hardware message task's caption.
     */
    public String getHWMessagesCaptionText() {
        return (String) m_hmIconsCaptions.get(HW_MESSAGES_CAPTION_KEY);
    }

    /**
     * Return the icon image for the operating system messages attention task.
     * 
     * @return The String containing the operating system message task's icon
     *         image.
     */
    public String getOSMessagesIconImage() {
        // Uses the same "/res/" prefixing as the hardware icon.
        return "/res/" + (String) m_hmIconsCaptions.get(OS_MESSAGES_ICON_IMAGE_KEY);
    }

    /**
     * Return the name of the operating system messages attention task.
     * 
     * @return The String containing the operating system message task's name.
     */
    public String getOSMessagesNameText() {
        return (String) m_hmIconsCaptions.get(OS_MESSAGES_NAME_KEY);
    }

    /**
     * Return the caption of the operating system messages attention task.
     * 
     * @return The String containing the operating system message task's caption.
     */
    public String getOSMessagesCaptionText() {
        return (String) m_hmIconsCaptions.get(OS_MESSAGES_CAPTION_KEY);
    }

    /**
     * Return the title of the welcome page.  
     * 
     * @return The String with the title of the welcome page.
     */
    public String getWelcomeTitle() {

        //Get the simulation status, defaulting to the HMC when it can't be read
        byte [] xcpxStatus;
        // XCPX_STATUS is read on every call and nothing is cached, so the choice between titles can
        // change from one call to the next.
        try {
            xcpxStatus = SimServer.getSimServer().readSim(SimServer.XCPX_STATUS);
        } catch (Exception e) {
            // Any failure falls back to a value other than 1, which selects the HMC key.
            xcpxStatus = new byte[] { SimServer.XSSE_MC };
        }

        //A status of 1 selects the Service Element
        String sKey = xcpxStatus[0] == SimServer.XSSE_SE ? SE_WELCOME_TITLE : HMC_WELCOME_TITLE;

        //Get the welcome title from the resources bundle. 
        ResourceBundle taskResource = ResourceBundle.getBundle(BUNDLE_NAME);
        // getString throws MissingResourceException when the key is absent, so both title keys
        // must exist in BUNDLE_NAME.
        return taskResource.getString(sKey);
    }

    /**
     * Return the welcome page string.
     * 
     * @return The String containing the HTML for the welcome page.
     */
    public String getWelcomePage() {

        //Get the simulation status, defaulting to the HMC when it can't be read
        byte [] xcpxStatus;
        try {
            // This makes the same XCPX_STATUS choice as getWelcomeTitle, so the title and the page
            // pick the same console type unless the value changes between the two calls.
            xcpxStatus = SimServer.getSimServer().readSim(SimServer.XCPX_STATUS);
        } catch (Exception e) {
            xcpxStatus = new byte[] { SimServer.XSSE_MC };
        }

        //A status of 1 selects the Service Element
        String sKey = xcpxStatus[0] == SimServer.XSSE_SE ? SE_WELCOME_PAGE : HMC_WELCOME_PAGE;

        //Get the welcome page from the resources bundle. 
        ResourceBundle taskResource = ResourceBundle.getBundle(BUNDLE_NAME);
        // Both page keys must exist in BUNDLE_NAME, or getString throws MissingResourceException.
        return taskResource.getString(sKey);
    }
}
