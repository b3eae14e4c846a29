package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event.NodeTreeEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event.NodeTreeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Document root node.
 *
 */
public class DocumentRootNode
	extends
		Node
	implements
		NodeControlTransparentNode
{

	public static final String TRACE_MASK = "XPMNDRN";

	/**
	 * Transient, so after deserialization this is null until setPanelModel is called.
	 */
	private transient PanelModel panelModel;

	private String strata = null;
	private String source = null;

	private boolean serialized = false;

	private transient List nodeListeners = null;
	private transient Object listenerLock = null;

	/**
	 * Constructor, only constructor.  Makes the node for you.
	 *
	 */
	public DocumentRootNode(PanelModel panelModel) {

		super(
			null /*no parent*/,
			"doc",
			"root",
			ModelConstants.PM_EMPTY_PROPERTIES
		);

		this.panelModel = panelModel;

	}

	/** Visitor pattern method. */
	public void visit(Visitor visitor) throws PanelModelException {

		visitor.visit(this);

	}

	/**
	 * Lock and listener list exist only from here on, so listeners can be added, removed or fired
	 * only after parseComplete. Running it again drops every registered listener.
	 */
	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {

		// The lock is the DocumentRootNode Class object, so all document roots share one lock.
		listenerLock = (documentRootNodeClass != null) ?
			documentRootNodeClass :  (documentRootNodeClass = classForName("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode"));

		nodeListeners = new ArrayList();

	}

	/**
	 * Indicates whether this node's children have already been cleared prior
	 * to deserialization.
	 *
	 * @return boolean Do not prune children prior to process deserialization.
	 */
	public boolean serialized() { return serialized; }

	/**
	 * Returns the strata of the panel model document.
	 *
	 * @return String The strata of the document.
	 */
	public String getStrata() { return strata; }

	/**
	 * Returns the source's uri of the panel model document.
	 *
	 * @return String The source of the document.
	 */
	public String getSource() { return source; }

	/**
	 * Sets the strata of the document.
	 *
	 * @param strata Then new strata.
	 */
	public void setStrata(String strata) { this.strata = strata; }

	/**
	 * Sets the uri source of the document.
	 *
	 * @param source Then new source.
	 */
	public void setSource(String source) { this.source = source; }

	public PanelModel getPanelModel() { return panelModel; }

	public void setPanelModel(PanelModel pm) { this.panelModel = pm; }

	public void addNodeTreeListener(NodeTreeListener listener) {

		synchronized (listenerLock) {

			// Duplicate registrations are ignored.
			if ( !nodeListeners.contains(listener) ) {

				nodeListeners.add(listener);

			}

		}

	}

	public void removeNodeTreeListener(NodeTreeListener listener) {

		synchronized (listenerLock) {

			if ( nodeListeners.contains(listener) ) {

				nodeListeners.remove(listener);

			}

		}

	}

	public void fireNodeAddedEvent(NodeTreeEvent event) {

		List listeners = null;
		synchronized (listenerLock) {

			if (nodeListeners.isEmpty()) { return; }
			// Copies the list under the lock and notifies outside it, so a listener can add or
			// remove listeners during the callback without a ConcurrentModificationException.
			// Changes take effect from the next event.
			listeners = (List)((ArrayList)nodeListeners).clone();

		}

		Iterator itr = listeners.iterator();
		while (itr.hasNext()) {

			((NodeTreeListener)itr.next()).nodeAdded(event);

		}

	}

	public void fireNodeRemovedEvent(NodeTreeEvent event) {

		List listeners = null;
		synchronized (listenerLock) {

			if (nodeListeners.isEmpty()) { return; }
			// Same snapshot-then-notify order as fireNodeAddedEvent.
			listeners = (List)((ArrayList)nodeListeners).clone();

		}

		Iterator itr = listeners.iterator();
		while (itr.hasNext()) {

			((NodeTreeListener)itr.next()).nodeRemoved(event);

		}

	}

	static Class documentRootNodeClass;
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, which is an Error, so
	 * callers need no throws clause.
	 */
	static Class classForName(String s) {

		try {

			return Class.forName(s);

		} catch (ClassNotFoundException e) {

			throw new NoClassDefFoundError( e.getMessage() );

		}

	}

}
