package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

/**
 * DisplayData defines an interface allowing the schedule operations tasks
 * to create a descriptive element for displaying purposes.
 * <p>
 * It keeps enough information from a scheduled operation with
 * field names with which will be displayed.
 */
public interface DisplayData {

    /**
     * Returns a unique value representing the displayable item.
     *
     * @return  value set at create => java.lang.Integer.
     */
    Integer getUniqueID();

    /**
     * Textual displayable Name for object associated with the
     * scheduled operation.
     *
     * @return  carried forward from operation data => LocalizableText.
     */
    LocalizableText getObjectName();

    /**
     * Textual description of the operation.
     *
     * @return  carried forward from operation data => LocalizableText.
     */
    LocalizableText getOperationDescription();

    /**
     * Next date the operation is scheduled to fire.
     *
     * @return  time updated based on window of opportunity value => java.util.Date.
     */
    Date getScheduledDate();

    /**
     * Retrieve the remaining repetitions left on the schedule.
     *
     * @return  remaining repetitions => long.
     */
    long getRemainingRepetitions();    

    /**
     * Retrieve the span of time in milliseconds during which the system is allowed to perform the operation.
     *
     * @return  milliseconds value => long.
     */
    long getWindowOfOpportunity();    

    /**
     * Retrieve the frequency in milliseconds between successive scheduling attempts.
     *
     * @return  milliseconds value => long.
     */
    long getSchedulingFrequency();    

    /**
     * Gets the date on which this object was created.
     *
     * @return  creation date => java.util.Date.
     */
    Date getCreationDate();

    /**
     * Gets the interface source from which this object was created.
     * Only a text description.
     *
     * @return  interface description => LocalizableText.
     */
    LocalizableText getCreationInterface();

    /**
     * Gets the HWMCA user-id that was associated with the entity
     * that created this request.
     *
     * @return  creator user-id => LocalizableText.
     */
    LocalizableText getCreationUserid();

    /**
     * Gets the network source-id that was associated with the entity
     * that created this request.
     * Could also be called a "host id."
     *
     * @return  creator network source-id => LocalizableText.
     */
    LocalizableText getCreationSourceNetID();
    
    /**
     * Gets the host name that was associated with the entity
     * that created this request.
     * This would be the name the HWMCA console has associated
     * with the entity such as an HMC.
     *
     * @return  creator host name => LocalizableText.
     */
    LocalizableText getCreationSourceName();

}
