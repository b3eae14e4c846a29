package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.CommManager;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backs the pass-through systems panel and its add, edit and test child panels. Each request is
 * routed first by its "Source" entry, then by its "Command" entry.
 */
public class PassThruSystemsTasklet
		extends PanelTasklet
		implements OutboundConnectivityConstants
{
	private static final String   TRACE_MASKT  = "XRCSPTTT";
	private static final String   TRACE_MASKF  = "XRCSPTTF";
	private static final String   TRACE_MASKD  = "XRCSPTTD";
   private static final FrameworkClassLogInfo classLogInfo
      = new FrameworkClassLogInfo((byte) 85,"RCS-PThrTskl");

	private PassThruSystemsBean passthruBean;
	private TestPassThruSystemThread testPassthruThread;
   private PathPlatform pathPlatform = null;

	public PassThruSystemsTasklet ()
	{
		Trace.trace(TRACE_MASKT, "<> PassThruSystemsTasklet()");
	}

	public void init ()
			throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> init()");

		Trace.trace(TRACE_MASKT, "<- init()");
	}

	public void destroy ()
	{
		// The test thread was handed this tasklet, so it is told to stop before the tasklet is
		// torn down.
		deactiviateTestThread();

		super.destroy();
	}

	public void service (  PanelTaskletRequest request,
			PanelTaskletResponse response)
			throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> service("+request+", "+response+")");

		try
		{
			if (request.isInitialRequest())
			{
            // Only the initial request carries the path platform. Every later test thread is built
            // with this stored value, which is null if that request lacked it.
            pathPlatform = (PathPlatform) request.getData("PathPlatform");

				// First time here so prepare the panel
				passthruBean = new PassThruSystemsBean();
				passthruBean.setBeanName("PassThruSystemsBean");

				// Retrieve the current call home configuration data from the
            // parent tasklet
            OutboundConnectivityTasklet outConnTasklet =
                  (OutboundConnectivityTasklet) getParent();
            OutboundConfigData outConfigData =
                  outConnTasklet.getOutboundConfigData();

            // Initialize the bean with the config data
            passthruBean.setCallHomeServer(
                  outConfigData.isCallHomeServer());
            passthruBean.setAllowPassThru(
                  outConfigData.isAllowPassthru());
            passthruBean.setPassThruSystems(
                  outConfigData.getPassthruInfo());

            // Initialize the list of call home servers that this node has
            // knowledge of
            passthruBean.setCallHomeServers(queryCallHomeServers());

				response.replace("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
						"PassThruSystemsPanel",
						passthruBean);
			}
			else if (request.isDisposed() || request.isCanceled())
			{
				response.terminate();
			}
			else
			{
				String source = (String)request.getData("Source");
				// A missing source is treated like an empty one and answered with noAction.
				if (source == null) source = "";

				Trace.trace(TRACE_MASKF, "source=" + source);

				if (source.equals(""))
				{
					Trace.trace(TRACE_MASKF, "Unspecified source");
					response.noAction();
				}
				else if (source.equals("PassThruSystemsPanel"))
				{
					servicePassThruSystemsPanel(request, response);
				}
				else if (source.equals("AddPassThruSystemPanel"))
				{
					serviceAddPassThruSystemPanel(request, response);
				}
				else if (source.equals("EditPassThruSystemPanel"))
				{
					serviceEditPassThruSystemPanel(request, response);
				}
				else if (source.equals("TestPassThruSystemPanel"))
				{
					serviceTestPassThruSystemPanel(request, response);
				}
				else
				{
					Trace.trace(TRACE_MASKF, "Unknown source");
					response.noAction();
				}
			}
		}
		catch (TaskletException te)
		{
			// Tasklet exceptions pass through unchanged, and anything else is wrapped, so callers
			// only ever see TaskletException.
			throw te;
		}
		catch (Exception e)
		{
			throw new TaskletException(e);
		}

		Trace.trace(TRACE_MASKT, "<- service()");
	}

	public void logException (Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> logException("+throwable+")");

      new FrameworkLog(classLogInfo, RcsErrorIds.TASKLET_ERROR, throwable).log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	private void servicePassThruSystemsPanel (PanelTaskletRequest request,
			PanelTaskletResponse response)
			throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> servicePassThruSystemsPanel()");

		String command = (String)request.getData("Command");
		if (command == null) command = "";

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("OpenAddPanel"))
		{
			// Open a modal child window to collect data for adding a new
			// passthru system
			AddPassThruSystemBean addPassthruBean = new AddPassThruSystemBean();
			addPassthruBean.setBeanName("AddPassThruSystemBean");

			response.openModalChild( "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
				"AddPassThruSystemPanel",
				addPassthruBean );
		}
		else if (command.equals("AddPassThruSystem"))
		{
			// "Command" goes along so the bean can tell an add from an update.
			Map data = new HashMap ();

			data.put("Command",          command );
			data.put("PassThruInfo",     request.getData("PassThruInfo"));

			// Send the data to the bean
			response.update("PassThruSystemsBean", data);
		}
		else if (command.equals("OpenEditPanel"))
		{
			PassthruInfo passthruInfo =
			  	(PassthruInfo) request.getData("PassThruInfo");

			// Open a modal child window to collect data for editing an
			// existing passthru system
			EditPassThruSystemBean editPassthruBean = new EditPassThruSystemBean();
			editPassthruBean.setBeanName("EditPassThruSystemBean");

			// Set the passthru system info for the edit panel to use in
			// editing the host values
			editPassthruBean.setPassthruInfo((PassthruInfo)
					request.getData("PassThruInfo"));

			response.openModalChild( "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
				"EditPassThruSystemPanel",
				editPassthruBean );
		}
		else if (command.equals("UpdatePassThruSystem"))
		{
			Map data = new HashMap ();

			data.put("Command",          command );
         data.put("PassThruInfo",     request.getData("PassThruInfo"));

			// Send the data to the bean
			response.update("PassThruSystemsBean", data);
		}
		else if (command.equals("OpenTestPanel"))
		{
			PassthruInfo passthruInfo =
			  	(PassthruInfo) request.getData("PassThruInfo");

			// Open a modal child window to allow the user to test
			// the connection to the passthru system
			TestPassThruSystemBean testPassthruBean = new TestPassThruSystemBean();
			// This bean name is the target of the "UpdateStatus" and "TestComplete" updates below.
			// Those strings must stay identical to this one, or status updates reach no bean.
			testPassthruBean.setBeanName("TestPassThruSystemrBean");

			// Set the passthru system info for the test panel to
			// use to test the connection
			testPassthruBean.setPassthruInfo((PassthruInfo)
					request.getData("PassThruInfo"));

			response.openModalChild( "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
				"TestPassThruSystemPanel",
				testPassthruBean );
		}
		else if (command.equals("Commit"))
		{
			// Update the configuration data
			Object bean = request.getData("Bean");
			// A commit without a bean leaves the configuration unchanged but still answers
			// noAction.
			if (bean != null)
			{
				// Update the call home configuration
				//
				PassThruSystemsBean passthruSystemsBean = (PassThruSystemsBean)bean;

            // Retrieve the current call home configuration data from the
            // parent tasklet
            OutboundConnectivityTasklet outConnTasklet =
                  (OutboundConnectivityTasklet) getParent();
            // This writes into the parent's configuration object, not a copy made here. Only the
            // allow flag and the system list are taken from the bean; the call home server flag is
            // only ever read.
            OutboundConfigData outConfigData =
                  outConnTasklet.getOutboundConfigData();

            // Use the config data from the bean
            outConfigData.setAllowPassthru(
                  passthruSystemsBean.isAllowPassThru());
            outConfigData.setPassthruInfo(
                  passthruSystemsBean.getPassThruSystems());

			}

			response.noAction();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- servicePassThruSystemsPanel()");
	}
	private void serviceAddPassThruSystemPanel (PanelTaskletRequest request,
			PanelTaskletResponse response)
			throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceAddPassThruSystemPanel()");

		String command = (String)request.getData("Command");
		if (command == null) command = "";

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("Commit"))
		{
			// The response from the panel will contain the data to
			// be used for adding the passthru system to the bean
			// Send an update to the bean with the new passthru data in
			// it.  Then close the add panel.
			response.dispose();

			// The child panel is closed first. Its data then goes back through the parent panel as
			// an "AddPassThruSystem" command, which servicePassThruSystemsPanel forwards to the
			// list bean as an update.
			PanelTaskletRequest newRequest = new PanelTaskletRequest ();

			newRequest.setData("Source",  "PassThruSystemsPanel" );
			newRequest.setData("Command", "AddPassThruSystem" );

			newRequest.setData("PassThruInfo",
					request.getData("PassThruInfo"));

			// The target name must match the name given to the list bean on the initial request.
			postRequest("PassThruSystemsBean", newRequest);
		}
		else if (command.equals("Cancel"))
		{
			response.dispose();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceAddPassThruSystemPanel()");
	}
	private void serviceEditPassThruSystemPanel (PanelTaskletRequest request,
			PanelTaskletResponse response)
			throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceEditPassThruSystemPanel()");

		String command = (String)request.getData("Command");
		if (command == null) command = "";

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("Commit"))
		{
			// The response from the panel will contain the data to
			// be used for updating the passthru system in the bean
			// Send an update to the bean with the updated passthru data in it.
			// Then close the edit panel.
			response.dispose();

			PanelTaskletRequest newRequest = new PanelTaskletRequest ();

			newRequest.setData("Source",  "PassThruSystemsPanel" );
			newRequest.setData("Command", "UpdatePassThruSystem" );

			newRequest.setData("PassThruInfo",
					request.getData("PassThruInfo"));

			// Same route as the add panel, but the "UpdatePassThruSystem" command tells the list
			// bean to replace an entry rather than add one.
			postRequest("PassThruSystemsBean", newRequest);
		}
		else if (command.equals("Cancel"))
		{
			response.dispose();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceEditPassThruSystemPanel()");
	}

	private void serviceTestPassThruSystemPanel (PanelTaskletRequest request,
			PanelTaskletResponse response)
			throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> serviceTestPassThruSystemPanel");

		String command = (String)request.getData("Command");
		if (command == null) command = "";

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals(""))
		{
			Trace.trace(TRACE_MASKF, "Unspecified command");
			response.noAction();
		}
		else if (command.equals("Start"))
		{
			// Create the thread class and start it.
			PassthruInfo passthruInfo = (PassthruInfo) request.getData("PassThruInfo");
			// The field holds only the most recently started thread. Stop, Cancel and destroy act
			// on that one alone.
			testPassthruThread = new TestPassThruSystemThread(this, passthruInfo,
            pathPlatform );
			testPassthruThread.start();

			response.noAction();
		}
		else if (command.equals("Stop"))
		{
			// Request that the thread shutdown
			deactiviateTestThread();

			response.noAction();
		}
		else if (command.equals("UpdateStatus"))
		{
			Map data = new HashMap ();

			data.put("Command",          command );
			data.put("StatusInfo",       request.getData("StatusInfo"));

			// Send the data to the bean
			response.update("TestPassThruSystemrBean", data);
		}
		else if (command.equals("TestComplete"))
		{
			Map data = new HashMap ();

			data.put("Command",   command );

			// Send the data to the bean
			response.update("TestPassThruSystemrBean", data);
		}
		else if (command.equals("Cancel"))
		{
			// Stop the tests
			deactiviateTestThread();
			response.dispose();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Unknown command");
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceTestPassThruSystemPanel()");
	}

	/**
	 * Asks the current test thread to cancel, without waiting for it. The field is not cleared, so
	 * later calls reach the same thread object again. With no test ever started, this only traces.
	 */
	private void deactiviateTestThread ()
	{
		Trace.trace(TRACE_MASKT, "-> deactivateTestThread()");

		if (testPassthruThread != null)
		{
			testPassthruThread.cancel();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "No test thread active");
		}

		Trace.trace(TRACE_MASKT, "<- deactivateTestThread()");
	}

	/**
	 * Builds one entry per call home server known to the comm manager, in the set's iteration
	 * order. Each entry pairs the machine's name with one of its addresses.
	 */
	private List queryCallHomeServers ()
	{
		Trace.trace(TRACE_MASKT, "-> queryCallHomeServers()");

		List servers = new ArrayList();

		Set machineIds = CommManager.getCommManager().getCallHomeServers();

		Iterator iterator = machineIds.iterator();

		while (iterator.hasNext())
		{
			MachineId machineId = (MachineId)iterator.next();

			String name = machineId.getName();

			// Set the host (using the first non-loopback IP address)
			String ipAddr = "127.0.0.1";
			InetAddress[] nicAddrs = machineId.getNicAddresses();
			for (int i = 0; i < nicAddrs.length; i++)
			{
				ipAddr = nicAddrs[i].getHostAddress();

				if (!ipAddr.startsWith("127."))
				{
					// Non-loopback address found
					break;
				}
			}

			PassthruInfo server = new PassthruInfo(ipAddr, name);

			servers.add(server);
		}

		Trace.trace(TRACE_MASKT, "<- queryCallHomeServers()");

		return servers;
	}
}
