/*
 * Construction always fails. Once Node's constructor returns, the constructor throws an unchecked
 * ForbiddenNodeException naming the tag's fullName, so the parser never receives an instance.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

public class ForbiddenNode extends Node {
	
	public static final String TRACE_MASK = "XPMNFFN";
	
	public ForbiddenNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {
		
		super(parent, prefix, name, attr);
		throw new ForbiddenNodeException("Forbidden Tag: <"+fullName+"> encountered during parsing.");
		
	}

	public void visit(Visitor visitor) throws PanelModelException { visitor.visit(this); }
	
	public String toString() { return "ForbiddenNode["+super.toString()+"]"; }

}
