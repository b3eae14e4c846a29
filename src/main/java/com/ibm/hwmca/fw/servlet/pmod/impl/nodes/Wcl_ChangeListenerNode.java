/*
 * Builds a parentless wcl:ChangeListener node that carries one object scope id, both in the
 * inherited field and as its wcl:objectScopeId attribute.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * A node object representing the tag of the same name.
 *
 */
public class Wcl_ChangeListenerNode extends WclScopeInteractionNode
    implements ModelConstants {
  public final static String TRACE_MASK = "XPMNWCL";

  public
  Wcl_ChangeListenerNode(String objectScopeId) {
    super(null, "wcl", "ChangeListener", new Properties());
    // The field lets the inherited dispose() remove this id from the custom scope once a scope is
    // registered.
    this.objectScopeId = objectScopeId;
    setAttribute("wcl", "objectScopeId", "wcl:objectScopeId", objectScopeId);
  }

  public void visit(Visitor visitor) 
      throws PanelModelException {
    visitor.visit(this);
  }

} // end  Wcl_ChangeListenerNode
