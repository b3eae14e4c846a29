package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Update;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateStyle;

import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Runs the Analyze Console Internal Code flow, but keeps only the configuration specific tower
 * updates. The styles, data and panel all come from that subset.
 */
public class ChangeConsConfigSpecificTasklet extends AnalyzeConsoleIntCodeTasklet {

    // trace masks
    private static final String TRACE_MASKT = "XMCLCCST";
    private static final String TRACE_MASKF = "XMCLCCSF";
    private static final String TRACE_MASKD = "XMCLCCSD";

    private static final String HELP_PANEL_ID = "@AnalyzeConsoleIntCodePanel";
    private static final String HELP_PROPERTIES =
            "HELPSET:basehelp.hs;HELPID:com.ibm."
            + "hwmca.base.updates.res.ChangeConsoleIntCodeRes.SelectConfigSpecificPanel";

    // class name for logging
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
            (byte) 2, "ChangeConsConfigSpecificTasklet");

    /**
     * Called by Tasklet Manager with both request and response objects.
     * The initial request shows the Analyze Console panel restricted to the
     * configuration specific updates; later requests go to the current panel.
     */
    public void service(
            PanelTaskletRequest  request,
            PanelTaskletResponse response
            ) throws TaskletException {
        final String METHOD_NAME = "ChangeConsConfigSpecificTasklet.service()";
        Trace.trace(TRACE_MASKT, "-> ChangeConsConfigSpecificTasklet.service()");

        try {
            // check whether this is the initial request
            if (request.isInitialRequest()) {
                // if it's the first trip in, then query the initial task data...

                // launch busy dialog and then query for the data...
                showBusyDialog(
                        new LocalizableText(BaseTextBundle.getBundleName(),
                                "updates.changecons.busy.title"),
                        new LocalizableText(BaseTextBundle.getBundleName(),
                                "updates.changecons.configspecific.busy.text"));

                Trace.trace(TRACE_MASKT,  " [" + METHOD_NAME + "] "
                        + "Running Analyze Console subclass for config specific changes.");

                // get all tower updates
                theUpdateManager = UpdateManager.getUpdateManager();
                // The list is filtered in place, so every later use of allUpdatesList sees only
                // configuration specific updates.
                allUpdatesList = theUpdateManager.getTowerUpdates();
                // remove the updates that are not configuration specific
                ListIterator iterator = allUpdatesList.listIterator();
                while (iterator.hasNext()) {
                    Update anUpdate = (Update) iterator.next();
                    if ( !anUpdate.isConfigurationSpecific()) {
                        // Removal goes through the iterator. Removing from the list directly while
                        // iterating would throw ConcurrentModificationException.
                        iterator.remove();
                    }
                }

                // get the list of styles assoc with these update(s)
                List styles = theUpdateManager.getUpdateStylesUsedByUpdate(allUpdatesList);

                Trace.trace(TRACE_MASKD, " [AnalyzeConsoleIntCodeTasklet.service()] "
                        + "There are " + Integer.toString(styles.size())
                        + " styles associated with the list of updates.");

                // use the first style, if there is one
                if (styles.size() > 0) {
                    // Only the first style is used. With no styles, updateStyle keeps whatever
                    // value it already had.
                    updateStyle = (UpdateStyle) styles.get(0);
                }

                // fetch data
                refreshLocalUpdateData(null);

                // launch Analyze Console Panel 
                AnalyzeConsoleIntCodeBean bean = new AnalyzeConsoleIntCodeBean();

                // set data in the Analyze Console IntCode Bean
                bean.refreshData(getResponseData());
                // Flags the bean as running under Change Console Internal Code rather than the
                // plain Analyze Console task.
                bean.setChangeConsoleSubtaskletStatus(true);

                Properties helpProperties = new Properties();
                // Maps the panel's help ID to the help set and topic for the configuration
                // specific panel.
                helpProperties.put(HELP_PANEL_ID, HELP_PROPERTIES);

                // The busy dialog is closed only once all data has been fetched, just before the
                // panel is shown.
                destroyBusyDialog();

                // Must be set before the reply, because every later non-initial request is routed
                // to currentPanel.
                currentPanel = AnalyzeConsoleIntCodePanelHandler;
                response.replace(
                        "com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes",
                        "AnalyzeConsoleIntCodePanel",
                        bean,
                        null,
                        helpProperties,
                        null,
                        null,
                        null);

            } else {
                // pass the request to the current panel for handling
                currentPanel.service(request, response);
            }
        }
        catch (Exception exception) {
            Trace.trace(TRACE_MASKT, " [" + METHOD_NAME + "] caught exception: " + exception);
            exception.printStackTrace();
            new FrameworkLog(classLogInfo, (short) -223,
                    exception).log();
            Trace.trace(TRACE_MASKT, " [" + METHOD_NAME + "] "
                    + "Terminate task due to unrecoverable error.");
            // Any failure during the initial fetch or a later panel request ends the whole task.
            // Nothing is retried.
            response.terminate();
        }

        Trace.trace(TRACE_MASKT, "<- ChangeConsConfigSpecificTasklet.service()");
    }

    /**
     * Logs an exception that occurred in this tasklet.
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsConfigSpecificTasklet.logException()");

        Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);
        new FrameworkLog(classLogInfo, (short) -224,
                throwable).log();

        Trace.trace(TRACE_MASKT, "<- ChangeConsConfigSpecificTasklet.logException()");
    }

}
