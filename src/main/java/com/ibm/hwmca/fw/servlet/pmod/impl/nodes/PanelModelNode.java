package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.WclSetupVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.components.notebook.WNotebookPage;

import java.util.List;
import java.util.Properties;

/**
 * Embeds a subordinate panel model in this tree. Visiting, titles, rendering and disposal are all
 * passed on to that model rather than handled here.
 */
public
class PanelModelNode extends Node
{	
	/**
	 * A notebook page that tracks whether it is showing and forwards page activate and deactivate
	 * events to the enclosing node's subordinate model.
	 */
	static class CustomNotebookPageNode extends Wcl_WNotebookPageNode
	{
		private final PanelModelNode outer;
		
		public CustomNotebookPageNode(PanelModelNode outer, Node parent, Properties attribs)
		{
			super(parent, "wcl", "WNotebookPage", attribs);
			this.outer = outer;
		}
		
		public void fireNotebookPageDeactivated()
		{
			showing = false;
			outer.subordinateModel.getImplAccess().fireNotebookPageDeactivateEvent();
		}
		
		public void fireNotebookPageActivated()
		{
			showing = true;
			outer.subordinateModel.getImplAccess().fireNotebookPageActivateEvent();
		}		
	}
	
	private transient PanelModel ourModel = null;
	private transient PanelModel subordinateModel = null; // subordinate to us
	private transient String objectScopeIdWNotebookPage = null;
	private transient Wcl_WNotebookNode theNotebook = null;
	private transient Wcl_WNotebookPageNode theNotebookPage = null;
	private static final String TRACE_MASKT = "XPMNPMNT";
	private static final String TRACE_MASKF = "XPMNPMNF";
	
	public PanelModelNode(Node parent, String id, PanelModel subordinateModel)
	{
		// Prefix and name are both "*" with no attributes. The id is assigned after the super
		// call.
		super (parent, "*", "*", ModelConstants.PM_EMPTY_PROPERTIES);
		this.subordinateModel = subordinateModel;
		this.id = id;
	}
	
	public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException
	{
		Trace.trace (TRACE_MASKF, "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") PanelModelNode.registerWclObjects()");
		// Add the page to the notebook.
		if (parent instanceof Wcl_WNotebookNode)
		{
			theNotebook = (Wcl_WNotebookNode)parent;	
			// The tab text falls back from this node's own attribute to the subordinate title,
			// which parses the subordinate, and then to fixed text. A null tab text is never
			// passed on.
			String tabText = attributes.getProperty("tabText");
			if(tabText == null) tabText = getTitle(); // subordinate title
			if(tabText == null) tabText = "no title"; // better than crashing		
			
			Properties attribs = new Properties();
			attribs.setProperty ("tabText", tabText);
			theNotebookPage = new CustomNotebookPageNode (this, theNotebook, attribs);
			theNotebookPage.registerWclObjects(proxy);

			// Move ourself down a level - we take the notebook page's place.
			parent.addChild (theNotebookPage);
			parent.removeChild(this);
			theNotebookPage.addChild(this);
		}
		else
		{
			// With no notebook recorded, dispose skips all page removal.
			theNotebook = null;
		}
		wclObjectsRegistered = true;
	}
	
	public PanelModel getSubordinateModel()
	{
		return subordinateModel;
	}
	

	public void getDataBeans (List list) throws PanelModelException
	{
		// If the subordinate returns a null array, nothing is added to the list.
		final Object[] subordinateBeans = subordinateModel.getDataBeans();
		for (int i=0; subordinateBeans!=null && i<subordinateBeans.length; ++i)
			list.add (subordinateBeans[i]);
	}
	
	public void visit(Visitor v)
	throws PanelModelException
	{
		v.visit(this);
	
		// We *don't* visit our subordinates with the given visitor -- but, if it's a "setup" visitor that needs to register any 
		// wcl objects, then the *subordinate* model needs to visit its own beans and register *them*.  And it might even end 
		// up crossing *other* panel model boundaries.  
		
	    Trace.trace(TRACE_MASKF, "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ").visit() visitor=" + v);
	    Trace.trace(TRACE_MASKF, "Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ").visit() crosses into a nested model (" + subordinateModel + ").");
		// Parsed on every visit so the subordinate tree exists before it is registered or walked.
		subordinateModel.parse();
		// A setup visitor is not walked into the subordinate. Instead the subordinate registers
		// its own wcl objects, which may cross further model boundaries.
		if (v instanceof WclSetupVisitor )
		{
			subordinateModel.getImplAccess().registerWclObjects();
		}
		else
		{
			Visitor.visit (subordinateModel.getImplAccess().getDocumentRoot(), v);  
			// Cannot visit the *wcl* bean.. that's just a wrapper for the Node used to actually render the subordinate model
			// (which gets rendered via tagSpecificSerialize below).
		}
	}
	
	public void setTitle(String title)
	{
		subordinateModel.setTitle(title);
	}
	
	public String getTitle()
	throws PanelModelException
	{
		subordinateModel.parse();
		return subordinateModel.getTitle();
	}
		
	public void tagSpecificSerialize (ModelContentHandler out, FastStack paramStack, FastStack datPairStack) throws PanelModelException
	{
		// Rendered before serializing so the history serialization works on a rendered model.
		subordinateModel.render();
		subordinateModel.getImplAccess().serializeWithHistory (out, paramStack, datPairStack);
	}
	
	public void setPanelModel(PanelModel pm)
	{
		ourModel = pm;
	}
	
	public void
	dispose()
	{
		Trace.trace(TRACE_MASKF,"PanelModelNode (instance) dispose().");
		// hook subordinate into our destruction, removing wcl objects from notebook pages, etc.
		subordinateModel.dispose();			
		// Find the notebook node and its wcl object in the scope.
		HMCCustomScope wclScope = ourModel.getImplAccess().getScope();
		try 
		{
			if (theNotebook != null) {
				WNotebook notebookObject = (WNotebook) wclScope.getAttribute(theNotebook.getObjectScopeId());
				if(notebookObject != null) {
					// Notebook object is in scope, remove the page from it.
					Trace.trace(TRACE_MASKF, "dispose() for tag <" + this.fullName + "> attempting to remove notebook page from notebook (wcl object in scope)");
					WNotebookPage thePage = (WNotebookPage) wclScope.getAttribute(theNotebookPage.getObjectScopeId());
					// The index is read before removal. If the removed page was first, index 0 is
					// selected again, and an empty notebook throws out of bounds, which is
					// ignored.
					int currentPage = notebookObject.indexOfPage(thePage);
					notebookObject.removePage(thePage);
					if(currentPage == 0) {
						try 
						{
							notebookObject.setCurrentPageIndex(0);
						}
						catch(ArrayIndexOutOfBoundsException oob) {
							// no pages left to select
						}
					}

					//This should remove all children from the page, like the text node for the label.
					Trace.trace(TRACE_MASKF, "dispose() for tag <" + this.fullName + "> calls destroy() on the wcl notebook page object");
					thePage.destroy();
				}
				else {
					Trace.trace(TRACE_MASKF, "dispose() Warning: Attempt to remove notebook page failed, unable to locate notebook?.");
				}
				// The page node is unlinked from the notebook node whether or not the wcl notebook
				// was found.
				theNotebook.removeChild(theNotebookPage);
			}
			Trace.trace(TRACE_MASKF, "dispose() for tag <" + this.fullName + "> removes wcl notebook page object from custom scope");
			if (theNotebookPage != null && wclScope != null) wclScope.removeAttribute (theNotebookPage.getObjectScopeId() );
		}
		catch (Exception e) 
		{
			Trace.trace(TRACE_MASKT, "Exception cleaning up custom scope");
			Trace.trace(TRACE_MASKT,e);
		}
	}	
}
