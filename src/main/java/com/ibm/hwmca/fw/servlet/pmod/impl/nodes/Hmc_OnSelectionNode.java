package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.SelectionTrigger;

/**
 * Hmc_OnSelectionNode is markup for the codition of 
 * a SelectionTriggerEnable parent conditionally rendering
 * some content when it's selection is selected or not.
 */
public class Hmc_OnSelectionNode extends Node implements ModelConstants, NodeControlBoundryNode {
  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  public final static String TRACE_MASK = "XPMNCOS"; //$NON-NLS-1$
  
  private transient SelectionTrigger trigger;
  
  /**
   * Constructor for Hmc_OnSelectionNode which takes the Node parent,
   * String prefix, String name, and java.util.Properties attributes parameters
   */
  public Hmc_OnSelectionNode(Node parent, 
                             String prefix, 
                             String name, 
                             java.util.Properties attributes) {
    super(parent,
          prefix,
          name,
          attributes);
          
    // A misplaced tag is rejected at construction, before parseComplete casts the parent.
    if(!(parent instanceof SelectionTriggerEnabled)) {
      throw new MalformedNodeException("Parent of <hmc:OnSelection> not enabled to handle selection triggers."); //$NON-NLS-1$
    }      
  }

  /**
   * Invoked by the Visitor object's visit() method when processing 
   * a Document tree while generating model data structure.
   * @param Visitor visitor the framework Visitor used to visit
   *               the nodes.
   */
  public void visit(Visitor visitor) throws PanelModelException  {
    visitor.visit(this);
  }
  
  /**
   * Once all parsing and conversion to model has been done, 
   * force model to generate initial selection state,
   * and make it the container able to make use of it.
   */
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
    // Only the exact, case-sensitive value "false" gives false. A missing attribute or "FALSE"
    // gives true.
    boolean mode = !"false".equals(fetchAttribute("hmc", "selected", false)); //$NON-NLS-1$ //$NON-NLS-2$
    // Each node makes its own trigger. The parent merges triggers that share the same state.
    trigger = new SelectionTrigger(getDocumentRoot().getPanelModel());
    ((SelectionTriggerEnabled)parent).setSelectionTrigger(trigger, mode);
  }
  
  /**
   * Accessor for this elements trigger object.  The trigger
   * allows a parent node to work with the conditional values
   * managed here.
   */
  public SelectionTrigger getTrigger() {
    return trigger;
  }
}
