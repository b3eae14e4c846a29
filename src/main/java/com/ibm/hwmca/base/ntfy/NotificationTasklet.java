/*
 * Drives the notification task's panels: service takes each PanelTaskletRequest and routes it by
 * the CommandSource and CommandName strings in the request data. The first request checks that the
 * notification manager has both sinks and sources, then shows MainPanel with SwitchingTasklet
 * mounted under it, or shows an error box, logs and terminates. MainPanel commands switch the
 * advanced global property or open EmailConfigPanel, whose OK button writes the SMTP host, port
 * and window minutes back into the same global properties.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.ntfy.DuplicateNameException;
import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NotificationTasklet extends NotificationAbstractTasklet
{
    /**
     * The T mask marks method entry and request handling; the F mask traces the IOException caught
     * in destroy.
     */
    private static final String TRACE_MASKT = "XNTYTSKT";
    private static final String TRACE_MASKF = "XNTYTSKF";
    private static final String TRACE_MASKD = "XNTYTSKD";

    /**
     * Mount point given to the SwitchingTasklet delegate when the main panel is first shown.
     */
    private static final String MAIN_PANEL_MOUNT_POINT = "MP";

    /**
     * Default constructor
     */
    public NotificationTasklet()
    {
        super();
    }

    /**
     * Initialize the tasklet.
     *
     * @exception TaskletException
     */
    public void init() throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "<> init()");
        // The superclass initialises first; errorId then holds the manager start id until a panel
        // handler replaces it.
        super.init();
        errorId = NotificationErrorIds.NTFY_ERR_MANAGER_START;
    }

    /**
     * Clean up the tasklet.  Save the notification data
     */
    public void destroy()
    {
        Trace.trace(TRACE_MASKT, "<> destroy()");
        super.destroy();
        // Superclass cleanup runs before the save, and errorId switches to the save id for this
        // last step.
        errorId = NotificationErrorIds.NTFY_ERR_MANAGER_SAVE;
        try
        {
                NotificationService.saveData();
        }
        catch (IOException ioe)
        {
            // A failed save does not stop destroy: the IOException is only traced and not
            // rethrown.
            Trace.trace(TRACE_MASKF, ioe);
        }
    }

    /**
     * Process the given request
     *
     * @param request The request to service
     * @param response The tasklet response to the request
     * @exception TaskletException
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "<> NotificationTasklet.service()");

        // A missing CommandName becomes an empty string so the equals calls below never see null,
        // and an empty command is then served as a dispose.
        String command = (String)request.getData("CommandName");
        if (command == null)
        {
            command = "";
        }

        // The initial request is tested first, so it is served as initial even if it also carries
        // a cancel or a command.
        if (request.isInitialRequest() == true)
        {
            serviceInitial(request, response);
        }
        else if ((request.isCanceled() == true) || (request.isDisposed() == true)
            || command.equals("")|| command.equals("CANCEL"))
        {
            // Cancel, dispose, an empty command and the CANCEL command all end here before the
            // source is examined.
            serviceDisposed(request, response);
        }
        else if (request.getData("CommandSource") != null)
        {
            // Sources are compared exactly; MainPanel and EmailConfigPanel are also the bean names
            // set when those panels are created below.
            String source = (String)request.getData("CommandSource");
            if (source.equals("MainPanel") == true)
            {
                serviceMainPanel(request, response);
            }
            else 
                if (source.equals("EmailConfigPanel"))
                {
                	serviceEmailConfigPanel(request, response);
                }	
            else
            {
                // Any other source is reported with the ntfy.error.unknownsource text, with the
                // source string as its {0} value.
                response.error(new LocalizableText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.error.unknownsource", new String[] { source }),
                    "NotificationTasklet");
            }
        }
        else
        {
            // With no CommandSource the same text is shown with the literal word null, giving
            // unknown source "null".
            response.error(new LocalizableText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.error.unknownsource", new String[] { "null" }),
                "NotificationTasklet");
        }
    }

    /**
     * Process an initial request for the service
     *
     * @param request The request to process
     * @param response The response to the request
     * @exception TaskletException
     */
    private void serviceInitial(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        // The sink map is tested before the source map, so when both are null or empty only the
        // ntfy.error.nosinks box appears.
        Trace.trace(TRACE_MASKT, "<> servicing an initial request");

        // Make sure that we have sinks available.
        // If not, there is no reason to have notification at all
        if ((NotificationService.getManager().getSinkClassPropertyMap() != null)&&
            (!NotificationService.getManager().getSinkClassPropertyMap().isEmpty()))
        {
            // Make sure that we have sources available.
            // If not, there is no reason to have notification at all
            if ((NotificationService.getManager().getSourceClassPropertyMap() != null)&&
                (!NotificationService.getManager().getSourceClassPropertyMap().isEmpty()))
            {
                // Start the main panel and the switching tasklet automatically
                MainPanelBean panelBean = new MainPanelBean();
                panelBean.setBeanName("MainPanel");
                DisplayAreaDescriptorData panel =
                    new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MainPanel",
                                                  panelBean, null, null);
                // SwitchingTasklet is named by class through a delegate descriptor, placed at
                // mount point MP, and passed to replace with the main panel so both appear in the
                // first response.
                DisplayAreaDescriptor switchingTasklet =
                    new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.SwitchingTasklet",
                                                      null);
                switchingTasklet.setMountPoint(MAIN_PANEL_MOUNT_POINT);
                response.replace(panel, new DisplayAreaDescriptor[] { switchingTasklet });
            }
            else
            {
                // Without sources the task cannot go on: an error box with one OK button is shown,
                // an INFO entry with NTFY_ERR_CONFIG is logged, and the response terminates the
                // task.
                showMessageBox(true,
                               new LocalizableText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.task.name"),
                               new MessageText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.error.nosources",
                                               null),
                               MsgType.ERROR_MESSAGE,
                               new LocalizableText[] { new LocalizableText("com/ibm/hwmca/fw/res/common",
                                                                           "button.ok")});

                new FrameworkLog(NotificationErrorIds._logInfo, NotificationErrorIds.NTFY_ERR_CONFIG,
                                 new HException("No sources found")).log(LogAttributes.INFO_LOG);
                response.terminate();
            }
        }
        else
        {
            // Same handling as the no-sources case, with the nosinks text and a No sinks found log
            // entry.
            showMessageBox(true,
                           new LocalizableText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.task.name"),
                           new MessageText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.error.nosinks",
                                           null),
                           MsgType.ERROR_MESSAGE,
                           new LocalizableText[] { new LocalizableText("com/ibm/hwmca/fw/res/common",
                                                                       "button.ok")});

            new FrameworkLog(NotificationErrorIds._logInfo, NotificationErrorIds.NTFY_ERR_CONFIG,
                             new HException("No sinks found")).log(LogAttributes.INFO_LOG);
            response.terminate();
        }
    }

    /**
     * Process the main panel events
     *
     * @param request The request to process
     * @param response The response to the request
     * @exception TaskletException
     */
    private void serviceMainPanel(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "<> serviceMainPanel");
        errorId = NotificationErrorIds.NTFY_ERR_MAIN_PANEL;

        // Read again with the same null-to-empty rule; an empty command never gets here because
        // service disposes it first.
        String command = (String)request.getData("CommandName");
        if (command == null)
        {
            command = "";
        }

        if (command.equals("AdvancedModeItem") == true)
        {
            Trace.trace(TRACE_MASKT, "<> Advanced Mode");
            try
            {
                // The old value is removed before put so the put does not meet an existing
                // advanced key; if put still raises DuplicateNameException, duplicateMessage
                // reports it, and the panel gets noAction either way.
                NotificationService.getManager().getGlobalProperties().remove("advanced");
                NotificationService.getManager().getGlobalProperties().put("advanced", "true");
                response.noAction();
            }
            catch (DuplicateNameException dne)
            {
                duplicateMessage("advanced");
                response.noAction();
            }
        }
        else if (command.equals("SimpleModeItem") == true)
        {
            Trace.trace(TRACE_MASKT, "<> Simple Mode");
            try
            {
                // Simple mode stores the string false under the same key, in the same
                // remove-then-put order.
                NotificationService.getManager().getGlobalProperties().remove("advanced");
                NotificationService.getManager().getGlobalProperties().put("advanced", "false");
                response.noAction();
            }
            catch (DuplicateNameException dne)
            {
                duplicateMessage("advanced");
                response.noAction();
            }
        }
        else if (command.equals("ConfigButton") == true)
        {
            // Open an email configuration panel
            EmailConfigPanelBean panelBean = new EmailConfigPanelBean();
            panelBean.setBeanName("EmailConfigPanel");
            // The panel gets the current settings through a map: global smtpserver, smtpport and
            // windowminutes are copied under DataMapHost, DataMapPort and DataMapWindowMinutes,
            // the keys serviceEmailConfigPanel reads back on OK.
            HashMap beanData = new HashMap();
            beanData.put("DataMapHost",
                         NotificationService.getManager().getGlobalProperties().get("smtpserver"));
            beanData.put("DataMapPort",
                         NotificationService.getManager().getGlobalProperties().get("smtpport"));
            beanData.put("DataMapWindowMinutes",
                         NotificationService.getManager().getGlobalProperties().get("windowminutes"));
            panelBean.setData(beanData);
            response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes", "EmailConfigPanel",
                                    panelBean);
        }
        else
        {
            // Any other main panel command goes to the inherited unknownCommand with the command
            // text.
            unknownCommand(response, command);
        }
    }

    /**
     * Process the email configuration panel events
     *
     * @param request The request to process
     * @param response The response to the request
     * @exception TaskletException
     */
    private void serviceEmailConfigPanel(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "<> serviceEmailConfigPanel");
        errorId = NotificationErrorIds.NTFY_ERR_EMAIL_CONFIG_PANEL;

        String command = (String)request.getData("CommandName");
        if (command == null)
        {
            command = "";
        }

        if (command.equals("OKButton") == true)
        {
            // TaskletDataMap carries the edited values under the same DataMap keys that
            // ConfigButton filled in.
            Map map = (Map)request.getData("TaskletDataMap");

            // All three old entries are removed before any new one is put, so saving after
            // changing only the port still rewrites the host and window minutes with whatever the
            // map holds.
            NotificationService.getManager().getGlobalProperties().remove("smtpserver");
            NotificationService.getManager().getGlobalProperties().remove("smtpport");
            NotificationService.getManager().getGlobalProperties().remove("windowminutes");

            NotificationService.getManager().getGlobalProperties().put("smtpserver",
                                                                       map.get("DataMapHost"));
            NotificationService.getManager().getGlobalProperties().put("smtpport",
                                                                       map.get("DataMapPort"));
            NotificationService.getManager().getGlobalProperties().put("windowminutes",
                                                                       map.get("DataMapWindowMinutes"));
            // After the values are stored, the request takes the same serviceDisposed path as
            // CancelButton.
            serviceDisposed(request, response);
        }
        else if (command.equals("CancelButton") == true)
        {
            // Cancel leaves the global properties as they were.
            serviceDisposed(request, response);
        }
        else
        {
            unknownCommand(response, command);
        }
    }
}
