/*
 * Node for one concrete validator, built by Hmc_ValidatorNode from that tag's chosen name and
 * attributes and handed to the enclosing Wcl_CommonFunctionsNode. Apart from visitor dispatch, it
 * only lets callers record an object scope id as an hmc attribute.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * Concrete validator node created by Hmc_ValidatorNode and
 * registered with its enclosing Wcl_CommonFunctionsNode.
 */
public class Hmc_ValidatorImplNode extends Node
 implements ModelConstants
{
  private static final String TRACE_MASKT="XPMNCVIT";
  private static final String TRACE_MASKF="XPMNCVIF";
  private static final String TRACE_MASKD="XPMNCVID";

  /**
   * Key name equal to the hmc attribute name that setObjectScopeId writes.
   */
  public static final String OBJECT_SCOPE_ID_KEY = "objectScopeId";

  public Hmc_ValidatorImplNode(Node parent,
                               String prefix,
                               String name,
                               Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }

  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }

  /**
   * Stores the given id under the hmc prefix with the name objectScopeId.
   */
  public void setObjectScopeId(String objectScopeId)
  {
    setAttribute("hmc", "objectScopeId", objectScopeId);
  }
}
