package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * Node that hooks a validator to the component named by the object scope id; it is created with no
 * parent.
 */
public class Wcl_ValidatorNode extends WclScopeInteractionNode implements ModelConstants {
  //Trace instance data members
  public static final String TRACE_MASK = "XPMNWVN";

 /**
  * Constructor
  * @param: sid the object scope ID of the component this node represents
  * (e.g. the WTextField this thing is hooked up to).
  * @param: p the properties.
  */
  public Wcl_ValidatorNode(String sid, Properties p) {
    super(null, "wcl", "Validator", p);
    this.objectScopeId=sid;
    this.setAttribute("wcl", "objectScopeId", "wcl:objectScopeId", sid);
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
}
