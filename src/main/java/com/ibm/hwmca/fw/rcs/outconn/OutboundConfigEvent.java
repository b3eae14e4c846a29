package com.ibm.hwmca.fw.rcs.outconn;

import java.util.EventObject;

/**
 * The 'OutboundConfigEvent' class represents notification for
 * various events associated with the outbound connectivity tasklet
 *  
 */
public class OutboundConfigEvent extends EventObject
{
	/**
	 * Event type indicating the outbound configuration data for this
	 * RCS subsystem object was updated.
	 */
	public static final int TYPE_UPDATED = 1;

	/**
	 * Indicates the OutboundConfigEvent event type. Only 
	 * TYPE_UPDATED is applicable at this time.
	 */
	private int eventType;

	/**
	 * Reference to the outbound configuration data managed by the 
	 * outbound connectivity tasklet. This can be used by listeners 
	 * to get an updated version of the outbound configuration data.
	 */
	private OutboundConfigData outboundConfigData;

	/**
	 * Constructs an OutboundConfigEvent object.
	 * 
	 * @param source the object on which the Event occurred.
	 * @param type an integer indicating the event type. At this
	 *        time TYPE_UPDATED is the only type allowed.
	 * @param data the OutboundConfigData that was updated in
	 *        an outbound connectivity tasklet.
	 */
	public OutboundConfigEvent(Object source, int type, OutboundConfigData data)
	{
		// EventObject rejects a null source with an IllegalArgumentException.
		super(source);

		// The type must be one of the valid types.

		if (type != TYPE_UPDATED)
		{
			// Any type other than TYPE_UPDATED is rejected here, so getEventType() always returns
			// TYPE_UPDATED.
			throw new IllegalArgumentException("Invalid event type");
		}

		// Save the rest of the fields so they can be used to answer
		// requests by listeners.

		eventType = type;
		// The data is neither checked nor copied. It may be null, and listeners see any later
		// changes to the shared object.
		outboundConfigData = data;
	}

	/**
	 * Returns the type of this OutboundConfigEvent. At this time,
	 * TYPE_UPDATED is the only valid type returned.
	 * 
	 * @return the type this OutboundConfigEvent.
	 */
	public int getEventType()
	{
		return eventType;
	}

	/**
	 * Returns the OutboundConfigData from this event.
	 * 
	 * @return the OutboundConfigData updated with this event.
	 */
	public OutboundConfigData getOutboundConfigData()
	{
		return outboundConfigData;
	}
}
