package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 *  Describe a schedulable.  To define a new schedulable operation within
 *  the Hardware Management Console, create a class called "<Something>Descriptor"
 *  which implements <code>com.ibm.hwmca.fw.schedops.SchedulableDescriptor</code>.
 *  "<Something>" represents the action that will be scheduled.
 *  "<Something>Descriptor" should provide a no-argument constructor.
 *  
 *  Once the new schedulable class is created, it can be added to an existing
 *  configuration file in the schedops directory, in which a list of
 *  valid classes is maintained.  It is beyond the scope of this documentation
 *  to define the manner in which the new class should be persisted (i.e. via
 *  the getPersistentData method).
 */
public interface SchedulableDescriptor {

    /**
     *  Provide a short description describing the schedulable operation.  
     *  
     *  @return Description describing a schedulable operation.
     */
    public LocalizableText getDescription();

    /**
     *  Create a schedulable from this descriptor for a given operation target
     *  
     *  @param  target  The target on which this schedulable operation will 
     *                  occur.
     *  @return The schedulable instance.
     */
    public Schedulable createSchedulable(OperationTarget target);

    /**
     *  Establish if the schedulable operation is eligible when performing
     *  a ScheduledOperation selection through the user interface table.
     *  
     *  @param  target  The target for this schedulable operation.
     *  @return <code>true</code> if this operation is to be displayed in
     *          the selection table, otherwise <code>false.</code>
     */
    public boolean isSelectableOnUI(OperationTarget target);

    /**
     *  Establish if the schedulable operation is eligible to be displayed on 
     *  the scheduledOperations summary table.
     *  
     *  @param  target  The target for this schedulable operation.
     *  @return <code>true</code> if this operation is to be displayed, 
     *          otherwise <code>false.</code>
     */
    public boolean isDisplayableOnUI(OperationTarget target);

    /**
     *  Returns the HWMC Framework tasklet name.  This tasklet will run in order
     *  to retrieve operational parameters, prior to the actual scheduling.  
     *  
     *  @return The tasklet name associated with the descriptor's schedulable 
     *          operation or <code>null</code> if no parameters are needed.
     */
    public String getOperationParametersTasklet();

}   // SchedulableDescriptor
