/*
 * Serves the initial request of the toggle-views settings panel: it looks up the current user's
 * BonsaiUserSettings by class name, wraps them in a ToggleViewsBean and replaces the panel content
 * with that bean from the ToggleViewsRes resource. The constructor hands the same class name to
 * the superclass, and logException only traces the exception without logging it further.
 */
package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.settings.user.BonsaiUserSettings;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet implementation for toggling views
 */
public class ToggleViewsTasklet extends UserSettingsTasklet
{
    private static final String TRACEMASK_T = "XPTRTVTT";
    private static final String TRACEMASK_F = "XPTRTVTF";
    private static final String TRACEMASK_D = "XPTRTVTD";

    private static final String HMCML_FILE_NAME = "com.ibm.hwmca.base.settings.user.res.ToggleViewsRes";
    /**
     * One string serves as the superclass argument, the settings lookup key and the bean name, so
     * it must stay the fully qualified name of BonsaiUserSettings, which the cast after the lookup
     * expects.
     */
    private static final String SETTINGS_CLASS_NAME = "com.ibm.hwmca.fw.settings.user.BonsaiUserSettings";

    public ToggleViewsTasklet()
    {
        super(SETTINGS_CLASS_NAME);
        Trace.trace(TRACEMASK_T, "<--> ToggleViewsTasklet.ToggleViewsTasklet()");
    }

    /**
     * Logs the exception
     * 
     * @param thr
     */
    public void logException(Throwable thr)
    {
        // trace the exception
        Trace.trace(TRACEMASK_T, "<--> ToggleViewsTasklet.logException(" + thr + ")");
    }

    /**
     * Services the initial request
     * 
     * @param request request object
     * @param response response object
     * @throws TaskletException
     */
    protected void serviceInitialRequest(
    	PanelTaskletRequest request, 
    	PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACEMASK_F, "-> ToggleViewsTasklet.serviceInitialRequest()");

        // get current user settings
        BonsaiUserSettings toggleSettings = (BonsaiUserSettings)User.getUser().getUserSettings(
            SETTINGS_CLASS_NAME);

        // create settings bean
        ToggleViewsBean bean = new ToggleViewsBean();
        bean.setBeanName(SETTINGS_CLASS_NAME);
        bean.setDisplayableBeanName(new LocalizableText(
            BaseTextBundle.getBundleName(), "toggleviews.tabname"));
        // Must come before the response, since the bean's setters write through to this settings
        // object without a null check.
        bean.setUserSettings(toggleSettings);

        // return settings
        response.replace(HMCML_FILE_NAME, bean);
        Trace.trace(TRACEMASK_F, "<- ToggleViewsTasklet.serviceInitialRequest()");
    }
}
