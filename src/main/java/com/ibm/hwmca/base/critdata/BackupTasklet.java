/*
 * Decides which backup tasklet should handle the selected targets and forwards the panel request
 * to it. init captures the redirect data. On the initial request, service reads the target ids and
 * calls getManagedObjectTargets, which asks each ManagedObject target's ManagedObjectBackupRestore
 * implementation for its backup tasklet name and keeps the name only while every implementing
 * target agrees. service then redirects to that name, or shows an error box and terminates when
 * there is none, and any later request simply terminates. The interface class is looked up by name
 * once and cached in a static field shared by all instances.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Panel Task to initiate backup of HwmcaObject
 */
public class BackupTasklet extends HwmcaPanelTasklet implements CriticalDataErrorIds {


	/**
	 * Trace masks by use: T for entry, exit and exception tracing, F for decision steps, D for
	 * detail.
	 */
	private static final String TRACE_MASKT = "XBKPTKLT";
	private static final String TRACE_MASKF = "XBKPTKLF";
	private static final String TRACE_MASKD = "XBKPTKLD";

	
    /**
     * (byte) 206 wraps to -50, the same class log value BackupTask uses.
     */
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 206, "BackupTasklet");

    
    private ManagedObject mo;
    private static final String INTERFACE_NAME = "com.ibm.hwmca.base.critdata.ManagedObjectBackupRestore";
    
    /**
     * Set only by getManagedObjectTargets; if it is null after that call, no agreed name was
     * found, and service reports this as an error.
     */
    String backupTaskletName=null;
    ObjectId ids[] = null;
    Object backupInitData;
    // Cached class object for the backup/restore interface, loaded on first use
    static Class managedObjectBackupRestoreClass;

	/**
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#init(Object initData)
	 */        
    public void init(Object initData) throws TaskletException {
		Trace.trace(TRACE_MASKT,"-> BackupTasklet.init");
		// Read before super.init runs; the same reference is later handed to redirect as the init
		// data of the chosen backup tasklet.
		backupInitData = getRedirectData();
		super.init(initData);      
	    Trace.trace(TRACE_MASKT,"<- BackupTasklet.init()");

    }
    
	/**
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#service(PanelTaskletRequest , PanelTaskletResponse )
	 */    
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace(TRACE_MASKT,"-> BackupTasklet.service()");
    	try {
			if (taskletRequest.isInitialRequest()) {
				ids = presentationTaskParms.getTargetIds();
				// Sets backupTaskletName as a side effect; an IllegalArgumentException from a null
				// object array or a non-managed target reaches the catch below.
				getManagedObjectTargets(ids);
	
				if (backupTaskletName == null) {
					Trace.trace(TRACE_MASKF,"no implementor, backupTaskletName is null");
		            BaseMessageText titletext = new BaseMessageText("RES00006");
			        BaseMessageText[] messages = {new BaseMessageText("RES00005")};			
					showMessageBox(true, titletext, messages, "ACT****E", MsgType.ERROR_MESSAGE, null);
					taskletResponse.terminate();
				}else {
					// An empty map is passed to redirect along with the captured redirect data and
					// the original task parameters.
					Map redirectMap = new HashMap();
					Trace.trace(TRACE_MASKF,"Found a valid tasket");
			    	Trace.trace(TRACE_MASKF,"Redirecting to tasklet"+backupTaskletName);
			    	taskletResponse.redirect(backupTaskletName,backupInitData,presentationTaskParms,redirectMap);
			    }
			} else {
			    // Only the initial request does work; any later request ends the task.
			    taskletResponse.terminate();
			}      
    	}
		catch (Exception e){
			Trace.trace(TRACE_MASKF,"Exception during init: "+e);
			HException hexc = new HException(e);
			FrameworkLog fwl = new FrameworkLog(_logInfo,BACKUP_TASKLET_SERVICE_ERROR,hexc);
			fwl.log();
			taskletResponse.terminate();
		}
	    Trace.trace(TRACE_MASKT,"<- BackupTasklet.service()");        
	}
    
    
    /**
     * Determine the backup tasklet name shared by all specified targets. If the
     * targets name different backup tasklets the name is left null; errors are logged.
     */
    public void getManagedObjectTargets(ObjectId[] targetIds) {  
        int i=0;          
        boolean firstNameSet = false;
    	Trace.trace(TRACE_MASKT,"-> BackupTasklet.getManagedObject(ObjectId[] )");
		HwmcaObject [] obj = getObjectsForIds(targetIds);
		if (obj != null){
			for (i=0; i<obj.length; i++){
				if(obj[i] instanceof ManagedObject){
					Trace.trace(TRACE_MASKF, " Object "+obj[i]+" is a ManagedObject");
					 Trace.trace(TRACE_MASKF, " Create a ManagedObject instance");
					    ManagedObject mo = (ManagedObject) obj[i];  
					    Trace.trace(TRACE_MASKF, " ManagedObject "+mo+" is calling getInterfaceImpl(ManagedObjectBackupRestore.class");
					    // Lazily loads the interface class, and the assignment inside the
					    // conditional stores it so later lookups reuse it.
					    Object moImpl = mo.getInterfaceImpl(managedObjectBackupRestoreClass==null?  managedObjectBackupRestoreClass=classForName(INTERFACE_NAME):managedObjectBackupRestoreClass);
					    Trace.trace(TRACE_MASKF, "ManagedObjectBackupRestore.class Impl is "+moImpl);
					    if(moImpl != null) {
						    Trace.trace(TRACE_MASKF,"Found an implementation of ManagedObjectBackupRestore = "+moImpl);
						    try {  
						    	ManagedObjectBackupRestore implClass = (ManagedObjectBackupRestore)moImpl;  
						        Trace.trace(TRACE_MASKF,"Created ManagedObjectBackupRestore object= "+implClass);
						        // The first implementing target sets the expected name, so its own
						        // comparison below always matches.
						        if (!firstNameSet){
						        	firstNameSet = true;
						        	backupTaskletName = implClass.getBackupTaskletName();
							        Trace.trace(TRACE_MASKF,"First tasklet name is:  "+backupTaskletName);
						        }
						        String thisBackupTaskletName = implClass.getBackupTaskletName();
						        Trace.trace(TRACE_MASKF,"This objects tasklet name is:  "+thisBackupTaskletName);
						        // Example: names A, A, B give A, A, then null at the third target;
						        // once the name is null every later implementing target fails this
						        // check too and is logged again, so it stays null. If the first
						        // name is itself null, equals throws a NullPointerException that
						        // is caught and logged, leaving the name null.
						        if (!thisBackupTaskletName.equals(backupTaskletName)) {
						        	Trace.trace(TRACE_MASKF,"All objects do not have same backup tasklet");
							        Trace.trace(TRACE_MASKF,"First tasklet name is:  "+backupTaskletName);
							        Trace.trace(TRACE_MASKF,"This tasklet name is:  "+thisBackupTaskletName);
							        backupTaskletName = null;
							        // Caught by the catch just below, so the mismatch is logged as
							        // BACKUP_TASKLET_NAME_ERROR and the loop continues instead of
							        // stopping.
							        throw new IllegalArgumentException("All objects do not have same backup tasklet");
						        }
						    }catch (Exception exc)  {
						    	Trace.trace(TRACE_MASKF,"BackupTasklet.getInterfaceImpl exception: "+exc);  
						    	FrameworkLog fwl = new FrameworkLog(_logInfo,BACKUP_TASKLET_NAME_ERROR,exc);
								fwl.log();	
						    } 
					    } else {
					        // A managed target without an implementation is logged and skipped; it
					        // neither sets nor clears the name.
					        Trace.trace(TRACE_MASKF,"BackupTasklet.getInterfaceImpl(targetId) - no implementation ");
							HException hexc = new HException("getClassInterfaceImpl(targetId) exception");		      	
					      	FrameworkLog fwl = new FrameworkLog(_logInfo,BACKUP_TASKLET_IMPL_ERROR,hexc);
							fwl.log();			         
					    }
				}else{
					// This throw is outside the inner try, so the exception leaves the method and
					// is handled by service's catch.
					throw new IllegalArgumentException("ObjectId does not correspond to a target: " + targetIds[i]);
				}	
			}
		}else{
			throw new IllegalArgumentException("Target object is null ");
		}	
		Trace.trace(TRACE_MASKD,"back from getting target");
	   	Trace.trace(TRACE_MASKT,"<- BackupTasklet.getManagedObject(ObjectId[])");
	}
    
    
    /**
     * Log the exception thrown from our service() method.
     */
    public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT,"-> BackupTasklet.logException()");
		Trace.trace(TRACE_MASKT,"processing exception: "+t);
		HException hexc = new HException(t);
		new FrameworkLog(_logInfo,BACKUP_TASKLET_MAIN_ERROR,hexc).log();
		Trace.trace(TRACE_MASKT,"<- BackupTasklet.logException()");
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no throws clause.
     */
    static Class classForName(String pClassname) {
        try{
        	return Class.forName(pClassname);
        }catch (ClassNotFoundException classNotFoundException){
        	throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }  
}
