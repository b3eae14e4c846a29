/*
 * Declares a single EventListener callback that is handed both the previous and the new
 * UserSettings.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.settings.user.UserSettings;

import java.util.EventListener;

public interface UserSettingsListener extends EventListener
{
  void userSettingsChanged(UserSettings oldSettings, UserSettings newSettings);

}
