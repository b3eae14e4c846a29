package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Translate between short object identifiers and native object identifiers
 */
public class ShortObjectIdManager {

	/**
	 * Length of a short object identifier.
	 */
	public static final int SHORT_ID_LENGTH = 8;
	
	/**
	 * Table that keeps relates short object identifiers to object identifiers.
	 */
	private HashMap shortObjectId2ObjectId = new HashMap();
	
	/**
	 * Table that keeps relates object identifiers to short object identifiers.
	 */
	private HashMap objectId2ShortObjectId = new HashMap();
	
	/**
	 * The short identifier available for assignment to an object identifier.
	 */
	private int nextShortObjectId = 0;
	
	/**
	 * Flag set once the short identifiers have run out.
	 */
	private boolean logTaken = false;
	
	/**
	 * Construct an instance of this class.
	 */
	public ShortObjectIdManager() {
		// Nothing to do
	}
	
	/**
	 * Get the next available short object id and store for future use.
	 * 
	 * @param objectId An ObjectId that is to be assigned a short ID.
	 * @return The short identifier just assigned.
	 * @throws IndexOutOfBoundsException if there are no more short identifiers available.
	 */
	public synchronized String add(ObjectId objectId) throws IndexOutOfBoundsException {
		// Values 0 through 32767 can be assigned. Past that, every add throws, even for an already
		// mapped objectId, because this check comes before the lookup.
		if (this.nextShortObjectId > Short.MAX_VALUE) {
			if (!this.logTaken) {
				this.logTaken = true;
			}
			throw new IndexOutOfBoundsException("There are no more short identifiers, next short identifier is " + this.nextShortObjectId + ", maximum value is " + (long)Short.MAX_VALUE);
		}

		// An objectId already mapped returns its existing short id without advancing the counter.
		String shortId = (String)this.objectId2ShortObjectId.get(objectId);
		if (shortId == null) {
			// The counter becomes uppercase hex, padded to 8 characters: 255 gives "FF", then
			// "000000FF". The highest value gives "00007FFF", so padding always applies.
			shortId = Integer.toHexString(this.nextShortObjectId ++).toUpperCase();
			int idLength = shortId.length();
			if (idLength < SHORT_ID_LENGTH) {
				// Left-pad the hex value with zeros
				char[] temp = new char[SHORT_ID_LENGTH];
				for (int i = 0; i < SHORT_ID_LENGTH; i++) {
					temp[i] = '0';
				}
				char[] c = shortId.toCharArray();
				for (int i = 0; i < c.length; i++) {
					temp[temp.length - c.length + i] = c[i];
				}
				shortId = new String(temp);
			}
			// Both tables are updated together, so each mapping can be found in either direction.
			this.shortObjectId2ObjectId.put(shortId, objectId);
			this.objectId2ShortObjectId.put(objectId, shortId);
		}
	
		return shortId;
	}
		
	/**
	 * Store a list of object identifiers and associated short identifiers for future use.
	 * 
	 * @param objectIds The object identifiers to be assigned short IDs.
	 * @throws IndexOutOfBoundsException if there are no more short identifiers available.
	 */
	public synchronized void add(ObjectId[] objectIds) throws IndexOutOfBoundsException {
		// Stops at the first exception. Ids assigned before it stay in place. The nested add
		// re-enters the same monitor.
		for (int i = 0; i < objectIds.length; i++) {
			add(objectIds[i]);
		}
	}
	
	/**
	 * Translate an object identifier to its associated short object identifier.
	 * 
	 * @param objectId An object identifier value to translate.
	 * @return The short object identifier if it exists, null otherwise.
	 */
	public synchronized String getShortId(ObjectId objectId) {
		return (String)this.objectId2ShortObjectId.get(objectId);
	}
	
	/**
	 * Translate a short object identifier to its associated object identifier.
	 * 
	 * @param shortObjectId A short object identifier value to translate.
	 * @return The object identifier if it exists, null otherwise.
	 */
	public synchronized ObjectId getObjectId(String shortObjectId) {
		return (ObjectId)this.shortObjectId2ObjectId.get(shortObjectId);
	}
	
	/**
	 * clear out all previously assigned short identifiers.
	 */
	public synchronized void clear() {
		this.shortObjectId2ObjectId.clear();
		this.objectId2ShortObjectId.clear();
		// Numbering restarts at 1, so "00000000" is only handed out before the first clear.
		this.nextShortObjectId = 1;
	}

	/**
	 * Returns the number of short object ids in use
	 * @return The number of short object id mappings currently in use.
	 */
	public synchronized int getShortIdSize() {
		return this.shortObjectId2ObjectId.size();
	}
	
	/**
	 * Returns the number of object ids in use
	 * @return The number of object id mappings currently in use.
	 */
	public synchronized int getObjectIdSize() {
		return this.objectId2ShortObjectId.size();
	}
	
	/**
	 * Returns the collection of short object ids currently in use.
	 * @return The collection of short object ids currently in use.
	 */
	public synchronized Set getShortIds() {
		// Returns a copy. Changing the set does not affect this manager.
		HashSet result = new HashSet();
		result.addAll(this.shortObjectId2ObjectId.keySet());
		return result;
	}
	
	/**
	 * Returns the collection of short object ids currently in use that are associated with a particular collection of 
	 * object ids, the returned map will be created with the object ids as the keys and the corresponding short ids 
	 * as the values.
	 * @param objectIds The collection of object ids to lookup.
	 * @return Map of the object id keys and corresponding short id values.
	 */
	public synchronized Map getShortIds(Collection objectIds) {
		HashMap result = new HashMap();
		Iterator iterator = objectIds.iterator();
		while (iterator.hasNext()) {
			ObjectId next = (ObjectId)iterator.next();
			// Unknown ids are still keys, with null values.
			result.put(next, this.getShortId(next));
		}
		return result;
	}
	
	/**
	 * Returns the collection of object ids currently in use.
	 * @return The collection of object ids currently in use.
	 */
	public synchronized Set getObjectIds() {
		HashSet result = new HashSet();
		result.addAll(this.objectId2ShortObjectId.keySet());
		return result;
	}
	
	/**
	 * Returns the collection of object ids currently in use that are associated with a particular collection of 
	 * short object ids, the returned map will be created with the short id keys and the corresponding object ids 
	 * as the values
	 * @param shortIds The collection of short ids to lookup
	 * @return Map of the short id keys and the corresponding object id values.
	 */
	public synchronized Map getObjectIds(Collection shortIds) {
		HashMap result = new HashMap();
		Iterator iterator = shortIds.iterator();
		while(iterator.hasNext()) {
			String next = (String)iterator.next();
			result.put(next, this.getObjectId(next));
		}
		return result;
	}
}
