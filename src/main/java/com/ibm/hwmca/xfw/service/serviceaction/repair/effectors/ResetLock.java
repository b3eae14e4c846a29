package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * Effector for resetting the lock on each selected element.
 * <p>
 */
public class ResetLock implements Effector{
    
    // trace masks
    private final static String TRACE_MASKT = "XRVXRLKT";
    private final static String TRACE_MASKF = "XRVXRLKF";
    private final static String TRACE_MASKD = "XRVXRLKD";
    
    /**
     * Reset of the lock will release all the elements selected for repair for
     * other service representatives to acquire the lock.
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT,"-> ResetLock.fire");
        try{

            Map userData = context.getUserData();
            List fruList = (List)userData.get("SELECTED_FRUS");
            Iterator it = fruList.iterator();
            // Unlike the identify effectors, a failure on one element stops the loop. Later
            // elements stay locked and the status is not set to UNLOCKED.
            while (it.hasNext()){
                ServiceableElement se = (ServiceableElement)it.next();
                se.resetServiceLock(userData);
            }
            // This is reached only after every selected element has released its lock.
            context.getVariable(SD.LOCK_STATUS_VARIABLE).setValue(SD.UNLOCKED);
            Trace.trace(TRACE_MASKT, "<- ResetLock.fire");
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-! ResetLock.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw (new EffectorException(e));
        }
    }
}
