package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.auiml.databeans.sysprofile.PIActivateSysProfBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * This class is responsible for launching the Activate System
 * Profile panel. After activating the system profile it
 * displays the returned output in an InfoPanel.
 */
public class PIActivateSysProfDialog implements TaskActionListener
{

    public static final String DB_STRING = 
        "@!@!@!@!@! PIActivateSysProfDialog @!@!@!";
   
    public static final String ACTIVATE_SYSPROF = "activateSystemProfile";
   
    /* Buttons */
    private static final String CONTINUE_BUTTON="Continue";

    /* auiml */
    private static final String AUIML_FILE = 
        "com.ibm.hsc.auiml.databeans.sysprofile.PIActivateSysProfDialog";
    /* panels for the auiml */
    private static final String DIALOG = "PIActivateDialog";

    /* checkBox names */
    private static final String VALIDATE_BOX ="Validate";
    private static final String CONTINUE_BOX ="ContinueActivation";
   
    private static final String ACTION_PERF=
        " actionPerformed()>>>";       
 
    public static String PROFILE_BUNDLE = "ProfileBundle";
    public static String CIMBUNDLE = "HSCCIMExceptionBundle";
    /**
     * Read once, when the class loads, from the ACT_SYSTEM_PROF key of ProfileBundle.
     */
    public static String PANEL_CAPTION=HSCResourceBundleUtil.getMessage(
		PROFILE_BUNDLE,"ACT_SYSTEM_PROF");

    /* message id for error code that is thrown by Activate System Profile */
    private static final String ACTIVATE_ERROR = "09D3";
    private static final String MISSING_INFO = "1971";
      
    private PIActivateSysProfBean m_actvBean;

    private MOXContainerObj m_mObj;
    private MOClass m_moClass;

    private String m_cecId;
    private String m_sysProfName;
    private String m_sysProfKey;
    private String m_hostName;
    private String m_nameSpace;

    // adapter for auiml
    private AuimlAdapter m_adapter; 

    /**
     * Constructor
     */
    PIActivateSysProfDialog(MOXContainerObj mobj) {
	// Must run before showDialog, because the caption built there uses m_sysProfName.
	getMOXContainerObjInfo(mobj);
    }
   

    /**
     * Method to show the Activate System Profile window
     */
    public void showDialog() {
	m_actvBean = new PIActivateSysProfBean();
	// Loaded before the adapter is built, so the panel opens with the bean's initial values.
	m_actvBean.load();
    
	DataBean[] beans = { m_actvBean };
	try {
	    // auiml file, panel, beans
	    m_adapter = new AuimlAdapter(AUIML_FILE, DIALOG, beans);
            /* Set the Caption for the window. Default is the name of the 
	     * Dialog.
	     */
	    m_adapter.setCaptionText(DIALOG,PANEL_CAPTION+" : "+ 
				     m_sysProfName);	
            /* Added as listener to listen to the event occuring when
             * any button gets pushed on the interface
             */
	    m_adapter.addCommitListener(this);
            /* The panel gets shown now
	     */
	    m_adapter.showIt();

	} catch (TaskManagerException tme) {
	    debug(tme, " showDialog()>>>");
	    if (m_adapter != null) {
		m_adapter.dispose();
	    }
	} 
    }

    /**
     * This method is called whenever a button in the interface gets pushed.
     * Activate System Profile panel has a "Continue" button.
     */ 
    public void actionPerformed(TaskActionEvent tae) {
	// Only the Continue button starts activation; other events leave the dialog open.
	if (CONTINUE_BUTTON.equals( tae.getElementName() ) ) 
        {
            // Stores the contents of elements in the interface.
	    m_adapter.storeAllElements();

     	    // Defaults are no validation and stopping on the first error. A ticked Validate box
     	    // turns validation on, and a ticked ContinueActivation box turns stop-on-error off.
     	    Boolean isValidate = new Boolean(false);
	    Boolean isStopOnError =new Boolean(true);
	    Boolean boolValue=null;

            String[] options;
            String key;
            options=m_actvBean.getOptionsGrpSelection();

            // A null or empty selection keeps both defaults.
            if ((options!=null) && (options.length!=0))
            {
              // Get the checkbox label value ("Name")
              for (int i=0; i<options.length ; i++)
              { key=options[i];
                if (VALIDATE_BOX.equals(key))
                 isValidate= new Boolean(true);
                else
		 if (CONTINUE_BOX.equals(key))
                   isStopOnError = new Boolean(false);
              }
            }
	    // check the value obtained from the checkbox
	    System.err.println("isValidate: "+isValidate);
	    System.err.println("isStopOnError: "+isStopOnError);

	    // invoke Activate System Profile method on the system profile's
	    // MOClass and obtain the output
	    String result =null;
	    try {

	        // This order must match the parameters of activateSystemProfile: profile name, CEC id,
	        // validate flag, stop-on-error flag, host name, namespace.
	        Object[] outputObjs = { m_sysProfName, m_cecId, isValidate, 
					isStopOnError, m_hostName, m_nameSpace };
	        
	         // If the call throws, result stays null, so no InfoPanel is shown, but the adapter is
	         // still disposed below.
	         result = (String)m_moClass.invokeStaticMethod(ACTIVATE_SYSPROF, outputObjs );
	    } catch (Throwable cime) {
		/* Process the exception
		 */
	        PIHscUtil.handleExcep(m_adapter,cime,"L",CIMBUNDLE,ACTIVATE_ERROR,
                    		     null);
	    }
	    if (result != null) {
		try {
	        //Display the result in InfoPanel
 	            String title= HSCResourceBundleUtil.getMessage("ProfileBundle",
		        "ACT_SYSTEM_PROF");
	  	    InfoPanel ip=new InfoPanel(result,title,"");
	            ip.show();
	        } catch (Exception ioe) {
		    HSCLogUtils.clientLog(ioe,HSCLogUtils._CECClassLogInfo);
		} 
	    }
            // The dialog is closed after every Continue, whether activation succeeded or failed.
            m_adapter.dispose();
	} 
    }

    /**
     * Get MOXContainerObj info
     */
    private void getMOXContainerObjInfo(MOXContainerObj mobj) {
	m_sysProfName = mobj.getName();
        m_sysProfKey = mobj.getKey();
	m_hostName =  mobj.getHost().getName();
	// The key must contain "~". The CEC id is the text before the first "~", so "C1~P" gives "C1".
	// Without a "~", substring(0, -1) throws StringIndexOutOfBoundsException.
	m_cecId = m_sysProfKey.substring(0,
			m_sysProfKey.indexOf("~"));

	m_nameSpace =
	    (String)mobj.getPropertyValue("nameSpace_Prop");
	m_moClass = mobj.getMOClass();
	    
        if ( IDebug.enabled() ) {
	    System.err.println( DB_STRING + " getMOXContainerObjInfo()>>>>" );
	    System.err.println("SysProfObj : " + mobj +
			       " SysProfKey : " + 
			       m_sysProfKey + " HostName : " +
			       m_hostName + " CecId : " + m_cecId +
			       " NameSpace : " + m_nameSpace );
	}
    }
    /**
     * Method to process the error occured during any operation and
     * display the error
     */
    private void launchErrorPanel( Throwable ex ) {
	(new TaskMessage(m_adapter, ex.getMessage(), 
			1)).invoke();
	// The message is shown first, and only then is the dialog closed.
	m_adapter.dispose();
    }


    /**
     * Shows the source PIHscClientException of a RemoteSourceException,
     * otherwise a generic activation error.
     */
    private void processException( Exception e ) {
	// Which, if any, of the two types of exceptionss are we 
	// working with  here?
	if ( e instanceof RemoteSourceException ) {
	    // Only a PIHscClientException carried inside a RemoteSourceException is shown with its own
	    // message. Every other exception falls through to the generic 09D3 error.
	    Throwable ex = 
		((RemoteSourceException)e).getSourceException();
	        if ( ex instanceof PIHscClientException ) {
		    launchErrorPanel( ex );
		    return;
	    }
	}
	    
	// ok, it wasnt a PIHscClientException.. handle it as
	// an activation error
	launchErrorPanel( new PIHscClientException("09D3",
						   CIMBUNDLE,
						   "09D3") );

    }
   

    private void debug( Throwable ex, String catchloc ) {
	if ( IDebug.enabled() ) {
	    System.err.println( DB_STRING + catchloc );
	    ex.printStackTrace();
	} 
    }
}
