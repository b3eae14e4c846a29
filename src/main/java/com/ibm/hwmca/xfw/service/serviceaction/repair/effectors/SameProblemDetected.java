/*
 * Shows the common same-problem verification panel through the display handle kept in the user
 * data, with the controls named RadioButton1 and RadioButton2 disabled. After the display call it
 * asks the returned panel bean which option is selected: for the first option the overall status
 * is left unchanged, otherwise it is set to SWITCH_FRUS. Failures inside the try are traced and
 * rethrown as an EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonVerifyFailSameProblem;

import java.util.Map;

public class SameProblemDetected implements Effector {

    /**
     * Same mask values as NewProblemDetected, so both effectors trace under one mask.
     */
    private final static String TRACE_MASKT = "XRVXVFST";
    private final static String TRACE_MASKF = "XRVXVFSF";
    private final static String TRACE_MASKD = "XRVXVFSD";
    
    /**
     * Put up the same problem detected panel. 
     * 
     */    
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT, "-> SameProblemDetected.fire");

        // Read before the try, so a failure getting the user data is not wrapped; a missing
        // display handle only fails later, at the replace call, and is wrapped there.
        Map userData = context.getUserData();
        GenericGui guiHandle = (GenericGui) userData
                .get("DISPLAY_HANDLE");
        
        try {
           
            PBCommonVerifyFailSameProblem bean = new PBCommonVerifyFailSameProblem();
            bean.disableControl("RadioButton1");
            bean.disableControl("RadioButton2");
            // The bean returned by replace, not the one built above, is the one queried for the
            // selection.
            bean = (PBCommonVerifyFailSameProblem) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", 
                    bean.getTemplateName(), 
                    bean, 
                    userData);
                       
            if (bean.isFirstRadioButtonSelected() || 
                    bean.isFirstRadioButtonSelected()){
               // we look for a custom overall_status value
               // which comes from a service action extension - otherwise, we 
               // continue to call down to the selected frus - there might or might not be
               // another service action down the pike.
            } else {
                Trace.trace(TRACE_MASKD, "SameProblemDetected.fire - set OVERALL_STATUS=SWITCH_FRUS");
                context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.SWITCH_FRUS);                
            }            
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<-! SameProblemDetected.fire exception caught "
                    + e);
            Trace.trace(TRACE_MASKT, e);
            throw new EffectorException(e);
        }
        Trace.trace(TRACE_MASKT, "<- SameProblemDetected.fire");

    }

}
