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

/**
 * This class provides the bean for the Add PassThruSystem panel
 * 
 * This bean provides task and panel level inputs and outputs. 
 * <ul>
 *   <li><b>Buttons</b>
 *   </li><ul>
 *     <li><b>Add</b> - Posts a commit request carrying the entered
 *            IP address and comment.
 *     </li>
 *     <li><b>Cancel</b> - Posts a cancel request.
 *     </li>
 *   </ul>
 * </ul>
 */
public class AddPassThruSystemBean extends PanelBean
                                           implements OutboundConnectivityConstants

{
  /** Trace mask: trace */
  private static final String TRACE_MASKT = "XRCSAPBT";

  /** Trace mask: failure */
  private static final String TRACE_MASKF = "XRCSAPBF";

  /** Trace mask: data */
  private static final String TRACE_MASKD = "XRCSAPBD";

  /** Panel log file object */
  private static final FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo ((byte) 85, "RCS-APThBean");

  /**
   * Start empty, but the setters store whatever they are given, including null, and that value
   * goes into the PassthruInfo unchecked.
   */
  private String             m_sIpAddress  = "";
  private String             m_sComment    = "";
  /**
   * Constructor
   */
  public AddPassThruSystemBean()
  {
    Trace.trace(TRACE_MASKT, "<> AddPassThruSystemBean()");

  }

  /**
   * Sets the ip address value for the Add PassThru System panel.
   * 
   * @param ipAddress  The new ip address value for the Add PassThru System panel.
   */
  public void  setIpAddress(String ipAddress)
    throws IllegalUserDataException
  {
    m_sIpAddress = ipAddress;
  }
  
  /**
   * Gets the ip address value for the Add PassThru System panel.
   * 
   * @return  The ip address value for the Add PassThru System panel.
   */
  public String  getIpAddress()
  {
    return m_sIpAddress;
  }

  /**
   * Sets the Comment value for the Add PassThru System panel.
   * 
   * @param comment  The new comment value for the Add PassThru System panel.
   */
  public void  setComment(String comment)
    throws IllegalUserDataException
  {
    m_sComment = comment;
  }
  
  /**
   * Gets the comment value for the Add PassThru System panel.
   * 
   * @return  The comment value for the Add PassThru System panel.
   */
  public String  getComment()
  {
    return m_sComment;
  }
  
  /**
   * Returns the capabilities of this data bean.
   * 
   * @return The capabilities of this data bean.
   */
  public Capabilities getCapabilities()
  {
    // Null means this bean reports no capabilities.
    return null;
  }

  /**
   * Verify Add PassThru System panel changes. 
   * @throws IllegalUserDataException when there is a data validation error
   */
  public void verifyChanges()
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> verifyChanges()");
    Trace.trace(TRACE_MASKT, "<- verifyChanges()");
  }

  /**
   * Load the Add PassThru System data bean values. 
   */
  public void load()
  {
    Trace.trace(TRACE_MASKT, "-> load()");
    Trace.trace(TRACE_MASKT, "<- load()");
  }

  /**
   * Save the Add PassThru System data bean values. Since this is a panel that
   * doesn't "persist" the data, this save routine is a no-op. 
   */
  public void save()
  {
    Trace.trace(TRACE_MASKT, "-> save()");
    Trace.trace(TRACE_MASKT, "<- save()");
  }

  /**
   * Prepare the Add PassThru System data bean for display. 
   */
  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");

    // Update the Data Bean with info from the tasklet
    updateDataBeanInfo(true);

    // Update the UTM elements based on the Data Bean info
    updateUTMElements();

    Trace.trace(TRACE_MASKT, "<- prepare()");

    return;
  }

  /**
   * This method is called by the UI when an action button is selected
   * by the user or the associated action button is rendered.
   * 
   * @param event the event object from the UI framework
   */
  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");

    try
    {
      String element = event.getElementName();

      // Elements are matched by name suffix, so any element whose name ends in "AddButton" counts.
      // A null element name throws, which the outer catch logs before disposing the bean.
      if (element.endsWith("AddButton"))
      {
        try
        {
          // Must run before the PassthruInfo below is built, because that object is built from
          // whatever m_sIpAddress and m_sComment hold at that moment; otherwise it would carry the
          // empty values set by prepare().
          userTaskManager.storeAllElements();

          // Create the tasklet request
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setSource("AddPassThruSystemBean");
          request.setData("Source", "AddPassThruSystemPanel");
          request.setData("Command", "Commit");
          request.setData("PassThruInfo", new PassthruInfo(m_sIpAddress, m_sComment));
          
          
          // Send the request
          postTaskletRequest(request);
        }
        catch (IllegalUserDataException iude)
        {
          // Method storeAllElements() shouldn't throw this
        }
      }
      else if (element.endsWith("CancelButton"))
      {
        // Create the tasklet request
        PanelTaskletRequest request = new PanelTaskletRequest();
        // Cancel skips storeAllElements() and sends no PassthruInfo, so entered values are never
        // passed on.
        request.setSource("AddPassThruSystemBean");
        request.setData("Source", "AddPassThruSystemPanel");
        request.setData("Command", "Cancel");

        // Send the request
        postTaskletRequest(request);
      }
      else
      {
        Trace.trace(TRACE_MASKF,"Unknown element");
      }
    }
    catch (RuntimeException rte)
    {
      // Any runtime failure while handling a button is logged and the bean disposed, rather than
      // passed back to the UI framework.
      new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }

    Trace.trace(TRACE_MASKT, "<- panelAction()");
    return;
  }

  /**
   * This method is called to update the contents of this data bean.
   * No commands are currently handled; the command is only traced.
   * 
   * @param newData - data specific to the tasklet
   */
  public void update(Object newData)
  {
    Trace.trace(TRACE_MASKT, "-> update");

    try
    {
      // A null or non-HashMap argument throws here or on the next line; the outer catch logs it
      // and disposes the bean.
      HashMap data = (HashMap) newData;

      // Get the command
      String command = (String) data.get("Command");
      // A missing "Command" entry is treated as empty, so the equals() call below cannot throw.
      if (command == null)
      {
        command = "";
      }

      Trace.trace(TRACE_MASKF,"command=" + command);

      // Every command, empty or not, is only traced; update() never changes bean state.
      if (command.equals(""))
      {
        Trace.trace(TRACE_MASKF,"Unspecified command");

      }
      else
      {
        Trace.trace(TRACE_MASKF,"Unknown command");
      }
    }
    catch (RuntimeException rte)
    {
      new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }

    Trace.trace(TRACE_MASKT, "<- update");
    return;
  }

  /**
   * Update the DataBeanInfo values.
   * 
   * @param ibInitialUpdate - "true" if this is an initial call by prepare() to
   *          update the data bean info; "false" for a follow up call
   */
  private void updateDataBeanInfo(boolean ibInitialUpdate)
  {
    Trace.trace(TRACE_MASKT,
                "-> updateDataBeanInfo(" + ibInitialUpdate + ")");

    // prepare() always passes true, so each display starts with both fields empty; false leaves
    // the current values untouched.
    if (ibInitialUpdate)
    {
      // Clear all dbi fields when doing the initial load
      // IP address and Comment fields are both user input.  
      m_sIpAddress = "";

      m_sComment = "";
    }

    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    return;
  }

  /**
   * Update the UTM elements with the current values from the DataBeanInfo.
   */
  private void updateUTMElements()
  {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    return;
  }
}
