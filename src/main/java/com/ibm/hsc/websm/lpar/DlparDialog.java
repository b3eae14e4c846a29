package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.HSCDLPARBean;
import com.ibm.hsc.auiml.databeans.lpar.HSCDProcMemBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * This class starts up a dialog box for DLAPR operations
 */
public abstract class DlparDialog
{
    public static final String DLPAR_BUNDL_NAME = "DLPARBundle";
    /**
     * Resolved once when the class loads. The literal is the fallback when the bundle lacks the
     * key.
     */
    public static final String ERR_DLPAR_NOT_ENABLED =
        HSCResourceBundleUtil.getMessage("DLPARBundle",
                        "ERR_DLPAR_NOT_ENABLED",
                        "HMCERRV3DLPAR016: The current selected partition is not enabled for dynamic reconfiguration operations.");
    
    
    /**
     * Subclasses supply the message shown when no resource of their kind is available.
     */
    protected abstract String getNoResError();
    /**
     * Called once per createDialog. The returned bean is connected to moObj, loaded, and then
     * drives the panel.
     */
    protected abstract HSCDLPARBean getBeanExtObj();
    
    public void createDialog(MOXContainerObj moObj)
    {
    	HSCDLPARBean beanExt = getBeanExtObj();
    	try {
    		
    		beanExt.setServerConn(moObj);
    		
            if(IDebug.enabled) {  System.out.println("before bean load"); }
            beanExt.load();
            
            // A failed load ends the method here, and no dialog is opened by this method.
            if(beanExt.getLoadException() != null)
            				
                return;
            
            // Check if DLPAR is enabled for the partition
            if(!beanExt.dlparEnabled())
   		 	{
            	beanExt.showInfo(ERR_DLPAR_NOT_ENABLED, null, null);
            	return;
            }   		 	
   		 	else if(beanExt.needToDisableAll()) {
   		 	    // If that rare case arrises that dlpar is enabled but
   		 		// all the devices are disabled, display an aprropriate dialog
   		 	    beanExt.showInfo(getNoResError(), null, null);
   		 	    return;
   		 	}
   		 	else
            {
   		 	    if(IDebug.enabled) { System.out.println("after bean load"); }
                
                // The loaded bean is the only data bean given to the panel.
                DataBean dataBeans[] = {beanExt};
                AuimlAdapter adapter =  new
				AuimlAdapter(beanExt.getAuimlClassName(),beanExt.getMainPanelName(), dataBeans);         
                UserTaskManager usrTaskMgr = adapter.getUserTaskManager();
    			beanExt.setUsrTaskMgr(usrTaskMgr);
                
                // addTaskSelectionListener for task configuration panel
                usrTaskMgr.addTaskSelectionListener(beanExt, 
                        beanExt.getTaskGroupName());
    			
                // For the table view panel having a move button need to addTaskNotifyCompleteListener of HSCDProcMemBean
    			if(beanExt.getMoveDestName() != null)
				{	
    				// The cast requires any bean with a move destination to be an HSCDProcMemBean.
    				// Otherwise a ClassCastException goes to the catch below.
    				usrTaskMgr.addTaskNotifyCompleteListener((HSCDProcMemBean)beanExt,beanExt.getMoveDestName());
					 
    			}
    			// Add TaskAction listener for the beanExt object
    			usrTaskMgr.addTaskActionListener(beanExt);
                // All listeners are registered before the panel is shown.
                adapter.showIt();
            }
        }
        catch (Throwable e)
        {
        	// Any Throwable, from loading or from building the panel, is printed and then handed
        	// to the bean's handleException.
        	e.printStackTrace(System.out);
            beanExt.handleException(e);            
        }               
    }   
}
