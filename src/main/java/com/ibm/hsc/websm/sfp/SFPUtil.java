/*
 * Provides static helpers for the service panels: an access check that asks AcaClient whether a
 * user holds the RepairServEvent permission, a lookup of CEC information through CIMUtils, and
 * localized message boxes shown on a PanelTasklet. The four public show methods set the message
 * type and title key. The two private ones choose the SFP or Platform bundle pair, and
 * showMessageBox turns the resulting HSCLocalizableMsg into a single MessageText for the tasklet.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;

public class SFPUtil
{
  // Trace
  private static final String TRACE_MASKD = "JSFPUTLD";
  /**
   * TRACE_MASKF traces the access check and TRACE_MASKT traces the entry and exit of
   * getMachineInfo.
   */
  private static final String TRACE_MASKF = "JSFPUTLF";
  private static final String TRACE_MASKT = "JSFPUTLT";
  /**
   * Returns true only when CheckAccess returns 0. Any other return code, or any exception from
   * creating or calling the client, yields false.
   */
  public static boolean checkSFPAccess(String userID) throws SFPException {
    int retCode = 0;

    try {
        AcaClient accessClient = new AcaClient();

        Trace.trace(TRACE_MASKF,
            "accessClient.CheckAccess(" + userID + "," + "WebSMPermission" + "," + "SFPPluginItem" + "," + "RepairServEvent" + ")");

        retCode = accessClient.CheckAccess(userID,
                                           "WebSMPermission",
                                           "SFPPluginItem",
                                           "RepairServEvent");
    }
    catch(Exception e) {
        Trace.trace(TRACE_MASKF,
            "Exception using AcaClient " + e + "\n Setting write access to false");
        // Forcing a nonzero code makes a failed check deny access: an exception gives retCode 1
        // and so a false result.
        retCode = 1;
    }

    Trace.trace(TRACE_MASKF, "Return code from CheckAccess was " + retCode);

    return (retCode == 0) ? true : false;
  }

  /**
   * Never returns null. A null result from CIMUtils becomes an empty Vector, while a CIMException
   * is wrapped in an SFPException with message ID 0008.
   */
  public static Vector getMachineInfo() throws SFPException {
    Trace.trace(TRACE_MASKT, "-> SFPUtil.getMachineInfo()");

    Vector result = null;

    try {
        result = CIMUtils.getCECsInfo();
    }
    catch(CIMException e) {
        SFPException ex = new SFPException("0008", e);
        // The exit trace is written before throwing so that each entry trace has a matching exit.
        Trace.trace(TRACE_MASKT, "<- SFPUtil.getMachineInfo()");
        throw ex;
    }

    if (result == null) {
      result = new Vector();
    }

    Trace.trace(TRACE_MASKT, "<- SFPUtil.getMachineInfo()");

    return result;
  }

  public static LocalizableText showSFPErrorMessageBox(String errID, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet) throws com.ibm.hwmca.fw.tasklet.TaskletException {
    return showSFPMessageBox(errID, MsgType.ERROR_MESSAGE, "SFP_MESSAGE_ERROR_TITLE", tasklet);
  }

  public static LocalizableText showSFPInfoMessageBox(String errID, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet) throws com.ibm.hwmca.fw.tasklet.TaskletException {
    return showSFPMessageBox(errID, MsgType.INFORMATION_MESSAGE, "SFP_MESSAGE_INFO_TITLE", tasklet);
  }

  /**
   * The title comes from SFPResourceBundle under the given title key, and the message text comes
   * from SFPResourceBundleMessages under errID, with no substitution data.
   */
  private static LocalizableText showSFPMessageBox(String errID, MsgType msgTitle, String type, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet) throws com.ibm.hwmca.fw.tasklet.TaskletException {
    LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", type);
    HSCLocalizableMsg msg = new HSCLocalizableMsg(msgTitle, "S",
                                                 "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", errID, null);
    return showMessageBox(true, title, msg, tasklet);
  }

  public static LocalizableText showPlatformErrorMessageBox(String errID, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet) throws com.ibm.hwmca.fw.tasklet.TaskletException {
    return showPlatformMessageBox(errID, MsgType.ERROR_MESSAGE, "PLFMGT_MESSAGE_ERROR_TITLE", tasklet);
  }

  public static LocalizableText showPlatformInfoMessageBox(String errID, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet) throws com.ibm.hwmca.fw.tasklet.TaskletException {
    return showPlatformMessageBox(errID, MsgType.INFORMATION_MESSAGE, "PLFMGT_MESSAGE_INFO_TITLE", tasklet);
  }

  /**
   * Works like showSFPMessageBox but reads the title and message from the Platform bundles and
   * passes P instead of S.
   */
  private static LocalizableText showPlatformMessageBox(String errID, MsgType msgTitle, String type, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet) throws com.ibm.hwmca.fw.tasklet.TaskletException {
    LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", type);
    HSCLocalizableMsg msg = new HSCLocalizableMsg(msgTitle, "P",
                                                 "com.ibm.hsc.common.bundles.PlatformBundleMessages", errID, null);
    return showMessageBox(true, title, msg, tasklet);
  }

  /**
   * Rejects a null msg before touching the tasklet, then returns whatever the tasklet's
   * showMessageBox returns. Every caller in this class passes grabFocus as true.
   */
  private static LocalizableText showMessageBox(boolean grabFocus, LocalizableText title, HSCLocalizableMsg msg, com.ibm.hwmca.fw.tasklet.PanelTasklet tasklet)
       throws IllegalArgumentException, com.ibm.hwmca.fw.tasklet.TaskletException {
    // Need to use HSCLocalizableMsg in order to get the resource bundle name correct for translation
    HSCLocalizableMsg passedInMsg = msg;
    if (passedInMsg == null) {
      throw new IllegalArgumentException("The msg argument is invalid.");
    }

    // Copies the bundle name, key, substitution data, type and ID into a MessageText, the form the
    // tasklet's showMessageBox takes.
    MessageText mt = new MessageText(passedInMsg.getResourceBundleName(), passedInMsg.getKey(), passedInMsg.getSubstitutionData(), passedInMsg.getType(), passedInMsg.getMsgId());

    return tasklet.showMessageBox(grabFocus, title, new MessageText[] { mt }, null, null, null);
  }
}
