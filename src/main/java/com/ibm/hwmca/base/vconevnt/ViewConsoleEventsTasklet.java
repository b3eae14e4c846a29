/*
 * Serves the console events task. On the first request it reads the event log, turns each entry
 * into a row of locale-formatted date, time with milliseconds, localized event text and raw
 * milliseconds, and opens the events panel with a ViewConsoleEventsBean holding those rows. Later
 * requests route user actions: the time-range menu item opens a modal ChangeTimePanel, and its
 * Refresh or OK button forwards the chosen end date and time back to the list bean as a
 * "newendtime" action, which service turns into an update of that bean. service depends on the
 * formats and locale that init sets.
 */
package com.ibm.hwmca.base.vconevnt;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.DateTimePattern;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;

public class ViewConsoleEventsTasklet extends PanelTasklet
{
	private static final String TRACE_MASKT = "HVCETSKT";
	private static final String TRACE_MASKF = "HVCETSKF";
	private static final String TRACE_MASKD = "HVCETSKD";
	/**
	 * Names under which the list and time-range beans are registered; postRequest, update and
	 * dispose address the beans by these names.
	 */
	private static final String LISTBEAN = "ListBean";
	private static final String TIMEBEAN = "TimeBean";

	/**
	 * Held per tasklet instance; init() sets them from the current user's locale.
	 */
	private DateFormat _dateFormat;
	private DateFormat _timeFormat;
	private Locale     loc;

	public void init()
	{
		Trace.trace(TRACE_MASKD, " in init in EventLogInitTable()");
		// The user's locale is used when present; otherwise the default locale is used, so the
		// formats are always set.
		UserContext userContext = UserContext.getCurrentUserContext();
		loc = null;
		if (userContext != null)
		{
			loc = userContext.getLocale();
		}
		if (loc == null) 
		{
			loc = Locale.getDefault(); //fall back to the default locale
		}
		_dateFormat = DateTimePattern.getDatePattern(loc);
		// The time column carries milliseconds, while the bean's time-range cut works in whole
		// seconds.
		_timeFormat = DateTimePattern.getTimeWithMillisecondsPattern(loc);

		Trace.trace(TRACE_MASKD, " out init in EventLogInitTable()");

	}

	public void logException(Throwable _e)
	{
	}

	public void service(PanelTaskletRequest iPanelTaskletRequest,
						PanelTaskletResponse iPanelTaskletResponse)
							throws TaskletException
	{

		if (iPanelTaskletRequest.isInitialRequest())
		{
			Trace.trace(TRACE_MASKT, ">> service: isInitialRequest()");

			try
			{
				// The busy dialog is removed on both the success path and the HException path
				// before the response is set.
				showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "vconevent.busy.title"),
				   new LocalizableText(BaseTextBundle.getBundleName(), "vconevent.busy.text"));

				ViewConsoleEventsBean viewconsoleeventsBean = new ViewConsoleEventsBean();
				viewconsoleeventsBean.setBeanName(LISTBEAN);
				// A null result leaves the bean with no rows, and its prepare then shows an empty
				// table.
				Log  events[] = Log.retrieve(new Byte[] {new Byte((byte) 0)},	null,
																								null, null, null);
				if (events != null)
				{
					Trace.trace(TRACE_MASKT, "service: events.length = " + events.length);
					String[][] eventData = new String[events.length][4];

					for (int i = 0; i < events.length; i++)
					{
						eventData[i][0] = _dateFormat.format(events[i].getTimestamp());
						eventData[i][1] = _timeFormat.format(events[i].getTimestamp());
						try
						{
							// Event text is rendered in the same locale as the formats; a missing
							// resource leaves the text empty instead of failing the whole panel.
							eventData[i][2] = new SystemEventLog(events[i]).getEventText().toString(loc);
						}
						catch(MissingResourceException e)
						{
							Trace.trace(TRACE_MASKT, "service: Missing resource exception" + e);
							eventData[i][2] = "";
						}
						// Column 3 keeps the raw milliseconds so the bean can compare times
						// without parsing formatted text.
						eventData[i][3] = (new Long((events[i].getTimestamp()).getTime())).toString();
					}
					viewconsoleeventsBean.setItemDescriptorInfo(eventData);
				}
				else
				{
					Trace.trace(TRACE_MASKT, "service: events array is null");
					viewconsoleeventsBean.setItemDescriptorInfo(null);
				}
				destroyBusyDialog();

				iPanelTaskletResponse.replace("com.ibm.hwmca.base.vconevnt.res.ViewConsoleEventsRes",
											  "ViewConsoleEventsPanel", viewconsoleeventsBean);
			}
			catch (HException e)
			{
				Trace.trace(TRACE_MASKT, "service: " + e);
				destroyBusyDialog();

				// On HException no panel opens, and noAction is returned instead.
				iPanelTaskletResponse.noAction();
			}

			Trace.trace(TRACE_MASKT, "<< service: isInitialRequest()");
		}
		else if (iPanelTaskletRequest.isDisposed())
		{
			Trace.trace(TRACE_MASKT, ">> service: isDisposed()");
			iPanelTaskletResponse.dispose();
		}
		else
		{
			String iUserAction = (String) iPanelTaskletRequest.getData("action");
			if (iUserAction != null)
			{
				Trace.trace(TRACE_MASKT, ">>>TASKLET>>> service: action = "+iUserAction);
				// "newendtime" comes from this tasklet's own Refresh and OK branch below; the
				// Calendar array matches what ViewConsoleEventsBean.update casts.
				if (iUserAction.equals("newendtime"))
				{
					iPanelTaskletResponse.update(LISTBEAN, (Calendar[])iPanelTaskletRequest.getData("newendData"));
				}
				else
				{
					iPanelTaskletResponse.noAction();
				}
			}
			else
			{
			// Retrieve the action event which caused this tasklet request
			String eventname;
			TaskActionEvent event = (TaskActionEvent)iPanelTaskletRequest.getData("event");
			// The name comes from the event object, or else from a "menuevent" string; one of them
			// must be present, since a null name throws at the first comparison.
			if (event==null)
			{
				eventname =
				(String) iPanelTaskletRequest.getData("menuevent");
			}
			else
			{
				eventname = event.getElementName();
			}
			Trace.trace(TRACE_MASKT, ">>>TASKLET>>> service: eventname = "+eventname);
	
			// determine which event has been selected by user
			if (eventname.equals("SaveButton"))
			{
				Trace.trace(TRACE_MASKT, "service: SaveButton event");
			} else if (eventname.equals("CancelButton"))
			{
				Trace.trace(TRACE_MASKT, "service: CancelButton event");
			} else if (eventname.equals("ViewMenu.ExitItem"))
			{
				Trace.trace(TRACE_MASKT, "service: ExitItem event");
			} else if (eventname.equals("ViewMenu.UsingDifferentTimeRangeItem"))
			{
				// The two arrays are the subset and full-set bounds posted by the bean's
				// panelAction; startendData is null when the panel showed no rows.
				ChangeTimeBean changetimeBean = new ChangeTimeBean(
				(String[]) iPanelTaskletRequest.getData("startendData"),
				(String[]) iPanelTaskletRequest.getData("startendrefreshData"));
				changetimeBean.setBeanName(TIMEBEAN);

				iPanelTaskletResponse.openModalChild("com.ibm.hwmca.base.vconevnt.res.ViewConsoleEventsRes",
										  "ChangeTimePanel", changetimeBean);
			} else if (eventname.equals("RefreshButton")||
				eventname.equals("OKButton"))
			{
				Trace.trace(TRACE_MASKT, "service: Before Update");
				// A fresh request to the list bean carries the new end date and time as action
				// "newendtime", and then the modal time panel is closed.
				PanelTaskletRequest iPanelTaskletRequest1 = new PanelTaskletRequest();
				iPanelTaskletRequest1.setData("event",event);
				iPanelTaskletRequest1.setData("newendData",(Calendar[])iPanelTaskletRequest.getData("newendData") );
				iPanelTaskletRequest1.setData("action","newendtime" );

				postRequest(LISTBEAN, iPanelTaskletRequest1);
				iPanelTaskletResponse.dispose(TIMEBEAN);
			}
			else
			{
				// Any other event name ends the tasklet.
				iPanelTaskletResponse.terminate();
			}
			}
		}
	}
}
