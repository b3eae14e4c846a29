package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * This tag was added to suspend
 *  the PanelModel suppression of white-space in the output stream.
 */
public class Html_XmpNode extends Html_PreNode
{
  public static final String TRACE_MASK = "XPMNHXN";

  public Html_XmpNode(Node parent,
                      String prefix,
                      String name,
                      Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }
  /**
   * Redeclared so the call binds to the most specific Visitor.visit overload for Html_XmpNode, not
   * the one that Html_PreNode's body binds to.
   */
  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
}
