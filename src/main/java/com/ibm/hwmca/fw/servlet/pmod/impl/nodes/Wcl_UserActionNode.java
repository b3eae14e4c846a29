package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.BoundActionListenerManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.CommandEvent;

import java.util.Properties;

/**
 * UserActionNode is a node used to catch user requested actions from WBreadCrumb
 * and WTabs.
 */
public class Wcl_UserActionNode extends Wcl_CommonActionEnabledNode {
  //Trace instance data members
  private static final String TRACE_MASKD = "XPMNWUAD";
  private transient BoundActionListenerManager boundActionListenerManager = null;
  
  
 /**
  * Constructor.
  */
  public Wcl_UserActionNode(Node parent, Properties p, String commandValue) {
    super(parent, "wcl", "UserAction", p);
    boundActionListenerManager = new BoundActionListenerManager();
    // The command comes from the required wcl:actionValue attribute, while id holds the caller's
    // commandValue, which commandPerformed later passes to the bound listener manager.
    this.command = this.fetchAttribute("wcl","actionValue",true);
    this.id = commandValue;
  }

  
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }

  /**
   * This node needs to register a listener (itself), so we need to
   * stash a reference to it in the WclScope so we can get to it.
   */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    super.registerWclObjects(proxy);
    // After the superclass has registered, this node is stored in the scope under its own
    // objectScopeId so that it can be found again as the listener.
    proxy.getScope().setAttribute(objectScopeId, this);
  }

  public void addBoundActionListener(String className) {
    boundActionListenerManager.addBoundActionListener(className);
  }

  /**
   * Handles the command event.  This functions basically just like the superclass,
   * except that it tries to find a bound action listener to handle the
   * action instead.
   */
  public void commandPerformed(CommandEvent e) {
    Trace.trace(TRACE_MASKD, ""+this+" commandPerformed("+e.getCommandName()+")");
    // A bound action listener gets the first chance, keyed by id and the event's command name; the
    // superclass handling runs only when fire returns false.
    if (!boundActionListenerManager.fire(proxy, getPanelModel(), this.id, e.getCommandName())) {
      super.commandPerformed(e);
    }
  }
}
