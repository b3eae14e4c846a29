package com.ibm.hwmca.fw.util;

import java.util.HashMap;

/**
 * The <i>Bag</i> class is a multiset.
 * 
 */
public class Bag {

	/**
	 * Maps each element to its Integer count. A key is present only while its count is at least 1,
	 * so an absent key means a count of zero. Keys follow the elements' equals and hashCode.
	 */
	private HashMap _map;

	/**
	 * Creates a new empty <i>Bag</i> object
	 */
	public Bag() {
		_map = new HashMap();
	}

	/**
	 * Adds an object to the <i>Bag</i>.
	 * 
	 * @param o
	 *            an <i>Object</i> to be added
	 */
	public void add(Object o) {
		Integer count = (Integer) _map.get(o);
		if (count == null)
			_map.put(o, new Integer(1));
		else
			_map.put(o, new Integer(count.intValue() + 1));
	}

	/**
	 * Removes one occurrence of an <i>Object</i> element from the <i>Bag</i>.
	 * 
	 * @param o
	 *            an <i>Object</i> to be removed from the <i>Bag</i>
	 */
	public void remove(Object o) {
		Integer count = (Integer) _map.get(o);
		// Removing an element that is not in the bag does nothing.
		if (count != null) {
			// The key is dropped at the last occurrence rather than stored as 0, keeping contains
			// in step with countOf.
			if (count.intValue() == 1)
				_map.remove(o);
			else
				_map.put(o, new Integer(count.intValue() - 1));
		}
	}

	/**
	 * Removes all occurrences of an <i>Object</i> element from the <i>Bag</i>.
	 * 
	 * @param o
	 *            the <i>Object</i> to be removed from the <i>Bag</i>
	 */
	public void removeAll(Object o) {
		_map.remove(o);
	}

	/**
	 * Returns the number of occurrences of an <i>Object</i> in the <i>Bag</i>.
	 * 
	 * @param o
	 *            an <i>Object</i> to be examined
	 * 
	 * @return the number of occurrences of an <i>Object</i> in the <i>Bag</i>
	 */
	public int countOf(Object o) {
		Integer count = (Integer) _map.get(o);
		return (count == null) ? 0 : count;
	}

	/**
	 * Determines whether a particular <i>Object</i> occurs one or more times in
	 * the <i>Bag</i> or not.
	 * 
	 * @param o
	 *            the object to be checked for occurrence
	 * 
	 * @return true if the object occurs one or more times on this bag; false
	 *         otherwise
	 */
	public boolean contains(Object o) {
		return _map.containsKey(o);
	}

}
