/*
 * Node that, during WCL registration, adds a text child holding the panel model's title, so the
 * title renders as ordinary child content.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;

import java.util.Properties;

public class Pmod_BannerTitleNode extends Node implements NodeControlTransparentNode
{
	public static final String TRACE_MASKF = "XPMNOFMF";
	
	public Pmod_BannerTitleNode (Node parent, String prefix, String name, Properties attributes)
	{
		super (parent, prefix, name, attributes);
	}
	
	public void visit(Visitor v)
	throws PanelModelException
	{
		v.visit (this);
	}

	public void registerWclObjects (WclEventProxyManager proxyMgr)
	throws PanelModelException
	{		
		super.registerWclObjects(proxyMgr);
		TextNode textNode = new TextNode (this, "text", "node", ModelConstants.PM_EMPTY_PROPERTIES);
		String title = getPanelModel().getTitle();
		// A null title is replaced with an empty string because TextNode.append(String) calls
		// toCharArray on its argument.
		textNode.append(title==null ? "" : title);
		this.addChild(textNode);
	}
	
}
