package com.ibm.hwmca.fw.persist;

import java.io.Serializable;

/**
 * This interface is a marker interface. Any class that implements this
 * interface is one that can have its state saved to disk and then read back
 * at a later time and reconstructed for use without having the constructor
 * called. This can only be used for classes that have only one constructor.
 * This is not a persistence technology but is written so it looks familiar.
 * Each class that implements Persistable is required to have a corresponding
 * class that implements this interface. The PersistenceManager uses instances
 * of objects implementing PersistentData to save the varying state of the
 * Persistables and then reconstruct Persistable objects during a warm start.
 * @see PersistenceManager
 * @see Persistable
 */
public interface PersistentData extends Serializable{

}
