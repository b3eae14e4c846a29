/*
 * Holds the configuration of one event generator. It adds to the inherited class-configuration
 * parsing a manager element whose text becomes the manager name.
 */
package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.xml.ClassConfigData;

import org.w3c.dom.Node;

/**
 * Class for holding Generator data.
 */
public class EventGeneratorData extends ClassConfigData {

  /**
   * Creates a new EventGeneratorData object.
   */
  public EventGeneratorData() {
  }
  
  public final static String TAG_GENERATOR = "generator";
  private final static String TAG_MANAGER_NAME = "manager";

  /*
   * Constants for the event generator class.
   */
  
  public final static String GENERATOR_CFG_EVENTCLASS = "EventClass";
  public final static String ECM_CLASS = "Class-";
  public final static String ECM_TYPE = "Type-";
  public final static String ECM_USER = "User-";

  /**
   * Stays null when no manager element is parsed.
   */
  private String managerName = null;

  public void setManagerName(String managerName) {
    this.managerName = managerName;
    return;
  }

  public String getManagerName() {
    return managerName;
  }

  protected void parseSubElement(Node node) throws MalformedXMLException {
    // The node name is lowercased before the comparison, so Manager or MANAGER also match. Every
    // other element goes to the superclass parser.
    if (node.getNodeName().toLowerCase().equals(TAG_MANAGER_NAME))
      setManagerName(CommonXMLParser.gatherTextContents(node));
    else
      super.parseSubElement(node);
    return;
  }

}
