package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.BoundActionListenerManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.WComponent;

import java.util.Properties;

/**
 * WButtonNode is the class used for markup node instances that
 * are <wcl:WButton> elements.
 */
public class Wcl_WButtonNode extends Wcl_CommonActionEnabledNode {
  //Trace instance data members
  private static final String TRACE_MASKD = "XPMNWBND";
  /**
   * This is created only in parseComplete, so registerWclObjects and commandPerformed rely on
   * parseComplete having run first.
   */
  private transient BoundActionListenerManager boundActionListenerManager = null;
  
 /**
  * Constructor.
  */
  public Wcl_WButtonNode(Node parent, String nsUri, String tagName, Properties p) {
    super(parent, nsUri, tagName, p);
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
  
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
    // The hmc:command attribute is required, and cancel is true only when hmc:type equals
    // "cancel", ignoring case.
    command = fetchAttribute("hmc","command",true,true);
    cancel = "cancel".equalsIgnoreCase(fetchAttribute("hmc","type",false,true));
    boundActionListenerManager = new BoundActionListenerManager(cancel);
    //attributes:
    Wcl_WFormNode.addStandardFormElementAttributes(this);
  }
  
  /**
   * Handles the command event.  This functions basically just like the superclass,
   * except that it tries to find a bound action listener to handle the
   * action instead.
   */
  public void commandPerformed(CommandEvent e) {
    Trace.trace(TRACE_MASKD, "Pmod("+getDocumentRoot().getPanelModel().getImplAccess().getTraceId()+") node(<"+fullName+">) commandPerformed("+e.getCommandName()+")");
    // If a bound listener handles the command, the superclass is skipped, and the proxy is flagged
    // as a cancel event only when the trigger component is a registered cancel component of the
    // outermost panel model.
    if (!boundActionListenerManager.fire(proxy, getPanelModel(), id, command)) {
      super.commandPerformed(e);
    } else {
      //test whether the triggering component is a cancel button; cancel buttons bypass validation
      PanelModel pm = getDocumentRoot().getPanelModel().getImplAccess().getOuterMostPanelModel();
      WComponent causeComponent =pm.getImplAccess().getPanelModelTaskPortal().getContentManager().getWclFacade().getTriggerManager().getTargetComponent(e.getTriggerContext());
      if (pm.getImplAccess().isAWclCancelComponent(causeComponent)) {
        proxy.setCancelEvent(true);
      }
    }
  }
  
  /**
   * This node needs to have a command listener, so one is added as a child
   * after the superclass has registered its objects.
   */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    // The optional actionBinding is added before superclass registration.
    boundActionListenerManager.addBoundActionListener(fetchAttribute("acvt","actionBinding",false,true));
    super.registerWclObjects(proxy);
    // The command listener child and the scope entry share this one id, which ties dispatched
    // events back to the button.
    String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
    this.addChild(new Wcl_CommandListenerNode(osid));
    //Set the scopeId of this node so the command listener dispatch stuff will find its way back to this Button!
    this.wclScope.setAttribute(osid,this);
    //In addition to the above, register a custom scope listener
    //that will notice when this button's component is added or removed.
    this.wclScope.addScopeListener(new HMCCustomScopeListener() {
      // Destroying the scope clears every cancel component of the outermost panel model, not just
      // this button's.
      public void scopeDestroyed(HMCCustomScope scope) {
        getPanelModel().getImplAccess().getOuterMostPanelModel().getImplAccess().clearWclCancelComponent();
      }
      
      public void attributeAdded(HMCCustomScope scope, String key, Object attribute) {
        // Only cancel buttons are tracked, and only for the entry keyed by this node's
        // objectScopeId; the added attribute is the component itself.
        if (cancel && objectScopeId.equals(key) ) {
          getPanelModel().getImplAccess().getOuterMostPanelModel().getImplAccess().addWclCancelComponent(attribute);
          //record the cancel command data for this component
          getPanelModel().getImplAccess().getWclEventProxyManager().setCancelCommandEventData(Wcl_WButtonNode.this,attribute,command);
        }
      }

      public void attributeRemoved(HMCCustomScope scope, String key, Object attribute) {
        if (cancel && objectScopeId.equals(key) ) {
          getPanelModel().getImplAccess().getOuterMostPanelModel().getImplAccess().removeWclCancelComponent(attribute);
        }
      }
    });
  }
}
