package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

public class EmailConfigPanelBean extends PanelBean implements NotificationConstants
{

	/* Trace */
	private static final String TRACE_MASKT = "XNTYEMCT";
	private static final String TRACE_MASKF = "XNTYEMCF";
	private static final String TRACE_MASKD = "XNTYEMCD";

	private String m_sSMTPHost;
	private int m_iSMTPPort;
	private int m_iWindowMinutes;
	private Map data;
	public static final String TASKLET_DATA_MAP = "TaskletDataMap";
	public static final String DATA_MAP_HOST = "DataMapHost";
	public static final String DATA_MAP_PORT = "DataMapPort";
	public static final String DATA_MAP_WINDOW_MINUTES = "DataMapWindowMinutes";

	

	/**
	 * Handles the OK and Cancel buttons by posting a tasklet request; on OK the current
	 * host, port and window minutes are put into the data map and sent along.
	 * 
	 * @param event
	 *            The action event of the panel.
	 */
	@Override
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> panelAction()");

		String command = event.getActionCommand();

		// Stores the panel elements first, so the fields copied into the map below are up to date.
		this.userTaskManager.storeAllElements();
		PanelTaskletRequest request = new PanelTaskletRequest(getClass().getName() + getMountPrefix());
		request.setData("CommandSource", "EmailConfigPanel");
		
		// Action commands carry the mount prefix, so the button names are matched with it; any
		// other command still posts the request, with no CommandName.
		if (command.equals(getMountPrefix() + "OKButton")) {			
			data.put(DATA_MAP_HOST, m_sSMTPHost);
			// Port and minutes are stored as Integer because load() casts these entries back to
			// Integer.
			data.put(DATA_MAP_PORT, new Integer(m_iSMTPPort));
			data.put(DATA_MAP_WINDOW_MINUTES, new Integer(m_iWindowMinutes));
			
			request.setData(TASKLET_DATA_MAP, data);
			request.setData("CommandName", "OKButton");
		}
		else if (command.equals(getMountPrefix() + "CancelButton")) {
			request.setData("CommandName", "CancelButton");
		}

		this.postTaskletRequest(request);
		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}
	
	/**
	 * Performs no checks; only traces the call.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "<> verifyChanges()");
	}
	
	/**
	 * Saves nothing; only traces the call.
	 */
	public void save()
	{
		Trace.trace(TRACE_MASKT, "<> save()");
	}
	
	public void prepare()
	{
		Trace.trace(TRACE_MASKT, "<> prepare()");
	}
	
	/**
	 * Reads host, port and window minutes from the data map, using "", 25 and 0 for
	 * missing entries.
	 */
	public void load()
	{
		Trace.trace(TRACE_MASKT, "-> load()");

		// With no map set, an empty one is made, so all three fields take their defaults.
		if (data == null) data = new HashMap();
		
		// An entry of another type makes these casts throw ClassCastException.
		m_sSMTPHost = (String)data.get(DATA_MAP_HOST);		
		Integer tmpPort = (Integer)data.get(DATA_MAP_PORT);
		Integer tmpWindowMinutes = (Integer)data.get(DATA_MAP_WINDOW_MINUTES);
		
		 if (m_sSMTPHost == null) m_sSMTPHost = "";
		 if (tmpPort == null) m_iSMTPPort = 25;
		 else m_iSMTPPort = tmpPort.intValue();
		 if (tmpWindowMinutes == null) m_iWindowMinutes = 0;
		 else m_iWindowMinutes = tmpWindowMinutes.intValue();
		 
		 Trace.trace(TRACE_MASKT, "<- load()");

	}

	/**
	 * Sets the private data map of this panel.
	 * 
	 * @param data The Map to set.
	 */
	public void setData(Map data)
	{
		// The map is kept, not copied, so OK writes the values into the caller's map.
		this.data = data;
	}
	
	public String getSMTPHost()
	{
		return m_sSMTPHost;
	}
	
	public void setSMTPHost(String host) throws IllegalUserDataException
	{
		m_sSMTPHost = host;
	}
	
	public int getSMTPPort()
	{
		return m_iSMTPPort;
	}
	
	public void setSMTPPort(int port) throws IllegalUserDataException
	{
		m_iSMTPPort = port;
	}
	
	public int getWindowMinutes()
	{
		return m_iWindowMinutes;
	}
	
	public void setWindowMinutes(int windowMinutes) throws IllegalUserDataException
	{
		m_iWindowMinutes = windowMinutes;
	}

}
