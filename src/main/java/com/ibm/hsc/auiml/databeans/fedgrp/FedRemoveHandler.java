package com.ibm.hsc.auiml.databeans.fedgrp;

import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class FedRemoveHandler implements ActionListener {
	private FederationGroup m_bean = null;

	public FedRemoveHandler(FederationGroup obj) {
		m_bean = obj;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (IDebug.enabled())
		{
			System.out.println("FDBH actionPerformed()<-----");
			System.out.println(e);
			System.out.println(e.getSource());
		}
		m_bean.getUserTaskManager().applyChanges();	
		removeFromList();
		
	}
	
	/**
	 * Removes only entries whose name equals the first selected name; any further selections are
	 * used only in sizing newlist.
	 */
	private void removeFromList(){
		ItemDescriptor[] oldlist = m_bean.getGroupListList();
		Vector vec = new Vector(0);
		String[] selected = m_bean.getGroupListSelection();
		String test;
		if (selected.length != 0)
			test = selected[0];		
		else
			test ="";
		// Sized on the assumption that each selected name matches exactly one list entry.
		ItemDescriptor[] newlist = new ItemDescriptor[oldlist.length-selected.length]; 
		
		if (!test.equals(""))
			for(int i=0,k=0; i <oldlist.length;i++)
				if (!oldlist[i].getName().equals(test))
					newlist[k++] = oldlist[i];
		
		m_bean.setGroupListList(newlist);
		m_bean.getUserTaskManager().refreshElement("GroupList");
		// Remove stays disabled until setGroupListSelection sees a new non-null selection.
		m_bean.getUserTaskManager().setEnabled("RemoveButton",false);
	}
}
