/*
 * Gives system information sub-tasklets two shared helpers: finding the managed object a pane is
 * for, and choosing the name shown for it. getSysInfoTarget reads the ObjectId stored under
 * TARGET_OBJECT_ID in the request data and looks it up in the ManagedObjectManager.
 * getTargetDisplayableName maps that object to display text.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Parent class of all SysInfo tasklets
 */

public abstract class SysInfoSubTasklet extends PanelTasklet implements SysInfoErrorIds  {

  private static final String TRACE_MASKT = "HSYISTLT";
  private static final String TRACE_MASKF = "HSYISTLF";
  private static final String TRACE_MASKD = "HSYISTLD";

  public LocalizableText getTargetDisplayableName(HwmcaObject targetObject) {
        Trace.trace(TRACE_MASKT, "<--> SysInfoSubTasklet.getTargetDisplayableName()");
        // A BaseTower is shown under the HMC's displayable name instead of its own, and any other
        // object uses its unlocalized UI name.
        if (targetObject instanceof BaseTower) {
            return HMC.getHMC().getDisplayableName();
        }
        return targetObject.getUIInfo().getUnlocalizedName();
  }
  public HwmcaObject getSysInfoTarget(PanelTaskletRequest request)
                                        throws IllegalArgumentException{
        /* base this on info passed thru PanelTaskletRequest*/

        HwmcaObject targetObject = null;
        // The key must match the one the parent tasklet puts in each delegate's data map. An id
        // the manager does not know yields null and the IllegalArgumentException below.
        ObjectId targetObjectId = (ObjectId)request.getData("TARGET_OBJECT_ID");
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        targetObject = mom.get(targetObjectId);

        if(targetObject  == null ) {
             throw new IllegalArgumentException("ObjectId does not correspond to a target: "
                                                + targetObjectId);
        }
        return targetObject;
    }


}
