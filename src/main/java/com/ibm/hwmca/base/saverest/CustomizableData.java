/*
 * Contract for data that can be shown, saved as a Serializable object, restored from one, and
 * looked up by key.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.ui.UIInfo;

import java.io.Serializable;

public interface CustomizableData {
    public UIInfo getUIInfo();
    public Serializable getSaveableData();
    public void restoreData(Serializable savedObject);
    public String getCustomDataKey();
}
