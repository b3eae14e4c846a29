/*
 * Finds the restore tasklet named by the first selected target and forwards the panel request to
 * it. On the initial request, service reads the target ids and calls getManagedObjectTarget, which
 * stores the name returned by that target's ManagedObjectBackupRestore implementation. service
 * then redirects to that name alone, or shows an error box and terminates when no name was found,
 * and any later request terminates. Unlike the backup flow, no redirect data or task parameters
 * are forwarded, and the other targets are not consulted.
 */
package com.ibm.hwmca.base.critdata;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel Task to initiate the restore of a HwmcaObject
 */
public class RestoreTasklet extends HwmcaPanelTasklet implements CriticalDataErrorIds {

	private static final String TRACE_MASKT = "XRCDTKLT";
	private static final String TRACE_MASKF = "XRCDTKLF";
	private static final String TRACE_MASKD = "XRCDTKLD";

    /**
     * (byte) 206 wraps to -50, the class log value RestoreApp uses.
     */
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 206, "RestoreTasklet");
        
    private ManagedObject mo;
    private static final String INTERFACE_NAME = "com.ibm.hwmca.base.critdata.ManagedObjectBackupRestore";
    
    /**
     * Stays null unless the first target's implementation returns a name without throwing; service
     * treats null as the error case.
     */
    String restoreTaskletName=null;
    ObjectId ids[] = null;
    boolean getridofstupidcompiler;
    // Cached class object for the backup/restore interface, loaded on first use
    static Class managedObjectBackupRestoreClass;

	/**
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#service(PanelTaskletRequest , PanelTaskletResponse )
	 */    
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
    	Trace.trace(TRACE_MASKT,"-> RestoreTasklet.service()");
    	try {
			if (taskletRequest.isInitialRequest()) {
				ids = presentationTaskParms.getTargetIds();
				// An empty id array makes targetId[0] throw ArrayIndexOutOfBoundsException, which
				// reaches the catch below like the method's own IllegalArgumentExceptions.
				getManagedObjectTarget(ids);			
				
				if (restoreTaskletName == null) {
					Trace.trace(TRACE_MASKF,"no implementor, restoreTaskletName is null");
		            BaseMessageText titletext = new BaseMessageText("RES00006");
			        BaseMessageText[] messages = {new BaseMessageText("RES00005")};			
					showMessageBox(true, titletext, messages, "ACT****E", MsgType.ERROR_MESSAGE, null);
					taskletResponse.terminate();
				}else {
					Trace.trace(TRACE_MASKF,"Found a valid tasket");
			    	Trace.trace(TRACE_MASKF,"Redirecting to tasklet"+restoreTaskletName);
			    	// Uses the single-argument redirect, unlike BackupTasklet, which also forwards
			    	// its redirect data, task parameters and a map.
			    	taskletResponse.redirect(restoreTaskletName);
			    }
			} else {
			    taskletResponse.terminate();
			}        
    	}
		catch (Exception e){
			Trace.trace(TRACE_MASKF,"Exception during init: "+e);
			HException hexc = new HException(e);
			FrameworkLog fwl = new FrameworkLog(_logInfo,RESTORE_TASKLET_SERVICE_ERROR,hexc);
			fwl.log();
			taskletResponse.terminate();
		}
		Trace.trace(TRACE_MASKT,"<- RestoreTasklet.service()");    
	}
    
    /**
     * Determine the restore tasklet name from the first specified target.
     * If it cannot be determined the name is left null and the error is logged.
     */
    public void getManagedObjectTarget(ObjectId[] targetId){        
	   	Trace.trace(TRACE_MASKT,"-> RestoreTasklet.getManagedObject(ObjectId[] )");
		// Only the first id is looked up; any further targets are ignored.
		HwmcaObject  obj = getObjectForId(targetId[0]);
		if (obj != null){
			if(obj instanceof ManagedObject){	    	    	
		    	Trace.trace(TRACE_MASKD,"obj is MO calling getClssInterfaceImpl");
		    	ManagedObject mo = (ManagedObject) obj;  
		        // The interface class is loaded by name on first use and cached in the static
		        // field for later calls.
		        Object moImpl = mo.getInterfaceImpl(managedObjectBackupRestoreClass==null?  managedObjectBackupRestoreClass=classForName(INTERFACE_NAME):managedObjectBackupRestoreClass);
		        Trace.trace(TRACE_MASKD,"MO Impl is "+moImpl);
		        if(moImpl != null) {
	        	    Trace.trace(TRACE_MASKF,"Found an implementation of ManagedObjectBackupRestore = "+moImpl);
	        	    try {  
	        	        ManagedObjectBackupRestore implClass = (ManagedObjectBackupRestore)moImpl;
    	        		// A null return is stored as is and later produces the error box; an
    	        		// exception here skips the assignment, leaving the name as it was.
    	        		restoreTaskletName = implClass.getRestoreTaskletName();
    		    	}catch (Exception exc)  {
    		    		Trace.trace(TRACE_MASKF,"RestoreTasklet.getInterfaceImpl exception: "+exc);  
	        	        // Lookup failures and a missing implementation are both logged under
	        	        // RESTORE_TASKLET_MAIN_ERROR.
	        	        FrameworkLog fwl = new FrameworkLog(_logInfo,RESTORE_TASKLET_MAIN_ERROR,exc);
	        			fwl.log();	
    		    	} 
		        } else {
		            Trace.trace(TRACE_MASKF,"RestoreTasklet.getInterfaceImpl(targetId) exception");
	        	    HException hexc = new HException("getClassInterfaceImpl(targetId) exception");		
		      	    FrameworkLog fwl = new FrameworkLog(_logInfo,RESTORE_TASKLET_MAIN_ERROR,hexc);
        			fwl.log();	         
		        }
			}else{
				// Thrown outside the inner try, so it propagates to service, which logs it and
				// terminates.
				throw new IllegalArgumentException("ObjectId does not correspond to a target: " + targetId[0]);
	        }	
		}else{
			throw new IllegalArgumentException("Target object is null ");
		}	
		Trace.trace(TRACE_MASKD,"back from getting target");
	   	Trace.trace(TRACE_MASKT,"<- RestoreTasklet.getManagedObject(ObjectId[])");
	}
    
    
    /**
     * Log the exception thrown from our service() method.
     */
    public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT,"-> RestoreTasklet.logException()");
		Trace.trace(TRACE_MASKT,"processing exception: "+t);
		HException hexc = new HException(t);
		new FrameworkLog(_logInfo,RESTORE_TASKLET_MAIN_ERROR,hexc).log();
		Trace.trace(TRACE_MASKT,"<- RestoreTasklet.logException()");
    }
    
    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError carrying the same message.
     */
    static Class classForName(String pClassname) {
        try{
        	return Class.forName(pClassname);
        }catch (ClassNotFoundException classNotFoundException){
        	throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
