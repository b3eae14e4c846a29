package com.ibm.hwmca.fw.service.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.ProgressChangeEvent;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

import java.util.Locale;
import java.util.Map;

/**
 * The display a service procedure talks to, independent of the kind of user interface.
 * The procedure finds it in its user data under "DISPLAY_HANDLE". Every method takes
 * the procedure's user data map.
 */
public interface GenericGui
{
    /**
     * Shows the panel bean with the given panel resource and data group, waits for the user
     * and returns the bean as the user left it.
     */
    public GenericGuiPanelBean replace(String resourceName, String dataGroup, GenericGuiPanelBean panelBean, Map userData) throws HException;

    /**
     * Refreshes a panel shown by replace with new bean data, waits for the user and returns
     * the bean.
     */
    public GenericGuiPanelBean update(GenericGuiPanelBean updatedPanelBean, Map userData) throws HException;

    public void showBusyDialog(LocalizableText title, LocalizableText text, Map userData) throws HException;

    public void destroyBusyDialog(Map userData) throws HException;

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText[] message, String msgId,
                                          MsgType type, LocalizableText[] options, Map userData) throws HException;

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message, MsgType type,
                                          LocalizableText[] options, Map userData) throws HException;

    public void startProgress(ProgressStartEvent evt, Map userData) throws HException;

    public void updateProgress(ProgressUpdateEvent evt, Map userData) throws HException;

    public void changeProgress(ProgressChangeEvent evt, Map userData) throws HException;

    public void endProgress(ProgressEndEvent evt, Map userData) throws HException;

    public Locale getClientLocale(Map userData) throws HException;

    public String getClientUserid(Map userData) throws HException;
}
