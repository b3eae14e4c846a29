package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.FallBackCommandEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyActionEventRequest;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyFallBackActionEventRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.ICommandListener;
import com.ibm.ps.wcl.core.WComponent;

import java.util.Properties;

/**
 * A node object representing the tag of the same name.
 *
 */
public abstract class Wcl_CommonActionEnabledNode 
  extends Wcl_CommonFunctionsNode implements ICommandListener {
  private final static String TRACE_MASKT = "XPMNWCAT";
  private final static String TRACE_MASKD = "XPMNWCAD";

  /**
   * isNotifySelect() treats anything but "immediate", including null, as delayed.
   */
  protected final static String[] VALID_NOTIFY_SELECT_SETTINGS = { "immediate",
                                                                   "delayed" };
  protected String command = null;
  protected String notifySelect = null;
  protected String cmdListenerObjectScopeId = null;
  protected Wcl_CommandListenerNode cmdListener = null;
  /**
   * This class only reads the flag. It chooses ModelActionCancelEvent over ModelActionEvent in
   * commandPerformed().
   */
  protected boolean cancel = false;

  public
  Wcl_CommonActionEnabledNode(Node parent,
                              String       prefix,
                              String       localName,
                              Properties   attribs) {
    super(parent, prefix, localName, attribs);
  }

  public void visit(Visitor visitor) 
      throws PanelModelException {
    visitor.visit(this);
  }

/**
 * Accessor to allow other objects to determine if this is a 
 * cancel button.
 *
 * @return cancel
 */
  public boolean isCancel() {
    return cancel;
  }

/**
 * @see    Node#registerWclObjects(WclEventProxyManager)
 */
  public void registerWclObjects(WclEventProxyManager proxy)
      throws PanelModelException {
    super.registerWclObjects(proxy);
    // processNotifySelect() stores this node in wclScope, which must already be set by the
    // superclass registration.
    processNotifySelect();
  }


/**
 * Override to remove the notifySelect custom attribute.
 *
 * @see    Node#adjustAttributes()
 */
  public void adjustAttributes() {
    super.adjustAttributes();
    removeAttribute("hmc", "notifySelect", "hmc:notifySelect");
  }

/**
 * Implementing this interface method allows the node class to act as a
 * command event listener for the triggering of an action event for the
 * page model API implementing client.
 *
 * @param e command event report
 */
  public void commandPerformed(CommandEvent e) {
    Trace.trace(TRACE_MASKD,
        "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().
        getTraceId() + ") node(<" + fullName + ">)" +
        " commandPerformed(" + e.getCommandName() + ")");
    // Without a command the event is only traced. No model action is queued and the proxy's cancel
    // flag is left unchanged.
    if (command != null) {
        ModelActionEvent evt = null;
        if (cancel)  {
          // A null id is sent as an empty string, so the event never carries a null id.
          evt = new ModelActionCancelEvent(getPanelModel(), id==null?"":id, command);
        }
        else {
          evt = new ModelActionEvent(getPanelModel(), id==null?"":id, command);
        }
        
      if (e instanceof FallBackCommandEvent) {
        proxy.queueRequest(new WclProxyFallBackActionEventRequest(evt));
      }
      else {
        proxy.queueRequest(new WclProxyActionEventRequest(evt));
      }
              
      // Now set the flag to lead to the fallback action if necessary
      if (e.getTriggerContext() == null) {
        // No trigger context, so this is not a cancel event
        proxy.setCancelEvent(false);
      }
      else {
        // The outermost panel model's facade resolves which component fired the command. That
        // component's cancel status sets the flag.
        PanelModel module = getDocumentRoot().getPanelModel().getImplAccess().getOuterMostPanelModel();
        WComponent causeComponent = module.getImplAccess().getPanelModelTaskPortal().getContentManager().getWclFacade()
                                          .getTriggerManager().getTargetComponent(e.getTriggerContext());
        proxy.setCancelEvent(module.getImplAccess().isAWclCancelComponent(causeComponent));
      }
    }
    else {
      Trace.trace(TRACE_MASKT,
          "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().
          getTraceId() + ") node(<" + fullName + ">)" +
          " no 'command' attribute available, not generating action command.");
    }

  }

/**
 * Determine if this field supports change notification.
 *
 * @return  always true.
 */
  public boolean isNotifySelectEnabled() {
    return true;
  }


  /**
  * Determine if the current selection status triggers immediate
  * processiong or not.
  *
  * @return true if the select triggers immediate processing, false otherwise.
  */
  public boolean isNotifySelect() {
     // A null notifySelect, when the attribute is absent, counts as delayed.
     return "immediate".equals(notifySelect);
 } // end isNotifySelect()

 /**
  * Set the immediate state.
  *
  * @param b  true means the selection processing status is
  *           immediate, false means delayed.
  */
 public void setNotifySelect(boolean b) {
   Trace.trace(TRACE_MASKD,
       "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().
       getTraceId() + ") node(<" + fullName + ">)" +
       " setNotifySelect(" + b + ")");
   notifySelect = (b ? "immediate" : "delayed");
   // Before registration only attributes are edited, for processNotifySelect() to read later.
   // After registration the listener child and scope entry are changed directly.
   if (wclObjectsRegistered) {
     if (b) {
       // The scope ID and listener are created once and reused, so switching back to immediate
       // does not allocate another scope ID.
       if (cmdListenerObjectScopeId == null) {
         // Register this node in the scope under a new object scope ID.
         cmdListenerObjectScopeId = getDocumentRoot().getPanelModel().getImplAccess().
             getObjectScopeId();
         cmdListener = new Wcl_CommandListenerNode(cmdListenerObjectScopeId);
       }
       // Requires wclScope, which exists only once wclObjectsRegistered is true.
       wclScope.setAttribute(cmdListenerObjectScopeId, this);
       addChild(cmdListener);
     }
     else if (cmdListenerObjectScopeId != null) {
       // The ID and listener are kept after removal, so a later setNotifySelect(true) re-adds the
       // same pair.
       wclScope.removeAttribute(cmdListenerObjectScopeId);
       removeChild(cmdListener);
     }
   }
   else {
     // Written so processNotifySelect() reads the new setting at registration.
     setAttribute("hmc", "notifySelect", this.notifySelect);
     if (!b) {
       // Remember the command attribute.
       command = fetchAttribute("hmc", "command", false, true);
     }
     else if (command != null) {
       // Put the command attribute back.
       setAttribute("hmc", "command", command);
       // Cleared because the value now lives in the attribute again.
       command = null;
     }
   }
 } // end setNotifySelect()

/**
 * Reads the notifySelect attribute and, for immediate notification,
 * registers a command listener for this node.
 */
  protected void processNotifySelect()
      throws PanelModelException {
    // Null when the attribute is absent. In that case no listener is created and nothing is stored
    // in the scope.
    notifySelect = fetchAttribute("hmc", "notifySelect", false, VALID_NOTIFY_SELECT_SETTINGS);
    if (notifySelect != null) {
      if ("immediate".equals(notifySelect)) {
        // Without a command no action commands are generated.
        if (command == null) {
          Trace.trace(TRACE_MASKT,
                      "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().
                        getTraceId() + ") node(<" + fullName + ">)" +
                      " notify=immediate specified without 'command' attribute." +
                      "  Action commands will not be generated from this component.");
        }

        // Each call allocates a new scope ID. The listener child carries that ID, and this node is
        // stored under it, so the scope maps the listener's ID back to this node.
        cmdListenerObjectScopeId = getDocumentRoot().getPanelModel().getImplAccess().
            getObjectScopeId();
        cmdListener = new Wcl_CommandListenerNode(cmdListenerObjectScopeId);
        addChild(cmdListener);
        // wclScope must be set before this runs. registerWclObjects calls this only after the
        // superclass registration.
        wclScope.setAttribute(cmdListenerObjectScopeId, this);
      }
      else if ("delayed".equals(notifySelect)) {
        // If specified as delayed, then there cannot be a 'command' attribute.
        if (command != null) {
          throw new PanelModelException("<" + fullName + "> tag malformed, 'notifySelect=delayed'" +
                                        " with 'command' attribute specified.  They are mutually exclusive attributes.  " +
                                        errorLocationMessage());
        }
      }
      else {
        // Reached for any non-null value other than "immediate" or "delayed".
        throw new PanelModelException("<" + fullName + "> tag malformed, 'notifySelect=" +
                                      notifySelect + "'" + 
                                      " is not a valid value for this attribute.  " +
                                      errorLocationMessage());
      }
    }
  }

} // end Wcl_CommonActionEnabledNode
