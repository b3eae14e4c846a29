package com.ibm.hwmca.fw.servlet.pmod.datamodel;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_ModelExpressionNode;

/**
 * An interface to be implemented by data source instances wishing to define the expression elements for each
 * data column.
 * It is to be utilized by internal classes only.
 *
 */
public interface ExpressionEnabled {

  /**
   * Return the expression nodes which can be translated to values of one or more of the columns.
   *
   * @return the expression nodes.  A null return value indicates
   *          that the associated table shouldn't use expressions to update the column data.
   */
  Hmc_ModelExpressionNode[] getExpressionNodes();

  /**
   * Set the expression at the given index.
   */
  public void setExpression(String address, int index);

}
