/*
 * Serializable pair of one group's persistent data and a type code, saved by GroupSaveRestore.
 * getSaveableData stores 1 for a PatternMatchGroup and 0 for any other group. restoreData rebuilds
 * a plain group only for 0 and a pattern match group for any other value.
 */
package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.Serializable;

public class GroupingRestoreData implements Serializable, Cloneable {

	private PersistentData persistedData;
	private int groupType;

	/**
	 * Constructor.
	 */
	public GroupingRestoreData(PersistentData pgData, int objectType) {

			setPersistentData(pgData);
			setObjectType(objectType);
	}

  	public PersistentData getPersistentData() {
  		return persistedData;
  	}

  	public void setPersistentData (PersistentData pgData) {
  		persistedData = pgData;
  	}
  	
  	public int getObjectType() {
 		return groupType;
 	}

  	public void setObjectType (int objectType) {
  		groupType = objectType;
  	}
 }
