/*
 * Builds the federation group bean on its panel as its task does and presses the buttons directly,
 * then checks both the bean's list and the widgets. The console is a dynamic proxy that records
 * the argument array of each call and returns null, so the test can see what OK hands over. The
 * first test goes through Add, select, Remove and OK in order, and each step depends on the list
 * left by the one before. The second test checks that one Remove drops several selected rows.
 */
package com.ibm.hsc.auiml.databeans.fedgrp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.mobject.MOClass;

import java.awt.Dimension;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The group configuration job as its task builds it: the federation group bean on the
 * GroupConfiguration panel, with the Add, Remove and OK handlers on its buttons.
 */
public class FederationGroupJobTest
{
  @Test
  public void addRemoveAndOkHandTheNewGroupToTheConsole() throws Exception
  {
    // Each element is the argument array of one call made on the proxy.
    final List calls = new ArrayList();
    MOClass console = (MOClass) Proxy.newProxyInstance(MOClass.class.getClassLoader(),
        new Class[] {MOClass.class}, new InvocationHandler()
        {
          // Every method called on the proxied MOClass lands here, whatever its name.
          public Object invoke(Object proxy, Method m, Object[] args)
          {
            calls.add(args);
            // Every call on the console gets null back.
            return null;
          }
        });
    FederationGroup group = new FederationGroup();
    group.load();
    group.setMOClass(console);
    // Starting with one entry means Add gives two, and Remove of index 0 leaves only the added
    // address.
    group.setGroupListList(new ItemDescriptor[] {new ItemDescriptor("127.0.0.2", "127.0.0.2")});

    DynamicPanelManager pm = new DynamicPanelManager("com.ibm.hsc.auiml.databeans.frame.FederationCluster",
        "GroupConfiguration", new DataBean[] {group}, (Dimension) null);
    // Handlers are attached by element name, and each one works on the same group bean.
    pm.addActionListener("AddButton", new FedButtonHandler(group));
    pm.addActionListener("RemoveButton", new FedRemoveHandler(group));
    pm.addActionListener("Ok", new FedCommitHandler(group));
    // Remove starts disabled because nothing is selected yet.
    pm.setEnabled("RemoveButton", false);
    // The bean reaches the widgets through this manager, which the field and button assertions
    // below rely on.
    group.setUserTaskManager(pm);

    // Add: the typed address joins the list, the field is cleared and Add is disabled.
    ((JTextComponent) pm.getComponent("IPAddress")).setText("127.0.0.3");
    ((AbstractButton) pm.getComponent("AddButton")).doClick();
    assertEquals(2, group.getGroupListList().length);
    assertEquals("127.0.0.3", group.getGroupListList()[1].getName());
    assertEquals("", ((JTextComponent) pm.getComponent("IPAddress")).getText());
    assertFalse(pm.getComponent("AddButton").isEnabled());
    assertEquals(2, ((JList) pm.getComponent("GroupList")).getModel().getSize());

    // Selecting an entry enables Remove; Remove drops it and disables the button again.
    ((JList) pm.getComponent("GroupList")).setSelectedIndex(0);
    // Selecting a row is enough to enable Remove; nothing is clicked.
    assertTrue(pm.getComponent("RemoveButton").isEnabled());
    ((AbstractButton) pm.getComponent("RemoveButton")).doClick();
    assertEquals(1, group.getGroupListList().length);
    assertEquals("127.0.0.3", group.getGroupListList()[0].getName());
    assertFalse(pm.getComponent("RemoveButton").isEnabled());

    // OK hands the remaining list to the console's setGroup as one argument.
    ((AbstractButton) pm.getComponent("Ok")).doClick();
    assertEquals(1, calls.size());
    // The recorded arguments of the single call the console received.
    Object[] args = (Object[]) calls.get(0);
    // The first argument is the console method name, and the second is an Object array of its
    // parameters.
    assertEquals("setGroup", args[0]);
    // The whole remaining list arrives as one String[] in the first slot of the parameter array.
    assertArrayEquals(new String[] {"127.0.0.3"}, (String[]) ((Object[]) args[1])[0]);
  }

  @Test
  public void removeDropsEverySelectedEntry() throws Exception
  {
    FederationGroup group = new FederationGroup();
    group.load();
    group.setGroupListList(new ItemDescriptor[] {new ItemDescriptor("127.0.0.2", "127.0.0.2"),
        new ItemDescriptor("127.0.0.3", "127.0.0.3"), new ItemDescriptor("127.0.0.4", "127.0.0.4")});
    DynamicPanelManager pm = new DynamicPanelManager("com.ibm.hsc.auiml.databeans.frame.FederationCluster",
        "GroupConfiguration", new DataBean[] {group}, (Dimension) null);
    pm.addActionListener("RemoveButton", new FedRemoveHandler(group));
    group.setUserTaskManager(pm);

    ((JList) pm.getComponent("GroupList")).setSelectedIndices(new int[] {0, 2});
    ((AbstractButton) pm.getComponent("RemoveButton")).doClick();
    assertEquals(1, group.getGroupListList().length);
    assertEquals("127.0.0.3", group.getGroupListList()[0].getName());
  }
}
