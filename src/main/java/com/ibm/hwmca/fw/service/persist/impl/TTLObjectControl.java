package com.ibm.hwmca.fw.service.persist.impl;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.service.persist.GenericPersistence;
import com.ibm.hwmca.fw.service.persist.PersistentObjectControl;
import com.ibm.hwmca.fw.service.persist.PersistentObjectDescriptor;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Simple PersistentObjectControl impl that deletes objects when they exceed a user defined TTL.
 * 
 */
public class TTLObjectControl implements PersistentObjectControl {

	
	/**
	 * Any negative daysToLive is stored as this value, and it turns off expiry.
	 */
	public static int NO_LIMIT = -1;

	int daysToLive;
	long milliSecsToLive;
	
	
	/**
	 * @param daysToLive number of days to live. A negative number uses default setting (NO_LIMIT)
	 */
	public TTLObjectControl(int daysToLive) {
		super();
		
		if(daysToLive<0) {
			this.daysToLive = NO_LIMIT;		
		}				
		else {
			this.daysToLive = daysToLive;
			// 24L forces long arithmetic. For example, 30 days is 2,592,000,000 ms, which is above
			// the int maximum.
			this.milliSecsToLive = daysToLive * 24L * 60 * 60 * 1000; 		
		}
	}



	/**
	 * Creates a control with no limit (NO_LIMIT)
	 */
	public TTLObjectControl() {
				
		// milliSecsToLive stays 0 here, but filter never reads it while daysToLive is NO_LIMIT.
		this.daysToLive = NO_LIMIT;		
	}

	



	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.service.persist.PersistentObjectControl#filterAll(com.ibm.hwmca.fw.service.persist.GenericPersistence, java.util.Map)
	 */
	public void filterAll(GenericPersistence gp, Map map) throws PersistenceException {
		Set keys = map.keySet();
		
		Iterator it = keys.iterator();
		while(it.hasNext()){
			filter(gp,map, (String)it.next());
		}
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.service.persist.PersistentObjectControl#filter(com.ibm.hwmca.fw.service.persist.GenericPersistence, java.util.Map, java.lang.String)
	 */
	public void filter(GenericPersistence gp, Map map, String uniqueKey) throws PersistenceException {

		/* skip if there is no limit or the specified unique key is not present in map */
		if(daysToLive != NO_LIMIT && map.containsKey(uniqueKey)){
			
			Object o = map.get(uniqueKey);
			// Descriptors made by other controls carry no creation time, so they are never expired
			// here.
			if( o instanceof ObjectDescriptor ) {
				
				ObjectDescriptor pd = (ObjectDescriptor)o;			
				long currentTime = new Date().getTime();		
				
				// An entry expires once its creation time plus the TTL is in the past. gp.remove
				// deletes both the data and its key.
				if(pd.creationTime + milliSecsToLive < currentTime){
					gp.remove(uniqueKey);				
				}
			}
						
		}
				
	
	}
	
	
	
	/**
	 * Creates the ObjectDescriptor relevant to this ObjectControl.
	 */
	public PersistentObjectDescriptor createObjectDescriptor(String persitentId, Persistable persistable) {
		return new ObjectDescriptor(persitentId);
	}
	
	private static class ObjectDescriptor extends PersistentObjectDescriptor {
		/**
		 * Set when the descriptor is built, which happens only on the first store of an id.
		 */
		public long creationTime = new Date().getTime();

		public ObjectDescriptor(String persistentId) {
			super(persistentId);
		}
	}
			
}
