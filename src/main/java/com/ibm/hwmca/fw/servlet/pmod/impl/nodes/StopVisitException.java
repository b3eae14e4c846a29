package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

/**
 *
 * Exception which can be thrown by a Visitor to stop the
 * tree traversal at any time.  All traversal methods *must*
 * catch this one, and stop immediately.  The calling visitor
 * must also catch it, and stop whatever it's doing, regardless
 * of where it is at that point.  Since it's runtime, the caller
 * need not throw it (but it's okay to do that too).
 *
**/
public
class StopVisitException extends RuntimeException
{
	public static final String TRACE_MASK = "XPMNBBE";
		
	/**
	 * Unchecked, so it can pass through visit methods that declare only PanelModelException.
	 */
	public StopVisitException() {}	
	public StopVisitException(String msg) { super(msg); }
}
