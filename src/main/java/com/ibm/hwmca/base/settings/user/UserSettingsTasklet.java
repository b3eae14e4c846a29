package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.settings.user.DefaultUserSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * This is the main panel tasklet for the user settings panel.
 */
public class UserSettingsTasklet extends PanelTasklet {

	private static final String TRACE_MASKT	= "HUSTM  T";
	private static final String TRACE_MASKF	= "HUSTM  F";
	private static final String TRACE_MASKD	= "HUSTM  D";

	private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.settings.user.res.UserSettingsRes";
	private static final String INTERFACE_NAME = "com.ibm.hwmca.base.settings.user.UserSettings";
	
	private String settingsClassName;

	/**
	 * Class constructor
	 */
	public UserSettingsTasklet () {
	    // With no settings class name, a Defaults request fails with TaskletException.
	    this(null);
	}
	
	public UserSettingsTasklet(String settingsClass) {
	    super();
	    settingsClassName = settingsClass;
		Trace.trace(TRACE_MASKT, "<> UserSettingsTasklet.UserSettingsTasklet()");
	}
	
	/**
	 * The service method is invoked for every user request.
	 * 
	 * @param req the request
	 * @param resp the response
	 */
	public void service (PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> UserSettingsTasklet.service()");

		try {
		
			// dispatch to the proper service method based on this request
			if (req.isInitialRequest()) {
				serviceInitialRequest (req, resp);
			
			} else if (req.isDisposed() == true|| req.isCanceled() == true) {
				// either the user canceled the request or the tasklet is 
				// being disposed... 
				Trace.trace(TRACE_MASKF, "   terminating the tasklet");
				resp.terminate ();
				
			} else {
				// normal request, get the request type
				String requestType = (String)req.getData (UserSettingsBean.REQUEST_TYPE);
				// A missing or unknown request type ends the tasklet rather than being ignored.
				if (requestType == null) { 
					Trace.trace(TRACE_MASKF, "   requestType is null, terminating the tasklet");
					resp.terminate ();
				}
						
				else if (requestType.equals (UserSettingsBean.UPDATE_SETTINGS))
					serviceUpdateSettings (req, resp);
				
				else if (requestType.equals (UserSettingsBean.GET_DEFAULTS))
					serviceGetDefaultSettings (req, resp);

				else {
					Trace.trace(TRACE_MASKF, "   unknown requestType, terminating the tasklet");
					resp.terminate ();
				}
			} 	
		} 
		catch (Exception exc) {
			Trace.trace(TRACE_MASKF, "   exception during service: " + exc);
			// A TaskletException is rethrown as is so it is not wrapped twice. Any other exception
			// is wrapped.
			if (exc instanceof TaskletException) throw (TaskletException)exc;
			throw new TaskletException (exc);
		}
		
		Trace.trace(TRACE_MASKT, "<- UserSettingsTasklet.service()");
	}

	/**
	 * Initializes this tasklet.
	 */
	protected void serviceInitialRequest(PanelTaskletRequest req,
			PanelTaskletResponse resp) throws TaskletException {

		Trace.trace(TRACE_MASKF, "-> UserSettingsTasklet.serviceInitialRequest()");

		// get the user requested tasklets
		Map userSettings = User.getUser().getAllUserSettings();
		
		Collection tmpC = userSettings.values();
		UserSettings es = null;
		ArrayList sList = new ArrayList();
		Iterator it = tmpC.iterator();
		// Only settings that name a tasklet class get a pane. The others are skipped.
		for ( int ii = 0 ; it.hasNext(); ii++ ){
			es = (UserSettings)it.next();
			if(es.getTaskletClassName() != null)
				sList.add(es);
		}
		// Sorting by the class name of each settings object gives the panes a fixed order whatever
		// the map's iteration order. Collections.sort is stable, so objects of the same class keep
		// their map order.
		Collections.sort(sList,new MyComparator());
		Properties helpProps = new Properties();
		for (int i = 0; i < sList.size(); i++) {

			UserSettings us = (UserSettings)sList.get(i);
			// Properties is a Hashtable, so a null help panel id or null properties throws
			// NullPointerException, which service wraps in TaskletException. A repeated id keeps
			// only the last entry.
			helpProps.put(us.getHelpPanelId(), us.getHelpPanelProperties());
		}
		DisplayAreaDescriptorData displayAreaDescriptorData 
		= new DisplayAreaDescriptorData(AUIML_FILE_NAME,
				"UserSettingsFramePanel",
				new UIStyleBean(),
				null,
				new String("UST"+taskletId),
				null,
				helpProps);
			
		DisplayAreaDescriptorDelegate[] delegates 
			= new DisplayAreaDescriptorDelegate[sList.size()];

		for (int i = 0; i < sList.size(); i++) {

			UserSettings us = (UserSettings)sList.get(i);
			String taskletClassName = us.getTaskletClassName();
			Trace.trace(TRACE_MASKF, "   next tasklet name is " + taskletClassName);

			// delegates[i] matches sList.get(i), so the pane order follows the sort above.
			delegates[i]
			                   = new DisplayAreaDescriptorDelegate (taskletClassName, null);
			// set the mount point to the TaskPane bean
			delegates[i].setMountPoint ("MountPointTPane");
		}
		
		// assign the subtasklets
		DisplayAreaDescriptor[] subTasklets = new DisplayAreaDescriptor [delegates.length];
		for (int i = 0 ; i < subTasklets.length; i++)
			subTasklets [i] = delegates [i];
		
		resp.replace (displayAreaDescriptorData, subTasklets);
		
		Trace.trace(TRACE_MASKF, "<- UserSettingsTasklet.serviceInitialRequest()");
	}

	/**
	 * This method is called whenever the user chose to update the settings.
	 */
	protected void serviceUpdateSettings(PanelTaskletRequest req,
			PanelTaskletResponse resp) throws TaskletException {

		Trace.trace(TRACE_MASKF, "-> UserSettingsTasklet.serviceUpdateSettings()");

		User.getUser().setUserSettings ((UserSettings)req.getData (UserSettingsBean.UPDATE_SETTINGS));
		resp.noAction ();
		
		Trace.trace(TRACE_MASKF, "<- UserSettingsTasklet.serviceUpdateSettings()");
	}

	/**
	 * Retrieves the default settings object
	 */
	protected void serviceGetDefaultSettings(PanelTaskletRequest req,
			PanelTaskletResponse resp) throws TaskletException {

		Trace.trace(TRACE_MASKF, "-> UserSettingsTasklet.serviceGetDefaultSettings()");

		// This is set only by the one-argument constructor.
		if(settingsClassName == null){
		    throw new TaskletException("'settingsClassName' is null");
		}
		UserSettings defaultSettings = 
		    DefaultUserSettings.getDefaultUserSettings().getUserSettings(settingsClassName);

		// The answer to the panel is keyed by the settings class name.
		resp.update(settingsClassName,defaultSettings);
		
		Trace.trace(TRACE_MASKF, "<- UserSettingsTasklet.serviceGetDefaultSettings()");
	}
	
	/**
	 * Prints the stack trace of the exception.
	 */
	public void logException (Throwable thr) {
		thr.printStackTrace ();
	}

	class MyComparator implements Comparator {

		public int compare (Object one, Object two) {
			// sort by class name
			String oneName = one.getClass().getName();
			String twoName = two.getClass().getName();
			return oneName.compareTo(twoName);
		}
		
		/**
		 * Compares if this Comparator is equal to another Comparator.
		 * Can not be based on any field comparison. Just return false.
		 */
		public boolean equals (Object another) {
			return false;
		}
	}
}
