/*
 * Runs the domain security panel: the first request reads the current domain name from SIM field
 * 18 and shows the panel, or, when getLiccEnabled is false, shows a message and ends. Later
 * requests carry an event and a DomainSecurityBean, and the apply actions write a name and
 * password to SIM fields 18 and 17 through setHmc. setHmc then notifies each DomainSecurity
 * implementation found by findUsers and passes the name to the FCS server. The defined-objects
 * action first pushes the change to those implementations through setAll, and writes the HMC
 * values only if none failed.
 */
package com.ibm.hwmca.base.domsec;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domsec.DomainSecurity;
import com.ibm.hwmca.fw.domsec.DomainSecurityException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The domain security tasklet.
 */
public class DomainSecurityTasklet extends PanelTasklet implements DomainSecurityIds
{


  private final static String TRACE_MASKT = "HACADSTT";
  private final static String TRACE_MASKF = "HACADSTF";
  private final static String TRACE_MASKD = "HACADSTD";

  private final static String AUIML_FILE_NAME =
    "com.ibm.hwmca.base.domsec.res.DomainSecurityRes";

  private final static String PANEL_NAME = "DomainSecurityPanel";

  /**
   * DomainSecurity implementations gathered by findUsers; shared by setAll and setHmc and kept
   * across requests handled by the same tasklet instance, so setHmc may reuse a list built by an
   * earlier request.
   */
  private List implList = null;

  // Cached class objects used for the ManagedObjectManager lookup
  static Class towerClass;
  static Class managedObjectClass;
  /**
   * Each is filled lazily through lookupClass the first time findUsers needs it, then reused for
   * later lookups.
   */
  static Class domainSecurityClass;

  /**
   * Construct a DomainSecurityTasklet.
   */
  public DomainSecurityTasklet()
  {

    Trace.trace(TRACE_MASKT,
                "<> DomainSecurityTasklet.DomainSecurityTasklet()");

  } // end DomainSecurityTasklet()

  /**
   * Log any unhandled Exceptions or Errors passed to this tasklet.
   * 
   * @param th
   *          the Exception or Error to log
   */
  public void logException(Throwable th)
  {
    Trace.trace(TRACE_MASKT,
                new StringBuffer(100).append("-> DomainSecurityTasklet.logException(").append(
                                                                                              th).append(")").toString());

    FrameworkLog fwlog = new FrameworkLog(logInfo, (short) 2,
                                          th);
    fwlog.log();

    Trace.trace(TRACE_MASKT, "<- DomainSecurityTasklet.logException()");

  } // end logException(th)

  /**
   * Services requests into this tasklet.
   * 
   * @throws TaskletException
   *           if an unrecoverable error has occurred while processing requests
   */
  public void service(final PanelTaskletRequest request,
                      final PanelTaskletResponse response)
    throws TaskletException
  {

    Trace.trace(TRACE_MASKT, "-> DomainSecurityTasklet.service()");

    // The initial request builds the panel; a disposed or canceled request ends the tasklet; any
    // other request is dispatched on its "event" value.
    if (request.isInitialRequest())
    {
      // Display the panel

      Trace.trace(
                  TRACE_MASKF,
                  "DomainSecurityTasklet.service(): request.isInitialRequest(), displaying the panel.");

      try
      {
        // Create the DomainSecurity data bean
        DomainSecurityBean bean = new DomainSecurityBean();
        bean.setBeanName("DomainSecurityBean");

        // SIM field 18 holds the domain name
        byte[] b = SimServer.getSimServer().readSim(18);
        // The SIM bytes are decoded with the platform default charset, so trailing zero bytes
        // become NUL characters in the string.
        String name = new String(b);
        // A leading zero byte means no name has been stored, so a fixed text is shown instead of
        // an empty name.
        if (b[0] == 0)
        {
          bean.setCurrentDomainNameOutput("NOT SET");
        } else
        {
          // Cuts the name at its first NUL, e.g. bytes "ABC\0\0" display as "ABC".
          int i = name.indexOf(0);
          // A name filling the whole field has no terminating zero
          if (i < 0)
            i = name.length();
          bean.setCurrentDomainNameOutput(name.substring(0, i));
        }

        boolean isChangeMgt = HMC.getHMC().getLiccEnabled();
        if (isChangeMgt)
        {
          // The panel is only shown when this flag is true; otherwise the user sees a message and
          // the tasklet ends.
          response.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
        } else
        {
            showMessageBox(true, new BaseMessageTitle("HACA800D"),
                new BaseMessageText("HACA000D"), null, null);
            response.terminate();
        }

      } catch (final Exception th)
      {
        // Any failure while building the panel, including a SIM read error, is wrapped so the
        // framework sees a TaskletException.
        throw new TaskletException(th);
      }
    } else if (request.isDisposed() || request.isCanceled())
    {
      // The panel was closed or cancelled

      Trace.trace(
                  TRACE_MASKF,
                  "DomainSecurityTasklet.service(): request.isDisposed() or isCanceled, issue response.terminate.");

      // Terminate the tasklet
      response.terminate();
    } else
    {
      Trace.trace(
                  TRACE_MASKD,
                  new StringBuffer(100).append("DomainSecurityTasklet.service(): request.getData(): ").append(request.getData("event")).append(".").toString());

      // Get the possible tasks from this panel
      final String action = (String)request.getData("event");

      // Get the DomainSecurity data bean
      DomainSecurityBean bean = (DomainSecurityBean)request.getData("data");
      // The action is compared without a null check, so every non-initial, non-closing request
      // must carry an "event" value.
      if (action.equals("CANCEL"))
      {
        // CANCEL item chosen - user wants to end tasklet
        // End the tasklet

        Trace.trace(TRACE_MASKF,
                    "DomainSecurityTasklet.service(): Cancel request, end panel.");

        // Terminate the tasklet
        response.terminate();
      } else if (action.equals("ApplyHMCItem"))
      {

        // User selected the "Apply change to the HMC only" item.
        // Make the change to the HMC only.

        // Verify data
        verifyData(bean);

        // getBytes uses the platform default charset; these bytes are written unchanged to the
        // SIM.
        boolean result = setHmc(bean.getDomainNameEdit().getBytes(),
            bean.getNewPasswordEdit().getBytes());

        if (result)
        {

          // The same event text and tag are logged to both the system and E4 logs after every
          // successful change in this method.
          FrameworkEventText fet = new FrameworkEventText(
              (short) 787);
          new SystemEventLog(fet, "DOMPWCHG").log();
          new E4EventLog(fet, "DOMPWCHG").log();

          // Update panel
          showMessageBox(true, new BaseMessageTitle("HACA800K"),
              new BaseMessageText("HACA000K"), null, null);

          // Updating with null keeps the panel open after the success message.
          response.update(null);
        } else
        {
          showMessageBox(true, new BaseMessageTitle("HACA8008"),
              new BaseMessageText("HACA0008"), null, null);
          // On failure the panel stays as it is, so the user can correct the input and try again.
          response.noAction();
        }
      } else if (action.equals("ResetMfgDefaultItem"))
      {
        // This action ignores the bean and restores default values chosen by the HMC type in SIM
        // field 5.
        byte[] abDomain = null;
        try
        {
          // SIM field 5 holds the XCPC status; its first byte is the HMC type
          byte[] bHmcType;
          bHmcType = SimServer.getSimServer().readSim(5);
          // Type bytes 1 and 3 select the SE default domain; any other value selects the HMC
          // default domain.
          switch (bHmcType[0])
          {
            case 1 :
            case 3 :
              abDomain = DomainSecurityIds.HACA_SE_DOMAIN;
              break;           
            default :
              abDomain = DomainSecurityIds.HACA_HMC_DOMAIN;
              break;
          }
        } catch (HException hexc)
        {
          Trace.trace(TRACE_MASKF,
              "DomainSecurityTasklet.service(): Exception reading XCPC_STATUS SIM field");
          Trace.trace(TRACE_MASKF, hexc);
          // If the type cannot be read, the HMC default domain is used so the reset can still
          // proceed.
          abDomain = DomainSecurityIds.HACA_HMC_DOMAIN;
        }

        // The default password is the same whichever domain was chosen.
        boolean result = setHmc(abDomain, DomainSecurityIds.HACA_LU_PASSWORD);
        if (result)
        {

          FrameworkEventText fet = new FrameworkEventText(
              (short) 787);
          new SystemEventLog(fet, "DOMPWCHG").log();
          new E4EventLog(fet, "DOMPWCHG").log();

          // Update panel
          showMessageBox(true, new BaseMessageTitle("HACA800K"),
              new BaseMessageText("HACA000K"), null, null);

          response.update(null);
        } else
        {
          showMessageBox(true, new BaseMessageTitle("HACA8008"),
              new BaseMessageText("HACA0008"), null, null);
          response.noAction();
        }
      } else
      {
        // Verify data
        verifyData(bean);

        // Unlike the HMC-only action, this one changes the defined objects first and touches the
        // SIM only when every object accepted the change.
        if (action.equals("ApplyDefinedObjectsItem"))
        {
          byte[] newName = bean.getDomainNameEdit().getBytes();
          byte[] newPass = bean.getNewPasswordEdit().getBytes();
          String check = setAll(newName, newPass);

          // A null result from setAll means no implementation threw DomainSecurityException.
          if (check == null)
          {
            boolean result = setHmc(newName, newPass);
            if (result)
            {

              FrameworkEventText fet = new FrameworkEventText(
                  (short) 787);
              new SystemEventLog(fet, "DOMPWCHG").log();
              new E4EventLog(fet, "DOMPWCHG").log();

              // Display success message
              showMessageBox(true, new BaseMessageTitle("HACA800K"),
                  new BaseMessageText("HACA000K"), null, null);

              response.update(null);
            } else
            {
              showMessageBox(true, new BaseMessageTitle("HACA8008"),
                  new BaseMessageText("HACA0008"), null, null);
              response.noAction();
            }
          } else
          // setAll failed; report the failing object
          {
            // The text returned by setAll is inserted into the message so the user sees which
            // object failed.
            showMessageBox(true, new BaseMessageTitle("HACA8008"),
                new BaseMessageText("HACA000B", new String[] {check}), null, null);
            response.noAction();
          }
        } else
        {
          // Unknown request
          Trace.trace(TRACE_MASKF,
                      "DomainSecurityTasklet.service(): Unknown request sent to the DomainSecurityTasklet.");

          // Terminate the tasklet
          response.terminate();
        }
      }
    }

    Trace.trace(TRACE_MASKT, "<- DomainSecurityTasklet.service()");

  } // end service(request)

  /**
   * Rebuilds implList and, for each implementation, calls getReady then alter with the new values.
   * A failing implementation is aborted alone and the loop continues with the rest. Returns null
   * when all succeed, otherwise text taken from the last failure's message.
   */
  private String setAll(byte[] newName, byte[] newPass)
  {

    Trace.trace(TRACE_MASKF, "-> DomainSecurityTasklet.setAll()");

    String errMsg = null;

    // Always rebuilt here so objects added since an earlier request are included.
    implList = findUsers();
      
    Iterator it = implList.iterator();
    while (it.hasNext())
    {
      DomainSecurity implClass = (DomainSecurity)it.next();
      try
      {
        implClass.getReady(newName, newPass);
        implClass.alter();
      } catch (DomainSecurityException e)
      {
        Trace.trace(TRACE_MASKF, e);
        implClass.abort();
        // Keeps the message up to and including its first space; with no space nothing is kept,
        // but the result is still non-null, so the caller still reports the failure.
        errMsg = e.getMessage().substring(0, e.getMessage().indexOf(" ")+1);
      }
    }

    Trace.trace(TRACE_MASKT, "<- DomainSecurityTasklet.setAll().");

    return errMsg;
  }

  /**
   * Writes the name and password to the SIM, notifies every implementation and, only if both
   * writes succeeded, tells the FCS server. Returns false when either write threw.
   */
  private boolean setHmc(byte[] newName, byte[] newPass)
  {
    Trace.trace(TRACE_MASKF, "-> DomainSecurityTasklet.setHmc()");

    boolean setHmcRC = true;

    // Now save the new domain name (field 18) and password (field 17) into the sim
    try
    {
      // The name is written before the password; if the password write fails, the new name stays
      // in the SIM and false is still returned.
      SimServer.getSimServer().writeSim(
          18, newName);
      SimServer.getSimServer().writeSim(17,
          newPass);
    } catch (Exception th)
    {
      Trace.trace(TRACE_MASKF, th);
      setHmcRC = false;
    }

    // Reuses the list from setAll or an earlier request when present, avoiding a second inventory
    // scan.
    if (implList == null)
      implList = findUsers();
    Iterator it = implList.iterator();
    while (it.hasNext())
    {
      final DomainSecurity implClass = (DomainSecurity)it.next();
      // Implementations are notified even when the SIM write failed.
      implClass.nameHasChanged();
    }

    if (setHmcRC)
    {
      // Tell the FCS server about the new domain name

      // Find first byte = 0
      int length = newName.length;
      int i = 0;
      // The FCS server gets the name only up to its first zero byte, e.g. "ABC\0\0" is sent as
      // "ABC"; the SIM keeps the full bytes.
      while (i < length && newName[i] != 0)
        i++;
      String domName = new String(newName, 0, i);
      final FcsServer fcsServer = FcsServer.getFcsServer();
      // No FCS server instance means there is nobody to notify, so this step is skipped.
      if (fcsServer != null)
        fcsServer.domainNameChanged(domName);
    }

    Trace.trace(TRACE_MASKT,
                new StringBuffer(100).append(
                                             "<- DomainSecurityTasklet.setHmc(): returns ").append(
                                                                                                   setHmcRC).toString());

    return setHmcRC;
  }

  /**
   * A read failure is only traced, leaving the field empty; the callers then call getBytes on that
   * field.
   */
  private void verifyData(DomainSecurityBean bean)
  {
    Trace.trace(TRACE_MASKT, "-> DomainSecurityTasklet.verifyData()");

    // Fill in the current data from the sim if the DomainNameEdit
    // or NewPasswordEdit has not been entered

    if (bean.getDomainNameEdit() == null
        || bean.getDomainNameEdit().length() == 0)
    {
      try
      {
        byte[] b = SimServer.getSimServer().readSim(
            18);
        // The raw SIM bytes, including any trailing zeros, become the edit value, and setHmc later
        // writes them back unchanged.
        String s = new String(b);
        bean.setDomainNameEdit(s);
      } catch (Exception th)
      {
        Trace.trace(TRACE_MASKF, th);
      }
    }
    if (bean.getNewPasswordEdit() == null
        || bean.getNewPasswordEdit().length() == 0)
    {
      try
      {
        byte[] b = SimServer.getSimServer().readSim(
            17);
        String s = new String(b);
        bean.setNewPasswordEdit(s);
      } catch (Exception th)
      {
        Trace.trace(TRACE_MASKF, th);
      }
    }

    Trace.trace(TRACE_MASKT, "<- DomainSecurityTasklet.verifyData()");
  } // end verifyData(bean)

  /**
   * Finds the DomainSecurity implementations of all towers and managed objects.
   * 
   * @return List of DomainSecurity implementations
   */
  private List findUsers()
  {

    Trace.trace(TRACE_MASKF, "-> DomainSecurityTasklet.findUsers()");

    Object impl = null;
    Tower tower = null;

    // The inventory is queried for both classes at once; each class object is looked up only on
    // first use.
    final ClassId classIds[] = {
        new ClassId(
                    (towerClass == null) ? (towerClass = lookupClass("com.ibm.hwmca.fw.managed.Tower"))
                      : towerClass),
        new ClassId(
                    (managedObjectClass == null) ? (managedObjectClass = lookupClass("com.ibm.hwmca.fw.managed.ManagedObject"))
                      : managedObjectClass)};

    // Replaces any earlier list, so each call reflects the current inventory.
    implList = new ArrayList();

    final ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    final Set inventory = mom.getInventory(classIds);
    final Iterator it = inventory.iterator();
    while (it.hasNext())
    {
      HwmcaObject hwmcaObject = (HwmcaObject)it.next();
      // Towers are tested first, so an object that is both a Tower and a ManagedObject takes the
      // tower branch.
      if (hwmcaObject instanceof Tower)
      {
        tower = (Tower)hwmcaObject;
        Trace.trace(TRACE_MASKD,
                    new StringBuffer(100).append(
                                                 "DomainSecurityTasklet.findUsers(): Tower found = ").append(
                                                                                                             tower.getName()).append(
                                                                                                                                     ".").toString());
        impl = tower.getInterfaceImpl((domainSecurityClass == null) ? (domainSecurityClass = lookupClass("com.ibm.hwmca.fw.domsec.DomainSecurity"))
          : domainSecurityClass);
      } else if (hwmcaObject instanceof ManagedObject)
      {
        ManagedObject mo = (ManagedObject)hwmcaObject;
        Trace.trace(TRACE_MASKD,
                    new StringBuffer(100).append(
                                                 "DomainSecurityTasklet.findUsers(): ManagedObject found = ").append(
                                                                                                                     mo.getName()).append(
                                                                                                                                          ".").toString());
        impl = mo.getInterfaceImpl((domainSecurityClass == null) ? (domainSecurityClass = lookupClass("com.ibm.hwmca.fw.domsec.DomainSecurity"))
          : domainSecurityClass);
      }
      if (impl != null)
      {
     Trace.trace(TRACE_MASKD, "DomainSecurityTasklet.findUsers(): Add to list.");
        implList.add(impl);
        // Reset so a later object with no implementation, or of neither type, does not add the
        // previous implementation again.
        impl = null;
      }
    }

    Trace.trace(TRACE_MASKT, "<- DomainSecurityTasklet.findUsers().");

    return implList;
  } // end findUsers()
  
  /**
   * Turns a missing class into NoClassDefFoundError, an Error that callers are not required to
   * catch.
   */
  static Class lookupClass(String className) 
  {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
} // end DomainSecurityTasklet
