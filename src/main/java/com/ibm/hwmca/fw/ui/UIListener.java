package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.settings.user.UserSettings;

import java.util.EventListener;

/**
 * UIListener is an interface that receives notification of UI related events.
 *
 * @see UIProxy
 * @see UIProvider
 * @see UIActionEvent
 */
public interface UIListener extends EventListener {

    /**
     * Notification of the need to logoff from the user interface
     */
    public void logoff();

    /**
     * Notification of the addition UIHwmcaObjects in the inventory.
     *
     * @param uiObjects
     *            Array of UIHwmcaObjects added in the inventory.
     */
    public void inventoryAdd(UIHwmcaObject[] uiObjects);

    /**
     * Notification of the removal UIHwmcaObjects from the inventory.
     *
     * @param uiObjects
     *            Array of UIHwmcaObjects removed from the inventory.
     */
    public void inventoryRemove(UIHwmcaObject[] uiObjects);

    /**
     * Notification of changed user settings.
     *
     * @param userSettings
     *            Changed UserSettings.
     */
    public void userSettingsChanged(UserSettings userSettings);
}
