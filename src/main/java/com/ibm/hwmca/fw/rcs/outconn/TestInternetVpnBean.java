/*
 * Backs a modal test panel that lets the user start, stop or cancel a connectivity test run by the
 * owning tasklet, and shows the status lines the tasklet sends back. Button clicks post Start,
 * Stop or Cancel requests with source TestInternetVpnPanel. The tasklet answers through update:
 * UpdateStatus appends a line and TestComplete ends the run. Two flags track the run and decide
 * which of Start and Stop is enabled. A lock created in prepare serializes changes to the status
 * text, so prepare must run before any status is added.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class TestInternetVpnBean
      extends      PanelBean
      implements   OutboundConnectivityConstants
{
   private static final String   TRACE_MASKT  = "XRCSTIBT";
   private static final String   TRACE_MASKF  = "XRCSTIBF";
   private static final String   TRACE_MASKD  = "XRCSTIBD";
   private static final FrameworkClassLogInfo classLogInfo
      = new FrameworkClassLogInfo((byte) 85,"RCS-TVpnBean");

   /**
    * Set by Start and cleared only by a TestComplete update, so Start stays disabled until the
    * tasklet reports that the run is complete.
    */
   private boolean   testInProgress = false;
   /**
    * Set by the first Stop click and reset only by the next Start, so the stop message is appended
    * once per run.
    */
   private boolean   testStopping = false;
   /**
    * Created in prepare; until then it is null, and synchronizing on it throws
    * NullPointerException, which panelAction and update catch by closing the panel.
    */
   private Object statusLock;

   public TestInternetVpnBean ()
   {
      super();
   }

   // Property: status
   private String m_sStatus;

   public void setStatus ( String sStatus )
            throws IllegalUserDataException
   {
      m_sStatus = sStatus;
   }

   public String getStatus ()
   {
      return m_sStatus;
   }

   // Property: capabilities
   public Capabilities getCapabilities ()
   {
      return null;
   }

   public void verifyChanges ()
            throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "-> verifyChanges()");

      Trace.trace(TRACE_MASKT, "<- verifyChanges()");
   }

   public void load ()
   {
      Trace.trace(TRACE_MASKT, "-> load()");

      // Gives the status a non-null starting value, because the Stop branch and update call
      // methods on m_sStatus directly.
      m_sStatus = "";

      Trace.trace(TRACE_MASKT, "<- load()");
   }

   public void save ()
   {
      Trace.trace(TRACE_MASKT, "-> save()");

      Trace.trace(TRACE_MASKT, "<- save()");
   }

   public void prepare ()
   {
      Trace.trace(TRACE_MASKT, "-> prepare()");

      // Create the lock object used to update the status info
      statusLock = new Object ();

      updateDataBeanInfo(true);

      updateUTMElements();

      Trace.trace(TRACE_MASKT, "<- prepare()");
   }

   public void panelAction (TaskActionEvent tEvent)
   {
		Trace.trace(TRACE_MASKT, "-> panelAction("+tEvent+")");

		try
		{
			String uiElement = tEvent.getElementName();

			if (uiElement.endsWith("StartButton"))
			{
				// Don't allow start if already testing
				if (testInProgress == false)
				{
					testInProgress = true;
					testStopping = false;

					// Clear any status info
					m_sStatus = "";

  					// Disables Start and enables Stop before the request is posted.
  					updateUTMElements();

					PanelTaskletRequest request = new PanelTaskletRequest();

	  				request.setSource("TestInternetVpnBean");

	  				request.setData("Source",  "TestInternetVpnPanel");
		  			request.setData("Command", "Start");

			  		postTaskletRequest(request);
				}
			}
			else if (uiElement.endsWith("StopButton"))
			{
				// Add a status message if not stopping
				if (testStopping == false)
				{
					testStopping = true;

					LocalizableText  msg = new LocalizableText ("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
							"TEST_STOP");

					synchronized (statusLock)
					{
						// Appends the stop message on a new line while holding the same lock that
						// update uses, so concurrent appends do not overwrite each other.
						m_sStatus = m_sStatus.concat("\n"+msg.toString());
						updateUTMElements();
					}
				}

				// Always request that the test stop (in case a second click)
				PanelTaskletRequest request = new PanelTaskletRequest();

  				request.setSource("TestInternetVpnBean");

  				request.setData("Source",  "TestInternetVpnPanel");
	  			request.setData("Command", "Stop");

		  		postTaskletRequest(request);
			}
			else if (uiElement.endsWith("CancelButton"))
			{
				// Cancel changes neither flag nor the status; it only posts the request.
				PanelTaskletRequest request = new PanelTaskletRequest();

  				request.setSource("TestInternetVpnBean");

  				request.setData("Source",  "TestInternetVpnPanel");
	  			request.setData("Command", "Cancel");

		  		postTaskletRequest(request);
			}
			else
			{
				Trace.trace(TRACE_MASKF, "Unknown element");
			}
		}
		catch (RuntimeException rte)
		{
			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();

			// Close the panel
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- panelAction()");
   }

	public void update(Object newData)
   {
		Trace.trace(TRACE_MASKT, "-> update");

		try
		{
			// Extract the command from the update data
			HashMap hashmap = (HashMap)newData;

			String command = (String)hashmap.get("Command");
			if (command == null) command = "";

			Trace.trace(TRACE_MASKF, "command=" + command);

			if (command.equals(""))
			{
				Trace.trace(TRACE_MASKF, "Unspecified command");
			}
			else if (command.equals("UpdateStatus"))
			{
				LocalizableText statusInfo =
						(LocalizableText)hashmap.get("StatusInfo");

				if (statusInfo != null)
				{
					synchronized (statusLock)
					{
						// The first line is taken as it is and each later one gets a newline
						// before it; for example, starting empty, lines A then B give A and then
						// A, newline, B.
						if (m_sStatus.equals(""))
							m_sStatus = statusInfo.toString();
						else
							m_sStatus = m_sStatus.concat("\n"+statusInfo.toString());

  						updateUTMElements();
					}
				}
			}
			else if (command.equals("TestComplete"))
			{
				// Re-enables Start and disables Stop; testStopping stays set until the next Start.
				testInProgress = false;

  				updateUTMElements();
			}
   		else
   		{
   			Trace.trace(TRACE_MASKF, "Unknown command");
   		}
		}
		catch (RuntimeException rte)
		{
			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();

			// Close the panel
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- update");
	}
   /**
    * Nothing is copied from a data object here; the status starts empty from load and grows only
    * through update and the Stop button.
    */
   private void updateDataBeanInfo ( boolean initialUpdate )
   {
      Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");

		Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
	}

	private void updateUTMElements ()
	{
		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

      // Update the UTM elements to reflect the state of the test
      if ( userTaskManager != null)
      {
			// With no user task manager attached, the method changes nothing; otherwise element
			// names are built from the mount prefix plus the button suffix.
			String prefix = getMountPrefix();

         // Start and Stop are always put in opposite states, chosen by testInProgress alone.
         if (testInProgress)
         {
            // Gray the Start pushbutton
            userTaskManager.setEnabled(
                  prefix+"StartButton",
                  false);

            // Enable the Stop pushbutton
            userTaskManager.setEnabled(
                  prefix+"StopButton",
                  true);
         }
         else
         {
            // Enable the Start pushbutton
            userTaskManager.setEnabled(
                  prefix+"StartButton",
                  true);

            // Gray the Stop pushbutton
            userTaskManager.setEnabled(
                  prefix+"StopButton",
                  false);
         }

			// Update all the input fields
   		userTaskManager.refreshAllElements();
      }

		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
	}
}
