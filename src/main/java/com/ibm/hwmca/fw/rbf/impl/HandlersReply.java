package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Set;

/**
 * The Handlers Reply is returned by a remote machine when processing a Handlers
 * Message.  It carries the set of request types recognized by the replying
 * machine.
 *
 * When a Handlers Reply is received, its processing is limited to tracing.
 */
public class HandlersReply implements RbfReply
{
	private static final String TRACE_MASKT = "XRBFHMRT";
	private static final String TRACE_MASKF = "XRBFHMRF";
	private static final String TRACE_MASKD = "XRBFHMRD";
	
	/**
	 * Fixed so serialized replies stay compatible between machines running this class. Changing it
	 * breaks the exchange.
	 */
	private static final long serialVersionUID = 2962543060015556459L;
	
	/** The set of requestTypes (RbfRequestType's) recognized by the sending machine */
	private Set reqTypes;
	
	/**
	 * Constructs the Handlers Reply with the specified set of locally
	 * recognized request types.
	 *
	 * @param	reqTypes	The request types recognized by the sending machine
	 */
	public HandlersReply(Set reqTypes)
	{
		// The set reference is stored as given, so later changes by the caller show through
		// getReqTypes().
		this.reqTypes = reqTypes;
		Trace.trace(TRACE_MASKT, "<> HandlersReply()");
	}
	
	/**
	 * Returns the set of requestTypes recognized by the sending machine.
	 */
	public Set getReqTypes()
	{
		return reqTypes;
	}
	
	/**
	 * Processing for this message is ignored.
	 * <P>
	 * The operations performed are tracing only.
	 *
	 * @param	sender		The sender of the message
	 * @param	protocol	Intraplex protocol version in effect for the sender
	 */
	public void process(MachineId sender, int protocol)
	{
		// Nothing from the reply is recorded. A peer's types reach the Handler Manager only when a
		// HandlersMsg is processed on the receiving machine.
		Trace.trace(TRACE_MASKT, "-> process()");
		Trace.trace(TRACE_MASKT, "<- process()");
	}
	
	/**
	 * Returns a string representation of this reply.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		int numReqTypes = reqTypes.size();
		sb.append("[HandlersReply: reqTypesHandled=" + numReqTypes + "]");
		return sb.toString();
	}
}
