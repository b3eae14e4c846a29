/*
 * Handles the add button of the federation group task. It first pulls the panel's values into the
 * FederationGroup bean, then appends the typed IP address to the group list. Finally it clears the
 * address box, disables the add button and refreshes both elements.
 */
package com.ibm.hsc.auiml.databeans.fedgrp;

import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FedButtonHandler implements ActionListener {

	private FederationGroup m_bean = null;
	
	public FedButtonHandler(FederationGroup bean) {
		m_bean = bean;
	}
	
	//This method will take the text in the IPAddress box of the GUI
	//    and put it in the GroupList.
	public void actionPerformed(ActionEvent e) {
		if (IDebug.enabled())
		{
			System.out.println("FDBH actionPerformed()<-----");
			System.out.println(e);
			System.out.println(e.getSource());
		}
		
		// applyChanges must run before addToList so that getIPAddress returns what the user just
		// typed.
		m_bean.getUserTaskManager().applyChanges();			
		addToList();
		
	}
	
	private void addToList(){
		if (IDebug.enabled())
			System.out.println("FBH addToList()<-------");
		ItemDescriptor[] oldlist = m_bean.getGroupListList();
		// The new array is one longer than the old one. With an empty list the loop is skipped and
		// i stays 0, so the address lands at index 0; with two old entries it lands at index 2.
		ItemDescriptor[] newlist = new ItemDescriptor[oldlist.length+1];
		int i =0;
		String str = m_bean.getIPAddress();
		if (oldlist.length != 0)
		{	
			for (i= 0; i<oldlist.length;i++)
				newlist[i]=oldlist[i];
				
		}
		
			
		// The address is used as both the item's name and its title.
		newlist[i] = new ItemDescriptor(str,str);
		m_bean.setGroupListList(newlist);
		m_bean.getUserTaskManager().setEnabled("AddButton",false);
		m_bean.setIPAddress("");
		// The bean fields changed behind the panel, so each element is refreshed to show the
		// cleared box and the longer list.
		m_bean.getUserTaskManager().refreshElement("IPAddress");		
		m_bean.getUserTaskManager().refreshElement("GroupList");		
		m_bean.getUserTaskManager().setSelected("GroupList",true);
		if (IDebug.enabled())
			System.out.println("FBH addToList()------->");
	}
	

}
