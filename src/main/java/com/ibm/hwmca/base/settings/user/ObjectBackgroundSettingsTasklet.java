/*
 * Opens the object background settings panel for the current user. On the initial request it
 * fetches that user's settings object by class name, wraps it in a new
 * ObjectBackgroundSettingsBean and answers with the AUIML panel bound to that bean.
 */
package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class ObjectBackgroundSettingsTasklet extends UserSettingsTasklet
{
    /**
     * ********************************
     * Configuration settings.
     * *******************************
     */
    final private static String TRACE_MASKT = "HUSRETMT";
    final private static String TRACE_MASKF = "HUSRETMF";
    final private static String TRACE_MASKD = "HUSRETMD";

    final private static String AUIML_FILE_NAME =
        "com.ibm.hwmca.base.settings.user.res.ObjectBackgroundSettingsRes";

    // -----------------------------------------------------------------------
    // This constant defines the name of the panel as it appears in
    // AUIML file.
    // -----------------------------------------------------------------------
    final static private String PANEL_NAME =
        "ObjectBackgroundSettingsPanel";
    /**
     * This one name is passed to the superclass, used to look up the user's settings and set as
     * the bean's name, so all three uses stay in step.
     */
    final static private String SETTINGS_CLASS_NAME =
        "com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings";

    private static final FrameworkClassLogInfo classLogInfo =
        new com.ibm.hwmca.fw.log.FrameworkClassLogInfo
        ((byte)'U', "ObjectBackgroundSettings");

    /**
     * **************************
     * Initialization and configuration methods
     * *************************
     */

    /**
     * Constructor for the tasklet. Sets the local attributes for the tasklet.
     */
    public ObjectBackgroundSettingsTasklet()
    {
        super(SETTINGS_CLASS_NAME);
        Trace.trace(TRACE_MASKT,
                    "<> ObjectBackgroundSettingsTasklet.ObjectBackg" +
                    "roundSettingsTasklet()");
    }

    protected void serviceInitialRequest(PanelTaskletRequest req,
                                         PanelTaskletResponse resp)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKF, "-> ObjectBackgroundSettingsTasklet" +
                    ".serviceInitialRequest()");
        // The cast only succeeds if the settings stored under this name are an
        // ObjectBackgroundSettings; otherwise a ClassCastException is thrown.
        ObjectBackgroundSettings settings = (ObjectBackgroundSettings)
            User.getUser().getUserSettings(SETTINGS_CLASS_NAME);
        ObjectBackgroundSettingsBean bean = new
            ObjectBackgroundSettingsBean();
        bean.setBeanName(SETTINGS_CLASS_NAME);
        // The bean's load() reads this settings object, so it must be set before the panel loads
        // the bean.
        bean.setUserSettings(settings);
        // Binds the bean to the panel named PANEL_NAME inside the resource AUIML_FILE_NAME.
        resp.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
        Trace.trace(TRACE_MASKF, "<- ObjectBackgroundSettingsTasklet" +
                    ".serviceInitialRequest()");
    }

    public void logException(Throwable t)
    {
        // Throwables are written to standard error as stack traces.
        t.printStackTrace();
    }
}
