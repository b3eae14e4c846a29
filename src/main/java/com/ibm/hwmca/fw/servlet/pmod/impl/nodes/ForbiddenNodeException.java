package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

/**
 * Used when a forbidden tag is encountered within the target panel definition
 * document during parsing.
 *
 */
public class ForbiddenNodeException extends RuntimeException {
	
	/**
	 * Unchecked, so ForbiddenNode's constructor can throw it without declaring it.
	 */
	public static final String TRACE_MASK = "XPMNFNE";
	
	public ForbiddenNodeException() { super(); }
	
	public ForbiddenNodeException(String s) { super(s); }
	
}
