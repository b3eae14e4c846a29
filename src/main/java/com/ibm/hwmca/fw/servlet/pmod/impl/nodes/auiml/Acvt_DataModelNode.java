/*
 * Tree node for an acvt DataModel element. It keeps no state beyond what the Node constructor
 * takes (parent, prefix, name, attributes), carries the NodeControlBoundryNode marker, and hands
 * itself to any visitor that visits it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

/**
 * Element for <acvt:DataModel>: the container that holds the converted
 * data model elements of an AUIML panel.
 */
public class Acvt_DataModelNode extends Node implements ModelConstants, NodeControlBoundryNode {
  public static final String TRACE_MASK = "XPMNADM";

  public Acvt_DataModelNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);
  }

  /**
   * Passes this node to the visitor with the static type Acvt_DataModelNode, so Java picks a visit
   * overload for that type when the visitor declares one.
   */
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
