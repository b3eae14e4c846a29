/*
 * Checks whether a dynamic reconfiguration of processors, memory or I/O slots may start for a
 * partition and, if so, opens the panel described by the DLPAR bean. Each failed check shows an
 * information message through the bean and returns without opening a panel. The three-argument
 * overload runs its checks in a fixed order: load error, resource capability, partition enabled,
 * no resources at all, then the checks for the requested add, remove or move. Subclasses supply
 * the no-resource message and, for the two-argument overload, the bean; the opened panel uses the
 * bean as its listener.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.dlpar.PIHscDlparBean;
import com.ibm.hsc.auiml.databeans.lpar.HSCDLPARBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public abstract class PIDlparDialog
{

    /**
     * Bean used by the two-argument createDialog, which sets its connection and loads it itself.
     */
    protected abstract HSCDLPARBean getBeanExtObj();

    /**
     * Message shown when needToDisableAll reports nothing to work with.
     */
    protected abstract String getNoResError();

    /**
     * Expects the bean already connected and loaded, with its task set to "Proc", "Mem" or "PIO".
     */
    public void createDialog(MOXContainerObj obj, PIHscDlparBean bean,
            String panelOperation)
    {
        try
        {
            if (IDebug.enabled)
                System.err.println("before bean load");

            // A load failure stops here without a message of its own.
            if (bean.getLoadException() != null)
                return;

        String  task  = bean.getDlparTask(); 
        String ui_task = "";
     
        // Maps the bean's task code to the resource word passed to isResourceDlparCabable: "Proc"
        // to "cpu", "Mem" to "mem", "PIO" to "slot"; any other code leaves it empty.
        if ( task.trim().equals("Proc") )
        	ui_task = "cpu";
        else if ( task.trim().equals("Mem") )
        	ui_task = "mem";
        else if ( task.trim().equals("PIO") )
        	ui_task = "slot";

		// Lack of capability for this resource and a partition not enabled at all give the same
		// message.
		if ( !bean.isResourceDlparCabable(ui_task) ){
            bean.showInfo(ERR_DLPAR_NOT_ENABLED, null, null);

			return;
		}
		
            if ( !bean.dlparEnabled())
            {
                bean.showInfo(ERR_DLPAR_NOT_ENABLED, null, null);

                return;
            }

            if (bean.needToDisableAll())
            {
                bean.showInfo(getNoResError(), null, null);

                return;
            }

            // Operation names are matched exactly; a value other than "add", "remove" or "move"
            // skips straight to opening the panel.
            if ( panelOperation.equals("add") ) { 
	            if ( bean.needToDisableAdd() )
	            {
	                bean.showInfo(HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD_DISABLED", "There is no resource available to add"), null, null);
	                return;
	            }
	            else if ( bean.cannotAdd() )
	            {
	                // Only memory and processor have a specific message; for I/O slots the message
	                // stays empty.
	                String res_error_to_show = "";
	                
	                if ( ui_task.equals("mem") )
	                    res_error_to_show = 
	                    	HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MEM_ADD_MAX_CURRENT_EQUAL", "The desired and maximum memory values are equal. Please check your Partition Profile definition.");
		                
                    if ( ui_task.equals("cpu") )
	                    res_error_to_show = 
	                    	HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_CPU_ADD_MAX_CURRENT_EQUAL", "The desired and maximum processor values are equal. Please check your Partition Profile definition.");
	
	                bean.showInfo(res_error_to_show, null, null);
	
	                return;
	            }
            }
            
            if ( panelOperation.equals("remove") ) { 
	            // needToDisableRemove means nothing is left to remove; the cannotRemove messages
	            // tie that case to the minimum and desired values being equal.
	            if ( bean.needToDisableRemove() )
	            {
	                bean.showInfo(HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE_DISABLED", "There is no resource available to remove"), null, null);
	                return;
	            }
	            else if ( bean.cannotRemove() )
	            {
	                String res_error_to_show = "";
	                
	                if ( ui_task.equals("mem") )
	                    res_error_to_show = 
	                    	HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MEM_REMOVE_MIN_CURRENT_EQUAL", "The minimum and desired memory values are equal. Please check your Partition Profile definition.");
		                
                    if ( ui_task.equals("cpu") )
	                    res_error_to_show = 
	                    	HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_CPU_REMOVE_MIN_CURRENT_EQUAL", "The minimum and desired processor values are equal. Please check your Partition Profile definition.");
	
	                bean.showInfo(res_error_to_show, null, null);
	
	                return;
	            }
            }
            
            if ( panelOperation.equals("move") ) { 
	            if ( bean.needToDisableMove() )
	            {
	                bean.showInfo(HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE_DISABLED", "There is no resource available to move"), null, null);
	                return;
	            }
	            else if ( bean.cannotRemove() )
	            {
	                String res_error_to_show = "";
	                
	                if ( ui_task.equals("mem") )
	                    res_error_to_show = 
	                    	HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_MEM_REMOVE_MIN_CURRENT_EQUAL", "The minimum and desired memory values are equal. Please check your Partition Profile definition.");
		                
                    if ( ui_task.equals("cpu") )
	                    res_error_to_show = 
	                    	HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_CPU_REMOVE_MIN_CURRENT_EQUAL", "The minimum and desired processor values are equal. Please check your Partition Profile definition.");
	
	                bean.showInfo(res_error_to_show, null, null);
	
	                return;
	            }
            }

            DataBean[] dataBeans =
            { bean };
            AuimlAdapter adapter = new AuimlAdapter(bean.getAuimlClassName(),
                    bean.getMainPanelName(), dataBeans);

            UserTaskManager utm = adapter.getUserTaskManager();
            bean.setPanelState(false);
            
            // The bean is given the task manager and registered for both action and help events,
            // so panel events are handled by the bean rather than this class.
            bean.setUsrTaskMgr(utm);

            utm.addTaskActionListener(bean);
            utm.setTaskHelpListener(bean);

            adapter.showIt();

        }
        catch (Throwable e)
        {
            // Any failure, including a null task or operation, is printed and handed to the bean
            // to report.
            e.printStackTrace(System.err);
            bean.handleException(e);
        }

    }

    /**
     * Unlike the other overload, this one gets its bean from getBeanExtObj, loads it here, and
     * makes only the enabled and no-resource checks.
     */
    public void createDialog(MOXContainerObj obj, String subTask)
    {
        HSCDLPARBean beanExtObj = getBeanExtObj();
        try
        {
            // The connection must be set before load.
            beanExtObj.setServerConn(obj);

            if (IDebug.enabled)
                System.out.println("before bean load");

            beanExtObj.load();

            if (beanExtObj.getLoadException() != null)
                return;

            if ( !beanExtObj.dlparEnabled())
            {
                beanExtObj.showInfo(ERR_DLPAR_NOT_ENABLED, null, null);

                return;
            }

            if (beanExtObj.needToDisableAll())
            {
                beanExtObj.showInfo(getNoResError(), null, null);

                return;
            }

            if (IDebug.enabled)
                System.out.println("after bean load");

            DataBean[] dataBeans =
            { beanExtObj };
            AuimlAdapter adapter = new AuimlAdapter(beanExtObj
                    .getAuimlClassName(), beanExtObj.getMainPanelName(),
                    dataBeans);

            UserTaskManager utm = adapter.getUserTaskManager();

            beanExtObj.setUsrTaskMgr(utm);

            utm.addTaskActionListener(beanExtObj);

            adapter.showIt();

        }
        catch (Throwable e)
        {
            e.printStackTrace(System.out);
            beanExtObj.handleException(e);
        }

    }

    public static final String DLPAR_BUNDL_NAME = "PIDLPARBundle";

    /**
     * Resolved once when the class is loaded; the English text is the fallback if the bundle lacks
     * the key.
     */
    public static final String ERR_DLPAR_NOT_ENABLED = HSCResourceBundleUtil
            .getMessage(DLPAR_BUNDL_NAME, "ERR_DLPAR_NOT_ENABLED",
                    "" +
                    "The current selected partition is not enabled for dynamic reconfiguration operations.");

}
