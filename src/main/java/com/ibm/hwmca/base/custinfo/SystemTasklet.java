package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Used to process all of the stuff on the System Panel.
 */
public class SystemTasklet extends PanelTasklet
  implements CustomerInfoConstants
{
  /**
   * Trace tokens
   */
  private static final String TRACE_MASKT = "XSETSYTT";
  private static final String TRACE_MASKF = "XSETSYTF";
  private static final String TRACE_MASKD = "XSETSYTD";

  /**
   * FrameworkClassLogInfo token
   */
  private static final FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte)85, "SysInfoTskl");

  /**
   * The bean which we will use between us and the panel
   */
  private SystemBean systemBean;

  /**
   * A simple constructor.
   */
  public SystemTasklet()
  {
    Trace.trace(TRACE_MASKT, "<> SystemTasklet()");
  }

  /**
   * Initialize the tasklet. Currently we do nothing.
   *
   * @throws TaskletException if we cannot initialize
   */
  public void init()
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> init()");
    Trace.trace(TRACE_MASKT, "<- init()");
  }

  /**
   * Service the request sent to us.
   *
   * @param req the request we are servicing
   * @param resp the response
   * @throws TaskletException if we cannot service the request
   */
  public void service(PanelTaskletRequest req,
    PanelTaskletResponse resp)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> service(" + req + ", " + resp + ")");
    try
    {
      // Is this the initial request for the Panel?
      if (req.isInitialRequest()) {
        // Create and fill-in the SystemBean
        systemBean = new SystemBean();
        // Set the bean's name
        systemBean.setBeanName("SystemBean");
        // Cast to CustomerInfoTasklet is ok.
        CustomerInfoTasklet custInfoTasklet =
          (CustomerInfoTasklet) getParent();
        // The cast assumes the parent is a CustomerInfoTasklet. Any other parent throws
        // ClassCastException, which the catch below wraps in a TaskletException.
        CustomerInfoData custInfoData = custInfoTasklet.getCustInfoData();
        // System address
        systemBean.setUseAdminMailingAddress(custInfoData.isSystemUseAdminAddr());
        systemBean.setStreetAddress(custInfoData.getSystemStreetAddr());
        systemBean.setStreetAddress2(custInfoData.getSystemStreetAddr2());
        systemBean.setCityLocality(custInfoData.getSystemCity());
        systemBean.setAvailCountries(custInfoTasklet.getAvailCountries());
        systemBean.setCountryCode(custInfoData.getSystemCountryCode());
        systemBean.setAvailSubdivisions(custInfoTasklet.getAvailSubdivisions());
        systemBean.setSubdivisionCode(custInfoData.getSystemSubdivisionCode());
        systemBean.setPostalCode(custInfoData.getSystemPostalCode());
        // Modem number
        systemBean.setModemNumber(custInfoData.getSystemModemNumber());
        // Show the panel
        resp.replace("com.ibm.hwmca.base.custinfo.res.CustomerInfoRes",
            "SystemPanel", systemBean);
      }
      // Otherwise, has the guy closed the window?
      else if (req.isDisposed() || req.isCanceled()) {
        // Dispose and cancel both end the task without touching custInfoData. Panel edits are
        // stored only by a Commit command, so uncommitted changes are dropped.
        resp.terminate();
      }
      // Otherwise, process the request from the panel
      else {
        // A null Source is treated like an empty one and gets noAction. Only the exact string
        // "SystemPanel" is dispatched.
        String source = (String) req.getData("Source");  // name of panel
        if (source == null)
          source = "";
        Trace.trace(TRACE_MASKF, "source=" + source);
        if (source.equals(""))
        {
          Trace.trace(TRACE_MASKF, "Unspecified source");
          resp.noAction();
        }
        else if (source.equals("SystemPanel")) {
            serviceSystemPanel(req, resp);
        }
        else {
            Trace.trace(TRACE_MASKF, "Unknown source");
            resp.noAction();
        }
      }
    }
    // Rethrow exceptions
    catch (TaskletException te)
    {
      // TaskletException is rethrown as is, so the generic catch below does not wrap it a second
      // time.
      throw te;
    }
    catch (Exception e)
    {
      throw new TaskletException(e);
    }
    // This exit trace is reached only on normal return; a thrown exception skips it.
    Trace.trace(TRACE_MASKT, "<- service()");
  }

  /**
   * Log an exception which occurred in the tasklet.
   *
   * @param t throwable to be logged
   */
  public void logException(Throwable t)
  {
    Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
    new FrameworkLog(classLogInfo,
      (short)2068, t).log();
    Trace.trace(TRACE_MASKT, "<- logException()");
  }

  // ------------- Private Methods ---------------------

  /**
   * Service the System panel
   *
   * @param req the request we are servicing
   * @param resp the response
   */
  private void serviceSystemPanel(PanelTaskletRequest req,
    PanelTaskletResponse resp)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> serviceSystemPanel()");
    // A null Command is treated like an empty one and gets noAction.
    String command = (String) req.getData("Command");
    if (command == null)
      command = "";
    Trace.trace(TRACE_MASKF, "command=" + command);
    // If there is no command, send back no-action.
    if (command.equals(""))
    {
      Trace.trace(TRACE_MASKF, "Unspecified command");
      resp.noAction();
    }
    // Otherwise, we got a commit, so store off the data
    else if (command.equals("Commit"))
    {
      // Get the incoming panel data passed to us.
      SystemBean bean = (SystemBean)req.getData("Bean");
      // Process the incoming bean, if any
      if (bean != null)
      {
        // Cast to CustomerInfoTasklet is ok.
        CustomerInfoTasklet custInfoTasklet =
          (CustomerInfoTasklet) getParent();
        // Get custInfoData object
        CustomerInfoData custInfoData = custInfoTasklet.getCustInfoData();
        // Put panel data into custInfoData
        custInfoData.setSystemUseAdminAddr(bean.isUseAdminMailingAddress());
        // With the admin-address flag on, the address fields in the bean are ignored. The system
        // address becomes a copy of the admin address as it stands in custInfoData at commit time.
        if (custInfoData.isSystemUseAdminAddr())
        {
          custInfoData.setSystemStreetAddr(custInfoData.getAdminStreetAddr());
          custInfoData.setSystemStreetAddr2(custInfoData.getAdminStreetAddr2());
          custInfoData.setSystemCity(custInfoData.getAdminCity());
          custInfoData.setSystemCountryCode(custInfoData.getAdminCountryCode());
          custInfoData.setSystemSubdivisionCode(custInfoData.
            getAdminSubdivisionCode());
          custInfoData.setSystemPostalCode(custInfoData.getAdminPostalCode());

        }
        else
        {
          custInfoData.setSystemStreetAddr(bean.getStreetAddress());
          custInfoData.setSystemStreetAddr2(bean.getStreetAddress2());
          custInfoData.setSystemCity(bean.getCityLocality());
          custInfoData.setSystemCountryCode(bean.getCountryCode());
          custInfoData.setSystemSubdivisionCode(bean.getSubdivisionCode());
          custInfoData.setSystemPostalCode(bean.getPostalCode());
        }
        // The modem number is stored in both branches, whatever the address flag says.
        custInfoData.setSystemModemNumber(bean.getModemNumber());
        Trace.trace(TRACE_MASKF, custInfoData.toString());
      }
      // A Commit with no bean still answers noAction and leaves custInfoData unchanged.
      resp.noAction();
    }
    else {
      Trace.trace(TRACE_MASKF, "Unknown command");
      resp.noAction();
    }
    Trace.trace(TRACE_MASKT, "<- serviceSystemPanel()");
  }
}
