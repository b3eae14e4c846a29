package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;

/** 
* This class encapsulates a request posted to the Attention panel tasklet.
*
* @see		com.ibm.hwmca.fw.tasklet.PanelTaskletRequest
**/

final public class AttentionRequest extends PanelTaskletRequest {

	/** These are the trace masks for this class. **/

	private static final String TRACE_MASKT		 = "XEMP005T";
	private static final String TRACE_MASKF		 = "XEMP005F";
	private static final String TRACE_MASKD		 = "XEMP005D";
	
	public static final String SERVER_REQUEST	 = "SERVER";
	public static final String CLIENT_REQUEST	 = "CLIENT";
	
	public static final String ATTENTION_DELETE = "DELETE";
	public static final String ATTENTION_DETAILS= "DETAILS";

	public static final String ADD_TABS			= "ADD_TABS";
	public static final String REMOVE_TABS		= "REMOVE_TABS";
	public static final String REFRESH			= "REFRESH";
	
	/** This is used to create serialized ids for requests to be sent **/

	private static final Object lock = new Object();
	/**
	 * This counter is shared by every request in the process and is only read or changed while
	 * holding lock.
	 */
	private static long nextID = 0;

	/**
	 * Constructs a new request for <i>action</i> coming from <i>source</i>.
	 *
	 * @param	source		The source of the request.
	 * @param	action		The action requested.
	 * @param	moID		The <i>ObjectId</i> the request applies to.
	 * @param	data		The data of the request.
	**/

	public AttentionRequest(String source, String action, ObjectId moID, Object data) {
		super();
		Trace.trace(TRACE_MASKT, "<> AttentionRequest() : SOURCE=" + source + " : ACTION=" + action);

		// Need to manage the serial number

		synchronized (lock) {
			// The pre-increment makes the first number 1. A delete sent from the panel might get
			// the source "CLIENT:DELETE:7", so no two requests share a source.
			setSource(source + ":" + action + ":" + Long.toString(++nextID));
		}

		// The plain source and action are also stored under their own keys, so receivers need not
		// split the composite source.
		setData(AttentionConstants.KEY_SOURCE, source);		
		setData(AttentionConstants.KEY_ACTION, action);
		setData(AttentionConstants.KEY_OBJECTID, moID);
		setData(AttentionConstants.KEY_DATA, data);
	}
	
}
