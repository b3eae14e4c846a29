/*
 * Represents an acvt structure element. It must sit directly inside an acvt table model node, and
 * it is the only parent accepted for acvt row nodes.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

public class Acvt_StructureNode extends Node implements ModelConstants, NodeControlBoundryNode {
  public static final String TRACE_MASK = "XPMNASN";

  public Acvt_StructureNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);
    
    // Any parent other than an Acvt_TableModelNode raises MalformedNodeException when the node is
    // constructed.
    if (!(parent instanceof Acvt_TableModelNode))
      throw new MalformedNodeException("<" + fullName + "> tag found out of context.  Only approprate within a <acvt:TableModel> tag.");
  }

  /**
   * Double dispatch to the visitor overload for this node type.
   */
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
