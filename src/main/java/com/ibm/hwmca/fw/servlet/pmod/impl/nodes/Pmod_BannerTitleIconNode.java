/*
 * Node that renders an HTML img tag for the image URL found in the presentation task's UI info.
 * registerWclObjects builds the markup once and keeps it as a char array, and tagSpecificSerialize
 * writes that array out. If serialization happens before registration, or the UI info is null,
 * nothing is written.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

public class Pmod_BannerTitleIconNode extends Node
{
	public static final String TRACE_MASKF = "XPMNOFMF";
	/**
	 * Stays null until registerWclObjects finds UI info, and serialization skips output while it
	 * is null.
	 */
	private char[] icon = null;
	
	public Pmod_BannerTitleIconNode (Node parent, String prefix, String name, Properties attributes)
	{
		super (parent, prefix, name, attributes);
	}
	
	public void visit(Visitor v)	throws PanelModelException
	{
		v.visit (this);
	}

	public void registerWclObjects (WclEventProxyManager proxyMgr)
	throws PanelModelException
	{		
		super.registerWclObjects (proxyMgr);
		UIInfo uif = getPanelModel().getImplAccess().getPanelModelTaskPortal().getPresentationTask().getParms().getUIInfo();
		if (uif != null)
		{
			// The URL is placed between the quotes as given. For example, an image URL of /a.gif
			// yields <img src="/a.gif"/>.
			icon = new StringBuffer("<img src=\"").append(uif.getImageURL()).append("\"/>").toString().toCharArray();
		}
	}
	
	protected void tagSpecificSerialize (ModelContentHandler out, FastStack paramStack, FastStack datPairStack) 
	throws PanelModelException
	{
		Trace.trace(TRACE_MASKF,"Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") node(<" + fullName + ">) tagSpecificSerialize() entry");
		if (icon!=null)
		{
			out.characters(icon, 0, icon.length);
		}
	}
}
