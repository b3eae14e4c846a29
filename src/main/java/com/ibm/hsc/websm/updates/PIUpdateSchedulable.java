/*
 * Runs a scheduled update job for a managed object: import all updates, then apply all staged
 * updates, both synchronously. The scheduling framework gets a Descriptor from getDescriptor,
 * which builds instances and names SchedTasklet as the panel that gathers the operation
 * parameters. When the job fires, performScheduledOperation reads the "Radio Button Selection"
 * value that SchedTasklet saved to choose a repository item. It then drives the PIUpdater found
 * through the target's updates owner. A failed import is only traced, but a failed apply is
 * rethrown to the scheduler.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

public class PIUpdateSchedulable implements Schedulable, PISchedulableConstants {

    private static final String TRACE_MASKT = "XSQUSCHT";
    private static final String TRACE_MASKF = "XSQUSCHF";
    private static final String TRACE_MASKD = "XSQUSCHD";
    
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
        (byte) -53,
        "PIUpdateSchedulable");
    
    /**
     * Must match the key that SchedTasklet.saveParameters writes, or the lookup below returns
     * null.
     */
    private static String RADIO_BUTTON_SELECTION = "Radio Button Selection"; 
    
    /**
     * Built lazily and then shared; getDescriptor is synchronized so concurrent callers get the
     * same instance.
     */
    private SchedulableDescriptor descriptor = null;
    
    /**
     * Returned by Descriptor.getOperationParametersTasklet so the framework opens SchedTasklet to
     * collect the parameters for this operation.
     */
    private static String TASKLET_NAME ="com.ibm.hsc.websm.updates.SchedTasklet";
    
//------------------------------------------------------------------------------
// Constructor

    public PIUpdateSchedulable() {
        Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable()");
    }

//------------------------------------------------------------------------------
// Constructor
    protected PIUpdateSchedulable(PersistentData pd) {
        Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable(PersistentData)");
    }
    
//------------------------------------------------------------------------------
// Return descriptor
    public synchronized SchedulableDescriptor getDescriptor(){
        if (descriptor == null) {
            descriptor = new Descriptor();
        }
        return descriptor;
    }

    /**
     * Reads the saved source choice, imports updates from that source, then applies every staged
     * update. The apply runs even when the import throws, so updates staged earlier are still
     * applied.
     */
    public Object performScheduledOperation(ScheduledOperation op)
        throws SchedulableException 
    {
        Trace.trace (TRACE_MASKT, "-> PIUpdateSchedulable.performScheduledOperation");
          
        RepositoryItem repositoryItem;
        // The parameters are expected to be the HashMap built by SchedTasklet.saveParameters,
        // holding one entry under RADIO_BUTTON_SELECTION.
        String radioButtonSelection = (String) ((HashMap)op.getOperationParameters()).get(RADIO_BUTTON_SELECTION);
        
        if(radioButtonSelection.equals("WebsiteItem")){
            //radio button selects the website as the update source
            repositoryItem = new RepositoryItem(0);
        }else{
            // Any value other than "WebsiteItem" selects this other repository item.
            repositoryItem = new RepositoryItem(3);
        }
        
        //get the updater of the target's updates owner
        PIUpdater updater = (PIUpdater) UpdatePanelUtilities.getPIOwnerForManagedObject((ManagedObject)op.getOperationTarget()).getUpdaterInstance();
        // An HException here is traced and swallowed, so control goes on to the apply step.
        try {
            updater.importAllUpdatesSynchronously(      
                    false,
                    repositoryItem,
                    true);
        } catch (HException e) {
            Trace.trace (TRACE_MASKF, "Exception Thrown");
        }
              
        try {    
            // Unlike the import, a failure here ends the operation and is reported to the
            // scheduler.
            updater.applyAllStagedSynchronously(
                    false,
                    false,
                    true,
                    false
                    );
       
        }  catch (HException e) {
               Trace.trace (TRACE_MASKF, "Exception Thrown");
               // Wraps the HException so the caller sees the cause through the Schedulable
               // contract.
               throw new SchedulableException(e);
        }
    
       
        Trace.trace (TRACE_MASKT, "<- PIUpdateSchedulable.performScheduledOperation");
        // Null; only an apply failure is reported back, as a SchedulableException.
        return null;
    }

    public boolean isUpgradeData() {
        return false;
    }

    /**
     * Returns a new, empty PersistedData on every call; the choice of source travels in the
     * operation parameters rather than here.
     */
    public PersistentData getPersistentData() {
        return new PersistedData();
    }

    private static class PersistedData implements PersistentData {
    }

//------------------------------------------------------------------------------
// Descriptor
    public static class Descriptor implements SchedulableDescriptor {

        public LocalizableText getDescription() {
            return new LocalizableText("Schedualed Operation for Import and Staging of Updates");
            
        }

        public boolean isSelectableOnUI(
            OperationTarget target) 
        {
            return true;
        }

        public boolean isDisplayableOnUI(
            OperationTarget target) 
        {
            return true;
        }

        public Schedulable createSchedulable(OperationTarget target) {
            return new PIUpdateSchedulable();
        }

        public String getOperationParametersTasklet() {
            return PIUpdateSchedulable.TASKLET_NAME;
        }
    }

}
