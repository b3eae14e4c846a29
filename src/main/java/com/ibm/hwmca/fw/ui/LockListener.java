package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * The LockListener interface is implemented by listeners that wish to be
 * notified of object locking events.
 */
public interface LockListener {
  /**
   * A notification that objects have been locked.
   */
  public void objectsLocked(ObjectId[] objectIds);

  /**
   * A notification that objects were unlocked.
   */
  public void objectsUnlocked(ObjectId[] objectIds);
}
