package com.ibm.hwmca.base.time;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Tasklet that responds to requests from its associated panel to read
 * and change the system date and time.
 */
public class ConsoleTimeTasklet extends HwmcaPanelTasklet implements ProgressEndedListener, ErrorIds
{
	/** Mask for tracing of general tasklet tracing */
	private final static String TRACE_MASKT = "XTODTSKT";

	/** Mask for tracing of tasklet flow and control */
	private final static String TRACE_MASKF = "XTODTSKF";

	/** Mask for tracing of tasklet data */
	private final static String TRACE_MASKD = "XTODTSKD";

	/** Name of the AUIML file containing the UI definition for
	 * the customize console date/time panel (with no extension included in the
	 * filename itself) */
	private final static String AUIML_FILE_NAME = "com.ibm.hwmca.base.time.res.CustDateTimeRes";

	/** Name of the panel object in the AUIML file for the customize console
	 * date/time panel */
	private final static String PANEL_NAME = "CustConDateTimePanel";

	/** This tasklet is the listener for notification that the progress
	 * panel associated with a major console time change has been dismissed */
	private boolean progressDismissed = false;

	/**
	 * Respond to requests from the customize console date/time panel to process
	 * notifications of user actions.
	 *
	 * @param request Request coming from the time/date panel
	 * @param response Response object to be updated with information to be used
	 *                 to update the panel
	 * @exception TaskletException Thrown if panel tasklet is in error
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		// The command strings tested here must match those that CustConDateTimeBean.panelAction
		// posts: "CANCEL", "CustomizeButton" and "RefreshButton".
		Trace.trace(TRACE_MASKT, "-> service");

		// In initial request, prime the pump with current date and time info
		if (request.isInitialRequest())
		{
			Trace.trace(TRACE_MASKF, "Handling initial request");
			CustConDateTimeBean bean = new CustConDateTimeBean(createBeanDataForCurrentTime());
			Trace.trace(TRACE_MASKF, "About to request display of initial panel with bean=" +
			                         bean);
			response.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
		}
		else if (request.isDisposed() || request.isCanceled())
		{
			// For some reason, this tasklet has a pending termination request
			Trace.trace(TRACE_MASKF, "Termination request; about to call terminate()");
			response.terminate();
		}
		else
		{
			// User has performed some action
			String command = ((TaskActionEvent)request.getData("event")).getActionCommand();
			Trace.trace(TRACE_MASKF, "command=" + command);
			if (command.equals("CANCEL"))
			{
				// The user hit the Cancel button; the tasklet is done
				response.terminate();
			}
			else if (command.equals("CustomizeButton"))
			{
				// The user set the console time
				TimeManager tm = TimeManager.getTimeManager();
				CustConDateTimeBeanData beanData = (CustConDateTimeBeanData)request.getData("beanData");
				Trace.trace(TRACE_MASKF, "beanData from request=" + beanData);
				// Date and time are turned into text so they can be parsed again below. That parse
				// uses the same LONG date and MEDIUM time styles, so both sides must change
				// together.
				DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
				String date = df.format(beanData.getDateNumber().getTime());
				DateFormat tf = DateFormat.getTimeInstance(DateFormat.MEDIUM);
				String time = tf.format(beanData.getTimeNumber().getTime());
				String direction = beanData.isEastOfGreenwich() ? "+" : "-";
				NumberFormat nf = NumberFormat.getInstance();
				// Two integer digits make the zone text fixed-width: an offset of 5 h 30 min east
				// gives "GMT+0530", and 0 h 0 min west gives "GMT-0000".
				nf.setMinimumIntegerDigits(2);
				String offsetHours = nf.format(beanData.getHoursNumber());
				String offsetMinutes = nf.format(beanData.getMinutesNumber());
				Trace.trace(TRACE_MASKF, "Date=" + date + "; time=" + time + "; direction=" +
				                         direction + "; offsetHours=" + offsetHours + "; " +
				                         "offsetMinutes=" + offsetMinutes);
				// date, a space and time, as written above (the locale's own date-time pattern may join them otherwise)
				DateFormat dtf = new java.text.SimpleDateFormat(((java.text.SimpleDateFormat) df).toPattern() + " "
				                                                + ((java.text.SimpleDateFormat) tf).toPattern());
				// TimeZone.getTimeZone falls back to GMT when it cannot understand the ID, so a
				// badly formed offset silently becomes zero.
				TimeZone tz = TimeZone.getTimeZone("GMT" + direction + offsetHours + offsetMinutes);
				dtf.setTimeZone(tz);
				Date newTime;
				try
				{
					// The entered wall-clock time is read in the chosen offset. For example,
					// 10:00:00 entered with East 05:30 becomes the instant 04:30:00 UTC.
					newTime = dtf.parse(date + " " + time + " GMT" + direction + offsetHours +
					                    offsetMinutes);
				}
				catch (ParseException pe)
				{
					// A parse failure is logged and then rethrown, so this request ends with no
					// panel update.
					Trace.trace(TRACE_MASKF, "Got a ParseException: " + pe);
					TaskletException te = new TaskletException(pe);
					(new FrameworkLog(LOGINFO, UNEXPECTED_DATE_PARSING_ERROR, te)).log();
					throw te;
				}
				Trace.trace(TRACE_MASKF, "newTime=" + dtf.format(newTime));
				DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
				f.setTimeZone(tz);
				Trace.trace(TRACE_MASKF, "newTime=" + f.format(newTime));
				Trace.trace(TRACE_MASKF, "newTime(millis)=" + newTime.getTime());

				// Convert the new date/time to a calendar for our code
				Calendar newTimeCalendar = Calendar.getInstance(tz);
				// The calendar carries the user's chosen zone, not the console's default zone.
				newTimeCalendar.setTime(newTime);

				// In preparation for potential status reporting for progress, set up listeners.
				LocalizableText initialText = new BaseMessageTitle("TIMEPROGRESS.TITLE");
				// The same id is given to both the start event and the report listener, which ties
				// them to the same progress report.
				String id = "1";
				PanelTaskletProgressListener progressListener =
					new PanelTaskletProgressListener(this);
				ProgressStartEvent progressStartEvent =
					new ProgressStartEvent(getTask().getUIInfo().getUnlocalizedName(),
					                       new ProgressData[] {new ProgressData()},
					                       0,
				                           initialText, id, (ProgressCancelListener)null, this);
				ProgressReportListenerImpl timeProgressReportListener =
					new ProgressReportListenerImpl(id, null, progressListener);

				// Block only around what needs to be protected
				synchronized (this)
				{
					// Clear the flag before each request, so a dismissal left over from an earlier
					// change cannot release the waits below. The waits release this monitor, which
					// lets progressEnded acquire it and set the flag.
					progressDismissed = false;

					// Attempt to set the console time
					boolean progressPanelUsed = false;
					try
					{
						// Attempt the set
						progressPanelUsed = (tm.requestConsoleTimeSet(
					                    	newTimeCalendar, progressListener,
						                  	progressStartEvent, timeProgressReportListener));

						// A true result means the outcome is shown in a progress panel. A false
						// result means the set succeeded and success is reported here.
						if (progressPanelUsed)
						{
							// The user who made the time change will have a progress panel
							// associated with his panel, so the tasklet for his panel
							// should not exit until the progress panel is dismissed
							Trace.trace(TRACE_MASKF, "About to wait for progress panel to be dismissed");
							// The loop guards against spurious wakeups. Interrupts are swallowed,
							// so only progressEnded can end the wait.
							while (!progressDismissed)
							{
								try
								{
									wait();
								}
								catch (InterruptedException exc)
								{

								}
							}
						}
						else
						{
							// No progress panel, so just notify user of success
							Trace.trace(TRACE_MASKF, "Time change succeeded; tell the user");
							showMessageBox(true, new BaseMessageTitle("IQZA0149.TITLE"),
						 	              	new BaseMessageText("IQZA0149.TEXT"),
						                   	MsgType.INFORMATION_MESSAGE,
						                   	new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
						}
						// Update the panel
						response.update(createBeanDataForCurrentTime());
					}
					catch (ConsoleTimeChangeInProgressException ctcipe)
					{
						Trace.trace(TRACE_MASKF, "There is already a console time change in " +
						                         "progress");
						showMessageBox(true, new BaseMessageTitle("TIMEINPROG.TITLE"),
						               new BaseMessageText("TIMEINPROG.TEXT"),
						               MsgType.ERROR_MESSAGE,
						               new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
						response.noAction();
					}
					catch (MasterTimeSourceExistsException mtsee)
					{
						// Instead of setting the time directly, the console is synced with the
						// existing master time source.
						Trace.trace(TRACE_MASKF, "A master time source exists; find it");
						HwmcaObject object = tm.getMasterTimeSource();
						MasterTimeSource masterTimeSource = null;
						if (object != null)
						{
							try
							{
								masterTimeSource = tm.getMasterTimeSourceImpl(object);
							}
							catch (HException he)
							{
								// Ignored; a missing master time source is handled below

							}
						}
						if (masterTimeSource != null)
						{
							showMessageBox(true, new BaseMessageTitle("IQZA0375.TITLE"),
										   new BaseMessageText("IQZA0375.TEXT"),
				 	                       MsgType.ERROR_MESSAGE,
				 	                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});

							// A false result means another change already holds the in-progress
							// flag. The finally below clears the flag only when this call acquired
							// it.
							if (tm.setTimeChangeInProgress(true))
							{
								try
								{
									progressPanelUsed =
										tm.syncConsoleTime(object, masterTimeSource, progressListener,
								                   		   progressStartEvent,
								                   		   timeProgressReportListener, false);

									if (progressPanelUsed)
									{
										// The user who made the time change will have a progress panel
										// associated with his panel, so the tasklet for his panel
										// should not exit until the progress panel is dismissed
										Trace.trace(TRACE_MASKF, "About to wait for progress panel to be dismissed");
										while (!progressDismissed)
										{
											try
											{
												wait();
											}
											catch (InterruptedException exc)
											{

											}
										}
									}
									response.update(createBeanDataForCurrentTime());
								}
								catch (HException he)
								{
									Trace.trace(TRACE_MASKF, "Exception on time sync:" + he);
									showMessageBox(true, new BaseMessageTitle("TIME002.TITLE"),
			             					       new BaseMessageText("TIME002.TEXT"),
			             					       MsgType.ERROR_MESSAGE,
			                         	           new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
		 							response.noAction();
		 						}
		                        finally
		                        {
		                            tm.setTimeChangeInProgress(false);
		                        }
		                    }
		                    else
		                    {
								Trace.trace(TRACE_MASKF, "Time change already in progress");
								showMessageBox(true, new BaseMessageTitle("TIMEINPROG.TITLE"),
						               new BaseMessageText("TIMEINPROG.TEXT"),
						               MsgType.ERROR_MESSAGE,
						               new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
								response.noAction();
		                    }
		                }
		                else // Master time source is no longer there
		                {
							Trace.trace(TRACE_MASKF, "Master time source is gone before we " +
							                         "could sync with it");
							showMessageBox(true, new BaseMessageTitle("TIME002.TITLE"),
	         					           new BaseMessageText("TIME002.TEXT"),
	         					           MsgType.ERROR_MESSAGE,
	                         	           new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
							response.noAction();
		                }
					}
					catch (RebootRequiredException rre)
					{
						Trace.trace(TRACE_MASKF, "A reboot is required for this time change");
						LocalizableText answer = showMessageBox(true,
						               new BaseMessageTitle("TIME001.TITLE"),
						               new BaseMessageText("TIME001.TEXT"),
						               MsgType.QUESTION_MESSAGE,
						               new LocalizableText[] {CommonMsgInterface.YES_BUTTON,
												              CommonMsgInterface.NO_BUTTON} );
						// Only an explicit Yes goes on to set the time and reboot; any other
						// answer leaves the time unchanged.
						if (answer.equals(CommonMsgInterface.YES_BUTTON))
						{
							// The user wants to do the set and reboot
							try
							{
								tm.setSystemTimeAndReboot(newTimeCalendar, null);
								response.update(createBeanDataForCurrentTime());
							}
							catch (HException he)
							{
								Trace.trace(TRACE_MASKF, "Exception on time set:" + he);
								showMessageBox(true, new BaseMessageTitle("TIME002.TITLE"),
						                       new BaseMessageText("TIME002.TEXT"),
						                       MsgType.ERROR_MESSAGE,
						                       new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
							    response.noAction();
							}
						}
						else
						{
							response.noAction();
						}
					}
					catch (ConsoleTimeSetException ctse)
					{
						// Display a generic error message based on the error reason
						if (ctse.isProgressPanelUsed())
						{
							// Since we are using a progress panel, we want the tasklet
							// for the calling user's panel to wait until the progress
							// panel is dismissed before completing the termination
							// of the tasklet
							Trace.trace(TRACE_MASKF, "About to wait for progress panel to be dismissed");
							while (!progressDismissed)
							{
								try
								{
									wait();
								}
								catch (InterruptedException exc)
								{

								}
							}
						}
						else
						{
							Trace.trace(TRACE_MASKF, "An error occurred while setting the console time: " +
				                                     ctse);
							showMessageBox(true, new BaseMessageTitle("TIME002.TITLE"),
				                           new BaseMessageText("TIME002.TEXT"),
				                           MsgType.ERROR_MESSAGE,
				                           new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
						}
						response.noAction();
					}
					catch (HException he)
					{
						// Display a generic error message based on the error reason
						Trace.trace(TRACE_MASKF, "An error occurred while setting the console time: " +
		                                         he);
						showMessageBox(true, new BaseMessageTitle("TIME002.TITLE"),
		                               new BaseMessageText("TIME002.TEXT"),
		                               MsgType.ERROR_MESSAGE,
		                               new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
						response.noAction();
					}
				}  // end synchronized
			}
			else if (command.equals("RefreshButton"))
			{
				response.update(createBeanDataForCurrentTime());
			}
			else
			{
				// An unknown command is logged and leaves the panel unchanged.
				Trace.trace(TRACE_MASKF, "Unrecognized action command: " + command);
			    (new FrameworkLog(LOGINFO, UNRECOGNIZED_ACTION_COMMAND)).log();
			    response.noAction();
			}
		}
	}

	/**
	 * When our tasklet terminates due to an error or exception, log it into the
	 * Framework Internal log.
	 * @param throwable Throwable that caused us to die
	 */
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
		(new FrameworkLog(LOGINFO, CONSOLE_TIME_TASKLET_GENERAL_ERROR, throwable)).log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}

    /**
     * Set a boolean so the tasklet knows to resume from its waiting state.
     * Called when the progress panel has been dismissed.
     * @param report_id Report id of the progress panel being dismissed
     */
	public void progressEnded(String report_id)
	{
		// The report id is not checked, so the end of any progress report releases the waiting
		// service call. notifyAll runs under the same monitor that service waits on.
		Trace.trace(TRACE_MASKT, "-> progressEnded");
		synchronized (this)
		{
			progressDismissed = true;
			notifyAll();
		}
		Trace.trace(TRACE_MASKT, "<- progressEnded");
	}

	/**
	 * Create a bean data object which contains the current date and time information,
	 * for the console.
	 *
	 * @return Bean data containing current console date and time information
	 */
	private CustConDateTimeBeanData createBeanDataForCurrentTime()
	{
		// Get current time for console
		Calendar timeCal = Calendar.getInstance();

		// Total offset from UTC, including daylight saving time, in minutes
		int offset = (timeCal.get(Calendar.ZONE_OFFSET) +
		              timeCal.get(Calendar.DST_OFFSET)) / 60000;

		// Determine if console is east or west of Greenwich
		boolean west = (offset < 0);

		// Find hours and minutes for the zone offset
		offset = Math.abs(offset);
		// The offset is total minutes, DST included. For example, -18000000 + 3600000 ms = -240
		// min gives West, 4 h, 0 min; +19800000 ms = 330 min gives East, 5 h, 30 min.
		int hours = offset / 60;
		int minutes = offset % 60;

		// Create a bean with this current console time information
		Calendar dateCal = Calendar.getInstance();
		// A second Calendar holding the same instant is created, so the time and date fields do
		// not share one object.
		dateCal.setTime(timeCal.getTime());
		CustConDateTimeBeanData beanData =
			new CustConDateTimeBeanData(timeCal, dateCal, hours, minutes,
			                            new String[] {west ?
				                                          CustConDateTimeBean.DIRECTION_CHOICE_WEST :
				                                          CustConDateTimeBean.DIRECTION_CHOICE_EAST});
		Trace.trace(TRACE_MASKF, "Bean data for current time: " + beanData);
		return beanData;
	}
}
