package com.ibm.hsc.websm.sfp.addremove;

import com.ibm.hsc.auiml.databeans.sfp.addremove.AddInstallEnclosureBean;
import com.ibm.hsc.auiml.databeans.sfp.addremove.AddInstallHardwareConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.mom.PIFrame;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.InstallAddRemoveHardwareTarget;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This <code>TargetedTasklet</code> is used by the Add/Remove Hardware task when
 * adding a free-standing enclosure.
 */
public class AddEnclosureTasklet extends TargetedTasklet implements
		AddInstallHardwareConstants {

	// Trace levels and identifiers.
	private static final String TRACE_MASKD = "JADENTND";

	private static final String TRACE_MASKF = "JADENTNF";

	private static final String TRACE_MASKT = "JADENTNT";

	// AUIML file and initial panel names.
	private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.addremove.InstallAddHardware";
	private static final String INITIAL_PANEL = "AddInstallEnclosure";

	// Subtasklet that is used for free-standing hardware installation.
	private static final String RV_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

	private static final LocalizableText BUSY_TITLE = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"BUSY_ENCLOSURE_TITLE");
	private static final LocalizableText BUSY_CONTENT = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"BUSY_ENCLOSURE_TEXT");

	private String userDefinedName = null;

	/**
	 * ERRID_0000 is used by logException, ERRID_0001 by FruConfig failures, and ERRID_0002 by any
	 * failure in queryEnclosures.
	 */
	private static final short ERRID_0000 = 0;

	private static final short ERRID_0001 = 1;

	private static final short ERRID_0002 = 2;

	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x81, "SFPAddHW");

	/**
	 * The constructor.
	 */
	public AddEnclosureTasklet() {
		Trace.trace(TRACE_MASKT, "<> AddEnclosureTasklet c-tor");
	}

	/**
	 * This method is invoked when the <code>TargetedTasklet</code> is first
	 * initialized (opened), or when the panel-to-tasklet is returned from the
	 * panel (view).
	 * 
	 * @param taskletRequest
	 *            The <code>PanelTaskletRequest</code> containing the data
	 *            associated with the session.
	 * @param taskletResponse
	 *            The <code>PanelTaskletResponse</code> object where the user
	 *            specifies the desired action.
	 * @throws TaskletException
	 *             Thrown if an internal exception occurs while processing the
	 *             request.
	 */
	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> AddEnclosureTasklet.service()");

		// Initial request, take TARGETS array and its single element, open panel.
		if (taskletRequest.isInitialRequest()) {
			Trace.trace(TRACE_MASKF, "-> AddEnclosureTasklet.isInitialRequest()");

			AddInstallEnclosureBean bean = new AddInstallEnclosureBean();
			bean.setBeanName("AddInstallEnclosureBean");
			
			Target[] targets = getSelectedTargets();
			// At least one target must be selected, because only the first is used and an empty
			// array throws.
			String selectedSystemName = (targets[0].getName()).toString();

			// The TargetObject can be a CEC or a frame.
			Object object = (((InstallAddRemoveHardwareTarget) targets[0]).getTargetObject());

			if (object instanceof PICec || object instanceof PIFrame) {
				if (object instanceof PICec) {
					PICec enclosure = (PICec) object;
					userDefinedName = enclosure.getUserDefinedName();
				}

				Trace.trace(TRACE_MASKF, "-- selected system name is: " + selectedSystemName);
				Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
				
				// Set the selected system into the AddInstallEnclosureBean.
				if ( (selectedSystemName != null) && (selectedSystemName.length() != 0) ){
					// An empty or null name is not stored in the bean, but it is still passed to
					// queryEnclosures below, where it fails.
					bean.setSelectedSystem(selectedSystemName);
				}
				try {
					// Pop up the modal dialog about querying the system.
					showBusyDialog(BUSY_TITLE, BUSY_CONTENT);
					
					// Query the allowable enclosures for the selected system and
					// load the bean with their MTMs and descriptions.
					queryEnclosures(bean, selectedSystemName);
		            // The busy dialog is closed on both paths, after the panel opens here or in
		            // the catch block.
		            taskletResponse.openModalChild(AUIML_FILE_NAME,INITIAL_PANEL,bean);
		            
		            // Close the busy dialog.
					destroyBusyDialog();
		        
				} catch (Exception e) {
					// Close the busy dialog.
					Trace.trace(TRACE_MASKF,"unexpected exception in initial service request, e is " + e);
					destroyBusyDialog();
					
					// Decode and display additional error info to end-user if we can.
					String errID;
					// This string must match the message of the exception thrown by
					// queryEnclosures when FruConfig fails. Changing either side alone makes
					// FruConfig failures show error 0245 instead of 0239.
					if ("FruConfigEx".equals(e.getMessage()))
					{
						errID = "0239";
					} else { 
						errID = "0245";
					}

					SFPUtil.showSFPErrorMessageBox(errID, this);

					// Invoke the Add/Install enclosure dialog.
					try {
						// After an error the panel still opens, with whatever the bean was loaded
						// with before the failure. A second failure ends the tasklet.
						taskletResponse.openModalChild(AUIML_FILE_NAME,INITIAL_PANEL,bean);
					} catch (Exception e1) {
						Trace.trace(TRACE_MASKF,"Another exception caught during initial service request, e1 is " + e1);
						taskletResponse.terminate();
					}
				} 
			} else {
				// The dialog was launched from some wrong place.
				taskletResponse.noAction();
			}
			Trace.trace(TRACE_MASKF, "<- ReplaceEnclosureTasklet.isInitialRequest()");

		}
		// Not first time, see if dialog has been returned.
		else {
			Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): "
					+ taskletRequest.getData("cmd")
					+ ".");

			// If dialog was disposed or cancelled.
			if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
				// Take out trash.
				Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
				// Closing or cancelling the dialog disposes the tasklet without reading any
				// command.
				taskletResponse.dispose();
			} else {
				Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

				String event = (String) taskletRequest.getData("cmd");
				Trace.trace(TRACE_MASKF, "event is " + event);

				if (event.equals("CommitButton")) {
					Trace.trace(TRACE_MASKF, "Commit button found tasklet side.");

					// Get the taskletRequest bean which was populated by the view.
					AddInstallEnclosureBean bean = (AddInstallEnclosureBean) taskletRequest.getData("bean");
					
					launchRepair(taskletResponse, bean);
				} else {

					Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to AddEnclosureTasklet.");
					taskletResponse.noAction();
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.service()");
	}
	
	/**
	 * This method queries the allowable enclosures for the given system
	 * type/model and loads the incoming bean with all of the enclosure
	 * MTMs and descriptions.
	 */
	public void queryEnclosures(AddInstallEnclosureBean bean, String selectedMtms) throws Exception
	{
		Trace.trace(TRACE_MASKT,"-> AddEnclosureTasklet.queryEnclosures()");
		Trace.trace(TRACE_MASKF, "-- incoming MTMS is <" + selectedMtms + ">");

		ArrayList encDesc;
		ArrayList encMTMs;

		encDesc = new ArrayList();
		encMTMs = new ArrayList();

		try {
			// Type is the first four characters, model the three after the separator.
			String theType = selectedMtms.substring(0, 4);
			String theModel = selectedMtms.substring(5, 8);

			Trace.trace(TRACE_MASKF, "-- input type/model is " + theType + "/" + theModel);

			// Build the query data.
			FruConfig fruConfig = null;
			Collection availableEnclosures = null;

			try {
				fruConfig = new FruConfig(theType, theModel);

				// Query the allowable enclosures.
				availableEnclosures = fruConfig.queryAllowableEnclosures();

			} catch (Exception fce) {
				Trace.trace(TRACE_MASKF,"exception creating/invoking FruConfig class, e is " + fce);
				// Log the exception in AUS.
				new AusMicrocodeLog(_logInfo, ERRID_0001, fce).writeEntry(null);
				// Rethrow the new exception, upwards to caller.
				throw new Exception("FruConfigEx");
			}

			// Iterate over the allowable enclosure collection.
			Iterator it = availableEnclosures.iterator();
			EnclosureGuiInfo nextEnclosure = null;
			String desc = null;
			String nextType = null;
			String nextModel = null;
				
			// The bean receives the lists only inside the loop. An empty collection leaves the
			// bean's enclosure lists untouched, and a null collection throws on the iterator()
			// call above.
			while (it.hasNext()) {
				nextEnclosure = (EnclosureGuiInfo) it.next();
					
				// Get the description and add it to the return array.
				desc = nextEnclosure.getDesc();
				encDesc.add(desc);
				Trace.trace(TRACE_MASKF,"-- output description added was " + desc);
					
				// Get the enclosure type/model and add it to the return array.
				nextType = nextEnclosure.getType();
				nextModel = nextEnclosure.getModel();
				// This is the same "type-model" form used to pick the system. For example, type
				// "ABCD" and model "123" give "ABCD-123".
				String typeModel = nextType + "-" + nextModel;
				encMTMs.add(typeModel);
				Trace.trace(TRACE_MASKF,"-- output enclosure MTM added was " + typeModel);

				// Set the descriptions into the bean.
				bean.setAvailableEnclosureDescriptions(encDesc);

				// Also set MTMs into bean so as to support Enclosure MTMS chooser
				bean.setAvailableEnclosureMTMS(encMTMs);
			}
			
		} catch (Exception e) {
			// This also catches the "FruConfigEx" exception thrown above, so a FruConfig failure
			// writes two log entries, ERRID_0001 then ERRID_0002. Rethrowing the same object keeps
			// the message the caller checks.
			Trace.trace(TRACE_MASKF,"unexpected queryEnclosures() exception e: " + e);
			new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);

			// Rethrow the exception.
			throw e;
		}
		Trace.trace(TRACE_MASKT,"<- AddEnclosureTasklet.queryEnclosures()");
		return;
	}

	/**
	 * This helper method redirects to the R/V dialog for installing the
	 * pending enclosures of the selected system.
	 * 
	 * @param response
	 *            The PanelTaskletResponse object used for the redirect.
	 * @param bean
	 *            The bean populated by the view.
	 */
	private void launchRepair(PanelTaskletResponse response, AddInstallEnclosureBean bean) {
		Trace.trace(TRACE_MASKT, "-> AddEnclosureTasklet.launchRepair()");

		String mtms = bean.getSelectedSystem();
		
		Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + mtms);

		// The R/V dialog needs the pending enclosure location codes along with the system.
		ArrayList pendingEncLocCodes = bean.getPendingEnclosureLocCodes();
		int count = 0;

		if (pendingEncLocCodes != null) {
			count = pendingEncLocCodes.size();
			String[] locCodes = new String[count];
			for (int ii = 0; ii < count; ii++) {
				// Every pending location code must be a String, or the cast throws.
				locCodes[ii] = (String) pendingEncLocCodes.get(ii);
				Trace.trace(TRACE_MASKF,"-- input locCode data for R/V call is : " + locCodes[ii]);
			}

			// RepairAndVerifyTasklet reads the keys rvType, SYSTEM_MTMS and LOCATIONS. The rvType
			// value selects the enclosure install flow.
			HashMap map = new HashMap();

			/**
			 * Set a hashmap which will be ultimately be interpreted by the
			 * RepairAndVerify panel, in order to display the necessary MES
			 * screens referenced by the user.
			 */
			final String RV_TYPE = "rvType";
			final String RV_TYPE_VALUE = "MES_INSTALL_ENCLOSURE";
			map.put(RV_TYPE, RV_TYPE_VALUE);

			map.put("SYSTEM_MTMS", mtms);

			map.put("LOCATIONS", locCodes);

			// Now redirect to the subtasklet.
			Trace.trace(TRACE_MASKF, "AddEnclosureTasklet.launchRepair() launching subtasklet "+ AddEnclosureTasklet.RV_TASKLET);
			try {
				// Store the map for the RepairAndVerifyTasklet before redirecting.
				ServiceActionDriverTasklet.taskletBugMap = map;
				response.redirect(AddEnclosureTasklet.RV_TASKLET, map);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e );
			}
		} else {
			Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null");
		}

		Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.launchRepair()");
	}

	/**
	 * Formally log exception instances caught during the course of the SFP
	 * MES installation utilities.
	 * 
	 * @param throwable
	 *            The exception to log.
	 */
	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKT, "-> AddEnclosureTasklet.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
		// The throwable is wrapped in HException before it is written to the log.
		new AusMicrocodeLog(_logInfo, ERRID_0000, new HException(throwable))
				.writeEntry(null);
		Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.logException()");
	}
}
