package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Set;

/**
 * The Handlers Message carries the set of request types recognized by the
 * sending machine.
 *
 * When a Handlers Message is received by a remote machine, this message and its
 * associated reply are processed as follows:
 *
 * <OL>
 * <LI> The sender's set of request types is recorded with the Handler Manager.
 * <LI> The processing result is a Handlers Reply containing this local machine's
 *      set of request types.
 * </OL>
 *
 * When a Handlers Reply is returned by a remote machine, the receipt of the
 * reply is ignored except for tracing.
 */
class HandlersMsg implements RbfMsg
{
	private static final String TRACE_MASKT = "XRBFHMST";
	private static final String TRACE_MASKF = "XRBFHMSF";
	private static final String TRACE_MASKD = "XRBFHMSD";
	
	/**
	 * Fixed so serialized messages stay compatible between machines running this class. Changing
	 * it breaks the exchange.
	 */
	private static final long serialVersionUID = -3822196488046751651L;
	
	/** The set of requestTypes (RbfRequestType's) recognized by the sending machine */
	private Set reqTypes;
	
	/**
	 * Constructs the Handlers Message with the specified set of locally
	 * recognized request types.
	 *
	 * @param	reqTypes	The request types recognized by the sending machine
	 */
	HandlersMsg(Set reqTypes)
	{
		this.reqTypes = reqTypes;
		Trace.trace(TRACE_MASKT, "<> HandlersMsg()");
	}
	
	/**
	 * Returns the set of requestTypes recognized by the sending machine.
	 */
	Set getReqTypes()
	{
		return reqTypes;
	}
	
	/**
	 * Processes the set of request types handled by the sender machine.
	 *
	 * If the sender machine is the local machine, the request types are
	 * ignored.
	 *
	 * @param	sender		The machine that sent this message
	 * @param	protocol	Intraplex protocol version in effect
	 *						for the sender
	 * @return				The reply to this message, containing the
	 *						local machine's set of request types
	 */
	public RbfReply process(MachineId sender, int protocol)
	{
		Trace.trace(TRACE_MASKT, "-> process()");
		HandlersReply reply = null;
		FcsServer fcs = FcsServer.getFcsServer();
		// A message from the local machine is not recorded as a remote handler and gets an empty
		// set in reply.
		if(sender != fcs.getLocalMachineId())
		{
			HandlerManager handlerMgr = HandlerManager.getHandlerManager();
			// The sender's types are recorded before the reply is built, and the reply carries
			// this machine's local types.
			handlerMgr.addRemoteHandler(sender,reqTypes);
			Set localRequestTypes = handlerMgr.getLocalRequestTypes();
			reply = new HandlersReply(localRequestTypes);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Sender is local machine");
			reply = new HandlersReply(new HashSet());
		}
		Trace.trace(TRACE_MASKT, "<- process()");
		return reply;
	}
	
	/**
	 * Returns a string representation of this message.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Only the number of types is shown, not the types themselves.
		int numReqTypes = reqTypes.size();
		sb.append("[HandlersMsg: reqTypesHandled=" + numReqTypes + "]");
		return sb.toString();
	}
}
