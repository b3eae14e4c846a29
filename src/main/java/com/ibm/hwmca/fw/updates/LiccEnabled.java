package com.ibm.hwmca.fw.updates;

/**
 * This interface indicates that an object requires notification when the
 * enablement of updatable licensed internal code changes.
 * 
 */
public interface LiccEnabled {

	/**
	 * Notifies this object of a change in the licensed internal code enablement
	 * state for the associated system. This change can indicate enablement or
	 * disablement of updatable licensed internal code.
	 * 
	 * @param enabled
	 *            the associated system can now be serviced if <code>true</code>
	 *            is specified; <code>false</code> otherwise
	 */
	public void liccEnabledChanged(boolean enabled);

}
