/*
 * Handles the commit button of the remove-profile-data dialog. It pushes the panel's edits into
 * the data bean, reads the selected backup file names and the target system object, and calls the
 * static deleteProfileData method on that object's class with the name array as its single
 * argument. An empty selection is reported and treated as a failure. Any failure is logged and
 * shown to the user once, and the console's working indicator is cleared on every exit path.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataDelete;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Listener class for the commit button of the remove profile data dialog.
 */

public class DeleteProfileDataCommitListener extends EventHandler implements java.awt.event.ActionListener 
{
    private MOXContainerObj _obj;
    private HSCProfileDataDelete _deleteBean;
    private PanelManager _pm;

    public DeleteProfileDataCommitListener(PanelManager pm)
    {
	super(pm);
	_pm = pm;
    }

    /**
     * Construct a commit listener.
     */
    public DeleteProfileDataCommitListener(PanelManager pm, 
					   MOXContainerObj obj, 
					   HSCProfileDataDelete deleteBean) 
    {
	super(pm);
	_pm = pm;
	_obj = obj;
	_deleteBean = deleteBean;
    }

    /**
     * The CIM call to remove the selected Profile Data file
     */
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
	HSCProfileDataDelete pb = null;
	CIMObjectPath path = null;
	Object[] args = new Object[1];
	String[] FilesSelection =null;
	boolean errorHasBeenDisplayed = false;
	String objectName = "";
	try {
		// applyChanges runs first so that the file selection read below reflects the user's latest
		// choice in the panel.
		_pm.applyChanges();
		// Replaces the bean and object set by the constructor: the first data bean of the panel
		// and its first container object are the ones acted on, so the panel manager must hold the
		// HSCProfileDataDelete bean at index 0.
		_deleteBean = (HSCProfileDataDelete)_pm.getDataBeans()[0];		
		_obj = (MOXContainerObj)_deleteBean.getMOXContainerObjs().elementAt(0);
                path = (CIMObjectPath)_obj.getPropertyValue("cimObjectPath_PROP");

	        FilesSelection = _deleteBean.getFilesSelection();	
	        // The whole array travels as one argument, so the static method receives a String[]
	        // rather than separate names.
	        args[0] = FilesSelection;
		
		if(FilesSelection == null || FilesSelection.length == 0)
		{		
			HSCLogUtils.displayError
		     	      (new HSCException ("11A7"), 
 		               HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_PROFILE_DATA"),
		                "No backup file is selected for removal");
		     	// Setting the flag before throwing lets the outer catch skip a second error dialog
		     	// and a second log line for the same empty selection.
		     	errorHasBeenDisplayed = true;
			InfoLog.append("Remove Profile Data File(s)  at " +_obj.getName() + " Failed");
			throw new HSCException ("11A7");
		}	
		
		_obj.getMOClass().invokeStaticMethod("deleteProfileData",args);	
		try 
		{	
	                // A NullPointerException while disposing the panel is ignored, so a completed
	                // delete is not reported as failed.
	                _pm.dispose();
		}
		catch (java.lang.NullPointerException electicx)
		{
		}
		

        } 

        catch (Throwable e){
		if(!errorHasBeenDisplayed)
		{

			try {
				HSCLogUtils.clientLog ( e, HSCLogUtils._RestoreClassLogInfo );
			} catch (Throwable ex) {}

			// Names are joined with a trailing space after each one, so {"a.bak","b.bak"} becomes
			// "a.bak b.bak ". That string fills the first placeholder of the error message and the
			// system name fills the second.
			String files = "";
			if (FilesSelection != null)
			{
				for(int i = 0;i < FilesSelection.length; i++)
				{
					files = files + FilesSelection[i] + " ";
				}
			}
		   	HSCLogUtils.displayError ( e, 
			   	HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_PROFILE_DATA"), 
			   	new MessageFormat(HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_PROFILE_DATA_ERR_MSG")).format(new String[] {files,_obj.getName()}));
		 	InfoLog.append("Remove Profile Data File(s)  at " +_obj.getName() + " Failed");
		}
	} 
	finally 
	{
		// Runs on success and failure alike, clearing the busy state of the current console
		// window.
		WConsole.getConsole().getCurrentWindow().setWorking(false);
	}
    }
}
