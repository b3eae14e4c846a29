package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * Transparent node with no behaviour beyond visiting itself. Its place in the tree is what puts
 * the front matter first.
 */
public class Pmod_ObligFrontMatterNode extends Node implements NodeControlTransparentNode
{
	// This node is here simply to assure that the front matter will appear first
	// in a document's namespace, so that the resulting document renders in an
	// orderly manner.  Right now, it's a glorified <root> node.
	public static final String TRACE_MASK = "XPMNOFM";
	
	public Pmod_ObligFrontMatterNode (Node parent, String prefix, String name, Properties attributes)
	{
		super (parent, prefix, name, attributes);
	}
	
	public void visit(Visitor v)
	throws PanelModelException
	{
		v.visit (this);
	}
}
