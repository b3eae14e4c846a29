/*
 * Backs a panel where the user picks a date and a time to move to in the security logs. load sets
 * both Calendar fields to the current time, and the panel reads and writes them through the
 * getters and setters. On any action other than cancel, panelAction copies the panel values into
 * the bean and joins the date part of one Calendar with the time part of the other into
 * e4Data.time. It then posts a request carrying e4Data, while cancel posts one without it.
 * FindEventButton is turned off when a search is posted and turned back on by prepare and update.
 */
package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.DateTimePattern;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ViewSecurityLogsDateBean extends PanelBean implements DataBean
{
  private final static String TRACE_MASKT = "VE4LDB T";

  private final static String TRACE_MASKF = "VE4LDB F";

  private final static String TRACE_MASKD = "VE4LDB D";


  /**
   * Set through setE4data; a find action writes e4Data.time, so it must be set before the user can
   * search.
   */
  private E4LogsInterface	e4Data	= null;

  public void setE4data (E4LogsInterface _e4Data)
  {
	Trace.trace (TRACE_MASKD, "<> setE4data");
	e4Data = _e4Data;
  }

	private String	panelName	= null;

			/**
			 * Only hour, minute and second are read from this Calendar.
			 */
			private Calendar	m_cTimeNumber;
			/**
			 * Only year, month and day are read from this Calendar.
			 */
			private Calendar	m_cDateNumber;
	
			public void setPanelName (String s) {this.panelName = s;}
	
			public Calendar getTimeNumber()
			{
				return m_cTimeNumber;
			}
	
			public void setTimeNumber (Calendar cal)
				throws IllegalUserDataException
			{
				m_cTimeNumber = cal;
			}
	
			public Calendar getDateNumber()
			{
				return m_cDateNumber;
			}
	
			public void setDateNumber (Calendar cal)
				throws IllegalUserDataException
			{
				m_cDateNumber = cal;
			}

			public Capabilities getCapabilities() {return null;}

			public void verifyChanges() throws IllegalUserDataException {}
			public void save() {}

			public void load()
			{
			  Trace.trace (TRACE_MASKD, "<> load");

			  m_cTimeNumber = Calendar.getInstance();
			  m_cDateNumber = Calendar.getInstance();
			  m_cTimeNumber.setTimeInMillis (System.currentTimeMillis());
			  m_cDateNumber.setTimeInMillis (System.currentTimeMillis());
			}

			public void panelAction (TaskActionEvent event)
			{
			  Trace.trace (TRACE_MASKT, "-> panelAction(" + event + ")");

			  // Cancel still posts a request so the tasklet can close the panel, but no e4data is
			  // attached.
			  if (event.getActionCommand().equals ("CANCEL") ||
				  event.getActionCommand().endsWith ("CancelButton"))
			  {
				PanelTaskletRequest request = new PanelTaskletRequest();
	
				// Post a TaskletRequest so the Tasklet side can respond
				// to the action.
				request.setData ("source",    panelName);
				request.setData ("event",     event);
				request.setData ("command",   event.getActionCommand());
				this.postTaskletRequest (request);
			  }
			  else
			  {
				// Copies the panel's current values into the bean first, so the Calendars read
				// below hold what the user entered.
				userTaskManager.storeAllElements();
				userTaskManager.setEnabled ("FindEventButton", false);

				// combine selected date and time, up to the last millisecond
				Calendar selTime = Calendar.getInstance();
				selTime.set (m_cDateNumber.get (Calendar.YEAR),
				  m_cDateNumber.get (Calendar.MONTH),
				  m_cDateNumber.get (Calendar.DAY_OF_MONTH),
				  m_cTimeNumber.get (Calendar.HOUR_OF_DAY),
				  m_cTimeNumber.get (Calendar.MINUTE), 
				  m_cTimeNumber.get (Calendar.SECOND));
				// Setting the largest millisecond makes the chosen moment cover the whole second,
				// e.g. 10:15:30 becomes 10:15:30.999 in the Gregorian calendar.
				selTime.set (Calendar.MILLISECOND, 
				  selTime.getMaximum (Calendar.MILLISECOND));
				e4Data.time = selTime.getTime();
				DateFormat df = DateFormat.getDateInstance (DateFormat.SHORT);
				DateFormat tf = DateTimePattern.
				  getTimeWithMillisecondsPattern (Locale.getDefault());
				Trace.trace (TRACE_MASKD, "Selected Date:" + 
				  df.format (e4Data.time) + " Time:" + tf.format (e4Data.time));
	
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData ("source",  panelName);
				request.setData ("event",   event);
				request.setData ("command", event.getActionCommand());
				request.setData ("e4data",  e4Data);
				this.postTaskletRequest (request);
		      }
			  Trace.trace (TRACE_MASKT, "<- panelAction()");  
			}

			//---------------------- Common methods below this point --

			public void prepare ()
			{
			  userTaskManager.setEnabled ("FindEventButton", true);
			}

			public void update (Object data)
			{
			  // The data argument is ignored; this only turns the find button back on.
			  userTaskManager.setEnabled ("FindEventButton", true);
		    }

}
