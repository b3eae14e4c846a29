package com.ibm.hwmca.fw.rcs.inconn;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

/**
 * A data class containing the user-editable settings controlling the
 * Remote Connectivity Software's (RCS) inbound connectivity configuration.
 * The settings are:
 * <ul>
 *     <li>Whether the RCS machine is allowed to answer incoming calls
 *     <li>Whether the RCS machine is allowed to provide "unattended" service.
 *         A client machine is said to be receiving "unattended" service when it
 *         is receiving service automatically from an RCS machine.  This can
 *         occur under the following conditions:
 *         <ol>
 *             <ul>a temporary problem report is created
 *             <ul>on-demand service is requested
 *         </ol>
 *     <li>If unattended service is allowed, is it continuous, automatic for
 *         some predetermined number of days after any problems are opened,
 *         or allowed for a specified time period
 * </ul>
 * The data container for the persistence manager is defined as a nested
 * class.
 */
public class InboundConfigData implements Persistable
{
    // Tracing support
    private static final String TRACE_MASKT = "XRCSICDT";
    private static final String TRACE_MASKF = "XRCSICDF";
    private static final String TRACE_MASKD = "XRCSICDD";

    // A flag indicating whether the RCS machine is allowed to answer incoming
    // voice calls
    private boolean allowCallAnswer = false;

    // A flag indicating whether the RCS machine is allowed to provide unattended
    // service for problem reports created automatically based on a hardware error
    // or a service request from a connected client
    private boolean allowUnattendedService = false;

    // The RCS machine's modem phone number that the user is to call from a
    // PC that's connected to the server's service processor using RNDIS
    // to start the RNDIS communications over the phone line
    private String modemPhoneNumber = "";

    // The RCS machine's continuous period of service mode.  The possible values
    // of this field are listed below
    private int unattendedDurationType = 0;

    // The number of days following the opening of a problem report on the
    // RCS machine that it is required to provide automatic service to the
    // connected client.
    private int unattendedAutoDays = 0;

    // The start time of an RCS machine's "temporary" period of service mode
    private Date unattendedTempStart = null;

    // The end time of an RCS machine's "temporary" period of service mode
    private Date unattendedTempEnd = null;

    // The following constants define the valid values of the unattendedDurationType
    // field in this class.
    public static final int DURATION_TYPE_CONTINUOUS = 0;   // Always service anything 
    /**
     * These numbers are saved as plain ints in Persistent.unattendedDurationType, so renumbering
     * an existing type would change the meaning of settings already stored. A new type also needs
     * a case in isDurationTypeValid, or it can never be set.
     */
    public static final int DURATION_TYPE_AUTOMATIC  = 1;   // Service for unattendedAutoDays after problems open
    public static final int DURATION_TYPE_TEMPORARY  = 2;   // Service between unattendedTempStart and unattendedTempEnd

    /**
     * Constructs an instance of <b>InboundConfigData</b>.  Each instance
     * represents a set of inbound communications data controlling user-editable
     * settings.
     */
    public InboundConfigData()
    {
        // The field initializers are the defaults. Call answering and unattended service are off,
        // the phone number is empty, the type is DURATION_TYPE_CONTINUOUS, auto days is 0 and both
        // temporary dates are null.
        Trace.trace(TRACE_MASKT, "<> InboundConfigData()");
    }

    /**
     * Copies the given data to this instance.  This constructor is used for
     * when the persistence manager constructs this class on startup. 
     * 
     * @param pData
     *      the persistent data object
     * @throws PersistenceException
     *      if an error occurs converting the persistent data
     */
    protected InboundConfigData(PersistentData pData) throws PersistenceException
    {
        // Only a Persistent is accepted. Any other PersistentData fails this cast with
        // ClassCastException rather than PersistenceException.
        Persistent persistent = (Persistent)pData;
        allowCallAnswer         = persistent.allowCallAnswer;
        allowUnattendedService  = persistent.allowUnattendedService;
        // Data saved at version 1 has no phone number, so that field would deserialize as null. An
        // empty string keeps upgraded data in line with the default.
        if (persistent.version < 2)  // Field added in version 2
        {
            modemPhoneNumber = "";
        } else
        {
            modemPhoneNumber = persistent.modemPhoneNumber;
        }
        // Restored values are taken as stored. The range check in setUnattendedDurationType is not
        // applied, and neither is any check on auto days.
        unattendedDurationType  = persistent.unattendedDurationType;
        unattendedAutoDays      = persistent.unattendedAutoDays;
        // The Date objects are shared with the persistent object, not copied.
        unattendedTempStart     = persistent.unattendedTempStart;
        unattendedTempEnd       = persistent.unattendedTempEnd;
    }

    /**
     * Creates a persistent data object containing the current copy
     * of the data.
     * 
     * @return the persistent data object containing the data 
     */
    public PersistentData getPersistentData()
    {
        // A new Persistent is built on every call, so later setter calls do not alter data already
        // handed out. The Date fields are the exception, since they are shared references.
        Persistent pData = new Persistent();
        // Raise this whenever a field is added to Persistent. The PersistentData constructor must
        // also give the new field a default for older versions, as it does for modemPhoneNumber.
        pData.version               = 2;
        pData.allowCallAnswer       = allowCallAnswer;
        pData.allowUnattendedService= allowUnattendedService;
        pData.modemPhoneNumber      = modemPhoneNumber;
        pData.unattendedDurationType= unattendedDurationType;
        pData.unattendedAutoDays    = unattendedAutoDays;
        pData.unattendedTempStart   = unattendedTempStart;
        pData.unattendedTempEnd     = unattendedTempEnd;
        return pData;
    }

    /**
     * A persistent data structure for saving user editable
     * settings controlling the RCS machine's inbound
     * connectivity configuration.
     * <p>
     * Version 1 initial release
     * <p>
     * Version 2 added modemPhoneNumber field
     */
    private static class Persistent implements PersistentData
    {
        /**
         * This value must stay fixed so data saved before compatible field additions, such as
         * modemPhoneNumber in version 2, still deserializes. Changing it makes all stored settings
         * unreadable.
         */
        private static final long serialVersionUID = 7841799017580831635L;

        // Version number used to support upgrading the data
        int version;

        // A flag indicating whether the RCS machine is allowed to answer incoming
        // voice calls.
        boolean allowCallAnswer;

        // A flag indicating whether the RCS machine is allowed to provide unattended
        // service for problem reports created automatically based on a hardware error
        // or a service request from a connected client.
        boolean allowUnattendedService;

        // The RCS machine's modem phone number that the user is to call from a
        // PC that's connected to the server's service processor using RNDIS to
        // start the RNDIS communications over the phone line
        String modemPhoneNumber;

        // The RCS machine's continuous period of service mode.  The possible values
        // of this field are listed below
        int unattendedDurationType;

        // The number of days following the opening of a problem report on the
        // RCS machine that it is required to provide automatic service to the
        // connected client.
        int unattendedAutoDays;

        // The start time of an RCS machine's "temporary" period of service mode
        Date unattendedTempStart;

        // The end time of an RCS machine's "temporary" period of service mode
        Date unattendedTempEnd;
    }

    /**
     * Return true to indicate that this persistable supports customer data upgrade.
     *  
     * @return true to indicate customer data upgrade is supported.
     */
    public boolean isUpgradeData()
    {
        // Upgrade support relies on the version field in Persistent and on the defaulting done in
        // the PersistentData constructor.
        return true;
    }

  /**
   * Returns a flag indicating whether the RCS machine is
   * allowed to answer incoming voice calls.
   * 
   * @return <b>true</b> if the RCS machine is allowed to answer
   *         incoming voice calls, <b>false</b> otherwise
   */
    public boolean isAllowCallAnswer()
    {
        return allowCallAnswer;
    }

    /**
     * Sets a flag indicating whether the RCS machine is allowed to
     * answer incoming voice calls.
     *
     * @param value
     *     <b>true</b> to indicate that the RCS machine is allowed to
     *     answer incoming voice calls, <b>false</b> otherwise
     */
    public void setAllowCallAnswer(boolean value)
    {
        allowCallAnswer = value;
    }

    /**
     * Returns a flag indicating whether the RCS machine is
     * allowed to provide unattended service for problems reported
     * automatically by the RCS machine based on a hardware error or
     * a service request from a connected client machine.
     * 
     * @return <b>true</b> if the RCS machine is allowed to provide
     *         unattended service, <b>false</b> otherwise
     */
    public boolean isAllowUnattendedService()
    {
        return allowUnattendedService;
    }

    /**
     * Sets a flag indicating whether the RCS machine is allowed
     * to provide unattended service for problems reported automatically
     * based on a hardware error or a service request from a connected
     * client.
     *
     * @param value
     *     <b>true</b> to indicate that the RCS machine is allowed
     *     to provide unattended service, <b>false</b> otherwise
     */
    public void setAllowUnattendedService(boolean value)
    {
        allowUnattendedService = value;
    }

    /**
     * Returns the RCS machine's modem phone number to be 
     * displayed in a prompt to the user that instructs the
     * user to call the RCS machine from a PC that's connected
     * to the server's service processor using RNDIS to start
     * the RNDIS communications over the phone line.
     * 
     * @return a String containing the RCS machine's
     *         modem phone number
     */
    public String getModemPhoneNumber()
    {
        // May return null, because setModemPhoneNumber stores whatever it is given.
        return modemPhoneNumber;
    }

    /**
     * Sets a string representing the RCS machine's modem phone number
     * which will be displayed in a prompt to the user instructing
     * the user to call the RCS machine from a PC that's connected
     * to the server's service processor using RNDIS to start the
     * RNDIS communications over the phone line.
     * 
     * @param phoneNumber
     *         a String containing the RCS machine's modem
     *         phone number, which should be properly formatted
     *         for the availble dialing locations
     *         (e.g. include the area code if it is needed for
     *         some locations)
     */
    public void setModemPhoneNumber(String phoneNumber)
    {
        // Stored as given, with no null or format check. toString and getPersistentData pass it on
        // unchanged.
        modemPhoneNumber = phoneNumber;
    }

    /**
     * Returns an integer representing the RCS machine's continuous
     * period of service mode.  The possible values are given below:
     * <ul>
     *     <li>DURATION_TYPE_CONTINUOUS - always service a request for unattended service
     *     <li>DURATION_TYPE_AUTOMATIC - for unattendedAutoDays days following any problem
     *     <li>DURATION_TYPE_TEMPORARY - between unattendedTempStart and unattendedTempEnd
     * </ul>
     * 
     * @return an int representing the RCS machine's continuous
     *         period of service mode
     */
    public int getUnattendedDurationType()
    {
        return unattendedDurationType;
    }

    /**
     * Sets an int representing the RCS machine's continuous
     * period of service mode.  The possible values include
     * DURATION_TYPE_CONTINUOUS, DURATION_TYPE_AUTOMATIC, and
     * DURATION_TYPE_TEMPORARY.
     * 
     * @param value an int representing the RCS machine's
     *         continuous period of service mode.
     * @throws IllegalArgumentException if the value of
     *         <code>value</code> is not one of the possible
     *         values that were described above.
     */
    public void setUnattendedDurationType(int value)
    {
        // The exception is thrown before assignment, so an invalid value leaves the previous type
        // in place.
        if (!isDurationTypeValid(value))
            throw new IllegalArgumentException("Invalid duration type");
        unattendedDurationType = value;
    }

    /**
     * Checks whether the provided unattended duration type
     * is valid.
     * 
     * @param type
     *     an integer representing an unattended duration
     *     type to check for validity
     * @return true if the specified unattended duration type
     *     is valid, false otherwise
     */
    private boolean isDurationTypeValid(int type)
    {
        // Every DURATION_TYPE constant must be listed here. The setter rejects any value that
        // falls to the default case.
        switch (type)
        {
            case DURATION_TYPE_CONTINUOUS:
                return true;
            case DURATION_TYPE_AUTOMATIC:
                return true;
            case DURATION_TYPE_TEMPORARY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns an int representing the number of days following
     * the opening of a problem report on the RCS machine that it is
     * required to provide automatic service to the connected client.
     *  
     * @return an int representing the number of days following
     *         the opening of a problem report on the RCS machine
     *         that it is required to provide automatic service to
     *         the connected client
     */
    public int getUnattendedAutoDays()
    {
        return unattendedAutoDays;
    }

    /**
     * Sets an int representing the number of days following
     * the opening of a problem report on the RCS machine that it is
     * required to provide automatic service to the connected client.
     * 
     * @param value an int representing the number of days following
     *              the opening of a problem report on the RCS machine
     *              that it is required to provide automatic service to
     *              the connected client
     */
    public void setUnattendedAutoDays(int value)
    {
        // No range check is made, so zero or negative values are kept as given.
        unattendedAutoDays = value;
    }

    /**
     * Returns a Date object representing the start time of an RCS
     * machine's "temporary" period of service mode.
     * 
     * @return a Date object representing the start time of an RCS
     *         machine's "temporary" period of service mode
     */
    public Date getUnattendedTempStart()
    {
        return unattendedTempStart;
    }

    /**
     * Sets a Date object representing the start time of an RCS
     * machine's "temporary" period of service mode.
     * 
     * @param value a Date object representing the start time of an RCS
     *        machine's "temporary" period of service mode
     */
    public void setUnattendedTempStart(Date value)
    {
        // Nothing here requires start to be before end. If start is not before end, no time lies
        // inside the window and temporary service is never allowed.
        unattendedTempStart = value;
    }

    /**
     * Returns a Date object representing the end time of an RCS
     * machine's "temporary" period of service mode.
     * 
     * @return a Date object representing the end time of an RCS
     *         machine's "temporary" period of service mode
     */
    public Date getUnattendedTempEnd()
    {
        return unattendedTempEnd;
    }

    /**
     * Sets a Date object representing the end time of an RCS
     * machine's "temporary" period of service mode.
     * 
     * @param value a Date object representing the end time of an RCS
     *        machine's "temporary" period of service mode
     */
    public void setUnattendedTempEnd(Date value)
    {
        // Null is accepted. A null end disables temporary service in
        // isUnattendedServiceAllowedNow.
        unattendedTempEnd = value;
    }

    /**
     * Returns a String representing this InboundConfigData and its
     * set of inbound communications data.
     *
     * @return a String representing this InboundConfigData
     */
    public String toString()
    {
        // Each field is on its own line. The last field has no trailing newline, so the closing
        // bracket ends that line, e.g. "unattendedTempEnd=null]".
        StringBuffer s = new StringBuffer();
        String newline = "\n";
        s.append("[InboundConfigData:\n");
        s.append("allowCallAnswer="+allowCallAnswer+newline);
        s.append("allowUnattendedService="+allowUnattendedService+newline);
        s.append("modemPhoneNumber="+modemPhoneNumber+newline);
        s.append("unattendedDurationType="+unattendedDurationType+newline);
        s.append("unattendedAutoDays="+unattendedAutoDays+newline);
        if (unattendedTempStart != null)
            s.append("unattendedTempStart="+unattendedTempStart+newline);
        else
            s.append("unattendedTempStart=null"+newline);
        if (unattendedTempEnd != null)
            s.append("unattendedTempEnd="+unattendedTempEnd);
        else
            s.append("unattendedTempEnd=null");
        s.append("]");
        return s.toString();
    }
}
