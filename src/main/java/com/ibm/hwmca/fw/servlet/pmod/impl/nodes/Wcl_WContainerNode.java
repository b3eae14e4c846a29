package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * <h3>
 * WContainerNode Class, a markup Document Model Node that represents
 * a Wcl-based generic container with no event notification integration.
 * </h3>
 * <p>
 * This class is a representation of a Document Model node that represents
 * a container of Wcl objects that do not need to be notified as data model objects
 * are changed.
 * </p>
 */
public class Wcl_WContainerNode extends Wcl_CommonFunctionsNode{

  public static final String TRACE_MASK = "XPMNWCN";

  /**
   * Simply calls the superclass version of the constructor.
   */
  public Wcl_WContainerNode(Node parent, String nsUri, String tagName, Properties p) {
    super(parent, nsUri, tagName, p);
  }
  
  /**
   * The container only dispatches to the visitor; it adds no listeners or scope entries of its
   * own.
   */
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
