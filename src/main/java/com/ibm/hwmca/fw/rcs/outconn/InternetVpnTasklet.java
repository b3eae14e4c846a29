/*
 * Serves requests for the Internet VPN panel and its modal test panel. The initial request saves
 * the PathPlatform, builds an InternetVpnBean from the parent tasklet's OutboundConfigData and
 * shows the panel. Later requests are routed first by "Source" and then by "Command". A commit
 * writes the allow flag back to the parent's config data. On the test panel, Start launches a
 * TestInternetVpnThread; Stop, Cancel and destroy cancel it; UpdateStatus and TestComplete are
 * passed on as update maps to the bean named TestInternetVpnBean. Start depends on the
 * pathPlatform field saved by the initial request.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * The tasklet for the Internet VPN feature panels.
 */
public class InternetVpnTasklet
        extends PanelTasklet
        implements OutboundConnectivityConstants
{
    /**
     * Constructor
     */
    public InternetVpnTasklet()
    {
        // The constructor only traces; all setup happens on the initial request in service.
        Trace.trace(TRACE_MASKT, "<> InternetVpnTasklet()");
    }

    /**
     * Initializes the tasklet.
     */
    public void init() throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> init()");
        Trace.trace(TRACE_MASKT, "<- init()");
    }

    /**
     * Destroys the tasklet, cancelling any running test thread.
     */
    public void destroy()
    {
        // Cancels any running test before the base class tears down, so the test does not keep
        // running after the tasklet is gone.
        deactiviateTestThread();
        super.destroy();
    }

    /**
     * Receives and processes PanelTaskletRequests.
     *
     * @param taskletRequest the <code>PanelTaskletRequest</code> to service.
     * @param taskletResponse the <code>PanelTaskletResponse</code> to respond.
     * @exception TaskletException
     */
    public void service(PanelTaskletRequest  taskletRequest,
                        PanelTaskletResponse taskletResponse)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> service(" + taskletRequest + ", " +
                    taskletResponse + ")");
        try
        {
            // The initial request creates the panel bean; later requests
            // come from the panels.
            if (taskletRequest.isInitialRequest())
            {
                // Saved for later "Start" commands, which pass it to the test thread.
                pathPlatform = (PathPlatform)
                    taskletRequest.getData("PathPlatform");
                internetVpnBean = new InternetVpnBean();
                internetVpnBean.setBeanName("InternetVpnBean");

                // Copy outbound config data to bean
                OutboundConnectivityTasklet outConnTasklet =
                    (OutboundConnectivityTasklet) getParent();
                OutboundConfigData outConfigData =
                    outConnTasklet.getOutboundConfigData();

                // The call-home flag is set first because setAllowVpn triggers a widget refresh,
                // and that refresh should see the current call-home value.
                internetVpnBean.setCallHomeServer(
                                 outConfigData.isCallHomeServer());
                internetVpnBean.setAllowVpn(outConfigData.isAllowInternet());

                taskletResponse.replace(
                    "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
                    "InternetVpnPanel",
                    internetVpnBean);
            }
            else
            {
                // A disposed or canceled panel ends the tasklet rather than being dispatched.
                if ((taskletRequest.isDisposed()) ||
                    (taskletRequest.isCanceled()))
                {
                    taskletResponse.terminate();
                }
                else
                {
                    // The main panel posts "InternetVpnPanel" as its source; the test panel's
                    // requests carry "TestInternetVpnPanel".
                    String sSource = (String) taskletRequest.getData("Source");
                    if (sSource == null)
                    {
                        sSource = "";
                    }

                    Trace.trace(TRACE_MASKF, "source=" + sSource);

                    if (sSource.equals(""))
                    {
                        Trace.trace(TRACE_MASKF, "Unspecified source");
                        taskletResponse.noAction();
                    }
                    else if (sSource.equals("InternetVpnPanel"))
                    {
                        serviceInternetVpnPanel(taskletRequest,
                                                taskletResponse);
                    }
                    else if (sSource.equals("TestInternetVpnPanel"))
                    {
                        serviceTestInternetVpnPanel(taskletRequest,
                                                    taskletResponse);
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "Unknown source");
                        taskletResponse.noAction();
                    }
                }
            }
        }
        catch (TaskletException te)
        {
            // TaskletExceptions are rethrown unchanged, and any other exception, such as a failed
            // cast, is wrapped below.
            throw te;
        }
        catch (Exception e)
        {
            throw new TaskletException(e);
        }

        Trace.trace(TRACE_MASKT, "<- service()");
        return;
    }

    /**
     * Logs a caught exception thrown from a service method of this tasklet or
     * any of its child tasklets.
     *
     * @param throwable the <code>Throwable</code> to log.
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
        new FrameworkLog(classLogInfo,
                         RcsErrorIds.TASKLET_ERROR,
                         throwable).log();
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

    //
    // Private
    //

    /**
     * Handles requests coming from the Internet VPN panel.
     */
    private void serviceInternetVpnPanel(
                     PanelTaskletRequest  taskletRequest,
                     PanelTaskletResponse taskletResponse)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> serviceInternetVpnPanel()");
        // Commands here come from InternetVpnBean's test button handler ("OpenTestPanel") and its
        // parental commit ("Commit").
        String sCommand = (String) taskletRequest.getData("Command");
        if (sCommand == null)
        {
            sCommand = "";
        }

        Trace.trace(TRACE_MASKF, "command=" + sCommand);

        if (sCommand.equals(""))
        {
            Trace.trace(TRACE_MASKF, "Unspecified command");
            taskletResponse.noAction();
        }
        else if (sCommand.equals("OpenTestPanel"))
        {
            // A new test bean is created for each opening, so no status carries over from an
            // earlier test.
            TestInternetVpnBean testInternetVpnBean = new TestInternetVpnBean();
            testInternetVpnBean.setBeanName("TestInternetVpnBean");
            taskletResponse.openModalChild(
                "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
                "TestInternetVpnPanel",
                testInternetVpnBean);
        }
        else if (sCommand.equals("Commit"))
        {
            InternetVpnBean bean =
                (InternetVpnBean) taskletRequest.getData("Bean");

            // A missing bean means nothing is copied, yet the request is still answered with
            // noAction.
            if (bean != null)
            {
                // Copy data bean to outbound config data.
                OutboundConnectivityTasklet outConnTasklet =
                    (OutboundConnectivityTasklet) getParent();
                OutboundConfigData outConfigData =
                    outConnTasklet.getOutboundConfigData();

                // Only the allow flag is written back; the call-home flag is read from the config
                // and never changed here.
                outConfigData.setAllowInternet(bean.isAllowVpn());
            }
            taskletResponse.noAction();
        }
        else
        {
            Trace.trace(TRACE_MASKF, "Unknown command");
            taskletResponse.noAction();
        }

        Trace.trace(TRACE_MASKT, "<- serviceInternetVpnPanel()");
    }

    /**
     * Handles requests coming from the Test Internet VPN panel.
     */
    private void serviceTestInternetVpnPanel(
                     PanelTaskletRequest  taskletRequest,
                     PanelTaskletResponse taskletResponse)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> serviceTestInternetVpnPanel()");
        String sCommand = (String) taskletRequest.getData("Command");
        if (sCommand == null)
        {
            sCommand = "";
        }

        Trace.trace(TRACE_MASKF, "command=" + sCommand);

        if (sCommand.equals(""))
        {
            Trace.trace(TRACE_MASKF, "Unspecified command");
            taskletResponse.noAction();
        }
        else if (sCommand.equals("Start"))
        {
            // Each Start creates a new thread from this tasklet and the saved path platform, and
            // the field now refers to that new thread.
            testInternetVpnThread =
                new TestInternetVpnThread(this, pathPlatform);
            testInternetVpnThread.start();
            taskletResponse.noAction();
        }
        else if (sCommand.equals("Stop"))
        {
            deactiviateTestThread();
            taskletResponse.noAction();
        }
        else if (sCommand.equals("UpdateStatus"))
        {
            // Forwards the status under the same command name to the bean named
            // TestInternetVpnBean, in a map with "Command" and "StatusInfo" keys.
            Map hUpdateData = new HashMap();
            hUpdateData.put("Command", sCommand);
            hUpdateData.put("StatusInfo", taskletRequest.getData("StatusInfo"));
            taskletResponse.update("TestInternetVpnBean", hUpdateData);
        }
        else if (sCommand.equals("TestComplete"))
        {
            // Carries only the command, telling the test bean that the run has finished.
            Map hUpdateData = new HashMap();
            hUpdateData.put("Command", sCommand);
            taskletResponse.update("TestInternetVpnBean", hUpdateData);
        }
        else if (sCommand.equals("Cancel"))
        {
            // Stops the test before disposing the panel, so no status arrives for a closed panel.
            deactiviateTestThread();
            taskletResponse.dispose();
        }
        else
        {
            Trace.trace(TRACE_MASKF, "Unknown command");
            taskletResponse.noAction();
        }

        Trace.trace(TRACE_MASKT, "<- serviceTestInternetVpnPanel()");
    }

    /**
     * Cancels the test thread, if one has been started.
     */
    private void deactiviateTestThread()
    {
        Trace.trace(TRACE_MASKT, "-> deactivateTestThread()");
        // The field is null only when no Start has been handled since this tasklet was
        // constructed.
        if (testInternetVpnThread != null)
        {
            testInternetVpnThread.cancel();
        }
        else
        {
            Trace.trace(TRACE_MASKF, "No test thread active");
        }

        Trace.trace(TRACE_MASKT, "<- deactivateTestThread()");
    }

    //
    // Private data
    //
    private InternetVpnBean    internetVpnBean;
    /**
     * The most recently started test thread; Stop, Cancel and destroy all cancel it through
     * deactiviateTestThread.
     */
    private TestInternetVpnThread testInternetVpnThread;
    /**
     * Stays null until the initial request supplies the "PathPlatform" data.
     */
    private PathPlatform pathPlatform = null;
    /**
     * Trace masks.
     */
    private static final String TRACE_MASKT = "XRCSIVTT";
    private static final String TRACE_MASKF = "XRCSIVTF";
    private static final String TRACE_MASKD = "XRCSIVTD";

    /**
     * Logging info.
     */
    private static final FrameworkClassLogInfo classLogInfo  =
        new FrameworkClassLogInfo((byte) 85, "RCS-IVpnTskl");
}
