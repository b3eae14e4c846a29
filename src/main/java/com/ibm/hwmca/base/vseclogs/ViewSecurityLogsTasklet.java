/*
 * Drives a panel task that lists security log entries. The first request creates the shared data
 * holder and log reader, loads the default log and replaces the panel with the main view, or
 * closes the task if loading fails or finds nothing. Later requests are routed by their source
 * string to handlers for the main view, the date search child, the event list child and the file
 * dialog. Each handler sets a numeric command on the shared holder and fetches logs. It then
 * either updates the view directly or posts a request with source "server" back to the main view
 * bean so that view refreshes or restores itself.
 */
package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.base.filed.FileDialogTasklet;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class ViewSecurityLogsTasklet extends HwmcaPanelTasklet {

  private static final String TRACE_MASKT = "VE4LTLTT";
  private static final String TRACE_MASKF = "VE4LTLTF";
  private static final String TRACE_MASKD = "VE4LTLTD";
  private static final String RESOURCE_CLASS = "com.ibm.hwmca.base.vseclogs.res.ViewSecurityLogsRes";
  private static final String VIEW_PANEL = "ViewSecurityLogsPanel";
  private static final String DATE_PANEL = "DateSearchPanel";
  private static final String EVENT_PANEL = "EventListPanel";
  private static final String VIEW_BEAN = "ViewSecurityLogsBean";
  private static final String DATE_BEAN = "ViewSecurityLogsDateBean";
  private static final String EVENT_BEAN = "ViewSecurityLogsEventBean";
  private static final String SERVER_SOURCE = "server";
  /**
   * Command values posted back to VIEW_BEAN with source "server"; serviceView matches them with
   * equals and answers with update(e4Data) for table data or update(null) for a restore.
   */
  private static final String UPDATE_TABLE_DATA = "updateTableData";
  private static final String RESTORE_VIEW = "restoreView";
  public static final String E4_DETAILS_TITLE = "e4.details.title";
  public static final String E4_GETCONFIGERR_TITLE = "e4.getconfigerr.title";
  public static final String E4_GETCONFIGERR_TEXT = "e4.getconfigerr.text";
  public static final String E4_GETLOGSERR_TITLE = "e4.getlogserr.title";
  public static final String E4_GETLOGSERR_TEXT = "e4.getlogserr.text";
  public static final String E4_NOLOGS_TITLE = "e4.nologs.title";
  public static final String E4_NOLOGS_TEXT = "e4.nologs.text";
  
  /**
   * Title and text objects built from the same keys as the public constants above; showMessageBox
   * uses them when configuration reading fails, a fetch fails or no logs are found.
   */
  private static final BaseMessageTitle getConfigErrorTitle = new BaseMessageTitle("e4.getconfigerr.title");
  private static final MessageText getConfigErrorText = new BaseMessageText("e4.getconfigerr.text");
  private static final BaseMessageTitle getLogErrorTitle = new BaseMessageTitle("e4.getlogserr.title");
  private static final MessageText getLogErrorText = new BaseMessageText("e4.getlogserr.text");
  private static final BaseMessageTitle noLogsTitle = new BaseMessageTitle("e4.nologs.title");
  private static final MessageText noLogsText = new BaseMessageText("e4.nologs.text");
  


  /**
   * Shared by every handler and by the beans built below; a later request carrying "e4data"
   * replaces it, so later fetches and beans use that copy.
   */
  private E4LogsInterface e4Data = null;
  private E4Logs e4Logs = null;
  /**
   * Buffer lent to the holder for each fetch; it starts with 20 slots, but after a successful
   * fetch it becomes whatever list the reader left in the holder, so its length can change.
   */
  private Log[] returnedLogs = new Log[20];
  
  /**
   * Logs the throwable under id -24556, which is separate from the -24555 id this class uses for
   * failed log fetches.
   */
  public void logException(Throwable t) {
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
    new FrameworkLog(ViewSecurityLogsErrorIds.logInfo, (short) -24556, t).log();
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "<- logException()");
  }

  public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    String source = (String) request.getData("source");
    String cmd = (String) request.getData("command");
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "-->service(" + source + "." + cmd + ")");

    // The holder and reader are created only when null, so a tasklet that gets a second initial
    // request keeps its existing state and reader.
    if (request.isInitialRequest()) {
      if (e4Data == null) {
        e4Data = new E4LogsInterface();
      }
      if (e4Logs == null) {
        e4Logs = new E4Logs(e4Data);
        // A configuration error only raises a warning; loading still goes ahead with an empty file
        // name, which openLogs passes to the reader.
        if (e4Data.cfgException != null) {
          showMessageBox(true, getConfigErrorTitle, getConfigErrorText, MsgType.WARNING_MESSAGE, null);
        }
      }
      openLogs("", response);
    }
    else if (!request.isDisposed() && !request.isCanceled()) {
      // request from the main panel or a modal child (file dialog, date search panel, event list panel)
      E4LogsInterface reqData = null;
      // A modal child may send its own holder back; when present it replaces the current one
      // before any handler runs.
      reqData = (E4LogsInterface) request.getData("e4data");
      if (reqData != null) {
        e4Data = reqData;
      }
      // A null source and any unrecognised source both fall through to the main view handler.
      if (source == null) {
        serviceView(request, response);
      }
      else if (source.startsWith(DATE_PANEL)) {
        serviceDate(request, response);
      }
      else if (source.startsWith(EVENT_PANEL)) {
        serviceEvent(request, response);
      }
      else if (source.equals("com.ibm.hwmca.base.filed.FileDialogTasklet")) {
        handleOpenResponse(request, response);
      }
      else
        serviceView(request, response);
    }
    else
      response.dispose();
    
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<--service()");
    return;
  }

  // handle ViewSecurityLogsPanel stuff
  private void serviceView(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    String cmd = (String) request.getData("command");
    PanelTaskletRequest newReq;
    
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "--> serviceView()");

    
    // Commands are matched by suffix, so "SubItem" catches both DefaultSubItem and NewLogSubItem,
    // which handleOpenRequest tells apart.
    if (cmd.endsWith("SubItem")) {
      handleOpenRequest(cmd, response);
    }
    else if (cmd.endsWith("ByDateMENUITEM")) 
        response.openModalChild(RESOURCE_CLASS, DATE_PANEL, getViewSecurityLogsDateBean());
    else if (cmd.endsWith("ByEventMENUITEM")) {
      // Message id data must be loaded into the holder before the event bean is built, because the
      // bean is bound to that same holder.
      e4Logs.getMsgIdData(e4Data);
      response.openModalChild(RESOURCE_CLASS, EVENT_PANEL, getViewSecurityLogsEventBean());
    }
    else if (cmd.endsWith("DetailsItem")) {
      // View Security Log Details
      e4Data.logList = returnedLogs;
      // The buffer is only lent while displayLog runs; the finally clears logList even if
      // displayLog throws. Afterwards a RESTORE_VIEW request is posted back to the main view.
      try {
        e4Logs.displayLog(this, response, e4Data);
      }
      finally {
        e4Data.logList = null;
      }
      newReq = new PanelTaskletRequest();
      newReq.setData("source", SERVER_SOURCE);
      newReq.setData("command", RESTORE_VIEW);
      postRequest(VIEW_BEAN, newReq);
    }
    else if (cmd.endsWith("ShowEarlierEventsButton")) {
      // Each search sets its own code before getLogs: 1 for open, 2 for later, 4 for earlier, 8
      // for date search, 16 and 32 for later and earlier event search.
      e4Data.command = 4;
      try {
        getLogs();
      }
      catch (HException e) {
        new FrameworkLog(ViewSecurityLogsErrorIds.logInfo, (short) -24555, new HException(e)).log();
        showMessageBox(true, getLogErrorTitle, getLogErrorText, MsgType.ERROR_MESSAGE, null);
        // On a failed fetch the error is logged and shown, and noAction leaves the panel on its
        // previous data.
        response.noAction();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<--serviceView(): getlogs error");
        return;
      }
      // Only reached after a successful fetch; the view redraws from the updated holder.
      response.update(e4Data);
    }
    else if (cmd.endsWith("ShowLaterEventsButton")) {
      e4Data.command = 2;
      try {
        getLogs();
      }
      catch (HException e) {
        new FrameworkLog(ViewSecurityLogsErrorIds.logInfo, (short) -24555, new HException(e)).log();
        showMessageBox(true, getLogErrorTitle, getLogErrorText, MsgType.ERROR_MESSAGE, null);
        response.noAction();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<--serviceView(): getlogs error");
        return;
      }
      response.update(e4Data);
    } 
    else if (cmd.equals(RESTORE_VIEW))
      response.update(null);
    else if (cmd.equals(UPDATE_TABLE_DATA))
      response.update(e4Data);
    else
      response.noAction();
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<-- serviceView()");
    return;
  }

  // Open pull downs
  private void handleOpenRequest(String cmd, PanelTaskletResponse response) throws TaskletException {
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "--> handleOpenRequest()");

    // DefaultSubItem reloads with an empty file name, as the initial request does; NewLogSubItem
    // starts the file dialog subtask bound to VIEW_BEAN.
    if (cmd.endsWith("DefaultSubItem")) {
      openLogs("", response);
    }
    else if (cmd.endsWith("NewLogSubItem")) {
      FileDialogTasklet.launchOpenSubtasklet(response, VIEW_BEAN, false, true);
    }
    else {
      response.noAction();
    }
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<-- handleOpenRequest()");
    return;
  }

  private void handleOpenResponse(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    String cmd = (String) request.getData("command");
    PanelTaskletRequest newReq;
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "--> handleOpenResponse()");

    // A cancelled file dialog restores the main view through a posted request, and this response
    // itself takes no action.
    if (cmd.equals("cancelled")) {
      newReq = new PanelTaskletRequest();
      newReq.setData("source", SERVER_SOURCE);
      newReq.setData("command", RESTORE_VIEW);
      postRequest(VIEW_BEAN, newReq);
      response.noAction();
    }
    else if (cmd.equals("gotData")) {
      // opening a log file
      ArrayList fileList = (ArrayList) request.getData("data");
      // Only a selection of exactly one file is opened; zero or several entries are ignored with
      // noAction.
      if (fileList.size() != 1) {
        response.noAction();
      }
      else {
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "use log file:" + (String) fileList.get(0));
        // If this open fails or finds no logs, openLogs disposes the response.
        openLogs((String) fileList.get(0), response);
      }
    }
    else
      response.noAction();
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<-- handleOpenResponse()");
    return;
  }

  // handle DateSearchPanel
  private void serviceDate(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    String cmd = (String) request.getData("command");
    PanelTaskletRequest newReq;
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "--> serviceDate()");

    // After a successful date search the main view is told to reload its table and the search
    // panel is closed. On failure the main view is restored instead and the panel still closes.
    if (cmd.endsWith("FindEventButton")) {
      e4Data.command = 8;
      try {
        getLogs();
      }
      catch (HException e) {
        new FrameworkLog(ViewSecurityLogsErrorIds.logInfo, (short) -24555, new HException(e)).log();
        showMessageBox(true, getLogErrorTitle, getLogErrorText, MsgType.ERROR_MESSAGE, null);
        // return to restore the ViewSecurityLogsPanel
        newReq = new PanelTaskletRequest();
        newReq.setData("source", SERVER_SOURCE);
        newReq.setData("command", RESTORE_VIEW);
        postRequest(VIEW_BEAN, newReq);
        // close the search panel
        response.dispose();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<-- serviceDate(): getlogs error");
        return;
      }
      newReq = new PanelTaskletRequest();
      newReq.setData("source", SERVER_SOURCE);
      newReq.setData("command", UPDATE_TABLE_DATA);
      postRequest(VIEW_BEAN, newReq);
      response.dispose();
    }
    else if (cmd.equals("CANCEL") || cmd.endsWith("CancelButton")) {
      newReq = new PanelTaskletRequest();
      newReq.setData("source", SERVER_SOURCE);
      newReq.setData("command", RESTORE_VIEW);
      postRequest(VIEW_BEAN, newReq);
      response.dispose();
    }
    else
      response.noAction();
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<-- serviceDate()");
    return;
  }

  // handle EventListPanel
  private void serviceEvent(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    String cmd = (String) request.getData("command");
    PanelTaskletRequest newReq;
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "--> serviceEvent(" + cmd + ")");
    // Earlier and later event searches share one path and differ only in the command code (32 or
    // 16).
    if (cmd.endsWith("FindEarlierEventButton") || cmd.endsWith("FindLaterEventButton")) {
      if (cmd.endsWith("FindEarlierEventButton")) {
        e4Data.command = 32;
      }
      else {
        e4Data.command = 16;
      }
      try {
        getLogs();
      }
      catch (HException e) {
        new FrameworkLog(ViewSecurityLogsErrorIds.logInfo, (short) -24555, new HException(e)).log();
        showMessageBox(true, getLogErrorTitle, getLogErrorText, MsgType.ERROR_MESSAGE, null);
        // return to restore the ViewSecurityLogsPanel
        newReq = new PanelTaskletRequest();
        newReq.setData("source", SERVER_SOURCE);
        newReq.setData("command", RESTORE_VIEW);
        postRequest(VIEW_BEAN, newReq);
        // close the search panel
        response.dispose();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "<-- serviceEvent(): getlogs error");
        return;
      }
      // Unlike the date search, an event search that finds no entries shows an information message
      // and restores the main view rather than reloading the table.
      if (e4Data.numLogs == 0) {
        showMessageBox(true, noLogsTitle, noLogsText, MsgType.INFORMATION_MESSAGE, null);
        newReq = new PanelTaskletRequest();
        newReq.setData("source", SERVER_SOURCE);
        newReq.setData("command", RESTORE_VIEW);
        postRequest(VIEW_BEAN, newReq);
        response.dispose();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<--serviceEvent(): no logs");
        return;
      }
      newReq = new PanelTaskletRequest();
      newReq.setData("source", SERVER_SOURCE);
      newReq.setData("command", UPDATE_TABLE_DATA);
      postRequest(VIEW_BEAN, newReq);
      response.dispose();
    }
    else if (cmd.equals("CANCEL") || cmd.endsWith("CancelButton")) {
      newReq = new PanelTaskletRequest();
      newReq.setData("source", SERVER_SOURCE);
      newReq.setData("command", RESTORE_VIEW);
      postRequest(VIEW_BEAN, newReq);
      response.dispose();
    }
    else
      response.noAction();
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<-- serviceEvent()");
    return;
  }

  /**
   * Each bean builder binds the current e4Data, so it must run after any replacement of the holder
   * made in service.
   */
  private ViewSecurityLogsBean getViewSecurityLogsBean() throws TaskletException {
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<> getViewSecurityLogsBean");
    ViewSecurityLogsBean vslb = new ViewSecurityLogsBean();
    vslb.setE4data(e4Data);
    vslb.setPanelName(VIEW_PANEL);
    vslb.setBeanName(VIEW_BEAN);
    return vslb;
  }

  private ViewSecurityLogsDateBean getViewSecurityLogsDateBean() throws TaskletException {
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<> getViewSecurityLogsDateBean");
    ViewSecurityLogsDateBean vsldb = new ViewSecurityLogsDateBean();
    vsldb.setE4data(e4Data);
    vsldb.setPanelName(DATE_PANEL);
    vsldb.setBeanName(DATE_BEAN);
    return vsldb;
  }

  private ViewSecurityLogsEventBean getViewSecurityLogsEventBean() throws TaskletException {
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<> getViewSecurityLogsEventBean");
    ViewSecurityLogsEventBean vsleb = new ViewSecurityLogsEventBean();
    vsleb.setE4data(e4Data);
    vsleb.setPanelName(EVENT_PANEL);
    vsleb.setBeanName(EVENT_BEAN);
    return vsleb;
  }

  /**
   * Command 1 with the given file name; an empty name is what the initial request and
   * DefaultSubItem pass.
   */
  private void openLogs(String fileName, PanelTaskletResponse response) throws TaskletException {
    e4Data.fileName = fileName;
    e4Data.command = 1;
    try {
      getLogs();
    }
    catch (HException e) {
      new FrameworkLog(ViewSecurityLogsErrorIds.logInfo, (short) -24555, new HException(e)).log();
      showMessageBox(true, getLogErrorTitle, getLogErrorText, MsgType.ERROR_MESSAGE, null);
      // Disposing here closes the panel, which on the initial request ends the task before any
      // view is shown.
      response.dispose();
      com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<--service(): getlogs error");
      return;
    }
    // A successful fetch that returns zero entries is handled like a failure: information message
    // and dispose.
    if (e4Data.numLogs == 0) {
      showMessageBox(true, noLogsTitle, noLogsText, MsgType.INFORMATION_MESSAGE, null);
      response.dispose();
      com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "<--service(): no logs");
      return;
    }
    com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKD, "e4Data has " + e4Data.numLogs + " logs");
    // Only reached with at least one entry; the main view panel replaces the current one, bound to
    // the filled holder.
    response.replace(RESOURCE_CLASS, VIEW_PANEL, getViewSecurityLogsBean());
  }
  /**
   * Lends the buffer to the holder for one fetch. returnedLogs is replaced only when the reader
   * returns normally, and the finally clears logList either way. An HException passes up to the
   * caller, which logs it and chooses how to close or restore the panel.
   */
  private void getLogs() throws HException {
    e4Data.logList = returnedLogs;
    try {
      e4Logs.getLogs(e4Data);
      returnedLogs = e4Data.logList;
    }
    finally {
      e4Data.logList = null;
    }
  }
}
