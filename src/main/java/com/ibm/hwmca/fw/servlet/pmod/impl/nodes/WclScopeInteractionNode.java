package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

/**
 * Objects of this class implement the model objects that bracket
 * panel model information that generates scope objects in the
 * Wcl Facade.
 */
public abstract class WclScopeInteractionNode extends Node {
/**
 * Trace mask for outputs.
 */
  private final static String TRACE_MASKF = "XPMNWSIF";

/**
 * Key of this node's object in the custom scope, and the scope itself.
 */
  protected String objectScopeId = null;
  /**
   * Null until registerWclObjects runs. dispose() removes nothing while either this or
   * objectScopeId is null.
   */
  protected HMCCustomScope wclScope = null;


  public WclScopeInteractionNode(Node parent,
                                 String       prefix,
                                 String       localName,
                                 Properties   attribs) {
    super(parent, prefix, localName, attribs);
  }

  public void visit(Visitor visitor) 
      throws PanelModelException {
    visitor.visit(this);
  }

/**
 * @return   the objectScopeId
 */
  public String getObjectScopeId() {
    return objectScopeId;
  }

/**
 * Set the objectScopeId
 * @param    objectScopeId the object scope id to property use as a scope key.
 */
  public void setObjectScopeId(String objectScopeId) {
    this.objectScopeId = objectScopeId;
  }
  
/**
 * Accessor for the wclScope.
 *
 * @return    the wclScope
 */
  public HMCCustomScope getCustomScope() {
    return wclScope;
  }

  public void registerWclObjects(WclEventProxyManager proxy)
      throws PanelModelException {
    super.registerWclObjects(proxy);
    // Assigned only after super.registerWclObjects returns, so the scope is not yet available
    // while the superclass registration runs.
    this.wclScope = proxy.getScope();
  }


/**
 * Cleans up scoped elements during disposition
 */
  public void dispose() {
    // Removes only the entry keyed by this node's own objectScopeId.
    if (wclScope != null && objectScopeId != null) {
      Trace.trace(TRACE_MASKF,
                  "dispose() for tag <" + fullName + 
                      "> removes " + objectScopeId + " from custom scope.");
      wclScope.removeAttribute(objectScopeId);
    }
  }

} // end WclScopeInteractionNode
