package com.ibm.hwmca.fw.util.tree;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.managed.TaskGroup;
import com.ibm.hwmca.fw.ui.UIHwmcaObject;
import com.ibm.hwmca.fw.ui.UITask;
import com.ibm.hwmca.fw.ui.UITaskGroup;

import java.util.Iterator;

/**
 * Builds a tree of UI task groups and tasks from the
 * TaskGroup objects in inventory.  The tree has a root
 * of "task tree" under which the root task groups' children are placed.
 */
public class TaskTree {


    /**
     * Both fields are set once, when the class is loaded.
     */
    private static ManagedObjectManager mom
        = ManagedObjectManager.getManagedObjectManager();


	private static ClassId taskgroupClassId
        = new ClassId( TaskGroup.class );


    /**
     * Create a tree from the root TaskGroup objects in inventory,
     * walking their children recursively.
     *
     * This routine assumes that inventory has been loaded.
     *
     * @return the tree of UI taskgroup and task objects.
     */
    public static SimpleTreeNode createTaskTree() {
        SimpleTreeNode root = new SimpleTreeNode( "task tree" );
        Iterator iterator = mom.getInventory( taskgroupClassId ).iterator();
        Object next = null;
        while (iterator.hasNext()){
            next = iterator.next();
            // Only root task groups are walked. The root groups get no nodes themselves; their
            // children go directly under the "task tree" node.
            if ( ((TaskGroup)next).isRoot() ) {
                getTaskChildren( (TaskGroup)next, root );
            }
        }
        return root;
    }

    private static void getTaskChildren( TaskGroup parentTaskGroup, SimpleTreeNode parentNode ) {
		Iterator iterator = parentTaskGroup.getChildren().iterator();
		HwmcaObject nextObject = null;
		ObjectId nextObjectId = null;
        SimpleTreeNode childNode = null;
 		while ( iterator.hasNext() ) {
            nextObjectId = (ObjectId)iterator.next();
			// Child ids with no object in the manager are skipped, together with anything below
			// them.
			nextObject = mom.get( nextObjectId );
             if (nextObject != null) {
                UIHwmcaObject uiObject = null;
                if ( nextObject instanceof TaskGroup ) {
                    TaskGroup group = (TaskGroup)nextObject;
                    uiObject = new UITaskGroup(
                        group.getObjectId(),group.getUIInfo(),group.isRoot()
                    );
                } else {
                    // Any child that is not a TaskGroup must be a Task, or this cast throws
                    // ClassCastException.
                    Task task = (Task)nextObject;
                    uiObject = new UITask(
                            task.getObjectId(), task.getUIInfo(),
                            task.getPresentationTaskClassName(),
                            task.getPermittedObjects(),
                            task.isAnyPermitted(), task.isTargetRequired()
                    );
                }
                childNode = new SimpleTreeNode( uiObject );
                // The node is attached before its children are built, so its subtree grows under a
                // node that is already in the tree.
                parentNode.add( childNode );
                if ( nextObject instanceof TaskGroup ) {
                    getTaskChildren( (TaskGroup)nextObject, childNode );
                }
             }
         }
	}


}
