/*
 * Routes the main panel's buttons and menu items and keeps no state of its own. OK and Cancel post
 * a disposed tasklet request. The Config menu items go to the parent as a
 * DataUpdateTaskActionEvent, carrying a map with the source and the item name. The Preferences
 * menu items post a tasklet request with a CommandName. The lifecycle methods load, verifyChanges,
 * save and prepare do nothing beyond trace output.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

public class MainPanelBean extends PanelBean implements NotificationConstants {
    private static final String TRACE_MASKT = "XNTYMPBT";

    private static final String TRACE_MASKF = "XNTYMPBF";

    private static final String TRACE_MASKD = "XNTYMPBD";

    public void load() {
    }

    public void panelAction(TaskActionEvent a_oActionEvent) {
        Trace.trace(TRACE_MASKT, "-> panelAction()");
        DataUpdateTaskActionEvent parentalEvent;
        // Commands are matched against prefixed element IDs, built for menu items as prefix + menu
        // + "." + item, e.g. prefix + "ConfigMenu.SinksItem".
        String command = a_oActionEvent.getActionCommand();
        Trace.trace(
                TRACE_MASKF,
                "command: " + command);
        PanelTaskletRequest request = new PanelTaskletRequest(this.getClass()
                .getName() + getMountPrefix());
        request.setData(
                "CommandSource",
                "MainPanel");
        // The unprefixed "CANCEL" is matched as given, while the buttons are matched with the
        // prefix; all three end the panel the same way.
        if (command.equals(getMountPrefix() + "OKButton") || command.equals("CANCEL")
                || command.equals(getMountPrefix() + "CancelButton")) {
            // The request is marked disposed before posting and carries no CommandName, only the
            // command source.
            request.setDisposed();
            this.postTaskletRequest(request);
        } else if (command.equals(getMountPrefix() + "ConfigMenu" + "." + "SourcesItem")) {

            // Config menu items skip the tasklet request built above; the parent gets the item
            // name in the event map and the raw command as the action.
            Map eventData = new HashMap();
            eventData.put(
                    "CommandSource",
                    "MainPanel");
            eventData.put(
                    "CommandName",
                    "SourcesItem");
            parentalEvent = new DataUpdateTaskActionEvent(
                    userTaskManager,
                    "MainPanel",
                    command,
                    eventData);
            // Passes this bean as the event's origin.
            this.postParentalAction(
                    parentalEvent,
                    this);
        } else if (command.equals(getMountPrefix() + "ConfigMenu" + "." + "SinksItem")) {
            Map eventData = new HashMap();
            eventData.put(
                    "CommandSource",
                    "MainPanel");
            eventData.put(
                    "CommandName",
                    "SinksItem");
            parentalEvent = new DataUpdateTaskActionEvent(
                    userTaskManager,
                    "MainPanel",
                    command,
                    eventData);
            this.postParentalAction(
                    parentalEvent,
                    this);
        } else if (command.equals(getMountPrefix() + "ConfigMenu" + "." + "NotificationsItem")) {
            Map eventData = new HashMap();
            eventData.put(
                    "CommandSource",
                    "MainPanel");
            eventData.put(
                    "CommandName",
                    "NotificationsItem");
            parentalEvent = new DataUpdateTaskActionEvent(
                    userTaskManager,
                    "MainPanel",
                    command,
                    eventData);
            this.postParentalAction(
                    parentalEvent,
                    this);
        } else if (command.equals(getMountPrefix() + "ConfigMenu" + "." + "UsersItem")) {
            Map eventData = new HashMap();
            eventData.put(
                    "CommandSource",
                    "MainPanel");
            eventData.put(
                    "CommandName",
                    "UsersItem");
            parentalEvent = new DataUpdateTaskActionEvent(
                    userTaskManager,
                    "MainPanel",
                    command,
                    eventData);
            this.postParentalAction(
                    parentalEvent,
                    this);
        } else if (command.equals(getMountPrefix() + "ConfigMenu" + "." + "TimesItem")) {
            Map eventData = new HashMap();
            eventData.put(
                    "CommandSource",
                    "MainPanel");
            eventData.put(
                    "CommandName",
                    "TimesItem");
            parentalEvent = new DataUpdateTaskActionEvent(
                    userTaskManager,
                    "MainPanel",
                    command,
                    eventData);
            this.postParentalAction(
                    parentalEvent,
                    this);
        } else if (command.equals(getMountPrefix() + "PreferencesMenu" + "." + "AdvancedModeItem")) {
            request.setData(
                    "CommandName",
                    "AdvancedModeItem");
            this.postTaskletRequest(request);
        } else if (command.equals(getMountPrefix() + "PreferencesMenu" + "." + "SimpleModeItem")) {
            request.setData(
                    "CommandName",
                    "SimpleModeItem");
            this.postTaskletRequest(request);
        } else if (command.equals(getMountPrefix() + "PreferencesMenu" + "." + "SMTPItem")) {
            // The SMTP item is sent as "ConfigButton" rather than under its own item name.
            request.setData(
                    "CommandName",
                    "ConfigButton");
            this.postTaskletRequest(request);
        }
        // A command matching no branch posts nothing and only leaves the trace lines.
        Trace.trace(TRACE_MASKT, "<- panelAction()");

    }

    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    public void save() {
        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }
}
