/*
 * Shows a dialog for copying the profile held by the given container object and runs the copy when
 * the user acts on it. showDialog loads an HSCCopyProfile bean with the current profile's name,
 * then builds the AUIML panel around that bean. It hands the panel's task manager to the bean and
 * registers this object as its action listener. actionPerformed reads the new name from the same
 * bean and calls the profile class's static copyProfile with a working-dialog listener. Errors
 * from either step are logged and shown in a message box.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.profile.HSCCopyProfile;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * The HSC CopyProfile dialog
 * 
 */
public class PIProfileCopyDialog implements TaskActionListener
{

    /**
     * AUIML class and panel name that the adapter uses to build the copy panel; they must match
     * the bean passed in beside them.
     */
    private static final String AUIML_CLASS_NAME = "com.ibm.hsc.auiml.databeans.profile.CopyProfileAuiml";
    private static final String PROP_PANEL = "CopyProfilePANEL1";

	//Member Variables
    private UserTaskManager m_utm = null;
    /**
     * Created by loadCopyBean and shared between showDialog, which fills it, and actionPerformed,
     * which reads the new name from it.
     */
    private HSCCopyProfile m_copyBean;
    private MOXContainerObj m_profObj;

    /**
     * Constructor
     */
	public PIProfileCopyDialog(MOXContainerObj profObj)
	{
	    m_profObj = profObj;
	    System.out.println("m_profObj = " + m_profObj);
	}

    /** 
     * Creates the PIProfileCopyDialog. 
     */
   	public void showDialog() 
    {
		try
		{
            System.out.println("show PIProfileCopyDialog");

		    // Create the beans
		    loadBeans();
		    DataBean[] beans = {m_copyBean};
            System.out.println("showDialog: m_copyBean.getCurrentProfile() = " + m_copyBean.getCurrentProfile());

		    // Create the adapter
            AuimlAdapter adapter = new AuimlAdapter(AUIML_CLASS_NAME, PROP_PANEL, beans);

            // Fire up the dialog
            m_utm = adapter.getUserTaskManager();
            // The bean gets the task manager and this object is registered as listener before
            // showIt. That way the displayed panel's actions reach actionPerformed.
            m_copyBean.setUTM(m_utm); 
            m_utm.addTaskActionListener(this);

            System.out.println("showDialog: m_copyBean.getCurrentProfile() = " + m_copyBean.getCurrentProfile());

            adapter.showIt();
		}
		catch (java.lang.Throwable e)
		{
			// Logging is wrapped separately so that a failure while logging cannot stop the error
			// message from being shown.
			try {
		        // Log this excep
		        HSCLogUtils.clientLog(e,HSCLogUtils._LPARClassLogInfo);
	        } catch (Throwable le) {
                // DO NOTHING YET
            };
			
            String args[] = new String[1];
            args[0] = HSCResourceBundleUtil.getMessage("ProfileBundle","COPY_PROFILE");
            
			// The text comes from message 1403 with the localized copy-profile title as its
			// argument. The same title is used for the box.
			TaskMessage m  = new TaskMessage(
				m_utm,
				HSCResourceBundleUtil.getMessage("HSCExceptionBundle","1403", "", args),
				HSCResourceBundleUtil.getMessage("ProfileBundle","COPY_PROFILE"),
				1,
				null,
				null
			);
			m.invoke();
			e.printStackTrace();
		}
    }
  
  /**
   * Loads any required beans.
   */
    private void loadBeans() {
    
        // Load the copy bean
	    loadCopyBean();

	}

/**
 * loads the copy bean
 */
    private void loadCopyBean()
    {
        // Load the CopyBean
        m_copyBean = new HSCCopyProfile();
        // load() runs before setCurrentProfile, so the name set next is the value the panel starts
        // with. m_profObj must be non-null here, because its name is read directly.
        m_copyBean.load();
        m_copyBean.setCurrentProfile(m_profObj.getName());
        System.out.println("m_copyBean.getCurrentProfile() = " + m_copyBean.getCurrentProfile());

    }

/**
 * callback for the copy dialog
 * @param   evt     TaskActionEvent
 */
    public void actionPerformed(TaskActionEvent evt)
    {
        // Declared outside the try so both catch blocks can put it in the error text. It holds the
        // profile name only once getName has returned.
        String currentProfile = "";
        try
        {
            System.out.println("In copy profile actionPerformed");

            // Stores the panel's element values, which must happen before getNewProfileName is
            // read from the bean below.
            m_utm.storeAllElements();

		    if ( IDebug.enabled() ) {
		    	System.err.println("Event is : " +  evt  );
		    }
   
            currentProfile = m_profObj.getName();
    
            Object retval = null;
            MOClass moClass = m_profObj.getMOClass();

            WWorkingDialog wd = new WWorkingDialog(
            HSCResourceBundleUtil.getMessage("ProfileBundle", "COPY_PROFILE"));
            // The working dialog is wrapped in an EWorkingListener proxy from the session manager.
            // It is passed as the third argument to copyProfile.
            EWorkingListener eListener =
                (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), wd);

            Object[] args = { m_profObj, m_copyBean.getNewProfileName(), eListener };

            // The copy runs as a static method on the profile's managed-object class, called by
            // name with the source profile, the new name and the listener.
            moClass.invokeStaticMethod("copyProfile",  args);

        } catch (RemoteSourceException e) {
            // Log the exception in client side logfile
	        try {
		        HSCLogUtils.clientLog(e,HSCLogUtils._LPARClassLogInfo);
	        } catch (Throwable le) {
                // DO NOTHING YET
            };
        
            // Let's get the source exception first and see
            // if the source exception is a instance of PIHscBaseException.
            // If so, we will display the error message; otherwise, the
            // existing code will take care of it.

            Throwable se = e.getSourceException();
            // A PIHscBaseException from the remote side has its own message shown as is. Any other
            // cause falls through to the generic message 1980 with the profile name.
            if (se instanceof PIHscBaseException)
            {
                TaskMessage m  = new TaskMessage(
                        m_utm,
                        se.getMessage(),
                        HSCResourceBundleUtil.getMessage("ProfileBundle","COPY_PROFILE"),
                        1,
                        null,
                        null
                );
                m.invoke();
                return ;
            }
        
            String args[] = new String[1];
            args[0] = currentProfile;

            TaskMessage m  = new TaskMessage(
                                m_utm,
                                HSCResourceBundleUtil.getMessage("HSCExceptionBundle","1980", "", args),
                                HSCResourceBundleUtil.getMessage("ProfileBundle","COPY_PROFILE"),
                                1,
                                null,
                                null
                       );
            m.invoke();

            return;
        }
        catch (java.lang.Throwable e) {
            // Log the exception in client side logfile
	        try {
		        HSCLogUtils.clientLog(e,HSCLogUtils._LPARClassLogInfo);
	        } catch (Throwable le) {
                // DO NOTHING YET
            };
        
            e.printStackTrace();
            String args[] = new String[1];
            args[0] = currentProfile;

            TaskMessage m  = new TaskMessage(
								m_utm,
								HSCResourceBundleUtil.getMessage("HSCExceptionBundle","1980", "", args),
								HSCResourceBundleUtil.getMessage("ProfileBundle","COPY_PROFILE"),
								1,
								null,
								null
                       );
           m.invoke();
           return;
        }
        // Reached only when the copy call returns normally. Every catch branch returns first, so
        // on error the dialog stays open after the message.
        m_utm.dispose(); 
        
        
    }
}
