/*
 * Displayable label node whose style attribute follows the enabled flag inherited from
 * CommonDisplayableComponentNode.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * An html tag for labels as units.
 */
public class Html_LabelNode extends CommonDisplayableComponentNode
{
  public static final String TRACE_MASK = "XPMNHLN";

  public Html_LabelNode(Node parent,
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

  /**
   * A disabled label gets a gray color as its whole style. Enabling removes the style attribute
   * completely, so any other style on the tag is replaced or dropped.
   */
  public void adjustAttributes()
  {
    if (!enabled)
    {
      attributes.setProperty("style", "color:#7f7f7f");
    }
    else
    {
      attributes.remove("style");
    }
  }
}
