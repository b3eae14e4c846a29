/*
 * Represents a notebook of page nodes. Before its children serialize, it leaves one page showing
 * when there are pages: the first showing page, or else the first page. If hmc:tabDirection is
 * set, registerWclObjects creates a CustomWNotebook with that tab side, stores it in wclScope
 * under objectScopeId and listens for pageChanged. Each change finds the page nodes for the old
 * and new WCL pages, deactivates one and then activates the other, and queues
 * hmc:pageSwitchCommand if it is set. Without tabDirection no notebook object or listener is
 * created here.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyActionEventRequest;
import com.ibm.hwmca.fw.servlet.renderers.notebook.CustomWNotebook;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.components.notebook.WNotebookPage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Properties;

public class Wcl_WNotebookNode extends Wcl_CommonFunctionsNode {

	public static final String TRACE_MASKF = "XPMNWNBF";

	private transient String pageSwitchCommand = null;
	private transient WNotebook wNotebook = null;

	public Wcl_WNotebookNode( Node parent, String schema, String tagname, Properties attrs ) {
		super( parent, schema, tagname, attrs );
	}

	protected void serializeChildren(final ModelContentHandler mch, FastStack hierarchy, FastStack tryCatch) throws PanelModelException {
		boolean foundVisiblePage = false;

		// Example: pages A and B both showing and C not; A stays showing, B is switched off and C
		// is left alone.
		Iterator it = children.iterator();
		Wcl_WNotebookPageNode firstPage = null;
		while (it.hasNext()) {
			Node n = (Node)it.next();
			if (n instanceof Wcl_WNotebookPageNode) {
				Wcl_WNotebookPageNode wpn = (Wcl_WNotebookPageNode)n;
				// check to see if this is the showing node
				if (wpn.isShowing()) {
					// if yep..
					if (foundVisiblePage)
						wpn.setShowing(false); // turn it off (because 1 was found earlier)
					else
						foundVisiblePage = true;
				}

				if (firstPage == null)
					firstPage = wpn;
			}
		}

		// If no page was showing the first page is shown; with no page children nothing changes.
		if (!foundVisiblePage)
			if (firstPage != null)
				firstPage.setShowing(true);

		super.serializeChildren(mch, hierarchy, tryCatch);

	}

	public void visit(Visitor v) throws PanelModelException {
		v.visit(this);
	}

	public void registerWclObjects(WclEventProxyManager pxy) throws PanelModelException {
		super.registerWclObjects(pxy);

		// The inherited property field is reused here to hold the tab direction text.
		property = fetchAttribute("hmc", "tabDirection", false, true);
		pageSwitchCommand = fetchAttribute("hmc", "pageSwitchCommand", false, true);

		if (property != null) {
			CustomWNotebook cwn = new CustomWNotebook();
			// Matching ignores case. Any other value falls back to TABS_LEFT.
			if (property.equalsIgnoreCase("top"))
				cwn.setTabDirection(CustomWNotebook.TABS_TOP);
			else if (property.equalsIgnoreCase("right"))
				cwn.setTabDirection(CustomWNotebook.TABS_RIGHT);
			else if (property.equalsIgnoreCase("bottom"))
				cwn.setTabDirection(CustomWNotebook.TABS_BOTTOM);
			else
				cwn.setTabDirection(CustomWNotebook.TABS_LEFT);

			wclScope.setAttribute(objectScopeId, cwn);

			// add a property change listener.  
			final WclEventProxyManager eventProxy = pxy;

			wNotebook = cwn;

			wNotebook.addPropertyChangeListener("pageChanged", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent pce) {
					Trace.trace(TRACE_MASKF, "WNotebook.propertyChange()");
					WNotebookPage oldPage = (WNotebookPage) pce.getOldValue();
					WNotebookPage newPage = (WNotebookPage) pce.getNewValue();

					Wcl_WNotebookPageNode deactivatedNode = null;
					Wcl_WNotebookPageNode activatedNode = null;
					Iterator it = children.iterator();

					// Pages are matched by identity against each node's captured WNotebookPage,
					// and the loop ends as soon as both are found; if the old and new page are the
					// same object, only the deactivated node is set.
					while (it.hasNext() && ((activatedNode == null) || (deactivatedNode == null))) {
						Object o = it.next();

						if (o instanceof Wcl_WNotebookPageNode) {
							Wcl_WNotebookPageNode n = (Wcl_WNotebookPageNode)o;
							WNotebookPage wpage = n.getWclWNotebookPageObject();

							if (wpage == oldPage)
								deactivatedNode = n;
							else if (wpage == newPage)
								activatedNode = n;
						}
					}

					// fire the deactivated page first, then the activated one.

					if (deactivatedNode != null)
						deactivatedNode.fireNotebookPageDeactivated();
					else
						Trace.trace(TRACE_MASKF, "Warning, unable to locate deactivating tab.");

					if (activatedNode != null)
						activatedNode.fireNotebookPageActivated();
					else
						Trace.trace(TRACE_MASKF, "Warning, unable to locate activating tab");

					// The page-switch command is queued after the page events, using this
					// notebook's id as the source.
					if (pageSwitchCommand != null) {
						ModelActionEvent mae = new ModelActionEvent(getPanelModel(), id, pageSwitchCommand);
						eventProxy.queueRequest(new WclProxyActionEventRequest(mae));
					}
				}

			});

		}
	}

}
