package com.ibm.hsc.auiml.databeans.fedgrp;

import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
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
	 * Removes every entry whose name equals one of the selected names; the list is kept whole
	 * when the first selected name is empty.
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
		// Collects every entry that is kept, then sizes newlist from the collected entries.
		for(int i=0; i <oldlist.length;i++)
			if (test.equals("") || !Arrays.asList(selected).contains(oldlist[i].getName()))
				vec.add(oldlist[i]);
		ItemDescriptor[] newlist = (ItemDescriptor[]) vec.toArray(new ItemDescriptor[vec.size()]);
		
		m_bean.setGroupListList(newlist);
		m_bean.getUserTaskManager().refreshElement("GroupList");
		// Remove stays disabled until setGroupListSelection sees a new non-null selection.
		m_bean.getUserTaskManager().setEnabled("RemoveButton",false);
	}
}
