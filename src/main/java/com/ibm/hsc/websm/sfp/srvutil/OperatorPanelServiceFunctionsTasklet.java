/*
 * Runs operator panel service functions on a selected system and its partitions. The initial
 * request opens a modal panel with the system name and a partition table, and it stores the system
 * object in the cec field that later handlers use. Later requests are routed by VOPFType: "system"
 * goes to the system handler and "partition" goes to the partition handler. A dispose or cancel
 * either terminates the tasklet or closes a child panel. Any exception raised while serving is
 * logged and rethrown as a TaskletException.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.OperatorPanelServiceFunction20Bean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.OperatorPanelServiceFunctionsBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PILparImage;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OperatorPanelServiceFunctionsTasklet extends TargetedTasklet implements ServiceUtilConstants
{
	private static final String TRACE_MASKT = "JOPSTSKT";
	private static final String TRACE_MASKF = "JOPSTSKF";
	private static final String TRACE_MASKD = "JOPSTSKD";

	private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.srvutil.OperatorPanelServiceFunctions";

	private static final String OPSF_PANEL = "OperatorPanelServiceFunctionsPanel";
	private static final String FUNC20_PANEL = "OperatorPanelServiceFunction20";

	private static final String OPSF_BEAN_NAME = "OPSFBean";
   private static final String FUNC20_BEAN_NAME = "Func20Bean";

	private static final String RESOURCE_BUNDLE = "SFPResourceBundle";

	private static final ClassLogInfo logInfo =
		new ClassLogInfo((byte)0xA8, (byte)0x80, "OperatorPanelServiceFunctionsTasklet");

	/**
	 * Passed to the panel bean to decide whether the system functions menu is offered.
	 */
	private final boolean ALLOW_SYSTEM_FUNCTIONS = true;

	/**
	 * Set only by serviceInitialRequest; the system and partition handlers read it, so they depend
	 * on the initial request having run first.
	 */
	private com.ibm.hsc.ccfw.mom.PICec cec;

	/**
	 * Creates a new OperatorPanelServiceFunctionsTasklet object.
	 */
	public OperatorPanelServiceFunctionsTasklet()
	{
		Trace.trace(TRACE_MASKT, "<--> OPSFTasklet()");
	}

	public void logException(Throwable th)
	{
		Trace.trace(TRACE_MASKT, "--> OPSFTasklet.logException(" + th + ")");
		HException he = new HException(th);
		// Writes a microcode log entry with code 0x4000 for the wrapped throwable.
		new AusMicrocodeLog(logInfo, (short) 0x4000, new HException(th)).writeEntry(null);
		Trace.trace(TRACE_MASKT, "<-- OPSFTasklet.logException()");
	}

	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "--> OPSFTasklet.service(<TaskletRequest>, <TaskletResponse>)");

		try
		{
			if (request.isInitialRequest())
			{
				serviceInitialRequest(request, response);
			}
			else
			{
				// A close request is routed by the name of the bean that sent it.
				if ((request.isDisposed()) || (request.isCanceled()))
				{
					String requestSource = (String) request.getSource();
					serviceCloseRequest(requestSource, response);
				}
				else
				{
		            // Any value other than "system" or "partition" gets noAction. A missing value
		            // makes equals throw, and the catch below turns that into a TaskletException.
		            String selectedVOPF = (String)request.getData("VOPFType");
					
					if (selectedVOPF.equals("system"))
					{
						serviceSystemFunctionRequest(request, response);
					}
					else if (selectedVOPF.equals("partition"))
					{
						servicePartitionFunctionRequest(request, response);
					}
					else
					{
						response.noAction();
					}
				}
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception in service(): " + e);
			// Every exception is caught here, including TaskletExceptions from the handlers; it is
			// logged under 0x4001 and rethrown wrapped.
			TaskletException te = new TaskletException(e);
			new AusMicrocodeLog(logInfo, (short) 0x4001, te).writeEntry(null);
			throw te;
		}

		Trace.trace(TRACE_MASKT, "<-- OPSFTasklet.service()");
	}

	/**
	 * Builds the main panel bean: the menu flag, the header text, the system's display name and
	 * one table row per partition image. It then opens the panel as a modal child.
	 */
	private void serviceInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "> OPSFTasklet.serviceInitialRequest()");

		OperatorPanelServiceFunctionsBean beanObj = new OperatorPanelServiceFunctionsBean();
		beanObj.setBeanName(OPSF_BEAN_NAME);
		beanObj.setSystemFunctionsMenuAvailable(ALLOW_SYSTEM_FUNCTIONS);

		// set description text for the panel
		beanObj.setDescriptionText(RESOURCE_BUNDLE,
								   "OPERATOR_PANEL_SERVICE_FUNCTIONS_HEADER_TEXT");

		// set system name, preferring the user-defined name
		Object obj = getSelectedTargets();
		// Only the first selected target is used, and the selection is expected to be an Object
		// array of ServiceUtilitiesTarget.
		ServiceUtilitiesTarget selectedTarget = (ServiceUtilitiesTarget) ((Object[]) obj)[0];

		cec = (com.ibm.hsc.ccfw.mom.PICec) selectedTarget.getTargetObject();
		String systemNickName = cec.getUserDefinedName();

		// The user-defined name is preferred; a null or empty one falls back to the system's own
		// name.
		if ((systemNickName == null) || (systemNickName.length() == 0))
		{
			systemNickName = cec.getName();
		}

		beanObj.setSelectedSystem(systemNickName);

		// setup partition table if there are child objects (ie Lpars) under the
		// System
		Set valSet = cec.getLparImages(new short[]
									   {
			 129,
			  130
		 });
		// Each row holds three strings: the partition's user-defined name, its partition number
		// and a fixed resource key. A null or empty image set gives an empty table.
		List valList = new ArrayList();

		if (valSet != null && valSet.size() > 0)
		{
			String[] subVector = null;
			PILparImage lp;

			for (Iterator it = valSet.iterator(); it.hasNext(); )
			{
				lp = (PILparImage) it.next();
				subVector = new String[]
					{lp.getUserDefinedName(), lp.getPartitionNumber(), "OPERATOR_PANEL_SERVICE_FUNCTIONS_OS400"};
				valList.add(subVector);
			}
		}

		beanObj.setPartitionTable(valList);

		response.openModalChild(AUIML_FILE_NAME, OPSF_PANEL, beanObj);

		Trace.trace(TRACE_MASKF, "< OPSFTasklet.serviceInitialRequest()");
	}

	private void serviceCloseRequest(String requestSource, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "<> OPSFTasklet.serviceCloseRequest(" + requestSource + ", <TaskletResponse>");

		// Closing the main panel ends the whole tasklet; closing any other panel, such as the
		// function 20 panel, only disposes that child.
		if (requestSource.equals(OPSF_BEAN_NAME))
		{
			response.terminate();
		}
		else
		{
			response.dispose();
		}
	}

	private void serviceSystemFunctionRequest(PanelTaskletRequest request,
											  PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "> OPSFTasklet.serviceSystemFunctionRequest(<TaskletRequest>, <TaskletResponse>)");

		// The function number is expected as an Integer under VOPFunction.
		int functionSelected = ((Integer) request.getData("VOPFunction")).intValue();

		Trace.trace(TRACE_MASKD,"kicking off OPS Function: " + functionSelected + " on system: " + cec.getName());

		// Only function 20 is handled at system level; any other number gets noAction.
		switch (functionSelected)
		{
			case 20: //SystemProcessorInformation

				String procFeatures = "";
				String cecIPLType = "";
				String fspIPLType = "";

				try
				{
					// A CIM client is opened against the local host for this system's name, using
					// the given namespace.
					com.ibm.hsc.client.PIHSCCECClient client =
						com.ibm.hsc.cim.client.pi.
						PIHSCCECCIMClient.createInstance(InetAddress.getLocalHost().getHostName(),
														 cec.getName(),
														 true,
														 "root/ibmhscS1_0");
					procFeatures = client.getProcessorFeatureCode();

					/*
					 * Returns a PICECDataBean containing the data in the
					 * pre-selected parameters for the CEC.
					 */
					com.ibm.hsc.client.PICECDataBean cecDBean =
						client.getCECDataBean(new String[]
											  {
							  "power_on_attr", "power_on_type",
							  "power_on_method",
							  "sp_boot_attr", "sp_boot_major_type",
							  "sp_boot_minor_type"
						  });

					// Each part is written in lowercase hex and padded with zeros: attributes to 4
					// digits, major and minor type to 2 each. For example, attributes 1, major 10
					// and minor 3 give "0001" + "0a" + "03" = "00010a03". Longer values are not
					// cut.
					cecIPLType =
						leftPad(Integer.toHexString(cecDBean.getPlatformCurrCecIplAttributes().intValue()), 4, "0") +
						leftPad(Integer.toHexString(cecDBean.getPlatformCurrCecIplMajorType().intValue()), 2, "0") +
						leftPad(Integer.toHexString(cecDBean.getPlatformCurrCecIplMinorType().intValue()), 2, "0");

					fspIPLType =
						leftPad(Integer.toHexString(cecDBean.getPlatformCurrFspBootAttributes().intValue()), 4,
								"0") +
						leftPad(Integer.toHexString(cecDBean.getPlatformCurrFspBootMajorType().intValue()), 2, "0") +
						leftPad(Integer.toHexString(cecDBean.getPlatformCurrFspBootMinorType().intValue()), 2, "0");
				}
				catch (Exception e)
				{
					// On any failure the error is traced and logged under 0x4003, an error box
					// names the function number, and the method returns with noAction without
					// opening the detail panel.
					Trace.trace(TRACE_MASKF,
								"Exception in serviceSystemFunctionRequest(): " +
								e);
					new AusMicrocodeLog(logInfo, (short) 0x4003,
										new HException(e)).writeEntry(null);
					showErrorMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_ERROR",
										new String[]
										{
											String.valueOf(functionSelected)
									});
					response.noAction();
					return;
				}

				// The detail bean repeats the same naming rule as the main panel: the user-defined
				// name first, then the system name.
				OperatorPanelServiceFunction20Bean func20Bean = new OperatorPanelServiceFunction20Bean();
				func20Bean.setBeanName(FUNC20_BEAN_NAME);
				String systemName = cec.getUserDefinedName();
				if ((systemName == null) || (systemName.length() == 0))
				{
					systemName = cec.getName();
				}
				func20Bean.setSystemName(systemName);
				func20Bean.setSystemModel(cec.getModel());
				func20Bean.setSystemMachineType(cec.getMachineType());
				func20Bean.setProcessorFeatureCode(procFeatures);
				func20Bean.setCECIPLType(cecIPLType);
				func20Bean.setFSPIPLType(fspIPLType);

				response.openModalChild(AUIML_FILE_NAME, FUNC20_PANEL, func20Bean);

				break;

			default:
				response.noAction();
		}

		Trace.trace(TRACE_MASKF, "< OPSFTasklet.serviceSystemFunctionRequest()");
	}

	/**
	 * Prepends padValue once for each character the input is short of width. For example, "a" with
	 * width 4 and "0" runs the loop for len 1, 2 and 3, giving "000a". An input already at or over
	 * width is returned unchanged.
	 */
	private String leftPad(String inputValue, int width, String padValue)
	{
		int len = inputValue.length();

		if (len >= width)
		{
			return inputValue;
		}

		StringBuffer sb = new StringBuffer(len);

		while (len++ < width)
		{
			sb.append(padValue);
		}

		sb.append(inputValue);

		return sb.toString();
	}

	private void servicePartitionFunctionRequest(PanelTaskletRequest request,
												 PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "> OPSFTasklet.servicePartitionFunctionRequest(<TaskletRequest>, <TaskletResponse>)");

		int functionSelected = ((Integer) request.getData("VOPFunction")).intValue();

		// The partition number comes from the selected table row as a string.
		String partitionNumber = (String) request.getData("LparNum");

		Trace.trace(TRACE_MASKD,"kicking off OPS Function: " + functionSelected + " on partition number: " + partitionNumber);

		com.ibm.hsc.client.PIHSCLPARClient client = null;

		try
		{
			// An LPAR client is created for this system and partition; a null result is turned
			// into an exception so it takes the same path as a failed creation.
			client =
				com.ibm.hsc.client.PIHSCClientObjectFactory.
				getInstance(java.net.InetAddress.getLocalHost().getHostName(),
							null).createLPARClient(cec.getName(), partitionNumber, true);

			if (client == null)
			{
				throw new PIHscBaseException("7003");
			}
		}
		catch (Throwable t)
		{
			// Any failure to get a client is treated as the partition being gone. An error box is
			// shown and the partition number is sent back as an update, and no noAction is sent on
			// this path.
			showErrorMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED", null);
			response.update(partitionNumber);

			Trace.trace(TRACE_MASKF, "< OPSFTasklet.servicePartitionFunctionRequest() EARLY EXIT: partition unavailable");

			return;
		}

		try
		{
			// Functions 65 and 66 call enableDST with "0" and "1", and 67 to 69 call diskIOP with
			// "0" to "2". An unlisted number calls nothing but still reaches the info message
			// below.
			switch (functionSelected)
			{
				case 21: //ForceDST
					client.forceDST();
					break;

				case 65:
					client.enableDST("0");
					break;

				case 66:
					client.enableDST("1");
					break;

				case 67:
					client.diskIOP("0");
					break;

				case 68:
					client.diskIOP("1");
					break;

				case 69:
					client.diskIOP("2");

					break;

				case 70://Dump To Load Source
					client.dumpToLoad("1");
					break;

				default:
					break;
			}

			// This info message is shown for every function number that did not throw.
			showInfoMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT",
							   new String[]
							   {String.valueOf(functionSelected)});
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,"Exception in servicePartitionFunctionRequest(): " + e);
			// A failed call is logged under 0x4002 and reported; either way the request then ends
			// with noAction.
			new AusMicrocodeLog(logInfo, (short) 0x4002, new HException(e)).writeEntry(null);
			showErrorMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_ERROR",
								new String[]{String.valueOf(functionSelected)});
		}

		response.noAction();

		Trace.trace(TRACE_MASKF, "< OPSFTasklet.servicePartitionFunctionRequest()");
	}

	private void showErrorMessageBox(String key, String[] result)
		throws TaskletException
	{
		// The message text is an OPSFMessageText built from the SFP bundle key, with the result
		// values as substitutions.
		showMessageBox(true,
					   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE"), new OPSFMessageText(RESOURCE_BUNDLE, key, result, MsgType.ERROR_MESSAGE),
					   com.ibm.hwmca.fw.util.MsgType.ERROR_MESSAGE, null);
	}

	private void showInfoMessageBox(String key, String[] result)
		throws TaskletException
	{
		// Same as the error box, but with the operator panel title and information type.
		showMessageBox(true,
					   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "OPERATOR_PANEL_SERVICE_FUNCTIONS"),
					   new OPSFMessageText(RESOURCE_BUNDLE, key, result, MsgType.INFORMATION_MESSAGE),
					   com.ibm.hwmca.fw.util.MsgType.INFORMATION_MESSAGE, null);
	}

} /* End Class OperatorPanelServiceFunctionsTasklet */
