/*
 * Turns an hmc:Menu element into a WCL popup menu and routes the menu's commands back into the
 * panel model. parseComplete reads the text, style and validate attributes and creates the
 * bound-action manager. registerWclObjects then builds the MenuInfo tree. The outermost menu
 * publishes its model and itself in the proxy scope, and each nested menu attaches its model to
 * its nearest topmost menu ancestor. adjustAttributes renames the element, and
 * tagSpecificSerialize writes it out. commandPerformed needs both earlier phases, because it uses
 * the manager from parseComplete and the proxy from registerWclObjects.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.BoundActionListenerManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyActionEventRequest;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.menu.DefaultMenuModel;
import com.ibm.ps.wcl.components.menu.IMenuItem;
import com.ibm.ps.wcl.components.menu.MenuInfo;
import com.ibm.ps.wcl.components.menu.WPopupMenu;
import com.ibm.ps.wcl.core.ICommandListener;

import java.util.Properties;

/**
 * Hmc_MenuNode represents <hmc:Menu> XML in panel-model, and transforms
 * into a wcl:WPopupMenu.
 */
public class Hmc_MenuNode extends Node implements ModelConstants, ICommandListener {

  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  private final static String TRACE_MASKD = "XPMNCMND"; //$NON-NLS-1$

  /**
   * Constructor for Hmc_MenuNode which takes the Node parent,
   * String prefix, String name, and java.util.Properties attributes parameters
   */
  public Hmc_MenuNode(Node parent,
                      String prefix,
                      String name,
                      java.util.Properties attributes) {
    super(parent,
          prefix,
          name,
          attributes);

    // A menu counts as topmost unless its direct parent is another hmc:Menu; only a topmost menu
    // owns a DefaultMenuModel and is written out as a WPopupMenu.
    topMost = !(parent instanceof Hmc_MenuNode); 
  }
  
  protected boolean topMost = false;
  protected transient MenuInfo model = null;
  private transient DefaultMenuModel defaultMenuModel = null;
  private transient WclEventProxyManager proxy = null;
  private transient String text = null;
  private transient boolean hyper = false;
  private transient BoundActionListenerManager boundActionListenerManager = null;
  private transient String objectScopeId = null;
  /**
   * Read from hmc:validate and applied to the WPopupMenu once it appears in the scope under
   * objectScopeId.
   */
  private transient boolean validate = false;
  
  /**
   * Only the literal "hyper" in hmc:style (any case) turns on the hyperlink wrapper, and only
   * "true" turns on validation; any other value, or a missing one, leaves them off.
   */
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) throws PanelModelException {
    boundActionListenerManager = new BoundActionListenerManager();
    text = fetchAttribute("hmc", "text", true, true);
    hyper = "hyper".equalsIgnoreCase(fetchAttribute("hmc", "style", false, true));
    validate = "true".equalsIgnoreCase(fetchAttribute("hmc", "validate", false, true));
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
  
  public String getText() {
    return text;
  }
  
  public boolean isEnableEnabled() {
    return true;
  }

  /**
   * Enablement is fixed, so the value passed to setEnabled below never changes what this reports.
   */
  public boolean isEnabled() {
    return true;
  }

  public void setEnabled(boolean value) {
    // just ignore
  }
  
  public void addBoundActionListener(String className) {
    boundActionListenerManager.addBoundActionListener(className);
  }
  
  public void commandPerformed(com.ibm.ps.wcl.core.CommandEvent e) {
    Trace.trace(TRACE_MASKD, "Node: hmc:MenuNode commandPerformed(" + e.getCommandName() + ")");  //$NON-NLS-1$ //$NON-NLS-2$
    
    // The cancel flag comes from the raw command name before stripMeta removes its markers, so the
    // two must be computed in this order.
    boolean cancel = Hmc_MenuItemNode.isCancel(e.getCommandName());
    boundActionListenerManager.setCancel(cancel);
    String command = Hmc_MenuItemNode.stripMeta(e.getCommandName());
    
    Trace.trace(TRACE_MASKD, "stripped command = '" + command + "'");  //$NON-NLS-1$ //$NON-NLS-2$

    //Lets give a local action a chance at the command first...
    if(!boundActionListenerManager.fire(proxy, getPanelModel(), id, command)) {
      // only send up event if no action bound
      proxy.setCancelEvent(cancel);
      // Reached only when no bound action took the command; the cancel flag goes to the proxy
      // before the matching event type is queued.
      proxy.queueRequest(new WclProxyActionEventRequest
                         (cancel ?
                          (ModelActionEvent)new ModelActionCancelEvent(getPanelModel(), command, command) : 
                          new ModelActionEvent(getPanelModel(), command, command)));
    }
  }
  
  /**
   * Method overridden to set up the WCL menu model.
   */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    // Assigning the proxy here is what lets commandPerformed work later, since it is null until
    // this runs.
    super.registerWclObjects(proxy);
    this.proxy = proxy;
    model = new MenuInfo(text);
    if(topMost) {
      defaultMenuModel = new DefaultMenuModel(model);
      // setup scoped access to unbound menu model
      String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
      proxy.getScope().setAttribute(osid, defaultMenuModel);
      setAttribute("hmc", "menuModelScopeId", osid);
      setAttribute("hmc", "menuModelScope", proxy.getScope().getScopeName());
      osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
      addChild(new Wcl_CommandListenerNode(osid));
      proxy.getScope().setAttribute(osid, this);
    } else {
      // Nested menus walk up from the parent. Non-topmost menu ancestors are skipped, so the model
      // joins the first topmost one, not necessarily the direct parent. Any ancestor that is not a
      // menu node ends the walk with an error.
      MenuInfo parentModel = null;
      // locate parent model if there is one
      for(Node candidate = parent;
          (candidate != null) && 
          (parentModel == null);
          candidate = candidate.parent) {
        if(candidate instanceof Hmc_MenuNode) {
          if(((Hmc_MenuNode)candidate).topMost) {
            parentModel = ((Hmc_MenuNode)candidate).model;
          }
        } else {
          throw new PanelModelException("<" + fullName + "> tag found out of appropriate context. " //$NON-NLS-1$ //$NON-NLS-2$
                                        + errorLocationMessage());
        }
      }
      
      // Reached when the walk runs out of parents before it finds a topmost menu.
      if(parentModel == null) {
        throw new PanelModelException("<" + fullName + "> tag unable to find model context. " //$NON-NLS-1$ //$NON-NLS-2$
                                      + errorLocationMessage());
      }
      
      parentModel.addChild(model);
    }
    
    // This id becomes the wcl:objectScopeId in adjustAttributes, and the scope listener below
    // watches for it.
    objectScopeId = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();

    String modelId = getPanelModel().getImplAccess().getObjectScopeId();
    // Expression results for the menu text arrive through setExpression; it updates both the
    // cached text and the MenuInfo label, so a serialized menu shows the evaluated text.
    getPanelModel().getImplAccess().getScope().setAttribute(modelId, new ExpressionEnabled() {
        public Hmc_ModelExpressionNode[] getExpressionNodes() {
          return null;
        }
        
        public void setExpression(String text, int index) {
          Hmc_MenuNode.this.text = text;
          Hmc_MenuNode.this.model.setText(text);
        }
      });
      
    // The cast assumes that whatever is stored under objectScopeId is the WPopupMenu, which gets
    // the validate setting as soon as it is added.
    getPanelModel().getImplAccess().getScope().addScopeListener(new HMCCustomScopeListener() {
        public void attributeAdded(HMCCustomScope scope, String name, Object attribute) { 
          if (name.equals(objectScopeId)) {
            ((WPopupMenu)attribute).setValidationActive(validate);
          }
        }
        public void attributeRemoved(HMCCustomScope scope, String name, Object attribute) {}
        public void scopeDestroyed(HMCCustomScope scope) {}
      });
      
    Properties childAttributes = new Properties();
    childAttributes.setProperty("text", text); //$NON-NLS-1$
    childAttributes.setProperty("modelType", "menu"); //$NON-NLS-1$ //$NON-NLS-2$
    childAttributes.setProperty("modelID", modelId); //$NON-NLS-1$
    childAttributes.setProperty("index", "0"); //$NON-NLS-1$ //$NON-NLS-2$
          
    // The child expression node carries modelType "menu", the model id and index 0, so its
    // evaluated text comes back through the ExpressionEnabled registered above.
    Node childNode = new Hmc_ModelExpressionNode(this, childAttributes);
    addChild(childNode);
  }
  
  /**
   * Must run after registerWclObjects, because it uses model and objectScopeId.
   */
  public void adjustAttributes() {
    prefix = "wcl"; //$NON-NLS-1$
    name = "WPopupMenu"; //$NON-NLS-1$
    setAttribute("wcl", "objectScopeId", objectScopeId); //$NON-NLS-1$ //$NON-NLS-2$
    
    // getting rid of unnecessary separators
    while(model.getChildCount() > 1) {
      // Leading separators are removed while more than one item remains. For example, [sep, sep,
      // item] becomes [item], while a lone [sep] is kept. The loop stops at the first item that is
      // not a separator, so trailing or middle separators stay.
      IMenuItem item = model.getChild(0);
      if(item instanceof Hmc_MenuSeparatorNode.MenuSeparator) {
        model.removeChild(item);
      } else {
        return;
      }
    }
  }
  
  protected void tagSpecificSerialize(ModelContentHandler outStream, 
                                      FastStack bindings,
                                      FastStack targets) throws PanelModelException {
    // Nested menus write only their children; the topmost menu writes its own element, wrapped in
    // a WHyperlink when the style is hyper.
    if(topMost) {
      if(hyper) {
        java.util.Properties hyperlinkProperties = new java.util.Properties();
        hyperlinkProperties.put("text", text); //$NON-NLS-1$
        // The hyperlink gets the menu's scope id with "hyp" appended, so its id stays distinct
        // from the popup's own id.
        hyperlinkProperties.put("objectScopeId", objectScopeId + "hyp"); //$NON-NLS-1$ //$NON-NLS-2$
        outStream.startElement("wcl", "WHyperlink", hyperlinkProperties, false); //$NON-NLS-1$ //$NON-NLS-2$
      }

      super.tagSpecificSerialize(outStream, bindings, targets);
                          
      if(hyper) {
        outStream.endElement("wcl", "WHyperlink"); //$NON-NLS-1$ //$NON-NLS-2$
      }
    } else {
      serializeChildren(outStream,
                        bindings,
                        targets);
    }
  }
}
