/*
 * Applies the virtual I/O edits from the dynamic LPAR panel when the user commits. saveChanges
 * compares the slot maps held from when the panel opened with the maps now in the profile bean. It
 * groups new adapters by type and puts all removed adapters together in one table, which it passes
 * with a working-dialog listener to the MO class's doVirtualIO. On COMPLETE, actionPerformed picks
 * the route: OS400 partitions save at once, and RPA partitions save at once only when an RMC
 * connection exists, otherwise they first show a warning panel. The warning's task manager is kept
 * in a field so that CANCEL can tell which panel to close.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;

import org.snia.wbem.cim.UnsignedInt16;

public class  PIDlparVirtualIOCommitListener implements TaskActionListener {
	private MOClass m_moclass;
	private String m_lparKey = null;		
	private final String DLPAR_BUNDL_NAME = "PIDLPARBundle";	
	private final String OS400_PARTITION =  "OS400_PARTITION";
	private final String RPA_PARTITION =  "RPA_PARTITION";
	private PILPARProfileDataBean m_cimProfileBean;
	/**
	 * Slot-keyed adapter maps received from the dialog; saveChanges diffs the profile bean's
	 * current maps against these.
	 */
	private Map m_ethernetAdapters, m_serialAdapters, m_scsiAdapters;
	private UserTaskManager m_UsrTaskMgr;
	/**
	 * Task manager of the open no-RMC warning panel, or null when no warning is open; CANCEL
	 * checks this to decide which panel to close.
	 */
	private UserTaskManager m_WarningUTM;
	/**
	 * Static, so one hidden owner frame is created on first use and reused by every later working
	 * dialog from any instance.
	 */
	private static JFrame s_ownerFrame;
	
	public PIDlparVirtualIOCommitListener(MOXContainerObj moxObj, PILPARProfileDataBean cimProfileBean,
										  Map ethernetAdapters, Map serialAdapters, Map scsiAdapters, UserTaskManager UsrTaskMgr)
	{
		m_moclass = moxObj.getMOClass();
		m_lparKey = moxObj.getKey();
		m_cimProfileBean = cimProfileBean;
		m_ethernetAdapters = ethernetAdapters;
		m_serialAdapters= serialAdapters;
		m_scsiAdapters= scsiAdapters; 
		m_UsrTaskMgr = UsrTaskMgr;
		}
	
	private void debug(String info) {
		if (IDebug.enabled) {
			System.err.println("| VirtualIOCommitListener." + info);
		}
	} 
	
	private boolean isRMCConnectionExist(String lparKey) throws Exception
	{
		Object[] arg = new Object[1];
		arg[0] = lparKey;
		// A null result counts as no connection; any other result must be a Boolean, or the cast
		// throws ClassCastException.
		Object value =  m_moclass.invokeStaticMethod("isRMCConnectionExist",arg);
		if (value == null) return false;
		return ((Boolean) value).booleanValue();
	}
	
	private UserTaskManager getWarningUsrTaskMgr()
	{
		return m_WarningUTM;
	}

	private void setWarningUsrTaskMgr (UserTaskManager warningUTM)
	{
		m_WarningUTM = warningUTM;
	}
	
	/**
	 * The warning opens as a child of the main task manager and reports back to this listener,
	 * where its CANCEL closes only the warning; an error while building it is shown in an info
	 * panel.
	 */
	private void showConfirmationMsg () {
		try {
		AuimlAdapter aa =
		    new AuimlAdapter(
		        "com.ibm.hsc.auiml.databeans.dlpar.PIDlparConfirmation", "NoRmcVio", null, m_UsrTaskMgr);
			UserTaskManager utm = aa.getUserTaskManager();
			setWarningUsrTaskMgr(utm);
			utm.addTaskActionListener(this);
			aa.showIt();
		} catch (TaskManagerException e) {
			showInfo(e.toString(), null, null);
		}
	}
	
	private String getPartitionType() throws Exception
	{
	    Object[] arg  = new Object[1] ;
		arg[0] = m_lparKey;
		// Returns the raw type string; actionPerformed acts only on OS400_PARTITION and
		// RPA_PARTITION.
		Object value =  m_moclass.invokeStaticMethod("getPartitionType",arg);
		if (value == null) return null;
		return ((String)value);
	}
	
	/**
	 * The flag reaches doVirtualIO as its last argument: true for OS400 partitions and on
	 * continue, false when an RMC connection exists.
	 */
	private void saveChanges(Boolean ifMsgNeed) {
		debug ("PIDlparVirtualIOCommitListener.actionPerformed()");
		String msg = null;
		Map vSerialMap = m_cimProfileBean.getVirtualSerialAdapters();
		Map vSCSIMap = m_cimProfileBean.getVirtualSCSIAdapters();
		Map vEthernetMap = m_cimProfileBean.getVirtualEthernetAdapters();
		
		PIVirtualEthernetDataBean vEthernetDataBean;
		PIVirtualSerialDataBean vSerialDataBean;
		PIVirtualSCSIDataBean vSCSIDataBean;
		
		HashMap addEthernetMap = new HashMap();
		HashMap addSCSIMap = new HashMap();
		HashMap addSerialMap = new HashMap();
		
		HashMap remAdaptersMap = new HashMap();
		UnsignedInt16 uSlot;
		// keys: 1 = adapters to remove, 2 = ethernet, 3 = SCSI, 4 = serial adapters to add
		Hashtable t=new Hashtable(4);
		
		Set ethernetSet = vEthernetMap.entrySet();
		Iterator k = ethernetSet.iterator();
		Map.Entry entry ;
		while (k.hasNext())
		{
			entry = (Map.Entry)k.next();
			uSlot = (UnsignedInt16)entry.getKey();		
			debug ("Ethernet Slot: "+uSlot);
			// Slots present now but absent from the original map count as additions: with original
			// ethernet slots {2,3} and current slots {3,5}, slot 5 goes into addEthernetMap and,
			// in the next loop, slot 2 into remAdaptersMap.
			if (m_ethernetAdapters.containsKey(uSlot) == false)
			{
				debug ("Ethernet Slot: "+uSlot);
			    vEthernetDataBean = (PIVirtualEthernetDataBean)entry.getValue();
			    addEthernetMap.put(uSlot,vEthernetDataBean);
			}
		} 
		debug ("addEthernetMap : "+addEthernetMap.toString());
		t.put(new Integer(2),addEthernetMap);

		Set temp= m_ethernetAdapters.entrySet();
		k = temp.iterator();
		while (k.hasNext())
		{
			entry = (Map.Entry)k.next();
			uSlot = (UnsignedInt16)entry.getKey();		
			debug(" Ethernet Slot: "+uSlot);
			if (vEthernetMap.containsKey(uSlot) == false)
			{
			    vEthernetDataBean = (PIVirtualEthernetDataBean)entry.getValue();
			    // Removals of all three types share remAdaptersMap, keyed only by slot, so a later
			    // SCSI or serial removal with the same slot number replaces an ethernet one.
			    remAdaptersMap.put(uSlot,vEthernetDataBean);
			}
		}
		Set scsiSet = vSCSIMap.entrySet();
		Iterator itator = scsiSet.iterator();
		while (itator.hasNext())
		{
			entry = (Map.Entry)itator.next();
			uSlot = (UnsignedInt16)entry.getKey();		
			debug(" SCSI Slot: "+uSlot);
			if (m_scsiAdapters.containsKey(uSlot) == false)
			{
			    vSCSIDataBean = (PIVirtualSCSIDataBean)entry.getValue();
			    addSCSIMap.put(uSlot,vSCSIDataBean);
			}	
		} 
		debug ("addScsiMap : "+addSCSIMap.toString());
		t.put(new Integer(3),addSCSIMap);
		
		scsiSet = m_scsiAdapters.entrySet();
		itator = scsiSet.iterator();
		while (itator.hasNext())
		{
			entry = (Map.Entry)itator.next();
			uSlot = (UnsignedInt16)entry.getKey();
			debug("SCSI Slot: "+uSlot);
			if (vSCSIMap.containsKey(uSlot) == false)
			{
			    vSCSIDataBean = (PIVirtualSCSIDataBean)entry.getValue();
			    remAdaptersMap.put(uSlot,vSCSIDataBean);
			}
			
		} 
		 
		Set serialSet = vSerialMap.entrySet();
		Iterator m = serialSet.iterator();
		
		
		while (m.hasNext())
		{
			entry = (Map.Entry)m.next();
			uSlot = (UnsignedInt16)entry.getKey();
			debug("Serial Slot: "+uSlot);			
			if (m_serialAdapters.containsKey(uSlot) == false)
			{
			    vSerialDataBean = (PIVirtualSerialDataBean)entry.getValue();
			    addSerialMap.put(uSlot,vSerialDataBean);
			}
		} 
		debug ("addSerialMap : "+addSerialMap.toString());
		t.put(new Integer(4),addSerialMap);
		
		serialSet = m_serialAdapters.entrySet();
		m = serialSet.iterator();
		
		
		while (m.hasNext())
		{
			entry = (Map.Entry)m.next();
			uSlot = (UnsignedInt16)entry.getKey();
			debug("Serial Slot: "+uSlot);
			if (vSerialMap.containsKey(uSlot) == false)
			{
			    vSerialDataBean = (PIVirtualSerialDataBean)entry.getValue();
			    remAdaptersMap.put(uSlot,vSerialDataBean);
			}
		}

		debug ("remAdaptersMap : "+remAdaptersMap.toString());
		t.put(new Integer(1),remAdaptersMap);

		// doVirtualIO is called only when something was added or removed; with no change nothing
		// is sent, though actionPerformed still closes the panel.
		if ((addSerialMap != null && addSerialMap.size() > 0) ||
		(addSCSIMap != null && addSCSIMap.size() > 0) ||
		(addEthernetMap != null && addEthernetMap.size() > 0) ||
		(remAdaptersMap != null && remAdaptersMap.size() > 0))
		{
		    if (s_ownerFrame == null) s_ownerFrame = new JFrame();
		    WWorkingDialog workingDlg = new WWorkingDialog( s_ownerFrame, CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
		    workingDlg.setProperties("e,i");
		    EWorkingListener workingListener = (EWorkingListener)WSessionMgr.getProxy(EWorkingListener.class.getName(),workingDlg);
		    Boolean commit = ifMsgNeed;
		    Object[] arg  = {m_lparKey,t,workingListener,commit};
		    try {
					// Any Throwable from the call is caught; an empty or blank message is replaced
					// by the 294C message of PIDLPARBundle before it is shown in an info panel.
					m_moclass.invokeStaticMethod("doVirtualIO", arg);
		    }
			catch (Throwable e) {
				msg = e.getMessage();
				debug("Error : "+msg);
				if (msg == null || msg.trim().length() == 0) 
				{
					msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "294C", "DLPAR  Virtual I/O resources failed");
				}
				showInfo(msg, null, null);
			}
		}
	}
	
	private void showInfo(String msg, String title, String help) {
	    InfoPanel ip = new InfoPanel(msg, title, help);
	    ip.show();
	}
	public void actionPerformed(TaskActionEvent event) {
		String eventName = event.getElementName().trim();
		String action = event.getActionCommand();
		String partType = "";
		debug("eventName = " + eventName);
		debug("action = " + action);
		
		// On continue the changes are saved with true and the main panel is disposed.
		if (action.equals("continue")){
			saveChanges(new Boolean(true));
			m_UsrTaskMgr.dispose();
		}
		else if (action.equals("COMPLETE"))
		{
			debug("in complete action");
			boolean isRMCConnected = false;
			try{
				debug("getting the partition type");
				// If the type lookup fails, the error is shown and partType stays empty, so
				// neither branch below runs; for that case or any other type, nothing is saved and
				// the panel stays open.
				partType  = getPartitionType(); 
			}catch(Exception e){
				showInfo(e.toString(), null, null);
			}
			if (OS400_PARTITION.equals(partType)) {
				saveChanges(new Boolean(true));
				m_UsrTaskMgr.dispose();
			}
			else if (RPA_PARTITION.equals(partType)) {
				// check whether the partition has an RMC connection
				try {  
					isRMCConnected = isRMCConnectionExist(m_lparKey); 
				} catch (Exception e) {
					showInfo(e.toString(), null, null);
				}
				// A failed RMC check is shown and then treated as no connection, so the warning
				// opens and saving waits for its continue action.
				if (!isRMCConnected) {
					showConfirmationMsg();
				}
				else {
					saveChanges(new Boolean(false));
					m_UsrTaskMgr.dispose();
				}
			}
		}
		else if (action.equals("CANCEL"))
		{
			debug("in cancel");
			// While the warning is open, CANCEL closes only the warning and clears its task
			// manager, so a later CANCEL closes the main panel.
			if (getWarningUsrTaskMgr() != null) {
				debug("cancelling the action");
				getWarningUsrTaskMgr().dispose();
				setWarningUsrTaskMgr(null);
			}
			else
				m_UsrTaskMgr.dispose();
		}
	}
}
