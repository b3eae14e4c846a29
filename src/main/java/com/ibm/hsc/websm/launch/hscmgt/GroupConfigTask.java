/*
 * Opens the group configuration dialog for an MOClass: it loads a FederationGroup bean, fills its
 * group list through the MOClass, wires add, remove and OK handlers that all share that one bean,
 * and shows a dynamic panel built from the FederationCluster definition.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.fedgrp.FedButtonHandler;
import com.ibm.hsc.auiml.databeans.fedgrp.FedCommitHandler;
import com.ibm.hsc.auiml.databeans.fedgrp.FedRemoveHandler;
import com.ibm.hsc.auiml.databeans.fedgrp.FederationGroup;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.mobject.MOClass;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.JTextComponent;

public class GroupConfigTask
{
	private static HMCDynamicPanelManager pm = null;

	public static void showDialog(MOClass moc)
	{
		// The property and the Metal look and feel are set before any panel is built; a failing
		// setLookAndFeel is ignored and the dialog still opens.
		System.setProperty("com.ibm.auiml.DISABLELOOKANDFEELMANAGER", "true");
		try {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (Exception exc) {
		}

		FederationGroup group = new FederationGroup();
		group.load();
		// setMOClass must come before initGroupList, which reads the list through
		// group.getMOClass().
		group.setMOClass(moc);
		initGroupList(group);
		FedButtonHandler addHandler = new FedButtonHandler(group);
		FedRemoveHandler removeHandler = new FedRemoveHandler(group);
		FedCommitHandler okHandler = new FedCommitHandler(group);

		DataBean [] dataBeans = { group };

		try {
			HMCDynamicPanelManager.setMetalLookAndFeel();
			// pm is static, so each call replaces the manager left by the previous dialog.
			pm = new HMCDynamicPanelManager(
			  "com.ibm.hsc.auiml.databeans.frame.FederationCluster",
			  "GroupConfiguration", dataBeans, (Dimension) null);
			pm.addActionListener("AddButton", addHandler);
			pm.addActionListener("RemoveButton", removeHandler);
			pm.addActionListener("Ok", okHandler);
			// Remove starts disabled, and the group bean receives the manager before the panel is
			// shown.
			pm.setEnabled("RemoveButton", false);
			group.setUserTaskManager(pm);

			JTextComponent ipTextField = (JTextComponent) pm.getComponent("IPAddress");
			JTextComponent [] textComponent = new JTextComponent[] {
			  (JTextComponent) pm.getComponent("IPAddress")};
			Component com = pm.getComponent("AddButton");
			// Declares the IPAddress field as required for AddButton.
			pm.setRequiredFields(textComponent, new Component[] {com});
			pm.setVisible(true);
		} catch(Throwable e) {
			//Inform user
			e.printStackTrace();
			// Any Throwable while building or showing the panel is printed and reported to the
			// user in a TaskMessage holding its string form.
			new TaskMessage(null, String.valueOf(e), 1).invoke();
		}
	}

	private static void initGroupList(FederationGroup group){
		Vector v = new Vector(0);
		Object[] args = new Object[1];

		try{
			// The static getGroupList result must be a Vector; a failure or wrong type is printed
			// and leaves v empty, so no list is set.
			Vector vec = (Vector)group.getMOClass().invokeStaticMethod("getGroupList");
			v = vec;
		} catch( Throwable t ) {
			System.out.println("Error retreiving IP Addresses: GroupConfigTask.initGroup().");
			t.printStackTrace();
		}

		if(v.size()==0){
		} else{
			// Each element must be a String and is used as both arguments of its ItemDescriptor,
			// so a vector of two strings yields two descriptors; a non-String element throws
			// ClassCastException, which is not caught here.
			ItemDescriptor [] items = new ItemDescriptor[v.size()];
			for(int j = 0; j<v.size(); j++){
				items[j] = new ItemDescriptor((String) v.elementAt(j),(String)v.elementAt(j));
			}
			group.setGroupListList(items);
		}
		return;
	}
}
