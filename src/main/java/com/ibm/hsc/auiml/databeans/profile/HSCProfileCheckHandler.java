/*
 * Checks the values collected by a profile wizard when its action fires, and turns any problems
 * into one summary text. actionPerformed walks every data bean from the panel manager once. On the
 * way it reads the action type, keeps the Misc bean, and fills one warning string each for
 * processors, minimum memory, missing I/O adapters and missing network adapters. After the loop
 * determineErrMsg joins those strings and a closing sentence chosen by the action type is
 * appended. The result is stored on the Misc bean and pane PANEL6 is shown; no processor or memory
 * value is changed here.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscConstants;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HSCProfileCheckHandler extends EventHandler implements ActionListener {
	/**
	 * Kept so actionPerformed can fetch the wizard's data beans and switch panes; the same manager
	 * is also handed to the EventHandler superclass.
	 */
	private PanelManager _pm;

    public HSCProfileCheckHandler(PanelManager pm) {
		super(pm);
        _pm = pm;
    }

	/**
	 * Returns at once when the manager has no beans. Otherwise each warning string starts empty
	 * and is only filled by a bean of the matching kind, so a bean type that is absent adds
	 * nothing to the summary; a later bean of the same kind replaces an earlier one's warning.
	 */
	public void actionPerformed(ActionEvent ae) {
	
		String msg = null;
		DataBean[] dataBeansExp = _pm.getDataBeans();
		HSCActivationProfileMisc HSCActivationProfileMiscExp = null;
		
		String procErrStg = "";
		String netErrStg = "";
		String ieDrawerErrStg = "";
		String minMemErrStg = "";
		String actionType = "";
		String finishMsg = null;
		String serverMCodeExp = null;

		boolean determineIfMsgShown = false;
		
		if (dataBeansExp != null) {
			for (int i = 0; i < dataBeansExp.length; i++) {
				DataBean db = dataBeansExp[i];
				if (db instanceof HSCActivationProfileGeneral) { 
					// Only this value steers the closing sentence; if no General bean is present
					// it stays empty and the profile-only wording is used.
					actionType = ((HSCActivationProfileGeneral)db).getActionType();
					
				} 

				// This will be used to send the finish msg
				if (db instanceof HSCActivationProfileMisc) { 
					HSCActivationProfileMiscExp = (HSCActivationProfileMisc) db;
				} 
				
				
				// Only one processor warning is kept; desired > maximum takes precedence over
				// minimum > desired.
				if (db instanceof HSCActivationProfileProcessor) { 
				
					int desiredCPU = 
						((HSCActivationProfileProcessor)db).getDesiredProcessors();
					int maxCPU = 
						((HSCActivationProfileProcessor)db).getMaximumProcessors();
					int minCPU = 
						((HSCActivationProfileProcessor)db).getRequiredProcessors();
						
					// Desired processors must not exceed the maximum
					if (desiredCPU > maxCPU) {
						procErrStg = HSCResourceBundleUtil.getMessage("ProfileBundle",
														"DES_CPU_ERR_REP",
														"Desired number of Processors "
														+ "selected must be less then or equal to " 
														+" Maximum number of Processors. " 
														+"Maximum Processor will  "
														+"be reset equal to Desired "
														+"number of Processors.\n");
						determineIfMsgShown = true;
												
					} else if (minCPU > desiredCPU) {
						procErrStg = HSCResourceBundleUtil.getMessage("ProfileBundle",
														"MIN_PROC_ERR_REP",
														"Minimum number of Processors "
														+ "selected must be less then or equal to " 
														+" Desired number of Processors. " 
														+"Mimimim Processor will  "
														+"be reset equal to Desired "
														+"number of Processors.\n");					

						determineIfMsgShown = true;												
					}
				}	
				
				if (db instanceof HSCActivationProfileMem) { 
				
					// Memory is held as separate GB and MB parts; GB*1024+MB gives one MB total,
					// so 2 GB plus 512 MB compares as 2560.
					int desiredMem = 
						((HSCActivationProfileMem)db).getDesiredMemGB()*1024 + 
						((HSCActivationProfileMem)db).getDesiredMemMB();
					int minMem = 
						((HSCActivationProfileMem)db).getRequiredMemGB()*1024 + 
						((HSCActivationProfileMem)db).getRequiredMemMB();
						
					// Minimum memory must not exceed the desired memory
					if (minMem > desiredMem) {
					     minMemErrStg = "Minimum amount of Memory selected must be "
																+"less than or equal to Desired  "
																+"amount of Memory. Minimum Memory "
																+"will be made equal to the  Desired  "
																+"amount of Memory.\n";
																
						minMemErrStg = HSCResourceBundleUtil.getMessage("ProfileBundle",
														"MIN_MEM_ERR_REP",
														"Minimum amount of Memory "
														+ "selected must be less than "
														+"or equal to Desired  amount of "
														+"Memory. Minimum Memory will be "
														+"made equal to the  Desired  amount "
														+"of Memory.\n");					

						determineIfMsgShown = true;												
					}
				}
				
				if (db instanceof HSCActivationProfileIO) {
                   
                    // ethernetOn starts false for each I/O bean and turns true only when a
                    // network-class adapter is found.
                    String	title = null;
                    String parentTitle = null;
                    boolean ethernetOn = false; 
                    
                    
                    // The slot and drawer column lists are read with the same index below, entry i
                    // of the drawer list giving the parent title for entry i of the slot list.
                    ItemDescriptor [] idca = ((HSCActivationProfileIO)db).getRequiredSlotColumnList();
                    
                    ItemDescriptor [] drawerIdca = ((HSCActivationProfileIO)db).getRequiredDrawerColumnList();

					// Determine if any of the i/o cards in the profile
					// are network cards. If none, then display a msg.
                 	if (!((HSCActivationProfileIO)db).isEmpty()) {
                 		for (int index=0;  index<idca.length; index++) {
                 		
                			title = idca[index].getTitle();
							parentTitle = drawerIdca[index].getTitle();

							// The tree node is looked up first by display titles and, when that
							// finds nothing, again by item names.
							TreeNodeInfo theNode = ((HSCActivationProfileIO)db).gettreeNodeInfo(
																					parentTitle, 
																					title);
							if (theNode == null) {
								 theNode = ((HSCActivationProfileIO)db).gettreeNodeInfo(
																			drawerIdca[index].getName(), 
																			idca[index].getName());
							}

							String aDescr = theNode.getDescription();
							// The localized label plus " : " forms the start of a node
							// description; a description beginning with that prefix and then the
							// token ring, Ethernet, FDDI, ATM or ISDN class constant counts as a
							// network device.
							String classMsg = HSCResourceBundleUtil.getMessage("ProfileBundle",
													"CLASS_CODE",
													"Class Code");
							classMsg = classMsg +" : ";
							 
							if (aDescr.startsWith(classMsg+HscConstants.TOKEN_RING) || 
							    aDescr.startsWith(classMsg+HscConstants.ETHERNET_CONT) || 
							    aDescr.startsWith(classMsg+HscConstants.FDDI_CONT) ||
							    aDescr.startsWith(classMsg+HscConstants.ATM_CONT) || 
							    aDescr.startsWith(classMsg+HscConstants.ISDN_CONT) 
							    )	 {
											ethernetOn = true;
											
											// One network adapter is enough, so the scan stops at
											// the first match.
											break;										    
							} 
						}
						
					} else {
						// With no adapters the loop never runs, so ethernetOn stays false and the
						// network warning below is added as well as this one.
						ieDrawerErrStg = HSCResourceBundleUtil.getMessage("ProfileBundle",
													"NO_IO_DRAWER_ERR",
													"There are no I/O adapters selected "
													+"for this profile.\nThis may cause "
													+"a partition activated with this "
													+"profile to go into an error state.");

						determineIfMsgShown = true;
						
                 	}
                 						 	
					// If no network cards are found, then show msg.	
					if (ethernetOn == false) {
                    	netErrStg =  HSCResourceBundleUtil.getMessage("ProfileBundle",
														"NO_NET_ERR",
														"No Network device is selected in the "
														+"profile Creation."
														+"Without a LAN connection between "
														+"the server and the Hardware System "
														+"Console, the serviceability will not be "
														+"fully enabled.\n");

						determineIfMsgShown = true;
                                          			
                    }	 
                         				
                	
				}	
			} // end of for loop on beans 

			// The finish msg is built once, after all beans have been checked,
			// and is shown in the Misc panel.
			if (actionType.equalsIgnoreCase("DEF")) {
				// equalsIgnoreCase lets "def" in any case select the partition-and-profile
				// wording; any other value, including the empty default, falls to the profile-only
				// text.
				finishMsg = determineErrMsg(determineIfMsgShown, 
					procErrStg, minMemErrStg, ieDrawerErrStg,
					netErrStg);
				finishMsg += HSCResourceBundleUtil.getMessage("ProfileBundle",
												"CLK_FINISH_LPAR",
												"\nClick Finish if "
												+"you want to create this partition "
												+"and profile, otherwise, click Back to return to previous panels and change "
												+"settings.");
						
			} else {
				finishMsg = determineErrMsg(determineIfMsgShown, 
					procErrStg, minMemErrStg, ieDrawerErrStg,
					netErrStg);
				finishMsg += HSCResourceBundleUtil.getMessage("ProfileBundle",
												"CLK_FINISH_PROF",
												"\nClick Finish if you want to create this profile, otherwise,"
												+" click Back to return to previous panels and change settings.");
			}
			if (IDebug.enabled) IDebug.println(finishMsg);

            // The finished text is stored on the Misc bean before PANEL6 is shown.
            HSCActivationProfileMiscExp.setFinishMsg(finishMsg);
			_pm.showPane("PANEL6");
			
		} // end of if
		
		else { // dataBeansExp == null
			return;		
		} // end else
		
	} // end of actionPerformed	
	
	/**
	 * Joins the warnings in a fixed order: processors, minimum memory, I/O drawer, network. Every
	 * branch that fills a warning string also sets the flag, so with the flag false all strings
	 * are empty and "" is returned; the caller then appends the closing sentence. Example: only a
	 * missing network adapter gives just netErrStg followed by the closing text.
	 */
	private String determineErrMsg(boolean determineIfMsgShown, 
		String procErrStg, String minMemErrStg, String ieDrawerErrStg,
		String netErrStg) {
			String finishMsg = "";
			if (determineIfMsgShown) {
				finishMsg = procErrStg + minMemErrStg +
							ieDrawerErrStg + netErrStg ;				
			}
			return finishMsg;

	} 	 
}
