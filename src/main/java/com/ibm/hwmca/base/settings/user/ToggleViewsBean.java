package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.settings.user.BonsaiUserSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Bean for the banner, active tasks and tasks view switches. Each setter writes both the field and
 * the settings object. savedSettings is a clone that serves as the baseline for reset and change
 * detection.
 */
public class ToggleViewsBean extends UserSettingsBean
{
    private boolean showBanner;
    private boolean showActiveTasks;
    private boolean showTasksView;

    // Users settings object
    private BonsaiUserSettings settings;
    private BonsaiUserSettings savedSettings;

    // Trace related information
    private static final String TRACEMASK_T = "XPTRTVBT";
    private static final String TRACEMASK_F = "XPTRTVBF";
    private static final String TRACEMASK_D = "XPTRTVBD";

    /**
     * Sets the banner display mode.
     * 
     * @param value boolean value representing the mode to display or hide the
     * banner.
     */
    public void setShowBanner(boolean value)
    {
        // setUserSettings must have been called first, because the setter writes straight into
        // settings.
        showBanner = value;
        settings.setShowBanner(value);
    }

    /**
     * Retrieves the current banner mode.
     * 
     * @return true if the banner should be displayed or false if it should not
     * be displayed.
     */
    public boolean isShowBanner()
    {
        return showBanner;
    }

    /**
     * Sets the active tasks display mode.
     * 
     * @param value boolean value representing the mode to display or hide the
     * active tasks.
     */
    public void setShowActiveTasks(boolean value)
    {
        showActiveTasks = value;
        settings.setShowActiveTasks(value);
    }

    /**
     * Retrieves the current active tasks mode.
     * 
     * @return true if the active tasks should be displayed or false if they
     * should not be displayed.
     */
    public boolean isShowActiveTasks()
    {
        return showActiveTasks;
    }

    /**
     * Sets the tasks view display mode.
     * 
     * @param value boolean value representing the mode to display or hide the
     * tasks view.
     */
    public void setShowTasksView(boolean value)
    {
        showTasksView = value;
        settings.setShowTasksView(value);
    }

    /**
     * Retrieves the current tasks view mode.
     * 
     * @return true if the tasks view should be displayed or false if they
     * should not be displayed.
     */
    public boolean isShowTasksView()
    {
        return showTasksView;
    }

    /**
     * Called once at the initailization time.
     */
    public void load()
    {
        Trace.trace(TRACEMASK_F, "--> ToggleViewsBean.load()");

        // Without a settings object, nothing is loaded and savedSettings stays unset.
        if (settings != null)
        {
            // extract saved custom data from settings object and place it in the
            // bean
            init();

            // clone settings object and keep it as a backup (just in case user
            // selects the 'Reset' command button) 
            savedSettings = (BonsaiUserSettings)settings.clone();
        }
        Trace.trace(TRACEMASK_F, "<-- ToggleViewsBean.load()");
    }

    /**
     * Extracts values from the settings object and place it in the bean.
     */
    private void init()
    {
        if (settings != null)
        {
            showBanner = settings.isShowBanner();
            showActiveTasks = settings.isShowActiveTasks();
            showTasksView = settings.isShowTasksView();
        }
    }

    /**
     * Sets the user setting object property.
     * 
     * @param settings the BonsaiUserSettings object.
     */
    public void setUserSettings(BonsaiUserSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Gets the user setting object property.
     */
    protected UserSettings getUserSettings()
    {
        return this.settings;
    }

    /**
     * Check if the cutom data have changed
     */
    protected boolean hasSettingsChanged()
    {
        Trace.trace(TRACEMASK_F, "-> ToggleViewsBean.hasSettingsChanged()");

        boolean changed = false;
        if (settings != null)
        {
            UserTaskManager utm = getUserTaskManager();
            // This writes the panel values through the setters into settings, so the comparison
            // sees pending edits.
            utm.storeAllElements();
            // The comparison is against the clone taken at load or at the last updateUserSettings,
            // and relies on BonsaiUserSettings.equals.
            changed = !settings.equals(savedSettings);
        }
        Trace.trace(TRACEMASK_F, "<- ToggleViewsBean.hasSettingsChanged() result: " + changed);
        return changed;
    }

    /**
     * Restore the user settings object to its original value (reset)
     */
    protected void resetUserSettings(UserTaskManager utm)
    {
        Trace.trace(TRACEMASK_F, "<-> ToggleViewsBean.resetUserSettings(" + utm + ")");
        // A fresh clone is taken so the backup itself is never edited, and a later reset still
        // restores the same values.
        settings = (BonsaiUserSettings)savedSettings.clone();
        init();
    }

    /**
     * Sets the user settings object
     * 
     * @param userSettings user settings object.
     */

    public void update(Object userSettings)
    {
        Trace.trace(TRACEMASK_F, "<--> ToggleViewsBean.update(" + userSettings + ")");
        // Only the live settings are replaced. savedSettings keeps the old baseline, so change
        // detection still compares against it.
        setUserSettings((BonsaiUserSettings)userSettings);
        init();
    }

    /**
     * Keep a copy of the current settings as the saved backup
     */

    protected void updateUserSettings()
    {
        Trace.trace(TRACEMASK_F, "<-> ToggleViewsBean.updateUserSettings()");

        if (settings != null)
        {
            // After an apply, the current values become the new baseline for reset and change
            // detection.
            savedSettings = (BonsaiUserSettings)settings.clone();
        }
    }
}
