/*
 * Represents an acvt docStructure element in the parsed panel markup. It accepts only an acvt meta
 * node as its direct parent and hands itself to a visitor for any further processing.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

public class Acvt_DocStructureNode extends Node implements ModelConstants, NodeControlBoundryNode {
  public static final String TRACE_MASK = "XPMNASN";

  /**
   * Construction fails with MalformedNodeException unless the immediate parent is an Acvt_MetaNode
   * or a subclass of it. The check runs after super(...), which supplies the fullName used in the
   * message.
   */
  public Acvt_DocStructureNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);
    
    if (!(parent instanceof Acvt_MetaNode))
      throw new MalformedNodeException("<" + fullName + "> tag found out of context.  Only approprate within a <acvt:meta> tag.");
  }
  
  

  /**
   * Double dispatch: the visitor overload for this node type does the work.
   */
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
