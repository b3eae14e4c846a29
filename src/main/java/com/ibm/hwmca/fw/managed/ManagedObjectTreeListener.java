package com.ibm.hwmca.fw.managed;

import java.util.EventListener;

/**
 * This interface defines the object listener interface for the ManagedObjectTree.
 */
public interface ManagedObjectTreeListener extends EventListener {

/**
 * This method is called when nodes are inserted into the Managed Object Tree.
 * </p>
 * 
 * @param treeEvent The ManagedObjectTreeEvent that describes the node(s) that were
 * inserted into the ManagedObjectTree.
 */
public void treeNodesAdded(ManagedObjectTreeEvent treeEvent);

/**
 * This method is called when nodes are removed from the Managed Object Tree.
 * </p>
 * 
 * @param treeEvent The ManagedObjectTreeEvent that describes the node(s) that were
 * removed from the ManagedObjectTree.
 */
public void treeNodesRemoved(ManagedObjectTreeEvent treeEvent);

}
