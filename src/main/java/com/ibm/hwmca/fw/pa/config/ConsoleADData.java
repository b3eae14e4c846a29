package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;

import org.w3c.dom.Node;

/**
 * Holds on to the configuration data for the console analysis domain.
 */
public class ConsoleADData extends AnalysisDomainData {

  private String consoleSystemClassName = null;

  /**
   * Creates a new ConsoleADData object.
   */
  public ConsoleADData() {
  }

  public final static String TAG_CONSOLE_AD = "console-analysis-domain";

  private final static String TAG_SYSTEM_CLASS = "console-system-class";

  /**
   * Public and unguarded, so a later call overwrites the earlier name.
   */
  public void setConsoleSystemClassName(String consoleSystemClassName) {
    this.consoleSystemClassName = consoleSystemClassName;
    return;
  }

  public String getConsoleSystemClassName() {
    return consoleSystemClassName;
  }

  /** 
   * Parses the sub element of the tags for the console analysis domain.
   */
  protected void parseSubElement(Node node) throws MalformedXMLException {
    // The name is lowercased before comparing, so "Console-System-Class" also matches. Any other
    // tag is left to the superclass.
    if (node.getNodeName().toLowerCase().equals(TAG_SYSTEM_CLASS))
      setConsoleSystemClassName(CommonXMLParser.gatherTextContents(node));
    else
      super.parseSubElement(node);
    return;
  }

}
