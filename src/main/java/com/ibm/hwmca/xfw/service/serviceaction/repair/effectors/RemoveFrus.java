package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * Directs each selected FRU to prepare for removal and turns over control to
 * each FRU for removal procedures.
 * <p>
 */
public class RemoveFrus implements Effector {

    // trace masks
    private static final String TRACE_MASKT = "XRVXEXFT";
    private static final String TRACE_MASKF = "XRVXEXFF";
    private static final String TRACE_MASKD = "XRVXEXFD";
    
    // define the complete panel sequence to be displayed for a FRU
    private static int[] COMPLETE_REMOVE_SEQUENCE = {0, 1, 3};

    // define the partial panel sequence to be displayed for a managed subsystem
    private static int[] PARTIAL_REMOVE_SEQUENCE = {0, 1};
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(Context)
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT,"-> RemoveFrus.fire");

        // A failure on any element stops the loop. Elements handled before it keep their EXCHANGED
        // mark.
        try {
            Map userData = context.getUserData();
            List fruList = (List) userData.get("SELECTED_FRUS");
            Iterator it = fruList.iterator();
            List exchangedFrus = new LinkedList();
            ServiceableElement fru = null;
            int[] sequenceToUse = null;
            
            // determine the panel sequence to be used based on the rvtype defined
            // by the user.
            String saType = (String) userData.get("rvType");
            // An rvType starting with "MES" gets panels 0, 1 and 3. Any other value gets only
            // panels 0 and 1. A missing rvType throws and is rethrown as an EffectorException.
            if(saType.startsWith("MES")) {
                sequenceToUse = COMPLETE_REMOVE_SEQUENCE;
            } else {
                sequenceToUse = PARTIAL_REMOVE_SEQUENCE;
            }
            
            // Elements are handled one at a time in list order. Unlike installation, nothing is
            // added to EXCHANGED_FRUS here.
            while(it.hasNext()) {
                fru = (ServiceableElement) it.next();
                
                // step 1:  allow the fru to prepare for removal
                fru.prepare(userData);
                
                // step 2:  allow the fru to integrate or extend the default
                // removal process
                DefaultFru.buildAndDisplayCommonPanelSequence(fru, sequenceToUse, userData);
                
                // mark the FRU as exchanged.  This will be used to ensure
                // delay logic is aware that the state of the managed system
                // changed (and just after a threshold point had been executed).
                fru.getProperties().put("EXCHANGED", Boolean.TRUE);

            }
            Trace.trace(TRACE_MASKT, "<- RemoveFrus.fire");
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-! RemoveFrus.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw (new EffectorException(e));
        }
    }
}
