/*
 * Represents an acvt row element, allowed only directly under an acvt structure node. It carries a
 * mutable enabled flag that starts true.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

public class Acvt_RowNode extends Node implements ModelConstants, NodeControlBoundryNode {
  public static final String TRACE_MASK = "XPMNARN";

  public Acvt_RowNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);

    // Any other parent raises MalformedNodeException; the message names acvt:Structure as the
    // required parent.
    if (!(parent instanceof Acvt_StructureNode))
      throw new MalformedNodeException("<" + fullName + "> tag found out of context.  Only approprate within a <acvt:Structure> tag.");
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }

  /**
   * Starts true and changes only through setEnabled; nothing in this class sets it from markup.
   */
  private boolean enabled = true;

  /**
   * Returns true regardless of the enabled field's value.
   */
  public boolean isEnableEnabled() {
    return true;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }
}
