/*
 * Handles the e-mail tab of a user edit dialog: the first request shows a panel bean filled from
 * the tasklet's user data, OK stores the panel's data map and clears the cancel flag, and Cancel
 * sets that flag, both replying with no panel action.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Map;

//Sublet class for the notification delegate from the Edit user panel.
//This tasklet provides the e-mail specific user properties.

public class UserEmailConfigSubTasklet extends UserConfigSubTasklet {

  private static final String TRACE_MASKT = "XNTTUECT";

  private static final String TRACE_MASKF = "XNTYUECF";
  private static final String TRACE_MASKD = "XNTYUECD";

  /**
   * Returns the fixed key email, naming the sink this tasklet configures.
   */
  String getSinkKeyName() {
    return "email"; // sink name is hard coded here
  }

  public void service(PanelTaskletRequest request,
                      PanelTaskletResponse response) throws TaskletException {

    Trace.trace(TRACE_MASKT, "<> UserEmailConfigSubTasklet.service()");

    super.service(request,response);

    errorId = -32744;

    if (request.isInitialRequest()) {
      doInitial(request, response);
    } else if ("OKButton".equals(request.getData("CommandName"))) {
      Trace.trace(TRACE_MASKT, "<> OK");
      cancel = false;
      // The panel's data map is stored through setUserData, and doInitial fills its bean from
      // getUserData.
      setUserData((Serializable)request.getData("TaskletDataMap"));
      response.noAction();
    } else if ("CancelButton".equals(request.getData("CommandName"))) {
      Trace.trace(TRACE_MASKT, "<> Cancel");
      cancel = true;
      response.noAction();
    } else {
      // Any other command name, null included, goes to unknownCommand with a null command
      // argument.
      unknownCommand(response, null);
    }
    Trace.trace(TRACE_MASKT, "<- service()");
  }


  void doInitial(PanelTaskletRequest request,
                 PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, "<> UserEmailConfigSubTasklet.doInitial()");
    errorId = -32744;

    UserEmailConfigPanelBean bean = new UserEmailConfigPanelBean();
    bean.setBeanName("UserEmailConfigPanel");
    Map myMap = (Map)getUserData();
    bean.setData(myMap);

    response.replace("com.ibm.hwmca.base.ntfy.res.NotificationRes", "UserEmailConfigPanel", bean);
  }
}
