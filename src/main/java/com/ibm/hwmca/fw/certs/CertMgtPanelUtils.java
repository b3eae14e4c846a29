package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
*<br><p>This is the general utilities class used by the certificate management panels.
*/

class CertMgtPanelUtils implements CertMgtConstants {

  /* traces and logs ****************************************************************

   ********************************************************************************/
  private static final String TRACE_MASKD = "XCRTMPUD";
  private static final String TRACE_MASKF = "XCRTMPUF";
  private static final String TRACE_MASKT = "XCRTMPUT";


  /* no need to construct this class ************************************************

   ********************************************************************************/
  private CertMgtPanelUtils () { }


  /**
   * Empty entry point; nothing runs when this class is launched directly.
   */
  public static void main (String[] args) {
  }


  /**Method that sends a tasklet request using part of the action.
  *
  *@param action string with the action to take place
  *@param data value to pass to the tasklet
  *@param data2 second value to pass to the tasklet
  *@param cert the certificate information
  *@param par instance of the PanelBean
  */
  static void sendTaskletRequest (String action, Serializable data,
                                  Serializable data2,
                                  ServerCert cert, PanelBean par) {
    PanelTaskletRequest ptr = null;

    Trace.trace (TRACE_MASKT, "<->sendTaskletRequest(" +
                 action + ", " + data + ", " + data2 + ", " + cert + ", " + par + ")");
    // The request name is the bean name, a dot, then the action. For example, bean "P" with action
    // "finishModSubjectAltNames" gives "P.finishModSubjectAltNames". The source bean name is also
    // sent under "Source".
    ptr = new PanelTaskletRequest (par.getBeanName () + '.' + action);
    ptr.setData ("Source", par.getBeanName ());
    ptr.setData ("Action", action);
    ptr.setData ("Data", data);
    ptr.setData ("Data2", data2);
    ptr.setData ("Cert", cert);
    par.postTaskletRequest (ptr);
  }


  /**Method that sends a tasklet request using part of the action.
  *
  *@param action string with the action to take place
  *@param data value to pass to the tasklet
  *@param par instance of the PanelBean
  */
  static void sendTaskletRequest (String action, Serializable data, PanelBean par) {
    // Shorter form of the request that sends null for "Data2" and "Cert".
    sendTaskletRequest (action, data, null, null, par);
  }


  /**Method that sends a tasklet request indicating that the tasklet should just be
  *cancelled.
  *
  *@param par instance of the PanelBean
  */
  static void sendCancelRequest (PanelBean par) {
    PanelTaskletRequest ptr = null;

    Trace.trace (TRACE_MASKT, "<->sendCancelRequest(" +
                 par + ")");
    // A cancel request carries only the bean name, with no action and no data. The tasklet tells
    // it apart by the canceled flag.
    ptr = new PanelTaskletRequest (par.getBeanName ());
    ptr.setCanceled ();
    par.postTaskletRequest (ptr);
  }


  /**Method that creates an item descriptor and adds it to a table.
  *
  *@param table table where the item descriptor should be added
  *@param row row in the table where the descriptor should be added
  *@param name title/property name in the first column of the row
  *@param value value corresponding to the title/property name
  */
  static void createItemDescriptor (ItemDescriptor[][] table, int row,
                                    String name, String value) {
    ItemDescriptor[] tableRow = null;

    Trace.trace (TRACE_MASKT, "<->createItemDescriptor(" +
                 table + ", " + row + ", " + name + ", " + value + ")");
    // Each row has exactly two cells, name and value. Their element names start with the row
    // index, so row 3 gives "3.ServerCertTable.Name" and "3.ServerCertTable.Value". The table must
    // already have at least row + 1 rows.
    tableRow = new ItemDescriptor[2];
    tableRow[0] = new ItemDescriptor (row + ".ServerCertTable.Name", name);
    tableRow[1] = new ItemDescriptor (row + ".ServerCertTable.Value", value);
    table[row] = tableRow;
  }


  /**Method that takes care of the actions of the DNS and IP address list boxes.
  *
  *@param actionCommand action name string
  *@param elementID element ID string
  *@param upl user task manager instance
  *@param cb instance of the bean that contains the list boxes
  *@param userPanel mount prefix of the user panel elements
  *@param cert instance of the ServerCert
  */
  static void handleDNSAndIPAddrListBoxes (String actionCommand, String elementID,
                                           UserTaskManager upl, DNSAndIPAddrListBoxesInterface cb,
                                           String userPanel, ServerCert cert) {
    ValueDescriptor[] list = null;
    String entry = null;
    String byte0 = null, byte1 = null, byte2 = null, byte3 = null;

    // The add and remove buttons are matched on actionCommand. The OK button is matched on
    // elementID, and only when no actionCommand matched.
    if (actionCommand.equals ("AddDNSButton")) {
      list = handleAdd (upl, cb.getDNSEntry (), cb.getDNSListBoxList (),
                        "DNSListBox");
      if (list != null) {
        cb.setDNSListBoxList (list);
        if (upl != null) {
          Trace.trace (TRACE_MASKD, "refreshing the list box using a mount prefix of " +
                      userPanel);
          upl.refreshElement (userPanel + "DNSListBox");
        }
      }
      Trace.trace (TRACE_MASKD, "clearing out the DNS entry field");
      // The entry field is cleared even when the add was rejected and the list is unchanged.
      cb.setDNSEntryWithoutChecks (null);
      if (upl != null) {
        Trace.trace (TRACE_MASKD, "refreshing the DNS entry field using a mount " +
                     "prefix of " + userPanel);
        upl.refreshElement (userPanel + "DNSEntry");
      }
    } else if (actionCommand.equals ("AddIPAddrButton")) {
      byte0 = cb.getIPAddrNetworkByte0 ();
      byte1 = cb.getIPAddrNetworkByte1 ();
      byte2 = cb.getIPAddrNetworkByte2 ();
      byte3 = cb.getIPAddrNetworkByte3 ();
      if (byte0 == null || byte1 == null || byte2 == null ||
          byte3 == null) {
        entry = null;
      } else {
        entry = byte0 + "." + byte1 + "." + byte2 + "." + byte3;
      }
      list = handleAdd (upl, entry, cb.getIPAddrListBoxList (),
                        "IPAddrListBox");
      if (list != null) {
        cb.setIPAddrListBoxList (list);
        if (upl != null) {
          Trace.trace (TRACE_MASKD, "refreshing the list box using a mount prefix of " +
                      userPanel);
          upl.refreshElement (userPanel + "IPAddrListBox");
        }
      }
      Trace.trace (TRACE_MASKD, "clearing out the IP address entry fields");
      cb.setIPAddrNetworkByte0WithoutChecks (null);
      cb.setIPAddrNetworkByte1WithoutChecks (null);
      cb.setIPAddrNetworkByte2WithoutChecks (null);
      cb.setIPAddrNetworkByte3WithoutChecks (null);
      if (upl != null) {
        Trace.trace (TRACE_MASKD, "refreshing the IP address entry fields using a " +
                     "mount prefix of " + userPanel);
        upl.refreshElement (userPanel + "IPAddrNetworkByte0");
        upl.refreshElement (userPanel + "IPAddrNetworkByte1");
        upl.refreshElement (userPanel + "IPAddrNetworkByte2");
        upl.refreshElement (userPanel + "IPAddrNetworkByte3");
      }
    } else if (actionCommand.equals ("RemoveDNSButton")) {
      // A null result means there was no selection, no list, or no matching entry. In each case
      // the list box is left as it was.
      list = handleDelete (upl, cb.getDNSListBox (), cb.getDNSListBoxList ());
      if (list != null) {
        cb.setDNSListBoxList (list);
        if (upl != null) {
          Trace.trace (TRACE_MASKD, "refreshing the list box using a mount prefix of " +
                      userPanel);
          upl.refreshElement (userPanel + "DNSListBox");
        }
      }
    } else if (actionCommand.equals ("RemoveIPAddrButton")) {
      list = handleDelete (upl, cb.getIPAddrListBox (), cb.getIPAddrListBoxList ());
      if (list != null) {
        cb.setIPAddrListBoxList (list);
        if (upl != null) {
          Trace.trace (TRACE_MASKD, "refreshing the list box using a mount prefix of " +
                      userPanel);
          upl.refreshElement (userPanel + "IPAddrListBox");
        }
      }
    } else if (elementID.equals ("SubjectAltNamesOKButton")) {
      // The current contents of both list boxes are sent as the new subject alternative names. The
      // certificate goes as "Cert" so the tasklet knows which one to change.
      sendTaskletRequest ("finishModSubjectAltNames",
                          getSubjectAltNames (cb.getDNSListBoxList (),
                                              cb.getIPAddrListBoxList ()),
                          null, cert, cb.getPanelBean ());
    } else {
      // Any other event is only traced and logged; no request is sent.
      Trace.trace (TRACE_MASKF, "Unknown event received in panelAction(...).");
      (new FrameworkLog (LOG_INFO, ERRID_0007)).log ();
    }
  }


  /**Method that handles the adding of a DNS name or an IP address to a list box.
  *
  *@param upl user task manager instance
  *@param entry DNS or IP address entry to add to the list
  *@param listBox list box where the entry should be added
  *@param name suffix name of the list box
  *@return the new list box instance (with the appended entry) or null on error
  */
  private static ValueDescriptor[] handleAdd (UserTaskManager upl, String entry,
                                              ValueDescriptor[] listBox,
                                              String name) {
    int currListBoxLen = 0;
    ValueDescriptor[] rc = null;

    // Panel elements are stored before the entry is checked, so this happens even when the add is
    // rejected. When upl is null there is no panel to store, and no message box is shown.
    if (upl != null) {
      Trace.trace (TRACE_MASKD, "storing all elements");
      upl.storeAllElements ();
    }
    if (entry != null) {
      Trace.trace (TRACE_MASKD, "entryToAdd set to " + entry);
      // A null entry and an empty entry are both rejected with the same message, and null is
      // returned.
      if (entry.length () > 0) {
        currListBoxLen = 0;
        if (listBox != null) {
          currListBoxLen = listBox.length;
        }
        Trace.trace (TRACE_MASKD, "currentListBoxLen set to " +
                     currListBoxLen);
        // The new array is one longer than the old one, and the entry goes last; two entries give
        // a three-element array. Duplicates are not checked, so the same name can be added twice.
        rc = new ValueDescriptor[currListBoxLen + 1];
        if (currListBoxLen > 0) {
          System.arraycopy (listBox, 0, rc, 0, currListBoxLen);
        }
        rc[currListBoxLen] = createValueDescriptor (name, entry);
        return rc;
      } else {
        if (upl != null) {
          try {
            CommonMsgApp.showMessageBox (upl,
                                new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "0007"),
                                new MessageText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "0008"),
                                MsgType.ERROR_MESSAGE);
          } catch (HException he) {
            (new FrameworkLog (LOG_INFO, ERRID_0004, he)).log ();
          }
        }
      }
    } else {
      if (upl != null) {
        try {
          CommonMsgApp.showMessageBox (upl,
                              new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "0007"),
                              new MessageText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "0008"),
                              MsgType.ERROR_MESSAGE);
        } catch (HException he) {
          (new FrameworkLog (LOG_INFO, ERRID_0004, he)).log ();
        }
      }
    }
    return null;
  }


  /**Method that handles the deleting of a DNS name or an IP address from a list box
  *
  *@param upl user task manager instance
  *@param selectedLine line selected in the list box
  *@param listBox list box where the entry should be deleted
  *@return the new list box instance or null on error
  */
  private static ValueDescriptor[] handleDelete (UserTaskManager upl, String selectedLine,
                                                 ValueDescriptor[] listBox) {
    int newLength = 0;
    ValueDescriptor[] rc = null;
    boolean deletedLine = false;

    Trace.trace (TRACE_MASKT, "->handleDelete(" +
                 upl + ", " + selectedLine + ", " + listBox + ")");
    if (upl != null) {
      upl.storeAllElements ();
    }
    // A null selection means nothing was picked in the list box. That is the only case that shows
    // a message.
    if (selectedLine != null) {
      if (listBox != null) {
        // The result is always one element shorter than the input, and a single-entry list becomes
        // an empty array. For an empty input, newLength is -1 and no array is made, but the loop
        // does not run, so nothing is returned.
        newLength = listBox.length - 1;
        if (newLength >= 0) {
          rc = new ValueDescriptor[newLength];
        }
        deletedLine = false;
        for (int i = 0, j = 0; i < listBox.length; i++) {
          // Entries are matched on their title, which is the raw entry text set in
          // createValueDescriptor.
          if (!deletedLine && listBox[i].getTitle ().equals (selectedLine)) {
            Trace.trace (TRACE_MASKD, "deleting element at " +
                         "index " + i);
            deletedLine = true;
          } else {
            // This guard keeps copying within the shorter array when no title matches. In that
            // case the partly filled array is thrown away and null is returned.
            if (j < newLength) {
              Trace.trace (TRACE_MASKD, "copying element with a " +
                           "title of " + listBox[i].getTitle ());
              rc[j++] = listBox[i];
            }
          }
        }
        if (deletedLine) {
          Trace.trace (TRACE_MASKT, "<-handleDelete(...) returning : " + rc);
          return rc;
        }
      }
    } else {
      if (upl != null) {
        try {
          CommonMsgApp.showMessageBox (upl,
                              new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "0012"),
                              new MessageText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "0013"),
                              MsgType.ERROR_MESSAGE);
        } catch (HException he) {
          (new FrameworkLog (LOG_INFO, ERRID_0004, he)).log ();
        }
      }
    }
    Trace.trace (TRACE_MASKT, "<-handleDelete(...) returning null");
    return null;
  }


  /**Method that creates a value descriptor for an entry of a list box.
  *
  *@param lbName name part of the list box
  *@param value value to add to the value list box
  *@return the corresponding value descriptor
  */
  static ValueDescriptor createValueDescriptor (String lbName, String value) {
    Trace.trace (TRACE_MASKT, "<->createValueDescriptor(" +
                 lbName + ", " + value + ")");
    // The element name is "Name.", the list box name, a dot, then the value; for example
    // "Name.DNSListBox.host1". The value itself is also the title, which getSubjectAltNames and
    // handleDelete read back.
    return new ValueDescriptor ("Name." + lbName + "." + value, value);
  }


  /**Method that returns the subject alternative names in the form of a SubjectAltNames
  *instance.  All of the strings in the DNS and IP address list boxes are added to the
  *subject alternative names instance.
  *
  *@param dnsListBox the list box instance containing the DNS names to put in the
  *subject alternative names instance
  *@param ipAddrListBox the list box instance containing the IP addresses to put in the
  *subject alternative names instance
  *@return the subject alternative names instance containing the DNS names and the IP
  *addresses
  */
  static SubjectAltNames getSubjectAltNames (ValueDescriptor[] dnsListBox,
                                             ValueDescriptor[] ipAddrListBox) {
    SubjectAltNames rc = null;

    // A new instance is always returned. It is empty when both lists are null or empty.
    rc = new SubjectAltNames ();
    if (dnsListBox != null) {
      for (int i = 0; i < dnsListBox.length; i++) {
        rc.addDNSName (dnsListBox[i].getTitle ());
      }
    }
    if (ipAddrListBox != null) {
      for (int i = 0; i < ipAddrListBox.length; i++) {
        rc.addIPAddrName (ipAddrListBox[i].getTitle ());
      }
    }
    return rc;
  }


  /**Method that creates a certificate table.  This table has a name and a value column.
  *The name column has property names like "Version" and "Serial Number".  The value
  *column has the corresponding values.
  *
  *@param cert the certificate instance to be used to fill the item descriptors in the
  *table
  *@return the filled in item descriptor table
  */
  static ItemDescriptor[][] createCertTable (ServerCert cert) {
    ItemDescriptor[][] rc = null;

    int version = 0;
    BigInteger serialNum = null;
    CertPrincipal issuerX500Prin = null;
    CertPrincipal subject = null;
    SubjectAltNames subjAltNames = null;
    Date notBefore = null, notAfter = null;
    Integer numOfDays = null;

    if (cert == null) {
      // A null certificate gives an empty table, not null.
      rc = new ItemDescriptor[0][0];
    } else {
      // The row indexes below are fixed, 0 to 6, so this size must match the number of rows
      // filled.
      rc = new ItemDescriptor[7][2];
      version = cert.getVersion ();
      serialNum = cert.getSerialNumber ();
      issuerX500Prin = cert.getIssuerX500Principal ();
      subject = cert.getSubject ();
      subjAltNames = cert.getSubjectAltNames ();
      notBefore = cert.getNotBefore ();
      notAfter = cert.getNotAfter ();
      numOfDays = cert.getNumOfDays ();
      createItemDescriptor (rc, 0,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "versionProperty")).toString (),
                            version != -1 ? String.valueOf (version) :
                                (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "notAvailable")).toString ());
      createItemDescriptor (rc, 1,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "serialNumberProperty")).toString (),
                            serialNum != null ? serialNum.toString () :
                                (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "notAvailable")).toString ());
      createItemDescriptor (rc, 2,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "issuerProperty")).toString (),
                            issuerX500Prin != null ? issuerX500Prin.toString () :
                                (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "notAvailable")).toString ());
      createItemDescriptor (rc, 3,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "validFromProperty")).toString (),
                            notBefore != null ? (new SimpleDateFormat ()).format (notBefore) :
                                (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "notAvailable")).toString ());
      createItemDescriptor (rc, 4,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "validUntilProperty")).toString (),
                            notAfter != null ? (new SimpleDateFormat ()).format (notAfter) :
                                numOfDays != null ? numOfDays.toString () + " " +
                                    (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "fromTimeOfApply")).toString () :
                                        (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "notAvailable")).toString ());
      createItemDescriptor (rc, 5,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "subjectProperty")).toString (),
                            subject != null ? subject.toString () :
                                (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "notAvailable")).toString ());
      createItemDescriptor (rc, 6,
                            (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "subjectAltNamesProperty")).toString (),
                            subjAltNames != null ? subjAltNames.toString () :
                                (new LocalizableText ("com/ibm/hwmca/fw/certs/res/CertMgtText", "none")).toString ());
    }
    return rc;
  }

}
