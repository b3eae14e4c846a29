/*
 * Handles the commit of the federation group task. After pulling the panel values into the bean,
 * it sends the names of all group list entries to the attached managed object's static setGroup
 * method, then closes the task.
 */
package com.ibm.hsc.auiml.databeans.fedgrp;

import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FedCommitHandler implements ActionListener {
	private FederationGroup m_bean = null;
	
	public FedCommitHandler(FederationGroup obj) {
		m_bean = obj;
	}
	
	public void actionPerformed(ActionEvent e) {
		Object[] args = new Object[1];
		if (IDebug.enabled())
		{
			System.out.println("FDCH:actionPerformed()<-----");
			System.out.println(e);
			System.out.println(e.getSource());
		}

		m_bean.getUserTaskManager().applyChanges();	
		ItemDescriptor[] list = m_bean.getGroupListList();
		// Only item names are sent, in list order, and an empty list sends an empty array.
		String[] groupList = new String[list.length];
		for(int i=0; i<list.length;i++)
			groupList[i]=list[i].getName();
		args[0] = (Object)groupList;

		
		// setGroup is called only when an MOClass is attached. A failure is printed, and the
		// task is left open.
		try {
			if (m_bean.getMOClass() != null)
					m_bean.getMOClass().invokeStaticMethod("setGroup",args);
				
		}
		catch (Throwable e2) {
			System.out.println("FDCH: Error setting IP Addresses: actionPerformed()");
			e2.printStackTrace();
			return;
		}
		
		
		// Reached only when setGroup did not throw, including when no MOClass is attached.
		m_bean.getUserTaskManager().dispose();
		if (IDebug.enabled())
			System.out.println("FDCH:actionPerformed()----->");
		
	} 
}
