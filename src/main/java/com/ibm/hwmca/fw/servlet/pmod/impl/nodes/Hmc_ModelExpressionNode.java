package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

/**
 * Hmc_ModelExpressionNode represents a text-based expression in markup.  it
 * is the implementation of <hmc:modelExpression> in panel-model.
 */
public class Hmc_ModelExpressionNode extends Node implements NodeControlTransientNode {
  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  private final static String TRACE_MASKD = "XPMNMEND"; //$NON-NLS-1$
  private final static String TRACE_MASKF = "XPMNMENF"; //$NON-NLS-1$
  private final static String TRACE_MASKT = "XPMNMENT"; //$NON-NLS-1$
  
  /**
   * Prefix and name are fixed. The properties carry modelType, modelID, text and index, as the
   * menu and radio button nodes build them.
   */
  public Hmc_ModelExpressionNode(Node parentNode, java.util.Properties properties) {
    super(parentNode, "hmc", "modelExpression", properties); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
