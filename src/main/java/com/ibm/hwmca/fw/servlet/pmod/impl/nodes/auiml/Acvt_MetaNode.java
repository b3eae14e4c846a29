/*
 * Represents an acvt meta element. Unlike its child node types, it places no constraint on its
 * parent and only forwards visitor calls to the overload for its type.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

public class Acvt_MetaNode extends Node implements ModelConstants, NodeControlBoundryNode {
  public static final String TRACE_MASK = "XPMNASN";

  /**
   * No parent check is made here, but Acvt_DocStructureNode can only be created beneath an
   * instance of this class.
   */
  public Acvt_MetaNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
