/*
 * Turns a user-action tag into a Wcl_UserActionNode when WCL objects are registered. The tag's hmc
 * text and command become the action name and value. The new node is registered with the same
 * proxy manager and bound to the acvt actionBinding listener. It is then added as a child of this
 * node's parent.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;

import java.util.Properties;

public class Hmc_UserActionNode extends Node
 implements ModelConstants, NodeControlBoundryNode
{
  public static final String TRACE_MASK="XPMNCUA";
  public Hmc_UserActionNode(Node parent, String prefix, String name, Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }
  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
  public void registerWclObjects(WclEventProxyManager proxy)
  throws PanelModelException
  {
    super.registerWclObjects(proxy);
    // Text becomes the actionName property and command becomes the actionValue property of the new
    // node.
    String command = fetchAttribute("hmc", "command", true);
    String text = fetchAttribute("hmc", "text", true);
    Properties prop = new Properties();
    prop.setProperty("actionName", text);
    prop.setProperty("actionValue", command);
    Wcl_UserActionNode wuan = new Wcl_UserActionNode(parent, prop, id);
    // The new node is registered with the same proxy before its listener is bound and before it
    // joins the tree.
    wuan.registerWclObjects(proxy);
    wuan.addBoundActionListener(fetchAttribute("acvt", "actionBinding", false, true));
    // The new node becomes a sibling of this one, under this node's parent, not a child of this
    // node.
    parent.addChild(wuan);
  }
}
