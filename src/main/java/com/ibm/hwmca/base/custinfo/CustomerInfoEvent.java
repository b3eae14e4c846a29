package com.ibm.hwmca.base.custinfo;

import java.util.EventObject;

/**
 * An event that describes a change to a <code>CustomerInfoData</code> 
 * object. When a listener is notified of this event, the 
 * <code>CustomerInfoData</code> object is atomic and not
 * used by the <code>CustomerInfoManager</code>, so
 * it is safe to use this information contained in this event
 * in a multi-thread program.
 */
public class CustomerInfoEvent extends EventObject {

	//--- constants
	/** Type of event occurrence in which the CustomerInfoData has been updated */
	public static final int TYPE_UPDATED = 0x00000001;


	//--- attributes
	/** The type of event from the list */
	private int eventType;
	/** CustomerInfoData information to pass to listeners */
	private CustomerInfoData customerInfoData;


	/**
	 * Creates a new <code>CustomerInfoEvent</code> instance with the
	 * given parameters.
	 * @param source the source of this event
	 * @param type one of the valid event type constants defined in this class
	 * @param custInfoData the CustomerInfoData object associated with this event
	 */
	public CustomerInfoEvent(Object source, int type, CustomerInfoData custInfoData) {
		// EventObject rejects a null source with IllegalArgumentException before the type is
		// checked.
		super(source);

		// TYPE_UPDATED is the only accepted value. Any other type throws before fields are set, so
		// a new TYPE_ constant also needs a case here.
		switch (type) {
			case TYPE_UPDATED:
				break;
			default:
				throw new IllegalArgumentException("Invalid event type");
		}

		this.eventType = type;
		// Not checked for null. The manager passes the object returned by getCustomerInfo, and
		// every listener gets that same instance.
		this.customerInfoData = custInfoData;

	} // end of CustomerInfoEvent constructor


	/**
	 * Returns the type of this event.
	 * @return one of the constants TYPE_xxx defined in this class
	 */
	public int getEventType() {
		return this.eventType;
	}
	
	
	/**
	 * Gets the <code>CustomerInfoData</code> object associated with this event.
	 * Any listener can use this object without fear of it being
	 * changed by the <code>CustomerInfoManager</code>.
	 * @return the associated <code>CustomerInfoData</code> object
	 */
	public CustomerInfoData getCustomerInfoData() {
		return this.customerInfoData;
	}

}
