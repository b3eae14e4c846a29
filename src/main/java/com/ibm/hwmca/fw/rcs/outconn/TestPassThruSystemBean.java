package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * The <i>TestPassThruSystemBean</i> is the data bean used by the panel which
 * presents the test pass-through system connectivity user interface. It
 * provides communication support between UI components (panels) and the
 * background tasklet.
 * <p>
 * </p>
 * <b>Traces:</b>
 * <i>
 * <ul><li>Detailed flow -- XRCSTPBF</li>
 * <li>Trace points      -- XRCSTPBT</li>
 * <li>Data              -- XRCSTPBD</li>
 * </ul></i>
 * <p>
 */
public class TestPassThruSystemBean extends PanelBean
                                    implements OutboundConnectivityConstants
{
	//***********************************************************************
	// CONSTANTS
	//***********************************************************************
	
	// Tracing.

	/** Trace group for trace points. */
	private static final String TRACE_MASKT = "XRCSTPBT";

	/** Trace group for tracing detailed flow. */
	private static final String TRACE_MASKF = "XRCSTPBF";

	/** Trace group for data tracing. */
	private static final String TRACE_MASKD = "XRCSTPBD";

	/** Logging class information */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo((byte) 85,
		                          "RCS-TPThBean");

	//*************************************************************************
    // INSTANCE VARIABLES
    //*************************************************************************

	/** Passthru information. */
	private PassthruInfo passthruInfo;
	
	/** Flag indicating if test is in progress. */
	private boolean testInProgress = false;
	
	/** Flag indicating if test is stopping. */
	private boolean testStopping = false;
	
	/** Synchronization object for updating status. */
	private Object statusLock;
	
	/** Passthru IP address for DataBean */
	private String m_sIpAddress;

	/** Passthru comment for DataBean */
	private String m_sComment;

	/** Passthru status for DataBean */
	private String m_sStatus;

	//*************************************************************************
    // CONSTRUCTORS
    //*************************************************************************
	
	/**
	 * Create a new <i>TestPassThruSystemBean</i>.
	 */
	public TestPassThruSystemBean()
	{
		// The fields stay null until load() or prepare(); statusLock exists only after prepare().
		Trace.trace(TRACE_MASKT, "<> TestPassThruSystemBean()");
		
	} // end of TestPassThruSystemBean()

	//*************************************************************************
	//*************************************************************************
	// DATABEAN EXTENSION METHODS
	//*************************************************************************

	/**
	 * Sets the IP address associated with the passthru system.
	 *
	 * @param ipaddr	The IP address being handed in to set
	 * @exception	IllegalUserDataException	Thrown if an invalid IP address
	 */
	public void setIpAddress (String ipaddr)
		throws IllegalUserDataException
	{
		m_sIpAddress = ipaddr;
	}

	/**
	 * Retrieves the IP address associated with the passthru system.
	 *
	 * @return	IP address of the passthru system
	 */
	public String getIpAddress()
	{
		return m_sIpAddress;
	}

	/**
	 * Sets the comment associated with the passthru system.
	 *
	 * @param comment 	The comment being handed in to set
	 * @exception		IllegalUserDataException	Thrown if an invalid comment
	 */
	public void setComment (String comment)
		throws IllegalUserDataException
	{
		m_sComment = comment;
	}

	/**
	 * Retrieves the comment associated with the passthru system.
	 *
	 * @return	comment of the passthru system
	 */
	public String getComment()
	{
		return m_sComment;
	}

	/**
	 * Sets the status associated with the passthru system.
	 *
	 * @param status	The status being handed in to set
	 * @exception	IllegalUserDataException	Thrown if an invalid status
	 */
	public void setStatus (String status)
	throws IllegalUserDataException
	{
		m_sStatus = status;
	}

	/**
	 * Retrieves the status associated with the passthru system.
	 *
	 * @return	status of the passthru system
	 */
	public String getStatus()
	{
		return m_sStatus;
	}
	
	/**
	 * Gets the capabilities of this databean.
	 *
	 * @return	capabilities
	 */
	public Capabilities getCapabilities()
	{
		// null means this bean reports no capabilities.
		return null;
	}

	/**
	 * Verifies no conflicting changes have occurred since the load() and that
	 * the changes are valid.
	 *
	 * @exception com.ibm.ui.framework.IllegalUserDataException
	 *					Thrown if the changes could not be applied
	 */
	public void verifyChanges()
		throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "-> verifyChanges()");
		
		// Nothing used keeps from going on
		
		Trace.trace(TRACE_MASKT, "<- verifyChanges()");
	}

	//*************************************************************************

	/**
	 * Loads the original data from a persistent store.
	 */
	public void load()
	{
		Trace.trace(TRACE_MASKT, "-> load()");
		
		// Empty strings rather than null, because update() and the StopButton branch call equals()
		// and concat() on m_sStatus.
		m_sIpAddress = "";
		m_sComment = "";
		m_sStatus = "";
		
		Trace.trace(TRACE_MASKT, "<- load()");
	} // end of load()

	//*************************************************************************

	/**
	 * Saves or does nothing since this is a viewlet.
	 */
	public void save()
	{
		Trace.trace(TRACE_MASKT, "-> save()");
		
		// Nothing to do, just a viewlet
		
		Trace.trace(TRACE_MASKT, "<- save()");
	} // end of save()
	
	//*************************************************************************

	/**
	 * Sets pass-through information for the pass-through system.
	 * 
	 * @param info Pass-through information.
	 * 
	 * @see com.ibm.hwmca.fw.rcs.conndata.PassthruInfo
	 */
	public void setPassthruInfo(PassthruInfo info)
	{
		Trace.trace(TRACE_MASKT, "<> setPassthruInfo(" + info + ")");
		
		passthruInfo = info;
		
	} // end of setPassthruInfo(PassthruInfo)
	
	//*************************************************************************

	/**
	 * Prepares the Databeans before the UTM creates the panels.
	 *
	 * This method is required by PanelBean.
	 */
	public void prepare()
	{
		Trace.trace(TRACE_MASKT, "-> prepare()");
		
		// Create status synchronization object.
		statusLock = new Object();

		// Update interface.
		updateDataBeanInfo(true);
		// With testInProgress still false, Start starts enabled and Stop disabled.
		updateUTMElements();

		Trace.trace(TRACE_MASKT, "<- prepare()");

	} // end of prepare()

	//*************************************************************************

	/**
	 * Responds to a user action on the UTM interface.
	 *
	 * This method is required by PanelBean.
	 *
	 * @param event (TaskActionEvent) - Holds more information about the event.
	 */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");

		try
		{
			// Element names arrive with the mount prefix that updateUTMElements() prepends, which
			// is why the tests below use endsWith().
			String element = event.getElementName();

			if (element.endsWith("StartButton"))
			{
				// Do nothing if test is already in progress.
				if (!testInProgress)
				{
					// Set flags and clear status field.
					testInProgress = true;
					// Cleared so the new test can take one stop request and post its TEST_STOP
					// message.
					testStopping = false;
					// Cleared so the first status from the new test takes the no-newline branch in
					// update().
					m_sStatus = "";
					updateUTMElements();

					// Send start request.
					PanelTaskletRequest request = new PanelTaskletRequest();
					// The thread posts its replies to this same "TestPassThruSystemrBean" name, so
					// both spellings must match.
					request.setSource("TestPassThruSystemrBean");
					request.setData("Source", "TestPassThruSystemPanel");
					request.setData("Command", "Start");
					// The background side builds its test path from this info; a test therefore
					// needs setPassthruInfo() first.
					request.setData("PassThruInfo", passthruInfo);
					postTaskletRequest(request);

				} // end if not testInProgress

			} // end if StartButton
			else if (element.endsWith("StopButton"))
			{
				// Do nothing if test has already received a stop request.
				if (!testStopping)
				{
					// testStopping only keeps the TEST_STOP line from repeating; the Stop request
					// itself goes out on every press.
					testStopping = true;

					// Inform panel that stop has been initiated.
					LocalizableText msg =
						new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
					                        "TEST_STOP");
					// Same lock as the status append in update(), so a stop line and a status line
					// arriving together are both kept. "Waiting" becomes "Waiting\n" plus the stop
					// text; an empty status gains a leading newline.
					synchronized (statusLock)
					{
						m_sStatus =
							m_sStatus.concat("\n" + msg.toString());
						updateUTMElements();
					}
				}

				// Send stop request.
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource("TestPassThruSystemrBean");
				request.setData("Source", "TestPassThruSystemPanel");
				request.setData("Command", "Stop");
				postTaskletRequest(request);

			} // end else if StopButton
			else if (element.endsWith("CancelButton"))
			{
				// Send cancel request.
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource("TestPassThruSystemrBean");
				request.setData("Source", "TestPassThruSystemPanel");
				request.setData("Command", "Cancel");
				// Cancel is forwarded without touching testInProgress or testStopping.
				postTaskletRequest(request);

			} // end else if element == CancelButton
			else
			{
				Trace.trace(TRACE_MASKF, "Unknown element");
			}

		} // end try
		catch (RuntimeException rte)
		{
			// Log exception.
			(new FrameworkLog(classLogInfo,
							  RcsErrorIds.BEAN_ERROR,
							  rte)).log();

			// Throw away data bean.
			dispose();

		} // end catch RuntimeException
			
		Trace.trace(TRACE_MASKT, "<- panelAction()");
		
	} // end of panelAction(TaskActionEvent)

	//*************************************************************************

	/**
	 * Receives information which is sent to the <i>TestPassThruSystemBean</i>
	 * from the background tasklet.
	 * 
	 * @param newData Information from the background tasklet.
	 */
	public void update(Object newData)
	{
		Trace.trace(TRACE_MASKT, "-> update");
		
		// newData that is not a HashMap, or a Command that is not a String, throws
		// ClassCastException, which the catch below logs under 1941 before calling dispose().
		try
		{
			// Ensure that the data type is correct.
			HashMap data = (HashMap)newData;
			
			// Find the command.
			String command = (String)data.get ("Command");
			
			// A missing Command is treated the same as an empty one and only traced.
			if (command == null)
			{
			    command = "";
			} // end if command is null
			
			Trace.trace(TRACE_MASKF, "command=" + command);
			
			if (command.equals (""))
			{
		    	Trace.trace(TRACE_MASKF, "Unspecified command");
			} // end if command is unspecified
			else if (command.equals("UpdateStatus"))
			{
				// Update status information.
				LocalizableText statusInfo = (LocalizableText)data.get ("StatusInfo");
				
				// An UpdateStatus request without StatusInfo is ignored.
				if (statusInfo != null)
				{
					synchronized (statusLock)
					{
						// The first line is stored without a separator and later lines are joined
						// with "\n": "Begin" then "Waiting" gives "Begin\nWaiting".
						if (m_sStatus.equals(""))
						{
							m_sStatus = statusInfo.toString();
						}
						else
						{
							m_sStatus =
								m_sStatus.concat("\n" + statusInfo.toString());
						}
						updateUTMElements();
					}
				}

			} // end else if command was UpdateStatus
			else if (command.equals("TestComplete"))
			{	
				// Update test in progress flag.
				testInProgress = false;
				// Only TestComplete clears testInProgress; until it arrives Start stays disabled
				// and further Start presses are ignored.
				updateUTMElements();

			} // end if command was TestComplete
			else
			{
		    	Trace.trace(TRACE_MASKF, "Unknown command");
			}

		} // end try
		catch (RuntimeException rte)
		{
			// Log exception.
			(new FrameworkLog(classLogInfo,
							  RcsErrorIds.BEAN_ERROR,
							  rte)).log();

			// Throw away data bean.
			dispose();

		} // end catch RuntimeException
		
		Trace.trace(TRACE_MASKT, "<- update");
		
	} // end of update(Object)

	//***********************************************************************

	/**
	 * Updates the databean with the IP address and description of the
	 * pass-through system.
	 *
	 * @param initialUpdate True if setting data for the first time.
	 *        False if setting data only on the updateable sections.
	 */
	private void updateDataBeanInfo(boolean initialUpdate)
	{
		Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");

		// With false, the IP address and comment are left unchanged.
		if (initialUpdate)
		{
			// Transfer values.
			m_sIpAddress = passthruInfo.getIpAddress();
			m_sComment = passthruInfo.getDescription();
		}

		Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");

	} // end of updateDataBeanInfo(boolean)

	//*************************************************************************
	
	/**
	 * Updates the UTM elements.
	 */
	private void updateUTMElements()
	{
		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

		// Before the panels exist userTaskManager is null; the flags still change, and only the
		// refresh is skipped.
		if (userTaskManager != null)
		{
			String prefix = getMountPrefix();

			// Start and Stop are always set to opposite states.
			if (testInProgress)
			{
				userTaskManager.setEnabled(prefix + "StartButton", false);
				userTaskManager.setEnabled(prefix + "StopButton", true);
			}
			else
			{
				userTaskManager.setEnabled(prefix + "StartButton", true);
				userTaskManager.setEnabled(prefix + "StopButton", false);
			}
			userTaskManager.refreshAllElements();
		}
		
		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

	} // end of updateUTMElements()

	//***********************************************************************
		
} // end of class TestPassThruSystemBean
