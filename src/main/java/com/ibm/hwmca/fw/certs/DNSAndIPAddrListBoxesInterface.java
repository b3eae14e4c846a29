/*
 * Declares the accessors a panel bean must offer for a DNS name entry field, a DNS list box, four
 * IP address byte fields and an IP address list box. The byte fields have both a plain setter and
 * a WithoutChecks setter, while the DNS entry has only the WithoutChecks one. ModifyCertBean
 * implements it and passes itself to CertMgtPanelUtils.handleDNSAndIPAddrListBoxes.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ValueDescriptor;

interface DNSAndIPAddrListBoxesInterface
{
  public String getDNSEntry();
  public ValueDescriptor[] getDNSListBoxList();
  public void setDNSListBoxList(ValueDescriptor[] dnsListBoxList);
  public void setDNSEntryWithoutChecks(String dnsEntry);

  public String getIPAddrNetworkByte0();
  public String getIPAddrNetworkByte1();
  public String getIPAddrNetworkByte2();
  public String getIPAddrNetworkByte3();
  public void setIPAddrNetworkByte0(String string);
  public void setIPAddrNetworkByte1(String string);
  public void setIPAddrNetworkByte2(String string);
  public void setIPAddrNetworkByte3(String string);
  
  public ValueDescriptor[] getIPAddrListBoxList();
  public void setIPAddrListBoxList(ValueDescriptor[] ipAddrListBoxList);
  public String getIPAddrListBox();
  
  public String getDNSListBox();
  /**
   * Returns the bean as a PanelBean, so code that holds it only through this interface can still
   * reach its panel methods.
   */
  public PanelBean getPanelBean();
  
  public void setIPAddrNetworkByte0WithoutChecks(String s);
  public void setIPAddrNetworkByte1WithoutChecks(String s);
  public void setIPAddrNetworkByte2WithoutChecks(String s);
  public void setIPAddrNetworkByte3WithoutChecks(String s);
}
