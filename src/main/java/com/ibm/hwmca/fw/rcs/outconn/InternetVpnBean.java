/*
 * Holds the state of the Internet VPN panel as two flags, whether VPN use is allowed and whether a
 * call-home server is configured, and applies them to the panel's checkbox and test button through
 * updateUTMElements. The tasklet seeds both flags when it creates the bean, and prepare applies
 * them once the panel is ready. Parent events keep the bean in step: ParentalUpdate re-reads the
 * call-home flag from the parent OutboundConnectivityBean, and ParentalCommit posts this bean back
 * to the tasklet with a "Commit" command. Pressing the test button posts "OpenTestPanel". The
 * verify, load, save and update hooks only trace.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * The DataBean for the Internet VPN panel.
 */
public class InternetVpnBean
        extends PanelBean
        implements OutboundConnectivityConstants
{
    /**
     * Gates only the enablement of the checkbox and test button, never the checkbox selection; it
     * is set by setCallHomeServer and refreshed on every ParentalUpdate.
     */
    private boolean callHomeServer = false;
    /**
     * The value the panel edits; a commit copies it into the outbound configuration as the
     * allow-internet setting.
     */
    private boolean m_bAllowVpn    = false;

    /**
     * Set/reset the Allow Vpn flag.
     */
    public void setAllowVpn(boolean bAllow) throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "-> setAllowVpn(" + bAllow + ")");
        m_bAllowVpn = bAllow;
        // Refreshes the widgets right away so the checkbox follows the new value; this does
        // nothing while userTaskManager is still null.
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- setAllowVpn()");
    }

    /**
     * Returns the Allow Vpn flag.
     */
    public boolean isAllowVpn()
    {
        return m_bAllowVpn;
    }

    /**
     * Returns the capabilities of this data bean.
     *
     * @return NULL.
     */
    public Capabilities getCapabilities()
    {
        // No capabilities are reported, so callers always receive null.
        return null;
    }

    /**
     * Verifies changes made to the UI.
     *
     * @exception IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        // Performs no validation, so every change is accepted.
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    /**
     * Loads the UI elements with default data.
     */
    public void load()
    {
        Trace.trace(TRACE_MASKT, "-> load()");
        Trace.trace(TRACE_MASKT, "<- load()");
    }

    /**
     * Saves any changes made to the UI.
     */
    public void save()
    {
        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    /**
     * Unlike setAllowVpn, this does not refresh the widgets, so a later updateUTMElements call
     * (from prepare, setAllowVpn or ParentalUpdate) is needed for the change to show.
     */
    public void setCallHomeServer(boolean bCallHomeFlag)
    {
        Trace.trace(TRACE_MASKT,
                    "-> setCallHomeServer(" + bCallHomeFlag + ")");
        this.callHomeServer = bCallHomeFlag;
        Trace.trace(TRACE_MASKT, "<- setCallHomeServer()");
    }

    /**
     * Prepares the UI elements for the Panel.
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        updateDataBeanInfo(true);
        // Applies both flags to the widgets now that the panel is being prepared.
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Gets called by the controller when an event that originated from the UI
     * has occurred.
     *
     * @param taskActionEvent
     *            the panel action event that occurred.
     */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        Trace.trace(TRACE_MASKT,
                    "-> panelAction(" + taskActionEvent + ")");
        try
        {
            String sElementName = taskActionEvent.getElementName();

            // Uses endsWith because element names carry the mount prefix, as updateUTMElements
            // shows when it builds prefix + "TestButton".
            if (sElementName.endsWith("TestButton"))
            {
                // Open test panel
                PanelTaskletRequest request = new PanelTaskletRequest();

                request.setSource("InternetVpnBean");
                request.setData("Source", "InternetVpnPanel");
                request.setData("Command", "OpenTestPanel");
                // The tasklet's serviceInternetVpnPanel answers "OpenTestPanel" by opening the
                // test panel as a modal child.
                postTaskletRequest(request);
            }
        }
        catch (RuntimeException rte)
        {
            // Runtime failures, such as a null element name, are logged and not rethrown, so event
            // handling carries on.
            new FrameworkLog(classLogInfo,
                             RcsErrorIds.BEAN_ERROR,
                             rte).log();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Gets called by the controller when a parental event has occurred.
     *
     * @param taskActionEvent the <code>TaskActionEvent</code> that occurred.
     */
    public void parentalAction(TaskActionEvent taskActionEvent,
                               PanelBean       parentPanelBean)
    {
        Trace.trace(TRACE_MASKT,
                    "-> parentalAction(" + taskActionEvent + ")");

        try
        {
            String sCommand = taskActionEvent.getActionCommand();

            // A null command is treated as empty, so the equals and endsWith calls below cannot
            // throw.
            if (sCommand == null)
            {
                sCommand = "";
            }

            Trace.trace(TRACE_MASKF, "command=" + sCommand);

            if (sCommand.equals(""))
            {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else
            {
                if (sCommand.endsWith("ParentalCommit"))
                {
                    try
                    {
                        PanelTaskletRequest request =
                            new PanelTaskletRequest();

                        request.setSource("InternetVpnBean");
                        request.setData("Source", "InternetVpnPanel");
                        request.setData("Command", "Commit");
                        // Passes this bean so the tasklet can read isAllowVpn and copy it into the
                        // outbound configuration data.
                        request.setData("Bean", this);
                        postTaskletRequest(request);
                    }
                    catch (IllegalUserDataException iude)
                    {
                        // IGNORE
                    }
                }
                else if (sCommand.endsWith("ParentalUpdate"))
                {
                    // Assumes the parent bean is an OutboundConnectivityBean; any other type
                    // raises a ClassCastException, which the catch below logs.
                    OutboundConnectivityBean outConnBean =
                        (OutboundConnectivityBean) parentPanelBean;
                    if (outConnBean.isCallHomeServer())
                    {
                        this.callHomeServer = true;
                    }
                    else
                    {
                        this.callHomeServer = false;
                    }
                    // Needed because the flag was assigned directly and not through a method that
                    // refreshes the widgets.
                    updateUTMElements();
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "Unknown command");
                }
            }
        }
        catch (RuntimeException rte)
        {
            new FrameworkLog(classLogInfo,
                             RcsErrorIds.BEAN_ERROR,
                             rte).log();
        }

        Trace.trace(TRACE_MASKT, "<- parentalAction()");
    }

    /**
     * Gets called by the tasklet when the bean should be updated.
     *
     * @param newData
     *            Map containing the data to update.
     */
    public void update(Object newData)
    {
        Trace.trace(TRACE_MASKT, "-> update()");

        try
        {
            // newData must be a HashMap. A null value fails at get and any other type fails at the
            // cast, and both runtime errors are logged below.
            HashMap hMap = (HashMap) newData;
            String sCommand = (String) hMap.get("Command");

            if (sCommand == null)
            {
                sCommand = "";
            }

            Trace.trace(TRACE_MASKF, "command=" + sCommand);

            if (sCommand.equals(""))
            {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else
            {
                // Every non-empty command lands here, because no update commands are handled.
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        }
        catch (RuntimeException rte)
        {
            new FrameworkLog(classLogInfo,
                             RcsErrorIds.BEAN_ERROR,
                             rte).log();
        }

        Trace.trace(TRACE_MASKT, "<- update()");
    }

    /**
     * Updates the information in the data bean from the data in the tasklet.
     *
     * @param bInitialUpdate
     *            true if this is the initial update to initialize the bean,
     *            otherwise false.
     */
    private void updateDataBeanInfo(boolean bInitialUpdate)
    {
        Trace.trace(TRACE_MASKT,
                    "-> updateDataBeanInfo(" + bInitialUpdate + ")");
        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    /**
     * Updates the selection and enablement of the checkbox and test button.
     */
    private void updateUTMElements()
    {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
        // Until a user task manager is present there are no widgets, so the flags are only stored.
        if (userTaskManager != null)
        {
            // Element names are the mount prefix plus a local name; for example, a prefix "X/"
            // yields "X/AllowVpnCheckbox".
            String sPrefix = getMountPrefix();

            // The checkbox is selected exactly when m_bAllowVpn is true and enabled exactly when
            // callHomeServer is true, and the test button is enabled only when both are true. For
            // example, allow=true with callHome=false leaves the checkbox ticked but greyed out
            // and the button disabled.
            if (m_bAllowVpn)
            {
                // Set and enable if call home server is set
                userTaskManager.setSelected(sPrefix + "AllowVpnCheckbox", true);
                if (callHomeServer)
                {
                    userTaskManager.setEnabled(sPrefix + "AllowVpnCheckbox",
                                               true);
                    userTaskManager.setEnabled(sPrefix + "TestButton",true);
                }
                else
                {
                    userTaskManager.setEnabled(sPrefix + "AllowVpnCheckbox",
                                               false);
                    userTaskManager.setEnabled(sPrefix + "TestButton",false);
                }
            }
            else
            {
                // Cleared and enabled if call home server is set
                userTaskManager.setSelected(sPrefix + "AllowVpnCheckbox",false);
                if (callHomeServer)
                {
                    userTaskManager.setEnabled(sPrefix + "AllowVpnCheckbox",
                                               true);
                }
                else
                {
                    userTaskManager.setEnabled(sPrefix + "AllowVpnCheckbox",
                                               false);
                }
                userTaskManager.setEnabled(sPrefix + "TestButton",false);
            }
            // Both elements are refreshed on every path so the new selection and enablement become
            // visible.
            userTaskManager.refreshElement(sPrefix + "AllowVpnCheckbox");
            userTaskManager.refreshElement(sPrefix + "TestButton");
        }
        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }

    /**
     * Trace masks.
     */
    private static final String TRACE_MASKT = "XRCSIVBT";
    private static final String TRACE_MASKF = "XRCSIVBF";
    private static final String TRACE_MASKD = "XRCSIVBD";

    /**
     * Logging info.
     */
    private static final FrameworkClassLogInfo classLogInfo  =
        new FrameworkClassLogInfo((byte) 85, "RCS-IVpnBean");
}
