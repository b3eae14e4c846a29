/*
 * Keeps IncidentPool objects under String keys in one map. add, remove and lookup by instance are
 * synchronized, and a static swap exchanges two pools between containers while each pool keeps its
 * key.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.pa.incident.IncidentPool;

import java.util.HashMap;
import java.util.Iterator;

public class PoolContainer {
	/**
	 * Both pools are removed, then each is added to the other container under its old key. If that
	 * key is already taken there, both pools are restored and an exception is thrown; for example,
	 * with c1 {a: p1, b: x} and c2 {b: p2}, c1 still holds b.
	 */
	public static void swap(PoolContainer c1, IncidentPool p1, PoolContainer c2, IncidentPool p2) {
		String key1 = c1.findKey(p1);
		String key2 = c2.findKey(p2);

		if (key1 == null || key2 == null) {
			throw new RuntimeException("One or both specified pool(s) do not exist in container, unable to swap");
		}

		IncidentPool tmp1 = c1.remove(p1);
		IncidentPool tmp2 = c2.remove(p2);

		if (!c1.pools.containsKey(key2) &&
			!c2.pools.containsKey(key1)) {

			c1.add(tmp2, key2);
			c2.add(tmp1, key1);
		} else {
			c1.add(tmp1, key1);
			c2.add(tmp2, key2);
			throw new RuntimeException("Swapping would cause a name conflict, unable to swap");
		}
	}

	private HashMap pools = new HashMap();

	public PoolContainer() { }

	public synchronized boolean add(IncidentPool pool, String key) {
		// Returns false when the key was already in use; in that case the old pool is replaced.
		return (pools.put(key, pool) == null);
	}

	public boolean add(String key) {
		return add(new IncidentPool(), key);
	}

	public IncidentPool get(String key) {
		return (IncidentPool) pools.get(key);
	}

	public synchronized IncidentPool remove(String key) {
		return (IncidentPool) pools.remove(key);
	}

	public synchronized IncidentPool remove(IncidentPool pool) {
		Object key = findKey(pool);

		if (key != null) {
			return (IncidentPool) pools.remove(key);
		}

		return null;
	}

	public synchronized String findKey(IncidentPool pool) {
		// containsValue compares with equals, but the loop matches only the same instance.
		if (pools.containsValue(pool)) {
			Iterator i = pools.keySet().iterator();
			Object key;
		
			while (i.hasNext()) {
				key = i.next();
				if (pool == pools.get(key)) {
					return (String) key;	
				}
			}
		}
		
		return null;
	}

	public synchronized Iterator iterator() {
		// Iterates over a shallow copy, so later adds and removes do not affect it.
		return ((HashMap) pools.clone()).values().iterator();
	}

	public synchronized Iterator keyIterator() {
		return ((HashMap) pools.clone()).keySet().iterator();
	}

	public synchronized void clear() {
		Iterator i = pools.values().iterator();

		while (i.hasNext()) {
			((IncidentPool) i.next()).clear();
		}

		pools.clear();
	}
}
