/*
 * Builds this package's exceptions from a numeric id that selects a fixed message, optionally
 * fills {0} with a value through MessageFormat and attaches a cause. getId returns that id, while
 * the String constructor leaves it at ID_UNKNOWN.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.HException;

import java.text.MessageFormat;

// Bundles exceptions that can occur in this package.
public class UIException extends HException {

	/**
	 * Ids 0 to 7 are indexes into MESSAGES, so the entries must stay in this order; -1 has no
	 * entry and serves only as the default id.
	 */
	public static final int ID_UNKNOWN                = -1;
	public static final int ID_NOT_LISTENING          = 0;
	public static final int ID_INITIAL_DATA           = 1;
	public static final int ID_CLASS_NOT_FOUND        = 2;
	public static final int ID_UNKNOWN_REQUEST        = 3;
	public static final int ID_BAD_OBJECTID           = 4;
	public static final int ID_DUPLICATE_CORRELATOR   = 5;
	public static final int ID_REQUEST_EXCEPTION      = 6;
	public static final int ID_OBJECTID_NOT_IN_MOM    = 7;

	private static final String[] MESSAGES = {
		"A UIRequests.REQUEST_TYPE_GET_UPDATES request was received"
			+ " before UIRequests.REQUEST_TYPE_START_LISTENING request.",
		"An exception was caught while processing the initial data"
			+ " sent in the Client.init() call.\n"
			+ "The caught exception is "
			+ "[{0}]:",
		"A ClassNotFoundException was caught trying to instantiate class"
			+ " [{0}].",
		"Request [{0}] is not a valid request.",
		"An ObjectId was passed to the tasklet that is not valid for the"
			+ " request.\nObjectId is: {0}",
		"A listener is to be added but the correlator already exists.",
		"An exception was caught while servicing request {0}.",
		"ManagedObjectMananager.get() returned null for ObjectId {0}."
	};

	private int id = ID_UNKNOWN;


	public UIException(int id) {
		super(MESSAGES[id]);
		this.id = id;
	}
	
	/**
	 * For example, ID_UNKNOWN_REQUEST with {"Foo"} gives "Request [Foo] is not a valid request."
	 */
	public UIException(int id, Object[] subVars) {
		super(MessageFormat.format(MESSAGES[id], subVars));
		this.id = id;
	}
	
	public UIException(String msg){
		super(msg);
	}
	
	public UIException(int id, Throwable cause) {
		this(id);
		this.initCause(cause);
	}
	
	public UIException(int id, Object[] subVars, Throwable cause) {
		this(id, subVars);
		this.initCause(cause);
	}

	public int getId() { return id ; }

} // end class UIException
