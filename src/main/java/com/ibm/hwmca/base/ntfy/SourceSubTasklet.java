package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.NotifyClassProperties;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * 
 * Abstract source sub-tasklet that moves the source's config data between the task panels and
 * the notification manager's source class properties.
 * 
 */
public abstract class SourceSubTasklet extends NotificationAbstractTasklet
{
	private static final String TRACE_MASKT = "XNTYSOTT"; 
	private static final String TRACE_MASKF = "XNTYSOTF"; 
	private static final String TRACE_MASKD = "XNTYSOTD"; 
	
	/**
	 * The source's config blob, read from the CONFIG property in initial() and written back by
	 * destroy().
	 */
	private Serializable configData;

	private static final String CONFIG = "Config";
	
	

	/**
	 * Chooses which source class properties this sub-tasklet reads from and writes to.
	 */
	abstract String getSourceKeyName();

	

	/**
	 * Returns the config blob for the source.
	 * 
	 * @return the config blob for the source
	 */
	public Serializable getConfigData()
	{
		return configData;
	}

	
	
	/**
	 * Sets the config blob for the source.
	 * 
	 * @param oConfigData the blob to save as the config data
	 */
	public void setConfigData(Serializable oConfigData)
	{
		configData = oConfigData;
	}

	
	
	/**
	 * Stores the config data, if any, in the source class properties.
	 */
	public void destroy() {
		// A null blob is never written, so a stored config is not cleared when none was loaded or
		// set.
		if(configData != null) {
			NotifyClassProperties props = NotificationService.getManager().getSourceClassProperties(getSourceKeyName());
			props.put(CONFIG, configData);
		}
		
	}
	
	
	
	/**
	 * Drives the logic for the source sub-tasklet: loads the config data
	 * on the initial request, disposes on cancel or dispose, and then
	 * stores the config data.
	 * 
	 * @param request A reference to the PanelTaskletRequest originating
	 *                from the user's actions.
	 * @param response A reference to the PanelTaskletResponse object
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
	{
		Trace.trace(TRACE_MASKT,"<> SourceSubTasklet.service()");
		// A missing CommandName is treated as "" and so counts as a dispose request below.
		String sCommand = (String)request.getData("CommandName");
		
		if (sCommand == null) 
		{
			sCommand = "";
		}
		if (request.isInitialRequest()) 
		{
			// The initial request only loads the config; destroy() below then writes the same blob
			// straight back.
			initial(request, response);
		} 
		else if (request.isCanceled() || request.isDisposed() || sCommand.equals("") || sCommand.equals("CANCEL")) 
		{
			serviceDisposed(request, response);
		}
		
		//call cleanup method
		destroy();
	}
	
	
	
	/**
	 * Loads the config data from the source class properties.
	 * Is called when this sub-tasklet is run at first.
	 * 
	 * @param request - The PanelTasklet request object being processed
	 * @param response - The response object built while processing the request
	 */	
	private final void initial(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		//get data blob
		Trace.trace(TRACE_MASKT,"<> SinkSubTasklet.initial");

		NotifyClassProperties props = NotificationService.getManager().getSourceClassProperties(getSourceKeyName());
		// The stored CONFIG value must be Serializable or absent; any other type fails this cast.
		configData = (Serializable)props.get(CONFIG);
	
	}
	
}
