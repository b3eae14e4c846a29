package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * A  body tag which may have been inherited from the template or panel.
 * Model users would not include this tag.
 */
public class Html_BodyNode extends Node
{
  /**
   * When Html_HeadNode's ScriptFinder reaches a body node, it throws StopVisitException instead of
   * looking for scripts there.
   */
  public static final String TRACE_MASK = "XPMNHBO";
  public static final String TRACE_MASKF = "XPMNHBOF";

  public Html_BodyNode(Node parent,
                       String prefix,
                       String name,
                       Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }

  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
}
