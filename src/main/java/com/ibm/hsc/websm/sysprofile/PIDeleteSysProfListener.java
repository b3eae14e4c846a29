/*
 * Deletes the system profiles confirmed in a delete-confirmation panel. The listener keeps the
 * panel's adapter as its task manager. On an action it marks the console window as working, reads
 * the adapter's data objects and hands the rest of the work to a new thread. That thread takes the
 * profile list from the first bean, opens a working dialog, and invokes deleteSystemProfiles on
 * the list's MOClass with the list and a listener proxy for the dialog. It reports any failure and
 * clears the working state at the end.
 */
package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.auiml.databeans.common.HSCDeleteConfirmation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * The class is responsible for deleting System Profiles onto the 
 * CECs. It maps the HSCDeleteConfirmation DataBean values to MObjects
 * on which the resulting operation will be performed.
 */
public class PIDeleteSysProfListener implements TaskActionListener {

    private UserTaskManager _pm;
    private JFrame _parentFrame;
    
    private static final String SYS_PROF_CLASS =
      "com.ibm.hsc.websm.sysprofile.SysProfileMObject";
    private static final String DELETE_SYS_PROFS = "deleteSystemProfiles";

    /**
     * Constructor
     */
    public PIDeleteSysProfListener(AuimlAdapter adapter) {
        _pm = adapter;   
    }

    /**
     * Deletes the confirmed system profiles on a background thread.
     */    
    public void actionPerformed( final TaskActionEvent tae ) {
        // Copied into finals so that the anonymous Runnable can read them.
        final UserTaskManager fpm = _pm;
        final JFrame fparentFrame = _parentFrame;
        
	WConsole.getConsole().getCurrentWindow().setWorking(true);
	// Read on the calling thread before the worker starts.
	final Object[] dataBeans = fpm.getDataObjects();
	new Thread( new Runnable() {
	    public void run() {
                if ( dataBeans == null ) {
                } else {	
                    HSCDeleteConfirmation bean =  null;
                    Vector sysProfileList = new Vector();		     
		    MOXContainerObj sysProfList[] = null;

		    // Only the first data object is used, and it must be an HSCDeleteConfirmation.
		    bean=(HSCDeleteConfirmation)dataBeans[0];
                    sysProfileList=bean.getMOXContainerObjs();
		    if ( IDebug.enabled ) 
		      System.err.println("The sysProfileList is :"+
				       sysProfileList);
	
                    // working dialog shown while the profiles are deleted
                    WWorkingDialog workDlg = new WWorkingDialog
                      (  fparentFrame, 
                         CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e") );
                    workDlg.setProperties("e, i");
                    // WSessionMgr.getProxy wraps the working dialog as an EWorkingListener, which
                    // is passed as the second argument to the delete call.
                    EWorkingListener  listener = (EWorkingListener)
                      ( WSessionMgr.
                        getProxy( ( EWorkingListener.class ).getName(),
                                  workDlg ) );
                    Object[]mOs ={sysProfileList, listener};

                    try {
                        // The MOClass of the first profile serves the whole list; an empty list
                        // makes elementAt(0) throw, and the catch below reports it.
                        MOClass sysProfClass =
                         (((MOXContainerObj)(sysProfileList.elementAt(0)))).getMOClass();
                        sysProfClass.invokeStaticMethod( DELETE_SYS_PROFS, mOs );
                       
		    } catch ( Throwable t ) { 
			t.printStackTrace();
                        // handle the exception - if there is any..
                       PIHscUtil.handleExcep(fpm,t,"L",
			"HSCCIMExceptionBundle","09D6",
			HSCResourceBundleUtil.getMessage("ProfileBundle",
			"DELETE_SYS_PROFILE")); 
		    } finally {
		        // Clears the working flag set before the thread started, whether the delete
		        // succeeded or failed.
		        WConsole.getConsole().getCurrentWindow().setWorking(false);
		    }


                }
            }
        } ).start();
    }
}
