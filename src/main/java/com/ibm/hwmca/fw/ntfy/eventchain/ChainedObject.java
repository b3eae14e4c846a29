package com.ibm.hwmca.fw.ntfy.eventchain;

import java.util.EventObject;

/**
 * Characterization of an object that represents a link in a
 * chain and supporting deletion and replacement.
 */
public interface ChainedObject {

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
	public boolean pass(EventObject event);

	/**
	 * Determines whether or not this <code>ChainedObject</code> has
	 * been marked for deletion.
	 * @see #setDeleted()
	 * @return <code>true</code> if this <code>ChainedObject</code> has
	 * been marked for deletion.
	 */
	public boolean isDeleted();

	/**
	 * Marks this chain object for deletion.  Each linked rule will
	 * check its chain state, and if it is deleted that linked rule
	 * will be removed from the rules chain.  This should be called
	 * when a chain no longer has any chance of being valid.
	 */
	public void setDeleted();


	/**
	 * Determines whether this object has been replaced by another one.
	 */
	public boolean isReplaced();

	/**
	 * Sets the ChainedObject that replaces this one.
	 * @see #getCurrent
	 */
	public void setReplaced(ChainedObject replacement);

	/**
	 * Returns the current object represented by this ChainedObject instance.
	 * @return If the object implementing this instance of <code>ChainedObject</code>
	 * has been replaced, this object returns a reference to the replacing object.
         * If it has been marked for deletion, however, this object returns <code>null</code>.
	 */
	public ChainedObject getCurrent();

	/**
	 * Obtains a <code>ChainLink</code> associated with this object.
	 * @return A <code>ChainLink</code> for this object.
	 */
	public ChainLink getChainLink();

}
