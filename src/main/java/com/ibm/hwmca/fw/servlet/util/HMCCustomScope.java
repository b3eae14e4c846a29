package com.ibm.hwmca.fw.servlet.util;

import com.ibm.ps.wcl.core.scope.custom.CustomScopeBindingEvent;
import com.ibm.ps.wcl.core.scope.custom.ICustomScope;
import com.ibm.ps.wcl.core.scope.custom.ICustomScopeBindingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Attribute container with change listeners. Attribute methods lock on this object, and listeners
 * and bound values are called while that lock is held.
 */
public class HMCCustomScope implements ICustomScope {
	HashMap attributes = new HashMap();
	// The name of this scope.
	String scopeName;
	// The attachment object (contains application data associated with the
	// scope object).
	Object attachment;
	// The list of Custom Scope listeners.
	List scopeListeners;

	// custom scope id
	static long customScopeIdSequence = 0;

	public HMCCustomScope() {
		this(assignName());
	}

	public HMCCustomScope(Object attachment) {
		this(assignName(), attachment);
	}

	/**
	 * Synchronized so that concurrent constructions get distinct names. The first name is
	 * "util.customscope.1".
	 */
	static private synchronized String assignName() {
		return "util.customscope." + Long.toString(++customScopeIdSequence);
	}

	public String getScopeName() {
		return scopeName;
	}

	public HMCCustomScope(String scopeName) {
		this(scopeName, null);
	}

	public HMCCustomScope(String scopeName, Object attachment) {
		this.scopeName = scopeName;
		this.attachment = attachment;
	}

	/**
	 * This method associates an attribute with this scope object.
	 *
	 *
	 * @param name
	 *            The name of the attribute to set.
	 * @param attribute
	 *            The value of the attribute to set, which can be null.
	 *            <p>
	 *            The following listeners are notified of the change (if
	 *            applicable):
	 *            <ul>
	 *            <li>If an existing attribute is replaced, the old value is
	 *            unbound (ICustomScopeBindingListener).
	 *            <li>If the new value implements the ICustomScopeBindingListener
	 *            interface, it is notified about being bound.
	 *            <li>HMCCustomScopeListener
	 *            </ul>
	 *
	 * @see com.ibm.ps.wcl.core.scope.custom.ICustomScope#setAttribute(java.lang.String,
	 *      java.lang.Object)
	 */
	public synchronized void setAttribute(String name, Object attribute) {
		// put also returns null when the old value was null, so replacing a null value fires no
		// removal or unbind.
		Object old = attributes.put(name, attribute);
		// The old value is removed and unbound before the new value is bound. Setting the same
		// instance again unbinds it and then binds it again.
		if (old != null) {
			// notify listeners
			fireAttributeRemoved(name, old);
			if (old instanceof ICustomScopeBindingListener) {
				CustomScopeBindingEvent event = new CustomScopeBindingEvent(this, name);
				((ICustomScopeBindingListener) old).valueUnbound(event);
			}
		}
		// attributeAdded is fired even when the new value is null.
		if (attribute instanceof ICustomScopeBindingListener) {
			CustomScopeBindingEvent event = new CustomScopeBindingEvent(this, name);
			((ICustomScopeBindingListener) attribute).valueBound(event);
		}
		// notify listeners
		fireAttributeAdded(name, attribute);
	}

	public synchronized Object getAttribute(String name) {
		return attributes.get(name);
	}

	public synchronized Enumeration getAttributeNames() {
		// Returns an enumeration over a copy, so later changes to the scope do not affect it.
		ArrayList names = new ArrayList(attributes.keySet());
		return Collections.enumeration(names);
	}

	/**
	 * This method removes an attribute from this scope object.
	 *
	 *
	 * @param name
	 *            The name of the attribute to remove.
	 *
	 * The following listeners are notified of the change (if applicable):
	 *            <ul>
	 *            <li>If an existing attribute is removed, the old value is
	 *            unbound (ICustomScopeBindingListener).
	 *            <li>HMCCustomScopeListener
	 *            </ul>
	 *
	 *
	 * @see com.ibm.ps.wcl.core.scope.custom.ICustomScope#removeAttribute(java.lang.String)
	 */
	public synchronized void removeAttribute(String name) {
		Object old = attributes.remove(name);
		// Removing a missing name, or one whose value is null, notifies nobody.
		if (old != null) {
			// notify listeners
			fireAttributeRemoved(name, old);
			if (old instanceof ICustomScopeBindingListener) {
				CustomScopeBindingEvent event = new CustomScopeBindingEvent(this, name);
				((ICustomScopeBindingListener) old).valueUnbound(event);
			}
		}
	}

	/**
	 * During destroy, listener-valued attributes get scopeWillDestroy instead of valueUnbound.
	 * Every entry, including null values, fires attributeRemoved before the map is cleared, and
	 * scopeDestroyed comes last.
	 */
	public synchronized void destroy() {
		Map.Entry entry = null;
		String name;
		Object attribute;

		// notify objects in the scope
		Iterator iter = attributes.entrySet().iterator();
		while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			name = (String) entry.getKey();
			attribute = entry.getValue();
			// notify listeners
			fireAttributeRemoved(name, attribute);
			if (attribute instanceof ICustomScopeBindingListener) {
				CustomScopeBindingEvent event = new CustomScopeBindingEvent(this, name);
				((ICustomScopeBindingListener) attribute).scopeWillDestroy(event);
			}
		}
		// remove the attributes
		attributes.clear();

		// notify listeners
		fireScopeDestroyed();
	}

	/**
	 * Unlike the attribute methods, the attachment accessors do not take the lock.
	 */
	public void setAttachment(Object value) {
		this.attachment = value;
	}

	public Object getAttachment() {
		return attachment;
	}

	/**
	 * The list is created on the first add. Adding a listener twice makes it notified twice, and a
	 * single remove takes out only one occurrence.
	 */
	public synchronized void addScopeListener(HMCCustomScopeListener listener) {
		if (scopeListeners == null)
			scopeListeners = new ArrayList(1);

		scopeListeners.add(listener);
	}

	public synchronized void removeScopeListener(HMCCustomScopeListener listener) {
		if (scopeListeners == null)
			return;
		scopeListeners.remove(listener);
	}

	private void fireAttributeAdded(String name, Object value) {
		// The fire methods are called only from synchronized methods, so the list cannot be
		// changed by other threads while they run.
		if (scopeListeners == null || scopeListeners.size() == 0)
			return;

		int len = scopeListeners.size();
		for (int i = 0; i < len; i++) {
			HMCCustomScopeListener listener = (HMCCustomScopeListener) scopeListeners.get(i);
			listener.attributeAdded(this, name, value);
		}
	}

	private void fireAttributeRemoved(String name, Object value) {
		if (scopeListeners == null || scopeListeners.size() == 0)
			return;

		int len = scopeListeners.size();
		for (int i = 0; i < len; i++) {
			HMCCustomScopeListener listener = (HMCCustomScopeListener) scopeListeners.get(i);
			listener.attributeRemoved(this, name, value);
		}
	}

	private void fireScopeDestroyed() {
		if (scopeListeners == null || scopeListeners.size() == 0)
			return;

		int len = scopeListeners.size();
		for (int i = 0; i < len; i++) {
			HMCCustomScopeListener listener = (HMCCustomScopeListener) scopeListeners.get(i);
			listener.scopeDestroyed(this);
		}
	}
}
