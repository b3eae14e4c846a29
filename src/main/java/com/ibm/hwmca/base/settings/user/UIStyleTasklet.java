package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.settings.user.UIStyleSettings;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIStyleManager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet implementation for HWMCA UI Style user settings
 */
public class UIStyleTasklet extends UserSettingsTasklet
{
    //trace info
    private static final String TRACE_MASKT = "HUSRUIST";
    private static final String TRACE_MASKF = "HUSRUISF";
    private static final String TRACE_MASKD = "HUSRUISD";
    
    //AUIML info
    private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.settings.user.res.UIStyleRes";
    
    //panel name
    private static final String PANEL_NAME = "UIStylePanel";
    
    //settings class info
    private static final String SETTINGS_CLASS_NAME =
    	"com.ibm.hwmca.fw.settings.user.UIStyleSettings";
    	    
    /**
     * Default constructor
     */
    public UIStyleTasklet()
    {
        //set the settings bean
        super(SETTINGS_CLASS_NAME);

        //trace to show that the tasklet was constructed
        Trace.trace(TRACE_MASKT,"<> UIStyleTasklet.UIStyleTasklet()");  
    }

	/**
	 * Services the initial request to display the user settings panel
	 *
	 * @param request
	 * @param response
	 * @throws TaskletException
	 */
	protected void serviceInitialRequest(
		PanelTaskletRequest request,
		PanelTaskletResponse response)
		throws TaskletException
	{ 
	    Trace.trace(TRACE_MASKF, "-> UIStyleTasklet.serviceInitialRequest()");
	    	    	    	    	    
	    //get user settings
	    User user = User.getUser();
	    // Settings of the current user, looked up by the same class name given to the superclass.
	    UIStyleSettings settings = (UIStyleSettings)
	    	user.getUserSettings(SETTINGS_CLASS_NAME);
	            	    	    	    	  
    	//instantiate bean
    	UIStyleBean bean = new UIStyleBean();
    	bean.setBeanName(SETTINGS_CLASS_NAME);

        //need to display 'Allow User to Toggle User Interface Style'
        //for the 'Master' ACSAdmin role (only)
        
    	//availableStyles
    	bean.setUserSettings(settings);
    	UIStyleManager uiStyleManager = UIStyleManager.getUIStyleManager();
    	// The full style list from the manager; the bean builds its choices from it in prepare.
    	bean.setUIStyles(uiStyleManager.getUIStyles());

        // Only users with the "base.rolegroup.acsadmin" authority see the allow option. For
        // everyone else showAllowed stays false and prepare hides that element.
        if (user.hasAuth("base.rolegroup.acsadmin"))
        {
    	    bean.setShowAllowed(true);

    	} 
    	    	
    	//send bean to tasklet response object
    	response.replace(AUIML_FILE_NAME, 
    		PANEL_NAME,
        	bean);
        Trace.trace(TRACE_MASKF, "<- UIStyleTasklet.serviceInitialRequest()");
    }
    
    /**
     * Logs the exception
     * 
     * @param thr
     */
    public void logException(Throwable thr)
    {
        //print the stack trace
        thr.printStackTrace();
    }
}
