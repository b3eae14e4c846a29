package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.managedsystem.fru.filter.AllFrusFilter;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.ExchLocPanelBean;
import com.ibm.hwmca.xfw.panel.repair.SelExchPartsPanelBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * This class handles the user selected parts for exchange
 */
public class SelExchPartsPanelHandler {

	// trace masks
	private static final String TRACE_MASKT = "XRVX046T";
	private static final String TRACE_MASKF = "XRVX046F";
	private static final String TRACE_MASKD = "XRVX046D";
	
	// display handler
	private SynchronousPanelTasklet displayHandle;

	/*
	 * Public constructor for SelExchPartsPanelHandler
	 */
	public SelExchPartsPanelHandler(SynchronousPanelTasklet handle) {
		Trace.trace(TRACE_MASKT, "<-> SelExchPartsPanel ctor");
		
		this.displayHandle = handle;
	}
	
	/*
	 * This method will display the panel
	 */
	public void display(Map userData) throws HException {
		Trace.trace(TRACE_MASKT, "-> SelExchPartsPanelHandler.display");
		
		// The same bean is passed back on each pass, so the location rows written below stay in
		// place for every redisplay.
		SelExchPartsPanelBean pb = new SelExchPartsPanelBean();
		
		// get the selected problem
		Problem problem = (Problem)userData.get("PROBLEM");
		
		// This also rejects a missing PROBLEM entry, because instanceof is false for null.
		if(!(problem instanceof CommonProblem)) {
			throw new HException("selected problem is not a CommonProblem");
		}
		
		CommonProblem commonProblem = (CommonProblem)problem;
		
		// get the managed system to build the panel bean from
		ManagedSystem ms = ManagedSystemManager.getManager().getManagedSystem(
				commonProblem.getFailingSystem().getMachineType(), 
				commonProblem.getFailingSystem().getMachineModel(), 
				commonProblem.getFailingSystem().getMachineSerial());
		
		// get the list of all frus and put them into the display structure
		List fruList = ms.filter(AllFrusFilter.ALL_FRUS);
		Iterator fruIt = fruList.iterator();
		// Array slots match the panel row indices, so a selection index maps straight back to its
		// Fru; a selection of {0, 2} means frus[0] and frus[2].
		Fru[] frus = new Fru[fruList.size()];
		int fruIndex = 0;
		
		// write the Fru locations to the display
		while(fruIt.hasNext()) {
			frus[fruIndex] = (Fru)fruIt.next();
			pb.setExchPartsLocRowAt(fruIndex, new String[] {
					(String)frus[fruIndex].getProperties().get("LOCATION")});
			fruIndex++;
		}

		// loop until the user is done with the panels
		boolean loop1done = false;
		// EXCHANGED_FRUS is cleared on every pass, so choosing parts again after cancelling the
		// location panels starts a fresh list.
		while(!loop1done) {
			
			// reset replaced fru tracker
			userData.put("EXCHANGED_FRUS", null);
			
			// display the exchange parts panel
			pb = (SelExchPartsPanelBean)displayHandle.replace(
					XFConstants.RES_FILE_NAME, "SelExchPartsPanel", pb);
			// Actions are upper-cased before they are stored and compared, so the button names
			// match regardless of case.
			userData.put("LAST_PANEL_ACTION",
					pb.getActionCommand().toUpperCase());
			
			// if not OK, exit the loop
			if(pb.getActionCommand().toUpperCase().equals("OKBUTTON")) {

				int[] selected = pb.getExchPartsLocSelection();

				// show the exchange location panels only if a selection was made
				if(selected != null  &&  selected.length > 0) {
					
					ExchLocPanelBean[] panelBeans =
						new ExchLocPanelBean[selected.length];
					
					for(int selIndex = 0; selIndex < selected.length; selIndex++) {
						
						// create the beans for the exchange locations panel
						panelBeans[selIndex] = new ExchLocPanelBean();
						panelBeans[selIndex].load();

						if(selIndex == 0) { // disable previous for the first one
							panelBeans[selIndex].disablePrevious();
						}
						
						// set the location, part number, EC level, and serial
						// number
						panelBeans[selIndex].setLocationOutput(
								(String)frus[selected[selIndex]].
								getProperties().get("LOCATION"));
						Trace.trace(TRACE_MASKD, "SelExchPartsPanelHandler - " +
								"adding part #:" + frus[selected[selIndex]].
								getProperties().get("PART_NUM"));
						panelBeans[selIndex].setPartNumOutput(
								(String)frus[selected[selIndex]].
								getProperties().get("PART_NUM"));
						panelBeans[selIndex].setPartNumTextField(
								(String)frus[selected[selIndex]].
								getProperties().get("PART_NUM"));						
						Trace.trace(TRACE_MASKD, "SelExchPartsPanelHandler - " +
								"adding EC level:" + ((String)frus[selected[selIndex]].
								getProperties().get("EC_LEVEL")));
						panelBeans[selIndex].setECNumOutput(
								(String)frus[selected[selIndex]].
								getProperties().get("EC_LEVEL"));
						panelBeans[selIndex].setECNumTextField(
								(String)frus[selected[selIndex]].
								getProperties().get("EC_LEVEL"));
						Trace.trace(TRACE_MASKD, "SelExchPartsPanelHandler - " +
								"adding serial #:" + 
								(String)frus[selected[selIndex]].
								getProperties().get("SERIAL_NUM"));
						panelBeans[selIndex].setSerNumOutput(
								(String)frus[selected[selIndex]].
								getProperties().get("SERIAL_NUM"));

						// Only the last panel gets OK, and it has Next disabled, so Next can never
						// move the index past the end of the selection.
						if(selIndex + 1 == selected.length) {
							panelBeans[selIndex].disableNext();
							panelBeans[selIndex].enableOK();
						}
					}
					
					boolean loop2done = false;
					int panelBeanNumber = 0;
					boolean frusSaved = false;
					while(!loop2done) {

						// display the panel
						panelBeans[panelBeanNumber] = (ExchLocPanelBean)
							displayHandle.replace(XFConstants.RES_FILE_NAME,
									"ExchLocPanel", panelBeans[panelBeanNumber]);
						userData.put("LAST_PANEL_ACTION",
								panelBeans[panelBeanNumber].getActionCommand().
								toUpperCase());
						
						if(panelBeans[panelBeanNumber].getActionCommand().
								toUpperCase().equals("NEXTPARTBUTTON")) {

							// Next advances only when the current panel's input passes validation;
							// otherwise the same panel is shown again.
							if(validInput(frus[selected[panelBeanNumber]],
									panelBeans[panelBeanNumber])) {
								panelBeanNumber++;
							}
						} else if(panelBeans[panelBeanNumber].
								getActionCommand().toUpperCase().
								equals("PREVIOUSPARTBUTTON")) {

							// This never goes below zero because the first panel has Previous
							// disabled.
							panelBeanNumber--;
						} else if(panelBeans[panelBeanNumber].
								getActionCommand().toUpperCase().
								equals("OKBUTTON")) {

							// Only the panel on which OK was pressed is validated here.
							if(frusSaved  ||  validInput(frus[selected[panelBeanNumber]],
									panelBeans[panelBeanNumber])) {
								// Every selected FRU is updated in selection order, and each one
								// adds its entry to EXCHANGED_FRUS.
								if(!frusSaved) {
									for(int selIndex = 0; selIndex < selected.length; selIndex++) {
										updateFru(frus[selected[selIndex]], 
												  panelBeans[selIndex],
												  userData);
									}
									frusSaved = true;
								}

								// display all the remaining panels
								displayRemainingPanels(userData);

								// If the status or description panel ends with anything but OK,
								// both loops keep running and the current location panel is shown
								// again.
								if(((String)userData.get("LAST_PANEL_ACTION")).
										equals("OKBUTTON")) {

									loop2done = true;
									loop1done = true;
								}
							}
						} else {

							// Any other action leaves the location panels and shows the selection
							// panel again.
							loop2done = true;
						}
					}
				} else {

					// display all the remaining panels
					displayRemainingPanels(userData);

					if(((String)userData.get("LAST_PANEL_ACTION")).equals("OKBUTTON")) {
						loop1done = true;
					}
				}
			} else {

				// Any action other than OK on the selection panel ends the display.
				loop1done = true;
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- SelExchPartsPanelHandler.display");
	}
	
	/*
	 * This method will display the status panel or description panel if needed
	 */
	private void displayRemainingPanels(Map userData) throws HException {
		
		Problem problem = (Problem)userData.get("PROBLEM");
		
		// a problem without a problem number gets the description panel
		if(problem.getProblemNumber() == Integer.MIN_VALUE) {
			new DescPanelHandler(displayHandle).display(userData);
		} else {
			new StatusPanelHandler(displayHandle).display(userData);
		}
	}
	
	/*
	 * This method will update the state of the FRU object and write it back to
	 * the manager
	 */
	private void updateFru(Fru fru, ExchLocPanelBean pb, Map userData) throws HException {
		
		Trace.trace(TRACE_MASKD, "-> SelExchPartsPanelHandler.updateFru, fru=" + fru);
		
		String sernumFromBean = pb.getSerNumTextField();
		String partnumFromBean = pb.getPartNumTextField();
		String eclevelFromBean = pb.getECNumTextField();
		boolean updated = false;
		
		String sernumFromFru = (String)fru.getProperties().get("SERIAL_NUM");
		String partnumFromFru = (String)fru.getProperties().get("PART_NUM");
		String eclevelFromFru = (String)fru.getProperties().get("EC_LEVEL");
		
		// remember the persistent data of the replaced fru
		List exchangedFrus = (List)userData.get("EXCHANGED_FRUS");
		if(exchangedFrus == null) {
			exchangedFrus = new ArrayList();
			userData.put("EXCHANGED_FRUS", exchangedFrus);
		}
		// The entry is added before the new values are written into the properties below.
		exchangedFrus.add(fru.getPersistentData());
		
		/* if new values were entered in the ExchangeLocationsPanel, the
		 * modified bean values are inserted into the Fru Object values
		 */
		if(sernumFromBean != null  &&  sernumFromBean.length() > 0  &&
				(sernumFromFru == null  ||  !sernumFromFru.equals(sernumFromBean))) {
			
			fru.getProperties().put("SERIAL_NUM", sernumFromBean);
			updated = true;
		}
		
		if(partnumFromBean != null  &&  partnumFromBean.length() > 0  &&
				(partnumFromFru == null  ||  !partnumFromFru.equals(partnumFromBean))) {
			
			fru.getProperties().put("PART_NUM", partnumFromBean);
			updated = true;
		}
		
		if(eclevelFromBean != null  &&  eclevelFromBean.length() > 0  &&
				(eclevelFromFru == null  ||  !eclevelFromFru.equals(eclevelFromBean))) {
			
			fru.getProperties().put("EC_LEVEL", eclevelFromBean);
			updated = true;
		}
		
		// if there was an update, update the managed system
		if(updated) {
			try {
				Trace.trace(TRACE_MASKD, "updateFru - updating fru[" + fru + "]");
				CommonProblem commonProblem =
					(CommonProblem)userData.get("PROBLEM");
				ManagedSystem ms = ManagedSystemManager.getManager().getManagedSystem(
						commonProblem.getFailingSystem().getMachineType(), 
						commonProblem.getFailingSystem().getMachineModel(), 
						commonProblem.getFailingSystem().getMachineSerial());
				ms.update(fru);
			} catch(Exception e) {
				Trace.trace(TRACE_MASKF, "<-! updateFru - exception caught " +
						"updating fru[" + fru + "], exception[" + e + "]");
				Trace.trace(TRACE_MASKF, e);
				// Callers only ever see HException; other exceptions are wrapped.
				if(e instanceof HException) {
					throw (HException)e;
				} else {
					throw new HException(e);
				}
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- updateFru");
	}
	
	/*
	 * This method will check to see if the user input is valid data
	 */
	private boolean validInput(Fru fru, ExchLocPanelBean pb) throws HException {
		
		// Validation covers the serial number only: a new serial must differ from the old one, and
		// it may be left blank only if the old one was blank or absent.
		String sernumFromBean = pb.getSerNumTextField();
		String sernumFromFru = (String)fru.getProperties().get("SERIAL_NUM");
		boolean valid = true;
		
		if(sernumFromBean != null  &&  sernumFromBean.length() > 0) {
			
			// the new serial number must differ from the replaced FRU's
			if(sernumFromFru != null  &&  sernumFromFru.equals(sernumFromBean)) {
				valid = false;
				displayHandle.showMessageBox(false, new LocalizableText(
						"com.ibm.hwmca.base.res.message", "perfcons.title.error"), new MessageText(
						"com.ibm.hwmca.base.res.message", "XRV00006"), MsgType.ERROR_MESSAGE,
						new LocalizableText[] { CommonMsgInterface.OK_BUTTON });
			}
		} else {
			// if the original FRU had a serial number, it can't be blank
			if(sernumFromFru != null  &&  sernumFromFru.length() != 0) {
				valid = false;
				displayHandle.showMessageBox(false, new LocalizableText(
						"com.ibm.hwmca.base.res.message", "perfcons.title.error"), new MessageText(
						"com.ibm.hwmca.base.res.message", "XRV00005"), MsgType.ERROR_MESSAGE,
						new LocalizableText[] { CommonMsgInterface.OK_BUTTON });
			} else {
				// no serial number on either side, so use an empty text field
				pb.setSerNumTextField("");
			}
		}
		
		return valid;
	}

}
