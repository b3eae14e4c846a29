package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PPARRemoveSetup;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/** 
 * 
 * Aim of this Class is to perform the commitAction on the SetupPanel of the remove 
 * PPAR wizard.
 * This wizard is used to remove PPAR for a given set of slotids.
 *  
 */
public class PPARRemoveSetupCommitActionListener implements ActionListener  {

    private MOXContainerObj _obj;
	private PPARRemoveSetup _removeBean;

	public PPARRemoveSetupCommitActionListener(MOXContainerObj obj, PPARRemoveSetup removeBean)
	{
		_obj = obj;
		_removeBean = removeBean;
	}

	/**
	 * Marks the current console window busy, then runs the removal on a new thread so the calling
	 * event thread is not held.
	 */
	public void actionPerformed(ActionEvent arg0) {
		MOXContainerObj obj = _obj;
		WConsole.getConsole().getCurrentWindow().setWorking(true);

		new Thread(new Runnable() {
			public void run() {
				// longname is filled first so the error dialog has a title when a later step
				// fails. It stays empty only if this lookup itself throws.
				String longname = "";
				try {
					Object args[] = new Object[3];
									
			        longname = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_REMOVE_CONFIG");
					
			        Vector slotids = _removeBean.getPPARSlotIDs();
			        int len = slotids.size();
			        // Every slot id must be an UnsignedInt8 and is widened to an Integer. An empty
			        // slot list still sends an empty array.
			        Integer slotArray[] = new Integer[len];
				        
			        for( int i=0; i<len; i++) {
			          UnsignedInt8 slotId = (UnsignedInt8)slotids.elementAt(i);
			          slotArray[i] = new Integer(slotId.intValue());
				 	}
			        args[0] = slotArray;
					args[1] = _obj.getHost().getName();
					args[2] = _obj.getKey();					

					_obj.getMOClass().invokeStaticMethod("RemovePPARSetup", args);
					
					
					/*
					 * Nothing else to be done for this.
					 */
				}

				catch ( Throwable t) {
					HSCLogUtils.clientLog(t,HSCLogUtils._CECClassLogInfo);
					String errorHeader = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_REMOVE_CONFIG_ERROR");
					HSCLogUtils.displayError(t, longname, errorHeader);
				}
				finally {

					// Runs on success and failure, so the busy state is always cleared.
					WConsole.getConsole().getCurrentWindow().setWorking(false);

				}
			}//run()
		}//new Runnable
		).start();//Thread
	}//actionPerformed


}//PPARRemoveSetupCommitActionListener
