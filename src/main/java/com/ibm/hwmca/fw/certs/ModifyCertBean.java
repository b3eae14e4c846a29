/*
 * Backs a panel for editing a certificate's subject alternative names: one list box of DNS names,
 * one of IP addresses, and entry fields for a new DNS name and the four bytes of a new address.
 * load fills both list boxes from the certificate passed to the constructor. Add and remove clicks
 * go to CertMgtPanelUtils.handleDNSAndIPAddrListBoxes, which gets this bean as a
 * DNSAndIPAddrListBoxesInterface and works on the fields through it. OK builds subject alternative
 * names from whatever the two list boxes hold at that moment and sends them, with the certificate,
 * in a finishModSubjectAltNames request; save does nothing.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashSet;
import java.util.Iterator;

/**
 *  Defines a bean to support a panel for modifying the subject
 *  alternative names (DNS names and IP addresses) of a certificate.
 */
public class ModifyCertBean extends PanelBean
                            implements DataBean, CertMgtConstants, DNSAndIPAddrListBoxesInterface
{
  //==========================================================
  // Instance variables
  //==========================================================
  private ServerCert         certificate = null;
  /**
   * Candidate DNS name; setDNSEntry stores it trimmed and non-empty, while
   * setDNSEntryWithoutChecks stores it exactly as given.
   */
  private String             m_sDNSEntry;
  private String             m_sDNSListBox;
  /**
   * Descriptors named "DNSListBox", one per DNS name; the OK button reads this array, not the
   * certificate.
   */
  private ValueDescriptor[]  m_vdDNSListBox;
  /**
   * The byte fields hold the canonical decimal form when set through the checked setters; for
   * example, "010" is kept as "10".
   */
  private String             m_sIPAddrNetworkByte0;
  private String             m_sIPAddrNetworkByte1;
  private String             m_sIPAddrNetworkByte2;
  private String             m_sIPAddrNetworkByte3;
  private String             m_sIPAddrListBox;
  /**
   * Descriptors named "IPAddrListBox"; load leaves the array unchanged when the certificate has no
   * IP address names.
   */
  private ValueDescriptor[]  m_vdIPAddrListBox;

  //==========================================================
  // Constants for Trace support
  //==========================================================
  private static final String        TRACE_MASKT  = "XCRTMODT";
  private static final String        TRACE_MASKD  = "XCRTMODD";
  private static final String        TRACE_MASKF  = "XCRTMODF";

  //==========================================================
  // Constructors...
  //==========================================================
  public ModifyCertBean(ServerCert certificate, String name)
  {
    // May be null; load then leaves both list box arrays unchanged.
    this.certificate = certificate;
    setBeanName(name);
    Trace.trace(TRACE_MASKT,
                "<->ModifyCertBean(" + certificate + ", " + ", " + name + ")");
  }

  public void setDNSEntry(String s) throws IllegalUserDataException
  {
    String valueToSet = null;

    Trace.trace(TRACE_MASKT, "<->setDNSEntry(" + s + ")");
    if (s != null)
    {
      // Example: "  host1  " is stored as "host1"; null, "" and "   " all fall through to the
      // exception with text 0009, and the old value is kept.
      valueToSet = s.trim();
      if (valueToSet.length() > 0)
      {
        m_sDNSEntry = valueToSet;
        return;
      }
    }
    throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0009").toString());
  }

  public void setDNSEntryWithoutChecks(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setDNSEntry(" + s + ")");
    // No trim and no null or empty check: whatever is passed, null included, becomes the entry.
    m_sDNSEntry = s;
  }

  /** The intro label of ModifyServerCertPanel. */
  public String getIntroLabel()
  {
    // Looked up on every call rather than stored, so no field backs it and there is no setter.
    return new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "modifyCertIntroLabel").toString();
  }

  public String getDNSEntry()
  {
    Trace.trace(TRACE_MASKT, "<->getDNSEntry() returning " + m_sDNSEntry);
    return m_sDNSEntry;
  }

  public ValueDescriptor[] getDNSListBoxList()
  {
    Trace.trace(TRACE_MASKT, "<->getDNSListBoxList() returning " + m_vdDNSListBox);
    return m_vdDNSListBox;
  }

  public void setDNSListBoxList(ValueDescriptor[] values)
  {
    Trace.trace(TRACE_MASKT, "<->setDNSListBoxList(" + values + ")");
    m_vdDNSListBox = values;
  }

  public void setDNSListBox(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setDNSListBox(" + s + ")");
    m_sDNSListBox = s;
  }

  public String getDNSListBox()
  {
    Trace.trace(TRACE_MASKT, "<->getDNSListBox() returning " + m_sDNSListBox);
    return m_sDNSListBox;
  }

  // Each network byte must be a number from 0 to 255.
  public void setIPAddrNetworkByte0(String s) throws IllegalUserDataException
  {
    int valueToSet = 0;

    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte0(" + s + ")");
    if (s != null)
    {
      try
      {
        // Example: "007" is stored as "7" and "-0" as "0"; text with spaces, "abc" or "256" ends
        // in the exception with text 0010, and the old value stays.
        valueToSet = Integer.parseInt(s);
        if ((valueToSet >= 0) && (valueToSet <= 255))
        {
          m_sIPAddrNetworkByte0 = String.valueOf(valueToSet);
          return;
        }
      }
      catch (NumberFormatException e)
      {
      }
    }
    throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
  }

  public void setIPAddrNetworkByte0WithoutChecks(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte0WithoutChecks(" + s + ")");
    // Skips parsing and the range check, so this field can end up holding text that is not a
    // number from 0 to 255.
    m_sIPAddrNetworkByte0 = s;
  }

  public String getIPAddrNetworkByte0()
  {
    Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte0() returning " + m_sIPAddrNetworkByte0);
    return m_sIPAddrNetworkByte0;
  }

  public void setIPAddrNetworkByte1(String s) throws IllegalUserDataException
  {
    int valueToSet = 0;

    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte1(" + s + ")");
    if (s != null)
    {
      try
      {
        // Same rules as byte 0: a null, non-numeric or out-of-range value throws with text 0010.
        valueToSet = Integer.parseInt(s);
        if ((valueToSet >= 0) && (valueToSet <= 255))
        {
          m_sIPAddrNetworkByte1 = String.valueOf(valueToSet);
          return;
        }
      }
      catch (NumberFormatException e)
      {
      }
    }
    throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
  }

  public void setIPAddrNetworkByte1WithoutChecks(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte1WithoutChecks(" + s + ")");
    m_sIPAddrNetworkByte1 = s;
  }

  public String getIPAddrNetworkByte1()
  {
    Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte1() returning " + m_sIPAddrNetworkByte1);
    return m_sIPAddrNetworkByte1;
  }

  public void setIPAddrNetworkByte2(String s) throws IllegalUserDataException
  {
    int valueToSet = 0;

    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte2(" + s + ")");
    if (s != null)
    {
      try
      {
        // Same parsing and 0 to 255 range as the other bytes; for example, "255" is kept and "-1"
        // is rejected.
        valueToSet = Integer.parseInt(s);
        if ((valueToSet >= 0) && (valueToSet <= 255))
        {
          m_sIPAddrNetworkByte2 = String.valueOf(valueToSet);
          return;
        }
      }
      catch (NumberFormatException e)
      {
      }
    }
    throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
  }

  public void setIPAddrNetworkByte2WithoutChecks(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte2WithoutChecks(" + s + ")");
    m_sIPAddrNetworkByte2 = s;
  }

  public String getIPAddrNetworkByte2()
  {
    Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte2() returning " + m_sIPAddrNetworkByte2);
    return m_sIPAddrNetworkByte2;
  }

  public void setIPAddrNetworkByte3(String s) throws IllegalUserDataException
  {
    int valueToSet = 0;

    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte3(" + s + ")");
    if (s != null)
    {
      try
      {
        // The last byte follows the same rule; for example, "00" becomes "0".
        valueToSet = Integer.parseInt(s);
        if ((valueToSet >= 0) && (valueToSet <= 255))
        {
          m_sIPAddrNetworkByte3 = String.valueOf(valueToSet);
          return;
        }
      }
      catch (NumberFormatException e)
      {
      }
    }
    throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
  }

  public void setIPAddrNetworkByte3WithoutChecks(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte3WithoutChecks(" + s + ")");
    m_sIPAddrNetworkByte3 = s;
  }

  public String getIPAddrNetworkByte3()
  {
    Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte3() returning " + m_sIPAddrNetworkByte3);
    return m_sIPAddrNetworkByte3;
  }

  public ValueDescriptor[] getIPAddrListBoxList()
  {
    Trace.trace(TRACE_MASKT, "<->getIPAddrListBoxList() returning " + m_vdIPAddrListBox);
    return m_vdIPAddrListBox;
  }

  public void setIPAddrListBoxList(ValueDescriptor[] values)
  {
    Trace.trace(TRACE_MASKT, "<->setIPAddrListBoxList(" + values + ")");
    m_vdIPAddrListBox = values;
  }

  public void setIPAddrListBox(String s)
  {
    Trace.trace(TRACE_MASKT, "<->setIPAddrListBox(" + s + ")");
    m_sIPAddrListBox = s;
  }

  public String getIPAddrListBox()
  {
    Trace.trace(TRACE_MASKT, "<->getIPAddrListBox() returning " + m_sIPAddrListBox);
    return m_sIPAddrListBox;
  }

  @Override
public Capabilities getCapabilities() { return null; }

  @Override
public void verifyChanges() throws IllegalUserDataException {
  }

  @Override
public void load()
  {
    // Only the list boxes are filled; the entry fields and selections keep whatever values they
    // had.
    initializeListBoxes();
  }

  @Override
public void save()
  {
  }

  // Fills the list boxes with the certificate's current alternative names.
  private void initializeListBoxes()
  {
    ValueDescriptor[] listBox = null;

    try
    {
      // Each list box has its own try, so an HException while reading the DNS names is logged as
      // ERRID_000B and the IP address list still gets filled.
      listBox = createListBox(getAltDNSNames(), "DNSListBox");
      if (listBox != null)
      {
        // A null result means there are no names, and the existing array is left as it is rather
        // than cleared.
        m_vdDNSListBox = listBox;
      }
    }
    catch (HException e)
    {
      new FrameworkLog(LOG_INFO, ERRID_000B, e).log();
    }

    try
    {
      // listBox is reassigned before it is tested, so the DNS result can never end up in the IP
      // list.
      listBox = createListBox(getAltIPAddresses(), "IPAddrListBox");
      if (listBox != null)
      {
        m_vdIPAddrListBox = listBox;
      }
    }
    catch (HException e)
    {
      new FrameworkLog(LOG_INFO, ERRID_000B, e).log();
    }
  }

  // Returns null when there are no elements.
  private ValueDescriptor[] createListBox(HashSet elements, String name)
  {
    int               numOfElements = 0;
    ValueDescriptor[] result = null;
    int               index = 0;

    // Example: a set of two names gives an array of length 2, ordered by the set's iteration
    // order; a null or empty set gives null.
    if (elements != null)
    {
      numOfElements = elements.size();
      if (numOfElements > 0)
      {
        result = new ValueDescriptor[numOfElements];
        index = 0;
        for (Iterator i = elements.iterator(); i.hasNext(); )
          result[index++] = CertMgtPanelUtils.createValueDescriptor(name, (String)i.next());
        return result;
      }
    }
    return result;
  }

  private HashSet getAltDNSNames() throws HException
  {
    HashSet altNames = null;

    if (certificate != null)
    {
      // getSubjectAltNames can throw HException, and initializeListBoxes logs it.
      altNames = certificate.getSubjectAltNames().getDNSNames();
    }
    // An empty set is turned into null, so callers only have to check for null.
    if ((altNames != null) && (altNames.size() > 0))
    {
      return altNames;
    }
    return null;
  }

  private HashSet getAltIPAddresses() throws HException
  {
    HashSet altNames = null;

    if (certificate != null)
    {
      // Same rule as getAltDNSNames, but it reads the IP address names.
      altNames = certificate.getSubjectAltNames().getIPAddrNames();
    }
    if ((altNames != null) && (altNames.size() > 0))
    {
      return altNames;
    }
    return null;
  }

public void panelAction(TaskActionEvent event)
  {
    String                elementName = null;
    String                actionCommand = null;
    UserTaskManager       utm = null;

    Trace.trace(TRACE_MASKT,
                "->panelAction() : \n\tBean Name     : " + getBeanName() +
                                 "\n\tCurrentElement: " + event.getCurrentElement() +
                                 "\n\tElementName   : " + event.getElementName() +
                                 "\n\tActionCommand : " + event.getActionCommand());

    if (event != null)
    {
      elementName   = event.getElementName();
      actionCommand = event.getActionCommand();
      utm           = getUserTaskManager();
      //======================================================
      // Handle the add and remove buttons of the list boxes
      //======================================================
      if (actionCommand.equals("AddDNSButton") ||
          actionCommand.equals("AddIPAddrButton") ||
          actionCommand.equals("RemoveDNSButton") ||
          actionCommand.equals("RemoveIPAddrButton"))
      {
        // All four add and remove commands share one helper, which receives the element name, the
        // task manager, this bean, the mount prefix and the certificate.
        CertMgtPanelUtils.handleDNSAndIPAddrListBoxes(actionCommand,
                                                      elementName,
                                                      utm,
                                                      this,
                                                      getMountPrefix(),
                                                      certificate);
      }
      //======================================================
      // Handle the OK button
      //======================================================
      else if (elementName.equals("SubjectAltNamesOKButton"))
      {
        // Names added or removed earlier on the panel are included, since the two current arrays
        // are read here; the opaque slot is null and the certificate goes in the fourth argument.
        CertMgtPanelUtils.sendTaskletRequest("finishModSubjectAltNames",
                                             CertMgtPanelUtils.getSubjectAltNames(getDNSListBoxList(),
                                                                                  getIPAddrListBoxList()),
                                             null,
                                             certificate,
                                             this);
      }
      //======================================================
      // Handle the Cancel button...
      //======================================================
      else if (elementName.equals("CancelButton"))
      {
        // Only a cancel request is sent; no names are built.
        CertMgtPanelUtils.sendCancelRequest(this);
      }
      //======================================================
      // Don't recognize anything being sent to us...
      //======================================================
      else
      {
        // Unrecognized elements are traced and logged as ERRID_0007; nothing is sent.
        Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
        new FrameworkLog(LOG_INFO, ERRID_0007).log();
      }
    }
    Trace.trace(TRACE_MASKT, "<-panelAction(...)");
  }

  public PanelBean getPanelBean()
  {
    // Lets code that holds this bean as a DNSAndIPAddrListBoxesInterface reach it as a PanelBean.
    return this;
  }
}
