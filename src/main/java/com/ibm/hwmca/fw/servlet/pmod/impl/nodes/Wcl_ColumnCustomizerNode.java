package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * A node object representing the tag of the same name.
 *
 */
public class Wcl_ColumnCustomizerNode extends Wcl_CommonFunctionsNode {
  public final static String TRACE_MASK = "XPMNWCC";


  public
  Wcl_ColumnCustomizerNode(
      Node parent, String prefix, String localName, Properties attrs) {
    super(parent, prefix, localName, attrs);
  }

  /**
   * Redefined so visitors receive the Wcl_ColumnCustomizerNode overload rather than the
   * Wcl_CommonFunctionsNode one.
   */
  public void visit(Visitor visitor) 
      throws PanelModelException {
    visitor.visit(this);
  }

} // end Wcl_ColumnCustomizerNode
