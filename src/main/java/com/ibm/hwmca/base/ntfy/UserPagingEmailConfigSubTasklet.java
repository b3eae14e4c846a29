/*
 * Shows the paging e-mail panel and, on OK, stores the value map posted by the panel as the user
 * data. service runs the superclass handling first, then branches on the request. An initial
 * request goes to doInitial, which builds the panel bean from the current user data and puts the
 * panel in place. Later requests are told apart by their CommandName: OK clears the cancel flag
 * and stores the map, Cancel sets the flag, and anything else goes to unknownCommand.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Map;

/**
 * This sub-tasklet shows the UserPagingEmailConfigPanel and stores the
 * e-mail and pager data entered there as the user data.
 *
 * @see com.ibm.hwmca.base.ntfy.UserPagingEmailConfigPanelBean
 */
public class UserPagingEmailConfigSubTasklet extends UserConfigSubTasklet {


	private static final String TRACE_MASKT = "XNTTUECT";
	private static final String TRACE_MASKF = "XNTYUECF";
	private static final String TRACE_MASKD = "XNTYUECD";

	public UserPagingEmailConfigSubTasklet(){
		super();
	}
	
	String getSinkKeyName() {
		return "pager";
	}
	
	public void service(PanelTaskletRequest taskletRequest,PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace(TRACE_MASKT, "<> UserPagingEmailConfig.service()");

		// The superclass handles every request before errorId is set and the command is chosen.
		super.service(taskletRequest, taskletResponse);
		
		errorId = -32742;   
		
		if (taskletRequest.isInitialRequest()) {
			doInitial(taskletRequest, taskletResponse);
		}
		else if ("OKButton".equals(taskletRequest.getData("CommandName"))){
			cancel = false;
			// If the request carries no map under this key, null is stored as the user data.
			setUserData((Serializable) taskletRequest.getData(UserPagingEmailConfigPanelBean.TASKLET_DATA_MAP));
			taskletResponse.noAction();
		}
		else if ("CancelButton".equals(taskletRequest.getData("CommandName"))) {
			cancel = true;
			taskletResponse.noAction();	
		}
		else{
			unknownCommand(taskletResponse, null);
		}	
		Trace.trace(TRACE_MASKT, "<- service()");
	}


	void doInitial(PanelTaskletRequest taskletRequest,PanelTaskletResponse taskletResponse) throws TaskletException {
		
		Trace.trace(TRACE_MASKT, "<> UserPagingEmailConfig.doInitial()");
		errorId = -32742;    
		
		UserPagingEmailConfigPanelBean bean = new UserPagingEmailConfigPanelBean();
		bean.setBeanName("UserPagingEmailConfigPanel");
		
		//put the data in there
		bean.setData((Map)getUserData());
		
		taskletResponse.replace("com.ibm.hwmca.base.ntfy.res.NotificationRes", "UserPagingEmailConfigPanel", bean);
	}

}
