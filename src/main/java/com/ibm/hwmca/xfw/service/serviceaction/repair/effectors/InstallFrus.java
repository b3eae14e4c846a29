package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * Effector that directs each selected FRU to prepare itself for installation 
 * and turns over control to each FRU for installation procedures.
 * <p>
 */
public class InstallFrus implements Effector {
    
    // entry and exit trace masks
    private static final String TRACE_MASKT = "XRVXEXFT";
    private static final String TRACE_MASKF = "XRVXEXFF";
    private static final String TRACE_MASKD = "XRVXEXFD"; 
    
    // define the panel sequence to be displayed if the new FRU requires
    // a complete exchange.
    private static int[] COMPLETE_INSTALL_SEQUENCE = {0, 2, 3};
    
    // define the panel sequence to be displayed if this is a simple function verfication
    // by an implementation that does not extend the default FRU.
    private static int[] PARTIAL_INSTALL_SEQUENCE = {2, 3};

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(Context)
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT,"-> InstallFrus.fire");

        // A failure on any element stops the loop. Elements handled before it keep their EXCHANGED
        // mark.
        try {
            Map userData = context.getUserData();
            List fruList = (List) userData.get("SELECTED_FRUS");
            Iterator it = fruList.iterator();
            List exchangedFrus = new LinkedList();
            ServiceableElement fru = null;
            int[] sequenceToUse = null;
            
            // determine the panel sequence to be displayed based on the verify 
            // type indicated by the user.
            String saType = (String) userData.get("rvType");
            // An rvType starting with "MES" gets the complete sequence, which adds panel 0 to
            // panels 2 and 3. Any other value gets only panels 2 and 3. A missing rvType throws
            // here and is rethrown as an EffectorException.
            if(saType.startsWith("MES")) {
                sequenceToUse = COMPLETE_INSTALL_SEQUENCE;
            } else {
                sequenceToUse = PARTIAL_INSTALL_SEQUENCE;
            }
            
            // Each element is prepared, shown its panels and marked before the next one starts, so
            // the list order is the order the user works through them.
            while(it.hasNext()) {
                fru = (ServiceableElement) it.next();

                // step 1:  allow the FRU to prepare itself
                fru.prepare(userData);

                // step 2:  allow the FRU to integrate or extend typical
                // process defined.
                DefaultFru.buildAndDisplayCommonPanelSequence(fru, sequenceToUse, userData);

                // track the list of exchanged FRUs.  Allows each FRU to
                // perform and necessary post-exchange activities.  This 
                // only applies to FRU objects (i.e,, does not apply to 
                // managed subsystems).
                if (fru instanceof Fru) {
                    // The list is created on first use and kept in userData, and this effector
                    // never clears it. Each firing appends to it, and an element that is selected
                    // again is added again.
                    List exchangedFrusForCallback = 
                        (List) userData.get("EXCHANGED_FRUS");
                    if(exchangedFrusForCallback == null) {
                        exchangedFrusForCallback = new ArrayList();
                        userData.put("EXCHANGED_FRUS", exchangedFrusForCallback);
                    }
                    exchangedFrusForCallback.add(fru);
                }

                // mark the FRU as exchanged.  This will be used to ensure
                // delay logic is aware that the state of the managed system
                // changed (and just after a threshold point had been executed).
                fru.getProperties().put("EXCHANGED", Boolean.TRUE);
                
            }
            Trace.trace(TRACE_MASKT, "<- InstallFrus.fire");
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-! InstallFrus.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw (new EffectorException(e));
        }
        
    }
}
