package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * PropertyChangeListenerNode is a node that is used by PanelModels to be able to react
 * when the "property" of a component changes.
 */
public class Wcl_PropertyChangeListenerNode extends WclScopeInteractionNode implements ModelConstants {
  //Trace instance data members
  public static final String TRACE_MASK = "XPMNWPC";
 /**
  * Constructor
  * @param: sid the object scope ID of the component this node represents
  * (e.g. the WButton this thing is hooked up to).
  */
  public Wcl_PropertyChangeListenerNode(String sid) {
    // Created with no parent and empty properties; the owning component node attaches it with
    // addChild, as Wcl_WCheckBoxNode does.
    super(null, "wcl", "PropertyChangeListener", new Properties());
    this.objectScopeId=sid;
    // The scope id is kept both in the field and as the wcl:objectScopeId attribute of the node.
    this.setAttribute("wcl", "objectScopeId", "wcl:objectScopeId", sid);
  }
  
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
