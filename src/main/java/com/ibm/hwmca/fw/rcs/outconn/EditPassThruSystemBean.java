/*
 * Backs a panel that edits the IP address and comment of one pass-through system. The owner passes
 * in a PassthruInfo through setPassthruInfo, and prepare copies its address and description into
 * the two bean fields that the getter and setter pairs read and write. On OK, the panel values are
 * stored into the bean, and a Commit request is posted carrying a new PassthruInfo built from
 * those fields. Cancel posts a Cancel request with no payload. update takes a map of commands but
 * only traces them, and both handlers log any runtime failure and then dispose the bean.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class EditPassThruSystemBean extends PanelBean
  implements OutboundConnectivityConstants
{
  private static final String TRACE_MASKT = "XRCSEPBT";
  private static final String TRACE_MASKF = "XRCSEPBF";
  private static final String TRACE_MASKD = "XRCSEPBD";

  private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)85, "RCS-EPThBean");

  /**
   * Set by setPassthruInfo; prepare dereferences it, so it must be set before prepare runs.
   */
  private PassthruInfo passthruInfo;

  /**
   * Empty until prepare copies values in from passthruInfo.
   */
  private String m_sIpAddress = "";
  private String m_sComment = "";

  public void setIpAddress(String s)
    throws IllegalUserDataException
  {
    // Stored as given, with no trimming or validation.
    this.m_sIpAddress = s;
  }

  public String getIpAddress()
  {
    return this.m_sIpAddress;
  }

  public void setComment(String s)
    throws IllegalUserDataException
  {
    this.m_sComment = s;
  }

  public String getComment()
  {
    return this.m_sComment;
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  public void verifyChanges()
    throws IllegalUserDataException
  {
    Trace.trace("XRCSEPBT", "-> verifyChanges()");

    Trace.trace("XRCSEPBT", "<- verifyChanges()");
  }

  public void load()
  {
    Trace.trace("XRCSEPBT", "-> load()");

    Trace.trace("XRCSEPBT", "<- load()");
  }

  public void save()
  {
    Trace.trace("XRCSEPBT", "-> save()");

    Trace.trace("XRCSEPBT", "<- save()");
  }

  public void setPassthruInfo(PassthruInfo info)
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("<> setPassthruInfo(").append(info).append(")").toString());

    this.passthruInfo = info;
  }

  public void prepare()
  {
    Trace.trace("XRCSEPBT", "-> prepare()");

    // Passing true makes updateDataBeanInfo load both fields from passthruInfo.
    updateDataBeanInfo(true);
    updateUTMElements();

    Trace.trace("XRCSEPBT", "<- prepare()");
  }

  public void panelAction(TaskActionEvent event)
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("-> panelAction(").append(event).append(")").toString());
    try
    {
      String element = event.getElementName();

      // Matched by suffix, so any element name ending in OkButton counts as OK.
      if (element.endsWith("OkButton")) {
        try {
          // Pulls the panel values into the bean through the setters; if a setter rejects its
          // input, the empty catch below swallows it and nothing is posted.
          this.userTaskManager.storeAllElements();
          PanelTaskletRequest ptr = new PanelTaskletRequest();
          ptr.setSource("EditPassThruSystemBean");
          ptr.setData("Source", "EditPassThruSystemPanel");
          ptr.setData("Command", "Commit");
          // A new PassthruInfo is built from the bean fields; the object passed to setPassthruInfo
          // is not modified.
          ptr.setData("PassThruInfo", new PassthruInfo(this.m_sIpAddress, this.m_sComment));
          postTaskletRequest(ptr);
        }
        catch (IllegalUserDataException iude)
        {
        }
      }
      else if (element.endsWith("CancelButton")) {
        PanelTaskletRequest ptr = new PanelTaskletRequest();
        ptr.setSource("EditPassThruSystemBean");
        ptr.setData("Source", "EditPassThruSystemPanel");
        ptr.setData("Command", "Cancel");
        postTaskletRequest(ptr);
      }
      else
      {
        Trace.trace("XRCSEPBF", "Unknown element");
      }
    } catch (RuntimeException rte) {
      // Any runtime failure, including a null element name, is logged, and the bean is disposed.
      new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }

    Trace.trace("XRCSEPBT", "<- panelAction()");
  }

  public void update(Object newData)
  {
    Trace.trace("XRCSEPBT", "-> update");
    try {
      // An argument that is not a HashMap throws ClassCastException, which the catch below logs.
      HashMap data = (HashMap)newData;
      String command = (String)data.get("Command");

      if (command == null)
        command = "";
      Trace.trace("XRCSEPBF", new StringBuffer().append("command=").append(command).toString());

      // No command is acted on; every value is only traced.
      if (command.equals(""))
      {
        Trace.trace("XRCSEPBF", "Unspecified command");
      }
      else
      {
        Trace.trace("XRCSEPBF", "Unknown command");
      }
    } catch (RuntimeException rte) {
      new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }

    Trace.trace("XRCSEPBT", "<- update");
  }

  private void updateDataBeanInfo(boolean initialUpdate)
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("-> updateDataBeanInfo(").append(initialUpdate).append(")").toString());

    // With false nothing is copied; the only call, from prepare, passes true.
    if (initialUpdate) {
      this.m_sIpAddress = this.passthruInfo.getIpAddress();
      this.m_sComment = this.passthruInfo.getDescription();
    }

    Trace.trace("XRCSEPBT", "<- updateDataBeanInfo()");
  }

  private void updateUTMElements()
  {
    Trace.trace("XRCSEPBT", "-> updateUTMElements()");

    Trace.trace("XRCSEPBT", "<- updateUTMElements()");
  }
}
