package com.ibm.hwmca.fw.ntfy.eventchain;

import com.ibm.hwmca.fw.ntfy.DescriptiveObject;
import com.ibm.hwmca.fw.util.Trace;

import java.util.EventObject;
import java.util.Iterator;

/**
 * Links a ChainedObject to its event listeners.  Received events are
 * filtered by the chained object's <code>pass()</code> method and, if
 * passed, forwarded to the listeners.
 * <p>
 * ChainLink also supports deletion marking and checking.  As ChainedObject
 * supports both this support is simply provided by delegating through
 * the ChainedObject.
 */
public class ChainLink implements java.io.Serializable, Linkable {
  static final long serialVersionUID = -831646834475163708L;

	/**
	 * Trace masks used by this class.
	 */
	private static final String TRACE_MASKT = "XNTYCHLT";
	private static final String TRACE_MASKF = "XNTYCHLF";
	private static final String TRACE_MASKD = "XNTYCHLD";

	/**
	 * The attached resource.
	 */
	private ChainedObject _obj = null;

	/**
	 * If <code>true</code>, this object has been deleted.
	 * There is no reason to search for the chained object's
	 * new alias.
	 */
	private boolean _deleted = false;

	/**
	 * The event listeners.
	 */
	private java.util.ArrayList _listeners = new java.util.ArrayList();

	/**
	 * Constructs an initially empty object.
	 */
	public ChainLink() {}

	/**
	 * Constructs a Linkable, associated with the specified instance
	 * of ChainedObject.
	 *
	 * @param obj A non-null instance of ChainedObject.
	 */
	public ChainLink(ChainedObject obj) {
		// The object is resolved lazily by getChainedObject(), not here.
		_obj = obj;
	}

	/**
	 * Obtains the current form of the hosted <code>ChainedObject</code>, if any,
	 * following replacements as described by
	 * {@link ChainedObject#getCurrent() ChainedObject.getCurrent()}.
	 *
	 * @return A reference to the chained object we host, <code>null</code> if there
	 * is none, or none any more.
	 */
	public ChainedObject getChainedObject() {
		// Once this link is deleted, the chained object is never looked up again.
		if (_deleted) { _obj = null; }
		else if (_obj != null) {
			// The resolved form overwrites _obj, so later calls start from the latest replacement
			// instead of walking the chain from the original again.
			_obj = _obj.getCurrent();
		}
		return _obj;
	}

	/**
	 * Determines whether or not the hosted ChainedObject has been deleted.
	 * @return <code>true</code> if this object has been deleted or the
	 * hosted ChainedObject is deleted.
	 */
	public boolean isDeleted() {
		// Checking also advances _obj to the current form, as a side effect of getChainedObject().
		return getChainedObject() == null;
	}

	/**
	 * Deletes this object, dropping its listeners and its chained object reference.
	 */
	public void delete() {
		// Listeners are only forgotten here; they are not deleted themselves.
		synchronized(_listeners) {
			getListeners().clear();
		}
		_obj = null;
		// With the flag set, getChainedObject() returns null without resolving again.
		_deleted = true;
	}

	/**
	 * Fetches the implementation's listeners.
	 * @return The list of listeners currently known
	 * by this linkable.
	 */
	protected java.util.List getListeners() {
		return _listeners;
	}

	/**
	 * Associates an event listener with this object.
	 * @param link the link that is to be informed of
	 * events emitted by the chained object of this object.
	 * Cannot be <code>null</code>.
	 */
	public void addEventListener(Linkable link) {
		// Locks the same list that fireEvent() iterates, so an add from another thread waits until
		// a firing finishes.
		synchronized(_listeners) {
			// Duplicates are kept: a listener added twice receives each event twice.
			getListeners().add(link);
		}
	}

	/**
	 * Removes a listener from the set of event listeners for
	 * this object.
	 *
	 * @param link the object to delete, if present, from the
	 * list of known event listeners.
	 */
	public void removeEventListener(Linkable link) {
		synchronized(_listeners) {
			// List.remove(Object) drops only the first occurrence, so a listener added twice stays
			// registered once.
			getListeners().remove(link);
		}
	}

	/**
	 * Handles an event received by this link.  The link uses
	 * {@link ChainedObject#pass(java.util.EventObject)} to determine whether
	 * or not to pass along the event.  If the chained object is gone, this
	 * link deletes itself.
	 *
	 * @param event The event being sent.
	 */
	public void eventReceived(EventObject event) {
		Trace.trace(TRACE_MASKT,new StringBuffer().append("-> eventReceived(").append(event).append(")").toString());
		ChainedObject obj = getChainedObject();
		// The chained object is deleted or gone, so the event is dropped and this link deletes
		// itself along with its listener list.
		if (obj == null) {
			delete();
		}
		else if (obj.pass(event)) { fireEvent(event); }
	}

	/**
	 * Fires the given event to the listeners known by this object.  Listeners
	 * that have been deleted are removed and deleted instead.
	 *
	 * @param event The event to fire.
	 */
	protected void fireEvent(EventObject event) {
		synchronized(_listeners) {
			Iterator i = getListeners().iterator();
			Linkable link = null;
			while(i.hasNext()) {
				link = (Linkable)i.next();
				// Deleted listeners are pruned lazily, the next time an event is fired.
				if (link.isDeleted()) {
					// Removed through the iterator so the list can change while it is being
					// walked.
					i.remove();
					link.delete();
				}
				else { link.eventReceived(event); }
			}
		}
	}

	/**
	 * Prints a textual description of this object.  The default implementation
	 * prints the chained object's name.
	 *
	 * @return <code>getClass().getName() + " for " + ((DescriptiveObject)getChainedObject()).getName()</code>
	 */
	public String toString() {
		// The current chained object must be a DescriptiveObject, or the cast throws
		// ClassCastException; once it is gone, "null" is printed as the name.
		ChainedObject obj = getChainedObject();
		return new StringBuffer().append(getClass().getName()).append(" for ").append(obj == null ? null : ((DescriptiveObject)obj).getName()).toString();
	}
}
