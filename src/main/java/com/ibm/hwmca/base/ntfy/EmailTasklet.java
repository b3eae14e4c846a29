/*
 * Drives the email tab of a notification setup tasklet. It lists the email sinks held by the
 * NotificationService manager and routes each panel's button press to a handler that opens a child
 * panel, changes shared configuration, or passes results back to a parent panel. service picks a
 * handler from CommandSource, which names the panel that sent the request, and each handler then
 * branches on CommandName. Child panels for templates, users and time filters hand their selection
 * back by disposing themselves and calling bounceUpdate on EditSinkPanel, and EditSinkPanel
 * bounces an Add or Edit command to the sinks list. The inherited mode field links two requests:
 * serviceSinksListPanel sets it, and the edit-sink OK handler reads it to choose between adding
 * and replacing the sink.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.ntfy.AbstractSink;
import com.ibm.hwmca.fw.ntfy.DescriptiveObject;
import com.ibm.hwmca.fw.ntfy.DuplicateNameException;
import com.ibm.hwmca.fw.ntfy.EmailSink;
import com.ibm.hwmca.fw.ntfy.EmailTemplate;
import com.ibm.hwmca.fw.ntfy.FilterList;
import com.ibm.hwmca.fw.ntfy.MonitoredHashMap;
import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.Startable;
import com.ibm.hwmca.fw.ntfy.TimeFilter;
import com.ibm.hwmca.fw.ntfy.UserObject;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Email flavour of SinkSubTasklet: supplies the tab name, the sink class key and the sink factory,
 * and handles every panel reached from the email tab.
 */
public class EmailTasklet extends SinkSubTasklet {

	/**
	 * Trace masks: TRACE_MASKT guards the handler entry traces, TRACE_MASKF the template lookup
	 * details in serviceEditSinkPanel, and TRACE_MASKD the serviceInitial trace.
	 */
	private static final String TRACE_MASKT = "XNTYEMTT";
	private static final String TRACE_MASKF = "XNTYEMTF";
	private static final String TRACE_MASKD = "XNTYEMTD";



	/**
	 * The text of this value is also appended to "SinksListPanel" to name the list panel.
	 * serviceInitial, the edit-sink bounce and the sink delete update all build that name the same
	 * way, so they address the same panel.
	 */
	LocalizableText getTabName(){
	
		return new LocalizableText(
			"com.ibm.hwmca.base.ntfy.NotificationMessageRes",
			"ntfy.tab.email"
		);
	}
	
	/**
	 * Class-name key passed to getSinksWithClassName, so the list shows only the sinks registered
	 * under this name.
	 */
	String getSinkKeyName(){
		return "com.ibm.hwmca.fw.ntfy.EmailSink";
	}
	
	/**
	 * Called on each OK in the edit-sink panel, so an edited sink is rebuilt as a new object
	 * rather than changed in place.
	 */
	EmailSink buildSink(String sinkName,String sinkDesc,FilterList flist,Map usersList){
	
		return new EmailSink(sinkName,sinkDesc,flist,usersList);		
	}

	/** The service method provides the mainline processing for the
	 * taskletStateMachine.
	 * @param request - invocation data provided by the DefaultTasklet
	 * @param response - used to return responses to the AWet Aid.
	 */
      	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
         	throws TaskletException {
         
         	Trace.trace(TRACE_MASKT,"<> EmailTasklet.service()");

         	// The superclass handling runs before any dispatch below.
         	super.service(request, response);

		// CommandSource names the panel that produced the request, and CommandName names the
		// button. Both default to the empty string so the equals calls below cannot throw on null.
		String nextCmd = (String) request.getData("CommandSource");

		if(nextCmd==null) nextCmd = "";

		String cmdName = (String)request.getData("CommandName");
		if (cmdName == null) cmdName = "";

         	// The first invocation builds the sinks list. Later requests are handled only while
         	// the tasklet is neither canceled nor disposed, and an empty or CANCEL command is
         	// ignored.
         	if (request.isInitialRequest()) {
            
            		serviceInitial(request, response);

         	/** Don't handle any service request after the PRC has disposed this
             	* tasklet so that a tasklet doesn't have to dispose itself.
             	*/
			
         	} else if (!request.isCanceled() && !request.isDisposed()) {

         		/** The user has entered data and chosen a button on one of the panels.
             		*/
             		if(!cmdName.equals("") && !cmdName.equals("CANCEL")){

             			// The source panel is tested before the command. For example,
             			// CommandSource "SinksListPanel" with CommandName "BounceCommand" goes to
             			// serviceSinksListPanel, and serviceBounce runs only when no panel name
             			// matched.
             			if(nextCmd.equals("ConfigButton")){

					serviceConfigPanel(request,response);
             			}
				else if (nextCmd.equals("EditSinkPanel")){

					serviceEditSinkPanel(request,response);
				}
				else if (nextCmd.equals("EmailTemplatePanel")){

					serviceEmailTemplatePanel(request,response);
				}
				else if (nextCmd.equals("UserManagerPanel")){

					serviceUserManagerPanel(request,response);
				}
				else if (nextCmd.equals("TimeManagerPanel")){

					serviceTimeManagerPanel(request,response);
				}
				else if (nextCmd.equals("TemplateManagerPanel")){

					serviceTemplateManagerPanel(request,response);
				}
				else if (nextCmd.equals("SinksListPanel")){

					serviceSinksListPanel(request,response);
				}
				else if (cmdName.equals("BounceCommand")){

					serviceBounce(request,response);
				}
             			// This command has not been handled.
                       		else {

					// Any source panel not listed above falls through to unknownCommand with the
					// command name.
					unknownCommand(response,cmdName);

			  	}
		        }
         	}
	}

	/** The serviceInitial method handles the initial tasklet invocation.  It creates and
    	 * shows the sinks list panel.
    	 * @param request - invocation data provided by the DefaultTasklet
    	 * @param response - used to return responses to the AWet Aid.
     	 * @throws TaskletException - if a required resource is missing.
         */
    	private final void serviceInitial(PanelTaskletRequest request, PanelTaskletResponse response)
         	throws TaskletException {
        	/**
        	@TRC_VARNAME:XNTYEMTD Tasklet serviceInitial Debugging
        	*/
                Trace.trace(TRACE_MASKD,"<> serviceInitial()");

		// Each handler sets errorId to its own value on entry, before doing any work.
		errorId = -32749;
		SinksListPanelBean qlBean = new SinksListPanelBean();
		// The bean name must equal the name later passed to bounceUpdate and update, or those
		// refreshes would not reach this panel.
		qlBean.setBeanName("SinksListPanel" + getTabName());
		qlBean.setDisplayableBeanName(getTabName());
		Map qlData = new HashMap();

		// get the sinks.

		Map sinksTableMap = new TreeMap();
		// Rows go into a TreeMap keyed by sink name, so the table is ordered by name. Each row is
		// a HashMap of DataMap fields.
		Map map = NotificationService.getManager().getSinksWithClassName(getSinkKeyName());
		for(Iterator keysI = map.keySet().iterator();keysI.hasNext();){

			String name = (String)keysI.next();

			Map sinksMap = new HashMap();

			// The casts to EmailSink below require every sink registered under the email key to be
			// an EmailSink. Any other type would throw ClassCastException.
			AbstractSink sink = (AbstractSink)map.get(name);

			sinksMap.put("DataMapSinkName",name);
			sinksMap.put("DataMapSinkDescription",sink.getDescription());
			sinksMap.put("DataMapSinkEnabled",new Boolean(sink.isEnabled()));

			// get template

			EmailTemplate template = ((EmailSink)sink).getTemplate();

			// A sink without a template still gets a DataMapTemplateName entry, set to the empty
			// string.
			if(template != null){
				sinksMap.put("DataMapTemplateName",template.getName());
			}
			else{
				sinksMap.put("DataMapTemplateName","")	;
			}

			Map sinkUserList = ((EmailSink)sink).getUsers();

			// The user names are the keys of the sink's user map, copied in that map's iteration
			// order. An empty map gives an empty array.
			String users[] = new String[ sinkUserList.size() ];

			int userCntr = 0;

			for(Iterator keys = sinkUserList.keySet().iterator();keys.hasNext();){

				users[userCntr++] = (String)keys.next();
			}

			sinksMap.put("DataMapUsersTable",users);

			sinksTableMap.put(name,sinksMap);
		}

		// build the data

		qlData.put("SinksListTable",sinksTableMap);

		qlBean.setData(qlData);
		// Replaces the tasklet's current panel with the sinks list rather than opening a child.
		response.replace("com.ibm.hwmca.base.ntfy.res.NotificationRes", "SinksListPanel",qlBean);
	}

	// standard values for config panels	
		
	void serviceConfigPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceConfigPanel");

		String cmdName = (String)request.getData("CommandName");
		if (cmdName == null) cmdName = "";
	
		// first the control commands.
		if(cmdName.equals("OKButton")){

			// Keeps the whole submitted map so that a later ConfigButton on the sinks list can
			// prefill EmailConfigPanel from getConfigData.
			setConfigData((Serializable)request.getData("TaskletDataMap"));

			Map taskletData = (Map)request.getData("TaskletDataMap");
			
			/* Get a reference to the global properties object from which we can retrieve and update values.
			 */
			NotificationService.getManager().getGlobalProperties().remove("smtpserver");
			// Both SMTP keys are removed and then written again from DataMapHost and DataMapPort
			// in the shared global properties.
			NotificationService.getManager().getGlobalProperties().remove("smtpport");
			NotificationService.getManager().getGlobalProperties().put("smtpserver",taskletData.get("DataMapHost"));
			NotificationService.getManager().getGlobalProperties().put("smtpport",taskletData.get("DataMapPort"));

			// OK and Cancel both close the config panel through serviceDisposed, and only OK saves
			// anything.
			serviceDisposed(request,response);
		}
		else if(cmdName.equals("CancelButton")){
			// cancel, disposed panel.
			serviceDisposed(request,response);
		}
		else{
			unknownCommand(response,cmdName);
		}
	}

	void serviceEditSinkPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceEditSinkPanel");

		errorId = -32764;

		String cmdName = (String)request.getData("CommandName");
		if (cmdName == null) cmdName = "";

		if(cmdName.equals("TemplateButton")){
		
			TemplateManagerPanelBean tmBean = new TemplateManagerPanelBean();
			tmBean.setBeanName("TemplateManagerPanel");
			Map messageData = new HashMap();


			// get the templates!!

			Map templates = null;

			// The template manager is filled from the manager's full template map, not only the
			// templates in use.
			templates = NotificationService.getManager().getEmailTemplates();

			Map[] tmArray = new Map[templates.size()];
			int arrayCounter = 0;

			// Names are sorted before the array is filled. For example, keys {b, a} give row 0 = a
			// and row 1 = b, and each slot in the array is filled exactly once.
			ArrayList templateNames = new ArrayList(templates.keySet());

			// provide a sorted list.

			Collections.sort(templateNames);

			// extract.

			for(Iterator keys = templateNames.iterator();keys.hasNext();){

				String key = (String)keys.next();
				EmailTemplate template = (EmailTemplate)templates.get(key);

				tmArray[arrayCounter] = new HashMap();

				tmArray[arrayCounter].put("DataMapName",key);
				tmArray[arrayCounter].put("DataMapDesc",template.getDescription());
				arrayCounter++;
			}

			messageData.put("TemplateTable",tmArray);
			// The sink's current template name is passed along so the manager panel can preselect
			// it.
			messageData.put("TaskletSelectedTemplate",request.getData("DataMapTemplateName"));

			tmBean.setData(messageData);
			response.openModalChild(
				"com.ibm.hwmca.base.ntfy.res.NotificationRes",
				"TemplateManagerPanel",
				tmBean
			);
		}
		else if (cmdName.equals("UsersButton")){

			UserManagerPanelBean umpBean = new UserManagerPanelBean();
			umpBean.setBeanName("UserManagerPanel");

			Map users = NotificationService.getManager().getUsers();

			Map[] userTable = new Map[users.size()];

			// sort

			ArrayList userNames = new ArrayList(users.keySet());

			// Users are listed in sorted name order. The array is sized to the user map, so every
			// slot is filled.
			Collections.sort(userNames);

			int userCntr = 0;

			for(Iterator keys = userNames.iterator();keys.hasNext();){

				String name = (String)keys.next();

				UserObject user = (UserObject)users.get(name);

				userTable[userCntr] = new HashMap();

				userTable[userCntr].put("DataMapUserName",user.getName());
				userTable[userCntr].put("DataMapFullName",user.getDescription());
				userTable[userCntr].put("DataMapEnabled",new Boolean(user.isEnabled()));
				// Notes are read from a user attribute keyed by the UserManagerTasklet class name.
				userTable[userCntr].put("DataMapOtherNotes",user.getAttribute("com.ibm.hwmca.base.ntfy.UserManagerTasklet"));

				userCntr++;
			}

			Map data = new HashMap();
			data.put("UserTable",userTable);
			data.put("EditMode",Boolean.FALSE);
			// The sink's current users are passed along as the preselected entries.
			data.put("TaskletSelectedUser",request.getData("DataMapUsersTable"));

			umpBean.setData(data);

			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","UserManagerPanel",umpBean);
		}
		else if(cmdName.equals("TimesButton")){

			TimeManagerPanelBean tMBean = new TimeManagerPanelBean();
			tMBean.setBeanName("TimeManagerPanel");

			Map times = new TreeMap();

			// Only filters that are TimeFilter instances are copied, into a TreeMap so the rows
			// come out sorted by name. Other filter types are left out.
			Map timeMapManage = NotificationService.getManager().getFilters();

			for(Iterator keys = timeMapManage.keySet().iterator();keys.hasNext();){

				String name = (String)keys.next();

				if(timeMapManage.get(name) instanceof TimeFilter){

					times.put(name,timeMapManage.get(name));
				}

			}

			Map[] map = new Map[times.size()];

			int count = 0;

			for(Iterator keys = times.keySet().iterator();keys.hasNext();){

				String name = (String)keys.next();

				TimeFilter filt = (TimeFilter)times.get(name);

				map[count] = new HashMap();

				// The filter name is stored under DataMapUserName, the same key the user table
				// uses for names.
				map[count].put("DataMapUserName",filt.getName());
				map[count].put("DataMapDesc",filt.getDescription());

				count++;

			}

			Map data = new HashMap();
			data.put("TimeTable",map);
			data.put("EditMode",Boolean.FALSE);
			data.put("TaskletSelectedTimes",request.getData("DataMapTimesTable"));

			tMBean.setData(data);

			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","TimeManagerPanel",tMBean);
			
		}
		// okay button

		else if(cmdName.equals("OKButton")){

			// TaskletSinkDataMap carries the sink fields as edited on the panel.
			Map sinkMap = (Map)request.getData("TaskletSinkDataMap");

			// mode 1 bounces AddButton and mode 2 bounces EditButton, each with the sink map. Any
			// other mode leaves bounceData without a CommandName.
			Map bounceData = new HashMap();

			// mode 1 is add, mode 2 is edit
			if(mode == 1){
				bounceData.put("CommandName","AddButton");
				bounceData.put("AddButton",sinkMap);
			}
			else if(mode == 2){
				bounceData.put("CommandName","EditButton");
				bounceData.put("EditButton",sinkMap);
			}

			String sinkName = (String)sinkMap.get("DataMapSinkName");
			String sinkDesc = (String)sinkMap.get("DataMapSinkDescription");
			// DataMapSinkEnabled must be present, or the unboxing throws NullPointerException.
			// Missing user or time arrays become empty arrays instead.
			boolean sinkEnabled = ((Boolean)sinkMap.get("DataMapSinkEnabled")).booleanValue();
			String[] sinkUsers = (String[])sinkMap.get("DataMapUsersTable");
			if(sinkUsers == null) sinkUsers = new String[0];
			String templateName = (String)sinkMap.get("DataMapTemplateName");
			String[] sinkTimes = (String[])sinkMap.get("DataMapTimesTable");
			if(sinkTimes == null) sinkTimes = new String[0];
			EmailTemplate template = null;

			// If the lookup throws or finds no template, template stays null, and the sink is
			// given a null template at setTemplate.
			try{
				// template
				template = (EmailTemplate)NotificationService.getManager().getEmailTemplates().get(templateName);
				Trace.trace(TRACE_MASKF,"serviceEditSinkPanel:  " + template);
				Trace.trace(TRACE_MASKF,"serviceEditSinkPanel:  template name is " + templateName);
			}
			catch(Exception e){}
			try{
				// get users and filter list.
				Map usersList = new HashMap();

				// Each selected name is looked up in the manager's users. A name with no match is
				// still put into usersList, with a null value.
				for(int usrsCtr = 0;usrsCtr < sinkUsers.length;usrsCtr++){

					DescriptiveObject user = (DescriptiveObject)NotificationService.getManager().getUsers().get(sinkUsers[usrsCtr]);
					usersList.put(sinkUsers[usrsCtr],user);
				}

				// The filter list takes the sink's name and description. Time filters are added in
				// the order the panel returned them.
				FilterList list = new FilterList(sinkName,sinkDesc);
				
				for(int timeCtr = 0;timeCtr < sinkTimes.length;timeCtr++){

					list.add((TimeFilter)NotificationService.getManager().getFilters().get(sinkTimes[timeCtr]));
				}

				EmailSink sink = buildSink(sinkName,sinkDesc,list,usersList);
				sink.setEnabled(sinkEnabled);

				// Editing replaces the existing entry under the same name through
				// MonitoredHashMap. Adding uses put. A DuplicateNameException from anywhere in
				// this block is handled by the catch below.
				if(mode == 2){
					((MonitoredHashMap)NotificationService.getManager().getSinks()).replace(sinkName,sink);
				}
				else{
					NotificationService.getManager().getSinks().put(sinkName,sink);
				}

				// The template is set after the sink has been stored in the manager's map.
				sink.setTemplate(template);

				if(sink instanceof Startable){

					// A start failure is logged at info level and not rethrown, so the sink stays
					// stored and the panel still closes.
					try{
						((Startable)sink).start();
					}
					catch(Exception e){

						new FrameworkLog(
							NotificationErrorIds._logInfo,
							(short) -32737,
							e
						).log(LogAttributes.INFO_LOG);
					}
				}

				// pass back to main list
				response.dispose("EditSinkPanel");
				// The edit panel closes first, and then the sinks list receives the Add or Edit
				// command built above.
				bounceUpdate("SinksListPanel" + getTabName(),bounceData);
			}
			catch(DuplicateNameException dne){

				// On a duplicate name, the message is shown and noAction keeps the edit panel open
				// for correction.
				duplicateMessage(sinkName);
				response.noAction();
			}
		}
		else if (cmdName.equals("CancelButton")){

			response.dispose("EditSinkPanel");
		}
		else{
	
			unknownCommand(response,cmdName);
		}
	}
	
	void serviceEmailTemplatePanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceEmailTemplatePanel");

		// Both OK and Apply store the template, and only OK closes the editor.
		errorId = -32760;

	
		String cmdName = (String)request.getData("CommandName");
		if (cmdName == null) cmdName = "";

		if(cmdName.equals("OKButton") || cmdName.equals("ApplyButton")){

			// store the edited template
			
			String startName = (String)request.getData("DataMapStartName");
			// Whether the name changed is judged against DataMapStartName, the name the editor was
			// opened with.
			String name = (String)request.getData("DataMapName");

			EmailTemplate template = null;

			try{
				template = new EmailTemplate(	(String)request.getData("DataMapName"),
								(String)request.getData("DataMapDesc"),
								(String)request.getData("DataMapTo"),
								(String)request.getData("DataMapFrom"),
								(String)request.getData("DataMapSubject"),
								(String)request.getData("DataMapMessage"));

				MonitoredHashMap templateMap = (MonitoredHashMap)NotificationService.getManager().getEmailTemplates();

				// Same name: replace. New name: put. For example, renaming "A" to "B" gives
				// startName "A" and name "B", so B is added by put and nothing here removes A. A
				// null startName would throw NullPointerException.
				if(startName.equals(name)){

					templateMap.replace(name,template);
				}
				else{

					templateMap.put(name,template);
				}
				
				if(cmdName.equals("OKButton")){

					Map map = new HashMap();

					String advanced = (String)NotificationService.getManager().getGlobalProperties().get("advanced");

					// The template manager is told whether this was an edit or an add, along with
					// the name and description for its table row.
					if(startName.equals(name)){

						map.put("CommandName","EditButton");
					}
					else{

						map.put("CommandName","AddButton");
					}

					map.put("DataMapName",name);
					map.put("DataMapDesc",request.getData("DataMapDesc"));

					response.dispose("EmailTemplatePanel");

					bounceUpdate("TemplateManagerPanel",map);
				}
				else{
	
					// Apply saves but keeps the editor open.
					response.noAction();
				}

			}
			catch(DuplicateNameException dne){

				duplicateMessage(name);
				response.noAction();
			}
		}
		else if (cmdName.equals("CancelButton")){

			// do nothing, just dispose of panel

			response.dispose("EmailTemplatePanel");
		}
		else if(cmdName.equals("SubstVarsButton")){

			SubstitutionVariablesPanelBean substBean = new SubstitutionVariablesPanelBean();
			substBean.setBeanName("SubstitutionVariablesPanel");
			Map substData = new HashMap();
			// Passes this tasklet's class name so the substitution panel knows which tasklet
			// opened it.
			substData.put("DataMapLaunchingTasklet",getClass().getName());
			substBean.setData(substData);

			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","SubstitutionVariablesPanel",substBean);

		}
		else{

			unknownCommand(response,cmdName);
		}
	}


	void serviceTemplateManagerPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceTemplateManagerPanel");

		errorId = -32745;

		String cmdName = (String)request.getData("CommandName");

		if (cmdName == null) cmdName = "";

		// OK closes the manager and bounces the selected template name to EditSinkPanel under
		// TemplateButton.
		if(cmdName.equals("OKButton")){

			// pass the template back to the sink panel.
			response.dispose("TemplateManagerPanel");

			Map map = new HashMap();

			map.put("CommandName","TemplateButton");
			map.put("TemplateButton",request.getData("TaskletSelectedTemplate"));

			bounceUpdate("EditSinkPanel",map);
		
		}
		else if (cmdName.equals("AddButton")){

			// open up template editor.
			
			EmailTemplatePanelBean emailBean = new EmailTemplatePanelBean();
			emailBean.setBeanName("EmailTemplatePanel");

			// Add opens the editor with no data set on the bean.
			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","EmailTemplatePanel",emailBean);
		}
		else if (cmdName.equals("EditButton")){

			// open up std email template window..

			EmailTemplatePanelBean emailBean = new EmailTemplatePanelBean();
			emailBean.setBeanName("EmailTemplatePanel");

			Map templateDataMap = new HashMap();

			String templateName = (String)request.getData("TaskletSelectedTemplate");
			EmailTemplate template = null;

			// If no template has the selected name, only DataMapName is prefilled.
			template = (EmailTemplate)NotificationService.getManager().getEmailTemplates().get(templateName);

			if(template != null){
				templateDataMap.put("DataMapName",template.getName());
				templateDataMap.put("DataMapDesc",template.getDescription());

				// The recipient, sender, subject and body are read straight from the template's
				// fields.
				templateDataMap.put("DataMapTo",template._to);
				templateDataMap.put("DataMapFrom",template._from);
				templateDataMap.put("DataMapSubject",template._subject);
				templateDataMap.put("DataMapMessage",template._message);
			}
			else{
				templateDataMap.put("DataMapName",templateName);
			}

			emailBean.setData(templateDataMap);

			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","EmailTemplatePanel",emailBean);

		}
		else if (cmdName.equals("DeleteButton")){

			// remove.

			String templateName = (String)request.getData("TaskletSelectedTemplate");
			// okToDelete decides whether to go ahead. On a refusal, noAction leaves the panel
			// unchanged.
			if(okToDelete(templateName)){

				EmailTemplate template = null;

				NotificationService.getManager().getEmailTemplates().remove(templateName);

				Map map = new HashMap();

				map.put("CommandName","DeleteButton");
				// After removal, the manager panel is sent a DeleteButton command so it can
				// refresh.
				response.update("TemplateManagerPanel",map);
			}
			else{
				response.noAction();
			}
		}
	}
	
	void serviceUserManagerPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceUserManagerPanel");

		String cmdName = (String)request.getData("CommandName");
		if(cmdName == null) cmdName = "";

		errorId = -32743;
	
		if(cmdName.equals("OKButton")){

			// The selected names go back to EditSinkPanel under UsersButton once this panel is
			// disposed.
			String[] names = (String[])request.getData("TaskletSelectedUser");

			// pass the selected users back to the sink panel.
			
			response.dispose("UserManagerPanel");

			Map map = new HashMap();
				
			map.put("CommandName","UsersButton");
			map.put("UsersButton",names);

			bounceUpdate("EditSinkPanel",map);
		}
		else{

			unknownCommand(response,cmdName);
		}
	}
	
	void serviceTimeManagerPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceUserManagerPanel");

		errorId = -32741;

		String cmdName = (String)request.getData("CommandName");
		if(cmdName == null) cmdName = "";

		if(cmdName.equals("OKButton")){
			
			// The selected time filter names go back to EditSinkPanel under TimesButton once this
			// panel is disposed.
			String[] names = (String[])request.getData("TaskletSelectedTimes");

			// pass the selected times back to the sink panel.
			
			response.dispose("TimeManagerPanel");

			Map map = new HashMap();
				
			map.put("CommandName","TimesButton");
			map.put("TimesButton",names);

			bounceUpdate("EditSinkPanel",map);
		}
		else{

			unknownCommand(response,cmdName);
		}
	}

	void serviceSinksListPanel(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		Trace.trace(TRACE_MASKT, "<> serviceSinksListPanel");

		errorId = -32749;

		String cmdName = (String)request.getData("CommandName");
		if(cmdName == null) cmdName = "";

		if(cmdName.equals("AddButton")){

			// move to editing a sink name.

			mode = 1;
			// mode = 1 set above lasts until OK on the edit panel, which then adds a new sink.
			EditSinkPanelBean sinksPanelData = new EditSinkPanelBean();
			sinksPanelData.setBeanName("EditSinkPanel");

			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","EditSinkPanel",sinksPanelData);

		}
		else if(cmdName.equals("EditButton")){

			// mode = 2 makes the edit panel's OK replace the sink stored under this name.
			mode = 2;

			EditSinkPanelBean sinksPanelBean = new EditSinkPanelBean();
			sinksPanelBean.setBeanName("EditSinkPanel");

			// send sink data details, user details

			String name = (String)request.getData("TaskletSelectedSink");
		
			// The selected sink must exist and be an EmailSink. A missing name throws
			// NullPointerException at getDescription.
			AbstractSink sink = (AbstractSink)NotificationService.getManager().getSinks().get(name);

			Map map = new HashMap();
			map.put("DataMapSinkName",name);
			map.put("DataMapSinkDescription",sink.getDescription());

			// template
			EmailTemplate template = ((EmailSink)sink).getTemplate();

			if(template != null){
				map.put("DataMapTemplateName",template.getName());
			}
			else{
				map.put("DataMapTemplateName","")	;
			}	
			// end template
			map.put("DataMapSinkEnabled",new Boolean(sink.isEnabled()));
			Map sinkUsers = ((EmailSink)sink).getUsers();

			String[] users = new String[sinkUsers.size()];

			int userCtr = 0;

			for(Iterator userKeys = sinkUsers.keySet().iterator();userKeys.hasNext();){

				users[userCtr++] = (String)userKeys.next();
			}

			map.put("DataMapUsersTable",users);

			// times
			userCtr = 0;

			// userCtr is reset and reused as the index into the times array, which holds the name
			// of each filter in the sink's filter list.
			FilterList timeFilters = sink.getFilters();

			String[] times = new String[timeFilters.size()];

			for(Iterator timeKeys = timeFilters.iterator();timeKeys.hasNext();){

				DescriptiveObject filt = (DescriptiveObject)timeKeys.next();

				times[userCtr++] = filt.getName();
			}

			map.put("DataMapTimesTable",times);

			sinksPanelBean.setData(map);

			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","EditSinkPanel",sinksPanelBean);
		}
		else if(cmdName.equals("DeleteButton")){

			String sinkName = (String)request.getData("TaskletSelectedSink");

			if(okToDelete(sinkName)){
				// remove sink instance.	
				// delete button.

				AbstractSink sink = (AbstractSink)NotificationService.getManager().getSinks().get(sinkName);
				// A startable sink is stopped before removal. A stop failure is logged at info
				// level and the removal still goes ahead.
				if(sink instanceof Startable){
					try{
						((Startable)sink).stop();
					}
					catch(Exception e){

						new FrameworkLog(
							NotificationErrorIds._logInfo,
							(short) -32736,
							e
						).log(LogAttributes.INFO_LOG);
					}
				}

				NotificationService.getManager().getSinks().remove(sinkName);

				Map map = new HashMap();

				map.put("CommandName","DeleteButton");
				map.put("DeleteButton",sinkName);

				// The list panel is sent DeleteButton with the sink name so it can drop that row.
				response.update("SinksListPanel" + getTabName(),map);
			}
			else{
				response.noAction();
			}
		}
		else if(cmdName.equals("ConfigButton")){

			EmailConfigPanelBean emailConfigPanelBean = new EmailConfigPanelBean();
			emailConfigPanelBean.setBeanName("EmailConfigPanel");

			// The config panel is prefilled with the data saved by the last OK on that panel.
			emailConfigPanelBean.setData((Map)getConfigData());
			response.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes","EmailConfigPanel",emailConfigPanelBean);
		}
		else{

			unknownCommand(response,cmdName);

		}
	}
}
