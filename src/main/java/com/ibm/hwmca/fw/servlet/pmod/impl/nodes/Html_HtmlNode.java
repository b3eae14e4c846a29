/*
 * Node for the html element, which may come from a template or panel. When the panel model is
 * nested, only the element's children are serialized and its own tag is left out. Otherwise the
 * inherited tag serialization runs.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
 * An html tag which may have been inherited from the template
 * or panel.  Model users would not include this tag.
 */
public class Html_HtmlNode extends Node
{
  public static final String TRACE_MASK = "XPMNHHN";

  public Html_HtmlNode(Node parent,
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
  protected void tagSpecificSerialize( ModelContentHandler handler,
                                       FastStack history,
                                       FastStack tryCatch)
  throws PanelModelException
  {
    // Nested models call serializeChildren directly and bypass the inherited tag handling;
    // top-level models use the default.
    if (getPanelModel().getImplAccess().isNested())
    {
      serializeChildren(handler, history, tryCatch);
    }
    else
    {
      super.tagSpecificSerialize(handler, history, tryCatch);
    }
  }
}
