/*
 * Opens the PPAR removal setup panel for a managed system and attaches a commit listener to it.
 * Both entry points load a PPARRemoveSetup bean, fill its list with one ItemDescriptor per name,
 * and open an HMCDynamicPanelManager panel built from the PPARRemoveSetupAuiml resource. The first
 * takes names and slot IDs from the caller; the second gathers names by walking the system's
 * partition groups. The PPARRemoveSetupCommitActionListener gets the system object and the same
 * bean the panel was built on.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PPARRemoveSetup;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.websm.lpar.LPARInfo;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Enumeration;
import java.util.Vector;

public class PPARRemoveSetupDialog
{
	/**
	 * Builds the list from the caller's names, with index i becoming item "item"+i, and puts
	 * slotIds on the bean unchanged. The panel is created before the list is set; if creation
	 * fails, the error is logged and shown, and nothing is opened.
	 */
	public static void showDialog(MOXContainerObj cecObj, Vector ids, Vector slotIds, Vector names)
	{
		HMCDynamicPanelManager pm = null;
		PPARRemoveSetup bean =  new PPARRemoveSetup();
		bean.load();
		DataBean[] dbeans = new DataBean[] {bean};
		
    	String[] items = new String[names.size()];

        // Sized from names, so every element of names must be a String; an empty vector gives an
        // empty list.
        ItemDescriptor[] pList  = new ItemDescriptor[items.length];
        
		try{
			HMCDynamicPanelManager.setMetalLookAndFeel();
			pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.PPARRemoveSetupAuiml", "PPARRemoveSetupPanel", dbeans,(java.awt.Dimension)null);


		}
		catch(DisplayManagerException dme) {
			HSCLogUtils.clientLog(dme,HSCLogUtils._CECClassLogInfo);
			HSCLogUtils.displayError(dme, DisplayManagerException.getAppTitle(), dme.getLocalizedMessage());
			return;
		}
		
        for (int i = 0; i < pList.length; i++)
        {
        	pList[i] = new ItemDescriptor("item"+i, (String)names.get(i));
        }
		bean.setPPARListList(pList);
		bean.setPPARSlotIDs(slotIds);
		PPARRemoveSetupCommitActionListener listener = new PPARRemoveSetupCommitActionListener(cecObj, bean);
		
	    pm.addCommitListener(listener);
	    pm.setExitOnClose(false);
		pm.setVisible(true);
	}
	
	/**
	 * Collects the names of partitions whose partitionType_PROP matches the PARTITION_TYPE_MAP
	 * entries for "2" or "3". It looks only at PartitionGroup children of the system and at those
	 * groups' own children. Unlike the other overload, the list is set before the panel is built,
	 * and no slot IDs are set.
	 */
	public static void showDialog(MOXContainerObj cecObj)
	{
		HMCDynamicPanelManager pm = null;
		MOXContainerObj o = null;
		int counter = 0;
		MOXContainerObj child = null;
		String pType = null;

		PPARRemoveSetup bean =  new PPARRemoveSetup();
		bean.load();
		DataBean[] dbeans = new DataBean[] {bean};
		
    	// Names are collected into a list of at least 8 slots. Slots that are not filled stay null
    	// but still get an item.
    	String[] items = new String[8];


		Vector children = cecObj.getChildren("parent_child"); 
		if(children != null)
		{
		    	// get all groups
		    	for (Enumeration e = children.elements(); e.hasMoreElements();)
		    	{
		    		child  = (MOXContainerObj)e.nextElement();
		    		String className = child.getMOClassName();
		    		if (className.equals("com.ibm.hsc.websm.grouping.PartitionGroup"))
		    		{
		    			Vector objs = child.getChildren("parent_child");
		    			if(objs != null)
		    			{
							// get all partitions	    			
		    				for (Enumeration partitionEnumeration = objs.elements(); partitionEnumeration.hasMoreElements();) 
		    				{
		    					o = (MOXContainerObj)partitionEnumeration.nextElement();
		    					pType =  (String)o.getPropertyValue("partitionType_PROP");
		    					if (pType.equals((String)LPARInfo.PARTITION_TYPE_MAP.get("2")) || (pType.equals((String)LPARInfo.PARTITION_TYPE_MAP.get("3"))))
		    					{
						    		// The array grows one slot at a time once it is full. With 10
						    		// matches it goes from 8 to 9 to 10, so its length ends as the
						    		// larger of 8 and the match count.
						    		if (counter == items.length)
						    		{
						    			String[] grown = new String[counter + 1];
						    			System.arraycopy(items, 0, grown, 0, counter);
						    			items = grown;
						    		}
						    		items[counter]= o.getName();
									counter++;	    					
		    					}
					}  			
				}

		    	}
	        }
	    }
		
		// build the partition list from the collected partition names
        ItemDescriptor[] pList  = new ItemDescriptor[items.length];
        // With 3 matches this loop still yields eight items, and item3 to item7 carry null text.
        for (int i = 0; i < pList.length; i++)
        {
        	pList[i] = new ItemDescriptor("item"+i, items[i]);
        }
		bean.setPPARListList(pList);

		
		try{
			HMCDynamicPanelManager.setMetalLookAndFeel();
			pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.PPARRemoveSetupAuiml", "PPARRemoveSetupPanel", dbeans,(java.awt.Dimension)null);


		}
		catch(DisplayManagerException dme) {
			// If the panel cannot be built, the error is logged and shown and no listener is
			// attached.
			HSCLogUtils.clientLog(dme,HSCLogUtils._CECClassLogInfo);
			HSCLogUtils.displayError(dme, DisplayManagerException.getAppTitle(), dme.getLocalizedMessage());
			return;
		}
	
		PPARRemoveSetupCommitActionListener listener = new PPARRemoveSetupCommitActionListener(cecObj, bean);
		
	    pm.addCommitListener(listener);
	    pm.setExitOnClose(false);
		pm.setVisible(true);		


	}

}
