package com.ibm.hwmca.fw.ntfy.eventchain;

import java.util.EventObject;

/**
 * Abstract implementation of ChainedObject.  The <code>setReplaced()</code>
 * method lets an object in a chain be replaced by another one, so that
 * {@link #getCurrent()} on the replaced object returns the current form of
 * its replacement.  For example:
 * <p>
 * <code><pre>
 * AbstractChainedObject obj1 = ...;
 *
 * obj1.setReplaced(obj2);
 * ...
 * </pre></code>
 * <p>
 * After this, <code>obj1.getChainLink().getChainedObject()</code> returns
 * <code>obj2</code> (or the current form of <code>obj2</code>).
 * <p>
 * AbstractChainedObject also provides an implementation of {@link #setDeleted()} and
 * {@link #isDeleted()}.  After this object has been marked for deletion,
 * its {@link #getCurrent()} returns <code>null</code>, so any link that
 * references it will detect that it is gone.
 */
public abstract class AbstractChainedObject implements ChainedObject, java.io.Serializable {
	/**
	 * Serialized forms are read back only by a class with this same value.
	 */
	static final long serialVersionUID = 8945890202812698819L;

	/**
	 * indicates whether or not this object has been deleted.
	 */
	private boolean _deleted = false;

	/**
	 * A reference to another ChainedObject that should be used instead
	 * of this one, once this one has been replaced.
	 */
	private ChainedObject _replacement = null;

	/**
	 * Creates a chained object that is neither deleted nor replaced.
	 */
	public AbstractChainedObject() {
	}

	/**
	 * The chain-dependent unique filter.  An implementation of
	 * this method will handle whatever filtering its linked events
	 * require.  A good example, for example, would be prescribing
	 * that this chain link only responds to events that are triggered
	 * by a particular event source or to the source(s) of stateful events.
	 * @param event the event being filtered.
	 * @return <code>true</code> if the event is to be passed to listeners
	 * of this chain link object. <code>false</code> otherwise.
	 */
	public abstract boolean pass(EventObject event);

	/**
	 * Marks this chain object for deletion.  Each linked rule will
	 * check its chain state, and if it is deleted that linked rule
	 * will be removed from the rules chain.  This should be called
	 * when a chain no longer has any chance of being valid.
	 */
	public void setDeleted() {
		// Only the flag is set and any replacement is kept, but getCurrent() checks deletion
		// first, so the replacement is never reached again.
		_deleted = true;
	}

	/**
	 * Determines whether or not this <code>ChainedObject</code> has
	 * been marked for deletion.
	 * @see #setDeleted()
	 * @return <code>true</code> if this <code>ChainedObject</code> has
	 * been marked for deletion.
	 */
	public boolean isDeleted() {
		return _deleted;
	}

	/**
	 * Returns a new <code>ChainLink</code>, associated with this
	 * <code>ChainedObject</code>.  An implementation of
	 * <code>AbstractChainedObject</code> may override this as necessary to
	 * return specialized link implementations.
	 * @see ChainedObject#getChainLink()
	 */
	public ChainLink getChainLink() {
		// Each call builds a new link, so links from separate calls share no listeners.
		return new ChainLink(this);
	}

	/**
	 * Sets the ChainedObject that replaces this one.  Afterwards
	 * {@link #getCurrent()} delegates to the replacement.
	 * @see ChainedObject#setReplaced(com.ibm.hwmca.fw.ntfy.eventchain.ChainedObject)
	 */
	public void setReplaced(ChainedObject replacement) {
		// Passing null clears the replacement, because isReplaced() only tests for non-null.
		_replacement = replacement;
	}

	/**
	 * Returns this or its replacement, if any, or <code>null</code> if deleted.
	 * @see ChainedObject#getCurrent
	 */
	public ChainedObject getCurrent() {
		// Deletion wins over replacement: a deleted object yields null even when a replacement is
		// set.
		if (isDeleted()) return null;
		// Resolves through the replacement's own getCurrent(), so for A replaced by B replaced by
		// C the result is C, or null if any step is deleted.
		if (isReplaced()) return _replacement.getCurrent();
		return this;
	}

	/**
	 * Determines whether a replacement has been set for this object.
	 */
	public boolean isReplaced() {
		return _replacement != null;
	}
}
