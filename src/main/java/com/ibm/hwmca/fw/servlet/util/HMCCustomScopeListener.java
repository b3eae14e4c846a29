package com.ibm.hwmca.fw.servlet.util;

import java.util.EventListener;

/**
 * Callbacks from HMCCustomScope, made while the scope holds its lock. attributeAdded is also
 * called for null values.
 */
public interface HMCCustomScopeListener extends EventListener {
	/**
	 * Invoked when an attribute was added to a ScopeObject.
	 */
	public void attributeAdded(HMCCustomScope scope, String name, Object value);

	/**
	 * Invoked when an attribute was removed from a ScopeObject.
	 */
	public void attributeRemoved(HMCCustomScope scope, String name, Object value);

	/**
	 * Invoked when a ScopeObject is destroyed.
	 */
	public void scopeDestroyed(HMCCustomScope scope);
}
