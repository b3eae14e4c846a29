package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.util.FastStack;

/**
 * Hmc_PanelNode represents the 'panel' (topmost) tag in your
 * markup.  All other parts are contained within this Node.
 */
public class Hmc_PanelNode extends Node {    

  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  public static final String TRACE_MASKF = "XPMNCTAF"; //$NON-NLS-1$
  
  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  public static final String TRACE_MASKT = "XPMNCTAT"; //$NON-NLS-1$
  
  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  public static final String TRACE_MASKD = "XPMNCTAD"; //$NON-NLS-1$
  
  /**
   * This wrapper writes its children only when the panel model is not nested. Inside a nested
   * panel its content is left out.
   */
  private static class BannerWrapperNode extends Node {
    /**
     * Constructor for BannerWrapperNode which takes the Node parent,
     * String prefix, String name, and java.util.Properties
     * attributes parameters
     */
    public BannerWrapperNode(Node parent, 
                             String prefix, 
                             String name, 
                             java.util.Properties attributes) {
      super(parent,
            prefix,
            name,
            attributes);
    }
    
    protected void tagSpecificSerialize(ModelContentHandler outStream, 
                                        FastStack bindings,
                                        FastStack targets)  throws PanelModelException {
      if(!getPanelModel().getImplAccess().isNested()) {
        super.serializeChildren(outStream,
                                 bindings,
                                 targets);
      }
    }
  }
  
  private static byte BANNER_CONTENT[] = null;
  
  /**
   * Constructor for Hmc_PanelNode which takes the Node parent,
   * String prefix, String name, and java.util.Properties attributes parameters
   */
  public Hmc_PanelNode(Node parent, 
                       String prefix, 
                       String name, 
                       java.util.Properties attributes) {
    super(parent,
          prefix,
          name,
          attributes);
  }

  /**
   * Override to give PanelModel a chance to add a ActionBindingListener.
   */
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) 
                             throws PanelModelException {
    // The actionBinding attribute is optional. Whatever it yields is handed to the panel model as
    // a bound action listener.
    getPanelModel().getImplAccess().addBoundActionListener(fetchAttribute("acvt", "actionBinding", false, true)); //$NON-NLS-1$ //$NON-NLS-2$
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
}
