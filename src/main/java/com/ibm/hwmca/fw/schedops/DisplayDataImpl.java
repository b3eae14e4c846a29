package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.Date;

/**
 * DisplayDataImpl is used to implement the DisplayData interface.
 * Inside, it handles the storage of all detail required in order
 * to perform the display operations.
 * <p>
 * The purpose of this class is to move the weight away from
 * the message passing and storing this data in other containers.
 */
class DisplayDataImpl
    implements DisplayData, Serializable {
    /**
     * Resource keys for the creation-interface descriptions.
     */
    private static final String KEY_HMC    = "XTIM.IF.HMC";
    private static final String KEY_HMCAPI = "XTIM.IF.HMCAPI";
    private static final String KEY_HMCLIC = "XTIM.IF.HMCLIC";
    private static final String KEY_OPSMGMT    = "XTIM.IF.OPSMGMT";
    private static final String KEY_SCLP = "XTIM.IF.SCLP";
    private static final String KEY_SE   = "XTIM.IF.SE";
    private static final String KEY_SELIC    = "XTIM.IF.SELIC";
    private static final String KEY_UNKNOWN = "XTIM.IF.UNKNOWN";
    
    /**
     * Internal storage for all the data.
     * All data is set at the constructor.
     */
    private Integer        uniqueID;
    private LocalizableText   name;
    private LocalizableText   description;
    private Date           scheduledDate;
    private long           remainingRepetitions;    
    private long           windowOfOpportunity;    
    private long           schedulingFrequency;    
    private Date           creationDate;
    private LocalizableText   creationInterface;
    private LocalizableText   creationUserid;
    private LocalizableText   creationSourceNetID;
    private LocalizableText   creationSourceName;

    /**
     * Constructor accepting enough info to start the class
     * into a state by which it can be "displayed" to the console.
     *
     * @param  ID        number to be used as the unique ID.
     * @param  schedop   Scheduled operation used as source of all
     *                   data found in this version of operation.
     */
    DisplayDataImpl(Integer ID, ScheduledOperation schedop) {

        // A new Integer with the same value is stored; a null ID throws NullPointerException here.
        uniqueID    = new Integer(ID.intValue());

        // Store the object name and operation description values.
        name        = schedop.getOperationTarget().getDisplayableName();
        // All values are captured once at construction; the getters never consult the operation
        // again.
        description = schedop.getSchedulable().getDescriptor().getDescription();

        // Store the scheduled-date attributes.
        Schedule    schedule    = schedop.getSchedule();
        // The display date starts from now. If a last execution is recorded and now lies inside
        // the window that starts at that date, a finished run (status true) moves the search to
        // one second past the window end, so the completed occurrence is not shown. A false status
        // leaves the search at now. Here the window begins at the last execution date itself,
        // which processScheduledOperation sets to the window start. Example: last execution 12:00,
        // window 600000 ms, now 12:04, status true: the search starts at 12:10:01.
        Date        schedDate   = new Date();
        Date        startWOO = schedop.getLastExecutionDate();
        Date        endWOO = null;
        if (schedop.getLastExecutionDate() != null) {
            endWOO = new Date(startWOO.getTime() + schedule.getWindowOfOpportunity());
            if ( (startWOO.getTime() <= schedDate.getTime()) && (schedDate.getTime() <= endWOO.getTime()) ) {
                if  (schedop.getLastExecutionStatus()) {
                    schedDate = new Date(endWOO.getTime() + 1000);
                }
            }        
        }
        // The same adjusted date drives both the shown date and, below, the remaining repetition
        // count, so both describe the same occurrence.
        this.scheduledDate   = schedop.getSchedule().getNextScheduledDate(schedDate);

        // With no further occurrence, the last execution date is shown instead; this is null if
        // the operation never ran.
        if (scheduledDate == null)
            scheduledDate = schedop.getLastExecutionDate();

        remainingRepetitions = schedop.getSchedule().getRemainingRepetitions(schedDate);
        windowOfOpportunity = schedop.getSchedule().getWindowOfOpportunity();
        schedulingFrequency = schedop.getSchedule().getSchedulingFrequency();

        // Store the creation data values from the source operation.
        creationDate        = schedop.getCreationDate();
        creationUserid      = schedop.getCreationUserid();
        creationSourceNetID = schedop.getCreationSourceNetID();
        creationSourceName  = schedop.getCreationSourceName();

        // Convert the creation-interface value to a textual description.
        int interfaceCode = schedop.getCreationInterface();
        // Each of the seven listed codes selects one key in the SchedOpsMsgs bundle. Zero and any
        // unlisted code both give the unknown-interface text, so creationInterface is never null
        // after construction.
        switch (interfaceCode) {
            case SchedOpsConstants.INTF_SCLP:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_SCLP);
                break;
            case SchedOpsConstants.INTF_HMCAPI:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_HMCAPI);
                break;
            case SchedOpsConstants.INTF_SE:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_SE);
                break;
            case SchedOpsConstants.INTF_HMC:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_HMC);
                break;
            case SchedOpsConstants.INTF_SELIC:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_SELIC);
                break;
            case SchedOpsConstants.INTF_HMCLIC:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_HMCLIC);
                break;
            case SchedOpsConstants.INTF_OPSMGMT:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_OPSMGMT);
                break;
            case SchedOpsConstants.INTF_UNKNOWN:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_UNKNOWN);
                break;
            default:
                creationInterface = new LocalizableText("com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs",
                                                     KEY_UNKNOWN);
                break;
        }

    }

    /**
     * Overrides the method from DisplayData for this container.
     * Returns the number that was used in the constructor.
     *
     * @return  saved value => java.lang.Integer.
     */
    public Integer getUniqueID() {
        return uniqueID;
    }

    /**
     * Textual displayable Name for object associated with the
     * scheduled operation.
     *
     * @return  carried forward in constructor => LocalizableText.
     */
    public LocalizableText getObjectName() {
        return name;
    }

    /**
     * Textual description of the operation.
     *
     * @return  carried forward in constructor => LocalizableText.
     */
    public LocalizableText getOperationDescription() {
        return description;
    }

    /**
     * Next date the operation is scheduled to fire.
     *
     * @return  carried forward in constructor => java.util.Date.
     */
    public Date getScheduledDate() {
        return scheduledDate;
    }

    /**
     * Remaining repetitions in the schedule.
     *
     * @return  remaining repetitions set at constructor => internal primitive.
     */
    public long getRemainingRepetitions() {
        return remainingRepetitions;
    }


    /**
     * Scheduling frequency in milliseconds
     *
     * @return  scheduling frequency in millis set at constructor => internal primitive.
     */
    public long getSchedulingFrequency() {
        return schedulingFrequency;
    }

    /**
     * Scheduling window of opportunity in milliseconds
     *
     * @return  scheduling window of opportunity in millis set at constructor => internal primitive.
     */
    public long getWindowOfOpportunity() {
        return windowOfOpportunity;
    }

    /**
     * Date this object was created.
     *
     * @return  carried forward in constructor => java.util.Date.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Interface from which this object was created.
     * This will be in displayable form.
     *
     * @return  set in constructor => LocalizableText.
     */
    public LocalizableText getCreationInterface() {
        return creationInterface;
    }

    /**
     * HWMCA user-id for entity that created this object.
     *
     * @return  carried forward in constructor => LocalizableText.
     */
    public LocalizableText getCreationUserid() {
        return creationUserid;
    }

    /**
     * Network source-id for entity that created this object
     * also known as the "host-id".
     *
     * @return  carried forward in constructor => LocalizableText.
     */
    public LocalizableText getCreationSourceNetID() {
        return creationSourceNetID;
    }

    /**
     * Host name for the entity that created this object.
     *
     * @return  carried forward in constructor => LocalizableText.
     */
    public LocalizableText getCreationSourceName() {
        return creationSourceName;
    }

    /**
     * Method exists as a convenience method for anyone looking
     * at this class and trying to quickly spot contents.
     *
     * @return  String object containing the values => java.lang.String
     */
    public String toString() {
        // The creation date, interface, user ID and source fields are left out of this text.
        StringBuffer output = new StringBuffer();

        output.append( getClass().getName() );
        output.append( "[ID=" );
        output.append( uniqueID );
        output.append( ";NAME=" );
        output.append( name );
        output.append( ";DESCRIPTION=" );
        output.append( description );
        output.append( ";DATE=" );
        output.append( scheduledDate );
        output.append( ";WINDOW=" );
        output.append( windowOfOpportunity );
        output.append( ";REPETITIONS=" );
        output.append( remainingRepetitions );
        output.append( ";FREQUENCY=" );
        output.append( schedulingFrequency );
        return output.toString();
    }

}
