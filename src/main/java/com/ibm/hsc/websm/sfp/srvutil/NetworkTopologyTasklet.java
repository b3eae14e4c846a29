/*
 * Serves a panel that compares the current network topology with the saved one. The initial
 * request and the Refresh button read both topologies and replace the panel with a fresh bean. The
 * Save button writes the held current snapshot and then re-reads only the saved one. Button1 and
 * Button2 ping a chosen node and push the text into a field on the panel. Each request shows a
 * busy dialog that is removed in a finally block, which also sends a no-action response if nothing
 * else did. The class is also a topology listener that forwards each change event's id as a
 * progress update.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.NetworkTopologyBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.sfp.topology.NetworkTopology;
import com.ibm.hsc.sfp.topology.NetworkTopologyConstants;
import com.ibm.hsc.sfp.topology.NetworkTopologyEvent;
import com.ibm.hsc.sfp.topology.NetworkTopologyListener;
import com.ibm.hsc.sfp.topology.NetworkTopologyNode;
import com.ibm.hsc.sfp.topology.PingNotSupportedException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

public class NetworkTopologyTasklet extends TargetedTasklet
		implements NetworkTopologyConstants, NetworkTopologyListener
{
	private static final String TRACE_MASKT = "JNETTOPT";
   private static final String TRACE_MASKF = "JNETTOPF";
   private static final String TRACE_MASKD = "JNETTOPD";

	private static ClassLogInfo _logInfo =
	new ClassLogInfo((byte) 0xa8, (byte) 0x80, "SFPUtilNetT");
	static final short ERRID_0101 = 0x0101;

	// Network Topologies as of last GUI Refresh
	private NetworkTopology currentTopology = null;
	/**
	 * These snapshots live between requests, so the Save button stores the topology the user last
	 * saw rather than a new read.
	 */
	private NetworkTopology savedTopology = null;

	public NetworkTopologyTasklet()
	{
		Trace.trace(TRACE_MASKT,"<->NetworkTopologyTasklet - ctor");
	}

	/**
	 * Checks run in this order: dispose or cancel, then the initial request, then the button named
	 * in TopoButtonName. A button press that matches nothing leaves the response unset, so the
	 * finally block answers with noAction.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "->NetworkTopologyTasklet.service()");

		try
		{
			// Show busy dialog until response is sent
			showBusyDialog(
				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SERVICE_FOCAL_POINT"),
				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "GENERIC_BUSY"));

	      // Determine the button the user pressed
 			String event = (String)request.getData("TopoButtonName");

			// This is tested before the initial-request check, so a disposed or canceled request
			// closes the panel even if it is also the initial one.
			if (request.isDisposed() || request.isCanceled())
			{
				// User wants to close panel
				response.dispose();
			}
			else
			{
				if (request.isInitialRequest())
				{
					// initialize current and saved topology data
					currentTopology = NetworkTopology.getCurrentTopology();
					savedTopology = NetworkTopology.getSavedTopology();

			      // send topology data to panel
					response.replace("com.ibm.hsc.auiml.databeans.sfp.srvutil.NetworkTopology", "NetworkTopologyPanel",
						new NetworkTopologyBean(currentTopology, savedTopology));
				}
		      else if ("SaveButton".equals(event))
		      {
		      	// Save the current topology data

		      	try
		         {
			         // This saves the currentTopology captured by the initial request or the last
			         // Refresh, not a newly read topology.
			         NetworkTopology.saveTopology(currentTopology);

			         // Now reload data from the two topologies and
			         // refresh the panel
			         savedTopology = NetworkTopology.getSavedTopology();
			         response.replace("com.ibm.hsc.auiml.databeans.sfp.srvutil.NetworkTopology", "NetworkTopologyPanel",
							new NetworkTopologyBean(currentTopology, savedTopology));
		         }
			      catch (IOException e)
			      {
			      	// Could not save the topology
		          	MessageText msgtext = new MessageText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0002", null, MsgType.ERROR_MESSAGE, "HSCS0002");
		          	// On an IOException the panel is not replaced; if showing the message sets no
		          	// response, the finally block falls back to noAction.
		          	showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE"), new MessageText [] { msgtext }, null, null, null);
			      }
		      }
		      else if ("RefreshButton".equals(event))
		      {
		      	// Reload the topology data and refresh the panel
		      	currentTopology = NetworkTopology.getCurrentTopology();
		      	savedTopology = NetworkTopology.getSavedTopology();
		      	response.replace("com.ibm.hsc.auiml.databeans.sfp.srvutil.NetworkTopology", "NetworkTopologyPanel",
		      		new NetworkTopologyBean(currentTopology, savedTopology));
		      }
		      else if ("Button1".equals(event) || "Button2".equals(event))
		      {
		      	// Attempt to ping the node from the Topology Table that was selected by the user
		      	NetworkTopologyNode node = (NetworkTopologyNode) request.getData("TopoNode");
		      	// A node that does not support ping gets no update here, so the finally block
		      	// sends noAction.
		      	if (node.supportsPing())
		      	{
		      		StringBuffer sb = new StringBuffer();
	      			try
		      		{
		      			// The ping writes its output into sb, which becomes the text sent to the
		      			// panel.
		      			node.ping(10, 5, sb);
		      			// The pressed button picks the target field: Button1 updates
		      			// CurrentTopologyString and Button2 updates SavedTopologyString.
		      			response.update(new String[] { sb.toString(), ("Button1".equals(event)?"CurrentTopologyString":"SavedTopologyString") });
		      		}
		      		catch (PingNotSupportedException e) {}
		      	}
		      }

			}
		}
		finally
		{
			// Ensure that the busy dialog is destroyed
			try
			{
				// A failure to close the dialog is swallowed so that the response check below
				// still runs.
				destroyBusyDialog();
			}
			catch (TaskletException f22)
			{
			}
			// Ensure some kind of response is sent to the browser
			if (!response.isResponseSet())
			{
				// The browser always gets an answer, even when a branch set no response or threw
				// an exception.
				response.noAction();
			}
		}

		Trace.trace(TRACE_MASKT, "<-NetworkTopologyTasklet.service()");
	}


	public void logException(Throwable paramThrowable)
	{
		Trace.trace(TRACE_MASKT,"-> NetworkTopologyTasklet.logException()");
		// The throwable is wrapped in an HException so it can be written as a microcode log entry
		// under ERRID_0101 with this class's log info.
		HException hex = new HException(paramThrowable);
		AusMicrocodeLog mcLog = new AusMicrocodeLog(_logInfo,ERRID_0101,hex);
		mcLog.log();
		Trace.trace(TRACE_MASKT,"<- NetworkTopologyTasklet.logException()");
	}

	/**
	 * Reflect the changes in the network topology in the GUI
	 * @see com.ibm.hsc.sfp.topology.NetworkTopologyListener#topologyChanged(com.ibm.hsc.sfp.topology.NetworkTopologyEvent)
	 */
	public void topologyChanged(NetworkTopologyEvent evt)
	{
		int eventId = evt.getEventId();

System.out.println(eventId);
		try
		{
			// The event id is sent as plain text in a progress update named
			// NetworkTopologyProgress; a TaskletException from the update is discarded.
			updateProgress(new ProgressUpdateEvent(
					new ProgressData(new LocalizableText(Integer.toString(eventId))), 
					"NetworkTopologyProgress"));
		}
		catch (TaskletException te) {}
	}

}
