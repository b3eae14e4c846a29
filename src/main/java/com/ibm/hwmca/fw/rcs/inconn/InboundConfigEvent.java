package com.ibm.hwmca.fw.rcs.inconn;

import java.util.EventObject;

/**
 * A class that provides notification of changes to the Remote Connectivity Software's (RCS)
 * inbound configuration settings.  This event is generated when the user
 * modifies the inbound configuration settings, but isn't generated when
 * the user's inbound configuration settings are restored from persistence
 * on startup.
 */
public class InboundConfigEvent extends EventObject
{
    private int                 eventType;
    private InboundConfigData   inboundConfigData;

    /**
     * An event indicating that the inbound configuration settings
     * have been modified.
     */
    public static final int TYPE_UPDATED = 1;

    /**
     * Constructs an instance of <b>InboundConfigEvent</B>.  Each
     * instance describes an "updated" inbound configuration
     * settings event.
     * 
     * @param source
     *        the notification source
     * @param eventType
     *        must be TYPE_UPDATED
     * @param inboundConfigData
     *        an InboundConfigData object representing a copy of the
     *        user's inbound configuration settings at the time the
     *        event was created and sent to all listeners
     * @throws IllegalArgumentException
     *        if <code>eventType</code> is not TYPE_UPDATED
     */
    public InboundConfigEvent(Object source, 
                              int eventType, 
                              InboundConfigData inboundConfigData)
    {
        // EventObject rejects a null source with IllegalArgumentException before the type check
        // runs.
        super(source);
        // Only TYPE_UPDATED is accepted, so getEventType always returns it.
        if ( ! (eventType == TYPE_UPDATED) )
            throw new IllegalArgumentException("Invalid event type");
        this.eventType         = eventType;
        // Stored as given. InboundConfigManager passes the data read back after its write, not the
        // caller's object.
        this.inboundConfigData = inboundConfigData;
    }

    /**
     * Returns an integer representing the type of event,
     * currently always TYPE_UPDATED.
     * 
     * @return an int representing the type of event
     */
    public int getEventType()
    {
        return eventType;
    }

    /**
     * Returns an InboundConfigData object representing
     * a copy of the user's data at the time that the
     * event was created and sent to all listeners.
     * 
     * @return an InboundConfigData object representing
     *         the user's data
     */
    public InboundConfigData getInboundConfigData()
    {
        return inboundConfigData;
    }

}
