/*
 * Node for a titled area whose enabled flag, when set, is pushed down to the descendant nodes that
 * say they accept enabling. It dispatches itself to a Visitor like the other nodes.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class Hmc_TitledAreaNode extends Node
{
  public static final String TRACE_MASK = "XPMNCTA";

  protected boolean enabled = true;

  public Hmc_TitledAreaNode(Node parent, String prefix, String name, Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }
  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
  /**
   * Always true, so a titled area enclosing this one can also switch this node through setEnabled.
   */
  public boolean isEnableEnabled()
  {
    return true;
  }
  public boolean isEnabled()
  {
    return enabled;
  }
  public void setEnabled(boolean value)
  {
    enabled = value;

    // Force descendant components that support it to update.
    //
    List kids = decendents();
    Iterator iterator = kids.iterator();
    while (iterator.hasNext())
    {
      Object kid = iterator.next();
      if (kid instanceof Node)
      {
        // Only descendants answering true to isEnableEnabled get the new value. Other nodes in the
        // decendents() list keep their own state.
        if (((Node)kid).isEnableEnabled())
        {
          ((Node)kid).setEnabled(value);
        }
      }
    }
  }
}
