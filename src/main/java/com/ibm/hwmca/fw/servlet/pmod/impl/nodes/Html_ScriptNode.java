/*
 * Plain node for script elements with no behavior beyond visitor dispatch. Its type lets
 * Html_HeadNode's ScriptFinder pick out shown scripts and serialize them.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * This tag was added
 * simply as a holder for ModelContentHandler extensibility.
 */
public class Html_ScriptNode extends Node
{
  public static final String TRACE_MASK = "XPMNHSN";

  public Html_ScriptNode(Node parent,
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
