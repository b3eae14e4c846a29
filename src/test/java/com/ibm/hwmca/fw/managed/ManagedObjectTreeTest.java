/*
 * Builds a ManagedObjectTree from a root group and one parentless object, then sends it an
 * inventory change whose old value lists that object, and checks the object drops out of the
 * unique ids.
 */
package com.ibm.hwmca.fw.managed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The console's tree of managed objects follows the inventory's add and remove events. */
public class ManagedObjectTreeTest
{
  @Test
  public void aRemovedOrphanIsNoLongerInTheTree()
  {
    // The orphan is handed in the initial set and has no parent in the tree.
    ObjectId root = new ObjectId("com.ibm.hwmca.fw.managed", "Group");
    root.setKeyProperty("Name", "root");
    ObjectId orphan = new ObjectId("com.ibm.hwmca.fw.managed", "HwmcaObject");
    orphan.setKeyProperty("Name", "without parent");
    ManagedObjectTree tree = new ManagedObjectTree(root, Collections.singleton(orphan));
    assertTrue(Arrays.asList(tree.getUniqueObjectIds(true)).contains(orphan));

    // Old value holding the orphan with a null new value is the removal case of the inventory
    // event.
    tree.propertyChange(new PropertyChangeEvent(this, "inventory", new ObjectId[] { orphan }, null));
    assertFalse(Arrays.asList(tree.getUniqueObjectIds(true)).contains(orphan));
  }
}
