/*
 * Represents one notebook page whose showing flag starts from the custom wcl:isFirstPage
 * attribute. Its children serialize only while showing, and a fixed placeholder text is written
 * otherwise. The parent notebook's page-change listener calls the activate and deactivate methods.
 * Each builds a model action event for hmc:activateCommand or hmc:deactivateCommand, offers it to
 * listeners bound from acvt:actionBinding and queues it to the proxy if fire returns false. A
 * scope listener captures the WCL page object stored under this node's objectScopeId, which lets
 * the notebook match pages and lets dispose destroy the page object.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.BoundActionListenerManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyActionEventRequest;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.notebook.WNotebookPage;

import java.util.Properties;

public class Wcl_WNotebookPageNode extends Wcl_CommonFunctionsNode {

	public static final String TRACE_MASKF = "XPMNWNPF";
	
	/**
	 * Kept as a char array so it can go straight to mch.characters as the body of a hidden page.
	 */
	private static final char[] HIDDEN_NOTEBOOK_WARNING = { '*', '*', '*', 'h', 'i', 'd', 'd', 'e', 'n', ' ', 't', 'a', 'b', ' ', 'c', 'o', 'n', 't', 'e', 'n', 't', '*', '*', '*' };

	private transient BoundActionListenerManager boundActionListenerManager = null;

	private String activateCommand = null;
	private String deactivateCommand = null;

	protected transient boolean showing = false;

	private transient WNotebookPage wNotebookPage = null;

	public Wcl_WNotebookPageNode( Node parent, String schema, String tagname, Properties attrs ) {
		super( parent, schema, tagname, attrs );
	}

	
	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
		// The fire methods use this manager, so parseComplete must run before any page activation
		// or deactivation.
		boundActionListenerManager = new BoundActionListenerManager();
		boundActionListenerManager.addBoundActionListener(fetchAttribute( "acvt", "actionBinding", false, true));

		// The check ignores case; a missing attribute leaves the page not showing.
		showing = ("true".equalsIgnoreCase(fetchAttribute("wcl", "isFirstPage", false, false))); // custom Tag..

	}

	public WNotebookPage getWclWNotebookPageObject() {
		return wNotebookPage;
	}

	boolean isShowing() {
		return showing;
	}

	void setShowing(boolean newVal) {
		showing = newVal;
	}

	public void dispose() {
		super.dispose();
		Trace.trace(TRACE_MASKF, "WNotebookPageNode.dispose(), calling destroy on WNotebookPage object.");
		// The page object is null if it was never added to the scope, and then nothing is
		// destroyed.
		if (wNotebookPage != null)
			wNotebookPage.destroy();
	}

	public void fireNotebookPageActivated() {
		Trace.trace(TRACE_MASKF, "WNotebookPageNode.fireNotebookPageActivatedEvent(), cmd='" + activateCommand + "'");
		if (activateCommand != null) {
			ModelActionEvent ev = new ModelActionEvent(getPanelModel(), id, activateCommand);
			// The event goes to the proxy queue only when fire returns false.
			if (!boundActionListenerManager.fire(proxy, ev))
				proxy.queueRequest(new WclProxyActionEventRequest(ev));
		} else
			Trace.trace(TRACE_MASKF, "WNotebookPageNode.fireNotebookPageActivatedEvent() supressed, activateCommand is null.");
		// The flag changes even when no command is set, so the next serialization shows this
		// page's children.
		showing = true;

	}

	public void fireNotebookPageDeactivated() {
		Trace.trace(TRACE_MASKF, "WNotebookPageNode.fireNotebookPageDeactivatedEvent(), cmd='" + deactivateCommand + "'");
		if (deactivateCommand != null) {
			ModelActionEvent ev = new ModelActionEvent(getPanelModel(), id, deactivateCommand);
			if (!boundActionListenerManager.fire(proxy, ev))
				proxy.queueRequest(new WclProxyActionEventRequest(ev));
		} else
			Trace.trace(TRACE_MASKF, "WNotebookPageNode.fireNotebookPageDeactivatedEvent() supressed, deactivateCommand is null.");
		showing = false;
	}

	protected void serializeChildren( ModelContentHandler mch, FastStack hierarchy, FastStack tryCatch ) throws PanelModelException {
		if (showing)
			super.serializeChildren(mch, hierarchy, tryCatch);
		else
			mch.characters(HIDDEN_NOTEBOOK_WARNING, 0, HIDDEN_NOTEBOOK_WARNING.length);
	}

	public void registerWclObjects(WclEventProxyManager pxy) throws PanelModelException {
		super.registerWclObjects(pxy);

		activateCommand = fetchAttribute("hmc", "activateCommand", false, true);
		deactivateCommand = fetchAttribute("hmc", "deactivateCommand", false, true);

		// obtain a reference to the wcl notebook page.. it is enough to allow us to 
		// destroy this thing down the line..
		wclScope.addScopeListener(new HMCCustomScopeListener() {

			// Scope destruction and attribute removal are ignored; only additions matter here.
			public void scopeDestroyed(HMCCustomScope scope) {
			}

			public void attributeAdded(HMCCustomScope scope, String name, Object obj) {
				// Only the scope entry under this page's objectScopeId is captured, and it is cast
				// to WNotebookPage.
				if (name.equals(objectScopeId)) {
					wNotebookPage = (WNotebookPage)obj;
				}
			}

			public void attributeRemoved(HMCCustomScope scope, String name, Object obj) {
			}

		});
	}

	public void visit(Visitor v) throws PanelModelException {
		v.visit(this);
	}

}
