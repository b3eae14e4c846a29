/*
 * Handles the commit of the initialize-profile-data confirmation. On the event thread it applies
 * the panel's changes and takes the data beans, then a new thread does the remote work. For each
 * HSCConfirmation bean, the thread reads the system name from the object's decoded key, opens a
 * working dialog, disposes the panel and calls the static initProfileData method. The call
 * receives the name, a fixed CIM namespace and a session proxy wrapping the dialog. Failures are
 * logged and shown to the user once, and the console's working state is cleared when the thread
 * ends.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

import org.snia.wbem.cim.CIMObjectPath;

public class InitializeProfileDataCommitListener implements java.awt.event.ActionListener 
{
    private PanelManager _pm;
    private JFrame _parentFrame;

    
    public InitializeProfileDataCommitListener (PanelManager pm, JFrame parentFrame)
    {
	_pm = pm;
	_parentFrame = parentFrame;
    }

    public void actionPerformed (java.awt.event.ActionEvent event) 
    {
	// Copies the fields into final locals so the anonymous Runnable can use them.
	final PanelManager pm = _pm;
	final JFrame parentFrame = _parentFrame;
	// Done before the thread starts so the beans read below hold the user's latest input.
	pm.applyChanges();
	final DataBean[] databeans = pm.getDataBeans();
	new Thread (new Runnable() {
		public void run()
		{
		    Object[] args;
		    CIMObjectPath path = null;
		    boolean errorHasBeenDisplayed = false;

		    MOXContainerObj obj = null;

		    try {
			if(databeans != null) {
			    for(int i = 0; i < databeans.length; i++){
				DataBean bean = databeans[i];
				// Beans of other types are skipped, and only the first container object of each
				// confirmation bean is used.
				if (bean instanceof HSCConfirmation) {
				    obj = (MOXContainerObj)((HSCConfirmation)bean).getMOXContainerObjs().elementAt(0);	
				String namespace = null,  name = null;

				Vector keyList = PIHscUtil.decodeKey(obj.getKey());
				// The Name element sits at the position that CECInfo.KEY_LIST gives for Name
				// within the decoded key list.
				name = ((String)(keyList.elementAt(CECInfo.KEY_LIST.indexOf("Name"))));

				path = (CIMObjectPath)obj.getPropertyValue("cimObjectPath_PROP");

				WWorkingDialog dialog = new WWorkingDialog(parentFrame, CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
				dialog.setProperties("e,i");
				// The third argument is a session proxy implementing EWorkingListener around the
				// working dialog, so calls made on that listener reach the dialog.
				args = new Object[] {name, "root/ibmhscS1_0",
				  (EWorkingListener)WSessionMgr.getProxy( eWorkingListenerClass==null?( eWorkingListenerClass=classForName("com.ibm.websm.etc.EWorkingListener")).getName():eWorkingListenerClass.getName(),
										dialog)};
		    try {
			try {
			    // The panel is closed before the remote call, and a NullPointerException while
			    // disposing is ignored.
			    pm.dispose();
			}
			catch (java.lang.NullPointerException electicx)
			{
			}

			obj.getMOClass().invokeStaticMethod("initProfileData", args);	
		    } catch (Throwable e) {
			try {

			    HSCLogUtils.clientLog ( e, HSCLogUtils._RestoreClassLogInfo );

			} catch (Throwable ex) {}

			// The 11A9 message from the exception bundle takes the system name as its only
			// placeholder.
			HSCLogUtils.displayError ( e, 
				HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE_PROFILE_DATA"), 
				new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A9")).format(new String[] {obj.getName()}));
		
			e.printStackTrace();
			InfoLog.append("Initialize Profle Data at " +obj.getName() + " Failed");
			// Marks the error as shown so the outer handler does not report it again.
			errorHasBeenDisplayed = true;
		    }
				}
			    }
			}//if databeans != null..
	    } catch (Throwable e){
		    // Reached for failures outside the remote call, such as key decoding; obj may still be
		    // null there, hence the empty-name fallback.
		    if(!errorHasBeenDisplayed)
		    {

		    	try {
					HSCLogUtils.clientLog ( e, HSCLogUtils._RestoreClassLogInfo );
				} catch (Throwable ex) {}

		    	HSCLogUtils.displayError ( e, 
				HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE_PROFILE_DATA"), 
				new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A9")).format(new String[] {(obj == null) ? "" : obj.getName()}));
		 	InfoLog.append("Restore Profle Data at " +((obj == null) ? "" : obj.getName()) + " Failed");
		    }
	    } finally {
			 // Runs when the thread finishes, whatever the outcome.
			 WConsole.getConsole().getCurrentWindow().setWorking(false);
		    }

		}
	    }).start();//new thread


    }

    /**
     * Cached on first use while building the arguments in run.
     */
    static Class eWorkingListenerClass;

    
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }

        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
