/*
 * Node that connects an image button to the panel model's FDA toggler. During WCL registration it
 * creates a WImageButton node and finds the toggler node in the model's FDA metadata. It then
 * attaches a CommandListener child to the button, keyed by the toggler's scope id, and stores an
 * FDAListener under that same id in the proxy manager's scope. When the command fires, the
 * listener flips the FDA hidden state through the toggler adapter. The node itself renders
 * nothing, and its button child produces the output.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclFDAMeta;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.ICommandListener;
import com.ibm.ps.wcl.core.layout.FDATogglerAdapter;
import com.ibm.ps.wcl.core.layout.IFDADisplayListener;

import java.util.Properties;

public class Pmod_FDAInitiatorNode extends Node
{	
	public static final String TRACE_MASKF = "XPMNOFMF";
	
	static class FDAListener extends FDATogglerAdapter implements ICommandListener
	{
		private transient WclFDAMeta meta;

		private FDAListener(WclFDAMeta meta)
		{
			this.meta = meta;
		}
		
		public void commandPerformed(CommandEvent ce)
		{
			Trace.trace(TRACE_MASKF, "FDAListener.commandPerformed()");
			// Inverts the current state. If the FDA is hidden, hideFDA is false and the update
			// shows it; if it is shown, hideFDA is true.
			boolean hideFDA = !isFDAHidden();
			Trace.trace(TRACE_MASKF, "FDAListener. calls fireToggleUpdate('" + hideFDA + "')");
			fireToggleUpdate(hideFDA);
		}
		
		public void addFDADisplayListener (IFDADisplayListener fdaListener)
		{
			super.addFDADisplayListener (fdaListener);
			Trace.trace(TRACE_MASKF, "FDAListener.addFDADisplayListener('" + fdaListener + "')");
		}		
		
	}
	
	public Pmod_FDAInitiatorNode (Node parent, String prefix, String name, Properties attributes)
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
		super.registerWclObjects (proxyMgr);
		
		// print image, register listener
		Properties attributes = new Properties();
		attributes.setProperty ("objectScopeId", getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId());
		attributes.setProperty ("url", "/images/fw/fda.gif");
		attributes.setProperty ("altText", "?");
		// The button node's parent is this node's parent, yet the next line adds it as a child of
		// this node.
		Node button = new Node (getParent(), "wcl", "WImageButton", attributes);
		addChild (button);
		
		// locate toggler
		WclFDAMeta meta = getDocumentRoot().getPanelModel().getImplAccess().getWclFDAMeta();
		Wcl_FDATogglerNode tNode = meta.getToggler();
		// Registration needs a toggler in the same document. Without one it throws, and the button
		// child added above stays in place.
		if (tNode == null)
		{
			throw new PanelModelException ("<pmod:FDAInitiator> without a <wcl:FDAToggler> tag?");
		}
		
		// command event listener connecting the two
		attributes = new Properties();
		// The CommandListener child and the scope attribute set below use the same key, the
		// toggler's scope id.
		attributes.setProperty ("objectScopeId", tNode.getObjectScopeId());
		Node cmdListener = new Node (button, "wcl", "CommandListener", attributes);
		button.addChild (cmdListener);
		FDAListener fdaListener = new FDAListener(meta);
		proxyMgr.getScope().setAttribute (tNode.getObjectScopeId(), fdaListener);
	}
	
	protected void tagSpecificSerialize (ModelContentHandler out, FastStack paramStack, FastStack datPairStack) 
	throws PanelModelException
	{
		// nothing to render; the button child does the output
	}
}
