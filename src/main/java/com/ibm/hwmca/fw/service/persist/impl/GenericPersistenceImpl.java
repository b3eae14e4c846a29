package com.ibm.hwmca.fw.service.persist.impl;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.persist.GenericPersistence;
import com.ibm.hwmca.fw.service.persist.PersistentObjectControl;
import com.ibm.hwmca.fw.service.persist.PersistentObjectDescriptor;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Basic implementation of the GenericPersistence interface.
 * 
 */
public class GenericPersistenceImpl implements GenericPersistence {
	

	private static final String TRACE_MASKT = "XRVF061T", TRACE_MASKF = "XRVF061F", TRACE_MASKD = "XRVF061D";

	
	/** Key used to store this level's keyMap (map of keys to child keys). */
	private String mapKey;

	/** Key used to resolve child key requests. */
	private String parentKey;
	
	/** Manager used to write data to persistent storage. */
	private PersistenceManager persistenceManager;
	/**
	 * Null means no filtering and plain descriptors. Reads and writes go through lockObject.
	 */
	private PersistentObjectControl persistentObjectControl = null;
	private Object lockObject = new Object(); // for synchronizing on the persistentObjectControl member;
	

	


	/** map of unique ids to the descriptors of their persisted objects. */
	private PersistableMap keyMap = null;



	/**
	 * Constructs/initializes implementation.
	 * 
	 */
	public GenericPersistenceImpl(String parentKey) {
		this(parentKey,null);
		Trace.trace(TRACE_MASKT, "<> GenericPersistenceImpl default ctor, parentKey[" + parentKey + "]");
	}

	
	/**
	 * Constructs/initializes implementation with a user defined persistence object control
	 * 
	 */
	public GenericPersistenceImpl(String parentKey, PersistentObjectControl persistentObjectControl) {
		super();


		Trace.trace(TRACE_MASKT, "<> GenericPersistenceImpl ctor, parentKey[" + parentKey + "]" + ",PersistentObjectControl["+persistentObjectControl+"]");
		
		this.parentKey = parentKey;
		// The key map is stored under parentKey plus ".map", e.g. parentKey "a" gives "a.map".
		this.mapKey = parentKey + ".map";
		this.persistentObjectControl = persistentObjectControl;

		/* initialize data members */
		this.persistenceManager = PersistenceManager.getPersistenceManager();


		/* initialize keyMap (load/init) */
		try {
			// loadMap falls back to an empty map when reading fails, so a missing or unreadable
			// map starts this store empty.
			loadMap();

		} catch (PersistenceException e) {
			Trace.trace(TRACE_MASKF, "<-! GenericPersistenceImpl ctor, exception thrown/caught/eaten loading map");
			Trace.trace(TRACE_MASKF, e);
		}
	}

	
	
	
	/**
	 * For a known id, the data is overwritten under its existing child key and the map is not
	 * rewritten. A new id gets a fresh child key under parentKey, a new descriptor and a map
	 * write. The descriptor is only created on the first store, so a TTL creation time is not
	 * refreshed by later stores.
	 */
	public void store(String uniqueId, Persistable persistable)
			throws PersistenceException {
		
		Trace.trace(TRACE_MASKT, "-> GenericPersistenceImpl.store( uniqueId["+uniqueId+"])");
		
		// if key map contains unique key
		if (keyMap.containsKey(uniqueId)) {
			// write persistable using child key in key map
			persistenceManager.write(((PersistentObjectDescriptor)keyMap.get(uniqueId)).persistentId, persistable);

		// key map does not contain unique key
		} else {
			// write persistable using parent key, returning child key
			String persistentId = persistenceManager.writeChild(parentKey, persistable);
			// store name/key pair in key map
			PersistentObjectDescriptor pod = null;
			
			// setPersistentObjectControl can swap the control at any time, so it is read under the
			// lock.
			synchronized (lockObject) {
				if (this.persistentObjectControl != null) {
					pod = persistentObjectControl.createObjectDescriptor(persistentId, persistable);					
				}
				else {
					pod = new PersistentObjectDescriptor(persistentId);										
				}
			}
			
			// The map is written after the data. A failure between the two leaves an unreferenced
			// child, never a key without data.
			keyMap.put(uniqueId, pod);
			// write key map using parent key
			storeMap();
		}
		
		Trace.trace(TRACE_MASKT, "<- GenericPersistenceImpl.store( uniqueId["+uniqueId+"])");
	}



	
	/* perform object filtering */
	public Persistable load(String uniqueId) throws PersistenceException {
		
		Trace.trace(TRACE_MASKT, "-> GenericPersistenceImpl.load(uniqueId["+uniqueId+"])");

		Persistable persistable = null;

		// With an empty map, every id returns null instead of throwing.
		if(keyMap.size()>0)	{
			// apply filter(s)
			synchronized (lockObject) {
				if (persistentObjectControl != null) {
					// The filter gets a copy because it may call remove, which changes keyMap. The
					// id may be gone after this call.
					persistentObjectControl.filter(this,(Map)keyMap.clone(),uniqueId); // pass the GenericPersistence reference so remove can be
																		// called if needed.
				}
			}
			
			// is the object still in the set?
			if (keyMap.containsKey(uniqueId)) {

				// persistable object exists for unique key/id
				try {
					// A missing or unreadable object has its id removed and the map saved, and
					// null is returned instead of an exception.
					persistable = (Persistable)persistenceManager.read(((PersistentObjectDescriptor)keyMap.get(uniqueId)).persistentId);

					// persisted object not found? 
					if (persistable == null){
						Trace.trace(TRACE_MASKT,"GenericPersistenceImpl.load, peristed object:"+((PersistentObjectDescriptor)keyMap.get(uniqueId)).persistentId+" for unique id: "+uniqueId+"NOT FOUND!");
						Trace.trace(TRACE_MASKT,"GenericPersistenceImpl.load ...removing unique id ("+uniqueId+" from persistence map");	
						keyMap.remove(uniqueId);
						storeMap();						
					}
				
				// problem occurred while loading object
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, e);
					Trace.trace(TRACE_MASKT,
							"GenericPersistenceImpl.load("+uniqueId+"), "
							+ "Exception caught loading persistence id: "
							+ ((PersistentObjectDescriptor)keyMap.get(uniqueId)).persistentId);
					Trace.trace(TRACE_MASKT,"GenericPersistenceImpl.load ...removing unique id ("+uniqueId+" from persistence map");	
					persistable = null;
					keyMap.remove(uniqueId);
					storeMap();
				}

				
			// unknown/bad unique key/id
			} else {
				// Also reached when the filter above has just removed an expired id.
				throw new PersistenceException("uniqueId[" + uniqueId  + "] not found!!!");																	
			}
		}

		Trace.trace(TRACE_MASKT, "<- GenericPersistenceImpl.load, uniqueId["+uniqueId+"]" + ", persistable[" + persistable + "]");
		
		return persistable;
	}



	public List load() throws PersistenceException {

		Trace.trace(TRACE_MASKT, "-> GenericPersistenceImpl.load");

		List list = new ArrayList();

		synchronized (lockObject) {
			if (this.persistentObjectControl != null && keyMap.size()>0) {
				// Filtering runs first, so entries it removes are neither read nor returned.
				persistentObjectControl.filterAll(this,(Map)keyMap.clone());
			}
		}
		
		
		if(keyMap.size()>0){
		
			boolean mapChanged = false;
			// Iterates a copy because failed reads remove entries from keyMap inside the loop.
			Iterator iterator = ((Map)keyMap.clone()).keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();

				try {
					Persistable persistable = (Persistable) persistenceManager.read(((PersistentObjectDescriptor)keyMap
						.get(key)).persistentId);
	
					// persisted object not found? 
					if (persistable != null) {
						list.add(persistable);
					} else {					
						Trace.trace(TRACE_MASKT,
								"GenericPersistenceImpl.load(), peristed object: "
								+ ((PersistentObjectDescriptor)keyMap.get(key)).persistentId
								+ " NOT FOUND for key: "
								+ key);
						Trace.trace(TRACE_MASKT,"GenericPersistenceImpl.load() ...removing key: "+key+" from persistence map");
						mapChanged = true;
						keyMap.remove(key);
					}
				}  catch (Exception e) {
					Trace.trace(TRACE_MASKT, e);
					Trace.trace(TRACE_MASKT, "GenericPersistenceImpl.load, " +
							"Exception caught loading persistence id: "
							+ ((PersistentObjectDescriptor)keyMap.get(key)).persistentId
							+ " for key: " + key);
					Trace.trace(TRACE_MASKT,"GenericPersistenceImpl.load ...removing key ("+key+" from persistence map");
					mapChanged = true;
					keyMap.remove(key);
				}			
			}
			// The map is written once after the loop, and only if something was removed.
			if(mapChanged){
				storeMap();
			}
		}

		Trace.trace(TRACE_MASKT, "<- GenericPersistenceImpl.load; returning list containing["+list.size()+"] objects");
		
		return list;
	}


	/**
	 * Unknown ids are ignored. The data is deleted before its key leaves the map.
	 */
	public void remove(String uniqueId) throws PersistenceException {

		Trace.trace(TRACE_MASKT, "-> GenericPersistenceImpl.remove(uniqueId["+uniqueId+"])");
		
		// if key map contains key
		if (keyMap.containsKey(uniqueId)) {
			// delete persisted data
			persistenceManager.delete(((PersistentObjectDescriptor)keyMap
					.get(uniqueId)).persistentId);
			// remove key from key map
			keyMap.remove(uniqueId);
			// write key map using parent key
			storeMap();
		}
		
		Trace.trace(TRACE_MASKT, "<- GenericPersistenceImpl.remove(uniqueId["+uniqueId+"])");
	}



	/**
	 * Load the current keyMap from persisted storage. If it is not found, it will be created
	 * empty, which is fine since it is then ready to partiicipate in filtering and perisiting operations
	 * where things otherwise would not be.
	 * 
	 * @throws PersistenceException
	 */
	private void loadMap() throws PersistenceException {
		Trace.trace(TRACE_MASKT, "-> GenericPersistenceImpl.loadMap");
		
		// Storage is read only once. Later calls keep the map already in memory.
		if (keyMap == null) {
			try {
				keyMap = (PersistableMap) persistenceManager.read(mapKey);
				if (keyMap == null) {
					keyMap = new PersistableMap();
				}
			}
			// map could not be read
			catch (PersistenceException pe) {
				keyMap = new PersistableMap();
			}			
		}
		
		Trace.trace(TRACE_MASKT, "<- GenericPersistenceImpl.loadMap");

	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.service.persist.GenericPersistence#setPersistentObjectControl(com.ibm.hwmca.fw.service.persist.PersistentObjectControl)
	 */
	public void setPersistentObjectControl(PersistentObjectControl object) {
		synchronized (lockObject) {
			this.persistentObjectControl = object;	
		}
	}	

	
	
	private void storeMap() throws PersistenceException {
		Trace.trace(TRACE_MASKT, "-> GenericPersistenceImpl.storeMap");		
		
		// The whole map is rewritten on every change.
		persistenceManager.write(mapKey, keyMap);
		
		Trace.trace(TRACE_MASKT, "<- GenericPersistenceImpl.storeMap");		
	}	


	
	
	/**
	 * Hashmap inherits PersistentData marker interface 
	 */
	private static class PersistableMap extends HashMap implements PersistentData {
		/**
		 * A HashMap with the PersistentData marker, so the key map itself can be written through
		 * persistenceManager.
		 */
		static final long serialVersionUID = 7740086819197195245L;
	}

}
