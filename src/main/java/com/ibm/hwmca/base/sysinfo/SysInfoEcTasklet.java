package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.sysinfo.SysInfo;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * This class is the Task compoment for the MCA System Info EC Task.
 * It is a sub tasklet that contains the logic needed to display
 * Eng. Change information in a Notebook Page.
 */

public class SysInfoEcTasklet extends SysInfoSubTasklet implements SysInfoErrorIds, SysInfoConstants {

    private static final String TRACE_MASKT = "HSYIETLT";
    private static final String TRACE_MASKF = "HSYIETLF";
    private static final String TRACE_MASKD = "HSYIETLD";

    private static FrameworkClassLogInfo logInfo = new
        FrameworkClassLogInfo((byte) -53, "SysInfoEcTasklet");

    // Instance Fields

	// The EC data is the model for the table data
	private SysInfoEcInternalCodeData  sysInfoData = null;

	// The displayable name of the target, kept from the initial request for the details bean
	private LocalizableText targetDisplayableName = new LocalizableText("");
	
    /**
     * SysInfoEcTasklet constructor.
     */
    public SysInfoEcTasklet() {
        super();
      	Trace.trace (TRACE_MASKT, "<> SysInfoEcTasklet constructor");
    }

    // Sub Tasklet - so service must be implemented
    /**
     * service method is called when control is passed to this sub tasklet.
     * It does the actual work of servicing the request Object
     *
     * @param request - PanelTaskletRequest.
     * @param response - PanelTaskletResponse.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> SysInfoEcTasklet.service() request = " + request.toString());

        // Only the initial request replaces this empty text; targetDisplayableName keeps it for
        // the details bean built on a later request.
        LocalizableText displayableName  = new LocalizableText("");
          
        if (request.isInitialRequest()) {
            try {
                // Get the target object that this sub tasklet is acting upon
                // and retrieve its data

                HwmcaObject targetObj = getSysInfoTarget(request);

                Trace.trace(TRACE_MASKF," Getting SysInfoData for target object "+targetObj);
                // Null when the target's getSysInfoData threw, after the exception is logged. The
                // cast requires the target's data to be a SysInfoEcInternalCodeData.
                sysInfoData = (SysInfoEcInternalCodeData)getSysInfoData(targetObj);
                Trace.trace(TRACE_MASKD,"got SysInfoData from target");
                
                // Create a pane for the target object
                Trace.trace(TRACE_MASKD,"Creating pane for object "+targetObj);

                // Fetch the displayable name of the target object.
                Trace.trace(TRACE_MASKD,"Getting uiinfo for object "+targetObj);

                displayableName = getTargetDisplayableName(targetObj);
                targetDisplayableName = displayableName;
                if (displayableName != null) {
	                Trace.trace(TRACE_MASKD, "Displayable Name = "+ displayableName);
	            }

                // Create PANE BEAN and add to the response object.
                SysInfoEcBean bean = new SysInfoEcBean(displayableName, sysInfoData);
                bean.setBeanName("EcBean");
                response.replace("com.ibm.hwmca.base.sysinfo.res.SystemInfoRes",
							     "SystemInfoPagePanel",
								 bean);
            } catch (IllegalArgumentException iaExc) {
                    // Some object that was supposed to exist didn't, it must have been deleted. Just exit.
                    Trace.trace(TRACE_MASKF, "request.isDisposed or request.isCanceled()");
                    // An IllegalArgumentException is taken as the target having been deleted: it
                    // is logged and no panel is put on the response.
                    logException(iaExc);
            }
        }
        else if (!request.isDisposed() && !request.isCanceled()) {
        	
        	String panel = (String)request.getData("panel");
            Trace.trace (TRACE_MASKF, "panel = "+panel);
            
           	// Any other panel, such as the return from the details child, gets no action.
           	if (panel.equals("SystemInfoPagePanel")) {
	        	
	           	String command = (String) request.getData("command");
	            
	           	// Matched by suffix, so any command ending in DetailsButton opens the details.
	           	if (command.endsWith("DetailsButton")) {
	               	Trace.trace (TRACE_MASKF, " Details button pressed");   
	               	
	               	// Get the 'row' that the button was pressed in
	               	Integer rowNumber =  (Integer) request.getData("row");
	               	// Only negative rows are filtered here; a row at or beyond getCount() throws
	               	// from getSysInfoEcData.
	               	int row = rowNumber.intValue();
	               	if (row >= 0) {
	               		
		           		// Create a details bean with the
		           		// sysInfoEcData for the selected Detail row		           		
		           		
		           		// Create a 'cut down' SysInfoData object
		           		SysInfoEcInternalCodeData detailsData = null;
		           		// Machine fields are copied across and the EC list holds only the selected
		           		// entry, so the details panel sees one EC. The entry itself is shared with
		           		// sysInfoData, and the valid flag stays false.
		           		detailsData = new SysInfoEcInternalCodeData();
		           		detailsData.setMachineType(sysInfoData.getMachineType());
		           		detailsData.setMachineModel(sysInfoData.getMachineModel());
		           		detailsData.setMachineSerialNumber(sysInfoData.getMachineSerialNumber());
		           		detailsData.setMachineName(sysInfoData.getMachineName());
		           		detailsData.setMachineDriverLevel(sysInfoData.getMachineDriverLevel());
		           		
		           		// Create the sub-set of sysinfo that relates to this EC
		           		ArrayList detailsList = new ArrayList();
		           		detailsList.add(sysInfoData.getSysInfoEcData(row));
		           		detailsData.setSysInfoEcData(detailsList);
	
		           		// Create a new bean holding only this data
	          			SysInfoEcDetailsBean detailsBean = new SysInfoEcDetailsBean(targetDisplayableName, detailsData);
	          			// This name must match the one disposed when the request is disposed or
	          			// canceled.
	          			detailsBean.setBeanName("DetailsBean");
		           		
	           			// Opened as a modal child, from the same resource bundle as the page
	           			// panel.
	           			response.openModalChild("com.ibm.hwmca.base.sysinfo.res.SystemInfoRes","CodeChangeDetailsPanel",detailsBean);
	            	
	               	} else {
	               		// Should never happen, but just ignore the request if it does
	               		response.noAction();
	               	}
	            } else{
		        	// Some other push button was pressed -- none supported
		        	response.noAction();
	        	}
            	
           	}else{
		        Trace.trace (TRACE_MASKF, "CodeChangeDetailsPanelback from details");
		        response.noAction();
           	}

        }
        else {
            // The request was disposed or canceled, so dispose the details bean.
            Trace.trace(TRACE_MASKF, "request.isDisposed or request.isCanceled()");
            response.dispose("DetailsBean");
        }
    }

    /**
     * exception logging method
     */
    public void logException(Throwable throwable) {
        new FrameworkLog(logInfo, SYSINFO_EC_TASKLET_MAIN_ERROR, throwable).log();
    }

    /**
     * get SysInfoData from Target object
     * @param - target object
     */
    public SysInfoData getSysInfoData(HwmcaObject targetObject) {
    	
        Trace.trace(TRACE_MASKT, "-->SysInfoEcTasklet.getSysInfoData()");

        SysInfoData sysInfoData = null;
        // The cast is outside the try, so a target that does not implement SysInfo throws
        // ClassCastException to the caller.
        SysInfo sysInfoObject = (SysInfo)targetObject;  // Cast the object to its SysInfo interface
        try {
	        // Any exception is logged under SYSINFO_EC_TASKLET_MAIN_ERROR and null is returned.
	        sysInfoData = sysInfoObject.getSysInfoData();
        } catch (Exception exc) {
            logException (exc);
        }
        Trace.trace(TRACE_MASKT, "<-- SysInfoEcTasklet.getSysInfoData()");
    	return sysInfoData;
    }
}
