package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.ps.wcl.components.menu.MenuItemInfo;

/**
 * Hmc_MenuSeparatorNode represents <hmc:MenuSeparator> XML in panel-model, 
 * and is just marked up in the model so control knows where to place this
 * separator within the WCL structures.  There is no need for events or
 * output from this tag.
 */
public class Hmc_MenuSeparatorNode extends Node implements ModelConstants, NodeControlTransparentNode {
  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  public final static String TRACE_MASK = "XPMNCMS"; //$NON-NLS-1$
  
  /**
   * This is a marker type that Hmc_MenuNode.adjustAttributes uses to recognise separator items in
   * the model.
   */
  static class MenuSeparator extends MenuItemInfo {
  }

  /**
   * Constructor for Hmc_MenuSeparatorNode which takes the Node parent,
   * String prefix, String name, and java.util.Properties attributes parameters
   */
  public Hmc_MenuSeparatorNode(Node parent,
                               String prefix,
                               String name,
                               java.util.Properties attributes) {
    super(parent,
          prefix,
          name,
          attributes);
  }
  
  /**
   * There is one instance per node, so dispose removes exactly the item that this node added.
   */
  private transient MenuItemInfo seperator = new MenuSeparator();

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
   * Overridden to add the separator to the parent hmc:Menu's underlying
   * WCL menu model.
   */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    super.registerWclObjects(proxy);
    // The direct parent must be an hmc:Menu. Both the add below and dispose cast the parent on
    // that basis.
    if(!(parent instanceof Hmc_MenuNode)) {
      throw new PanelModelException("<" + fullName + "> tag found out of appropriate context. " //$NON-NLS-1$ //$NON-NLS-2$
                                    + "It must be contained within a <hmc:Menu> tag." //$NON-NLS-1$
                                    + errorLocationMessage());
    }
    
    ((Hmc_MenuNode)parent).model.addChild(seperator);
  }
  
  /**
   * Method overridden to remove the separator from the parent menu model.
   */
  public void dispose() {
    ((Hmc_MenuNode)parent).model.removeChild(seperator);
  }
   
  public boolean isEnableEnabled() {
    return true;
  }

  /**
   * The enabled flag is only stored and returned. It is not passed to the separator item.
   */
  private boolean enabled = true;
  public boolean isEnabled() {
    return enabled;
  }
  public void setEnabled(boolean value) {
    enabled = value;
  }
}
