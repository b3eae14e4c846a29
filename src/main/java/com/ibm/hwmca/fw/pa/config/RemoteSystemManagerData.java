package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.xml.ConfigData;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Node;

/**
 * Configuration for <remote-system-manager>. Each <rms-provider-name> is collected here; all other
 * sub-elements are left to ConfigData.
 */
public class RemoteSystemManagerData extends ConfigData {

  /**
   * A Set, so a provider name listed twice is kept only once.
   */
  private Set rmsProviderNames = new HashSet();

  /**
   * Compared with a lowercased element name by the parser, so this must stay lowercase.
   */
  public final static String TAG_RS_MANAGER = "remote-system-manager";
  private static final String TAG_RMS_PROVIDER_NAME = "rms-provider-name";

  /**
   * Add an RMS provider name into the Set
   */
  public void addRMSProviderName(String rmspName) {
    rmsProviderNames.add(rmspName);
  }

  /**
   * Returns the set of RMS Provider names
   */
  public Set getRMSProviderNames() {
    // Returns the live set, not a copy.
    return rmsProviderNames;
  }

  // Handles <rms-provider-name>; other elements go to the superclass
  protected void parseSubElement(Node node) throws MalformedXMLException {
    if (node.getNodeName().toLowerCase().equals(TAG_RMS_PROVIDER_NAME)) {
      addRMSProviderName(CommonXMLParser.gatherTextContents(node));
    } else {
      super.parseSubElement(node);
    }
  }
}
