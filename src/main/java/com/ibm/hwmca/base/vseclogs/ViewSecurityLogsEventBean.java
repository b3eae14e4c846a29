/*
 * Backs a panel where the user picks an event type from a list and searches for an earlier or
 * later occurrence of it. updatePanel fills the choice list from e4Data.msgIdList, takes each
 * entry's title from msgTextMap and selects the first entry. setSelectAnEventChoice turns the find
 * buttons on only when a choice is set and the eofFlag bits allow it. On a find action,
 * panelAction maps the chosen title back to its message id and stores it in e4Data.searchKey, then
 * posts a request carrying e4Data; cancel posts one without it.
 */
package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;

public class ViewSecurityLogsEventBean extends PanelBean implements DataBean
{
	private final static String TRACE_MASKT = "VE4LEB T";

	private final static String TRACE_MASKF = "VE4LEB F";

	private final static String TRACE_MASKD = "VE4LEB D";

	E4LogsInterface	e4Data	= null;

	public void setE4data (E4LogsInterface _e4Data)
	{
	  Trace.trace (TRACE_MASKD, "<> setE4data");
	  e4Data = _e4Data;
	}

	private String	panelName	= null;

            /**
             * Holds the title of the chosen entry, not its id; panelAction looks the id up by this
             * title.
             */
            private String m_sSelectAnEventChoice;
            /**
             * Each entry's name is a message id as a decimal string and its title is that
             * message's text.
             */
            private ValueDescriptor[] m_cdSelectAnEventChoice;
            
            public void setPanelName (String s) {this.panelName = s;}
            
            public String getSelectAnEventChoice()
            {
				Trace.trace (TRACE_MASKD, "<> getSelectAnEventChoice");
                return m_sSelectAnEventChoice;
            }
            
            public void setSelectAnEventChoice(String s) 
               throws IllegalUserDataException 
            {
				if (s == null)
					Trace.trace (TRACE_MASKD, "<> setSelectAnEventChoice: null");
				else
					Trace.trace (TRACE_MASKD, "<> setSelectAnEventChoice: " + s);
				// A null or empty choice disables both find buttons; otherwise both are enabled
				// and then cleared by eofFlag, where bit 1 turns off Earlier and bit 2 turns off
				// Later.
				if (s == null || s.length() == 0)
				{
					userTaskManager.setEnabled ("FindEarlierEventButton", false);
					userTaskManager.setEnabled ("FindLaterEventButton", false);
				}
				else
				{
					userTaskManager.setEnabled ("FindEarlierEventButton", true);
					userTaskManager.setEnabled ("FindLaterEventButton", true);
					if ((e4Data.eofFlag & 1) == 1)
					{
					  userTaskManager.setEnabled ("FindEarlierEventButton", 
					    false);
					}
					if ((e4Data.eofFlag & 2) == 2)
					{
					  userTaskManager.setEnabled ("FindLaterEventButton", false);
					}
				}					 
                m_sSelectAnEventChoice = s;
            }
            
            public ValueDescriptor[] getSelectAnEventChoiceList() 
            {
				Trace.trace (TRACE_MASKD, "<> getSelectAnEventChoiceList");
                return m_cdSelectAnEventChoice;
            }
            
            public Capabilities getCapabilities() {return null;}
            
            public void verifyChanges() throws IllegalUserDataException {}
            public void save() {}
            
            public void load()
            {
              Trace.trace (TRACE_MASKD, "<> load");

              m_sSelectAnEventChoice = "";
                        
              m_cdSelectAnEventChoice = new ValueDescriptor[0];
            }

			public void panelAction (TaskActionEvent event)
			{
			  Trace.trace (TRACE_MASKT, "-> panelAction(" + event + ")");

			  // Cancel posts a request without e4data so the tasklet side can handle it.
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
				userTaskManager.setEnabled ("FindEarlierEventButton", false);
				userTaskManager.setEnabled ("FindLaterEventButton", false);

				// Linear search by title: when two entries share a title the first one wins, and
				// when none matches, searchKey keeps its previous value.
				for (int i = 0; i < m_cdSelectAnEventChoice.length; i++)
				{
				  if (m_cdSelectAnEventChoice[i].getTitle().equals (
					m_sSelectAnEventChoice))
				  {
					e4Data.searchKey = m_cdSelectAnEventChoice[i].getName();
					// The decimal id is shown in hex for tracing only, e.g. "255" is traced as
					// 0xff.
					Trace.trace (TRACE_MASKD, "search for " +
					  "0x" + Integer.toString (
					  Integer.parseInt (e4Data.searchKey), 16));
					break;
				  }
				}
	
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
			  Trace.trace (TRACE_MASKD, "<> prepare");

			  updatePanel();
			}

			public void update (Object data)
			{
			  Trace.trace (TRACE_MASKD, "--> update");
			  
			  // Replaces e4Data with the new object and then rebuilds the list from it.
			  setE4data ((E4LogsInterface) data);
			  updatePanel();
			  userTaskManager.refreshAllElements();
			  Trace.trace (TRACE_MASKD, "<-- update");
			}

			private void updatePanel ()
			{
			  Trace.trace (TRACE_MASKD, "<> updatePanel");

			  // One choice per message id, in the order msgIdList iterates.
			  m_cdSelectAnEventChoice = 
				new ValueDescriptor[e4Data.msgIdList.size()];

              Integer ieventId=null;
              int i=0;
              Iterator iter = e4Data.msgIdList.iterator();
              while (iter.hasNext()) 
			  {
                ieventId =(Integer)iter.next();
                // Every id in msgIdList needs a BaseMessageText entry in msgTextMap, because the
                // title is taken from that entry.
                m_cdSelectAnEventChoice[i] = new ValueDescriptor (
                   ieventId.toString(), 
                   ((BaseMessageText) e4Data.msgTextMap.get (
                     ieventId)).toString());
                i++;
              }

			  // Selecting the first entry also sets the find buttons; this needs at least one
			  // message id in the list.
			  setSelectAnEventChoice (m_cdSelectAnEventChoice[0].getTitle());
			}
}
