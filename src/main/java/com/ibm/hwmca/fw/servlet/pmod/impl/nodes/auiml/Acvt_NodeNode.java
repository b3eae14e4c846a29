/*
 * Represents an acvt node element, which may nest. Its parent must be a docStructure node or
 * another node of this type, so chains of these nodes form a tree under one docStructure node.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

public class Acvt_NodeNode extends Node implements ModelConstants, NodeControlBoundryNode {
  public static final String TRACE_MASK = "XPMNASN";

  /**
   * Any other parent raises MalformedNodeException. For example, an acvt node placed directly
   * under acvt meta fails here.
   */
  public Acvt_NodeNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);
    
    if (!(parent instanceof Acvt_DocStructureNode || parent instanceof Acvt_NodeNode))
      throw new MalformedNodeException("<" + fullName + "> tag found out of context.  Only approprate within a <acvt:docStructure> or <acvt:node> tags.");
  }
  
  /**
   * Double dispatch to the visitor overload for this node type.
   */
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
