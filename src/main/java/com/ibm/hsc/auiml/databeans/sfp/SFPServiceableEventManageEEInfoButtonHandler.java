/*
 * Routes each button press to the bean held as the task manager's first data object. The call-home
 * button calls that bean's callHomeEEInfo; the floppy and DVD buttons each build a new save bean
 * from the bean's parent bean, the task manager and the target class, then save to the matching
 * removable media type. Any other element name falls through with no action.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.RemoveableMediaType;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This class handles button events for SFPServiceableEventManageEEInfoBean
 */
public class SFPServiceableEventManageEEInfoButtonHandler implements TaskActionListener {

    private static final ClassLogInfo LOG_INFO = new ClassLogInfo( (byte) -88, (byte) 107, "SFPManageEED");
    
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";
    
    public static void main(String[] args) {
    }

    /** 
     * Handle a button event from the panel
     */
    public void actionPerformed(TaskActionEvent e) {
        
        String sButtonID = e.getElementName();
        // The event source must be a UserTaskManager, or the cast throws ClassCastException.
        UserTaskManager utm = (UserTaskManager)e.getSource();
        
        Object objs[] = utm.getDataObjects();
        // An empty data-object array or a first object of another type throws here, before any
        // button is matched.
        SFPServiceableEventManageEEInfoBean bean = (SFPServiceableEventManageEEInfoBean)objs[0];
        
        if (sButtonID.equals(SFPServiceableEventManageEEInfoBean.CALL_HOME_BUTTON)) {
        		bean.callHomeEEInfo();
        } else if (sButtonID.equals(SFPServiceableEventManageEEInfoBean.SAVE_TO_FLOPPY_BUTTON)) {
           // A new save bean is built on each press, so no state carries from one save to the
           // next.
           SFPServiceableEventSaveEEInfoBean saveBean = new com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventSaveEEInfoBean(bean.getParentBean(), utm, bean.getTargetClass());
           saveBean.saveToRemoveableMedia( RemoveableMediaType.FLOPPY);       
        } else if (sButtonID.equals(SFPServiceableEventManageEEInfoBean.SAVE_TO_DVD_BUTTON)) {
            SFPServiceableEventSaveEEInfoBean saveBean = new com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventSaveEEInfoBean(bean.getParentBean(), utm, bean.getTargetClass());
            saveBean.saveToRemoveableMedia( RemoveableMediaType.DVD);        
         }

    } // end actionPerformed

}
